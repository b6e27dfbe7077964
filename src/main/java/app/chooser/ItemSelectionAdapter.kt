/*
 * Shows option items in a RecyclerView as section headers and selectable rows, and narrows the
 * list by a text query. The Filter builds a new list from items off the main thread.
 * publishResults then swaps that list into filteredItems, which every count, view-type and bind
 * call reads. selectedItems is held by reference, so a caller that changes it and then calls
 * notifyDataSetChanged gets the rows redrawn with the new selection marks.
 */
package app.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.hasValue
import com.sus.scm_cosd.R
import java.util.Locale

class ItemSelectionAdapter(
    var items: ArrayList<OptionItem>,
    var selectedItems: ArrayList<OptionItem>,
    var listener: ItemSelectListener?
): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same list object as items, not a copy, and is replaced only in publishResults.
     */
    var filteredItems: ArrayList<OptionItem> = items
    fun clearSelection() { selectedItems.clear(); notifyDataSetChanged() }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            // The match is a case-insensitive substring test in the default locale, made on the
            // title or on a non-null subtitle. For example, the query "sav" keeps an item titled
            // "Savings" and an item whose subtitle is "Business saver". A null query, or one that
            // fails hasValue, returns items itself.
            val result = charSequence?.toString()?.takeIf { it.hasValue() }?.let { query ->
                ArrayList<OptionItem>(items.filter {
                    it.title.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                            || it.subtitle?.lowercase(Locale.getDefault())
                        ?.contains(query.lowercase(Locale.getDefault())) ?: false
                })
            } ?: items

            // filteredItems is set only in publishResults, on the main thread.
            return FilterResults().apply { values = result }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            results?.let {
                // values only ever holds the ArrayList built in performFiltering, which is what
                // the unchecked cast relies on.
                filteredItems = it.values as ArrayList<OptionItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter() = filter

    override fun getItemCount()= filteredItems.size

    private val sectionViewType = 1
    /**
     * Returns sectionViewType (1) only for a BankOption whose isSection is set; every other item,
     * including any other OptionItem, is type 0.
     */
    override fun getItemViewType(position: Int): Int {
        val singleItem = filteredItems[position]
        return when {
            (singleItem is BankOption && singleItem.isSection) -> sectionViewType

            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            sectionViewType -> {
                val sectionHolder = holder as SectionViewHolder
                val singleItem = filteredItems[position]
                sectionHolder.titleView?.text = singleItem.title
            }
            else -> {
                val viewHolder = holder as ItemViewHolder
                val singleItem = filteredItems[position]
                // A row counts as selected when any selected item has the same id, not when the
                // objects are equal, so a separate copy with a matching id still marks the row.
                val isSelected = selectedItems.any { it.id == filteredItems[position].id }
                viewHolder.setupItem(isSelected, singleItem, listener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 0 or sectionViewType falls back to the plain item row layout.
        return when(viewType) {
            0 -> {
                ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.option_item_view, parent, false))
            }

            sectionViewType -> {
                SectionViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.option_item_section_view, parent, false))
            }

            else -> ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.option_item_view, parent, false))
        }
    }

    class SectionViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    }
}
