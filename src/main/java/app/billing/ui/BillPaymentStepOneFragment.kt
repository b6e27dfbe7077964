/*
 * Collects the amount, payment method and donation for the first bill payment step, and stores
 * them on a DonationRequest that the step host reads and replaces through getData and setData.
 * onViewCreated parses the current bill from the arguments, builds a new request, wires the Next
 * and Cancel buttons and asks the view model for payment method tags. Replies come back through
 * the LiveData observers that setObservers registers. The amount, method and donation rows all
 * open the same amount dialog, which reports back through onAmountSelected. onActivityResult takes
 * a chosen payment method, masks its number and redraws the method row. handlePayNowClick either
 * moves the host on or sends a request through handleRequestTag.
 */
package app.billing.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import session.SessionManager as AccountManager
import app.account.model.DonationAmountDetail
import app.account.model.DonationRequest
import app.account.model.SimpleAddress
import app.billing.BillingPaymentViewModel
import app.common.CommonHelper
import app.common.SessionManager
import app.common.formatAmountText
import app.common.formatDecimal
import callbacks.ActionCallback
import app.contract.DataContract
import app.contract.ItemSelectContract
import app.events.SubjectEventBus
import app.payment.PaymentMethod
import strings.StringResolver
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.google.gson.Gson
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity as PaymentMethodActivity
import com.sus.scm_cosd.R
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_pay_bill_step_one.*

