/*
 * Lists selectable options, some of which are section headers, and filters them by text. items
 * holds the full list and filteredItems holds the rows shown; both start as the same list object.
 * The Filter swaps in a new list of items whose title or subtitle matches the query. Selection is
 * shown by membership in selectedItems, and taps go to an ItemClickListener built with the holder,
 * the listener and the option.
 */
package app.billing.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chooser.BankOption
import app.chooser.ItemViewHolder
import app.chooser.ItemSelectListener
import app.chooser.OptionItem
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.profile2.ItemClickListener
import com.sus.scm_cosd.R
import java.util.Locale

class OptionAdapter(
    var items: ArrayList<OptionItem>,
    var selectedItems: ArrayList<OptionItem>,
    var listener: ItemSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Refers to the same object as items, so in-place changes to that list show until a filter
     * runs. Assigning a new list to items changes nothing on screen until the next filtering.
     */
    private var filteredItems: ArrayList<OptionItem> = items

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    private val sectionViewType = 1

    /**
     * A BankOption with isSection set is drawn as a header (type 1). Every other item, including a
     * BankOption that is not a section, uses type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filteredItems[position] is BankOption
            && (filteredItems[position] as BankOption).isSection
        ) {
            sectionViewType
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        if (itemType == 0) {
            holder as ItemViewHolder
            val option = filteredItems[position]
            // contains relies on OptionItem equality, so a row shows as selected only if an equal
            // element is in selectedItems.
            val isSelected = selectedItems.contains(filteredItems[position])
            holder.itemView.isSelected = isSelected
            holder.radioButton?.isChecked = holder.itemView.isSelected
            holder.titleView?.text = option.title
            holder.listener = listener

            // Hiding the subtitle when there is no value stops a recycled holder from showing the
            // previous row's subtitle.
            if (hasValue(
                    option.subtitle
                )
            ) {
                holder.subtitleView?.text = option.subtitle
                holder.subtitleView?.showView()
            } else {
                holder.subtitleView?.hideView()
            }
            holder.itemView.setOnClickListener(
                ItemClickListener(
                    holder,
                    listener,
                    option,
                    1
                )
            )

        } else if (itemType == sectionViewType) {
            holder as OptionSectionViewHolder
            val option = filteredItems[position]
            holder.titleView?.text = option.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            var itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.option_item_view, parent, false)
            return ItemViewHolder(itemView)
        } else if (viewType == sectionViewType) {
            var itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.option_item_section_view, parent, false)
            return OptionSectionViewHolder(itemView)
        }
        // Any view type other than 0 or 1 falls back to a plain option row.
        var itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.option_item_view, parent, false)
        return ItemViewHolder(itemView)
    }

    private val itemFilter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val query = charSequence?.toString()
            // The filtered list is built here on the filter's worker thread; filteredItems is
            // assigned only in publishResults, on the main thread.
            val result = if (hasValue(query)) {
                // Matching is case-insensitive in the default locale: the query "ban" keeps an
                // item titled "Bank" or one whose subtitle contains "BAN". Section headers are
                // filtered like any other item, so a header stays only when its own text matches.
                items.filter {
                    it.title.lowercase(
                        Locale.getDefault()
                    ).contains(query!!.lowercase(Locale.getDefault()))
                            || (it.subtitle != null
                            && it.subtitle!!.lowercase(
                        Locale.getDefault()
                    ).contains(query.lowercase(Locale.getDefault())))
                }.toCollection(ArrayList())
            } else {
                // When hasValue rejects the query, the full items list object itself is published,
                // which brings every row back.
                items
            }
            val filterResults = FilterResults()
            filterResults.values = result
            return filterResults
        }

        override fun publishResults(p0: CharSequence?, results: FilterResults?) {
            if (results != null) {
                // A null result leaves the shown rows unchanged; otherwise the whole list is
                // redrawn.
                filteredItems = results.values as ArrayList<OptionItem>
                notifyDataSetChanged()
            }


        }

    }

    override fun getFilter(): Filter {
        return itemFilter
    }


    class OptionSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tvOptionTitle)
    }
}
