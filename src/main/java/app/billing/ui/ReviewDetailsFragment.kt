/*
 * Shows a review-and-confirm screen for a payment or enrolment. The factory packs the review rows,
 * payment data, review type and a card flag into arguments, and onViewCreated reads them back,
 * rebuilds the rows from JSON and binds them to a RecyclerView through a delegate adapter.
 * onViewCreated also sets labels by review type, fills a fee disclaimer for bill payments, and
 * sets up a CVV input whose rules are cleared again whenever the CVV field ends up hidden. Next is
 * gated on a card checkbox when the card flag is set, while Cancel and the terms link go to the
 * callback resolved in onAttach.
 */
package app.billing.ui

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.DonationRequest
import app.account.model.ReviewPayBillCallback
import ui.adapter.delegate.DelegateManager
import ui.adapter.delegate.MultiTypeAdapter
import app.billing.PlaceholderViewModel
import app.click2.DispatchClickListener
import app.review.ReviewItem
import app.common.CommonHelper
import app.common.SessionManager
import app.common.hideView
import app.common.isBlankString
import app.common.setForegroundStyle
import config.AppConfig
import app.contract.ItemSelectContract
import app.format.formatAmount
import app.inputs.ValidatedTextInput
import strings.StringResolver
import app.log.ErrorLogger
import session.SessionManager.getPreference as getPreferenceValue
import app.task.LoadDataTask
import app.ui2.ColorRes
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.sus.scm_cosd.R
import review.ReviewItemBinder
import validation2.LengthRangeValidator
import validation2.RequiredValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

class ReviewDetailsFragment : BaseFragment(), ItemSelectContract {

