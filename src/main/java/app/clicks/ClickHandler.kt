/*
 * Routes clicks from many screens through one View.OnClickListener, using the integer kind to pick
 * an action and casting target to the type that action needs. The pairing of target and kind is
 * fixed when the handler is built, so a target of the wrong type only fails at click time with a
 * ClassCastException. Any kind without its own branch, including values above 22, falls to the
 * last branch, which treats target as a UsageCompareSheet. Kinds 8 and 12 dereference the clicked
 * view with !!, so a null view throws for them.
 */
package app.clicks

import app.billing.ui.DateSelectListener
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonHelper
import app.common.DateUtils
import app.common.hideKeyboard
import app.form.FormField2
import app.mailingaddress.AddServiceAddressFragment
import app.mailingaddress.ServiceAccountDetailFragment
import app.mailingaddress.ServiceAccountFragment
import app.paymentmethod.BankDetailFragment
import app.paymentmethod.ChoosePaymentMethodFragment
import app.paymentmethod.PaymentMethodTypeFragment
import app.pdf2.PdfPermissionListener
import success.SuccessFragment as ConfirmationFragment
import success.SuccessDialogFragment as ReceiptFragment
import app.selection.ItemSelectionFragment
import app.smarthome.adapter.SelctionAddItemAdapter
import app.thermostat2.DeviceTypeDialogFragment
import app.thermostat2.SmartHomeFragment
import app.filter.UsageCompareSheet
import dynamicform.DynamicFormFragment
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.sus.scm_cosd.R
import outage.list.OutageFragment
import outage.list.OutageMapFragment
import popupmenu.PopupMenu
import report.outage.ReportOutageChooseAddressFragment
import report.outage.ReportOutageFragment
import permission.request.PermissionRequester
import success.SuccessFragment
import usage.CompareUsageFragment
import usage.EnergyUsageDataFragment
import usage.HighUsageAlertFragment as UsageInfoDialogFragment
import app.ui.BaseFragment as BackNavigationFragment
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max

/**
 * Both fields are only read in onClick, so the same instance keeps doing the same action on the
 * same target for every click.
 */
