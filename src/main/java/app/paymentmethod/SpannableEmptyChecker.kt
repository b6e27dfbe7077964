package app.paymentmethod

import android.text.Spannable
import app.validation.SpannableChecker

class SpannableEmptyChecker : SpannableChecker {
    override fun getText(spannableText: Spannable?): CharSequence {
        // Throws on null input, unlike isEmpty.
        return spannableText!!
    }

    override fun isNotEmpty(spannableText: Spannable?, errorMessage: Int): Boolean {
        return spannableText!!.isNotEmpty()
    }

    override fun isEmpty(spannableText: Spannable?, errorMessage: Int): Boolean {
        // Null counts as not empty here, so isEmpty and isNotEmpty can both be false only for
        // null, and isNotEmpty throws on it.
        return spannableText != null && spannableText.length == 0
    }

    override fun reset(spannableText: Spannable?) {
    }
}
