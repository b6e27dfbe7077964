/*
 * Edits an account's mailing address. On view creation it picks the address to edit from the
 * fragment arguments, preferring a temporary type-2 address that has an expiry date over a type-1
 * address, wraps each layout input in a ValidatedTextInput, and asks AccountAddressViewModel for
 * the state list. Each state list emission rebuilds the selectable state options and calls
 * refreshAddressForm, which shows either the address lines or the PO box field and fills in saved
 * values only while the chosen address type is still the starting one. The update button validates
 * the fields that are shown, and saveMailingAddress copies the field texts into the MailingAddress
 * and passes it to the view model with the state id and code split from the selected state. A save
 * result closes the screen, an error event goes to apiErrorHandler, and retryRequest repeats a
 * save or state load by tag.
 */
package app.mailingaddress

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.mailing.AccountAddressViewModel
import app.billing.ui.AppUtils
import app.chooser.BankOption
import app.chooser.BankSelectorDialog
import app.chooser.ItemSelectListener
import app.chooser.OptionItem
import app.common.DateUtils
import app.common.SessionManager
import app.common.hasValue
import app.common.hideView
import app.common.parseIntOrDefault
import app.common.showView
import app.inputs.ValidatedTextInput
import app.log.ErrorLogger
import tasks.AccountLoadTask
import app.ui2.ColorRes
import app.ui.BaseFragment
import validation2.LengthRangeValidator
import validation2.PhoneNumberValidator
import validation2.RequiredValidator
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.fragment_mailing_address.*
import model.MailingAddress
import model.StateInfo
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class MailingAddressFragment : BaseFragment() {
    /**
     * Assigned only in initViewModel. setObservers, onViewCreated and retryRequest all dereference
     * it, so it must be set before any of them runs, or the lateinit access throws.
     */
    private lateinit var viewModel: AccountAddressViewModel

    @JvmField var addressTypeField: ValidatedTextInput? = null
    @JvmField var addressLine1Field: ValidatedTextInput? = null
    private var addressLine2Field: ValidatedTextInput? = null
    @JvmField var stateField: ValidatedTextInput? = null
    @JvmField var zipCodeField: ValidatedTextInput? = null
    @JvmField var cityField: ValidatedTextInput? = null
    @JvmField var expiryDateField: ValidatedTextInput? = null
    @JvmField var poBoxField: ValidatedTextInput? = null

    /**
     * Filled in onViewCreated with exactly two options: value "0" for a street address at index 0
     * and value "1" for a PO box at index 1.
     */
    @JvmField val addressTypes = ArrayList<OptionItem>()
    @JvmField var selectedAddressType: OptionItem? = null
    /**
     * Holds the address type chosen in onViewCreated. refreshAddressForm compares the current
     * choice with it to decide whether to restore the saved address or clear the fields.
     */
    private var defaultAddressType: OptionItem? = null
    /**
     * Null when the arguments hold no matching address. In that case saveMailingAddress creates a
     * fresh MailingAddress.
     */
    private var selectedAddress: MailingAddress? = null
    private var mailingAddresses: ArrayList<MailingAddress>? = null
    /**
     * Records the checkbox state once, in onViewCreated. refreshAddressForm uses it to tick the
     * checkbox again when the user returns to the starting address type.
     */
    private var isTempAddressChecked: Boolean? = false
    @JvmField var states: ArrayList<StateInfo>? = null
    /**
     * Rebuilt on every state list emission. Each value is the state id with "|" replaced by ",".
     */
    @JvmField val stateItems = ArrayList<OptionItem>()
    @JvmField var selectedState: OptionItem? = null
    /**
     * Parsed from the temporary address or set by the date picker. saveMailingAddress formats it
     * back and also passes it to the view model.
     */
    var expiryDate: Date? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mailing_address, container, false)
    }

    /** The view with this id under the fragment's view, for the Java click listeners. */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    override fun initViewModel() {
        // Passing the fragment as owner scopes the view model to this fragment.
        viewModel = ViewModelProvider(this).get(AccountAddressViewModel::class.java)
    }

    override fun setObservers() {
        // The emitted value is ignored; any emission hides the spinner and leaves the screen.
        viewModel.mailingAddressResult.observe(this, Observer {
            hideLoading()
            goBack()
        })
        viewModel.stateList.observe(this, Observer { stateList ->
            hideLoading()
            states = stateList
            stateItems.clear()
            stateList?.forEach { stateInfo ->
                val stateId = stateInfo.stateId
                val stateName = stateInfo.stateName
                // States that lack an id or a name are skipped, so stateItems can be shorter than
                // states.
                if (stateId != null && stateName != null) {
                    // For example, a state id "12|X" becomes the option value "12,X", which
                    // saveMailingAddress later splits on ",".
                    stateItems.add(BankOption(stateId.replace("|", ","), stateName))
                }
            }
            // Refreshing after the list arrives lets refreshAddressForm match the saved state name
            // against the new option labels.
            refreshAddressForm()
        })
        viewModel.events.observe(this, Observer { error ->
            hideLoading()
            apiErrorHandler(error)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without login data no request is made and no spinner is shown, so stateItems stays empty
        // and the state dialog has nothing to offer.
        val userAccount = SessionManager.getLoginData()
        if (userAccount != null) {
            showLoading()
            viewModel.loadStateList(userAccount.userId)
        }

        // Load mailing addresses from arguments; a temporary address with an expiry date wins over the permanent one
        run {
            mailingAddresses = arguments?.getParcelableArrayList("com.pelnelio.scm.MAILING_ADDRESS")
            // find returns the first type-2 address that has an expiry date. Only when there is
            // none does the type-1 lookup below run.
            var address = mailingAddresses?.find { mailingAddress -> mailingAddress.mailAddressType == 2 && hasValue(mailingAddress.expiryDate) }

            if (address != null) {
                expiryDate = DateUtils.parseDate(address.expiryDate, java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"))
            }
            if (address == null) {
                address = mailingAddresses?.find { mailingAddress -> mailingAddress.mailAddressType == 1 }
            }
            selectedAddress = address
        }
        // Set checkbox for temporary address
        cbMailingaddress?.isChecked = (expiryDate != null)
        // This snapshot is taken once and is not updated when the checkbox is toggled later.
        isTempAddressChecked = cbMailingaddress.isChecked

        // Initialize address types
        addressTypes.clear()
        addressTypes.add(
            BankOption(
                "0",
                getLabelText(R.string.ML_Msg_StreetAddress)
            )
        )
        addressTypes.add(BankOption("1", getLabelText(R.string.ML_PO_Box)))
        // An existing address picks the PO box option when isPoBox is set, otherwise the street
        // option.
        selectedAddressType =
            if (selectedAddress != null) {
                if (selectedAddress!!.isPoBox) {
                    addressTypes[1]
                } else {
                    addressTypes[0]
                }
            } else {
                null
            }
        // With no saved address the choice falls back to addressTypes[DEFAULT_INDEX], the street
        // address option.
        if (selectedAddress == null) {
            selectedAddressType = addressTypes[DEFAULT_INDEX]
        }
        // Stores the starting choice so later selections can be compared with it.
        defaultAddressType = selectedAddressType

        tvAddressTitle?.text = getLabelText(R.string.ML_Default_Lbl_Address)

        // activity!! throws if the fragment is not attached; every field below is built the same
        // way.
        val validatedTextInputAddressType = ValidatedTextInput(activity!!, eltAddressType)
        validatedTextInputAddressType.setOnClickListener(onAddressTypeClick)
        validatedTextInputAddressType.setItemHint(getLabelText(R.string.ML_ADDRESS_TYPE))
        val arrowIconRight: String = GlobalAccess.getGlobalApplicationContext().resources.getString(R.string.scm_arrow_right)
        val holderColorRight: Int = AppUtils.getThemeStyledColor(context!!, R.attr.scmTextColorPrimary)
        validatedTextInputAddressType.setEndIconText(
            arrowIconRight,
            holderColorRight,
            ColorRes.defaultColor
        )

        val phnMsg: String = getLabelText(R.string.PLEASE_SELECT_ADDRESS_TYPE)
        // The address type is picked only through the dialog, so a required check is the only
        // validation it needs.
        validatedTextInputAddressType.addValidations(RequiredValidator(phnMsg, true))
        addressTypeField = validatedTextInputAddressType

        val validatedTextInputPOBox = ValidatedTextInput(activity!!, eltPOBox)
        validatedTextInputPOBox.setItemHint(getLabelText(R.string.ML_PO_Box))
        validatedTextInputPOBox.setInputType(InputType.TYPE_CLASS_TEXT, 1)
        val poboxMsg: String = getLabelText(R.string.ML_Msg_EnterValidPOBox)
        val phnLengthMsg: String = getLabelText(R.string.PLEASE_ENTER_VALID_PO_BOX)
        val nameInValid: String = getLabelText(R.string.PLEASE_ENTER_VALID_PO_BOX)
        // The PO box must be present and between 1 and 50 characters, and it also passes through
        // PhoneNumberValidator.
        validatedTextInputPOBox.addValidations(
            RequiredValidator(poboxMsg, true),
            LengthRangeValidator(1, 50, phnLengthMsg, true),
            PhoneNumberValidator(nameInValid, true)
        )
        poBoxField = validatedTextInputPOBox

        val validatedTextInputAddressLine1 = ValidatedTextInput(activity!!, eltAddressLine1)
        validatedTextInputAddressLine1.setItemHint(getLabelText(R.string.ML_ADDRESS_LINE_1))
        validatedTextInputAddressLine1.setInputType(InputType.TYPE_CLASS_TEXT, 1)
        val valIDAdd: String = getLabelText(R.string.ML_validAddressLine1)
        val validAdd: String = getLabelText(R.string.PLEASE_ENTER_A_VALID_ADDRESS_IN_ADDRESS_LINE)
        validatedTextInputAddressLine1.addValidations(RequiredValidator(valIDAdd, true), LengthRangeValidator(1, 100, validAdd, true))
        addressLine1Field = validatedTextInputAddressLine1

        val validatedTextInputAddressLine2 = ValidatedTextInput(activity!!, eltAddressLine2)
        validatedTextInputAddressLine2.setItemHint(getLabelText(R.string.ML_Address_Line_2))
        validatedTextInputAddressLine2.setInputType(InputType.TYPE_CLASS_TEXT, 1)
        addressLine2Field = validatedTextInputAddressLine2

        val validatedTextInputZipCode = ValidatedTextInput(activity!!, eltZipCode)
        validatedTextInputZipCode.setItemHint(getLabelText(R.string.ML_SrvcRqust_P_ZipCode))
        validatedTextInputZipCode.setInputType(InputType.TYPE_CLASS_TEXT, 1)

        // Configured maximum length of the zip code, falls back to 5
        val task = AccountLoadTask("ZipCode", "Max_Length")
        // A single-thread executor runs the lookup. shutdown only stops new submissions; the
        // submitted task still completes.
        val executorService = Executors.newSingleThreadExecutor()
        val future = executorService.submit(task)
        executorService.shutdown()

        // regex stays empty if get below is interrupted or the task throws; either failure is
        // logged and not rethrown.
        var regex: String = ""
        try {
            // future.get blocks this thread until the task returns.
            regex = future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
        }
        val zipIntLength: Int = parseIntOrDefault(regex, 5)
        // A configured value of 9 gives a maximum length of 9, while 0 is replaced by 5.
        validatedTextInputZipCode.setMaxLength(if (zipIntLength == 0) 5 else zipIntLength)
        validatedTextInputZipCode.setAllowedCharacters("- ", true)

        val phnMsgZipCode: String = getLabelText(R.string.ML_CustomerRegistration_DDL_ZipCode)
        val phnLengthMsgZipCode: String = getLabelText(R.string.ML_InvalidZipCodeMsg)
        val nameInValidZipCode: String = getLabelText(R.string.ML_InvalidZipCodeMsg)
        // The zip code must be present, between 5 and 15 characters, and it also passes through
        // PhoneNumberValidator.
        validatedTextInputZipCode.addValidations(
            RequiredValidator(phnMsgZipCode, true),
            LengthRangeValidator(5, 15, phnLengthMsgZipCode, true),
            PhoneNumberValidator(nameInValidZipCode, true)
        )
        zipCodeField = validatedTextInputZipCode

        val validatedTextInputCity = ValidatedTextInput(activity!!, eltCity)
        validatedTextInputCity.setItemHint(getLabelText(R.string.ML_Register_Lbl_City))
        validatedTextInputCity.setInputType(InputType.TYPE_CLASS_TEXT, 1)
        val phnMsgCity: String = getLabelText(R.string.PLEASE_ENTER_CITY)
        val phnLengthMsgCity: String = getLabelText(R.string.PLEASE_ENTER_CITY)
        // The city must be present and between 1 and 50 characters.
        validatedTextInputCity.addValidations(RequiredValidator(phnMsgCity, true), LengthRangeValidator(1, 50, phnLengthMsgCity, true))
        cityField = validatedTextInputCity

        val validatedTextInputState = ValidatedTextInput(activity!!, eltState)
        validatedTextInputState.setItemHint(getLabelText(R.string.ML_SrvcRqust_txtbx_State9))
        validatedTextInputState.setOnClickListener(onStateClick)
        val arrowRight: String = GlobalAccess.getGlobalApplicationContext().resources.getString(R.string.scm_arrow_right)
        val arrowIconColor: Int = AppUtils.getThemeStyledColor(context!!, R.attr.scmTextColorPrimary)

        validatedTextInputState.setEndIconText(
            arrowRight,
            arrowIconColor,
            ColorRes.defaultColor
        )
        validatedTextInputState.setInputType(InputType.TYPE_CLASS_TEXT, 1)
        val nameMsgState: String = getLabelText(R.string.PLEASE_ENTER_STATE)
        // The state is chosen through the dialog, so only a required check is added.
        validatedTextInputState.addValidations(RequiredValidator(nameMsgState, true))
        stateField = validatedTextInputState

        val validatedTextInputExpiryDate = ValidatedTextInput(activity!!, eltExpiryDate)
        validatedTextInputExpiryDate.setItemHint(getLabelText(R.string.ML_Mailing_Address))
        validatedTextInputExpiryDate.setOnClickListener(onExpiryDateClick)
        validatedTextInputExpiryDate.setInputType(InputType.TYPE_CLASS_TEXT, 1)
        val nameMsgExpiryDate: String = getLabelText(R.string.PLEASE_ENTER_EXPIRY_DATE)
        // The expiry date is required, but it is only put in the validation list while the
        // temporary checkbox is ticked.
        validatedTextInputExpiryDate.addValidations(RequiredValidator(nameMsgExpiryDate, true))
        expiryDateField = validatedTextInputExpiryDate

        var b = false
        val checkBox = cbMailingaddress
        // b is true only when the checkbox exists and was ticked above, which happens only when
        // expiryDate was parsed.
        if (checkBox != null && checkBox.isChecked) {
            b = true
        }

        if (b) {
            llTempMailingAddressesCheck?.let { showView(it) }

            if (expiryDateField != null) {
                // expiryDate!! is non-null here because b implies expiryDate != null.
                expiryDateField!!.setText(DateUtils.formatLongDate(expiryDate!!))
            }
        } else {
            llTempMailingAddressesCheck?.let { hideView(it) }
        }

        // The state field was just created, so its text comes from the wrapped view. If states has
        // not arrived yet, selectState finds nothing to match.
        if (stateField?.getText() != null) {
            if (stateField?.getText() != "") {
                selectState(stateField?.getText().toString())
            }
        }
        btnNext.text = getLabelText(R.string.ML_UPDATE)
        btnCancel.text = getLabelText(R.string.ML_CANCEL)
        btnNext?.setOnClickListener {
            // The shown fields are checked first; ValidationCallback saves once they all pass.
            app.password.PasswordValidator(context!!, null).setListener(ValidationCallback(this)).validate(
                listOfNotNull(addressTypeField, if (selectedAddressType?.value == "0") addressLine1Field else poBoxField, zipCodeField,
                    cityField, stateField, if (cbMailingaddress.isChecked) expiryDateField else null).map { it.validationHelper })
        }
        btnCancel?.setOnClickListener {
            goBack()
        }
        // Toggling only shows or hides the expiry panel; expiryDate keeps its value.
        cbMailingaddress?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                llTempMailingAddressesCheck?.let { showView(it) }
            } else {
                llTempMailingAddressesCheck?.let { hideView(it) }
            }
        }
    }

    // Repeats the request identified by the given tag
    fun retryRequest(requestTag: String?) {
        // The tags come from the error handling of the save and the state list requests, and any
        // other tag is ignored.
        if (requestTag == "PUT_MAILING_ADDRESS") {
            saveMailingAddress()
        } else if (requestTag == "GET_STATE_LIST_FOR_MAILING") {
            val userAccount = SessionManager.getLoginData()
            if (userAccount != null) {
                showLoading()
                viewModel.loadStateList(userAccount.userId)
            }
        }
    }

    /**
     * Scans states in order and compares each stateName with the given name. The first match sets
     * selectedState and returns. If nothing matches, selectedState keeps its previous value.
     */
    fun selectState(stateName: String?) {
        var i = 0
        val fixedRateCount = if (states != null) states!!.size else 0
        while (i < fixedRateCount) {
            var xStateName: String? = null
            if (states != null && states!![i] != null) {
                xStateName = states!![i].stateName
            }

            if (stateName == xStateName.toString()) {
                var xStateId: String? = null
                if (states != null && states!![i] != null) {
                    xStateId = states!![i].stateId
                }
                if (xStateId != null) {
                    xStateId = xStateId.replace("|", ",")
                }
                // A matching state with a null id still ends the scan, but sets selectedState to
                // null.
                selectedState =
                    if (xStateName != null) {
                        if (xStateId != null) {
                            BankOption(xStateId, xStateName)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                return
            }
            i++
        }
    }

    /**
     * Opens the option dialog with the current address type pre-selected. The result arrives in
     * addressTypeSelectedListener.
     */
    private val onAddressTypeClick = View.OnClickListener { _: View? ->
        val dialog = BankSelectorDialog(
            activity!!,
            getLabelText(R.string.ML_ADDRESS_TYPE),
            addressTypes,
            addressTypeSelectedListener
        )
        dialog.setSelected(selectedAddressType)
        dialog.show()
    }

    /**
     * Lists stateItems, which is empty until the state list has loaded. The pick arrives in
     * stateSelectedListener.
     */
    private val onStateClick = View.OnClickListener { _: View? ->
        val dialog = BankSelectorDialog(
            activity!!,
            getLabelText(R.string.ML_SrvcRqust_txtbx_State9),
            stateItems,
            stateSelectedListener
        )
        dialog.setSelected(selectedState)
        dialog.show()
    }

    private val onExpiryDateClick =
        View.OnClickListener { _ ->
            val calendar = Calendar.getInstance()
            val pickerDialog = DatePickerDialog(
                activity!!,
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    expiryDate = calendar.time
                    expiryDateField?.setText(DateUtils.formatLongDate(calendar.time))
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // Setting minDate to now stops dates before today from being chosen.
            pickerDialog.datePicker.minDate = System.currentTimeMillis()
            pickerDialog.show()
        }

    /**
     * Records the picked option and writes its label straight into the state input, so the shown
     * name and selectedState stay in step.
     */
    @JvmField val stateSelectedListener: ItemSelectListener = object : ItemSelectListener {
        override fun onOptionSelected(item: OptionItem) {
            selectedState = item
            val validatedTextInput = stateField
            if (validatedTextInput != null) {
                validatedTextInput.inputView.setText(item.label)
            }
        }
    }

    /**
     * Any pick refreshes the form. Switching away from the starting type clears the fields;
     * switching back restores the saved values.
     */
    @JvmField val addressTypeSelectedListener: ItemSelectListener = object : ItemSelectListener {
        override fun onOptionSelected(item: OptionItem) {
            selectedAddressType = item
            refreshAddressForm()
        }
    }

    // Shows the fields of the chosen address type; the saved address is filled in only for its own type
    fun refreshAddressForm() {
        if (selectedAddressType != null) {
            val validatedTextInput = addressTypeField
            if (validatedTextInput != null) {
                validatedTextInput.setText(selectedAddressType!!.label)
            }
            // "0" is the street address option, which shows the address lines and hides the PO
            // box; "1" does the opposite.
            if (selectedAddressType!!.value == "0") {
                eltPOBox.visibility = View.GONE
                llAddressLines.visibility = View.VISIBLE
            } else {
                llAddressLines.visibility = View.GONE
                eltPOBox.visibility = View.VISIBLE
            }
        }

        // Saved values are restored only while the current choice equals the starting one,
        // including when both are null.
        if (selectedAddressType == defaultAddressType) {
            val address = selectedAddress
            if (address != null) {
                zipCodeField?.setText(address.zipCode)
                addressLine1Field?.setText(address.communicationAddress1)
                poBoxField?.setText(address.communicationAddress1)
                addressLine2Field?.setText(address.communicationAddress2)
                cityField?.setText(address.cityName)
                stateField?.setText(address.stateName)

                // Restores the temporary state captured in onViewCreated, which a switch to the
                // other type may have cleared.
                if (isTempAddressChecked == true) {
                    cbMailingaddress?.isChecked = true
                    llTempMailingAddressesCheck?.visibility = View.VISIBLE

                    if (expiryDateField != null) {
                        expiryDateField!!.setText(DateUtils.formatLongDate(expiryDate!!))
                    }
                }

                var selectedItemValue: OptionItem? = null
                // The saved state name is matched against the option labels. With no match
                // selectedState becomes null, and saveMailingAddress will then skip the request.
                for (item in stateItems) {
                    if (item.label == selectedAddress?.stateName) {
                        selectedItemValue = item
                        break
                    }
                }
                selectedState = selectedItemValue
            }
        } else {
            zipCodeField?.setText("")
            addressLine1Field?.setText("")
            poBoxField?.setText("")
            addressLine2Field?.setText("")
            cityField?.setText("")
            stateField?.setText("")

            // Clearing also unticks the temporary address and hides its panel, and the expiry text
            // is emptied.
            cbMailingaddress?.isChecked = false
            llTempMailingAddressesCheck?.visibility = View.GONE

            expiryDateField?.setText("")
            selectedState = null
        }
    }

    fun saveMailingAddress() {
        // Creating an address when none was passed in lets the same path handle both a new address
        // and an edited one.
        if (selectedAddress == null) {
            selectedAddress = MailingAddress()
        }
        val address = selectedAddress ?: return
        address.mailAddressType = parseIntOrDefault(selectedAddressType?.value, 1)
        if (selectedAddressType?.value == "0") {
            address.communicationAddress1 = addressLine1Field!!.getText().toString()
            address.communicationAddress2 = addressLine2Field!!.getText().toString()
            address.isPoBox = false
        } else {
            address.communicationAddress1 = poBoxField!!.getText().toString()
            address.isPoBox = true
        }
        address.zipCode = zipCodeField?.getText()?.toString() ?: ""
        address.cityName = cityField?.getText()?.toString() ?: ""
        address.stateName = stateField?.getText()?.toString() ?: ""
        val isTemp: Boolean
        // A ticked checkbox makes the address type 2 with a formatted expiry date; otherwise it
        // becomes type 1. isTemp is passed to the view model to match.
        if (expiryDateField != null && cbMailingaddress.isChecked) {
            address.mailAddressType = 2
            // The pattern matches the one used when parsing in onViewCreated, so a loaded date is
            // written back in the same form.
            address.expiryDate = DateUtils.formatDateWith(expiryDate, "yyyy-MM-dd'T'HH:mm:ss")
            isTemp = true
        } else {
            address.mailAddressType = 1
            isTemp = false
        }

        // The selected state's value holds "stateId,stateCode"
        val stateValue = selectedState?.value
        // The selected state's value is the stored state id with every "|" turned into ",", so
        // splitting on "," gives id then code; a value with no "," leaves the code null and the
        // save is skipped.
        val stateId = stateValue?.split(",")?.toTypedArray()?.get(0)
        val stateCode = stateValue?.split(",")?.toTypedArray()?.getOrNull(1)

        val userAccount = SessionManager.getLoginData()
        // The request is sent only with login data, a state id and a state code. Otherwise nothing
        // happens and no spinner appears.
        if (userAccount != null && stateId != null && stateCode != null) {
            showLoading()
            viewModel.saveAddress(userAccount.accountNumber, userAccount.userId, address, stateId, stateCode, isTemp, expiryDate)
        }
    }

    /**
     * The toolbar shows the edit communication address title.
     */
    override fun getToolbarConfig() = buildToolbarPage(getLabelText(R.string.ML_MyAccount_Msg_EditCommAdd))

    companion object {
        // The index into addressTypes used when no saved address exists, i.e. the street address
        // option.
        const val DEFAULT_INDEX = 0
    }
}
