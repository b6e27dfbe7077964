/*
 * Builds and fills the bank payment method form. onViewCreated wraps each input view in a
 * ValidatedTextInput, adds required and length validators, and prefills values from the saved
 * PaymentMethod, the stored login data or the prelogin account. It then labels the buttons by the
 * action and subAction read from the arguments. The city, state and zip inputs get autocomplete
 * popups; these share one selectedLookup field and write a state code into paymentMethodData.
 * copyFieldsToData copies billing inputs back into paymentMethodData, and sendResultToTarget hands
 * that object to the target fragment. initViewModel must assign viewModel before setObservers
 * attaches to its four LiveData sources.
 */
package app.paymentmethod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.account.model.UserAccount
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.chooser.BankOption
import app.chooser.ItemSelectListener
import app.chooser.OptionItem
import app.clicks.ClickHandler
import app.common.CommonHelper
import app.common.ScmAlertDialog
import app.common.SessionManager
import app.common.hasValue
import app.common.isBlankString
import app.common.showView
import app.common.trimToEmpty
import app.efficiency2.CallbackDispatcher
import app.form.LocationInfo
import app.inputs.ValidatedTextInput
import app.listeners.SyncListener
import app.observers.EventObserver
import app.payment.BankRoutingInfo
import app.payment.PaymentMethod
import app.payment2.PaymentViewModel
import strings.StringResolver
import app.ui2.ColorRes
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R
import dynamicform2.AddressSearchView
import validation2.LengthRangeValidator
import validation2.RequiredValidator

/**
 * The input fields stay null until onViewCreated assigns them. The !! calls there assume the
 * fragment is attached to an activity and a context at that point.
 */
class BankDetailFragment : BaseFragment() {
    lateinit var viewModel: PaymentViewModel
    @JvmField var firstNameField: ValidatedTextInput? = null
    @JvmField var lastNameField: ValidatedTextInput? = null
    @JvmField var routingField: ValidatedTextInput? = null
    @JvmField var accountNumberField: ValidatedTextInput? = null
    @JvmField var addressField: ValidatedTextInput? = null
    @JvmField var cityField: ValidatedTextInput? = null
    @JvmField var stateField: ValidatedTextInput? = null
    @JvmField var zipField: ValidatedTextInput? = null
    /**
     * Set only from the prelogin arguments. When it is non-null, its customerType replaces
     * CommonHelper.getAccountType() in choosing the name validators. It also supplies the address
     * prefill when no login data is stored.
     */
    var preloginData: UserAccount? = null
    /**
     * Holds the last location picked from any of the three autocomplete popups. The city, state
     * and zip inputs all share this one field, and the visibility callback clears it after use.
     */
    var selectedLookup: LocationInfo? = null
    /**
     * Defaults to 2, but onViewCreated overwrites it from the arguments. 1 selects the
     * add/edit/delete labelling and 2 selects the add-payment labelling.
     */
    @JvmField var action: Int = 2
    /**
     * 3, 4 and 5 pick the add, edit and delete labels in onViewCreated and getToolbarConfig. 4
     * also restores the billing inputs from paymentMethodData.
     */
    @JvmField var subAction = 3
    @JvmField var accountHolderField: ValidatedTextInput? = null
    @JvmField var bankNameField: ValidatedTextInput? = null
    @JvmField var accountTypeField: ValidatedTextInput? = null
    /**
     * Replaced by the PAYMENT_METHOD_DATA argument when one is present. The autocomplete callback,
     * copyFieldsToData and sendResultToTarget all read or write this same instance.
     */
    @JvmField var paymentMethodData = PaymentMethod()
    @JvmField var maskedRoutingField: ValidatedTextInput? = null
    @JvmField var maskedAccountNumberField: ValidatedTextInput? = null
    @JvmField var selectedBank: BankOption? = null
    @JvmField val accountTypes = mutableListOf<OptionItem>()
    @JvmField var bankInfo: BankRoutingInfo? = null
    /**
     * Assigned in onAttach from the parent fragment or the host activity, whichever implements
     * SyncListener.
     */
    @JvmField var paymentListener: SyncListener? = null

