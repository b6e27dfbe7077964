/*
 * Runs a three-step payment plan enrolment inside one child container: plan details, a review of
 * the instalment schedule, then the payment method. onNext pulls the current child's
 * PaymentPlanResult through DataContract and advances step. It then adds the next child, pushes
 * the result back to the children and redraws the stepper header. goBack pops the child back stack
 * and steps down. Review callbacks map to these moves, and system back is consumed only past step
 * 1.
 */
package app.billing.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account3.AccountDetails
import app.account.model.PaymentPlanResult
import app.billing.PaymentPlanViewModel
import callbacks.ActionCallback
import app.navigation.BackHandler
import app.contract.DataContract
import app.contract.ItemSelectContract
import app.click.ReviewPaymentPlanDetailsFragment
import app.common.DateUtils
import app.common.ThemeColors
import app.common.showView
import config.AppConfig
import app.log.ErrorLogger
import app.review.ReviewItem
import strings.StringResolver
import app.task.AccountFetchTask
import app.task.QueryTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.sus.scm_cosd.R
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PaymentPlanFragment : BaseFragment(),ActionCallback,ReviewPaymentPlanDetailsFragment.ReviewCallback,BackHandler {
    /**
     * Memoised lookups for findCachedView; entries belong to the current view hierarchy and are
     * cleared in onDestroyView and clearViews.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Last child shown here; updateStepper reads its title and refreshChildData feeds it the plan.
     */
    var currentFragment: Fragment? = null
    /**
     * Step number starting at 1; it also picks the subtitle and the stepper state.
     */
    var step: Int = 1
    /**
     * Plan data shared between steps, read back from the child on onNext and onBack.
     */
    var paymentPlan: PaymentPlanResult? = null

    override fun onBackPressed(): Boolean {
        // Returns true and steps back only while step is above 1; at step 1 it returns false so
        // the back press is left to the caller.
        return (step > 1).also {
            if (step > 1) {
                goBack()
            }
        }
    }

    override fun onReviewConfirmed() {
        onNext()
    }

    override fun onReviewCancelled() {
        goBack()
    }

    /**
     * Fetches account details with AccountFetchTask(0) on a single-thread executor and blocks
     * until it ends; if the fetch fails or has no terms link, the browser opens with an empty
     * link.
     */
    override fun onReviewBack() {
        val terms = StringResolver.getLabel(R.string.ML_CommonTermsAndConditions)
        val accountFetchTask = AccountFetchTask(0)
        val executorService = Executors.newSingleThreadExecutor()
        var url: AccountDetails? = null
        val future: Future<*> = executorService.submit(accountFetchTask)
        executorService.shutdown()
        try {
            url = future.get() as AccountDetails?
        } catch (interruptedException: InterruptedException) {
            ErrorLogger.logError(interruptedException)
        } catch (executionException: ExecutionException) {
            ErrorLogger.logError(executionException)
        }
        val info = url
        val link = info?.termsAndCondition ?: ""
        SCMBrowserActivity.Companion.launch(context!!, link, terms, true, false)
    }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage("Payment Plan")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThemeColors.configureStepper(
            view,
            SCMStepper.StepState.THREE,
            SCMStepper.StepState.ONE,
            this.childFragmentManager
        )
        showStepOne()
    }

    /**
     * Saves the child's current data into paymentPlan before stepping back, the same capture
     * onNext does.
     */
    override fun onBack() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is DataContract) {
            paymentPlan = fragment.data as PaymentPlanResult?
        }
        goBack()
    }

    override fun onNext() {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is DataContract) {
            paymentPlan = fragment.data as PaymentPlanResult?
        }
        // step is raised before the switch, so from step 1 the review screen is built; a step past
        // 3 shows nothing but still refreshes the children and stepper.
        step++
        when (step) {
            1 -> showStepOne()
            2  -> {
                // One review row per schedule entry, titled from 1; with no plan or schedules the
                // list is empty. With amount 50 and currency $, the subtitle is $50 due on
                // followed by the date rewritten from yyyy-MM-dd to dd/MM/yyyy.
                val reviewItems = ArrayList<ReviewItem>(paymentPlan?.paymentPlan?.schedules?.size ?: 0)
                paymentPlan?.paymentPlan?.schedules?.forEachIndexed { index, item ->
                    val icon = getString(R.string.scm_payment_method_bank)
                    val title = "Instalment ${index + 1}"
                    val amountText = StringBuilder()
                    // Loads the configuration when it has not been fetched yet
                    if (AppConfig.configValues.isEmpty()) {
                        var configResult: Any? = ArrayList<Any?>()
                        val executorService = Executors.newSingleThreadExecutor()
                        val future = executorService.submit(QueryTask.metricInstance)
                        executorService.shutdown()
                        try {
                            configResult = future.get()
                        } catch (interruptedException: InterruptedException) {
                            ErrorLogger.logError(interruptedException)
                        } catch (executionException: ExecutionException) {
                            ErrorLogger.logError(executionException)
                        }
                        configResult as ArrayList<*>?
                    }
                    // Falls back to $ when the configuration has no CurrencyFormat, including when
                    // the query above failed.
                    val currency = AppConfig.configValues["CurrencyFormat"] ?: "$"
                    amountText.append(currency).append(item.installmentAmount).append(" due on ")
                    val subTitle = amountText
                        .append(DateUtils.convertDateFormat(item.date, "yyyy-MM-dd", "dd/MM/yyyy"))
                        .toString()
                    reviewItems.add(ReviewItem(icon, title, subTitle, false))
                }
                val message = paymentPlan?.message ?: ""
                val review = ReviewPaymentPlanDetailsFragment().apply {
                    arguments = Bundle().apply {
                        // Review rows reach the child as one JSON string under REVIEW_ITEMS, with
                        // the plan message under KEY_AMOUNT.
                        val jsonArray = JSONArray()
                        for (reviewItem in reviewItems) {
                            val jsonObject = JSONObject()
                            jsonObject.put("icon", reviewItem.icon)
                            jsonObject.put("title", reviewItem.title)
                            jsonObject.put("sub_title", reviewItem.subTitle)
                            jsonObject.put("is_card", reviewItem.isCard)
                            jsonArray.put(jsonObject)
                        }
                        putString("com.pelnelio.scm.REVIEW_ITEMS", jsonArray.toString())
                        putString("com.pelnelio.scm.KEY_AMOUNT", message)
                    }
                }
                val transaction = childFragmentManager.beginTransaction()
                // add keeps the previous child beneath the new one; when the child manager already
                // holds fragments, such as step one, the transaction goes on the back stack so
                // goBack can pop to the previous step.
                transaction.add(R.id.fragmentContainer, review, "ReviewPaymentPlanDetailsFragment")
                if (childFragmentManager.fragments.isNotEmpty()) {
                    transaction.addToBackStack("ReviewPaymentPlanDetailsFragment")
                }
                transaction.commit()
                currentFragment = review
            }
            3  -> {
                // The payment method child starts with empty arguments and receives the plan only
                // through refreshChildData.
                val fragment = EnrollPaymentMethodFragment().apply {
                    arguments = Bundle()
                }
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(R.id.fragmentContainer, fragment, "ReviewPaymentPlanDetailsFragment")
                if (childFragmentManager.fragments.isNotEmpty()) {
                    transaction.addToBackStack("ReviewPaymentPlanDetailsFragment")
                }
                transaction.commit()
                currentFragment = fragment
            }
            else -> {}
        }
        refreshChildData()
        updateStepper()
    }

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    /**
     * Sends the plan both to the child found in the container and to currentFragment, each only if
     * it implements DataContract.
     */
    fun refreshChildData() {
        ((childFragmentManager.findFragmentById(R.id.fragmentContainer) as? DataContract))?.setData(paymentPlan)
        (currentFragment as? DataContract)?.setData(paymentPlan)
    }

    fun showStepOne() {
        val fragment = EnrollPaymentPlanStepOneFragment()
        fragment.arguments = Bundle()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment, "EnrollPaymentPlanStepOneFragment")
        // When the child manager holds no fragments yet, step one is not put on the back stack, so
        // goBack at step 1 falls through to super.goBack.
        if (childFragmentManager.fragments.isNotEmpty()) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
        currentFragment = fragment
        updateStepper()
    }

    override fun goBack() {
        // step is lowered only when a child transaction can be popped, keeping it in line with the
        // back stack.
        if (childFragmentManager.backStackEntryCount > 0) {
            step--
            childFragmentManager.popBackStack()
            updateStepper()
            refreshChildData()
        } else {
            super.goBack()
        }
    }

    fun updateStepper() {
        (findCachedView(R.id.layStepperContainer) as LinearLayout).setBackgroundColor(-1)
        // The title reads Step N: followed by the child's own title, and is left unchanged when
        // the current child has no ItemSelectContract.
        if (currentFragment is ItemSelectContract) {
            (findCachedView(R.id.txt_stepper_title) as SCMTextView?)?.setText(
                "Step $step: ${(currentFragment as ItemSelectContract).getTitle()}")
        }
        val subtitleView = findCachedView(R.id.txt_stepper_subtitle) as SCMTextView?
        if (subtitleView != null) {
            val subtitle: CharSequence = when (step) {
                1 -> "Complete the details below so we can set up a payment plan that suits your needs."
                2 -> "We\u2019ve worked out your payment plan schedule. Review the amounts below and don\u2019t forget to add the instalment dates (and reminders) to your calendar."
                3 -> {
                    val input = "Paying by direct debit saves time and hassle. Payments are taken from the " +
                        "bank account or credit card you nominate on the instalment dates outlined in your plan" +
                        " details. You can also choose to pay manually online."
                    val str = "pay manually online."
                    val spannable = SpannableString(input)
                    try {
                        // The link span runs from pay manually online. to the end of the text and
                        // calls TermsLinkSpan2 with this fragment; if the span cannot be set, the
                        // plain text is still shown.
                        val linkStart = input.indexOf(str, 0, false)
                        spannable.setSpan(TermsLinkSpan2(this), linkStart, input.length, 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    (findCachedView(R.id.txt_stepper_subtitle) as SCMTextView).setMovementMethod(
                        LinkMovementMethod.getInstance())
                    spannable
                }
                else -> ""
            }
            subtitleView.setText(subtitle)
        }
        (findCachedView(R.id.txt_stepper_subtitle) as SCMTextView?)?.showView()
        (findCachedView(R.id.stepper) as SCMStepper?)?.setCurrentStateNumber(SCMStepper.toStateNumber(step))
    }

    override fun showLoading() {
    }

    override fun clearViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Misses are not cached, so an absent view is looked up again next call; with no fragment
        // view, null is returned.
        var res = viewCache[id]
        if (res == null) {
            view?.findViewById<View>(id)?.also { res = it; viewCache[id] = it}
        }
        return res
    }
}
