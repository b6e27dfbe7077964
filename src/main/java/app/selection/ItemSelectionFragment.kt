/*
 * Shows a full-screen dialog that lists option items in a RecyclerView, optionally with a search
 * box, and lets the user pick one item or several. Titles, hints, the choice mode and both lists
 * come from the fragment arguments read in onViewCreated, which then wires the toolbar, buttons
 * and adapter. The adapter reports taps back through onOptionSelected, which edits selectedItems,
 * enables the done button only while something is picked, and redraws the list. Views are fetched
 * through findCachedView, and its cache is emptied whenever the view is torn down so it never
 * hands out views from an old layout.
 */
package app.selection

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import profile.ClickDispatcher as CancelClickDispatcher
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.chooser.ButtonListener
import app.chooser.ItemHelper
import app.chooser.ItemSelectListener
import app.chooser.ItemSelectionAdapter
import app.chooser.OptionItem
import app.clicks.ClickHandler
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.ev.filterdialog.DialogKeyListener
import session.SessionManager
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.sus.scm_cosd.R
import profile.ClickDispatcher

class ItemSelectionFragment : StatusBarDialogFragment(), ItemSelectListener {

    var listener: ItemHelper? = null

    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null

    var isMultiChoice = false
    private var isSearchEnabled = false

    lateinit var itemAdapter: ItemSelectionAdapter

    var itemListener: ItemSelectListener? = null
    var itemCallback: ButtonListener? = null

    /**
     * Holds views found by findCachedView, keyed by id. It is cleared in onDestroyView and
     * unbindViews so a recreated layout is looked up afresh.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Both lists are replaced from the arguments in onViewCreated before the adapter is built, and
     * a missing argument yields an empty list rather than null.
     */
    private var optionItems = ArrayList<OptionItem>()   // default to empty
    var selectedItems = ArrayList<OptionItem>()
    private var pageTitle: String = ""
    private var buttonTitle: String = ""
    private var searchHint: String = ""
    /**
     * Created once with this fragment, but registered on the search view only when search is
     * enabled.
     */
    private val queryListener = SearchQueryListener(this)

    /**
     * Must run only while the view exists: the !! throws if no done button can be found. With an
     * empty selection the button is disabled.
     */
    private fun updateDoneState() {
        findCachedView<SCMButton>(R.id.btnDone)!!.isEnabled = selectedItems.size > 0
    }


    /**
     * Single choice: tapping B while holding [A] clears the list and gives [B], and tapping the
     * already selected item changes nothing, so the choice cannot be emptied. Multi choice
     * toggles, so tapping A while holding [A] gives an empty list and disables done.
     */
    override fun onOptionSelected(item: OptionItem) {
        if (selectedItems.contains(item)) {
            if (isMultiChoice) selectedItems.remove(item)
        } else {
            if (!isMultiChoice) selectedItems.clear()
            selectedItems.add(item)
        }
        updateDoneState()
        // The whole list is redrawn because in single-choice mode a tap also changes the
        // previously selected row.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(
            R.layout.fragment_item_selection_with_update_cancel,
            container,
            false
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // The dialog exists by the time the fragment resumes, and the key listener is set again on
        // every resume.
        val d = dialog
        if (d != null) {
            // Handle any key stroke in Dialog
            d.setOnKeyListener(DialogKeyListener(this, 1))
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the dialog's window exists. Without it the dialog would keep
        // its default window size instead of filling the screen.
        dialog?.window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing keys fall back to the defaults given here. With no arguments at all, the fields
        // keep their initial values: empty texts, single choice, no search and empty lists.
        arguments?.let {
            pageTitle = it.getString("extra_page_title", "")
            buttonTitle = it.getString("extra_button_title", "")
            searchHint = it.getString("extra_search_hint", "")
            it.getInt("extra_nav_button_style")
            isMultiChoice = it.getBoolean("extra_is_multi_choice", false)
            isSearchEnabled = it.getBoolean("extra_enable_search", false)
            optionItems = it.getParcelableArrayList("extra_option_items") ?: ArrayList()
            selectedItems =
                it.getParcelableArrayList<OptionItem>("extra_selected_items") ?: ArrayList()

        }
        // Set centered title

        val toolbarBuilder = ToolbarBuilder()
            .setLeftIcon(
                AppUtils2.getStringChecked(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp…(R.string.scm_arrow_left)"),
                ClickDispatcher(this,17),1,
                    AppUtils.getStringResource(
                        R.string.go_back,
                        "GlobalAccess.getGlobalAp…esources.getString(resId)"
                    ),)
            .setCenterText(pageTitle)

// ✅ Set text directly in ToolbarBuilder
        toolbarBuilder.setToolbarText(pageTitle)

        // Requires the fragment's context to be an Activity, because the cast fails otherwise.
        SessionManager.attachToolbar(
            context as Activity,
            toolbarBuilder,
            view
        )


        // An empty title leaves the button text from the layout.
        if (buttonTitle.isNotEmpty()) {
            findCachedView<SCMButton>(R.id.btnDone)?.text = buttonTitle
        }

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)

        // With search off, the search view is hidden and gets no query listener, so queryListener
        // never fires.
        if (isSearchEnabled) {
            searchView?.showView()
            if (searchHint.hasValue()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.hideView()
        }

        // Reflects any preselected items, so arguments carrying one selected item start with done
        // enabled.
        updateDoneState()

        findCachedView<SCMButton>(R.id.btnDone)?.setOnClickListener(ClickHandler(this, 11))

        findCachedView<SCMButton>(R.id.btnCancel)?.setOnClickListener(CancelClickDispatcher(this,17))

        // Set layout manager

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager

        // Initialize adapter with list + selected items
        itemAdapter = ItemSelectionAdapter(optionItems, selectedItems, this)

        // Spacing comes from the margin_16dp dimension, truncated to whole pixels.
        val itemDecoration = SpacingItemDecoration(
            AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt(), 1
        )
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView?.adapter = itemAdapter

    }

    override fun unbindViews() {
        viewCache.clear()
    }

    // Looks up a view of the fragment's layout and caches it by id
    fun <T : View> findCachedView(id: Int): T? {
        // The first call for an id searches the current view and stores the hit. Later calls
        // return the stored view. It returns null before the view exists or when the id is absent,
        // and such misses are not stored, so a later call tries again.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        // The cast is unchecked, so asking for the wrong view type fails only where the result is
        // used as that type.
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    companion object {

        const val NO_FLAG = 0


    }

}