    /**
     * Casts the picked item to BankOption, so any other OptionItem throws ClassCastException. The
     * pick is kept in selectedBank and its title is shown, with a null title shown as empty text.
     */
    @JvmField val accountTypeSelectListener = object : ItemSelectListener {
        override fun onOptionSelected(item: OptionItem) {
            val bankOption = item as BankOption
            selectedBank = bankOption
            accountTypeField?.inputLayout?.setText(bankOption.title ?: "")
        }
    }
    /**
     * Created with code 0 and attached to the account type input near the end of onViewCreated.
     * The input's arrow end icon gets no listener of its own.
     */
    val accountTypeClickListener: View.OnClickListener = FormClickListener(this, 0)

    companion object {
        const val DEFAULT_FLAG = 0

        // Copies inputs into these properties: first name to billingAddress1, last name to
        // billingAddress2, address to billingCity, city to billingState, and zip to billingPhone.
        // The edit-mode prefill reads the same properties back into the same inputs, and also puts
        // billingCountry into the state input.
        fun copyFieldsToData(fragment: BankDetailFragment) {
            val paymentData = fragment.paymentMethodData
            paymentData.billingAddress1 = fragment.firstNameField?.getText().toString()
            paymentData.billingAddress2 = fragment.lastNameField?.getText().toString()
            paymentData.billingCity = fragment.addressField?.getText().toString()
            paymentData.billingState = fragment.cityField?.getText().toString()
            // billingCountry is set to "CA" only when it is blank, so a stateCode stored by a city
            // or state autocomplete pick is kept.
            if (isBlankString(paymentData.billingCountry)) {
                paymentData.billingCountry = "CA"
            }
            paymentData.billingPhone = fragment.zipField?.getText().toString()
        }

        // A null bundle leaves arguments unset. onViewCreated then falls back to action 2 and
        // subAction 3, and no saved payment data is loaded.
        fun newInstance(
            bundle: Bundle?
        ): BankDetailFragment {
            val bankDetailFragment = BankDetailFragment()
            bundle?.let {
                bankDetailFragment.arguments = it
            }
            return bankDetailFragment
        }
    }

