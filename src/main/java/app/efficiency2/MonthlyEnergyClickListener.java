/*
 * Click handler shared by two controls of the energy assistance form, chosen by the index given at
 * construction. Index 0 opens a chooser for typical monthly energy; any other index validates the
 * average bill, household size and income fields together.
 */
package app.efficiency2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import app.chooser.ItemSelectionDialogFragment2;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import checks.Preconditions;

public final class MonthlyEnergyClickListener implements View.OnClickListener {

    public final int index;
    public final EnergyAssistanceFragment fragment;

    public MonthlyEnergyClickListener(EnergyAssistanceFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                {
                    EnergyAssistanceFragment owner = fragment;
                    Preconditions.checkNotNullParameter(owner, "this$0");

                    ItemSelectionDialogFragment2.Builder titleBuilder = new ItemSelectionDialogFragment2.Builder();
                    titleBuilder.setTitle(owner.getLocalizedString(R.string.ML_Typical_monthly_energy));

                    // The chooser lists owner.items with billItem as the current choice, and the
                    // picked item goes to PrimarySelectListener.
                    titleBuilder.setItems(owner.items,
                            new PrimarySelectListener(owner), owner.billItem, null);

                    FragmentManager childFManager = owner.getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFManager, "childFragmentManager");

                    // Shown through the child fragment manager, so the dialog belongs to the
                    // form's fragment.
                    titleBuilder.show(childFManager);
                    return;
                }
            default:
                {
                    EnergyAssistanceFragment owner = fragment;
                    Preconditions.checkNotNullParameter(owner, "this$0");

                    // The fragment must be attached; a click after it is detached fails here.
                    FragmentActivity requireActivity = owner.getActivity();
                    Preconditions.checkNotNull(requireActivity);

                    PasswordValidator passwordValidator = new PasswordValidator(requireActivity, null);
                    // BillAssistanceSheetHandler receives the outcome of the validation below.
                    passwordValidator.listener = new BillAssistanceSheetHandler(owner);

                    // All three fields must be bound; a null field fails its check before
                    // validation starts. The builders go in the order average bill, household
                    // size, income.
                    ValidationBuilder[] builders = new ValidationBuilder[3];
                    ValidatedTextInput averageBillField = owner.averageBillField;
                    Preconditions.checkNotNull(averageBillField);
                    builders[0] = averageBillField.validationHelper;
                    ValidatedTextInput householdSizeField = owner.householdSizeField;
                    Preconditions.checkNotNull(householdSizeField);
                    builders[1] = householdSizeField.validationHelper;
                    ValidatedTextInput incomeField = owner.incomeField;
                    Preconditions.checkNotNull(incomeField);
                    builders[2] = incomeField.validationHelper;

                    passwordValidator.validateWith(builders);
                    return;
                }
        }
    }
}
