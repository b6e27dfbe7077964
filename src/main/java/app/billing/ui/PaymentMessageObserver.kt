/*
 * Observes results for CurrentBillFragment, and kind picks how each is handled. Kind 0 hides the
 * loader and opens the JSONObject's Value link. Any other kind hides the loader and shows the
 * String as an alert.
 */
package app.billing.ui

import android.content.Context
import androidx.lifecycle.Observer
import app.common.CommonHelper
import app.common.ScmAlertDialog
import org.json.JSONObject

class PaymentMessageObserver(private val owner: CurrentBillFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val json = value as JSONObject
                owner.hideLoader()
                // optString returns an empty string when Value is absent.
                CommonHelper.openLink(owner.activity as Context, json.optString("Value"))
            }
            else -> {
                val message = value as String
                owner.hideLoader()
                ScmAlertDialog.show(message.toString(), owner.activity!!)
            }
        }
    }
}
