/*
 * Routes a click to one of many screens, choosing the screen by the integer clickId fixed at
 * construction and casting target to the type that id expects. Each branch carries out that
 * screen's click action, such as going back, opening a dialog, date picker or popup menu, paging
 * outage details, copying to the clipboard or refreshing usage data. The object keeps no state
 * beyond its two constructor fields, so whoever creates it must pair the target and the id
 * correctly. A mismatched pair throws ClassCastException only when the click happens. Any id not
 * listed, including negative values and values above 25, falls to the else branch, which expects a
 * UsageFilterSheet2.
 */
package app.loginhelp

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.Gravity
import android.view.View
import app.chooser.BankOption
import app.chooser.ItemSelectionDialogFragment2
import app.click2.ClickDispatcher as ClickDispatcher2
import app.common.CommonHelper
import app.common.DateUtils
import app.common.ScmAlertDialog
import app.common.hasValue
import app.common.hideKeyboard
import app.common.parseIntOrDefault
import app.mailingaddress.MailingAddressFragment
import app.menu.legal.LegalMenuAdapter
import app.message.MessageFilterFragment
import app.messages.MessageCategories
import app.messages.MessageCategory
import app.paymentmethod.ChoosePaymentMethodFragment
import app.password.PasswordValidator
import strings.StringResolver
import app.selection.ItemSelectionFragment
import session.SessionManager
import app.tracking.TrackRequestFragment
import com.pelnelio.scm.application.widget.SCMEditText
import app.inputs.ValidatedTextInput as ItemContentView
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import app.registration.security.CalendarCellAdapter
import app.registration.security.DateSelectionListener as DatePickerListener
import com.sus.scm_cosd.R
import dynamicform.DynamicFormFragment
import dynamicform.ItemSelectionListener
import dynamicform.ServiceSuccessFragment
import dynamicform2.DateSelectionListener
import menu.MenuFragment
import outage.list.OutageDetailFragment
import outage.list.OutageMapFragment
import outage.sheet.OutageBottomSheet
import outage.sheet.OutageSummarySheet
import popupmenu.ListPopupItem
import popupmenu.PopupMenu
import profile.MyProfileFragment
import profile.ProfileItemClickListener
import report.outage.ReportOutageFragment
import report.outage.ConfirmationCallback as ReportOutageListener
import success.RegistrationSuccessFragment
import app.thermostat2.DeviceTypeDialogFragment
import app.thermostat2.SmartHomeFragment
import app.thermostat2.ThermostatSelectionFragment
import usage.ChartDataListener
import usage.CompareUsageFragment
import usage.EnergyUsageDataFragment
import usage.MeterSelectListener
import usage.UsageDemandResponseFragment
import usage.UsageOverviewFragment
import app.filter.UsageCompareSheet
import app.filter.UsageFilterSheet2
import java.util.Date

/**
 * The target is cast without a check on every click, and clickId alone picks the branch. Both
 * fields are JvmField, so Java callers read them as plain fields.
 */
class ClickDispatcher(@JvmField val target: Any, @JvmField val clickId: Int) : View.OnClickListener {

