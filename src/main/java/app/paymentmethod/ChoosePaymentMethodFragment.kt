/*
 * Shows the account's saved payment methods and the buttons to choose, add or manage one, and
 * picks which buttons are visible from the fragment arguments. onViewCreated asks the view model
 * for the methods of the session's account. The view model's two streams are fed back to this
 * fragment through observer objects. Views are looked up through a per-fragment id cache that is
 * emptied whenever the view is destroyed.
 */
package app.paymentmethod

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils2
import app.billing.ui.underlineText
import app.clicks.ClickHandler
import app.common.gone
import app.common.visible
import app.ixneren.DispatchingObserver
import app.ixneren.ResultObserver
import app.listeners.ViewListener
import app.payment.PaymentMethod
import app.payment.adapter.PaymentMethodAdapter
import app.payment2.PaymentViewModel
import session.SessionManager
import strings.StringResolver
import app.ui.ActionClickListener2
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import profile.ClickDispatcher

class ChoosePaymentMethodFragment : BaseFragment(), PaymentMethodAdapter.PaymentMethodListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var paymentViewModel: PaymentViewModel

    var listener: ViewListener? = null

    val paymentMethods = ArrayList<PaymentMethod>()
    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(StringResolver.getString(R.string.ML_SelectPaymentMethod))
    }


    /**
     * Forwards the edited method to the hosting activity when it is a ViewListener, not to the
     * listener field set in onAttach. The option argument is ignored, and with no such activity
     * the edit is dropped.
     */
    override fun onEditPaymentMethod(paymentMethod: PaymentMethod, option: String) {
        if (activity is ViewListener) {
            (activity as? ViewListener)?.onUpdate(paymentMethod)
        }
    }

    override fun onRemovePaymentMethod(paymentMethod: PaymentMethod?) {

    }


    override fun setObservers() {
        // Both observers get this fragment as lifecycle owner and target, so they are removed when
        // the fragment is destroyed.
        paymentViewModel.paymentMethods.observe(this, DispatchingObserver(this, 13))

        paymentViewModel.events.observe(this, ResultObserver(this, 13))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that is a ViewListener wins over the host activity; if neither is one,
        // listener stays null.
        if (parentFragment is ViewListener) {
            listener = parentFragment as ViewListener
        } else if (context is ViewListener) {
            listener = context
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK: a method added on the new-method screen (request 1002) is listed
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            loadPaymentDetails()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment and its cache outlive the view, so without this clear a recreated view
        // would get views from the destroyed layout.
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_payment_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnContinue)?.setOnClickListener(ActionClickListener2.SERVICE_CLICK)

        view.findViewById<View>(R.id.btnChooseNewPaymentMethod)?.setOnClickListener(ClickHandler(this, 6))

        view.findViewById<View>(R.id.btnManagePaymentMethod)?.setOnClickListener(ClickDispatcher(this, 9))

        // Fully qualified because profile.ClickDispatcher is imported under the same simple name
        // and used for the manage button above.
        view.findViewById<View>(R.id.btnAddANewPaymentMethod)?.setOnClickListener(
            app.loginhelp.ClickDispatcher(this, 11)
        )

        val linearLayoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.layoutManager = linearLayoutManager

        view.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.addItemDecoration(
            SpacingItemDecoration(
                AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt()
            )
        )


        // paymentViewModel is lateinit and is assigned only in initViewModel, so that must run
        // before this call or this throws.
        loadPaymentDetails()


        (findCachedView(R.id.nocardAdded) as SCMTextView).gone()
        // A missing "com.pelnelio.scm.EXTRA_ACTION" is read as 0 by getInt, not 2. The fallback 2
        // applies only when there are no arguments at all.
        if ((this.arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
                    ) == 2
        ) {


            (findCachedView(R.id.btnChooseNewPaymentMethod) as SCMTextView).visible()
            (findCachedView(R.id.btnChooseNewPaymentMethod) as SCMTextView).let { btnChooseNewPaymentMethod ->
                val span = SpannableString(btnChooseNewPaymentMethod.text.toString())
                btnChooseNewPaymentMethod.underlineText(span, UnderlineSpan(), 0, 0)
                btnChooseNewPaymentMethod.text = span
            }
            (findCachedView(R.id.btnManagePaymentMethod) as SCMTextView).gone()
            (findCachedView(R.id.btnContinue) as SCMButton).gone()
        }


        // Action 2, or no arguments, shows the choose button and hides the add button. Action 1
        // with sub-action 3 does the reverse and underlines the add text; a missing sub-action
        // counts as 3. Anything else shows choose and hides add, including arguments with no
        // action, which read as 0. Example: action 1 with sub-action 5 lands in the last branch.
        if ((this.arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
                    ) == 2
        ) {

            (findCachedView(R.id.btnChooseNewPaymentMethod) as SCMTextView).visible()
            (findCachedView(R.id.btnAddANewPaymentMethod) as SCMTextView).gone()

        } else if ((this.arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
                    ) == 1 && (this.arguments?.getInt(
                "com.pelnelio.scm.EXTRA_SUB_ACTION", 3
            ) ?: 3
                    ) == 3
        ) {

            (findCachedView(R.id.btnChooseNewPaymentMethod) as SCMTextView).gone()
            (findCachedView(R.id.btnAddANewPaymentMethod) as SCMTextView).visible()
            (findCachedView(R.id.btnAddANewPaymentMethod) as SCMTextView).let { btnAddANewPaymentMethod ->
                val span = SpannableString(btnAddANewPaymentMethod.text.toString())
                btnAddANewPaymentMethod.underlineText(span, UnderlineSpan(), 0, 0)
                btnAddANewPaymentMethod.text = span
            }

        } else {

            (findCachedView(R.id.btnChooseNewPaymentMethod) as SCMTextView).visible()
            (findCachedView(R.id.btnAddANewPaymentMethod) as SCMTextView).gone()
        }


        // Runs after the branches above, so in a donation flow the choose button ends up hidden
        // whatever the action. A missing flag or no arguments reads as false.
        if ((this.arguments?.getBoolean("com.pelnelio.scm.DONATION") ?: false)) {

            (findCachedView(R.id.btnChooseNewPaymentMethod) as SCMTextView).gone()
            (findCachedView(R.id.btnChooseANewPaymentMethod) as SCMTextView).gone()

        }
    }


    override fun clearViews() {
        viewCache.clear()
    }

    override fun initViewModel() {
        // This is the only place paymentViewModel is set, and setObservers and loadPaymentDetails
        // depend on it.
        paymentViewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
    }

    fun loadPaymentDetails() {

        dismissKeyboard()
        // With no account in the session no request is sent and the list stays as it was.
        SessionManager.getAccountInfo()?.let {
            paymentViewModel.getPaymentMethods(
                it.userId,
                it.utilityAccountNumber,
                it.accountNumber,
                null
            )
        }
    }

    /**
     * Maps view ids to views of the current layout; only lookups that found a view are stored.
     */
    var viewCache = mutableMapOf<Int, View>()

    // Looks up a view in the fragment's root and caches it by id
    fun findCachedView(id: Int): View? {
        // The non-local return skips caching when there is no root view or the id is absent, so a
        // later call tries again. Callers that cast the result with a non-null as throw if the
        // view is missing.
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }
}
