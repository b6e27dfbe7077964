/*
 * Binds a list of BillSummary into pending_payment_item cells, one per item, and routes every
 * cancel tap to the single listener given at construction. The list is held as passed, not copied,
 * so its changes show once the caller notifies the adapter.
 */
package app.payments

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.model.BillSummary
import com.sus.scm_cosd.R

/**
 * Rows of the payments still in process: date, amount and status, with a cancel button whose tag
 * is the row's position (PendingPaymentsFragment.cancelClickListener reads it).
 */
class PendingPaymentsAdapter(
    private val activity: Activity,
    private val items: ArrayList<BillSummary>,
    private val cancelListener: View.OnClickListener
) : RecyclerView.Adapter<PendingPaymentsAdapter.PendingPaymentViewHolder>() {

    /** Set by the first cancel tap (ActionClickListener3 kind 5), so the cancel reaches the listener once. */
    var loaded = false
    /**
     * Returns the constructor's listener, the same object every cell uses.
     */
    val clickListener: View.OnClickListener get() = cancelListener

    /**
     * Inflated against parent without attaching, so the parent's layout params apply and
     * RecyclerView adds the cell itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingPaymentViewHolder =
        PendingPaymentViewHolder(
            LayoutInflater.from(activity).inflate(R.layout.pending_payment_item, parent, false)
        )

    override fun onBindViewHolder(holder: PendingPaymentViewHolder, position: Int) {
        val payment = items[position]
        holder.date.text = payment.dueDate
        holder.amount.text = payment.amount
        holder.status.text = payment.status
        // Set on every bind because holders are reused; a recycled cell would otherwise carry the
        // previous row's position.
        holder.cancel.tag = position
        // One listener object serves all rows; only the tag tells them apart.
        holder.cancel.setOnClickListener(cancelListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks each view up once when the cell is created, so onBindViewHolder only sets text and
     * tags.
     */
    class PendingPaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById(R.id.tvPendingDate)
        val amount: TextView = view.findViewById(R.id.tvPendingAmount)
        val status: TextView = view.findViewById(R.id.tvPendingStatus)
        val cancel: View = view.findViewById(R.id.btnCancelPayment)
    }
}
