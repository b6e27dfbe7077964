/*
 * Lets the user pick one payment mode, bank account or card, from a two-row list. onViewCreated
 * builds the rows and hands the same item and selection lists to an OptionAdapter, which reports
 * taps back through onOptionSelected. That method keeps a single selection and redraws the list.
 * The parent fragment or activity is taken as the listener in onAttach.
 */
package app.paymentmethod

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils2
import app.billing.ui2.OptionAdapter
import app.chooser.ItemSelectListener
import app.chooser.OptionItem
import app.clicks.ClickHandler
import app.payment.StringPair
import strings.StringResolver
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.sus.scm_cosd.R
import profile.ClickDispatcher

class PaymentMethodTypeFragment : BaseFragment(), ItemSelectListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var paymentMethodTypeAdapter: OptionAdapter? = null

    var listener: OnPaymentMethodTypeListener? = null

    var typeItems = ArrayList<OptionItem>()
    var selectedItems = ArrayList<OptionItem>()

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(getLocalizedString(R.string.ML_Payment_Mode))
    }

    /**
     * Clearing before adding keeps selectedItems at most one item long. The full refresh redraws
     * the row that was selected before as well as the new one.
     */
    override fun onOptionSelected(item: OptionItem) {
        selectedItems.clear()
        selectedItems.add(item)
        paymentMethodTypeAdapter?.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface wins over the host activity; if neither
        // does, listener stays null.
        if (parentFragment is OnPaymentMethodTypeListener) {
            listener = parentFragment as OnPaymentMethodTypeListener
        } else if (context is OnPaymentMethodTypeListener) {
            listener = context
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    interface OnPaymentMethodTypeListener {
        fun onPaymentMethodTypeSelected(type: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_method_type, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener(ClickHandler(this, 7))

        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener(ClickDispatcher(this, 11))

        val linearLayoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rcvPaymentOptionType) as RecyclerView?)?.layoutManager = linearLayoutManager


        (findCachedView(R.id.rcvPaymentOptionType) as RecyclerView?)?.addItemDecoration(
            SpacingItemDecoration(
                AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt()
            )
        )

        // The adapter gets these same list instances, so the clear and add calls below reach it
        // once notifyDataSetChanged runs. Replacing typeItems or selectedItems with new lists
        // would leave the adapter on the old ones.
        paymentMethodTypeAdapter = OptionAdapter(typeItems, selectedItems, this)

        (findCachedView(R.id.rcvPaymentOptionType) as RecyclerView?)?.adapter = paymentMethodTypeAdapter

        // The lists are fields and survive onDestroyView, so without this clear each recreated
        // view would append the two rows again.
        typeItems.clear()

        // Each row pairs a fixed key, BANK or CARD, with a localized label.
        typeItems.add(StringPair("BANK", StringResolver.getString(R.string.ml_account_lbl_bankacount)))
        typeItems.add(StringPair("CARD", StringResolver.getString(R.string.ml_account_lbl_card)))

        // A recreated view starts with nothing selected.
        selectedItems.clear()
        paymentMethodTypeAdapter?.notifyDataSetChanged()
    }

    var viewCache = mutableMapOf<Int, View>()

    // Looks up a view in the fragment's root and caches it by id
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }
}
