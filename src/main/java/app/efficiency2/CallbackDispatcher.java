/*
 * Routes results from LiveData observers, Play Core and Google Play services tasks, a flexbox
 * radio group and a PDF download to the screen or helper object held in target, which each
 * callback casts to the type it expects. onChanged, onCheckedChanged2 and onComplete switch on
 * kind to pick that type. onDownloadResult, onSuccess and then ignore kind and use one fixed
 * target type, so an instance must be built with a target that matches the interface it is
 * registered through. The onChanged branches that receive a ResultEvent turn its status code into
 * a retry snackbar, a no-connection dialog, a session-expired or auto-login path, or a failure
 * message. Checked exceptions thrown inside onChanged leave it unchanged through rethrow.
 */
package app.efficiency2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.update.InAppUpdate;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.services.model.TrackRequestResponse;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;
import com.sus.scm_cosd.R;

import app.account.model.PaymentCardInfo;
import app.account.model.PaymentResponseParser;
import app.callback.ItemsCallback;
import checks.Preconditions;
import app.chooser.OptionItem;
import app.clicks.ActionHandler;
import app.clicks.FlagSupplier;
import app.clicks.NotificationPreferenceFragment;
import dialogs.FailureDialogCallback;
import app.clicks.ClickHandler;
import app.clicks.PreferenceClickListener;
import app.clicks.PreferenceRefreshCallback;
import app.clicks.QuietHoursFragment;
import app.common.RemoteConfigInitializer;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.device.Device;
import app.device.DeviceList;
import app.device.DeviceConfig;
import app.download.DownloadResultListener;
import app.ixneren.ChargingStationContainerFragment;
import app.feedback.FeedbackFragment;
import app.greenbutton.GreenButtonDownloadFragment;
import app.inputs.ValidatedTextInput;
import usage.FragmentClickListener;
import usage.RefreshCallback;
import usage.CompareUsageFragment;
import usage.HighUsageAlertFragment;
import usage.UsageDemandResponseFragment;
import app.login.UserApiClient;
import app.loginhelp.LoginHelpFragment;
import app.mailingaddress.AddServiceAddressFragment;
import app.mailingaddress.MailingAddressFragment;
import app.mailingaddress.FormStepCallback;
import app.mailingaddress.ServiceAccountFragment;
import maintenance.MaintenanceInfo;
import maintenance2.MaintenanceDialog;
import menu.MenuClickListener;
import menu.MenuFragment;
import menu.MenuRefreshListener;
import app.message.MessagingFragment;
import app.message.NotificationActionListener;
import app.model5.RatingConfig;
import navigation.Navigator;
import app.paymentmethod.BankDetailFragment;
import app.paymentmethod.CardDetailFragment;
import app.paymentmethod.ClickAction;
import app.pdf.RemotePdfData;
import file.download.PdfDownloadViewModel;
import dialog.ChangePhoneDialog;
import profile.FirstActionClickListener;
import profile.SecurityQuestionDialog;
import app.profile2.ItemClickListener;
import bh.RegistrationForm;
import bh.RegistrationFormData;
import bh.RegistrationFormGroup;
import strings.StringResolver;
import app.response2.ResultEvent;
import app.selection.AppSettingsFragment;
import app.selection.SettingsRetryListener;
import app.selection.RemoteConfigProvider;
import app.reason.SavedItem;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import text.StringUtils;
import thermostat2.ThermostatViewModel;
import app.thermostat2.AddThermostatFragment;
import app.thermostat2.SmartHomeFragment;
import app.tracking.SearchInputWatcher;
import app.tracking.TrackRequestFragment;
import app.tracking.TrackRequestFragment2;
import app.ui.click.ClickDispatcher;
import app.ui.decoration.SpacingItemDecoration;
import ui.decor.RetryAction;
import app.usage.FilterOption;
import app.usage.UsageSummary;
import app.usage.compare.UsageCompareFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shared callback object; {@code kind} selects which screen's handler runs.
 */
