package app.paymentmethod

import android.text.Spannable
import com.otaliastudios.autocomplete.AutocompletePolicy

class SpannableEmptyChecker : AutocompletePolicy {
    override fun getQuery(spannableText: Spannable?): CharSequence {
        // Throws on null input, unlike shouldDismissPopup.
        return spannableText!!
    }

    override fun shouldShowPopup(spannableText: Spannable?, errorMessage: Int): Boolean {
        return spannableText!!.isNotEmpty()
    }

    override fun shouldDismissPopup(spannableText: Spannable?, errorMessage: Int): Boolean {
        // Null counts as not empty here, so shouldDismissPopup and shouldShowPopup can both be false
        // only for null, and shouldShowPopup throws on it.
        return spannableText != null && spannableText.length == 0
    }

    override fun onDismiss(spannableText: Spannable?) {
    }
}
