/*
 * Builds a message filter screen that reads a previously applied MessageCategories from the
 * arguments, marks the matching fixed categories as selected, and shows them both as single-choice
 * chips and as topic rows, next to a list of four period options. Chip changes go through
 * categoryCheckedListener into each MessageCategory's selected flag and into selectedIds. The two
 * ItemSelectionAdapter lists share the selectedTopics and selectedPeriods lists with this
 * fragment. Done hands only the selected categories to the static listener and then goes back,
 * while Clear resets the chips and both adapters.
 */
package app.message

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.chooser.BankOption
import app.chooser.ItemSelectListener
import app.chooser.ItemSelectionAdapter
import app.chooser.OptionItem
import app.common.ThemeColors
import app.messages.MessageCategories
import app.messages.MessageCategory
import app.ui.BaseFragment
import app.ui.ToolbarBuilder as ToolbarConfig
import app.ui.decoration.SpacingItemDecoration
import colors.ColorUtils
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnelio.scm.application.widget.SCMButton
import com.sus.scm_cosd.R
import strings.StringResolver

class MessageFilterFragment: BaseFragment() {

    /**
     * Receives a new MessageCategories whose list holds only the categories flagged selected at
     * the moment Done is tapped.
     */
    interface FilterListener {
        fun onFilterApplied(filterResult: MessageCategories)
    }

    companion object {
        /**
         * Held statically, so it is shared by every instance of this fragment and whichever caller
         * assigned it last gets the result; when it is null, Done still navigates back but reports
         * nothing.
         */
        @JvmField
        var listener: FilterListener? = null
    }

    var categoryGroup: ChipGroup? = null
    @JvmField var topicAdapter: ItemSelectionAdapter? = null
    @JvmField var periodAdapter: ItemSelectionAdapter? = null
    var categories: ArrayList<MessageCategory> = arrayListOf()
    private var topicItems: ArrayList<OptionItem> = arrayListOf()
    /**
     * The same list object is handed to topicAdapter and appended to by topicSelectListener, and
     * onViewCreated seeds it from the categories that start selected.
     */
    @JvmField var selectedTopics: ArrayList<OptionItem> = arrayListOf()
    private var periodItems: ArrayList<OptionItem> = arrayListOf()
    @JvmField var selectedPeriods: ArrayList<OptionItem> = arrayListOf()
    /**
     * Filled from the incoming filter's category ids, then used to decide which categories start
     * checked.
     */
    private var selectedIds = arrayListOf<Int>()

