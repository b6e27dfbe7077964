/*
 * Drives a form for adding, editing or removing a payment card together with its billing name and
 * address. onViewCreated reads the fragment arguments, wraps each layout field in a
 * ValidatedTextInput with its validators, prefills the fields from one of three sources, and wires
 * the buttons, the expiry picker and the address lookups. The shared paymentMethodData object
 * gathers state as the user works: onDateSet writes the expiry parts, the lookup callbacks write
 * billingCountry, and copyInputsToData copies the billing fields in before updatePaymentMethod
 * turns it into a request through the view model's payment service. cardType decides both the
 * card-number end icon and the CVV length rule, but setupCardIcon and updateCvvHint read it only
 * when called, so a new cardType has no effect until they run again. viewModel is lateinit, so
 * initViewModel has to run before setObservers or updatePaymentMethod reads it.
 */
package app.paymentmethod

import app.account.model.UserAccount
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.efficiency2.CallbackDispatcher
import com.pelnelio.scm.application.GlobalAccess
import app.listeners.SyncListener
import com.sus.scm_cosd.R
import app.common.CommonHelper
import app.common.ScmAlertDialog
import app.common.SessionManager
import app.common.hasValue
import app.common.hideView
import app.common.isBlankString
import app.common.setOnTextChanged
import app.common.showView
import app.common.trimToEmpty
import monthyearpicker.MonthYearPickerDialog
import app.form.LocationInfo
import app.inputs.ValidatedTextInput
import kotlinx.android.synthetic.main.fragment_card_detail.*
import config.AppConfig as LanguageCache
import app.log.ErrorLogger
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import app.ixneren.DispatchingObserver
import app.ixneren.ResultObserver
import app.payment.PaymentMethod
import session.SessionManager as AppPreferences
import dynamicform2.AddressSearchView
import strings.StringResolver
import app.task.LoadDataTask
import app.ui2.ColorRes
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import validation2.LengthRangeValidator
import validation2.RequiredValidator
import app.payment2.PaymentViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Also serves as the month/year picker's listener, receiving the chosen expiry through onDateSet.
 */
class CardDetailFragment : BaseFragment(), MonthYearPickerDialog.OnDateSetListener {
    lateinit var viewModel: PaymentViewModel
    /**
     * Chooses the primary button text in onViewCreated and the toolbar title in getToolbarConfig;
     * onViewCreated replaces it from the arguments.
     */
    @JvmField var action = 2
    /**
     * 3, 4 and 5 pick the add, validate-and-save and remove button texts and the matching toolbar
     * titles; 4 also makes the billing fields prefill from paymentMethodData.
     */
    @JvmField var subAction = 3
    /**
     * Last location picked from any of the three lookup popups; one field shared by all of them,
     * cleared after its text has been written back when a popup closes.
     */
    var selectedCard: LocationInfo? = null
    /**
     * Compared against brand names in setupCardIcon and updateCvvHint; any other value gets the
     * scan glyph and the 3-digit CVV rule.
     */
    @JvmField var cardType = ""
    var preLoginData: UserAccount? = null

    /**
     * Working copy of the card being added or edited; replaced by the argument copy when one is
     * passed, then changed by onDateSet, the lookup callbacks and copyInputsToData.
     */
    @JvmField var paymentMethodData = PaymentMethod()

    @JvmField var cardNumberInput: ValidatedTextInput? = null
    @JvmField var cardHolderInput: ValidatedTextInput? = null
    @JvmField var expiryInput: ValidatedTextInput? = null
    @JvmField var cvvInput: ValidatedTextInput? = null
    @JvmField var firstNameInput: ValidatedTextInput? = null
    @JvmField var lastNameInput: ValidatedTextInput? = null
    @JvmField var addressInput: ValidatedTextInput? = null
    @JvmField var cityInput: ValidatedTextInput? = null
    @JvmField var stateInput: ValidatedTextInput? = null
    @JvmField var zipCodeInput: ValidatedTextInput? = null

