/*
 * Shows the payment-method step of a payment plan enrollment. When the view is created it wires
 * the next, cancel and edit buttons, asks the view model for the plan's payment methods, and fills
 * label and value rows for the payment method and the current account. Views are looked up through
 * findViewCached, which keeps them in viewCache until clearViews or onDestroyView empties it.
 * initViewModel must run before onViewCreated or setObservers, which attaches four observers to
 * the view model's live data. A successful result for request code 1999 sends a direct-debit
 * request, and getData and setData expose paymentPlanData, whose plan id goes into the
 * payment-method request.
 */
package app.billing.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.model.AccountDetails
import app.account.model.OptionList
import app.account.model.PaymentPlanResult
import app.billing.PaymentPlanViewModel
import app.billing2.BillingApiClient
import app.click2.ClickDispatcher
import app.click2.DispatchClickListener
import app.common.CommonHelper
import app.common.ScmAlertDialog
import app.common.hideView
import app.payment.PaymentDetails
import app.ui.ActionClickListener3
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import callbacks.ActionCallback
import app.contract.DataContract
import app.contract.ItemSelectContract
import session.SessionManager

/************************************************************************************************
 * Desc: Class for Enroll payment plan step three (Payment Method)
 */
class EnrollPaymentMethodFragment : BaseFragment(), ItemSelectContract, DataContract {
    lateinit var viewModel: PaymentPlanViewModel
    /**
     * Null until onAttach assigns it from getChangePageCallback.
     */
    var host: ActionCallback? = null
    @JvmField var accountInfo: OptionList? = null
    /**
     * Used only when paymentMethodType is MANUAL and manualPayOnly is false: a non-empty list
     * shows "Direct Debit", and an empty one shows "Manual Pay".
     */
    @JvmField val directDebitMethods = ArrayList<PaymentDetails>()
    private val paymentPlans = ArrayList<AccountDetails>()
    @JvmField var paymentPlanData: PaymentPlanResult? = null

