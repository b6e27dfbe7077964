/*
 * Handles two buttons on the first text-to-pay step, and mode picks which one. Mode 0 checks the
 * phone number, payment method and auto-pay date in that order and shows a snackbar for the first
 * one that is missing. When all three are present, it copies them into the fragment's
 * PaymentResult and asks the navigator for the review screen. Any other mode opens a chooser for
 * the auto-pay date, built from the fragment's items and selection listener. All the state this
 * class reads and writes lives on the fragment.
 */
package app.billing.ui;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;
import app.account.model.PaymentResult;
import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;
import app.common.SnackbarHelper;
import com.pelnelio.scm.application.callback.ActionCallback;
import checks.Preconditions;
import com.sus.scm_cosd.R;

public final class AutoPaySetupClickListener implements View.OnClickListener {
    /**
     * 0 runs the validation and continues; every other value opens the date chooser.
     */
    public final int mode;
    public final TextToPayStepOneFragment fragment;

    public AutoPaySetupClickListener(TextToPayStepOneFragment textToPayStepOneFragment, int i10) {
        this.mode = i10;
        this.fragment = textToPayStepOneFragment;
    }

    @Override
    public final void onClick(View v10) {
        switch (mode) {
            case 0: {
                TextToPayStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                int length = fragment.phoneNumber.length();
                boolean isValid = true;
                // Only the first failing check is reported, because each later check is an else-if
                // branch of the one before it.
                if (length == 0) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) fragment.findCachedView(R.id.container);
                    Preconditions.checkNotNullExpressionValue(container, "container");
                    SnackbarHelper.Companion.showOnView(companion, container, "Please enter Mobile Phone Number", 0, null, null, null, null, 0, 252);
                    isValid = false;
                } else if (fragment.selectedPaymentMethod == null) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) fragment.findCachedView(R.id.container);
                    Preconditions.checkNotNullExpressionValue(container, "container");
                    SnackbarHelper.Companion.showOnView(companion, container, fragment.getLocalizedString(R.string.ML_AutoPay_SelectPaymentMode), 0, null, null, null, null,
                            0, 252);
                    isValid = false;
                } else if (fragment.selectedItem == null) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) fragment.findCachedView(R.id.container);
                    Preconditions.checkNotNullExpressionValue(container, "container");
                    SnackbarHelper.Companion.showOnView(companion, container, fragment.getLocalizedString(R.string.ML_AutoPay_SelectDate), 0, null, null, null, null, 0, 252);
                    isValid = false;
                }
                if (isValid) {
                    // The request is created on first use, so the assignments below have an object
                    // to write into.
                    if (fragment.paymentData == null) {
                        fragment.paymentData = new PaymentResult();
                    }
                    PaymentResult request = fragment.paymentData;
                    if (request != null) {
                        // The chosen payment method goes into the request's paymentAmount field.
                        request.paymentAmount = fragment.selectedPaymentMethod;
                    }
                    if (request != null) {
                        OptionItem selectedDate = fragment.selectedItem;
                        if (selectedDate != null) {
                            selectedDate.getId();
                        }
                    }
                    PaymentResult dateRequest = fragment.paymentData;
                    if (dateRequest != null) {
                        OptionItem selectedDate = fragment.selectedItem;
                        String dateValue;
                        // With no selected date, or a date whose value is null, an empty string is
                        // stored instead.
                        if (selectedDate == null || (dateValue = selectedDate.getValue()) == null) {
                            dateValue = "";
                        }
                        dateRequest.receiptNumber = dateValue;
                    }
                    PaymentResult phoneRequest = fragment.paymentData;
                    if (phoneRequest != null) {
                        String mobileNumber = fragment.phoneNumber;
                        Preconditions.checkNotNullParameter(mobileNumber, "<set-?>");
                        // The phone number is stored in the request's receiptDate field.
                        phoneRequest.receiptDate = mobileNumber;
                    }
                    // Without a navigator the request is still filled in, but the screen does not
                    // advance.
                    ActionCallback callback = fragment.navigator;
                    if (callback != null) {
                        callback.goToReviewDetails();
                    }
                }
                return;
            }
            default: {
                TextToPayStepOneFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                builder.setTitle("Select auto pay date");
                // The chooser is given the fragment's items and selection listener, along with the
                // current selection.
                builder.setItems(fragment.items, fragment.itemSelectListener, fragment.selectedItem, null);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Using the child fragment manager ties the dialog to this fragment rather than to
                // the activity.
                builder.show(childFragmentManager);
                return;
            }
        }
    }
}
