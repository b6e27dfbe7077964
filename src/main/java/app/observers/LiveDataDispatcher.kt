/*
 * Routes one LiveData value to the handling for one screen. The constructor's kind picks both the
 * owner type and the value type, and onChanged casts both before it acts. Most branches first
 * dismiss the owner's progress dialog, then update the owner's fields and views or report a
 * result. Branches that switch on a ResultEvent code mostly follow one scheme: 102 and 103 show a
 * snackbar with a retry listener built from the owner and the event, 401 shows the session-expired
 * alert, 105 opens a no-connection dialog, and other codes show a failure dialog. An owner or
 * value of the wrong type for the chosen kind fails at its cast with a ClassCastException.
 */
package app.observers

import app.billing.ui.AppHelper
import app.billing.ui.AttachmentValidationListener
import app.billing.ui.AutoPayFragment
import app.billing.ui.AutoPayStepOneFragment
import app.billing.ui.BillingHistoryFragment
import app.billing.ui.BillingQueryFragment
import app.billing.ui.BudgetAlertListener
import app.billing.ui.BudgetMyBillFragment
import app.billing.ui.ClickActionListener
import app.billing.ui.DirectDebitStep1Fragment
import app.billing.ui.DirectDebitStep1Fragment2
import app.billing.ui.EnrollPaymentPlanStepOneFragment
import app.billing.ui.FinishActionCallback
import app.billing.ui.LoginResultListener
import app.billing.ui.MakeDonationFragment
import app.billing.ui.NoOpCompletionListener
import app.billing.ui.OverduePaymentListener
import app.billing.ui.PayBillFragment2
import app.billing.ui.PaymentPlanCancelListener
import app.billing.ui.PaymentPlanFragment2
import app.billing.ui.PendingPaymentsFragment
import app.billing.ui.PreLoginPaymentsFragment
import app.billing.ui.PreLoginPaymentsStepTwoFragment
import app.billing.ui.RecurringDeleteCallback
import app.billing.ui.RetryCallback
import app.billing.ui.ReviewStepCallback
import app.location.model.PlaceSnippet
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.response2.ResultEvent
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity
import com.pelnelio.mediapicker.widget.MediaPickerToolbar
import com.pelnelio.mediapicker.widget.ProgressWheel
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R
import app.billing.paymentlocation.PaymentLocationSearchFragment
import app.model.BudgetData
import app.model.PromotionDetail
import app.model.TagList
import app.model.UtilityOptions
import success.SuccessArgsBuilder
import success.SuccessDialogFragment
import f9.FetchLanguageTask
import app.ui.BaseFragment
import efficiency.EnergyType
import efficiency.MyHomeReportFragment
import maintenance.UserAccount as LoginData
import app.passwordui.ChangePasswordDialog
import app.passwordui.DefaultConfigProvider
import app.passwordui.PasswordDialogListener
import app.passwordui.SubmitButtonListener
import app.login.UserApiClient
import dialog.ChangePhoneDialog
import app.log.ErrorLogger
import app.chooser.BankOption
import app.efficiency2.ApplicationListAdapter
import app.efficiency2.ApplicationListFragment
import app.efficiency2.AnnualGoalFragment
import app.efficiency2.ConfigSource
import app.efficiency2.DrEventActionHandler
import app.efficiency2.DrEventListFragment
import app.efficiency2.EfficiencySurveyFragment
import app.efficiency2.EnergyAssistanceFragment
import app.efficiency2.RenveVio
import app.efficiency2.MyApplicationActionListener
import app.efficiency2.ApplicationStatusListener
import config.AppConfig
import maintenance2.NoConnectionDialog
import app.mfa.MfaActionCallback
import app.mfa.MfaStep2Fragment
import app.mfa.MfaStepOneFragment
import org.json.JSONObject
import session.SessionManager
import strings.StringResolver
import ua.MediaFolder
import ua.MediaResult
import ua.MediaStatus
import app.common.CommonHelper
import app.common.SessionManager as LoginDataManager
import app.common.RetryActionListener
import app.common.ScmAlertDialog
import app.common.SnackbarHelper
import app.common.hasValue
import app.common.hideKeyboardFromActivity
import app.common.hideView
import app.common.isBlankString
import app.ui.click.RetryClickListener
import app.profile2.ItemClickHandler
import app.profile2.ProfileFragment
import app.click2.DispatchClickListener
import app.account.model.ContactDetails
import app.account.model.UserAccount
import app.footprint3.FootPrintFragment
import app.billing2.BillingSession
import app.callback2.FootPrintListCallback
import app.callback2.FootPrintMapCallback
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

