/*
 * Shows a full-screen dialog for choosing how bills are delivered: either on paper to the mailing
 * address or by email through a validated address field. Callers configure a Builder, whose show
 * checks its inputs, packs them into the fragment's arguments and attaches the listener directly.
 * The fragment rebuilds its settings from those arguments in onViewCreated and uses the
 * AccountData delivery method to pick which radio button, address text and email field appear.
 * onAttach may replace the Builder's listener with a parent fragment or host context that
 * implements SingleTextFieldListener, and toolbar and button clicks go to separate listener
 * classes that receive this fragment.
 */
package app.profile2

import app.billing.ui.AppUtils
import app.billing.ui.getStringChecked

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment as c_2

import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import validation2.RequiredValidator
import email.EmailValidation
import app.profile2.DialogClickListener as SingleTextFieldClickListener
import app.chooser.ItemCheckListener
import session.SessionManager
import strings.StringResolver
import app.inputs.ValidatedTextInput
import model.AccountData
import app.common.appendLabel
import app.common.showKeyboard
import app.click2.DispatchClickListener

/**
 * Its settings live in the arguments Bundle; the fields below are filled from it in onViewCreated
 * and hold the defaults shown until then.
 */
class SingleTextFieldDialog constructor() : StatusBarDialogFragment() {

