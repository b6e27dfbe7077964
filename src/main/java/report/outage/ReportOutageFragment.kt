/*
 * Builds the outage report screen, where the user picks a property address and enters a name and
 * phone number. onViewCreated builds addressList from the saved service accounts, which a
 * background executor reads while the caller waits. One AddressForm entry is added at the end, and
 * then the three validated inputs and the button listeners are set up. showSelectedAddress keeps
 * the choice in selectedAddress and writes it into the address field. It runs both when the view
 * is built and when a result arrives in onActivityResult. Each entry's key decides whether its
 * value is read as an AccountInfo (1) or an AddressForm (2).
 */
package report.outage

import app.account3.AccountInfo
import app.loginhelp.ClickDispatcher as ActionClickListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import app.clicks.ClickHandler
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.sus.scm_cosd.R
import app.common.FieldLengthLimits
import app.common.PhoneNumberValidator as PhoneFormatValidator
import app.common.SessionManager
import app.common.parseIntOrDefault
import tasks.AccountLoadTask
import app.task.DatabaseQueryTask
import app.inputs.ValidatedTextInput
import analytics.AnalyticsTracker
import app.log.ErrorLogger
import outage.AddressForm
import outage.TaggedValue
import profile.ClickDispatcher
import strings.StringResolver
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import validation2.MaskedLengthValidator
import validation2.PhoneNumberValidator
import validation2.RequiredValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import report.outage.SelectionValidator as MonthChangeListener

class ReportOutageFragment : BaseFragment() {
  var propertyAddressField: ValidatedTextInput? = null
  var nameField: ValidatedTextInput? = null
  var phoneField: ValidatedTextInput? = null

  private var listener: AnalyticsTracker? = null
  /**
   * Rebuilt on every onViewCreated. It holds key-1 entries that wrap AccountInfo, followed by one
   * key-2 entry that wraps an AddressForm, and each entry's flag marks the default choice.
   */
  var addressList: ArrayList<TaggedValue>? = null
  /**
   * The current choice, which stays null until showSelectedAddress receives a non-null item.
   */
  @JvmField
  var selectedAddress: TaggedValue? = null

  override fun getToolbarConfig(): ToolbarBuilder {
      return buildToolbarPage(StringResolver.resolve(R.string.ML_Outage_span_Report_Outage))
    }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result with request code 1001 is handled. A null Intent gives a null item, which
    // showSelectedAddress ignores, so the earlier address stays while focus still returns to the
    // address field.
    if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
      val selectedItem =
        if (data != null) data.getSerializableExtra("SELECTED_ITEM_KEY") as TaggedValue else null
      showSelectedAddress(selectedItem)
      requestInitialFocus()
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Null when the host context does not implement AnalyticsTracker.
    listener = context as? AnalyticsTracker
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.report_outage_fragment, container, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun showLoading() {
  }

  override fun hideLoading() {
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    addressList = ArrayList()

    // Counts the accounts added below. It stays 0 when there is no login data or the query fails.
    var index = 0

    if (SessionManager.hasLoginData()) {
      var result: Any? = ArrayList<Any?>()
      val executor = Executors.newSingleThreadExecutor()
      // future.get blocks the calling thread until the query finishes. If it throws, the error is
      // logged and result keeps its empty list, so no account entries are added.
      val future = executor.submit(DatabaseQueryTask.GET_SERVICE_ADDRESSES)
      executor.shutdown()
      try {
        result = future.get()
      } catch(e: InterruptedException) {
        ErrorLogger.logError(e)
      } catch(e: ExecutionException) {
        ErrorLogger.logError(e)
      }
      val accountsList = result as ArrayList<*>
      for (position in 0 until accountsList.size) {
        index++
        addressList?.add(
          TaggedValue(1, accountsList[position], (accountsList[position] as AccountInfo).isDefaultAccount)
        )
      }
    }

    // The trailing form entry is flagged only when no accounts were added. With two accounts,
    // index is 2 and the flag is false, so an account marked isDefaultAccount is the one picked
    // later.
    addressList?.add(TaggedValue(2, AddressForm(), index == 0))

    requireView().findViewById<SCMButton>(R.id.btnNext)
      .text = StringResolver.resolve(R.string.ML_UserRegistration_Btn_Next)

    propertyAddressField = ValidatedTextInput(activity!!, requireView().findViewById<ExSCMTextView>(R.id.eltPropertyAddress)).also {
      ValidatedTextInput.`setEndIcon$default`(it, GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_right), null, 0, 0, 14)
      it.addValidations(MonthChangeListener(this))
    }

