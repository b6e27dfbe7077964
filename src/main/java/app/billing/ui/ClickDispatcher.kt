/*
 * Handles clicks for MakeDonationFragment: kind 0 goes back, and any other kind asks
 * BillingActivity to show review details for donationRequest.
 */
package app.billing.ui

import android.view.View
import app.ui.BaseFragment
import com.pelnelio.scm.module.billing.view.BillingActivity

class ClickDispatcher(private val owner: MakeDonationFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) { when (kind) { 0 -> run { val host = owner as BaseFragment; host.goBack() }
        else -> run { val host = owner; (host.activity as BillingActivity).showReviewDetails(host.donationRequest) } } 
    }
}
