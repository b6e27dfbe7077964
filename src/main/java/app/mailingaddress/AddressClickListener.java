/*
 * Click handler for MailingAddressFragment whose constructor argument actionId chooses the action.
 * 0 opens the address-type chooser. 1 gathers the validation helpers of the required fields and
 * runs them, with success leading through ValidationCallback to saveMailingAddress. Any other id
 * reports a SERVICE_ACCOUNTS event to the fragment's tracker. All three read their state directly
 * from the fragment's public fields.
 */
package app.mailingaddress;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import analytics.AnalyticsTracker;
import app.ui.BaseFragment;
import kotlin.jvm.internal.Intrinsics;

public final class AddressClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each button gets its own instance carrying the action it should
     * perform.
     */
    public final int actionId;
    public final MailingAddressFragment fragment;

    public AddressClickListener(MailingAddressFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            // The keyboard is hidden through the container scroll view before the chooser opens.
            // If that view is missing, the chooser still opens.
            case 0: {
                MailingAddressFragment mailingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(mailingFragment, "this$0");
                ScrollView scrollView = (ScrollView) mailingFragment.getCachedView(R.id.container);
                if (scrollView != null) {
                    view.getContext();
                    ViewUtilsKt.hideKeyboard(scrollView);
                }

                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle(mailingFragment.getLocalizedString(R.string.ML_SELECT_ADDRESS_TYPE));
                // The fragment's address types, its selection listener and the current
                // selectedAddressType are passed together, so the chooser reports picks back to
                // the fragment.
                builder.setItems(mailingFragment.addressTypes, mailingFragment.addressTypeSelectedListener, mailingFragment.selectedAddressType, null);
                FragmentManager childFragmentManager = mailingFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                builder.show(childFragmentManager);
                return;
            }
            case 1: {
                MailingAddressFragment mailingFragment = this.fragment;
                Intrinsics.checkNotNullParameter(mailingFragment, "this$0");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                PasswordValidator validator = new PasswordValidator(context, null);
                validator.listener = new ValidationCallback(mailingFragment);
                ArrayList<ValidationBuilder> validators = new ArrayList<>(0);
                ValidatedTextInput input = mailingFragment.addressTypeField;
                Intrinsics.checkNotNull(input);
                validators.add(input.validationHelper);
                input = mailingFragment.zipCodeField;
                Intrinsics.checkNotNull(input);
                validators.add(input.validationHelper);
                input = mailingFragment.cityField;
                Intrinsics.checkNotNull(input);
                validators.add(input.validationHelper);

                input = mailingFragment.stateField;
                Intrinsics.checkNotNull(input);
                validators.add(input.validationHelper);

                if (((SCMCheckBox) mailingFragment.getCachedView(R.id.cbMailingaddress)).isChecked()) {
                    input = mailingFragment.expiryDateField;
                    Intrinsics.checkNotNull(input);
                    validators.add(input.validationHelper);
                }

                if (!((SCMCheckBox) mailingFragment.getCachedView(R.id.cbMailingaddress)).isChecked()) {
                    ValidatedTextInput expiryInput = mailingFragment.expiryDateField;
                    ValidationBuilder expiryHelper = expiryInput != null ? expiryInput.validationHelper : null;
                    validators.remove(expiryHelper);
                }

                OptionItem selectedType = mailingFragment.selectedAddressType;
                if (Intrinsics.areEqual((selectedType != null) ? selectedType.getId() : null, "0")) {
                    input = mailingFragment.addressLine1Field;
                    Intrinsics.checkNotNull(input);
                    validators.add(input.validationHelper);
                } else {
                    input = mailingFragment.poBoxField;
                    Intrinsics.checkNotNull(input);
                    validators.add(input.validationHelper);
                }

                // Results go to the ValidationCallback set above. Success saves the address, and
                // failure does nothing further here.
                validator.validate(validators);
                return;
            }
            // Reached for any actionId other than 0 or 1. The event is sent only when the fragment
            // has a communication listener.
            default: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                AnalyticsTracker tracker = baseFragment.getFragmentCommListener();
                if (tracker != null) {
                    tracker.trackEvent("SERVICE_ACCOUNTS", null);
                }
            }
        }
    }
}
