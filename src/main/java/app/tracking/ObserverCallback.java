/*
 * Serves two LiveData streams of the track-request fragment with one observer class, and kind
 * selects the stream. Kind 0 receives the saved-form list: it closes the progress dialog, sets up
 * the request list, stores the items on the fragment and renders them. Any other kind receives a
 * result event and routes it by status code to one of five outcomes: a retry snackbar, a
 * no-connection dialog, a failure dialog, a user-id lookup, or a session-expired dialog.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.sus.scm_cosd.R;

import app.common.SessionManager;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import app.ui.BaseFragment;
import app.ui.decoration.SpacingItemDecoration;
import app.login.UserApiClient;
import outage.list.ClickHandler;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import strings.StringResolver;
import checks.Preconditions;
import app.reason.SavedItemList;

public final class ObserverCallback implements Observer {

    /**
     * 0 selects the saved-forms branch; every other value selects the result-event branch.
     */
    public final int kind;
    public final TrackRequestFragment fragment;

    public ObserverCallback(TrackRequestFragment owner, int kind) {
        this.kind = kind;
        this.fragment = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                TrackRequestFragment owner = fragment;
                SavedItemList result = (SavedItemList) value;
                Preconditions.checkNotNullParameter(owner, "this$0");
                owner.dismissDialog();
                ((RecyclerView) owner.findCachedView(R.id.trackRequestList)).setLayoutManager(new LinearLayoutManager(owner.getActivity()));
                ((RecyclerView) owner.findCachedView(R.id.trackRequestList)).setHasFixedSize(true);
                // The spacing decoration is added only when none exists, so repeated emissions
                // don't stack decorations and widen the gaps.
                if (((RecyclerView) owner.findCachedView(R.id.trackRequestList)).getItemDecorationCount() == 0) {
                    ((RecyclerView) owner.findCachedView(R.id.trackRequestList)).addItemDecoration(new SpacingItemDecoration((int) GlobalAccess.getGlobalApp().getResources().getDimension(R.dimen.margin_8dp), 0, 2));
                }

                // The search watcher is added on each kind-0 emission, and only while login data
                // exists.
                if (SessionManager.INSTANCE.hasLoginData()) {
                    ((SCMEditText) owner.findCachedView(R.id.edtSearch)).addTextChangedListener(new SearchTextWatcher(owner));
                }

                // savedForms is replaced before rendering so the fragment's list matches the rows
                // showRequests draws.
                owner.savedForms = result.items;
                owner.showRequests(result);
                break;
            }

            default: {
                TrackRequestFragment owner = fragment;
                ResultEvent event = (ResultEvent) value;
                Preconditions.checkNotNullParameter(owner, "this$0");
                owner.dismissDialog();
                int code = event.code;
                // Codes 102 and 103 fall to the else branch, which shows the retry snackbar; every
                // other code is sorted below.
                if (code != 102 && code != 103) {
                        if (code == 105) {
                            // Code 105 offers a no-connection dialog whose retry runnable receives
                            // this same event.
                            owner.showNoConnectionDialog(new TrackingDetailsRunnable(owner, event));
                        } else if (code != 401) {
                            // Any code other than 102, 103, 105 and 401 ends here and shows a
                            // failure dialog with the event's message.
                            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();// failure
                            successArgsBuilder.statusIconCode = StringResolver.resolve(R.string.scm_failure);
                            Context context2 = owner.getContext();
                            // The context is asserted non-null here rather than checked, unlike
                            // the snackbar branch, which skips when detached.
                            Preconditions.checkNotNull(context2);
                            successArgsBuilder.setStatusColor(context2.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(owner.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder.setTransactionMessage(event.message);
                            Bundle successDialogArgs = successArgsBuilder.build();
                            SuccessDialogFragment.Companion.show(owner.getChildFragmentManager(), successDialogArgs, new IntProvider(), null);
                        } else if (SessionManager.INSTANCE.isLoginDataEmpty()) {
                            BaseFragment.logTag = String.valueOf(event.tag);
                            owner.dismissKeyboard();
                            new UserApiClient(new LoginIdListener(owner,event)).fetchUserId("USERLOGIN_GETID");
                        } else {
                            // Code 401 while login data exists shows the session-expired dialog on
                            // the hosting activity.
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity requireActivity = owner.getActivity();
                            Preconditions.checkNotNull(requireActivity);
                            dialogHelper.showSessionExpired(requireActivity);
                        }

                } else {
                    FragmentActivity activity = owner.getActivity();
                    // The snackbar needs an activity; when the fragment is detached, a 102 or 103
                    // event is dropped without any message.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String str = event.message;
                        GlobalAccess globalAccess = GlobalAccess.getGlobalApp();
                        String string = globalAccess.getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpression(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // The retry label comes from resources, and the ClickHandler built with
                        // this fragment, the event and kind 4 is passed as its handler.
                        SnackbarHelper.Companion.showOnActivity(companion, activity, str, -2, string, new ClickHandler(owner, event,4), null, null, 0, 224);
                    }
                }

                break;
            }
        }
    }
}
