/*
 * Builds the page's family list and input fields each time its view is created. The household's
 * members are kept in familyData, which is swapped for the activity's presenter when one exists,
 * so both hold the same rows. Each ValidatedTextInput wraps one layout field with its input type,
 * hint and validators. Two ClickDispatcher instances carry the add-member and Next taps back to
 * this fragment. Views come from getCachedView, whose cache is emptied whenever the view is
 * destroyed.
 */
package app.efficiency2

import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inputs.ValidatedTextInput
import app.model.Choice
import app.model.ChoiceList
import app.renvevio.FamilyAdapter
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.sus.scm_cosd.R
import presentation.FormPresenter
import strings.StringResolver
import validation2.LengthRangeValidator
import validation2.RegexValidator
import validation2.RequiredValidator

/**
 * First page of the energy assistance form: the household's address and contact details and its
 * family members (one row each, FamilyAdapter). Next (app.dashboard2.ClickDispatcher 9) checks the
 * rows and fields and hands familyData to the activity; "add member" (app.mfa.ClickDispatcher 9)
 * appends a row.
 */
class EnergyAssistanceFormFragment : BaseFragment() {

    /**
     * Views found by id. It is emptied in onDestroyView and clearViews, so a new view never gets
     * views of an old layout.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Starts as a fresh presenter and is replaced by the activity's one in onViewCreated; the !!
     * reads below throw if it is ever set to null.
     */
    @JvmField var familyData: FormPresenter? = FormPresenter()
    var addressLineOneInput: ValidatedTextInput? = null
    var mobilePhoneInput: ValidatedTextInput? = null
    var alternateNumberInput: ValidatedTextInput? = null
    var emailInput: ValidatedTextInput? = null

    override fun getToolbarConfig(): ToolbarBuilder? {
        return buildToolbarPage(getLocalizedString(R.string.ML_Registration))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.energy_assistance_form_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Coming back from page two, the household entered before is shown again.
        val stored = (activity as EnergyAssistanceFormActivity).presenter
        if (stored != null) {
            // Assigning the activity's presenter makes the rows edited here the same objects the
            // activity holds.
            familyData = stored
        }
        // Only an empty list gets the blank member, so coming back with members already entered
        // doesn't add another row.
        if (familyData!!.items.isEmpty()) {
            addDefaultFamilyMembers()
        }
        val familyRow = getCachedView(R.id.familyRow) as RecyclerView
        familyRow.layoutManager = LinearLayoutManager(activity)
        // The adapter is given familyData's items list, the same list addDefaultFamilyMembers
        // appends to.
        familyRow.adapter = FamilyAdapter(familyData!!.items, requireActivity(), childFragmentManager)

        // With no attached activity this block is skipped, and all four inputs stay null.
        activity?.let {
            addressLineOneInput = ValidatedTextInput(it, getCachedView(R.id.edtAddressLineOne) as ExSCMEditText).apply {
                reset()
                setInputType(InputType.TYPE_CLASS_TEXT, 1)
                setItemHint(StringResolver.resolve(R.string.ML_lowincome_AddressLine1))
                addValidations(RequiredValidator(StringResolver.resolve(R.string.ML_validAddressLine1), true))
            }
            mobilePhoneInput = ValidatedTextInput(it, getCachedView(R.id.edtMobilePhone) as ExSCMEditText).apply {
                reset()
                setInputType(InputType.TYPE_CLASS_PHONE, 1)
                setItemHint(StringResolver.resolve(R.string.ML_MobileNumber))
                // Both phone fields get the same LengthRangeValidator(10, 14) and the same error
                // text, so a failing alternate number shows the mobile number message.
                addValidations(LengthRangeValidator(10, 14, getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)))
            }
            alternateNumberInput = ValidatedTextInput(it, getCachedView(R.id.edtAlternateNumber) as ExSCMEditText).apply {
                reset()
                setInputType(InputType.TYPE_CLASS_PHONE, 1)
                setItemHint(StringResolver.resolve(R.string.ML_lowincome_AlternateNumber))
                addValidations(LengthRangeValidator(10, 14, getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)))
            }
            emailInput = ValidatedTextInput(it, getCachedView(R.id.edtEmail) as ExSCMEditText).apply {
                reset()
                // The text class and the email variation are joined with a bitwise or, so the
                // keyboard offers email keys.
                setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 1)
                setItemHint(StringResolver.resolve(R.string.ML_EmailAddress))
                addValidations(RegexValidator(Patterns.EMAIL_ADDRESS.pattern(), getLocalizedString(R.string.ML_Connectme_ErrMsg_ValidEmailID), false))
            }
        }

        (getCachedView(R.id.btnAddFamilyMember) as SCMTextView).setOnClickListener(app.mfa.ClickDispatcher(this, 9))
        (getCachedView(R.id.btnNext) as SCMButton).setOnClickListener(app.dashboard2.ClickDispatcher(this, 9))
    }

    /**
     * Appends one family member: nine empty answers (first, middle and last name, relationship,
     * social security number, date of birth, gender, citizenship, physical). The middle name and
     * the three yes/no answers are not required, so only the other five are checked on Next.
     */
    fun addDefaultFamilyMembers() {
        val member = ChoiceList()
        // 0..8 is inclusive, giving nine answers. visible doubles as the required flag: index 1
        // gives false, index 5 gives true && true, and indexes 6 to 8 fail index < 6.
        for (index in 0..8) {
            member.items.add(Choice().also {
                it.visible = index != 1 && index < 6
                it.title = ""
            })
        }
        familyData!!.items.add(member)
    }

    /** Looks up a view of this fragment's layout and caches it by id once found. */
    fun getCachedView(@IdRes id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // A missing root view or an unknown id returns null without caching, so a later call
            // looks it up again. For example, before onCreateView every lookup returns null.
            cachedView = view?.findViewById(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    /**
     * Empties the same cache that onDestroyView empties.
     */
    override fun clearViews() {
        viewCache.clear()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    companion object {
        const val DEFAULT_STATE = 0
    }
}