public final class CallbackDispatcher
implements Observer,
SuccessContinuation,
OnSuccessListener,
OnCompleteListener,
FlexBoxRadioGroup.OnRadioCheckedChangeListener,
DownloadResultListener {
    /**
     * Selects the branch in onChanged, onCheckedChanged2 and onComplete; the other callbacks never
     * read it. One number means different screens in different methods: 3 is the phone-type dialog
     * for radio changes but the feedback screen for LiveData, and 2 is remote config for task
     * completion but the charging-station list for LiveData.
     */
    public final int kind;
    /**
     * Held as Object and cast in every branch. If its class does not match the branch that kind
     * and the invoked interface select, a ClassCastException is thrown when a result arrives, not
     * when the dispatcher is built.
     */
    public final Object target;

    /**
     * Takes target before kind. Both fields are final, so one instance serves one object and one
     * branch for its whole life; a second screen needs its own dispatcher.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expects a PdfDownloadViewModel as target and the downloaded file's path, as a String, as
     * result.
     */
    @Override
    public void onDownloadResult(Object result) {
        PdfDownloadViewModel viewModel = (PdfDownloadViewModel) this.target;
        String filePath = (String) result;
        // When hasValue accepts the path, the file is published on fileResult. Otherwise a
        // ResultEvent with code 101 and a fixed failure text is posted on the events LiveData, and
        // fileResult is left as it was.
        if (ViewUtilsKt.hasValue(filePath)) {
            androidx.lifecycle.MutableLiveData<RemotePdfData> pdfLiveData = viewModel.fileResult;
            Preconditions.checkNotNull(filePath);
            // Wraps the path in a RemotePdfData with an empty string as its first argument.
            // MutableLiveData.setValue must run on the main thread, so this listener must be
            // called there.
            pdfLiveData.setValue(new RemotePdfData("", filePath));
        } else {
            viewModel.events.setValue(new ResultEvent("", "File download failed", 101));
        }
    }

    /**
     * Handles the AppUpdateInfo that Play Core delivers for the InAppUpdate held in target. Two
     * independent checks run in order: first, completing an update whose install status is 11;
     * then, for update type 2 only, starting the update flow when availability is 3.
     */
    @Override
    public void onSuccess(Object result) {
        InAppUpdate inAppUpdate = (InAppUpdate) this.target;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
        // Status 11 is the case the log text reports as a downloaded update. completeUpdate is
        // called first, and only then is the install-state listener unregistered through
        // unregisterInstallStateUpdListener.
        if (appUpdateInfo.installStatus() == 11) {
            Log.e("InAppUpdate", "Flixable update downloaded");
            AppUpdateManager appUpdateManager = inAppUpdate.appUpdateManager;
            Preconditions.checkNotNull(appUpdateManager);
            appUpdateManager.completeUpdate();
            inAppUpdate.unregisterInstallStateUpdListener();
        }
        // Not an else branch: both conditions are tested even after the block above has run. For
        // example, update type 2 with availability 3 starts the flow, while type 2 with any other
        // availability, or any other type, does nothing here.
        if (inAppUpdate.updateType == 2 && appUpdateInfo.updateAvailability() == 3) {
            Log.e("InAppUpdate", "Update Available for Immidiate tiggered");
            try {
                AppUpdateManager appUpdateManager = inAppUpdate.appUpdateManager;
                Preconditions.checkNotNull(appUpdateManager);
                // Launches the update flow with type argument 1 on the InAppUpdate's activity. 530
                // is the request code, so that activity receives the flow's outcome under code
                // 530.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, inAppUpdate.activity, 530);
            } catch (IntentSender.SendIntentException sendIntentException) {
                // A failure to launch the flow is only printed; the user sees nothing and nothing
                // is tried again.
                sendIntentException.printStackTrace();
            }
        }
    }

    /**
     * Called when a FlexBoxRadioGroup selection changes. Kind 3 treats target as
     * ChangePhoneDialog; every other kind treats it as AddThermostatFragment.
     */
    @Override
    public void onCheckedChanged2(FlexBoxRadioGroup flexBoxRadioGroup, int checkedId) {
        switch (this.kind) {
            case 3: {
                // Each phone button checks itself and stores an entry from the companion's
                // phone-type list by position: emergency takes index 3, landline 2, mobile 0 and
                // work 1. Reordering that list changes which type each button selects.
                ChangePhoneDialog changePhoneDialog = (ChangePhoneDialog) this.target;
                switch (checkedId) {
                    case R.id.rbEmergency: {
                        // requireView throws IllegalStateException when the dialog has no view, so
                        // this must run only while the view exists. The null check covers only a
                        // button missing from the layout.
                        RadioButton button = (SCMRadioButton) changePhoneDialog.requireView().findViewById(R.id.rbEmergency);
                        if (button != null) {
                            button.setChecked(true);
                        }
                        // The list must hold at least four entries, or index 3 throws
                        // IndexOutOfBoundsException when emergency is picked.
                        changePhoneDialog.setSelectedPhoneType(ChangePhoneDialog.Companion.getPhoneTypeList().get(3));
                        break;
                    }
                    case R.id.rbLandline: {
                        RadioButton button = (SCMRadioButton) changePhoneDialog.requireView().findViewById(R.id.rbLandline);
                        if (button != null) {
                            button.setChecked(true);
                        }
                        changePhoneDialog.setSelectedPhoneType(ChangePhoneDialog.Companion.getPhoneTypeList().get(2));
                        break;
                    }
                    case R.id.rbMobile: {
                        RadioButton button = (SCMRadioButton) changePhoneDialog.requireView().findViewById(R.id.rbMobile);
                        if (button != null) {
                            button.setChecked(true);
                        }
                        changePhoneDialog.setSelectedPhoneType(ChangePhoneDialog.Companion.getPhoneTypeList().get(0));
                        break;
                    }
                    case R.id.rbWork: {
                        RadioButton button = (SCMRadioButton) changePhoneDialog.requireView().findViewById(R.id.rbWork);
                        if (button != null) {
                            button.setChecked(true);
                        }
                        changePhoneDialog.setSelectedPhoneType(ChangePhoneDialog.Companion.getPhoneTypeList().get(1));
                        break;
                    }
                    // An id outside the four phone buttons leaves the selected phone type as it
                    // was.
                    default: {
                        break;
                    }
                }
                return;
            }
            default: {
                // The fan mode sets three flags on thermostatDetail: auto gives visible true,
                // locked false, required false; circulate gives false, true, false; on gives
                // false, false, true. Any other checked id changes nothing.
                AddThermostatFragment addThermostatFragment = (AddThermostatFragment) this.target;
                if (checkedId != R.id.rbAuto) {
                    if (checkedId != R.id.rbCirculate) {
                        if (checkedId == R.id.rbOn) {
                            ((SCMRadioButton) addThermostatFragment.findCachedView(R.id.rbOn)).setChecked(true);
                            DeviceConfig thermostatDetail = addThermostatFragment.thermostatDetail;
                            // thermostatDetail can be null, for example before it is loaded. Each
                            // flag write is guarded on its own, so a null detail skips all three
                            // writes while the radio button is still checked.
                            if (thermostatDetail != null) {
                                thermostatDetail.isVisible = false;
                            }
                            if (thermostatDetail != null) {
                                thermostatDetail.isLocked = false;
                            }
                            if (thermostatDetail != null) {
                                thermostatDetail.isRequired = true;
                            }
                        }
                    } else {
                        ((SCMRadioButton) addThermostatFragment.findCachedView(R.id.rbCirculate)).setChecked(true);
                        // Circulate is the only mode that sets isLocked to true.
                        DeviceConfig thermostatDetail = addThermostatFragment.thermostatDetail;
                        if (thermostatDetail != null) {
                            thermostatDetail.isVisible = false;
                        }
                        if (thermostatDetail != null) {
                            thermostatDetail.isLocked = true;
                        }
                        if (thermostatDetail != null) {
                            thermostatDetail.isRequired = false;
                        }
                    }
                } else {
                    ((SCMRadioButton) addThermostatFragment.findCachedView(R.id.rbAuto)).setChecked(true);
                    // Auto is the only mode that sets isVisible to true.
                    DeviceConfig thermostatDetail = addThermostatFragment.thermostatDetail;
                    if (thermostatDetail != null) {
                        thermostatDetail.isVisible = true;
                    }
                    if (thermostatDetail != null) {
                        thermostatDetail.isLocked = false;
                    }
                    if (thermostatDetail != null) {
                        thermostatDetail.isRequired = false;
                    }
                }
                return;
            }
        }
    }

    /**
     * Receives a LiveData value for the screen that kind selects. The value's type differs by
     * branch (String, ResultEvent, ArrayList, model object) and is cast without checks. The whole
     * switch sits inside the try, so a JSONException from the enrollment branch can leave this
     * method even though Observer.onChanged declares no checked exceptions.
     */
    @Override
    public void onChanged(Object object) {
        try {
            switch (this.kind) {
                case 0: {
                    EnlistDetailFragment enrollmentFragment = (EnlistDetailFragment) this.target;
                    // The enrollment response arrives as raw JSON text. Malformed text makes the
                    // JSONObject constructor throw JSONException, which the outer catch rethrows.
                    String response = (String) object;
                    enrollmentFragment.dismissDialog();
                    JSONObject jsonObj = new JSONObject(response);
                    // Only Status 1 attaches a ShareDeleteClickListener to the alert, and it
                    // passes 2012 as the last argument where the other alert passes 2044. A
                    // missing Status reads as 0 through optInt, so it takes the plain-alert path.
                    if (jsonObj.optInt("Status") == 1) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                        // optString returns an empty string when Message is absent, so the alert
                        // can show blank text.
                        String message = jsonObj.optString("Message");
                        FragmentActivity activity = enrollmentFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showAlert(dialogHelper, message, activity, null, false, null,
                                new ShareDeleteClickListener(enrollmentFragment, 1), null, null, null, null, false, 2012);
                    } else {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                        String message = jsonObj.optString("Message");
                        FragmentActivity activity = enrollmentFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showAlert(dialogHelper, message, activity, null, false, null, null,
                                null, null, null, null, false, 2044);
                    }
                    return;
                }
                case 1: {
                    // Efficiency screen result. For a ResultEvent, codes 102 and 103 show a
                    // snackbar with a retry action and -2 as its duration argument; 105 opens the
                    // no-connection dialog; 401 tries auto-login; every other code shows the
                    // failure dialog with the event's errorMessage.
                    WaysToSaveFragment waysToSaveFragment = (WaysToSaveFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    waysToSaveFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                // The failure dialog is built by setting the icon code, the
                                // failure colour, the label and the message on the builder before
                                // build(). The bundle is shown in the child fragment manager,
                                // which ties the dialog to this fragment.
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = waysToSaveFragment.getContext();
                                // getContext is null once the fragment is detached, and the colour
                                // lookup needs a context, so this path assumes the fragment is
                                // still attached.
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(waysToSaveFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.errorMessage);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(waysToSaveFragment.getChildFragmentManager(), bundle,
                                        new FailureDialogCallback(), null);
                            } else {
                                // With auto-login available, the failed event's tag is stored in
                                // BaseFragment.lastRequestTag, a loader is shown and a login-id
                                // request is sent. LoginIdListener receives both the fragment and
                                // the failed event. Without auto-login the session-expired dialog
                                // is shown.
                                if (SessionManager.canAutoLogin()) {
                                    // lastRequestTag is reached through the class, so it is shared
                                    // state that a later 401 on any screen replaces.
                                    // String.valueOf turns a null tag into the text "null".
                                    app.ui.BaseFragment.lastRequestTag = String.valueOf(resultEvent.tag);
                                    waysToSaveFragment.showLoader();
                                    new UserApiClient(new LoginIdListener(waysToSaveFragment, resultEvent))
                                            .requestUserLoginId("USERLOGIN_GETID");
                                } else {
                                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                    FragmentActivity activity = waysToSaveFragment.getActivity();
                                    Preconditions.checkNotNull(activity);
                                    dialogHelper.showSessionExpired(activity);
                                }
                            }
                        } else {
                            // The retry listener receives the failed event and the fragment, so
                            // the dialog can act on the request that failed.
                            waysToSaveFragment.showNoConnectionDialog(new EfficiencyRetryListener(resultEvent, waysToSaveFragment));
                        }
                    } else {
                        // The snackbar needs a host activity. If the fragment is detached, nothing
                        // is shown and the error is dropped.
                        FragmentActivity activity = waysToSaveFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            // The retry label is read from the application's resources through
                            // GlobalAccess rather than from the fragment's context.
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new ClickDispatcher(resultEvent, waysToSaveFragment, 22), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 2: {
                    // Charging stations arrive as a raw ArrayList. An empty list keeps the
                    // previous stations and shows only the no-stations alert. A non-empty list
                    // replaces the shared stations list in place.
                    ChargingStationContainerFragment containerFragment = (ChargingStationContainerFragment) this.target;
                    ArrayList list = (ArrayList) object;
                    containerFragment.dismissDialog();
                    if (list.size() != 0) {
                        // The list is cleared and refilled rather than reassigned, so any holder
                        // of this same list reference sees the new contents.
                        containerFragment.stations.clear();
                        containerFragment.stations.addAll(list);
                        Fragment listFragment = containerFragment.getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                        Fragment mapFragment = containerFragment.getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
                        // Children are found by tag and notified only if they exist and implement
                        // ItemsCallback; the map is notified before the list. A child that has not
                        // been added yet misses this update.
                        if (mapFragment instanceof ItemsCallback) {
                            ((ItemsCallback) mapFragment).onItemsReady(containerFragment.stations);
                        }
                        if (listFragment instanceof ItemsCallback) {
                            ((ItemsCallback) listFragment).onItemsReady(containerFragment.stations);
                        }
                    } else {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                        // The no-stations text is localized through the fragment and shown as a
                        // plain alert with no click listener.
                        String message = containerFragment.getLocalizedString(R.string.ML_NoChargingStation);
                        FragmentActivity activity = containerFragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showAlert(dialogHelper, message, activity, null, false, null, null,
                                null, null, null, null, false, 2044);
                    }
                    return;
                }
                case 3: {
                    // The rating config decides whether the store page opens; the hosting activity
                    // is finished afterwards in every case.
                    FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                    RatingConfig ratingConfig = (RatingConfig) object;
                    feedbackFragment.dismissDialog();
                    // The store opens only when lastAppRatingStatus is 2 and the rating is at
                    // least 4.0. For example, status 2 with rating 4.0 opens the store; status 2
                    // with 3.5, or status 1 with 5.0, does not.
                    if (ratingConfig.lastAppRatingStatus == 2 && feedbackFragment.rating >= 4.0F) {
                        Activity activity;
                        // The market: scheme is tried first. A detached fragment would put the
                        // text "null" into the URL, because StringBuilder.append writes a null
                        // String as that word.
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(new StringBuilder().append("market://details?id=")
                                .append((activity = feedbackFragment.getActivity()) != null ? activity.getPackageName() : null)
                                .toString()));
                        Activity activity1 = feedbackFragment.getActivity();
                        Preconditions.checkNotNull(activity1);
                        // resolveActivity returns null when nothing handles the intent. Checking
                        // first avoids ActivityNotFoundException from startActivity and selects
                        // the web fallback.
                        if (intent.resolveActivity(activity1.getPackageManager()) != null) {
                            feedbackFragment.startActivity(intent);
                        } else {
                            Activity activity2;
                            // The fallback is the Play Store web page, which is also checked
                            // before launch. If neither intent resolves, no page opens.
                            Intent intent1 = new Intent("android.intent.action.VIEW",
                                    Uri.parse(new StringBuilder()
                                    .append("https://play.google.com/store/apps/details?id=")
                                    .append((activity2 = feedbackFragment.getActivity()) != null ? activity2.getPackageName()
                                    : null).toString()));
                            Activity activity3 = feedbackFragment.getActivity();
                            Preconditions.checkNotNull(activity3);
                            if (intent1.resolveActivity(activity3.getPackageManager()) != null) {
                                feedbackFragment.startActivity(intent1);
                            }
                        }
                    }
                    // Runs whether or not a store page opened, so the hosting activity closes
                    // whenever this config arrives while attached.
                    Activity activity = feedbackFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
                case 4: {
                    // The meter list replaces the fragment's meters in place, and refreshSelection
                    // runs only after the new entries are present. An empty list leaves no meters.
                    GreenButtonDownloadFragment downloadFragment = (GreenButtonDownloadFragment) this.target;
                    ArrayList list = (ArrayList) object;
                    downloadFragment.dismissDialog();
                    downloadFragment.meters.clear();
                    downloadFragment.meters.addAll(list);
                    downloadFragment.refreshSelection();
                    return;
                }
                case 5: {
                    UsageCompareFragment usageCompareFragment = (UsageCompareFragment) this.target;
                    UsageSummary usageSummary = (UsageSummary) object;
                    usageCompareFragment.dismissDialog();
                    return;
                }
                case 6: {
                    // Login help result. The success dialog's arguments depend on loginHelpFor:
                    // types 1 and 2 pass the email field text first and the filled message second;
                    // type 3 passes the filled message first and an empty string second; any other
                    // type shows nothing.
                    LoginHelpFragment loginHelpFragment = (LoginHelpFragment) this.target;
                    String message = (String) object;
                    loginHelpFragment.dismissDialog();
                    int helpType = loginHelpFragment.loginHelpFor;
                    if (helpType == 1 || helpType == 2) {
                        ValidatedTextInput emailInput = loginHelpFragment.emailInput;
                        // When the email input view is absent, an empty string is passed instead
                        // of the field text.
                        String email = emailInput != null ? emailInput.getFilteredText() : "";
                        loginHelpFragment.showSuccessDialog(email,
                                StringUtils.replace(message, "<email id>", loginHelpFragment.emailValue, false, 4));
                    }
                    // This is a separate if, not an else. A type cannot be both 3 and 1 or 2, so
                    // at most one success dialog appears.
                    if (loginHelpFragment.loginHelpFor == 3) {
                        loginHelpFragment.showSuccessDialog(
                                StringUtils.replace(message, "<email id>", loginHelpFragment.emailValue, false, 4), "");
                    }
                    return;
                }
                case 7: {
                    // Maintenance status result. The progress dialog here is a static field on
                    // Preconditions, not a fragment method.
                    MaintenanceDialog maintenanceDialog = (MaintenanceDialog) this.target;
                    MaintenanceInfo maintenanceInfo = (MaintenanceInfo) object;
                    Dialog progressDialog = Preconditions.progressDialog;
                    // The static dialog is dismissed only if it is showing, then always cleared to
                    // null, so a later call never dismisses a stale dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Preconditions.progressDialog = null;
                    // The maintenance dialog closes only when status has a value and does not
                    // match "2". For example, status "1" unbinds and notifies the listener, while
                    // "2" or an empty status keeps the dialog open.
                    if (ViewUtilsKt.hasValue(maintenanceInfo.status) && !StringUtils.equals(maintenanceInfo.status, "2", true)) {
                        // Views are unbound before the dismiss listener fires, so the listener
                        // runs after this dialog's views have been released.
                        maintenanceDialog.unbindViews();
                        MaintenanceDialog.OnDismissListener dismissListener = maintenanceDialog.dismissListener;
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                    return;
                }
                case 8: {
                    // Menu result. It follows the same code mapping as the efficiency branch,
                    // except that 401 always shows session expired without trying auto-login, and
                    // other codes show a plain alert that is skipped when the fragment is
                    // detached.
                    MenuFragment menuFragment = (MenuFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    menuFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                FragmentActivity activity = menuFragment.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.DialogHelper.showAlert(ScmAlertDialog.DEFAULT_HELPER, resultEvent.errorMessage,
                                            activity, null, false, null, null, null, null, null, null, false, 2044);
                                }
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                FragmentActivity activity = menuFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            // The no-connection retry here gets only the fragment, not the failed
                            // event.
                            menuFragment.showNoConnectionDialog(new MenuRefreshListener(menuFragment));
                        }
                    } else {
                        FragmentActivity activity = menuFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new MenuClickListener(menuFragment, 2), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 9: {
                    // Messaging result. The failure label comes from StringResolver rather than
                    // the fragment's localized getter. Retry from the snackbar gets the event's
                    // tag and the host activity.
                    MessagingFragment messagingFragment = (MessagingFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    messagingFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = messagingFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(StringResolver.getString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.errorMessage);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(messagingFragment.getChildFragmentManager(), bundle,
                                        new FailureDialogCallback(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                FragmentActivity activity = messagingFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            messagingFragment.showNoConnectionDialog(new NotificationActionListener(resultEvent, messagingFragment));
                        }
                    } else {
                        // The tag is captured before the activity check and handed to
                        // ItemClickListener together with the fragment and the activity.
                        String tag = resultEvent.tag;
                        FragmentActivity activity = messagingFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new ItemClickListener(tag, messagingFragment, activity, 3), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 10: {
                    // Security-question result. This branch hides a loader instead of calling
                    // dismissDialog and has no 105 case, so code 105 falls through to the plain
                    // alert with the event's message.
                    SecurityQuestionDialog securityQuestionDialog = (SecurityQuestionDialog) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    securityQuestionDialog.hideLoader();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 401) {
                            FragmentActivity activity = securityQuestionDialog.getActivity();
                            if (activity != null) {
                                ScmAlertDialog.DialogHelper.showAlert(ScmAlertDialog.DEFAULT_HELPER, resultEvent.errorMessage,
                                        activity, null, false, null, null, null, null, null, null, false, 2044);
                            }
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                            FragmentActivity activity = securityQuestionDialog.getActivity();
                            Preconditions.checkNotNull(activity);
                            dialogHelper.showSessionExpired(activity);
                        }
                    } else {
                        FragmentActivity activity = securityQuestionDialog.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new FirstActionClickListener(securityQuestionDialog, 2), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 11: {
                    // Notification preference result, using the same code mapping as the
                    // efficiency branch but without auto-login on 401.
                    NotificationPreferenceFragment preferenceFragment = (NotificationPreferenceFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    preferenceFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                String errorMessage = resultEvent.errorMessage;
                                // For the tag UPDATE_PREFERENCE, the server text is replaced by
                                // the localized preference-update failure message. Any other tag
                                // shows errorMessage as it is.
                                String message = Preconditions.areEqual(resultEvent.tag, "UPDATE_PREFERENCE")
                                        ? preferenceFragment.getLocalizedString(R.string.ML_PreferenceUpdateFailed) : errorMessage;
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = preferenceFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(preferenceFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(message);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(preferenceFragment.getChildFragmentManager(), bundle,
                                        new FailureDialogCallback(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                FragmentActivity activity = preferenceFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            preferenceFragment.showNoConnectionDialog(new PreferenceRefreshCallback(preferenceFragment));
                        }
                    } else {
                        FragmentActivity activity = preferenceFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new PreferenceClickListener(preferenceFragment, 1), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 12: {
                    // Quiet-hours result. The message rule matches the notification preference
                    // branch. The failure dialog uses a FlagSupplier callback, 105 retries through
                    // ActionHandler, and the snackbar retries through RetryAction with code 25.
                    QuietHoursFragment quietHoursFragment = (QuietHoursFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    quietHoursFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                String errorMessage = resultEvent.errorMessage;
                                String message = Preconditions.areEqual(resultEvent.tag, "UPDATE_PREFERENCE")
                                        ? quietHoursFragment.getLocalizedString(R.string.ML_PreferenceUpdateFailed) : errorMessage;
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = quietHoursFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(quietHoursFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(message);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(quietHoursFragment.getChildFragmentManager(), bundle,
                                        new FlagSupplier(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                FragmentActivity activity = quietHoursFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            quietHoursFragment.showNoConnectionDialog(new ActionHandler(resultEvent, quietHoursFragment));
                        }
                    } else {
                        FragmentActivity activity = quietHoursFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new RetryAction(resultEvent, quietHoursFragment, 25), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 13: {
                    // Bank detail result.
                    BankDetailFragment bankDetailFragment = (BankDetailFragment) this.target;
                    ArrayList list = (ArrayList) object;
                    bankDetailFragment.dismissDialog();
                    // The list must be non-empty: an empty list throws IndexOutOfBoundsException,
                    // which leaves onChanged through rethrow. The first element must be a
                    // PaymentCardInfo or null.
                    PaymentCardInfo paymentCardInfo = (PaymentCardInfo) list.get(0);
                    Preconditions.areEqual(paymentCardInfo != null ? paymentCardInfo.cardId : null,
                            bankDetailFragment.paymentMethodData.token);
                    return;
                }
                case 14: {
                    // Card save result. The outcome is shown through showErrorDialog on both
                    // success and failure.
                    CardDetailFragment cardDetailFragment = (CardDetailFragment) this.target;
                    PaymentResponseParser responseParser = (PaymentResponseParser) object;
                    cardDetailFragment.dismissDialog();
                    // On success the text depends on subAction: 3 shows the card-added message, 4
                    // the card-updated message, and any other value shows nothing. On failure the
                    // parser's error text is shown only when a JSON response exists, so a null
                    // response shows nothing.
                    if (responseParser.success) {
                        int subAction = cardDetailFragment.subAction;
                        if (subAction != 3) {
                            if (subAction == 4) {
                                cardDetailFragment.showErrorDialog(StringResolver.getString(R.string.ML_Msg_InsertBillPayModeUpdatedCC));
                            }
                        } else {
                            cardDetailFragment.showErrorDialog(StringResolver.getString(R.string.ML_Msg_InsertBillPayModeAddedCC));
                        }
                    } else {
                        JSONObject response = responseParser.response;
                        if (response != null) {
                            cardDetailFragment.showErrorDialog(responseParser.getErrorMessage(response));
                        }
                    }
                    return;
                }
                case 15: {
                    TrackRequestFragment trackRequestFragment = (TrackRequestFragment) this.target;
                    // Saved service item. Its template type id and reason name, plus the current
                    // search-box text, form the dynamic-form arguments.
                    SavedItem serviceForm = (SavedItem) object;
                    trackRequestFragment.dismissDialog();
                    Bundle bundle = GarvaVioActivity.ArgsBuilder.createBundle(GarvaVioActivity.factory, serviceForm.getTemplateTypeId(),
                            serviceForm.getReasonName(), false,
                            String.valueOf(((SCMEditText) trackRequestFragment.findCachedView(R.id.edtSearch)).getText()), 0,
                            null, 0, null, false, 500);
                    // callFor 1 opens the service form module; any other value opens the
                    // connect-me module. Both use the same bundle.
                    String moduleKey = trackRequestFragment.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME";
                    Navigator navigator = Navigator.INSTANCE;
                    Context context = trackRequestFragment.getContext();
                    Preconditions.checkNotNull(context);
                    // Navigation goes through Navigator's shared instance with the fragment's
                    // context, so this branch assumes the fragment is attached.
                    navigator.navigate(context, moduleKey, bundle);
                    return;
                }
                case 16: {
                    TrackRequestFragment2 trackRequestFragment2 = (TrackRequestFragment2) this.target;
                    TrackRequestResponse response = (TrackRequestResponse) object;
                    // The list setup runs on every delivery; the spacing decoration is added once,
                    // and for logged-in users each call adds another search watcher.
                    trackRequestFragment2.dismissDialog();
                    ((RecyclerView) trackRequestFragment2.getCachedView(R.id.trackRequestList))
                            .setLayoutManager(new LinearLayoutManager(trackRequestFragment2.getContext()));
                    ((RecyclerView) trackRequestFragment2.getCachedView(R.id.trackRequestList)).setHasFixedSize(true);
                    // Counting decorations first prevents repeated deliveries from stacking
                    // spacing. The spacing is the 8dp margin dimension in pixels with the fraction
                    // dropped; for example, at density 2.625 the dimension is 21.0, giving 21.
                    if (((RecyclerView) trackRequestFragment2.getCachedView(R.id.trackRequestList)).getItemDecorationCount() == 0) {
                        ((RecyclerView) trackRequestFragment2.getCachedView(R.id.trackRequestList))
                                .addItemDecoration(new SpacingItemDecoration(
                                (int) GlobalAccess.getGlobalApp().getResources().getDimension(R.dimen.margin_8dp), 0, 2));
                    }
                    if (SessionManager.hasLoginData()) {
                        ((SCMEditText) trackRequestFragment2.getCachedView(R.id.edtSearch))
                                .addTextChangedListener(new SearchInputWatcher(trackRequestFragment2));
                    }
                    // The response is stored on the fragment before it is shown, so
                    // showTrackResponse and later code read the same object.
                    trackRequestFragment2.trackResponse = response;
                    trackRequestFragment2.showTrackResponse(response);
                    return;
                }
                case 17: {
                    // App settings result. The failure dialog uses a RemoteConfigProvider as its
                    // callback; the no-connection retry gets the fragment and the event, and the
                    // snackbar retries through ClickAction with code 6.
                    AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    appSettingsFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = appSettingsFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(appSettingsFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.errorMessage);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(appSettingsFragment.getChildFragmentManager(), bundle,
                                        new RemoteConfigProvider(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                FragmentActivity activity = appSettingsFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            appSettingsFragment.showNoConnectionDialog(new SettingsRetryListener(appSettingsFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = appSettingsFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new ClickAction(appSettingsFragment, resultEvent, 6), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 18: {
                    // Device list result. The list is stored on the fragment, then every device is
                    // marked inactive and added to selectableDevices in order; for example, three
                    // devices give three inactive entries in the same order.
                    SmartHomeFragment smartHomeFragment = (SmartHomeFragment) this.target;
                    DeviceList deviceList = (DeviceList) object;
                    smartHomeFragment.dismissDialog();
                    // Stored first, because the loop below reads the devices back through this
                    // field rather than through the local variable.
                    smartHomeFragment.deviceList = deviceList;
                    smartHomeFragment.selectableDevices.clear();
                    // The size is taken from the incoming list's devices, so that list must be
                    // non-null. selectableDevices is cleared just before, so entries are never
                    // duplicated across deliveries.
                    int size = deviceList.devices.size();
                    for (int index = 0; index < size; index++) {
                        DeviceList currentList = smartHomeFragment.deviceList;
                        List<Device> devices;
                        Device device;
                        if (currentList != null && (devices = currentList.devices) != null) {
                            device = devices.get(index);
                        } else {
                            device = null;
                        }
                        if (device != null) {
                            device.isActive = false;
                        }
                        ArrayList<Device> selectableDevices = smartHomeFragment.selectableDevices;
                        DeviceList listForAdd = smartHomeFragment.deviceList;
                        List<Device> devicesForAdd;
                        Device deviceToAdd;
                        if (listForAdd != null && (devicesForAdd = listForAdd.devices) != null) {
                            deviceToAdd = devicesForAdd.get(index);
                        } else {
                            deviceToAdd = null;
                        }
                        Preconditions.checkNotNull(deviceToAdd);
                        // The same Device objects are held by both deviceList and
                        // selectableDevices, so the inactive flag is seen through either list.
                        selectableDevices.add(deviceToAdd);
                    }
                    ThermostatViewModel viewModel = smartHomeFragment.viewModel;
                    if (viewModel != null) {
                        // Asks the thermostat view model to check its database with argument "1"
                        // once both lists are rebuilt. This is skipped while the view model is
                        // unset.
                        viewModel.checkThermostatInDb("1");
                    }
                    return;
                }
                case 19: {
                    // Address registration form. The form groups replace registrationForms in
                    // place, the stepper is set up, enabled disclaimer and checkbox controls are
                    // preset, and the step items are refreshed last.
                    AddServiceAddressFragment addressFragment = (AddServiceAddressFragment) this.target;
                    RegistrationFormData formData = (RegistrationFormData) object;
                    addressFragment.dismissDialog();
                    addressFragment.registrationForms.clear();
                    addressFragment.registrationForms.addAll(formData.formGroups);
                    // One step per form group, or 2 when there are none. For example, three groups
                    // give three steps and zero groups give two.
                    int stepCount = addressFragment.registrationForms.size() != 0 ? addressFragment.registrationForms.size() : 2;
                    ThemeColors themeColors = ThemeColors.INSTANCE;
                    View view = addressFragment.getView();
                    SCMStepper.StepCount totalSteps = SCMStepper.stepCountOf(stepCount);
                    SCMStepper.StepCount currentStep = SCMStepper.StepCount.ONE;
                    FragmentManager childFragmentManager = addressFragment.getChildFragmentManager();
                    // The stepper starts at step one. getView is null once the fragment's view is
                    // destroyed, and that null is passed on unchanged.
                    ThemeColors.setupStepper(themeColors, view, totalSteps, currentStep, childFragmentManager, false, 16);
                    // Groups whose forms list is null are skipped. Only enabled disclaimerControl
                    // and checkbox forms get a preset response of "1" under their own control id;
                    // every other type is left unchanged.
                    for (RegistrationFormGroup formGroup : addressFragment.registrationForms) {
                        ArrayList<RegistrationForm> forms = formGroup.forms;
                        if (forms != null) {
                            for (RegistrationForm form : forms) {
                                String controlType = form.controlType;
                                String expectedType;
                                // The hash code narrows the candidate name and equals then
                                // confirms it, because different strings can share a hash. A null
                                // controlType throws NullPointerException here.
                                switch (controlType.hashCode()) {
                                    case -1184689342:
                                        // A disclaimer is preset only when its enabledFlag matches
                                        // "1" through StringUtils.equals. Otherwise the loop moves
                                        // to the next form.
                                        if (!controlType.equals("disclaimerControl") || !StringUtils.equals(form.enabledFlag, "1", true)) {
                                            continue;
                                        }
                                        form.setResponse(form.controlId, "1");
                                        continue;
                                    case 99639:
                                        expectedType = "dob";
                                        break;
                                    case 5318500:
                                        expectedType = "radiogroup";
                                        break;
                                    case 100358090:
                                        expectedType = "input";
                                        break;
                                    case 102727412:
                                        expectedType = "label";
                                        break;
                                    case 1216985755:
                                        expectedType = "password";
                                        break;
                                    case 1536891843:
                                        if (!controlType.equals("checkbox") || !StringUtils.equals(form.enabledFlag, "1", true)) {
                                            continue;
                                        }
                                        form.setResponse(form.controlId, "1");
                                        continue;
                                    default:
                                        continue;
                                }
                                controlType.equals(expectedType);
                            }
                        }
                    }
                    addressFragment.refreshStepItems();
                    return;
                }
                case 20: {
                    // Mailing address result, using the efficiency branch's code mapping without
                    // auto-login. The no-connection retry goes through FormStepCallback, and the
                    // snackbar retries through ClickAction with code 12.
                    MailingAddressFragment mailingAddressFragment = (MailingAddressFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    mailingAddressFragment.dismissDialog();
                    int statusCode = resultEvent.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 105) {
                            if (statusCode != 401) {
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = mailingAddressFragment.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(mailingAddressFragment.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(resultEvent.errorMessage);
                                Bundle bundle = successArgsBuilder.build();
                                SuccessDialogFragment.Companion.show(mailingAddressFragment.getChildFragmentManager(), bundle,
                                        new FailureDialogCallback(), null);
                            } else {
                                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                FragmentActivity activity = mailingAddressFragment.getActivity();
                                Preconditions.checkNotNull(activity);
                                dialogHelper.showSessionExpired(activity);
                            }
                        } else {
                            mailingAddressFragment.showNoConnectionDialog(new FormStepCallback(mailingAddressFragment, resultEvent));
                        }
                    } else {
                        FragmentActivity activity = mailingAddressFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion companion = SnackbarHelper.companion;
                            String errorMessage = resultEvent.errorMessage;
                            String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                    new ClickAction(mailingAddressFragment, resultEvent, 12), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 21: {
                    ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                    ArrayList list = (ArrayList) object;
                    // The account list is not read here; what this branch returns to the caller is
                    // the fragment's selectedAccount.
                    serviceAccountFragment.dismissDialog();
                    // The mode is the START_FRAGMENT_KEY argument the fragment was opened with (3 when none).
                    Bundle args = serviceAccountFragment.getArguments();
                    int mode = args != null ? args.getInt("START_FRAGMENT_KEY") : 3;
                    // Modes 1 and 2 hand selectedAccount back to the calling activity under the
                    // extra "data" with RESULT_OK, then finish. Any other mode, including the
                    // default 3, just goes back.
                    if (mode != 1 && mode != 2) {
                        ComponentActivity activity = serviceAccountFragment.getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", serviceAccountFragment.selectedAccount);
                        FragmentActivity activity = serviceAccountFragment.getActivity();
                        if (activity != null) {
                            // setResult comes before finish so the caller receives the result when
                            // this activity closes.
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    }
                    return;
                }
                case 22: {
                    // High-usage alert result. The loader is hidden first; the returned message is
                    // then shown with a FragmentClickListener, or skipped entirely if the fragment
                    // is detached.
                    HighUsageAlertFragment alertFragment = (HighUsageAlertFragment) this.target;
                    String message = (String) object;
                    alertFragment.hideLoader();
                    FragmentActivity activity = alertFragment.getActivity();
                    if (activity != null) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                        // This alert passes 2012 as the last argument, the same value the
                        // enrollment success alert uses with its click listener.
                        ScmAlertDialog.DialogHelper.showAlert(dialogHelper, message, activity, null, false, null,
                                new FragmentClickListener(alertFragment, 1), null, null, null, null, false, 2012);
                    }
                    return;
                }
                case 23: {
                    CompareUsageFragment compareUsageFragment = (CompareUsageFragment) this.target;
                    ResultEvent resultEvent = (ResultEvent) object;
                    compareUsageFragment.dismissDialog();
                    // Weather and compare responses both redraw the chart without checking the
                    // status code. Only other tags go through the error mapping below.
                    if (Preconditions.areEqual(resultEvent.tag, "GET_WEATHER_DATA")) {
                        compareUsageFragment.updateUsageChart();
                    } else if (Preconditions.areEqual(resultEvent.tag, "GET_COMPARE")) {
                        compareUsageFragment.updateUsageChart();
                    } else {
                        int statusCode = resultEvent.statusCode;
                        if (statusCode != 102 && statusCode != 103) {
                            if (statusCode != 105) {
                                if (statusCode != 401) {
                                    FragmentActivity activity = compareUsageFragment.getActivity();
                                    if (activity != null) {
                                        ScmAlertDialog.DialogHelper.showAlert(ScmAlertDialog.DEFAULT_HELPER, resultEvent.errorMessage,
                                                activity, null, false, null, null, null, null, null, null, false, 2044);
                                    }
                                } else {
                                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.DEFAULT_HELPER;
                                    FragmentActivity activity = compareUsageFragment.getActivity();
                                    Preconditions.checkNotNull(activity);
                                    dialogHelper.showSessionExpired(activity);
                                }
                            } else {
                                // The no-connection retry here gets only the fragment.
                                compareUsageFragment.showNoConnectionDialog(new RefreshCallback(compareUsageFragment));
                            }
                        } else {
                            FragmentActivity activity = compareUsageFragment.getActivity();
                            if (activity != null) {
                                SnackbarHelper.Companion companion = SnackbarHelper.companion;
                                String errorMessage = resultEvent.errorMessage;
                                String retryText = GlobalAccess.getGlobalApp().getResources().getString(R.string.retry);
                                SnackbarHelper.Companion.showOnActivity(companion, activity, errorMessage, -2, retryText,
                                        new ClickHandler(compareUsageFragment, 22), null, null, 0, 224);
                            }
                        }
                    }
                    return;
                }
                default: {
                    // Every kind not listed above ends up here. A target of any other class fails
                    // the cast with ClassCastException, and an unchecked cast of the value is
                    // accepted as an ArrayList of FilterOption.
                    UsageDemandResponseFragment demandFragment = (UsageDemandResponseFragment) this.target;
                    ArrayList<FilterOption> campaigns = (ArrayList<FilterOption>) object;
                    // The campaigns are stored and the first one selected before the filter state is
                    // rebuilt, since the usage request reads the selected campaign.
                    demandFragment.setCampaigns(campaigns);
                    // An empty campaign list leaves no selected campaign (null) instead of
                    // throwing.
                    demandFragment.selectedCampaign = campaigns.isEmpty() ? null : campaigns.get(0);
                    demandFragment.initializeUsageState();
                    // Runs after initializeUsageState, so the request sees both the new campaigns
                    // and the new filter state.
                    demandFragment.fetchActualVsExpectedUsage();
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // Any Throwable, including unchecked exceptions and Errors, passes through rethrow
            // unchanged; nothing is logged or wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Completion of a Google Play services task. Kind 2 treats target as RemoteConfigInitializer;
     * any other kind treats it as LoginActivity and the result as an InstanceIdResult.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 2: {
                RemoteConfigInitializer initializer = (RemoteConfigInitializer) this.target;
                if (task.isSuccessful()) {
                    // activate applies the fetched remote config values. A failed task leaves the
                    // values that were active before.
                    initializer.remoteConfig.activate();
                }
                return;
            }
            default: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (task.isSuccessful()) {
                    // Read only after isSuccessful, because getResult throws for a failed task.
                    Object result = task.getResult();
                    Preconditions.checkNotNull(result);
                    String token = ((InstanceIdResult) result).getToken();
                    // An empty token is ignored, so pushToken keeps whatever value it held before.
                    if (ViewUtilsKt.hasValue(token)) {
                        loginActivity.pushToken = token;
                    }
                    Preconditions.checkNotNull(GlobalAccess.appInstance);
                }
                return;
            }
        }
    }

    /**
     * The continuation ignores the ConfigContainer it receives and returns a completed task that
     * carries the FetchResponse held in target, so the task chain continues with that response.
     */
    @Override
    public Task then(Object object) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse fetchResponse = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) this.target;
        com.google.firebase.remoteconfig.internal.ConfigContainer container = (com.google.firebase.remoteconfig.internal.ConfigContainer) object;
        return Tasks.forResult(fetchResponse);
    }

    // Rethrows checked exceptions (such as JSONException) from onChanged without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing and the original Throwable is thrown
        // as it is. The RuntimeException return type only lets callers write throw rethrow(...),
        // so the branch reads as ending.
        throw (T) thrown;
    }
}
