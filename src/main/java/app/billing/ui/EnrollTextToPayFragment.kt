/*
 * Runs a Text to Pay enrollment flow inside a child fragment container. It starts with a step-one
 * fragment; goToReviewDetails then collects that step's data through DataContract and stacks a
 * review fragment on top, passing the review items as JSON. Confirming the review shows a success
 * dialog that finishes the activity, while going back pops the child back stack and hands the
 * saved data to the fragment underneath. stepIndex tracks how deep the flow is and drives the
 * stepper title and state, which are found through a cached view lookup.
 */
package app.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.model.PaymentResult
import app.billing.EmptyViewModel
import app.click.ReviewDetailsFragment
import app.forms.ValidationCallback
import app.log.ErrorLogger
import app.review.ReviewItem
import app.account3.AccountDetails
import strings.StringResolver
import app.task.AccountFetchTask
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.common.ThemeColors
import com.pelnelio.scm.application.callback.ActionCallback
import app.navigation.BackHandler
import app.contract.DataContract
import com.pelnelio.scm.application.callback.IPageTitle
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.sus.scm_cosd.R
import org.json.JSONArray
import org.json.JSONObject
import success.SuccessArgsBuilder
import success.SuccessDialogFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

internal class EnrollTextToPayFragment : BaseFragment(), ActionCallback, ReviewDetailsFragment.ReviewCallback, BackHandler {

    /**
     * Holds the latest data taken from a DataContract child. It feeds the review rows and is
     * pushed back into the child after a pop, so entries survive navigation.
     */
    private var enrollData: PaymentResult? = null

    private var currentFragment: Fragment? = null
    /**
     * Starts at 1 for step one, goes up in goToReviewDetails and down in navigateBack.
     * updateStepper turns it into the stepper state and the "Step N" title.
     */
    private var stepIndex = 1

    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage("Enroll in Text to Pay")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeColors.setupStepper(
            view,
            state1 = SCMStepper.StepState.TWO,
            state2 = SCMStepper.StepState.ONE,
            fragmentManager = childFragmentManager
        )

