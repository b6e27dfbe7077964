/*
 * Runs the second page of a guest bill payment. It takes the payment request built on the previous
 * page, shows the payer's details mostly read-only, and collects the amount and payment method. A
 * Next click validates the amount and payment mode and stores the amount and account numbers on
 * the request. When a donation is attached, the click starts a chain: a duplicate-payment request,
 * then a convenience-fee request from the paymentDetail observer, then the fee observer stores the
 * fee and tells the host to move on. A payment method comes back from NewPaymentMethodActivity
 * through onActivityResult, which masks it for display.
 */
package app.billing.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.account.model.DonationAmountDetail
import app.account.model.DonationRequest
import app.billing.BillingPaymentViewModel as PayBillViewModel
import app.common.CommonHelper
import app.common.FieldLengthLimits
import app.common.ThemeColors as FormatUtils
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.inputs.ValidatedTextInput
import app.payment.PaymentMethod
import app.ui.BaseFragment
import app.common.ScmAlertDialog
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import com.sus.scm_cosd.R
import callbacks.ActionCallback
import app.contract.DataContract
import app.contract.ItemSelectContract
import kotlinx.android.synthetic.main.fragment_prelogin_payments_step_two.*
import app.ui2.ColorRes
import strings.StringResolver
import validation2.LengthRangeValidator
import validation2.PhoneNumberValidator
import validation2.RequiredValidator
import java.text.NumberFormat
import java.util.Locale

/**
 * Passes the shared DonationRequest between pages through getData and setData. It also takes
 * donation choices back from DonationAmountDialogFragment through onDonationAmountSelected.
 */
