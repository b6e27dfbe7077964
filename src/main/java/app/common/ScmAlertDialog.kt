/*
 * Builds and shows an alert dialog from a custom layout instead of the platform's stock alert
 * look. Callers use the companion's show, or showMasked from Java; show fills an AlertController
 * through Builder. build then inflates the layout and copies the controller's title, message and
 * button labels into the views. It hides the parts left empty, wraps the view in an AlertDialog
 * and attaches click dispatchers that receive the finished ScmAlertDialog. The view fields of each
 * instance are lateinit and set only in build.
 */
package app.common

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import app.click2.ClickDispatcher
import app.click2.DispatchClickListener
import strings.StringResolver.getLabel as localizedString
import app.ui.ActionClickListener3
import com.sus.scm_cosd.R

/**
 * The private constructor means instances come only from Builder.build, which fills every lateinit
 * field before returning.
 */
class ScmAlertDialog private constructor() {

    // The types Java callers give the helper object: DialogHelper, Companion, Helper, Factory and
    // app.common.DialogHelper.Companion, whose static forms of show they call.
    open class Factory : app.common.DialogHelper.Companion()

    open class Helper : Factory()

    open class Companion : Helper()

    companion object DialogHelper : Companion() {

        /** The helper object under the names Java callers read it by. */
        @JvmField
        val helper: DialogHelper = this

        @JvmField
        val DEFAULT_HELPER: DialogHelper = this

        @JvmField
        val Companion: DialogHelper = this

        @JvmField
        val companion: DialogHelper = this

        @JvmField
        val factory: DialogHelper = this

        /**
         * show with a mask of the arguments left at their default (bit 0 message, bit 1 activity,
         * bit 2 title ... bit 10 linkify), the form Java callers use.
         */
        fun showMasked(
            message: String,
            activity: Activity,
            title: String?,
            isCancelable: Boolean,
            positive: CharSequence?,
            positiveClick: View.OnClickListener?,
            negative: CharSequence?,
            negativeClick: View.OnClickListener?,
            neutral: CharSequence?,
            neutralClick: View.OnClickListener?,
            linkify: Boolean,
            mask: Int
        ) = show(
            if (mask and 1 != 0) "" else message,
            activity,
            if (mask and 4 != 0) localizedString(R.string.ML_Common_spn_Message) else title!!,
            if (mask and 8 != 0) false else isCancelable,
            if (mask and 16 != 0) localizedString(R.string.ML_Others_Span_OK) else positive,
            if (mask and 32 != 0) null else positiveClick,
            if (mask and 64 != 0) null else negative,
            if (mask and 128 != 0) null else negativeClick,
            if (mask and 256 != 0) null else neutral,
            if (mask and 512 != 0) null else neutralClick,
            if (mask and 1024 != 0) true else linkify
        )

        /**
         * With only message and activity given, the dialog gets the localized message title, one
         * button with the localized OK label, no cancel on back or outside touch, and linkified
         * text. Passing positive as null or "" removes that button.
         */
        fun show(
            message: String = "",
            activity: Activity,
            title: String = localizedString(R.string.ML_Common_spn_Message),
            isCancelable: Boolean = false,
            positive: CharSequence? = localizedString(R.string.ML_Others_Span_OK),
            positiveClick: View.OnClickListener? = null,
            negative: CharSequence? = null,
            negativeClick: View.OnClickListener? = null,
            neutral: CharSequence? = null,
            neutralClick: View.OnClickListener? = null,
            linkify: Boolean = true
        ) {
            // The controller is read only inside build, so changes made to it after build never
            // reach the views.
            val dialog = Builder(activity)
                .apply {
                    controller.title = title
                    // The message goes through setMessage so it is trimmed, while every other
                    // field is assigned as given.
                    apply { setMessage(message) }
                    controller.linkify = linkify
                    controller.cancelable = isCancelable
                    controller.positiveText = positive
                    controller.positiveListener = positiveClick
                    controller.negativeText = negative
                    controller.negativeListener = negativeClick
                    controller.neutralText = neutral
                    controller.neutralListener = neutralClick
                }.build()
            // No reference is kept to the dialog, so closing it is left to the back key, when
            // cancelable, and to the button listeners.
            dialog.alertDialog.show()
        }

        /**
         * build replaces this positiveClick on the button with its own listener, so the value
         * passed here is kept only in controller.positiveListener.
         */
        fun showSessionExpired(activity: Activity) {
            this.show(
                message = localizedString(R.string.Login_SessionExpired),
                activity = activity,
                positiveClick = ActionClickListener3(activity, 3)
            )
        }
    }

    class Builder(activity: Activity) {

        /**
         * This is a var, so a whole AlertController can be swapped in before build.
         */
        var controller = AlertController(activity)

        fun setMessage(message: String): Builder {
            // Trimming makes a whitespace-only message empty, which hides contentPanel in build;
            // for example "  " becomes "".
            controller.message = message.trim()
            return this
        }

