/*
 * Routes one click to the handler that the integer action picks, after casting target to the type
 * that handler needs. A target that does not match its action fails the cast with
 * ClassCastException when the click arrives, not at construction. Apart from a local executor in
 * action 6, each branch works only through its target and, in action 14, the clicked view. The
 * dispatcher itself keeps no state between clicks. Several branches wire up or open more UI, such
 * as dialogs, bottom sheets and click listeners, so a later click depends on what an earlier one
 * set up.
 */
package widget

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.account3.AccountDetails
import app.chooser.ItemSelectionDialogFragment2
import app.chooser.OptionItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.sus.scm_cosd.R
import bill.comparison.BillComparisonDelegate
import bill.comparison.BillingCellAdapter
import app.efficiency2.ValidationCallback as ActionClickListener
import app.efficiency2.ValidationResultListener as ActionClickListener2
import app.efficiency2.ApplicationListFragment
import app.efficiency2.EnergyAssistanceFormThreeFragment
import app.efficiency2.EnergyAssistanceFragment
import app.efficiency2.EnergyAssistanceTwoFragment
import app.efficiency2.EnlistDetailFragment
import app.efficiency2.PaperlessBillingFragment
import app.efficiency2.PowerFragment
import app.efficiency2.SecondarySelectListener
import app.efficiency2.TipDetailFragment
import app.efficiency2.ValidationErrorListener
import app.efficiency2.WaysToSaveDetailFragment
import app.efficiency2.WaysToSaveFragment
import app.ixneren.ChargingStationContainerFragment
import app.ixneren.ChargingStationMapFragment
import app.ixneren.ElectricVehicleFragment
import faq.FaqFragment
import app.ev.filterdialog.ItemSelectionFilterDialog
import app.ev.filterdialog.SearchItem
import app.util.FlagTable
import app.click.ReviewDetailsFragment
import app.click.ReviewPaymentPlanDetailsFragment
import app.click.SingleTextFieldDialogFragment
import app.click.SortOptionClickListener
import app.footprint3.FootPrintDetailFragment
import app.footprint3.FootPrintFragment
import app.footprint3.FootPrintItemListener
import app.footprint3.FootPrintMapFragment
import app.renvevio.CongratulationDialogFragment
import guestuser2.GuestUserFragment
import app.log.ErrorLogger
import app.mfa.MfaStep2Fragment
import app.mfa.MfaStepOneFragment
import app.search.OptionSelectionDialog
import app.password.PasswordValidator
import session.SessionManager as SharedPreferenceHelper
import strings.StringResolver
import app.task.AccountFetchTask
import app.usage.compare.ProjectedUsageFragment
import app.common.DateUtils
import app.common.ScmAlertDialog
import app.common.hideKeyboard
import app.common.hideKeyboardFromActivity
import validation.ValidationResult
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * target is the object the chosen branch acts on; only action 26 casts it to a nullable type, so
 * elsewhere a null target throws. action selects the branch, and any value outside 0 to 28 reaches
 * the else branch.
 */
