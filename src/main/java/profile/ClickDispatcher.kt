/*
 * Routes clicks from many screens through one listener: each instance pairs a target object with
 * an integer kind, and onClick casts the target to the type that kind expects and runs that
 * screen's action. Most branches only dismiss, finish, go back or forward to a listener on the
 * target. A few do real work: choosing an outage address, opening contact-type and
 * security-question pickers, validating and submitting the multi-step registration form, saving or
 * stepping back in a dynamic form with attachment uploads, and resetting the thermostat arc. The
 * matching pair must be chosen when the listener is created, because onClick reads only these two
 * fields.
 */
package profile

import app.mailingaddress.ServiceAccountAdapter as AccountAdapter
import app.mailingaddress.AddServiceAddressFragment
import addresses.DefaultAddressAdapter
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.garvavio.api.PortalApiClient
import dynamicform2.AttachmentAdapter
import app.chooser.BankOption
import app.chooser.ItemSelectionDialogFragment2
import app.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMArcView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.pelnelio.scm.module.splash.view.SplashActivity
import com.sus.scm_cosd.R
import counters.IntCounter as UploadCounter
import config.AppConfig
import app.registration.security.ContactSelectionListener
import app.registration.security.ContactTypeSelectionListener
import app.registration.security.InputCellAdapter
import app.registration.security.SecurityQuestionAdapterDelegate
import dynamicform.AttachmentUploadCallback
import dynamicform.DynamicFormFragment
import dynamicform.ServiceSuccessFragment
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import outage.TaggedValue as AddressItem
import app.log.ErrorLogger
import app.loginhelp.ClickDispatcher as LoginClickDispatcher
import app.forms.FormValidator
import app.forms.SecurityQuestion
import outage.list.OutageMapFragment
import outage.sheet.OutageBottomSheet
import outage.sheet.OutageSummarySheet
import app.paymentmethod.ChoosePaymentMethodFragment
import app.paymentmethod.PaymentMethodFragment
import app.paymentmethod.PaymentMethodTypeFragment
import app.payment.adapter.PaymentMethodAdapter
import session.SessionManager.getPreference as get
import session.SessionManager.getDefaultAccount
import app.clicks.QuietHoursFragment
import app.registration.RegistrationFragment
import report.outage.ReportOutageChooseAddressFragment
import report.outage.ReportOutageFragment
import report.outage.ServiceAddressAdapter
import app.selection.ItemSelectionFragment
import success.PaymentPlanSuccessFragment
import success.SuccessDialogFragment
import f9.FetchLanguageTask
import app.inputs.ValidatedTextInput
import app.thermostat2.AddThermostatFragment
import app.thermostat2.DeviceTypeDialogFragment
import app.thermostat2.ThermostatSelectionFragment
import app.thermostat2.ThermostatTokenCallback
import app.tracking.TrackRequestFragment
import app.common.DateUtils
import app.common.ScmAlertDialog
import utils.Utility
import app.common.hideKeyboard
import app.common.isBlankString
import app.common.setForegroundStyle
import app.password.PasswordValidator

/**
 * One listener class serves every screen. The kind chosen at construction decides which cast runs,
 * so a target whose type does not match its kind throws ClassCastException on the first click
 * rather than at construction.
 */
