/*
 * Observes two streams for a payment step fragment, and kind says which one. For kind 0, the
 * incoming BillingSession is stored on the fragment and its view model is asked for payment method
 * tags, using the activity's session. For any other kind, a PaymentResponse arrives and the loader
 * is hidden. If the payment is a duplicate, a confirmation dialog shows the last amount with a
 * currency symbol taken from AppConfig. Otherwise the flow moves on through parentCallbacks.
 */
package app.billing.ui

import androidx.lifecycle.Observer
import app.account.model.PaymentResponse
import app.billing2.BillingSession
import app.common.ScmAlertDialog
import app.task.QueryTask
import app.billing.ui.PaymentClickListener2 as BillPaymentClickListener
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R
import app.log.ErrorLogger
import java.text.NumberFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import config.AppConfig
import strings.StringResolver

class BillingObserver2(private val owner: BillPaymentStepOneFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                owner.billingSession = value as BillingSession?
                owner.viewModel.requestPaymentMethodTags((owner.activity as BillingActivity).billingSession)
            }
            else -> {
                val response = value as PaymentResponse
                owner.hideLoader()
                // Both isDuplicatePayment and lastPaymentAmount are force-unwrapped, so a null in
                // either one throws here.
                if (response.isDuplicatePayment!!) {
                    val amount = response.lastPaymentAmount?.toDouble()!!
                    val numberFormat = NumberFormat.getInstance()
                    // Fixing both bounds at 2 makes 12.5 format as 12.50, and 7 as 7.00, in the
                    // default locale.
                    numberFormat.maximumFractionDigits = 2
                    numberFormat.minimumFractionDigits = 2
                    // When the config map is empty, QueryTask.metricInstance runs on a one-thread
                    // executor and this thread blocks on future.get(). An interrupt or a task
                    // failure is only logged, and execution goes on.
                    if (AppConfig.configMap.isEmpty()) {
                        // Load the configuration on a worker thread and wait for it
                        var result: Any? = ArrayList<Any>()
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(QueryTask.metricInstance)
                        service.shutdown()
                        try {
                            result = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.logException(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.logException(e)
                        }
                        result as ArrayList<*>?
                    }
                    val currency = AppConfig.configMap["CurrencyFormat"]
                    // Without a CurrencyFormat entry the dollar sign is used, so 12.5 becomes
                    // $12.50.
                    val formattedAmount = (currency ?: "\$") + numberFormat.format(amount)
                    // The {amount} placeholder is matched ignoring case. If statusMessage is null,
                    // no dialog appears and the flow does not advance.
                    val message = response.statusMessage?.replace("{amount}", formattedAmount, true)
                    if (message != null) {
                        // Only the positive button gets a listener here: PaymentClickListener2
                        // with kind 2.
                        ScmAlertDialog.show(
                            message,
                            owner.activity!!,
                            StringResolver.getLabel(R.string.ML_Confirmation),
                            positive = StringResolver.getLabel(R.string.ML_EFFICIENCY_Yes),
                            positiveClick = BillPaymentClickListener(owner, 2),
                            negative = StringResolver.getLabel(R.string.ML_Efficiency_No)
                        )
                    }
                } else {
                    owner.parentCallbacks?.onNext()
                }
            }
        }
    }
}
