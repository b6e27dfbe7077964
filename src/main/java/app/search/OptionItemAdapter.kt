/*
 * Backs a RecyclerView list of option rows and section headers, and narrows that list by a search
 * string. The adapter reads from filteredItems, which starts as the same list as items. The Filter
 * builds a narrowed copy, and publishResults swaps it in and redraws. Selection is not stored
 * here: each bind checks the shared selectedItems list, which the listener's owner edits. The row
 * and checkbox listeners hand the item back to that listener.
 */
package app.search

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chooser.BankOption
import app.chooser.ItemCheckListener
import app.chooser.ItemSelectListener
import app.chooser.OptionItem
import app.common.hasValue
import app.renvevio.MultiActionClickListener
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import java.util.Locale

class OptionItemAdapter(
    var context: Context?,
    var items: ArrayList<OptionItem>,
    var selectedItems: ArrayList<OptionItem>,
    var listener: ItemSelectListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Every adapter position indexes this list. Each filter publish replaces it whole, so
     * positions are only valid against the latest list.
     */
    var filteredItems = ArrayList<OptionItem>()
    private val sectionViewType = 1

    private val optionFilter = object : Filter() {
        // Matching is a case-insensitive substring test in the default locale, against the title
        // or, when present, the subtitle. For example, query "sav" keeps an item titled "Savings"
        // and also one whose subtitle is "Joint savings". A query that hasValue rejects returns
        // items itself rather than a copy.
        override fun performFiltering(p0: CharSequence?): FilterResults {
            val query = p0?.toString()
            val result = if (hasValue(query)) {
                ArrayList(items.filter {
                    it.title.lowercase(Locale.getDefault()).contains(query!!.lowercase(Locale.getDefault()))
                            || (it.subtitle?.lowercase(Locale.getDefault())
                        ?.contains(query.lowercase(Locale.getDefault())) ?: false)
                })
            } else {
                items
            }
            return FilterResults().apply {
                // Built here on the worker thread; publishResults assigns it to filteredItems on the
                // main thread before notifying.
                values = result
            }
        }

        // Only a non-null result replaces the list. The cast assumes values is the ArrayList built
        // in performFiltering.
        override fun publishResults(p0: CharSequence?, p1: FilterResults?) {
            p1?.let {
                filteredItems = it.values as ArrayList<OptionItem>
                notifyDataSetChanged()
            }
        }
    }

    init {
        filteredItems = items
    }

    override fun getFilter(): Filter {
        return optionFilter
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title = view.findViewById<TextView>(R.id.tvOptionTitle)
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * A row is a header only when the item is a BankOption flagged isSection. Every other item,
     * BankOption or not, is an option row of type 0.
     */
    override fun getItemViewType(position: Int): Int {
        val optionItem = filteredItems[position]
        return if (optionItem is BankOption && optionItem.isSection)
            sectionViewType
        else
            0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == 0) {
            val checkViewHolder = holder as OptionViewHolder
            val item = filteredItems[checkViewHolder.adapterPosition]
            // Selection is matched on value, not on object identity. An entry in selectedItems
            // that is a different instance with the same value still shows as checked.
            val isSelected =
                selectedItems.firstOrNull { it.value == filteredItems[checkViewHolder.adapterPosition].value } != null
            checkViewHolder.itemView.background = checkViewHolder.lazyDrawable.value
            checkViewHolder.itemView.isSelected = isSelected
            // The checkbox mirrors the row's selected state, so a recycled holder never keeps the
            // check mark of the item it showed before.
            checkViewHolder.checkBox?.isChecked = checkViewHolder.itemView.isSelected
            checkViewHolder.titleView?.text = item.title
            checkViewHolder.selection = listener
            // Checked rows get white text from the app context. Unchecked rows resolve the theme's
            // secondary colour through the holder's own context.
            if (checkViewHolder.checkBox?.isChecked == true) {
                checkViewHolder.titleView?.setTextColor(
                    ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.white)
                )
            } else {
                checkViewHolder.titleView?.let { titleView ->
                    // Secondary text colour from the theme; -1 (white) when the attribute is not a colour
                    val typedValue = TypedValue()
                    checkViewHolder.context.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                    titleView.setTextColor(
                        if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                            typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                        ) typedValue.data else -1
                    )
                }
            }
            // The row and its checkbox get new listeners on every bind, so a recycled holder
            // reports the item it now shows. The trailing 1 and 2 are passed as given.
            checkViewHolder.itemView.setOnClickListener(
                MultiActionClickListener(
                    checkViewHolder, listener, item, 1
                )
            )
            checkViewHolder.checkBox?.setOnClickListener(
                ItemCheckListener(
                    checkViewHolder, listener, item, 2
                )
            )
        } else if (viewType == sectionViewType) {
            val sectionViewHolder = holder as SectionViewHolder
            val item = filteredItems[position]
            sectionViewHolder.title?.text = item.title
        }
    }

    /**
     * Any view type other than the section type inflates the check row. Both option paths require
     * the constructor's context to be non-null.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.option_item_check_view, parent, false)
            OptionViewHolder(context!!, view)
        } else if (viewType == sectionViewType) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.option_item_section_view, parent, false)
            SectionViewHolder(view)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.option_item_check_view, parent, false)
            OptionViewHolder(context!!, view)
        }
    }
}
