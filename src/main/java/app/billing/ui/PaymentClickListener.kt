/*
 * Handles clicks for BillPaymentStepOneFragment, with kind choosing the action. Kind 0 starts the
 * payment method management activity for a result with code 1001, seeded with the host's current
 * payment method. Any other kind shows a donation amount dialog built from the billing activity's
 * donation details.
 */
package app.billing.ui

import android.os.Bundle
import android.view.View
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity as PaymentMethodActivity

class PaymentClickListener(private val host: BillPaymentStepOneFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = host.activity!!
                val launcher = PaymentMethodActivity.companion
                val intent = launcher.newIntent(activity, launcher.createArguments(host.paymentData?.paymentMethod,
                    2, 3, 3, 0, false))
                host.startActivityForResult(intent, 1001)
            }
            else -> {
                // The host must be attached to a BillingActivity, or this cast throws.
                val list = (host.activity as BillingActivity).getDonationAmountDetails()
                DonationAmountDialogFragment(null).apply { arguments = Bundle().also { it1 -> it1.putParcelableArrayList("KEY_TOTAL_AMOUNT", list) } }
                    .show(host.childFragmentManager, "DonationAmountDialogFragment")
            }
        }
    }
}
