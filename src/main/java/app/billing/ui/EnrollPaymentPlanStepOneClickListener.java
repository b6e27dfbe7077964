/*
 * Handles two kinds of clicks for EnrollPaymentPlanStepOneFragment, chosen by the actionType given
 * at construction. Action 0 calls onBack on the fragment's presenter if one is set. Every other
 * value opens a frequency chooser that lists the fragment's frequencyOptions, pre-checks the
 * option whose value matches selectedFrequency, and reports the pick to an ItemSelectionListener
 * bound to the same fragment.
 */
package app.billing.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import callbacks.ActionCallback;
import app.chooser.BankOption;
import app.chooser.ItemSelectionDialogFragment2;

import java.util.ArrayList;

public final class EnrollPaymentPlanStepOneClickListener implements View.OnClickListener {

    public final int actionType;
    public final EnrollPaymentPlanStepOneFragment owner;

    public EnrollPaymentPlanStepOneClickListener(EnrollPaymentPlanStepOneFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                EnrollPaymentPlanStepOneFragment context = this.owner;
                checks.Preconditions.checkNotNullParameter(context, "this$0");
                ActionCallback clickHandler = context.presenter;
                // With no presenter the back click does nothing.
                if (clickHandler != null) {
                    clickHandler.onBack();
                }
                break;
            }
            default: {
                // Frequency selection dialog
                EnrollPaymentPlanStepOneFragment context = this.owner;
                checks.Preconditions.checkNotNullParameter(context, "this$0");

                ArrayList itemHelperList = new ArrayList();
                BankOption checkedItem = null;
                // Every option is listed. If several match, the last one is checked, and with no
                // match checkedItem stays null.
                for (BankOption option : context.frequencyOptions) {
                    itemHelperList.add(option);
                    boolean matches = text.StringUtils.equals(
                            option.value,
                            context.selectedFrequency != null
                                    ? context.selectedFrequency.value
                                    : null, true);
                    if (matches) {
                        checkedItem = option;
                    }
                }

                ItemSelectionDialogFragment2.Builder dialog =
                        new ItemSelectionDialogFragment2.Builder();
                dialog.setTitle("Select Frequency");
                dialog.setItems(
                        itemHelperList,
                        new ItemSelectionListener(context),
                        checkedItem,
                        null);
                // The child fragment manager ties the dialog to this fragment rather than to its
                // activity.
                FragmentManager fm = context.getChildFragmentManager();
                checks.Preconditions.checkNotNullExpressionValue(fm, "childFragmentManager");
                dialog.show(fm);
                break;
            }
        }
    }
}
