/*
 * Holds the views of one option row, found once when the holder is created, plus the selection
 * listener that whoever binds the row sets.
 */
package app.search

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chooser.ItemSelectListener
import com.sus.scm_cosd.R

/**
 * Holder for one checkable option row: a checkbox and a title. The row background is built once
 * per holder and shows the attachment colour while the row is selected.
 */
class OptionViewHolder(@JvmField val context: Context, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Nullable because findViewById returns null when the layout has no view with that id.
     */
    @JvmField val checkBox: CheckBox? = view.findViewById(R.id.checkbox)
    @JvmField val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    @JvmField var selection: ItemSelectListener? = null

    /**
     * Built on first read only. A StateListDrawable uses the first state set that matches, so the
     * selected colour must be added before the empty catch-all set.
     */
    val lazyDrawable: Lazy<Drawable> = lazy {
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), ColorDrawable(itemView.context.getColor(R.color.attachmentColor)))
            // An empty state array matches every state; colour 0 is fully transparent.
            addState(intArrayOf(), ColorDrawable(0))
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
