/*
 * Feeds an expandable list with outage summaries: each OutageSummary in outageGroups becomes a
 * header showing its state name and its affected and total customer counts, and each entry in its
 * summaryList becomes a child row with a city or zip code label and the same two counts. Headers
 * and child rows come from separate layouts, inflated only when no recycled view is passed in.
 * Header backgrounds alternate by position between two theme colors, with white as the fallback. A
 * change made through setDisplayNameFirst shows up only in child rows bound after the call.
 */
package outage.list

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.maps.LocationListener
import app.ui.click.ClickDispatcher
import com.sus.scm_cosd.R
import com.sus.scm_cosd.R.id as Ids
import outage.OutageSummary
import java.util.ArrayList

/**
 * The list is kept as passed in and indexed directly, so an out-of-range group or child position
 * throws IndexOutOfBoundsException.
 */
class OutageListAdapter(private val context: Context, private val outageGroups: ArrayList<OutageSummary>) : BaseExpandableListAdapter() {
    companion object {
        val DEFAULT_VALUE = 0
    }

    /**
     * True, the default, labels child rows with cityName; false labels them with zipCode.
     */
    private var displayNameFirst = true
    var callback: LocationListener? = null

    fun setDisplayNameFirst(displayNameFirst: Boolean) {
        this.displayNameFirst = displayNameFirst
    }

    /**
     * getChildrenCount reads the same summaryList, so both stay consistent.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return outageGroups[groupPosition].summaryList[childPosition]
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean,
                              convertView: View?, parent: ViewGroup?): View {
        val outageSummary = getChild(groupPosition, childPosition) as OutageSummary
        val rowView: View
        if (convertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null root means any layout params on the XML root are not applied.
            rowView = inflater.inflate(R.layout.list_group_item_view, null)
        } else {
            rowView = convertView
        }
        val txtStateName:TextView = rowView.findViewById<View>(Ids.txtStateName) as TextView

        val txtOut =  rowView.findViewById<View>(Ids.txtOut) as TextView
        val txtServed =  rowView.findViewById<View>(Ids.txtServed) as TextView
        if (displayNameFirst)
            txtStateName.text = outageSummary.cityName
        else
            txtStateName.text = outageSummary.zipCode

        val tvEye = rowView.findViewById<View>(R.id.tvEye)
        if (tvEye != null) {
            // A new listener is attached on every bind, so a reused row dispatches for the summary
            // it shows now, not the one it was first inflated for.
            tvEye.setOnClickListener(ClickDispatcher(this, outageSummary, 29))
        }
        // Only a recycled row gets its eye icon shown again
        val recycledEye = convertView?.findViewById<View>(R.id.tvEye)
        if (recycledEye != null) {
            recycledEye.setVisibility(View.VISIBLE)
        }

        // The counts are turned into strings first, because setText with an Int would treat the
        // number as a resource id.
        txtOut.setText(outageSummary.accountsAffected.toString())
        txtServed.setText(outageSummary.totalCustomers.toString())
        return rowView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return outageGroups[groupPosition].summaryList.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return outageGroups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return outageGroups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val outageGroup = getGroup(groupPosition) as OutageSummary
        // This keeps the original convertView before the local copy is replaced by a fresh
        // inflation, so the eye check below sees only recycled headers.
        val recycledView = convertView
        var convertView = convertView
        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.list_group, null)
        }
        //Resolve attribute
        val value = TypedValue()
        // Odd positions such as 1 and 3 use scmOutageListColor, and even positions such as 0 and 2
        // use uiBackgroundColor, which produces alternating stripes.
        if (groupPosition % 2 == 1) {
            val llListHeader = convertView!!.findViewById<LinearLayout?>(R.id.llListHeader)
            if (llListHeader != null) {
                context.theme.resolveAttribute(R.attr.scmOutageListColor, value, true)
                // value.data is used only when the resolved type is a color int; any other result,
                // including an unresolved attribute, gives white.
                llListHeader.setBackgroundColor(
                    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) value.data
                    else Color.WHITE
                )
            }
        } else {
            val llListHeader = convertView!!.findViewById<View>(R.id.llListHeader)
            if (llListHeader != null) {
                context.theme.resolveAttribute(R.attr.uiBackgroundColor, value, true)
                llListHeader.setBackgroundColor(
                    if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) value.data
                    else Color.WHITE
                )
            }
        }
        // These casts assume list_group has the same text view ids as the child layout; a missing
        // id makes the cast throw.
        val txtStateName: TextView = convertView.findViewById<View>(Ids.txtStateName) as TextView
        val txtOut: TextView = convertView.findViewById<View>(Ids.txtOut) as TextView
        val txtServed: TextView = convertView.findViewById<View>(Ids.txtServed) as TextView
        // Only a recycled header gets its eye icon hidden
        val recycledEye = recycledView?.findViewById<View>(R.id.tvEye)
        if (recycledEye != null) {
            recycledEye.setVisibility(View.INVISIBLE)
        }
        txtStateName.text = outageGroup.stateName
        txtOut.text = outageGroup.accountsAffected.toString()
        txtServed.text = outageGroup.totalCustomers.toString()
        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child is selectable, so child clicks reach the list's click handling.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
