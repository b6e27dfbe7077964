/*
 * Passes calls straight on to ScmAlertDialog, for its message alert and its session-expired
 * notice.
 */
package app.common

import android.app.Activity
import android.view.View

/** ScmAlertDialog's message dialog and session-expired notice under the names DispatchingObserver calls. */
object AlertDialogHelper {

    /**
     * The listener is passed by name as positiveClick, which leaves ScmAlertDialog.show's other
     * parameters at their defaults; null means no listener.
     */
    fun showAlert(message: String, activity: Activity, positiveClickListener: View.OnClickListener? = null) =
        ScmAlertDialog.show(message, activity, positiveClick = positiveClickListener)

    fun handleSessionExpired(activity: Activity) = ScmAlertDialog.showSessionExpired(activity)
}
