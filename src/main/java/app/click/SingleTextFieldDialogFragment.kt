/*
 * Shows a full-screen dialog with one text input, plus a password input when fieldType is 1, and
 * hands the entered text to a listener. Builder.show checks the label and messages, packs every
 * setting into the arguments Bundle and shows the fragment. onViewCreated unpacks the Bundle into
 * fields, picks a toolbar, and configures the input type, length limits, mask and validators from
 * fieldType. It then wires the submit and cancel buttons. Configuration values come from str,
 * which runs AccountLoadTask on its own executor and waits for the result. Views fetched through
 * getCachedView are memoized in viewCache until onDestroyView clears it.
 */
package app.click

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.billing.ui.AppUtils
import app.common.AppHelper.helper as AppHelper
import app.common.SessionManager
import app.common.hasValue
import app.common.hideView
import app.common.parseBooleanOrFalse
import app.common.parseIntOrDefault
import app.common.showView
import app.common.trimToEmpty
import tasks.AccountLoadTask
import session.SessionManager.getPreference as getSharedPreferenceString
import app.core.setupToolbar
import app.util.FlagTable
import app.inputs.ValidatedTextInput
import app.log.ErrorLogger
import strings.StringResolver
import app.ui2.ColorRes
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import validation2.RequiredValidator
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.sus.scm_cosd.R
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Instances are meant to come from Builder.show. Every setting except the
 * listener travels in the arguments Bundle, so it survives the fragment being recreated.
 */
class SingleTextFieldDialogFragment constructor() : StatusBarDialogFragment() {

    /**
     * Set by Builder.show, or by onAttach from the parent fragment or host context. When it stays
     * null, submitResult still runs but notifies nobody.
     */
    private var listener: SingleTextFieldListener? = null

    var itemType: String = ""
    private var fieldLabel: String = ""
    var fieldValue: String = ""
    /**
     * Defaults to 2 until onViewCreated reads the Bundle. The value 1 adds the password input,
     * skips prefilling the text, and shows the user-name help text.
     */
    @JvmField var fieldType: Int = 2
    @JvmField var hasValidation: Boolean = false
    private var blankMessage: String = ""
    private var invalidMessage: String = ""
    /**
     * When false, submitResult leaves the dialog open, so the listener can close it through the
     * DialogFragment it receives.
     */
    private var dismissDialog: Boolean = true
    @JvmField var infoText: String = ""
    /**
     * Created in onViewCreated and read by submitResult; stays null before the view exists.
     */
    @JvmField var textField: ValidatedTextInput? = null
    /**
     * Only created when fieldType is 1; otherwise it stays null and submitResult passes an empty
     * password string.
     */
    @JvmField var passwordField: ValidatedTextInput? = null


    /**
     * Collects the settings and copies them into the Bundle in show. dismissDialog and infoText
     * have no setter methods and are assigned directly as properties.
     */
    class Builder(private val itemType: String = "") {
        private var hasValidation: Boolean = false
        private var fieldLabel: String = ""
        private var fieldValue: String = ""
        private var fieldType: Int = 2
        private var blankMessage: String = ""
        private var invalidMessage: String = ""
        var dismissDialog: Boolean = true
        var infoText: String = ""

        /**
         * Like setBlankMessage, this turns hasValidation on, which makes show insist on a
         * non-blank message.
         */
        fun setInvalidMessage(msg: String): Builder =
            apply { hasValidation = true; invalidMessage = msg }
        fun setFieldLabel(label: String): Builder = apply { this.fieldLabel = label }

