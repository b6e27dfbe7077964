/*
 * Renders a registration form's phone field as a RecyclerView row with three inputs: a contact
 * type picker, a country code picker and a masked phone number. onCreateViewHolder inflates the
 * row, and onBindViewHolder finds each input, wraps it in a ValidatedTextInput kept in the view's
 * tag, resets it, fills it from the PhoneSelection that CommonHelper builds from the row's
 * RegistrationForm, and then attaches validation. The bound ModuleData is stored on each input's
 * tags. PhoneTextWatcher later reads it back to write typed numbers into the phone JSON and the
 * form response.
 */
package app.registration.security

import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import ui.adapter.delegate.AdapterDelegate
import ui.adapter.delegate.DelegateModule as AdapterModule
import modules.BaseAdapterModule
import ui.adapter.delegate.BaseViewHolder
import app.common.CommonHelper
import app.inputs.ValidatedTextInput
import app.password.PasswordValidator
import app.profile2.ItemClickHandler
import bh.PhoneSelection
import bh.RegistrationForm
import app.ui2.ColorRes
import app.ui.ActionClickListener2
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R

class PhoneNumberAdapterDelegate : AdapterDelegate<List<Any>>() {

   /**
    * Created on the first onCreateViewHolder call, so every holder made by this delegate instance
    * receives the same DelegateModule.
    */
   private val moduleLazy = lazy {
      DelegateModule()
   }

   /**
    * Claims only positions whose item is a ModuleData, leaving other item types to other
    * delegates.
    */
   override fun isForViewType(items: List<Any>, position: Int): Boolean {
      return items[position] is DelegateModule.ModuleData
   }

   override fun onBindViewHolder(
      items: List<Any>,
      position: Int,
      holder: RecyclerView.ViewHolder,
      payloads: List<Any?>
   ) {
      // The holder must come from this delegate's onCreateViewHolder, otherwise the cast throws
      // ClassCastException.
      val viewHolder = holder as PhoneNumberAdapterDelegate.ViewHolder
      val moduleData = items[position] as DelegateModule.ModuleData
      val module = viewHolder.module
      // Each bind repoints the module's view fields at this holder's views, so the fields describe
      // the row bound most recently.
      module.itemView = viewHolder.itemView
      module.phoneNumberView =
         module.itemView?.findViewById(R.id.eltPhoneNumber)
      // The wrapper is cached under tag_item_content_view, so a recycled row reuses the wrapper
      // made on its first bind instead of building a new one.
      module.phoneNumberContent =
         module.phoneNumberView?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput
      if (module.phoneNumberContent == null) {
         // The !! calls throw if the layout lacks eltPhoneNumber, so cell_dynamic_form_phone must
         // contain that id, and likewise eltContactType and eltCountryCode below.
         module.phoneNumberContent = ValidatedTextInput(
            module.itemView!!.context,
            module.phoneNumberView!!
         )
         module.phoneNumberView?.setTag(
            R.id.tag_item_content_view,
            module.phoneNumberContent
         )
      }

      module.contactTypeView =
         module.itemView?.findViewById(R.id.eltContactType)
      module.contactTypeContent =
         module.contactTypeView?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput
      if (module.contactTypeContent == null) {
         module.contactTypeContent = ValidatedTextInput(
            module.itemView!!.context,
            module.contactTypeView!!
         )
         module.contactTypeView?.setTag(
            R.id.tag_item_content_view,
            module.contactTypeContent
         )
      }

      module.countryCodeView =
         module.itemView?.findViewById(R.id.eltCountryCode)
      module.countryCodeContent =
         module.countryCodeView?.getTag(R.id.tag_item_content_view) as? ValidatedTextInput
      if (module.countryCodeContent == null) {
         module.countryCodeContent = ValidatedTextInput(
            module.itemView!!.context,
            module.countryCodeView!!
         )
         module.countryCodeView?.setTag(
            R.id.tag_item_content_view,
            module.countryCodeContent
         )
      }

      val registrationData = moduleData.data
      moduleData.getPhoneModel()
      // The wrapper may carry a previous row's setup, so each block starts with reset() before it
      // is reconfigured.
      module.contactTypeContent?.apply {
         reset()
         setOnClickListener(module.contactTypeClickListener)
         setItemHint("Contact Type")
         // Both tags hold the bound ModuleData, so listeners can recover which form item the
         // tapped or edited view belongs to.
         editText.tag = moduleData
         inputLayout.tag = moduleData
         val iconRes =
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right)

         val outValue = TypedValue()
         val theme: Resources.Theme = context.theme

         // With resolveRefs true, a reference to a plain color resolves to the color itself, for
         // example an attribute pointing at #FF000000 gives a color type with data 0xFF000000.
         theme.resolveAttribute(R.attr.scmTextColorPrimary, outValue, true)
         // -1 when the theme attribute does not resolve to a color
         var colorStateList: Int = -1
         // Types between the first and last color int constants are inline colors. Any other
         // result, such as a selector resource, keeps the value at -1.
         if(outValue.type>=TypedValue.TYPE_FIRST_COLOR_INT && outValue.type<=TypedValue.TYPE_LAST_COLOR_INT) {
            colorStateList = outValue.data
         }
         setEndIcon(iconRes, null, colorStateList, ColorRes.arrowIconSize)
         // Shows the phone type's value, or an empty string when no type is set.
         moduleData.bindContactType(this)
      }

      // Follows the contact type setup, but with the country code pick action and the country
      // code's name as text.
      module.countryCodeContent?.apply {
         reset()
         setOnClickListener(module.countryCodeClickListener)
         setItemHint("Country Code")
         editText.tag = moduleData
         inputLayout.tag = moduleData
         val iconRes =
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right)
         val outValue = TypedValue()
         val theme: Resources.Theme = context.theme

