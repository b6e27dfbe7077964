/*
 * Shows a full-screen list of option items to pick from, then reports the choice through a
 * listener. Builder puts the items, title and an optional preselection into an arguments bundle,
 * and sets the listener and callback directly on the new instance. onViewCreated reads the bundle
 * back, sets up the toolbar, search box and list, and passes optionItems and selectedItems to
 * ItemSelectionAdapter. Each tap in the list comes back through onOptionSelected, which edits
 * selectedItems, enables Done once something is chosen and redraws the list. Done dismisses the
 * dialog first and then reports the selection.
 */
package app.chooser

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.click2.ClickDispatcher
import app.click2.DispatchClickListener
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.sus.scm_cosd.R

/**
 * Implements ItemSelectListener so the adapter can report taps to this dialog. The caller's own
 * listener is held separately in listener and is called only from Done.
 */
class ItemSelectionDialogFragment2 : StatusBarDialogFragment(), ItemSelectListener {

    private var listener: ItemSelectListener? = null
    private var dismissListener: ButtonListener? = null
    @JvmField var callback: ItemHelper? = null
    private var pageTitle = ""
    private var buttonTitle = ""
    private var searchHint = ""
    private var multiChoice = false
    private var searchEnabled = false
    /**
     * Both lists are replaced from the arguments in onViewCreated. selectedItems is the list the
     * adapter is given and the one Done reports.
     */
    private var optionItems = ArrayList<OptionItem>()
    private var selectedItems = ArrayList<OptionItem>()

    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private lateinit var itemAdapter: ItemSelectionAdapter

    /**
     * Needs the view to exist, because requireView throws otherwise. Done is enabled exactly when
     * at least one item is selected.
     */
    private fun updateDoneButton() {
        requireView().findViewById<SCMButton>(R.id.btnDone).isEnabled = selectedItems.isNotEmpty()
    }

