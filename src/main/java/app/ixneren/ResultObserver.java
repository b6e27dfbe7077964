/*
 * Routes each LiveData emission to one screen, chosen by the integer kind fixed at construction.
 * For that kind, target is cast to the screen's type and obj to the payload type that screen's
 * stream delivers. Most branches call dismissDialog on the target first. Then they either store
 * the payload and refresh views, or react to ResultEvent.code with a retry snackbar, a
 * no-connection dialog, a session-expired dialog, a plain alert or a failure
 * SuccessDialogFragment. Any kind outside 0 to 27 goes to refreshItems, which treats the target as
 * a UsageOverviewFragment and obj as a list of WeatherDay. A kind paired with a target of the
 * wrong type fails with a ClassCastException at the first emission, not at construction.
 */
package app.ixneren;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import com.sus.scm_cosd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;

import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;

import checks.Preconditions;

import app.chooser.BankOption;
import app.chooser.OptionItem;

import kotlin.collections.CollectionsKt;

import app.common.BitmapLoader;
import app.common.ClickDispatcher;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;

import comparison.HighUsageAlertAdapter;

import dialogs.FailureDialogCallback;

import guestuser2.GuestUserFragment;
import guestuser2.GuestUserOptionsListener;
import guestuser2.GuestUsersTagListener;
import guestuser2.InviteUserFragment;

import outage.list.ClickHandler;

import app.inputs.ValidatedTextInput;

import app.profile2.ItemClickHandler;

import app.log.ErrorLogger;

import app.login.UserApiClient;

import app.mailingaddress.AddServiceAddressFragment;
import app.mailingaddress.MailingAddressFragment;
import app.mailingaddress.ServiceAccountClickListener;
import app.mailingaddress.ServiceAccountFragment;

import menu.MenuFragment;

import app.message.DeleteMessagesClickListener;
import app.message.MessageDetailFragment;
import app.message.MessageListActionListener;
import app.message.MessagingFragment;
import app.message.SaveMessagesClickListener;

import app.messages.Attachment;
import app.messages.Message;

import model.StateInfo;

import app.menu.NavItem;

import app.payment.BankRoutingInfo;

import app.paymentmethod.BankDetailFragment;
import app.paymentmethod.CardDetailFragment;
import app.paymentmethod.ChoosePaymentMethodFragment;
import app.paymentmethod.PaymentMethodLoadTrigger;
import app.paymentmethod.ClickAction;
import app.paymentmethod.NextButtonTrigger;

import app.clicks.ActionClickListener;
import app.clicks.LoadPreferenceCallback;
import app.clicks.NotificationPreferenceFragment;
import app.clicks.NotificationPreferenceFragment2;
import app.clicks.PreferenceClickListener;
import app.clicks.PreferenceItemClickListener;
import app.clicks.QuietHoursFragment;
import app.clicks.ServiceSettingsProvider;

import profile.SecondActionClickListener;
import profile.SecurityQuestionDialog;

import app.response2.ResultEvent;

import ui.decor.RetryAction;

import session.AccountCache;

import app.selection.AppSettingsFragment;
import app.selection.BillingClickListener;
import app.selection.PreferencesClickListener;

import strings.StringResolver;

import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import app.task.UpdatePaymentConfigTask;

import text.StringUtils;

import app.thermostat2.DeviceRefreshCallback;
import app.thermostat2.NoOpListener;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatClickListener;
import app.thermostat2.ThermostatSelectionFragment;

import app.tracking.EmptyPushListener;
import app.tracking.LoginTrackingListener;
import app.tracking.NoOpCallback;
import app.tracking.ServiceRequestFragment;
import app.tracking.ServiceTopicListener;
import app.tracking.TrackRequestDetailFragment;
import app.tracking.TrackRequestFragment;
import app.tracking.TrackingDetailsAction;

import app.ui.BaseFragment;

import usage.CompareUsageFragment;
import usage.HighUsageAlertFragment;
import usage.UsageDemandResponseFragment;
import usage.UsageFragment;
import usage.UsageOverviewFragment;
import usage.UsageRefreshCallback;
import usage.WeatherDataListener;

import app.usage.MeterLimit;
import app.usage.ServiceData;
import app.usage.ServiceType;
import app.usage.UsageFilter2;
import app.usage.UsageData;
import app.usage.UsageRecord;
import app.usage.UsageSummary;
import app.usage.WeatherDay;

/**
 * Shared observer that forwards a LiveData result to the screen selected by {@code kind}.
 */