        fun show(fragmentManager: FragmentManager, listener: SingleTextFieldListener) {
            // The label is checked after trimming, so "  " throws IllegalArgumentException just
            // like "".
            require(fieldLabel.trim().isNotEmpty()) { "Filed label can not be empty." }
            if (hasValidation) {
                // Only one of the two messages needs content. For example, setBlankMessage("")
                // alone turns validation on with both messages blank, and show throws.
                require(blankMessage.trim().isNotEmpty() || invalidMessage.trim().isNotEmpty()) { "Blank and Invalid error message can not be empty." }
            }

            val dialog = SingleTextFieldDialogFragment()
            val args = Bundle().apply {
                putString("com.pelnelio.scm.extra_item_type", itemType)
                putString("com.pelnelio.scm.extra_field_label", fieldLabel)
                putString("com.pelnelio.scm.extra_field_value", fieldValue)
                // The type travels as a name from getFieldTypeName; onViewCreated turns it back
                // with parseFieldType, using "TEXT" when the key is absent.
                putString("com.pelnelio.scm.extra_field_type", AppUtils.getFieldTypeName(fieldType))
                putBoolean("com.pelnelio.scm.extra_has_validation", hasValidation)
                putString("com.pelnelio.scm.extra_blank_message", blankMessage)
                putString("com.pelnelio.scm.extra_invalid_message", invalidMessage)
                putBoolean("com.pelnelio.scm.extra_dismiss_dialog", dismissDialog)
                putString("com.pelnelio.scm.extra_info_text", infoText)
            }

            dialog.arguments = args
            // The listener is set on the instance rather than in the Bundle; on a recreated
            // fragment only onAttach can supply it again.
            dialog.listener = listener
            dialog.show(fragmentManager, "SingleTextFieldDialogFragment")
        }

        fun setBlankMessage(msg: String): Builder =
            apply { hasValidation = true; blankMessage = msg }

        fun setFieldType(type: Int): Builder = apply {
            fieldType = type
        }

        fun setFieldValue(value: String): Builder = apply { this.fieldValue = value }
    }

    companion object {
        /**
         * Applied in onCreate together with R.style.AppTheme.
         */
        const val DIALOG_STYLE: Int = DialogFragment.STYLE_NORMAL
    }

