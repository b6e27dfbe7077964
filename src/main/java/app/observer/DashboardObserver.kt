/*
 * Relays two LiveData streams to DashboardFragment, choosing by kind. Kind 0 treats the value as a
 * JSON object and opens its Value link. Any other kind stores the value as the fragment's current
 * bill and asks the view model for a usage comparison of the session account.
 */
package app.observer

import android.content.Context
import androidx.lifecycle.Observer
import app.common.CommonHelper
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import org.json.JSONObject
import session.SessionManager

class DashboardObserver(
    private val fragment: DashboardFragment,
    private val kind: Int,
) : Observer<Any> {

    private fun onBillPdfChanged(json: JSONObject) {
        // An absent "Value" key yields an empty string, which is still passed on to openLink.
        fragment.dismissDialog()
        CommonHelper.openLink(
            fragment.activity as Context,
            json.optString("Value")
        )
    }

    private fun onBillingChanged(response: UtilityBillingResponse) {
        fragment.dismissDialog()
        fragment.billingResponse = response
        fragment.dismissKeyboard()
        // billingResponse is stored before this check, so a missing session still keeps the bill;
        // only the usage comparison request is skipped.
        val info = SessionManager.getAccountInfo() ?: return
        fragment.viewModel.notifyUsageComparision(
            info.utilityAccountNumber, info.accountNumber,
            info.userId, null
        )
    }

    /**
     * kind must match the stream's payload type, since each branch casts without checking.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> onBillPdfChanged(data as JSONObject)
            else -> onBillingChanged(data as UtilityBillingResponse)
        }
    }
}
