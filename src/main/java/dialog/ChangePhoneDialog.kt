/*
 * Shows a full-screen dialog for editing either the primary or the secondary phone number and its
 * phone type. onViewCreated reads the launch arguments, picks the matching entry from the shared
 * phoneTypeList, builds a masked phone input whose validators depend on isPrimary, prefills it,
 * and checks the radio button for the type. updatePhone sends the edited number and type code
 * through ProfileViewModel.updateContactInfo. The primary number and type go into one pair of
 * positions and the secondary into the other, with the untouched pair copied from userDetail.
 * Results come back through the observed contactInfoUpdated and events streams.
 */
package dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.billing.ui.ObserverDispatcher
import app.chooser.BankOption
import app.chooser.OptionItem
import app.common.FieldLengthLimits
import session.SessionManager
import strings.StringResolver
import app.common.hasValue
import app.efficiency2.CallbackDispatcher
import app.inputs.ValidatedTextInput
import app.observers.LiveDataDispatcher
import app.profile.ProfileViewModel
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import validation2.MaskedLengthValidator
import validation2.PhoneNumberValidator
import validation2.RequiredValidator
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.sus.scm_cosd.R
import profile2.UserDetail

class ChangePhoneDialog : StatusBarDialogFragment() {

    /**
     * As a fun interface, this can be supplied as a lambda.
     */
    fun interface PhoneChangeListener {
        fun onPhoneChanged(phone: String, type: Int, dialog: DialogFragment)
    }

    /**
     * This stays 0 when there are no arguments. updatePhone overwrites it with the parsed code it
     * sends.
     */
    var currentPhoneTypeCode: Int = 0
    @JvmField var phoneField: ValidatedTextInput? = null
    lateinit var myProfileViewModel: ProfileViewModel
    /**
     * In the shown code, isSecondary only affects the submit button's label.
     */
    var isSecondary = false
    @JvmField var listener: PhoneChangeListener? = null

    /**
     * isPrimary selects the header, the validators and which number slot updateContactInfo
     * receives the edit in.
     */
    @JvmField var isPrimary = true
    var initialValue = ""
    var userDetail: UserDetail? = null

    /**
     * The default is the first entry, Mobile with id "2", used when no list entry matches the type
     * code.
     */
    var selectedPhoneType: OptionItem = phoneTypeList[0]
    /**
     * This literal is replaced with a resolved string in onViewCreated.
     */
    var phoneHeader = "Primary Phone"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.change_phone_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val win = dialog?.window
        win?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, every default is kept, e.g. type code 0 matches no id, so Mobile
        // stays selected. With arguments lacking PHONE_TYPE_KEY, the code becomes 1, which selects
        // Landline.
        arguments?.let { args ->
            isPrimary = args.getBoolean("IS_PRIMARY_KEY", true)
            currentPhoneTypeCode = args.getInt("PHONE_TYPE_KEY", 1)
            initialValue = args.getString("INITIAL_VALUE_KEY", "")
            // When this is null, updatePhone sends nothing.
            userDetail = args.getParcelable("UserDetail")
            isSecondary = args.getBoolean("IS_SEC_KEY", false)
        }

        phoneHeader = if (isPrimary)
            StringResolver.resolve(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)
        else StringResolver.resolve(R.string.ML_SERVICES_Lbl_SecondaryPhone)

        // The code is compared as text against each optionId, e.g. 3 becomes "3" and selects Work.
        // The loop has no break, so the last match would win.
        for (i in phoneTypeList.indices) {
            if (currentPhoneTypeCode.toString().equals(phoneTypeList[i].optionId, ignoreCase = true)) {
                selectedPhoneType = phoneTypeList[i]
            }
        }

        myProfileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        // These observers are tied to viewLifecycleOwner and are removed when the view is
        // destroyed.
        myProfileViewModel.contactInfoUpdated.observe(viewLifecycleOwner, LiveDataDispatcher(this, 20))
        myProfileViewModel.events.observe(viewLifecycleOwner, ObserverDispatcher(this, 14))

        val toolbar = ToolbarBuilder()
        toolbar.setLeftIcon(
            AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"),
            DismissClickListener(this, 1),
            1,
            AppUtils.getStringResource(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)")
        )
        toolbar.setCenterText(phoneHeader)
        toolbar.setToolbarText(phoneHeader)
        context?.let {
            if (it is Activity) SessionManager.initToolbar(it, toolbar, view)
        }

