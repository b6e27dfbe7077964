/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each instance holds
 * a receiver, an argument and an integer kind fixed at construction, and onClick casts the two
 * values to the types that kind expects and calls one method on them. Instances share no state: a
 * click reads only those three values and the clicked view. The kind must match the types of the
 * objects passed at the construction site, because the casts are checked only when a click
 * arrives, and a mismatch then throws ClassCastException. Any kind outside 0 to 28, including
 * negative values, falls to the outage-list branch.
 */
package app.ui.click

import android.app.Activity
import android.text.method.HideReturnsTransformationMethod
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.attachments.AttachmentViewHolder
import app.billing.ui2.AutoPayDelegate
import app.billing.ui2.BillingItemCallback
import app.billing.ui2.BillingItemHolder
import app.billing.ui2.BillingMenuClickListener
import app.billing.ui.AutoPayFragment2
import app.billing.ui.AutoPayStepOneFragment
import app.billing.ui.BillingHistoryFragment
import app.billing.ui.PreLoginPaymentsStepTwoFragment
import app.renvevio.ClickAdapter
import app.renvevio.DemandResponseEventDelegate
import app.renvevio.ItemAdapter
import app.renvevio.TipAdapter
import app.payment.callback.PaymentEventListener
import app.charging.ui.ChargingStationKwhAdapter
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.sus.scm_cosd.R
import app.common.CommonHelper
import app.common.ScmAlertDialog
import app.common.SnackbarHelper
import bill.comparison.BillComparisonDelegate
import app.efficiency2.DrEventListFragment
import app.efficiency2.EnlistDetailFragment
import app.efficiency2.WaysToSaveFragment
import app.ixneren.ChargingStationContainerFragment
import app.ixneren.ElectricVehicleFragment
import app.util.FlagTable
import ua.MediaFolder as FolderItem
import app.footprint3.FootPrintFragment
import app.forms.SimpleListItem
import app.inputs.ValidatedTextInput
import app.menu.legal.MenuItemAdapter
import app.messages.Attachment
import app.mfa.MfaStepOneFragment
import app.model.EventModel
import app.model.ListItem
import app.model.PromotionDetail
import app.model.SampleData
import outage.OutageSummary
import outage.list.OutageListAdapter
import app.ui2.EyeTransformationMethod
import app.billing.paymentlocation.PaymentLocationSearchFragment
import popupmenu.ListPopupItem
import popupmenu.MenuItemHolder
import popupmenu.PopupMenu
import app.response2.ResultEvent
import app.ranking.SavingTipsAdapter
import session.SessionManager
import review.ContactAdapter

/**
 * Shared click listener: [kind] selects which handler runs with the two captured values.
 */