    @JvmField var selectedMethod: PaymentDetails? = null
    @JvmField var selectedItem: AccountDetails? = null
    /**
     * Compared case-insensitively with "MANUAL". Any other value makes bindPaymentMethod show
     * "Direct Debit".
     */
    @JvmField var paymentMethodType = "MANUAL"
    /**
     * Read only on the MANUAL branch. When true, it shows "Manual Pay" whatever directDebitMethods
     * holds.
     */
    @JvmField var manualPayOnly = false
    private val errorMessage = "We're facing some issues, please try later"
    /**
     * Keyed by view id, it holds views of the current view hierarchy. It is cleared when the view
     * is destroyed so that a later hierarchy never gets views from an earlier one.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()
    override fun getData(): Any? {
        return paymentPlanData
    }

    override fun setData(data: Any?) {
        // The cast accepts only a PaymentPlanResult or null. Any other type throws
        // ClassCastException.
        paymentPlanData = data as PaymentPlanResult?
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request 1999 sends the direct-debit request. Every other result
        // stops after the super call.
        if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
            dismissKeyboard()
            val params = HashMap<String, String>()
            // The language code comes from session preferences and defaults to "EN". The cast
            // requires the stored value to be a String.
            params["LanguageCode"] =
                SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
            // With no selected account, the request is still sent, with empty strings for the
            // account fields.
            params["UtilityAccountNumber"] =
                SessionManager.getSelectedAccount()?.utilityAccountNumber ?: ""
            params["CustomerNo"] = SessionManager.getSelectedAccount()?.customerNumber ?: ""

            (viewModel.billingApiClient.value as BillingApiClient).post(
                "https://service.example/API/Account/GetDirectDebit", "GET_DIRECT_DEBIT", params
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = getChangePageCallback()
    }

    override fun getToolbarConfig(): ToolbarBuilder? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_step_three, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each listener gets this fragment and a numeric code, and its dispatcher uses the code to
        // choose what the click does.
        findViewCached(R.id.btnNext)?.setOnClickListener(
            ClickDispatcher(
                this,
                17
            )
        )
        findViewCached(R.id.btnCancel)?.setOnClickListener(
            ActionClickListener3(
                this,
                12
            )
        )
        findViewCached(R.id.txtEdit)?.setOnClickListener(
            DispatchClickListener(
                this,
                19
            )
        )
        dismissKeyboard()

        // PaymentPlanID falls back to an empty string when setData has not supplied a plan.
        viewModel.paymentPlanModule.post(
            "Billing/GetPaymentMethods",
            "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN",
            HashMap<String, String>().apply {
                put(
                    "LanguageCode",
                    SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
                )
                put("UserID", SessionManager.getSelectedAccount()?.userId ?: "")
                put(
                    "UtilityAccountNumber",
                    SessionManager.getSelectedAccount()?.utilityAccountNumber ?: ""
                )
                put("CustomerNo", SessionManager.getSelectedAccount()?.customerNumber ?: "")
                put(
                    "PaymentPlanID",
                    paymentPlanData?.paymentPlan?.paymentPlanId ?: ""
                )
            }
        )
        // Binds right away with the current field values, without waiting for the request above to
        // answer.
        bindPaymentMethod()
    }

    override fun getTitle(): String {
        return "Payment Method"
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun initViewModel() {
        // The view model is only assigned here. Any use of viewModel before this runs, including
        // in onViewCreated and setObservers, throws because the lateinit property is uninitialized.
        viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    override fun setObservers() {
        // Each observer class gets this fragment and an index, 0 or 1, that picks its handling.
        // The fragment itself is the lifecycle owner, so the observers stay attached until the
        // fragment is destroyed, not just its view.
        viewModel.savePaymentPlan.observe(this, PlanObserver(this, 0))
        viewModel.updatePaymentMethod.observe(this, DirectDebitObserver(this, 0))
        viewModel.paymentMethods.observe(this, PlanObserver(this, 1))
        viewModel.events.observe(this, DirectDebitObserver(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    fun showSuccessMessage() {
        // Throws if the fragment is not attached to an activity.
        ScmAlertDialog.show(
            "Your payment method has been successfully updated", activity!!
        )

    }

    // Bind the payment method and the account details
    fun bindPaymentMethod() {

        findViewCached(R.id.btnCancel)?.let {
            (it as SCMButton).text = "Back"
        }
        findViewCached(R.id.btnNext)?.let {
            (it as SCMButton).text = "Next"
        }

        // Example: type "manual", manualPayOnly false and one entry in directDebitMethods gives
        // "Direct Debit". The same input with an empty list gives "Manual Pay".
        if (paymentMethodType.equals("MANUAL", true)) {
            if (manualPayOnly) {
                // The non-null assertion requires the view to exist and the layout to contain
                // layPaymentMethod. Otherwise findViewCached returns null and this throws.
                findViewCached(R.id.layPaymentMethod)!!.bindRow(
                    "Payment Method", "Manual Pay"
                )
            } else {
                if (directDebitMethods.isNotEmpty()) {
                    findViewCached(R.id.layPaymentMethod)!!.bindRow(
                        "Payment Method", "Direct Debit"
                    )
                } else {
                    findViewCached(R.id.layPaymentMethod)!!.bindRow(
                        "Payment Method", "Manual Pay"
                    )
                }
            }

        } else {
            findViewCached(R.id.layPaymentMethod)!!.bindRow(
                "Payment Method", "Direct Debit"
            )
        }

        // Bind utility data
        CommonHelper.helper.getCurrentAccount()?.let { data ->
            val utility =
                if (data.meterType.equals(
                        "E",
                        true
                    )
                ) CommonHelper.helper.getLocalizedLabel("ML_DASHBOARD_Anchor_PowerUsage") else CommonHelper.helper.getLocalizedLabel(
                    "ML_WU_li_Gas"
                )

            // The utility label depends on meterType: "E" in any case gives the power usage label,
            // and anything else gives the gas label.
            findViewCached(R.id.layUtility)!!.bindRow("Energy type", utility)
            findViewCached(R.id.layAccountNumber)!!.bindRow(
                "Brightline Power Account Number", data.utilityAccountNumber
            )
            // Example: address "1 Main St", account "123" and label "Power" give "1 Main St
            // (123/Power)".
            findViewCached(R.id.layServiceAddress)!!.bindRow(
                "Supply Address",
                data.addressDetails + " (${data.utilityAccountNumber}/${utility})"
            )
            CommonHelper.helper.underlineText(findViewCached(R.id.txtEdit) as SCMTextView)
            // Runs only when a current account exists. With no account, none of these rows are
            // bound and they keep their layout defaults.
            findViewCached(R.id.layDirectDebitActive)?.hideView()
        }
    }

    private fun openFragment(fragmentToAdd: Fragment) {
        val previousFragment =
            parentFragmentManager.findFragmentById(R.id.addFragment)
        val fragTransaction =
            parentFragmentManager.beginTransaction()
        if (previousFragment != null) {
            fragTransaction.hide(previousFragment)
        }
        val fragment = fragmentToAdd
        fragTransaction.add(R.id.addFragment, fragment)
        fragTransaction.setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        )
        fragTransaction.addToBackStack(null)
        fragTransaction.commit()
    }

    // Looks a view up by id and caches it until the view is destroyed
    fun findViewCached(id: Int): View? {
        // A miss is cached only when a view is found. With no view, or no match for the id, it
        // returns null and the next call searches again.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    companion object {

        const val DEFAULT_STATE = 0
        /**
         * The receiver must contain tvTitle and tvSubtitle children. The background changes only
         * when isGray is true: a color resolved from uiBackgroundGrey is used, and any other
         * attribute type falls back to white. Every call in this class leaves isGray at false.
         */
        fun View.bindRow(
            title: String,
            subtitle: String,
            isGray: Boolean = false
        ) {
            val txtTitle = findViewById<TextView>(R.id.tvTitle)
            val txtSubtitle = findViewById<TextView>(R.id.tvSubtitle)
            txtTitle.text = title
            txtSubtitle.text = subtitle
            if (isGray) {
                val value = TypedValue()
                context!!.theme.resolveAttribute(R.attr.uiBackgroundGrey, value, true)
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    setBackgroundColor(value.data)
                } else {
                    setBackgroundColor(Color.WHITE)
                }
            }
        }

    }

    /** Set once the payment options have arrived (ObserverDispatcher kind 9). */
    @JvmField var isLoaded = false

}
