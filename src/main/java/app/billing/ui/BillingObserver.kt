/*
 * Handles Observer updates for the bill payment step one screen, choosing the handling by the
 * index it was built with. Index 0 takes a payment method list, refreshes the owner's list and
 * selection, then calls requestNetConfigure. Any other index takes ContactDetails, stores them on
 * the payment data, and then either shows an alert or calls requestDuplicatePayment.
 */
package app.billing.ui

import androidx.lifecycle.Observer
import app.account.model.ContactDetails
import app.common.ScmAlertDialog
import app.common.parseDoubleOrDefault
import app.payment.PaymentMethod
import com.pelnelio.scm.module.billing.view.BillingActivity
import session.SessionManager

class BillingObserver(val owner: BillPaymentStepOneFragment, val index: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val paymentMethods = value as List<PaymentMethod>
                owner.paymentMethods.clear()
                owner.paymentMethods.addAll(paymentMethods)
                // The loop does not stop at a match, so when several methods are verified the last
                // one in list order becomes the selection; with none verified the earlier
                // selection stays.
                for (i in 0 until owner.paymentMethods.size) {
                    if (owner.paymentMethods[i].verified == true) {
                        val paymentMethod = owner.paymentMethods[i]
                        owner.paymentData?.paymentMethod = paymentMethod
                        owner.selectedPaymentMethod = paymentMethod
                    }
                }
                owner.updatePaymentMethodView()
                owner.viewModel.requestNetConfigure()
            }
            else -> {
                val res = value as ContactDetails
                owner.dismissDialog()
                owner.paymentData?.account = res
                // An unparsable res.type counts as 0.0; e.g. type "25" with amount 10.0 shows the
                // alert and stops, while amount 30.0 goes on to the duplicate check.
                if (owner.paymentAmount < parseDoubleOrDefault(res.type, 0.0)) {
                    ScmAlertDialog.show("$" + res.expiry, owner.activity!!)
                } else {
                    owner.dismissKeyboard()
                    owner.viewModel.requestDuplicatePayment(
                        SessionManager.getAccountInfo()?.utilityAccountNumber!!,
                        owner.paymentAmount.toString(),
                        (owner.activity as BillingActivity).billingSession
                    )
                }
            }
        }
    }

}