    /**
     * The parent fragment wins over the host activity when both implement SyncListener. If neither
     * does, paymentListener keeps its earlier value.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SyncListener) {
            paymentListener = parentFragment as SyncListener
        } else if (context is SyncListener) {
            paymentListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // A missing bundle gives 2. A bundle without the key gives 0 from Bundle.getInt, which
        // matches neither branch of the later when, so the button texts from the layout stay.
        action = bundle?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
        // Unlike action, a missing key here also falls back to 3, because getInt is given 3 as its
        // default.
        subAction =
            if (arguments != null) arguments?.getInt(
                "com.pelnelio.scm.EXTRA_SUB_ACTION",
                3
            ) ?: 3 else 3

        preloginData = arguments?.getParcelable("com.pelnelio.scm.KEY_FROM_PRELOGIN_DATA")
        val paymentData: PaymentMethod? =
            arguments?.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA")

        // Without saved data, the PaymentMethod built at construction is kept, and the prefills
        // read its default properties.
        if (paymentData != null) {
            paymentMethodData = paymentData
        }

        // Kept only as a local. It shows the usa string with the country hint and gets no
        // validators, and copyFieldsToData never reads its text.
        val paymentCountryField = ValidatedTextInput(
            activity!!,
            requireView().findViewById<ExSCMTextView>(R.id.paymentCountry)
        )
        paymentCountryField.setText(getString(R.string.usa))
        paymentCountryField.setItemHint(CommonHelper.getResourceString(R.string.ML_lowincome_country))

        val helper = CommonHelper.helper
        routingField =
            ValidatedTextInput(activity!!, requireView().findViewById<ExSCMEditText>(R.id.eltRoutingNumber))
        routingField?.apply {
            // The 9 to 9 length range together with setMaxLength(9) means only exactly nine
            // characters pass. Eight characters fail the range, and a tenth cannot be typed.
            setInputType(7, 1)
            addValidations(
                RequiredValidator(
                    helper.getResourceString(R.string.ml_my_account_span_errmsg_routing),
                    true
                )
            )
            addValidations(
                LengthRangeValidator(
                    9, 9, helper.getResourceString(R.string.ml_account_txt_routing)
                )
            )
            setMaxLength(9)
        }

        maskedRoutingField =
            ValidatedTextInput(activity!!, requireView().findViewById<ExSCMEditText>(R.id.eltRoutingNumberMasked))

        // The masked routing input repeats the plain input's validators and limit, and adds an
        // info end icon and a RoutingNumberWatcher.
        maskedRoutingField?.run {

            setInputType(3, 1)
            addValidations(
                RequiredValidator(
                    helper.getResourceString(R.string.ml_my_account_span_errmsg_routing),
                    true
                )
            )
            addValidations(
                LengthRangeValidator(
                    9, 9, helper.getResourceString(R.string.ml_account_txt_routing)
                )
            )
            setMaxLength(9)
            val resourceString = CommonHelper.getResourceText(R.string.scm_info_icon)
            // -1 stays as the color unless the theme attribute resolves to a color int. TypedValue
            // types 28 to 31 are the color int types, so a reference or dimension leaves -1, which
            // is opaque white as ARGB. ColorRes.fallbackColor is passed alongside it.
            var textColor = -1
            val fragmentContext = this@BankDetailFragment.context
            val typedValue = AppUtils.newTypedValue(fragmentContext)
            fragmentContext!!.theme.resolveAttribute(
                R.attr.scmTextColorPrimary,
                typedValue,
                true
            )
            val type = typedValue.type
            if (!(type < 28 || type > 31)) {
                textColor = typedValue.data
            }

            val fallbackColor =
                ColorRes.fallbackColor
            setEndIcon(
                resourceString,
                FragmentClickListener(this@BankDetailFragment, 0),
                textColor,
                fallbackColor
            )
            addTextWatcher(RoutingNumberWatcher(this@BankDetailFragment))
        }


        // The holder name is required and capped at 50 characters, but it has no minimum length
        // validator.
        accountHolderField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.eltAccountHolderName)
            )
        accountHolderField?.run {
            addValidations(
                RequiredValidator(
                    CommonHelper.getLocalizedText(R.string.ml_account_lbl_holdername),
                    true
                )
            )
            setInputType(
                10,
                1
            )
            setMaxLength(50)
        }

        bankNameField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMTextView>(R.id.eltBankName1)
            )
        bankNameField?.run {
            setInputType(
                1,
                1
            )
            // The bank name accepts 1 to 50 characters. It is locked at the end of onViewCreated
            // when the saved method already has an account number.
            addValidations(
                (RequiredValidator(
                    CommonHelper.getLocalizedText(R.string.ml_account_lbl_bankname),
                    true
                )),
                LengthRangeValidator(1, 50, CommonHelper.getLocalizedText(R.string.ml_account_lbl_bankname))
            )

            setItemHint(CommonHelper.getResourceString(R.string.ML_ACCOUNT_lbl_BAnkName))
        }

        maskedAccountNumberField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.eltBankAccountNumberMasked)
            )
        maskedAccountNumberField?.run {
            addValidations(
                RequiredValidator(
                    CommonHelper.getResourceString(R.string.ML_Enter_BankAccountNumber),
                    true
                )
            )
            // Account numbers accept 8 to 17 characters: 7 fails the range check, and an 18th
            // cannot be entered. The plain input uses the same range, and edit mode hides the
            // plain one.
            addValidations(
                LengthRangeValidator(
                    8,
                    17,
                    CommonHelper.getLocalizedText(R.string.ml_account_lbl_bankaccount)
                )
            )
            setInputType(
                3,
                1
            )
            setMaxLength(17)
        }

        accountNumberField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.eltBankAccountNumber)
            )
        accountNumberField?.run {
            addValidations(
                RequiredValidator(
                    helper.getResourceString(R.string.ML_Enter_BankAccountNumber),
                    true
                )
            )
            addValidations(
                LengthRangeValidator(
                    8,
                    17,
                    helper.getLocalizedText(R.string.ml_account_lbl_bankaccount)
                )
            )
            setInputType(
                7,
                1
            )
            setMaxLength(17)
        }

        accountTypeField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMTextView>(R.id.eltBankAccountType)
            )
        accountTypeField?.apply {
            setInputType(
                1,
                1
            )
            val resourceString =
                helper.getResourceText(R.string.scm_arrow_right)
            val hostActivity = this@BankDetailFragment.activity
            var textColor = -1
            // Uses the same color rule as the routing info icon, but reads scmArrowColor from the
            // host activity's theme rather than from the fragment context.
            val typedValue = AppUtils2.createTypedValue(hostActivity)
            hostActivity!!.theme.resolveAttribute(
                R.attr.scmArrowColor,
                typedValue,
                true
            )
            if (!(typedValue.type < 28 || typedValue.type > 31)) {
                textColor = typedValue.data
            }
            val fallbackColor =
                ColorRes.arrowColor
            // The click listener keeps its default value
            setEndIcon(
                resourceString,
                null,
                textColor,
                fallbackColor
            )
            // This is the only validator the account type input gets. Its rule comes from
            // FieldValidator, which also receives this fragment.
            addValidations(
                (FieldValidator(
                    this@BankDetailFragment,
                    CommonHelper.getLocalizedText(R.string.ML_MakeOTP_ddl_AccountType)
                ))

            )
        }

        // String.replace swaps every occurrence of each placeholder token. If the resource lacks a
        // token, the text passes through unchanged.
        val processingFeeOne = helper.getResourceString(R.string.ml_billing_span_processingfee)
            .replace("XXXXX", "2.5")
        val processingFeeTwo = processingFeeOne.replace("YYYY", "10000.00")
        requireView().findViewById<SCMTextView>(R.id.tvProcessingFee).text = processingFeeTwo
        val mCbMakeDefaultMethod = requireView().findViewById<SCMCheckBox>(R.id.cbMakeDefaultMethod)
        // The default-method checkbox starts checked only when
        // paymentMethodData.matchesSelectedName() returns true.
        mCbMakeDefaultMethod?.isChecked = paymentMethodData.matchesSelectedName()
        firstNameField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.billingFirstName)
            )
        AppUtils.configureRequest(
            firstNameField,
            10,
            1,
            helper,
            R.string.ML_MakeOTP_txt_FirstName
        )
        val prelogin = preloginData
        // First name becomes required for non-organisation customers. With prelogin data, the
        // customerType string decides; otherwise CommonHelper.getAccountType() decides. For
        // example, customerType "2" adds no rule, and the input is then hidden below.
        if (prelogin != null && prelogin.customerType != "2") {
            firstNameField!!.addValidations(
                RequiredValidator(
                    CommonHelper.getLocalizedText(R.string.ML_MakeOTP_txt_FirstName), true
                )
            )
        } else if (preloginData == null
            && CommonHelper.getAccountType() != 2
        ) {
            firstNameField!!.addValidations(
                RequiredValidator(
                    CommonHelper.getLocalizedText(R.string.ML_MakeOTP_txt_FirstName), true
                )
            )
        }

        lastNameField = ValidatedTextInput(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.billingLastName)
        )
        AppUtils.configureRequest(
            lastNameField,
            10,
            1,
            helper,
            R.string.ML_MakeOTP_txt_LastName
        )
        // Last name is always required; only the error text changes. It becomes the organisation
        // message when customerType is "2", or, without prelogin data, when the account type is 2.
        if (preloginData != null) {
            if (preloginData!!.customerType != "2") {
                lastNameField!!.addValidations(
                    RequiredValidator(
                        CommonHelper.getLocalizedText(R.string.ML_SrvcRqust_txtbx_LastName), true
                    )
                )
            } else {
                lastNameField!!.addValidations(
                    RequiredValidator(
                        "Please enter Org Name", true
                    )
                )
            }
        } else {
            if (CommonHelper.getAccountType() != 2) {
                lastNameField!!.addValidations(
                    RequiredValidator(
                        CommonHelper.getLocalizedText(R.string.ML_SrvcRqust_txtbx_LastName), true
                    )
                )
            } else {
                lastNameField!!.addValidations(
                    RequiredValidator(
                        "Please enter Org Name", true
                    )
                )
            }
        }

        // Organisations enter only an organisation name in the last name field
        if (helper.getAccountType() == 2 || (preloginData != null && preloginData!!.customerType == "2")) {
            (firstNameField!!.inputLayout).visibility = View.GONE
            // The last name input then carries the organisation name under the ML_OrgName hint,
            // and copyFieldsToData stores it in billingAddress2.
            lastNameField!!.setItemHint(
                CommonHelper.getResourceString(R.string.ML_OrgName)
            )
        }

        addressField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.billingAddress)
            )
        // Address, city and state all go through configureRequest with code 11, and each adds a
        // RequiredValidator of its own.
        AppUtils.configureRequest(
            addressField,
            11,
            1,
            helper,
            R.string.ml_address_new
        )
        addressField?.addValidations(
            RequiredValidator(
                CommonHelper.getLocalizedText(R.string.ML_Default_Lbl_Address), true
            )
        )
        cityField =
            ValidatedTextInput(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCity)
            )
        AppUtils.configureRequest(
            cityField,
            11,
            1,
            helper,
            R.string.ML_SrvcRqust_txtbx_City
        )
        cityField!!.addValidations(
            ((RequiredValidator(
                CommonHelper.getLocalizedText(R.string.ML_SrvcRqust_txtbx_City),
                true
            )))
        )
        stateField = ValidatedTextInput(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressState)
        )
        AppUtils.configureRequest(
            stateField,
            11,
            1,
            helper,
            R.string.ML_SrvcRqust_txtbx_State9
        )
        stateField!!.addValidations(
            ((RequiredValidator(
                CommonHelper.getLocalizedText(R.string.ML_MakeOTP_txt_State),
                true
            )))
        )
        zipField = ValidatedTextInput(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.icvBillingAddressCityZipCode)
        )

        zipField!!.apply {
            setItemHint(helper.getResourceString(R.string.ml_zip_code))
            setInputType(
                3,
                1
            )
            addValidations(
                (RequiredValidator(
                    CommonHelper.getResourceString(R.string.ML_CustomerRegistration_DDL_ZipCode),
                    true
                ))
            )
            // Zip codes need exactly five characters. The 5 to 5 range and setMaxLength(5)
            // together reject 4 characters and block a sixth.
            addValidations(
                (LengthRangeValidator(
                    5, 5,
                    getLocalizedString(R.string.ml_error_zip_code)
                ))
            )
            setMaxLength(5)
        }

        // Stored login data wins. Edit mode (subAction 4) then restores from paymentMethodData,
        // and other modes copy the login profile. Prelogin data is used only when no login data is
        // stored. With neither source, the inputs keep no prefill.
        if (!SessionManager.isLoginDataEmpty()) {
            if (subAction == 4) {
                firstNameField?.setText(paymentMethodData.billingAddress1)
                lastNameField?.setText(paymentMethodData.billingAddress2)
                addressField?.setText(paymentMethodData.billingCity)
                cityField?.setText(paymentMethodData.billingState)
                stateField?.setText(paymentMethodData.billingCountry)
                zipField?.setText(paymentMethodData.billingPhone)
            } else {
                val loginData = SessionManager.getLoginData()
                if (loginData != null) {
                    firstNameField?.setText(loginData.firstName)
                    lastNameField?.setText(loginData.lastName)
                    // Joins the first two comma-separated parts of the address
                    val address = loginData.address
                    // For "12 Main St, Apt 4, Springfield", string1 is "12 Main St" and string2 is
                    // " Apt 4", giving "12 Main St  Apt 4" with the leading space kept. An address
                    // with no comma makes address2 empty, so the result is the whole address plus
                    // a trailing space.
                    val address2 = address.substringAfter(",", "")
                    val string1 = address.substringBefore(",")
                    val string2 = address2.substringBefore(",")
                    addressField?.setText("$string1 $string2")
                    cityField?.setText(loginData.cityName)
                    stateField?.setText(loginData.stateName)
                    val currentAccount = CommonHelper.getCurrentAccount()
                    // The zip is read from CommonHelper.getCurrentAccount() rather than from
                    // loginData. It passes through trimToEmpty because the account may be null.
                    zipField?.setText(trimToEmpty(currentAccount?.getZipCode()))
                }
            }
        } else if (preloginData != null) {
            val preloginData = preloginData
            firstNameField?.setText(preloginData?.firstName)
            lastNameField?.setText(preloginData?.lastName)
            // Prelogin data fills the address input with the address exactly as stored, without
            // the comma joining used for login data.
            addressField?.setText(preloginData?.address)
            cityField?.setText(preloginData?.cityName)
            stateField?.setText(preloginData?.stateName)
            zipField?.setText(preloginData?.zipCode)
        }


        // Next uses FormClickListener with code 1 and Cancel uses ClickHandler with code 5. The
        // account type input reuses accountTypeClickListener, which has code 0.
        val mBtnNext = requireView().findViewById<SCMButton>(R.id.btnNext)
        mBtnNext?.setOnClickListener(
            FormClickListener(this@BankDetailFragment, 1)
        )
        val mBtnCancel = requireView().findViewById<SCMButton>(R.id.btnCancel)
        mBtnCancel?.setOnClickListener(
            ClickHandler(this@BankDetailFragment, 5)
        )
        accountTypeField?.setOnClickListener(accountTypeClickListener)

        // Only actions 1 and 2 change the button texts. Any other value, such as 0 from a bundle
        // lacking the action key, keeps the layout's texts.
        when (this.action) {
            1 -> {
                // Add, edit or delete mode
                when (this.subAction) {
                    3 -> {
                        // Add New Method mode
                        val mButtonNext = requireView().findViewById<SCMButton>(R.id.btnNext)
                        mButtonNext?.text = StringResolver.getString(R.string.ML_ACCOUNT_Button_Add)
                    }

                    4 -> {
                        // Edit mode
                        val mButtonNext = requireView().findViewById<SCMButton>(R.id.btnNext)
                        mButtonNext?.text = StringResolver.getString(R.string.ML_MyAccount_btn_ValidateAndSave)
                        // Edit mode hides the plain routing and account inputs and relabels the
                        // masked ones, so only the masked inputs stay visible.
                        routingField?.inputLayout?.visibility = View.GONE
                        maskedRoutingField?.setHintText(StringResolver.getString(R.string.ml_account_lbl_routing))
                        accountNumberField?.inputLayout?.visibility = View.GONE
                        maskedAccountNumberField?.setHintText(
                            StringResolver.getString(R.string.ml_account_lbl_bankaccount)
                        )
                    }

                    5 -> {
                        // Delete mode
                        val mButtonNext = requireView().findViewById<SCMButton>(R.id.btnNext)
                        mButtonNext?.text = StringResolver.getString(R.string.ML_Remove_Bank)
                    }
                }
                val mBtnCancel = requireView().findViewById<SCMButton>(R.id.btnCancel)
                mBtnCancel?.text = StringResolver.getString(R.string.ML_Common_Navigation_cancel)
            }

            2 -> {
                when {
                    SessionManager.hasLoginData() -> {
                        // Elvis binds tighter than ==, so this reads (getInt ?: 0) == 0. Missing
                        // arguments and a missing key both count as 0, and both show the billing
                        // address block.
                        if (arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0 == 0) {
                            showView(requireView().findViewById<LinearLayout>(R.id.llBillingAddress))
                        }
                        val mButtonNext = requireView().findViewById<SCMButton>(R.id.btnNext)
                        mButtonNext?.text = StringResolver.getString(R.string.ML_BillPayment_Button_Next)
                    }

                    else -> {
                        val mButtonNext = requireView().findViewById<SCMButton>(R.id.btnNext)
                        mButtonNext?.text = StringResolver.getString(R.string.ML_Save)
                    }
                }
            }
        }

        // Each BankOption pairs a stored value string with a localised title. The value strings
        // are what secondaryPhone is matched against below.
        accountTypes.add(BankOption("4", getLocalizedString(R.string.ML_Business_Checking)))
        accountTypes.add(BankOption("0", getLocalizedString(R.string.ML_Personal_Checking)))
        accountTypes.add(BankOption("1", getLocalizedString(R.string.ML_Personal_Savings)))
        // Type codes "0", "1" and "2" go to the city, state and zip inputs. "2" is the code the
        // lookup callback treats as a zip.
        setupLookupField(cityField, "0")
        setupLookupField(stateField, "1")
        setupLookupField(
            zipField, "2"
        )

        // The holder and bank name inputs are prefilled from paymentMethodData's zipCode and
        // bankHolderName properties.
        accountHolderField?.setText(
            paymentMethodData.zipCode
        )
        bankNameField?.setText(
            paymentMethodData.bankHolderName
        )

        // Preselects the stored account type
        if (hasValue(paymentMethodData.secondaryPhone)) {
            // Matching ignores case, and with no match nothing is selected. A match runs through
            // accountTypeSelectListener, so selectedBank and the shown title are set together.
            val selectedType = accountTypes.firstOrNull {
                it.getValue().equals(paymentMethodData.secondaryPhone, true)
            }
            selectedType?.let {
                accountTypeSelectListener.onOptionSelected(it)
            }
        }

        // A saved account number locks the bank name input, so it keeps the value set from
        // bankHolderName above.
        if (hasValue(paymentMethodData.accountNumber)) {
            bankNameField?.inputLayout?.isEnabled = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the dialog only while the fragment is attached to an activity; otherwise the message
     * is dropped. The positive button uses FragmentClickListener with code 1.
     */
    fun showInfoDialog(message: String) {
        val activity = activity
        if (activity != null) {
            ScmAlertDialog.show(
                title = message,
                activity = activity,
                positiveClick = FragmentClickListener(this, 1)
            )
        }
    }