class PreLoginPaymentsStepTwoFragment : BaseFragment(), ItemSelectContract, DataContract,
    DonationAmountDialogFragment.DonationResultListener {

    /**
     * Assigned in initViewModel, which must run before setObservers or any click that sends a
     * request reads it.
     */
    lateinit var viewModel: PayBillViewModel

    /**
     * Several paths dereference this request with !!, so getData, the fee observer and the phone
     * masking throw if no request has arrived.
     */
    @JvmField var billData: DonationRequest? = null
    private var firstNameField: ValidatedTextInput? = null
    private var lastNameField: ValidatedTextInput? = null
    private var accountAddressField: ValidatedTextInput? = null
    private var cityField: ValidatedTextInput? = null
    private var stateField: ValidatedTextInput? = null
    private var zipCodeField: ValidatedTextInput? = null
    /**
     * These inputs are public fields. The fragment itself is handed to the phone watcher, the
     * e-mail watcher and the payment-mode validator.
     */
    @JvmField var primaryPhoneField: ValidatedTextInput? = null
    @JvmField var confirmEmailField: ValidatedTextInput? = null
    @JvmField var emailField: ValidatedTextInput? = null
    @JvmField var amountField: ValidatedTextInput? = null
    @JvmField var paymentModeField: ValidatedTextInput? = null
    /**
     * Copied from the schedule only on a valid Next click. The convenience-fee branch of
     * dispatchPaymentRequest dereferences both with !!, so that request depends on a Next click
     * having run first.
     */
    private var accountNumber: String? = null
    private var customerNumber: String? = null

    var host: ActionCallback? = null
    /**
     * Starts at 0.0 from DEFAULT_VALUE and is replaced by the parsed amount on Next. The
     * duplicate-payment request sends it as text, so 125.5 goes out as "125.5".
     */
    var paymentAmount = DEFAULT_VALUE.toDouble()

    /**
     * Any object other than a DonationRequest fails the cast with ClassCastException.
     */
    override fun setData(data: Any) {
        billData = data as DonationRequest
    }

    override fun getTitle(): String = StringResolver.resolve(R.string.ML_Payment_Details)

    override fun getData(): Any = billData!!

    override fun getToolbarConfig() =
        buildToolbarPage(getLocalizedString(R.string.ML_DASHBOARD_Lbl_PayBill))

    /**
     * The paymentDetail result only triggers the fee request, and the fee result completes the
     * page. The order is therefore duplicate check, then fee, then onNext, and API errors from
     * events can stop the chain at any step.
     */
    override fun setObservers() {
        viewModel.convenienceFee.observe(this) { fee ->
            // The fee rides on the request to the host's review step (PAY_BILL_PRELOGIN).
            billData!!.account = fee
            host?.onNext()
        }
        viewModel.paymentDetail.observe(this) {
            dispatchPaymentRequest("CONVENIENCE FEE")
        }
        viewModel.events.observe(this) {
            apiErrorHandler(it)
        }
    }

    /**
     * The result is read without checking its request code or result code. With no extras,
     * paymentMethod is set to null and the payment-mode text stays as it was, while the donation
     * row is still re-bound.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paymentData = data?.extras?.getParcelable<PaymentMethod>("com.pelnelio.scm.PAYMENT_METHOD_DATA")
        billData?.paymentMethod = paymentData
        updatePaymentMethodDisplay()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is the page-change callback that both Next paths use to advance.
        host = getChangePageCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prelogin_payments_step_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request from the page tagged "PreLoginPayBillStepOne" replaces anything given
        // through setData. If no such DataContract page is found, the existing billData is kept.
        val previousFragment = fragmentManager?.findFragmentByTag("PreLoginPayBillStepOne")
        if (previousFragment is DataContract) {
            billData = previousFragment.getData() as DonationRequest
        }
        val mobilePhone = billData?.schedule?.mobilePhone
        // Throws if the schedule or mobile phone is missing. The mask "(###) ###-####" is 14
        // characters long, which matches the 14-to-14 length rule on the phone input.
        val maskedPhone = FormatUtils.applyMask(mobilePhone!!, "(###) ###-####")
        billData?.schedule?.mobilePhone = maskedPhone

        firstNameField = run {
            // The name and address inputs are disabled, so these values come only from the
            // schedule and cannot be edited.
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsFirstName)
            f.inputView.isEnabled = false
            f
        }
        // Customer type "1" is a person: the first input shows the first name and the last-name
        // input is visible. Any other type uses the first input for a business name and hides the
        // last name.
        if (billData?.schedule?.customerType == "1") {
            firstNameField?.setItemHint(StringResolver.resolve(R.string.ML_CONNECTME_Lbl_FName))
            icvPreLoginPaymentsLastName.showView()
        } else {
            firstNameField?.setItemHint(StringResolver.resolve(R.string.ML_LBL_BusinessName))
            icvPreLoginPaymentsLastName.hideView()
        }
        lastNameField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsLastName)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_CustomerRegistration_Txt_LastName))
            f.inputView.isEnabled = false
            f
        }
        accountAddressField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsAccountAddress)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_MakeOTP_txt_AcctAddress))
            f.inputView.isEnabled = false
            f
        }
        cityField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsCity)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_SrvcRqust_txtbx_City))
            f.inputView.isEnabled = false
            f
        }
        stateField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsState)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_SrvcRqust_txtbx_State9))
            f.inputView.isEnabled = false
            f
        }
        zipCodeField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsZipCode)
            f.setItemHint(getLocalizedString(R.string.ml_zip_code))
            f.inputView.isEnabled = false
            f
        }
        primaryPhoneField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsPrimaryPhone)
            f.setInputType(3, 1)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_SrvcRqust_txtbx_Contact))
            f.setMaxLength(10)
            f.addValidations(
                RequiredValidator(
                    CommonHelper.getResourceString(R.string.ml_primary_phone_validation),
                    true
                )
            )
            // Both bounds are 14, so the check passes only for the full masked form, which is 10
            // digits plus four mask characters.
            f.addValidations(
                LengthRangeValidator(
                    14,
                    14,
                    getLocalizedString(R.string.ml_primary_phone_length_validation)
                )
            )
            f.addValidations(
                PhoneNumberValidator(
                    CommonHelper.getResourceString(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                    true
                )
            )
            f.setMask("(***) ***-####")
            f
        }
        emailField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsEmailAddress)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_MYACCOUNT_Txt_EmailId))
            f.setMaxLength(FieldLengthLimits.instance.getMaxEmailLength())
            // The main e-mail input checks only that a value is present. The format rules from
            // getEmailValidators are attached to the confirmation input.
            f.addValidations(
                RequiredValidator(
                    CommonHelper.getResourceString(R.string.ML_GuestUser_Error_Email),
                    true
                )
            )
            f.setInputType(2, 1)
            f.setAllowedCharacters("_@.+*", true)
            f
        }
        confirmEmailField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsConfirmEmailAddress)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_Confirm_Email_Id))
            f.setMaxLength(FieldLengthLimits.instance.getMaxEmailLength())
            f.addValidations(RequiredValidator(CommonHelper.getBillingText(R.string.ML_Confirm_Email_Id), true))
            f.addValidationList(CommonHelper.getEmailValidators())
            f.setInputType(2, 1)
            f.setAllowedCharacters("_@.+*", true)
            f
        }
        // Read-only total amount, configured but not kept in a field
        run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsAmount)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_Paybill_Lbl_TotalAmount))
            f.setInputType(4, 1)
            f.inputView.isEnabled = false
        }
        amountField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginAmountYouWantToPay)
            f.setItemHint(CommonHelper.getResourceString(R.string.ML_MakeOTP_txt_AmtPay) + "($)")
            f.addValidations(RequiredValidator(getLocalizedString(R.string.ML_Enter_To_Pay), true))
            f.addValidations(PositiveAmountValidator(getLocalizedString(R.string.ML_Msg_Billing_PaymentCanNotBeZero)))
            f.setInputType(4, 1)
            ValidatedTextInput.`setRangeFilter$default`(f, 0, 6, 0.0, 5)
            f
        }
        paymentModeField = run {
            val f = ValidatedTextInput(activity!!, icvPreLoginPaymentsMode)
            f.setInputType(1, 1)
            val arrowText = CommonHelper.getResourceText(R.string.scm_arrow_right)
            val themeActivity = activity!!
            val typedValue = TypedValue()
            // With resolveRefs set to true, a reference is followed to its final value. If the
            // theme lacks the attribute, the type stays TYPE_NULL, which falls outside the color
            // range, so -1 is passed.
            themeActivity.theme.resolveAttribute(R.attr.scmArrowColor, typedValue, true)
            // Use the attribute only when it resolves to a color value
            val arrowColor = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) typedValue.data else -1
            f.setEndIconText(arrowText, arrowColor, ColorRes.color)
            f.setText(getLocalizedString(R.string.Sl_PaymentMode))
            f.setItemHint(getLocalizedString(R.string.ML_Payment_Mode))
            f.addValidations(RequiredValidator(getLocalizedString(R.string.ML_PaymentModeSelection), true))
            f.setOnClickListener(paymentModeClickListener)
            f.addValidations(AutoPayValidator(this, CommonHelper.getResourceString(R.string.ML_PaymentModeSelection)))
            f
        }
        // A donation already flagged as selected in the activity's list is put on the request, and
        // its title is shown in the donation row.
        val selectedDonation = getSelectedBiller()
        if (selectedDonation != null) {
            billData?.donation = selectedDonation
            val heading = selectedDonation.title
            if (heading != null) {
                CommonHelper.bindChargeRow(
                    layPreDonationSection,
                    CommonHelper.getResourceString(R.string.ML_H2O_heading),
                    heading,
                    true,
                    donationClickListener,
                    false
                )
            }
        }
        // Each value is turned into text with Any?.toString(), so a missing value appears as the
        // text "null".
        if (billData?.schedule?.customerType == "1") {
            firstNameField?.setText(billData?.schedule?.firstName.toString())
        } else {
            firstNameField?.setText(billData?.schedule?.name.toString())
        }
        lastNameField?.setText(billData?.schedule?.lastName.toString())
        accountAddressField?.setText(billData?.schedule?.address.toString())
        cityField?.setText(billData?.schedule?.cityName.toString())
        stateField?.setText(billData?.schedule?.stateName.toString())
        zipCodeField?.setText(billData?.schedule?.zipCode.toString())
        primaryPhoneField?.setText(billData?.schedule?.mobilePhone.toString())
        primaryPhoneField?.addTextWatcher(PhoneMaskTextWatcher(this))
        val email = billData?.schedule?.email.toString()
        if (hasValue(email) && email.indexOf("@") >= 2) {
            // Masks the local part of the e-mail, keeping its first and last character
            val localPart = email.substring(1, email.indexOf("@") - 1)
            var maskedPart = ""
            repeat(email.substring(1, email.indexOf("@") - 1).length) {
                maskedPart += '*'
            }
            emailField?.setText(email.replace(localPart, maskedPart))
        } else if (hasValue(email)) {
            emailField?.setText(email)
        }
        emailField?.addTextWatcher(ClearTextWatcher(this))

        // Throws if the balance is missing or not numeric. A negative balance shows "0.00";
        // otherwise the US format uses grouping and exactly two decimals, so 1234.5 becomes
        // "1,234.50". The Next click strips those commas before parsing.
        val remainingBalance = billData?.schedule?.remainingBalance!!.toDouble()
        if (remainingBalance < 0.0) {
            amountField?.setText("0.00")
        } else {
            amountField?.setText(
                NumberFormat.getInstance(Locale.US).apply {
                    maximumFractionDigits = 2
                    minimumFractionDigits = 2
                }.format(remainingBalance).toString()
            )
        }

        btnNext.setText(StringResolver.resolve(R.string.ML_BillPayment_Button_Next))
        // Only the amount and payment-mode inputs are checked on Next. The phone and e-mail rules
        // are not part of this check.
        btnNext?.setOnClickListener(ApplyPlanClickListener())
        btnCancel?.setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Stores the donation chosen in the dialog. The row is re-bound only when formatDonationLabel
     * returns a label, so a null label leaves the old text on screen.
     */
    override fun onDonationAmountSelected(item: DonationAmountDetail) {
        billData?.donation = item
        val heading = CommonHelper.formatDonationLabel(item)
        if (heading != null) {
            CommonHelper.bindChargeRow(
                layPreDonationSection,
                CommonHelper.getResourceString(R.string.ML_H2O_heading),
                heading,
                true,
                donationClickListener,
                false
            )
        }
    }

    /**
     * Throws ClassCastException unless the fragment is hosted by BillingActivity. It returns the
     * first donation flagged as selected, or null if none is.
     */
    fun getSelectedBiller(): DonationAmountDetail? {
        val billingActivity = activity as BillingActivity
        return billingActivity.getDonationAmountDetails().firstOrNull { it.selected }
    }

    /**
     * The dialog gets this fragment as its listener, so the choice returns through
     * onDonationAmountSelected.
     */
    private val donationClickListener = View.OnClickListener {
        DonationAmountDialogFragment(this).show(childFragmentManager, DonationAmountDialogFragment::class.java.simpleName)
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PayBillViewModel::class.java)
    }

    /**
     * Only the two tags shown are handled; any other tag does nothing. The fee branch runs only
     * while a donation is attached and sends the donation's value as the last argument. The
     * customer type is always "Residential", and the amount is the one stored by the Next click.
     */
    fun dispatchPaymentRequest(tag: String) {
        when (tag) {
            "GET_PAYMENT_DETAIL" -> {
                dismissKeyboard()
                viewModel.requestDuplicatePayment(
                    billData?.schedule?.extraInfo!!,
                    paymentAmount.toString(),
                    (activity as BillingActivity).billingSession
                )
            }

            "CONVENIENCE FEE" -> {
                dismissKeyboard()
                billData?.donation?.let { donation ->
                    val serviceCode = donation.value
                    viewModel.requestConvenienceFee(
                        customerNumber!!,
                        billData?.amount.toString(),
                        "Residential",
                        accountNumber!!,
                        (activity as BillingActivity).billingSession,
                        serviceCode
                    )
                }
            }
        }
    }

    private val paymentModeClickListener = View.OnClickListener { _ ->
        val currentBillData = billData ?: return@OnClickListener
        // The new-method screen is opened with the guest's account; the double-bang requires bill
        // data to carry a schedule. Its result comes back in onActivityResult.
        val arguments = NewPaymentMethodActivity.Companion.`buildArgumentsFor$default`(
            NewPaymentMethodActivity.Companion, null, 2, 0, 0, 0, 0, currentBillData.schedule!!, 60
        )
        // The chosen method returns in onActivityResult, which reads the result whatever its
        // request code.
        startActivityForResult(Intent(requireContext(), NewPaymentMethodActivity::class.java).putExtras(arguments), 1001)
    }

    /**
     * Commas are removed before parsing, so "1,234.50" becomes 1234.5. A positive amount with a
     * donation starts the duplicate-then-fee chain. Without a donation, the page advances only if
     * a convenience fee is already held in the view model; otherwise the click does nothing
     * further. A zero or negative amount shows an alert.
     */
    private inner class ApplyPlanClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (CommonHelper.isValidForm(amountField, paymentModeField)) {
                val amount = amountField?.getText()!!.toString().replace(",", "").toDouble()
                if (amount > 0) {
                    paymentAmount = amount
                    billData?.amount = amount
                    accountNumber = billData?.schedule?.extraInfo!!
                    customerNumber = billData?.schedule?.bpNumber!!
                    if (billData?.donation != null) {
                        dispatchPaymentRequest("GET_PAYMENT_DETAIL")
                    } else {
                        viewModel.convenienceFee.value?.let {
                            billData!!.account = it
                            host?.onNext()
                        }
                    }
                } else {
                    ScmAlertDialog.show(
                        getLocalizedString(R.string.Paybill_false_msg_Amount_grtr_than_zero),
                        requireActivity(),
                        getLocalizedString(R.string.app_name), false,
                        getLocalizedString(R.string.ML_Button_Close)
                    )
                }
            }
        }
    }

    /**
     * An addressId of "0" marks a bank account; any other value marks a card, and the addressId is
     * used as the prefix. In both cases all but the last four digits are starred, so "123456789"
     * becomes "*****6789". The number must be at least four digits long, because repeat throws on
     * a negative count.
     */
    fun updatePaymentMethodDisplay() {
        billData?.paymentMethod?.let { paymentMethod ->
            if (paymentMethod.addressId == "0") {
                val maskLength = paymentMethod.accountNumber?.length?.minus(4)
                val securityCode = "*".repeat(maskLength!!) + paymentMethod.accountNumber?.takeLast(4)
                paymentMethod.setSecurityCode(securityCode)
                paymentModeField?.setText("${paymentMethod.bankHolderName}-$securityCode")
            } else {
                val maskLength = paymentMethod.cardNumber?.length?.minus(4)
                val securityCode = "*".repeat(maskLength!!) + paymentMethod.cardNumber?.takeLast(4)
                paymentModeField?.setText("${paymentMethod.addressId}-$securityCode")
                paymentMethod.setSecurityCode(securityCode)
            }
        }
        // After a payment method returns, the donation flagged in the activity replaces one picked
        // in the dialog, as long as the activity has one selected.
        val selectedDonation = getSelectedBiller()
        if (selectedDonation != null) {
            billData?.donation = selectedDonation
            val heading = selectedDonation.title
            if (heading != null) {
                CommonHelper.bindChargeRow(
                    layPreDonationSection,
                    CommonHelper.getResourceString(R.string.ML_H2O_heading),
                    heading,
                    true,
                    donationClickListener,
                    false
                )
            }
        }
    }

    companion object {
        /**
         * The starting value for paymentAmount, used until a valid Next click stores a real
         * amount.
         */
        const val DEFAULT_VALUE = 0
    }
}
