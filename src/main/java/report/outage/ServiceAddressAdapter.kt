/*
 * Binds a list of TaggedValue entries to selectable cards. Key-1 entries show an AccountInfo, and
 * key-2 entries show an editable AddressForm with street, building and zip inputs. Each entry's
 * flag marks the selection; setSelectedPosition rewrites the flags, and updateHolder turns them
 * into a checked radio button, text colors and one of two shared card backgrounds. updateHolder
 * also reports the checked position to the listener. The form row gives its AddressForm to its
 * text listeners and writes that form back into addressList on each bind.
 */
package report.outage

import app.account3.AccountInfo
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.sus.scm_cosd.R
import app.common.ThemeColors
import app.common.hasValue
import app.common.parseIntOrDefault
import app.common.setOnTextChanged
import tasks.AccountLoadTask
import app.efficiency2.ViewClickListener
import app.drawable.DrawableBuilder
import app.inputs.ValidatedTextInput
import listener.OnItemSelectedListener as SelectionListener
import app.log.ErrorLogger
import outage.AddressForm
import outage.TaggedValue
import strings.StringResolver
import validation2.RequiredValidator
import report.outage.Line1Setter as StreetTextListener
import report.outage.Line2Setter as BuildingNumberTextListener
import report.outage.ZipSetter as ZipTextListener
import report.outage.AddressClickListener as OtherAddressClickListener
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ServiceAddressAdapter(
  @JvmField var context: Context,
  @JvmField var addressList: ArrayList<TaggedValue>,
  private val listener: SelectionListener?,
) : RecyclerView.Adapter<ServiceAddressAdapter.BaseViewHolder>() {
  /**
   * Both backgrounds are built once in init and reused by every row. The selected card is filled
   * with the theme color; other cards use the ui background fill with a divider-colored stroke.
   */
  private val selectedBackground: Drawable
  private val defaultBackground: Drawable

  @JvmField
  var inflater: LayoutInflater = LayoutInflater.from(context)

  init {
    selectedBackground =
      DrawableBuilder()
        .initDefaults()
        .setFillColor(Color.parseColor(ThemeColors.getThemeColor()))
        .setCornerRadius(ThemeColors.getDimension(R.dimen.card_corner_radius)).build()
    // Theme attributes fall back to white when they do not resolve to a color
    val uiBackgroundColorValue = TypedValue()
    context.theme.resolveAttribute(
      R.attr.uiBackgroundColor,
      uiBackgroundColorValue,
      true
    )
    // Types 28 to 31 are TypedValue's color-integer formats, from TYPE_FIRST_COLOR_INT to
    // TYPE_LAST_COLOR_INT. Only for these types does data hold a color.
    val bgColor =
      if (uiBackgroundColorValue.type in 28..31)
        uiBackgroundColorValue.data
      else Color.WHITE
    val lineDividerColorValue = TypedValue()
    context.theme.resolveAttribute(
      R.attr.lineDividerColor,
      lineDividerColorValue,
      true
    )
    val lineDividerColor =
      if (lineDividerColorValue.type in 28..31)
        lineDividerColorValue.data
      else Color.WHITE
    defaultBackground =
      DrawableBuilder()
        .initDefaults()
        .setFillColor(
          bgColor
        )
        .setCornerRadius(ThemeColors.getDimension(R.dimen.card_corner_radius))
      .setStrokeColor(
        lineDividerColor, ThemeColors.getDimension(R.dimen.margin_1dp)
      )

      .build()
  }

  /**
   * Leaves at most one entry flagged: for example, position 2 in a three-entry list gives false,
   * false, true. An out-of-range position clears every flag. Nothing is redrawn here, so rows
   * change only once they are bound again.
   */
  fun setSelectedPosition(position: Int) {
    (0 until addressList.size).forEach {
      addressList[it].flag = it == position
    }
  }

  /**
   * Called from both branches of onBindViewHolder after their texts are set, so the colors and
   * background chosen here are the ones the row ends with.
   */
  fun updateHolder(
    item: TaggedValue,
    holder: BaseViewHolder,
    position: Int,
  ) {
    holder.containerView?.background =
      null

    holder.radioButton?.isChecked = item.flag

    if (item.flag) {
      holder.titleView?.setTextColor(
        GlobalAccess.getGlobalAppContext().getColor(
          R.color.white
        )
      )
      holder.subTitleView?.setTextColor(
        GlobalAccess.getGlobalAppContext().getColor(
          R.color.white
        )
      )
      holder.containerView?.background =
        selectedBackground

      // The listener fires on every bind of a flagged row, so each rebind reports the same
      // position again.
      listener?.onItemSelected(position)
    } else {
      // Unselected text uses the theme's secondary text color. It is resolved on every call, and
      // white is used when the value is not a color int.
      val textColor: TypedValue = TypedValue()
      context.theme.resolveAttribute(
        R.attr.scmTextColorSecondary,
        textColor,
        true
      )
      holder.titleView?.setTextColor(
        if (textColor.type in 28..31)
          textColor.data
        else Color.WHITE
      )
      holder.subTitleView?.setTextColor(
        if (textColor.type in 28..31)
          textColor.data
        else Color.WHITE
      )

      holder.containerView?.background =
        defaultBackground
    }
  }

  override fun getItemCount(): Int {
    return addressList.size
  }

  override fun getItemViewType(position: Int): Int {
    // The view type is the entry key, so onCreateViewHolder and onBindViewHolder choose the same
    // holder class for a position. The casts in onBindViewHolder rely on this.
    return addressList[position].key
  }

  inner class ServiceAddressViewHolder(itemView: View) : BaseViewHolder(itemView)

  /**
   * These fields are built once per created holder, so the zip-length lookup runs only when a new
   * form cell is inflated, not on every bind.
   */
  inner class OtherAddressViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val otherAddressView: View =
      itemView.findViewById(R.id.llOtherAddress)
    val streetAddressField: ValidatedTextInput =
      ValidatedTextInput(this@ServiceAddressAdapter.context, itemView.findViewById(R.id.eltStreetAddress)).apply {
        setInputType(1, 1)
      }
    val buildingNumberField: ValidatedTextInput =
      ValidatedTextInput(this@ServiceAddressAdapter.context, itemView.findViewById(R.id.eltBuildingNumber)).apply {
        setItemHint(GlobalAccess.getGlobalAppContext().resources.getString(R.string.apt_suit_building))
        setInputType(1, 1)
      }
    val zipCodeField: ValidatedTextInput =
      ValidatedTextInput(this@ServiceAddressAdapter.context, itemView.findViewById(R.id.eltZipCode)).apply {
        setInputType(3, 6)
        // future.get blocks until AccountLoadTask finishes. A failure gives an empty string. The
        // value 5 is both the default handed to parseIntOrDefault and the length used when the
        // parsed value is 0.
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(AccountLoadTask("ZipCode", "Max_Length", 1))
        executor.shutdown()
        val maxLength: Any? =
          try {
            future.get()
          } catch(e: InterruptedException) {
            ErrorLogger.logError(e)
            ""
          } catch(e: ExecutionException) {
            ErrorLogger.logError(e)
            ""
          }
        val length = (maxLength as String).parseIntOrDefault(5)
        setMaxLength(if (length != 0) length else 5)
      }
  }

  /**
   * findViewById returns null when a layout lacks an id, so each view is nullable and every use of
   * it is null-guarded.
   */
  open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val radioButton: SCMRadioButton? =
      itemView.findViewById(R.id.rbOption)
    val titleView: TextView? =
      itemView.findViewById(R.id.tvTitle)
    val subTitleView: TextView? =
      itemView.findViewById(R.id.tvSubTitle)
    val containerView: CardView? =
      itemView.findViewById(R.id.itemContainer)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): BaseViewHolder {
    val viewHolder: BaseViewHolder = when(viewType) {
      1 ->  {
        val cell =
          inflater.inflate(R.layout.report_outage_service_address_cell, parent, false)
        ServiceAddressViewHolder(cell)
      }

      2 -> {
        val cell =
          inflater.inflate(R.layout.report_outage_other_service_address_cell, parent, false)
        OtherAddressViewHolder(cell)
      }

      else -> {
        val cell =
          inflater.inflate(R.layout.report_outage_service_address_cell, parent, false)
        ServiceAddressViewHolder(cell)
      }
    }
    return viewHolder
  }

  override fun onBindViewHolder(
    viewHolder: BaseViewHolder,
    position: Int,
  ) {
    when(addressList[position].key) {
      1 -> {
        (viewHolder as ServiceAddressViewHolder).run {
          val item = addressList[position]
          val accountNumberInfo = item.value as AccountInfo
          titleView?.text =
            StringResolver.resolve(
              R.string.ML_Account
            )
              .plus(" ")
              .plus(
                accountNumberInfo.accountNumber
              )
          subTitleView?.text = accountNumberInfo.toString()
          updateHolder(item, this, position)

          containerView?.setOnClickListener(
            ViewClickListener(
              this@ServiceAddressAdapter, position, 1
            )
          )
        }
      }

      2 -> {
        (viewHolder as OtherAddressViewHolder).run {
          val item = addressList[position]
          // A value that is not an AddressForm is replaced with an empty form. That form is stored
          // back into the entry at the end of this branch, so the text listeners and later binds
          // share one instance.
          val addressForm = (item.value as? AddressForm) ?: AddressForm()
          titleView?.text = GlobalAccess.getGlobalAppContext().resources.getString(R.string.other_address)
          // Spaces and commas are stripped before the check. A form whose text is only separators
          // therefore counts as empty, and the enter-address prompt is shown.
          if (addressForm.toString().replace(" ", "").replace(",", "").hasValue()) {
            subTitleView?.text = addressForm.toString()
          } else {
            subTitleView?.text = GlobalAccess.getGlobalAppContext().resources.getString(R.string.enter_address)
          }
          streetAddressField.text = addressForm.street
          buildingNumberField.text = addressForm.city
          zipCodeField.text = addressForm.zip
          streetAddressField.addValidationList(arrayListOf(RequiredValidator("Please enter street name.", true)))
          zipCodeField.addValidationList(addressForm.zipValidators())

          if(addressForm.valid)
            addressForm.runValidation(itemView.context, streetAddressField.validationHelper, zipCodeField.validationHelper)
          // Each text listener is built with the same form instance that is kept in addressList.
          streetAddressField.editText.setOnTextChanged(StreetTextListener(addressForm))
          buildingNumberField.editText.setOnTextChanged(BuildingNumberTextListener(addressForm))
          zipCodeField.editText.setOnTextChanged(ZipTextListener(addressForm))

          updateHolder(item, this, position)

          // The edit section is visible only while this row is the selected one.
          otherAddressView.visibility = if (item.flag) View.VISIBLE else View.GONE

          containerView?.setOnClickListener(OtherAddressClickListener(this@ServiceAddressAdapter, position))
          addressList[position].value = addressForm
        }
      }
    }
  }
}
