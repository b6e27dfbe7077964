/*
 * Binds an e-bill detail row. It claims positions holding EBillModule.ModuleData, inflates the
 * detail layout, and fills the account, utility, service-address and email rows from the row's
 * PaymentBase. It then underlines the edit link and wires its click. One lazily created
 * EBillModule is shared by every view holder this delegate creates, and each bind reassigns its
 * view fields before use. The edit tap goes through a RetryAction built from the callback, the row
 * data and the code 10.
 */
package app.billing.ui2

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.PaymentBase
import app.billing.ui.AppUtils2
import ui.decor.RetryAction
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import modules.BaseAdapterModule
import com.sus.scm_cosd.R

class EBillDelegate(
    private val callBack: EBillCallBack
) : AdapterDelegate<Any>() {

    /**
     * Built once, on the first onCreateViewHolder, so its fields reference the views of whichever
     * row was bound last.
     */
    private val module = lazy {
        EBillModule()
    }

    override fun isForViewType(items: Any, position: Int): Boolean {
        return (items as List<*>)[position] is EBillModule.ModuleData
    }

    override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val list = items as List<*>
        holder as EBillViewHolder
        val moduleData = list[position] as EBillModule.ModuleData

        holder.module.apply {
            //declare rootView
            rootView = holder.itemView

            //Initialize views
            rootView?.findViewById<View>(R.id.layEBill)
            // The four row containers and txtEdit are all dereferenced with !! below, so the
            // layout must provide them.
            accountView = rootView?.findViewById(R.id.layAccount)
            utilityView = rootView?.findViewById(R.id.layUtility)
            emailView = rootView?.findViewById(R.id.layEmail)
            serviceAddressView = rootView?.findViewById(R.id.layServiceAddress)
            editView = rootView?.findViewById(R.id.txtEdit)

            //End of initializing views
            bindRow(
                accountView!!,
                "Account",
                moduleData.eBillData.accountNumber
            )

            // The utility type is compared ignoring case: "e" or "E" shows Electricity, "g" or "G"
            // shows Gas. Any other value, null included, leaves the subtitle empty.
            bindRow(
                utilityView!!,
                "Utility",
                if ("E".equals(
                        moduleData.eBillData.utilityType,
                        ignoreCase = true
                    )
                )
                    "Electricity"
                else if ("G".equals(
                        moduleData.eBillData.utilityType,
                        ignoreCase = true
                    )
                )
                    "Gas"
                else ""
            )

            bindRow(
                serviceAddressView!!,
                "Service Address",
                moduleData.eBillData.serviceAddress.addressLine1 + ", " + moduleData.eBillData.serviceAddress.suburb + ", " + moduleData.eBillData.serviceAddress.state + ", " + moduleData.eBillData.serviceAddress.postCode
            )


            bindRow(
                emailView!!, "Email",
                moduleData.eBillData.primaryEmail
            )

            //Edit email address
            val spannable = SpannableString(
                /* text = */ editView!!.text.toString()
            )
            // The spannable is built from the edit view's current text, so repeated binds keep the
            // same wording and only reapply the span before the text is set back.
            AppUtils2.applyUnderlineSpan(
                /* textView = */ editView!!,
                /* spannableString = */ spannable,
                /* underlineSpan = */ UnderlineSpan(), 0, 0
            )
            editView?.text = spannable

            // The listener captures this row's moduleData, which carries the same PaymentBase and
            // FragmentManager that EBillCallBack.onEBillClick takes.
            editView?.setOnClickListener(
                RetryAction(
                    callBack, moduleData, 10
                )
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val ebillModule = module.value
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ebill_item_detail, parent, false)
        return EBillViewHolder(view, module.value)
    }

    class EBillViewHolder(view: View, val module: EBillModule) :
        BaseViewHolder(view)


    class EBillModule : BaseAdapterModule() {
        var rootView: View? = null
        var accountView: View? = null
        var utilityView: View? = null
        var serviceAddressView: View? = null
        var emailView: View? = null
        var editView: TextView? = null

        /**
         * Sets the title and subtitle text. The container gets the theme's grey, or white when
         * that attribute is not a color, only when showBackground is true, and no call in this
         * delegate passes true.
         */
        fun bindRow(
            containerView: View,
            title: String?,
            subtitle: String?,
            titleBold: Boolean = false,
            subtitleBold: Boolean = false,
            clickListener: View.OnClickListener? = null,
            moduleData: ModuleData? = null,
            showBackground: Boolean = false
        ) {
            val titleView = containerView.findViewById<View>(R.id.tvTitle) as TextView
            val subtitleView = containerView.findViewById<View>(R.id.tvSubtitle) as TextView
            titleView.text = title
            subtitleView.text = subtitle
            if (showBackground) {
                val context = containerView.context
                val typedValue = TypedValue()
                context.theme.resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true)
                val type = typedValue.type
                // Falls back to white when the attribute is not a color
                containerView.setBackgroundColor(
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT)
                        typedValue.data
                    else -1
                )
            }
        }

        data class ModuleData(
            var eBillData: PaymentBase,
            val fragmentManager: FragmentManager,
        ) : DelegateModule
    }

    interface EBillCallBack {
        fun onEBillClick(eBillData: PaymentBase, fragmentManager: FragmentManager)
    }
}
