/*
 * A single click listener serves many screens: the integer kind chosen at construction picks a
 * branch, and that branch casts target to the type it expects. Each branch then either calls a
 * method or callback on the target, shows an alert, or starts an activity with an intent. The
 * pairing of kind and target type is a precondition that is checked only at click time, where a
 * mismatch throws ClassCastException. Any kind outside 0 through 28 falls to the else branch,
 * which expects a ContactSupportFragment.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.account3.AccountDetails
import app.billing.paymentlocation.PaymentLocationDetailFragment
import app.billing.paymentlocation.PaymentLocationMapFragment
import app.billing.paymentlocation.PaymentLocationSearchFragment
import app.billing.ui.DirectDebitStep1Fragment
import app.billing.ui.DonationAmountDialogFragment
import app.billing.ui.EditPaymentDetailsDialog
import app.billing.ui.EnrollPaymentMethodFragment
import app.billing.ui.AutoPayStepOneFragment
import app.billing.ui.BillingQueryFragment
import app.billing.ui.PreLoginPaymentsFragment
import app.billing.ui.ReviewDetailsFragment as ReviewPayBillFragment
import app.billing.ui.TextToPayFragment
import app.billing.ui2.BillBreakdownAdapter
import app.chooser.ItemSelectionDialogFragment
import app.click.MapTypeSheet
import app.click.ReviewDetailsFragment
import app.click.ReviewPaymentPlanDetailsFragment
import app.click.SelectionOptionDialog
import app.click.SortOptionsSheet
import app.common.DateSelectionListener
import app.common.DateUtils
import app.common.ScmAlertDialog
import app.common.hasValue
import app.common.hideKeyboard
import app.mfa.MfaFailedFragment
import app.mfa.MfaStep2Fragment
import app.mfa.MfaStepOneFragment
import app.payments.PendingPaymentsAdapter
import app.profile2.ProfileFragment
import app.task.AccountFetchTask
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.sus.scm_cosd.R
import faq.ContactSupportFragment
import app.log.ErrorLogger
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import strings.StringResolver

/**
 * The listener holds target for as long as a view holds the listener, so the screen, adapter or
 * dialog it was built with stays reachable that long.
 */
