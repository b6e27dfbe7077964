/*
 * Shows a full-screen dialog in which the user picks option items, with an optional search box and
 * either a terms section or a paperless-billing title. Builder.show packs its settings into the
 * arguments bundle under the ArgumentKey names and sets the callback and listener as fields on the
 * new fragment. onViewCreated reads the bundle back, builds the toolbar and views, and then
 * creates the adapter with this fragment as its ItemSelectListener. Row taps come back through
 * onOptionSelected, which edits the selectedItems list the adapter shares and then redraws it.
 */
package app.chooser

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.hasValue
import app.billing.ui.AppUtils
import app.billing.ui.applyUnderlineSpan
import app.click2.DispatchClickListener
import app.ui.ActionClickListener3
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R

class ItemSelectionDialogFragment constructor() : StatusBarDialogFragment(), ItemSelectListener {

    private var searchView: SearchView? = null
    /**
     * Receives onCancel from both the back key and the toolbar arrow; when it is null, those
     * actions do nothing else here.
     */
    @JvmField var callback: ItemHelper? = null
    private var recyclerView: RecyclerView? = null

    @JvmField var clickListener: ButtonListener? = null
    private var termsVisible = false
    private var pageTitle = ""
    private var buttonTitle = ""
    /**
     * Sets the mode for onOptionSelected: false replaces the selection on each new pick, and true
     * toggles items in and out.
     */
    @JvmField var multiChoice = false
    private var optionItems: ArrayList<OptionItem> = arrayListOf()
    /**
     * Replaced from the arguments in onViewCreated and then handed by reference to the adapter, so
     * changes made in onOptionSelected appear in the rows after notifyDataSetChanged.
     */
    @JvmField var selectedItems: ArrayList<OptionItem> = arrayListOf()
    private var searchEnabled = false
    private var searchHint = ""
    private var termsAndCondition: TextView? = null
    private var termsConditionClick: TextView? = null
    /**
     * Assigned at the end of onViewCreated. searchListener and onOptionSelected both read it, so
     * they must not run before then, or the lateinit access throws.
     */
    private lateinit var itemAdapter: ItemSelectionAdapter
    @JvmField var listener: ItemSelectListener? = null
    private var paperlessVisible = false

    /**
     * Collects the dialog settings. Whatever else is set, show always launches in single-choice
     * mode, with search hidden, an empty button title and nav button style 1.
     */
    class Builder {
        @JvmField var title: String = ""
        private var navButtonStyle = 1
        private var optionItems: ArrayList<OptionItem> = arrayListOf()
        private var selectedItems: ArrayList<OptionItem> = arrayListOf()
        private var listener: ItemSelectListener? = null
        private var callback: ItemHelper? = null
        @JvmField var termsVisible = false
        @JvmField var paperlessVisible = false

        /**
         * Keeps the given items list as it is. A null selectedItem leaves any earlier selection
         * unchanged; otherwise the selection becomes a new one-item list.
         */
        fun setItems(
            items: ArrayList<OptionItem>,
            listener: ItemSelectListener?,
            selectedItem: OptionItem? = null,
            callback: ItemHelper?
        ): Builder {
            this.optionItems = items
            selectedItem?.let {
                this.selectedItems = arrayListOf(it)
            }
            this.listener = listener
            // The callback is handed to the dialog so back and the toolbar arrow report a cancel.
            this.callback = callback
            return this
        }