    fun updateBankName() {
        // A null bankInfo or a null bankName clears the bank name input instead of leaving the old
        // text.
        bankNameField?.inputLayout?.setText(bankInfo?.bankName ?: "")
    }

    override fun getToolbarConfig(): ToolbarBuilder? {
        // For action 1, the title follows subAction: 3 add, 4 edit, 5 delete, and any other value
        // the generic payment mode title. Action 2 always uses the add title. Without login data,
        // the add title is used whatever the modes; for example, action 1 with subAction 4 while
        // logged out still shows the add title.
        val subActionTitle = getLocalizedString(
            when (subAction) {
                3 -> R.string.ML_Add_New_Pay_method
                4 -> R.string.ML_Edit_payment_method
                5 -> R.string.ML_Delete_payment_method
                else -> R.string.ML_Payment_Mode
            }
        )
        val title = if (action == 2) getLocalizedString(R.string.ML_Payment_add_payment_method) else subActionTitle
        return if (SessionManager.hasLoginData()) {
            buildToolbarPage(title)
        } else {
            buildToolbarPage(
                StringResolver.getString(R.string.ML_Payment_add_payment_method)
            )
        }

    }

    override fun setObservers() {
        // The observers attach to viewModel. initViewModel must have assigned it before this runs,
        // or the lateinit access throws.
        viewModel.updatePaymentResult.observe(this, ResultObserver(this, 0))

        viewModel.routingNumberResult.observe(this, EventObserver(this, 11))

        viewModel.autopayResult.observe(this, CallbackDispatcher(this, 13))

        viewModel.events.observe(this, ResultObserver(this, 1))
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes PaymentViewModel to this fragment, so the same instance
        // is returned across configuration changes for as long as the fragment lives.
        viewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
    }