    nameField = ValidatedTextInput(activity!!, requireView().findViewById<ExSCMEditText>(R.id.eltYourName)).also {
      it.setInputType(1, 1)
      it.addValidations(
        RequiredValidator(
          "Please enter you name.", true
        )
      )
      it.editText?.apply {
        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
      }
    }
    phoneField = ValidatedTextInput(activity!!, requireView().findViewById<ExSCMEditText>(R.id.eltPhone)).also {
      it.setInputType(6, 6)
      val executor = Executors.newSingleThreadExecutor()
      // The phone field's maximum length also comes from a blocking lookup. A failure leaves an
      // empty string. The value 10 is the default passed to parseIntOrDefault and is also used
      // when the parsed length is 0.
      val future = executor.submit(AccountLoadTask("Phone", "Max_Length", 1))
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
      val length = (maxLength as String).parseIntOrDefault(10)
      it.setMaxLength(if (length == 0) 10 else length)
      it.setMask("(###) ###-####")
      it.addValidationList(arrayListOf(
        RequiredValidator(
          StringResolver.resolve(
            R.string.ML_ENTER_MOBILE_NUMBER
          ), true
        ),
        PhoneNumberValidator(
          StringResolver.resolve(
            R.string.ML_Msg_onetimepayment_InvalidMobileNumber
          ), true
        ),
        MaskedLengthValidator(
          FieldLengthLimits.instance.maxPhoneLength,
          FieldLengthLimits.instance.maxPhoneLength,
          StringResolver.resolve(
            R.string.ML_Msg_onetimepayment_InvalidMobileNumber
          ), "(###) ###-####", false, true, 16
        ),
        PhoneFormatValidator(
          StringResolver.resolve(
            R.string.ML_Msg_onetimepayment_InvalidMobileNumber
          )
        )
      ))
    }

    propertyAddressField?.setOnClickListener(ClickHandler(this, 3))
    requireView().findViewById<SCMButton>(R.id.btnCancel)
      .setOnClickListener(ClickDispatcher(this, 7))
    requireView().findViewById<SCMButton>(R.id.btnNext)
      .setOnClickListener(ActionClickListener(this, 10))

    // With no earlier selection, the first flagged entry is shown and the method returns early.
    // When no entry is flagged, the code falls through: showSelectedAddress(null) changes nothing
    // and only the focus request has an effect.
    if(selectedAddress == null && addressList != null) {
      (0 until addressList!!.size).run {
        forEach {
          if (addressList!![it].flag) {
            showSelectedAddress(addressList!![it])
            requestInitialFocus()
            return
          }
        }
      }
    }
    // Reached when selectedAddress is already set. The field is kept on the fragment, so the
    // choice is written into the freshly created address field.
    showSelectedAddress(selectedAddress)
    requestInitialFocus()
  }

  /** Shows the chooser over this screen; it answers through onActivityResult(requestCode). */
  fun addFragmentToContainer(requestCode: Int, fragment: androidx.fragment.app.Fragment) {
    fragment.setTargetFragment(this, requestCode)
    // The chooser is added on top of this fragment instead of replacing it. Its back-stack entry
    // lets Back remove it and return here.
    requireActivity().supportFragmentManager.beginTransaction()
      .add(R.id.fragmentContainer, fragment, fragment.javaClass.simpleName)
      .addToBackStack(fragment.javaClass.simpleName)
      .commit()
  }

  fun requestInitialFocus() {
    // Focus moves to the address field, and a focused accessibility event is sent so that
    // accessibility services announce it.
    propertyAddressField?.editText?.requestFocus()
    propertyAddressField?.editText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
  }

  fun showSelectedAddress(selectedItem: TaggedValue?) {
    if (selectedItem == null) {
      return
    }

    selectedAddress = selectedItem
    // Key 1 always shows the account text. Key 2 shows the form only when isValid returns true;
    // otherwise the field keeps its old text even though selectedAddress has already changed.
    // Entries with other keys are stored but not shown.
    when(selectedItem.key) {
      1 -> {
        propertyAddressField?.text = (selectedItem.value as AccountInfo).toString()
      }

      2 -> {
        val addressForm = selectedItem.value as AddressForm
        if (addressForm.isValid()) {
          propertyAddressField?.text = addressForm.toString()
        }
      }
    }
  }
}
