/*
 * Binds one RecyclerView row per MeterLimit so the user can turn daily and monthly usage alerts
 * on, enter their limits and pick a unit. isForItem claims rows whose item is an
 * AlertModule.ModuleData, and createViewHolder inflates the row layout. bindViewHolder looks up
 * the row's views into the AlertModule, sets up the two ValidatedTextInput fields, then builds the
 * unit radio buttons. Edits go straight back into the MeterLimit: AlertTextWatcher writes typed
 * limits, AlertSwitchListener handles the check boxes, and UnitTypeRadioListener gets the shared
 * unit refs. unitTypes and usageFilterData are read on every bind, so changes to them show up in
 * rows bound afterwards.
 */
package comparison

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.common.hideView
import app.common.isBlankString
import app.common.parseDoubleOrZero
import app.common.showView
import app.inputs.ValidatedTextInput
import comparison.AlertSwitchListener
import app.usage.MeterLimit
import app.usage.ServiceType
import app.usage.UsageFilter2
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.sus.scm_cosd.R
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.BaseViewHolder
import ui.adapter.delegate.DelegateModule
import kotlin.jvm.internal.Ref
import modules.BaseAdapterModule
import strings.StringResolver.getLabel as getLanguageLabel
/**
 * unitTypes decides whether a unit picker appears and supplies the fallback unit; usageFilterData
 * decides whether the monthly section shows and sets the input type and range filter of both limit
 * fields.
 */
