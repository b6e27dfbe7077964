/*
 * Lists a contract account's payments still in process and lets the user cancel one. initViewModel
 * must run before setObservers and the loading code, since all of them use viewModel.
 * onViewCreated sets up the RecyclerView and calls loadPendingPayments, which posts the account
 * number through the view model's API client under the "GET_PENDING_PAYMENT" tag;
 * cancelClickListener posts a cancel under "GET_CANCEL_PAYMENT". Results arrive through the
 * LiveData observers, and a cancel looks its row up in pendingDetails, which must be filled before
 * any click.
 */
package app.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.BillSummary
import app.billing.BillingPaymentViewModel
import strings.StringResolver
import app.observers.LiveDataDispatcher
import app.observers.ObserverDispatcher
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.billing.ui.AppUtils
import com.sus.scm_cosd.R

class PendingPaymentsFragment : BaseFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var viewModel: BillingPaymentViewModel
    /**
     * Reading this lateinit list before it is assigned throws
     * UninitializedPropertyAccessException, both in the click listener and in pendingPayments().
     */
    lateinit var pendingDetails: java.util.ArrayList<BillSummary>

    /**
     * Only a top-level instance builds its own toolbar; when nested in a parent fragment it
     * returns null and leaves the toolbar to the parent.
     */
    override fun getToolbarConfig(): ToolbarBuilder? =
            if (parentFragment == null)
                    buildToolbarPage(
                            StringResolver.getLabel(R.string.ML_BILLING_Navigation_BillingCancelation)
                    )
            else null

    /**
     * This registers the observers for cancel results, pending payments and events. It uses
     * viewModel, so initViewModel must run first. The integers passed in are handler ids, as they
     * stand.
     */
    override fun setObservers() {
        viewModel.cancelPayment.observe(
                this,
                LiveDataDispatcher(this, 5)
        )
        // This ObserverDispatcher is the one in app.billing.ui, written out in full because the
        // imported app.observers.ObserverDispatcher below has the same simple name.
        viewModel.pendingPayment.observe(
                this,
                app.billing.ui.ObserverDispatcher(this, 2)
        )
        viewModel.events.observe(
                this,
                ObserverDispatcher(this, 3)
        )
    }

    override fun initViewModel() {
        // Passing the fragment as owner scopes the view model to this fragment, not to the
        // activity.
        viewModel = ViewModelProvider(this)[BillingPaymentViewModel::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pending_payments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing RecyclerView is only printed, so loading below still runs.
        try {
            val recycleLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.lv_histroiesResult)!!.layoutManager = recycleLayoutManager
            requireView().findViewById<RecyclerView>(R.id.lv_histroiesResult)!!.itemAnimator = DefaultItemAnimator()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loadPendingPayments()
    }

    fun loadPendingPayments() {
        dismissKeyboard()

        val accountInfo = AppUtils.getCurrentAccount()
        val currentAccountNumber = accountInfo?.utilityAccountNumber
        val apiClient = viewModel.getApiClient()

        val params = HashMap<String, Any>()
        // Without a current account an empty account number is still sent.
        params.put("ContractAccountNumber", currentAccountNumber ?: "")

        apiClient.post(
            "https://api.utility.example/API/Payment/GetPayementInProcess",
                "GET_PENDING_PAYMENT",
                params
        )
    }

    // Cancels the pending payment whose list position is stored in the clicked view's tag
    val cancelClickListener =
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The row's tag must hold its list position as an Int; any other tag, or a
                    // null view, makes the cast throw.
                    val position = v?.tag as Int
                    dismissKeyboard()

                    val accountInfo = AppUtils.getCurrentAccount()
                    val currentAccountNumber = accountInfo?.utilityAccountNumber

                    // The local name shadows the property; get throws if the position is past the
                    // end of the list.
                    val pendingDetails = pendingDetails.get(position)
                    val apiClient = viewModel.getApiClient()

                    val params = HashMap<String, Any>()
                    params.put("ContractAccountNumber", currentAccountNumber ?: "")
                    params.put("PaymentGroup", pendingDetails.paymentGroup)
                    params.put("payFlag", pendingDetails.payFlag)

                    apiClient.post(
                            "https://api.utility.example/API/Payment/SetBankPaymentCancel",
                            "GET_CANCEL_PAYMENT",
                            params
                    )
                }
            }

    /** The payments in process the list shows. */
    fun pendingPayments(): java.util.ArrayList<BillSummary> = pendingDetails

    fun findViewCached(id: Int): View? = view?.findViewById(id)
}
