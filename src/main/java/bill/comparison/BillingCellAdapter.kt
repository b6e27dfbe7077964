/*
 * Binds one billing card in a RecyclerView for items of type BillingViews.ModuleData, in one of
 * three modes: usage comparison, no bill data, or current balance with due-date text.
 * createViewHolder inflates a layout chosen by the hosting fragment's type. Every holder it makes
 * shares one lazily built BillingViews. On each bind, bindViewHolder first points that shared
 * object's view fields at the holder's views, then fills them from the item. Pay and view-bill
 * taps go to the BillingActionListener through click dispatchers.
 */
package bill.comparison

import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import android.app.Activity
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import modules.BaseAdapterModule
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import com.sus.scm_cosd.R
import app.common.CommonHelper
import app.common.DateUtils
import app.common.invisibleView
import app.observer.DashboardFragment
import app.model5.RoutePoint
import strings.StringResolver
import session.SessionManager
import app.spans.AccessibilityHelper
import app.billing.ui.AppUtils2
import app.billing.ui.CurrentBillFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BillingCellAdapter(
    private val activity: Activity,
    var listener: BillingActionListener?,
    private val fragment: Fragment
) : AdapterDelegate<Any>() {
    /**
     * Built on first use and then reused, so every ModuleViewHolder from this delegate holds this
     * same BillingViews instance.
     */
    private val module: Lazy<BillingViews> = lazy { BillingViews(fragment, activity) }

    interface BillingActionListener {
        fun onPayBillClick()

        fun onViewBillClick()
    }

    /**
     * Precondition: items must be a List, otherwise the cast throws. A position matches only when
     * its element is a ModuleData.
     */
    override fun isForViewType(items: Any, position: Int): Boolean = (items as List<*>)[position] is BillingViews.ModuleData

    override fun bindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val moduleData = (items as List<*>)[position] as BillingViews.ModuleData
        // Read once, so the click dispatchers below get whatever listener is set at bind time,
        // which may be null.
        val listener1 = listener
        val moduleViewHolder = holder as ModuleViewHolder
        val moduleViews = moduleViewHolder.module
        // Because the BillingViews is shared, these fields must be reassigned on every bind before
        // any of them is used. Otherwise they would still point at the last holder that was bound.
        moduleViews.itemView = moduleViewHolder.itemView
        moduleViews.viewBillText = moduleViewHolder.itemView.findViewById(R.id.txtViewBill)
        moduleViews.payButton = moduleViews.itemView?.findViewById(R.id.btnPayBill)
        moduleViews.balanceText = moduleViews.itemView?.findViewById(R.id.txtBalanceAmount)
        moduleViews.balanceDueText = moduleViews.itemView?.findViewById(R.id.txtBalanceDue)
        moduleViews.yourBalanceText = moduleViews.itemView?.findViewById(R.id.txtYourBalance)
        moduleViews.divider = moduleViews.itemView?.findViewById(R.id.layDividerViewBill)
        moduleViews.infoIcon = moduleViews.itemView?.findViewById(R.id.infoIcon)
        moduleViews.noDataText = moduleViews.itemView?.findViewById(R.id.txtNoBillData)
        // When both fields are set, comparisionData wins and currentBillData is ignored.
        if (moduleData.comparisionData != null) {
            StringResolver.getString(R.string.ML_Next_Pymnt)
            moduleViews.yourBalanceText?.text = "Your Recent Usage"

            val comparisionData = moduleData.comparisionData
            moduleViews.balanceText?.text = comparisionData!!.originLongitude.toString() + " HCF"
            moduleViews.payButton?.invisibleView()
            // In this branch the pay button is disabled and no click listeners are attached to any
            // view.
            moduleViews.payButton?.isEnabled = false

            moduleViews.balanceDueText?.text =
                "Your usage in the previous month was " +
                        comparisionData!!.originLatitude + " HCF"
            moduleViews.viewBillText?.text = "View Usage"
        } else {
            // This is the fallback balance shown when no matching "Remaining Balance Due" row is
            // found below.
            var balance = moduleData.currentBillData?.balanceAmount
            val billDataMap = moduleData.currentBillData?.billDataMap
            // The no-data layout is used only when billDataMap is present but empty. A null map
            // falls through to the normal branch, which then shows no amount due.
            if (moduleData.currentBillData?.billDataMap != null && billDataMap!!.size == 0) {
                moduleViews.infoIcon?.visibility = View.GONE
                moduleViews.payButton?.visibility = View.GONE
                moduleViews.balanceText?.visibility = View.GONE
                moduleViews.balanceDueText?.visibility = View.GONE
                moduleViews.divider?.visibility = View.GONE
                moduleViews.viewBillText?.visibility = View.GONE
                moduleViews.noDataText?.visibility = View.VISIBLE
                val textView = moduleViews.noDataText
                textView?.text = StringResolver.getString(R.string.ML_Dashboard_Billing_NoData)
            } else {
                moduleViews.yourBalanceText?.text = StringResolver.getString(R.string.ML_PrepayBill_Msg_RemainingBal)
                val helper = CommonHelper.helper
                val currentAccount = helper.getCurrentAccount()
                // The String? equals extension returns false for a null receiver, so a missing
                // account or payment type takes the else branch.
                if (currentAccount?.getDefaultPaymentType().equals("0", ignoreCase = false)) {
                    moduleViews.infoIcon?.visibility = View.GONE
                    moduleViews.balanceDueText?.visibility = View.GONE
                    moduleViews.divider?.visibility = View.GONE
                    moduleViews.viewBillText?.visibility = View.GONE
                    moduleViews.payButton?.text = helper.getResourceString(R.string.ML_PrepayBill_Msg_Recharge)
                } else {
                    moduleViews.infoIcon?.visibility = View.VISIBLE
                    moduleViews.balanceDueText?.visibility = View.VISIBLE
                    moduleViews.divider?.visibility = View.VISIBLE
                    moduleViews.viewBillText?.visibility = View.VISIBLE
                    moduleViews.payButton?.text = helper.getResourceString(R.string.ML_BILLDASHBOARD_Button_PayNow)
                }
                // Only visibility is decided here; the text set just above still applies when the
                // button is hidden.
                if (helper.hasAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
                    moduleViews.payButton?.visibility = View.VISIBLE
                } else {
                    moduleViews.payButton?.visibility = View.GONE
                }
                moduleViews.balanceText?.visibility = View.VISIBLE
                moduleViews.noDataText?.visibility = View.GONE
                // If "BillDetails" or its data-set list is missing or empty, balance stays at
                // balanceAmount and totalBillAmount stays empty.
                val size = moduleData.currentBillData?.billDataMap?.get("BillDetails")?.getUtilityBillDataSetList()?.size ?: 0
                var totalBillAmount = ""
                if (size > 0) {
                    var i = 0
                    val count = moduleData.currentBillData?.billDataMap?.get("BillDetails")?.getUtilityBillDataSetList()!!.size
                    while (i < count) {
                        val utilityBillData =
                            moduleData.currentBillData?.billDataMap?.get("BillDetails")?.getUtilityBillDataSetList()!![i]
                        // Headers match case-insensitively, and a later matching row overwrites an
                        // earlier one, so the last match wins.
                        if (utilityBillData.headerName.equals("Remaining Balance Due", true)) {
                            balance = utilityBillData.value
                        }
                        if (utilityBillData.headerName.equals("Total Bill this Period", true)) {
                            totalBillAmount = utilityBillData.value
                        }
                        i++
                    }
                }
                moduleViews.balanceText?.text = balance
                val totalAmountValue = moduleData.currentBillData?.billDataMap?.get("BillDetails")?.getTotalAmountValue()
                // The due-date message needs a non-null total with no "cr" in it that is not zero.
                // For example, with currency format "$", the value "$ 0.0" strips to "0.0" and
                // shows the no-amount-due text.
                if (totalAmountValue != null && !totalAmountValue.contains("cr", true) &&
                    totalAmountValue.replace(helper.getCurrencyFormat(), "").replace(" ", "") != "0.0"
                ) {
                    val dueDate = moduleData.currentBillData?.dueDate ?: ""
                    // A due date that cannot be parsed counts as not overdue
                    val isOverdue = try {
                        val format = SimpleDateFormat(helper.getDateFormat(), Locale.getDefault())
                        val parsedDate: Date? = try {
                            format.parse(dueDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                            null
                        }
                        // A null parse result throws here, and the outer catch turns that into
                        // false.
                        parsedDate!!.before(Date())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                    if (isOverdue) {
                        val payDueLabel = StringResolver.getString(R.string.ML_Pay_due)
                        // ML_Pay_due is filled by replacing [xx] with the total bill amount and
                        // [yy] with the due date. Placeholders missing from the string are left
                        // alone.
                        moduleViews.balanceDueText?.text = payDueLabel.replace("[xx]", totalBillAmount).let {
                            it.replace("[yy]",
                                moduleData.currentBillData?.dueDate ?: "") }
                        AccessibilityHelper.applyHighlight(
                            moduleViewHolder.itemView.findViewById<TextView>(R.id.txtBalanceDue),
                            moduleViews.balanceDueText?.text as String,
                            moduleData.currentBillData?.dueDate ?: "",
                            moduleViews.activity.getColor(R.color.red)
                        )
                    } else {
                        val nextDueLabel = StringResolver.getString(R.string.ML_Next_Payment_Due)
                        val dueDateTime = DateUtils.parseDateString(moduleData.currentBillData?.dueDate ?: "", helper.getDateFormat())
                        // Whole days left until the due date
                        val daysLeft = (((dueDateTime?.time ?: 0L) - Date().time) / 86400000).toInt()
                        moduleViews.balanceDueText?.text =
                            nextDueLabel.replace("[dueAmount]", totalBillAmount)
                                .replace("[billDueDate]", moduleData.currentBillData?.dueDate ?: "")
                                .replace("[getDaysBetweenDates]", daysLeft.toString())
                                .replace("[getDateBetweenDates]", daysLeft.toString())
                        AccessibilityHelper.applyHighlight(
                            moduleViewHolder.itemView.findViewById<TextView>(R.id.txtBalanceDue),
                            moduleViews.balanceDueText?.text as String,
                            moduleData.currentBillData?.dueDate ?: "",
                            moduleViews.activity.getColor(R.color.green))
                    }
                } else {
                    // This is also reached when BillDetails is absent, because totalAmountValue is
                    // then null.
                    moduleViews.balanceDueText?.text = StringResolver.getString(R.string.ML_NO_AMOUNT_DUE)
                }
                // This runs after the payment-type branch, so it sets the final visibility of the
                // view-bill link, even for payment type "0".
                if (CommonHelper.helper
                        .hasAccess("Billing.UtilityBill.ViewBill.Access")
                ) moduleViews.viewBillText?.visibility = View.VISIBLE else moduleViews.viewBillText?.visibility = View.GONE
                // The cash-only check comes after the access check, so it can hide a button the
                // access check just made visible.
                val isCashOnly = SessionManager.getPreference("IsCashOnly", false) as Boolean
                if (isCashOnly) moduleViews.payButton?.visibility = View.GONE
            }
            // This runs for both the no-data and the balance layouts. The button is enabled even
            // when its visibility is GONE.
            moduleViews.payButton?.isEnabled = true
            moduleViews.payButton?.setOnClickListener(app.dashboard2.ClickDispatcher(listener1, 21))

            moduleViews.infoIcon?.setOnClickListener(widget.ClickDispatcher(moduleViews, 27))
            val viewBillText = moduleViews.viewBillText
            viewBillText?.text = StringResolver.getString(R.string.ML_DASHBOARD_Anchor_ViewBill)
            // Precondition: the inflated layout must contain txtViewBill, or this throws.
            val spannableString = SpannableString(viewBillText!!.text.toString())
            AppUtils2.applyUnderlineSpan(viewBillText, spannableString, UnderlineSpan(), 0, 0)
            viewBillText.text = spannableString
            moduleViews.viewBillText?.setOnClickListener(app.mfa.ClickDispatcher(listener1, 22))
        }
        // This runs last in both modes, so the view-bill link is always hidden inside
        // CurrentBillFragment, whatever was set above.
        if (moduleViews.fragment is CurrentBillFragment) {
            moduleViews.viewBillText?.visibility = View.GONE
        }
    }

    /**
     * The layout depends on the fragment given to the constructor: DashboardFragment gets the
     * dashboard cell, and any other fragment gets the current-bill cell.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val moduleViews = module.value
        val layoutInflater = LayoutInflater.from(parent.context)
        return ModuleViewHolder(
            if (moduleViews.fragment is DashboardFragment) layoutInflater.inflate(
                R.layout.dashboard_billing_cell_item,
                parent,
                false
            ) else layoutInflater.inflate(R.layout.current_billing_cell_item, parent, false),
            module.value
        )
    }

    /**
     * Carries the shared BillingViews so bindViewHolder can reach it from the holder.
     */
    class ModuleViewHolder(
        view: View,
        val module: BillingViews
    ) : BaseViewHolder(view)

    /**
     * Holds mutable references to one card's views. They are null until the first bind and are
     * replaced on every later bind.
     */
    class BillingViews(
        val fragment: Fragment,
        val activity: Activity
    ) : BaseAdapterModule() {

        var viewBillText: TextView? = null
        var payButton: Button? = null
        var balanceText: TextView? = null
        var balanceDueText: TextView? = null
        var yourBalanceText: TextView? = null
        var infoIcon: TextView? = null
        var itemView: View? = null
        var noDataText: TextView? = null
        var divider: View? = null

        /**
         * One list item. comparisionData selects the usage card, and otherwise currentBillData
         * drives the balance card.
         */
        data class ModuleData(
            var comparisionData: RoutePoint? = null,
            var currentBillData: UtilityBillingResponse? = null,
            var showViewPdfLink: Boolean = true
        ) : DelegateModule
    }
}