        fun show(fragmentManager: FragmentManager) {
            // Fails before any fragment is created, so an empty chooser is never shown.
            if (optionItems.isEmpty())
                throw IllegalArgumentException("Option items list can not be empty.")

            val fragment = ItemSelectionDialogFragment()
            val bundle = Bundle()
            bundle.putString(ArgumentKey.EXTRA_TITLE, title)
            bundle.putString(ArgumentKey.EXTRA_BUTTON_TITLE, "")
            bundle.putParcelableArrayList(ArgumentKey.OPTION_ITEMS, optionItems)
            bundle.putParcelableArrayList(ArgumentKey.SELECTED_ITEMS, selectedItems)
            bundle.putBoolean(ArgumentKey.MULTI_CHOICE, false)
            bundle.putInt(ArgumentKey.PAGE_NAV_BUTTON_STYLE, navButtonStyle)
            bundle.putBoolean(ArgumentKey.SEARCH_ENABLED, false)
            bundle.putString(ArgumentKey.EXTRA_SEARCH_HINT, "")
            bundle.putBoolean(ArgumentKey.PAPERLESS_BILLING_VISIBILITY, paperlessVisible)
            bundle.putBoolean(ArgumentKey.TERMS_CONDITIONS_VISIBILITY, termsVisible)
            // Only plain values travel in the arguments bundle; callback and listener are set
            // directly as fields on this instance.
            fragment.arguments = bundle
            fragment.setCallback(callback)
            fragment.setListener(listener)
            fragment.show(fragmentManager, "ItemSelectionDialogFragment")
        }
    }