    /**
     * Does nothing when there is no target fragment. Otherwise it calls the target's
     * onActivityResult directly with RESULT_OK and the current paymentMethodData. Typed inputs
     * reach that object only through copyFieldsToData, so that must run before this for them to be
     * sent.
     */
    fun sendResultToTarget() {
        val paymentData = paymentMethodData
        targetFragment?.onActivityResult(
            targetRequestCode, Activity.RESULT_OK,
            Intent().apply { putExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA", paymentData) }
        )
    }

    /**
     * Attaches an autocomplete popup to one input. The popup background uses appBarColor when it
     * resolves to a color int, and -1 otherwise. AddressSearchView receives typeCode.
     */
    fun setupLookupField(
        input: ValidatedTextInput?,
        typeCode: String
    ) {
        val fragmentContext = context
        val typedValue = AppUtils.newTypedValue(fragmentContext)
        fragmentContext!!.theme.resolveAttribute(R.attr.appBarColor, typedValue, true)
        val type = typedValue.type
        val selectedBg = ColorDrawable(if (type >= 28 && type <= 31) typedValue.data else -1)
        val addressSearchview =
            AddressSearchView(
                activity!!,
                typeCode
            )
        val lookupCallback = object : AutocompleteCallback<LocationInfo> {
            override fun onPopupItemClicked(editable: Editable?, item: LocationInfo?): Boolean {
                val lookupData = item
                selectedLookup = lookupData
                // Zip picks ("2") write only the zip code. City and state picks write the name and
                // also store the location's stateCode in billingCountry, which the edit-mode
                // prefill later puts into the state input.
                val isZipCode = typeCode == "2"
                if (isZipCode) {
                    input?.inputLayout?.setText(lookupData?.zipCode)
                } else {
                    input?.inputLayout?.setText(lookupData?.name)
                    paymentMethodData.billingCountry = trimToEmpty(lookupData?.stateCode)
                }
                // Returning true reports the click as handled to the Autocomplete library.
                return true
            }

            override fun onPopupVisibilityChanged(shown: Boolean) {
                // When the popup hides after a pick, the chosen value is written again and
                // selectedLookup is cleared. A hide with no pick leaves the typed text alone.
                if (!shown && selectedLookup != null) {
                    if (typeCode == "2") {
                        input?.inputLayout?.setText(selectedLookup?.zipCode)
                    } else {
                        input?.inputLayout?.setText(selectedLookup?.name)
                    }
                    selectedLookup = null
                }
            }
        }
        // The builder ties the background drawable, the AddressSearchView presenter and the
        // callback to this input's EditText.
        Autocomplete.on<LocationInfo>(input?.editText)
            .with(selectedBg)
            .with(addressSearchview)
            .with(lookupCallback)
            .build()
    }
}
