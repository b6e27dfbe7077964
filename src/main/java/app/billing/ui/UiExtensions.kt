/*
 * Lets Kotlin code call the AppUtils2 helpers as extensions: each function passes its receiver as
 * AppUtils2's first argument and hands on the rest unchanged.
 */
package app.billing.ui

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

// The AppUtils2 helpers in the extension form their Kotlin callers use.

/** Underlines the spannable from start to the length of the view's text. */
fun TextView.applyUnderlineSpan(spannable: SpannableString, span: UnderlineSpan, start: Int = 0, flags: Int = 0) =
    AppUtils2.applyUnderlineSpan(this, spannable, span, start, flags)

/**
 * Makes the same call as applyUnderlineSpan, except that start and flags have no defaults and must
 * be given.
 */
fun TextView.underlineText(spannable: SpannableString, span: UnderlineSpan, start: Int, flags: Int) =
    AppUtils2.applyUnderlineSpan(this, spannable, span, start, flags)

/** The dimension resource in pixels. */
fun Int.getDimensionPixels(): Float = AppUtils2.getDimensionPixels(this)

/**
 * Every id goes to AppUtils2 with the same fixed text "getString(id)" as the second argument.
 */
fun getStringChecked(id: Int): String = AppUtils2.getStringChecked(id, "getString(id)")

fun RecyclerView.setDefaultItemAnimator() = AppUtils2.setDefaultItemAnimator(this)
