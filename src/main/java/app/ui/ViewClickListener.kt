/*
 * Sends clicks to the owning BaseFragment. The popup branch blocks the clicking thread on a
 * database query run on a one-off executor. It then measures the popup's content so it can centre
 * the popup under the clicked view before showing it.
 */
package app.ui

import android.view.View
import app.task.DatabaseQueryTask
import app.ui.DismissListener as PopupItemClickListener
import app.account3.AccountInfo
import app.log.ErrorLogger
import session.SessionManager
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Click listener whose action is chosen by [kind]: 0 shows the item popup below the view,
 * 1 goes back, any other value calls [BaseFragment.openMediaPicker].
 */
class ViewClickListener(val owner: BaseFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // A new single-thread executor is made per click. shutdown lets the submitted
                // query finish, then releases the thread.
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(DatabaseQueryTask.GET_SERVICE_ADDRESSES)
                executor.shutdown()

                var list : ArrayList<AccountInfo> = arrayListOf()
                // get() blocks until the query ends. If it is interrupted or fails, the error is
                // logged and the popup opens with an empty list.
                try {
                    list = future.get() as ArrayList<AccountInfo>
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }

                val sessionManager= SessionManager.getSession()
                val context = v.context
                // The clicked view's context must be a BaseActivity, or this cast throws.
                val baseActivity = context as BaseActivity


                val popupWindow = ItemPopupWindow(baseActivity,list!!,sessionManager, PopupItemClickListener(owner, 0))
                popupWindow.isClippingEnabled = true
                val contentView = popupWindow.contentView
                val popupWidth = popupWindow.width
                // Width WRAP_CONTENT (-2) measures with mode UNSPECIFIED (0) so the content picks
                // its own size. Any other width is measured EXACTLY (1073741824).
                val horizontalMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(popupWidth),
                    when (popupWidth) {
                        -2 -> 0
                        else -> 1073741824
                    }
                )

                val popupHeight = popupWindow.height
                val verticalMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.getSize(popupHeight), when (popupHeight) {
                        -2 -> 0
                        else -> 1073741824
                    }
                )
                // The popup is not shown yet, so its content has no measured size until this call.
                contentView.measure(horizontalMeasureSpec, verticalMeasureSpec)
                val popupFinalWidth = contentView.measuredWidth
                val popupFinalHeight = contentView.measuredHeight
                // For a view 120 wide and 40 high with content 300 wide, dy = 53 - 40 = 13 and dx
                // = 60 - 150 = -90, which centres the popup under the view.
                val dy = 53 - v.height
                val dx = (v.width / 2).minus(popupFinalWidth / 2) + 0
                popupWindow.showAsDropDown(v, dx, dy, 0)
                owner.isAccountWindowShowing = true
                owner.showPageToolbar()
            }
            1 -> owner.hostActivity?.onBackPressed()
            else -> owner.openMediaPicker(true)
        }
    }
}