         theme.resolveAttribute(R.attr.scmTextColorPrimary, outValue, true)
         var colorStateList: Int = -1
         if(outValue.type>=TypedValue.TYPE_FIRST_COLOR_INT && outValue.type<=TypedValue.TYPE_LAST_COLOR_INT) {
            colorStateList = outValue.data
         }
         setEndIcon(iconRes, null, colorStateList, ColorRes.arrowIconSize)
         moduleData.bindCountryCode(this)
      }

      module.phoneNumberContent?.apply {
         reset()
         setInputType(6, 1)
         setMask("(###) ###-####")
         editText.tag = moduleData
         inputLayout.tag = moduleData
         setItemHint(registrationData.getDisplayTitle())
         // The watcher reads ModuleData from editText.tag, so that tag is set above before the
         // watcher is added and any text is set.
         addTextWatcher(DelegateModule.PhoneTextWatcher(registrationData, this))
         setText(moduleData.getPhoneModel().phoneNumber)
         // Only required items get the information icon and its click listener. Optional items get
         // no end icon here.
         if (registrationData.isRequired) {
            val iconRes = GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_icon_information)
            val outValue = TypedValue()
            val theme: Resources.Theme = context.theme

            theme.resolveAttribute(R.attr.scmTextColorPrimary, outValue, true)
            var colorStateList: Int = -1
            if(outValue.type>=TypedValue.TYPE_FIRST_COLOR_INT && outValue.type<=TypedValue.TYPE_LAST_COLOR_INT) {
               colorStateList = outValue.data
            }
            setEndIcon(
               iconRes,
               InfoClickListener(this, registrationData, 1),
               colorStateList,
               ColorRes.infoIconSize
            )
         }
      }

      // Validation is attached only when the item has a state. The two pickers get empty lists,
      // and the number gets rules built from the form item.
      if (registrationData.state != null) {
         module.contactTypeContent?.addValidationList(ArrayList())
         module.countryCodeContent?.addValidationList(ArrayList())
         module.phoneNumberContent?.addValidationList(
            CommonHelper.getValidationList(registrationData)
         )
      }
      // The !! calls depend on the wrappers having been created earlier in this bind, which the
      // steps above ensure.
      if (registrationData.state?.isRequiredField == true) {
         PasswordValidator(
            (module.itemView!!.context), null
         ).validateWith(module.contactTypeContent!!.validationHelper)
         PasswordValidator(
            (module.itemView!!.context),
            null
         ).validateWith(module.countryCodeContent!!.validationHelper)
         PasswordValidator(
            (module.itemView!!.context),
            null
         ).validateWith(module.phoneNumberContent!!.validationHelper)
      }
   }

   /**
    * attachToRoot is false because RecyclerView attaches item views itself.
    */
   override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
      return ViewHolder(
         LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_dynamic_form_phone, parent, false),
         moduleLazy.value
      )
   }

   class ViewHolder(itemView: View, val module: DelegateModule) :
      BaseViewHolder(itemView)

   /**
    * Holds the current row's views and their wrappers, plus the click actions shared by the two
    * picker inputs.
    */
   class DelegateModule : BaseAdapterModule() {
      var itemView: View? = null
      var phoneNumberView: ExSCMEditText? = null
      var contactTypeView: ExSCMTextView? = null
      var countryCodeView: ExSCMTextView? = null
      var phoneNumberContent: ValidatedTextInput? = null
      var contactTypeContent: ValidatedTextInput? = null
      var countryCodeContent: ValidatedTextInput? = null

      val contactTypeClickListener: View.OnClickListener =
         ActionClickListener2.CONTACT_CLICK
      val countryCodeClickListener: View.OnClickListener =
         ItemClickHandler.pickCountryCodeAction


      // Writes the typed number into the phone JSON and stores it as the field's response.
      class PhoneTextWatcher(
         private val registrationData: RegistrationForm,
         private val contentView: ValidatedTextInput
      ) :
         TextWatcher {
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
         }

         /**
          * Runs after every edit, including text set in code, and replaces the form's response
          * with the updated phone JSON.
          */
         override fun afterTextChanged(s: Editable?) {
            val moduleData =
               contentView.editText.tag as DelegateModule.ModuleData
            val phoneSelection = moduleData.getPhoneModel()
            // The filtered text from the wrapper is stored, not the raw Editable passed in as s.
            val stringText = contentView.getFilteredText()
            phoneSelection.phoneNumber = stringText
            // Both the model field and its JSON are updated, because only the JSON is serialized
            // into the response.
            phoneSelection.putJsonValue(
               phoneSelection.json,
               "phoneNumber",
               stringText
            )
            // The response is keyed by the form item's controlId and overwrites that item's
            // earlier value each time.
            registrationData.setResponse(
               registrationData.controlId,
               phoneSelection.json.toString()
            )
         }
      }

      /**
       * One list item per phone field. As a data class, two items are equal when they have the
       * same form item and fragment manager.
       */
      data class ModuleData(
         var data: RegistrationForm,
         var fragmentManager: FragmentManager
      ) : AdapterModule {

         /**
          * Each call asks CommonHelper again for the PhoneSelection derived from data.
          */
         fun getPhoneModel(): PhoneSelection {
            return CommonHelper.getPhoneSelection(data)
         }

         fun bindContactType(itemContentView: ValidatedTextInput) {
            val contentText = getPhoneModel().phoneType?.value ?: ""
            itemContentView.setText(contentText)
         }

         fun bindCountryCode(itemContentView: ValidatedTextInput) {
            // An unset country code shows as an empty string.
            val contentText = getPhoneModel().countryCode?.name ?: ""
            itemContentView.setText(contentText)
         }
      }
   }
}