class ActionClickListener3(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Branches match exact values and kind is never range-checked, so 29 or -1 both end in the
        // else branch.
        when(kind) {
            0 -> {
                with(target as BaseMapFragment<*>) {
                    checkLocationPermission()
                }
            }
            1 -> {
                with(target as ItemSelectionDialogFragment) {
                    val service = Executors.newSingleThreadExecutor()
                    // future.get() waits on the executor thread after AccountFetchTask(0) finishes,
                    // and the browser is launched back on the main thread; shutdown() right after
                    // submit still lets the queued tasks run, it only stops new ones.
                    val future = service.submit(AccountFetchTask(0))
                    service.execute {
                        var accountDetails: AccountDetails? = null
                        try {
                            // The wait on the future happens on the second executor task, not the
                            // main thread; if the fetch throws or the wait is interrupted, the
                            // error is logged and accountDetails stays null.
                            accountDetails = future.get() as AccountDetails?
                        } catch (e: InterruptedException) {
                            ErrorLogger.logError(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.logError(e)
                        }
                        // Missing details or a missing terms value fall back to an empty URL, and
                        // the browser is still launched with it.
                        val url = accountDetails?.getTermsAndCondition() ?: ""
                        activity?.runOnUiThread {
                            // If the fragment has lost its activity or context by the time the
                            // result arrives, the launch is skipped.
                            val ctx = context ?: return@runOnUiThread
                            SCMBrowserActivity.launch(
                                    ctx,
                                    url,
                                    StringResolver.gettext(R.string.ML_CommonTermsAndConditions)
                            )
                        }
                    }
                    service.shutdown()
                }
            }
            2 -> {
                with(target as ScmAlertDialog) {
                    // The dialog is closed before the click is forwarded, so the positive listener
                    // runs with the dialog already gone; with no listener the click only closes
                    // it.
                    alertDialog.dismiss()
                    controller.positiveListener?.onClick(view) //calling button click lister
                }
            }
            3 -> {
                with(target as Activity) {
                    val intent = Intent(
                        this,
                        LoginActivity::class.java
                    )
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task before
                    // LoginActivity starts, so Back cannot return to earlier screens; finish()
                    // also ends this activity.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    startActivity(intent)
                    finish()
                }
            }
            4 -> {
                with(target as ProfileFragment) {
                    onActionClicked()
                }
            }
            5 -> {
                with(target as PendingPaymentsAdapter) {
                    // Inside with, the onClick parameter view shadows any member named view, so
                    // this is the clicked view, and !! throws if onClick got null.
                    view!!.tag
                    // loaded is a one-shot guard set before forwarding, so later clicks are
                    // ignored even if the forwarded onClick throws.
                    if (!loaded) {
                        try {
                            loaded = true
                            clickListener.onClick(view)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            6 -> {
                with(target as BillingQueryFragment) {
                    onCloseClicked()
                }
            }
            7 -> {
                with(target as BillingSummaryActivity) {
                    // Progress is shown first, then the bill PDF for invoiceId is requested
                    // through the current view model.
                    checks.Preconditions.showProgress(this)
                    viewModelCurrent.requestBillPdf(invoiceId)
                }
            }
            8 -> {
                with(target as DonationAmountDialogFragment) {
                    // Only position 4 of donationOptionList is checked: when it is selected with
                    // value 0f, an alert asks for a valid amount and the dialog stays open.
                    if (donationOptionList[4].selected && donationOptionList[4].value == 0f)   {
                        ScmAlertDialog.DialogHelper.show(
                            StringResolver.gettext(R.string.ML_BillDashboard_Span_Msg_EnterValidDonationAmt),
                            activity!!
                        )
                    } else {
                        // The loop reads the host activity's donationAmountDetails, not
                        // donationOptionList, and casting to BillingActivity requires that host.
                        // Each selected entry dismisses the dialog and is reported to the
                        // listener, so two selected entries give two calls.
                        for (donation in (activity as BillingActivity).donationAmountDetails) {
                            if (donation.selected) {
                                dismiss()
                                if (listener != null) {
                                    listener!!.onDonationAmountSelected(donation)
                                }
                            }
                        }
                    }
                }
            }
            9 -> {

                with(target as DirectDebitStep1Fragment) {
                    // Here view is the clicked view passed to onClick, not the fragment's view, so
                    // the keyboard is hidden relative to the button.
                    if (view != null) {
                        val mContext: Context? = view.context
                        hideKeyboard(view)
                    }
                    // mDate defaults to now and is replaced only when the date-of-birth input has
                    // text, which is parsed with dateFormat.
                    var mDate = Date()

                    val mFilteredDOBValue = dobInput?.getFilteredText()
                    if (hasValue(mFilteredDOBValue)) {
                        val date: String? = dobInput?.getFilteredText() ?: ""

                        mDate = DateUtils.parseDateString(date!!, dateFormat)
                    }

                    // The picker gets today's date and mDate, with a DateSelectionListener built
                    // from this fragment and 1 as its listener.
                    DateUtils.showDatePicker(childFragmentManager,
                            DateSelectionListener(this, 1),
                            "Date of Birth",
                            null,
                            Date(), mDate, null)
                }
            }
            10 -> {
                with(target as EditPaymentDetailsDialog) {
                    // An empty selection shows an alert. Otherwise only the first item's id is
                    // examined: ids "DC" or "DD", compared ignoring case, also need the
                    // chkAgreement box ticked before confirmSelection, while any other id confirms
                    // directly.
                    if (selectedItems.size > 0) {
                        if ("DC".equals(selectedItems[0].getId(), true) ||
                                "DD".equals(selectedItems[0].getId(), true)) {
                            if ((requireView().findViewById<View>(R.id.chkAgreement) as SCMCheckBox).isChecked)
                                confirmSelection()
                            else
                                ScmAlertDialog.DialogHelper.show(
                                    "Please accept Terms and Conditions.",
                                    activity!!
                                )
                        } else {
                            confirmSelection()
                        }
                    } else {
                        ScmAlertDialog.DialogHelper.show(
                                GlobalAccess.getGlobalApp()
                                        .getResources()
                                        .getString(R.string.please_select_atleast_one),
                                activity!!
                        )
                    }
                }

            }
            11 -> {
                with(target as AutoPayStepOneFragment) {
                    // A null callbacks makes the click do nothing, and the same holds for host in
                    // the next branch.
                    callbacks?.goToReviewDetails()
                }
            }
            12 -> {
                with(target as EnrollPaymentMethodFragment) {
                    host?.onBack()
                }
            }
            13 -> {
                with(target as PreLoginPaymentsFragment) {
                    val message =
                        StringResolver.gettext(R.string.ML_OTP_VerficationNote)
                    ScmAlertDialog.DialogHelper.show(
                        message,
                        activity!!,
                        StringResolver.gettext(R.string.ml_welcome_utility)
                    )
                }
            }
            14 -> {
                with(target as ReviewPayBillFragment) {
                    callback3?.onTermsAndConditionsClicked()
                }
            }
            15 -> {
                with(target as TextToPayFragment) {
                    // this.view is the fragment's own view, which is null when no view exists;
                    // then neither layout changes. Otherwise the enrolled layout is hidden and the
                    // not-enrolled one shown.
                    val llEnrolled = this.view?.findViewById<LinearLayout>(R.id.llEnrolled)
                    if (llEnrolled != null) {
                        llEnrolled.visibility = View.GONE
                    }

                    val clUnEnrolled = this.view?.findViewById<ConstraintLayout>(R.id.clUnEnrolled)
                    if (clUnEnrolled != null) {
                        clUnEnrolled.visibility = View.VISIBLE
                    }
                }
            }
            16 -> {
                with(target as BillBreakdownAdapter.BillBreakdownCallback) {
                    onViewPdfClick()
                }
            }
            17 -> {
                with(target as PaymentLocationDetailFragment) {
                    // Latitude and longitude are joined with a comma as the daddr value, e.g. 12.5
                    // and -7.25 give daddr=12.5,-7.25, and ACTION_VIEW lets the system choose an
                    // app for the URI.
                    val location = this.location
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?daddr=" + location?.latitude.toString() + ',' + location?.longitude)
                        )
                    )
                }
            }
            18 -> {
                with(target as PaymentLocationSearchFragment) {
                    // The list fragment is reset before the map markers are refreshed from
                    // locations, in that order.
                    resetListFragment(null)
                    updateMapMarkers(false, null, locations)
                }
            }
            19 -> {
                with(target as PaymentLocationMapFragment) {
                    // With no mapTypeToggle the click does nothing; otherwise the sheet is shown
                    // with this fragment and the current mapType.
                    mapTypeToggle?.show(this, mapType)
                }
            }
            20 -> {
                with(target as AttachmentViewerActivity) {
                    finish()
                }
            }
            21 -> {
                with(target as MapTypeSheet) {
                    // This branch always selects SATELLITE, whatever the current type is.
                    selectMapType(BaseMapFragment.MapType2.SATELLITE)
                }
            }
            22 -> {
                with(target as ReviewDetailsFragment) {
                    callback4?.onReviewCancelled()
                }
            }
            23 -> {
                with(target as ReviewPaymentPlanDetailsFragment) {
                    callback5?.onReviewCancelled()
                }
            }
            24 -> {
                with(target as SelectionOptionDialog) {
                    // The listener hears the cancel before the dialog is dismissed.
                    listener?.onCancel()
                    dismiss()
                }
            }
            25 -> {
                with(target as SortOptionsSheet) {
                    // selectedOption is reported while the sheet still exists, and the sheet is
                    // dismissed only afterwards.
                    listener?.onSortOptionSelected(selectedOption)
                    dismiss()
                }
            }
            26 -> {
                with(target as MfaFailedFragment) {
                    // This is the same cleared-task restart as kind 3, but it starts from the
                    // fragment's activity, and activity!! throws if the fragment is detached.
                    val _context: Context = activity!!
                    val intent = Intent(
                        _context,
                        LoginActivity::class.java
                    )
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    _context.startActivity(intent)
                }
            }
            27 -> {
                with(target as MfaStepOneFragment) {
                    onCloseClicked()
                }
            }
            28 -> {
                with(target as MfaStep2Fragment) {
                    onCloseClicked()
                }
            }
            else -> {
                with(target as ContactSupportFragment) {
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a mailto URI limits handlers to email apps; the recipient
                    // comes from the localized contact_us_support string.
                    emailIntent.data = Uri.parse("mailto:" + getLocalizedString(R.string.contact_us_support))
                    startActivity(emailIntent)
                }
            }
        }
    }
}