    /**
     * Set by the Builder before showing and possibly replaced in onAttach; it is not stored in the
     * arguments.
     */
    @JvmField var listener: SingleTextFieldListener? = null
    /**
     * Wraps the eltTextField view and is null until onViewCreated creates it; in eBilling mode it
     * carries the required and email-format validators.
     */
    @JvmField var emailField: ValidatedTextInput? = null
    private var fieldLabel: String = ""
    @JvmField var hasValidation: Boolean = false
    /**
     * Input type code: the Builder writes it as a name, and onViewCreated parses it back, using
     * TEXT when the argument is missing.
     */
    @JvmField var fieldType: Int = 2
    /**
     * Read from the arguments, with a default of true.
     */
    @JvmField var dismissOnDone: Boolean = true
    /**
     * Decides the layout: a delivery method equal to eBilling, ignoring case, shows the email
     * field, while anything else, including null, shows the paper layout.
     */
    @JvmField var accountData: AccountData? = null
    /**
     * Bound to the R.id.checked view in onViewCreated; null before that.
     */
    @JvmField var checkBox: CheckBox? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps a listener set by the Builder when neither the parent nor the context is one
        when {
            // A parent fragment wins over the host context when both implement the interface.
            parentFragment is SingleTextFieldListener -> listener = parentFragment as SingleTextFieldListener
            context is SingleTextFieldListener -> listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme, together with the MATCH_PARENT window size set in
        // onStart, makes the dialog fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ebilling_single_dialog, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so the size is set here; dialog is null
        // when the fragment is not shown as a dialog, and the call is skipped.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var itemType = ""
        var fieldValue = ""
        var blankMessage = ""
        var invalidMessage = ""
        // When arguments are absent every value keeps its default, and missing strings become
        // empty.
        arguments?.let { args ->
            itemType = args.getString(EXTRA_ITEM_TYPE) ?: ""
            fieldLabel = args.getString(EXTRA_FIELD_LABEL) ?: ""
            fieldValue = args.getString(EXTRA_FIELD_VALUE) ?: ""
            // The Builder stores the type as a name through getInputTypeName, and
            // parseDeliveryFieldType turns it back into the int, so the two must agree on the
            // names.
            fieldType = args.getString(EXTRA_FIELD_TYPE, "TEXT")
                .run { AppUtils.parseDeliveryFieldType(this) }
            hasValidation = args.getBoolean(EXTRA_HAS_VALIDATION)
            blankMessage = args.getString(EXTRA_BLANK_MESSAGE) ?: ""
            invalidMessage = args.getString(EXTRA_INVALID_MESSAGE) ?: ""
            dismissOnDone = args.getBoolean(EXTRA_DISMISS_DIALOG, true)
            // getParcelable returns null when the key is missing, which leads to the paper layout
            // below.
            accountData = args.getParcelable(EXTRA_ACCOUNTDATA)
        }

        // The back icon and the Done button share SingleTextFieldClickListener, told apart by the
        // second argument: 0 here and 1 for Done. Toolbar setup runs only when the fragment's
        // context is an Activity.
        ToolbarBuilder().apply {
            setLeftIcon(
                getStringChecked(R.string.scm_arrow_left),
                SingleTextFieldClickListener(this@SingleTextFieldDialog, 0),
                1,
                AppUtils.getStringResource(R.string.go_back),
            )
            setCenterText(fieldLabel)
            setToolbarText(fieldLabel)
            (context as? Activity)?.let { SessionManager.setupToolbar(it, this, view) }
        }
        val context = view.context

        val rbPaper: RadioButton
        val rbEBilling: RadioButton
        val tvAddress: TextView

        view.findViewById<View>(R.id.eltTextField).let {
            emailField = ValidatedTextInput(context, it)
            emailField?.setHintRes(R.string.ML_MYACCOUNT_Txt_EmailId)
            emailField?.inputLayout?.hint = "Email Address"
            rbPaper = view.findViewById<RadioButton>(R.id.rb_Paper)
            rbEBilling = view.findViewById<RadioButton>(R.id.rb_EBilling)
            tvAddress = view.findViewById<TextView>(R.id.tv_Address)
            checkBox = view.findViewById<CheckBox>(R.id.checked)
            // String?.equals is null-safe, so a null accountData or delivery method falls to the
            // paper branch; the match ignores case, so EBILLING also selects the eBilling layout.
            if (accountData?.deliveryMethod.equals("eBilling", true)) {
                rbPaper.visibility = View.GONE
                rbEBilling.visibility = View.VISIBLE
                tvAddress.visibility = View.GONE
                rbEBilling.isChecked = true
                rbPaper.isChecked = false
                emailField?.inputLayout?.visibility = View.VISIBLE
                (view.findViewById<SCMTextView>(R.id.txtEmailHelperText))?.visibility = View.VISIBLE
                emailField?.setText("${accountData?.email}")
                // The required check comes before the email-format check in the list.
                emailField?.addValidationList(
                    SessionManager.listOf(
                        RequiredValidator(
                            StringResolver.getString(R.string.ML_GuestUser_Error_Email),
                            true,
                        ),
                        EmailValidation(
                            StringResolver.getString(R.string.ML_Connectme_ErrMsg_ValidEmailID),
                        ),
                    ),
                )
            } else {
                rbPaper.visibility = View.VISIBLE
                rbEBilling.visibility = View.VISIBLE
                rbEBilling.isChecked = false
                rbPaper.isChecked = true
                tvAddress.visibility = View.VISIBLE
                emailField?.inputLayout?.visibility = View.GONE
                (view.findViewById<SCMTextView>(R.id.txtEmailHelperText))?.visibility = View.GONE
                // Builds the current-address label with a ": " separator and hands it, together
                // with the mailing address, to appendToView, which fills tvAddress.
                val builder = StringBuilder()
                appendLabel(R.string.ML_Msg_CurrentAddres, builder, ": ")
                FragmentTransactionHelper.appendToView(builder, accountData?.mailingAddress, tvAddress)
            }
            // Each radio button gets a listener holding the other button, the address view and
            // this fragment, with 1 passed for eBilling and 0 for paper.
            rbEBilling.setOnClickListener(
                ItemCheckListener(
                    rbPaper,
                    this@SingleTextFieldDialog,
                    tvAddress,
                    1
                )
            )
            rbPaper.setOnClickListener(
                ItemClickListener(
                    rbEBilling,
                    tvAddress,
                    this@SingleTextFieldDialog,
                    0
                )
            )
            emailField?.editText?.requestFocus()
            emailField?.editText?.showKeyboard(this@SingleTextFieldDialog.context)
        }

        // Done uses the same listener class as the back icon, with 1; Cancel goes to
        // DispatchClickListener with 11. Both lookups are null-safe, so a layout without these
        // buttons skips them.
        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener(SingleTextFieldClickListener(this@SingleTextFieldDialog, 1))
        view.findViewById<Button>(R.id.cancel)?.setOnClickListener(DispatchClickListener(this@SingleTextFieldDialog, 11))
    }