// Shared observer; kind selects the screen (owner) whose LiveData result is handled.
class LiveDataDispatcher(
    val owner: Any,
    val kind: Int
) : Observer<Any?> {
    /**
     * The branch is fixed when the observer is built, so one instance serves one screen. The
     * dispatcher keeps no state of its own between deliveries. Any kind outside 0 to 28 falls to
     * the last branch and is cast to the energy assistance screen.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The picker fragment's value is a MediaResult. On success with media, its items
                // are grouped into one folder per bucket id for the folder list.
                val fragment = owner as MediaPickerFragment
                val result = value as MediaResult

                // The three views are set from the status independently. Success with media shows
                // only the list. Success with no media shows only the empty text. Loading shows
                // only the progress wheel. Any other status hides all three.
                if (result.status is MediaStatus.Success && result.media.isNotEmpty()) {
                    val media = result.media
                    // LinkedHashMap keeps the folders in the order in which each bucket first
                    // appears. For example, items with bucket ids 7, 3, 7 give two folders: folder
                    // 7 first with two items, then folder 3 with one.
                    val grouped = LinkedHashMap<Long, MediaFolder>()

                    for (item in media) {
                        val id = item.bucketId
                        val name = item.bucketName
                        // A folder takes the bucket name of the first item seen with its id. Later
                        // items with the same id are only appended to that folder.
                        val folder = grouped.getOrPut(id) { MediaFolder(id, name) }
                        folder.items.add(item)
                    }

                    val folders = ArrayList(grouped.values)

                    // The adapter's existing list is refilled in place, and the whole list is
                    // redrawn because no finer change notification is sent.
                    fragment.folderAdapter.apply {
                        items.clear()
                        items.addAll(folders)
                        notifyDataSetChanged()
                    }

                    (fragment.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.VISIBLE
                } else {
                    (fragment.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
                }

                (fragment.findCachedViewById(R.id.emptyText) as TextView).visibility =
                    if (result.status is MediaStatus.Success && result.media.isEmpty()) View.VISIBLE else View.GONE

                (fragment.findCachedViewById(R.id.progressWheel) as ProgressWheel).visibility =
                    if (result.status is MediaStatus.Loading) View.VISIBLE else View.GONE
            }
            1 -> {
                // The value is the list of currently picked paths. Only its emptiness matters
                // here.
                val activity = owner as MediaPickerActivity
                val paths = value as ArrayList<*>
                val toolbar = activity.findCachedViewById(R.id.toolbar) as MediaPickerToolbar
                // With multi-select on, the done text stays visible even with nothing picked. With
                // it off, the done text shows only after at least one path is picked, so an empty
                // list hides it. The config!! throws if the activity has no config yet.
                val shouldShowDone =
                    activity.config!!.multiSelect.let { multipleEnabled -> if (multipleEnabled) true else paths.isNotEmpty() }
                toolbar.doneText.visibility = if (shouldShowDone) View.VISIBLE else View.GONE
            }
            2 -> {
                // The alert is shown only while the fragment has an activity. Its positive click
                // goes to DispatchClickListener, built from the fragment.
                val fragment = owner as ProfileFragment
                val message = value as String
                fragment.dismissDialog()
                fragment.activity?.let { resolvedActivity ->
                    ScmAlertDialog.show(
                        message,
                        resolvedActivity,
                        positiveClick = DispatchClickListener(fragment, 12)
                    )
                }
            }
            3 -> {
                // This is the only branch that works on an activity, so it dismisses through
                // dismissProgress rather than dismissDialog.
                val activity = owner as BillingActivity
                val response = value as ResultEvent
                activity.dismissProgress()

                when (response.code) {
                    401 -> {
                        ScmAlertDialog.showSessionExpired(activity)
                    }
                    105 -> {
                        // The retry listener passed here has an empty body, so closing the dialog
                        // starts no new request.
                        activity.showNoConnectionDialog(NoConnectionDialog.RetryListener {})
                    }
                    102, 103 -> {
                        // Unlike the fragment branches, this snackbar's action is
                        // ItemClickHandler.emptyAction rather than a listener holding the event.
                        SnackbarHelper.showOnActivity(
                            activity,
                            response.message,
                            -2,
                            GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                            ItemClickHandler.emptyAction
                        )
                    }
                    else -> {
                        // Failures tagged GET_AUTOPAY are dropped without any message. Other tags
                        // get a failure dialog with the failure icon, colour and label, using the
                        // event message as its body and AppHelper as its listener.
                        if (response.tag != "GET_AUTOPAY") {
                            val arguments = SuccessArgsBuilder().apply {
                                statusIconCode = StringResolver.resolve(R.string.scm_failure)
                                setStatusColor(activity.getColor(R.color.scm_failure_color))
                                setTransactionStatusLabel(activity.getLocalizedString(R.string.ML_FAILURE))
                                setTransactionMessage(response.message)
                            }.build()

                            SuccessDialogFragment.Companion().show(
                                activity.supportFragmentManager,
                                arguments,
                                AppHelper(),
                                null
                            )
                        }
                    }
                }
            }
            4 -> {
                // The value is JSON. Its "Value" string is opened as a link when it has content.
                val fragment = owner as BillingHistoryFragment
                val payload = value as JSONObject
                fragment.dismissDialog()

                // The org.json optString call returns an empty string for a missing key, so the
                // check goes through hasValue before anything is opened. Otherwise the
                // bill-PDF-not-available alert is shown.
                if (payload.optString("Value").hasValue()) {
                    CommonHelper.openLink(fragment.requireContext(), payload.optString("Value"))
                } else {
                    ScmAlertDialog.show(
                        StringResolver.resolve(R.string.ML_Bill_PDF_Not_available),
                        fragment.requireActivity()
                    )
                }
            }
            5 -> {
                // Success needs both type "success" and code 200. The org.json optInt call returns
                // 0 for a missing code, so a reply without a code takes the failure text.
                val fragment = owner as PendingPaymentsFragment
                val paymentResponse = value as JSONObject
                fragment.dismissDialog()

                if (paymentResponse.optString("type") == "success" && paymentResponse.optInt("code") == 200) {
                    var message = "ML_BillingCancellation_Msg_SetSuccess"
                    // The language code is read from the session with "EN" as its default. It is
                    // only used when the translations must be fetched.
                    val languageCode = SessionManager.getSessionString("com.pelnelio.scm.language_code", "EN") as String

                    // The fetch runs only while AppConfig.translations is empty. Once it is
                    // filled, this step is skipped.
                    if (AppConfig.translations.isEmpty()) {
                        // Loads the translations synchronously before the label lookup
                        var fetchedResources: Any? = ArrayList<String?>(1)
                        // A single-thread executor runs FetchLanguageTask. Calling shutdown right
                        // after submit still lets the queued task finish, and get blocks this call
                        // until that task ends or fails.
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(FetchLanguageTask(languageCode, 2))
                        executor.shutdown()
                        try {
                            // If the task is interrupted or throws, the error is logged and
                            // fetchedResources keeps its empty starting list, so the cast below
                            // does not throw.
                            fetchedResources = future.get()
                        } catch (ex: InterruptedException) {
                            ErrorLogger.log(ex)
                        } catch (ex: ExecutionException) {
                            ErrorLogger.log(ex)
                        }
                        fetchedResources as List<*>
                    }

                    // The message starts as the key text itself. Only a translation that
                    // isBlankString does not reject replaces it, so with no translation loaded the
                    // dialog shows the key.
                    val translated = AppConfig.translations["ML_BillingCancellation_Msg_SetSuccess"]
                    if (!translated.isBlankString()) {
                        message = translated!!
                    }
                    fragment.showMessageDialog(message)
                } else {
                    fragment.showMessageDialog(
                        fragment.getString(R.string.cancel_pending_payment)
                    )
                }

                // The reload runs after either dialog, so the list is re-fetched whether or not
                // the cancellation succeeded.
                fragment.loadPendingPayments()
            }
            6 -> {
                // The delivered text is stored first, because it becomes the success message
                // further down.
                val fragment = owner as BillingQueryFragment
                fragment.selectedText = value as String?
                fragment.dismissDialog()
                // The form is reset: attachments cleared, subject and comments emptied, and the
                // attachment name dropped. The adapter is then notified so that the emptied
                // attachment list is redrawn.
                fragment.attachments.clear()
                fragment.subjectField?.inputLayout?.setText("")
                fragment.commentsField?.inputLayout?.setText("")
                fragment.attachmentName = null
                fragment.attachmentAdapter.notifyDataSetChanged()

                // The success dialog is built only while the fragment has a context. It uses
                // fragmentManager and passes AttachmentValidationListener as its listener.
                if (fragment.context != null) {
                    val arguments = SuccessArgsBuilder().apply {
                        setTransactionStatusLabel(StringResolver.resolve(R.string.ML_Msg_Sucess))
                        setTransactionMessage(fragment.selectedText!!)
                    }.build()

                    SuccessDialogFragment.Companion().show(
                        fragment.fragmentManager,
                        arguments,
                        AttachmentValidationListener(fragment),
                        null
                    )
                }
            }
            7 -> {
                // This is the budget-my-bill screen. Its snackbar retry holds the event, and its
                // no-connection callback is RecurringDeleteCallback, also holding the event.
                val fragment = owner as BudgetMyBillFragment
                val response = value as ResultEvent
                fragment.dismissDialog()
                val responseMessage = response.message

                when (response.code) {
                    102, 103 -> {
                        fragment.activity?.let { activityContext ->
                            SnackbarHelper.showOnActivity(
                                activityContext,
                                response.message,
                                -2,
                                GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                                RetryActionListener(fragment, response, 2)
                            )
                        }
                    }
                    401 -> {
                        // Unlike the snackbar branch, this line needs the fragment to be attached:
                        // activity!! throws when it is not.
                        ScmAlertDialog.showSessionExpired(fragment.activity!!)
                    }
                    105 -> {
                        fragment.showNoConnectionDialog(
                            RecurringDeleteCallback(fragment, response)
                        )
                    }
                    else -> {
                        // A failure of GET_BUDGET_MY_BILL_DATA shows a plain alert whose positive
                        // click goes to BudgetAlertListener. Any other tag shows the failure
                        // dialog in the child fragment manager with FinishActionCallback.
                        if (response.tag == "GET_BUDGET_MY_BILL_DATA") {
                            ScmAlertDialog.show(
                                responseMessage,
                                fragment.activity!!,
                                positiveClick = BudgetAlertListener(fragment, 1)
                            )
                        } else {
                            val arguments = SuccessArgsBuilder().apply {
                                statusIconCode = StringResolver.resolve(R.string.scm_failure)
                                setStatusColor(
                                    fragment.context!!.getColor(R.color.scm_failure_color)
                                )
                                setTransactionStatusLabel(
                                    fragment.getLocalizedString(R.string.ML_FAILURE)
                                )
                                setTransactionMessage(responseMessage)
                            }.build()

                            SuccessDialogFragment.Companion().show(
                                fragment.childFragmentManager,
                                arguments,
                                FinishActionCallback(fragment),
                                null
                            )
                        }
                    }
                }
            }
            8 -> {
                // Kinds 8, 9 and 10 handle their screens the same way. Whatever the code, they
                // show only the event message in an alert, which needs an attached activity.
                val fragment = owner as DirectDebitStep1Fragment2
                val response = value as ResultEvent
                fragment.dismissDialog()

                ScmAlertDialog.show(
                    response.message,
                    fragment.activity!!
                )
            }
            9 -> {
                // This is the other direct debit step fragment, handled like kind 8.
                val fragment = owner as DirectDebitStep1Fragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                ScmAlertDialog.show(
                    response.message,
                    fragment.activity!!
                )
            }
            10 -> {
                // This is the autopay screen, handled like kind 8.
                val fragment = owner as AutoPayFragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                ScmAlertDialog.show(
                    response.message,
                    fragment.activity!!
                )
            }
            11 -> {
                // This is the first autopay step. It follows the shared code scheme, with
                // RetryClickListener for the snackbar and ReviewStepCallback for the no-connection
                // dialog.
                val fragment = owner as AutoPayStepOneFragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                when (response.code) {
                    102, 103 -> {
                        fragment.activity?.let { activityContext ->
                            SnackbarHelper.showOnActivity(
                                activityContext,
                                response.message,
                                -2,
                                GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                                RetryClickListener(fragment, response, 7)
                            )
                        }
                    }
                    401 -> {
                        // A 401 on GET_PAYMENT_METHOD_TAG shows nothing at all. A 401 on any other
                        // tag shows the session-expired alert.
                        if (response.tag != "GET_PAYMENT_METHOD_TAG") {
                            ScmAlertDialog.showSessionExpired(fragment.activity!!)
                        }
                    }
                    105 -> {
                        fragment.showNoConnectionDialog(
                            ReviewStepCallback(fragment, response)
                        )
                    }
                    else -> {
                        val arguments = SuccessArgsBuilder().apply {
                            statusIconCode = StringResolver.resolve(R.string.scm_failure)
                            setStatusColor(
                                fragment.context!!.getColor(R.color.scm_failure_color)
                            )
                            setTransactionStatusLabel(
                                fragment.getLocalizedString(R.string.ML_FAILURE)
                            )
                            setTransactionMessage(response.message)
                        }.build()

                        SuccessDialogFragment.Companion().show(
                            fragment.childFragmentManager,
                            arguments,
                            AppHelper(),
                            null
                        )
                    }
                }
            }
            12 -> {
                // The alert is shown with isCancelable false, so it closes only through its
                // button.
                val fragment = owner as EnrollPaymentPlanStepOneFragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                ScmAlertDialog.show(
                    response.message,
                    fragment.activity!!,
                    isCancelable = false
                )
            }
            13 -> {
                // The delivered contact is stored as the donation request's account; nothing is
                // stored if there is no request.
                val fragment = owner as MakeDonationFragment
                val contact = value as ContactDetails
                fragment.dismissDialog()

                fragment.donationRequest?.account = contact
                fragment.dismissKeyboard()

                val viewModel = fragment.viewModel
                // The !! throws when there is no account info or it has no utility account number.
                // The cast to BillingActivity throws when the fragment is hosted elsewhere.
                val accountNumber = SessionManager.getAccountInfo()?.getUtilityAccountNumber()!!
                val amount = "0.0"
                // The request is sent with the fixed amount "0.0", and its result goes to the
                // hosting activity's billingCallback.
                viewModel.requestDuplicatePayment(
                    accountNumber,
                    amount,
                    (fragment.activity as BillingActivity).billingCallback
                )
            }
            14 -> {
                // After cancellation, both the unenrolled view and the enrollment-detail view are
                // hidden. Clearing accountInfo means the screen no longer holds the enrolled plan.
                val fragment = owner as PaymentPlanFragment2
                val message = value as String
                fragment.dismissDialog()

                (fragment.findViewCached(R.id.clUnEnrolled) as ConstraintLayout?)?.visibility = View.GONE
                (fragment.findViewCached(R.id.cvEnrollmentDetail) as NestedScrollView?)?.visibility = View.GONE
                fragment.accountInfo = null

                // The account number is filled into the message from the session, or left empty
                // when there is no account info. The alert's positive click goes to
                // PaymentPlanCancelListener.
                val alertMessage = String.format(
                    Locale.getDefault(),
                    "Thank you. The payment plan for account number %s has now been cancelled and you will receive confirmation by email.\n\n" +
                        "If you cancelled this plan in error, please call us on 1800 555 010 as soon as possible.",
                    SessionManager.getAccountInfo()?.getUtilityAccountNumber() ?: ""
                )

                ScmAlertDialog.show(
                    alertMessage,
                    fragment.activity!!,
                    positiveClick = PaymentPlanCancelListener(fragment, 1)
                )
            }
            15 -> {
                // Only the bill's note changes; it becomes the string form of the session value.
                // If billData is null, nothing is written.
                val fragment = owner as PayBillFragment2
                val billingValue = value as BillingSession
                fragment.dismissDialog()

                fragment.billData?.note = billingValue.value.toString()
            }
            16 -> {
                // The looked-up account is attached to paymentData as its schedule before any
                // check runs.
                val fragment = owner as PreLoginPaymentsFragment
                val account = value as UserAccount
                fragment.dismissDialog()

                fragment.paymentData?.schedule = account
                // The account field's filtered text is copied into extraInfo. The !! throws when
                // paymentData or the field is null.
                fragment.paymentData?.schedule!!.extraInfo =
                    fragment.accountNumberField?.getFilteredText()!!

                // The checks run in order and the first match wins. For example, cashOnly 1 shows
                // the cash-only alert even when overDueStatus is "true". Status "0" shows the
                // account's own message. Overdue "true" asks to continue or cancel. Otherwise the
                // flow moves on through callback2.onNext.
                if (account.cashOnly == 1) {
                    ScmAlertDialog.show(
                        StringResolver.resolve(R.string.ML_Text_IsCashOnly),
                        fragment.activity!!
                    )
                } else if (fragment.paymentData?.schedule!!.status == "0") {
                    ScmAlertDialog.show(
                        fragment.paymentData?.schedule!!.message,
                        fragment.activity!!
                    )
                } else {
                    if (fragment.paymentData?.schedule?.overDueStatus == "true") {
                        // Continue goes to OverduePaymentListener. Cancel has no listener here, so
                        // it only closes the alert.
                        ScmAlertDialog.show(
                            StringResolver.resolve(R.string.ML_OverDuePayment),
                            fragment.activity!!,
                            positive = StringResolver.resolve(R.string.ML_Continue),
                            positiveClick = OverduePaymentListener(fragment, 1),
                            negative = StringResolver.resolve(R.string.ML_CANCEL)
                        )
                    } else {
                        fragment.callback2.onNext()
                    }
                }
            }
            17 -> {
                // This is the second pre-login payment step. Its 401 handling depends on whether
                // login data is stored.
                val fragment = owner as PreLoginPaymentsStepTwoFragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                when (response.code) {
                    102, 103 -> {
                        fragment.activity?.let { activityContext ->
                            SnackbarHelper.showOnActivity(
                                activityContext,
                                response.message,
                                -2,
                                GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                                RetryClickListener(fragment, response, 8)
                            )
                        }
                    }
                    401 -> {
                        // With no stored login data, the event tag is kept in BaseFragment.logTag,
                        // the keyboard is hidden, and a user id is fetched with
                        // LoginResultListener taking the result. With login data present, the
                        // session-expired alert is shown.
                        if (LoginDataManager.isLoginDataEmpty()) {
                            BaseFragment.logTag = response.tag.toString()
                            fragment.dismissKeyboard()
                            UserApiClient(LoginResultListener(fragment)).fetchUserId("USERLOGIN_GETID")
                        } else {
                            ScmAlertDialog.showSessionExpired(fragment.activity!!)
                        }
                    }
                    105 -> {
                        // The no-connection dialog gets a RetryCallback holding the fragment and
                        // the event.
                        fragment.showNoConnectionDialog(
                            RetryCallback(fragment, response)
                        )
                    }
                    else -> {
                        val arguments = SuccessArgsBuilder().apply {
                            statusIconCode = StringResolver.resolve(R.string.scm_failure)
                            setStatusColor(
                                fragment.context!!.getColor(R.color.scm_failure_color)
                            )
                            setTransactionStatusLabel(
                                fragment.getLocalizedString(R.string.ML_FAILURE)
                            )
                            setTransactionMessage(response.message)
                        }.build()

                        SuccessDialogFragment.Companion().show(
                            fragment.childFragmentManager,
                            arguments,
                            NoOpCompletionListener(),
                            null
                        )
                    }
                }
            }
            18 -> {
                // The delivered list replaces locations through uncheckedCast. The view chosen by
                // viewType is then shown again with the new data.
                val fragment = owner as PaymentLocationSearchFragment
                fragment.dismissDialog()

                fragment.locations = uncheckedCast(value)
                fragment.showFragment(fragment.viewType)
            }
            19 -> {
                // This is the change-password dialog. Its snackbar action is SubmitButtonListener
                // rather than a listener holding the event.
                val fragment = owner as ChangePasswordDialog
                val response = value as ResultEvent
                fragment.dismissDialog()

                when (response.code) {
                    102, 103 -> {
                        fragment.activity?.let { activityContext ->
                            SnackbarHelper.showOnActivity(
                                activityContext,
                                response.message,
                                -2,
                                GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                                SubmitButtonListener(fragment, 1)
                            )
                        }
                    }
                    401 -> {
                        ScmAlertDialog.showSessionExpired(fragment.activity!!)
                    }
                    105 -> {
                        // The no-connection dialog is built here rather than through
                        // showNoConnectionDialog. It gets an empty Bundle of arguments and a
                        // dismiss listener holding the event and the fragment, and is shown in the
                        // child manager under the tag NoConnectionDialogFragment.
                        fragment.childFragmentManager.let { fragmentManager ->
                            NoConnectionDialog(null).apply {
                                arguments = Bundle()
                                dismissListener = PasswordDialogListener(response, fragment)
                            }.show(fragmentManager, "NoConnectionDialogFragment")
                        }
                    }
                    else -> {
                        val arguments = SuccessArgsBuilder().apply {
                            statusIconCode = StringResolver.resolve(R.string.scm_failure)
                            setStatusColor(
                                fragment.context!!.getColor(R.color.scm_failure_color)
                            )
                            // Unlike the other failure dialogs, the label here comes from
                            // StringResolver instead of getLocalizedString.
                            setTransactionStatusLabel(StringResolver.resolve(R.string.ML_FAILURE))
                            setTransactionMessage(response.message)
                        }.build()

                        SuccessDialogFragment.Companion().show(
                            fragment.childFragmentManager,
                            arguments,
                            DefaultConfigProvider(),
                            null
                        )
                    }
                }
            }
            20 -> {
                // This is the change-phone dialog. The message shows only while an activity is
                // attached, and its positive click goes to DispatchClickListener built from the
                // fragment.
                val fragment = owner as ChangePhoneDialog
                val message = value as String
                fragment.dismissDialog()

                fragment.activity?.let { activityContext ->
                    ScmAlertDialog.show(
                        message,
                        activityContext,
                        positiveClick = DispatchClickListener(fragment, 28)
                    )
                }
            }
            21 -> {
                // There is no 401 case here, so a 401 falls to the last branch and shows its
                // message in a plain alert.
                val fragment = owner as MfaStepOneFragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                when (response.code) {
                    102, 103 -> {
                        fragment.activity?.let { activityContext ->
                            SnackbarHelper.showOnActivity(
                                activityContext,
                                response.message,
                                -2,
                                GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                                RetryClickListener(fragment, response, 13)
                            )
                        }
                    }
                    105 -> {
                        // The no-connection dialog gets MfaActionCallback holding the fragment and
                        // the event.
                        fragment.showNoConnectionDialog(
                            MfaActionCallback(fragment, response)
                        )
                    }
                    else -> {
                        fragment.activity?.let { activityContext ->
                            ScmAlertDialog.show(
                                response.message,
                                activityContext
                            )
                        }
                    }
                }
            }
            22 -> {
                // The value is the login result from the second verification step.
                val fragment = owner as MfaStep2Fragment
                val loginData = value as LoginData
                fragment.dismissDialog()

                // Everything below runs inside the let block. A fragment without an activity
                // stores nothing and triggers no fetch.
                fragment.activity?.let { activityContext ->
                    activityContext.hideKeyboardFromActivity()
                    // The three session strings are written before the reload further down, so the
                    // rebuilt login data reads these new values.
                    SessionManager.putSessionString(
                        "com.pelnelio.scm.login_token",
                        loginData.loginToken
                    )
                    SessionManager.putSessionString(
                        "com.pelnelio.scm.KEY_LOGIN_DATA_DATA",
                        loginData.loginDetails.toString()
                    )
                    SessionManager.putSessionString(
                        "com.pelnelio.scm.SESSION_TOKEN",
                        loginData.sessionToken
                    )

                    // A key is made only when none is stored yet. Two UUIDs with their hyphens
                    // removed give 32 hex characters each, joined into 64.
                    if (LoginDataManager.getEncryptionKey().isBlankString()) {
                        SessionManager.putEncryptedSessionString(
                            "ENC_KEY",
                            UUID.randomUUID().toString().replace("-", "") +
                                UUID.randomUUID().toString().replace("-", "")
                        )
                    }
                    // The cached login data is dropped and then rebuilt from storage, so later
                    // reads see what was just stored.
                    LoginDataManager.loginData = null
                    LoginDataManager.loginData = LoginDataManager.loadLoginData()

                    // Only the MFA_FOR_LOGIN flow fetches the account address settings. It uses
                    // the stored user id, or an empty string when none is found.
                    if (fragment.multiFactorAuth == "MFA_FOR_LOGIN") {
                        fragment.dismissKeyboard()
                        val mfaViewModel = fragment.getMfaViewModel()
                        val accountToken = LoginDataManager.getLoginData()?.getUserId() ?: ""
                        mfaViewModel.lazyVerification.value.fetchUserSettings(
                            "GET_ACCOUNT_ADDRESS_TAG",
                            accountToken
                        )
                    }
                }
            }
            23 -> {
                // The value is the list of place search results.
                val fragment = owner as FootPrintFragment
                val locations = value as ArrayList<PlaceSnippet>?
                fragment.dismissDialog()

                // A null or empty result shows the valid-city-or-zip alert and leaves the previous
                // items untouched. Otherwise the shared list is refilled and passed to both child
                // fragments.
                if (!locations.isNullOrEmpty()) {
                    fragment.locationItems.clear()
                    // The map and list children get the same list instance. Because of as?, a
                    // child that does not implement its callback interface is skipped.
                    fragment.locationItems.addAll(locations)

                    (fragment.mapFragment as? FootPrintMapCallback)?.setSearchResults(
                        fragment.locationItems
                    )
                    (fragment.listFragment as? FootPrintListCallback)?.setLocationList(
                        fragment.locationItems
                    )
                } else {
                    ScmAlertDialog.show(
                        fragment.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE),
                        fragment.activity!!
                    )
                }
            }
            24 -> {
                // The value replaces powerItems, and waterItems is rebuilt from it.
                val fragment = owner as MyHomeReportFragment
                fragment.dismissDialog()

                fragment.powerItems = uncheckedCast(value)
                fragment.waterItems.clear()

                // At most two items are taken, in list order: those whose type contains "e" for
                // POWER, otherwise those containing "w". For example, POWER with types e, w, e, e
                // takes indices 0 and 2 and then stops.
                if (fragment.selectedType == EnergyType.POWER) {
                    for (index in fragment.powerItems.indices) {
                        // The size check comes before each add, so waterItems never grows past
                        // two.
                        if (fragment.waterItems.size == 2) {
                            break
                        }
                        if (fragment.powerItems[index].getType().contains("e")) {
                            fragment.waterItems.add(fragment.powerItems[index])
                        }
                    }
                } else {
                    for (index in fragment.powerItems.indices) {
                        if (fragment.waterItems.size == 2) {
                            break
                        }
                        if (fragment.powerItems[index].getType().contains("w")) {
                            fragment.waterItems.add(fragment.powerItems[index])
                        }
                    }
                }

                // The adapter is set up only after the selection is complete.
                fragment.setupAdapter()
            }
            25 -> {
                // The value holds the saving plan and the tip items that this screen totals.
                val fragment = owner as AnnualGoalFragment
                val budgetData = value as BudgetData
                fragment.dismissDialog()

                fragment.savingPlan = budgetData.saving
                fragment.savingTips = budgetData.items
                if (!TextUtils.isEmpty(budgetData.saving?.saving)) {
                    fragment.savedValue = fragment.savingPlan?.saving?.toDouble() ?: 0.0
                }

                // goalValue is reset before summing, so a second delivery does not add onto the
                // first total.
                fragment.goalValue = 0.0
                fragment.savingTips?.forEach { budgetItem ->
                    if (!TextUtils.isEmpty(budgetItem.amount)) {
                        // The saved tips' amounts make up the total annual saving (goalValue);
                        // blank amounts are skipped.
                        fragment.goalValue += budgetItem.amount?.toDouble() ?: 0.0
                    }
                }

                // The percentage is computed only when the goal is above zero, which avoids
                // dividing by zero. For example, saved 50 and goal 200 give 100 × 50 / 200 = 25.0.
                // A goal of 0 gives 0.0.
                fragment.remainingValue = if (fragment.savedValue >= 0.0 && fragment.goalValue > 0.0) {
                    100 * (fragment.savedValue / fragment.goalValue)
                } else {
                    0.0
                }

                // Ordinal 0 shows the goal list, ordinal 1 the graph
                when (fragment.selectedTab.ordinal) {
                    0 -> {
                        // The entries are cleared first, so the list ends with exactly the three
                        // rows added below.
                        if (fragment.entries.size > 0) {
                            fragment.entries.clear()
                        }
                        fragment.entries.add(
                            RenveVio(
                                fragment.getLocalizedString(R.string.ML_BudgetBill_Lbl_Goal),
                                fragment.amountFormat.format(fragment.remainingValue) + "%"
                            )
                        )
                        fragment.entries.add(
                            RenveVio(
                                fragment.getLocalizedString(
                                    R.string.ML_Budget_My_Lbl_Your_Current_Monthly_Saving_to_Date
                                ),
                                "$" + fragment.amountFormat.format(fragment.savedValue)
                            )
                        )
                        fragment.entries.add(
                            RenveVio(
                                fragment.getLocalizedString(R.string.ML_BudgetBill_Total_annual_saving),
                                "$" + fragment.amountFormat.format(fragment.goalValue)
                            )
                        )
                        fragment.showEntries()
                    }
                    // Tab 1 shows the tips directly and does not touch the entries. Any other
                    // ordinal changes nothing on screen.
                    1 -> fragment.showSavingTips()
                }
            }
            26 -> {
                // This is the demand-response event list. The no-connection dialog gets
                // DrEventActionHandler holding the event.
                val fragment = owner as DrEventListFragment
                val response = value as ResultEvent
                fragment.dismissDialog()

                when (response.code) {
                    401 -> {
                        ScmAlertDialog.showSessionExpired(fragment.activity!!)
                    }
                    105 -> {
                        fragment.showNoConnectionDialog(
                            DrEventActionHandler(fragment, response)
                        )
                    }
                    102, 103 -> {
                        fragment.activity?.let { activityContext ->
                            SnackbarHelper.showOnActivity(
                                activityContext,
                                response.message,
                                -2,
                                GlobalAccess.getGlobalApplication().resources.getString(R.string.retry),
                                RetryClickListener(fragment, response, 20)
                            )
                        }
                    }
                    else -> {
                        // A failure of GETDRDATA hides the event list and the past-events layout,
                        // then shows the message with no action on its button. Other tags show the
                        // failure dialog with ConfigSource.
                        if (response.tag == "GETDRDATA") {
                            (fragment.findViewCached(R.id.rcvDREvents) as RecyclerView?)?.hideView()
                            (fragment.findViewCached(R.id.pastLayout) as LinearLayout?)?.hideView()

                            fragment.activity?.let { activityContext ->
                                ScmAlertDialog.show(
                                    response.message,
                                    activityContext,
                                    positiveClick = ClickActionListener.NO_ACTION
                                )
                            }
                        } else {
                            val arguments = SuccessArgsBuilder().apply {
                                setStatusIconCode(StringResolver.resolve(R.string.scm_failure))
                                setStatusColor(
                                    fragment.context!!.getColor(
                                        R.color.scm_failure_color
                                    )
                                )
                                setTransactionStatusLabel(
                                    fragment.getLocalizedString(R.string.ML_FAILURE)
                                )
                                setTransactionMessage(response.message)
                            }.build()

                            SuccessDialogFragment.Companion().show(
                                fragment.childFragmentManager,
                                arguments,
                                ConfigSource(),
                                null
                            )
                        }
                    }
                }
            }
            27 -> {
                // The value is the new application list for the fragment.
                val fragment = owner as ApplicationListFragment
                val applications = value as ArrayList<PromotionDetail>
                fragment.dismissDialog()

                // A different old list is cleared before the field is pointed at the new list.
                if (fragment.applications.size > 0 && fragment.applications !== applications) {
                    // The clear is skipped when both references point to the same list, so the
                    // incoming data is not emptied before it is shown.
                    fragment.applications.clear()
                }
                fragment.applications = applications

                val recyclerView = fragment.findCachedView(R.id.rcvMyApplicationList) as RecyclerView
                val listContext = (fragment.findCachedView(R.id.rcvMyApplicationList) as RecyclerView).context
                // A new adapter is attached on each delivery and bound to fragment.applications,
                // which is now the delivered list.
                recyclerView.adapter = ApplicationListAdapter(
                    listContext,
                    fragment.applications,
                    MyApplicationActionListener(fragment),
                    ApplicationStatusListener(fragment)
                )
            }
            28 -> {
                // The value holds the saved survey tags, which are matched against the loaded
                // questions.
                val fragment = owner as EfficiencySurveyFragment
                val tagList = value as TagList
                fragment.dismissDialog()

                // pendingAnswers is cleared first, so answers from an earlier delivery do not pile
                // up.
                fragment.pendingAnswers.clear()

                // Any tag at all marks the survey as answered, even if no option matches below.
                if (tagList.tags.size > 0) {
                    fragment.toolbarHelper?.setSurveyAnswered(true)
                    // Marks every option that the saved tags answered with status "1"
                    for (question in fragment.surveyData.questions) {
                        for (option in question.options) {
                            for (tag in tagList.tags) {
                                // An option is marked when a tag has the same question id, the
                                // same answer id and status "1". For example, a tag for question 4
                                // with answer 9 and status "1" selects option 9 of question 4.
                                // Options that match nothing keep their current selected value.
                                if (option.questionId == tag.questionId && tag.status == "1" &&
                                    tag.answerId == option.optionId
                                ) {
                                    option.selected = true
                                    fragment.pendingAnswers.add(option)
                                }
                            }
                        }
                    }
                } else {
                    fragment.toolbarHelper?.setSurveyAnswered(false)
                }

                (fragment.getCachedView(R.id.rcSurveyQuestion) as RecyclerView)
                    .adapter
                    ?.notifyDataSetChanged()
            }
            else -> {
                // Each list in the options is turned into BankOption pairs of id and label. A null
                // list adds nothing.
                val fragment = owner as EnergyAssistanceFragment
                val options = value as UtilityOptions
                fragment.dismissDialog()

                // The three lists are appended to, never cleared, so each delivery adds its
                // entries after any already present. Null ids or labels become empty strings
                // through orEmpty.
                repeat(options.monthlyBills?.size ?: 0) { index ->
                    fragment.items.add(
                        BankOption(
                            options.monthlyBills?.get(index)?.id.orEmpty(),
                            options.monthlyBills?.get(index)?.monthlyEnergyBill.orEmpty()
                        )
                    )
                }

                repeat(options.householdSizes?.size ?: 0) { index ->
                    fragment.selectedItems.add(
                        BankOption(
                            options.householdSizes?.get(index)?.id.orEmpty(),
                            options.householdSizes?.get(index)?.householdSize.orEmpty()
                        )
                    )
                }

                repeat(options.incomeRanges?.size ?: 0) { index ->
                    fragment.pendingItems.add(
                        BankOption(
                            options.incomeRanges?.get(index)?.id.orEmpty(),
                            options.incomeRanges?.get(index)?.incomeRange.orEmpty()
                        )
                    )
                }
            }
        }
    }

    // The observed lists arrive untyped; the target property decides the element type
    @Suppress("UNCHECKED_CAST")
    private fun <T> uncheckedCast(value: Any?): T = value as T
}
