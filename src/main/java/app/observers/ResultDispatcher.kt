/*
 * Handles a success value for a screen chosen by kind; only kind 17 acts. It closes
 * ChangePasswordDialog's progress, builds SuccessDialogFragment arguments from a fixed status
 * label and the value as message, and shows the dialog, whose callback passes newPassword and the
 * dialog to passwordChangeListener.
 */
package app.observers

import androidx.lifecycle.Observer
import app.forms.ValidationCallback
import app.passwordui.ChangePasswordDialog
import com.sus.scm_cosd.R
import strings.StringResolver
import success.SuccessArgsBuilder
import success.SuccessDialogFragment

/**
 * Observer of a screen's success result; [kind] selects the handler.
 * 17: ChangePasswordDialog's passwordChanged (the server's message): the progress is hidden and
 * the success dialog shown; its Done hands the new password to the dialog's listener.
 */
class ResultDispatcher(val owner: Any, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Other kinds fall through with no effect.
        when (kind) {
            17 -> {
                val fragment = owner as ChangePasswordDialog
                fragment.dismissDialog()
                val arguments = SuccessArgsBuilder().apply {
                    setTransactionStatusLabel(StringResolver.resolve(R.string.ML_Msg_Sucess))
                    // A null value becomes an empty message.
                    setTransactionMessage(value as String? ?: "")
                }.build()
                // Uses the dialog's childFragmentManager, so the success dialog is tied to
                // ChangePasswordDialog's own fragment lifecycle.
                SuccessDialogFragment.show(
                    fragment.childFragmentManager,
                    arguments,
                    object : ValidationCallback {
                        override fun onCallback() {
                            // newPassword is read when the callback runs, not when the dialog is
                            // built; a null listener makes the callback do nothing.
                            fragment.passwordChangeListener?.onPasswordChanged(fragment.newPassword, fragment)
                        }
                    },
                    null
                )
            }
        }
    }
}
