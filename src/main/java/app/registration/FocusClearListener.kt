/*
 * When the keyboard closes, this clears focus from the hosting activity's focused view and shows
 * the fragment's bottom layout. When the keyboard opens, it hides that layout.
 */
package app.registration

import android.app.Activity
import android.widget.LinearLayout
import app.common.KeyboardVisibilityDetector
import app.common.hideView
import app.common.showView
import com.sus.scm_cosd.R

class FocusClearListener(val fragment: RegistrationFragment) : KeyboardVisibilityDetector.KeyboardCallback {
    override fun onKeyboardVisibilityChanged(isOpen: Boolean) {
        if (!isOpen) {
            try {
                val activity = fragment.context as Activity
                val view = activity.currentFocus
                // With no focused view, or a context that is not an Activity, this throws. The
                // catch logs it and the layout is still shown.
                view!!.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            fragment.findCachedView(R.id.layNextPrevBottomLayout)!!.showView();
        } else {
            fragment.findCachedView(R.id.layNextPrevBottomLayout)!!.hideView();
        }
    }
}
