/*
 * Routes each value emitted to one androidx Observer onto one of many screens. The constructor's
 * kind picks a branch in onChanged, which casts owner to the screen type that branch expects and
 * casts the value to that branch's type, then updates that screen. Most branches first close the
 * screen's progress dialog. They then either bind data into lists, charts and views, or react to a
 * failed ResultEvent by its error code with a retry snackbar, a no-connection dialog, a session
 * handler or an alert. The longer branches sit in private helpers that do their own casts. Each
 * instance must be built with the kind that matches its owner and the values it receives, or the
 * casts throw at runtime.
 */
package app.ixneren

import app.billing.ui.ClickActionListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMSwitchButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.pelnelio.scm.module.services.model.GetMessageAttachmentDetail
import com.pelnelio.scm.module.services.model.GetMessageDetail
import com.pelnelio.scm.module.services.model.GetMessageTemplate
import com.pelnelio.scm.module.services.model.TrackDetailResponse
import com.sus.scm_cosd.R
import app.tracking.LoginServiceListener
import app.tracking.ConfigValueProvider
import app.usage.ChartData
import app.usage.UsageRecord
import app.usage.UsageSummary
import app.usage.MeterInfo
import app.common.CommonHelper
import app.common.SessionManager
import app.thermostat2.SmartHomeFragment
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Observer shared by several screens; [kind] selects which screen [owner] is and how the
 * emitted value is applied to it.
 */
