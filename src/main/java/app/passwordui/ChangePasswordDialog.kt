/*
 * Shows a full-screen dialog that collects the current, new and confirmation passwords, validates
 * them and submits a password change through ProfileViewModel. onViewCreated builds the toolbar,
 * wraps the three edit texts in ValidatedTextInput with their validators, and wires the submit and
 * cancel buttons. The view model's passwordChanged and events streams are observed for as long as
 * the view exists. updatePassword trims and stores both values, then calls changePassword with the
 * user id stored by Launcher.show, or with the session account's id when that is empty. That user
 * id lives in the companion object, so every instance shares it, and a later show call changes the
 * id an already open dialog will use.
 */
package app.passwordui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.click2.DispatchClickListener
import app.common.CommonHelper
import session.SessionManager
import strings.StringResolver
import app.inputs.ValidatedTextInput
import app.observers.LiveDataDispatcher
import app.observers.ResultDispatcher
import app.profile.ProfileViewModel
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import validation2.RequiredValidator
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.sus.scm_cosd.R

class ChangePasswordDialog : StatusBarDialogFragment() {

    /**
     * This is set only by Launcher.show. It is a plain field, so it is not restored when the
     * system recreates the fragment from its no-argument constructor.
     */
    @JvmField var passwordChangeListener: PasswordChangeListener? = null

    /**
     * The dialog itself is passed back alongside the new password.
     */
    interface PasswordChangeListener {
        fun onPasswordChanged(password: String, dialog: DialogFragment)
    }

    /**
     * The three input wrappers stay null until onViewCreated runs with a non-null context.
     */
    @JvmField var currentPasswordField: ValidatedTextInput? = null
    @JvmField var newPasswordField: ValidatedTextInput? = null
    @JvmField var confirmPasswordField: ValidatedTextInput? = null
    /**
     * currentPassword and newPassword hold the trimmed values from the last updatePassword call
     * and are empty before it.
     */
    @JvmField var currentPassword: String = ""
    @JvmField var newPassword: String = ""
    /**
     * This is assigned in onViewCreated. Calling updatePassword before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myProfileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.change_password_dialog, container, false)
    }

    override fun unbindViews() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog is null until the fragment creates it, hence the safe calls. Matching the
        // parent in both directions makes the dialog fill the screen.
        val win = dialog?.window
        win?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the view model to this fragment, not to the host
        // activity.
        myProfileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicates.
        myProfileViewModel.passwordChanged.observe(viewLifecycleOwner, ResultDispatcher(this, 17))
        myProfileViewModel.events.observe(viewLifecycleOwner, LiveDataDispatcher(this, 19))
        val builder = ToolbarBuilder()
        builder.setLeftIcon(
            AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"),
            DialogButtonListener(this, 0),
            1,
            AppUtils.getStringResource(R.string.go_back, "GlobalAccess.getGlobalAp…esources.getString(resId)")
        )
        builder.setCenterText(StringResolver.resolve(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))
        builder.setToolbarText(StringResolver.resolve(R.string.ML_CHANGEPASSWORD_Header_ChangePassword))
        val ctx = context
        // The toolbar is initialised only when the context is an Activity. Otherwise the builder
        // is dropped.
        if (ctx is Activity) {
            SessionManager.initToolbar(ctx, builder, view)
        }

        val cc = CommonHelper.Companion
        // With a null context, all three fields remain null and no validators are attached.
        if (ctx != null) {
            currentPasswordField = ValidatedTextInput(ctx, view.findViewById<ExSCMEditText>(R.id.eltCurrentPassword))
                .apply {
                    setInputType(5, 1)
                    setItemHint(cc.getResourceString(R.string.ML_CHANGEPWDPOPUP_EXPWD))
                    addValidations(
                        RequiredValidator(
                            cc.getLocalizedText(R.string.ML_CHANGEPWDPOPUP_EXPWD),
                            true
                        )
                    )
                }

            // The current field is built first because NewPasswordValidator takes this dialog and
            // compares against it.
            newPasswordField = ValidatedTextInput(ctx, view.findViewById<ExSCMEditText>(R.id.eltNewPassword))
                .apply {
                    // This receives the same 5 and 1 that the current-password field passes to
                    // setInputType.
                    AppUtils.configureRequest(
                        this,
                        5,
                        1,
                        cc,
                        R.string.ML_CHANGEPWDPOPUP_NEWPWD
                    )
                    applyIcvConfig(3)
                    addValidations(
                        NewPasswordValidator(
                            this@ChangePasswordDialog,
                            cc.getResourceString(R.string.ML_LoginSupport_lbl_CurrentNewNotMatch)
                        )
                    )
                }

            confirmPasswordField = ValidatedTextInput(ctx, view.findViewById<ExSCMEditText>(R.id.eltConfirmPassword))
                .apply {
                    AppUtils.configureRequest(
                        this,
                        5,
                        1,
                        cc,
                        R.string.ML_CHANGEPWDPOPUP_CONFIRMPWD
                    )
                    applyIcvConfig(4)
                    addValidations(
                        MatchesFieldValidator(
                            this@ChangePasswordDialog,
                            cc.getResourceString(R.string.ML_LoginSupport_lbl_PwdDoNotMatch)
                        )
                    )
                }
        }

        val btn = view.findViewById<SCMButton>(R.id.btnNext)
        if (btn != null) {
            btn.text = StringResolver.resolve(R.string.ML_Update)
        }

        val container = view.findViewById<LinearLayout>(R.id.hintContainer)
        if (container != null) {
            // The strength view reads newPasswordField, which is still null here if the context
            // was null.
            cc.showPasswordStrengthView(newPasswordField, container, false)
        }
        btn?.setOnClickListener(SubmitButtonListener(this, 0))

        val cancel = view.findViewById<SCMButton>(R.id.btnCancel)
        if (cancel != null) {
            cancel.setOnClickListener(DispatchClickListener(this, 27))
        }
    }

    /**
     * showDialog runs first, before any check. If currentUserId is empty and the session has no
     * account info, no request is made. changePassword receives the new password before the
     * current one.
     */
    fun updatePassword(newPasswordValue: String, currentPasswordValue: String) {
        showDialog()
        // The trimmed values are stored on the dialog, and changePassword receives the same
        // trimmed values.
        newPassword = newPasswordValue.trim()
        currentPassword = currentPasswordValue.trim()
        if (currentUserId.isNotEmpty()) {
            myProfileViewModel.changePassword(currentUserId, newPassword, currentPassword)
        } else {
            val ai = SessionManager.getAccountInfo()
            if (ai != null) myProfileViewModel.changePassword(ai.getUserId(), newPassword, currentPassword)
        }
    }

    companion object Launcher {
        /**
         * An empty string means updatePassword falls back to the session account's user id.
         */
        var currentUserId: String = ""

        fun show(
            fragmentManager: FragmentManager,
            args: Bundle?,
            onPasswordChange: PasswordChangeListener,
            userId: String
        ) {
            // The id is stored before the instance is built, so it is already set when the new
            // dialog's view is created.
            currentUserId = userId
            ChangePasswordDialog().apply {
                this.passwordChangeListener = onPasswordChange
                if (args != null) {
                    // When args is null, the fragment keeps its default arguments.
                    arguments = args
                }
            }.show(fragmentManager, "ChangePasswordDialog")
        }
    }
}
