/*
 * Passes each delivered Message to DelayAutoCompleteTextView.startFiltering, using obj as the text
 * and arg1.
 */
package app.ui2

import android.os.Handler
import android.os.Message
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView

class SuggestionHandler(val view: DelayAutoCompleteTextView)  : Handler() {

    override fun handleMessage(msg: Message) {
        DelayAutoCompleteTextView.startFiltering(view,  msg.obj as CharSequence, msg.arg1)
    }
}
