/*
 * Handles clicks on the invite screen, with the branch chosen by the int given at construction.
 * Type 0 opens a chooser of the fragment's service accounts. Type 1 shows a terms dialog. Type 2
 * resends the invitation. Every other value revokes the current guest user through the view model.
 * GuestUserOptionsListener builds this class with type 3 as the confirm action of its revoke
 * dialog, and only does so when the fragment's guestUser is set.
 */
package guestuser2;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.billing.ui.SettingsProvider;
import app.chooser.ItemSelectionDialogFragment2;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.ui.BaseActivity;

import com.sus.scm_cosd.R;

import guestaccess.GuestUserViewModel;
import guestuser.GuestUser;
import strings.StringResolver;

import java.util.Objects;

public final class GuestUserActionListener implements View.OnClickListener {
    public final InviteUserFragment fragment;

    /**
     * Fixed at construction; only 0, 1 and 2 have their own branches, and any other value reaches
     * the revoke branch.
     */
    public final int type;

    public GuestUserActionListener(InviteUserFragment fragment, int i2) {
        this.type = i2;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InviteUserFragment inviteUserFragment = this.fragment;
                // findViewCached can return null when the view is absent, so the keyboard is
                // hidden only when the container is found.
                CoordinatorLayout coordinatorLayout =
                        (CoordinatorLayout) inviteUserFragment.findViewCached(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    ViewUtilsKt.hideKeyboard(coordinatorLayout);
                }
                ItemSelectionListener itemSelectionListener = new ItemSelectionListener(inviteUserFragment);
                ItemSelectionDialogFragment2.Builder builder =
                        new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(StringResolver.getString(R.string.ML_Service_Account));
                builder.buttonTitle = StringResolver.getString(R.string.ML_Common_Done);
                // The chooser gets the fragment's serviceAccounts list and its current
                // selectedServiceAccount, with a listener built around this same fragment.
                builder.setItems(inviteUserFragment.serviceAccounts, itemSelectionListener,
                                inviteUserFragment.selectedServiceAccount,
                                new SettingsProvider());
                Context context = inviteUserFragment.getContext();
                Objects.requireNonNull(context);
                // The cast assumes the fragment's context is a BaseActivity; any other context
                // throws ClassCastException, and a detached fragment fails the null check above.
                FragmentManager supportFragmentManager = ((BaseActivity) context).
                        getSupportFragmentManager();
                builder.show(supportFragmentManager);
                return;
            case 1:
                String str;
                InviteUserFragment inviteUserFragment2 = this.fragment;
                str = StringResolver.getString(R.string.ML_CommonTermsAndConditions);
                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                String localizedString = inviteUserFragment2.getLocalizedString(R.string.ML_TNC);
                FragmentActivity activity = inviteUserFragment2.getActivity();
                // getActivity is null once the fragment is detached, so the click then throws
                // instead of showing the dialog.
                Objects.requireNonNull(activity);
                ScmAlertDialog.DialogHelper.showDialog(dialogHelper, localizedString, activity, str, false, null, null, null, null, null, null, false, 2040);
                return;
            case 2:
                InviteUserFragment inviteUserFragment3 = this.fragment;
                inviteUserFragment3.resendInvitation();
                return;
            default:
                InviteUserFragment inviteUserFragment4 = this.fragment;
                inviteUserFragment4.dismissKeyboard();
                GuestUserViewModel guestUserViewModel = inviteUserFragment4.viewModel;
                GuestUser guestUser = inviteUserFragment4.guestUser;
                // Throws NullPointerException if no guest user is loaded; the revoke dialog that
                // leads here is only built when guestUser is non-null.
                Objects.requireNonNull(guestUser);
                // The string guestUserId is converted to a long before it is passed to
                // revokeGuestUser.
                guestUserViewModel.revokeGuestUser(ViewUtilsKt.parseLongOrZero(guestUser.guestUserId, 0L, 1));
                return;
        }
    }
}