    fun setCallback(callback: ItemHelper?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, for the AppTheme style to apply to
        // it.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_item_selection_app_settings, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Only key-up events are handled. Returning true for back consumes the event, so
        // callback?.onCancel runs instead of the dialog's own back handling. The search key is
        // consumed with no action.
        dialog?.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        callback?.onCancel()
                        true
                    }
                    KeyEvent.KEYCODE_SEARCH -> {
                        true
                    }
                    else -> false
                }
            } else false
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions; a null dialog or
        // window is skipped.
        dialog?.window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private val searchListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // A null query becomes an empty string before it reaches the adapter's Filter, which
            // matches off the main thread and posts the result back. Both handlers return false,
            // which leaves the SearchView's own handling in place.
            itemAdapter.filter.filter(newText?.takeIf { it.isNotEmpty() } ?: run { "" })
            return false
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments is null, this block is skipped and the fields keep their declared defaults;
        // a missing key falls back to the default given here.
        arguments?.let { bundle ->
            pageTitle = bundle.getString(ArgumentKey.EXTRA_TITLE, "")
            buttonTitle = bundle.getString(ArgumentKey.EXTRA_BUTTON_TITLE, "")
            searchHint = bundle.getString(ArgumentKey.EXTRA_SEARCH_HINT, "")
            bundle.getInt(ArgumentKey.PAGE_NAV_BUTTON_STYLE)
            multiChoice = bundle.getBoolean(ArgumentKey.MULTI_CHOICE, false)
            searchEnabled = bundle.getBoolean(ArgumentKey.SEARCH_ENABLED, false)
            optionItems = bundle.getParcelableArrayList(ArgumentKey.OPTION_ITEMS) ?: arrayListOf()
            selectedItems = bundle.getParcelableArrayList(ArgumentKey.SELECTED_ITEMS) ?: arrayListOf()
            termsVisible = bundle.getBoolean(ArgumentKey.TERMS_CONDITIONS_VISIBILITY, false)
            paperlessVisible = bundle.getBoolean(ArgumentKey.PAPERLESS_BILLING_VISIBILITY, false)
        }

        // The toolbar arrow reports a cancel through the callback, the same as the back key.
        ToolbarBuilder().setLeftIcon(
            AppUtils.getStringResource(R.string.scm_arrow_left)!!,
            View.OnClickListener { callback?.onCancel() },
            1,
            AppUtils.getStringResource(R.string.go_back)!!
        ).setCenterText(pageTitle).setToolbarText(pageTitle).build(context as Activity, view)

        // An empty buttonTitle, which Builder.show always sends, keeps the layout's own text on
        // btnDone.
        if (buttonTitle.isNotEmpty()) {
            view.findViewById<Button>(R.id.btnDone)?.text = buttonTitle
        }

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        // The search box is shown and wired only when searchEnabled is set; otherwise it is GONE
        // and no filtering ever runs.
        if (searchEnabled) {
            searchView?.run {
                visibility =  View.VISIBLE
                if (searchHint.hasValue()) queryHint = searchHint
                setOnQueryTextListener(searchListener)
            }
        } else  {
            searchView?.setVisibility(View.GONE)
        }

        termsAndCondition = view.findViewById(R.id.tvTermsAndConditions)
        termsConditionClick = view.findViewById(R.id.tvTermsAndConditionsClick)
        val paperlessTitle: TextView? = view.findViewById(R.id.tvPaperlessBillingTitleText)
        // This flag picks one of two layouts. Paperless shows its title and hides the terms texts
        // and tvPayAsYouGo; otherwise it is the reverse. tvPayAsYouGo is looked up without a null
        // check, so the layout must contain it.
        if (paperlessVisible) {
            paperlessTitle?.visibility = View.VISIBLE
            termsAndCondition?.visibility = View.GONE
            termsConditionClick?.visibility = View.GONE
            view.findViewById<SCMTextView>(R.id.tvPayAsYouGo).visibility = View.GONE
        } else {
            paperlessTitle?.visibility = View.GONE
            termsAndCondition?.visibility = View.VISIBLE
            termsConditionClick?.visibility = View.VISIBLE
            view.findViewById<SCMTextView>(R.id.tvPayAsYouGo).visibility = View.VISIBLE
        }
        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener(DispatchClickListener(this, 4))
        view.findViewById<SCMButton>(R.id.btnCancel)?.apply {
            setOnClickListener(View.OnClickListener {
                // Cancel only dismisses the dialog and does not call callback?.onCancel, unlike
                // the back key and the toolbar arrow.
                dismiss()
            })
        }

        // termsVisible only underlines the text already in termsConditionClick; visibility is set
        // by the paperless flag above.
        if (termsVisible) {
            termsConditionClick?.let { tv_view ->
                val spannableString = SpannableString(
                    tv_view.text.toString())
                tv_view.applyUnderlineSpan(spannableString,
                    UnderlineSpan())
                tv_view.text = spannableString
            }
        }

        termsConditionClick?.setOnClickListener(View.OnClickListener {

        })

        // Built last, so it starts with the list and selection read from the arguments. This
        // fragment is passed as the ItemSelectListener, so row taps reach onOptionSelected.
        itemAdapter = ItemSelectionAdapter(optionItems, selectedItems, this)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ItemSelectionDialogFragment.context)
            // getDimension returns pixels as a float, and toInt truncates it for the spacing
            // decoration.
            addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.margin_16dp).toInt()))
            adapter = itemAdapter
        }
    }

    /**
     * Checks selectedItems with equals, while the adapter marks rows by id. Single choice: with
     * [A] selected, tapping B gives [B], and tapping A again leaves [A]. Multi choice: with [A, B]
     * selected, tapping A gives [B], and then tapping C gives [B, C].
     */
    override fun onOptionSelected(item: OptionItem) {
        // If option item already exists, remove this item from the update list (multi choice only).
        if (selectedItems.contains(item)) {
            if (multiChoice) selectedItems.remove(item)
        } else {
            // In single choice mode the previous item is removed before the selected one is added.
            if (!multiChoice) selectedItems.clear()

            selectedItems.add(item)
        }

        // Redraws every row, because a pick in single-choice mode can clear the mark on a
        // different row.
        itemAdapter.notifyDataSetChanged()
    }

    fun setListener(listener: ItemSelectListener?) {
        this.listener = listener
    }

    companion object {
        const val resultNone = Activity.RESULT_CANCELED
    }

    /**
     * Keys shared by Builder.show and onViewCreated. A key changed on only one side makes
     * onViewCreated read its default.
     */
    object ArgumentKey {
        const val EXTRA_TITLE = "extra_page_title"
        const val EXTRA_BUTTON_TITLE = "extra_button_title"
        const val PAGE_NAV_BUTTON_STYLE = "extra_nav_button_style"
        const val OPTION_ITEMS = "extra_option_items"
        const val SELECTED_ITEMS = "extra_selected_items"
        const val MULTI_CHOICE = "extra_is_multi_choice"
        const val SEARCH_ENABLED = "extra_enable_search"
        const val EXTRA_SEARCH_HINT = "extra_search_hint"
        const val PAPERLESS_BILLING_VISIBILITY = "PAPERLESS_BILLING_VISIBILITY"
        const val TERMS_CONDITIONS_VISIBILITY  = "TERMS_CONDITIONS_VISIBILITY"
    }
}