public final class ResultObserver implements Observer {
    /**
     * Selects the branch of onChanged: 0 to 27 each name one screen and payload type, and every
     * other value, negatives included, runs refreshItems. It is final, so one observer instance
     * always serves the same branch.
     */
    public final int kind;
    /**
     * Screen the observer acts on, cast to a different concrete type in each branch. Its runtime
     * type must match what the branch for kind expects, because no check is made before the cast.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order. Neither argument
     * is validated here, so a wrong pairing only shows up when onChanged first runs.
     */
    public ResultObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Links each usage record of the overview to the weather day on the same calendar day (and,
     * when both have a time, the same hour), rebuilds the chart entries from those links, and then
     * starts the bitmap loader. obj must be an ArrayList of WeatherDay.
     */
    private final void refreshItems(Object obj) {
        // This cast only holds when kind selects the default branch of onChanged. That branch is
        // the single caller.
        UsageOverviewFragment usageOverviewFragment = (UsageOverviewFragment) this.target;
        ArrayList weatherDays = (ArrayList) obj;
        int defaultIndex = UsageOverviewFragment.DEFAULT_INDEX;
        Preconditions.checkParameterIsNotNull(usageOverviewFragment, "this$0");
        // The chart list is emptied before anything else. When weatherDays turns out empty, the
        // rebuild below is skipped, and the chart would otherwise keep entries from an earlier
        // emission.
        usageOverviewFragment.chartEntries.clear();
        Preconditions.checkNotNullExpressionValue(weatherDays, "it");
        UsageSummary usageSummary = usageOverviewFragment.usageData;
        // With no usageData or no usageRecords there is nothing to match. Matching is skipped and
        // the later rebuild produces an empty entry list.
        if (usageSummary != null) {
            Iterable records = usageSummary.usageRecords;
            if (records != null) {
                for (UsageRecord usageRecord : (Iterable<UsageRecord>) records) {
                    // A fresh iterator over the whole weather list is taken for every record, so
                    // the work is records times days. The same WeatherDay may be attached to
                    // several records that share a date.
                    Iterator iterator = weatherDays.iterator();
                    // Attach the first weather day that falls on the record's date, or null if none does
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // matched keeps null when the iterator is exhausted. The loop then falls
                        // through to the assignment below and writes null into the record, which
                        // overwrites a weatherDay attached by an earlier emission.
                        Object matched = null;
                        if (hasNext) {
                            Object next;
                            matched = next = iterator.next();
                            WeatherDay weatherDay = (WeatherDay) next;
                            Date weatherDate;
                            // A weather day with a blank hourly value is parsed from its date
                            // alone. Otherwise the date and the hourly value are joined with a
                            // space and parsed together through the same DateUtils default
                            // pattern.
                            if (ViewUtilsKt.isBlankString(weatherDay.hourly)) {
                                String dateString = weatherDay.date;
                                Preconditions.checkParameterIsNotNull(dateString, "dateString");
                                weatherDate = DateUtils.parseDate$default(DateUtils.INSTANCE, dateString, null, 2);
                            } else {
                                String dateTimeString = weatherDay.date + " " + weatherDay.hourly;
                                Preconditions.checkParameterIsNotNull(dateTimeString, "dateString");
                                weatherDate = DateUtils.parseDate$default(DateUtils.INSTANCE, dateTimeString, null, 2);
                            }
                            boolean sameDay;
                            // Any parse that yields null, for either the weather day or the
                            // record, sets sameDay to false. That day is then skipped instead of
                            // aborting the loop.
                            if (weatherDate != null) {
                                // The record is asserted non-null before its fields are read, so a
                                // null element in usageRecords ends the method with a
                                // NullPointerException.
                                Objects.requireNonNull(usageRecord);
                                String dateString = usageRecord.usageDate;
                                Preconditions.checkParameterIsNotNull(dateString, "dateString");
                                DateUtils dateUtils = DateUtils.INSTANCE;
                                Date recordDate = DateUtils.parseDate$default(dateUtils, dateString, null, 2);
                                if (recordDate != null) {
                                    Locale locale = Locale.getDefault();
                                    // Both dates are reduced to yyyyMMdd strings, so only the
                                    // calendar day matters at this step. Example: a weather day
                                    // parsed at one hour and a record at another hour of the same
                                    // day format to the same eight digits and pass.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", locale);
                                    if (Preconditions.areEqual(simpleDateFormat.format(weatherDate), simpleDateFormat.format(recordDate))) {
                                        // A record without an hourly value needs nothing beyond
                                        // the day match. This holds even when the weather day
                                        // carries an hour.
                                        if (ViewUtilsKt.isBlankString(usageRecord.hourly)) {
                                            sameDay = true;
                                        } else {
                                            String dateTimeString = usageRecord.usageDate + " " + usageRecord.hourly;
                                            Preconditions.checkParameterIsNotNull(dateTimeString, "dateString");
                                            Date recordDateTime = DateUtils.parseDate$default(dateUtils, dateTimeString, null, 2);
                                            if (recordDateTime != null) {
                                                Locale locale2 = Locale.getDefault();
                                                // A weather day with a time must fall in the record's hour.
                                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(ViewUtilsKt.isBlankString(weatherDay.hourly) ? "yyyyMMdd" : "yyyyMMddHH", locale2);
                                                // When both sides carry an hour, the yyyyMMddHH
                                                // strings must agree. Example: a record at 14:00 and
                                                // a weather day at 14:30 both end in 14 and match,
                                                // while a weather day at 15:00 does not. When the
                                                // weather day has no hour, this compares days again
                                                // and so matches.
                                                sameDay = Preconditions.areEqual(simpleDateFormat2.format(weatherDate), simpleDateFormat2.format(recordDateTime));
                                            } else {
                                                sameDay = false;
                                            }
                                        }
                                    } else {
                                        sameDay = false;
                                    }
                                } else {
                                    sameDay = false;
                                }
                            } else {
                                sameDay = false;
                            }
                            // A failed match moves on to the next weather day. The loop ends only
                            // through the break below, either on the first match or after the list
                            // runs out.
                            if (!sameDay) {
                                continue;
                            }
                        }
                        usageRecord.weatherDay = (WeatherDay) matched;
                        break;
                    }
                }
            }
        }
        // Chart entries are rebuilt only when weather data arrived. An empty list leaves
        // chartEntries as cleared at the top.
        if (!weatherDays.isEmpty()) {
            UsageSummary usageSummary2 = usageOverviewFragment.usageData;
            ArrayList<UsageRecord> usageRecords;
            int size;
            if (usageSummary2 != null && (usageRecords = usageSummary2.usageRecords) != null) {
                size = usageRecords.size();
            } else {
                size = 0;
            }
            // The capacity equals the number of records, because exactly one entry is added per
            // record.
            ArrayList entries = new ArrayList<>(size);
            UsageSummary usageSummary3 = usageOverviewFragment.usageData;
            if (usageSummary3 != null) {
                Iterable records = usageSummary3.usageRecords;
                if (records != null) {
                    for (UsageRecord usageRecord : (Iterable<UsageRecord>) records) {
                        // The entry is the record's attached weather day, or null when none
                        // matched. chartEntries therefore lines up index for index with
                        // usageRecords, nulls included.
                        entries.add(usageRecord.weatherDay);
                    }
                }
            }
            // Cleared again before the bulk add, so the chart holds only this rebuild even if
            // something filled it during matching.
            usageOverviewFragment.chartEntries.clear();
            usageOverviewFragment.chartEntries.addAll(entries);
        }
        WeatherDataListener weatherDataListener = new WeatherDataListener(usageOverviewFragment);
        // The loader is started on the AsyncTask thread pool even when weatherDays is empty. It
        // receives the same list and a WeatherDataListener bound to this fragment. Chart entries
        // are already set when it starts.
        new BitmapLoader(weatherDays, weatherDataListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onChanged(Object obj) {
        // kind is read once, and each case returns on its own. Only case 6 leaves its inner switch
        // to run shared code.
        int currentKind = this.kind;
        // Only case 18 uses this flag. It stays "0" unless the selected payment item's title
        // contains the monthly billing text, in which case it becomes "1".
        String billingFlag = "0";
        switch (currentKind) {
            case 0:
                {
                    ChargingStationContainerFragment chargingStationContainerFragment = (ChargingStationContainerFragment) this.target;
                    ArrayList stations = (ArrayList) obj;
                    Preconditions.checkParameterIsNotNull(chargingStationContainerFragment, "this$0");
                    // The stations list is stored before showStationView, so that call sees the
                    // new list. The previous list is replaced, not merged.
                    chargingStationContainerFragment.dismissDialog();
                    Preconditions.checkNotNullExpressionValue(stations, "it");
                    chargingStationContainerFragment.stations = stations;
                    chargingStationContainerFragment.showStationView();
                    return;
                }
            case 1:
                {
                    ElectricVehicleFragment electricVehicleFragment = (ElectricVehicleFragment) this.target;
                    String message = (String) obj;
                    int defaultFilter = ElectricVehicleFragment.defaultFilter;
                    Preconditions.checkParameterIsNotNull(electricVehicleFragment, "this$0");
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    Preconditions.checkNotNullExpressionValue(message, "it");
                    FragmentActivity activity = electricVehicleFragment.getActivity();
                    Preconditions.checkNotNull(activity);
                    // The alert text is the payload itself. The activity goes through
                    // Preconditions.checkNotNull, not an if test, so this branch assumes the
                    // fragment is attached. Its button listener is EvActionClickListener in
                    // variant 1.
                    ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, message, activity, null, false, null, new EvActionClickListener(electricVehicleFragment, 1), null, null, null, null, false, 2012);
                    return;
                }
            case 2:
                {
                    GuestUserFragment guestUserFragment = (GuestUserFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultValue = GuestUserFragment.DEFAULT_VALUE;
                    Preconditions.checkParameterIsNotNull(guestUserFragment, "this$0");
                    guestUserFragment.dismissDialog();
                    int code = resultEvent.code;
                    // Codes are tested in this order. 102 or 103 gives a retry snackbar, 105 gives
                    // a no-connection dialog, and 401 gives the session-expired dialog. Any other
                    // code gives the failure dialog. Example: code 500 skips all three tests and
                    // reaches the failure dialog.
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                // For a failed guest-user load, showGuestUsers receives an empty
                                // list before the failure dialog appears. Other tags go straight
                                // to the dialog.
                                if (Preconditions.areEqual(resultEvent.tag, "GET_GUEST_USERS_TAG")) {
                                    guestUserFragment.showGuestUsers(new ArrayList<>());
                                }
                                // The failure dialog is built from the scm_failure string as icon
                                // code, scm_failure_color as status colour, the ML_FAILURE label
                                // and the event's own message. It is shown in the child fragment
                                // manager with a FailureDialogCallback.
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = guestUserFragment.getContext();
                                // getContext is passed to checkNotNull before getColor is called,
                                // so the branch relies on the fragment being attached.
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(guestUserFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.message);
                                Bundle build = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(guestUserFragment.getChildFragmentManager(), build, new FailureDialogCallback(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                FragmentActivity activity = guestUserFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                // A 401 always ends in the session-expired dialog here. This
                                // screen never tries the automatic re-login used in case 17.
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // The no-connection listener holds both the fragment and the event. A
                            // retry from that dialog therefore knows which request failed.
                            guestUserFragment.showNoConnectionDialog(new GuestUsersTagListener(guestUserFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = guestUserFragment.getActivity();
                        // The snackbar is skipped when the fragment is detached, so codes 102 and
                        // 103 then produce no visible reaction.
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            // The Retry label comes from the global application's resources, not
                            // from the fragment. This does not depend on the fragment having a
                            // context.
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            // RetryAction in variant 18 carries the fragment and the event, so the
                            // snackbar action can repeat the request named by the event's tag.
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new RetryAction(guestUserFragment, resultEvent, 18), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 3:
                {
                    InviteUserFragment inviteUserFragment = (InviteUserFragment) this.target;
                    String message = (String) obj;
                    int defaultIndex = InviteUserFragment.DEFAULT_INDEX;
                    Preconditions.checkParameterIsNotNull(inviteUserFragment, "this$0");
                    inviteUserFragment.dismissDialog();
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                    Preconditions.checkNotNullExpressionValue(message, "it");
                    FragmentActivity activity = inviteUserFragment.getActivity();
                    Preconditions.checkNotNull(activity);
                    // The payload message is shown with GuestUserOptionsListener in variant 3. As
                    // in case 1, the activity is assumed present.
                    ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, message, activity, null, false, null, new GuestUserOptionsListener(inviteUserFragment, 3), null, null, null, null, false, 2004);
                    return;
                }
            case 4:
                {
                    MenuFragment menuFragment = (MenuFragment) this.target;
                    Integer count = (Integer) obj;
                    int defaultCount = MenuFragment.DEFAULT_COUNT;
                    Preconditions.checkParameterIsNotNull(menuFragment, "this$0");
                    Preconditions.checkNotNullExpressionValue(count, "it");
                    // The count is stored before updateInboxSubtitle is called, so that call runs
                    // after the field holds the new value. A null payload reaches
                    // checkNotNullExpressionValue first.
                    menuFragment.newMessageCount = count;
                    menuFragment.updateInboxSubtitle();
                    return;
                }
            case 5:
                {
                    MessageDetailFragment messageDetailFragment = (MessageDetailFragment) this.target;
                    String fileName = (String) obj;
                    int defaultIndex = MessageDetailFragment.DEFAULT_INDEX;
                    Preconditions.checkParameterIsNotNull(messageDetailFragment, "this$0");
                    messageDetailFragment.dismissDialog();
                    Message message = messageDetailFragment.replyDraft;
                    ArrayList<Attachment> attachments;
                    Attachment firstItem;
                    // Only the first attachment of the reply draft is renamed. With no draft or no
                    // attachments, nothing is renamed and the payload is not checked.
                    if (message != null && (attachments = message.attachments) != null) {
                        firstItem = CollectionsKt.firstOrNull(attachments);
                    } else {
                        firstItem = null;
                    }
                    if (firstItem != null) {
                        Preconditions.checkNotNullExpressionValue(fileName, "it");
                        firstItem.setFileName(fileName);
                    }
                    // sendReply runs whether or not an attachment was renamed, so a draft without
                    // attachments is still sent.
                    messageDetailFragment.sendReply();
                    return;
                }
            case 6:
                {
                    MessagingFragment messagingFragment = (MessagingFragment) this.target;
                    String result = (String) obj;
                    int pageStartIndex = MessagingFragment.PAGE_START_INDEX;
                    Preconditions.checkParameterIsNotNull(messagingFragment, "this$0");
                    messagingFragment.dismissDialog();
                    // A Java switch on a String calls hashCode on moduleId, so a null moduleId
                    // throws a NullPointerException here. An unknown id reaches default and
                    // returns after only dismissDialog.
                    switch (messagingFragment.moduleId) {
                        // "delete" and "trash" show the same deletion text, whose OK drops the
                        // selection and reloads the folder. "trash_putback" shows the move
                        // success text. All three return without reloading the list themselves.
                        case "delete":
                            {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                String text = messagingFragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel);
                                FragmentActivity activity = messagingFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, text, activity, null, false, null, new SaveMessagesClickListener(messagingFragment, 1), null, null, null, null, false, 2004);
                                return;
                            }
                        // "unsave" and "save" are the only ids that leave the switch to reach the
                        // reload below. They show no dialog.
                        case "unsave":
                            break;
                        case "save":
                            break;
                        case "trash":
                            {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                String text = messagingFragment.getLocalizedString(R.string.Notification_ErrMsg_MessagesDel);
                                FragmentActivity activity = messagingFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, text, activity, null, false, null, new DeleteMessagesClickListener(messagingFragment, 1), null, null, null, null, false, 2004);
                                return;
                            }
                        case "trash_putback":
                            {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                String text = messagingFragment.getLocalizedString(R.string.Notification_Move_Success);
                                FragmentActivity activity = messagingFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, text, activity, null, false, null, new MessageListActionListener(messagingFragment, 1), null, null, null, null, false, 2004);
                                return;
                            }
                        default:
                            return;
                    }
                    // The cached messages are emptied before the folder is switched, so the reload
                    // does not start with the old items still in the list.
                    messagingFragment.allItems.clear();
                    NavItem navItem = messagingFragment.selectedNotificationType;
                    // A null selectedNotificationType goes to throwUninitializedProperty, followed
                    // by throw null. The reload therefore never runs without a folder.
                    if (navItem == null) {
                        Preconditions.throwUninitializedProperty("selectedNotificationType");
                        throw null;
                    }
                    messagingFragment.switchNotificationType(navItem);
                    return;
                }
            case 7:
                {
                    SecurityQuestionDialog securityQuestionDialog = (SecurityQuestionDialog) this.target;
                    String message = (String) obj;
                    int defaultIndex = SecurityQuestionDialog.Companion.getDEFAULT_INDEX();
                    Preconditions.checkParameterIsNotNull(securityQuestionDialog, "this$0");
                    securityQuestionDialog.dismissDialog();
                    Preconditions.checkNotNullExpressionValue(message, "it");
                    FragmentActivity activity = securityQuestionDialog.getActivity();
                    // Unlike cases 1 and 3, a detached dialog skips the alert silently instead of
                    // asserting the activity. The payload is still checked for null before that
                    // test.
                    if (activity != null) {
                        ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, message, activity, null, false, null, new SecondActionClickListener(securityQuestionDialog, 1), null, null, null, null, false, 2012);
                    }
                    return;
                }
            case 8:
                {
                    NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment) this.target;
                    Boolean updated = (Boolean) obj;
                    int defaultIndex = NotificationPreferenceFragment.DEFAULT_VALUE;
                    Preconditions.checkParameterIsNotNull(notificationPreferenceFragment, "this$0");
                    notificationPreferenceFragment.dismissDialog();
                    Preconditions.checkNotNullExpressionValue(updated, "it");
                    // The Boolean is unboxed here. false dismisses the loading state and shows
                    // nothing. true shows the update-success text with PreferenceClickListener in
                    // variant 0.
                    if (updated) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        String text = notificationPreferenceFragment.getLocalizedString(R.string.ML_PreferenceUpdateSuccess);
                        FragmentActivity activity = notificationPreferenceFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, text, activity, null, false, null, new PreferenceClickListener(notificationPreferenceFragment, 0), null, null, null, null, false, 2012);
                    }
                    return;
                }
            case 9:
                {
                    NotificationPreferenceFragment2 notificationSettingsFragment = (NotificationPreferenceFragment2) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int initialState = NotificationPreferenceFragment2.INITIAL_STATE;
                    Preconditions.checkParameterIsNotNull(notificationSettingsFragment, "this$0");
                    notificationSettingsFragment.dismissDialog();
                    int code = resultEvent.code;
                    // The ladder is the same as in case 2, except that codes 102 and 103 are
                    // further split by tag further down.
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = notificationSettingsFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(notificationSettingsFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.message);
                                Bundle build = successArgsBuilder.build();
                                // The failure dialog here uses a ServiceSettingsProvider as its
                                // callback, not the FailureDialogCallback of case 2.
                                SuccessDialogFragment.Companion.show(notificationSettingsFragment.getChildFragmentManager(), build, new ServiceSettingsProvider(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                FragmentActivity activity = notificationSettingsFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // LoadPreferenceCallback holds only the fragment, not the event. Retry
                            // from this dialog therefore cannot depend on which request failed.
                            notificationSettingsFragment.showNoConnectionDialog(new LoadPreferenceCallback(notificationSettingsFragment));
                        }
                    } else {
                        FragmentActivity activity = notificationSettingsFragment.getActivity();
                        if (activity != null) {
                            // Only a failed GET_PREFERENCE load offers a Retry snackbar. Any other
                            // tag shows the message in a plain alert with no listener, after
                            // getActivity is read a second time.
                            if (!Preconditions.areEqual(resultEvent.tag, "GET_PREFERENCE")) {
                                FragmentActivity currentActivity = notificationSettingsFragment.getActivity();
                                if (currentActivity != null) {
                                    ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, resultEvent.message, currentActivity, null, false, null, null, null, null, null, null, false, 2044);
                                }
                            } else {
                                SnackbarHelper.Companion companion = SnackbarHelper.companion;
                                String message = resultEvent.message;
                                String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                                // PreferenceItemClickListener in variant 4 holds only the
                                // fragment. The retry action does not receive the failed event.
                                SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new PreferenceItemClickListener(notificationSettingsFragment, 4), null, null, 0, 224);
                            }
                        }
                    }
                    return;
                }
            case 10:
                {
                    QuietHoursFragment quietHoursFragment = (QuietHoursFragment) this.target;
                    Boolean updated = (Boolean) obj;
                    int defaultValue = QuietHoursFragment.DEFAULT_VALUE;
                    Preconditions.checkParameterIsNotNull(quietHoursFragment, "this$0");
                    quietHoursFragment.dismissDialog();
                    Preconditions.checkNotNullExpressionValue(updated, "it");
                    // Same pattern as case 8. false shows nothing after dismissDialog. true shows
                    // the quiet-hours success text with ActionClickListener in variant 2.
                    if (updated) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        String text = quietHoursFragment.getLocalizedString(R.string.ML_Notif_Preference_Success);
                        FragmentActivity activity = quietHoursFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, text, activity, null, false, null, new ActionClickListener(quietHoursFragment, 2), null, null, null, null, false, 2012);
                    }
                    return;
                }
            case 11:
                {
                    BankDetailFragment bankDetailFragment = (BankDetailFragment) this.target;
                    BankRoutingInfo bankRoutingInfo = (BankRoutingInfo) obj;
                    int defaultFlag = BankDetailFragment.DEFAULT_FLAG;
                    Preconditions.checkParameterIsNotNull(bankDetailFragment, "this$0");
                    bankDetailFragment.dismissDialog();
                    // The result is stored before it is tested, even when it is null. A null
                    // result clears any earlier bank info.
                    bankDetailFragment.bankInfo = bankRoutingInfo;
                    // Only a status of exactly "0" counts as an error. Example: status "1", a null
                    // status or a null result all fall to updateBankName.
                    if (Preconditions.areEqual(bankRoutingInfo != null ? bankRoutingInfo.status : null, "0")) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        BankRoutingInfo bankInfo = bankDetailFragment.bankInfo;
                        String message = bankInfo != null ? bankInfo.message : null;
                        // The error text is read back from the stored field and asserted non-null,
                        // so the error branch expects a message alongside status "0".
                        Preconditions.checkNotNull(message);
                        FragmentActivity activity = bankDetailFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                    } else {
                        bankDetailFragment.updateBankName();
                    }
                    return;
                }
            case 12:
                {
                    CardDetailFragment cardDetailFragment = (CardDetailFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultFlag = CardDetailFragment.DEFAULT_FLAG;
                    Preconditions.checkParameterIsNotNull(cardDetailFragment, "this$0");
                    cardDetailFragment.dismissDialog();
                    int code = resultEvent.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            // Codes outside 102, 103, 105 and 401 show the event message in a
                            // plain alert with no listener. There is no failure
                            // SuccessDialogFragment here, and the alert appears only while
                            // attached.
                            if (code != 401) {
                                FragmentActivity activity = cardDetailFragment.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, resultEvent.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                                }
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                FragmentActivity activity = cardDetailFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // NextButtonTrigger receives the fragment and the event, so retrying
                            // from the no-connection dialog can repeat the request for this card
                            // screen.
                            cardDetailFragment.showNoConnectionDialog(new NextButtonTrigger(cardDetailFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = cardDetailFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            // The Retry action here is ClickHandler from the outage list package
                            // in variant 2, carrying the fragment and the event.
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickHandler(cardDetailFragment, resultEvent, 2), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 13:
                {
                    ChoosePaymentMethodFragment choosePaymentMethodFragment = (ChoosePaymentMethodFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultValue = ChoosePaymentMethodFragment.DEFAULT_VALUE;
                    Preconditions.checkParameterIsNotNull(choosePaymentMethodFragment, "this$0");
                    choosePaymentMethodFragment.dismissDialog();
                    int code = resultEvent.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                FragmentActivity activity = choosePaymentMethodFragment.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, resultEvent.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                                }
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                FragmentActivity activity = choosePaymentMethodFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // Same ladder as case 12. The no-connection retry uses
                            // PaymentMethodLoadTrigger, and the snackbar action uses
                            // ClickDispatcher in variant 29, both holding the event.
                            choosePaymentMethodFragment.showNoConnectionDialog(new PaymentMethodLoadTrigger(choosePaymentMethodFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = choosePaymentMethodFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickDispatcher(choosePaymentMethodFragment, resultEvent, 29), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Branch 14: the PDF viewer activity. It hides the progress bar and has
                    // no dismissDialog to call.
                    PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultIndex = PDFViewerActivity.DEFAULT_INDEX;
                    Preconditions.checkParameterIsNotNull(pdfViewerActivity, "this$0");
                    // The progress bar is looked up by id and hidden only if found, before any
                    // message is shown.
                    SCMProgressBar progressBar = (SCMProgressBar) pdfViewerActivity.findView(R.id.progressBar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    int code = resultEvent.code;
                    // Code 104 is shown as a dialog whose listener is profile.ClickDispatcher in
                    // variant 12. No session check is made on this path.
                    if (code == 104) {
                        ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, resultEvent.message, pdfViewerActivity, null, false, null, new profile.ClickDispatcher(pdfViewerActivity, 12), null, null, null, null, false, 2012);
                    } else {
                        if (code == 401) {
                            SessionManager sessionManager = SessionManager.INSTANCE;
                            // A 401 shows the session-expired dialog only when automatic login is
                            // unavailable. With auto login possible, it falls through to the
                            // snackbar like any other code.
                            if (!SessionManager.canAutoLogin()) {
                                ScmAlertDialog.helper.showSessionExpired(pdfViewerActivity);
                                return;
                            }
                        }
                        // The fallback snackbar carries only the event message, with no action
                        // label or listener. The activity itself is the context, so no attachment
                        // test is needed.
                        SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, pdfViewerActivity, resultEvent.message, 0, null, null, null, null, 0, 252);
                    }
                    return;
                }
            case 15:
                {
                    ServiceRequestFragment serviceRequestFragment = (ServiceRequestFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultCallFor = ServiceRequestFragment.DEFAULT_CALL_FOR;
                    Preconditions.checkParameterIsNotNull(serviceRequestFragment, "this$0");
                    serviceRequestFragment.dismissDialog();
                    int code = resultEvent.code;
                    // This screen has no 401 test. A 401 therefore reaches the failure dialog like
                    // any other code outside 102, 103 and 105.
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                            successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                            Context context = serviceRequestFragment.getContext();
                            Preconditions.checkNotNull(context);
                            successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(serviceRequestFragment.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder.setTransactionMessage(resultEvent.message);
                            Bundle build = successArgsBuilder.build();
                            // The failure dialog's callback is an EmptyPushListener.
                            SuccessDialogFragment.Companion.show(serviceRequestFragment.getChildFragmentManager(), build, new EmptyPushListener(), null);
                        } else {
                            // ServiceTopicListener takes the event first and the fragment second,
                            // the reverse of the argument order most retry listeners in this class
                            // use.
                            serviceRequestFragment.showNoConnectionDialog(new ServiceTopicListener(resultEvent, serviceRequestFragment));
                        }
                    } else {
                        FragmentActivity activity = serviceRequestFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            // This ClickAction constructor takes the event then the fragment. Case
                            // 17 uses a different three-argument form with the fragment first.
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickAction(resultEvent, serviceRequestFragment), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 16:
                {
                    TrackRequestFragment trackRequestFragment = (TrackRequestFragment) this.target;
                    String result = (String) obj;
                    int defaultCallFor = TrackRequestFragment.DEFAULT_CALL_FOR;
                    Preconditions.checkParameterIsNotNull(trackRequestFragment, "this$0");
                    trackRequestFragment.dismissDialog();
                    // The payload is ignored. Any emission, whatever its content, dismisses the
                    // dialog and updates the search state.
                    trackRequestFragment.updateSearchState();
                    return;
                }
            case 17:
                {
                    TrackRequestDetailFragment trackRequestDetailFragment = (TrackRequestDetailFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultValue = TrackRequestDetailFragment.DEFAULT_VALUE;
                    Preconditions.checkParameterIsNotNull(trackRequestDetailFragment, "this$0");
                    trackRequestDetailFragment.dismissDialog();
                    int code = resultEvent.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            // All codes outside 102, 103, 105 and 401 show the failure dialog with
                            // a NoOpCallback.
                            if (code != 401) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = trackRequestDetailFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(trackRequestDetailFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.message);
                                Bundle build = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(trackRequestDetailFragment.getChildFragmentManager(), build, new NoOpCallback(), null);
                            } else {
                                SessionManager sessionManager = SessionManager.INSTANCE;
                                if (SessionManager.canAutoLogin()) {
                                    // Log in again silently, then retry the failed request
                                    BaseFragment.logTag = String.valueOf(resultEvent.tag);
                                    trackRequestDetailFragment.showProgress();
                                    LoginTrackingListener loginTrackingListener = new LoginTrackingListener(trackRequestDetailFragment, resultEvent);
                                    // LoginTrackingListener keeps the fragment and the failed
                                    // event, so the login response can be tied back to the request
                                    // to repeat. The progress indicator is shown just before the
                                    // request is made.
                                    new UserApiClient(loginTrackingListener).requestUserId("USERLOGIN_GETID");
                                } else {
                                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                    FragmentActivity activity = trackRequestDetailFragment.getActivity();
                                    Preconditions.checkNotNull(activity);
                                    dialogHelper.showSessionExpired(activity);
                                }
                            }
                        } else {
                            trackRequestDetailFragment.showNoConnectionDialog(new TrackingDetailsAction(trackRequestDetailFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = trackRequestDetailFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            // ClickAction in its fragment-first variant 3 receives the event, so
                            // the snackbar retry repeats the same request.
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickAction(trackRequestDetailFragment, resultEvent, 3), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 18:
                {
                    AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                    String message = (String) obj;
                    int defaultFlag = AppSettingsFragment.DEFAULT_FLAG;
                    Preconditions.checkParameterIsNotNull(appSettingsFragment, "this$0");
                    appSettingsFragment.dismissDialog();
                    // The payment configuration is sent only after a save was requested. Otherwise
                    // the branch goes straight to the dialogs below.
                    if (appSettingsFragment.saveRequested) {
                        OptionItem optionItem = appSettingsFragment.selectedPaymentItem;
                        // The selected item's title is searched for the localized monthly-billing
                        // text. A missing item passes null and leaves the flag at "0".
                        if (StringUtils.containsText(optionItem != null ? optionItem.getTitle() : null, appSettingsFragment.getLocalizedString(R.string.ML_MONTHLY_BILLING), false, 2)) {
                            billingFlag = "1";
                        }
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        AccountInfo accountInfo = AccountCache.getCurrentAccount();
                        String accountNumber;
                        // With no current account, or an account without a utility number, the
                        // task is given an empty string as the account number.
                        if (accountInfo == null || (accountNumber = accountInfo.getUtilityAccountNumber()) == null) {
                            accountNumber = "";
                        }
                        UpdatePaymentConfigTask updatePaymentConfigTask = new UpdatePaymentConfigTask(accountNumber, billingFlag);
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        // The task runs on a new single-thread executor. shutdown lets the
                        // submitted task finish but accepts no more. future.get then blocks the
                        // thread that delivered this LiveData value until the task completes.
                        Future future = executorService.submit(updatePaymentConfigTask);
                        executorService.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException exception) {
                            ErrorLogger.logError(exception);
                        } catch (ExecutionException exception) {
                            ErrorLogger.logError(exception);
                        }
                    }
                    // The first emission after reloadNeeded was cleared shows the fixed
                    // paperless-changed text and sets the flag. Later emissions show the payload
                    // message with BillingClickListener in variant 3.
                    if (!appSettingsFragment.reloadNeeded) {
                        appSettingsFragment.reloadNeeded = true;
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        String text = appSettingsFragment.getLocalizedString(R.string.ML_PaperLess_changed);
                        FragmentActivity activity = appSettingsFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, text, activity, null, false, null, new PreferencesClickListener(appSettingsFragment, 3), null, null, null, null, false, 2012);
                    } else {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        // The payload is checked for null only on this path. The first-time path
                        // never reads it.
                        Preconditions.checkNotNullExpressionValue(message, "it");
                        FragmentActivity activity = appSettingsFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, message, activity, null, false, null, new BillingClickListener(appSettingsFragment, 3), null, null, null, null, false, 2012);
                    }
                    return;
                }
            case 19:
                {
                    ThermostatSelectionFragment thermostatSelectionFragment = (ThermostatSelectionFragment) this.target;
                    String result = (String) obj;
                    int defaultValue = ThermostatSelectionFragment.DEFAULT_VALUE;
                    Preconditions.checkParameterIsNotNull(thermostatSelectionFragment, "this$0");
                    thermostatSelectionFragment.dismissDialog();
                    FragmentActivity activity = thermostatSelectionFragment.getActivity();
                    if (activity != null) {
                        // The payload is ignored. The add-device text is shown with the shared
                        // thermostatSelectionAction listener, only while the fragment is attached.
                        ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, thermostatSelectionFragment.getLocalizedString(R.string.ML_AddSmartDevice), activity, null, false, null, ItemClickHandler.thermostatSelectionAction, null, null, null, null, false, 2012);
                    }
                    return;
                }
            case 20:
                {
                    SmartHomeFragment smartHomeFragment = (SmartHomeFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultPosition = SmartHomeFragment.defaultPosition;
                    Preconditions.checkParameterIsNotNull(smartHomeFragment, "this$0");
                    smartHomeFragment.dismissDialog();
                    int code = resultEvent.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                // Among codes outside 102, 103, 105 and 401, a failed
                                // GET_THERMOSTATE_IN_DB load shows a plain alert. Every other tag
                                // shows the failure dialog with a NoOpListener.
                                if (Preconditions.areEqual(resultEvent.tag, "GET_THERMOSTATE_IN_DB")) {
                                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                    String message = resultEvent.message;
                                    FragmentActivity activity = smartHomeFragment.getActivity();
                                    Preconditions.checkNotNull(activity);
                                    ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                                } else {
                                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                    successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                    Context context = smartHomeFragment.getContext();
                                    Preconditions.checkNotNull(context);
                                    successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                    // The message is set before the status label, the reverse of
                                    // the other failure dialogs. This matters only if the builder
                                    // treats the two setters as dependent on each other.
                                    successArgsBuilder.setTransactionMessage(resultEvent.message);
                                    successArgsBuilder.setTransactionStatusLabel(smartHomeFragment.getLocalizedString(R.string.ML_FAILURE));
                                    Bundle build = successArgsBuilder.build();
                                    SuccessDialogFragment.Companion.show(smartHomeFragment.getChildFragmentManager(), build, new NoOpListener(), null);
                                }
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                FragmentActivity activity = smartHomeFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // DeviceRefreshCallback holds the fragment and the event for the
                            // no-connection retry. ThermostatClickListener in variant 0 does the
                            // same for the snackbar below.
                            smartHomeFragment.showNoConnectionDialog(new DeviceRefreshCallback(smartHomeFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = smartHomeFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ThermostatClickListener(smartHomeFragment, resultEvent, 0), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 21:
                {
                    AddServiceAddressFragment addServiceAddressFragment = (AddServiceAddressFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int startStep = AddServiceAddressFragment.START_STEP;
                    Preconditions.checkParameterIsNotNull(addServiceAddressFragment, "this$0");
                    addServiceAddressFragment.dismissDialog();
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    // Only a 401 without automatic login shows the session-expired dialog.
                    // Example: a 401 when auto login is possible, or any other code, shows the
                    // event message in a plain alert.
                    if (!SessionManager.canAutoLogin() && resultEvent.code == 401) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        FragmentActivity activity = addServiceAddressFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        dialogHelper.showSessionExpired(activity);
                    } else {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        String message = resultEvent.message;
                        FragmentActivity activity = addServiceAddressFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog$default(dialogHelper, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                    }
                    return;
                }
            case 22:
                {
                    MailingAddressFragment mailingAddressFragment = (MailingAddressFragment) this.target;
                    ArrayList states = (ArrayList) obj;
                    int defaultIndex = MailingAddressFragment.DEFAULT_INDEX;
                    Preconditions.checkParameterIsNotNull(mailingAddressFragment, "this$0");
                    mailingAddressFragment.dismissDialog();
                    // The previous list is emptied before the new list takes its place, unless it
                    // is the delivered list itself.
                    ArrayList<StateInfo> oldStates = mailingAddressFragment.states;
                    // The identity test keeps an emission that carries the same list object from
                    // emptying itself. A null payload leaves states null, and the state items end
                    // up empty.
                    if (oldStates != null && oldStates != states) {
                        oldStates.clear();
                    }
                    mailingAddressFragment.states = states;
                    ValidatedTextInput validatedTextInput = mailingAddressFragment.stateField;
                    // String.valueOf turns a missing field or a null text into "null". selectState
                    // runs before stateItems is rebuilt below, so it runs while stateItems still
                    // holds the previous options.
                    mailingAddressFragment.selectState(String.valueOf(validatedTextInput != null ? validatedTextInput.getText() : null));
                    // stateItems is rebuilt from scratch on each emission, in the same order as
                    // states.
                    mailingAddressFragment.stateItems.clear();
                    ArrayList<StateInfo> currentStates = mailingAddressFragment.states;
                    int size = currentStates != null ? currentStates.size() : 0;
                    for (int index = 0; index < size; index++) {
                        ArrayList<StateInfo> stateList = mailingAddressFragment.states;
                        StateInfo stateInfo;
                        String stateId;
                        if (stateList != null && (stateInfo = stateList.get(index)) != null) {
                            // Each field is read from states again on every pass, so a null
                            // element yields null for both id and name.
                            stateId = stateInfo.stateId;
                        } else {
                            stateId = null;
                        }
                        ArrayList<StateInfo> stateList2 = mailingAddressFragment.states;
                        StateInfo stateInfo2;
                        String stateName;
                        if (stateList2 != null && (stateInfo2 = stateList2.get(index)) != null) {
                            stateName = stateInfo2.stateName;
                        } else {
                            stateName = null;
                        }
                        // The option id is the state id passed through replaceWith with "|" and
                        // ",". When the id is null, optionId stays null.
                        String optionId = stateId != null ? StringUtils.replaceWith(stateId, "|", ",", false, 4) : null;
                        // States lacking an id or a name are skipped. stateItems can therefore be
                        // shorter than states, and its indexes need not match.
                        if (optionId != null && stateName != null) {
                            mailingAddressFragment.stateItems.add(new BankOption(optionId, stateName, null, false, 12));
                        }
                    }
                    // The address form is refreshed last, after both states and stateItems hold
                    // the new data.
                    mailingAddressFragment.refreshAddressForm();
                    return;
                }
            case 23:
                {
                    ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                    String message = (String) obj;
                    ServiceAccountFragment.Companion companion = ServiceAccountFragment.Companion;
                    Preconditions.checkParameterIsNotNull(serviceAccountFragment, "this$0");
                    serviceAccountFragment.dismissDialog();
                    Preconditions.checkNotNullExpressionValue(message, "it");
                    FragmentActivity activity = serviceAccountFragment.getActivity();
                    // Like case 7, a detached fragment skips the alert. The listener is
                    // ServiceAccountClickListener in variant 1.
                    if (activity != null) {
                        ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, message, activity, null, false, null, new ServiceAccountClickListener(serviceAccountFragment, 1), null, null, null, null, false, 2012);
                    }
                    return;
                }
            case 24:
                {
                    UsageFragment usageFragment = (UsageFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultIndex = UsageFragment.DEFAULT_INDEX;
                    Preconditions.checkParameterIsNotNull(usageFragment, "this$0");
                    usageFragment.dismissDialog();
                    // Only a 401 gets a visible reaction, and it never tries auto login. Every
                    // other code just dismisses the dialog.
                    if (resultEvent.code == 401) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        FragmentActivity activity = usageFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        dialogHelper.showSessionExpired(activity);
                    }
                    return;
                }
            case 25:
                {
                    HighUsageAlertFragment highUsageAlertFragment = (HighUsageAlertFragment) this.target;
                    ServiceData serviceData = (ServiceData) obj;
                    int noFlag = HighUsageAlertFragment.NO_FLAG;
                    Preconditions.checkParameterIsNotNull(highUsageAlertFragment, "this$0");
                    highUsageAlertFragment.hideLoading();
                    // The ServiceData payload is stored, possibly null, before anything else. The
                    // service types below are read back from this field.
                    highUsageAlertFragment.alertAdapter = serviceData;
                    UsageFilter2 usageParams = highUsageAlertFragment.usageParams;
                    // Without usageParams, nothing past the stored data and the hidden loader is
                    // updated: buttons and list keep their earlier state.
                    if (usageParams != null) {
                        ArrayList<MeterLimit> meters;
                        if (serviceData == null || (meters = serviceData.meters) == null) {
                            // A missing payload or meter list becomes an empty list. The Done and
                            // Cancel buttons are then hidden and the adapter gets no rows.
                            meters = new ArrayList<>(0);
                        }
                        ServiceData currentData = highUsageAlertFragment.alertAdapter;
                        ArrayList<ServiceType> serviceTypes;
                        if (currentData == null || (serviceTypes = currentData.serviceTypes) == null) {
                            serviceTypes = new ArrayList<>(0);
                        }
                        // Done and Cancel are shown only when there is at least one meter.
                        // Otherwise they are hidden.
                        if (!meters.isEmpty()) {
                            SCMButton doneButton = (SCMButton) highUsageAlertFragment.findCachedView(R.id.btnDone);
                            if (doneButton != null) {
                                doneButton.setVisibility(View.VISIBLE);
                            }
                            SCMButton cancelButton = (SCMButton) highUsageAlertFragment.findCachedView(R.id.btnCancel);
                            if (cancelButton != null) {
                                cancelButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            SCMButton doneButton = (SCMButton) highUsageAlertFragment.findCachedView(R.id.btnDone);
                            if (doneButton != null) {
                                doneButton.setVisibility(View.GONE);
                            }
                            SCMButton cancelButton = (SCMButton) highUsageAlertFragment.findCachedView(R.id.btnCancel);
                            if (cancelButton != null) {
                                cancelButton.setVisibility(View.GONE);
                            }
                        }
                        DelegateManager delegateManager = new DelegateManager<>();
                        FragmentManager childFragmentManager = highUsageAlertFragment.getChildFragmentManager();
                        Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        // One HighUsageAlertAdapter delegate is registered under view type 1. It
                        // is given the child fragment manager, the service types and usageParams.
                        delegateManager.addDelegate(1, new HighUsageAlertAdapter(childFragmentManager, serviceTypes, usageParams));
                        ArrayList items = new ArrayList<>();
                        for (MeterLimit meterLimit : meters) {
                            // Each meter becomes one ModuleData row, in meter order.
                            items.add(new HighUsageAlertAdapter.AlertModule.ModuleData(meterLimit));
                        }
                        RecyclerView recyclerView = (RecyclerView) highUsageAlertFragment.findCachedView(R.id.rcvHighUsageAlert);
                        if (recyclerView != null) {
                            // A new MultiTypeAdapter replaces any earlier one on each emission. If
                            // the recycler view is not found, the rows are built but never shown.
                            recyclerView.setAdapter(new MultiTypeAdapter(items, delegateManager));
                        }
                    }
                    return;
                }
            case 26:
                {
                    CompareUsageFragment compareUsageFragment = (CompareUsageFragment) this.target;
                    UsageData usageData = (UsageData) obj;
                    int defaultIndex = CompareUsageFragment.DEFAULT_INDEX;
                    Preconditions.checkParameterIsNotNull(compareUsageFragment, "this$0");
                    compareUsageFragment.dismissDialog();
                    // The data set is stored before the chart is redrawn and the utility segments
                    // are built. Both later calls run after the new data is in place.
                    compareUsageFragment.setCompareDataSet(usageData);
                    compareUsageFragment.updateUsageChart();
                    compareUsageFragment.setupUtilitySegments();
                    return;
                }
            case 27:
                {
                    UsageDemandResponseFragment usageDemandResponseFragment = (UsageDemandResponseFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) obj;
                    int defaultPosition = UsageDemandResponseFragment.DEFAULT_POSITION;
                    Preconditions.checkParameterIsNotNull(usageDemandResponseFragment, "this$0");
                    usageDemandResponseFragment.dismissDialog();
                    int code = resultEvent.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (code != 401) {
                                // Among codes outside 102, 103, 105 and 401, only tags other than
                                // GET_DEMAND_RESPONSE show an alert. updateUsageChart runs for
                                // every such code, including that tag.
                                if (!Preconditions.areEqual(resultEvent.tag, "GET_DEMAND_RESPONSE")) {
                                    FragmentActivity activity = usageDemandResponseFragment.getActivity();
                                    if (activity != null) {
                                        ScmAlertDialog.DialogHelper.showDialog$default(ScmAlertDialog.helper, resultEvent.message, activity, null, false, null, null, null, null, null, null, false, 2044);
                                    }
                                }
                                usageDemandResponseFragment.updateUsageChart();
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                                FragmentActivity activity = usageDemandResponseFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // UsageRefreshCallback holds only the fragment. The snackbar retry
                            // below uses app.loginhelp.ClickDispatcher in variant 24, which also
                            // gets only the fragment, not the event.
                            usageDemandResponseFragment.showNoConnectionDialog(new UsageRefreshCallback(usageDemandResponseFragment));
                        }
                    } else {
                        FragmentActivity activity = usageDemandResponseFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String message = resultEvent.message;
                            String string = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                            SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new app.loginhelp.ClickDispatcher(usageDemandResponseFragment, 24), null, null, 0, 224);
                        }
                    }
                    return;
                }
            default:
                // Every kind not listed above, negatives included, is handled as the usage
                // overview with a WeatherDay list as payload.
                refreshItems(obj);
                return;
        }
    }
}
