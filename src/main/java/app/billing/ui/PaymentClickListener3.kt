/*
 * Handles two clicks on the donation screen, chosen by index. Index 0 opens the payment-method
 * screen for a result. Any other index validates the form one check at a time. Only when every
 * check passes does it store the chosen amount and payment details on the fragment and ask the
 * view model for a convenience fee. Each failed check shows one message and stops, except the
 * unchecked credit-card box, which returns silently.
 */
package app.billing.ui

import android.view.View
import app.common.DateUtils
import app.common.ScmAlertDialog
import session.SessionManager
import strings.StringResolver
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity as PaymentMethodActivity
import com.sus.scm_cosd.R

/** @param fragment Donation fragment instance */
/** @param index Which onClick on many */
class PaymentClickListener3(
    @JvmField val fragment: MakeDonationFragment,
    @JvmField val index: Int
) : View.OnClickListener {

    override fun onClick(clickedView: View?) {
        val activity2: MakeDonationFragment
        when (index) {
            0 -> {
                activity2 = fragment
                val companion = PaymentMethodActivity.companion
                val createArguments = companion.createArguments(activity2.donationRequest?.paymentMethod ?: null, 2, 0, 0, 0, true)
                val activity = activity2.activity!!
                // The chosen payment method comes back to this fragment under request code 1001.
                activity2.startActivityForResult(companion.createIntent(activity, createArguments), 1001)
            }
            else -> {
                val fragment = fragment
                // True when the credit-card text checkbox is shown but left unchecked; the click
                // then does nothing and shows no message.
                val missedCondition = (fragment.`_$_findCachedViewById`(R.id.chkCreditCardTextDonation) as SCMCheckBox).getVisibility() == View.VISIBLE && !(fragment.`_$_findCachedViewById`(R.id.chkCreditCardTextDonation) as SCMCheckBox).isChecked

                if (!missedCondition) {
                    // Entry 3 of the amount list is checked on its own: if it is selected while
                    // its value is 0.0, a valid-amount message is shown instead of going on.
                    if (fragment.getDonationAmountList().get(3).selected && fragment.getDonationAmountList().get(3).value == 0.0f) {
                        fragment.showMessageDialog(StringResolver.getLabel(R.string.ML_BillDashboard_Span_Msg_EnterValidDonationAmt))
                    } else {
                        val paymentMethod = fragment.selectedPaymentMethod
                        if (paymentMethod == null) {
                            val alertDialog = ScmAlertDialog.Companion
                            val message = StringResolver.getLabel(R.string.ML_AutoPay_SelectPaymentMode)
                            alertDialog.show(message, fragment.activity!!)
                        } else {
                            // An expired card stops the request even though a payment method is
                            // selected.
                            if (DateUtils.isCardExpired(paymentMethod.expiryDate)) {
                                val alertDialog = ScmAlertDialog.Companion
                                val message = StringResolver.getLabel(R.string.ML_Billing_Msg_CardExpErr)
                                alertDialog.show(message, fragment.activity!!)
                            } else {
                                // Store the selected donation amount
                                val productArray = fragment.getDonationAmountList()
                                // Every selected entry overwrites donation, so with several
                                // selected the last in list order wins; with none selected the
                                // earlier donation stays.
                                for (temp in productArray) if (temp.selected) {
                                    fragment.donationRequest?.donation = temp
                                }

                                //Payment information
                                if (fragment.selectedPaymentMethod?.paymentType == "CARD") {
                                    // Any type other than CARD, including BANK and unknown types,
                                    // is labelled Bank; only BANK sends card number 0, every other
                                    // type sends the method's addressId.
                                    fragment.selectedCardName = "Card"
                                } else {
                                    fragment.selectedCardName = "Bank"
                                }
                                if (fragment.selectedPaymentMethod?.paymentType == "BANK") {
                                    fragment.selectedCardNumber = "0"
                                } else {
                                    fragment.selectedCardNumber = fragment.selectedPaymentMethod?.addressId
                                }
                                fragment.dismissKeyboard()

                                // The fee is only requested when the stored donation has a value;
                                // otherwise the click ends after hiding the keyboard. It passes
                                // 0.0 and the customer type description, or an empty string when
                                // no account info is stored.
                                fragment.donationRequest?.donation?.value?.let { amount ->
                                    fragment.viewModel.requestConvenienceFee(
                                        fragment.selectedCardName!!,
                                        "0.0",
                                        SessionManager.getAccountInfo()?.customerTypeDesc ?: "",
                                        fragment.selectedCardNumber!!,
                                        (fragment.activity as BillingActivity).billingSession,
                                        amount)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