    /**
     * In single choice, tapping a new item replaces the selection and tapping the selected item
     * keeps it, so the selection never becomes empty. In multi choice a tap toggles the item.
     * Single example: [A], tap B gives [B], tap B again still gives [B]. Multi example: [A, B],
     * tap A gives [B].
     */
    override fun onOptionSelected(item: OptionItem) {
        if (selectedItems.contains(item)) {
            if (multiChoice)
                selectedItems.remove(item)
        } else {
            if (!multiChoice)
                selectedItems.clear()
            selectedItems.add(item)
        }
        updateDoneButton()
        // Redraws the whole list because a single-choice change alters two rows, the old one and
        // the new one.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate; the
        // app theme replaces the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun unbindViews() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_item_selection_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener { _, keyCode, event ->
            // Consumes the back key instead of letting it close the dialog.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_UP) {
                true
            } else {
                false
            }
        }

    }


    override fun onStart() {
        super.onStart()
        // The dialog window is available only from this point, so the full-screen size is applied
        // here rather than in onCreateView.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key falls back to an empty string, false or an empty list.
        arguments?.apply {
            pageTitle = getString(EXTRA_PAGE_TITLE, "")
            buttonTitle = getString(EXTRA_BUTTON_TITLE, "")
            searchHint = getString(EXTRA_SEARCH_HINT, "")
            getInt(EXTRA_NAV_BUTTON_STYLE)
            multiChoice = getBoolean(EXTRA_IS_MULTI_CHOICE, false)
            searchEnabled = getBoolean(EXTRA_ENABLE_SEARCH, false)
            optionItems = getParcelableArrayList(EXTRA_OPTION_ITEMS) ?: ArrayList()
            selectedItems = getParcelableArrayList(EXTRA_SELECTED_ITEMS) ?: ArrayList()
        }

        ToolbarBuilder().apply {
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_left),
                DispatchClickListener(this@ItemSelectionDialogFragment2, 5),
                1,
                AppUtils.getStringResource(R.string.go_back)
            )
            setCenterText(pageTitle)
            setToolbarText(pageTitle)
            // Requires the fragment's context to be an Activity; the cast throws otherwise.
            session.SessionManager.setupToolbar(context as Activity, this, view)
        }

        // An empty title keeps the button text from the layout.
        if (buttonTitle.isNotEmpty()) {
            requireView().findViewById<SCMButton>(R.id.btnDone)?.apply {
                text = buttonTitle
            }
        }

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        // The search box is shown only when enabled, and the hint is set only when hasValue
        // reports one; otherwise the SearchView keeps its own hint.
        if (searchEnabled) {
            searchView?.showView()
            if (searchHint.hasValue()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(queryListener)
        } else searchView?.hideView()

        // Runs after the arguments are read, so a preselected item from the bundle enables Done
        // from the start.
        updateDoneButton()

        view.findViewById<Button>(R.id.btnDone)?.apply {
            // Done closes the dialog, then hands the choice over (as the other selection dialog's Done).
            setOnClickListener {
                if (selectedItems.isNotEmpty()) {
                    dismiss()
                    // Single choice reports only the first selected item to listener; multi choice
                    // reports the whole list to dismissListener.
                    if (!multiChoice) listener?.onOptionSelected(selectedItems[0]) else dismissListener?.onOptionsLoaded(selectedItems)
                }
            }
        }

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        // itemAdapter is assigned only here. queryListener touches it only when the search text
        // changes, and that happens after this method has returned.
        itemAdapter = ItemSelectionAdapter(optionItems, selectedItems, this)
        recyclerView?.addItemDecoration(SpacingItemDecoration(AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt()))
        recyclerView?.adapter = itemAdapter

    }

    /**
     * Collects the dialog's options and shows it.
     *
     */
    class Builder {
        /**
         * listener and callback go straight onto the dialog instance; everything else travels in
         * the arguments bundle.
         */
        private var listener: ItemSelectListener? = null
        @JvmField var dismissListener: ButtonListener? = null
        @JvmField var callback: ItemHelper? = null
        private var title: String = ""
        @JvmField var buttonTitle: String = ""
        @JvmField var selectedItems = ArrayList<OptionItem>()

        private var items = ArrayList<OptionItem>()

        private var navButtonStyle = 1

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setItems(
            items: ArrayList<OptionItem>, listener: ItemSelectListener?,
            selectedItem: OptionItem? = null, callback: ItemHelper? = null
        ): Builder {
            this.items = items
            // A null selectedItem keeps whatever selectedItems already held.
            selectedItem?.let { this.selectedItems = arrayListOf(it) }
            this.listener = listener
            this.callback = callback
            return this
        }

        /**
         * Display the constructed dialog immediately.
         *
         * @param fragmentManager - The [FragmentManager]
         */
        fun show(fragmentManager : FragmentManager) {

            // Fails with IllegalArgumentException when no items were given, before any fragment is
            // created.
            if (items.isEmpty())
                throw IllegalArgumentException("Option items list can not be empty.")

            val dialog = ItemSelectionDialogFragment2()
            dialog.arguments = Bundle().apply {
                putString(EXTRA_PAGE_TITLE, title)
                putString(EXTRA_BUTTON_TITLE, buttonTitle)
                putParcelableArrayList(EXTRA_OPTION_ITEMS, items)
                putParcelableArrayList(EXTRA_SELECTED_ITEMS, selectedItems)
                // Builder always produces a single-choice dialog without search, so the hint is
                // left empty.
                putBoolean(EXTRA_IS_MULTI_CHOICE, false)
                putInt(EXTRA_NAV_BUTTON_STYLE, navButtonStyle)
                putBoolean(EXTRA_ENABLE_SEARCH, false)
                putString(EXTRA_SEARCH_HINT, "")
            }
            dialog.listener = listener
            dialog.callback = callback
            dialog.show(fragmentManager, TAG)

        }
    }

    /**
     * These keys are shared by Builder.show, which writes the bundle, and onViewCreated, which
     * reads it. Renaming a key on one side only loses that value.
     */
    companion object {
        internal const val TAG = "ItemSelectionDialogFragment"

        internal const val EXTRA_PAGE_TITLE: String = "extra_page_title"
        internal const val EXTRA_BUTTON_TITLE: String = "extra_button_title"
        internal const val EXTRA_SEARCH_HINT: String = "extra_search_hint"
        internal const val EXTRA_OPTION_ITEMS: String = "extra_option_items"
        internal const val EXTRA_SELECTED_ITEMS: String = "extra_selected_items"
        internal const val EXTRA_IS_MULTI_CHOICE: String = "extra_is_multi_choice"
        internal const val EXTRA_NAV_BUTTON_STYLE: String = "extra_nav_button_style"
        internal const val EXTRA_ENABLE_SEARCH: String = "extra_enable_search"
    }

    private val queryListener = object : SearchView.OnQueryTextListener {
        // Returning false lets the SearchView run its default submit handling.
        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            // A null query is filtered as an empty string. If the adapter's filter is null,
            // nothing happens.
            itemAdapter.filter?.filter(newText ?: "")
            return false
        }
    }
}
