/*
 * Shows a Snackbar whose default content is replaced by the inflated snack_bar_layout, which
 * carries the message and up to two optional buttons. Every entry point ends in the eight-argument
 * show. That includes the Kotlin forms with default arguments and the Java-style forms that take
 * the companion plus an argument mask, and the Activity forms first resolve the Activity to its
 * content view. That show packs its inputs into a SnackbarConfig and creates a fresh
 * SnackbarHelper to hold the new Snackbar. It then wires each button to dismiss through that
 * helper before running the caller's listener, and finally shows the bar at the top or the bottom.
 */
package app.common

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.sus.scm_cosd.R

/**
 * The constructor is private, so only the companion's show creates instances, one per displayed
 * Snackbar.
 */
class SnackbarHelper private constructor() {

    /**
     * Set in show right after Snackbar.make and cleared by dismiss, so later button clicks skip
     * the dismiss while the caller's listener still runs each time.
     */
    var snackbar: Snackbar? = null

    /**
     * Only view and duration are fixed at construction, and show fills the rest in afterwards. A
     * button flag becomes true only when that button's text was given, so a listener passed
     * without text is dropped and its button stays hidden.
     */
    class SnackbarConfig(
        val view: View,
        val duration: Int
    ) {
        var message: String = ""
        var hasPositive: Boolean = false
        var positiveText: String? = null
        var positiveListener: View.OnClickListener? = null
        var hasNegative: Boolean = false
        var negativeText: String? = null
        var negativeListener: View.OnClickListener? = null
    }

