/*
 * Binds a list of SearchItems to two kinds of RecyclerView row: section headers for BankOption
 * entries flagged isSection, and selectable option rows. It also filters the list through
 * Filterable. filteredItems starts as the very same list as items. A filter run builds a new list
 * of matches, and publishResults swaps it in and redraws. Selection is not stored per row; each
 * bind checks selectedItems, which the caller can change between binds.
 */
package app.ev.filterdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chooser.BankOption
import app.common.hasValue
import com.sus.scm_cosd.R
import java.util.Locale

class OptionItemAdapter(private var context: Context, var items: ArrayList<SearchItem>,
                        var selectedItems: ArrayList<SearchItem>, var listener: ItemSelectListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var filteredItems = arrayListOf<SearchItem>()
    init {
        // This is an alias rather than a copy, so until a filter runs, the rows come directly from
        // items.
        filteredItems = items
    }

    private val filter = object : Filter() {
        // Android runs this off the main thread. A null or empty query returns the full items list
        // itself.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()
            val result = if (query.hasValue()) {
                ArrayList(items.filter {
                    // The match ignores case by lowercasing both sides with the default locale.
                    // For example, the query "vi" matches the description "Visa" or any icon
                    // containing "vi".
                    it.description.lowercase(Locale.getDefault()).contains(query!!.lowercase(Locale.getDefault())) ||
                            it.icon.lowercase(Locale.getDefault()).contains(query!!.lowercase(Locale.getDefault()))
                })
            } else {
                items
            }

            // filteredItems is replaced only in publishResults, on the main thread.
            return FilterResults().apply { values = result }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // A null result leaves the current rows unchanged.
            if (results != null) {
                filteredItems = results.values as ArrayList<SearchItem>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Section headers use view type 1, and all other rows use 0.
     */
    val sectionViewType = 1

    class SectionViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    }
    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    // Section entries are shown with their own header layout
    override fun getItemViewType(position: Int): Int {
        return if (filteredItems[position] is BankOption && (filteredItems[position] as BankOption).isSection) {
            sectionViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) == 0) {
            val viewHolder: OptionViewHolder = holder as OptionViewHolder
            val item: SearchItem = filteredItems[position]

            // A row counts as selected if any selected item has the same title. Two options that
            // share a title are therefore both shown as selected.
            val isSelected = selectedItems.firstOrNull { it.title == filteredItems[position].title} != null

            viewHolder.bind(item, isSelected, listener)
        } else if (getItemViewType(position) == sectionViewType) {
            val viewHolder = holder as SectionViewHolder
            val item: SearchItem = filteredItems[position]
            viewHolder.titleView?.text = item.description
        }

    }

    /**
     * Any unrecognised view type falls back to the option row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_ev_list_view,parent,false)
            // Inflation uses the parent's context, while the holder receives the context given to
            // this adapter.
            return OptionViewHolder(context,view)
        } else if (viewType == sectionViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_section_view,parent,false)
            return SectionViewHolder(view)
        }


        val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_ev_list_view,parent,false)
        return OptionViewHolder(context,view)
    }
}
