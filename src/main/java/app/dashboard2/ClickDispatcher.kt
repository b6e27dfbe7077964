/*
 * Turns a View click into one of several screen actions chosen by an integer. The constructor
 * stores an untyped target and a kind, and onClick casts the target to the type that kind expects,
 * then acts on it. The two values must be paired correctly: a target of the wrong type for its
 * kind fails with ClassCastException when the click happens. Any kind not listed, including
 * negatives and values above 28, treats the target as a MyProfileFragment. Kind 6 builds another
 * dispatcher of kind 3 for the same bottom sheet, so the sheet's close icon collapses the sheet it
 * opened.
 */
package app.dashboard2

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import maintenance.UserAccount
import analytics.AnalyticsTracker
import app.bottomsheet.BottomSheetController
import app.click.SingleTextFieldDialogFragment
import app.common.ScmAlertDialog
import app.common.hideKeyboard
import app.efficiency2.EfficiencySurveyFragment
import app.efficiency2.ItemTypeSelectionListener as EmailInputListener
import app.efficiency2.EnergyAssistanceFormFragment
import app.efficiency2.EnergyAssistanceTwoFragment
import app.efficiency2.PaperlessBillingFragment
import app.efficiency2.PaperlessContactFragment
import app.efficiency2.TipDetailFragment
import app.efficiency2.ValidationCallbackFirst
import app.efficiency2.ValidationCallbackSecond
import app.efficiency2.ValidationCallbackThird
import app.efficiency2.ValidationResultListener2
import app.efficiency2.WaysToSaveDetailFragment
import app.efficiency2.WaysToSaveFragment
import app.ixneren.ChargingStationContainerFragment
import app.ixneren.ChargingStationDetailFragment
import app.ixneren.StationViewType
import app.ev.filterdialog.ItemSelectionFilterDialog
import app.feedback.FeedbackFragment
import app.renvevio.CongratulationDialogFragment
import app.renvevio.DemandResponseEventDelegate
import app.renvevio.FamilyAdapter
import strings.StringResolver
import app.log.ErrorLogger
import app.loginhelp.LoginHelpFragment
import app.loginhelp.LoginHelpValidationListener
import app.menu.legal.LegalMenuAdapter
import app.message.FeedbackSubmitCallback
import app.message.NewMessageFragment
import app.password.PasswordValidator
import app.password.ValidationBuilder as PopupTextField
import profile.MyProfileFragment
import app.footprint3.FootPrintDetailFragment
import app.footprint3.FootPrintFragment
import app.footprint3.FootPrintMapFragment
import app.footprint3.LocationPermissionListener
import app.usage.compare.PeakUsageFragment
import app.usage.compare.UsageCompareFragment
import session.SessionManager
import app.task.QueryTask
import menu.MenuFragment
import app.efficiency3.EnergyEfficiencyViewModel
import app.ranking.SavingTipsAdapter
import app.util.FlagTable
import bill.comparison.BillingCellAdapter
import bill.comparison.DidYouKnowAdapter
import bill.comparison.FragmentCallbacks
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior
import com.pelnelio.scm.module.dashboard.view.TutorialActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.sus.scm_cosd.R
import kotlin.jvm.internal.Ref
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Click listener shared by several screens; [kind] selects the action performed on [target].
 */
class ClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Only kinds 9, 20 and 28 read the clicked view, and each forces it non-null with !!; every
     * other kind ignores v.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val item: TutorialActivity = target as TutorialActivity
                // The preference is written before finish(), so the saved value is in place by the
                // time the tutorial activity closes.
                SessionManager.savePreference("isTutorial_Shown", true)
                item.finish()
            }
            1 -> (target as CongratulationDialogFragment).dismiss()
            2 -> (target as DemandResponseEventDelegate.EventClickListener).onCancel()
            // Kind 6 also uses this kind for the bottom sheet's cross icon, so closing the sheet
            // collapses it and does not hide it.
            3 -> (target as BottomSheetController).behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // Only the first entry of the companion footPrints list is used. An empty list throws
            // IndexOutOfBoundsException before any intent is built.
            4 -> {
                (target as FootPrintDetailFragment).startActivity(
                    Intent( Intent.ACTION_VIEW, Uri.parse(FootPrintDetailFragment.footPrints[0].webSite)))
            }
            5 -> {
                val item: FootPrintFragment = target as FootPrintFragment
                // A missing geocoder is skipped quietly. Any exception from the location request
                // is printed and swallowed, so this click never propagates an error.
                try {
                    if (item.geocoder != null) {
                        item.geocoder!!.requestLocation(LocationPermissionListener(item))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                // A null bottom sheet makes the whole branch do nothing.
                val item: BottomSheetController? = (target as FootPrintMapFragment).bottomSheetView
                if (item != null) {
                    val behavior: BottomSheetBehavior<*> = item.behavior
                    // Only the AutoCloseBottomSheetBehavior subtype gets the controller's
                    // outside-touch callback and has touch turned on. A plain behavior is only
                    // expanded.
                    if (behavior is AutoCloseBottomSheetBehavior<*>) {
                        behavior.outsideTouchListener = item.callback
                        behavior.touchEnabled = true
                    }
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // The icon gets a fresh kind 3 dispatcher on every expand, which replaces any
                    // listener set by an earlier expand.
                    item.crossIcon?.setOnClickListener(ClickDispatcher(item, 3))
                }
            }
            7 -> (target as SavingTipsAdapter.Callback).onViewMoreClick()
            8 -> {
                val item: EfficiencySurveyFragment = target as EfficiencySurveyFragment
                // Missing survey data or a missing question list gives a size of 0, so the loop is
                // skipped and allAnswered stays true.
                var allAnswered: Boolean = true
                for (questionIndex in 0 until (item.surveyData?.questions?.size ?: 0)) {
                    // Each mandatory question needs at least one pending answer with the same
                    // questionId. For example, if the second of three questions is mandatory and
                    // has no matching answer, allAnswered becomes false and the loop stops there.
                    if (item.surveyData?.questions?.get(questionIndex)?.mandatory == true) {
                        // The matches list is used only to test whether it is empty.
                        val matches: MutableList<Any> = ArrayList<Any>()
                        for (answer in item.pendingAnswers) {
                            if (answer.questionId == item.surveyData?.questions?.get(questionIndex)?.questionId) {
                                matches.add(answer)
                            }
                        }
                        if (matches.isEmpty()) {
                            allAnswered = false
                            break
                        }
                    }
                }
                if (allAnswered) {
                    // Every pending answer is included, whether its question is mandatory or not.
                    // For example, answers with optionId 5 and 9 produce
                    // <OptionList><Option><OptionID>5</OptionID></Option><Option><OptionID>9</OptionID></Option></OptionList>.
                    var s: String = "<OptionList>"
                    for (answer in item.pendingAnswers) {
                        s = s + "<Option><OptionID>" + answer.optionId + "</OptionID></Option>"
                    }
                    s = s + "</OptionList>"
                    item.dismissKeyboard()
                    val viewModel: EnergyEfficiencyViewModel = item.viewModel
                    val repository = viewModel.getApiService()
                    // With no current account, the account number and user ID are sent as empty
                    // strings. The language falls back to EN when no preference is stored, and the
                    // String cast throws if the stored value is another type.
                    val params: MutableMap<String, Any> = HashMap<String, Any>()
                    params.put("AccountNumber",
                        SessionManager.getCurrentAccount()?.getAccountNumber() ?: "")
                    params.put(
                        "Mode", "1"
                    )
                    params.put(
                        "LanguageCode",
                        SessionManager.getPreference(
                            "com.pelnelio.scm.language_code", "EN"
                        ) as String
                    )
                    params.put("OptionList", s)
                    params.put(
                        "UserID",
                        SessionManager.getCurrentAccount()?.getUserId() ?: ""
                    )
                    // The request goes through the view model's API service with a string label
                    // alongside the URL and the parameters.
                    repository.post(
                        "https://api.service.example/API/Efficiency/ManageAccountOption",
                        "SAVE_GET_SURVEY_QUESTION",
                        params)
                } else {
                    // The validation alert is shown only while the fragment is attached to an
                    // activity.
                    val activity = item.activity
                    if (activity != null) {
                        ScmAlertDialog.show( item.getLocalizedString(
                                    R.string.ML_Survey_validation),
                            activity)
                    }
                }
            }
            9 -> {
                val item: EnergyAssistanceFormFragment = target as EnergyAssistanceFormFragment
                hideKeyboard(v!!)

                // The cast assumes the familyRow list is bound to a FamilyAdapter. Its items are
                // the family members, and each member holds its own choices.
                val list =
                    (item.requireView().findViewById<RecyclerView>(R.id.familyRow).adapter as
                            FamilyAdapter)
                        .items
                var hasChanged: Boolean = true
                // The labelled break stops both loops at the first visible choice with an empty
                // title. That choice is enabled and the form scrolls to the top, so only one gap
                // is pointed out per click.
                members@ for (member in list) {// For each family member
                    for (choice in member.items) {
                        if (choice.visible && TextUtils.isEmpty(choice.title)) {
                            choice.isEnabled = true
                            item.requireView().findViewById<NestedScrollView>(R.id.nestedScroll)
                                .scrollTo(0, 0)
                            hasChanged = false
                            break@members
                        }
                    }
                }
                if (hasChanged) {
                    // Fields are checked in a fixed order: address line one, mobile phone,
                    // alternate number, then email. Each step starts with a new BooleanRef, so a
                    // true result from an earlier step cannot carry into the next one.
                    var validationResult: Ref.BooleanRef = Ref.BooleanRef()
                    // Address line one has no empty-field shortcut. If the activity or the input
                    // is missing, the ref keeps its default false and the chain stops here.
                    if (item.activity != null &&
                        item.addressLineOneInput != null
                    ) {
                        val validator = PasswordValidator(item.activity!!, null)
                        validator.listener = ValidationResultListener2(validationResult)
                        validator.validateWith(item.addressLineOneInput!!.validationHelper)
                    }
                    if (validationResult.element) {
                        validationResult = Ref.BooleanRef()
                        if (item.activity != null) {
                            // An absent or empty mobile number counts as valid. When the fragment
                            // has no activity, the ref stays false instead.
                            if (item.mobilePhoneInput != null &&
                                !TextUtils.isEmpty(item.mobilePhoneInput!!.text)
                            ) {
                                val validator = PasswordValidator(item.activity!!, null)
                                validator.listener = ValidationCallbackThird(validationResult)
                                validator.validateWith(item.mobilePhoneInput!!.validationHelper)
                            } else {
                                validationResult.element = true
                            }
                        }
                        if (validationResult.element) {
                            validationResult = Ref.BooleanRef()
                            if (item.activity != null) {
                                // The alternate number follows the same rule as the mobile number:
                                // blank passes, a detached fragment fails.
                                if (item.alternateNumberInput != null &&
                                    !TextUtils.isEmpty(item.alternateNumberInput!!.text)
                                ) {
                                    val validator = PasswordValidator(item.activity!!, null)
                                    validator.listener = ValidationCallbackFirst(validationResult)
                                    validator.validateWith(item.alternateNumberInput!!.validationHelper)
                                } else {
                                    validationResult.element = true
                                }
                            }
                            if (validationResult.element) {
                                validationResult = Ref.BooleanRef()
                                if (item.activity != null) {
                                    // Email is the last optional field. A blank entry passes only
                                    // while an activity is attached.
                                    if (item.emailInput != null &&
                                        !TextUtils.isEmpty(item.emailInput!!.text)
                                    ) {
                                        val validator = PasswordValidator(item.activity!!, null)
                                        validator.listener = ValidationCallbackSecond(validationResult)
                                        validator.validateWith(item.emailInput!!.validationHelper)
                                    } else {
                                        validationResult.element = true
                                    }
                                }
                                if (validationResult.element) {
                                    // Once every check passes, the edited member list is written
                                    // back into familyData, which must be non-null. That data is
                                    // then handed to the host activity's presenter field before
                                    // FORM_TWO is requested.
                                    item.familyData!!.items = list
                                    (item.activity as EnergyAssistanceFormActivity)
                                        .presenter = item.familyData
                                    if (item.fragmentCommListener != null) {
                                        item.fragmentCommListener!!.replaceFragment("FORM_TWO", null)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The adapter is redrawn so the choice enabled in the loop above shows its new
                    // state.
                    item.requireView().findViewById<RecyclerView>(R.id.familyRow).adapter
                        ?.notifyDataSetChanged()
                }
            }
            10 -> {
                // The form data is stored on the host activity before going back, so FORM_ONE can
                // read it from there. The cast throws if the fragment is detached or hosted
                // elsewhere.
                val item: EnergyAssistanceTwoFragment = target as EnergyAssistanceTwoFragment
                (item.activity as EnergyAssistanceFormActivity)
                    .datePicker = item.formData
                if (item.fragmentCommListener != null) {
                    item.fragmentCommListener!!.replaceFragment("FORM_ONE", null)
                }
            }
            11 -> {
                val item: PaperlessContactFragment = target as PaperlessContactFragment
                // The email dialog is prefilled with the current subtitle text, or with an empty
                // string when there is none. Its result goes to an EmailInputListener that wraps
                // this fragment.
                val dialog: SingleTextFieldDialogFragment.Builder =
                    SingleTextFieldDialogFragment.Builder()
                dialog.setFieldLabel(
                    item.getLocalizedString(R.string.ML_Email))
                dialog.setFieldValue(if (item.emailSubtitle != null && item.emailSubtitle!!.text !=
                    null) item.emailSubtitle!!.text.toString() else "")
                dialog.setFieldType(4)
                dialog.setBlankMessage(
                    item.getLocalizedString(R.string.ML_GuestUser_Error_Email))
                dialog.setInvalidMessage(
                    item.getLocalizedString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID))
                dialog.show(item.childFragmentManager, EmailInputListener(item))
            }
            12 -> {
                val item: PaperlessBillingFragment = target as PaperlessBillingFragment
                // The host context must be an AnalyticsTracker, or the cast throws.
                if (item.context != null) {
                    (item.context!! as AnalyticsTracker).logEvent(
                            "ENROLL_PAPERLESS_BILLING", null)
                }
                // Only local visibility changes here: the enrolled layout is shown and the
                // unenrolled one is hidden. Missing views are skipped.
                item.view?.findViewById<LinearLayout>(R.id.llEnrolled)?.visibility =
                    View.VISIBLE
                item.view?.findViewById<ConstraintLayout>(R.id.clUnEnrolled)?.visibility =
                    View.GONE
            }
            13 -> {
                val item: TipDetailFragment = target as TipDetailFragment
                // Only the tip's type is read; nothing else happens on this click.
                FlagTable.ordinalOf(item.efficiencyTip.sampleCount)
            }
            14 -> {
                val item: WaysToSaveDetailFragment = target as WaysToSaveDetailFragment
                val intent: Intent = Intent(Intent.ACTION_VIEW)
                // The link opens only while the fragment is attached. A detached fragment drops
                // the click.
                intent.data = Uri.parse(item.waysToSaveData.externalLink)
                if (item.activity != null) {
                    item.activity!!.startActivity(intent)
                }
            }
            15 -> {
                val item: WaysToSaveFragment = target as WaysToSaveFragment
                // The fragment's own loadTabData does all the work for this kind.
                item.loadTabData()
            }
            16 -> {
                val item: ItemSelectionFilterDialog = target as ItemSelectionFilterDialog
                // The dialog is dismissed before the optional action bar's onCancel is called.
                item.dismiss()
                if (item.actionBar != null) {
                    item.actionBar!!.onCancel()
                }
            }
            17 -> {
                val item: ChargingStationDetailFragment = target as ChargingStationDetailFragment
                // Only the first station is used for navigation. An empty list leaves the click
                // with no effect.
                if (!item.chargingStations.isEmpty()) {
                    val station = item.chargingStations[0]

                    val google: LatLng = LatLng(station.latitude, station.longitude)

                    // For example, latitude 12.5 and longitude -3.25 give
                    // google.navigation:q=12.5,-3.25&mode=d.
                    val gmmIntentUri: Uri = Uri.parse("google.navigation:q=" +
                            google.latitude +
                            "," + google.longitude +
                            "&mode=d")

                    val mapIntent: Intent =
                        Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // The intent is started from the GlobalAccess instance rather than an
                    // activity. The new-task flag is what Android requires for an activity start
                    // from a non-activity context.
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no installed app can handle the navigation URI, nothing is started.
                    if (mapIntent.resolveActivity(GlobalAccess.getInstance().getPackageManager()) !=
                        null
                    ) {
                        GlobalAccess.getInstance().startActivity(mapIntent)
                    }
                }
            }
            18 -> {
                val item: ChargingStationContainerFragment = target as ChargingStationContainerFragment
                // The view type switches between MAP and LIST. Any other value throws.
                item.viewType = when (item.viewType) {
                    StationViewType.MAP -> StationViewType.LIST
                    StationViewType.LIST -> StationViewType.MAP
                    else -> throw NoWhenBranchMatchedException()
                }
                // The icon shows the mode you would switch to next: the bullet-list glyph while
                // the map is showing, and the map glyph while the list is showing.
                when (item.viewType) {
                    StationViewType.MAP -> item.view?.findViewById<IconTextView>(R.id.iconViewType)
                        ?.setText(
                            StringResolver.getString(R.string.scm_icon_bullet_list))
                    StationViewType.LIST -> item.view?.findViewById<IconTextView>(R.id.iconViewType)
                        ?.setText(
                            StringResolver.getString(R.string.scm_map_type))
                }
                // The station view is refreshed after the type and the icon have both been
                // updated.
                item.showStationView()
            }
            19 -> {
                val item: FeedbackFragment = target as FeedbackFragment
                // A detached fragment makes this click do nothing.
                if (item.activity != null) item.activity!!.finish()
            }
            // Kinds 20 and 21 cast to a nullable type, so a null target does nothing. Kind 20
            // passes the clicked view on.
            20 -> (target as DidYouKnowAdapter.DidYouKnowListener?)?.onClick(v!!)
            21 -> (target as BillingCellAdapter.BillingActionListener?)?.onViewBillClick()
            22 -> {
                val item: FragmentCallbacks.UsageModule = target as FragmentCallbacks.UsageModule
                // The info view is hidden and the pager is shown. The pager is then sent a focus
                // accessibility event so assistive tools move to the newly visible content.
                val loadingView: View? = item.infoWindow
                if (loadingView != null) loadingView.visibility = View.GONE
                val contentView: View? = item.pagerWindow
                if (contentView != null) contentView.visibility = View.VISIBLE
                val contentView2: View? = item.pagerWindow
                if (contentView2 != null) contentView2.sendAccessibilityEvent(
                    AccessibilityEvent.TYPE_VIEW_FOCUSED
                )
            }
            // When no info listener is set, the click has no effect.
            23 -> (target as PeakUsageFragment).infoIconClickListener?.onInfoAction()
            24 -> {
                val item: UsageCompareFragment = target as UsageCompareFragment
                var resultAccount: Any?
                val submitExecutor: ExecutorService = Executors.newSingleThreadExecutor()
                val resultsFuture: Future<*> = submitExecutor.submit(QueryTask.userInstance)
                submitExecutor.shutdown()
                try {
                    // get() waits until the task finishes. If the wait is interrupted or the task
                    // throws, the error is logged and the result is set to null.
                    resultAccount = resultsFuture.get()
                } catch (ex: InterruptedException) {
                    ErrorLogger.logError(ex)
                    resultAccount = null
                } catch (ex: ExecutionException) {
                    ErrorLogger.logError(ex)
                    resultAccount = null
                }
                // The result is cast to UserAccount. An unavailable account leads to the USAGE
                // screen, and any other account leads to BILLING.
                if ((resultAccount as UserAccount?)!!.isUnavailable()) {
                    if (item.fragmentCommListener != null) {
                        item.fragmentCommListener!!.replaceFragment("USAGE", null)
                    }
                } else {
                    if (item.fragmentCommListener != null) {
                        item.fragmentCommListener!!.replaceFragment("BILLING", null)
                    }
                }
            }
            25 -> {
                val item: LoginHelpFragment = target as LoginHelpFragment
                // Validation uses the application context of the fragment's activity, which must
                // be attached.
                val validator = PasswordValidator(item.activity?.applicationContext!!, null)
                validator.listener = LoginHelpValidationListener(item)

                // Email and service account are always validated. The comments field is added only
                // when loginHelpFor equals 3, and every listed input must be non-null.
                // LoginHelpValidationListener receives the combined result.
                val fields: MutableList<PopupTextField> = ArrayList<PopupTextField>()
                fields.add(item.emailInput!!.validationHelper)
                fields.add(item.serviceAccountInput!!.validationHelper)

                if (item.loginHelpFor == 3) {
                    fields.add(item.commentsInput!!.validationHelper)
                }

                validator.validate(fields)
            }
            // A missing listener on the menu makes this a no-op.
            26 -> (target as MenuFragment)
                .fragmentCommListener?.replaceFragment("ACCOUNT_INFO", null)
            27 -> (target as LegalMenuAdapter.OnLegalListener)
                .onSignOutClick()
            28 -> {
                val item: NewMessageFragment = target as NewMessageFragment
                // All five message fields are validated together with the clicked view's context.
                // Each popup must be present, and FeedbackSubmitCallback receives the outcome.
                val validator = PasswordValidator(v!!.context, null)
                validator.listener = FeedbackSubmitCallback(item)
                validator.validateWith(item.serviceAccountPopup!!.validationHelper,
                        item.phonePopup!!.validationHelper,
                        item.topicPopup!!.validationHelper,
                        item.subjectPopup!!.validationHelper,
                        item.messagePopup!!.validationHelper)
            }
            else -> (target as MyProfileFragment)
                .dismissDialog()
        }
    }
}
