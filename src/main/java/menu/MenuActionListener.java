/*
 * Handles the two actions of the legal footer row in the menu list. Sign-out shows a confirmation
 * dialog on the hosting activity, with localized message, title and yes/no labels. The legal link
 * asks the fragment's communication listener to open the "LEGAL" module. Both actions reach the
 * fragment only through the reference passed to the constructor.
 */
package menu;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;

import app.click2.ClickDispatcher;

import app.menu.legal.LegalMenuAdapter;

import analytics.AnalyticsTracker;

import strings.StringResolver;

public final class MenuActionListener implements LegalMenuAdapter.OnLegalListener {
    public final MenuFragment fragment;

    public MenuActionListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSignOutClick() {
        MenuFragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // getActivity returns null while the fragment is detached, and then the tap is dropped
        // without showing any dialog.
        if (activity != null) {
            // The yes label is paired with a ClickDispatcher built on the activity with kind 5, so
            // that dispatcher's action runs only after the user confirms. The no label gets no
            // listener of its own here.
            ScmAlertDialog.Factory.show$default(ScmAlertDialog.factory,
                    StringResolver.getLabel(R.string.ML_SideMenu_Logout_Message),
                    activity,
                    StringResolver.getLabel(R.string.ML_Common_spn_Message),
                    false,
                    StringResolver.getLabel(R.string.ML_EFFICIENCY_Yes),
                    new ClickDispatcher(activity, 5),
                    StringResolver.getLabel(R.string.ML_CustomerRegistration_rdb_Poolno),
                    null,
                    null,
                    null,
                    false,
                    1928);
        }
    }

    @Override
    public void onLegalClick() {
        MenuFragment fragment = this.fragment;
        AnalyticsTracker tracker = fragment.getFragmentCommListener();
        // When no communication listener is set, the legal tap does nothing.
        if (tracker != null) {
            tracker.openModule("LEGAL", null);
        }
    }
}
