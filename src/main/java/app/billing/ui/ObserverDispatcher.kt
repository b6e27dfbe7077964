/*
 * Routes LiveData results to the screens that asked for them: each ObserverDispatcher pairs an
 * owner with an integer kind, and onChanged casts both the owner and the emitted value to the
 * types that kind's branch expects before updating that screen. Every branch hides the owner's
 * progress indicator and then updates the screen from the result. Most branches that receive a
 * ResultEvent use its errorCode to choose a snackbar with a retry action, a no-connection dialog,
 * the session-expired alert, or a failure dialog. Kinds 23, 26, 27 and 28, and every kind without
 * a branch of its own, hand over to the private methods below, which draw the rank and goal
 * charts, handle efficiency detail errors, set the like button and fill the ways-to-save list. A
 * dispatcher keeps no state beyond owner and kind, so it only works when created with a matching
 * owner, kind and LiveData value type.
 */
package app.billing.ui

import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.ContactDetails
import app.account.model.OptionList
import app.account.model.PaymentPlanResult
import app.account.model.BillSummary as PendingPayment
import app.account.model.UserAccount
import ui.adapter.delegate.DelegateManager
import ui.adapter.delegate.MultiTypeAdapter
import app.login.UserApiClient
import app.ui.BaseFragment as RequestState
import app.payments.PendingPaymentsAdapter
import app.billing.paymentlocation.LocationResultCallback as BillingQueryCallback
import app.billing.ui.EmptyCallback as BillingQueryFailureListener
import app.billing.paymentlocation.PaymentLocationSearchFragment as BillingQueryFragment
import app.billing.ui.BillingQueryFragment as BillingQueriesFragment
import app.billing.ui.ConfirmCallback as BillingQueriesPause
import app.billing.ui.EmptyCallback as BillingQueriesRetry
import app.billing.ui.EmptyCallback as PreLoginPaymentsFailureListener
import app.billing.ui.ReadyCallback as BillingHistoryRetry
import success.SuccessArgsBuilder
import success.SuccessDialogFragment
import app.billing.paymentlocation.LocationDataRefreshListener as BillingQueryPause
import app.billing.ui2.DirectDebitAdapter as DirectDebitDelegate
import app.billing.ui2.EBillDelegate
import app.billing.ui2.EbillHeaderAdapter as HeaderDelegate
import app.ui.click.ClickDispatcher
import app.common.AppHelper
import app.common.CommonHelper
import app.common.CombinedChartBuilder
import app.common.ScmAlertDialog
import app.common.SessionManager
import app.common.SnackbarHelper
import app.common.hasValue
import app.common.hideView
import app.common.showView
import app.common.toDoubleOrDefault
import dialog.ChangePhoneDialog
import dialog.ClickListener
import app.efficiency2.NoOpCallback as ApplicationListFailureListener
import app.efficiency2.ApplicationListFragment
import app.efficiency2.EfficiencyActionListener
import app.efficiency2.DrEventListFragment
import app.efficiency2.NoOpCallback as EfficiencyDetailFailureListener
import app.efficiency2.EnlistDetailFragment as EfficiencyDetailFragment
import app.efficiency2.StringActionHandler as EfficiencyDetailPause
import app.efficiency2.EfficiencyRankFragment
import app.efficiency2.EnergyAssistanceFragment
import app.efficiency2.RenveVio
import app.efficiency2.GoalVsSavingFragment
import app.efficiency2.PowerFragment
import app.efficiency2.AnnualGoalFragment as SavingPlanFragment
import app.efficiency2.WaysToSaveAdapter
import app.efficiency2.WaysToSaveDetailFragment
import app.efficiency2.WaysToSaveFragment
import app.efficiency2.WaysToSaveListener
import faq.FaqFragment
import app.faq.FaqItem
import app.config.ConfigStore
import app.footprint3.FootPrintEventListener
import app.footprint3.FootPrintFragment
import app.renvevio.CongratulationDialogFragment
import app.renvevio.RenveVioAdapter
import app.billing.ui.EmptyCallback as FootPrintRetry
import strings.StringResolver
import app.mfa.MfaStep2Fragment
import app.mfa.MfaStepOneFragment
import app.model.NumericValue as ChartBarItem
import app.model.YearlyValue as ChartLineItem
import app.model.EventTab as EnergyReportType
import app.model.EnergySummary
import app.model.BudgetData as GoalSavingResponse
import app.model.PromotionUserState as LikeStatus
import app.model.NeighbourReport
import app.model.EnergyReport as RankResponse
import app.model.PromotionDetail as SavingTip
import app.model2.EntryGroup
import app.model3.ContactInfo
import session.SessionManager as SharedPreferenceHelper
import app.response2.ResultEvent
import ui.decor.RetryAction
import efficiency.EnergyType
import efficiency.MyHomeReportFragment as SavingTipsFragment
import theme.ColorUtils
import app.usage.ChartSeries as BarSeries
import app.usage.BarList as LineSeries
import mi.BarChartDataBuilder as BarDataBuilder
import mi.LineChartDataBuilder as LineDataBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import com.sus.scm_cosd.R
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the owner as Any? and casts it only inside the chosen branch, so a dispatcher must be
 * created with the owner class its kind expects; a mismatch shows up as a ClassCastException on
 * the first emission, not at construction. The owner stays referenced for as long as this observer
 * is registered with its LiveData.
 */
class ObserverDispatcher(val owner: Any?, val kind: Int) : Observer<Any?> {