        fun build(): ScmAlertDialog {
            val dialog = ScmAlertDialog()
            dialog.controller = controller

            val builder = AlertDialog.Builder(controller.activity)
            val inflater = controller.activity.layoutInflater

            val dialogView = inflater.inflate(R.layout.scm_alert_dialog_with_text, null)

            dialog.titleTemplate = dialogView.findViewById(R.id.title_template)
            dialog.alertTitle = dialogView.findViewById(R.id.alertTitle)
            dialog.contentPanel = dialogView.findViewById(R.id.contentPanel)
            dialog.messageView = dialogView.findViewById(R.id.message)
            dialog.buttonPanel = dialogView.findViewById(R.id.buttonPanel)
            dialog.neutralButton = dialogView.findViewById(R.id.btn_neutral)
            dialog.negativeButton = dialogView.findViewById(R.id.btn_negative)
            dialog.positiveButton = dialogView.findViewById(R.id.btn_positive)

            // Selectable text lets the user copy the message.
            dialog.messageView.setTextIsSelectable(true)

            if (controller.linkify) {
                // Linkify.ALL turns web addresses, email addresses, phone numbers and map
                // addresses in the message into links.
                dialog.messageView.autoLinkMask = Linkify.ALL
                dialog.messageView.linksClickable = true
                dialog.messageView.setLinkTextColor(Color.parseColor(ThemeColors.getThemeColor()))
            }

            // TextUtils.isEmpty is true for null or zero length only, so a label of " " still
            // shows its button.
            val negativeEmpty = TextUtils.isEmpty(controller.negativeText)
            val positiveEmpty = TextUtils.isEmpty(controller.positiveText)
            val neutralEmpty = TextUtils.isEmpty(controller.neutralText)
            val titleEmpty = TextUtils.isEmpty(controller.title)
            val messageEmpty = TextUtils.isEmpty(controller.message)

            dialog.neutralButton.visibility = if (neutralEmpty) View.GONE else View.VISIBLE
            dialog.negativeButton.visibility = if (negativeEmpty) View.GONE else View.VISIBLE
            dialog.positiveButton.visibility = if (positiveEmpty) View.GONE else View.VISIBLE
            dialog.titleTemplate.visibility = if (titleEmpty) View.GONE else View.VISIBLE
            dialog.contentPanel.visibility = if (messageEmpty) View.GONE else View.VISIBLE
            // The button panel is hidden only when all three labels are empty.
            dialog.buttonPanel.visibility = if (!neutralEmpty || !negativeEmpty || !positiveEmpty) View.VISIBLE else View.GONE

            val message = controller.message
            // The message is parsed as HTML, so tags render and plain newlines collapse. The mode
            // argument is used on API 24 and newer, and the single-argument form is used before
            // that.
            dialog.messageView.text = if (message != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(message)
                }
            } else {
                Html.fromHtml("")
            }

            dialog.alertTitle.text = controller.title

            // A whitespace-only title passes the isEmpty check, so titleTemplate stays visible,
            // while alertTitle is hidden when isBlankString accepts it.
            if (controller.title.isBlankString()) {
                dialog.alertTitle.hideView()
            }

            if (!neutralEmpty) {
                dialog.neutralButton.text = controller.neutralText
            }

            if (!negativeEmpty) {
                dialog.negativeButton.text = controller.negativeText
            }

            if (!positiveEmpty) {
                dialog.positiveButton.text = controller.positiveText
            }

            // The view and the cancelable flag must be set on the platform builder before create,
            // because create reads them.
            builder.setView(dialogView)
            builder.setCancelable(controller.cancelable)

            dialog.alertDialog = builder.create()
            // The transparent window background lets the inflated layout's own background show as
            // the dialog's shape.
            dialog.alertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            // Each listener receives the ScmAlertDialog itself, with controller and alertDialog
            // already assigned at this point.
            dialog.positiveButton.setOnClickListener(ActionClickListener3(dialog, 2))
            dialog.negativeButton.setOnClickListener(DispatchClickListener(dialog, 6))
            dialog.neutralButton.setOnClickListener(ClickDispatcher(dialog, 4))

            return dialog
        }
    }

    /**
     * These fields are assigned only in Builder.build, and reading any of them on an instance that
     * skipped build throws UninitializedPropertyAccessException.
     */
    lateinit var controller: AlertController
    lateinit var alertDialog: AlertDialog

    lateinit var titleTemplate: View
    lateinit var alertTitle: TextView
    lateinit var contentPanel: View
    lateinit var messageView: TextView
    lateinit var buttonPanel: View
    lateinit var neutralButton: TextView
    lateinit var negativeButton: TextView
    lateinit var positiveButton: TextView

    /**
     * The "" defaults mean that a Builder used directly shows no buttons unless labels are set,
     * unlike show, whose positive label defaults to OK.
     */
    class AlertController(val activity: Activity) {
        var title = ""
        var message: String? = ""
        var cancelable: Boolean = false
        var linkify: Boolean = true
        var positiveText: CharSequence? = ""
        var positiveListener: View.OnClickListener? = null
        var neutralText: CharSequence? = ""
        var neutralListener: View.OnClickListener? = null
        var negativeText: CharSequence? = ""
        var negativeListener: View.OnClickListener? = null
    }
}
