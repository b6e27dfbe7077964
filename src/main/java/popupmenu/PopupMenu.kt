package popupmenu

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.ui.setDefaultItemAnimator
import app.common.hideView
import app.common.showView
import app.ui.DismissListener
import app.ui.decoration.DividerDecoration
import com.sus.scm_cosd.R

/**
 * Popup menu for showing a list of menu items anchored to a view.
 *
 * @param context the context used
 * @param anchorView the anchor view to which the popup window will be anchored
 * @param xOffset not used
 * @param yOffset not used
 */
class PopupMenu(context: Context, anchorView: View, xOffset: Int = 0, yOffset: Int = 0) {
  @JvmField
  var listener: ItemSelectListener? = null
  var state: PopupMenuState = PopupMenuState(context, anchorView)

  init {
      // The handlers hold this menu, so item clicks and dismissal are routed back through it.
      state.dismissListener = MenuItemClickHandler(this)
      state.itemListener = PopupDismissHandler(this)
  }

  /** Interface used for passing item clicks back to the client.  */
  interface ItemSelectListener {
    /**
     * Method to be implemented by the client in order to get notified when
     * an item is selected.
     *
     * @param item - the selected menu item
     */
    fun onItemSelected(item: ListPopupItem)
  }

  /** Sets the listener told about item clicks (the form Java callers use).  */
  fun setListener(listener: ItemSelectListener?) {
      this.listener = listener
  }

  /** Dismisses the popup window.  */
  fun dismiss() {
      // Nothing happens when the menu is closed or was never shown.
      if (state.isShowing()) {
          state.popupWindow?.dismiss()
      }
  }

  /**
   * Sets the content of the menu.
   *
   * @param items the menu items to display in the popup.
   */
  fun setItems(items: List<ListPopupItem>) {
      state.apply {
          this.items.clear()
          this.items.addAll(items)
          // An open menu is redrawn at once; a closed one picks up the new items the next time it
          // is shown.
          if (isShowing()) refresh()
      }
  }

  /**
   * Show the menu popup window anchored to the view
   *
   * @param gravity the horizontal gravity used to position the menu relative to the anchor view.
   */
  fun show(gravity: Int) {
      state.gravity = gravity
      // Gravity is stored before this early return, so a call made while the menu is open only
      // takes effect on the next show.
      if (state.isShowing()) return

      // The window and its views are built once and reused by later calls; only the title, items
      // and position are refreshed on each show.
      if (state.popupWindow == null) {
          val popupContent = LayoutInflater.from(state.context).inflate(R.layout.popup_menu, null)
          popupContent.minimumWidth = state.minWidth.value.toInt()
          val popupWindow = PopupWindow(state.context).apply {
              // A background drawable is set so that the outside touches enabled below can dismiss
              // the window.
              setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
              contentView = popupContent
              elevation = state.elevation.value.toFloat()
              isOutsideTouchable = true
              setOnDismissListener(DismissListener(state, 1))
          }
          state.titleView = popupContent.findViewById(R.id.tvTitle)
          state.menuRecycler = popupContent.findViewById(R.id.rcvMenu)
          state.cardView = popupContent.findViewById(R.id.cvPopupMenu)

          state.menuRecycler?.setHasFixedSize(true)
          val linearLayoutManager = LinearLayoutManager(state.context)
          state.menuRecycler?.layoutManager = linearLayoutManager
          state.menuRecycler?.setDefaultItemAnimator()
          state.menuRecycler?.let { it.addItemDecoration(DividerDecoration(it.context, 0, 0, false, false, 0f, 0f, 126)) }
          state.cardView?.radius = state.cornerRadius
          popupContent.measure(
              View.MeasureSpec.makeMeasureSpec(
                  0,
                  View.MeasureSpec.UNSPECIFIED
              ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
          )
          state.popupWidth = popupContent.measuredWidth
          state.popupWindow = popupWindow
      }
      state.popupWindow!!.apply {
          val contentView = this.contentView
          state.titleView?.text = state.title
          if (state.title.isNotEmpty() == true) state.titleView?.showView() else state.titleView?.hideView()
          state.refresh()
          contentView?.findViewById<CardView>(R.id.cvPopupMenu)?.radius = state.cornerRadius
          // Measured again on every show because the title and items may have changed since the
          // first measure, and the popup's left edge depends on this width.
          contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
          state.popupWidth = contentView.measuredWidth
          val anchorView = state.anchorView
          val location = IntArray(2)
          anchorView.getLocationOnScreen(location)
          val anchorRect = Rect(
              location[0], location[1], location[0] + anchorView.width, location[1] + anchorView.height
          )

          // START aligns the popup's left edge with the anchor's left edge; any other gravity,
          // including END, aligns the right edges.
          val popupLeft = when (state.gravity) {
              Gravity.START -> anchorRect.left
              // Centers the popup on the anchor: with a 300 px popup over a 100 px anchor at left
              // 40, the left edge is 40 - (300 - 100) / 2 = -60.
              Gravity.CENTER -> anchorRect.left - (state.popupWidth - state.anchorView.width) / 2
              else -> anchorRect.right - state.popupWidth
          }
          animationStyle = android.R.style.Animation_Activity
          // The popup is placed in screen coordinates directly below the anchor, so the window
          // gravity must be NO_GRAVITY for the x and y values to be taken as given.
          showAtLocation(anchorView.parent as View, Gravity.NO_GRAVITY, popupLeft, anchorRect.bottom)
      }
  }

}
