/*
 * Second page of the energy-assistance form. It shows dwelling, ownership and landlord inputs plus
 * three Yes/No questions, restored from and written into an EnergyAssistanceFormData.
 * onViewCreated takes that object from the host activity's datePicker when it is set, fills each
 * input from it, and then attaches text watchers and radio listeners that copy every later change
 * back into its Choice titles. Previous, Next and the ownership field do no work here; they pass
 * click ids 10, 14 and 11 to three different dispatcher classes. Most values are read with an
 * unchecked cast to Choice, so formData must hold Choice objects in those fields before the view
 * is created.
 */
package app.efficiency2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import app.mfa.ClickDispatcher as ClickAction
import app.chooser.BankOption
import app.chooser.OptionItem
import app.dashboard2.ClickDispatcher
import app.model.Choice
import app.inputs.ValidatedTextInput
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import app.ui2.ColorRes
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.sus.scm_cosd.R
import strings.StringResolver
import validation2.LengthRangeValidator
import validation2.RequiredValidator

class EnergyAssistanceTwoFragment : BaseFragment() {

    /**
     * The dwelling, ownership and landlord mobile inputs are kept as properties; the landlord name
     * and address inputs are locals of onViewCreated.
     */
    @JvmField var ownershipField : ValidatedTextInput? = null
    var dwellingField : ValidatedTextInput? = null
    var landlordMobileField : ValidatedTextInput? = null
    /**
     * Starts as a fresh instance and is replaced by the activity's object in onViewCreated when
     * one exists.
     */
    @JvmField var formData = EnergyAssistanceFormData()
    /**
     * Ownership choices, rebuilt each time the view is created.
     */
    @JvmField val options = ArrayList<OptionItem>()

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(getLocalizedString(R.string.ML_Registration))
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun clearViews() {
        return Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.energy_assistance_form_two, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment instance, and this list with it, outlives its view. Clearing first stops a
        // second onViewCreated from adding the owner and renter options again.
        if(options.isNotEmpty()) {
            options.clear()
        }
        options.add(BankOption("1", StringResolver.getString(R.string.ML_Master_Owner)))
        options.add(BankOption("2", StringResolver.getString(R.string.ML_Renter)))
        // Requires the host to be EnergyAssistanceFormActivity; the cast throws for any other
        // activity. When datePicker is null the fragment keeps its own formData. Otherwise every
        // edit below goes to the object datePicker returned.
        if((activity as EnergyAssistanceFormActivity).datePicker!=null) {
            formData = (activity as EnergyAssistanceFormActivity).datePicker!!
        }
        // Previous only passes this fragment and id 10 to ClickDispatcher, which does the
        // handling.
        requireView().findViewById<SCMButton>(R.id.btnPrevious).setOnClickListener(
            ClickDispatcher(
                this@EnergyAssistanceTwoFragment,
                10
            )
        )
        // activity is the Context each ValidatedTextInput is built with, and the source of the
        // end-icon colour.
        activity?.let {
            dwellingField = ValidatedTextInput(
                it,
                requireView().findViewById<ExSCMTextView>(R.id.edtDwelling)
            )
            // The required validator carries the dwelling message. The initial text comes from
            // dwellingType, which must be a Choice.
            dwellingField?.run {
                this.reset()
                this.setInputType(1, 1)
                this.setItemHint(StringResolver.getString(R.string.ML_lowincome_dwellingtype))
                this.addValidations(
                    RequiredValidator(
                        StringResolver.getString(R.string.ML_Please_Select_Dwelling_Type),
                        true
                    )
                )
                this.setText((formData.dwellingType as Choice).title)

            }
            dwellingField?.setEndIconText(
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right),
                it.getColor(R.color.textColorBlack1),
                ColorRes.iconStyle
            )

            // Tapping the field opens no list. It writes the Home string into both the visible
            // input and dwellingType, so the view and the data stay in step.
            dwellingField?.setOnClickListener {
                dwellingField?.inputView?.setText(StringResolver.getString(R.string.ML_Home))
                (formData.dwellingType as Choice).title =StringResolver.getString(R.string.ML_Home)
            }

            ownershipField = ValidatedTextInput(
                it,
                requireView().findViewById<ExSCMTextView>(R.id.edtOwnerShip)
            )
            ownershipField?.run {
                this.reset()
                this.setInputType(1, 1)
                this.setItemHint(StringResolver.getString(R.string.ML_lowincome_ownership))
                this.addValidations(
                    RequiredValidator(
                        StringResolver.getString(R.string.ML_Please_Enter_OwnerShip),
                        true
                    )
                )
                // Unlike the other fields, rentOrOwn is read with a safe call, so a null value
                // shows an empty input instead of throwing.
                this.setText(formData.rentOrOwn?.title.orEmpty())
            }

            ownershipField?.setEndIconText(
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right),
                it.getColor(R.color.textColorBlack1),
                ColorRes.iconStyle
            )

            // Ownership has no inline handler; its click goes to ownershipClickListener.
            ownershipField?.setOnClickListener(
                ownershipClickListener
            )

