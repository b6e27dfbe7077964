/*
 * Click listener for the invite screen whose branch is chosen by the int given at construction.
 * Type 0 hides the keyboard and opens a date picker for the access period. Type 1 asks for
 * confirmation before revoking an existing guest, or just goes back when there is none. Type 2 and
 * all other values call goBack; GuestUserObserver uses type 2 on its message alert.
 */
package guestuser2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.DateSelectionListener;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.ui.BaseFragment;

import com.sus.scm_cosd.R;

import strings.StringResolver;

import java.util.Date;
import java.util.Objects;

public final class GuestUserOptionsListener implements View.OnClickListener {
    public final InviteUserFragment fragment;
    /**
     * 0 opens the date picker and 1 handles revoke; 2 and every other value go back.
     */
    public final int type;

    public GuestUserOptionsListener(InviteUserFragment fragment, int i2) {
        this.type = i2;

        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        switch (this.type) {
            case 0:
                InviteUserFragment inviteUserFragment = this.fragment;
                CoordinatorLayout coordinatorLayout =
                        (CoordinatorLayout) inviteUserFragment.findViewCached(R.id.container);
                if (coordinatorLayout != null) {
                    view.getContext();
                    ViewUtilsKt.hideKeyboard(coordinatorLayout);
                }
                // The picker needs the child fragment manager, so nothing opens when the fragment
                // is detached.
                if (inviteUserFragment.getContext() != null) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    FragmentManager childFragmentManager = inviteUserFragment.getChildFragmentManager();
                    DateSelectionListener dateListener = new DateSelectionListener(inviteUserFragment,
                        2);
                    String title = StringResolver.getString(R.string.ML_CHOOSE_ACCESS_PERIOD);
                    // The current time is passed to the picker alongside the title and listener.
                    Date date = new Date();
                    Date date2 = inviteUserFragment.invitationDate;
                    int compare;
                    // Only a saved invitationDate later than now is passed on; for example, a date
                    // tomorrow compares positive and is passed, while yesterday or a null date
                    // gives null.
                    if (date2 != null) {
                        compare = date2.compareTo(new Date());
                    } else {
                        compare = 0;
                    }
                    DateUtils.showDatePicker(dateUtils,
                            childFragmentManager, dateListener, title, date,
                            null,
                            compare > 0 ?
                                    inviteUserFragment.invitationDate :
                                    null,
                            null, 80);
                }
                return;
            case 1:
                InviteUserFragment inviteUserFragment2 = this.fragment;
                // A set guestUser means an existing invite, so a confirm dialog is shown; for a
                // new invite the click simply goes back.
                if (inviteUserFragment2.guestUser != null) {
                    final ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    final String localizedString =
                            inviteUserFragment2.getLocalizedString(R.string.ML_MyAccount_RevokeGuestAccess_Confirm);
                    final FragmentActivity activity = inviteUserFragment2.getActivity();
                    Objects.requireNonNull(activity);
                    final String localizedString2 =
                            inviteUserFragment2.getLocalizedString(R.string.ML_REMOVE_GUEST_USER);
                    final String cancelLabel = StringResolver.getString(R.string.ML_OTP_Btn_Cancel);
                    ScmAlertDialog.DialogHelper.showDialog(dialogHelper, localizedString, activity,
                                    localizedString2, false,
                                    inviteUserFragment2.getLocalizedString(R.string.ML_REMOVE_GUEST),
                                    new GuestUserActionListener(inviteUserFragment2, 3), cancelLabel, null,
                                    null, null, false, 1928);
                } else {
                    inviteUserFragment2.goBack();
                }
                return;
            case 2:
                // Case 2 and the default branch do the same thing: both call goBack on the
                // fragment.
                final BaseFragment baseFragment = this.fragment;
                baseFragment.goBack();
                return;
            default:
                final BaseFragment baseFragment2 = this.fragment;
                baseFragment2.goBack();
                return;
        }
    }
}