        context?.let { ctx ->

            if (isPrimary) {
                // For the primary number, min and max length are both maxPhoneLength, so only that
                // exact length passes, and the number is required.
                phoneField = ValidatedTextInput(ctx, view.findViewById<ExSCMEditText>(R.id.eltPhone))
                    .apply {
                        setInputType(6, 1)
                        FieldLengthLimits.instance.let { fll ->
                            addValidationList(
                                SessionManager.toList(
                                    MaskedLengthValidator(
                                        fll.maxPhoneLength,
                                        fll.maxPhoneLength,
                                        StringResolver.resolve(R.string.ML_MyAccount_Msg_ValidPrimaryNo),
                                        "(###) ###-####", false, true, 0
                                    ),
                                    RequiredValidator(StringResolver.resolve(R.string.ML_Please_enter_Primary_Phone_Number), true),
                                    PhoneNumberValidator(StringResolver.resolve(R.string.ML_MyAccount_Msg_ValidPrimaryNo), true)
                                )
                            )
                        }
                        setItemHint(StringResolver.resolve(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone))
                        setMask("(###) ###-####")
                    }
            } else {
                // For the secondary number, any length from minPhoneLength to maxPhoneLength
                // passes, and no RequiredValidator is added, so the number may be left blank.
                phoneField = ValidatedTextInput(ctx, view.findViewById<ExSCMEditText>(R.id.eltPhone))
                    .apply {
                        setInputType(6, 1)
                        FieldLengthLimits.instance.let { fll ->
                            addValidationList(
                                SessionManager.toList(
                                    MaskedLengthValidator(
                                        fll.minPhoneLength,
                                        fll.maxPhoneLength,
                                        StringResolver.resolve(R.string.ML_Please_Secondary_Phone_Number),
                                        "(###) ###-####", false, true, 0
                                    ),
                                    PhoneNumberValidator(StringResolver.resolve(R.string.ML_Please_Secondary_Phone_Number), true)
                                )
                            )
                        }
                        setItemHint(StringResolver.resolve(R.string.ML_SERVICES_Lbl_SecondaryPhone))
                        setMask("(###) ###-####")
                    }
            }


        }

        // Whenever hasValue rejects initialValue, the field is cleared explicitly.
        if (hasValue(initialValue)) {
            phoneField?.setText(initialValue)
        } else {
            phoneField?.setText("")
        }

        val nextBtn = view.findViewById<SCMButton>(R.id.btnNext)
        // The label is Done only when isPrimary and isSecondary are both false. Because isPrimary
        // defaults to true, that requires IS_PRIMARY_KEY false in the arguments.
        nextBtn?.text = StringResolver.resolve(R.string.ML_Common_Done)
        if (isPrimary || isSecondary) {
            nextBtn?.text = StringResolver.resolve(R.string.ML_Update)
        }


        val phoneType = selectedPhoneType
        // Each branch compares by equality against the list entries, and selectedPhoneType always
        // comes from phoneTypeList, so exactly one radio button is checked. Index order maps to
        // Mobile, Work, Landline, Emergency.
        when (phoneType) {
            phoneTypeList[0] -> {
                view.findViewById<SCMRadioButton>(R.id.rbMobile)?.isChecked = true
            }

            phoneTypeList[1] -> {
                view.findViewById<SCMRadioButton>(R.id.rbWork)?.isChecked = true
            }

            phoneTypeList[2] -> {
                view.findViewById<SCMRadioButton>(R.id.rbLandline)?.isChecked = true
            }

            phoneTypeList[3] -> {
                view.findViewById<SCMRadioButton>(R.id.rbEmergency)?.isChecked = true
            }
        }
        selectedPhoneType = phoneType

        view.findViewById<FlexBoxRadioGroup>(R.id.rgPhoneType)?.setOnCheckedChangeListener(CallbackDispatcher(this, 3))

        nextBtn?.setOnClickListener(ClickListener(this, 0))

        view.findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener(DismissClickListener(this, 0))
    }


    /**
     * showDialog runs first. A null phoneField yields an empty number rather than skipping the
     * update.
     */
    fun updatePhone() {
        showDialog()
        val selectedPhone = phoneField?.getFilteredText().orEmpty()
        // An unparsable type code falls back to 0
        val phoneTypeCode = try {
            selectedPhoneType.optionId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        currentPhoneTypeCode = phoneTypeCode
        // For primary, the edited number and type take the positions where the secondary branch
        // passes detail.mobilePhone and detail.mobilePhoneType. The home phone and its type pass
        // through unchanged.
        if (isPrimary) {
            userDetail?.let { detail ->
                myProfileViewModel.updateContactInfo(
                    detail,
                    selectedPhone,
                    detail.homePhone,
                    detail.emailId,
                    detail.alternateEmailId, phoneTypeCode, detail.homePhoneType, ""
                )
            }
        } else {
            // For secondary, the edited number and type replace homePhone and homePhoneType, and
            // the mobile pair is copied from detail.
            userDetail?.let { detail ->
                myProfileViewModel.updateContactInfo(
                    detail,
                    detail.mobilePhone,
                    selectedPhone,
                    detail.emailId,
                    detail.alternateEmailId, detail.mobilePhoneType, phoneTypeCode, ""
                )
            }
        }
    }

    companion object {
        /**
         * The labels are resolved once, when the companion is first initialised, not for each
         * dialog. List order must match the radio-button order used in onViewCreated.
         */
        val phoneTypeList: ArrayList<OptionItem> = arrayListOf(
            BankOption("2", StringResolver.resolve(R.string.ML_Mobile), ""),
            BankOption("3", StringResolver.resolve(R.string.ML_Work), ""),
            BankOption("1", StringResolver.resolve(R.string.ML_Landline), ""),
            BankOption("4", StringResolver.resolve(R.string.ML_Emergency), "")
        )
    }
}