    /**
     * Taken from the parent fragment first and from the host activity only otherwise, so a parent
     * that implements SyncListener wins over the activity.
     */
    @JvmField var actionListener: SyncListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SyncListener) {
            actionListener = parentFragment as SyncListener
        } else if (context is SyncListener) {
            actionListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_card_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments action falls back to 2, but when a bundle exists and lacks the key
        // getInt returns 0, which matches neither branch of the button when below. subAction
        // passes 3 as its own default, so it is 3 in both cases.
        action = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3
        preLoginData = arguments?.getParcelable("com.pelnelio.scm.KEY_FROM_PRELOGIN_DATA")
        // A passed PaymentMethod replaces the empty default; its cardNumber decides isEditMode for
        // everything that follows.
        val data = arguments?.getParcelable<PaymentMethod>("com.pelnelio.scm.PAYMENT_METHOD_DATA")
        if (data != null) {
            this.paymentMethodData = data
        }
        // The country field gets a fixed text and a hint but no validators.
        var edtPaymentCountry = ValidatedTextInput(
            activity!!,
            paymentCountry
        )
        edtPaymentCountry.setText(getString(R.string.usa))
        edtPaymentCountry.setItemHint(StringResolver.getString(R.string.ML_lowincome_country))

        cardNumberInput = ValidatedTextInput(
            activity!!,
            eltCardNumber,
        ).apply {
            setInputType(3, 1)
        }

        // The mask and card-number rules apply only when adding; in edit mode the field is filled
        // and disabled at the end of this method, so the user never types into it.
        if (!isEditMode()) {
            cardNumberInput?.apply {
                setMask("#### #### #### #### ###")
                addValidations(
                    RequiredValidator(
                        StringResolver.getLabel(
                            R.string.ml_billing_lbl_crdnum
                        ), true
                    )
                )
                addValidations(
                    PaymentMethodCardNumber(
                        this@CardDetailFragment,
                        StringResolver.getString(
                            R.string.ml_account_txt_lbl_cardnumber
                        )
                    )
                )
            }
        }

        val cardInput = cardNumberInput
        if (cardInput != null) {
            cardInput.editText?.setOnTextChanged(CardNumberFormatter(this, cardInput))
        }

        // Runs before cvvInput is built further down, so the updateCvvHint call at the end of
        // setupCardIcon finds cvvInput null and changes nothing; the direct call after cvvInput is
        // created applies the CVV rules.
        setupCardIcon()
        cardHolderInput = ValidatedTextInput(
            activity!!,
            eltCardHolderName,
        ).apply {
            addValidations(
                RequiredValidator(
                    StringResolver.getString(R.string.ML_BILLING_CARD_NAME),
                    true
                ),
                LengthRangeValidator(
                    1, 50,
                    StringResolver.getLabel(R.string.ML_BILLING_CARD_NAME)
                )
            )
            setInputType(10, 1)
        }

        expiryInput = ValidatedTextInput(
            activity!!,
            eltExpiryDate,
        ).apply {
            setInputType(1, 1)
            var text = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_calender_new)
            val hostActivity = this@CardDetailFragment.activity!!
            val typedValue = TypedValue()
            hostActivity.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
            // With resolveRefs true, references are followed; only a result typed as a color int
            // is used, and any other result, such as a color state list, sends -1 instead.
            val type = typedValue.type
            // Only color attributes carry a usable color value
            val textColor =
                if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            setEndIconText(text, null, textColor, ColorRes.fallbackColor)

            addValidations(
                RequiredValidator(
                    StringResolver.getLabel(R.string.ml_card_expiry_date),
                    true
                )
            )
        }

        cvvInput = ValidatedTextInput(
            activity!!,
            eltCVV,
        ).apply {
            setInputType(7, 1)
        }

        // Applies the CVV rules for the current cardType now that cvvInput exists.
        updateCvvHint()

        cbMakeDefaultMethod?.hideView()
        // The checkbox is hidden but still gets a checked state, true only when cardHolderName
        // equals cardType ignoring case.
        cbMakeDefaultMethod?.isChecked =
            paymentMethodData.cardHolderName.equals(paymentMethodData.cardType, true)

        var feeText = StringResolver.getString(R.string.ml_billing_span_processingfee)
        // The placeholder tokens in the translated template are swapped for fixed figures, so a
        // text containing XXXXX and YYYY reads 2.5 and 10000.00 in their places.
        feeText = feeText.replace("XXXXX", "2.5")
        feeText = feeText.replace("YYYY", "10000.00")
        tvProcessingFee.setText(feeText)
        firstNameInput = ValidatedTextInput(
            activity!!,
            billingFirstName,
        ).apply {
            setInputType(10, 1)
            setItemHint(StringResolver.getString(R.string.ML_MakeOTP_txt_FirstName))
        }
        // First name is required except in the type-2 case, judged by customerType "2" when
        // pre-login data exists and by the account type otherwise; the organisation check below
        // then hides this field.
        if (preLoginData != null && preLoginData?.customerType != "2") {
            firstNameInput!!.addValidations(
                RequiredValidator(
                    StringResolver.getLabel(R.string.ML_MakeOTP_txt_FirstName),
                    true
                )
            )
        } else if (preLoginData == null && CommonHelper.getAccountType() != 2) {
            firstNameInput!!.addValidations(
                RequiredValidator(
                    StringResolver.getLabel(R.string.ML_MakeOTP_txt_FirstName),
                    true
                )
            )
        }

        lastNameInput = ValidatedTextInput(
            activity!!,
            billingLastName,
        ).apply {
            setInputType(10, 1)
            setItemHint(StringResolver.getString(R.string.ML_MakeOTP_txt_LastName))
        }
        // Last name always gets a required rule; only its message changes, becoming the fixed
        // organisation-name message in the type-2 case, where this field is relabelled as the
        // organisation name. The inner else-if is always true when reached.
        if (preLoginData != null) {
            if (preLoginData?.customerType != "2") {
                lastNameInput!!.addValidations(
                    RequiredValidator(
                        StringResolver.getLabel(R.string.ML_SrvcRqust_txtbx_LastName),
                        true
                    )
                )
            } else {
                lastNameInput!!.addValidations(
                    RequiredValidator("Please enter Org Name", true)
                )
            }
        } else if (preLoginData == null) {
            if (CommonHelper.getAccountType() != 2) {
                lastNameInput!!.addValidations(
                    RequiredValidator(
                        StringResolver.getLabel(R.string.ML_SrvcRqust_txtbx_LastName),
                        true
                    )
                )
            } else {
                lastNameInput!!.addValidations(
                    RequiredValidator("Please enter Org Name", true)
                )
            }
        }

        // Organisation accounts only show a single name field
        if (CommonHelper.getAccountType() == 2 ||
            (preLoginData != null && preLoginData?.customerType == "2")
        ) {
            firstNameInput!!.inputLayout.visibility = View.GONE
            // Only the hint changes here; lastNameInput keeps the validator chosen above.
            lastNameInput!!.setItemHint(StringResolver.getString(R.string.ML_OrgName))
        }
        addressInput = ValidatedTextInput(
            activity!!,
            billingAddress,
        ).apply {
            setInputType(11, 1)
            setItemHint(StringResolver.getString(R.string.ml_address_new))
            addValidations(
                RequiredValidator(
                    StringResolver.getLabel(R.string.ML_Default_Lbl_Address),
                    true
                )
            )
        }
        cityInput = ValidatedTextInput(
            activity!!,
            icvBillingAddressCity,
        ).apply {
            setInputType(11, 1)
            setItemHint(StringResolver.getString(R.string.ML_SrvcRqust_txtbx_City))
            addValidations(
                RequiredValidator(
                    StringResolver.getLabel(R.string.ML_SrvcRqust_txtbx_City),
                    true
                )
            )
        }
        stateInput = ValidatedTextInput(
            activity!!,
            icvBillingAddressState,
        ).apply {
            setInputType(11, 1)
            setItemHint(StringResolver.getString(R.string.ML_SrvcRqust_txtbx_State9))
            addValidations(
                RequiredValidator(
                    StringResolver.getLabel(R.string.ML_MakeOTP_txt_State),
                    true
                )
            )
        }
        zipCodeInput = ValidatedTextInput(
            activity!!,
            icvBillingAddressCityZipCode,
        ).apply {
            setItemHint(StringResolver.getString(R.string.ml_zip_code))
            setInputType(3, 1)
            addValidations(
                RequiredValidator(
                    StringResolver.getString(R.string.ML_CustomerRegistration_DDL_ZipCode),
                    true
                )
            )
            addValidations(
                LengthRangeValidator(
                    5,
                    5,
                    getLocalizedString(R.string.ml_error_zip_code)
                )
            )
            // Together with the 5-to-5 length rule this holds the ZIP at exactly five characters:
            // "1234" fails the range check and a sixth digit cannot be typed.
            setMaxLength(5)
        }

        // Prefill source: pre-login data when nobody is logged in, the stored card's billing slots
        // when editing (subAction 4), and the logged-in user's profile otherwise.
        if (SessionManager.isLoginDataEmpty()) {
            if (preLoginData != null) {
                firstNameInput?.setText(preLoginData?.firstName)
                lastNameInput?.setText(preLoginData?.lastName)
                addressInput?.setText(preLoginData?.address)
                cityInput?.setText(preLoginData?.cityName)
                stateInput?.setText(preLoginData?.stateName)
                zipCodeInput?.setText(preLoginData?.zipCode)
            }
        } else if (subAction == 4) {
            if (CommonHelper.getAccountType() == 2) {
                // These slots match copyInputsToData: billingAddress1 holds the first name (or
                // here the organisation name), billingAddress2 the last name, billingCity the
                // street, billingState the city, billingCountry the state and billingPhone the
                // ZIP.
                lastNameInput?.setText(paymentMethodData.billingAddress1)
            } else {
                firstNameInput?.setText(paymentMethodData.billingAddress1)
                lastNameInput?.setText(paymentMethodData.billingAddress2)
            }
            addressInput?.setText(paymentMethodData.billingCity)
            cityInput?.setText(paymentMethodData.billingState)
            stateInput?.setText(paymentMethodData.billingCountry)
            zipCodeInput?.setText(paymentMethodData.billingPhone)
        } else {
            val loginData = SessionManager.getLoginData()
            if (loginData != null) {
                firstNameInput?.setText(loginData.firstName)
                lastNameInput?.setText(loginData.lastName)
                // Joins the part before the first comma with the part between the first and second comma
                val addLine1 = loginData.address.substringAfter(",", "")
                val addLine2 = loginData.address.substringBefore(",")
                val addTotal = addLine1.substringBefore(",")
                // For "12 Main St, Apt 4, Springfield", addLine2 is "12 Main St" and addTotal "
                // Apt 4", so the field shows "12 Main St  Apt 4" with a double space; with no
                // comma addLine1 is empty and the whole address is shown followed by a space.
                val address = "$addLine2 $addTotal"
                addressInput?.setText(address)
                cityInput?.setText(loginData.cityName)
                stateInput?.setText(loginData.stateName)
                zipCodeInput?.setText(trimToEmpty(CommonHelper.getCurrentAccount()?.zipCode))
            }
        }

        // The integer second argument differs per use site: the same listener types are built with
        // 1, 2 or 3 in setupCardIcon and showErrorDialog.
        btnNext?.setOnClickListener(SubmitClickListener(this, 0))
        btnCancel?.setOnClickListener(DialogClickListener(this, 0))
        expiryInput?.setOnClickListener(DatePickerClickListener(this, 0))
        when (action) {
            2 -> {
                if (SessionManager.hasLoginData()) {
                    // The billing section is revealed only for logged-in users whose MODULE_FROM
                    // is 0 or absent; otherwise this code leaves its visibility alone.
                    if ((arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0) == 0) {
                        llBillingAddress.showView()
                    }
                    btnNext?.setText(
                        StringResolver.resolveString(
                            R.string.ML_BillPayment_Button_Next
                        )
                    )
                } else {
                    btnNext?.setText(
                        StringResolver.resolveString(R.string.ML_Save)
                    )
                }
            }
            1 -> {
                // Sub-actions outside 3 to 5 leave the primary button text untouched, while the
                // cancel text is still set.
                when (subAction) {
                    3 -> btnNext?.setText(StringResolver.resolveString(R.string.ML_ACCOUNT_Button_Add))

                    4 -> btnNext?.setText(
                        StringResolver.resolveString(
                            R.string.ML_MyAccount_btn_ValidateAndSave
                        )
                    )

                    5 -> btnNext?.setText(StringResolver.resolveString(R.string.ML_Remove_Card))
                }

                btnCancel?.setText(StringResolver.resolveString(R.string.ML_Common_Navigation_cancel))
            }
        }
        // The request codes tell the lookups apart: "2" fills the ZIP from the chosen location,
        // while "0" and "1" fill the location name and also copy its state code into
        // billingCountry.
        setupCardBrandPicker(cityInput, "0")
        setupCardBrandPicker(stateInput, "1")
        setupCardBrandPicker(zipCodeInput, "2")
        // Edit mode fills the card fields from paymentMethodData; the number field receives
        // securityCode and is then disabled, and the CVV always starts empty, so the user has to
        // enter it again.
        if (isEditMode()) {
            cardNumberInput?.setText(paymentMethodData.securityCode)
            cardHolderInput?.setText(paymentMethodData.nickname)
            expiryInput?.setText(paymentMethodData.expiryDate)
            cvvInput?.setText("")
            cvvInput?.inputLayout?.error = null
            // Rebuilds the CVV rules after the error was cleared, matching them to cardType as it
            // now stands.
            updateCvvHint()
            if (isEditMode()) {
                cardNumberInput?.inputLayout?.isEnabled = false
            }
        }
    }

    /**
     * Resets the CVV field and rebuilds its rules, so repeated calls never stack a 3-digit and a
     * 4-digit rule. The required-field message is translated through LanguageCache when a
     * translation exists. Example: cardType "AMERICANEXPRESS" gives exactly 4 digits with max
     * length 4; any other value gives exactly 3 with max length 3.
     */
    fun updateCvvHint() {
        cvvInput?.setText("")
        cvvInput?.clearValidations()
        val cvv = cvvInput
        if (cvv != null) {
            var label = GlobalAccess.getGlobalAppContext().getString(R.string.ML_ACCOUNT_Lbl_Code)
            val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // Loads the translated labels synchronously while the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                // While the cache is empty the load task runs on a one-off executor and the
                // calling thread blocks on future.get until it ends; shutdown right after submit
                // lets the queued task finish and then releases the worker thread.
                val task = LoadDataTask(languageCode, 0)
                var result: Any? = ArrayList<Any?>(1)
                val service = Executors.newSingleThreadExecutor()
                val future = service.submit(task)
                service.shutdown()
                try {
                    // On interruption or a task failure the error is logged and the empty list
                    // stays, so execution goes on with the untranslated label.
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.logException(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.logException(e)
                }
                // The returned value is only cast, not kept; the lookup below reads
                // LanguageCache.labels directly. A task result that is not a List would throw
                // here.
                result as List<*>
            }
            // A missing or blank translation keeps the default string as the required-field
            // message.
            val translated = LanguageCache.labels[label]
            if (!isBlankString(translated)) {
                label = translated!!
            }
            cvv.addValidations(RequiredValidator(label, true))
        }
        if (cardType == "AMERICANEXPRESS") {
            cvvInput?.addValidations(
                LengthRangeValidator(
                    4, 4,
                    getLocalizedString(R.string.ML_CVV_VALIDATION_4DIGIT)
                )
            )
            cvvInput?.setMaxLength(4)
        } else {
            cvvInput?.addValidations(
                LengthRangeValidator(
                    3, 3,
                    getLocalizedString(R.string.ML_ACCOUNT_Txt_Code)
                )
            )
            cvvInput?.setMaxLength(3)
        }
    }

    /**
     * Binds three view-model streams with the fragment as lifecycle owner, passing codes 14 and 12
     * to the observer classes.
     */
    @SuppressLint("WrongConstant")
    override fun setObservers() {
        viewModel.updatePaymentResult.observe(this, CallbackDispatcher(this, 14))
        viewModel.authTokenResult.observe(this, DispatchingObserver(this, 12))
        viewModel.events.observe(this, ResultObserver(this, 12))
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment and is not the
     * activity's instance.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    /**
     * Example: logged in with action 1 and subAction 4 gives the edit title; action 2 always uses
     * the add text; without login data the add text is used in every mode.
     */
    override fun getToolbarConfig(): ToolbarBuilder? {
        val title = when (subAction) {
            3 -> getLocalizedString(R.string.ML_Add_New_Pay_method)
            4 -> getLocalizedString(R.string.ML_Edit_payment_method)
            5 -> getLocalizedString(R.string.ML_Delete_payment_method)
            else -> getLocalizedString(R.string.ML_Payment_Mode)
        }

        val toolbarText = if (action == 2) getLocalizedString(
            R.string.ML_Payment_add_payment_method
        ) else title
        return if (SessionManager.hasLoginData())
            buildToolbarPage(toolbarText)
        else
            buildToolbarPage(StringResolver.resolveString(R.string.ML_Payment_add_payment_method))
    }

    /**
     * Shows nothing once the fragment is detached, since activity is then null; the positive
     * button uses listener code 3.
     */
    fun showErrorDialog(message: String) {
        activity?.let {
            ScmAlertDialog.show(
                message,
                it,
                positiveClick = SubmitClickListener(this, 3)
            )
        }
    }

    /**
     * month is zero-based, as in Calendar. For year 2027 and month 2, the field shows "03/27",
     * expiryMonth receives "2027", expiryYear receives "03", bankCity "03" and bankState "2027"
     * (the month and year the card payload joins, as a stored card holds them).
     */
    override fun onDateSet(year: Int, month: Int) {
        // clear() drops today's day and time, so the date is the first of the chosen month;
        // otherwise a current day of 31 with month 1 (February) would roll into March and print
        // the wrong month.
        val myDate = Calendar.getInstance(Locale.getDefault())
        myDate.clear()
        myDate.set(Calendar.YEAR, year)
        myDate.set(Calendar.MONTH, month)
        val expiryDate = SimpleDateFormat("MM/yy", Locale.getDefault()).format(myDate.time)
        expiryInput?.inputLayout?.setText(expiryDate)
        paymentMethodData.expiryMonth = year.toString()
        // Pads to two digits: month 8 gives "09", month 11 gives "12".
        if (month + 1 < 10) {
            paymentMethodData.expiryYear = "0" + (month + 1)
        } else {
            paymentMethodData.expiryYear = (month + 1).toString()
        }

        val months = Calendar.getInstance(Locale.getDefault())
        months.clear()
        months.set(Calendar.MONTH, month)
        paymentMethodData.bankCity = SimpleDateFormat("MM", Locale.getDefault()).format(months.time)

        val years = Calendar.getInstance(Locale.getDefault())
        years.clear()
        years.set(Calendar.YEAR, year)
        paymentMethodData.bankState = SimpleDateFormat("yyyy", Locale.getDefault()).format(years.time)
    }

    /**
     * Edit mode means the passed card already has a number; onViewCreated uses this to skip the
     * number validators and to lock the number field.
     */
    fun isEditMode(): Boolean = hasValue(paymentMethodData.cardNumber)

    /**
     * Picks the card-number end icon and its click listener from cardType: VISA, MASTERCARD,
     * AMERICANEXPRESS and DISCOVER get a glyph tinted with the theme's primary text color, DINERS
     * gets a drawable, and anything else a scan glyph. It ends by rebuilding the CVV rules, since
     * the required length depends on the same cardType.
     */
    fun setupCardIcon() {
        if (cardType == "VISA") {
            cardNumberInput?.let {
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_visa)
                val ctx = context!!
                val typedValue = TypedValue()
                ctx.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val type = typedValue.type
                val color =
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                it.setEndIcon(icon, SubmitClickListener(this, 1), color, ColorRes.fallbackColor)
            }
        } else if (cardType == "MASTERCARD") {
            cardNumberInput?.let {
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_master)
                val ctx = context!!
                val typedValue = TypedValue()
                ctx.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val type = typedValue.type
                val color =
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                it.setEndIcon(icon, DialogClickListener(this, 1), color, ColorRes.fallbackColor)
            }
        } else if (cardType == "AMERICANEXPRESS") {
            cardNumberInput?.let {
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_amex)
                val ctx = context!!
                val typedValue = TypedValue()
                ctx.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val type = typedValue.type
                val color =
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                it.setEndIcon(icon, DatePickerClickListener(this, 1), color, ColorRes.fallbackColor)
            }
        } else if (cardType == "DISCOVER") {
            cardNumberInput?.let {
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_discover)
                val ctx = context!!
                val typedValue = TypedValue()
                ctx.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val type = typedValue.type
                val color =
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                it.setEndIcon(icon, SubmitClickListener(this, 2), color, ColorRes.fallbackColor)
            }
        } else if (cardType == "DINERS") {
            cardNumberInput?.let {
                val listener = DialogClickListener(this, 2)
                // This branch sets the drawable and listener on the layout directly, so no theme
                // color is passed.
                it.inputLayout.setEndIconDrawable(R.drawable.diners_club_dark_neww)
                it.inputLayout.setEndIconOnClickListener(listener)
            }
        } else {
            cardNumberInput?.let {
                val icon = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_scan)
                val ctx = context!!
                val typedValue = TypedValue()
                ctx.theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
                val type = typedValue.type
                val color =
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
                it.setEndIcon(icon, DatePickerClickListener(this, 2), color, ColorRes.fallbackColor)
            }
        }
        updateCvvHint()
    }

    /**
     * Hooks an autocomplete popup to one address field, using the theme's appBarColor as
     * background and listing LocationInfo results from an AddressSearchView tied to requestCode.
     * It needs the fragment attached, since context and activity are forced non-null.
     */
    fun setupCardBrandPicker(input: ValidatedTextInput?, requestCode: String) {
        var ctx = context!!
        val typedValue = TypedValue()
        ctx.theme.resolveAttribute(R.attr.appBarColor, typedValue, true)
        val type = typedValue.type
        val color =
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
        var background = ColorDrawable(color)
        var view =
            AddressSearchView(
                activity!!,
                requestCode
            )
        var callback = object : AutocompleteCallback<LocationInfo> {
            // Stores the pick in the shared selectedCard so onPopupVisibilityChanged can write it
            // back to the field.
            override fun onPopupItemClicked(editable: Editable?, item: LocationInfo?): Boolean {
                val card = item
                selectedCard = card
                if (requestCode == "2") {
                    input?.inputLayout?.setText(card?.zipCode)
                } else {
                    input?.inputLayout?.setText(card?.name)
                    paymentMethodData.billingCountry = trimToEmpty(card?.stateCode)
                }
                return true
            }

            override fun onPopupVisibilityChanged(didSelect: Boolean) {
                // If the popup closes without a new selection while a pick is still stored, the
                // field is rewritten with that pick, and the shared selectedCard is then reset for
                // the next popup.
                if (!didSelect && selectedCard != null) {
                    if (requestCode == "2") {
                        input?.inputLayout?.setText(selectedCard?.zipCode)
                    } else {
                        input?.inputLayout?.setText(selectedCard?.name)
                    }
                    selectedCard = null
                }
            }
        }
        // The lookup popup is attached to the field during view setup; it opens as the user types.
        Autocomplete.on<LocationInfo>(input?.editText)
            .with(background)
            .with(view)
            .with(callback)
            .with(SpannableEmptyChecker())
            .build()
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        /**
         * With a null bundle, arguments stay unset, so onViewCreated falls back to action 2 and
         * subAction 3.
         */
        @JvmStatic
        fun newInstance(data: Bundle?) = CardDetailFragment().apply {
            data?.let {
                arguments = it
            }
        }

        /**
         * Copies the billing fields into paymentMethodData, in the same slots the subAction 4
         * prefill reads back. The state text is not copied; billingCountry comes from the lookup's
         * state code instead and is set to "CA" only while still blank.
         */
        @JvmStatic
        fun copyInputsToData(c: CardDetailFragment) {
            c.paymentMethodData.apply {
                billingAddress1 = c.firstNameInput?.getText().toString()
                billingAddress2 = c.lastNameInput?.getText().toString()
                billingCity = c.addressInput?.getText().toString()
                billingState = c.cityInput?.getText().toString()
                if (isBlankString(billingCountry)) billingCountry = "CA"
                billingPhone = c.zipCodeInput?.getText().toString()
            }
        }

        /**
         * Sends the card update: the selected account supplies the user, utility account and
         * account numbers (empty strings when none is selected), buildCardPayload fills params
         * from them and paymentMethodData, and the map is posted under UPDATE_PAYMENT_METHOD_TAG.
         * It does not read the inputs itself; billing values are whatever copyInputsToData last
         * wrote.
         */
        @JvmStatic
        fun updatePaymentMethod(c: CardDetailFragment) {
            c.dismissKeyboard()
            val viewModel = c.viewModel
            val paymentMethodData = c.paymentMethodData
            val userId = AppPreferences.getSelectedAccount()?.userId ?: ""
            val utilityAccountNumber = AppPreferences.getSelectedAccount()?.utilityAccountNumber ?: ""
            val accountNumber = AppPreferences.getSelectedAccount()?.accountNumber ?: ""
            val paymentService = viewModel.paymentService
            val params = HashMap<String, Any>()
            paymentService.buildCardPayload(userId, utilityAccountNumber, accountNumber, paymentMethodData, params)
            paymentService.post(
                "https://payments.example/PaymentAdapter/api/Profile/Card",
                "UPDATE_PAYMENT_METHOD_TAG",
                params
            )
        }
    }
}