class ClickDispatcher(
    val receiver: Any?,
    val argument: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Only kind 1 and kind 9 use the clicked view. Kind 1 passes it on, possibly null, and kind 9
     * needs it to be non-null. Every other kind ignores it.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val items = receiver as FolderListFragment
                val folder = argument as FolderItem
                // Hands the captured folder to the fragment's listener and does nothing else.
                items.listener.onFolderClick(folder)
            }
            1 -> {
                val submission = receiver as SnackbarHelper
                val snackBarBuilder = argument as SnackbarHelper.SnackbarConfig
                val queue = submission.snackbar
                // The current snackbar is dismissed before the negative listener runs, so it
                // closes even when no listener was configured. A null snackbar or a null listener
                // is simply skipped.
                if (queue != null) queue.dismiss()
                val entry = snackBarBuilder.negativeListener
                if (entry != null) entry.onClick(v)
            }
            2 -> {
                // This is a nullable cast, so a null receiver is accepted and the click is
                // silently ignored.
                val sender = receiver as PopupMenu.ItemSelectListener?
                val data = argument as MenuItemHolder.MenuItemViews.ModuleData
                if (sender != null) sender.onItemSelected(data.menuItem)
            }
            3 -> {
                val itemContentView = receiver as ValidatedTextInput
                val item = argument as ValidatedTextInput
                // The flag lives on the receiver, but the transformation and icon state are
                // applied to the argument. When the new flag is true, the text is shown plainly
                // through HideReturnsTransformationMethod; when it is false,
                // EyeTransformationMethod is used.
                itemContentView.iconsVisible = !itemContentView.iconsVisible
                if (itemContentView.iconsVisible) {
                    item.editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    item.editText.transformationMethod = EyeTransformationMethod()
                }
                // Passes the current text and the new flag so the end icon matches the display
                // mode that was just chosen.
                item.setEndIconState(item, item.editText.text.toString(), itemContentView.iconsVisible)
            }
            4 -> {
                val holder = receiver as AutoPayFragment2
                val recurringId = argument as String
                val tmp = AutoPayFragment2.DEFAULT_INT
                // The enroll layout is shown and the enrolled layout hidden before the delete
                // request is sent.
                val llAutoPay = holder.findViewCached(R.id.llAutoPayEnroll1) as LinearLayout
                llAutoPay.setVisibility(View.VISIBLE)
                val llAutoPayEnrolledView = holder.findViewCached(R.id.llAutoPayEnrolled) as LinearLayout
                llAutoPayEnrolledView.setVisibility(View.GONE)
                holder.showDialog()
                // The chosen id is stored on the fragment before the delete runs with the same id.
                holder.selectedRecurringId = recurringId
                val str = holder.viewModel
                // Reads index 0 without a size check, so an empty autoPayDetails list throws when
                // the confirm click fires.
                val firstDetail = holder.autoPayDetails[0]
                str.deleteAutopay(recurringId, firstDetail)
            }
            5 -> {
                // This kind and kinds 6, 7, 8, 11, 13, 20, 21, 24 and 25 all follow one pattern:
                // cast the receiver to a specific screen and pass the event's data string to a
                // single handler on it.
                val model = receiver as BillingHistoryFragment
                val target = argument as ResultEvent
                val state = BillingHistoryFragment.MODE_DEFAULT
                model.handleAction(target.data)
            }
            6 -> {
                val model = receiver as BillingSummaryActivity
                val it = argument as ResultEvent
                val cfg = BillingSummaryActivity.DEFAULT_INT
                model.handleAction(it.data)
            }
            7 -> {
                val model = receiver as AutoPayStepOneFragment
                val it = argument as ResultEvent
                val index = AutoPayStepOneFragment.DEFAULT_INDEX
                model.onTagResult(it.data)
            }
            8 -> {
                val client = receiver as PreLoginPaymentsStepTwoFragment
                val event = argument as ResultEvent
                val data = PreLoginPaymentsStepTwoFragment.DEFAULT_VALUE
                client.dispatchPaymentRequest(event.data)
            }
            9 -> {
                val callBack = receiver as AutoPayDelegate.AutoPayCallBack
                val data = argument as AutoPayDelegate.AutoPayModule.ModuleData
                val arrayList: ArrayList<ListPopupItem> = ArrayList()
                val commonHelper = CommonHelper.helper
                // The delete entry is added only when this feature flag is enabled. With the flag
                // off, the popup below is still built and shown, with an empty item list.
                if (commonHelper.isFeatureEnabled("Billing.AutoPay.DeleteButton.EditOnly")) {
                    // The item id is the literal "Delete" and its label comes from the ML_UnEnroll
                    // string resource.
                    arrayList.add(ListPopupItem("Delete", commonHelper.getResourceString(R.string.ML_UnEnroll)))
                }
                // The !! assertion throws NullPointerException if this listener is invoked with a
                // null view.
                val context = v!!.context
                val popupMenu = PopupMenu(context, v)
                popupMenu.setItems(arrayList)
                // The menu listener carries both the callback and this row's data, so a selection
                // can reach the callback together with the row it came from.
                popupMenu.listener = BillingMenuClickListener(callBack, data)
                // The popup is anchored to the clicked view and shown with end gravity.
                popupMenu.show(Gravity.END)
            }
            10 -> {
                val questions = receiver as BillingItemCallback?
                val data = argument as BillingItemHolder.BillingHistoryModule.BillingHistoryModuleData
                // A null callback means the click is ignored; otherwise the row's bill history
                // entry is forwarded.
                if (questions != null) questions.onBillingDataSelected(data.billHistoryData)
            }
            11 -> {
                val loc = receiver as PaymentLocationSearchFragment
                val payload = argument as ResultEvent
                val log = PaymentLocationSearchFragment.DEFAULT_STATE
                loc.onResultReceived(payload.data)
            }
            12 -> {
                val onItemClick = receiver as ContactAdapter.OnItemClickListener
                val contactSupportData = argument as SimpleListItem
                onItemClick.onItemClick(contactSupportData)
            }
            13 -> {
                val fragment = receiver as MfaStepOneFragment
                val event = argument as ResultEvent
                val value = MfaStepOneFragment.defaultValue
                fragment.onServiceResult(event.data)
            }
            14 -> {
                val eventClickListener = receiver as DemandResponseEventDelegate.EventClickListener
                val event = argument as EventModel
                eventClickListener.onOptSelected("0", event)
            }
            15 -> {
                val clickLis = receiver as ClickAdapter.EnlistActionCallback
                val data = argument as ClickAdapter.TipsModule.ModuleData
                // Only the inner data of the module is forwarded, not the module wrapper itself.
                clickLis.onDeleteClick(data.data)
            }
            16 -> {
                val itemClickListener = receiver as ItemAdapter.ItemClickCallback
                val menuItem = argument as ListItem
                itemClickListener.onItemClick(menuItem)
            }
            17 -> {
                val tip = receiver as SampleData
                val eventClickListener = argument as TipAdapter.TipClickListener
                // Ordinal 0 goes to add-to-goal and ordinal 1 (share) to the item click; any other
                // value does nothing.
                val cardNumber = FlagTable.ordinalOf(tip.sampleCount)
                if (cardNumber != 0) {
                    if (cardNumber == 1) {
                        eventClickListener.onItemClick(tip)
                    }
                } else {
                    eventClickListener.onAddToGoalClick(tip)
                }
            }
            18 -> {
                val eventHandler = receiver as FootPrintFragment
                val arg = argument as String
                val mode = FootPrintFragment.DEFAULT_MODE
                eventHandler.handleEvent(arg)
            }
            19 -> {
                // Because of type erasure, this generic cast checks only that the receiver is an
                // ArrayList, so a list of the wrong element type fails only when an element is
                // read.
                val efficiencyList = receiver as ArrayList<PromotionDetail>
                val readMoreCallback = argument as SavingTipsAdapter.ReadMoreCallback
                // The click acts only on the second element. A list of size 0 or 1 does nothing,
                // while a list of size 3 passes the element at index 1.
                if (efficiencyList.size > 1) {
                    val obj = efficiencyList[1]
                    readMoreCallback.onReadMore(obj)
                }
            }
            20 -> {
                val tab = receiver as DrEventListFragment
                val event = argument as ResultEvent
                val position = DrEventListFragment.DEFAULT_TAB_POSITION
                tab.handleResult(event.data)
            }
            21 -> {
                val tab = receiver as EnlistDetailFragment
                val event = argument as ResultEvent
                val value = EnlistDetailFragment.DEFAULT_VALUE
                tab.handleAction(event.data)
            }
            22 -> {
                // The roles are reversed here: the receiver is the event and the argument is the
                // fragment.
                val model = receiver as ResultEvent
                val frag = argument as WaysToSaveFragment
                val index = WaysToSaveFragment.DEFAULT_INDEX
                val tabEntry = model.data
                // The data is compared against two literal strings, and any other value falls
                // through without action.
                if (tabEntry == "GET_EFFICIENCY") {
                    frag.loadTabData()
                } else if (tabEntry == "ADD_SAVING_TIP") {
                    val requestData = frag.viewModel
                    val home = SessionManager.getAccountInfo()
                    // With no account info the service code becomes an empty string. The other two
                    // arguments are fixed at 0 and "false".
                    val serviceCode = if (home != null) home.getDefaultAccountNumber() else null
                    requestData.addSavingTip(serviceCode ?: "", 0, "false")
                }
            }
            23 -> {
                val animUiCtx = receiver as ChargingStationKwhAdapter.KwhClickListener?
                val data = argument as ChargingStationKwhAdapter.KwhModule.KwhModuleData
                // A null listener is accepted by the nullable cast, and the click is then ignored.
                if (animUiCtx != null) animUiCtx.onStationClick(data.data)
            }
            24 -> {
                val fragment = receiver as ChargingStationContainerFragment
                val fm = argument as ResultEvent
                val i = ChargingStationContainerFragment.DEFAULT_VALUE
                fragment.onEventReceived(fm.data)
            }
            25 -> {
                val list = receiver as ElectricVehicleFragment
                val event = argument as ResultEvent
                val key = ElectricVehicleFragment.INITIAL_VALUE
                list.handleApiResult(event.data)
            }
            26 -> {
                val itemView = receiver as View
                val data = argument as BillComparisonDelegate.ComparisonModule.ModuleData
                // The dialog is shown only when the view's context is itself an Activity; any
                // other context type leaves the click with no effect.
                if (itemView.context is Activity) {
                    val dialog = ScmAlertDialog.helper
                    dialog.show(data.infoText, itemView.context as Activity)
                }
            }
            27 -> {
                val itemClickListener = receiver as MenuItemAdapter.OnItemClickListener
                // This is the fully qualified app.listitem.ListItem, a different type from the
                // app.model.ListItem used by kind 16.
                val menuItem = argument as app.listitem.ListItem
                itemClickListener.onItemClick(menuItem)
            }
            28 -> {
                val owner = receiver as PaymentEventListener?
                val attachment = argument as Attachment
                val viewType = AttachmentViewHolder.VIEW_TYPE
                // A null owner is accepted by the nullable cast, and the click is then ignored.
                if (owner != null) owner.onPaymentRemoved(attachment)
            }
            else -> {
                // This branch catches every kind not matched above, so a stray kind value ends
                // here and fails the cast unless the receiver really is an OutageListAdapter.
                val view = receiver as OutageListAdapter
                val childObject = argument as OutageSummary
                val tag = OutageListAdapter.DEFAULT_VALUE
                val callback = view.callback
                // Without a callback nothing happens. Otherwise the outage's latitude and
                // longitude are wrapped into a LatLng and passed on as the picked location.
                if (callback != null) {
                    callback.onLocationPicked(LatLng(childObject.latitude, childObject.longitude))
                }
            }
        }
    }
}