        val stepOne = TextToPayStepOneFragment().apply { arguments = Bundle() }
        // Step one is placed with replace and without a back stack entry, so it is the root. Back
        // presses at this point are not handled here (see onBackPressed).
        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentContainer, stepOne, "EnrollAutoPayStepOneFragment")
        }.commit()

        currentFragment = stepOne
        updateStepper()
    }

    /**
     * Back is consumed only after step one. At step one, false tells the caller to handle it.
     */
    override fun onBackPressed(): Boolean {
        if (stepIndex > 1) {
            navigateBack()
            return true
        }
        return false
    }

    override fun goToReviewDetails() {
        // Data is taken from the visible child before it is covered, so the review rows reflect
        // what was entered.
        val currentChild = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (currentChild is DataContract) {
            enrollData = currentChild.getData() as PaymentResult?
        }
        stepIndex++

        val items = buildReviewItems()
        val reviewFragment = ReviewDetailsFragment()
        val reviewItems = JSONArray()
        for (item in items) {
            val itemJson = JSONObject()
            itemJson.put("icon", item.icon)
            itemJson.put("title", item.title)
            itemJson.put("sub_title", item.subTitle)
            itemJson.put("is_card", item.isCard)
            reviewItems.put(itemJson)
        }
        reviewFragment.arguments = bundleOf(
            "com.pelnelio.scm.REVIEW_TYPE" to "ENROLL_TEXT_TO_PAY",
            "com.pelnelio.scm.REVIEW_ITEMS" to reviewItems.toString()
        )

        // The review is added on top rather than replacing step one, so popping returns to the
        // existing step-one fragment. takeUnless skips addToBackStack when the manager has no
        // fragments; after step one has been added the list is not empty, so the entry is recorded
        // and navigateBack can pop it.
        childFragmentManager.beginTransaction().apply {
            add(R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment")
                .takeUnless { childFragmentManager.fragments.isNullOrEmpty() }?.addToBackStack("ReviewDetailsFragment")
        }.commit()

        currentFragment = reviewFragment
        updateStepper()
    }

    override fun onReviewConfirmed() {
        val successContext = context ?: return
        val successData = SuccessArgsBuilder().run {
            setItems(buildReviewItems())
            setTransactionId("Confirmation#: 0000888")
            setTransactionStatusLabel("Success!")
            setTransactionMessage("Thank you! You have successfully enrolled in Text to Pay")
            build()
        }
        // Finishing the activity in onComplete ends the flow once the success dialog is closed.
        SuccessDialogFragment.Companion().show(
            fragmentManager,
            successData,
            object : ValidationCallback {
                override fun onComplete() {
                    activity?.finish()
                }
            },
            null
        )
    }

    override fun onReviewCancelled() {
        navigateBack()
    }

    /**
     * Opens the terms and conditions in the in-app browser, using the resolved label as the page
     * heading. The account is fetched by blocking on AccountFetchTask, and any interruption or
     * failure is logged and gives null, which leaves the URL empty.
     */
    override fun onReviewBack() {
        val key = StringResolver.getLabel(R.string.ML_CommonTermsAndConditions)
        val executor = Executors.newSingleThreadExecutor()
        val accountModel = (executor
            .submit(AccountFetchTask(0))
            .apply { executor.shutdown() }
            .let {
                try {
                    (it.get()) as AccountDetails?
                } catch (e: InterruptedException) {
                    ErrorLogger.logError(e)
                    null
                } catch (e: ExecutionException) {
                    ErrorLogger.logError(e)
                    null
                }
            })
        val url = accountModel?.termsAndCondition.orEmpty()
        SCMBrowserActivity.Companion.launch(requireContext(), url, key, true, false)
    }

    /**
     * Saves the child's current data before going back, so the fragment restored underneath
     * receives it in navigateBack.
     */
    override fun onDataReceived() {
        val currentChild = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (currentChild is DataContract) {
            enrollData = currentChild.getData() as PaymentResult?
        }
        navigateBack()
    }

    override fun showLoading() {
    }

    override fun initViewModel() {
        val factory = ViewModelProvider(this)
        val emptyViewModel: EmptyViewModel = factory.get(EmptyViewModel::class.java)
    }

    /**
     * Builds the three review rows shared by the review screen and the success dialog: the phone
     * number (taken from receiptDate and masked), the payment method label and the auto pay date
     * (taken from receiptNumber). Any missing value becomes an empty subtitle.
     */
    private fun buildReviewItems(): ArrayList<ReviewItem> {
        return arrayListOf(
            ReviewItem(
                getString(R.string.scm_phone),
                "Mobile Phone Number",
                ThemeColors.applyMask(enrollData?.receiptDate ?: "", "(###) ###-####"),
                false
            ),
            ReviewItem(
                getString(R.string.scm_payment_method_bank),
                StringResolver.getLabel(R.string.ML_PaymentMethod),
                enrollData?.paymentAmount?.labelWithNumber ?: "",
                false
            ),
            ReviewItem(
                getString(R.string.scm_calendar),
                "Auto Pay Date",
                enrollData?.receiptNumber ?: "",
                false
            )
        )
    }

    /**
     * When there is a back stack entry, the step is decremented, the stack is popped, the stepper
     * is refreshed and enrollData is handed to the child found in the container. With no entry
     * left, the whole activity finishes.
     */
    private fun navigateBack() {
        if (childFragmentManager.backStackEntryCount > 0) {
            stepIndex -= 1
            childFragmentManager.popBackStack()
            updateStepper()
            val child = childFragmentManager.findFragmentById(R.id.fragmentContainer)
            if (child is DataContract) {
                child.setData(enrollData)
            }
        } else {
            activity?.finish()
        }
    }

    private fun updateStepper() {
        // The title is only rewritten when the current fragment supplies a page title. For
        // example, at stepIndex 2 it reads "Step 2: " followed by that title.
        currentFragment
            .takeIf { it is IPageTitle }
            ?.let { fragment ->
                val titleView = findCachedView(R.id.txt_stepper_title) as SCMTextView?
                titleView?.text = buildString {
                    append("Step ")
                    append(stepIndex)
                    append(": ")
                    append((currentFragment as IPageTitle).getPageTitle())
                }
            }

        val stepper = findCachedView(R.id.stepper) as SCMStepper?
        stepper?.setCurrentStateNumber(SCMStepper.stepStateOf(stepIndex))
    }

    /**
     * Looks up a view under the fragment's root view, caching views that were found.
     */
    fun findCachedView(id: Int): View? {
        // On a miss, the lookup goes to the current root view. Null is returned uncached when the
        // root is gone or the id is absent.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }
}
