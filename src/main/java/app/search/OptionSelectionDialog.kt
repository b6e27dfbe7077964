/*
 * Shows a full-screen dialog where the user picks one or several options from a list, optionally
 * narrowed by a search box. onViewCreated reads the title, button text, hint, mode flags and both
 * item lists from the arguments. It then builds the toolbar and buttons, plus an OptionItemAdapter
 * that holds the same selectedItems list. Taps come back through onOptionSelected, which edits
 * that list, enables or disables Done and redraws the adapter. Clear and the search text go
 * through the nested listener classes, and looked-up views are cached per id until the view is
 * destroyed.
 */
package app.search

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chooser.ButtonListener
import app.chooser.ItemHelper
import app.chooser.ItemSelectListener
import app.chooser.KeyListener
import app.chooser.OptionItem
import widget.ClickDispatcher
import app.common.hasValue
import app.common.hideView
import app.common.showView
import session.SessionManager
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.sus.scm_cosd.R

class OptionSelectionDialog : StatusBarDialogFragment(), ItemSelectListener {

    @JvmField var dataHelper: ItemHelper? = null

    private var searchView: SearchView? = null

    private var recyclerView: RecyclerView? = null
    private var searchEnabled = false
    private lateinit var itemAdapter: OptionItemAdapter
    var selectionListener: ItemSelectListener? = null
    var callback: ButtonListener? = null
    /**
     * This cache is emptied in onDestroyView, so a recreated view never receives views from the
     * old hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var optionItems = ArrayList<OptionItem>()
    /**
     * This list is passed by reference to the adapter. Edits made here are exactly what the
     * adapter reads when it rebinds.
     */
    var selectedItems = ArrayList<OptionItem>()
    private var pageTitle = ""
    private var buttonTitle = ""
    var multiChoice = true
    private var searchHint = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_footprint_item_selection_filter,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The layout is set in onStart, when the dialog's window exists, to stretch the dialog to
        // the full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener(KeyListener(this, 2))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            pageTitle = it.getString("extra_page_title", "")
            buttonTitle = it.getString("extra_button_title", "")
            searchHint = it.getString("extra_search_hint", "")
            val navIcon = it.getInt("extra_nav_button_style")
            multiChoice = it.getBoolean("extra_is_multi_choice", false)
            searchEnabled = it.getBoolean("extra_enable_search", false)
            // Missing lists fall back to empty. These are read before the adapter is built at the
            // end of this method, so the adapter shares these exact instances.
            optionItems = it.getParcelableArrayList("extra_option_items") ?: ArrayList()
            selectedItems = it.getParcelableArrayList("extra_selected_items") ?: ArrayList()
        }
        val toolbar = ToolbarBuilder()
        toolbar.setLeftIcon(GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            ActionClickListener(this, 0), 1,
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back))
        toolbar.setCenterText(pageTitle)
        toolbar.setToolbarText(pageTitle)
        // The cast requires the fragment's context to be an Activity.
        SessionManager.setupToolbar(context as Activity, toolbar, view)

        if (buttonTitle.isNotEmpty()) {
            (findViewCached(R.id.btnDone) as SCMButton?)?.text = buttonTitle
        }

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        if (searchEnabled) {
            searchView?.showView()
            if (hasValue(searchHint)) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.hideView()
        }

        // Done starts disabled unless the arguments already carried at least one selected item.
        updateDoneButton()

        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener(
            ClickDispatcher(
                this,
                7
            )
        )
        findViewCached(R.id.btnClear)?.setOnClickListener(ActionClickListener(this, 1))

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        itemAdapter = OptionItemAdapter(context!!, optionItems, selectedItems, this)
        recyclerView?.addItemDecoration(
            SpacingItemDecoration(
                GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()
            )
        )
        recyclerView?.adapter = itemAdapter
    }

    private fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // This return exits findViewCached itself. A missing view yields null and nothing is
            // stored for that id, so a later call looks it up again.
            view?.findViewById<View>(id) ?: return null
        }
    }

    private fun updateDoneButton() {
        (findViewCached(R.id.btnDone) as SCMButton).isEnabled = selectedItems.size > 0
    }

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Property initialisers run at construction, so this listener already exists when
     * onViewCreated attaches it.
     */
    private val queryListener = SearchQueryListener(this)

    /**
     * An item whose value is "0" acts as select-all: choosing it fills the selection and
     * deselecting it empties it. Selection is checked with contains, so it depends on OptionItem
     * equality.
     */
    override fun onOptionSelected(item: OptionItem) {
        if (selectedItems.contains(item)) {
            // In single-choice mode, tapping the selected item again does nothing, so one item
            // stays selected.
            if (multiChoice) {
                if (item.value == "0") {
                    selectedItems.clear()
                } else {
                    // When everything is selected, deselecting one item also drops optionItems[0],
                    // assumed to be the select-all entry. For example, with four options all
                    // selected, deselecting "B" removes optionItems[0] and "B", leaving two.
                    if (selectedItems.size == optionItems.size) {
                        selectedItems.remove(optionItems[0])
                    }
                    selectedItems.remove(item)
                }
            }
        } else {
            if (item.value == "0") {
                // The select-all entry itself is added too, since it is part of optionItems. This
                // happens in single-choice mode as well.
                selectedItems.clear()
                selectedItems.addAll(optionItems)
            } else {
                if (!multiChoice) {
                    // In single-choice mode, the new pick replaces the previous one.
                    selectedItems.clear()
                }
                selectedItems.add(item)
            }
        }
        updateDoneButton()
        itemAdapter.notifyDataSetChanged()
    }

    /** 0: the back icon cancels through dataHelper and closes; 1: Clear empties the selection. */
    class ActionClickListener(private val dialog: OptionSelectionDialog, private val action: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (action == 0) {
                dialog.dataHelper?.onCancel()
                dialog.dismiss()
            } else {
                dialog.selectedItems.clear()
                dialog.updateDoneButton()
                dialog.itemAdapter.notifyDataSetChanged()
            }
        }
    }

    /** Filters the list on every text change; submit does nothing more. */
    class SearchQueryListener(private val dialog: OptionSelectionDialog) : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // Filtering runs asynchronously. The adapter's list changes only when the results are
            // published.
            dialog.itemAdapter.filter.filter(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean = true
    }
}