    /**
     * Filled lazily by getCachedView and cleared in onDestroyView, so cached views never outlive
     * the view hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()


    interface SingleTextFieldListener {
        fun onTextFieldSubmitted(
            itemType: String,
            fieldText: String,
            passwordText: String,
            dialog: DialogFragment
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment wins over the host context when both implement the listener. If
        // neither does, the listener assigned by Builder.show is kept.
        when {
            parentFragment is SingleTextFieldListener -> {
                listener = parentFragment as SingleTextFieldListener
            }

            context is SingleTextFieldListener -> listener = context
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for it to take effect.
        setStyle(DIALOG_STYLE, R.style.AppTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_single_textfield_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has started, so the full-screen layout is applied
        // here rather than in onCreate.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, every field keeps its declared default. A missing dismiss flag reads
        // as true, matching the Builder default.
        arguments?.apply {
            itemType = getString("com.pelnelio.scm.extra_item_type", "")
            fieldLabel = getString("com.pelnelio.scm.extra_field_label", "")
            fieldValue = getString("com.pelnelio.scm.extra_field_value", "")
            fieldType = AppUtils.parseFieldType(getString("com.pelnelio.scm.extra_field_type", "TEXT"))
            hasValidation = getBoolean("com.pelnelio.scm.extra_has_validation")
            blankMessage = getString("com.pelnelio.scm.extra_blank_message", "")
            invalidMessage = getString("com.pelnelio.scm.extra_invalid_message", "")
            dismissDialog = getBoolean("com.pelnelio.scm.extra_dismiss_dialog", true)
            infoText = getString("com.pelnelio.scm.extra_info_text", "")
        }

        // Two toolbars are built and only one is used. The nickname variant is chosen when the
        // label equals the localized ML_Nick_Name text.
        val toolbarBuilder=ToolbarBuilder().apply {
        setLeftIcon( AppUtils.getStringResource(R.string.scm_arrow_left,"GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"), SheetButtonClickListener(this@SingleTextFieldDialogFragment, 0), 1, AppHelper.getResourceText(R.string.go_back))
        setCenterText(fieldLabel)
        setToolbarText(fieldLabel)
        }
        val toolbarBuilderNickname=ToolbarBuilder().apply {
            setLeftIcon( AppUtils.getStringResource(R.string.scm_arrow_left,"GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"), SheetButtonClickListener(this@SingleTextFieldDialogFragment, 0), 1, AppHelper.getResourceText(R.string.go_back))
            setCenterText(StringResolver.getText(R.string.ML_Edit_Nick_Name))
            setToolbarText(StringResolver.getText(R.string.ML_Edit_Nick_Name))
        }
        // The toolbar is only set up when the context is an Activity.
        if(context is Activity) {
            if(fieldLabel == StringResolver.getText(R.string.ML_Nick_Name)) {
                setupToolbar(context as Activity,toolbarBuilderNickname,view)
            }else {
                setupToolbar(context as Activity,toolbarBuilder,view)
            }
        }




        textField = ValidatedTextInput(view.context, view.findViewById(R.id.eltTextField))
        // For type 1, the hint and maximum length come from AppHelper's user-ID settings instead
        // of the label.
        if (fieldType == 1) {
            textField?.setItemHint(AppHelper.getResourceString(R.string.ML_LOGIN_Lbl_UserID))
            textField?.setMaxLength(AppHelper.getUserIdMaxLength())
        } else {
            textField?.setItemHint(fieldLabel)
        }
        if (fieldType == 1) {
            passwordField =
                ValidatedTextInput(view.context, view.findViewById(R.id.eltPassword))
            passwordField?.setInputType(5, 1)
            passwordField?.setItemHint(AppHelper.getResourceString(R.string.ML_CHANGEPWDPOPUP_EXPWD))
            passwordField?.applyIcvConfig(2)
            passwordField?.addValidations(
                RequiredValidator(
                    AppHelper.getLocalizedText(
                        R.string.ML_CHANGEPWDPOPUP_EXPWD
                    ), true
                )
            )
        }
        // The input type is chosen from the FlagTable ordinal, not from the raw fieldType. For
        // example, ordinal 5 or 6 gives 3, and any ordinal not listed gives 8.
        textField?.setInputType(

            when (FlagTable.ordinalOf(fieldType)) {
                2 -> 10
                3 -> 2
                5, 6 -> 3
                7 -> 4
                else -> 8
            }, 1
        )

        // The end icon appears only when infoText has a value; its click goes to
        // SheetButtonClickListener with index 1.
        if (hasValue(infoText)) {
            textField?.setEndIcon(
                AppUtils.getStringResource(R.string.scm_info_icon,"GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"),
                SheetButtonClickListener(this, 1),
                TypedValue().run {
                    activity!!.theme.resolveAttribute(
                        R.attr.scmTextColorPrimary,
                        this,
                        true
                    )
                    // The attribute's data is used only when it resolves to a color int; otherwise
                    // -1 is passed as the tint.
                    if (type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
                        data
                    } else {
                        -1
                    }
                }, ColorRes.endIconStyle)

        }

        // For type 6, a phone mask is applied. A configured Max_Length of 0 also falls back to 10.
        if(fieldType==6)
        {
            textField?.setMask("(###) ###-####")
            textField?.apply {
                val maxLength = str("Phone", "Max_Length").parseIntOrDefault(10)
                setMaxLength(if (maxLength != 0) maxLength else 10)
            }
        }

        // For type 1 the field is not prefilled from fieldValue.
        if (fieldType != 1) {
            textField?.setText(fieldValue.trim())
        }

        // Validators are chosen by ordinal. Only the final else branch uses blankMessage, through
        // a RequiredValidator.
        when (FlagTable.ordinalOf(fieldType)) {
            3 ->
            {
                // Ordinal 3 uses the email length limit and validators, plus ExcludedTextFilter
                // with the user-email message, and refreshes the disclaimer.
                textField!!.apply {
                    val maxLength = str("Email", "Max_Length").parseIntOrDefault(256)
                    setMaxLength(if (maxLength != 0) maxLength else 256)
                    addValidationList(AppHelper.getEmailValidators())
                    addValidations(
                        ExcludedTextFilter(
                            this@SingleTextFieldDialogFragment,
                            AppHelper.getResourceString(R.string.ML_MyAccount_UserEmailMessage)
                        )
                    )
                }
                    updateDisclaimerVisibility()

                }


            // Ordinal 4 gets the same email limit and validators, but no exclusion filter and no
            // disclaimer update.
            4 -> textField!!.apply {
                val maxLength = str("Email", "Max_Length").parseIntOrDefault(256)
                setMaxLength(if (maxLength != 0) maxLength else 256)
                addValidationList(AppHelper.getEmailValidators())
            }

            5 -> textField?.apply { addValidationList(AppHelper.getPhoneValidators(true)) }
            // Ordinal 0 limits length from the UserID configuration, default 50, with a configured
            // 0 also meaning 50.
            0 -> {
                textField?.apply {
                    val maxLength = str("UserID", "Max_Length").parseIntOrDefault(50)
                    setMaxLength(
                        if (maxLength != 0) maxLength else 50
                    )
                }
                // This overwrites the text set from fieldValue with the logged-in user name. If
                // there is no login data, it becomes an empty string.
                textField?.apply {
                    val currentUserId =
                        SessionManager.getLoginData()?.getUserName().trimToEmpty()
                    setText(currentUserId)
                    // SessionValueFilter carries the same-user-ID error message.
                    addValidations(
                        SessionValueFilter(
                            AppHelper.getResourceString(
                                R.string.ML_Master_Error_SameUserID
                            )
                        )
                    )
                }
                updateDisclaimerVisibility()
            }
            else -> textField?.apply {
                addValidations(
                    RequiredValidator(blankMessage, true)
                )
            }
        }
        // Submit is wired as SheetActionClickListener index 0 and cancel as index 1.
        val submitButton = view.findViewById<Button>(R.id.btnDone)
        val cancelButton = view.findViewById<Button>(R.id.btnCancel)

        submitButton?.setOnClickListener(SheetActionClickListener(this, 0))
        cancelButton?.setOnClickListener(SheetActionClickListener(this, 1))
        // The password view's visibility follows fieldType. The cast assumes eltPassword is an
        // ExSCMEditText in the layout.
        if(fieldType==1)
        {
            (this@SingleTextFieldDialogFragment.getCachedView(R.id.eltPassword) as ExSCMEditText).visibility=View.VISIBLE
        }
        else
        {
            (this@SingleTextFieldDialogFragment.getCachedView(R.id.eltPassword) as ExSCMEditText).visibility=View.GONE
        }
        // The help text key is "HelpIconText" plus the stored language code in upper case, for
        // example "HelpIconTextEN" when nothing is stored. Each "<br/>" is turned into a line
        // break.
        if(fieldType==1)
        {
            (this@SingleTextFieldDialogFragment.getCachedView(R.id.userNameTitle) as SCMTextView).visibility=View.VISIBLE
            (this@SingleTextFieldDialogFragment.getCachedView(R.id.userNameTitle) as SCMTextView?)?.setText(
                str("UserID","HelpIconText" +
                            (getSharedPreferenceString(
                                "com.pelnelio.scm.language_code",
                                "EN"
                            ) as String).uppercase(Locale.getDefault()))
                    .replace(
                        "<br/>",
                        "\n",
                        false
                    )
            )
        }
        else
        {
            (this@SingleTextFieldDialogFragment.getCachedView(R.id.userNameTitle) as SCMTextView).visibility=View.GONE
        }
    }


    /**
     * Shows infoText in a plain alert whose OK button only closes it.
     */
    private fun showInfoText() {
        AlertDialog.Builder(requireContext())
            .setMessage(infoText)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The disclaimer is shown only when the UserID flag parses as true; any other value, including
     * "", hides it.
     */
    private fun updateDisclaimerVisibility() {

        val data=str("UserID","Use_Email_ID_as_User_ID")

        if (data.parseBooleanOrFalse()) {
            getCachedView(R.id.tvDisclaimer)?.showView()
        } else {
            getCachedView(R.id.tvDisclaimer)?.hideView()
        }
    }

    // Reads a configuration value on a worker thread and waits for it; empty when the lookup fails.
    private fun str(section: String, propertyName: String): String {
        // Each call makes a fresh single-thread executor. Calling shutdown right after submit
        // still lets the queued task run, and the pool then ends.
        val callable = AccountLoadTask(section, propertyName, 1)
        val service = Executors.newSingleThreadExecutor()
        val future = service.submit(callable)
        service.shutdown()
        val result: Any? = try {
            // get blocks the calling thread until the task finishes. Interruption or a failing
            // task is logged and yields "".
            future.get()
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            ""
        } catch (e: ExecutionException) {
            ErrorLogger.log(e)
            ""
        }
        return result as String
    }

    /**
     * The callback gets the filtered text of both inputs, with "" for an input that does not
     * exist. Dismissal follows the callback and happens even when no listener is set.
     */
    fun submitResult() {
        listener?.onTextFieldSubmitted(
            itemType,
            textField ?.getFilteredText() ?: "",
            passwordField ?.getFilteredText() ?: "",
            this
        )
        if (dismissDialog) {
            dismiss()
        }
    }





    /**
     * The first lookup for an id searches the view and caches a non-null result. Later calls
     * return the cached view, and a missing id is looked up again each time.
     */
    private fun getCachedView(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View?>(id)?.also { viewCache[id] = it }
}