            val landlordNameField = ValidatedTextInput(
                it,
                requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsName)
            )
            // The text is restored before the watcher is attached, so the initial fill is not
            // written back. After that, every change copies the full text into landlordName, with
            // null stored as an empty string.
            landlordNameField.run {
                this.reset()
                this.setText((formData.landlordName as Choice).title)
                this.setInputType(1, 1)
                this.setItemHint(StringResolver.getString(R.string.ML_lowincome_landlordsname))
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        (formData.landlordName as Choice).title=p0?.toString() ?: ""
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }
                })
            }

            landlordMobileField = ValidatedTextInput(
                it,
                requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsMobile)
            )
            // Uses the same restore-then-watch order as the name input, writing into
            // landlordMobile.
            landlordMobileField?.run {
                this.reset()
                this.setText((formData.landlordMobile as Choice).title)
                this.setInputType(6, 1)
                this.setItemHint(StringResolver.getString(R.string.ML_lowincome_landlordsmobile))
                // Of the three landlord inputs, only mobile gets a validator: LengthRangeValidator
                // with 10 and 14 and the localized mobile message. A 9-character entry falls below
                // that range.
                this.addValidations(
                    LengthRangeValidator(
                        10,
                        14,
                        getLocalizedString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                    )
                )
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        (formData.landlordMobile as Choice).title=p0?.toString() ?: ""
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }
                })
            }

            val landlordAddressField = ValidatedTextInput(
                it,
                requireView().findViewById<ExSCMEditText>(R.id.edtLandLordsAddress)
            )
            // Uses the same restore-then-watch order as the name input, writing into
            // landlordAddress.
            landlordAddressField.run {
                this.reset()
                this.setText((formData.landlordAddress as Choice).title)
                this.setInputType(1, 1)
                this.setItemHint(StringResolver.getString(R.string.ML_lowincome_landlordsaddress))
                addTextWatcher(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        (formData.landlordAddress as Choice).title=p0?.toString() ?: ""
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }
                })
            }
        }

        // Restores the radio from the stored title. "Yes" or "No" checks that button, and any
        // other value, an empty title included, falls back to Yes. The literals are compared
        // exactly and match what the listener below writes, so a stored answer round-trips
        // whatever the display language.
        if((formData.subsidizedHousing as Choice).title=="Yes"){
            requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing).check(R.id.radioSubsidizedHousingYes);
        }else if((formData.subsidizedHousing as Choice).title=="No"){
            requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing).check(R.id.radioSubsidizedHousingNo);
        }else{
            requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing).check(R.id.radioSubsidizedHousingYes);
        }

        // Attached after the initial check, so restoring the state writes nothing to formData.
        // Only later toggles set the title to "Yes" or "No", and any other checked id is ignored.
        requireView().findViewById<RadioGroup>(R.id.radioSubsidizedHousing).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radioSubsidizedHousingNo -> {
                    (formData.subsidizedHousing as Choice).setTitle("No")
                }
                R.id.radioSubsidizedHousingYes -> {
                    (formData.subsidizedHousing as Choice).setTitle("Yes")
                }
            }
        }

        // Same restore rules as the subsidized-housing group, applied to lowIncomeAssistance.
        if((formData.lowIncomeAssistance as Choice).title=="Yes"){
            requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance).check(R.id.radioLowIncomeAssistanceYes)
        }else if((formData.lowIncomeAssistance as Choice).title=="No"){
            requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance).check(R.id.radioLowIncomeAssistanceNo)
        }else{
            requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance).check(R.id.radioLowIncomeAssistanceYes)
        }

        // Same check-then-listen order, writing "Yes" or "No" into lowIncomeAssistance.
        requireView().findViewById<RadioGroup>(R.id.radioLowIncomeAssistance).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radioLowIncomeAssistanceNo -> {
                    (formData.lowIncomeAssistance as Choice).setTitle("No")
                }
                R.id.radioLowIncomeAssistanceYes -> {
                    (formData.lowIncomeAssistance as Choice).setTitle("Yes")
                }
            }
        }

        // Same restore rules again, applied to residentialHealth.
        if((formData.residentialHealth as Choice).title=="Yes"){
            requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth).check(R.id.radioResidentialHealthYes)
        }else if((formData.residentialHealth as Choice).title=="No"){
            requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth).check(R.id.radioResidentialHealthNo)
        }else{
            requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth).check(R.id.radioResidentialHealthYes)
        }

        // Same check-then-listen order, writing "Yes" or "No" into residentialHealth.
        requireView().findViewById<RadioGroup>(R.id.radioResidentialHealth).setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radioResidentialHealthNo -> {
                    (formData.residentialHealth as Choice).setTitle("No")
                }
                R.id.radioResidentialHealthYes -> {
                    (formData.residentialHealth as Choice).setTitle("Yes")
                }
            }
        }

        // Next uses widget.ClickDispatcher with id 14, a different class from the imported
        // ClickDispatcher that Previous uses.
        requireView().findViewById<SCMButton>(R.id.btnNext).setOnClickListener(
            widget.ClickDispatcher(
                this@EnergyAssistanceTwoFragment,
                14
            )
        )
    }

    /**
     * Built when the fragment is constructed, before onViewCreated runs, so it is ready when set
     * on the ownership field. ClickAction is the app.mfa ClickDispatcher under an import alias.
     */
    private val ownershipClickListener: View.OnClickListener = ClickAction(this@EnergyAssistanceTwoFragment, 11)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
