/*
 * Handles the pay click for BillPaymentStepOneFragment by running its checks in a fixed order: a
 * positive amount, a selected payment method, an unexpired card, and no credit total outside
 * payment mode 3. The first failing check shows an alert and stops. Once all checks pass, the
 * listener writes the method labels back to the owner, hides the keyboard and, when a donation
 * value is present, asks the view model for a convenience fee.
 */
package app.billing.ui

import android.view.View
import app.common.SessionManager
import strings.StringResolver
import app.common.DateUtils
import app.common.ScmAlertDialog
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R

internal class PayNowClickListener(
    private val owner: BillPaymentStepOneFragment,
    index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Zero and negative amounts are both rejected.
        if (owner.paymentAmount <= 0.0) {
            ScmAlertDialog.show(
                message = StringResolver.getLabel(R.string.ML_Msg_Billing_PaymentCanNotBeZero),
                activity = owner.requireActivity()
            )
            return
        }
        if (owner.selectedPaymentMethod == null) {
            ScmAlertDialog.show(
                message = StringResolver.getLabel(R.string.ML_AutoPay_SelectPaymentMode),
                activity = owner.requireActivity()
            )
            return
        }
        if (DateUtils.isCardExpired(owner.selectedPaymentMethod!!.expiryDate)) {
            ScmAlertDialog.show(
                message = StringResolver.getLabel(R.string.ML_Billing_Msg_CardExpErr),
                activity = owner.requireActivity()
            )
            return
        }
        // A bill total containing "CR" is rejected unless paymentMode is 3. A missing bill
        // response or total passes this check.
        if (owner.paymentMode != 3 &&
            owner.currentBillResponse?.getBillMap()?.get("BillDetails")?.getTotalAmountValue()
                ?.contains("CR") == true
        ) {
            ScmAlertDialog.show(
                message = StringResolver.getLabel(R.string.ML_BillDashboard_Span_Msg_EnterValidAmt),
                activity = owner.requireActivity()
            )
            return
        }
        // Any type other than "CARD", including null, becomes "Bank". The account value is "0"
        // only for "BANK"; otherwise it is the method's addressId.
        owner.customerNumber =
            if (owner.selectedPaymentMethod?.paymentType == "CARD") "Card" else "Bank"
        owner.contractAccount =
            if (owner.selectedPaymentMethod?.paymentType == "BANK") "0" else owner.selectedPaymentMethod?.addressId
        owner.dismissKeyboard()
        // Without a donation, the click ends after the keyboard is dismissed and no fee is
        // requested. The owner's activity must be a BillingActivity to supply the session.
        owner.paymentData?.donation?.let { donation ->
            val convenienceFee = donation.value
            val viewModel = owner.viewModel
            val customerNumber = owner.customerNumber!!
            val amount = owner.paymentAmount.toString()
            val userInfo = session.SessionManager.getAccountInfo()
            val customerType = userInfo?.getCustomerTypeDesc().orEmpty()
            val contractAccount = owner.contractAccount!!
            val billingActivity = owner.activity as BillingActivity
            viewModel.requestConvenienceFee(
                customerNumber,
                amount,
                customerType,
                contractAccount,
                billingActivity.billingSession,
                convenienceFee
            )
        }
    }
}
