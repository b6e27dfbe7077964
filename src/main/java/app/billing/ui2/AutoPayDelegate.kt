/*
 * Binds an AutoPay row in a delegate-driven RecyclerView. It claims list positions that hold
 * AutoPayModule.ModuleData, inflates the enrolled layout, and fills a payment-method row and a
 * payment-date row from the row's PaymentCardInfo. View references live on one AutoPayModule,
 * which is created lazily per delegate and handed to every view holder the delegate creates. Each
 * bind therefore rewrites the same fields before using them. A tap on the three-dots view goes to
 * a ClickDispatcher built from the callback and the row's data.
 */
package app.billing.ui2

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.PaymentCardInfo
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import app.ui.click.ClickDispatcher
import modules.BaseAdapterModule
import strings.StringResolver
import com.pelnelio.scm.application.widget.IconTextView
import com.sus.scm_cosd.R

class AutoPayDelegate(
    private val callBack: AutoPayCallBack
) : AdapterDelegate<Any>() {

    /**
     * Built on the first onCreateViewHolder and shared by every AutoPayViewHolder, so its view
     * fields point at whichever row was bound last.
     */
    private val module = lazy {
        AutoPayModule()
    }

    /**
     * The items object must be a List, or the cast throws; a position past its end throws from the
     * index access.
     */
    override fun isForViewType(items: Any, position: Int): Boolean {
        return (items as List<*>)[position] is AutoPayModule.ModuleData
    }

    override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val list = items as List<*>
        holder as AutoPayViewHolder
        val moduleData = list[position] as AutoPayModule.ModuleData

        holder.module.apply {
            //declare rootView
            rootView = holder.itemView

            //Initialize views
            rootView?.findViewById<View>(R.id.layAutoPay)
            // Both rows are dereferenced with !! in the bindRow calls, so the layout must provide
            // them. A paymentTypeId of exactly "CD" gives the card label and any other value gives
            // the bank-account label. The subtitle joins cardType and cardNumber, so "Visa" and
            // "1234" show as "Visa - 1234".
            bankAccountView = rootView?.findViewById(R.id.layBankAccount)
            paymentDateView = rootView?.findViewById(R.id.layPaymentDate)
            rootView?.findViewById<View>(R.id.layDirectDebitActive)

            dotsView = rootView?.findViewById(R.id.three_dots)
            //end of initialing views

            bindRow(
                bankAccountView!!, if (moduleData.getAutoPayData.paymentTypeId == "CD")
                    StringResolver.getString(R.string.ML_ACCOUNT_lbl_Card)
                else
                    StringResolver.getString(R.string.ML_ACCOUNT_lbl_BankAcount),
                moduleData.getAutoPayData.cardType + " - " + moduleData.getAutoPayData.cardNumber,
                showBackground = false,
                titleNormal = false,
                subtitleBold = true
            )

            // Only the date row gets the grey theme background; both rows keep the title typeface
            // unchanged and make the subtitle bold.
            bindRow(
                paymentDateView!!,
                StringResolver.getString(R.string.ML_Billing_lbl_PayDate),
                moduleData.getAutoPayData.recPaymentDatedDesc,
                showBackground = true,
                titleNormal = false,
                subtitleBold = true
            )

            dotsView?.setText(R.string.scm_three_dots)
            // A new listener is built on each bind and captures this row's moduleData, so a tap
            // reports the row last bound to this view and not the shared module's fields.
            dotsView?.setOnClickListener(
                ClickDispatcher(
                    callBack, moduleData, 9
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val dppModule = module.value
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_autopay_enrolled, parent, false)
        return AutoPayViewHolder(view, module.value)
    }


    class AutoPayViewHolder(view: View, val module: AutoPayModule) :
        BaseViewHolder(view)


    class AutoPayModule : BaseAdapterModule() {
        var rootView: View? = null
        var bankAccountView: View? = null
        var paymentDateView: View? = null
        var dotsView: IconTextView? = null

        /**
         * Sets the title and subtitle text, then applies only the styles whose flags are true. A
         * false flag leaves the existing background or typeface as it was, which matters when a
         * row view is reused.
         */
        fun bindRow(
            containerView: View,
            title: String?,
            subtitle: String?,
            showBackground: Boolean,
            titleNormal: Boolean,
            subtitleBold: Boolean
        ) {
            val titleView = containerView.findViewById<View>(R.id.tvTitle) as TextView
            val subtitleView = containerView.findViewById<View>(R.id.tvSubtitle) as TextView
            titleView.text = title
            subtitleView.text = subtitle
            if (showBackground) {
                val context = containerView.context
                val typedValue = TypedValue()
                // With resolveRefs true, a color resource reference resolves to its color value.
                // If the theme lacks the attribute, the type stays TYPE_NULL and the white
                // fallback is used.
                context.theme.resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true)
                val type = typedValue.type
                // Falls back to white when the attribute is not a color
                containerView.setBackgroundColor(
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT)
                        typedValue.data
                    else -1
                )
            }
            if (titleNormal) {
                titleView.setTypeface(null, Typeface.NORMAL)
            }
            if (subtitleBold) {
                subtitleView.setTypeface(null, Typeface.BOLD)
            }
        }

        data class ModuleData(
            var getAutoPayData: PaymentCardInfo,
            val fragmentManager: FragmentManager,
        ) : DelegateModule
    }

    interface AutoPayCallBack {
        fun onAccountSelected(payment: String)

        fun onRefresh()
    }
}
