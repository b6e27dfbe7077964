/*
 * Feeds the usage overview fragment from a LiveData; the kind fixed at construction decides
 * whether a value is read as a rate list or as a failure event.
 */
package usage

import androidx.lifecycle.Observer
import app.common.ScmAlertDialog
import app.response2.ResultEvent
import app.usage.RateTier

/**
 * Observer of the usage overview: kind 0 receives the rate tiers, any other kind a failed
 * request.
 */
class ResultObserver(private val owner: UsageOverviewFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Runs for every kind, so the progress dialog closes on success and on failure alike.
        owner.dismissDialog()
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val rates = value as ArrayList<RateTier>
                // Clearing first leaves only the latest tiers, never duplicates of an earlier
                // delivery.
                owner.usageRates.clear()
                owner.usageRates.addAll(rates)
                owner.ratesLoaded = false
                owner.renderUsageRates()
            }
            else -> {
                val event = value as ResultEvent
                // A detached fragment has no activity, so the error is dropped.
                val activity = owner.activity ?: return
                if (event.code == 401) {
                    ScmAlertDialog.showSessionExpired(activity)
                } else {
                    ScmAlertDialog.show(message = event.message, activity = activity)
                }
            }
        }
    }
}
