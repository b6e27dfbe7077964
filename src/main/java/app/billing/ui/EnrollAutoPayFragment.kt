/*
 * Runs a stepped auto-pay enrolment inside a child fragment container, with a stepper and a title
 * line showing the current step. onViewCreated installs AutoPayStepOneFragment with a copy of this
 * fragment's arguments. goToReviewDetails takes the DonationForm from the current DataContract
 * step, adds a ReviewDetailsFragment whose items are passed as JSON, and advances the step.
 * Confirming the review calls AutoPayViewModel. Its result and failure LiveData end the loader and
 * either open the result screen in BillingActivity or show an error dialog. Back presses and
 * review cancellation pop child entries and hand enrollData to the fragment then found in the
 * container.
 */
package app.billing.ui

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.model.DonationForm
import app.billing.AutoPayViewModel
import app.click.ReviewDetailsFragment
import app.common.ScmAlertDialog
import app.common.ThemeColors
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.callback.ActionCallback
import app.navigation.BackHandler
import app.contract.DataContract
import com.pelnelio.scm.application.callback.IPageTitle
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R
import strings.StringResolver
import org.json.JSONArray
import org.json.JSONObject
import app.review.ReviewItem
class EnrollAutoPayFragment() : BaseFragment(), ActionCallback,
    ReviewDetailsFragment.ReviewCallback, BackHandler {

    /**
     * Starts at 1 for the first step. goToReviewDetails adds one and navigateBack removes one per
     * pop; handleBack claims the back press only while this is above 1.
     */
    private var stepNumber = 1
    /**
     * updateStepper reads the page title from this. It is set when a step or review is shown, and
     * navigateBack does not reassign it.
     */
    private var currentFragment: Fragment? = null
    private lateinit var viewModel: AutoPayViewModel
    /**
     * Form carried between steps. It stays null until a DataContract fragment supplies it in
     * goToReviewDetails or onDataReceived. The review items and the enrolment call read it.
     */
    private var enrollData: DonationForm? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_enroll, container, false)
    }


    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(
            StringResolver.getLabel(R.string.ML_Auto_Pay_Enroll)
        )
    }

    /**
     * Returning true means the press was used to step back; at step 1 it returns false so the
     * activity's own back handling runs.
     */
    override fun handleBack(): Boolean {
        return if (stepNumber > 1) {
            navigateBack() // step back
            true
        } else {
            false   // let the activity handle it
        }
    }

    /**
     * Only "ENROLL_AUTOPAY" does anything. The !! chain throws a NullPointerException if
     * enrollData, donorName, the payment type's typeCode or brand, or the donation amount is null,
     * so the form must be filled first.
     */
    fun submitOnAction(action: String) {
        when (action) {
            "ENROLL_AUTOPAY" -> {
                dismissKeyboard()
                showLoader()
                viewModel.enrollAutopay(enrollData?.donorName!!, enrollData?.paymentType?.typeCode!!, enrollData!!.paymentType!!.brand!!, enrollData?.paymentType!!, enrollData?.getDonationAmount()!!)
            }

            else -> {}
        }
    }

    /**
     * Each call lowers stepNumber by one and pops one child entry. It then passes enrollData to
     * whatever fragment findFragmentById returns, if that fragment implements DataContract.
     */
    private fun navigateBack() {
        if (childFragmentManager.backStackEntryCount > 0) {
            stepNumber--
            childFragmentManager.popBackStack()
            updateStepper()

            when (val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)) {
                is DataContract -> {
                    fragment.setData(enrollData)
                }
            }

        } else {
            // With an empty child back stack, leaving is delegated to goBack and stepNumber is
            // left unchanged.
            goBack()
        }
    }

    override fun setObservers() {
        // Observers are bound to the fragment itself rather than its view, so each call to
        // setObservers adds another pair of observers.
        // The enrol reply (a StatusInfo) and a failed request (a ResultEvent) end the loading and
        // are shown as AutoPayEvents.
        viewModel.enrollAutopayResult.observe(this) { onAutoPayEvent(AutoPayEvent.OnSuccess) }
        // A null message is replaced by the generic service-error label in onAutoPayEvent.
        viewModel.events.observe(this) { onAutoPayEvent(AutoPayEvent.OnFailure(it.message)) }
    }

    /**
     * The loader is hidden first for every event. OnSuccess opens the result with false and
     * OnUnchangedSuccess with true. The three failure kinds show a dialog, and OnInquiryErrorCodes
     * always uses the generic label. Only OnSuccess and OnFailure are produced by setObservers
     * here.
     */
    private fun onAutoPayEvent(it: AutoPayEvent) {
        hideLoader()
        run {
            when (it) {
                is AutoPayEvent.OnSuccess -> {
                    (activity as? BillingActivity)?.showAutoPayResult(enrollData,false)
                }

                is AutoPayEvent.OnUnchangedSuccess -> {
                    (activity as? BillingActivity)?.showAutoPayResult(enrollData,true)
                }

                is AutoPayEvent.OnInquiryFailed -> {
                    showMessageDialog(it.errorMsg?:StringResolver.getLabel(com.sus.scm_cosd.R.string.ML_ServiceError))
                }

                is AutoPayEvent.OnInquiryErrorCodes -> {
                    showMessageDialog(StringResolver.getLabel(com.sus.scm_cosd.R.string.ML_ServiceError))
                }

                is AutoPayEvent.OnFailure -> {
                    showMessageDialog(it.errorMsg?:StringResolver.getLabel(com.sus.scm_cosd.R.string.ML_ServiceError))
                }
            }
        }

    }

    override fun initViewModel() {
        // The view model is obtained here, so initViewModel must run before setObservers or any
        // enrollAutoPay call, or the lateinit viewModel throws.
        viewModel = ViewModelProvider(this)[AutoPayViewModel::class.java]
    }

    /**
     * The stepper is configured before the two theme attributes are resolved. Each resolved value
     * is used only when its type lies between TYPE_FIRST_COLOR_INT and TYPE_LAST_COLOR_INT; a
     * non-colour result, such as a reference, falls back to white.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ThemeColors.setupStepper(
            view,
            SCMStepper.StateNumber.TWO,
            SCMStepper.StateNumber.ONE,childFragmentManager
        )
        val layStepperContainer = findViewCached<LinearLayout>(R.id.layStepperContainer)
        val typedValue = AppUtils2.createTypedValue(requireActivity())
        requireActivity().theme.resolveAttribute(
            R.attr.uiBackgroundGrey,
            typedValue,
            true
        )
        layStepperContainer.setBackgroundColor(
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            )
                typedValue.data
            else
                Color.WHITE
        )

        val txtStepperTitle = findViewCached<SCMTextView>(R.id.txt_stepper_title)
        val typedValueStepper = AppUtils2.createTypedValue(requireActivity())
        requireActivity().theme.resolveAttribute(
            R.attr.scmStepperTextColor,
            typedValueStepper,
            true
        )
        txtStepperTitle.setTextColor(
            if (typedValueStepper.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValueStepper.type <= TypedValue.TYPE_LAST_COLOR_INT
            )
                typedValueStepper.data
            else
                Color.WHITE
        )
        // The arguments are copied into a new Bundle, so step one gets the same keys; null
        // arguments give it an empty bundle.
        val bundle = arguments
        val step1 = AutoPayStepOneFragment()
        val stepOneArgs = Bundle()
        if (bundle != null) {
            stepOneArgs.putAll(bundle)
        }
        step1.arguments = stepOneArgs
        // replace without addToBackStack makes step one the base of the child stack, so
        // navigateBack cannot pop it.
        childFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            step1,
            "EnrollAutoPayStepOneFragment"
        ).commit()
        currentFragment = step1
        updateStepper()
    }


    /**
     * Looks the view up on each call through requireView, which throws IllegalStateException when
     * the fragment has no view.
     */
    private fun <T : View> findViewCached(id: Int): T = requireView().findViewById(id)

    /**
     * The title is rewritten only when currentFragment implements IPageTitle, otherwise the old
     * text stays. For example, stepNumber 2 with page title T gives "Step 2: T".
     */
    private fun updateStepper() {
        if (currentFragment is IPageTitle) {
            findViewCached<SCMTextView>(R.id.txt_stepper_title)?.text =
                "Step " + stepNumber +": "+ (currentFragment as IPageTitle).getPageTitle()
        }
        findViewCached<SCMStepper>(R.id.stepper)?.setCurrentStateNumber(SCMStepper.getStateNumber(stepNumber))
    }

    /**
     * The form is read from the current step before stepNumber is incremented. If the container
     * fragment is not a DataContract, enrollData keeps its previous value.
     */
    override fun goToReviewDetails() {
        when (val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is DataContract -> {
                enrollData =
                    fragment.getData() as DonationForm?
            }
        }
        stepNumber++
        val items = buildReviewItems()
        val reviewFragment = ReviewDetailsFragment()
        val reviewArgs = bundleOf("com.pelnelio.scm.REVIEW_TYPE" to "ENROLL_AUTO_PAY")
        val jsonArray = JSONArray()
        // Each ReviewItem becomes a JSON object with icon, title, sub_title and is_card keys, and
        // the whole array travels as one string argument.
        for (item in items) {
            val jsonObject = JSONObject()
            jsonObject.put("icon", item.icon)
            jsonObject.put("title", item.title)
            jsonObject.put("sub_title", item.subTitle)
            jsonObject.put("is_card", item.isCard)
            jsonArray.put(jsonObject)
        }
        reviewArgs.putString("com.pelnelio.scm.REVIEW_ITEMS", jsonArray.toString())
        reviewFragment.arguments = reviewArgs
        val transaction = childFragmentManager.beginTransaction()
        // add rather than replace keeps the previous step under the review fragment, so popping
        // the entry reveals it.
        transaction.add(
            R.id.fragmentContainer,
            reviewFragment,
            "ReviewDetailsFragment"
        )
        // only goes on the back stack when a fragment is already shown
        if (childFragmentManager.fragments.isNotEmpty()) {
            transaction.addToBackStack("ReviewDetailsFragment")
        }
        transaction.commit()

        currentFragment = reviewFragment
        updateStepper()
    }

    /**
     * A payment-method item is added only when the payment type equals "CARD" or "BANK",
     * case-sensitive; a null type matches neither. Two fixed items always follow, so a bank form
     * yields 3 items and an unknown type yields 2.
     */
    fun buildReviewItems(): ArrayList<ReviewItem> {
        val items: ArrayList<ReviewItem> = arrayListOf()
        if (enrollData?.paymentType?.paymentType.equals("CARD")) {
            items.add(
                ReviewItem(
                    getString(R.string.scm_payment_method_bank),
                    StringResolver.getLabel(R.string.ML_ErrMsg_CreditCard),
                    enrollData?.paymentType?.getLabelWithNumber() ?: "",
                    true
                )
            )
        }else if (enrollData?.paymentType?.paymentType.equals("BANK")) {
            items.add(
                ReviewItem(
                    getString(R.string.scm_payment_method_bank),
                    StringResolver.getLabel(R.string.ml_account_lbl_bankname),
                    enrollData?.paymentType?.bankHolderName?.trim()+"-"+enrollData?.paymentType?.accountNumber?:"",
                    false
                )
            )
        }

        items.add(
            ReviewItem(
                getString(R.string.scm_calendar),
                StringResolver.getLabel(R.string.ML_Billing_lbl_PayDate),
                enrollData?.donorName ?: "",
                false
            )
        )

        items.add(
            ReviewItem(
                getString(R.string.scm_calendar),
                StringResolver.getLabel(R.string.ML_Donate_Lbl_DonationAmount),
                "${enrollData?.getDonationAmount()?.value}",
                false
            )
        )


        return items
    }

    /**
     * Shows the terms-and-conditions dialog with a single OK button and leaves the step unchanged;
     * nothing is shown when the fragment has no activity.
     */
    override fun onReviewBack() {
        val termsTitle = StringResolver.getLabel(R.string.ML_CommonTermsAndConditions)
        val termsMessage = StringResolver.getLabel(R.string.ML_RecurringBill_Para_Terms1)
        val okText =  getLocalizedString(R.string.ML_Ok)
        activity?.let {
            ScmAlertDialog.DialogHelper.show(
                message = termsMessage,
                activity = it,
                title = termsTitle,
                isCancelable = true,
                positive = okText,
            )
        }
    }

    /**
     * Cancelling the review behaves like a back press within the flow.
     */
    override fun onReviewCancelled() {
        navigateBack()
    }

    /**
     * Makes the same enrolment call as submitOnAction; the loader shown here is hidden by
     * onAutoPayEvent once either observer fires.
     */
    override fun onReviewConfirmed() {
        dismissKeyboard()
        showLoader()
        viewModel.enrollAutopay(enrollData?.donorName!!, enrollData?.paymentType?.typeCode!!, enrollData!!.paymentType!!.brand!!, enrollData?.paymentType!!, enrollData?.getDonationAmount()!!)
    }

    /**
     * Refreshes enrollData from the current step before stepping back, so the fragment found after
     * the pop receives the updated form.
     */
    override fun onDataReceived() {
        when (val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is DataContract -> {
                enrollData =
                    fragment.getData() as DonationForm?
            }
        }
        navigateBack()
    }
}
