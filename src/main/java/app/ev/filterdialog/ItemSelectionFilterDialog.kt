/*
 * Shows a full-screen dialog listing the SearchItem options passed in its arguments, with an
 * optional search box and single- or multiple-choice selection. onViewCreated reads the arguments,
 * builds the toolbar and buttons, and creates an OptionItemAdapter that is given the same
 * selectedOptionItems list object this dialog holds. Row taps come back through onItemSelected,
 * which changes that shared list and redraws the adapter, so the adapter sees the new selection on
 * the next bind. onViewCreated must run before any tap reaches onItemSelected, because itemAdapter
 * is lateinit and is only assigned there.
 */
package app.ev.filterdialog

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.chooser.ItemHelper
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.sus.scm_cosd.R
import strings.StringResolver
import toolbar.setUpToolbar

/**
 * Implements ItemSelectListener so that it can pass itself to the adapter and receive row taps.
 */
class ItemSelectionFilterDialog : StatusBarDialogFragment(), ItemSelectListener {

    var actionBar: ItemHelper? = null
    var searchView: SearchView? = null
    var optionList: RecyclerView? = null

    lateinit var  itemAdapter: OptionItemAdapter

    private var searchEnabled = false

    var selectionListener: ItemSelectListener? = null
    var resultListener: ResultListener? = null

    var optionItems: ArrayList<SearchItem> = arrayListOf()
    /**
     * onViewCreated replaces this list with the one from the arguments, and that instance is the
     * one shared with the adapter.
     */
    var selectedOptionItems: ArrayList<SearchItem> = arrayListOf()
    var pageTitle: String = ""
    var buttonTitle: String = ""
    /**
     * Stays true only if the dialog has no arguments, because a missing argument key falls back to
     * false.
     */
    var multiChoice = true
    var searchHint: String = ""

    /**
     * Registered on the search view only when search is enabled.
     */
    val searchQueryListener = SearchQueryListener(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NORMAL with the app theme, together with the MATCH_PARENT window layout in
        // onStart, makes the dialog fill the screen.
        val style = DialogFragment.STYLE_NORMAL
        val theme = R.style.AppTheme
        setStyle(style, theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_footprint_item_selection_filter,container,false)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        // Only the back key's ACTION_UP is consumed, and it dismisses the dialog. Every other key
        // event, including back ACTION_DOWN, returns false and goes to the dialog's default
        // handling.
        dialog?.run {
            // Back key closes the dialog
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@ItemSelectionFilterDialog.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }
    override fun onStart() {
        super.onStart()
        // The window size is set here, after the dialog exists, so that it matches the parent in
        // both directions.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing string keys become empty strings and missing booleans become false. If there are
        // no arguments at all, every field keeps its declared default.
        arguments?.run {
            pageTitle = getString("extra_page_title","")
            buttonTitle = getString("extra_button_title","")
            searchHint = getString("extra_search_hint","")
            getInt("extra_nav_button_style")
            multiChoice = getBoolean("extra_is_multi_choice",false)
            searchEnabled = getBoolean("extra_enable_search",false)
            // A missing list becomes an empty list, so the adapter never receives null.
            optionItems = getParcelableArrayList("extra_option_items")?: arrayListOf()
            selectedOptionItems = getParcelableArrayList("extra_selected_items")?: arrayListOf()
        }
        val actionBar = ToolbarBuilder()
        actionBar.setLeftIcon(
            getString(R.string.scm_arrow_left),
            { dismiss() },
            1,
            AppUtils.getStringResource(R.string.go_back)
        )
        actionBar.setCenterText(pageTitle)
        actionBar.setToolbarText(pageTitle)
        (context as Activity).setUpToolbar(actionBar, view)

        view.findViewById<SCMButton>(R.id.btnClear).setText(StringResolver.getLabel(R.string.ML_BillPayment_Button_Cancel))
        if (buttonTitle.isNotEmpty()) {
            view.findViewById<SCMButton>(R.id.btnDone)?.run {
                setText(buttonTitle)
            }
        }
        optionList = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById<SearchView>(R.id.searchView)
        // The hint is applied only when it has a value. Otherwise the search view keeps its own
        // hint.
        if (searchEnabled) {
            searchView?.run{
                showView(this)
            }
            if(searchHint.hasValue()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(searchQueryListener)
        } else {
            searchView?.run {
                hideView(this)
            }
        }
        view.findViewById<SCMButton>(R.id.btnClear)?.run {
            setOnClickListener { dismiss() }
        }

        view.findViewById<Button>(R.id.btnDone)?.run {
                    text = StringResolver.getLabel(R.string.ML_Master_accbtn_Submit)
                    setOnClickListener(widget.ClickDispatcher(this@ItemSelectionFilterDialog, 21))
                }

        val manager = LinearLayoutManager(context)
        optionList?.layoutManager = manager
        // This throws if the fragment has no context. The adapter receives the same optionItems
        // and selectedOptionItems instances, not copies.
        itemAdapter = OptionItemAdapter(context!!,optionItems,selectedOptionItems,this@ItemSelectionFilterDialog)

        optionList?.run {
            // Converts the 16dp dimension to whole pixels for the spacing between rows.
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.margin_16dp).toInt(), 1))
            adapter = itemAdapter
        }
    }

    /**
     * If the item is already selected and multiChoice is on, it is removed; with multiChoice off
     * it stays, so a single choice cannot be cleared by tapping it again. If the item is new,
     * single choice first clears the list, so it holds at most one item; for example, with [A]
     * selected, tapping B gives [B]. Membership here uses SearchItem equality, while the adapter
     * marks rows selected by matching titles.
     */
    override fun onItemSelected(item: SearchItem) {
        if (selectedOptionItems.contains(item)) {
            if (multiChoice) {
                selectedOptionItems.remove(item)
            }
        } else if (!multiChoice) {
            selectedOptionItems.clear()
            selectedOptionItems.add(item)
        } else {
            selectedOptionItems.add(item)
        }
        // The whole list is redrawn because, in single choice, a tap also changes the row that was
        // selected before.
        itemAdapter.notifyDataSetChanged()
    }
    companion object{
        const val DEFAULT_STYLE = 0
    }
}