    companion object {
        /**
         * All three fields hold the companion object itself, so Java code can reach it under any
         * of these names and pass it to the companion-first forms below.
         */
        @JvmField val companion = this
        @JvmField val helper = this
        @JvmField val Helper = this

        /**
         * Kotlin-facing alias of showOnActivity with the same defaults: LENGTH_LONG, no buttons
         * and anchor 2, which means the bottom.
         */
        fun show(activity: Activity, message: String, duration: Int = Snackbar.LENGTH_LONG, positiveText: String? = null, positiveListener: View.OnClickListener? = null,
                 negativeText: String? = null, negativeListener: View.OnClickListener? = null, anchorPosition: Int = 2) =
            showOnActivity(activity, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition)

        fun showSnackbar(activity: Activity, message: String, duration: Int = Snackbar.LENGTH_LONG, positiveText: String? = null, positiveListener: View.OnClickListener? = null,
                         negativeText: String? = null, negativeListener: View.OnClickListener? = null, anchorPosition: Int = 2) =
            showOnActivity(activity, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition)

        // The Java callers' forms: the companion first and last the mask of the arguments left at
        // their defaults (4: duration, 8/16: positive button, 32/64: negative button, 128: anchor).
        fun showOnView(companion: Companion, view: View, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                       negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            companion.show(view, message, if (mask and 4 != 0) Snackbar.LENGTH_LONG else duration,
                if (mask and 8 != 0) null else positiveText, if (mask and 16 != 0) null else positiveListener,
                if (mask and 32 != 0) null else negativeText, if (mask and 64 != 0) null else negativeListener,
                if (mask and 128 != 0) 2 else anchorPosition)

        /**
         * Forwards every argument unchanged to the masked showOnView, so the mask is applied
         * exactly once, there. Example: mask 132 (4 + 128) keeps the given texts and listeners but
         * replaces duration with LENGTH_LONG and anchor with 2.
         */
        fun `showOnView$default`(companion: Companion, view: View, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                                 negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            showOnView(companion, view, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition, mask)

        /**
         * Resolves the Activity's content view first and then hands off to the masked showOnView,
         * which applies the mask.
         */
        fun showOnActivity(companion: Companion, activity: Activity, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                           negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            showOnView(companion, activity.findViewById(android.R.id.content), message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition, mask)

        /**
         * Forwards unchanged to the masked showOnActivity, as do the masked show and showSnackbar
         * below, so every companion-first form ends in the same masking step.
         */
        fun `showOnActivity$default`(companion: Companion, activity: Activity, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                                     negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            showOnActivity(companion, activity, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition, mask)

        fun show(companion: Companion, activity: Activity, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                 negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            showOnActivity(companion, activity, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition, mask)

        fun `show$default`(companion: Companion, activity: Activity, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                           negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            showOnActivity(companion, activity, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition, mask)

        fun showSnackbar(companion: Companion, activity: Activity, message: String, duration: Int, positiveText: String?, positiveListener: View.OnClickListener?,
                         negativeText: String?, negativeListener: View.OnClickListener?, anchorPosition: Int, mask: Int) =
            showOnActivity(companion, activity, message, duration, positiveText, positiveListener, negativeText, negativeListener, anchorPosition, mask)

        // anchorPosition: 1 shows the Snackbar at the top, any other value at the bottom
        fun showOnActivity(
            activity: Activity,
            message: String,
            duration: Int = Snackbar.LENGTH_LONG,
            positiveText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeText: String? = null,
            negativeListener: View.OnClickListener? = null,
            anchorPosition: Int = 2
        ) {
            // android.R.id.content is the frame that holds the Activity's own layout, so the bar
            // attaches within the current screen; Snackbar.make walks up from this view to choose
            // its parent.
            val rootView = activity.findViewById<View>(android.R.id.content)
            show(
                view = rootView,
                message = message,
                duration = duration,
                positiveText = positiveText,
                positiveListener = positiveListener,
                negativeText = negativeText,
                negativeListener = negativeListener,
                anchorPosition = anchorPosition
            )
        }

        /**
         * Takes the same defaults as showOnActivity, for callers that already hold a view inside
         * the target screen.
         */
        fun showOnView(
            view: View,
            message: String,
            duration: Int = Snackbar.LENGTH_LONG,
            positiveText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeText: String? = null,
            negativeListener: View.OnClickListener? = null,
            anchorPosition: Int = 2
        ) {
            show(
                view = view,
                message = message,
                duration = duration,
                positiveText = positiveText,
                positiveListener = positiveListener,
                negativeText = negativeText,
                negativeListener = negativeListener,
                anchorPosition = anchorPosition
            )
        }

        /**
         * The only place that builds and shows the bar; every other entry point reaches it with
         * all eight values filled in.
         */
        fun show(
            view: View,
            message: String,
            duration: Int,
            positiveText: String?,
            positiveListener: View.OnClickListener?,
            negativeText: String?,
            negativeListener: View.OnClickListener?,
            anchorPosition: Int
        ) {
            val config = SnackbarConfig(view, duration)
            config.message = message

            // Only a non-null text turns a button on, so an empty string still counts and shows a
            // button with no label.
            positiveText?.let {
                config.hasPositive = true
                config.positiveText = it
                config.positiveListener = positiveListener
            }

            negativeText?.let {
                config.hasNegative = true
                config.negativeText = it
                config.negativeListener = negativeListener
            }

            // Use SnackbarHelper to store and manage Snackbar
            val helper = SnackbarHelper()
            // Each call gets its own helper, so the button listeners below dismiss only the
            // Snackbar they belong to, never one shown by an earlier call. The message given to
            // make goes to the default text view, which is removed below; the custom layout shows
            // config.message instead.
            val snackBar = Snackbar.make(config.view, message, config.duration)
            helper.snackbar = snackBar
            // The cast expects the Material Snackbar view type, and the steps below edit the bar
            // through it.
            val snackbarLayout = snackBar.view as Snackbar.SnackbarLayout

            // Adjust the default Snackbar text once it is laid out
            val textView = snackbarLayout.findViewById<TextView>(R.id.snackbar_text)
            textView.post { textView.layout.getEllipsisCount(textView.layout.lineCount - 1) }

            // Inflate the custom layout for the Snackbar
            val snackbarView =
                LayoutInflater.from(config.view.context).inflate(R.layout.snack_bar_layout, null)

            // Set the dynamic message if needed
            snackbarView.findViewById<TextView>(R.id.txtMessage)?.text = config.message

            // Set up positive button if necessary
            snackbarView.findViewById<Button>(R.id.btnPositiveButton)?.apply {
                // Dismiss runs before the caller's listener, and the listener receives the clicked
                // button as its view.
                if (config.hasPositive) {
                    visibility = View.VISIBLE
                    text = config.positiveText
                    setOnClickListener {
                        helper.dismiss()
                        config.positiveListener?.onClick(it)
                    }
                } else {
                    visibility = View.GONE
                }
            }

            // Set up negative button if necessary
            snackbarView.findViewById<Button>(R.id.btnNegativeButton)?.apply {
                if (config.hasNegative) {
                    visibility = View.VISIBLE
                    text = config.negativeText
                    setOnClickListener {
                        helper.dismiss()
                        config.negativeListener?.onClick(it)
                    }
                } else {
                    visibility = View.GONE
                }
            }

            // Replace the default Snackbar content with the custom layout
            snackbarLayout.apply {
                // Padding and background are cleared so that only the inflated layout's own
                // styling shows, and removeAllViews drops the default text and action views before
                // the custom view is added.
                setPadding(0, 0, 0, 0)
                background = ColorDrawable(Color.TRANSPARENT)
                removeAllViews()
                addView(snackbarView, 0)
            }

            // Handle anchor position for the Snackbar
            if (anchorPosition == 1) {
                // Anchor 1 moves the bar to the top by setting TOP gravity on its layout params.
                // The cast expects FrameLayout.LayoutParams, and the params are assigned back so
                // the change takes effect before show.
                helper.snackbar?.let { snackbar ->
                    val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP
                    snackbar.view.layoutParams = params
                    snackbar.show()
                }
            } else {
                // Any other anchor value, including the default 2, keeps the Snackbar's own bottom
                // placement.
                helper.snackbar?.show()
            }
        }
    }

    /**
     * Reached only from the button listeners; clearing the field makes later clicks skip the
     * dismiss.
     */
    private fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }
}