    companion object {
        /**
         * Review rows are written as a JSON string of objects with the keys icon, title, sub_title
         * and is_card, and onViewCreated reads those same keys back; two rows become a two-element
         * array.
         */
        fun newInstance(
            review: String,
            reviewItems: ArrayList<ReviewItem>,
            payBillData: DonationRequest?,
            isCard: Boolean
        ): ReviewDetailsFragment {
            return ReviewDetailsFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("pay bill data", payBillData)
                    putString("com.pelnelio.scm.REVIEW_TYPE", review)
                    putBoolean("KEY_IS_CARD", isCard)
                    val jsonArray = JSONArray()
                    reviewItems.forEach {
                        val item = JSONObject().apply { put("icon", it.icon)
                        put("title", it.title)
                        put("sub_title", it.subTitle)
                        put("is_card", it.isCard)}
                        jsonArray.put(item)
                    }

                    putString ("com.pelnelio.scm.REVIEW_ITEMS", jsonArray.toString())
                }
            }
        }
    }

    /**
     * Stays null when neither the parent fragment nor the host implements the callback interface,
     * and then Cancel and terms taps do nothing because both calls are null-safe.
     */
    @JvmField
    var callback3: ReviewPayBillCallback? = null

    private var payBillData: DonationRequest? = null
    /** The CVV field; its rules are checked when Next is tapped. */
    @JvmField
    var validatedInput: ValidatedTextInput? = null
    /** A card payment: Next needs the card agreement ticked. */
    @JvmField
    var termsCheckRequired = false
    /**
     * Kept as the review type when the arguments carry none.
     */
    var reviewType: String = "ENROLL_AUTO_PAY"
    private var reviewItems: ArrayList<ReviewItem> = arrayListOf()

    /**
     * The title label depends only on whether session login data exists.
     */
    override fun getTitle(): String {
        return if (SessionManager.hasLoginData()){
            StringResolver.getLabel(R.string.ML_Review_Confirm)
        }else{
            StringResolver.getLabel(R.string.ML_Confirm_Review)
        }
    }

    override fun getToolbarConfig(): ToolbarBuilder =
        if (SessionManager.hasLoginData()){
            buildToolbarPage(StringResolver.getLabel(R.string.ml_make_a_payment))
        }else{
            buildToolbarPage(StringResolver.getLabel(R.string.ML_DASHBOARD_Lbl_PayBill))
        }

    override fun showLoading() = Unit

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this)[PlaceholderViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so it wins over the activity when both implement
        // the interface.
        callback3 = parentFragment as? ReviewPayBillCallback ?: context as? ReviewPayBillCallback
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_review_paybill, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the getString default and the elvis keep the current value, so a missing bundle or
        // key leaves the default type.
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType

        payBillData = arguments?.getParcelable("pay bill data")
        termsCheckRequired = arguments?.getBoolean("KEY_IS_CARD", false) ?: false
        val json =
            arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", JSONArray().toString())
                ?: JSONArray().toString()


        // The list is a field that outlives the view, so it is cleared before refilling to avoid
        // duplicate rows when the view is created again.
        reviewItems.clear()
        reviewItems.addAll(
            ArrayList<ReviewItem>().apply {
                val jsonArray = JSONArray(json)
                // An empty array adds no rows; missing keys in an object fall back to empty
                // strings and false.
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val item = jsonArray.getJSONObject(i)
                        add(
                            ReviewItem(
                                item.optString("icon", ""),
                                item.optString("title", ""),
                                item.optString("sub_title", ""),
                                item.optBoolean("is_card", false)
                            )
                        )
                    }
                }
            })


        val dividerItemDecoration =
            LinearLayoutManager(
                requireContext()
            )
        // The layout manager is set here, before the adapter is attached at the end of this
        // method.
        requireView().findViewById<RecyclerView>(R.id.rcvReviewItems)?.apply {
            layoutManager = dividerItemDecoration
        }


        // Guest sessions hide the CVV and terms areas; on a first view validatedInput is still
        // null here, and the CVV branch further down hides and clears it again because it also
        // requires login data.
        if (!SessionManager.hasLoginData()) {
            validatedInput?.clearValidations()
            hideView(requireView().findViewById(R.id.eltCvvCode))
            hideView(requireView().findViewById(R.id.tncContainer))
        }

        requireView().findViewById<SCMTextView>(R.id.tncAgreement)?.apply {
            // Only "Pay_Bill" gets the submit label; every other type, including
            // "PAY_BILL_PRELOGIN", gets the enrolment agreement text.
            text = when (reviewType) {
                "Pay_Bill" -> StringResolver.getLabel(R.string.ML_Submit)
                else -> StringResolver.getLabel(R.string.ml_enroll_agreement_text)
            }
        }

        // Both pay-bill types keep the disclaimer view, but its text is replaced only when
        // holderName equals "true"; every other type hides it.
        if (reviewType == "Pay_Bill" ||reviewType == "PAY_BILL_PRELOGIN") {
            if (payBillData?.account?.holderName == "true") {
                val text = buildString {
                    append("There will be a ")
                    // The account number and expiry strings are parsed as doubles and formatted as
                    // amounts; a null value throws through !! and non-numeric text throws
                    // NumberFormatException.
                    append(payBillData?.account?.number?.toDouble()!!.formatAmount())
                    append(" transaction fee as well as")
                    append(" ")
                    append(payBillData?.account?.expiry?.toDouble()!!.formatAmount())
                    append(" limit on the transaction.")
                }
                requireView().findViewById<SCMTextView>(R.id.convenienceFeeDisclaimer).text = text
            }
        } else
            requireView().findViewById<SCMTextView>(R.id.convenienceFeeDisclaimer).visibility = View.GONE


        // Unlisted types fall through to the enrol label, the same as the two enrol types.
        requireView().findViewById<SCMButton>(R.id.btnNext)?.text = when (reviewType) {
            "Pay_Bill" -> StringResolver.getLabel(R.string.ML_Master_accbtn_Submit)
            "ENROLL_AUTO_PAY" -> StringResolver.getLabel(R.string.ML_Enroll)
            "ENROLL_TEXT_TO_PAY" -> StringResolver.getLabel(R.string.ML_Enroll)
            "PAY_BILL_PRELOGIN" -> StringResolver.getLabel(R.string.ML_MakeOTP_BtnSubmit)
            else -> StringResolver.getLabel(R.string.ML_Enroll)
        }



        // A fresh wrapper around the CVV view is built on each view creation and replaces any
        // earlier one.
        validatedInput = ValidatedTextInput(
            requireActivity(),
            requireView().findViewById<View>(R.id.eltCvvCode)
        ).apply {

            setItemHint(CommonHelper.getHintLabel(R.string.ml_cvv))

            // This rule is dropped by the clearValidations call further down, so it is not part of
            // the final CVV rules.
            addValidations(
                RequiredValidator(
                    CommonHelper.getValidationLabel(R.string.ML_Billing_lbl_NameOnCard), true
                )
            )

            setInputType(7, 1)

            val hideIcon = CommonHelper.getIconText(R.string.scm_hide_password_icon)
            // Falls back to -1 when the theme attribute is not a color
            val primaryValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.scmTextColorPrimary, primaryValue, true)
            // resolveAttribute is called with resolveRefs true, so an attribute pointing at a
            // colour resource still resolves to a colour type here.
            val primaryColor =
                if (primaryValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) primaryValue.data else -1
            val showIcon = CommonHelper.getIconText(R.string.scm_show_password_icon)
            val secondaryValue = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.scmTextColorSecondary, secondaryValue, true)
            val secondaryColor =
                if (secondaryValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) secondaryValue.data else -1

            setPasswordIcons(hideIcon,
                primaryColor,
                showIcon,
                secondaryColor,
                ColorRes.iconStyle)

        }
        // For card payments Next starts disabled and the agreement checkbox is shown.
        if (termsCheckRequired) {
            disableNextButton()
            requireView().findViewById<CheckBox>(R.id.chkCreditCardText).visibility = View.VISIBLE

            // The next button stays disabled until the card checkbox is ticked
            requireView().findViewById<CheckBox>(R.id.chkCreditCardText)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // Ticking restores full opacity and enables Next; unticking goes back
                        // through disableNextButton.
                        requireView().findViewById<SCMButton>(R.id.btnNext)?.alpha = 1f
                        requireView().findViewById<SCMButton>(R.id.btnNext)?.isEnabled = true
                    } else {
                        disableNextButton()
                    }
                }

        }

        validatedInput?.apply {
            // The field is emptied and all rules are removed, so the final rules are the
            // required-CVV rule and the length rule added below.
            setText("")


            clearValidations()

            validatedInput?.apply {
                val errorName = GlobalAccess.getGlobalAppContext().getString(R.string.ml_cvv)
                val languageCode = getPreferenceValue("com.pelnelio.scm.language_code", "EN") as String

                // Loads the labels of the selected language when none are cached yet
                if (AppConfig.labels.isEmpty()) {
                    // future.get blocks the calling thread until LoadDataTask finishes; shutdown
                    // lets the single worker end after that one task. An interrupt or a task
                    // failure is only logged, so the labels may still be empty and the lookup
                    // below falls back.
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(LoadDataTask(languageCode, 0))
                    executor.shutdown()
                    try {
                        future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                }

                // The key is the localised CVV string itself; when the labels map has no entry or
                // a blank one, the required-field message uses that string unchanged.
                val resolvedName = AppConfig.labels[errorName]

                addValidations(
                    RequiredValidator(
                        if (resolvedName.isBlankString()) {
                            errorName
                        } else {
                            resolvedName!!
                        }, true
                    ),
                )
            }


            // Input is capped at 4 characters, which matches the upper bound given to the length
            // rule.
            addValidations(
                LengthRangeValidator(
                    3,
                    4,
                    StringResolver.getLabel(R.string.ML_Billing_Alert_SecurityCodeFourDigit)
                )
            )
            setMaxLength(4)

        }

        // The CVV field stays visible only for a logged-in user whose payment method has an empty
        // billingAddress1 and is not debit. A null payBillData or paymentMethod fails the equality
        // test and takes the hide branch, so the !! below only runs on a non-null chain.
        if (payBillData?.paymentMethod?.billingAddress1 == "" &&
            SessionManager.hasLoginData()
        ) {
            if (payBillData?.paymentMethod?.isDebit()!!) {
                // Hiding the field also removes its rules so that a hidden CVV cannot block Next.
                requireView().findViewById<ExSCMEditText>(R.id.eltCvvCode).visibility = View.GONE
                validatedInput?.clearValidations()
            } else {
                requireView().findViewById<ExSCMEditText>(R.id.eltCvvCode).visibility =
                    View.VISIBLE
            }
        } else {
            hideView(requireView().findViewById(R.id.eltCvvCode))
            validatedInput?.clearValidations()
        }



        // Next first checks the card agreement and the CVV, then confirms the review.
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener(DispatchClickListener(this, 22))

        // Cancel is handed entirely to the callback; this fragment does not remove itself.
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            callback3?.onReviewCancelled()
        }

        requireView().findViewById<SCMTextView>(R.id.tvTnC)?.setForegroundStyle()

        requireView().findViewById<SCMTextView>(R.id.tvTnC)?.apply {
            // OR-ing the underline flag keeps the paint flags that are already set.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        requireView().findViewById<SCMTextView>(R.id.tvTnC)?.setOnClickListener {
            callback3?.onTermsAndConditionsClicked()
        }


        // Each row is wrapped in the binder's item model, and the binder is registered with the
        // delegate manager that the adapter uses to create and bind rows.
        val listData = reviewItems.map {
            ReviewItemBinder.ReviewItems.ReviewItemViewModel(it)
        }
        // creating delegate adapter
        val delegateAdapter = DelegateManager<Any>().apply {
            addDelegate(1, ReviewItemBinder())
        }
        // and set it to adapter
        val adapter =
            MultiTypeAdapter(listData, delegateAdapter)
        requireView().findViewById<RecyclerView>(R.id.rcvReviewItems)?.apply {
            this.adapter = adapter
        }

    }


    /** A view of this screen by id, or null before the view exists. */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Next is dimmed to half opacity and disabled; requireView throws IllegalStateException if
     * this is called while no view exists.
     */
    fun disableNextButton() {
        requireView().findViewById<SCMButton>(R.id.btnNext)?.alpha = 0.5f
        requireView().findViewById<SCMButton>(R.id.btnNext).isEnabled = false
    }
}
