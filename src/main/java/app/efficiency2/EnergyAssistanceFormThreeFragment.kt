/*
 * Collects the third page of an energy assistance form: whether the applicant has earned or
 * unearned income, a list of income entries, and four income text fields. onViewCreated first
 * makes sure formData.items holds at least one entry, then passes that list to AttributeAdapter.
 * It restores the radio groups and section visibility from formData's flags before attaching
 * listeners that keep those flags and the visibility in step. Each text field is wrapped in a
 * ValidatedTextInput with a required-value rule, and user input is copied back into formData. View
 * lookups go through findViewCached, whose map is emptied in onDestroyView and clearViews, so a
 * new layout never gets views from an old one.
 */
package app.efficiency2

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mfa.ClickDispatcher as ClickActionDispatcher
import app.renvevio.AttributeAdapter
import app.inputs.ValidatedTextInput
import widget.ClickDispatcher
import app.model.Choice
import app.model.ChoiceList
import app.model.IncomeFormData
import strings.StringResolver
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui.decoration.DividerDecoration
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.sus.scm_cosd.R
import validation2.RequiredValidator

class EnergyAssistanceFormThreeFragment : BaseFragment() {

    /**
     * Maps a view id to the view found for it. Entries belong to the current view hierarchy only,
     * which is why both onDestroyView and clearViews empty the map.
     */
    private var viewCache = mutableMapOf<Int, View>()

    @JvmField var formData = IncomeFormData()

    override fun getToolbarConfig(): ToolbarBuilder? {
        return buildToolbarPage(getLocalizedString(R.string.ML_Registration))
    }

    /**
     * Assigned inside the frequency field's apply block so that field's click listener can reach
     * its wrapper. It stays null when no activity is attached at view creation.
     */
    private var frequencyDropdown: ValidatedTextInput? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Starts the page with the soft keyboard hidden. When the fragment is not attached, the
        // safe calls skip this step.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        return inflater.inflate(R.layout.energy_assistance_form_three, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By the time onViewCreated runs, the fragment's view is already set, so findViewCached
        // can resolve ids. The !! throws if the layout has no btnPrevious. The click is routed
        // through a dispatcher that receives this fragment and a code.
        findViewCached<SCMButton>(R.id.btnPrevious)!!
            .setOnClickListener(
                ClickDispatcher(this, 13)
            )
        activity as EnergyAssistanceFormActivity
        // Must run before the adapter is built so the list starts with an entry. formData belongs
        // to the fragment, so the entry is added only while the list is still empty.
        if (formData.items.isEmpty()) addDefaultIncomes()

        // The add-income button uses the other dispatcher class, imported under the alias
        // ClickActionDispatcher, together with its own code.
        findViewCached<SCMTextView>(R.id.btnAddNewIncome)!!
            .setOnClickListener(
                ClickActionDispatcher(this, 10)
            )
        (findViewCached<RecyclerView>(R.id.recyclerIncomeDetail))!!
            .layoutManager = LinearLayoutManager(
            activity
        )
        (findViewCached<RecyclerView>(R.id.recyclerIncomeDetail))!!
            .adapter = activity?.let {
            // The adapter gets formData.items itself, not a copy made here; it is left null when
            // no activity is attached.
            AttributeAdapter(
                formData.items,
                it,
                it
            )
        }
        // Each call to onViewCreated adds the divider to the RecyclerView that was just inflated.
        // A new view therefore gets exactly one decoration and never a stacked duplicate.
        activity?.let { activityContext ->
            findViewCached<RecyclerView>(R.id.recyclerIncomeDetail)!!
                .addItemDecoration(DividerDecoration(activityContext, 0, 0, false, false, 0f, 0f, 126))
        }

