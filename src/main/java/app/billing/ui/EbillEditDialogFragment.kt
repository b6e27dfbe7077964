/*
 * Builds a full-screen dialog where the user picks paper or email bill delivery and enters an
 * email address. In onViewCreated, the account JSON from the arguments is parsed into a
 * PaymentBase, the toolbar is set up, and the validated email input is built; its length limit
 * comes from a background task the main thread waits on. The radio buttons start from the
 * account's delivery method, and refreshAddressVisibility then shows either the email input or the
 * mailing address. All view lookups go through findCachedView, whose cache is emptied when the
 * view is destroyed.
 */
package app.billing.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.account.model.AccountDetails
import app.account.model.PaymentBase
import session.SessionManager
import tasks.AccountLoadTask
import app.inputs.ValidatedTextInput
import app.log.ErrorLogger
import strings.StringResolver
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.common.hideView
import app.common.parseIntOrDefault
import app.common.showKeyboard
import app.input.InputResult
import email.EmailValidation
import validation2.RequiredValidator
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

internal class EbillEditDialogFragment : StatusBarDialogFragment() {

    /**
     * Callback that receives the entered email together with a validity flag, an error message and
     * a hint.
     */
    interface EmailSaveListener {
        fun onEmailSaved(email: String, valid: Boolean, errorMessage: String, hint: String)
    }