class DispatchingObserver(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : Observer<Any?> {

    /**
     * No casting happens up front; each branch does its own, so a value of the wrong type fails
     * only when that branch runs. Values cast to nullable types get through the cast as null, but
     * several branches then hit a !! and throw. Values cast to non-null types throw at the cast
     * itself.
     */
    override fun onChanged(o: Any?) {
        // The kind values run from 0 to 27; any other kind, including a negative one, falls to the
        // else branch and is treated as a usage options screen.
        when (kind) {
            // Charging station result. A request tagged GET_GPS_CHARGING_STATION_SEARCH only gets
            // a "no charging station" alert. Any other tag hides the add-vehicle button and the
            // vehicle list, shows the empty-vehicles layout, and then reacts by error code.
            0 -> {
                val fragment = owner as ChargingStationContainerFragment
                val result = o as app.response2.ResultEvent
                // The dialog is dismissed before the checks, so it closes on every path below.
                fragment.dismissDialog()
                if (result.requestTag != "GET_GPS_CHARGING_STATION_SEARCH") {
                    val view: View = fragment.findCachedView(R.id.btnAddEV) as SCMButton
                    view.visibility = View.GONE
                    val view1: View = fragment.findCachedView(R.id.btnAddEV) as SCMButton
                    view1.visibility = View.GONE
                    val view2: View = fragment.findCachedView(R.id.rcvElectricVehicle) as RecyclerView
                    view2.visibility = View.GONE
                    // The lookup is forced with !!, so the fragment's view must exist when this
                    // value arrives; a null lookup throws here.
                    val view3: View = fragment.findCachedView(R.id.clNoElectricVehicles)!!
                    view3.visibility = View.VISIBLE
                    // Codes 102 and 103 reach the retry snackbar in the outer else. Code 105 opens
                    // the no-connection dialog, and 401 hands the activity to
                    // handleSessionExpired. Every other code shows the failure dialog with the
                    // response's errorMessage. For example, 500 passes all three checks and ends
                    // in the failure dialog.
                    val errorCode = result.errorCode
                    if (errorCode != 102 && errorCode != 103) {
                        if (errorCode != 105) {
                            if (errorCode != 401) {
                                // The failure dialog reuses SuccessDialogFragment, with the
                                // failure icon label, the failure color and the ML_FAILURE title.
                                // FailureDialogCallback is passed as its callback.
                                val builder = success.SuccessArgsBuilder()
                                builder.statusIconCode = app.billing.ui.AppUtils.getLabel(R.string.scm_failure)
                                // context!! requires the fragment to be attached at this moment; a
                                // detached fragment throws instead of showing the dialog.
                                val context = fragment.context!!
                                builder.setStatusColor(context.getColor(R.color.scm_failure_color))
                                builder.setTransactionStatusLabel(fragment.getLabel(R.string.ML_FAILURE))
                                builder.setTransactionMessage(result.errorMessage)
                                val bundle = builder.build()
                                success.SuccessDialogFragment.Companion().show(fragment.childFragmentManager, bundle, dialogs.FailureDialogCallback(), null)
                            } else {
                                // Unlike the snackbar path, this one forces activity with !!, so a
                                // detached fragment throws here.
                                val activity = fragment.activity!!
                                app.common.AlertDialogHelper.handleSessionExpired(activity)
                            }
                        } else {
                            // The callback is given the failed result along with the fragment.
                            fragment.showNoConnectionDialog(EvFetchCallback(fragment, result))
                        }
                    } else {
                        // When the fragment has no activity, the snackbar is skipped and nothing
                        // is shown.
                        val activity = fragment.activity
                        if (activity != null) {
                            val message = result.errorMessage
                            // The retry label is read from the application context's resources, so
                            // it does not depend on the fragment's own context.
                            val string = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            app.common.SnackbarHelper.showSnackbar(activity, message, -2, string, app.ui.click.ClickDispatcher(fragment, result, 24))
                        }
                    }
                } else {
                    // The alert uses ClickActionListener.NO_ACTION as its positive listener.
                    val message = fragment.getLabel(R.string.ML_NoChargingStation)
                    val activity = fragment.activity!!
                    app.common.AlertDialogHelper.showAlert(message, activity, positiveClickListener = ClickActionListener.NO_ACTION)
                }
            }
            // Electric vehicles. The emitted list replaces summaries and is rebuilt into
            // OptionItem2 rows in vehicleItems. A multi-choice ItemSelectionFilterDialog then
            // opens with the rows whose isDefault is set already selected.
            1 -> {
                val fragment = owner as ElectricVehicleFragment
                // The cast checks only that o is an ArrayList. The element type is not checked
                // until each element's fields are read in the loop.
                val list = o as ArrayList<app.model4.EvChargeDetail>?
                fragment.dismissDialog()
                // filteredItems is cleared because the loop below appends the default rows to it;
                // without the clear, each emission would add the same rows again.
                fragment.filteredItems.clear()
                val vehicles = fragment.summaries
                // The old list object is emptied before the field is reassigned, so any other
                // holder of that old list also sees it empty.
                if (vehicles != null) {
                    vehicles.clear()
                }
                fragment.summaries = list
                // A null emission throws here. By then summaries is already null, and
                // filteredItems and the old list are already cleared.
                list!!
                fragment.vehicleItems.clear()
                fragment.lastVehicleId = ""
                for (vehicle in list) {
                    val optionItems = fragment.vehicleItems
                    // evId, name, description and status must all be non-null. One null field
                    // throws mid-loop and leaves vehicleItems only partly filled.
                    val vehicleId = vehicle.evId!!
                    val name = vehicle.name!!
                    val type = vehicle.description!!
                    val isSelected: Boolean = vehicle.status!!
                    optionItems.add(app.chooser.OptionItem2(vehicleId, name, "", type, true, isSelected, 0))
                }
                // The listener is created here and attached as the dialog's resultListener below.
                val listener = PaymentIdsListener(fragment)
                val selectedList = ArrayList<app.ev.filterdialog.SearchItem>()
                ArrayList<Any?>()
                fragment.getLabel(R.string.ML_LOCATION_TYPE)
                val items = fragment.vehicleItems
                val selectedItems = fragment.filteredItems
                val size = items.size
                // Each row is cast to OptionItem2, which holds because vehicleItems was just
                // cleared and refilled with OptionItem2 rows only. For example, three vehicles
                // with only the second marked default leave exactly one row in filteredItems.
                for (i in 0 until size) {
                    if ((items[i] as app.chooser.OptionItem2).isDefault) {
                        selectedItems.add(items[i])
                    }
                }
                if (!selectedItems.isEmpty()) {
                    // The preselection is copied into selectedList, a separate list from the
                    // fragment's filteredItems, before both lists go into the bundle.
                    selectedList.addAll(selectedItems)
                }
                val title = fragment.getLabel(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle)
                val childFragmentManager = fragment.childFragmentManager
                // An empty vehicle list opens no dialog, since a multi-choice dialog needs at
                // least one option.
                if (items.isEmpty()) {
                    return
                }
                // The dialog reads its setup from these bundle keys. putParcelableArrayList
                // requires the option and selected rows to be Parcelable.
                val dialog = app.ev.filterdialog.ItemSelectionFilterDialog()
                val bundle = Bundle()
                bundle.putString("extra_page_title", title)
                bundle.putString("extra_button_title", "")
                bundle.putParcelableArrayList("extra_option_items", items)
                bundle.putParcelableArrayList("extra_selected_items", selectedList)
                bundle.putBoolean("extra_is_multi_choice", true)
                bundle.putInt("extra_nav_button_style", 1)
                bundle.putBoolean("extra_enable_search", false)
                bundle.putString("extra_search_hint", "")
                dialog.arguments = bundle
                // Of the two listeners, only resultListener is set; selectionListener is cleared.
                dialog.resultListener = listener
                dialog.selectionListener = null
                dialog.show(childFragmentManager, "ItemSelectionDialogFootPrintFragment")
            }
            // Feedback failure. This uses the same code ladder as case 0 without the request-tag
            // check. Codes other than 102, 103, 105 and 401 show a plain alert with errorMessage,
            // but only while the fragment has an activity.
            2 -> {
                val fragment = owner as app.feedback.FeedbackFragment
                val result = o as app.response2.ResultEvent
                fragment.dismissDialog()
                val errorCode = result.errorCode
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (errorCode != 401) {
                            val activity = fragment.activity
                            if (activity != null) {
                                app.common.AlertDialogHelper.showAlert(result.errorMessage, activity)
                            }
                        } else {
                            val activity = fragment.activity!!
                            app.common.AlertDialogHelper.handleSessionExpired(activity)
                        }
                    } else {
                        // The no-connection dialog gets FeedbackSubmitCallback bound to this
                        // fragment.
                        fragment.showNoConnectionDialog(app.feedback.FeedbackSubmitCallback(fragment))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = result.errorMessage
                        val string = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                        app.common.SnackbarHelper.showSnackbar(activity, message, -2, string, app.feedback.FeedbackClickListener(fragment, 1))
                    }
                }
            }
            // Green Button download failure. This ladder has no 105 branch, so code 105 falls into
            // the plain alert. For example, 105 gives an alert, 401 gives session expiry, and 102
            // gives the retry snackbar.
            3 -> {
                val fragment = owner as app.greenbutton.GreenButtonDownloadFragment
                val result = o as app.response2.ResultEvent
                fragment.dismissDialog()
                val errorCode = result.errorCode
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 401) {
                        val activity = fragment.activity
                        if (activity != null) {
                            app.common.AlertDialogHelper.showAlert(result.errorMessage, activity)
                        }
                    } else {
                        val activity = fragment.activity!!
                        app.common.AlertDialogHelper.handleSessionExpired(activity)
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = result.errorMessage
                        val string = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                        app.common.SnackbarHelper.showSnackbar(activity, message, -2, string, app.greenbutton.FetchClickListener(fragment, 1))
                    }
                }
            }
            // Guest users. The list is passed straight to showGuestUsers, even when it is null.
            4 -> {
                val fragment = owner as guestuser2.GuestUserFragment
                val list = o as List<guestuser.GuestUser>?
                fragment.dismissDialog()
                fragment.showGuestUsers(list)
            }
            5 -> {
                val fragment = owner as app.usage.compare.UsageCompareFragment
                val result = o as app.response2.ResultEvent
                fragment.dismissDialog()
                val errorCode = result.errorCode
            }
            // Login help failure. Code 401 does not expire the session here. Instead it records
            // the tag, shows the progress dialog again, and asks UserApiClient for the login id
            // under USERLOGIN_GETID, with UserIdResultListener receiving the reply.
            6 -> {
                val fragment = owner as app.loginhelp.LoginHelpFragment
                val result = o as app.response2.ResultEvent
                fragment.dismissDialog()
                val errorCode = result.errorCode
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (errorCode != 401) {
                            val activity = fragment.activity
                            if (activity != null) {
                                app.common.AlertDialogHelper.showAlert(result.errorMessage, activity)
                            }
                        } else {
                            // lastRequestTag is read and written through BaseFragment itself, so
                            // any other fragment that sets it replaces this value.
                            app.ui.BaseFragment.lastRequestTag = result.requestTag.toString()
                            fragment.showDialog()
                            val listener = app.loginhelp.UserIdResultListener(fragment)
                            app.login.UserApiClient(listener).getUserLoginId("USERLOGIN_GETID")
                        }
                    } else {
                        // On code 105, SubmitOnSuccessListener is handed to the no-connection
                        // dialog.
                        fragment.showNoConnectionDialog(app.loginhelp.SubmitOnSuccessListener(fragment))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = result.errorMessage
                        val string = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                        app.common.SnackbarHelper.showSnackbar(activity, message, -2, string, app.mfa.ClickDispatcher(fragment, 25))
                    }
                }
            }
            // Maintenance dialog failure. Instead of dismissDialog, it closes the progress dialog
            // held in checks.Preconditions. It then branches on 102/103, then 105, then every
            // other code; there is no separate 401 case.
            7 -> {
                val fragment = owner as maintenance2.MaintenanceDialog
                val result = o as app.response2.ResultEvent
                val dialog = checks.Preconditions.progressDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                // The shared field is cleared on every emission, whether or not the dialog was
                // showing.
                checks.Preconditions.progressDialog = null
                val errorCode = result.errorCode
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        val message = result.errorMessage
                        // The alert path forces activity with !!, while the 105 path below checks
                        // it for null.
                        val activity = fragment.activity!!
                        app.common.AlertDialogHelper.showAlert(message, activity)
                    } else {
                        val activity = fragment.activity
                        if (activity != null) {
                            val supportFragmentManager = activity.supportFragmentManager
                            val retryListener = maintenance2.MaintenanceDismissListener(fragment)
                            // The no-connection dialog is built here with empty arguments and
                            // shown on the activity's supportFragmentManager, not on a child
                            // manager.
                            val noConnectionDialog = maintenance2.NoConnectionDialog(null)
                            noConnectionDialog.arguments = Bundle()
                            noConnectionDialog.dismissListener = retryListener
                            noConnectionDialog.show(supportFragmentManager, "NoConnectionDialogFragment")
                        }
                    }
                } else {
                    val activity = fragment.activity!!
                    val message = result.errorMessage
                    val string = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                    app.common.SnackbarHelper.showSnackbar(activity, message, -2, string, maintenance2.RetryClickListener(fragment, 1))
                }
            }
            // Messages. Appends one page of notifications: the page counter moves forward, the
            // getInboxItem row is removed if present, and each notification is appended as a
            // MessageItemData row. The list and the no-data text are then refreshed.
            8 -> {
                val fragment = owner as app.message.MessagingFragment
                val page = o as app.messages.NotificationsData?
                fragment.dismissDialog()
                // A null page throws here, after the progress dialog has already closed.
                page!!
                // pageIndex rises by one for each page emitted, and needsReload is cleared with
                // it.
                fragment.pageIndex++
                fragment.needsReload = false
                if (fragment.items.contains(fragment.getInboxItem())) {
                    // indexOf and remove both act on the first equal element, so the position
                    // given to notifyItemRemoved is exactly the row that was removed.
                    val indexOf = fragment.items.indexOf(fragment.getInboxItem())
                    if (indexOf >= 0) {
                        fragment.items.remove(fragment.getInboxItem())
                        val view = fragment.`_$_findCachedViewById`(R.id.rcvMessages) as RecyclerView?
                        if (view != null) {
                            val adapter = view.adapter
                            if (adapter != null) {
                                adapter.notifyItemRemoved(indexOf)
                            }
                        }
                    }
                }
                // pageOffset is replaced by the page's totalCount; it is not added to the previous
                // value.
                fragment.pageOffset = page.totalCount
                // selectedItems gets the raw notifications while items gets the wrapped rows, so
                // each page grows both lists by the same count.
                fragment.selectedItems.addAll(page.notifications)
                for (message in page.notifications) {
                    fragment.items.add(app.messages.ui.MessageListAdapter.MessageItemViews.MessageItemData(message))
                }
                // After the appends, notifyDataSetChanged makes the adapter rebind every row,
                // including those added on earlier pages.
                val view = fragment.`_$_findCachedViewById`(R.id.rcvMessages) as RecyclerView?
                if (view != null) {
                    val adapter = view.adapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                }
                // The no-data text is shown only when items ends up empty, for example a first
                // page with zero notifications and no getInboxItem row.
                if (fragment.items.size > 0) {
                    val noData: View? = fragment.`_$_findCachedViewById`(R.id.tvNoData) as SCMTextView?
                    if (noData != null) {
                        noData.visibility = View.GONE
                    }
                } else {
                    val noData: View? = fragment.`_$_findCachedViewById`(R.id.tvNoData) as SCMTextView?
                    if (noData != null) {
                        noData.visibility = View.VISIBLE
                    }
                }
            }
            // Notification preferences. The settings, even if null, are stored before the
            // quiet-hours text is refreshed from the fragment.
            9 -> {
                val fragment = owner as app.clicks.NotificationPreferenceFragment2
                val profile = o as notification.prefs.NotificationSettings?
                fragment.dismissDialog()
                fragment.preference = profile
                fragment.updateQuietHoursText()
            }
            // Time zones. The shared NotificationSettingsProvider.timeZones list is refilled in
            // place, so anyone holding that list sees the new zones. A null list throws after the
            // old zones are already gone.
            10 -> {
                val fragment: app.ui.BaseFragment = owner as app.clicks.QuietHoursFragment
                val list = o as ArrayList<notification.prefs.TimeZoneInfo>?
                fragment.dismissDialog()
                val items = notification.prefs.NotificationSettingsProvider.timeZones
                items.clear()
                items.addAll(list!!)
            }
            // Current outages. This fills the currentOutageList held on OutageFragment itself,
            // then loads the OUTAGE_CURRENT_TAG view. This branch does not dismiss any dialog.
            11 -> {
                val fragment = owner as outage.list.OutageFragment
                val list = o as ArrayList<outage.OutageSummary>?
                outage.list.OutageFragment.currentOutageList.clear()
                outage.list.OutageFragment.currentOutageList.addAll(list!!)
                fragment.loadByTag("OUTAGE_CURRENT_TAG")
            }
            // Card detail. The returned value becomes the token of the fragment's
            // paymentMethodData. Both must be non-null, or this throws after the dialog has
            // closed.
            12 -> {
                val fragment = owner as app.paymentmethod.CardDetailFragment
                val response = o as app.billing2.BillingSession
                fragment.dismissDialog()
                val paymentMethod: app.payment.PaymentMethod? = fragment.paymentMethodData
                val token = response.value!!
                paymentMethod!!.token = token
            }
            // Payment methods, filtered by the METHOD_VISIBILITY argument, which is 3 when the
            // fragment has no arguments or no such key. Value 1 keeps BANK only, 2 keeps unexpired
            // CARD only, and 3 keeps BANK plus unexpired CARD. For example, BANK, an expired CARD
            // and a valid CARD with 3 give BANK and the valid CARD.
            13 -> {
                val fragment = owner as app.paymentmethod.ChoosePaymentMethodFragment
                val paymentMethods = o as List<*>?
                fragment.dismissDialog()
                // The list is cleared before refilling, so repeated emissions replace the methods
                // instead of stacking them.
                fragment.paymentMethods.clear()
                val arguments = fragment.arguments
                val visibility = if (arguments != null) {
                    arguments.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3)
                } else {
                    3
                }
                val list: ArrayList<app.payment.PaymentMethod>
                if (visibility != 1) {
                    if (visibility != 2) {
                        if (visibility != 3) {
                            // Any visibility other than 1, 2 or 3 lists nothing; the input is not
                            // read, so a null input does not throw on this path.
                            list = ArrayList(0)
                        } else {
                            list = ArrayList()
                            // A null input throws only for visibilities 1 to 3, since only those
                            // branches iterate it with !!.
                            for (item in paymentMethods!!) {
                                val method = item as app.payment.PaymentMethod
                                if (method.paymentType == "BANK" || (method.paymentType == "CARD" && !method.isExpired)) {
                                    list.add(method)
                                }
                            }
                        }
                    } else {
                        list = ArrayList()
                        for (item in paymentMethods!!) {
                            val method = item as app.payment.PaymentMethod
                            if (method.paymentType == "CARD" && !method.isExpired) {
                                list.add(method)
                            }
                        }
                    }
                } else {
                    list = ArrayList()
                    for (item in paymentMethods!!) {
                        val method = item as app.payment.PaymentMethod
                        if (method.paymentType == "BANK") {
                            list.add(method)
                        }
                    }
                }
                fragment.paymentMethods.addAll(list)
                // getDimension returns pixels as a float; toInt drops the fraction before the
                // spacing decoration uses it.
                val spacing = GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_2dp).toInt()
                val decoration = app.ui.decoration.SpacingItemDecoration(spacing)
                val view = fragment.findCachedView(R.id.rcvPaymentMethod) as RecyclerView?
                if (view != null) {
                    view.addItemDecoration(decoration)
                }
                // The no card text shows while no method is listed; a reload after one is added hides it.
                val noCard: View = fragment.findCachedView(R.id.nocardAdded) as SCMTextView
                noCard.visibility = if (fragment.paymentMethods.size == 0) View.VISIBLE else View.GONE
                val view1 = fragment.findCachedView(R.id.rcvPaymentMethod) as RecyclerView?
                if (view1 != null) {
                    val methods = fragment.paymentMethods
                    // A new adapter is set over the fragment's own paymentMethods list. Its lambda
                    // calls listener?.onShow(), which does nothing while listener is null.
                    view1.adapter = app.payment.adapter.PaymentMethodAdapter(methods, fragment) { fragment.listener?.onShow() }
                }
            }
            // PDF viewer. Here the owner is the activity itself. It displays the downloaded file
            // and then hides the progress bar if one exists.
            14 -> {
                val activity = owner as PDFViewerActivity
                val result = o as app.pdf.PdfDownloadResult
                activity.displayPdf(result.file)
                val view: View? = activity.findCachedViewById(R.id.progressBar) as SCMProgressBar?
                if (view != null) {
                    view.visibility = View.GONE
                }
            }
            // Registration success. The emitted string becomes the transaction id. The message is
            // the first response of the field found by findField with key 16, and stays empty when
            // that field or its value is missing.
            15 -> {
                val fragment = owner as app.registration.RegistrationFragment
                val message = o as String
                fragment.dismissDialog()
                var description = ""
                val field = fragment.findField("16", false)
                if (field != null) {
                    val value = field.firstResponse.value
                    if (value != null) {
                        description = value
                    }
                }
                // The success dialog is built only while the fragment has a context; otherwise
                // nothing is shown.
                if (fragment.context != null) {
                    val builder = success.SuccessArgsBuilder()
                    builder.setTransactionStatusLabel(app.billing.ui.AppUtils.getLabel(R.string.ML_Almost_Finished))
                    builder.setTransactionId(message)
                    val string = fragment.getString(R.string.scm_registration_success_arrow)
                    builder.statusIconCode = string
                    builder.setTransactionMessage(description)
                    val bundle = builder.build()
                    val childFragmentManager = fragment.childFragmentManager
                    // SignUpCloseListener becomes the success dialog's callback.
                    val listener = app.registration.SignUpCloseListener(fragment)
                    if (childFragmentManager != null) {
                        val successDialog = success.SuccessDialogFragment()
                        successDialog.arguments = bundle
                        successDialog.callback = listener
                        successDialog.show(childFragmentManager, "SuccessDialogFragment")
                    }
                }
            }
            // Service request topics. The catalog is stored even when it is null. When it has
            // reasons, each one is wrapped in a ModuleData row and bound through a
            // MultiTypeAdapter whose only delegate, under key 1, is ServiceTopicAdapter.
            16 -> {
                val fragment = owner as app.tracking.ServiceRequestFragment
                val options = o as app.reason.ReasonCatalog?
                fragment.dismissDialog()
                fragment.serviceOptions = options
                if (options != null) {
                    val items: ArrayList<app.reason.ReasonItem> = options.reasonList
                    // An empty reason list binds nothing, so any adapter already on rcvOptions
                    // stays in place.
                    if (items.size > 0) {
                        val rows = ArrayList<Any>()
                        for (option in items) {
                            rows.add(app.services.topics.ServiceTopicAdapter.TopicItemModule.ModuleData(option))
                        }
                        val view = fragment.findCachedView(R.id.rcvOptions) as RecyclerView?
                        if (view != null) {
                            val manager = ui.adapter.delegate.DelegateManager<Any>()
                            val listener = app.tracking.FormSelectionListener(fragment)
                            manager.addDelegate(1, app.services.topics.ServiceTopicAdapter(listener))
                            view.adapter = ui.adapter.delegate.MultiTypeAdapter(rows, manager)
                        }
                    }
                }
            }
            // Track request detail. The list always gets a layout manager and, when attached, a
            // divider. A response with status 1 and at least one message detail becomes
            // label/value rows. Any other response shows an alert with the response message, or an
            // empty message.
            17 -> {
                val fragment = owner as app.tracking.TrackRequestDetailFragment
                val response = o as TrackDetailResponse?
                fragment.dismissDialog()
                val view = fragment.findViewCached(R.id.detailTrackReq) as RecyclerView
                val activity = fragment.activity
                view.layoutManager = LinearLayoutManager(activity)
                val activity1 = fragment.activity
                if (activity1 != null) {
                    val divider = app.ui.decoration.DividerDecoration(activity1, 0, 0, false, false, 0.0f, 0.0f, 126)
                    (fragment.findViewCached(R.id.detailTrackReq) as RecyclerView).addItemDecoration(divider)
                }
                // status 1 is the only value that binds rows; a null response or any other status
                // goes to the alert in the else branch.
                if (response != null && response.status == 1) {
                    fragment.trackDetail = response
                    // With no message details nothing is bound, and the list keeps whatever
                    // adapter it had.
                    if (!response.data.messageDetails.isEmpty()) {
                        val rows = ArrayList<Any>()
                        // labels is read by position below, so the order of the adds fixes each
                        // row's label: 0 id, 1 type, 2 subject, 3 raised on, 4 sent to, 6 from, 8
                        // attachment.
                        val labels = ArrayList<String>()
                        labels.add(fragment.getLabel(R.string.ML_Service_Request_ID))
                        labels.add(fragment.getLabel(R.string.ML_Service_Request_Type))
                        labels.add(fragment.getLabel(R.string.ML_Notification_lbl_Subject))
                        labels.add(fragment.getLabel(R.string.ML_Service_Request_raised_on))
                        labels.add(fragment.getLabel(R.string.ML_Service_Request_sent_to))
                        labels.add(fragment.getLabel(R.string.ML_CONNECTME_Lbl_Desc))
                        labels.add(fragment.getLabel(R.string.ML_Settings_Lbl_From))
                        labels.add(fragment.getLabel(R.string.ML_Service_Status))
                        labels.add(fragment.getLabel(R.string.ML_Notification_Lbl_Attachment))
                        // The id label gets "#" appended. Its value is saveData, or an empty
                        // string when that is null.
                        val idLabel = labels[0] + "#"
                        val requestId = fragment.saveData
                        val idValue = requestId ?: ""
                        val activity2 = fragment.activity!!
                        // Every row forces activity with !!, so a detached fragment throws at the
                        // first row.
                        rows.add(requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(idLabel, idValue, false, false, false, false, activity2, 0))
                        val typeLabel = labels[1]
                        // With an empty template list the type value falls back to an empty string.
                        val templateName = response.data.messageTemplates.firstOrNull()?.topicName
                        val typeValue = if (templateName != null && !text.StringUtils.isBlank(templateName)) {
                            (response.data.messageTemplates[0] as GetMessageTemplate).topicName
                        } else {
                            ""
                        }
                        val activity3 = fragment.activity!!
                        rows.add(requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(typeLabel, typeValue, false, false, false, false, activity3, 0))
                        val subjectLabel = labels[2]
                        // The subject comes from the first message detail, which the isEmpty check
                        // above guarantees exists.
                        val subject = (response.data.messageDetails[0] as GetMessageDetail).subject
                        val subjectValue = if (subject != null && !text.StringUtils.isBlank(subject)) {
                            (response.data.messageDetails[0] as GetMessageDetail).subject
                        } else {
                            ""
                        }
                        val activity4 = fragment.activity!!
                        rows.add(requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(subjectLabel, subjectValue, false, false, false, false, activity4, 0))
                        // Only index 1 adds rows, so raised-on, sent-to and from all come from the
                        // second message detail and appear only when there are at least two. For
                        // example, a single detail gives just the id, type and subject rows, plus
                        // any attachment row.
                        val size = response.data.messageDetails.size
                        for (i in 0 until size) {
                            if (i == 1) {
                                val raisedOnLabel = labels[3]
                                val createdDate = (response.data.messageDetails[i] as GetMessageDetail).createdDate
                                val raisedOnValue = if (createdDate != null && !text.StringUtils.isBlank(createdDate)) {
                                    (response.data.messageDetails[i] as GetMessageDetail).createdDate
                                } else {
                                    ""
                                }
                                val activity5 = fragment.activity!!
                                rows.add(requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(raisedOnLabel, raisedOnValue, false, false, false, false, activity5, 0))
                                val sentToLabel = labels[4]
                                val sentTo = (response.data.messageDetails[i] as GetMessageDetail).mailTo
                                val sentToValue = if (sentTo != null && !text.StringUtils.isBlank(sentTo)) {
                                    (response.data.messageDetails[i] as GetMessageDetail).mailTo
                                } else {
                                    ""
                                }
                                val activity6 = fragment.activity!!
                                rows.add(requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(sentToLabel, sentToValue, false, false, false, false, activity6, 0))
                            }
                            if (i == 1) {
                                val fromLabel = labels[6]
                                val from = (response.data.messageDetails[i] as GetMessageDetail).mailFrom
                                val fromValue = if (from != null && !text.StringUtils.isBlank(from)) {
                                    (response.data.messageDetails[i] as GetMessageDetail).mailFrom
                                } else {
                                    ""
                                }
                                val activity5 = fragment.activity!!
                                rows.add(requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(fromLabel, fromValue, false, false, false, false, activity5, 0))
                            }
                        }
                        // Only the first attachment is shown, and its row is the only one built
                        // with the second flag set to true.
                        if (!response.data.attachmentDetails.isEmpty()) {
                            val attachmentLabel = labels[8]
                            val fileName = (response.data.attachmentDetails[0] as GetMessageAttachmentDetail).attachmentName
                            val attachmentValue = if (fileName != null && !text.StringUtils.isBlank(fileName)) {
                                (response.data.attachmentDetails[0] as GetMessageAttachmentDetail).attachmentName
                            } else {
                                ""
                            }
                            val activity5 = fragment.activity!!
                            rows.add(
                                requestlist.TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData(
                                    attachmentLabel,
                                    attachmentValue,
                                    false, true, false, false,
                                    activity5, 0
                                )
                            )
                        }
                        // The rows are bound through a new MultiTypeAdapter whose single delegate,
                        // under key 1, is TrackingDetailAdapter.
                        val view1 = fragment.findViewCached(R.id.detailTrackReq) as RecyclerView
                        val manager = ui.adapter.delegate.DelegateManager<Any>()
                        manager.addDelegate(1, requestlist.TrackingDetailAdapter())
                        view1.adapter = ui.adapter.delegate.MultiTypeAdapter(rows, manager)
                    }
                } else {
                    var message: String? = null
                    // message picks up response.message through also. If the response or its
                    // message is null, message becomes an empty string, so the !! below always has
                    // a value.
                    if (response == null || response.message.also { message = it } == null) {
                        message = ""
                    }
                    val activity2 = fragment.activity!!
                    // ClickHandler with 0 handles the alert's Ok button.
                    val listener = app.clicks.ClickHandler(fragment, 0)
                    app.common.ScmAlertDialog.show(
                        message!!,
                        activity2,
                        positive = fragment.getLabel(R.string.ML_Ok),
                        positiveClick = listener
                    )
                }
            }
            // Track request failure. This uses the same code ladder as case 0. On 401 it first
            // checks canAutoLogin: if allowed, it stores the tag, shows the dialog and requests
            // the login id through LoginServiceListener, which also gets the failed result;
            // otherwise the session is expired.
            18 -> {
                val fragment = owner as app.tracking.TrackRequestFragment2
                val result = o as app.response2.ResultEvent
                fragment.dismissDialog()
                val errorCode = result.errorCode
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (errorCode != 401) {
                            val builder = success.SuccessArgsBuilder()
                            builder.statusIconCode = app.billing.ui.AppUtils.getLabel(R.string.scm_failure)
                            val context = fragment.context!!
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color))
                            builder.setTransactionStatusLabel(fragment.getLabel(R.string.ML_FAILURE))
                            builder.setTransactionMessage(result.errorMessage)
                            val bundle = builder.build()
                            // Here ConfigValueProvider serves as the failure dialog's callback.
                            success.SuccessDialogFragment.Companion().show(fragment.childFragmentManager, bundle, ConfigValueProvider(), null)
                        } else {
                            if (SessionManager.canAutoLogin()) {
                                app.ui.BaseFragment.lastRequestTag = result.requestTag.toString()
                                fragment.showDialog()
                                val listener = LoginServiceListener(fragment, result)
                                app.login.UserApiClient(listener).getUserLoginId("USERLOGIN_GETID")
                            } else {
                                val activity = fragment.activity!!
                                app.common.AlertDialogHelper.handleSessionExpired(activity)
                            }
                        }
                    } else {
                        // ServiceDetailsAction receives both the fragment and the failed result.
                        fragment.showNoConnectionDialog(app.tracking.ServiceDetailsAction(fragment, result))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = result.errorMessage
                        val string = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                        app.common.SnackbarHelper.showSnackbar(activity, message, -2, string, app.paymentmethod.ClickAction(fragment, result, 4))
                    }
                }
            }
            // Kinds 19, 21, 24 and 25 go to the private helpers below, each of which casts owner
            // to its own screen type.
            19 -> applySettingsData(o)
            // Thermostat detail. The response, even null, is stored before bindThermostatData and
            // invalidateToolbar run, so both run after it is in place.
            20 -> {
                val fragment = owner as app.thermostat2.AddThermostatFragment
                val detail = o as app.thermostat.Location2?
                fragment.dismissDialog()
                fragment.thermostatResponse = detail
                fragment.bindThermostatData()
                fragment.invalidateToolbar()
            }
            21 -> bindSelectedProducts(o)
            // Add service address. The emitted message is shown in an alert and throws when null.
            // FormActionClickListener with 1 handles the positive button.
            22 -> {
                val fragment = owner as app.mailingaddress.AddServiceAddressFragment
                val message = o as String?
                fragment.dismissDialog()
                val activity = fragment.activity!!
                app.common.AlertDialogHelper.showAlert(
                    message!!,
                    activity,
                    positiveClickListener = app.mailingaddress.FormActionClickListener(fragment, 1)
                )
            }
            // Mailing address. The emitted string is not shown; the alert always uses the
            // saved-successfully label, with SelectorClickListener and 2 on its button.
            23 -> {
                val fragment = owner as app.mailingaddress.MailingAddressFragment
                val message = o as String?
                fragment.dismissDialog()
                val savedMessage = fragment.getLabel(R.string.MAILING_ADDRESS_SAVED_SUCCESSFULLY)
                val activity = fragment.activity!!
                app.common.AlertDialogHelper.showAlert(
                    savedMessage,
                    activity,
                    positiveClickListener = app.mailingaddress.SelectorClickListener(fragment, 2)
                )
            }
            24 -> updateUsageChart(o)
            25 -> handleFailure(o)
            // Compare usage meters. This refills meterList and points the selector at it. It then
            // selects the first meter, or clears the selection when the list is empty, and applies
            // the compare filters for meterType. Finally it updates the header, fetches comparison
            // data and updates the legends, in that order.
            26 -> {
                val fragment = owner as usage.CompareUsageFragment
                // This cast is non-null, so a null emission throws before the dialog is dismissed.
                val list = o as ArrayList<MeterInfo>
                fragment.dismissDialog()
                fragment.meterList.clear()
                // The selector gets the fragment's own meter list, so changes to fragment.meterList
                // later show up in the selector too.
                fragment.meterList.addAll(list)
                val selector = fragment.compareFilterData
                val meters: ArrayList<MeterInfo> = fragment.meterList
                selector.items = meters
                val currentMeters: Collection<MeterInfo>? = fragment.meterList
                if (currentMeters != null && !currentMeters.isEmpty()) {
                    // For example, meters A and B make A both the selector's choice and
                    // compareMeter.
                    fragment.compareFilterData.selectedItem = fragment.meterList[0]
                    fragment.compareMeter = fragment.meterList[0]
                } else {
                    fragment.compareMeter = null
                    fragment.compareFilterData.selectedItem = null
                }
                val selector1 = fragment.compareFilterData
                val mode = fragment.meterType
                fragment.compareFilterData
                if (mode == 4) {
                    app.usage.FilterState.Companion.setCompareFilters(selector1)
                } else {
                    app.usage.FilterState.Companion.setCompareFilters(selector1)
                }
                app.usage.FilterState.Companion.applyFilter(mode, selector1)
                fragment.updateHeaderTitle()
                // compareMeter and the selector's choice are set before this fetch, so it runs
                // after this emission's meter is chosen.
                fragment.fetchCompareData()
                fragment.updateLegends()
            }
            // Demand response summary. The summary, even null, is stored before the chart is
            // redrawn.
            27 -> {
                val fragment = owner as usage.UsageDemandResponseFragment
                fragment.dismissDialog()
                fragment.demandResponseData = o as app.usage.CampaignSummary?
                fragment.updateUsageChart()
            }
            else -> updateOptionList(o)
        }
    }

    // Applies loaded account settings, or restarts the app after a language change.
    private fun applySettingsData(o: Any?) {
        // Casts owner to AppSettingsFragment; a null emission is tolerated only on the
        // language-change path.
        val fragment = owner as app.selection.AppSettingsFragment
        val data = o as app.account2.AccountSettings?
        fragment.dismissDialog()
        // When languageChanged is set, the emitted settings are ignored. The flag is reset, the
        // chosen language is stored if it is new, and the app restarts in a fresh task.
        if (fragment.languageChanged) {
            fragment.languageChanged = false
            val selectedLanguage = fragment.selectedLanguage
            if (selectedLanguage != null) {
                val str = selectedLanguage.getId()
                if (str != null) {
                    val prefLanguage = session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String?
                    if (str != "null" && prefLanguage != str && str.isNotEmpty()) {
                        session.SessionManager.putPreference("com.pelnelio.scm.language_code", str, null, 4)
                        config.AppConfig.labels.clear()
                    }
                }
            }
            // A logged-in user restarts on the dashboard's HOME screen, and finishAffinity then
            // finishes this activity and those below it in its task. Otherwise the login screen
            // starts with the same flags.
            if (session.SessionManager.isLoggedIn()) {
                val activity = (fragment.activity as androidx.appcompat.app.AppCompatActivity?)!!
                val intent = DashboardActivity.Companion(null).createIntent(activity, "HOME", null)
                // With these flags the new screen starts a fresh task and the old one is removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                activity.finishAffinity()
            } else {
                val activity2 = (fragment.activity as androidx.appcompat.app.AppCompatActivity?)!!
                val intent2 = LoginActivity.Launcher.`newIntent$default`(LoginActivity.companion, activity2, null, 0)
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity2.startActivity(intent2)
            }
        } else {
            fragment.languageChanged = false
            // The else path needs data; a null emission throws here, after languageChanged was
            // reset.
            fragment.accountSettings = data!!
            // Each of the two try blocks catches every exception and prints it. A missing view or
            // failed query in the first block still lets the second block run.
            try {
                (fragment.findChildView(R.id.ll_payment_config) as RelativeLayout).visibility = View.GONE
                // hideShowKeys is loaded only when empty. GET_HIDE_SHOW_DATA runs on a
                // single-thread executor, and future.get() blocks the calling thread until it
                // ends; each row's featureName is then added.
                if (config.AppConfig.hideShowKeys.size <= 0) {
                    val task = app.task.DatabaseQueryTask.GET_HIDE_SHOW_DATA
                    var obj: Any? = ArrayList<Any?>()
                    val executorService = Executors.newSingleThreadExecutor()
                    val future = executorService.submit(task)
                    // shutdown right after submit still lets the submitted task run to the end,
                    // then releases the thread.
                    executorService.shutdown()
                    try {
                        obj = future.get()
                    } catch (th: InterruptedException) {
                        app.log.ErrorLogger.log(th)
                    } catch (th: ExecutionException) {
                        app.log.ErrorLogger.log(th)
                    }
                    val hideShowData: ArrayList<*> = obj as ArrayList<*>
                    val size = hideShowData.size
                    for (i in 0 until size) {
                        config.AppConfig.hideShowKeys.add((hideShowData[i] as app.account3.HideShowData).featureName)
                    }
                }
                // The language row shows only when the key MyAccount.Settings.Language is present.
                // It is enabled only with the EditOnly access; without that access its enabled
                // state is left as it was.
                if (config.AppConfig.hideShowKeys.contains("MyAccount.Settings.Language")) {
                    (fragment.findChildView(R.id.clPreferredLanguage) as ConstraintLayout).visibility = View.VISIBLE
                    if (CommonHelper.helper.hasAccess("MyAccount.Settings.Language.EditOnly")) {
                        (fragment.findChildView(R.id.clPreferredLanguage) as ConstraintLayout).isEnabled = true
                    }
                } else {
                    (fragment.findChildView(R.id.clPreferredLanguage) as ConstraintLayout).visibility = View.GONE
                }
                // The Done button is only enabled here, never disabled.
                if (CommonHelper.helper.hasAccess("MyAccount.Settings.SaveButton.EditOnly")) {
                    (fragment.findChildView(R.id.btnDone) as SCMButton).isEnabled = true
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            try {
                val settingData = fragment.accountSettings
                // Every accountSettings entry is applied in turn. With several entries, the last
                // one decides the stored language, the labels and the feature text.
                if (settingData?.accountSettings != null && settingData?.accountSettings!!.size > 0) {
                    val size2 = fragment.accountSettings?.accountSettings!!.size
                    for (i2 in 0 until size2) {
                        val languageCode = fragment.accountSettings?.accountSettings!![i2].languageCode
                        val prefLanguage2 = session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String?
                        if (languageCode != "null" && prefLanguage2 != languageCode) {
                            if (languageCode.isNotEmpty()) {
                                // Follows the same rules as the language-change path: skip "null",
                                // skip unchanged and skip empty codes, then clear the cached
                                // labels after saving.
                                session.SessionManager.putPreference("com.pelnelio.scm.language_code", languageCode, null, 4)
                                config.AppConfig.labels.clear()
                            }
                        }
                        // The paperless text reads enrolled or unenrolled from this entry's
                        // paperless flag.
                        if (fragment.accountSettings?.accountSettings!![i2].paperless) {
                            (fragment.findChildView(R.id.tv_paperlessbill_value) as SCMTextView).text = app.billing.ui.AppUtils.getLabel(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED)
                        } else {
                            (fragment.findChildView(R.id.tv_paperlessbill_value) as SCMTextView).text = app.billing.ui.AppUtils.getLabel(R.string.ML_Unenrolled)
                        }
                        // A paymentConfig of 0 shows the prepay text and hides the paperless row.
                        // Otherwise the user record decides: prepayFlag "0" does the same, and any
                        // other flag shows the monthly payment text and the paperless row, subject
                        // to its key.
                        if (fragment.accountSettings?.accountSettings!![i2].paymentConfig != 0) {
                            // userInstance is fetched with the same blocking pattern. On failure
                            // obj2 stays null, and the !! below throws into the outer catch, which
                            // also skips loadPaperlessItems and loadPaymentItems.
                            val task2 = app.task.QueryTask.userInstance
                            val executorService2 = Executors.newSingleThreadExecutor()
                            val future2 = executorService2.submit(task2)
                            executorService2.shutdown()
                            var obj2: Any? = null
                            try {
                                obj2 = future2.get()
                            } catch (th: InterruptedException) {
                                app.log.ErrorLogger.log(th)
                            } catch (th: ExecutionException) {
                                app.log.ErrorLogger.log(th)
                            }
                            val userAccount = obj2 as maintenance.UserAccount?
                            if (userAccount!!.prepayFlag == "0") {
                                (fragment.findChildView(R.id.tv_paymentdetail) as SCMTextView).text = app.billing.ui.AppUtils.getLabel(R.string.ML_MyAccount_Dropdn_Txt_Prepay)
                                (fragment.findChildView(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.GONE
                            } else {
                                val tvPaymentDetail = fragment.findChildView(R.id.tv_paymentdetail) as SCMTextView
                                val commonHelper = CommonHelper.helper
                                tvPaymentDetail.text = commonHelper.getLabel(R.string.ML_Settings_MonthlyPayment)
                                (fragment.findChildView(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.VISIBLE
                                // This repeats the one-time hideShowKeys load, so the key check
                                // below still works when the first block never filled the set.
                                if (config.AppConfig.hideShowKeys.size <= 0) {
                                    val task3 = app.task.DatabaseQueryTask.GET_HIDE_SHOW_DATA
                                    var obj3: Any? = ArrayList<Any?>()
                                    val executorService3 = Executors.newSingleThreadExecutor()
                                    val future3 = executorService3.submit(task3)
                                    executorService3.shutdown()
                                    try {
                                        obj3 = future3.get()
                                    } catch (th: InterruptedException) {
                                        app.log.ErrorLogger.log(th)
                                    } catch (th: ExecutionException) {
                                        app.log.ErrorLogger.log(th)
                                    }
                                    val hideShowData2: ArrayList<*> = obj3 as ArrayList<*>
                                    val size3 = hideShowData2.size
                                    var j = 0
                                    while (true) {
                                        if (j >= size3) {
                                            break
                                        }
                                        config.AppConfig.hideShowKeys.add((hideShowData2[j] as app.account3.HideShowData).featureName)
                                        j++
                                    }
                                }
                                // With the PaperlessBill key the row is shown and enabled only
                                // under EditOnly access; without the key the row is hidden.
                                if (config.AppConfig.hideShowKeys.contains("MyAccount.Settings.PaperlessBill")) {
                                    (fragment.findChildView(R.id.ll_paperlessbill) as RelativeLayout).isEnabled = commonHelper.hasAccess("MyAccount.Settings.PaperlessBill.EditOnly")
                                    (fragment.findChildView(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.VISIBLE
                                } else {
                                    (fragment.findChildView(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.GONE
                                }
                            }
                        } else {
                            (fragment.findChildView(R.id.tv_paymentdetail) as SCMTextView).text = app.billing.ui.AppUtils.getLabel(R.string.ML_MyAccount_Dropdn_Txt_Prepay)
                            (fragment.findChildView(R.id.ll_paperlessbill) as RelativeLayout).visibility = View.GONE
                        }
                        (fragment.findChildView(R.id.tvWaterSelected) as SCMTextView).text = fragment.buildFeatureString(fragment.accountSettings?.accountSettings!![i2])
                    }
                }
                // These two loads run after the loop, and only when nothing above them threw.
                fragment.loadPaperlessItems()
                fragment.loadPaymentItems()
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
            // Shows the name of the first language whose code matches the stored code, which
            // defaults to EN. The text is empty when none matches. languages must be non-null once
            // this view exists.
            val preferredLanguageTextView = fragment.findChildView(R.id.tvPreferredLanguage) as SCMTextView?
            if (preferredLanguageTextView != null) {
                val list2 = fragment.accountSettings?.languages
                val prefLanguage3 = session.SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String?
                list2!!
                var language = ""
                val size4 = list2.size
                for (i3 in 0 until size4) {
                    if (text.StringUtils.equals(prefLanguage3, list2[i3].languageCode, true)) {
                        language = list2[i3].languageName
                        break
                    }
                }
                preferredLanguageTextView.text = language
            }
            val settingList = fragment.accountSettings?.accountSettings
            // The switch and multiFactorEnabled read only the first settings entry. An empty or
            // null list leaves preferenceDetail null, and tfaEnable!! throws outside any try.
            val preferenceDetail = if (settingList != null) settingList.firstOrNull() else null
            (fragment.findChildView(R.id.switchMultiFactor) as SCMSwitchButton).isChecked = preferenceDetail?.tfaEnable!!
            fragment.multiFactorEnabled = preferenceDetail?.tfaEnable!!
            fragment.refreshTouchIdSwitch()
        }
    }

    // Marks the catalog products that were selected and shows them in the list.
    private fun bindSelectedProducts(o: Any?) {
        // Every selected account is compared with every catalog device by deviceId. Each match is
        // flagged selected and added to devices, so a device that appears twice in the selection
        // is added twice.
        val smartHomeFragment = owner as SmartHomeFragment
        val selection = o as app.device.AccountList
        smartHomeFragment.dismissDialog()
        // devices is rebuilt from scratch on each emission.
        smartHomeFragment.devices.clear()
        val size = selection.accounts.size
        for (i in 0 until size) {
            val products = smartHomeFragment.deviceList?.devices
            // A null deviceList counts as zero devices, so nothing matches and the addNew frame is
            // shown.
            val productCount = products?.size ?: 0
            for (j in 0 until productCount) {
                val productId = smartHomeFragment.deviceList?.devices?.get(j)?.deviceId
                // The comparison is Kotlin ==, so a device and an account that both have a null id
                // count as a match.
                if (productId == selection.accounts[i].deviceId) {
                    val product = smartHomeFragment.deviceList?.devices?.get(j)
                    if (product != null) {
                        product.isSelected = true
                    }
                    val selectedProduct = smartHomeFragment.deviceList?.devices?.get(j)
                    smartHomeFragment.devices.add(selectedProduct!!)
                }
            }
        }
        // An empty result shows the addNew frame. Otherwise the list gets a fresh layout manager,
        // and its decorations are cleared before one spacing decoration is added, so repeated
        // emissions do not stack spacing.
        if (smartHomeFragment.devices.size <= 0) {
            (smartHomeFragment.findViewCached(R.id.addedLayout) as LinearLayout).visibility = View.GONE
            (smartHomeFragment.findViewCached(R.id.addNew) as FrameLayout).visibility = View.VISIBLE
        } else {
            (smartHomeFragment.findViewCached(R.id.addedLayout) as LinearLayout).visibility = View.VISIBLE
            (smartHomeFragment.findViewCached(R.id.addNew) as FrameLayout).visibility = View.GONE
            (smartHomeFragment.findViewCached(R.id.recy_find_products) as RecyclerView).layoutManager =
                LinearLayoutManager(smartHomeFragment.activity)
            val view = smartHomeFragment.findViewCached(R.id.recy_find_products) as RecyclerView?
            if (view != null) {
                app.common.ViewUtils.clearItemDecorations(view)
            }
            val view1 = smartHomeFragment.findViewCached(R.id.recy_find_products) as RecyclerView?
            if (view1 != null) {
                // The margin_10dp pixel size is truncated to Int before it becomes the spacing.
                view1.addItemDecoration(app.ui.decoration.SpacingItemDecoration(app.common.ViewUtils.getDimension(R.dimen.margin_10dp).toInt()))
            }
            (smartHomeFragment.findViewCached(R.id.recy_find_products) as RecyclerView).adapter =
                smart.devices.ThermostatAdapter(smartHomeFragment.devices, smartHomeFragment.addDeviceListener)
        }
    }

    // Shows the usage chart, or the "no data" text when there are no records.
    private fun updateUsageChart(o: Any?) {
        // Casts owner to UsageFragment and stores the summary in filterBuilder before anything
        // else; the rest reads the records back from there. A null summary throws.
        val fragment = owner as usage.UsageFragment
        val usage = o as UsageSummary?
        fragment.dismissDialog()
        fragment.filterBuilder = usage!!
        val records: Collection<*>? = usage.usageRecords
        // With no records, the no-data text is shown and the chart hidden; the cvUsageGraph card
        // is left as it was.
        if (records == null || records.isEmpty()) {
            val view = fragment.getCachedView(R.id.tvNoUsageData) as SCMTextView?
            if (view != null) {
                app.common.showView(view)
            }
            val chart = fragment.getCachedView(R.id.usageChart) as CombinedChart?
            if (chart != null) {
                app.common.hideView(chart)
            }
        } else {
            val view2 = fragment.getCachedView(R.id.tvNoUsageData) as SCMTextView?
            if (view2 != null) {
                app.common.hideView(view2)
            }
            val chart2 = fragment.getCachedView(R.id.usageChart) as CombinedChart?
            if (chart2 != null) {
                app.common.showView(chart2)
            }
            val summaryData = fragment.filterBuilder
            val currentRecords: Collection<*>? = summaryData?.usageRecords
            val chartPoints: ArrayList<ChartData>
            // This check runs on filterBuilder, which holds the summary just stored, so it matches
            // the check above.
            if (currentRecords == null || currentRecords.isEmpty()) {
                chartPoints = ArrayList()
            } else {
                val capacity = fragment.filterBuilder!!.usageRecords.size
                chartPoints = ArrayList(capacity)
                val size = fragment.filterBuilder!!.usageRecords.size
                // Builds one BarData point per record, labelled Consumed. Its label is the
                // record's month, followed by a space unless CurrencyFormat is an empty string.
                // For example, month Jan with no CurrencyFormat defaults to the dollar sign and
                // gives "Jan ", while an empty CurrencyFormat gives "Jan".
                for (i in 0 until size) {
                    fragment.filterBuilder?.usageRecords?.size
                    val current = fragment.filterBuilder
                    val str: String
                    if (current != null && current.usageRecords.size >= i) {
                        // configValues is checked for each record, and the blocking metricInstance
                        // query runs whenever it is still empty.
                        if (config.AppConfig.configValues.isEmpty()) {
                            val task = app.task.QueryTask.metricInstance
                            var obj: Any? = ArrayList<Any?>()
                            val executorService = Executors.newSingleThreadExecutor()
                            val future = executorService.submit(task)
                            executorService.shutdown()
                            try {
                                obj = future.get()
                            } catch (th: InterruptedException) {
                                app.log.ErrorLogger.log(th)
                            } catch (th: ExecutionException) {
                                app.log.ErrorLogger.log(th)
                            }
                            obj as ArrayList<*>
                        }
                        var currencyFormat = config.AppConfig.configValues["CurrencyFormat"]
                        if (currencyFormat == null) {
                            currencyFormat = "\$"
                        }
                        str = if ("" == currencyFormat) {
                            "" + fragment.filterBuilder!!.usageRecords[i].month
                        } else {
                            "${fragment.filterBuilder!!.usageRecords[i].month} "
                        }
                    } else {
                        str = ""
                    }
                    val record = fragment.filterBuilder!!.usageRecords[i] as UsageRecord
                    chartPoints.add(app.usage.BarData(record, "Consumed", "", str))
                }
            }
            // ChartSeries wraps the points. groupByLabel then groups them with chartDataProvider
            // before the grouped bar data is built.
            val series = app.usage.ChartSeries(chartPoints, null)
            val baseChart: com.github.mikephil.charting.charts.Chart<*>? = fragment.getCachedView(R.id.usageChart) as CombinedChart?
            if (baseChart != null) {
                // In MPAndroidChart, clear drops the chart's current data, so no entries from
                // earlier emissions remain.
                baseChart.clear()
            }
            val formatter = com.github.mikephil.charting.data.BarData()
            val baseChart2: com.github.mikephil.charting.charts.Chart<*>? = fragment.getCachedView(R.id.usageChart) as CombinedChart?
            if (baseChart2 != null) {
                // The arguments run left, top, right, bottom, so only the bottom gets an extra
                // offset of 20.
                baseChart2.setExtraOffsets(0.0f, 0.0f, 0.0f, 20.0f)
            }
            val chartData = fragment.groupByLabel(fragment.chartDataProvider, series)
            val provider = fragment.chartDataProvider
            // The data set is built into formatter, a fresh BarData. xAxis, a CombinedData, then
            // wraps it as the chart's only data.
            val dataSet = mi.GroupedBarChartDataBuilder(chartData, provider)
            dataSet.setValueFormatter(fragment.createChartAdapter(chartData))
            dataSet.highlightEnabled = false
            dataSet.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
            dataSet.setBarSpacing(0.5f)
            dataSet.drawValues = false
            dataSet.setDataSets(null)
            dataSet.build(formatter)
            val xAxis = com.github.mikephil.charting.data.CombinedData()
            xAxis.setData(formatter)
            xAxis.notifyDataChanged()
            // Everything below is configured only while the usageChart view exists. Each setting
            // looks the chart up again by the same id.
            if (fragment.getCachedView(R.id.usageChart) as CombinedChart? != null) {
                val chart3 = fragment.getCachedView(R.id.usageChart) as CombinedChart
                val chartConfigurator = app.billing.ui.AutoPayUtils.createCombinedChartConfig(chart3, chart3, null, false, true, false)
                chartConfigurator.setAxesEnabled(true, true, false)
                chartConfigurator.setData(xAxis)
                val context = GlobalAccess.getGlobalAppContext()
                chartConfigurator.xAxisGridColor = context.getColor(R.color.md_grey_1300)
                chartConfigurator.setXAxisValueFormatter(fragment.createChartAdapter(chartData), false)
                chartConfigurator.setLeftValueFormatter(fragment.getChartAdapter())
                val context1 = (fragment.getCachedView(R.id.usageChart) as CombinedChart).context
                val tertiaryValue = android.util.TypedValue()
                context1.theme.resolveAttribute(R.attr.scmTextColorTertiary, tertiaryValue, true)
                val type = tertiaryValue.type
                // A theme attribute that resolves to a color int, TypedValue types 28 to 31, is
                // used directly. Anything else falls back to -1, which as an ARGB int is opaque
                // white.
                chartConfigurator.xAxisTextColor = if (type >= 28 && type <= 31) tertiaryValue.data else -1
                chartConfigurator.xAxisTextSize = 11.0f
                chartConfigurator.marker = fragment.createMarkerView(false, null)
                val configStore = app.config.ConfigStore.INSTANCE
                chartConfigurator.xAxisTypeface = app.config.ConfigStore.getTypeface((fragment.getCachedView(R.id.usageChart) as CombinedChart).context, 12)
                chartConfigurator.leftAxisTypeface = app.config.ConfigStore.getTypeface((fragment.getCachedView(R.id.usageChart) as CombinedChart).context, 12)
                chartConfigurator.xAxisValueTypeface = app.config.ConfigStore.getTypeface((fragment.getCachedView(R.id.usageChart) as CombinedChart).context, 12)
                chartConfigurator.xAxisGranularity = 11.0f
                chartConfigurator.axisScaleFactor = 1.15f
                val context2 = (fragment.getCachedView(R.id.usageChart) as CombinedChart).context
                val primaryValue = android.util.TypedValue()
                context2.theme.resolveAttribute(R.attr.scmTextColorPrimary, primaryValue, true)
                val type1 = primaryValue.type
                // The left axis text color resolves the primary text attribute with the same
                // color-int check and the same -1 fallback.
                chartConfigurator.leftAxisTextColor = if (type1 >= 28 && type1 <= 31) primaryValue.data else -1
                chartConfigurator.visibleXRangeMaximum = 4.0f
                chartConfigurator.visibleXRangeMinimum = 4.0f
                app.common.CombinedChartBuilder.animate(chartConfigurator, 1500, null, 2)
                chartConfigurator.apply()
            }
            // The graph card is shown only when there are records; the empty path never touches
            // it.
            val cardGraph = fragment.getCachedView(R.id.cvUsageGraph) as CardView?
            if (cardGraph != null) {
                app.common.showView(cardGraph)
            }
        }
    }

    // Reacts to a failed request by error code.
    private fun handleFailure(o: Any?) {
        // Casts owner to HighUsageAlertFragment. It closes its loader through hideLoader rather
        // than dismissDialog, then reacts by error code.
        val utilityFragment = owner as usage.HighUsageAlertFragment
        val failure = o as app.response2.ResultEvent
        utilityFragment.hideLoader()
        val requestCode = failure.errorCode
        if (requestCode == 102 || requestCode == 103) {
            val activity = utilityFragment.activity
            if (activity != null) {
                // For codes 102 and 103 the snackbar is shown only while an activity is attached;
                // HighUsageClickListener with 1 handles its retry action.
                app.common.SnackbarHelper.showSnackbar(
                    activity, failure.errorMessage, -2,
                    app.billing.ui.AppUtils2.getStringChecked(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                    usage.HighUsageClickListener(utilityFragment, 1)
                )
            }
        } else if (requestCode != 105) {
            // Any other code, for example 500, shows an alert with errorMessage if an activity is
            // attached.
            if (requestCode != 401) {
                val activity2 = utilityFragment.activity
                if (activity2 != null) {
                    app.common.AlertDialogHelper.showAlert(failure.errorMessage, activity2)
                }
            } else {
                val activity3 = utilityFragment.activity!!
                app.common.AlertDialogHelper.handleSessionExpired(activity3)
            }
        } else {
            // Code 105 builds the no-connection dialog directly on the child manager, with
            // ReloadCallback as its dismissListener.
            val childFragmentManager = utilityFragment.childFragmentManager
            val retryListener = usage.ReloadCallback(utilityFragment)
            val newInstance = maintenance2.NoConnectionDialog(null)
            newInstance.arguments = Bundle()
            newInstance.dismissListener = retryListener
            newInstance.show(childFragmentManager, "NoConnectionDialogFragment")
        }
    }

    // Replaces the option list and selects its first entry.
    private fun updateOptionList(o: Any?) {
        // The owner must be a UsageDemandResponseFragment and o a non-null list, or the casts
        // throw.
        val fragment = owner as usage.UsageDemandResponseFragment
        val list = o as ArrayList<app.usage.FilterOption>
        fragment.dismissDialog()
        // campaigns is refilled in place and handed to the filter as its items. The first campaign
        // becomes both the selector's choice and selectedCampaign.
        fragment.campaigns.clear()
        fragment.campaigns.addAll(list)
        fragment.demandResponseFilterData.setItems(fragment.campaigns)
        // An empty list leaves the previous selector choice and selectedCampaign unchanged, and
        // fetchActualVsExpectedUsage still runs.
        if (fragment.campaigns.size > 0) {
            fragment.demandResponseFilterData.selectedItem = fragment.campaigns[0]
            fragment.selectedCampaign = fragment.campaigns[0]
        }
        fragment.fetchActualVsExpectedUsage()
    }
}