        // These check() calls run before any OnCheckedChangeListener is attached, so restoring the
        // saved state does not write back into formData. The earned branch also shows or hides the
        // add-income button together with its section.
        if (formData.hasEarnedIncome) {
            (findViewCached<RadioGroup>(R.id.radioEarnedIncome))!!
                .check(R.id.radioEarnedIncomeYes)
            (findViewCached<LinearLayout>(R.id.layoutEarned))!!
                .visibility = View.VISIBLE
            (findViewCached<SCMTextView>(R.id.btnAddNewIncome))!!.visibility =
                View.VISIBLE
        } else {
            (findViewCached<RadioGroup>(R.id.radioEarnedIncome))!!
                .check(R.id.radioEarnedIncomeNo)
            (findViewCached<LinearLayout>(R.id.layoutEarned))!!
                .visibility = View.GONE
            (findViewCached<SCMTextView>(R.id.btnAddNewIncome))!!.visibility =
                View.GONE
        }

        // The unearned group is restored the same way as the earned group, but it has no add
        // button to toggle.
        if (formData.hasUnearnedIncome) {
            (findViewCached<RadioGroup>(R.id.radioUnEarnedIncome))!!
                .check(R.id.radioUnEarnedIncomeYes)
            (findViewCached<LinearLayout>(R.id.layoutUnEarned))!!
                .visibility = View.VISIBLE
        } else {
            (findViewCached<RadioGroup>(R.id.radioUnEarnedIncome))!!
                .check(R.id.radioUnEarnedIncomeNo)
            (findViewCached<LinearLayout>(R.id.layoutUnEarned))!!
                .visibility = View.GONE
        }
        (findViewCached<RadioGroup>(R.id.radioUnEarnedIncome))!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Choosing Yes stores the flag and reveals the unearned section in one step, so
                // formData and the screen stay consistent.
                R.id.radioUnEarnedIncomeYes -> {
                    formData.hasUnearnedIncome = true
                    (findViewCached<LinearLayout>(R.id.layoutUnEarned))!!
                        .visibility = View.VISIBLE
                }
                // Ids other than Yes and No fall through the when and leave formData unchanged.
                R.id.radioUnEarnedIncomeNo -> {
                    formData.hasUnearnedIncome = false
                    (findViewCached<LinearLayout>(R.id.layoutUnEarned))!!
                        .visibility = View.GONE
                }
            }
        }
        (findViewCached<RadioGroup>(R.id.radioEarnedIncome))!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Unlike the unearned handler, this one toggles two views: the earned section and
                // the add-income button.
                R.id.radioEarnedIncomeYes -> {
                    formData.hasEarnedIncome = true

                    (findViewCached<LinearLayout>(R.id.layoutEarned))!!
                        .visibility =
                        View.VISIBLE
                    (findViewCached<SCMTextView>(R.id.btnAddNewIncome))!!
                        .visibility =
                        View.VISIBLE
                }
                // Hides both the earned section and the add-income button. The income entries in
                // formData.items are not removed.
                R.id.radioEarnedIncomeNo -> {
                    formData.hasEarnedIncome = false

                    (findViewCached<LinearLayout>(R.id.layoutEarned))!!
                        .visibility = View.GONE
                    (findViewCached<SCMTextView>(R.id.btnAddNewIncome))!!
                        .visibility =
                        View.GONE
                }
            }
        }

        // The frequency field starts from formData.frequency.title and has no text watcher. Its
        // stored value changes only through the click listener below.
        activity?.let {
            ValidatedTextInput(
                it,
                (findViewCached<ExSCMTextView>(R.id.edtFrequency))!!
            ).apply {
                reset()
                setText(formData.frequency.title)
                setInputType(InputType.TYPE_CLASS_TEXT, 1)
                setItemHint(StringResolver.resolve(R.string.ML_lowincome_Frequency))
                addValidations(
                    RequiredValidator(
                        StringResolver.resolve(R.string.ML_Please_Select_Frequency),
                        true
                    )
                )
                frequencyDropdown = this
                // A click writes the same resolved Weekly string into both the visible field and
                // formData.frequency.title, so the two cannot differ after a click.
                setOnClickListener {
                    frequencyDropdown?.inputLayout?.setText(StringResolver.resolve(R.string.ML_Weekly))
                    formData.frequency.title = StringResolver.resolve(R.string.ML_Weekly)
                }
            }
        }
        activity?.let {
            ValidatedTextInput(
                it,
                (findViewCached<ExSCMTextView>(R.id.edtIncomeType))!!
            ).apply {
                reset()
                setText(formData.incomeType.title)
                setInputType(InputType.TYPE_CLASS_TEXT, 1)
                setItemHint(StringResolver.resolve(R.string.ML_lowincome_IncomeType))

                addValidations(
                    RequiredValidator(
                        StringResolver.resolve(R.string.ML_Please_Enter_Income_Type),
                        true
                    )
                )

                // setText above runs before this watcher is added, so the initial fill does not
                // echo back into formData. Only onTextChanged does any work.
                addTextWatcher(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                        // Stores the full current text on every change rather than the changed
                        // range. A null sequence is stored as "".
                        formData.incomeType.title = s?.toString() ?:""
                    }
                })
            }
        }
        // The person-receiving field follows the same pattern as the income-type field: it is
        // filled from formData first, then kept in sync by a watcher.
        activity?.let {
            ValidatedTextInput(
                it,
                (findViewCached<ExSCMTextView>(R.id.edtPersonReceiving))!!
            ).apply {
                reset()
                setText(formData.personReceiving.title)
                setInputType(InputType.TYPE_CLASS_TEXT, 1)
                setItemHint(StringResolver.resolve(R.string.ML_lowincome_PersonReceiving))

                addValidations(
                    RequiredValidator(
                        StringResolver.resolve(R.string.ML_Please_Enter_Person_Receiving),
                        true
                    )
                )

                addTextWatcher(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Copies the field's whole text into formData.personReceiving.title,
                        // mapping null to "".
                        formData.personReceiving.title = s?.toString() ?:""
                      }
                })
            }
        }

        // The gross amount is entered as plain text, because the input type is TYPE_CLASS_TEXT,
        // and it is stored as a string title, not as a number.
        activity?.let {
            ValidatedTextInput(
                it,
                (findViewCached<ExSCMTextView>(R.id.edtGrossAmounts))!!
            ).apply {
                reset()
                setText(formData.grossAmount.title)
                setInputType(InputType.TYPE_CLASS_TEXT, 1)
                setItemHint(StringResolver.resolve(R.string.ML_lowincome_GrossAmount))

                addValidations(
                    RequiredValidator(
                        StringResolver.resolve(R.string.ML_Please_Enter_Gross_Amount),
                        true
                    )
                )

                addTextWatcher(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Each edit overwrites formData.grossAmount.title with the full text. For
                        // example, typing "12" then "3" stores "1" and then "12" and then "123".
                        formData.grossAmount.title = s?.toString()?:""
                        }
                })
            }
        }

    }

    // adds one income entry made of six empty choices, only the second one unavailable
    fun addDefaultIncomes() {
        // Six separate Choice objects are built so that each entry position has its own mutable
        // instance. Every title starts as "".
        val choice = Choice().also {
            it.visible = true
            it.title = ""
        }
        val choice1 = Choice().also {
            it.visible = false
            it.title = ""
        }
        val choice2 = Choice().also {
            it.visible = true
            it.title = ""
        }
        val choice3 = Choice().also {
            it.visible = true
            it.title = ""
        }
        val choice4 = Choice().also {
            it.visible = true
            it.title = ""
        }
        val choice5 = Choice().also {
            it.visible = true
            it.title = ""
        }
        // The order of these add calls sets the positions inside the entry. The hidden choice1
        // therefore sits at index 1.
        ChoiceList().also {
            it.items.add(choice)
            it.items.add(choice1)
            it.items.add(choice2)
            it.items.add(choice3)
            it.items.add(choice4)
            it.items.add(choice5)
        }.let {
            // The entry is appended to the same list the adapter receives. This method is public
            // and does not check for emptiness, so each call adds one more entry.
            formData.items.add(it)
        }
    }

    /**
     * Drops the cached views in the same way onDestroyView does.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * This page shows no loading indicator, so both loading hooks are empty.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    // looks up a view of this fragment's layout and caches it by id once found
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(@IdRes id: Int): T? {
        // A miss is not cached, so a later call searches again. The method returns null when there
        // is no view or the id is absent.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        // The cast is unchecked. Asking for the wrong T surfaces as a ClassCastException where the
        // caller uses the result, not here.
        return cachedView as T?
    }

    companion object {
        const val initialValue = 0
    }
}