class ClickDispatcher(
  @JvmField val target: Any?,
  @JvmField val kind: Int
) : View.OnClickListener {
  /**
   * The clicked view is read only by kinds 13, 14 and 19, which need its tags or its window to
   * hide the keyboard; every other kind works from target alone.
   */
  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val fragment = target as SecurityQuestionDialog
        fragment.dismiss()
      }

      1 -> {
        val fragment = target as QuietHoursFragment
        fragment.showTimePicker(fragment.startTimePicker, fragment.startCalendar)
      }

      2 -> {
        val sheet = target as OutageBottomSheet
        // The weather layout is restyled before the dismiss listener runs, so the sheet's own view
        // is updated even if the listener tears the sheet down.
        sheet.weatherLayout?.let { setForegroundStyle(it) }
        sheet.dismissListener?.onDismiss()
      }

      3 -> {
        val fragment = target as OutageSummarySheet
        fragment.outageSheet?.onRefresh()
      }

      4 -> {
        val fragment = target as OutageMapFragment
        fragment.checkLocationPermission()
      }

      5 -> {
        val fragment = target as OutageWeatherActivity
        val intent = Intent()
        // The current loop setting of OutageWeatherActivity goes back to the caller as the result
        // extra, under the activity's simple name as key, before the activity closes.
        intent.putExtra("OutageWeatherActivity", OutageWeatherActivity.loopEnabled)
        fragment.setResult(Activity.RESULT_OK, intent)
        fragment.finish()
      }

      6 -> {
        val fragment = target as ReportOutageChooseAddressFragment
        val rcvAddressList = fragment.findViewCached(R.id.rcvAddressList) as RecyclerView
        var selectedItem: AddressItem? = null
        var adapter: ServiceAddressAdapter? = null
        // The adapter stays null unless the list currently holds a ServiceAddressAdapter; in that
        // case no item can be selected and the click only redraws the list.
        if (rcvAddressList.adapter != null && rcvAddressList.adapter is ServiceAddressAdapter) {
          adapter = rcvAddressList.adapter as ServiceAddressAdapter
        }
        if (adapter != null) {
          var i = 0
          val n = adapter.addressList.size
          while (i < n) {
            // The scan stops at the first item whose flag is set, so if several rows are flagged,
            // the one nearest the top wins.
            if (adapter.addressList[i].flag) {
              selectedItem = adapter.addressList[i]
              break
            }
            i++
          }
        }
        var canProceed = selectedItem != null
        if (canProceed) {
          // An item with key 2 may proceed only if its value is a FormValidator and validate
          // returns true for the list's context. Items with any other key proceed once they are
          // selected.
          if (selectedItem!!.key == 2) {
            val item = selectedItem.value
            if (item is FormValidator) {
              val context = rcvAddressList.context
              canProceed = item.validate(context)
            } else {
              canProceed = false
            }
          }
        }
        if (canProceed) {
          val intent = Intent()
          intent.putExtra("SELECTED_ITEM_KEY", selectedItem)
          fragment.activity?.run { setResult(Activity.RESULT_OK, intent); finish() }
        } else {
          // When nothing is selected or validation failed, the adapter is told its whole data set
          // changed so every row is rebound with its current state; the screen stays open.
          val recyclerView = fragment.findViewCached(R.id.rcvAddressList) as RecyclerView?
          if (recyclerView != null && recyclerView.adapter != null) {
            recyclerView.adapter!!.notifyDataSetChanged()
          }
        }
      }

      7 -> {
        val fragment = target as ReportOutageFragment
        val activity = fragment.activity
        activity?.onBackPressed()
      }

      8 -> {
        val viewHolder = target as PaymentMethodAdapter.AddNewCardViewHolder
        val onClickListener = viewHolder.addCardListener
        onClickListener?.run()
      }

      9 -> {
        val fragment = target as ChoosePaymentMethodFragment
        val listener = fragment.listener
        listener?.onHide()
      }

      10 -> {
        val fragment = target as PaymentMethodFragment
        fragment.dismissKeyboard()
        val accountInfo = getDefaultAccount()
        // Without a default account nothing is sent. With one, selectedPaymentMethod must already
        // be set, because the !! throws when it is null.
        if (accountInfo != null) {
          val viewModel = fragment.paymentMethodViewModel
          viewModel.setDefaultCard(
            accountInfo.userId,
            accountInfo.accountNumber, fragment.selectedPaymentMethod!!, fragment.billingSession
          )
        }
      }

      11 -> {
        val fragment = target as PaymentMethodTypeFragment
        fragment.goBack()
      }

      12 -> {
        val activity = target as PDFViewerActivity
        activity.finish()
      }

      13 -> {
        val delegate = target as InputCellAdapter.InputModule
        // Both tags must be present with the expected types: the row's data on the view tag and
        // its input field under tag_item_content_view. Otherwise the click is ignored.
        if (view.tag is InputCellAdapter.InputModule.InputModuleData
          && view.getTag(R.id.tag_item_content_view) is ValidatedTextInput
        ) {
          val data = view.tag as InputCellAdapter.InputModule.InputModuleData
          val input = view.getTag(R.id.tag_item_content_view) as ValidatedTextInput
          view.context
          hideKeyboard(view)
          // Each phone type becomes an option keyed by its masterCode as text. For example,
          // masterCode 2 gives key "2", which is then compared with the stored response to
          // preselect the current choice.
          val items = ArrayList<OptionItem>(delegate.phoneTypes.size)
          for (item in delegate.phoneTypes) {
            items.add(
              BankOption(
                item.masterCode.toString(),
                item.typeName, ""
              )
            )
          }
          val option = items.firstOrNull {
            it.key() == data.registrationData.getFirstResponse().value
          }
          val builder = ItemSelectionDialogFragment2.Builder()
          builder.setTitle(data.registrationData.title)
          builder.setItems(
            items,
            ContactTypeSelectionListener(data, input),
            option
          )
          val fm = delegate.fragmentManager
          builder.show(fm!!)
        }
      }

      14 -> {
        val module = target as SecurityQuestionAdapterDelegate.AdapterDelegateModule
        if (view.tag is SecurityQuestionAdapterDelegate.AdapterDelegateModule.ModuleData
          && view.getTag(R.id.tag_item_content_view) is ValidatedTextInput
        ) {
          val data = view.tag as SecurityQuestionAdapterDelegate.AdapterDelegateModule.ModuleData
          val input = view.getTag(R.id.tag_item_content_view) as ValidatedTextInput
          view.context
          hideKeyboard(view)
          // The row's stored value is a comma-separated list of allowed question ids. For example,
          // "3,7" keeps questions 3 and 7 in that order; an id with no matching choice is dropped.
          val responses = data.registrationData.value.split(",")
          val delegate = module.delegate
          val questions = delegate?.getChoices(data.toAnswerData().questionId)
            ?: ArrayList<SecurityQuestion>()
          val array = ArrayList<SecurityQuestion>()
          // The outer loop walks the allowed ids, so the option order follows the stored list and
          // not the order of the delegate's choices.
          for (value in responses) {
            for (item in questions) {
              if (value == item.securityQuestionId.toString()) {
                array.add(item)
                break
              }
            }
          }
          val items = ArrayList<OptionItem>(questions.size)
          for (item in array) {
            items.add(
              BankOption(
                item.securityQuestionId.toString(), item.securityQuestionText,
                ""
              )
            )
          }
          // The option whose key equals the row's current questionId is preselected. If that id is
          // not among the allowed questions, the dialog opens with nothing selected.
          val option = items.firstOrNull {
            it.key() == data.toAnswerData().questionId.toString()
          }
          val builder = ItemSelectionDialogFragment2.Builder()
          builder.setTitle(data.registrationData.title)
          builder.setItems(
            items,
            ContactSelectionListener(data, input, module),
            option
          )
          val fm = module.fragmentManager
          builder.show(fm!!)
        }
      }

      15 -> {
        val fragment = target as RegistrationFragment
        // hasError is set only for a mandatory checkbox and cleared after each field that passes.
        var hasError = false
        // Ends at the first invalid field, or -1 when the whole form is valid
        var errorPosition = 0
        var password = ""
        var confirmPassword = ""
        val iterator = fragment.currentFields.iterator()
        // errorPosition counts the fields that passed, so a break leaves it at the failing field's
        // index. For example, with fields [valid input, unchecked mandatory checkbox], it becomes
        // 1, the alert shows, and the list later scrolls to row 1.
        while (true) {
          if (iterator.hasNext()) {
            val nextPosition = errorPosition + 1
            val field = iterator.next()
            // A checkbox fails only when it is mandatory and its first response is not "1",
            // compared ignoring case. An optional checkbox always passes.
            if (field.type == "checkbox") {
              val state = field.state
              if (state != null && state.isMandatory()) {
                hasError = true
              }
              if (hasError && !field.getFirstResponse().value.equals("1", true)) {
                ScmAlertDialog.show(
                  field.state?.errorMessage ?: "Some Error Occurred",
                  fragment.activity!!
                )
                break
              }
            } else {
              val activity = fragment.activity!!
              // Only dob, input, phone and password fields run their own validate; every other
              // type counts as valid. A failed validate breaks without an alert here, so any
              // message must come from validate itself.
              val isValid = when (field.type) {
                "dob", "input", "phone", "password" -> field.validate(activity)
                else -> true
              }
              if (!isValid) {
                break
              }
              // A password field whose controlType is "CPassword" (any case) fills the confirm
              // value; any other password field fills the password. If two fields of one role
              // exist, the later one wins.
              if (field.type == "password") {
                if (field.controlType.equals("CPassword", true)) {
                  confirmPassword = field.getFirstResponse().value
                } else {
                  password = field.getFirstResponse().value
                }
              }
            }
            hasError = false
            errorPosition = nextPosition
            continue
          }
          // This check runs only after every field has passed. The comparison is case-sensitive,
          // and a form with no password fields compares two empty strings and passes.
          if (!password.equals(confirmPassword, false)) {
            val languageCode = get("com.pelnelio.scm.language_code", "EN") as String
            // Loads the labels synchronously when they are not cached yet
            if (AppConfig.labels.isEmpty()) {
              val task = FetchLanguageTask(languageCode, 2)
              var result: Any? = ArrayList<Any>(1)
              val service = Executors.newSingleThreadExecutor()
              // future.get blocks the clicking thread until FetchLanguageTask finishes. The
              // executor is shut down right after submit, so its thread ends once that single task
              // completes.
              val future = service.submit(task)
              service.shutdown()
              try {
                result = future.get()
              } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
              } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
              }
              result as List<*>?
            }
            val label = AppConfig.labels["ML_LoginSupport_lbl_PwdDoNotMatch"]
            // When the label is missing or blank, the key itself is shown as the message, so the
            // alert is never empty.
            val requiredMessage = if (isBlankString(label)) {
              "ML_LoginSupport_lbl_PwdDoNotMatch"
            } else {
              label!!
            }
            ScmAlertDialog.show(requiredMessage, fragment.activity!!)
            // After a mismatch, the list scrolls to the field found by id "18" when that field is
            // in the current list, otherwise to row 0.
            val passwordField = fragment.findField("18", false)
            errorPosition = if (passwordField != null && fragment.currentFields.indexOf(passwordField) != -1) {
              fragment.currentFields.indexOf(passwordField)
            } else {
              0
            }
          } else {
            errorPosition = -1
          }
          break
        }
        // Any value other than -1 means the form failed, and no request is sent.
        if (errorPosition != -1) {
          for (item in fragment.currentFields) {
            // Only a field that is not mandatory and has an empty first response is skipped. Every
            // other field is flagged as required before the adapter rebinds all rows.
            if (!item.state?.isMandatory()!!
              && (item.state?.isMandatory()!! || item.getFirstResponse().value.length <= 0)
            ) {
              continue
            }
            item.state?.isRequiredField = true
          }
          val adapter = fragment.recyclerViewAdapter
          adapter.notifyDataSetChanged()
          val recyclerView =
            fragment.findCachedView(R.id.rcvDynamicForms) as RecyclerView?
          recyclerView?.scrollToPosition(errorPosition)
        } else {
          // Step 0 sends only the current fields; step 1 gathers the fields of every registration
          // form. Any other step value does nothing.
          when (fragment.currentStep) {
            0 -> {
              val params = HashMap<String, Any?>()
              // Values go into a HashMap by parameter name, so a later field with the same name
              // replaces an earlier one. A dob such as "31/12/1990" is sent as "12/31/1990".
              for (item in fragment.currentFields) {
                when (item.type) {
                  "phone" -> {
                    val phoneInfo = Utility.parsePhoneContact(item)
                    params[item.parameterName] = phoneInfo.phoneNumber
                  }

                  "dob" -> params[item.parameterName] = DateUtils.convertDateFormat(item.getFirstResponse().value, "dd/MM/yyyy", "MM/dd/yyyy")
                  "question" -> {
                    // A security question adds two entries: the answer under answerName and the
                    // question id under parameterName.
                    params[item.answerName] = Utility.parseSecurityQuestion(item).answer
                    params[item.parameterName] = Utility.parseSecurityQuestion(item).questionId
                  }

                  else -> params[item.parameterName] = item.getFirstResponse().value
                }
              }
              // Both sides are built as string templates, so a missing key turns into "null". Two
              // missing email keys therefore compare equal and let the request through.
              if ("${params["EmailID"]}" != "${params["Confirm EmailID"]}") {
                fragment.showMessageDialog(fragment.getLocalizedString(R.string.ML_CONNECTME_Lbl_ValidateEmailandConfirmEmail))
              } else {
                params.remove("")
                fragment.dismissKeyboard()
                // With more than one registration form, this step only sends a validation post and
                // does not register. With a single form, the registration is submitted at once.
                if (fragment.registrationForms.size > 1) {
                  val viewModel = fragment.viewModel
                  val customerType = fragment.customerType
                  val repository = viewModel.getRepository()
                  val requestParams = HashMap<String, Any?>()
                  val headers = HashMap<String, String>()
                  headers["X_FORWARDED_FOR"] = Utility.getIpAddress()
                  requestParams["CustomerType"] = customerType.toString()
                  // Insertion order sets precedence: common params replace CustomerType, form
                  // values replace common params, and IPAddress is written last, so it replaces
                  // any form value of that name.
                  requestParams.putAll(Utility.getCommonParams())
                  for ((key, value) in params) {
                    requestParams[key] = value
                  }
                  requestParams["IPAddress"] = Utility.getIpAddress()
                  repository.post(
                    "https://registration-api.example/API/Registration/ValidateSinglePageRegistration",
                    "VALIDATE_USER_ACCOUNT", requestParams as Map<String, Any>, headers = headers
                  )
                } else {
                  val viewModel = fragment.viewModel
                  viewModel.submitCustomerRegistration(params, fragment.customerType)
                }
              }
            }

            1 -> {
              val params = HashMap<String, Any?>()
              var i = 0
              val n2 = fragment.registrationForms.size
              while (i < n2) {
                val formIndex = i
                // getFormFields is read for every form index in turn, so on a key shared by
                // several forms the value from the highest form index is the one sent.
                for (item in fragment.getFormFields(formIndex, false)) {
                  when (item.type) {
                    "phone" -> {
                      val phoneInfo = Utility.parsePhoneContact(item)
                      params[item.parameterName] = phoneInfo.phoneNumber
                    }

                    "dob" -> params[item.parameterName] = DateUtils.convertDateFormat(item.getFirstResponse().value, "dd/MM/yyyy", "MM/dd/yyyy")
                    "question" -> {
                      params[item.answerName] = Utility.parseSecurityQuestion(item).answer
                      params[item.parameterName] = Utility.parseSecurityQuestion(item).questionId
                    }

                    else -> params[item.parameterName] = item.getFirstResponse().value
                  }
                }
                i++
              }
              params.remove("")
              fragment.dismissKeyboard()
              val viewModel = fragment.viewModel
              viewModel.submitCustomerRegistration(params, fragment.customerType)
            }
          }
        }
      }

      16 -> {
        val fragment = target as TrackRequestFragment
        // The search text comes from the edit field through a string template, so a null text
        // becomes "null" and is not empty.
        val searchKey = "${(fragment.findCachedView(R.id.edtSearch) as SCMEditText).text}"
        // An empty request id shows an alert whose OK button runs the login-help dispatcher with
        // kind 13 on this fragment, and no fetch is made.
        if (TextUtils.isEmpty(searchKey)) {
          ScmAlertDialog.show(
            fragment.getLocalizedString(R.string.ML_BlankRequestID), fragment.activity!!,
            positive = fragment.getLocalizedString(R.string.ML_Ok),
            positiveClick = LoginClickDispatcher(fragment, 13)
          )
        } else {
          // The fetch receives the fragment's callFor value as text together with the typed id.
          fragment.dismissKeyboard()
          val viewModel = fragment.serviceViewModel
          viewModel.fetchSavedTemplate(fragment.callFor.toString(), searchKey)
        }
      }

      17 -> {
        val fragment = target as ItemSelectionFragment
        fragment.dismiss()
      }

      18 -> {
        val fragment = target as ServiceSuccessFragment
        val listener = fragment.dismissListener
        // The listener is notified before dismiss() runs; cases 25 and 26 call dismiss() first and then
        // notify.
        listener?.onValidate()
        fragment.dismiss()
      }

      19 -> {
        val fragment = target as DynamicFormFragment
        hideKeyboard(view)
        // For the two "about" modules, this click closes the activity. Otherwise it moves back one
        // step, and only at step 0 does it save.
        if (fragment.moduleKey == "ABOUT_MY_HOME" || fragment.moduleKey == "ABOUT_MY_BUSINESS") {
          fragment.activity?.finish()
        } else if (fragment.currentStep > 0) {
          // Stepping back requires the rendering items to be rebuilt, or the form would keep
          // showing the previous step.
          fragment.currentStep--
          fragment.buildRenderingItems()
        } else {
          // saveMode is set and formData collected before any save or upload starts, so both paths
          // read the same snapshot.
          fragment.saveMode = true
          fragment.formData = fragment.collectFormData()
          val attachments = fragment.attachments
          // With no attachments the request is saved directly, and only the two module keys shown
          // trigger a save; any other key does nothing here.
          if (attachments == null || attachments.size == 0) {
            when (fragment.moduleKey) {
              "DYNAMIC_FORM_CONNECT_ME" -> fragment.saveConnectMeRequest(
                fragment.formData!!
              )

              "DYNAMIC_FORM_SERVICE" -> fragment.saveServiceRequest(fragment.formData!!)
            }
          } else {
            fragment.dismissKeyboard()
            // Every upload gets its attachment's key and the one shared counter. The counter is
            // raised after each upload is started, so when the loop ends it equals the number of
            // attachments.
            val counter = UploadCounter()
            for ((key, value) in attachments) {
              val listener = AttachmentUploadCallback(fragment, key, counter)
              PortalApiClient(listener).uploadAttachment(
                "UPLOAD_ATTACHMENT",
                File(value.path)
              )
              counter.value++
            }
          }
        }
      }

      20 -> {
        val listener = target as AttachmentAdapter.PickerListener
        listener.onPickerCancelled()
      }

      21 -> {
        val fragment = target as AddThermostatFragment
        val thermostatDetail = fragment.thermostatDetail
        // Nothing happens when no thermostat detail is loaded or it is disabled. Otherwise it is
        // cleared from selected and connected and marked default.
        if (thermostatDetail != null && thermostatDetail.isEnabled) {
          thermostatDetail.isSelected = false
          thermostatDetail.isConnected = false
          if (!thermostatDetail.isDefault) {
            val detail = fragment.thermostatDetail
            if (detail != null) {
              detail.isDefault = !detail.isDefault
            }
          }
          // Both arc labels come from the first device only. With no devices they read "Min: 0"
          // and "Max: 0", and the arc then animates to highSetPoint.
          fragment.updateCardStates()
          (fragment.findCachedView(R.id.arcView) as SCMArcView)
            .setUnitText(fragment.thermostatDetail?.temperatureUnit)
          (fragment.findCachedView(R.id.arcView) as SCMArcView).setBottomLeftText(
            "Min: " + (if ((fragment.thermostatResponse
                ?.getDevices()?.size ?: 0) > 0
            ) fragment.thermostatResponse
              ?.getDevices()?.get(0)?.getMinCoolSetpoint()
              else 0).toString()
          )
          (fragment.findCachedView(R.id.arcView) as SCMArcView).setBottomRightText(
            "Max: " + (if ((fragment.thermostatResponse
                ?.getDevices()?.size ?: 0) > 0
            ) fragment.thermostatResponse
              ?.getDevices()?.get(0)?.getMaxHeatSetpoint()
              else 0).toString()
          )
          (fragment.findCachedView(R.id.arcView) as SCMArcView)
            .setProgressWithAnimation(fragment.highSetPoint)
        }
      }

      22 -> {
        val fragment = target as DeviceTypeDialogFragment
        fragment.dismiss()
        fragment.dismiss()
      }

      23 -> {
        val fragment = target as ThermostatSelectionFragment
        val authValidator = PasswordValidator(
          fragment.activity?.applicationContext!!,
          null
        )
        // The callback is attached before validateWith runs, so ThermostatTokenCallback receives
        // the result. validateWith takes the helper from the fragment's PIN dialog, which must
        // exist.
        authValidator.listener = ThermostatTokenCallback(fragment)
        authValidator.validateWith(fragment.pinDialog?.validationHelper!!)
      }

      24 -> {
        val activity = target as SplashActivity
        activity.finish()
      }

      25 -> {
        val fragment = target as SuccessDialogFragment
        // Unlike kind 18, the dialog is dismissed first and the callback runs afterwards; kind 26
        // uses the same order.
        fragment.dismiss()
        val callback = fragment.callback
        callback?.onValidate()
      }

      26 -> {
        val fragment = target as PaymentPlanSuccessFragment
        fragment.dismiss()
        val holder = fragment.detailsHolder
        holder?.onValidate()
      }

      27 -> {
        // The cast allows null, so a missing listener turns the click into a no-op.
        val listener = target as DefaultAddressAdapter.DefaultAddressClickListener?
        listener?.onDefaultAddressClick()
      }

      28 -> {
        val fragment = target as AddServiceAddressFragment
        fragment.goBack()
      }

      else -> {
        // Every kind not matched above, negative values included, reaches this branch, so the
        // target must then be an AddAccountViewHolder; the call is skipped when it has no listener
        // owner.
        val viewHolder = target as AccountAdapter.AddAccountViewHolder
        val listener = viewHolder.accountSelectionListenerOwner
        listener?.onAddAccountClick()
      }
    }
  }
}