class ClickHandler(val target:Any,val kind:Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0-> (target as BackNavigationFragment).goBack()
            1-> {
                // Switch to the other of the two view types
                (target as OutageFragment).selectedViewType = when(target.selectedViewType){
                    1-> 2
                    2-> 1
                    else -> throw NoWhenBranchMatchedException()
                }
                target.updateViewTypeIcon()
                target.setViewType(target.selectedViewType)
            }
            // Passes the fragment's current selectedTab back to selectTab, so the tab already
            // selected is selected again.
            2->(target as OutageMapFragment).selectTab(target.selectedTab)
            3->{
                val bundle = Bundle()
                val selectAddressFragment = ReportOutageChooseAddressFragment()
                // The new fragment gets the whole address list through its arguments bundle, under
                // this key, before it is added to the container.
                bundle.putSerializable("ADDRESS_LIST_KEY", (target as ReportOutageFragment).addressList)
                selectAddressFragment.arguments = bundle
                target.addFragmentToContainer(1001, selectAddressFragment)
            }
            5->{
                (target as BankDetailFragment).targetFragment?.onActivityResult(target.targetRequestCode,
                    0,null
                );
                target.paymentListener?.onDismiss();
            }
            6->{
                (target as ChoosePaymentMethodFragment).listener?.onShow()
            }
            7->{
                // An empty selection does nothing. Otherwise only the key of the first selected
                // item is reported.
                if((target as PaymentMethodTypeFragment).selectedItems.isNotEmpty()){
                    target.listener?.onPaymentMethodTypeSelected(target.selectedItems[0].key())
                }
            }
            // On Android 10 (API 29) and above the download starts at once. Below that, storage
            // permissions are requested first, with a listener that holds the activity and the
            // clicked view.
            8-> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (target as PDFViewerActivity).downloadPdf(v!!)
            } else {
                PermissionRequester.requestPermissions(target as PDFViewerActivity,
                    PermissionRequester.STORAGE_PERMISSIONS,
                    PdfPermissionListener(target,v!!))
            }
            9->(target as PopupMenu).show(Gravity.END)
            // activity!! throws if the fragment is no longer attached to an activity.
            10-> (target as SuccessFragment).activity!!.finish()
            11-> {
                // With nothing selected the dialog stays open. Otherwise it is dismissed before
                // the callback runs. Multi-choice passes the whole list, and single choice passes
                // only the first item.
                if ((target as ItemSelectionFragment).selectedItems.size > 0){
                    target.dismiss()
                    if (target.isMultiChoice) {
                        target.itemCallback?.onOptionsLoaded(target.selectedItems)
                    } else {
                        target.itemListener?.onOptionSelected(target.selectedItems[0])
                    }
                }
            }
            // For these two module keys the form is validated and submitted in one click, and
            // currentStep is never changed. findFirstInvalidIndex returning -1 means no invalid
            // item was found.
            12->{hideKeyboard(v!!)
                if((target as DynamicFormFragment).moduleKey == "ABOUT_MY_HOME" ||
                    target.moduleKey == "ABOUT_MY_BUSINESS"){
                    val firstInvalidIdx = target.findFirstInvalidIndex(target.renderingItems)

                    if (firstInvalidIdx != -1) {
                        target.renderingItems.forEach { item ->
                            item.field?.isHidden = true
                        }

                        // A full data-set change makes every row rebind, so each row shows the
                        // isHidden value just set on its field.
                        target.recyclerViewAdapter.notifyDataSetChanged()

                        // The cast is nullable, so if the RecyclerView is not found, the scroll is
                        // skipped without an error.
                        val recyclerView = target.findCachedViewById(R.id.rcvDynamicForms) as RecyclerView?
                        recyclerView?.scrollToPosition(firstInvalidIdx)
                    }else{
                            target.uploadAttachmentsAndSubmit()
                    }

                }else {
                    when {
                        target.currentStep == 0 -> { // First step - validate fields, then move to the next step
                            val firstInvalidIdx = target.findFirstInvalidIndex(target.renderingItems)

                            if (firstInvalidIdx != -1) {
                                // Flag every field
                                target.renderingItems.forEach { item ->
                                    item.field?.isHidden = true
                                }

                                // Notify adapter of changes
                                target.recyclerViewAdapter.notifyDataSetChanged()

                                // Scroll to first invalid field
                                val recyclerView = target.findCachedViewById(R.id.rcvDynamicForms) as RecyclerView?
                                recyclerView?.scrollToPosition(firstInvalidIdx)
                            } else {
                                  // For example, step 0 becomes 1 and the items are rebuilt for
                                  // that step, so the next click takes the branch for later steps.
                                  target.currentStep++
                                  target.buildRenderingItems()
                            }
                        }

                        // A negative currentStep matches neither branch, so such a click only
                        // reaches updateButtons.
                        target.currentStep > 0 -> { // Later steps - revalidate fields, then submit
                            val firstInvalidIdx = target.findFirstInvalidIndex(target.renderingItems)

                            if (firstInvalidIdx != -1) {
                                // Flag every field
                                target.renderingItems.forEach { item ->
                                    item.field?.isHidden = true
                                }

                                // Notify adapter of changes
                                target.recyclerViewAdapter.notifyDataSetChanged()

                                // Scroll to first invalid field
                                val recyclerView = target.findCachedViewById(R.id.rcvDynamicForms) as RecyclerView?
                                recyclerView?.scrollToPosition(firstInvalidIdx)
                            } else {
                                // Only if all validations pass - submit data

                                FormField2.lastDate = null

                                // FormField2.lastDate is cleared only on this multi-step path, not
                                // on the one-step module path above.
                                target.uploadAttachmentsAndSubmit()
                            }
                        }
                    }
                }
                // Runs after every click of this kind, whether validation failed, the step moved
                // on or the data was submitted.
                target.updateButtons()
            }
            13->{
                // This cast is non-null, so a missing RecyclerView or adapter throws here.
                val recyclerView = (target as DeviceTypeDialogFragment).findCachedViewById(R.id.recyclerViewFolderList) as RecyclerView
                for (items in (recyclerView.adapter as SelctionAddItemAdapter).items) {
                    // The break means the listener gets at most one item, the first selected one.
                    // If no item is selected, the dialog stays open.
                    if (items.isSelected) {
                        target.listener.accept(items)
                        target.dismiss()
                        break
                    }
                }

            }

            14-> (target as SmartHomeFragment).showDeviceSelectionDialog()
            15->{
                // Throws IllegalStateException when GlobalAccess.instance is null, before any
                // attempt to open the PDF.
                checkNotNull(GlobalAccess.instance)
                // Opens the receipt URL with the fragment's activity, which must be attached
                // because of the !!.
                CommonHelper.helper.openRemotePdf((target as ReceiptFragment).activity!!, target.receiptUrl, "", false)}
            16->{
                (target as ConfirmationFragment).activity?.finish()
                target.goBack()
            }

            // Steps back one step, but never below 0. For example, 3 becomes 2 and 0 stays 0, then
            // the items for the new step are refreshed.
            17->{(target as AddServiceAddressFragment).currentStep = max(0, target.currentStep - 1)
                target.refreshStepItems()
            }
            // The address tag is fetched before leaving the screen.
            18->{ (target as ServiceAccountDetailFragment).fetchAddressTag()
                target.goBack()}
            19->{(target as ServiceAccountFragment).updateUserProfile()}

            // The date picker is shown only while the fragment has a context. It uses fromDate and
            // starts on tillDate.
            20-> if ((target as EnergyUsageDataFragment).context != null) {
                DateUtils.showDatePicker(
                    target.childFragmentManager,
                    DateSelectListener(target, 3),
                    "Choose Till Date",
                    target.fromDate,
                    defaultDate = target.tillDate
                )
            }

            21->{(target as UsageInfoDialogFragment).dismiss()}

            22->{(target as CompareUsageFragment).fetchCompareData()}

            else -> {
                // Retrieve Usage Selection
                val selectedUsageType = ((target as UsageCompareSheet).findCachedViewById(R.id.segmentGroup) as SegmentedGroup?)?.checkedRadioButtonId
                // Maps the checked unit button to a code. For example, rbUsageUnitType2 with
                // unitType 2 gives "W", and with unitType 3 gives "CF". No checked button, or a
                // missing group, gives "G".
                val usageUnit = when (selectedUsageType) {
                    R.id.rbUsageUnitType1 -> "D"
                    R.id.rbUsageUnitType2 -> when (target.unitType) {
                        1 -> "K"
                        2 -> "W"
                        4 -> "K"
                        else -> "CF"
                    }
                    R.id.rbCompareCF -> "CF"
                    else -> "G"
                }

                // Retrieve Compare Selection
                val selectedCompareType = (target.findCachedViewById(R.id.rgCompareType) as FlexBoxRadioGroup?)?.checkedRadioButtonId
                // When no compare button is checked, the result is "2", the same code as
                // rbCompareMe.
                val compareType = when (selectedCompareType) {
                    R.id.rbCompareMe -> "2"
                    R.id.rbCompareZip -> "3"
                    R.id.rbCompareUtility -> "4"
                    R.id.rbCompareAll -> "1"
                    else -> "2"
                }

                // Update FilterSelection directly
                target.filterData?.filterSelection!!.subtitle = compareType
                // The filterSelection!! uses throw a NullPointerException if filterData or its
                // filterSelection is null. The subtitle gets the compare code and the title gets
                // the unit code.
                target.filterData?.filterSelection!!.title = usageUnit
                // The meter currently selected in the sheet is saved into filterData before the
                // listener receives it.
                target.filterData?.selectedItem = target.selectedMeter
                // Notify listener
                target.listener?.onCompareSelected(target.filterData!!)
            }


        }
    }

}
