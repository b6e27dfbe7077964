/*
 * Binds each RenveVio item's heading and value into a goal_header_layout view. It sets each item's
 * left and right margins by position, so the ends of the list get a wider outer margin. A null
 * list is treated as empty.
 */
package app.renvevio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.efficiency2.RenveVio
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R

class RenveVioAdapter(var items: ArrayList<RenveVio>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.goal_header_layout, parent, false)
        return PlaceholderViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceholderViewHolder).apply {
            // Reads adapterPosition rather than the position argument. With a null list renveVio
            // is null and both text views are set to null.
            val renveVio = items?.get(adapterPosition)
            // The first and last items get the wide outer margin, inner items a narrow one on both sides
            when {
                // Position 0 is checked first, so a one-item list gets only the wide left margin.
                // Its right margin is read back from the same params object and so stays as it
                // was.
                adapterPosition == 0 -> {
                    val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    layoutParams.leftMargin = itemView.context.resources.getDimension(R.dimen.margin_16dp).toInt()
                    layoutParams.rightMargin = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                    holder.itemView.layoutParams = layoutParams
                }
                // With a null list the size expression is null and never equals a position, but
                // then getItemCount is 0 and nothing is bound.
                adapterPosition == items?.size?.minus(1) -> {
                    val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    layoutParams.leftMargin = (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                    layoutParams.rightMargin = itemView.context.resources.getDimension(R.dimen.margin_16dp).toInt()
                    holder.itemView.layoutParams = layoutParams
                }
                else -> {
                    val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    layoutParams.leftMargin = itemView.context.resources.getDimension(R.dimen.margin_8dp).toInt()
                    layoutParams.rightMargin = itemView.context.resources.getDimension(R.dimen.margin_8dp).toInt()
                    holder.itemView.layoutParams = layoutParams
                }
            }
            itemView.findViewById<SCMTextView>(R.id.heading).text = renveVio?.heading
            itemView.findViewById<SCMTextView>(R.id.value).text = renveVio?.value
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

}