internal class HighUsageAlertAdapter(
  var fragmentManager: FragmentManager,
  var unitTypes: ArrayList<ServiceType>, var usageFilterData: UsageFilter2
) :
  AdapterDelegate<Any>() {
  /**
   * bindViewHolder fills this module's view fields from the holder's itemView before it touches
   * any of them.
   */
  class ModuleViewHolder(view: View, val module: AlertModule) : BaseViewHolder(view)

  override fun isForItem(items: Any, position: Int): Boolean {
    /**
     * items must be a List, and a position holding anything other than ModuleData is left to other
     * delegates.
     */
    return (items as List<*>)[position] is AlertModule.ModuleData
  }

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    // The row is inflated without being attached, because RecyclerView attaches it itself; every
    // holder gets the same lazily built module, so its view fields point at the row bound most
    // recently.
    return ModuleViewHolder(
      LayoutInflater.from(parent.context).inflate(
        R.layout.high_usage_alert_item,
        parent,
        false
      ),
      module
    )
  }

  override fun bindViewHolder(
    items: Any,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: MutableList<Any?>
  ) {
    val data = (items as List<*>)[position] as AlertModule.ModuleData

    // The holder must be a ModuleViewHolder made by createViewHolder; the cast and !! give no
    // fallback.
    val holderModule = (holder as ModuleViewHolder?)!!.module

    holderModule.also {
      it.itemView = holder.itemView
      it.dailyAlertLayout = it.itemView?.findViewById(R.id.llDailyAlert)
      it.monthlyAlertLayout = it.itemView?.findViewById(R.id.llMonthlyAlert)
      it.meterNumberText = it.itemView?.findViewById(R.id.tvMeterNumber)
      it.dailyCheckBox = it.itemView?.findViewById(R.id.cbDailyAlert)
      it.monthlyCheckBox = it.itemView?.findViewById(R.id.cbMonthlyAlert)
      it.dailyAlertEditText = it.itemView?.findViewById(R.id.eltDailyAlert)
      it.unitsRadioGroup = it.itemView?.findViewById(R.id.rgUnits)
      // The ValidatedTextInput wrapping each edit text is stored in the view's tag, so a recycled
      // row reuses its wrapper instead of building a new one on each bind.
      it.dailyContentView =
        it.dailyAlertEditText?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput

      if (it.dailyContentView == null) {
        it.dailyContentView =
          ValidatedTextInput(
            it.itemView?.context!!,
            it.dailyAlertEditText!!
          )
        it.dailyAlertEditText?.setTag(
          R.id.tag_item_content_view,
          it.dailyContentView
        )
      }

      it.monthlyAlertEditText = it.itemView?.findViewById(R.id.eltMonthlyAlert)

      it.monthlyContentView =
        it.monthlyAlertEditText?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput

      if (it.monthlyContentView == null) {
        it.monthlyContentView = ValidatedTextInput(
          it.itemView?.context!!,
          it.monthlyAlertEditText!!
        )
        it.monthlyAlertEditText?.setTag(
          R.id.tag_item_content_view,
          it.monthlyContentView
        )
      }
    }

    val meter = data.data

    // Only meters with isAmi show the daily section, while the monthly section follows the filter
    // and not the meter.
    val isIncluded = meter.isAmi

    if (isIncluded) {
      holderModule.dailyAlertLayout?.showView()
    } else {
      holderModule.dailyAlertLayout?.hideView()
    }

    if (usageFilterData.monthlyEnabled) {
      holderModule.monthlyAlertLayout?.showView()
    } else {
      holderModule.monthlyAlertLayout?.hideView()
    }

    holderModule.meterNumberText?.text = meter.meterNumber

    holderModule.dailyCheckBox?.isChecked = meter.dayLimitEnabled
    holderModule.monthlyCheckBox?.isChecked = meter.monthLimitEnabled

    holderModule.dailyContentView?.run {
      // reset runs before the text is set and before this meter's watcher is attached, so the
      // stored limit is written into the field without the new watcher writing it back.
      reset()

      // The input type depends only on whether the filter has a period count: zero gives 3 and any
      // other count gives 4.
      val inputType = if (usageFilterData.periodCount == 0) 3 else 4

      setInputType(inputType, 1)

      setItemHint(getLanguageLabel(R.string.ML_DailyAlert))

      // A limit of zero or below shows an empty field rather than a number; a dayLimit of 0 gives
      // "", and 12.5 gives "12.5".
      val limit = if (meter.dayLimit > 0) meter.dayLimit.toString() else ""

      setText(limit)

      // The field is editable only while the daily alert is enabled on the meter.
      inputLayout.isEnabled = meter.dayLimitEnabled

      addValidationList(meter.dayLimitItem().baseRules)

      // The watcher is added after setText, so from here on each edit of this field updates
      // dayLimit on this meter.
      addTextWatcher(
        AlertModule.AlertTextWatcher(
          true,
          meter, holderModule.dailyContentView!!
        )
      )

      // For a meter flagged valid, a dialog helper is created on the row's context and run against
      // this input's validationHelper.
      if (meter.valid) {
        app.billing.ui.AppUtils.createDialogHelper(
          holder.itemView.context, "itemView.context",
          holder.itemView.context, null
        ).validateWith(validationHelper)
      }

      // The range filter is applied only when periodCount is positive, and that count is its first
      // bound.
      if (usageFilterData.periodCount > 0) ValidatedTextInput.`setRangeFilter$default`(this, usageFilterData.periodCount, 0, 0.0, 6)

      // AlertSwitchListener gets the meter and the daily input, while the monthly listener below
      // gets an extra 1.
      holderModule.dailyCheckBox?.setOnCheckedChangeListener(
        AlertSwitchListener(meter, this)
      )
    }

    holderModule.monthlyContentView?.run {
      reset()

      val inputType = if (usageFilterData.periodCount == 0) 3 else 4

      setInputType(inputType, 1)

      setItemHint(getLanguageLabel(R.string.ML_MonthlyAlert))

      // The same rule as the daily field, compared against 0.0: a monthLimit of 0.0 leaves the
      // field empty.
      val limit = if (meter.monthLimit > 0.0) meter.monthLimit.toString() else ""
      setText(limit)

      inputLayout.isEnabled = meter.monthLimitEnabled

      addValidationList(meter.monthLimitItem().baseRules)

      addTextWatcher(
        AlertModule.AlertTextWatcher(
          false,
          meter, holderModule.monthlyContentView!!
        )
      )

      if (usageFilterData.periodCount > 0)
        ValidatedTextInput.`setRangeFilter$default`(this, usageFilterData.periodCount, 0, 0.0, 6)

      // The extra 1 is the only argument that separates this listener from the daily one.
      holderModule.monthlyCheckBox?.setOnCheckedChangeListener(
        AlertSwitchListener(meter, holderModule.monthlyContentView!!, 1)
      )

      if (meter.valid) {
        app.billing.ui.AppUtils.createDialogHelper(
          holder.itemView.context, "itemView.context",
          holder.itemView.context, null
        ).validateWith(validationHelper)
      }
    }

    val definedUnit = meter.unitCode

    // Ref holders let UnitTypeRadioListener read and update the chosen code and id after this bind
    // returns.
    val selectedUnit = Ref.ObjectRef<String>().apply { element = definedUnit }
    val unitId = Ref.IntRef().apply { element = meter.unitId }

    // A meter with a blank unit code takes the first unit type's code and id; if unitTypes is
    // empty, the meter keeps its own values.
    if (definedUnit.isBlankString() && !unitTypes.isEmpty()) {
      selectedUnit.element = unitTypes.first().unitCode
      unitId.element = unitTypes.first().unitId
    }

    // Writing back here means the meter holds the chosen unit once the row is bound, even if the
    // user never touches the picker.
    meter.unitId = unitId.element
    meter.setUnitCode(selectedUnit.element)

    // With zero or one unit types no picker is shown, and its listener is cleared so a recycled
    // group stops reporting to an earlier meter. The unit then goes into each hint as "<label>
    // (<unit code>)".
    if (unitTypes.size <= 1) {
      holderModule.unitsRadioGroup?.hideView()
      holderModule.unitsRadioGroup?.setOnCheckedChangeListener(null)
      holderModule.dailyContentView?.setItemHint(StringBuilder().run {
        append(getLanguageLabel(R.string.ML_DailyAlert)).append(" (")
        append(selectedUnit.element)
        append(')')
      }.toString())

      holderModule.monthlyContentView?.setItemHint(StringBuilder().run {
        append(getLanguageLabel(R.string.ML_MonthlyAlert)).append(" (")
        append(selectedUnit.element)
        append(')')
      }.toString())
    } else {
      holderModule.unitsRadioGroup?.showView()
      // Buttons from an earlier binding are removed before rebuilding, so a recycled row does not
      // collect duplicate units.
      holderModule.unitsRadioGroup?.removeAllViews()

      unitTypes.forEach {
        val radioButton = LayoutInflater.from(holderModule.unitsRadioGroup?.context)
          .inflate(
            R.layout.high_usage_alert_unit_item, holderModule.unitsRadioGroup,
            false
          ) as RadioButton

        // The button id is the hash of the unit code, so unit types with equal codes get equal
        // ids.
        radioButton.id = it.unitCode.hashCode()
        radioButton.text = it.unitCode

        holderModule.unitsRadioGroup?.addView(radioButton)

        // The check goes by unitId rather than code: the button whose type id equals the meter's
        // current id starts checked.
        if (unitId.element == it.unitId) {
          radioButton.isChecked = true
        }
      }

      holderModule.unitsRadioGroup?.setOnCheckedChangeListener(
        UnitTypeRadioListener(
          unitTypes,
          selectedUnit,
          unitId,
          meter
        ))

      // With a visible picker, the hints carry no unit suffix.
      holderModule.dailyContentView?.setItemHint(getLanguageLabel(R.string.ML_DailyAlert))
      holderModule.monthlyContentView?.setItemHint(getLanguageLabel(R.string.ML_MonthlyAlert))
    }
  }

  /**
   * Built on first use by createViewHolder and handed to every holder.
   */
  private val module by lazy {
    AlertModule()
  }

  /**
   * Holds the views of the row being bound; each one is nullable and is set only by
   * bindViewHolder.
   */
  class AlertModule : BaseAdapterModule() {
    var itemView: View? = null
    var dailyAlertLayout: View? = null
    var monthlyAlertLayout: View? = null
    var meterNumberText: TextView? = null
    var dailyAlertEditText: ExSCMEditText? = null
    var dailyContentView: ValidatedTextInput? = null
    var monthlyAlertEditText: ExSCMEditText? = null
    var monthlyContentView: ValidatedTextInput? = null
    var dailyCheckBox: CheckBox? = null
    var monthlyCheckBox: CheckBox? = null
    var unitsRadioGroup: FlexBoxRadioGroup? = null

    /**
     * Wraps a MeterLimit as a list item; equality and hash code come from the wrapped meter alone,
     * so wrappers of equal meters compare equal.
     */
    internal class ModuleData(var data: MeterLimit) : DelegateModule {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleData) return false

        if (data != other.data) return false

        return true
      }

      override fun hashCode(): Int {
        return data.hashCode()
      }

      override fun toString(): String {
        return buildString {
          append("ModuleData(")
          append("data=")
          append(data)
          append(')')
        }
      }
    }

    /**
     * isDaily picks which field of the meter receives the parsed text, and only afterTextChanged
     * does any work.
     */
    internal class AlertTextWatcher(
      private val isDaily: Boolean,
      private val data: MeterLimit,
      input: ValidatedTextInput
    ) : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      override fun afterTextChanged(s: Editable?) {
        if (isDaily) {
          data.dayLimit = s.toString().parseDoubleOrZero()
        } else {
          data.monthLimit = s.toString().parseDoubleOrZero()
        }
      }
    }
  }
}
