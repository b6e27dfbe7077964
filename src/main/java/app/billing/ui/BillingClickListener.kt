/*
 * Handles two clicks, chosen by kind. Kind 0 opens a donation amount dialog with the amounts taken
 * from the host BillingActivity. Any other kind sets the fragment's bill data to option 1 and
 * moves to the next step through its host.
 */
package app.billing.ui

import android.os.Bundle
import android.view.View
import app.account.model.DonationAmountDetail
import com.pelnelio.scm.module.billing.view.BillingActivity

class BillingClickListener(private val owner: PreLoginPaymentsStepTwoFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val donationAmounts: ArrayList<DonationAmountDetail> =
                    (owner.activity as BillingActivity).getDonationAmountDetails()
                val dialogFragment = DonationAmountDialogFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("KEY_TOTAL_AMOUNT", donationAmounts)
                dialogFragment.arguments = bundle
                dialogFragment.show(owner.childFragmentManager, "DonationAmountDialogFragment")
            }
            else -> {
                // If billData is null the option is not recorded, but onNext still runs when host
                // is present.
                owner.billData?.selectedOption = 1
                owner.host?.onNext()
            }
        }
    }
}