class ClickDispatcher(
    val target: Any?,
    val action: Int,
) : View.OnClickListener {
    /**
     * The clicked view is read only by action 14, which uses it to hide the keyboard.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val t = target as ReviewDetailsFragment
                // A null callback4 makes this click do nothing.
                t.callback4?.onReviewBack()
            }
            1 -> {
                val t = target as ReviewPaymentPlanDetailsFragment
                val defaultFlag = ReviewPaymentPlanDetailsFragment.defaultFlag
                t.callback5?.onReviewBack()
            }
            2 -> {
                val t = target as SingleTextFieldDialogFragment
                val dialogStyle = SingleTextFieldDialogFragment.DIALOG_STYLE
                t.dismiss()
            }
            3 -> {
                val t = target as MfaStepOneFragment
                val defaultValue = MfaStepOneFragment.defaultValue
                // authType is set to 2 before updateAuthSelection runs, so the refresh reads the
                // new choice.
                t.authType = 2
                t.updateAuthSelection()
            }
            4 -> {
                val t = target as MfaStep2Fragment
                val initialState = MfaStep2Fragment.INITIAL_STATE
                val passCodeView = t.getCachedView(R.id.passCodeView) as PassCodeView
                // The passcode text is cleared first, and updateBoxes then redraws the boxes empty
                // for the resent code.
                passCodeView.editText.setText("")
                passCodeView.updateBoxes()
                // A resend is allowed only while maxAttempts is below 3, and each resend adds one.
                // Starting from 0, resends happen at 0, 1 and 2, and the fourth tap takes the else
                // branch.
                if (t.maxAttempts < 3) {
                    t.dismissKeyboard()
                    t.maxAttempts++
                    val twoFactorViewModel = t.mfaViewModel
                    val userId = t.userName
                    // The authentication type falls back to 2 when authCodeData or its code is
                    // null.
                    val authType = t.authCodeData?.code ?: 2
                    val pushToken = t.pushToken
                    val repository = twoFactorViewModel.account
                    val map = HashMap<String, Any>()
                    map["UserId"] = userId
                    map["AuthenticationType"] = authType
                    // The language comes from the stored preference and defaults to "EN" when none
                    // is saved.
                    map["LanguageCode"] =
                        SharedPreferenceHelper.getValue("com.pelnelio.scm.language_code", "EN") as String
                    map["OperatingSystem"] = "Android"
                    map["Browser"] = "NA"
                    map["Country"] = ""
                    map["Token"] = ""
                    map["deviceType"] = "MobileApp"
                    val customAttributes = JSONObject()
                    customAttributes.put("Client", "Android")
                    // Version keeps only the major number of the release string. For example,
                    // "13.0" splits into ["13", "0"] and gives 13.
                    val versionParts = Build.VERSION.RELEASE.split(".")
                    customAttributes.put(
                        "Version",
                        if (versionParts.isNotEmpty()) versionParts[0].toInt() else 0,
                    )
                    customAttributes.put("DeviceId", pushToken)
                    customAttributes.put("DeviceName", Build.DEVICE)
                    customAttributes.put("Os", "Android")
                    map["CustomAttributes"] = customAttributes
                    // The request map goes to the resend endpoint with the request name as its
                    // second argument.
                    repository.post(
                        "https://prod-api.example/API/TwoFactorAuthentication/ResentUserTwoFactorAuthenticationToken",
                        "ResentUserTwoFactorAuthenticationToken",
                        map,
                    )
                } else {
                    // Once three resends are used, the dialog closes and the listener gets
                    // MULTI_AUTH_FAILED with IS_RESEND set to true.
                    t.dismissDialog()
                    val bundle = Bundle()
                    bundle.putBoolean("IS_RESEND", true)
                    val fragmentCommListener = t.fragmentCommListener
                    fragmentCommListener?.onFragmentEvent("MULTI_AUTH_FAILED", bundle)
                }
            }
            5 -> {
                val t = target as FaqFragment
                val defaultValue = FaqFragment.DEFAULT_VALUE
                // Clearing the search text and rebuilding the adapter from the full faqItems list
                // shows every entry again.
                t.searchField?.setText("")
                t.setupFaqAdapter(t.faqItems)
            }
            6 -> {
                val t = target as CongratulationDialogFragment
                val defaultInt = CongratulationDialogFragment.DEFAULT_INT
                // The dialog closes before the account lookup, and the lookup blocks the thread
                // that handles this click.
                t.dismiss()
                // Loads the account details on a worker thread and waits for the result.
                val callable = AccountFetchTask(0)
                val service = Executors.newSingleThreadExecutor()
                val submit = service.submit(callable)
                // shutdown lets the task already submitted finish but stops the executor from
                // taking more work, so its thread ends after this one task.
                service.shutdown()
                var obj: Any? = null
                try {
                    // get waits for the task. On interruption or a task failure the error is
                    // logged, obj stays null and the URL becomes empty.
                    obj = submit.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                // A null result gives a null account, so facebookUrl falls back to "".
                val account = obj as AccountDetails?
                val facebookUrl = account?.getFacebook() ?: ""
                val activity = t.activity
                // Without an attached activity, nothing is launched.
                if (activity != null) {
                    SCMBrowserActivity.launch(
                        activity,
                        facebookUrl,
                        StringResolver.getLabel(R.string.ML_Default_Anchor_FaceBook),
                    )
                }
            }
            7 -> {
                val t = target as OptionSelectionDialog
                val noFlags = OptionSelectionDialog.NO_FLAGS
                // With no selection the click does nothing and the dialog stays open.
                if (t.selectedItems.size > 0) {
                    t.dismiss()
                    // Multi choice reports the whole selection through callback, while single
                    // choice reports only the first item through selectionListener.
                    if (t.multiChoice) {
                        t.callback?.onOptionsLoaded(t.selectedItems)
                    } else {
                        t.selectionListener?.onOptionSelected(t.selectedItems[0])
                    }
                }
            }
            8 -> {
                val t = target as FootPrintDetailFragment
                val companion = FootPrintDetailFragment.Companion
                // Opens a VIEW intent for directions to the latitude and longitude of the first
                // entry in the static footPrints list, so that list must hold at least one entry.
                t.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            "http://maps.google.com/maps?daddr=" +
                                FootPrintDetailFragment.footPrints[0].latitude +
                                "," +
                                FootPrintDetailFragment.footPrints[0].longitude,
                        ),
                    ),
                )
            }
            9 -> {
                val t = target as FootPrintFragment
                val defaultMode = FootPrintFragment.DEFAULT_MODE
                // The listener wraps the fragment and receives the options the user confirms.
                val listener = FootPrintItemListener(t)
                val selectedItems = ArrayList<OptionItem>()
                val selectedSubItems = ArrayList<OptionItem>()
                val title = t.getLocalizedString(R.string.ML_LOCATION_TYPE).uppercase(Locale.getDefault())
                val savedSelectedItems = t.filterItems
                // The options are the location types of the footprint response, keyed by the type id
                // that FootPrintItemListener matches against each location's type.
                val filteredItems = ArrayList<OptionItem>()
                // For each response item, a saved filter whose optionId equals the item's type is
                // reused, so the same object appears in both the option list and the preselected
                // list. Otherwise a new pair of type string and label is added. For example, type
                // 3 reuses a saved option "3".
                t.footPrintResponse.items?.forEach { item -> filteredItems.add(savedSelectedItems?.firstOrNull { it.optionId == item.type.toString() } ?: bh.KeyValuePair(item.type.toString(), item.label)) }
                // Saved filters, if any, are preselected. A null or empty list leaves nothing
                // checked.
                if (savedSelectedItems != null && !savedSelectedItems.isEmpty()) {
                    selectedItems.addAll(savedSelectedItems)
                }
                val fragmentManager = t.childFragmentManager
                // Checked before the dialog is built, so an empty type list throws
                // IllegalArgumentException and no dialog appears.
                require(filteredItems.isNotEmpty()) { "Option items list can not be empty." }
                val optionSelectionDialog = OptionSelectionDialog()
                val bundle = Bundle()
                bundle.putString("extra_page_title", title)
                bundle.putString("extra_button_title", "")
                bundle.putParcelableArrayList("extra_option_items", filteredItems)
                bundle.putParcelableArrayList("extra_selected_items", selectedItems)
                // The dialog opens in multi-choice mode, with search turned off, an empty button
                // title and navigation button style 1.
                bundle.putBoolean("extra_is_multi_choice", true)
                bundle.putInt("extra_nav_button_style", 1)
                bundle.putBoolean("extra_enable_search", false)
                bundle.putString("extra_search_hint", "")
                optionSelectionDialog.arguments = bundle
                // When action 7 handles this dialog's confirm, multi choice makes it report the
                // selection through this callback.
                optionSelectionDialog.callback = listener
                optionSelectionDialog.dataHelper = null
                // The dialog is shown on the child fragment manager under a fixed tag.
                optionSelectionDialog.show(
                    fragmentManager,
                    "ItemSelectionDialogFootPrintFragment",
                )
            }
            10 -> {
                val t = target as FootPrintMapFragment
                val defaultMode = FootPrintMapFragment.DEFAULT_MODE
                val mapTypeView = t.mapTypeView
                // A null mapTypeView makes the click do nothing. Otherwise it opens with the
                // current mapType.
                if (mapTypeView != null) {
                    mapTypeView.show(t, t.mapType)
                }
            }
            11 -> {
                val t = target as BottomSheetDialog
                val requestCode = ApplicationListFragment.REQUEST_CODE
                // cancel, unlike dismiss, also notifies the dialog's cancel listener before it
                // closes.
                t.cancel()
            }
            12 -> {
                val t = target as PowerFragment
                val defaultTab = PowerFragment.DEFAULT_INT
                // A null chartState makes the click do nothing.
                t.chartState?.selectFirstTab()
            }
            13 -> {
                val t = target as EnergyAssistanceFormThreeFragment
                val initialValue = EnergyAssistanceFormThreeFragment.initialValue
                val fragmentCommListener = t.fragmentCommListener
                // Reports FORM_TWO to the listener with no extras. A null listener drops the
                // event.
                fragmentCommListener?.onFragmentEvent("FORM_TWO", null)
            }
            14 -> {
                val t = target as EnergyAssistanceTwoFragment
                val defaultFlag = EnergyAssistanceTwoFragment.DEFAULT_FLAG
                // Hides the keyboard through the clicked view before any field is checked.
                hideKeyboard(view)
                // The three checks run in sequence, and each one runs only if the one before
                // passed. If the activity or dwellingField is null, no validation runs and the
                // result keeps the value ValidationResult starts with.
                val validationResult = ValidationResult()
                val activity = t.activity
                if (activity != null && t.dwellingField != null) {
                    val passwordValidator = PasswordValidator(activity, null)
                    passwordValidator.listener = ActionClickListener(validationResult)
                    // valid is read right after validateWith returns, so only an outcome the
                    // listener records during that call counts.
                    passwordValidator.validateWith(t.dwellingField!!.validationHelper)
                }
                if (validationResult.valid) {
                    val validationResult1 = ValidationResult()
                    val activity1 = t.activity
                    if (activity1 != null && t.ownershipField != null) {
                        val passwordValidator2 = PasswordValidator(activity1, null)
                        passwordValidator2.listener = ActionClickListener2(validationResult1)
                        passwordValidator2.validateWith(t.ownershipField!!.validationHelper)
                    }
                    if (validationResult1.valid) {
                        val validationResult2 = ValidationResult()
                        val activity2 = t.activity
                        if (activity2 != null) {
                            val field3 = t.landlordMobileField
                            // The landlord mobile number is optional. A missing or empty field
                            // counts as valid, and only entered text is validated. If the activity
                            // is null, the result is left untouched.
                            if (field3 != null && !TextUtils.isEmpty(field3.getText())) {
                                val passwordValidator3 = PasswordValidator(activity2, null)
                                passwordValidator3.listener = ValidationErrorListener(validationResult2)
                                passwordValidator3.validateWith(t.landlordMobileField!!.validationHelper)
                            } else {
                                validationResult2.valid = true
                            }
                        }
                        if (validationResult2.valid) {
                            (t.activity as EnergyAssistanceFormActivity).datePicker = t.formData
                            val fragmentCommListener2 = t.fragmentCommListener
                            fragmentCommListener2?.onFragmentEvent("FORM_THREE", null)
                        }
                    }
                }
            }
            15 -> {
                val t = target as EnergyAssistanceFragment
                val initialState = EnergyAssistanceFragment.INITIAL_STATE
                // Builds the household-size chooser from the fragment's list and householdItem.
                // The selection goes back through a SecondarySelectListener wrapping the fragment.
                val template = ItemSelectionDialogFragment2.Builder()
                template.setTitle(t.getLocalizedString(R.string.ML_lowincome_householdsizes))
                template.setItems(
                    t.selectedItems,
                    SecondarySelectListener(t),
                    t.householdItem,
                )
                val fm = t.childFragmentManager
                template.show(fm)
            }
            16 -> {
                val t = target as EnlistDetailFragment
                val defaultValue = EnlistDetailFragment.DEFAULT_VALUE
                var like1 = "0"
                // An empty pendingTip means no choice is pending yet, so a new one is worked out
                // from the current like state. A non-empty value is resubmitted unchanged.
                if (t.pendingTip == "") {
                    val enlistData = t.enlistData
                    // Any liked value other than "1", null enlistData included, counts as not
                    // liked. That stores "1" and gives the highlight colour. Liked "1" stores "0"
                    // and gives the grey colour.
                    if (enlistData?.liked != "1") {
                        val activity1 = t.activity
                        if (activity1 != null) {
                            val color = activity1.getColor(R.color.mailing_address_update_color)
                            val icon = t.findCachedView(R.id.btnLike) as IconTextView?
                            icon?.setTextColor(color)
                        }
                        like1 = "1"
                    } else {
                        val activity = t.activity
                        if (activity != null) {
                            val grey = activity.getColor(R.color.md_grey_400)
                            val icon2 = t.findCachedView(R.id.btnLike) as IconTextView?
                            icon2?.setTextColor(grey)
                        }
                    }
                    t.pendingTip = like1
                }
                // Submits on every click, whether pendingTip was just set or already held a value.
                t.submitLike(t.pendingTip)
            }
            17 -> {
                val t = target as PaperlessBillingFragment
                val defaultValue = PaperlessBillingFragment.DEFAULT_VALUE
                // Hides the enrolled layout and shows the unenrolled one. A missing view is
                // skipped.
                val layoutView = t.findViewCached(R.id.llEnrolled) as LinearLayout?
                if (layoutView != null) {
                    layoutView.visibility = View.GONE
                }
                val layoutView2 = t.findViewCached(R.id.clUnEnrolled) as ConstraintLayout?
                if (layoutView2 != null) {
                    layoutView2.visibility = View.VISIBLE
                }
            }
            18 -> {
                val targetFragment = target as TipDetailFragment
                val requestCode = TipDetailFragment.REQUEST_CODE
                FlagTable.ordinalOf(targetFragment.efficiencyTip.sampleCount)
            }
            19 -> {
                val t = target as WaysToSaveDetailFragment
                val zero = WaysToSaveDetailFragment.ZERO
                // Same toggle as action 16 for the ways-to-save like, with tabKey as the pending
                // value: a like status of "1" stores "0" and gets the grey colour.
                if (t.tabKey.equals("", true)) {
                    if (t.waysToSaveData.getPromotionLike().equals("1")) {
                        val activity4 = t.activity
                        if (activity4 != null) {
                            val color = activity4.getColor(R.color.md_grey_400)
                            val icon3 = t.view?.findViewById<View>(R.id.likeBtn) as IconTextView?
                            icon3?.setTextColor(color)
                        }
                        t.tabKey = "0"
                    } else {
                        val activity5 = t.activity
                        if (activity5 != null) {
                            val color = activity5.getColor(R.color.mailing_address_update_color)
                            val icon4 = t.view?.findViewById<View>(R.id.likeBtn) as IconTextView?
                            icon4?.setTextColor(color)
                        }
                        t.tabKey = "1"
                    }
                }
                // The enroll request is sent on every click, whether or not tabKey changed.
                t.sendEnrollRequest()
            }
            20 -> {
                val targetFragment2 = target as WaysToSaveFragment
                val def = WaysToSaveFragment.DEFAULT_INDEX
                // A null sortController makes the click do nothing.
                targetFragment2.sortController?.let {
                    val sortOption = targetFragment2.sortOrder
                    val behavior = it.behavior
                    // Only an AutoCloseBottomSheetBehavior gets the outside-touch callback, with
                    // touch turned on. Any other behaviour is expanded without them.
                    if (behavior is AutoCloseBottomSheetBehavior<*>) {
                        behavior.outsideTouchListener = it.sheetCallback
                        behavior.touchEnabled = true
                    }
                    it.listener = targetFragment2
                    // selectedOption is set before updateRadios, so the radios show the fragment's
                    // current sortOrder.
                    it.selectedOption = sortOption
                    it.updateRadios()
                    it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // The listeners are set each time the sheet opens and replace any set before.
                    // The ascending radio and the cross icon use SortOptionClickListener codes 0
                    // and 1, and the other two controls use their own dispatchers.
                    it.ascRadio?.setOnClickListener(SortOptionClickListener(it, 0))
                    it.descRadio?.setOnClickListener(dispatch.ViewClickDispatcher(it, 29))
                    it.applyButton?.setOnClickListener(app.ui.ActionClickListener3(it, 25))
                    it.crossIcon?.setOnClickListener(SortOptionClickListener(it, 1))
                }
            }
            21 -> {
                val t = target as ItemSelectionFilterDialog
                val defaultStyle = ItemSelectionFilterDialog.DEFAULT_STYLE
                // The dialog closes before reporting. Multi choice reports even an empty list.
                t.dismiss()
                if (t.multiChoice) {
                    t.resultListener?.onItemsLoaded(t.selectedOptionItems)
                } else if (t.selectedOptionItems.isNotEmpty()) {
                    // In single choice an empty selection closes the dialog without reporting an
                    // item.
                    t.selectionListener?.onItemSelected(t.selectedOptionItems[0])
                }
            }
            22 -> {
                val t = target as ChargingStationMapFragment
                val initialState = ChargingStationMapFragment.INITIAL_STATE
                t.checkLocationPermission()
            }
            23 -> {
                val t = target as ChargingStationContainerFragment
                val defaultValue = ChargingStationContainerFragment.DEFAULT_VALUE
                // Only an empty string counts as missing, so text of spaces alone is still
                // searched.
                val edText = t.findCachedView(R.id.edtSearch) as SCMEditText?
                val toString = edText?.text.toString()
                if (toString.isEmpty()) {
                    val message = t.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE)
                    // The alert is shown on the fragment's activity, and afterwards the keyboard
                    // is hidden if the activity is still attached.
                    ScmAlertDialog.show(message, t.activity!!)
                    val activity6 = t.activity
                    if (activity6 != null) {
                        activity6.hideKeyboardFromActivity()
                    }
                } else {
                    t.dismissKeyboard()
                    // Hides the keyboard, then searches stations with the text exactly as typed.
                    t.viewModel.searchStations(toString)
                }
            }
            24 -> {
                val t = target as ElectricVehicleFragment
                val defaultFilter = ElectricVehicleFragment.INITIAL_VALUE
                t.refreshVehicles()
            }
            25 -> {
                val t = target as GuestUserFragment
                val defaultValue = GuestUserFragment.DEFAULT_VALUE
                // Opens the guest user screen with a null argument.
                t.navigateToGuestUser(null)
            }
            26 -> {
                // The nullable cast lets a null target pass, and then the click does nothing.
                val t = target as BillComparisonDelegate.ComparisonActions?
                t?.onCompareClicked()
            }
            27 -> {
                val t = target as BillingCellAdapter.BillingViews
                // Every case-sensitive "date" in the billing info label is replaced with the
                // current UTC date, written as the full month name, a two-digit day and a
                // four-digit year.
                ScmAlertDialog.show(
                    StringResolver.getLabel(R.string.ML_BILLING_info)
                        .replace("date", DateUtils.formatUtcNow("MMMM dd, yyyy"), false),
                    t.activity,
                )
            }
            28 -> {
                val t = target as BillComparisonDelegate.ComparisonModule
                // Forwards the click to infoIcon's own click listener. A null icon makes this do
                // nothing.
                t.infoIcon?.performClick()
            }
            else -> {
                // Every action outside 0 to 28 lands here, so any unknown code needs a
                // ProjectedUsageFragment target.
                val t = target as ProjectedUsageFragment
                val noValue = ProjectedUsageFragment.NO_VALUE
                // A null infoIconClickListener makes the click do nothing.
                t.infoIconClickListener?.onInfoAction()
            }
        }
    }
}