    // Shared by all category chips; the chip's tag holds its category
    val categoryCheckedListener by lazy {
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            val category = buttonView.tag as MessageCategory
            // When a chip becomes checked, all categories are cleared before it is set, which keeps
            // at most one category selected in the list, matching the single-selection group.
            if (isChecked) categories.forEach { it.selected = false }  // Reset all selections
            category.selected = isChecked

            // selectedIds is replaced only when a chip becomes checked. Unchecking a chip leaves
            // the last id in place, while isSelected on that chip's category goes false.
            if(isChecked) {
                selectedIds = arrayListOf()
                selectedIds.add(category.categoryId)
            }
        }
    }

    private val topicSelectListener by lazy {
        // Appends each item the topic adapter reports to selectedTopics, the list the adapter was
        // built with.
        ItemSelectListener { item ->
            selectedTopics.add(item)
        }
    }

    private val periodSelectListener by lazy {
        ItemSelectListener { item ->
            selectedPeriods.add(item)
        }
    }

    /**
     * The title comes from the select-category string, and buildToolbarPage also receives a
     * left-arrow glyph and a close label.
     */
    override fun getToolbarConfig(): ToolbarConfig =
        buildToolbarPage(
            StringResolver.getString(R.string.ML_SELECT_CATEGORY),
            AppUtils.getString(R.string.scm_arrow_left),
            StringResolver.getString(R.string.ML_Common_PopUP_Close),
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_message_filter, container, false)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
  // When there are no arguments or no filter under this key, nothing is added here.
  val existingFilter: MessageCategories? = arguments?.getParcelable("com.pelnelio.scm.FILTER")
        existingFilter?.categories?.forEach { category ->
            selectedIds.add(category.categoryId)
        }

        categories.clear()
        // Three fixed categories with ids 11, 4 and 3; the false flags given here are overwritten
        // on the next step.
        categories.addAll(
            listOf(
                MessageCategory(11, StringResolver.getString(R.string.Notification_AllMail), false),
                MessageCategory(4, StringResolver.getString(R.string.ML_DASHBOARD_Lbl_Billing), false),
                MessageCategory(3, StringResolver.getString(R.string.ML_Notification_Cell_Label_Service), false),
            )
        )

        // Example: a filter holding category 4 gives selectedIds [4], so only the billing category
        // starts selected.
        categories.forEach { it.selected = selectedIds.contains(it.categoryId) }

        periodItems.clear()
    // Period ids run from "1" to "4"; selectedPeriods is not seeded from the incoming filter, so
    // no period starts selected.
    periodItems.add(BankOption("1", "This Week"))
        periodItems.add(BankOption("2", "This Month"))
        periodItems.add(BankOption("3", "This Year"))
        periodItems.add(BankOption("4", "All Time"))

        topicItems.clear()
        categories.forEach {
            // Each topic row mirrors a category, with the category id as a string id and an empty
            // third argument; categories already selected are also added to selectedTopics, so the
            // topic list starts out matching the chips.
            val item = BankOption(
                it.categoryId.toString(),
                it.label,
                "",
            )
            topicItems.add(item)

            if(it.selected){
                selectedTopics.add(item)
            }
        }

        categoryGroup = view.findViewById(R.id.cgCategory)
        // Checking one chip unchecks the others, which the listener's reset of all categories
        // relies on.
        categoryGroup?.isSingleSelection = true
        // Clears chips left from an earlier call so that each category appears once.
        categoryGroup?.removeAllViews()

        categoryGroup?.let {
            val inflater = LayoutInflater.from(it.context)

            categories.forEach {
                // Chip background, stroke and ripple (the primary color at 20% alpha) all come
                // from the theme's primary color, and the tag carries the MessageCategory so the
                // shared listener can find it.
                var chip = inflater.inflate(R.layout.choice_chip, categoryGroup, false) as Chip
                chip.chipBackgroundColor = ColorUtils.createColorStateList(
                    Color.parseColor(ThemeColors.getPrimaryColorHex()),
                    ColorUtils.getBackgroundColorRes(context!!)
                )
                chip.chipStrokeColor = ColorUtils.createColorStateList(
                    Color.parseColor(ThemeColors.getPrimaryColorHex()),
                    ColorUtils.getStrokeColorRes(context!!)
                )
                chip.text = it.label
                chip.rippleColor = ColorStateList.valueOf(ThemeColors.withAlpha(Color.parseColor(ThemeColors.getPrimaryColorHex()), .2f))
                chip.tag = it
                // The checked state is set before the listener is attached, so restoring it does
                // not run the listener or replace selectedIds.
                chip.isChecked = it.selected
                chip.setOnCheckedChangeListener(categoryCheckedListener)
                categoryGroup?.addView(chip)
            }
        }


        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)?.setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)?.addItemDecoration(
            SpacingItemDecoration(AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt())
        )
        // periodSelectListener appends to this same selectedPeriods list.
        periodAdapter = ItemSelectionAdapter(periodItems,selectedPeriods, periodSelectListener)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)?.setAdapter(periodAdapter)



        val layoutManager1 = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)?.setLayoutManager(layoutManager1)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)?.addItemDecoration(
            SpacingItemDecoration(AppUtils2.getDimensionPixels(R.dimen.margin_16dp).toInt())
        )
        topicAdapter = ItemSelectionAdapter(topicItems,selectedTopics, topicSelectListener)
        requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)?.setAdapter(topicAdapter)

        requireView().findViewById<SCMButton>(R.id.btnNext)?.setText(
            StringResolver.getString(
                R.string.ML_Common_Done))
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setText(
            StringResolver.getString(
                R.string.ML_Clear))
        requireView().findViewById<SCMButton>(R.id.btnNext)?.setOnClickListener {
           // The result copies the selected categories into a new ArrayList, but the
           // MessageCategory objects are the same instances the chips carry as tags.
           listener?.onFilterApplied(MessageCategories().apply {
               categories = ArrayList(this@MessageFilterFragment.categories.filter { it.selected })
           })
            // Runs after the listener returns, whether or not a listener was set.
            activity?.onBackPressed()
        }
        requireView().findViewById<SCMButton>(R.id.btnCancel)?.setOnClickListener {
            // clearCheck unchecks the checked chip, which calls categoryCheckedListener with false
            // and clears isSelected on its category, the only one selected.
            categoryGroup?.clearCheck()
            // Only the adapters' selections are cleared here; the categories list is reset solely
            // through the chip listener.
            periodAdapter?.clearSelection();
            topicAdapter?.clearSelection();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
