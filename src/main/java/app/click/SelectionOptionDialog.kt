/*
 * Shows a dialog fragment with a two-column grid of options and reports which one the user taps.
 * SelectionOptionDialogBuilder carries the title and option list: its show method serializes it
 * into the fragment's arguments, and onViewCreated reads it back. onViewCreated then builds a
 * toolbar whose back arrow calls listener.onCancel, and fills the RecyclerView through
 * OptionAdapter. Tapping a cell passes its OptionItem and the dialog itself to
 * listener.onOptionSelected. The listener is stored as a plain field on the instance, not in the
 * arguments bundle.
 */
package app.click

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment as c_2
import androidx.fragment.app.FragmentManager as n_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator as g_2
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.billing.ui.DialogKeyListener
import app.common.ThemeColors
import session.SessionManager
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.GridSpacingDecoration
import com.pelnelio.scm.application.GlobalAccess
import com.sus.scm_cosd.R
import java.io.Serializable

class SelectionOptionDialog : StatusBarDialogFragment() {
    interface OnOptionSelectedListener {
        fun onOptionSelected(option: OptionItem, dialog: c_2)
        fun onCancel()
    }

     /**
      * Set by SelectionOptionDialogBuilder.show before the dialog is shown; while null, taps and
      * the back arrow do nothing because every call is made through a safe call.
      */
     var listener: OnOptionSelectedListener? = null
     var builder: SelectionOptionDialogBuilder? = null

    private val spanCount = 2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.selection_option_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        // getDialog is null when the fragment is not showing as a dialog, so in that case no key
        // listener is installed; otherwise it is set again on every resume.
        dialog?.setOnKeyListener(DialogKeyListener(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // Reads the builder under the same "BUNDLE_DATA_KEY" that show writes; if the
            // arguments are null, the builder field keeps whatever value it already had.
            builder = (if (requireArguments().getSerializable("BUNDLE_DATA_KEY") != null) requireArguments().getSerializable(
                "BUNDLE_DATA_KEY"
            ) else null) as SelectionOptionDialogBuilder?
        }
        val viewToolbar = ToolbarBuilder().apply {
            setLeftIcon(
                AppUtils2.getStringChecked(R.string.scm_arrow_left),
                {
                    listener?.onCancel()
                },
                1,
                AppUtils.getStringResource(R.string.go_back),
            )
            setCenterText(
                builder?.title
                    ?: "",
            )
            setToolbarText(
                builder?.title
                    ?: ""
            )
            setTopMargin()
        }
        // The toolbar is attached through SessionManager only when the context is an Activity;
        // otherwise no toolbar is set up.
        if (context is Activity) {
            (context as Activity?)?.let { SessionManager.setupToolbar(it, viewToolbar, view) }
        }

        // The grid is configured before the builder check below, so the list still gets its layout
        // and spacing even when no builder was passed.
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).layoutManager =
            GridLayoutManager(activity, spanCount, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).itemAnimator = g_2()
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).addItemDecoration(
            GridSpacingDecoration(
                spanCount,
                AppUtils2.getDimensionPixels(R.dimen.margin_10dp).toInt(),
                false
            )
        )
        // Returns early when there is no builder or the fragment has no context, leaving the grid
        // without an adapter; a null options list gives an adapter with zero items.
        val builder = builder ?: return
        val adapter = OptionAdapter(
            context ?: return,
            builder.options ?: ArrayList()
        )
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).adapter = adapter

    }

    inner class OptionAdapter(
        context: Context,
        private val items: ArrayList<OptionItem>
    ) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = inflater.inflate(R.layout.common_selection_cell, null)
            return OptionViewHolder(
                view
            )
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val option = items[position]
            // The option's title goes into the icon TextView and its description into the name
            // TextView.
            holder.icon.text = option.title
            // Icon color comes from the theme attribute, white when it does not resolve to a color
            val context = this@SelectionOptionDialog.context
            val typedValue = TypedValue()
            // With resolveRefs set to true, an attribute that points to a color resource resolves
            // to the color value itself, so the type check that follows can accept it.
            context!!.theme.resolveAttribute(R.attr.mailing_address_update_color, typedValue, true)
            holder.icon.setTextColor(
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            )
            holder.nameView.text = option.description
            // The drawable is created lazily once per holder and reused whenever that holder is
            // bound again.
            holder.itemView.background = holder.background
            holder.itemView.setOnClickListener {
                // The dialog passes itself to the listener and does not dismiss itself, so closing
                // it after a selection is up to the listener.
                listener?.onOptionSelected(option, this@SelectionOptionDialog)
            }
        }

        override fun getItemCount(): Int = items.size

        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: TextView = itemView.findViewById(R.id.icModuleIcon)
            val nameView: TextView = itemView.findViewById(R.id.tvModuleName)
            val background: Drawable by lazy {
                ThemeColors.getItemBackground(view.context)
            }
        }
    }

    /**
     * Serializable so that items can travel inside the builder's bundle. The color and textColor
     * defaults are computed at construction, from the theme's hex color and the app context's
     * black.
     */
    open class OptionItem @JvmOverloads constructor(
        val itemId: String,
        val title: String?,
        val color: Int = Color.parseColor(ThemeColors.getThemeColorHex()),
        val description: String?,
        val textColor: Int = GlobalAccess.getGlobalAppContext().getColor(R.color.black)
    ) : Serializable

    /**
     * The single object placed in the fragment's arguments; everything it holds, including each
     * OptionItem, must be Serializable.
     */
    class SelectionOptionDialogBuilder : Serializable {
        var title: String? = ""
        var closable = true
        var options: ArrayList<OptionItem>? = null

        fun show(
            fragmentManager: n_2,
            listener: OnOptionSelectedListener?,
        ) {
            val dialog = SelectionOptionDialog()
            val bundle = Bundle()
            // The builder is written under the key that onViewCreated reads, and the dialog is
            // shown with the tag "SelectionOptionDialog".
            bundle.putSerializable("BUNDLE_DATA_KEY", this)
            dialog.arguments = bundle
            // The listener is assigned on the new instance directly rather than placed in the
            // bundle with the builder.
            dialog.listener = listener
            dialog.show(fragmentManager, "SelectionOptionDialog")
        }
    }

}