    @JvmField var listener: EmailSaveListener? = null
    private var title: String = ""
    /**
     * Maps view ids to views found under the current root view. findCachedView fills it lazily,
     * and unbindViews empties it so views from a destroyed hierarchy are not handed back.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Assigned in onViewCreated. refreshAddressVisibility reads it, so it may only run after that
     * assignment, which is why onViewCreated calls it last.
     */
    lateinit var icvTextField: ValidatedTextInput
    var billingAccount: PaymentBase? = null

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style has to be set here, before the dialog itself is created, for the
        // full-screen theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title is stored before onViewCreated runs, because that method passes it to the
        // toolbar's centre and toolbar text.
        title = "Edit bill delivery method"
        return inflater.inflate(R.layout.fragment_ebill_edit_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Returning true for the back key consumes it, so back presses cannot dismiss the dialog.
        // The listener does not check the key action, so both the down and up events are
        // swallowed, while every other key falls through.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == android.view.KeyEvent.KEYCODE_BACK
        }
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog, for example when the fragment is embedded rather than shown as a
        // dialog, there is no window to resize.
        val dialogView = dialog ?: return
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.MATCH_PARENT
        dialogView.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            val accountJson = bundle.getString("extra_data", "{}")
            val aBillDetailsMain = PaymentBase()
            AccountDetails.populate(JSONObject(accountJson), aBillDetailsMain)
            billingAccount = aBillDetailsMain
            val customerNumber = bundle.getString("EXTRA_CUSTOMER_NUMBER", "")
        }

        val toolbarBuilder = ToolbarBuilder().apply {
            setLeftIcon(
                AppUtils.getStringResource(R.string.scm_arrow_left),
                SwitchClickListener(this@EbillEditDialogFragment, 0),
                1,
                AppUtils.getStringResource(R.string.go_back)
            )
            setCenterText(title)
            setToolbarText(title)
        }

        SessionManager.setupToolbar(context as Activity, toolbarBuilder, view)

        val emailContainer = view.findViewById<View>(R.id.eltTextField)
        icvTextField = ValidatedTextInput(view.context, emailContainer).apply {
            setHintText("Email address")
            setHintSequence("Enter Email address")
            setInputType(2, 1)
            // The maximum length is read by running AccountLoadTask on its own thread while this
            // thread blocks on future.get(). Calling shutdown right after submit lets the queued
            // task finish and then releases the thread.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(AccountLoadTask("Email", "Max_Length", 1))
            executor.shutdown()
            var maxLengthValue: Any? = ""
            try {
                // If the wait is interrupted or the task throws, the error is logged and the value
                // stays "", which the parse step below then handles.
                maxLengthValue = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
            }
            val maxLength = parseIntOrDefault(maxLengthValue as String, 256)
            // A parsed 0 is replaced by 256 as well, so the limit is never zero. For example, a
            // value of "0" gives 256, and "120" gives 120.
            setMaxLength(if (maxLength != 0) maxLength else 256)
            // The validators are registered in order: first the required-field check, then the
            // email format check, each with its own localized error message.
            addValidationList(
                arrayListOf<InputResult>(
                    RequiredValidator(
                        StringResolver.getLabel(R.string.ML_GuestUser_Error_Email),
                        true
                    ),
                    EmailValidation(
                        StringResolver.getLabel(R.string.ML_Connectme_ErrMsg_ValidEmailID)
                    )
                )
            )
            setAllowedCharacters("_@.+*", true)
        }
        // Focus is requested before showKeyboard so that the keyboard attaches to the email field.
        icvTextField.editText.requestFocus()
        showKeyboard(icvTextField.editText, context)
        // The String? equals extension returns false for a null account or method, so those cases
        // take the paper branch. For "EP", email billing is checked and the paper option is
        // hidden. The checked-change listeners are attached only after this initial state is set,
        // so setting it does not fire them.
        if (billingAccount?.billDeliveryMethod.equals("EP", ignoreCase = true)) {
            (findCachedView(R.id.rb_Paper) as SCMRadioButton).isChecked = false
            (findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked = true
            hideView(findCachedView(R.id.rb_Paper) as SCMRadioButton)
        } else {
            (findCachedView(R.id.rb_Paper) as SCMRadioButton).isChecked = true
            (findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked = false
        }
        (findCachedView(R.id.rb_EBilling) as SCMRadioButton).setOnCheckedChangeListener(
            ToggleCheckListener(
                this,
                0
            )
        )
        (findCachedView(R.id.rb_Paper) as SCMRadioButton).setOnCheckedChangeListener(
            CheckedChangeListener2(
                this,
                2
            )
        )
        (findCachedView(R.id.btnDone) as SCMButton?)?.setOnClickListener(SwitchClickListener(this, 1))
        // Called once here so the visible fields match the initial radio state.
        refreshAddressVisibility()
    }

    fun refreshAddressVisibility() {
        // With email billing checked, the email input and its helper text are shown and the
        // address is hidden; with paper checked, the reverse happens. If neither is checked,
        // visibility is left unchanged.
        if ((findCachedView(R.id.rb_EBilling) as SCMRadioButton).isChecked) {
            (findCachedView(R.id.tv_Address) as SCMTextView).visibility = View.GONE

            icvTextField.inputLayout.visibility = View.VISIBLE
            (findCachedView(R.id.txtEmailHelperText) as SCMTextView?)?.visibility = View.VISIBLE
        } else if ((findCachedView(R.id.rb_Paper) as SCMRadioButton).isChecked) {
            (findCachedView(R.id.tv_Address) as SCMTextView).visibility = View.VISIBLE
            icvTextField.inputLayout.visibility = View.GONE

            (findCachedView(R.id.txtEmailHelperText) as SCMTextView?)?.visibility = View.GONE
        }
        // Each call resets the field to the stored primary email, or to empty if there is none,
        // replacing whatever was typed.
        icvTextField.setText(billingAccount?.primaryEmail ?: "")
        // The address is appended with no space after the colon. For example, line "12 Main St",
        // suburb "Springfield", state "NSW" and postcode "2000" give "Current Address:12 Main St,
        // Springfield NSW - 2000".
        val sb = StringBuilder("Current Address:")
        sb.append(
            if (billingAccount != null) {
                "${billingAccount!!.getMailingAddress().addressLine1}" +
                        ", ${billingAccount!!.getMailingAddress().suburb}" +
                        " ${billingAccount!!.getMailingAddress().state}" +
                        " - ${billingAccount!!.getMailingAddress().postCode}"
            } else {
                null
            }
        )
        (findCachedView(R.id.tv_Address) as SCMTextView).text = sb.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared together with the view so that a recreated view never receives
        // stale references.
        unbindViews()
    }

    override fun unbindViews() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // On a miss, the lookup goes to the current root view. When the root is gone or the id is
        // not found, null is returned and nothing is cached, so a later call tries again.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }
}
