/*
 * One View.OnClickListener class whose behaviour depends on the integer action given at
 * construction, with a shared instance per action in the companion object. onClick dispatches on
 * that index. Depending on it, a click shows a popup anchored under the view, shows an info dialog
 * with a form field's localized text, opens a four-entry popup menu, or only reads another class's
 * constant. Index 9 and any value outside 0 to 8 fall to the weather menu branch.
 */
package app.billing.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.sus.scm_cosd.R
import app.common.CommonHelper
import app.common.ScmAlertDialog
import app.common.isBlankString
import app.common.trimToEmpty
import app.efficiency2.DrEventListFragment
import app.ixneren.ChargingStationContainerFragment
import app.ixneren.ChargingStationMapFragment
import app.form.FormField2
import app.thermostat2.AddThermostatFragment
import app.thermostat2.ThermostatSelectionFragment
import comparison.MenuItemListener
import config.AppConfig
import f9.FetchLanguageTask
import app.log.ErrorLogger
import popupmenu.ListPopupItem
import popupmenu.PopupMenu
import session.SessionManager
import strings.StringResolver
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

// Click handler whose behaviour is chosen by the action index it was created with
class ClickActionListener(val action: Int) : View.OnClickListener {
    companion object {
        /**
         * Each constant is one shared instance that may be attached to many views; it keeps no
         * per-view state and takes everything it needs from the clicked view.
         */
        val NO_ACTION: ClickActionListener = ClickActionListener(0)
        val SHOW_POPUP_TEXT: ClickActionListener = ClickActionListener(1)
        val OPEN_BILLING_IDS: ClickActionListener = ClickActionListener(2)
        val OPEN_PROFILE_IDS: ClickActionListener = ClickActionListener(3)
        val OPEN_SETTINGS_IDS: ClickActionListener = ClickActionListener(4)
        val SHOW_DIALOG_MESSAGE: ClickActionListener = ClickActionListener(5)
        val SHOW_DIALOG_MESSAGE_ALT: ClickActionListener = ClickActionListener(6)
        val OPEN_METER_IDS: ClickActionListener = ClickActionListener(7)
        val OPEN_REPORT_IDS: ClickActionListener = ClickActionListener(8)
        val SHOW_WEATHER_MENU: ClickActionListener = ClickActionListener(9)
    }

    override fun onClick(view: View) {
        when (action) {
            0 -> { // NO_ACTION

            }
            1 -> { // SHOW_POPUP_TEXT
                val context = view.context
                val popupView = LayoutInflater.from(context).inflate(R.layout.popup_text_view, null, false)
                // Measuring with UNSPECIFIED specs yields the popup's natural width before it is
                // shown, which the placement below needs.
                popupView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val popW = popupView.measuredWidth
                val loc = IntArray(2)
                view.getLocationOnScreen(loc)
                val r = Rect().apply {
                    left = loc[0]; top = loc[1]
                    right = left + view.width; bottom = top + view.height
                }
                // Aligns the popup's right edge with the view's right edge and its top with the
                // view's bottom, in screen coordinates; e.g. a view at (100, 200) sized 80x40 with
                // a 150-wide popup gives offsetX 180 - 150 = 30 and offsetY 240, and a popup wider
                // than 180 gets a negative x.
                val offsetX = r.right - popW
                val offsetY = r.bottom
                // The cast throws if the parent is not a View, as for a view attached directly to
                // its window.
                val parent = view.parent as View
                val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // A non-null background with outside-touchable and focusable set lets a touch
                // outside the popup dismiss it.
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.isOutsideTouchable = true
                popupWindow.isFocusable = true
                popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, offsetX, offsetY)
            }
            7 -> { // OPEN_METER_IDS
                // Only touches the class so that it gets initialised
                AddThermostatFragment.DEFAULT_VALUE
            }
            2 -> { // OPEN_BILLING_IDS
                // Only touches the class so that it gets initialised
                DrEventListFragment.DEFAULT_TAB_POSITION
            }
            3 -> { // OPEN_PROFILE_IDS
                // Only touches the class so that it gets initialised
                ChargingStationContainerFragment.DEFAULT_VALUE
            }
            4 -> { // OPEN_SETTINGS_IDS
                // Only touches the class so that it gets initialised
                ChargingStationMapFragment.INITIAL_STATE
            }
            5 -> { // SHOW_DIALOG_MESSAGE
                // Both dialog actions expect the view's tag to hold GarvaVioFieldData and the
                // context to be an Activity; any other tag or context throws.
                val tag = view.tag as FormField2
                val activity = view.context as Activity
                val title = StringResolver.resolve(R.string.Common_Message)
                var message = trimToEmpty(tag.field?.infoTextMLKey)
                val langCode = SessionManager.getSessionValue("com.pelnelio.scm.language_code", "EN") as String
                // Loads the language labels on a worker thread when none are cached yet
                if (AppConfig.languageMap.isEmpty()) {
                    var result: Any? = ArrayList<Any>(1)
                    // The task runs on its own single-thread executor; shutdown after submit lets
                    // it finish but accepts no more work, and future.get blocks this click handler
                    // until it completes.
                    val service = Executors.newSingleThreadExecutor()
                    val future = service.submit(FetchLanguageTask(langCode, 2))
                    service.shutdown()
                    // An interruption or a failing task is only logged, and the dialog is still
                    // shown with whatever languageMap holds.
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val labels = result as List<*>?
                }
                // When no label is found or it is blank, the trimmed infoTextMLKey itself is shown
                // as the message.
                val label = AppConfig.languageMap[message]
                if (!isBlankString(label)) {
                    message = label!!
                }
                ScmAlertDialog.show(message, activity, title)
            }
            6 -> { // SHOW_DIALOG_MESSAGE_ALT
                val tag = view.tag as FormField2
                val activity = view.context as Activity
                // Unlike action 5, the text comes from CommonHelper.getLocalizedLabel with no
                // language fetch, and is parsed as HTML, then flattened to plain text by toString.
                val title = CommonHelper.getResourceString(R.string.Common_Message)
                ScmAlertDialog.show(
                    CommonHelper.fromHtml(
                        CommonHelper.getLocalizedLabel(
                            trimToEmpty(tag.field?.infoTextMLKey)
                        )
                    ).toString(),
                    activity,
                    title
                )
            }
            8 -> { // OPEN_REPORT_IDS
                // Only touches the class so that it gets initialised
                ThermostatSelectionFragment.DEFAULT_VALUE
            }
            else -> { // SHOW_WEATHER_MENU
                // Builds four items whose ids are their positions as strings, "0" to "3"; the
                // MenuItemListener set below is built with the clicked view.
                val menuItems: List<ListPopupItem> = run {
                    val titles = arrayOf("Units in kW", "Units in Dollar", "View Demand Line", "Show Weather Data")
                    val items = mutableListOf<ListPopupItem>()
                    repeat(titles.size) { i -> items.add(ListPopupItem(i.toString(), titles[i % 4])) }
                    items
                }
                val popupMenu = PopupMenu(view.context, view)
                popupMenu.setItems(menuItems)
                popupMenu.listener = MenuItemListener(view)
                popupMenu.show(Gravity.END)
            }
        }
    }
}