    /**
     * Collects settings in mutable properties and checks nothing until show; every property except
     * the listener becomes an argument, so the dialog can rebuild its settings when the framework
     * recreates it.
     */
    class Builder @JvmOverloads constructor(
        val itemType: String = "",
    ) {
        var label: String = ""
        var value: String = ""
        var hasValidation: Boolean = false
        var accountData: AccountData? = null
        var fieldType: Int = 2
        var blankMessage: String = ""
        var invalidMessage: String = ""
        var dismissDialog: Boolean = true

        fun show(fragmentManager: FragmentManager, listener: SingleTextFieldListener) {
            // A blank label is rejected with IllegalArgumentException: a label of three spaces
            // trims to length 0 and throws before any fragment is created.
            require(label.trim().length != 0) {
                "Filed label can not be empty."
            }
            // With validation on, at least one of the two messages must be non-blank; for example,
            // blankMessage "Required" with an empty invalidMessage passes.
            if (hasValidation)
                require(blankMessage.trim().isNotEmpty() || invalidMessage.trim().isNotEmpty()) {
                    "Blank and Invalid error message can not be empty."
                }

            SingleTextFieldDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_ITEM_TYPE, itemType)
                    putString(EXTRA_FIELD_LABEL, label)
                    putString(EXTRA_FIELD_VALUE, value)
                    putString(EXTRA_FIELD_TYPE, AppUtils.getInputTypeName(fieldType))
                    putBoolean(EXTRA_HAS_VALIDATION, hasValidation)
                    putString(EXTRA_BLANK_MESSAGE, blankMessage)
                    putString(EXTRA_INVALID_MESSAGE, invalidMessage)
                    putBoolean(EXTRA_DISMISS_DIALOG, dismissDialog)
                    putParcelable(EXTRA_ACCOUNTDATA, accountData)
                }
                // The listener is set on the instance rather than put into the Bundle, and
                // onAttach may still replace it.
                this.listener = listener
            }.show(fragmentManager, "SingleTextFieldDialogFragment")
        }
    }

    /**
     * Implemented by the caller, or by a parent fragment or host context picked up in onAttach.
     * The last parameter is typed as DialogFragment through the c_2 alias.
     */
    interface SingleTextFieldListener {
        fun onTextFieldResult(
            itemType: String,
            isEBillingCheck: Boolean,
            eBillingAddressParam: String,
            eBillingEmailParam: c_2
        )

    }

    /**
     * Keys for the arguments Bundle, shared by Builder.show and onViewCreated; the object is
     * private, so only this class reads or writes them.
     */
    private companion object {
        /**
         * Extra item type constant that is required to pass in argument.
         * */
        const val EXTRA_ITEM_TYPE = "com.pelnelio.scm.extra_item_type"

        /**
         * Extra field label of text input filed is required for Builder class.
         * It is shown in the toolbar.
         * */
        const val EXTRA_FIELD_LABEL = "com.pelnelio.scm.extra_field_label"

        /**
         * Key for the starting field value that the Builder puts into the arguments.
         */
        const val EXTRA_FIELD_VALUE = "com.pelnelio.scm.extra_field_value"

        /**
         * Extra filed type holds the name of the field type.
         * */
        const val EXTRA_FIELD_TYPE = "com.pelnelio.scm.extra_field_type"

        /**
         * Extra has validation field is required for Builder class.
         * If this is true then a Blank or an Invalid error message is required.
         * */
        const val EXTRA_HAS_VALIDATION = "com.pelnelio.scm.extra_has_validation"

        /**
         * Extra blank message is an error message for a blank input filed.
         * */
        const val EXTRA_BLANK_MESSAGE = "com.pelnelio.scm.extra_blank_message"

        /**
         * Extra Invalid message is an error message for an input that is not valid.
         * */
        const val EXTRA_INVALID_MESSAGE = "com.pelnelio.scm.extra_invalid_message"

        /**
         * Key for whether Done should dismiss the dialog; it is read with a default of true.
         */
        const val EXTRA_DISMISS_DIALOG = "com.pelnelio.scm.extra_dismiss_dialog"
        /**
         * Key for the Parcelable AccountData whose delivery method picks the layout.
         */
        const val EXTRA_ACCOUNTDATA = "com.pelnelio.scm.extra_accountdata"
    }
}
