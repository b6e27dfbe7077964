/*
 * Handles clicks on security settings views of an AppSettingsFragment. Action code 0 dismisses the
 * keyboard and opens the payment configuration dialog, built from the fragment's payment items,
 * listener and current selection. Every other code toggles the Touch ID switch if it exists.
 */
package app.selection;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment;
import app.common.ViewUtilsKt;

import checks.Preconditions;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.sus.scm_cosd.R;

public final class SecurityClickListener implements View.OnClickListener {
    /**
     * Only 0 is checked, so any other value, not just 1, toggles the Touch ID switch.
     */
    public final int action;
    public final AppSettingsFragment fragment;

    public SecurityClickListener(AppSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AppSettingsFragment appSettingsFragment = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment, "this$0");
                /* Hide Keyboard */
                ScrollView containerView = (ScrollView) appSettingsFragment.findChildView(R.id.container);
                // When the container is absent, the keyboard step is skipped and the dialog still
                // opens.
                if (containerView != null) {
                    appSettingsFragment.getContext();
                    ViewUtilsKt.hideKeyboard(containerView);
                }

                /* Show bill payment setting page */
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.title = appSettingsFragment.getLocalizedString(R.string.ML_CONFIGURE_PAYMENT_TITLE);
                builder.setItems(appSettingsFragment.paymentItems,
                        appSettingsFragment.paymentListener, appSettingsFragment.selectedPaymentItem, null);
                // The reverse of the paperless dialog in BillingClickListener: terms are shown and
                // the paperless section is hidden.
                builder.termsVisible = true;
                builder.paperlessVisible = false;
                FragmentActivity activity = appSettingsFragment.getActivity();
                // getActivity returns null for a detached fragment, so the activity is checked
                // before its fragment manager is read.
                Preconditions.checkNotNull(activity);
                FragmentManager fragmentManger = activity.getSupportFragmentManager();
                Preconditions.checkExpressionNotNull(fragmentManger, "activity!!.supportFragmentManager");
                builder.show(fragmentManger);
                return;
            default:
                AppSettingsFragment appSettingsFragment2 = fragment;
                Preconditions.checkParameterNotNull(appSettingsFragment2, "this$0");
                /* Toggle switch for Touch Id Status */
                SCMSwitchButton switchTouchID = (SCMSwitchButton) appSettingsFragment2.findChildView(R.id.switchTouchID);
                // A missing switch view leaves the tap without effect.
                if (switchTouchID != null) switchTouchID.toggle();
                return;
        }
    }
}
