/*
 * Reacts to each edit of a password field by showing or hiding two optional views according to
 * whether the text is empty. It then rebuilds the hint list from the rules and refreshes the
 * adapter. Last, it passes the rules' verdict, the text and secondView to
 * PasswordFieldHelper.valid. Only onTextChanged has a body.
 */
package app.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.password.PasswordHintAdapter
import app.password.PasswordRules

class SearchTextWatcher(
    firstView: TextView?,
    secondView: TextView?,
    adapter: PasswordHintAdapter,
    rules: PasswordRules,
) : TextWatcher {

    private val hintAdapter = adapter
    private val rules = rules
    private val firstView = firstView
    private val secondView = secondView

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // When s is null the length check is false, so the views are shown.
        if (s?.length == 0) {
            if (firstView != null) {
                firstView.hideView()
            }
            if (secondView != null) {
                secondView.hideView()
            }
        } else {
            if (firstView != null) {
                firstView.showView()
            }
            if (secondView != null) {
                secondView.showView()
            }
        }
        // If s is null, s.toString() yields the string "null", and that is what buildHints and
        // isValid receive.
        hintAdapter.hints = rules.buildHints(s.toString())
        hintAdapter.notifyDataSetChanged()
        PasswordFieldHelper.valid(rules.isValid(s.toString()), s.toString(), secondView)
    }

    override fun afterTextChanged(s: Editable?) {}

}