    /**
     * Picks a branch by kind on every emission; 0 to 28 have handlers, and any other Int,
     * negatives included, falls to showWaysToSave. Casts to generic list types are unchecked, so a
     * list holding the wrong element type passes here and only fails where an element is later
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Clears autoPayDetails before adding the new entries, so each emission replaces
                // the rows rather than adding to them, and the fragment keeps the same list
                // object.
                val fragment = owner as AutoPayFragment2
                val details = value as ArrayList<Nothing>
                fragment.dismissDialog()
                fragment.autoPayDetails.clear()
                fragment.autoPayDetails.addAll(details)
                fragment.setupRecyclerView()
                fragment.updateEnrollmentViews()
            }
            1 -> {
                // Error reactions for the billing history screen, chosen by errorCode: 105 gets a
                // no-connection dialog, 401 the session-expired alert, and any code not listed a
                // plain alert with the server message.
                val fragment = owner as BillingHistoryFragment
                val event = value as ResultEvent
                fragment.dismissDialog()
                when (event.errorCode) {
                    // Connection errors offer a retry action
                    102, 103 -> {
                        // requireActivity throws IllegalStateException if the fragment has been
                        // detached when the error arrives; the later error branches read the
                        // nullable activity and skip the snackbar instead.
                        val activity = fragment.requireActivity()
                        // The retry label is read through the application context, so it does not
                        // depend on the fragment's own resources.
                        val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                        SnackbarHelper.show(activity, event.message, -2, retry, RetryAction(fragment, event, 3))
                    }
                    // The no-connection dialog's callback receives the same fragment and event as
                    // the snackbar action.
                    105 -> fragment.showNoConnectionDialog(BillingHistoryRetry(fragment, event))
                    401 -> ScmAlertDialog.showSessionExpired(fragment.requireActivity())
                    else -> ScmAlertDialog.show(event.message, fragment.requireActivity())
                }
            }
            2 -> {
                // pendingDetails is assigned first and then read back through pendingPayments(),
                // so the emptiness test and the adapter both use what that method returns, not the
                // raw emission.
                val fragment = owner as PendingPaymentsFragment
                val payments = value as ArrayList<PendingPayment>
                fragment.dismissDialog()
                fragment.pendingDetails = payments
                // With rows present the no-data label is hidden and a new PendingPaymentsAdapter
                // is attached on each emission, carrying the fragment's cancelClickListener.
                if (fragment.pendingPayments().size > 0) {
                    (fragment.findViewCached(R.id.txtNoDataPending) as SCMTextView).visibility = View.GONE
                    val list = fragment.findViewCached(R.id.lv_histroiesResult) as RecyclerView
                    // If the fragment has no activity, let is skipped and the adapter is set to
                    // null, leaving the list without rows.
                    list.adapter = fragment.activity?.let {
                        PendingPaymentsAdapter(it, fragment.pendingPayments(), fragment.cancelClickListener)
                    }
                } else {
                    (fragment.findViewCached(R.id.lv_histroiesResult) as RecyclerView).visibility = View.GONE
                    (fragment.findViewCached(R.id.txtNoDataPending) as SCMTextView).visibility = View.VISIBLE
                }
            }
            3 -> {
                // Same errorCode split as kind 1 with two differences: a detached fragment simply
                // gets no snackbar, and the fallback is a failure dialog instead of a plain alert.
                val fragment = owner as BillingQueriesFragment
                val event = value as ResultEvent
                fragment.dismissDialog()
                when (event.errorCode) {
                    102, 103 -> {
                        val activity = fragment.activity
                        if (activity != null) {
                            val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            SnackbarHelper.show(activity, event.message, -2, retry, RetryAction(fragment, event, 4))
                        }
                    }
                    105 -> fragment.showNoConnectionDialog(BillingQueriesPause(fragment, event))
                    // activity!! requires the fragment to still be attached when a 401 arrives;
                    // otherwise it throws NullPointerException.
                    401 -> ScmAlertDialog.showSessionExpired(fragment.activity!!)
                    else -> {
                        // The failure screen is the success dialog fed with failure settings:
                        // failure icon code, failure colour, localized failure label and the
                        // server message. context!! likewise requires an attached fragment, and
                        // BillingQueriesRetry is passed as the dialog's callback.
                        val args = SuccessArgsBuilder()
                        args.statusIconCode = StringResolver.getString(R.string.scm_failure)
                        args.setStatusColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        args.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE))
                        args.setTransactionMessage(event.message)
                        SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), BillingQueriesRetry(), null)
                    }
                }
            }
            4 -> {
                // Reads the Value field from the JSON and passes it to AppHelper.openDocument;
                // optString does not throw when the field is absent.
                val activity = owner as BillingSummaryActivity
                val json = value as JSONObject
                activity.dismissProgress()
                AppHelper.openDocument(activity, json.optString("Value"))
            }
            5 -> {
                // The emitted value is already the text to show, so nothing is parsed; activity!!
                // requires an attached fragment.
                val fragment = owner as BudgetMyBillFragment
                val message = value as String
                fragment.dismissDialog()
                ScmAlertDialog.show(message, fragment.activity!!)
            }
            6 -> {
                // Replaces eBillList with the emitted accounts and rebuilds the whole list: a
                // header row first, then one EBill row per account in list order, then the
                // optional direct-debit row. Each emission creates a new DelegateManager and
                // MultiTypeAdapter rather than updating the old ones.
                val fragment = owner as AutoPayFragment
                val accounts = value as ArrayList<Nothing>
                fragment.dismissDialog()
                fragment.eBillList.clear()
                fragment.eBillList.addAll(accounts)
                val items = ArrayList<Any>()
                // The header row's only data is an empty string.
                items.add(HeaderDelegate.EbillHeaderModule.EbillHeaderModuleData(""))
                for (account in fragment.eBillList) {
                    // Each EBill row is given its account and the fragment's childFragmentManager.
                    items.add(EBillDelegate.EBillModule.ModuleData(account, fragment.childFragmentManager))
                }
                // The direct-debit row and its delegate are both added only when the
                // "com.pelnelio.scm.isLogin" flag is false; the two checks must stay in step, or a row
                // would have no delegate to draw it.
                if (!SharedPreferenceHelper.getBoolean("com.pelnelio.scm.isLogin")) {
                    items.add(DirectDebitDelegate.DirectDebitModule.DirectDebitModuleData(""))
                }
                // When the RecyclerView is not found, eBillList is still replaced but no adapter
                // is set.
                val list = fragment.getCachedView(R.id.rcvDirectDebitDetails) as RecyclerView?
                if (list != null) {
                    val delegates = DelegateManager<Any>()
                    // Delegates are registered under the numbers 14, 13 and 16; the EBill delegate
                    // gets eBillListener, and the direct-debit delegate gets false and
                    // directDebitListener.
                    delegates.addDelegate(14, EBillDelegate(fragment.eBillListener))
                    delegates.addDelegate(13, HeaderDelegate())
                    if (!SharedPreferenceHelper.getBoolean("com.pelnelio.scm.isLogin")) {
                        delegates.addDelegate(16, DirectDebitDelegate(false, fragment.directDebitListener))
                    }
                    list.adapter = MultiTypeAdapter(items, delegates)
                }
            }
            7 -> {
                // The UserAccount is cast but never read, so its arrival alone triggers the
                // success dialog. The dialog is skipped when the fragment has no context, and an
                // ActivityFinisher holding the fragment is passed as its callback.
                val fragment = owner as EnrollAutoPayFragment
                value as UserAccount
                fragment.dismissDialog()
                if (fragment.context != null) {
                    val args = SuccessArgsBuilder()
                    // The review items come from the fragment's buildReviewItems, and the status
                    // label is the localized success text with "!" appended.
                    args.setItems(fragment.buildReviewItems())
                    args.setTransactionStatusLabel(StringResolver.getString(R.string.ML_Msg_Sucess) + "!")
                    args.setTransactionMessage(StringResolver.getString(R.string.ML_Recurring_Sucess))
                    SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), ActivityFinisher(fragment), null)
                }
            }
            8 -> {
                // Fills the fragment's PaymentPlanResult from the emitted options: planData is
                // created on first use, planId takes the active option's paymentPlanId or an empty
                // string when there is none, and paymentPlan takes the first option.
                val fragment = owner as EnrollPaymentPlanStepOneFragment
                val options = value as OptionList
                fragment.planDataHolder = options
                fragment.dismissDialog()
                if (fragment.planData == null) {
                    fragment.planData = PaymentPlanResult()
                }
                val planResult = fragment.planData
                if (planResult != null) {
                    planResult.planId = fragment.planDataHolder?.activeOption?.paymentPlanId ?: ""
                }
                if (planResult != null) {
                    fragment.frequencyField.getText()
                }
                if (fragment.planData != null) {
                    fragment.durationField.getText()
                }
                // With an empty option list firstOrNull gives null, so paymentPlan becomes null
                // and message below falls back to an empty string.
                fragment.planData?.paymentPlan = fragment.planDataHolder?.options?.firstOrNull()
                // message is the instalment amount the review and the success screen show.
                fragment.planData?.message = fragment.planData?.paymentPlan?.schedules?.firstOrNull()?.installmentAmount ?: ""
                fragment.updateFieldValues()
                // The schedule is worked out: the host moves on to the plan's review step.
                fragment.presenter?.onNext()
            }
            9 -> {
                // The first loaded method becomes the selection, or null when none came back;
                // clear plus addAll keeps the list object the fragment already holds instead of
                // swapping in the emitted one.
                val fragment = owner as EnrollPaymentMethodFragment
                val options = value as ArrayList<Nothing>
                fragment.dismissDialog()
                fragment.directDebitMethods.clear()
                fragment.directDebitMethods.addAll(options)
                fragment.selectedMethod = fragment.directDebitMethods.firstOrNull()
                fragment.bindPaymentMethod()
                // isLoaded is set after the options are shown and before the rows are bound
                // again, so that second bind sees the loaded state.
                fragment.isLoaded = true
                fragment.bindPaymentMethod()
            }
            10 -> {
                // Every ResultEvent here ends in a plain alert with its message, whatever its
                // errorCode; activity!! needs an attached fragment.
                val fragment = owner as PaymentPlanFragment2
                val event = value as ResultEvent
                fragment.dismissDialog()
                ScmAlertDialog.show(event.message, fragment.activity!!)
            }
            11 -> {
                // Same errorCode split as kind 3, except that a 401 for a logged-in user starts a
                // login-id fetch instead of showing the session-expired alert; only a logged-out
                // user sees that alert.
                val fragment = owner as PreLoginPaymentsFragment
                val event = value as ResultEvent
                fragment.dismissDialog()
                when (event.errorCode) {
                    102, 103 -> {
                        val activity = fragment.activity
                        if (activity != null) {
                            val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            SnackbarHelper.show(activity, event.message, -2, retry, RetryAction(fragment, event, 8))
                        }
                    }
                    105 -> fragment.showNoConnectionDialog(PaymentCallback(fragment, event))
                    401 -> {
                        // A logged-in user gets a fresh login id before the request is repeated
                        if (SessionManager.isLoggedIn()) {
                            // logTag is set on BaseFragment through its alias RequestState, by
                            // class and not by instance, so the tag stored here is shared with
                            // every screen until the next write replaces it.
                            RequestState.logTag = event.requestTag.toString()
                            fragment.showLoader()
                            // The fetch uses the fixed key "USERLOGIN_GETID" and reports to a
                            // LoginIdCallback holding only the fragment; unlike kind 13, the
                            // failed event is not passed to the callback. showLoader runs first,
                            // so the loader is already up while the fetch runs.
                            UserApiClient(LoginIdCallback(fragment)).fetchUserId("USERLOGIN_GETID")
                        } else {
                            ScmAlertDialog.showSessionExpired(fragment.activity!!)
                        }
                    }
                    else -> {
                        val args = SuccessArgsBuilder()
                        args.statusIconCode = StringResolver.getString(R.string.scm_failure)
                        args.setStatusColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        args.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE))
                        args.setTransactionMessage(event.message)
                        SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), PreLoginPaymentsFailureListener(), null)
                    }
                }
            }
            12 -> {
                // Stores the schedule, then compares the typed amount with the amount due.
                // Example: amount "50" against due "80.25" gives 50.0 < 80.25, so the alert
                // "$80.25" appears and nothing is requested; amount "100" is not less, so the
                // loader shows and requestDuplicatePayment receives "100.0".
                val fragment = owner as PreLoginPaymentsStepTwoFragment
                val details = value as UserAccount
                fragment.dismissDialog()
                // billData?. skips the store when billData is null, and accountNumber!! below then
                // throws NullPointerException.
                fragment.billData?.schedule = details
                // If amountField is null the safe call yields null and toString() turns it into
                // the text "null" before conversion; the defaults passed are 0.0 for the typed
                // amount and 1.0 for the amount due.
                fragment.paymentAmount = toDoubleOrDefault(fragment.amountField?.getText().toString(), 0.0)
                if (fragment.paymentAmount < toDoubleOrDefault(details.totalAmountDue, 1.0)) {
                    ScmAlertDialog.show("\$" + details.totalAmountDue, fragment.activity!!)
                } else {
                    fragment.showLoader()
                    val viewModel = fragment.viewModel
                    val accountNumber = fragment.billData?.schedule?.accountNumber
                    // The account number is read back from the schedule just stored; the host
                    // activity is cast to BillingActivity for its billingSession, so this fragment
                    // must live inside a BillingActivity.
                    viewModel.requestDuplicatePayment(
                        accountNumber!!,
                        fragment.paymentAmount.toString(),
                        (fragment.activity as BillingActivity).billingSession
                    )
                }
            }
            13 -> {
                // Same split as kind 11 with three differences: the retry action is a
                // ClickDispatcher, the 401 callback receives both the fragment and the event, and
                // the failure dialog gets BillingQueryFailureListener.
                val fragment = owner as BillingQueryFragment
                val event = value as ResultEvent
                fragment.dismissDialog()
                when (event.errorCode) {
                    102, 103 -> {
                        val activity = fragment.activity
                        if (activity != null) {
                            val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            SnackbarHelper.show(activity, event.message, -2, retry, ClickDispatcher(fragment, event, 11))
                        }
                    }
                    105 -> fragment.showNoConnectionDialog(BillingQueryPause(fragment, event))
                    401 -> {
                        if (SessionManager.isLoggedIn()) {
                            RequestState.logTag = event.requestTag.toString()
                            fragment.showLoader()
                            UserApiClient(BillingQueryCallback(fragment, event)).fetchUserId("USERLOGIN_GETID")
                        } else {
                            ScmAlertDialog.showSessionExpired(fragment.activity!!)
                        }
                    }
                    else -> {
                        val args = SuccessArgsBuilder()
                        args.statusIconCode = StringResolver.getString(R.string.scm_failure)
                        args.setStatusColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        args.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE))
                        args.setTransactionMessage(event.message)
                        SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), BillingQueryFailureListener(), null)
                    }
                }
            }
            14 -> {
                // The change-phone dialog has no 105 case, so a 105 drops into the plain alert.
                // That fallback and the snackbar are skipped when the dialog has no activity,
                // while the 401 case uses activity!!.
                val dialog = owner as ChangePhoneDialog
                val event = value as ResultEvent
                dialog.hideLoader()
                when (event.errorCode) {
                    102, 103 -> {
                        val activity = dialog.activity
                        if (activity != null) {
                            val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            // The retry action is a ClickListener built from the dialog and the
                            // number 1, not one of the RetryAction types used above.
                            SnackbarHelper.show(activity, event.message, -2, retry, ClickListener(dialog, 1))
                        }
                    }
                    401 -> ScmAlertDialog.showSessionExpired(dialog.activity!!)
                    else -> {
                        val activity = dialog.activity
                        if (activity != null) {
                            ScmAlertDialog.show(event.message, activity)
                        }
                    }
                }
            }
            15 -> {
                // Shows the step-one layout, keeps the whole ContactInfo as pendingRequest along
                // with its email and phone, and refreshes the labels before deciding which check
                // rows to show.
                val fragment = owner as MfaStepOneFragment
                val info = value as ContactInfo
                fragment.dismissDialog()
                (fragment.findCachedView(R.id.llStep1) as LinearLayout?)?.visibility = View.VISIBLE
                fragment.pendingRequest = info
                fragment.email = info.email
                fragment.phone = info.phone
                fragment.updateLabels()
                // Each check row is visible only when its contact value is present; the views are
                // looked up as nullable, so a layout without them is skipped silently.
                if (hasValue(fragment.email)) {
                    (fragment.findCachedView(R.id.rlEmailCheckView) as RelativeLayout?)?.visibility = View.VISIBLE
                } else {
                    (fragment.findCachedView(R.id.rlEmailCheckView) as RelativeLayout?)?.visibility = View.GONE
                }
                if (hasValue(fragment.phone)) {
                    (fragment.findCachedView(R.id.rlPhoneCheckView) as RelativeLayout?)?.visibility = View.VISIBLE
                } else {
                    (fragment.findCachedView(R.id.rlPhoneCheckView) as RelativeLayout?)?.visibility = View.GONE
                }
                // Email wins when both are present, giving authType 2; phone alone gives 1; with
                // neither, authType keeps its previous value.
                if (hasValue(fragment.email)) {
                    fragment.authType = 2
                } else if (hasValue(fragment.phone)) {
                    fragment.authType = 1
                }
                fragment.updateAuthSelection()
            }
            16 -> {
                // The list content is not read; its arrival alone is enough to route to the next
                // screen.
                val fragment = owner as MfaStep2Fragment
                value as ArrayList<*>
                fragment.dismissDialog()
                fragment.routeToNextScreen()
            }
            17 -> {
                // The old list is cleared only when the emission is a different object, because
                // clearing the same object would empty the new data too. The fragment then holds
                // the emitted list object itself, so the trimming below also shortens that object.
                val fragment = owner as FaqFragment
                val items = value as ArrayList<FaqItem>
                fragment.dismissDialog()
                if (fragment.faqItems !== items) {
                    fragment.faqItems.clear()
                }
                fragment.faqItems = items
                // Logged-in users only see the first four entries
                if (SessionManager.isLoggedIn() && fragment.faqItems.size > 4) {
                    // Removes from the end down to index 4, so indices 0 to 3 remain; with 7 items
                    // it removes indices 6, 5 and 4 and leaves 4. Going backwards keeps the
                    // indices still to be removed valid.
                    for (j in fragment.faqItems.size - 1 downTo 4) {
                        fragment.faqItems.removeAt(j)
                    }
                }
                fragment.setupFaqAdapter(fragment.faqItems)
            }
            18 -> {
                // The retry ClickDispatcher here is given only the request tag rather than the
                // whole event, unlike kinds 13 and 26; the no-connection callback still gets the
                // full event.
                val fragment = owner as FootPrintFragment
                val event = value as ResultEvent
                fragment.dismissDialog()
                when (event.errorCode) {
                    102, 103 -> {
                        val requestTag = event.requestTag
                        val activity = fragment.activity
                        if (activity != null) {
                            val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            SnackbarHelper.show(activity, event.message, -2, retry, ClickDispatcher(fragment, requestTag, 18))
                        }
                    }
                    105 -> fragment.showNoConnectionDialog(FootPrintEventListener(fragment, event))
                    401 -> ScmAlertDialog.showSessionExpired(fragment.activity!!)
                    else -> {
                        val args = SuccessArgsBuilder()
                        args.statusIconCode = StringResolver.getString(R.string.scm_failure)
                        args.setStatusColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        args.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE))
                        args.setTransactionMessage(event.message)
                        SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), FootPrintRetry(), null)
                    }
                }
            }
            19 -> {
                // reportData keeps the whole group; waterItems is cleared and refilled from its
                // headers, or left empty when headers is null.
                val fragment = owner as SavingTipsFragment
                val group = value as EntryGroup
                fragment.dismissDialog()
                fragment.reportData = group
                fragment.waterItems.clear()
                val entries = fragment.reportData.headers ?: ArrayList()
                // At most two tips of the selected utility are shown
                if (fragment.selectedType == EnergyType.POWER) {
                    // Matching is by substring, so any type text containing "e" passes the POWER
                    // filter and any containing "w" passes the other, and each loop stops at two.
                    // Example types ["we", "w", "e"]: POWER keeps entries 0 and 2, the other type
                    // keeps entries 0 and 1.
                    for (i in 0 until entries.size) {
                        if (fragment.waterItems.size == 2) break
                        if (entries[i].type.contains("e")) {
                            (fragment.waterItems as ArrayList<SavingTip>).add(entries[i])
                        }
                    }
                } else {
                    for (i in 0 until entries.size) {
                        if (fragment.waterItems.size == 2) break
                        if (entries[i].type.contains("w")) {
                            (fragment.waterItems as ArrayList<SavingTip>).add(entries[i])
                        }
                    }
                }
                // setupAdapter runs even when no entry matched, with waterItems then empty.
                fragment.setupAdapter()
            }
            20 -> {
                // The response is raw JSON text; JSONObject throws JSONException on malformed
                // input, and nothing here catches it. A missing Status reads as 0 through optInt,
                // so it takes the message-only path.
                val fragment = owner as SavingPlanFragment
                val response = value as String
                fragment.dismissDialog()
                val json = JSONObject(response)
                // On status 1 the selected tip is removed and the tips are shown again before the
                // server message appears.
                if (json.optInt("Status") == 1) {
                    val plans = fragment.savingTips
                    if (plans != null) {
                        // remove uses equals and drops only the first match; when selectedTip is
                        // not in the list, nothing changes and showSavingTips still runs.
                        plans.remove(fragment.selectedTip)
                    }
                    fragment.showSavingTips()
                    ScmAlertDialog.show(json.optString("Message"), fragment.activity!!)
                } else {
                    ScmAlertDialog.show(json.optString("Message"), fragment.activity!!)
                }
            }
            21 -> {
                // Stores the summary and shows its programs. The congratulation dialog is
                // considered only on the UPCOMING tab and only while hasLoaded is false, and this
                // branch sets hasLoaded to true before showing it.
                val fragment = owner as DrEventListFragment
                val summary = value as EnergySummary
                fragment.dismissDialog()
                fragment.summary = summary
                fragment.lastTabIndex = -1
                fragment.showEvents(summary.programs)
                if (fragment.currentTab == EnergyReportType.UPCOMING && !fragment.hasLoaded) {
                    fragment.hasLoaded = true
                    // The message is the savedUnits of the account's yearly saving, or null when
                    // any link in the chain is missing.
                    val message = fragment.summary?.accountYearlySaving?.savedUnits
                    val dialog = CongratulationDialogFragment(message)
                    // With isCancelable false, neither the back button nor an outside tap
                    // dismisses the dialog.
                    dialog.isCancelable = false
                    // After a rotation the system has already re-created the one that was showing.
                    if (fragment.childFragmentManager.findFragmentByTag("DRCongratulationDialog") == null) {
                        dialog.show(fragment.childFragmentManager, "DRCongratulationDialog")
                    }
                }
            }
            22 -> {
                // Same errorCode split as the billing screens, but RetryAction and
                // EfficiencyActionListener here take the event first and the fragment second, and
                // the retry action is given 15.
                val fragment = owner as ApplicationListFragment
                val event = value as ResultEvent
                fragment.dismissDialog()
                when (event.errorCode) {
                    102, 103 -> {
                        val activity = fragment.activity
                        if (activity != null) {
                            val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                            SnackbarHelper.show(activity, event.message, -2, retry, RetryAction(event, fragment, 15))
                        }
                    }
                    105 -> fragment.showNoConnectionDialog(EfficiencyActionListener(event, fragment))
                    401 -> ScmAlertDialog.showSessionExpired(fragment.activity!!)
                    else -> {
                        val args = SuccessArgsBuilder()
                        args.statusIconCode = StringResolver.getString(R.string.scm_failure)
                        args.setStatusColor(fragment.context!!.getColor(R.color.scm_failure_color))
                        args.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE))
                        args.setTransactionMessage(event.message)
                        SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), ApplicationListFailureListener(), null)
                    }
                }
            }
            // Kind 23 needs an EfficiencyRankFragment owner and a RankResponse value.
            23 -> showEfficiencyData(value)
            24 -> {
                val fragment = owner as PowerFragment
                val report = value as NeighbourReport
                fragment.dismissDialog()
                // The neighbour comparison is filled from index 0 of billAddresses and
                // neighbourDetails only, so an empty list throws IndexOutOfBoundsException.
                // Percentages arrive as text: "42.7" moves the seek bar to 42 through
                // toFloat().toInt() and labels it "42.7%"; non-numeric text throws
                // NumberFormatException.
                fragment.recommendationData = report
                (fragment.findViewByIdCached<View>(R.id.txtAddress) as SCMTextView).text = report.billAddresses[0].address
                (fragment.findViewByIdCached<View>(R.id.youSeekbar) as SeekBar).progress =
                    report.neighbourDetails[0].you.toFloat().toInt()
                (fragment.findViewByIdCached<View>(R.id.youPercentage) as SCMTextView).text =
                    report.neighbourDetails[0].you + "%"
                (fragment.findViewByIdCached<View>(R.id.effectiveSeekbar) as SeekBar).progress =
                    report.neighbourDetails[0].effecientNeighbour.toFloat().toInt()
                (fragment.findViewByIdCached<View>(R.id.effectivePercentage) as SCMTextView).text =
                    report.neighbourDetails[0].effecientNeighbour + "%"
                (fragment.findViewByIdCached<View>(R.id.allNeighbourSeekbar) as SeekBar).progress =
                    report.neighbourDetails[0].allNeighbour.toFloat().toInt()
                (fragment.findViewByIdCached<View>(R.id.allNeighbourPercentage) as SCMTextView).text =
                    report.neighbourDetails[0].allNeighbour + "%"
                (fragment.findViewByIdCached<View>(R.id.ratingBar) as RatingBar).setIsIndicator(true)
                (fragment.findViewByIdCached<View>(R.id.ratingBar) as RatingBar).rating = report.neighbourDetails[0].scale.toFloat()
                // Walks every consumption row and turns a legend flag on when that row's value is
                // not the text "0"; the flags are only ever set to true here, never back to false.
                val size = fragment.recommendationData?.yourConsumedDetails?.size ?: 0
                val usageItems = fragment.recommendationData?.yourConsumedDetails
                for (i in 0 until size) {
                    val primary: Any = usageItems?.get(i)?.powerConsumed ?: 0
                    if (primary != "0") {
                        fragment.powerLegendEnabled = true
                    }
                    val secondary: Any = usageItems?.get(i)?.gasConsumed ?: 0
                    if (secondary != "0") {
                        fragment.gasLegendEnabled = true
                    }
                }
                fragment.showRecommendationGraph(true)
                val youLabel = fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_You)
                // The "You" and efficient-neighbour entries use fixed colour resources, while the
                // inefficient entry below takes its colour from the theme.
                fragment.addLegendItem(
                    youLabel,
                    ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.attachmentColor)
                )
                fragment.addLegendItem(
                    fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Effecient_Neighbors),
                    GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green)
                )
                val inefficientLabel = fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Ineffecient_Neighbors)
                val activity = fragment.activity!!
                val colorValue = TypedValue()
                // resolveAttribute is called with resolveRefs true; when the resolved type is
                // outside the colour-int range, -1 is passed as the colour.
                activity.theme.resolveAttribute(R.attr.endIconFontResColor, colorValue, true)
                val type = colorValue.type
                fragment.addLegendItem(
                    inefficientLabel,
                    if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) colorValue.data else -1
                )
            }
            25 -> {
                // Only the first entry of objListLIHEAPMessage decides: a Status of "1", in any
                // letter case, opens EnergyAssistanceFormActivity with module id FORM_ONE, and any
                // other value shows the localized common message. Both arrays must be present,
                // because optJSONArray returns null for a missing key and assigning that to a
                // non-null JSONArray throws; an empty message array makes getJSONObject(0) throw
                // JSONException.
                val fragment = owner as EnergyAssistanceFragment
                val response = value as String
                fragment.dismissDialog()
                val json = JSONObject(response)
                val messages: JSONArray = json.optJSONArray("objListLIHEAPMessage")
                val status = messages.getJSONObject(0).optString("Status")
                messages.getJSONObject(0).optString("Message")
                val rebatePrograms: JSONArray = json.optJSONArray("RebateProgram")
                if (status.equals("1", ignoreCase = true)) {
                    val activity = fragment.activity
                    val intent = if (activity != null) {
                        Intent(activity, EnergyAssistanceFormActivity::class.java).apply {
                            putExtra("com.pelnelio.scm.KEY_MODULE_ID", "FORM_ONE")
                        }
                    } else {
                        null
                    }
                    fragment.startActivity(intent)
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        val message = fragment.getString(R.string.Common_Message)
                        ScmAlertDialog.show(CommonHelper.helper.getLocalizedLabel(message), activity)
                    }
                }
            }
            // Kinds 26 to 28 and the fallback expect, in turn, an EfficiencyDetailFragment with a
            // ResultEvent, a GoalVsSavingFragment with its budget data, a WaysToSaveDetailFragment
            // with a like status, and a WaysToSaveFragment with a list of tips.
            26 -> handleResponseError(value)
            27 -> showGoalYearChart(value)
            28 -> updateLikeStatus(value)
            else -> showWaysToSave(value)
        }
    }

    /**
     * Builds the efficiency-rank screen from one RankResponse in three passes: header tiles in
     * legendItems, a bar chart from the first area comparison with its neighbour counts, and a
     * line chart of the rank history whose left axis tops out at the highest rank.
     */
    private fun showEfficiencyData(value: Any?) {
        val fragment = owner as EfficiencyRankFragment
        val response = value as RankResponse
        val axisDependency = YAxis.AxisDependency.LEFT
        fragment.dismissDialog()
        // `size as Int` throws when listRank is null, because null cannot be cast to the non-null
        // Int; the same applies to listAreaComp below.
        if ((response.listRank?.size as Int) > 0) {
            fragment.legendItems.add(
                RenveVio(
                    fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Rank_Last_month),
                    "#" + (response.listRank?.let { it[it.size - 1] }?.rankNo ?: "")
                )
            )
        }
        if ((response.listAreaComp?.size as Int) > 0) {
            fragment.legendItems.add(
                RenveVio(
                    fragment.getLocalizedString(R.string.ML_total_neighbour),
                    response.listAreaComp?.let { it[it.size - 1] }?.totalHomes ?: ""
                )
            )
        }
        // Compares the last rank with the one before it, and a smaller number counts as an
        // improvement: previous 12 and last 9 gives Improve, 9 and 9 gives ConstRank, 9 then 12
        // gives Decline. toInt throws NumberFormatException on a rank that is not a whole number.
        if ((response.listRank?.size as Int) >= 2) {
            val lastRank = response.listRank?.let { it[it.size - 1] }?.rankNo?.toInt()
            val previousRank = response.listRank?.let { it[it.size - 2] }?.rankNo?.toInt()
            if ((lastRank ?: 0) < (previousRank ?: 0)) {
                fragment.legendItems.add(RenveVio("", fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Rank_Improve)))
            } else if (lastRank == previousRank) {
                fragment.legendItems.add(RenveVio("", fragment.getLocalizedString(R.string.ML_EfficiencyRank_Lbl_ConstRank)))
            } else {
                fragment.legendItems.add(RenveVio("", fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Rank_Decline)))
            }
        }
        // This method only appends to legendItems; the header list is laid out horizontally, with
        // a new RenveVioAdapter each time this runs.
        if (fragment.legendItems.size > 0) {
            (fragment.findViewByIdCached<View>(R.id.efficiencyHeader) as RecyclerView).layoutManager =
                LinearLayoutManager(fragment.activity, LinearLayoutManager.HORIZONTAL, false)
            (fragment.findViewByIdCached<View>(R.id.efficiencyHeader) as RecyclerView).adapter =
                RenveVioAdapter(fragment.legendItems)
        }

        val generationList = response.listAreaComp ?: ArrayList()
        if (generationList.size > 0) {
            val barItems: ArrayList<ChartBarItem>
            if (generationList.isEmpty()) {
                barItems = ArrayList()
            } else {
                // Up to three bars come from index 0, in the order aboveMe, myDifference, belowMe,
                // and a value of exactly zero adds no bar. Example: aboveMe "-3.5" gives a 3.5 bar
                // in efficiency_low, and myDifference "2" gives a 2.0 bar in icon_color_green. The
                // `as Float` casts throw when a field is null.
                val generation = generationList[0]
                barItems = ArrayList(fragment.legendItems.size)
                // Negative values are drawn as positive bars in the "low" colour
                if (0.0 > (generation.aboveMe?.toFloat() as Float)) {
                    val amount = generation.aboveMe?.let { -1 * it.toDouble() } ?: 0.0
                    val item = ChartBarItem(amount, fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Effecient_Neighbor))
                    item.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.efficiency_low)
                    barItems.add(item)
                } else if (0.0 < (generation.aboveMe?.toFloat() as Float)) {
                    val amount = generation.aboveMe?.toDouble() ?: 0.0
                    val item = ChartBarItem(amount, fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Effecient_Neighbor))
                    item.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.icon_color_green)
                    barItems.add(item)
                }
                if (0.0 > (generation.myDifference?.toFloat() as Float)) {
                    val amount = generation.myDifference?.let { -1 * it.toDouble() } ?: 0.0
                    val item = ChartBarItem(amount, fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_You))
                    item.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.efficiency_low)
                    barItems.add(item)
                } else if (0.0 < (generation.myDifference?.toFloat() as Float)) {
                    val amount = generation.myDifference?.toDouble() ?: 0.0
                    val item = ChartBarItem(amount, fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_You))
                    item.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.icon_color_green)
                    barItems.add(item)
                }
                if (0.0 > (generation.belowMe?.toFloat() as Float)) {
                    val amount = generation.belowMe?.let { it.toDouble() * -1 } ?: 0.0
                    val item = ChartBarItem(amount, fragment.getLocalizedString(R.string.ML_Billing_Span_Inefficient))
                    item.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.efficiency_low)
                    barItems.add(item)
                } else if (0.0 < (generation.belowMe?.toFloat() as Float)) {
                    val amount = generation.belowMe?.toDouble() ?: 0.0
                    val item = ChartBarItem(amount, fragment.getLocalizedString(R.string.ML_Billing_Span_Inefficient))
                    item.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.efficiency_low)
                    barItems.add(item)
                }
            }
            // setExtraOffsets takes left, top, right and bottom in that order; the bottom value is
            // 40dp converted to pixels and truncated to a whole number, e.g. 120.0 at a display
            // density of 3.
            val barSeries = BarSeries(barItems, null)
            (fragment.findViewByIdCached(R.id.montlhyneighbor_rank_barchart) as CombinedChart?)?.setExtraOffsets(
                150.0f, 20.0f, 0.0f,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40f, GlobalAccess.getGlobalAppContext().resources.displayMetrics
                ).toInt().toFloat()
            )
            val barData = BarData()
            // activity!! needs an attached fragment; apart from this, the bar chart part has no
            // attachment check.
            barData.setValueTextColor(ColorUtils.getTextColor(fragment.activity!!))
            val barFormatter = EfficiencyRankFragment.RankValueFormatter(barSeries)
            // The bars are built into barData by BarDataBuilder with the fragment's rankAccessor,
            // 0.5 bar spacing, no values drawn on the bars, and the left axis as their dependency.
            val barBuilder = BarDataBuilder(barSeries, fragment.rankAccessor)
            barBuilder.setValueFormatter(barFormatter)
            barBuilder.drawValues = false
            barBuilder.setAxisDependency(axisDependency)
            val barChartView = fragment.findViewByIdCached(R.id.montlhyneighbor_rank_barchart) as CombinedChart?
            barBuilder.valueTextColor = ColorUtils.getTextColor(barChartView!!.context)
            ConfigStore.bodyTypeface()
            barBuilder.setBarSpacing(0.5f)
            barBuilder.build(barData)
            // This CombinedData holds only bar data, so the rank bar chart carries no line series.
            val combinedData = CombinedData()
            combinedData.setData(barData)
            val rankBarChart = fragment.findViewByIdCached(R.id.montlhyneighbor_rank_barchart) as CombinedChart?
            if (rankBarChart != null) {
                // The chart is configured only when its view is found, and the neighbour-count
                // legend below sits inside the same check, so it is not added without the chart.
                val builder = AutoPayUtils.createCombinedChartConfig(rankBarChart, rankBarChart, null, false, true, false)
                builder.setGridLinesEnabled(true, true, false)
                builder.setAxisLinesEnabled(true, true, false)
                builder.setData(combinedData)
                builder.setXAxisValueFormatter(barFormatter, false)
                builder.setLeftValueFormatter(barFormatter)
                // Axis colours here come from ColorUtils.getColorFromAttr, while the line chart
                // below resolves the same scmTilTextColor attribute through TypedValue and falls
                // back to -1.
                builder.xAxisTextColor = ColorUtils.getColorFromAttr(fragment.activity!!, R.attr.scmTilTextColor)
                builder.xAxisTypeface = AppUtils.loadChartTypeface(
                    rankBarChart, "montlhyneighbor_rank_barchart.context", ConfigStore.INSTANCE, 12
                )
                builder.leftAxisTextColor = ColorUtils.getColorFromAttr(fragment.activity!!, R.attr.scmTilTextColor)
                builder.leftAxisTypeface = ConfigStore.bodyTypeface()
                builder.xAxisGridColor = ColorUtils.getColorFromAttr(fragment.activity!!, R.attr.scmTilTextColor)
                builder.xAxisValueTypeface = ConfigStore.headerTypeface()
                builder.xAxisGranularity = 12.0f
                builder.axisScaleFactor = 1.15f
                CombinedChartBuilder.animate(builder, 1500, null, 2)
                builder.apply()
                (fragment.findViewByIdCached(R.id.tv_area_defined) as SCMTextView?)?.text =
                    generationList[0].areaDefined + " " + fragment.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Lbl_SquareFeet)
                (fragment.findViewByIdCached(R.id.tv_number_of_homes) as SCMTextView?)?.text =
                    generationList[0].totalHomes + " " + fragment.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Lbl_SimiarHomes)
                // The user counts towards the efficient neighbours unless the own value is negative
                if (!TextUtils.isEmpty(generationList[0].aboveMeHomes)) {
                    // Example with aboveMeHomes "10" and belowMeHomes "5": myDifference 2 gives 11
                    // efficient and 5 inefficient, -1 gives 10 and 6, and exactly 0 adds the user
                    // to both, giving 11 and 6. A missing myDifference counts as 0.
                    val count = if ((generationList[0].myDifference?.toDouble() ?: 0.0) >= 0.0) {
                        generationList[0].aboveMeHomes?.let { it.toDouble() + 1.0 } ?: 0.0
                    } else {
                        generationList[0].aboveMeHomes?.toDouble() ?: 0.0
                    }
                    // The legend entry is only added while the fragment is attached.
                    val context = fragment.activity
                    if (context != null) {
                        val color = ContextCompat.getColor(context, R.color.icon_color_green)
                        fragment.addLegendItem(
                            count.toInt().toString() + " " + fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Neighbour_Including_You),
                            color
                        )
                    }
                }
                // ...and towards the inefficient ones unless it is positive
                if (!TextUtils.isEmpty(generationList[0].belowMeHomes)) {
                    val count = if ((generationList[0].myDifference?.toDouble() ?: 0.0) <= 0.0) {
                        generationList[0].belowMeHomes?.let { it.toDouble() + 1.0 } ?: 0.0
                    } else {
                        generationList[0].belowMeHomes?.toDouble() ?: 0.0
                    }
                    val context = fragment.activity
                    if (context != null) {
                        val color = ContextCompat.getColor(context, R.color.efficiency_low)
                        fragment.addLegendItem(
                            count.toInt().toString() + " " + fragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Neighbour),
                            color
                        )
                    }
                }
            }
        }

        // Collects every rank that is not the empty string; a null rankNo passes that check and is
        // added as 0.0, while non-numeric text throws NumberFormatException.
        val ranks = ArrayList<Double>()
        val historySize = response.listRank?.size ?: 0
        for (i in 0 until historySize) {
            val rank = response.listRank?.get(i)?.rankNo
            if (rank != "") {
                ranks.add(response.listRank?.get(i)?.rankNo?.toDouble() ?: 0.0)
            }
        }
        // When no rank was collected, which includes an empty history, the maximum is 0.0.
        val maxRank = if (ranks.isEmpty()) 0.0 else Collections.max(ranks)
        if (ranks.isNotEmpty()) {
            Collections.min(ranks)
        }
        val history = response.listRank
        val lineItems: ArrayList<ChartLineItem>
        // Each history entry becomes one point in list order. The point's value is rankNo, or "0"
        // when it is null; its label is the year; and its month name is looked up by the entry's
        // month parsed as an integer, so a non-numeric month throws NumberFormatException.
        if (history == null || history.isEmpty()) {
            lineItems = ArrayList()
        } else {
            lineItems = ArrayList(history.size)
            for (i in 0 until history.size) {
                val rank = history[i].rankNo ?: "0"
                val label = history[i].year
                val month = fragment.monthNames[Integer.parseInt(history[i].month)] ?: ""
                val item = ChartLineItem(rank, label, month)
                // Every point gets solar_generation_color, stored in its rank field.
                item.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.solar_generation_color)
                lineItems.add(item)
            }
        }
        val lineSeries = LineSeries(lineItems, null)
        (fragment.findViewByIdCached(R.id.yearlyrank_linechart) as CombinedChart?)?.setExtraOffsets(
            70.0f, 0.0f, 0.0f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, GlobalAccess.getGlobalAppContext().resources.displayMetrics
            ).toInt().toFloat()
        )
        // Unlike the bar chart, values are drawn on the line points; the line data also uses the
        // left axis.
        val lineData = LineData()
        val lineBuilder = LineDataBuilder(lineSeries, fragment.rankDetailAccessor)
        lineBuilder.setAxisDependency(axisDependency)
        lineBuilder.drawValues = true
        lineBuilder.build(lineData)
        val lineCombinedData = CombinedData()
        lineCombinedData.setData(lineData)
        val lineFormatter = EfficiencyRankFragment.RankLabelFormatter(lineSeries)
        // The line chart is configured only while the fragment is attached, and its view is cast
        // without ?, so a layout lacking yearlyrank_linechart throws here.
        if (fragment.activity != null) {
            val lineChart = fragment.findViewByIdCached<View>(R.id.yearlyrank_linechart) as CombinedChart
            val builder = AutoPayUtils.createCombinedChartConfig(lineChart, lineChart, null, false, true, false)
            builder.setGridLinesEnabled(true, true, false)
            builder.setAxisLinesEnabled(true, true, false)
            builder.setData(lineCombinedData)
            builder.setXAxisValueFormatter(lineFormatter, false)
            builder.setLeftValueFormatter(lineFormatter)
            val xAxisActivity = fragment.activity!!
            val xAxisColor = TypedValue()
            // resolveAttribute is called with resolveRefs true; when the resolved type is outside
            // the colour-int range, the axis colour becomes -1. The same lookup is repeated for
            // the left axis and the grid.
            xAxisActivity.theme.resolveAttribute(R.attr.scmTilTextColor, xAxisColor, true)
            val xAxisType = xAxisColor.type
            builder.xAxisTextColor =
                if (xAxisType >= TypedValue.TYPE_FIRST_COLOR_INT && xAxisType <= TypedValue.TYPE_LAST_COLOR_INT) xAxisColor.data else -1
            builder.xAxisTypeface = AppUtils.loadChartTypeface(
                fragment.findViewByIdCached<View>(R.id.yearlyrank_linechart) as CombinedChart, "yearlyrank_linechart.context", ConfigStore.INSTANCE, 12
            )
            val yAxisActivity = fragment.activity!!
            val yAxisColor = TypedValue()
            yAxisActivity.theme.resolveAttribute(R.attr.scmTilTextColor, yAxisColor, true)
            val yAxisType = yAxisColor.type
            builder.leftAxisTextColor =
                if (yAxisType >= TypedValue.TYPE_FIRST_COLOR_INT && yAxisType <= TypedValue.TYPE_LAST_COLOR_INT) yAxisColor.data else -1
            builder.leftAxisTypeface = ConfigStore.bodyTypeface()
            // The left axis runs from 0 to the highest collected rank, e.g. ranks 3, 7 and 5 give
            // 0 to 7; multiplying by 1.0 leaves the value unchanged.
            builder.leftAxisMinimum = 0.0f
            builder.leftAxisMaximum = (maxRank * 1.0).toFloat()
            val legendActivity = fragment.activity!!
            val legendColor = TypedValue()
            legendActivity.theme.resolveAttribute(R.attr.scmTilTextColor, legendColor, true)
            val legendType = legendColor.type
            builder.xAxisGridColor =
                if (legendType >= TypedValue.TYPE_FIRST_COLOR_INT && legendType <= TypedValue.TYPE_LAST_COLOR_INT) legendColor.data else -1
            builder.xAxisValueTypeface = ConfigStore.headerTypeface()
            builder.xAxisGranularity = 12.0f
            builder.axisScaleFactor = 1.15f
            // Setting both the minimum and the maximum visible x range to 4.0 fixes the visible
            // window at four x units.
            builder.visibleXRangeMaximum = 4.0f
            builder.visibleXRangeMinimum = 4.0f
            CombinedChartBuilder.animate(builder, 1500, null, 2)
            builder.apply()
        }
    }

    /**
     * Error reactions for the efficiency detail screen: 102 and 103 give a snackbar whose retry is
     * a ClickDispatcher holding the event, 105 a no-connection dialog with EfficiencyDetailPause,
     * 401 the session-expired alert, and any other code the failure dialog with
     * EfficiencyDetailFailureListener.
     */
    private fun handleResponseError(value: Any?) {
        val fragment = owner as EfficiencyDetailFragment
        val event = value as ResultEvent
        fragment.dismissDialog()
        when (event.errorCode) {
            102, 103 -> {
                val activity = fragment.activity
                if (activity != null) {
                    val retry = GlobalAccess.getGlobalAppContext().resources.getString(R.string.retry)
                    SnackbarHelper.show(activity, event.message, -2, retry, ClickDispatcher(fragment, event, 21))
                }
            }
            105 -> fragment.showNoConnectionDialog(EfficiencyDetailPause(fragment, event))
            401 -> ScmAlertDialog.showSessionExpired(fragment.activity!!)
            else -> {
                val args = SuccessArgsBuilder()
                args.setStatusIconCode(StringResolver.getString(R.string.scm_failure))
                args.setStatusColor(fragment.context!!.getColor(R.color.scm_failure_color))
                args.setTransactionStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE))
                args.setTransactionMessage(event.message)
                SuccessDialogFragment.show(fragment.childFragmentManager, args.build(), EfficiencyDetailFailureListener(), null)
            }
        }
    }

    /**
     * Stores the yearly saving, adds each goal amount onto fragment.yearlyGoal, then draws two
     * bars, the saving and what remains of the goal, with matching legend entries. yearlyGoal is
     * added to rather than assigned, so the sum starts from whatever value the fragment held
     * before this emission.
     */
    private fun showGoalYearChart(value: Any?) {
        val fragment = owner as GoalVsSavingFragment
        val response = value as GoalSavingResponse
        fragment.dismissDialog()
        // The saving is replaced only when the text is non-empty, otherwise the previous
        // yearlySaving stays; non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(response.saving?.saving)) {
            fragment.yearlySaving = response.saving?.saving?.toDouble() ?: 0.0
        }
        val goals = response.items
        if (goals != null) {
            for (goal in goals) {
                if (!TextUtils.isEmpty(goal.amount)) {
                    fragment.yearlyGoal = fragment.yearlyGoal + (goal.amount?.toDouble() ?: 0.0)
                }
            }
        }
        val items = ArrayList<ChartBarItem>(2)
        val savingsItem = ChartBarItem(fragment.yearlySaving, fragment.getLocalizedString(R.string.ML_DREvent_Lbl_Savings))
        val activity = fragment.activity!!
        val iconColor = TypedValue()
        // The savings bar colour comes from the theme's listIconColor, or -1 when that attribute
        // does not resolve to a colour int.
        activity.theme.resolveAttribute(R.attr.listIconColor, iconColor, true)
        val type = iconColor.type
        savingsItem.order =
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) iconColor.data else -1
        // The target bar shows what is still missing, never less than zero
        val remaining = fragment.yearlyGoal - fragment.yearlySaving
        // Example: goal amounts "100" and "50" added to a yearlyGoal of 0 give 150. With saving
        // "120", the target bar is 30.0; with saving "200", the difference is -50, so the bar is
        // 0.0 and the legend reads "0.0".
        val targetItem = if (remaining >= 0.0) {
            ChartBarItem(remaining, fragment.getLocalizedString(R.string.ML_BILLING_Label_Target))
        } else {
            ChartBarItem(0.0, fragment.getLocalizedString(R.string.ML_BILLING_Label_Target))
        }
        // The target bar uses previous_usage, the same colour as its legend entry below.
        targetItem.order = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.previous_usage)
        items.add(savingsItem)
        items.add(targetItem)
        val barSeries = BarSeries(items, null)
        (fragment.findViewCached(R.id.goalYearChart) as CombinedChart?)?.setExtraOffsets(
            150.0f, 0.0f, 0.0f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, GlobalAccess.getGlobalAppContext().resources.displayMetrics
            ).toInt().toFloat()
        )
        val barData = BarData()
        barData.setValueTextColor(ColorUtils.getTextColor(fragment.activity!!))
        val barFormatter = GoalVsSavingFragment.CurrencyValueFormatter(barSeries)
        val barBuilder = BarDataBuilder(barSeries, fragment.chartDataAccessor)
        barBuilder.setValueFormatter(barFormatter)
        barBuilder.drawValues = false
        barBuilder.setAxisDependency(YAxis.AxisDependency.LEFT)
        val chartView = fragment.findViewCached(R.id.goalYearChart) as CombinedChart?
        barBuilder.valueTextColor = ColorUtils.getTextColor(chartView!!.context)
        ConfigStore.bodyTypeface()
        barBuilder.setBarSpacing(0.5f)
        barBuilder.build(barData)
        val combinedData = CombinedData()
        combinedData.setData(barData)
        val goalChart = fragment.findViewCached(R.id.goalYearChart) as CombinedChart?
        if (goalChart != null) {
            val builder = AutoPayUtils.createCombinedChartConfig(goalChart, goalChart, null, false, true, false)
            builder.setGridLinesEnabled(true, true, false)
            builder.setAxisLinesEnabled(true, true, false)
            builder.setData(combinedData)
            builder.setXAxisValueFormatter(barFormatter, false)
            builder.setLeftValueFormatter(barFormatter)
            builder.xAxisTextColor = ColorUtils.getColorFromAttr(fragment.activity!!, R.attr.scmTilTextColor)
            builder.xAxisTypeface = AppUtils.loadChartTypeface(goalChart, "goalYearChart.context", ConfigStore.INSTANCE, 12)
            builder.leftAxisTextColor = ColorUtils.getColorFromAttr(fragment.activity!!, R.attr.scmTilTextColor)
            builder.leftAxisTypeface = ConfigStore.bodyTypeface()
            builder.xAxisGridColor = ColorUtils.getColorFromAttr(fragment.activity!!, R.attr.scmTilTextColor)
            builder.xAxisValueTypeface = ConfigStore.headerTypeface()
            builder.xAxisGranularity = 12.0f
            builder.axisScaleFactor = 1.15f
            CombinedChartBuilder.animate(builder, 1500, null, 2)
            builder.apply()
            // Amounts follow the currency symbol as Double's toString, e.g. 30.0, or 1.0E7 for ten
            // million; no rounding or grouping is applied here.
            val savingsLabel = fragment.getLocalizedString(R.string.ML_DREvent_Lbl_Savings)
            fragment.addLegendItem(
                savingsLabel + " " + AppHelper.currencySymbol() + fragment.yearlySaving,
                ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.previous_year_usage)
            )
            // Recomputes the same difference as the target bar, so the bar and the legend agree on
            // whether the remainder or "0.0" is shown.
            if (fragment.yearlyGoal - fragment.yearlySaving >= 0.0) {
                fragment.addLegendItem(
                    fragment.getLocalizedString(R.string.ML_BILLING_Label_Target) + " " + AppHelper.currencySymbol() +
                        (fragment.yearlyGoal - fragment.yearlySaving),
                    ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.previous_usage)
                )
            } else {
                fragment.addLegendItem(
                    fragment.getLocalizedString(R.string.ML_BILLING_Label_Target) + " " + AppHelper.currencySymbol() + "0.0",
                    ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.previous_usage)
                )
            }
        }
    }

    /**
     * Sets likeState and the like button colour from the server's isLike: true gives "0" and
     * mailing_address_update_color, false gives "1" and md_grey_400. The colour is only set while
     * the fragment is attached. The count text is always set from updatedCount, and that view is
     * cast without ?, so it must exist.
     */
    private fun updateLikeStatus(value: Any?) {
        val fragment = owner as WaysToSaveDetailFragment
        val status = value as LikeStatus
        fragment.dismissDialog()
        if (status.isLike) {
            fragment.likeState = "0"
            val activity = fragment.activity
            if (activity != null) {
                val color = ContextCompat.getColor(activity, R.color.mailing_address_update_color)
                (fragment.findCachedView(R.id.likeBtn) as IconTextView?)?.setTextColor(color)
            }
        } else {
            fragment.likeState = "1"
            val activity = fragment.activity
            if (activity != null) {
                val color = ContextCompat.getColor(activity, R.color.md_grey_400)
                (fragment.findCachedView(R.id.likeBtn) as IconTextView?)?.setTextColor(color)
            }
        }
        (fragment.findCachedView(R.id.likeCountTv) as SCMTextView).text = status.updatedCount
    }

    /**
     * Makes the emitted list the fragment's items, switches between the no-data message and the
     * list, and rebuilds the adapter. The old list is cleared only when it is a different,
     * non-empty object, because clearing the emitted list itself would wipe the new data.
     */
    @Suppress("UNCHECKED_CAST")
    private fun showWaysToSave(value: Any?) {
        val fragment = owner as WaysToSaveFragment
        val tips = value as ArrayList<SavingTip>
        fragment.dismissDialog()
        if (fragment.items !== tips && fragment.items.size > 0) {
            fragment.items.clear()
        }
        fragment.items = tips
        if (tips.size <= 0) {
            val noText = fragment.getCachedView(R.id.noTextFound) as SCMTextView?
            if (noText != null) {
                // The no-data text is picked by the tab type's ordinal, 0 to 3; a tab type with a
                // higher ordinal throws NoWhenBranchMatchedException.
                noText.text = when (fragment.tabType.ordinal) {
                    0 -> fragment.getLocalizedString(R.string.ML_EnergyEfficiency_ErrMsg_Rebates)
                    1 -> fragment.getLocalizedString(R.string.ML_EnergyEfficiency_ErrMsg_Programs)
                    2 -> fragment.getLocalizedString(R.string.ML_EnergyEfficiency_ErrMsg_Savings)
                    3 -> fragment.getLocalizedString(R.string.ML_Efficiency_EducationTip_NoData)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val layout = fragment.getCachedView(R.id.rlTextNotFound) as RelativeLayout?
            if (layout != null) {
                showView(layout)
            }
            // noTextFound and rcvWaysToSaveList are cast without ?, so unlike rlTextNotFound they
            // must exist in the layout.
            showView(fragment.getCachedView(R.id.noTextFound) as SCMTextView)
            hideView(fragment.getCachedView(R.id.rcvWaysToSaveList) as RecyclerView)
        } else {
            val layout = fragment.getCachedView(R.id.rlTextNotFound) as RelativeLayout?
            if (layout != null) {
                hideView(layout)
            }
            hideView(fragment.getCachedView(R.id.noTextFound) as SCMTextView)
            showView(fragment.getCachedView(R.id.rcvWaysToSaveList) as RecyclerView)
        }
        val list = fragment.getCachedView(R.id.rcvWaysToSaveList) as RecyclerView
        val context = (fragment.getCachedView(R.id.rcvWaysToSaveList) as RecyclerView).context
        // setupAdapter runs for both empty and non-empty lists, after the visibility has been set.
        fragment.setupAdapter()
    }
}
