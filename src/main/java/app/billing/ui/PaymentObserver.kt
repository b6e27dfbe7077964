/*
 * Observes two live values for the donation screen, chosen by index. Index 0 stores the billing
 * session and then asks for payment method tags. Any other index takes the payment response and
 * closes the progress dialog. It then moves straight to review, or, for a duplicate payment,
 * builds a formatted warning. The user confirms that warning through ClickDispatcher with index 1
 * as the Continue action.
 */
package app.billing.ui

import androidx.lifecycle.Observer
import app.account.model.PaymentResponse
import app.billing2.BillingSession
import app.common.ScmAlertDialog
import config.AppConfig
import app.log.ErrorLogger
import strings.StringResolver
import app.task.QueryTask
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R
import java.text.NumberFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/** @param fragment Donation fragment instance */
/** @param index Which onChanged of many */
class PaymentObserver(val fragment: MakeDonationFragment, val index: Int) : Observer<Any?> {

    override fun onChanged(valueHeld: Any?) {
        when (index) {
            0 -> {
                fragment.billingSession = valueHeld as BillingSession?
                fragment.viewModel.requestPaymentMethodTags((fragment.activity as BillingActivity).billingSession)
            }
            else -> {
                val paymentResponse = valueHeld as PaymentResponse
                fragment.dismissDialog()
                if (paymentResponse.isDuplicatePayment!!) {
                    val lastPaymentAmount = paymentResponse.lastPaymentAmount

                    val parseDouble = lastPaymentAmount!!.toDouble()

                    // Always two fraction digits in the device locale: a last payment of 12.5
                    // formats as 12.50, so the text reads $12.50 when no CurrencyFormat is
                    // configured.
                    val numberFormat = NumberFormat.getInstance()
                    numberFormat.setMaximumFractionDigits(2)
                    numberFormat.setMinimumFractionDigits(2)

                    val sb = StringBuilder()
                    // Loads the configuration when it has not been fetched yet
                    if (AppConfig.configValues.isEmpty()) {
                        var configResult: Any? = ArrayList<Any?>()
                        val executorService = Executors.newSingleThreadExecutor()
                        val future = executorService.submit(QueryTask.metricInstance)
                        executorService.shutdown()
                        try {
                            // future.get blocks the calling thread until the query ends; on
                            // interruption or failure the error is logged and formatting goes on,
                            // falling back to $ if the currency is still absent.
                            configResult = future.get()
                        } catch (interruptedException: InterruptedException) {
                            ErrorLogger.logError(interruptedException)
                        } catch (executionException: ExecutionException) {
                            ErrorLogger.logError(executionException)
                        }
                        configResult as ArrayList<*>?
                    }
                    val currency = AppConfig.configValues.get("CurrencyFormat")
                    sb.append(currency ?: "$")
                    sb.append(numberFormat.format(parseDouble))
                    val sb2 = sb.toString()

                    var getCatch = StringResolver.getLabel(R.string.ML_Msg_GetLastPayment)
                    // The words lastPaymentAmount and duration in the label are replaced ignoring
                    // case, so the label must contain them for the amount and period to appear.
                    getCatch = getCatch.replace(
                        "lastPaymentAmount",
                        sb2,
                        true
                    )
                    val amount = paymentResponse.duration
                    getCatch = getCatch.replace("duration", amount!!, true)

                    ScmAlertDialog.show(
                        getCatch,
                        fragment.activity!!,
                        StringResolver.getLabel(R.string.ML_Confirmation),
                        false,
                        StringResolver.getLabel(R.string.ML_Continue),
                        ClickDispatcher(
                            fragment,
                            1
                        ),
                        StringResolver.getLabel(R.string.ML_CANCEL)
                    )
                } else {
                    (fragment.activity as BillingActivity).showReviewDetails(fragment.donationRequest)
                }
            }
        }
    }
}