    /**
     * The view may be null. Most branches ignore it or use safe calls, some return early, and
     * branches 7 and 12 read its id or tags to decide what to do.
     */
    override fun onClick(view: View?) {
        when (clickId) {

            0 -> {
                with (target as LoginHelpFragment) {
                    goBack()
                }
            }

            1 -> {
                with (target as MenuFragment) {
                    activity?.let {
                        // The confirmation dialog appears only while the fragment is attached to
                        // an activity. Its positive button gets a listener from the app.click2
                        // package, built with that activity and id 5.
                        ScmAlertDialog.show(
                            StringResolver.resolve(R.string.ML_SideMenu_Logout_Message),
                            it,
                            StringResolver.resolve(R.string.ML_Common_spn_Message),
                            false,
                            StringResolver.resolve(R.string.ML_EFFICIENCY_Yes),
                            ClickDispatcher2(it, 5),
                            StringResolver.resolve(R.string.ML_CustomerRegistration_rdb_Poolno)
                        )
                    }
                }
            }

            2 -> {
                with (target as LegalMenuAdapter.OnLegalListener) {
                    onLegalClick()
                }
            }

            3 -> {
                with (target as MessageFilterFragment) {
                    val resultIntent = Intent()
                    val selectedFilter = MessageCategories()

                    // Each selected topic becomes a category marked as selected, and its id is
                    // parsed to an int. For example, "7" becomes 7, while a non-numeric id such as
                    // "abc" falls back to 0.
                    selectedFilter.categories = selectedTopics.mapTo(ArrayList()) {
                        MessageCategory(it.id.parseIntOrDefault(0), it.label, true)
                    }

                    // The listener is read through the class rather than the instance. When it is
                    // null, no filter is delivered, but goBack still runs.
                    MessageFilterFragment.listener?.onFilterApplied(selectedFilter)

                    goBack()
                }
            }

            4 -> {
                with (target as MyProfileFragment) {
                    // This return leaves onClick entirely when the fragment has no view, so no
                    // popup is built.
                    val context = view?.context ?: return
                    val popupMenu =
                        PopupMenu(context, view)

                    // An item is added only for each enabled feature, with ids "11" and "12". If
                    // neither feature is enabled, the popup is still shown, with an empty list.
                    mutableListOf<ListPopupItem>().apply {
                        if (CommonHelper.helper.isFeatureEnabled("MyAccount.Profile.DownloadMyData")) {
                            add(
                                ListPopupItem(
                                    "11",
                                    getLocalizedString(R.string.ML_DownloadData),
                                    getString(R.string.scm_download_data), false
                                )
                            )
                        }
                        if (CommonHelper.helper.isFeatureEnabled("MyAccount.ForgetMe")) {
                            add(
                                ListPopupItem(
                                    "12",
                                    getLocalizedString(R.string.ML_ForgetMe),
                                    getString(R.string.scm_delete_fill), false
                                )
                            )
                        }
                    }.apply {
                        popupMenu.setItems(this)
                    }.also {
                        // The item listener receives the fragment itself, which lets a chosen item
                        // act on the profile screen.
                        popupMenu.listener = ProfileItemClickListener(this)
                    }
                    popupMenu.show(Gravity.END)
                }
            }

            5 -> {
                target as OutageBottomSheet
                // Nothing happens when no refresh listener has been set.
                target.refreshListener?.onRefresh()
            }

            6 -> {
                target as OutageSummarySheet
                target.listener?.onManage()
            }

            7 -> {
                target as OutageDetailFragment
                kotlin.run {
                    // The pager must be set before this branch runs, because the !! throws
                    // NullPointerException when it is null.
                    val pager = target.pager!!
                    val adapter = pager.adapter
                    when (view?.id) {
                        R.id.actionNext -> {
                            // Worked example: with 3 pages and current item 1, nextIndex is 2.
                            // Since 3 > 2, the pager moves to page 2, and Next is disabled because
                            // 2 equals count - 1. Previous is enabled even when the pager does not
                            // move.
                            val nextIndex = target.pager!!.currentItem + 1
                            if (target.pager != null && adapter != null && adapter.count > nextIndex) {
                                target.pager!!.currentItem = nextIndex
                                target.nextAction?.isEnabled = nextIndex != adapter.count - 1
                            }
                            target.previousAction?.isEnabled = true
                        }
                        R.id.actionPrevious -> {
                            // Worked example: on page 0, previousIndex is -1, which fails the >= 0
                            // check, so the pager stays put. Next is still re-enabled.
                            val previousIndex = target.pager!!.currentItem - 1
                            if (target.pager != null &&
                                adapter != null &&
                                adapter.count > previousIndex &&
                                previousIndex >= 0
                            ) {
                                target.pager!!.currentItem = previousIndex
                                target.previousAction?.isEnabled = previousIndex != 0
                            }
                            target.nextAction?.isEnabled = true
                        }
                    }
                    // The page counter is refreshed only when the pager has an adapter, whichever
                    // button was pressed.
                    if (adapter != null) {
                        target.updatePageCounter()
                    }
                }
            }

            8 -> {
                with (target as OutageMapFragment) {
                    OutageMapFragment.run {
                        // This re-selects the tab that is already selected and shows the map type
                        // view for this fragment's current map type. Nothing is shown when
                        // mapTypeView is null.
                        selectTab(selectedTab)
                        mapTypeView?.show(target, target.mapType)
                    }
                }
            }

            9 -> {
                target as OutageMapLegendActivity
                kotlin.run {
                    // The legend activity closes and reports RESULT_OK to its caller with no data
                    // intent.
                    target.setResult(Activity.RESULT_OK, null)
                    target.finish()
                }
            }

            10 -> {
                with (target as ReportOutageFragment) {
                    // A validator exists only when the fragment's view has a context.
                    val validator = view?.context?.let {
                        PasswordValidator(it, null)
                    }
                    validator?.listener = ReportOutageListener(target)
                    // Because this is a safe call, the three field arguments are evaluated only
                    // when a validator exists. Each field must then be non-null, or its !! throws.
                    validator?.validateWith(
                        propertyAddressField!!.validationHelper,
                        nameField!!.validationHelper,
                        phoneField!!.validationHelper
                    )
                }
            }

            11 -> {
                with (target as ChoosePaymentMethodFragment) {
                    listener?.onCancel()
                }
            }

            12 -> {
                target as CalendarCellAdapter.CalendarModule
                // The branch acts only when both tags on the clicked view have the expected types.
                // Otherwise the click does nothing.
                if (view?.tag is CalendarCellAdapter.CalendarModule.CalendarModuleData &&
                    view!!.getTag(R.id.tag_item_content_view) is ItemContentView
                ) {
                    val data = view.tag as CalendarCellAdapter.CalendarModule.CalendarModuleData
                    val contentView = view.getTag(R.id.tag_item_content_view) as ItemContentView
                    view.context.hideKeyboard(view)
                    var date: Date? = null
                    var initial: Date = Date()
                    var maxDate: Date? = null
                    // For the "dob" type, maxDate is set to now. Every other type leaves maxDate
                    // null and instead sets date to now, which is passed in the slot before
                    // maxDate.
                    data.registrationData.type.let {
                        if ("dob" == it) {
                            maxDate = Date()
                        } else {
                            date = Date()
                        }
                    }
                    // The picker starts at today unless a first response already has a value. That
                    // value is parsed as dd/MM/yyyy, so "05/03/1990" opens on 5 March 1990.
                    data.registrationData.firstResponse.value?.let {
                        if (it.hasValue()) {
                            initial = DateUtils.parseDateString(it, "dd/MM/yyyy")
                        }
                    }
                    DateUtils.showDatePicker(
                        data.fragmentManager,
                        DatePickerListener(data.registrationData, target, contentView) as com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>,
                        data.registrationData.title,
                        date,
                        maxDate,
                        initial
                    )
                }
            }

            13 -> {
                with (target as TrackRequestFragment) {
                    // Focus goes to the search field, taken from the fragment's cached views.
                    val edtSearch = findCachedView(R.id.edtSearch)
                    edtSearch.requestFocus()
                }
            }

            14 -> {
                with(target as ItemSelectionFragment) {
                    // The views are unbound before the cancel callback runs. Nothing is reported
                    // when no listener is set.
                    unbindViews()
                    listener?.onCancel()
                }
            }

            15 -> {
                with (target as ServiceSuccessFragment) {
                    val context = view?.context ?: return
                    (context.getSystemService("clipboard") as? ClipboardManager)?.apply {
                        // The transaction id is used as both the clip's label and its text.
                        setPrimaryClip(ClipData.newPlainText(transactionId, transactionId))
                        CommonHelper.showToast(context, StringResolver.resolve(R.string.ML_Copied))
                    }
                }
            }

            16 -> {
                with (target as DynamicFormFragment) {
                    // The last option whose id matches the current topic becomes the selection
                    var selectedItem: BankOption? = null
                    // Each topic becomes an option whose id is its serverId as a string, and the
                    // match against topicId compares string forms.
                    val bankList = mutableListOf<BankOption>().apply {
                        topicList.forEach {
                            val option = BankOption(it.serverId.toString(), it.name)
                            add(option)
                            if (option.id == topicId.toString()) selectedItem = option
                        }
                    }
                    ItemSelectionDialogFragment2.Builder().apply {
                        setTitle(getLocalizedString(R.string.ML_Select))
                        // selectedItem stays null when no topic matches, and the dialog then opens
                        // with nothing preselected.
                        setItems(ArrayList<app.chooser.OptionItem>(bankList), ItemSelectionListener(target), selectedItem)
                    }.show(childFragmentManager)
                }
            }

            17 -> {
                with (target as DeviceTypeDialogFragment) {
                    // This only dismisses the dialog; no result is passed on.
                    dismiss()
                }
            }

            18 -> {
                with (target as ThermostatSelectionFragment) {
                    // Back is pressed only when the fragment is attached to an activity.
                    activity?.onBackPressed()
                }
            }

            19 -> {
                with (target as SmartHomeFragment) {
                    // The device selection dialog opens on every click, regardless of the view.
                    showDeviceSelectionDialog()
                }
            }

            20 -> {
                with (target as RegistrationSuccessFragment) {
                    // The views are unbound before the details holder validates. Nothing validates
                    // when the holder is null.
                    unbindViews()
                    detailsHolder?.onValidate()
                }
            }

            21 -> {
                with (target as MailingAddressFragment) {
                    DateUtils.showDatePicker(
                        childFragmentManager,
                        DateSelectionListener(this, 1) as com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>,
                        getLocalizedString(R.string.ML_Choose_Expiry_Date),
                        Date(),
                        defaultDate = if ((expiryDate?.compareTo(Date()) ?: 0) > 0) {
                            expiryDate
                        } else {
                            null
                        }
                    )
                }
            }

            22 -> {
                with (target as EnergyUsageDataFragment) {
                    // The meter listener receives the fragment, so a chosen meter is handed back
                    // to this screen.
                    val listener = MeterSelectListener(this)

                    ItemSelectionDialogFragment2.Builder().apply {
                        setTitle("Choose Meter")
                        buttonTitle = StringResolver.resolve(R.string.ML_Common_Done)
                        setItems(
                            meterList!!,
                            listener,
                            selectedMeter,
                            app.billing.ui.SettingsProvider()
                        )
                    }.show(activity!!.supportFragmentManager)
                }
            }

            23 -> {
                with (target as CompareUsageFragment) {
                    // The compare sheet reads the meter list and the meter in use from
                    // compareFilterData, so both are set before it opens.
                    compareFilterData.items = meterList
                    compareFilterData.selectedItem = compareMeter

                    // Chart updates from the sheet go back to this fragment through the
                    // ChartDataListener built around it.
                    UsageCompareSheet.show(
                        childFragmentManager,
                        meterType,
                        compareFilterData,
                        ChartDataListener(this)
                    )
                }
            }

            24 -> {
                with (target as UsageDemandResponseFragment) {
                    // The fetch is triggered directly, and the clicked view is ignored.
                    fetchActualVsExpectedUsage()
                }
            }

            25 -> {
                with (target as UsageOverviewFragment) {
                    // This reloads usage data for the overview on every click.
                    refreshUsageData()
                }
            }

            else -> {
                target as UsageFilterSheet2
                // Every unmatched clickId lands here, so the target must be a UsageFilterSheet2,
                // or the cast throws.
                target.dismiss()
            }
        }
    }
}
