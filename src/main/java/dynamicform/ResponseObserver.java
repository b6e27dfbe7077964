/*
 * Reacts to three kinds of lifecycle Observer updates for a DynamicFormFragment. A saved response
 * list replaces the fragment's responses and reloads the template. A topic catalog fills the topic
 * list and the shared TopicStore, picks a topic, and enables or disables the topic input. A
 * ResultEvent either reloads the template or handles a failed request by its code. Failures lead
 * to a retry snackbar, a no-connection dialog, a re-login that replays the request, a
 * session-expired dialog, or a failure dialog. Every branch dismisses the progress dialog first.
 */
package dynamicform;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.ui.BaseFragment;
import checks.Preconditions;
import kotlin.collections.CollectionsKt;
import app.common.DialogHelper;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import app.response2.ResultEvent;
import app.inputs.ValidatedTextInput;
import app.login.UserApiClient;
import app.paymentmethod.ClickAction;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import strings.StringResolver;
import text.StringUtils;
import app.reason.ReasonCatalog;
import app.reason.ReasonItem;
import topics.TopicStore;

/*--------------------------------------------------------------
 | RESPONSE OBSERVER
 |--------------------------------------------------------------
 | Observes saved responses, the topic list and request results
 | of a DynamicFormFragment.
----------------------------------------------------------------*/
public final class ResponseObserver implements Observer {

    /**
     * Selects the branch: 0 for the saved responses list, 1 for a ReasonCatalog (topics), and anything else
     * for a ResultEvent.
     */
    public final int caseIndex;
    public final DynamicFormFragment fragment;

    /**
     * Constructor for ResponseObserver.
     *
     * @param fragment   Target fragment to observe
     * @param caseIndex  Index determining the type of observation handling
     */

    public ResponseObserver(DynamicFormFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (caseIndex) {
            case 0: {
                DynamicFormFragment fragment = this.fragment;
                ArrayList it = (ArrayList) t;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // The list is replaced, not merged, before loadTemplate runs, so it sees only this
                // update's responses.
                fragment.responseList.clear();
                fragment.responseList.addAll(it);
                fragment.loadTemplate();
                break;
            }
            case 1: {
                DynamicFormFragment fragment = this.fragment;
                ReasonCatalog it = (ReasonCatalog) t;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                fragment.topicList.clear();
                fragment.topicList.addAll(it.reasonList);

                // The topic hint is set when topicType equals "2" ignoring case, or when the
                // module is the connect-me form. Both checks set the same hint, so either one is
                // enough.
                if (StringUtils.equals(fragment.topicType, "2", true)) {
                    ValidatedTextInput textInput = fragment.reasonView;
                    if (textInput != null) {
                        textInput.setItemHint(fragment.getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic));
                    }
                }

                if (Preconditions.areEqual(fragment.moduleKey, "DYNAMIC_FORM_CONNECT_ME")) {
                    ValidatedTextInput textInput = fragment.reasonView;
                    if (textInput != null) {
                        textInput.setItemHint(fragment.getLocalizedString(R.string.ML_CONNECTME_Lbl_Topic));
                    }
                }

                // The shared TopicStore entries are replaced, not appended, on every catalog
                // update.
                TopicStore.entries.clear();
                TopicStore.entries.addAll(it.stringList);

                if (!fragment.topicList.isEmpty()) {
                    ReasonItem defaultTopic = CollectionsKt.first(fragment.topicList);

                    // With a templateId, only the topic whose templateId string matches is
                    // selected; if none matches, no topic is selected. The first topic is used
                    // only when templateId has no value. Example: templateId "12" with topics of
                    // template 7 and 12 selects the second.
                    if (ViewUtilsKt.hasValue(fragment.templateId)) {
                        for (ReasonItem topic : fragment.topicList) {
                            if (Preconditions.areEqual(String.valueOf(topic.templateId), fragment.templateId)) {
                                fragment.onTopicSelected(topic);
                                break;
                            }
                        }

                    } else {
                        fragment.onTopicSelected(defaultTopic);
                    }
                }
                ValidatedTextInput textInput = fragment.reasonView;
                if (textInput != null) {
                    // The topic input is enabled only with two or more topics on a form that is
                    // not saved. For example, 1 topic gives false, 3 topics on a new form give
                    // true, and 3 on a saved form give false.
                    boolean enable = !(fragment.topicList.size() <= 1 || fragment.isSavedForm);
                    textInput.inputLayout.setEnabled(enable);
                }
                break;
            }
            default: {
                DynamicFormFragment fragment = this.fragment;
                ResultEvent it = (ResultEvent) t;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();

                // A template-response event reloads the template and skips the error handling
                // below, whatever its code.
                if (Preconditions.areEqual(it.type, "GET_TEMPLATE_RESPONSE")) {
                    fragment.loadTemplate();
                    return;
                }

                // Codes 102 and 103 both show a retry snackbar, 105 the no-connection dialog, and
                // 401 a re-login or session expiry. Any other code shows a failure dialog.
                switch (it.code) {
                    case 102: {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String str = it.message;
                            // The retry label is read through the application-wide context, not
                            // the fragment.
                            Resources resources = GlobalAccess.getGlobalAppContext().getResources();
                            String retryLabel = resources.getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, str, -2, retryLabel, new ClickAction(fragment, it, 7), null, null,
                                    0, 224);
                        }
                        return;
                    }
                    case 103: {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String str = it.message;
                            Resources resources = GlobalAccess.getGlobalAppContext().getResources();
                            String retryLabel = resources.getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, str, -2, retryLabel, new ClickAction(fragment, it, 7), null, null,
                                    0, 224);
                        }
                        return;
                    }
                    case 105: {
                        // When the user retries, RetryCallback re-runs handleRequestResult with
                        // this event's type.
                        fragment.showNoConnectionDialog(new RetryCallback(fragment, it));
                        return;
                    }
                    case 401: {
                        boolean hasLoginData = SessionManager.hasLoginData();
                        // Without stored login data, a user id is fetched; LoginCallback saves the
                        // returned pre-login token and replays the original request by its type.
                        // With login data present, the session is treated as expired.
                        if (!hasLoginData) {
                            BaseFragment.logTag = String.valueOf(it.type);
                            fragment.dismissKeyboard();

                            LoginCallback callback = new LoginCallback(fragment, it);
                            UserApiClient apiRequest = new UserApiClient(callback);
                            apiRequest.fetchUserId("USERLOGIN_GETID");

                        } else {
                            DialogHelper.Companion helper = DialogHelper.helper;
                            FragmentActivity activity = fragment.getActivity();
                            // The fragment must be attached here, since the activity is checked to
                            // be non-null before the dialog is shown.
                            Preconditions.checkNotNull(activity);
                            DialogHelper.helper.showSessionExpired(activity);
                        }
                        return;
                    }
                    default: {
                        // The failure dialog uses the failure icon, the failure colour read
                        // through the fragment's context, the localized failure label and the
                        // event's message. Its dismissal does nothing.
                        SuccessArgsBuilder builder = new SuccessArgsBuilder();
                        builder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                        Context context = fragment.getContext();
                        Preconditions.checkNotNull(context);
                        builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                        builder.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                        builder.setTransactionMessage(it.message);

                        Bundle bundle = builder.build();
                        SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new EmptyDismissCallback(), null);
                        return;
                    }
                }
            }
        }
    }
}
