/*
 * Full-screen chooser that lists the OptionItems from its arguments in a RecyclerView, with
 * optional search and single or multiple selection. onViewCreated reads the argument bundle and
 * then builds the toolbar, the search box, the terms text and the adapter. The adapter reports
 * taps to onOptionSelected, which updates selectedItems and shows or hides the agreement block.
 * confirmSelection dismisses the dialog and passes the result to itemListener or
 * multiChoiceListener. Views found by id are kept in viewCache, which is cleared when the view is
 * destroyed.
 */
package app.billing.ui

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chooser.ButtonListener
import app.chooser.ItemSelectListener
import app.chooser.ItemSelectionAdapter
import app.chooser.OptionItem
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.ui.StatusBarDialogFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.SpacingItemDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import session.SessionManager

/**
 * Payment Method Info Dialog
 */
class EditPaymentDetailsDialog : StatusBarDialogFragment(), ItemSelectListener {

    private var recyclerView: RecyclerView? = null
    private var searchView: SearchView? = null
    /**
     * Assigned in onViewCreated; any call to onOptionSelected before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemAdapter: ItemSelectionAdapter

    private var multiChoice = false
    private var searchEnabled = false
    private var optionItems = arrayListOf<OptionItem>()
    /**
     * Replaced by the "extra_selected_items" list whenever arguments are present, so a value
     * assigned before onViewCreated is lost in that case.
     */
    var selectedItems = arrayListOf<OptionItem>()
    private var pageTitle: String = ""
    private var buttonTitle: String = ""
    private var searchHint: String = ""

    /**
     * confirmSelection calls only one of these two listeners, chosen by multiChoice; a null
     * listener means nothing is reported.
     */
    var itemListener: ItemSelectListener? = null
    var multiChoiceListener: ButtonListener? = null
    @JvmField var itemHelper: app.chooser.ItemHelper? = null
    /**
     * Maps a view id to the view found for it. Only ids that resolve to a view are stored.
     */
    private var viewCache = mutableMapOf<Int, View>()

    /**
     * Created once, but attached to the search view only when search is enabled.
     */
    private val queryListener = SearchQueryListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, drawn with AppTheme.
        setStyle(NO_FLAGS, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_payment_details_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbindViews()
    }

    /**
     * Runs from onDestroyView so that a recreated view hierarchy is looked up fresh instead of
     * reusing views from the destroyed one.
     */
    public override fun unbindViews() {
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Installed again on every resume. A null dialog skips it.
        dialog?.setOnKeyListener(DialogKeyListener(this, 0))
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists; if the dialog or window is null, the
        // resize is skipped.
        dialog?.window?.apply {
            // make the dialog fill the screen
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key falls back to an empty string, false or an empty list. With no arguments
        // at all, the field defaults stay.
        arguments?.run {
            pageTitle = getString("extra_page_title", "")
            buttonTitle = getString("extra_button_title", "")
            searchHint = getString("extra_search_hint", "")
            getInt("extra_nav_button_style")
            multiChoice = getBoolean("extra_is_multi_choice", false)
            searchEnabled = getBoolean("extra_enable_search", false)
            optionItems = getParcelableArrayList<OptionItem>("extra_option_items")
                ?: arrayListOf()
            selectedItems = getParcelableArrayList<OptionItem>("extra_selected_items")
                ?: arrayListOf()
        }
        (findViewCached(R.id.layAgreement) as LinearLayout?)?.hideView()
        val toolbarBuilder = ToolbarBuilder()
        // The back arrow dismisses the dialog without reporting any selection.
        toolbarBuilder.setLeftIcon(
                getString(R.string.scm_arrow_left),
                { dismiss() },
                1,
                resources.getString(R.string.go_back)
        )
        toolbarBuilder.setCenterText(pageTitle)
        toolbarBuilder.setToolbarText(pageTitle)
        SessionManager.setupToolbar(context as Activity, toolbarBuilder, view)

        // An empty title keeps the button text from the layout.
        if (buttonTitle.isNotEmpty()) {
            (findViewCached(R.id.btnDone) as SCMButton?)?.text = buttonTitle
        }
        recyclerView = view.findViewById(R.id.rvOptionItem)
        // With search disabled, the search view is hidden and no query listener is attached.
        view.findViewById<SearchView?>(R.id.searchView).let {
            searchView = it
            if (searchEnabled) {
                it?.showView()
                if (searchHint.hasValue()) {
                    searchView?.queryHint = searchHint
                }
                searchView?.setOnQueryTextListener(queryListener)
            } else {
                it?.hideView()
            }
        }
        val spannableString = SpannableString("direct debit terms and conditions")
        spannableString.setSpan(termsSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val terms = TextUtils.expandTemplate("I agree with the ^1", spannableString)
        (findViewCached(R.id.txtAgreementText) as SCMTextView).text = terms
        (findViewCached(R.id.txtAgreementText) as SCMTextView).movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<Button?>(R.id.btnDone)?.setOnClickListener { confirmSelection() }
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        // Passing this as the listener sends each tap on an item back to onOptionSelected.
        itemAdapter = ItemSelectionAdapter(optionItems, selectedItems, this)
        recyclerView?.addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.margin_16dp).toInt()))
        recyclerView?.adapter = itemAdapter
    }

    override fun onOptionSelected(item: OptionItem) {
        // In single choice, tapping the selected item keeps it and tapping another replaces it. In
        // multi choice, each tap toggles the item, so selecting A, then B, then A again leaves
        // only B.
        if (selectedItems.contains(item)) {
            if (multiChoice) {
                selectedItems.remove(item)
            }
        } else {
            if (!multiChoice) {
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        // The whole list is redrawn, because in single choice the previously selected row changes
        // too.
        itemAdapter.notifyDataSetChanged()

        // The agreement block follows the id of the last tapped item, compared ignoring case, so
        // "dd" also matches.
        if ("DC".equals(item.id, true) || "DD".equals(item.id, true)) {
            (findViewCached(R.id.layAgreement) as LinearLayout).showView()
        } else {
            (findViewCached(R.id.layAgreement) as LinearLayout).hideView()
        }
    }

    /**
     * In single-choice mode the first selected item is reported; with nothing selected,
     * nothing is reported.
     */
    fun confirmSelection() {
        // Listeners are called after dismiss, with whatever selectedItems holds at that point.
        dismiss()
        if (multiChoice) {
            // The whole list is reported, and it may be empty.
            multiChoiceListener?.onOptionsLoaded(selectedItems)
        } else {
            selectedItems.firstOrNull()?.let { itemListener?.onOptionSelected(it) }
        }
    }

    /**
     * Set when the object is built, so it already exists when onViewCreated uses it, even though
     * it is declared further down.
     */
    private val termsSpan: ClickableSpan = TermsLinkSpan(this)

    /**
     * getOrPut stores only views that are found. If the fragment has no view or the id is absent,
     * the function returns null and caches nothing.
     */
    private fun findViewCached(id: Int): View? =
            viewCache.getOrPut(id) { view?.findViewById(id) ?: return null }

    private companion object {
        private const val NO_FLAGS: Int = 0
    }
}
