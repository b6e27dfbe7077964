/*
 * Reacts to soft-keyboard changes for an AddServiceAddressFragment. When the keyboard closes, it
 * clears focus and shows the next/previous bottom layout. When the keyboard opens, it hides that
 * layout.
 */
package app.mailingaddress

import android.app.Activity
import android.widget.LinearLayout
import app.common.KeyboardVisibilityDetector
import app.common.hideView
import app.common.showView
import com.sus.scm_cosd.R

class KeyboardVisibilityListener(val fragment: AddServiceAddressFragment) : KeyboardVisibilityDetector.KeyboardCallback {
    override fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        if (!isOpen) {
            // If the context is not an Activity or no view has focus, this throws; the exception
            // is only printed, so the layout is still shown.
            try {
                (fragment.context as Activity).currentFocus!!.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (fragment.findCachedView(R.id.layNextPrevBottomLayout) as LinearLayout).showView()
        } else {
            (fragment.findCachedView(R.id.layNextPrevBottomLayout) as LinearLayout).hideView()
        }
    }
}