class BillPaymentStepOneFragment : BaseFragment(),
    ItemSelectContract,
    DataContract, PaymentAmountDialogFragment.PaymentAmountListener, DonationAmountDialogFragment.DonationResultListener {

    // Set in onAttach from getChangePageCallback. Until then it is null, and every use here goes
    // through a null-safe call, so those uses do nothing before attach.
    var parentCallbacks: ActionCallback? = null

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    // Assigned in initViewModel. setObservers, onViewCreated and handleRequestTag all read it, so
    // initViewModel must run first or lateinit access throws UninitializedPropertyAccessException.
    lateinit var viewModel: BillingPaymentViewModel
    var billingSession: app.billing2.BillingSession? = null
    // The request this step fills in: onActivityResult sets paymentMethod, onAmountSelected sets
    // amount, and the donation paths set donation. onViewCreated replaces it with a new
    // DonationRequest, so any value given through setData before the view exists is not kept.
    var paymentData: DonationRequest? = null
    // Stays null when the bill argument is absent. Its BillDetails total text decides whether
    // amounts get the CR suffix and what the dialog receives as KEY_IS_CR.
    var currentBillResponse: UtilityBillingResponse? = null
    var selectedPaymentMethod: PaymentMethod? = null
    private var paymentMethodText: String? = null
    // Kept alongside paymentData.amount and set even when paymentData is null. It is formatted
    // into the amount rows and sent with toString to the fee and payment-detail requests, so 25.0
    // is sent as "25.0".
    var paymentAmount: Double = 0.0
    // Read with !! in the convenience fee request, so it must be set before that tag is handled or
    // a NullPointerException is thrown. contractAccount below has the same rule.
    var customerNumber: String? = null
    var contractAccount: String? = null
    var paymentMethods: ArrayList<PaymentMethod> = ArrayList()
    var billingItems: ArrayList<SimpleAddress> = ArrayList()
    // Starts at 2 and is replaced by the mode the amount dialog returns. A value of 3 changes the
    // amount row label and drops the CR wording in getAmountDueText. The current value is passed
    // back to the dialog as KEY_SELECTED_METHOD.
    var paymentMode: Int = 2


    // The three row listeners all open the same amount dialog.
    private val onPaymentMethodClick = View.OnClickListener {
        gotoPayAmountScreen()
    }

    private val onPayAmountClick = View.OnClickListener { gotoPayAmountScreen() }

    private val onDonationClick = View.OnClickListener { gotoPayAmountScreen() }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(StringResolver.getLabel(R.string.ml_make_a_payment))
    }

    @SuppressLint("WrongConstant")
    override fun setObservers() {
        // Seven LiveData streams are observed with this fragment as the lifecycle owner. Each of
        // the three observer classes takes this fragment and an index (0, 1 or 2), so one class
        // serves several streams.
        viewModel.netConfigure.observe(
            this@BillPaymentStepOneFragment,
            BillObserver(
                this@BillPaymentStepOneFragment,
                0,
            ),
        )
        viewModel.paymentMethodTags.observe(
            this@BillPaymentStepOneFragment,
            BillingObserver(
                this@BillPaymentStepOneFragment,
                0,
            ),
        )
        viewModel.authToken.observe(
            this@BillPaymentStepOneFragment,
            BillingObserver2(
                this@BillPaymentStepOneFragment,
                0,
            ),
        )
        viewModel.customerDetails.observe(
            this@BillPaymentStepOneFragment,
            BillObserver(
                this@BillPaymentStepOneFragment,
                1,
            ),
        )
        viewModel.convenienceFee.observe(
            this@BillPaymentStepOneFragment,
            BillingObserver(
                this@BillPaymentStepOneFragment,
                1,
            ),
        )
        viewModel.paymentDetail.observe(
            this@BillPaymentStepOneFragment,
            BillingObserver2(
                this@BillPaymentStepOneFragment,
                1,
            ),
        )
        viewModel.events.observe(
            this@BillPaymentStepOneFragment,
            BillObserver(
                this@BillPaymentStepOneFragment,
                2,
            ),
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK results act; a cancelled result leaves every field as it was.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The same method object goes to both the request and selectedPaymentMethod.
                // Masking runs before the redraw because updatePaymentMethodView builds its text
                // from securityCode.
                val selectedMethod = PaymentMethodActivity.companion.getPaymentMethod(data)
                paymentData?.let {
                    it.paymentMethod = selectedMethod
                }
                selectedPaymentMethod = selectedMethod
                maskAccountNumber()
                updatePaymentMethodView()
            }
        } else if (requestCode == 1999) {
            if (resultCode == Activity.RESULT_OK) {
                // Dispatches event 6 on the bus and finishes the host. activity!! throws if the
                // fragment is detached.
                SubjectEventBus.dispatch(6)
                activity!!.finish()
            }
        }
    }

    // Called by the amount dialog. updatePaymentAmountView binds the row first, then mode 3
    // rebinds it with the plain Pay Amount label and formatted amount, overriding the recharge or
    // outstanding text.
    override fun onAmountSelected(amount: Double, mode: Int) {
        paymentData?.let {
            it.amount = amount
        }
        paymentAmount = amount
        paymentMode = mode
        updatePaymentAmountView()

        if (paymentMode == 3) {
            CommonHelper.bindChargeRow(
                layPaymentAmount,
                CommonHelper.getResourceString(R.string.ML_Pay_Amt),
                formatAmountText("${CommonHelper.AppHelper.getCurrentCurrencyType()}${paymentAmount.formatDecimal()}"),
                true,
                onPayAmountClick,
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fetched on every attach, so a re-attached fragment uses the current host's callback.
        parentCallbacks = getChangePageCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_pay_bill_step_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.instance!!
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // If the key is present, its string is parsed with Gson. Bundle.getString returns the "{}"
        // default when the mapped value is null, and that yields a response with default fields
        // instead of null.
        arguments?.let {
            if (it.containsKey("KEY_CURRENT_BILL_DATA")) {
                currentBillResponse =
                    Gson().fromJson<UtilityBillingResponse?>(
                        it.getString(
                            "KEY_CURRENT_BILL_DATA",
                            "{}",
                        ),
                        UtilityBillingResponse::class.java,
                    )
            }
        }

        // A new request is built on each view creation, after any bill argument is read.
        paymentData = DonationRequest()
        btnNext.text =
            StringResolver.getLabel(R.string.ML_BillPayment_Button_Next)
        // Next checks the amount and the payment method, then asks the convenience fee.
        btnNext?.setOnClickListener(PayNowClickListener(this, 0))

        btnCancel?.setOnClickListener {
            activity?.finish()
        }

        // The activity is cast to BillingActivity here and in handleRequestTag, so any other host
        // throws ClassCastException. On first creation selectedPaymentMethod is null, so
        // maskAccountNumber does nothing.
        dismissKeyboard()
        viewModel.requestPaymentMethodTags((activity as BillingActivity).billingSession)
        maskAccountNumber()

    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(BillingPaymentViewModel::class.java)
    }

    override fun getData(): Any? {
        return paymentData
    }

    override fun setData(data: Any?) {
        // Unchecked cast: null is accepted, but any non-null value that is not a DonationRequest
        // throws ClassCastException.
        paymentData = data as DonationRequest?
    }

    override fun getTitle(): String {
        return if (SessionManager.hasLoginData()) {
            StringResolver.getLabel(R.string.ML_Payment_Details)
        } else {
            getLocalizedString(R.string.ML_Account_Details)
        }
    }

    // The donation is always stored. The row is rebound only when formatDonationLabel returns a
    // label, otherwise it keeps its previous text.
    override fun onDonationAmountSelected(amount: DonationAmountDetail) {
        paymentData?.let {
            it.donation = amount
        }

        val formatted = CommonHelper.formatDonationLabel(amount)
        if (formatted != null) {
            CommonHelper.bindChargeRow(
                layDonationSection,
                CommonHelper.getResourceString(R.string.ML_H2O_heading),
                formatted,
                true,
                onDonationClick,
                false,
            )
        }
    }

    fun updatePaymentAmountView() {
        // The nullable equals returns false for a null flag or missing login data, so those cases
        // take the outstanding-amount branch.
        if (SessionManager.getLoginData()?.prepayFlag.equals("0")) {
            CommonHelper.bindChargeRow(
                layPaymentAmount,
                CommonHelper.getResourceString(R.string.ML_PrepayBill_Msg_AmountRecharge),
                formatAmountText("${CommonHelper.AppHelper.getCurrentCurrencyType()}${paymentAmount.formatDecimal()}"),
                true,
                onPayAmountClick,
            )
        } else {
            CommonHelper.bindChargeRow(
                layPaymentAmount,
                CommonHelper.getResourceString(R.string.ML_Pay_Amt),
                getAmountDueText(),
                true,
                onPayAmountClick,
            )
        }
    }

    fun updatePaymentMethodView() {
        // Starts from the select prompt. A brand other than "" (null counts) gives bank holder
        // name for typeCode "2", else label, plus the masked securityCode. Otherwise CARD gives
        // label plus cardNumber, BANK gives holder name plus securityCode, and any other or null
        // method keeps the prompt. Each !! throws if that field is null.
        paymentMethodText = CommonHelper.getResourceString(R.string.ML_SelectPaymentMethod)

        if (selectedPaymentMethod != null && selectedPaymentMethod?.brand != "") {
            if (selectedPaymentMethod?.typeCode == "2") {
                paymentMethodText =
                    "${selectedPaymentMethod?.bankHolderName!!}-${selectedPaymentMethod?.securityCode}"
            } else {
                paymentMethodText =
                    "${selectedPaymentMethod?.label!!}-${selectedPaymentMethod?.securityCode}"
            }
        } else {
            if (selectedPaymentMethod?.paymentType == "CARD") {
                if (selectedPaymentMethod?.cardHolderName == selectedPaymentMethod?.selectedAlias) {
                    paymentMethodText =
                        "${selectedPaymentMethod?.label!!}-${selectedPaymentMethod!!.cardNumber}"
                } else {
                    paymentMethodText =
                        "${selectedPaymentMethod?.label!!}-${selectedPaymentMethod!!.cardNumber}"
                }
            } else if (selectedPaymentMethod?.paymentType == "BANK") {
                val pattern = Pattern.compile("\\s+")
                // The collapsed text is not used
                pattern.matcher("${selectedPaymentMethod?.bankHolderName!!}-${selectedPaymentMethod?.securityCode}")
                    .replaceAll(" ")
                if (selectedPaymentMethod?.customerName == selectedPaymentMethod?.selectedAlias) {
                    paymentMethodText =
                        "${selectedPaymentMethod?.bankHolderName!!}-${selectedPaymentMethod?.securityCode}"
                } else {
                    paymentMethodText =
                        "${selectedPaymentMethod?.bankHolderName!!}-${selectedPaymentMethod?.securityCode}"
                }
            }
        }

        CommonHelper.bindChargeRow(
            layPaymentMethod,
            CommonHelper.getResourceString(R.string.ML_ACCOUNT_Txt_PaymentMethods),
            paymentMethodText!!,
            true,
            onPaymentMethodClick,
            false,
        )

        // Only the first donation flagged selected by the host is used. When none is flagged, the
        // request's donation and the row stay as they were.
        val donations = (activity as BillingActivity).getDonationAmountDetails()
        var selectedDonation: DonationAmountDetail? = null
        for (donation in donations) {
            if (donation.selected) {
                selectedDonation = donation
                break
            }
        }
        if (selectedDonation != null) {
            paymentData?.let {
                it.donation = selectedDonation
            }
            val donationText = selectedDonation.title
            donationText?.let {
                CommonHelper.bindChargeRow(
                    layDonationSection,
                    CommonHelper.getResourceString(R.string.ML_H2O_heading),
                    it,
                    true,
                    onDonationClick,
                    false,
                )
            }
        }
    }

    // Builds securityCode as stars plus the last four characters, so "123456789" becomes
    // "*****6789". An empty typeCode uses accountNumber when bankAddress is empty, else
    // cardNumber. typeCode "2" uses accountNumber. Any other typeCode, null included, uses
    // cardNumber. A number shorter than four makes repeat throw IllegalArgumentException, and a
    // null number throws at !!.
    private fun maskAccountNumber() {

        if (selectedPaymentMethod != null) {
            if (selectedPaymentMethod!!.billingAddress1 != "") {
                // Replace all but the last 4 characters with '*'
                if (selectedPaymentMethod?.typeCode?.length == 0) {
                    if (selectedPaymentMethod?.bankAddress?.length == 0) {
                        selectedPaymentMethod?.setSecurityCode(
                            StringBuilder("*".repeat(selectedPaymentMethod?.accountNumber?.length?.minus(4)!!))
                                .append(selectedPaymentMethod?.accountNumber?.takeLast(4)) // Get last 4 characters in a string
                                .toString(),
                        )
                    } else {
                        selectedPaymentMethod?.setSecurityCode(
                            StringBuilder("*".repeat(selectedPaymentMethod?.cardNumber?.length?.minus(4)!!))
                                .append(selectedPaymentMethod?.cardNumber?.takeLast(4)) // Get last 4 characters in a string
                                .toString(),
                        )
                    }
                } else {
                    if (selectedPaymentMethod?.typeCode == "2") {
                        selectedPaymentMethod?.setSecurityCode(
                            StringBuilder("*".repeat(selectedPaymentMethod?.accountNumber?.length?.minus(4)!!))
                                .append(selectedPaymentMethod?.accountNumber?.takeLast(4)) // Get last 4 characters in a string
                                .toString(),
                        )
                    } else {
                        selectedPaymentMethod?.setSecurityCode(
                            StringBuilder("*".repeat(selectedPaymentMethod?.cardNumber?.length?.minus(4)!!))
                                .append(selectedPaymentMethod?.cardNumber?.takeLast(4)) // Get last 4 characters in a string
                                .toString(),
                        )
                    }
                }
            }
        }
    }

    // With login data but no payment method label, nothing happens. A file payment advances the
    // host. The extra-amount flag plus a non-empty route key requests the convenience fee. Any
    // other case goes to the auth token tag.
    private fun handlePayNowClick() {
        if (!SessionManager.hasLoginData()) {
            // The step host moves on with the request this step returns from getData.
            parentCallbacks?.onNext()
        } else if (TextUtils.isEmpty(paymentData?.paymentMethod?.label)) {
        } else {
            if (SessionManager.IS_FILE_PAY) {
                parentCallbacks?.onNext()
            } else if (SessionManager.CUR_PAY_EXTRN_3_DAY_PLUS_AMT && !TextUtils.isEmpty(
                    SessionManager.getRouteKey5(),
                )
            ) {
                handleRequestTag("CONVENIENCE FEE")
            } else {
                handleRequestTag("GET_AUTHTOKEN_TAG")
            }
        }
    }

    // Opens only when both parentCallbacks and paymentData are set; otherwise the click is
    // ignored.
    private fun gotoPayAmountScreen() {
        parentCallbacks?.let {
            paymentData?.let { request ->
                // Shown as a child dialog, so this fragment gets its onAmountSelected.
                val fragment = PaymentAmountDialogFragment()
                fragment.arguments = Bundle().apply {
                    // Total and other amount both start from the current paymentAmount. KEY_IS_CR
                    // is true only when the bill total text contains "CR".
                    putDouble(PaymentAmountDialogFragment.KEY_TOTAL_AMOUNT, paymentAmount)
                    putDouble(PaymentAmountDialogFragment.KEY_OTHER_AMOUNT, paymentAmount)
                    putBoolean(PaymentAmountDialogFragment.KEY_IS_CR, currentBillResponse?.getBillMap()?.get("BillDetails")?.getTotalAmountValue()?.contains("CR") == true)
                    putInt(PaymentAmountDialogFragment.KEY_SELECTED_METHOD, paymentMode)
                }
                fragment.show(childFragmentManager, fragment.javaClass.simpleName)
            }
        }
    }

    fun handleRequestTag(tag: String?) {
        // A null or unknown tag matches no branch and does nothing.
        when (tag) {
            "GET_PAYMENT_METHOD_TAG" -> {
                dismissKeyboard()
                viewModel.requestPaymentMethodTags((activity as BillingActivity).billingSession)
            }

            "GET_AUTHTOKEN_TAG" -> {
            }

            "CONVENIENCE FEE" -> {
                dismissKeyboard()

                // The fee is requested only when both the request and its donation exist, and it
                // carries the donation value. A missing customer type is sent as "".
                paymentData?.let {
                    it.donation?.let { donation ->
                        viewModel.requestConvenienceFee(
                            customerNumber!!,
                            paymentAmount.toString(),
                            AccountManager.getAccountInfo()?.getCustomerTypeDesc()
                                ?: "",
                            contractAccount!!,
                            (activity as BillingActivity).billingSession,
                            donation.value,
                        )
                    }
                }
            }

            "GET_NET_CONFIGURE_BILLING" -> {
                dismissKeyboard()
                viewModel.requestNetConfigure()
            }

            "GET_PAYMENT_DETAIL" -> {
                dismissKeyboard()
                // !! throws when there is no account info or utility account number.
                viewModel.requestDuplicatePayment(
                    AccountManager.getAccountInfo()?.getUtilityAccountNumber()!!,
                    paymentAmount.toString(),
                    (activity as BillingActivity).billingSession,
                )
            }
        }
    }

    // When the mode is not 3 and the bill total contains "CR", the result is the formatted amount,
    // then " CR (", the outstanding label and ")". Every other case gives the amount, " (", the
    // label and ")".
    private fun getAmountDueText(): String {
        if (paymentMode != 3) {
            val utilityBillMap = currentBillResponse?.getBillMap()
            val bannerBillDetail = utilityBillMap?.get("BillDetails")
            val totalAmountValue = bannerBillDetail?.getTotalAmountValue()
            if (totalAmountValue != null && totalAmountValue.contains("CR")) {
                return formatAmountText("${CommonHelper.AppHelper.getCurrentCurrencyType()}${paymentAmount.formatDecimal()}") + " CR (" + CommonHelper.getResourceString(
                    R.string.ML_Billing_CurrentOutStanding,
                ) + ")"
            }
        }
        return formatAmountText("${CommonHelper.AppHelper.getCurrentCurrencyType()}${paymentAmount.formatDecimal()}") + " (" + CommonHelper.getResourceString(
            R.string.ML_Billing_CurrentOutStanding,
        ) + ")"
    }



    // Returns null before the view is created or after it is destroyed, because view is null then.
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
