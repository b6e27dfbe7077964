/*
 * Routes clicks from many screens through one listener. The constructor stores a kind number and a
 * target object. onClick switches on the kind, casts the target to the type that branch expects,
 * and runs that screen's action. The actions include verifying a six-digit MFA code with a POST
 * request, dialing support, opening sort, status and delete bottom sheets, sharing text, and
 * signing out. The default branch and case 28 work as a pair: the logout dialog's Yes button is
 * another ClickDispatcher of kind 28 on the host activity, which clears stored login data and
 * restarts login. Any throwable from a branch is rethrown unchanged through sneakyThrow.
 */
package app.mfa;

import profile.MyProfileFragment;
import profile.ProfileListAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.ChipGroup;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.dashboard.view.TutorialActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;

import app.ui.ActionClickListener4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.efficiency2.ApplicationStatusAdapter;
import app.efficiency2.WaysToSaveDetailFragment2;
import app.efficiency2.DialogClickListener;
import app.efficiency2.DrEventListFragment;
import app.efficiency2.EnergyAssistanceFormFragment;
import app.efficiency2.EnergyAssistanceFormThreeFragment;
import app.efficiency2.EnergyAssistanceFragment;
import app.efficiency2.EnergyAssistanceTwoFragment;
import app.efficiency2.EnlistDetailFragment;
import app.efficiency2.ItemSelectionHandler;
import app.efficiency2.ItemTextBinder;
import app.efficiency2.PaperlessContactFragment;
import app.efficiency2.TipDetailFragment;
import app.efficiency2.WaysToSaveDetailFragment;

import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;

import app.model.BudgetItem;
import app.model.EventTab;
import app.model.StatusLabel;
import app.model3.PayloadParcel;

import app.chooser.ItemCheckListener;
import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;

import app.renvevio.CongratulationDialogFragment;
import app.task.AccountFetchTask;
import app.account3.AccountDetails;
import faq.ContactSupportFragment;
import app.footprint3.FootPrintDetailFragment;
import app.footprint3.FootPrintFragment;
import app.footprint3.FootPrintMapFragment;
import app.usage.compare.UsageCompareFragment;
import app.loginhelp.LoginHelpFragment;
import app.message.AttachmentSheetController;
import app.message.MessageFilterFragment;
import app.ev.filterdialog.ItemSelectionFilterDialog;
import app.ixneren.ChargingStationMapFragment;
import app.ixneren.ElectricVehicleFragment;
import app.click.MapTypeSheet;
import app.feedback.FeedbackFragment;
import app.profile.ProfileViewModel;
import app.model5.RatingConfig;
import app.auth.ApiClient;
import app.twofactor.TwoFactorRequestHandler;
import auth.TwoFactorViewModel;
import bill.comparison.BillingCellAdapter;
import bill.comparison.FragmentCallbacks;
import guestuser2.GuestUserFragment;
import callbacks.ActionCallback;
import app.log.ErrorLogger;
import text.StringUtils;
import session.SessionManager;
import strings.StringResolver;
import checks.Preconditions;

import org.json.JSONObject;

/**
 * Shared click listener for many screens: {@code kind} selects the handler and
 * {@code target} holds the object that handler works on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick. A kind with no case of its own, such as 29, falls to the
     * default branch, which casts target to ProfileListAdapter.
     */
    public final int kind;
    /**
     * Each branch casts this to a different type, so a mismatched kind and target only fails, with
     * ClassCastException, when the view is clicked.
     */
    public final Object target;

    /**
     * Stores both values without checks; the pairing of kind and target is only tested by the
     * casts in onClick.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        try {
            int kind = this.kind;
            // Authentication type sent by case 0, replaced by the code from authCodeData when that
            // parcel is present.
            int authenticationType = 2;
            // Module id used by case 20 when the fragment has no arguments, matching the -1
            // default of the bundle lookup.
            int noModuleId = -1;
            // Passed as the DialogClickListener kind for the cancel icon in case 7.
            int zero = 0;
            // Not assigned by case 3, which reads its account fetch result on the executor thread.
            Object fetched = null;
            switch (kind) {
                case 0:
                    MfaStep2Fragment mfaStep2Fragment = (MfaStep2Fragment) this.target;
                    Preconditions.checkNotNullParameter(mfaStep2Fragment, "this$0");
                    // Rejects a blank code or one whose length is not exactly 6. For example,
                    // "12345" shows the blank-OTP alert and returns without sending anything.
                    if (!ViewUtilsKt.hasValue(String.valueOf(((PassCodeView) mfaStep2Fragment.getCachedView(R.id.passCodeView)).getText())) || String.valueOf(((PassCodeView) mfaStep2Fragment.getCachedView(R.id.passCodeView)).getText()).length() != 6) {
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        String localizedString = mfaStep2Fragment.getLocalizedString(R.string.ML_Blank_Otp);
                        // The alert needs the hosting activity; checkNotNull throws if the
                        // fragment is no longer attached.
                        FragmentActivity activity = mfaStep2Fragment.getActivity();
                        Preconditions.checkNotNull(activity);
                        ScmAlertDialog.DialogHelper.showDialog(dialogHelper, localizedString, activity, null, false, null, null, null, null, null, null, false, 2044);
                        return;
                    } else if (((PassCodeView) mfaStep2Fragment.getCachedView(R.id.passCodeView)).isComplete()) {
                        mfaStep2Fragment.dismissKeyboard();
                        TwoFactorViewModel mfaViewModel = mfaStep2Fragment.getMfaViewModel();
                        String userId = mfaStep2Fragment.userName;
                        PayloadParcel payloadParcel = mfaStep2Fragment.authCodeData;
                        if (payloadParcel != null) {
                            // Without the parcel, the request uses type 2.
                            authenticationType = payloadParcel.code;
                        }
                        Editable text = ((PassCodeView) mfaStep2Fragment.getCachedView(R.id.passCodeView)).getText();
                        Preconditions.checkNotNull(text);
                        String authCode = text.toString();
                        String pushToken = mfaStep2Fragment.pushToken;
                        Preconditions.checkNotNullParameter(userId, "userId");
                        Preconditions.checkNotNullParameter(authCode, "authCode");
                        Preconditions.checkNotNullParameter(pushToken, "pushToken");
                        // The request goes through the view model's request handler;
                        // requireNonNull throws NullPointerException at once if there is none.
                        TwoFactorRequestHandler account = mfaViewModel.getAccount();
                        Objects.requireNonNull(account);
                        HashMap hashMap = new HashMap();
                        hashMap.put("UserId", userId);
                        hashMap.put("AuthenticationType", Integer.valueOf(authenticationType));
                        // The language comes from stored preferences and falls back to "EN" when
                        // none was saved.
                        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                        // Fixed values identify a mobile client; Country is sent as an empty
                        // string.
                        hashMap.put("OperatingSystem", "Android");
                        hashMap.put("Browser", "NA");
                        hashMap.put("Country", "");
                        hashMap.put("Token", authCode);
                        hashMap.put("deviceType", "MobileApp");
                        JSONObject customAttributes = new JSONObject();
                        customAttributes.put("Client", "Android");
                        // Only the major Android version is sent. A RELEASE of "13.0.1" splits
                        // into "13", "0", "1" and Version becomes 13; an empty split gives 0.
                        List versionParts = StringUtils.split(Build.VERSION.RELEASE, new String[]{"."}, false, 0, 6);
                        customAttributes.put("Version", !versionParts.isEmpty() ? Integer.parseInt((String) versionParts.get(0)) : 0);
                        // DeviceId is filled with the fragment's push token, not a hardware
                        // identifier.
                        customAttributes.put("DeviceId", pushToken);
                        customAttributes.put("DeviceName", Build.DEVICE);
                        customAttributes.put("Os", "Android");
                        // CustomAttributes is nested as a JSON object inside an otherwise flat map
                        // of plain values.
                        hashMap.put("CustomAttributes", customAttributes);
                        // The call returns nothing to this click. The outcome has to reach the
                        // screen by another path, such as the ResultEvent handling in
                        // LiveDataObserver.
                        ApiClient.post$default(account, "https://utility-api.example/API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync", "VerifyUserTwoFactorAuthenticationTokenAsync", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
                        return;
                    } else {
                        return;
                    }
                case 1:
                    ContactSupportFragment contactSupportFragment = (ContactSupportFragment) this.target;
                    int contactState = ContactSupportFragment.DEFAULT_MODE;
                    Preconditions.checkNotNullParameter(contactSupportFragment, "this$0");
                    Intent intent = new Intent("android.intent.action.DIAL");
                    // Opens the dialer with the localized support number in a tel: URI.
                    // ACTION_DIAL needs no call permission because the user still has to press
                    // call.
                    intent.setData(Uri.parse("tel:" + contactSupportFragment.getLocalizedString(R.string.contact_us_number)));
                    contactSupportFragment.startActivity(intent);
                    return;
                case 2:
                    TutorialActivity tutorialActivity = (TutorialActivity) this.target;
                    int defaultPage = TutorialActivity.defaultPage;
                    Preconditions.checkNotNullParameter(tutorialActivity, "this$0");
                    // Asks for confirmation before skipping. Only Yes gets an action, a
                    // ClickDispatcher from app.dashboard2 with kind 0 on the activity; No gets no
                    // listener.
                    ScmAlertDialog.DialogHelper.showDialog(ScmAlertDialog.helper, "Are you sure you want to skip help screens?", tutorialActivity, null, false, "Yes", new app.dashboard2.ClickDispatcher(tutorialActivity, 0), "No", null, null, null, false, 1932);
                    return;
                case 3:
                    CongratulationDialogFragment congratulationDialogFragment = (CongratulationDialogFragment) this.target;
                    int congratulationState = CongratulationDialogFragment.DEFAULT_INT;
                    Preconditions.checkNotNullParameter(congratulationDialogFragment, "this$0");
                    // Dismisses the dialog before the fetch, so it is already gone while the fetch
                    // runs.
                    congratulationDialogFragment.dismiss();
                    AccountFetchTask accountFetchTask = new AccountFetchTask(0);
                    // A new single-thread executor for each click. With one thread, the second
                    // task only starts after the fetch task finishes, so its future.get() never
                    // waits on a task queued behind it.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // The fetch runs on its own thread and is awaited there, so this click returns
                    // at once; the browser is launched back on the main thread.
                    Future<?> future = executor.submit(accountFetchTask);
                    executor.submit(() -> {
                        Object result = null;
                        try {
                            // Blocks the executor thread, not the UI. On interruption or a failed
                            // fetch, the error is logged and result stays null.
                            result = future.get();
                        } catch (InterruptedException interrupted) {
                            ErrorLogger.logError(interrupted);
                        } catch (ExecutionException failure) {
                            ErrorLogger.logError(failure);
                        }
                        // The cast expects AccountFetchTask to produce AccountDetails.
                        AccountDetails accountDetails = (AccountDetails) result;
                        String twitterUrl = accountDetails != null ? accountDetails.getTwitter() : null;
                        // A null result or a null link both give an empty launchUrl, and the
                        // browser is still opened with it.
                        String launchUrl = twitterUrl != null ? twitterUrl : "";
                        // Starting an activity is UI work, so it is posted to the main looper
                        // rather than run on the executor thread.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            FragmentActivity activity2 = congratulationDialogFragment.getActivity();
                            // The dialog was dismissed before the fetch and may be detached by
                            // now; a null activity skips the launch without any message.
                            if (activity2 != null) {
                                SCMBrowserActivity.Launcher.launchWithDefaults$default(SCMBrowserActivity.Companion, activity2, launchUrl, StringResolver.getLabel(R.string.ML_CONNECTMEMaster_Anchor_Twitter), false, false, 24);
                            }
                        });
                    });
                    // shutdown lets the queued tasks finish and then frees the thread, so no
                    // executor is left behind per click.
                    executor.shutdown();
                    return;
                case 4:
                    FootPrintDetailFragment footPrintDetailFragment = (FootPrintDetailFragment) this.target;
                    FootPrintDetailFragment.Companion companion = FootPrintDetailFragment.Companion;
                    Preconditions.checkNotNullParameter(footPrintDetailFragment, "this$0");
                    // Always uses the website of the first entry in the static footPrints list; an
                    // empty list throws IndexOutOfBoundsException here.
                    Uri footPrintUri = Uri.parse(FootPrintDetailFragment.footPrints.get(0).webSite);
                    footPrintDetailFragment.startActivity(new Intent("android.intent.action.VIEW", footPrintUri));
                    return;
                case 5:
                    FootPrintFragment footPrintFragment = (FootPrintFragment) this.target;
                    int footPrintState = FootPrintFragment.DEFAULT_MODE;
                    Preconditions.checkNotNullParameter(footPrintFragment, "this$0");
                    // Delegates entirely to the fragment's search.
                    footPrintFragment.searchFootprint();
                    return;
                case 6:
                    FootPrintMapFragment footPrintMapFragment = (FootPrintMapFragment) this.target;
                    int footPrintMapState = FootPrintMapFragment.DEFAULT_MODE;
                    Preconditions.checkNotNullParameter(footPrintMapFragment, "this$0");
                    // Delegates to the fragment; any permission request and what follows happen
                    // inside checkLocationPermission.
                    footPrintMapFragment.checkLocationPermission();
                    return;
                case 7:
                    DrEventListFragment drEventListFragment = (DrEventListFragment) this.target;
                    int drEventState = DrEventListFragment.DEFAULT_TAB_POSITION;
                    Preconditions.checkNotNullParameter(drEventListFragment, "this$0");
                    // Captured before the sheet opens; the same tab value is handed to the apply
                    // listener.
                    EventTab sortOrder = drEventListFragment.currentTab;
                    View sortSheetView = drEventListFragment.getLayoutInflater().inflate(R.layout.sorting_dr_list, null);
                    Preconditions.checkNotNullExpressionValue(sortSheetView, "layoutInflater.inflate(R…ut.sorting_dr_list, null)");
                    FragmentActivity activity3 = drEventListFragment.getActivity();
                    Preconditions.checkNotNull(activity3);
                    // The sheet is built on the host activity; checkNotNull above throws if the
                    // fragment is detached.
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity3, R.style.NewDialog);
                    Window window = bottomSheetDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(17170445);
                    }
                    bottomSheetDialog.setContentView(sortSheetView);
                    // The sheet is shown first, and its buttons are looked up afterwards in the
                    // content view set just above.
                    bottomSheetDialog.show();
                    // Date sorting buttons are hidden for the tab with ordinal 1.
                    if (sortOrder.ordinal() == 1) {
                        SCMRadioButton newToOldButton = (SCMRadioButton) bottomSheetDialog.findViewById(R.id.rdBtnNewToOld);
                        if (newToOldButton != null) {
                            newToOldButton.setVisibility(View.GONE);
                        }
                        SCMRadioButton oldToNewButton = (SCMRadioButton) bottomSheetDialog.findViewById(R.id.rdBtnOldToNew);
                        if (oldToNewButton != null) {
                            oldToNewButton.setVisibility(View.GONE);
                        }
                    }
                    IconTextView cancelIcon = (IconTextView) bottomSheetDialog.findViewById(R.id.btnCancel);
                    SCMButton applyButton = (SCMButton) bottomSheetDialog.findViewById(R.id.btnApply);
                    RadioGroup radioGroup = (RadioGroup) bottomSheetDialog.findViewById(R.id.radioGrp);
                    if (cancelIcon != null) {
                        // Cancel closes the sheet through DialogClickListener kind 0 without
                        // applying any choice.
                        cancelIcon.setOnClickListener(new DialogClickListener(bottomSheetDialog, zero));
                    }
                    if (applyButton != null) {
                        // Apply gets the radio group, the fragment, the sheet and the captured
                        // tab, handled by ActionClickListener4 kind 1.
                        applyButton.setOnClickListener(new ActionClickListener4(radioGroup, drEventListFragment, bottomSheetDialog, sortOrder, 1));
                    }
                    // Restores the last choice: lastTabIndex 1 checks rdBtnAtZ, 2 checks rdBtnZtA,
                    // 3 checks rdBtnNewToOld and 4 checks rdBtnOldToNew. Any other value, such as
                    // 0, leaves nothing checked. On the tab with ordinal 1, index 3 or 4 checks a
                    // button that was hidden above.
                    int selectedSort = drEventListFragment.lastTabIndex;
                    if (selectedSort != 1) {
                        if (selectedSort != 2) {
                            if (selectedSort != 3) {
                                if (selectedSort == 4 && radioGroup != null) {
                                    radioGroup.check(R.id.rdBtnOldToNew);
                                    return;
                                }
                                return;
                            } else if (radioGroup != null) {
                                radioGroup.check(R.id.rdBtnNewToOld);
                                return;
                            } else {
                                return;
                            }
                        } else if (radioGroup != null) {
                            radioGroup.check(R.id.rdBtnZtA);
                            return;
                        } else {
                            return;
                        }
                    } else if (radioGroup != null) {
                        radioGroup.check(R.id.rdBtnAtZ);
                        return;
                    } else {
                        return;
                    }
                case 8:
                    WaysToSaveDetailFragment2 applicationStatusFragment = (WaysToSaveDetailFragment2) this.target;
                    int applicationStatusCode = WaysToSaveDetailFragment2.DEFAULT_INT;
                    Preconditions.checkNotNullParameter(applicationStatusFragment, "this$0");
                    View statusSheetView = applicationStatusFragment.getLayoutInflater().inflate(R.layout.my_application_status_bottom_sheet, null);
                    Preconditions.checkNotNullExpressionValue(statusSheetView, "layoutInflater.inflate(R…tatus_bottom_sheet, null)");
                    FragmentActivity activity4 = applicationStatusFragment.getActivity();
                    Preconditions.checkNotNull(activity4);
                    BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(activity4, R.style.NewDialog);
                    Window window2 = bottomSheetDialog2.getWindow();
                    if (window2 != null) {
                        window2.setBackgroundDrawableResource(17170445);
                    }
                    bottomSheetDialog2.setContentView(statusSheetView);
                    // A fixed list of five status labels. The number passed with each label goes
                    // unchanged to ApplicationStatusAdapter.
                    ArrayList<StatusLabel> statusLabels = new ArrayList<>();
                    statusLabels.add(new StatusLabel(StringResolver.getLabel(R.string.ML_Applied), 1));
                    statusLabels.add(new StatusLabel(StringResolver.getLabel(R.string.ML_PRE_INSPECTION), 1));
                    statusLabels.add(new StatusLabel(StringResolver.getLabel(R.string.ML_Authorized), 2));
                    statusLabels.add(new StatusLabel(StringResolver.getLabel(R.string.ML_POST_INSPECTION), 3));
                    statusLabels.add(new StatusLabel(StringResolver.getLabel(R.string.ML_Approvepayment), 3));
                    RecyclerView recyclerView = (RecyclerView) bottomSheetDialog2.findViewById(R.id.rcvApplicationStatus);
                    IconTextView crossIcon = (IconTextView) bottomSheetDialog2.findViewById(R.id.crossIcon);
                    if (crossIcon != null) {
                        // The cross icon closes the sheet through DialogClickListener kind 1.
                        crossIcon.setOnClickListener(new DialogClickListener(bottomSheetDialog2, 1));
                    }
                    // Each RecyclerView step is guarded separately, so a layout without
                    // rcvApplicationStatus still shows the sheet, just without a list.
                    if (recyclerView != null) {
                        recyclerView.setHasFixedSize(true);
                    }
                    if (recyclerView != null) {
                        Context context = applicationStatusFragment.getContext();
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    }
                    if (recyclerView != null) {
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                    Context context2 = applicationStatusFragment.getContext();
                    // The layout manager accepts the context as given, but the adapter needs a
                    // non-null context, so a detached fragment throws here.
                    Preconditions.checkNotNull(context2);
                    ApplicationStatusAdapter applicationStatusAdapter = new ApplicationStatusAdapter(context2, statusLabels);
                    if (recyclerView != null) {
                        recyclerView.setAdapter(applicationStatusAdapter);
                    }
                    // Shown only after the list is wired up, unlike the sort and delete sheets,
                    // which are shown before their views are looked up.
                    bottomSheetDialog2.show();
                    return;
                case 9:
                    EnergyAssistanceFormFragment energyAssistanceFormFragment = (EnergyAssistanceFormFragment) this.target;
                    int familyFormState = EnergyAssistanceFormFragment.DEFAULT_STATE;
                    Preconditions.checkNotNullParameter(energyAssistanceFormFragment, "this$0");
                    // Adds the default rows, then notifies only the final position: a list of 3
                    // after the add gives notifyItemInserted(2). With no adapter set, the data
                    // changes but the list is not redrawn.
                    energyAssistanceFormFragment.addDefaultFamilyMembers();
                    RecyclerView.Adapter adapter = ((RecyclerView) energyAssistanceFormFragment.getCachedView(R.id.familyRow)).getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemInserted(energyAssistanceFormFragment.familyData.items.size() - 1);
                        return;
                    }
                    return;
                case 10:
                    EnergyAssistanceFormThreeFragment energyAssistanceFormThreeFragment = (EnergyAssistanceFormThreeFragment) this.target;
                    int initialValue = EnergyAssistanceFormThreeFragment.initialValue;
                    Preconditions.checkNotNullParameter(energyAssistanceFormThreeFragment, "this$0");
                    // Same pattern as case 9 for the income list: only the last index is notified
                    // as inserted.
                    energyAssistanceFormThreeFragment.addDefaultIncomes();
                    RecyclerView.Adapter adapter2 = ((RecyclerView) energyAssistanceFormThreeFragment.findViewCached(R.id.recyclerIncomeDetail)).getAdapter();
                    if (adapter2 != null) {
                        adapter2.notifyItemInserted(energyAssistanceFormThreeFragment.formData.items.size() - 1);
                        return;
                    }
                    return;
                case 11:
                    EnergyAssistanceTwoFragment energyAssistanceTwoFragment = (EnergyAssistanceTwoFragment) this.target;
                    int householdState = EnergyAssistanceTwoFragment.DEFAULT_FLAG;
                    Preconditions.checkNotNullParameter(energyAssistanceTwoFragment, "this$0");
                    // Opens a single-choice dialog in the child fragment manager with the
                    // fragment's options, passing formData.rentOrOwn as the current item and an
                    // ItemTextBinder for the selection.
                    ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                    builder.setTitle(energyAssistanceTwoFragment.getLocalizedString(R.string.ML_lowincome_Householdinc));
                    builder.setItems(energyAssistanceTwoFragment.options, new ItemTextBinder(energyAssistanceTwoFragment), energyAssistanceTwoFragment.formData.rentOrOwn, null);
                    FragmentManager childFragmentManager = energyAssistanceTwoFragment.getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    builder.show(childFragmentManager);
                    return;
                case 12:
                    EnergyAssistanceFragment energyAssistanceFragment = (EnergyAssistanceFragment) this.target;
                    int initialState = EnergyAssistanceFragment.INITIAL_STATE;
                    Preconditions.checkNotNullParameter(energyAssistanceFragment, "this$0");
                    // Same dialog as case 11, built from pendingItems with incomeItem as the
                    // current item; ItemSelectionHandler receives the selection.
                    ItemSelectionDialogFragment2.Builder builder2 = new ItemSelectionDialogFragment2.Builder();
                    builder2.setTitle(energyAssistanceFragment.getLocalizedString(R.string.ML_lowincome_Householdinc));
                    builder2.setItems(energyAssistanceFragment.pendingItems, new ItemSelectionHandler(energyAssistanceFragment), energyAssistanceFragment.incomeItem, null);
                    FragmentManager childFragmentManager2 = energyAssistanceFragment.getChildFragmentManager();
                    Preconditions.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
                    builder2.show(childFragmentManager2);
                    return;
                case 13:
                    EnlistDetailFragment enlistDetailFragment = (EnlistDetailFragment) this.target;
                    int enlistState = EnlistDetailFragment.DEFAULT_VALUE;
                    Preconditions.checkNotNullParameter(enlistDetailFragment, "this$0");
                    // Read once when the sheet opens, so the Yes listener acts on the item that
                    // was shown at that moment.
                    BudgetItem budgetItem = enlistDetailFragment.enlistData;
                    View deleteSheetView = enlistDetailFragment.getLayoutInflater().inflate(R.layout.enlist_item_delete_dialog, null);
                    Preconditions.checkNotNullExpressionValue(deleteSheetView, "layoutInflater.inflate(R…item_delete_dialog, null)");
                    FragmentActivity activity5 = enlistDetailFragment.getActivity();
                    Preconditions.checkNotNull(activity5);
                    BottomSheetDialog bottomSheetDialog3 = new BottomSheetDialog(activity5, R.style.NewDialog);
                    Window window3 = bottomSheetDialog3.getWindow();
                    if (window3 != null) {
                        window3.setBackgroundDrawableResource(17170445);
                    }
                    bottomSheetDialog3.setContentView(deleteSheetView);
                    bottomSheetDialog3.show();
                    SCMTextView cancelButton = (SCMTextView) bottomSheetDialog3.findViewById(R.id.btnCancel);
                    SCMTextView yesButton = (SCMTextView) bottomSheetDialog3.findViewById(R.id.btnYes);
                    if (cancelButton != null) {
                        // Cancel closes the sheet through DialogClickListener kind 3.
                        cancelButton.setOnClickListener(new DialogClickListener(bottomSheetDialog3, 3));
                    }
                    if (yesButton != null) {
                        // Yes passes the fragment, the sheet and the captured item to
                        // ItemCheckListener kind 3.
                        yesButton.setOnClickListener(new ItemCheckListener(enlistDetailFragment, bottomSheetDialog3, budgetItem, 3));
                        return;
                    }
                    return;
                case 14:
                    PaperlessContactFragment paperlessContactFragment = (PaperlessContactFragment) this.target;
                    int paperlessState = PaperlessContactFragment.defaultIndex;
                    Preconditions.checkNotNullParameter(paperlessContactFragment, "this$0");
                    ActionCallback actionCallback = paperlessContactFragment.navigator;
                    // With no navigator set, the click is ignored.
                    if (actionCallback != null) {
                        actionCallback.onBack();
                        return;
                    }
                    return;
                case 15:
                    TipDetailFragment tipDetailFragment = (TipDetailFragment) this.target;
                    int tipState = TipDetailFragment.REQUEST_CODE;
                    // Only the null check runs; the click has no other effect.
                    Preconditions.checkNotNullParameter(tipDetailFragment, "this$0");
                    return;
                case 16:
                    WaysToSaveDetailFragment waysToSaveDetailFragment = (WaysToSaveDetailFragment) this.target;
                    int waysToSaveState = WaysToSaveDetailFragment.ZERO;
                    Preconditions.checkNotNullParameter(waysToSaveDetailFragment, "this$0");
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SEND");
                    // Shares the title and description as one plain-text message, for example a
                    // title "Seal windows" and description "Stops drafts" give "Seal windows:
                    // Stops drafts".
                    intent2.putExtra("android.intent.extra.TEXT", waysToSaveDetailFragment.getWaysToSaveData().getTitle() + ": " + waysToSaveDetailFragment.getWaysToSaveData().getDescription());
                    intent2.setType("text/plain");
                    waysToSaveDetailFragment.startActivity(intent2);
                    return;
                case 17:
                    ItemSelectionFilterDialog itemSelectionFilterDialog = (ItemSelectionFilterDialog) this.target;
                    int defaultStyle = ItemSelectionFilterDialog.DEFAULT_STYLE;
                    Preconditions.checkNotNullParameter(itemSelectionFilterDialog, "this$0");
                    // Only closes the filter dialog; no filter value is changed here.
                    itemSelectionFilterDialog.dismiss();
                    return;
                case 18:
                    ChargingStationMapFragment chargingStationMapFragment = (ChargingStationMapFragment) this.target;
                    int mapInitialState = ChargingStationMapFragment.INITIAL_STATE;
                    Preconditions.checkNotNullParameter(chargingStationMapFragment, "this$0");
                    MapTypeSheet mapTypeSheet = chargingStationMapFragment.mapTypeView;
                    // mapTypeView is optional; when it is set, it is shown with the fragment and
                    // the current mapType.
                    if (mapTypeSheet != null) {
                        mapTypeSheet.show(chargingStationMapFragment, chargingStationMapFragment.mapType);
                        return;
                    }
                    return;
                case 19:
                    ElectricVehicleFragment electricVehicleFragment = (ElectricVehicleFragment) this.target;
                    int defaultFilter = ElectricVehicleFragment.defaultFilter;
                    Preconditions.checkNotNullParameter(electricVehicleFragment, "this$0");
                    // Delegates to the fragment to reload its vehicle data.
                    electricVehicleFragment.refreshVehicles();
                    return;
                case 20:
                    FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                    FeedbackFragment defaultFragment = FeedbackFragment.Companion;
                    Preconditions.checkNotNullParameter(feedbackFragment, "this$0");
                    ProfileViewModel profileViewModel = feedbackFragment.profileViewModel;
                    // A null view model goes to throwUninitializedPropertyAccessException, which
                    // throws, so the throw null after it is never reached.
                    if (profileViewModel != null) {
                        String userEmail = feedbackFragment.userEmail;
                        // Missing arguments or a missing key both give -1; with no enabled module for
                        // that id the answer is sent with an empty screen name.
                        RatingConfig.Module module = FeedbackFragment.ratingConfig.getValue().findEnabledModuleById(feedbackFragment.getArguments() != null ? feedbackFragment.getArguments().getInt("com.pelnelio.scm.KEY_MODULE_ID", -1) : noModuleId);
                        // Sends the email, two empty strings and the module's screen name. For
                        // example, a module id of 7 with no enabled module for it sends an empty
                        // screen name.
                        profileViewModel.submitAppRating(userEmail, "", "", module != null ? module.screenName : "");
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException("myProfileViewModel");
                    throw null;
                case 21:
                    GuestUserFragment guestUserFragment = (GuestUserFragment) this.target;
                    int guestDefault = GuestUserFragment.DEFAULT_VALUE;
                    Preconditions.checkNotNullParameter(guestUserFragment, "this$0");
                    guestUserFragment.navigateToGuestUser(null);
                    return;
                case 22:
                    // Cases 22, 23 and 27 take a listener as target and skip the call when it is
                    // null, while the fragment cases fail their null check instead.
                    BillingCellAdapter.BillingActionListener billingActionListener = (BillingCellAdapter.BillingActionListener) this.target;
                    if (billingActionListener != null) {
                        billingActionListener.onPayBillClick();
                        return;
                    }
                    return;
                case 23:
                    FragmentCallbacks.UsageCloseListener listener = (FragmentCallbacks.UsageCloseListener) this.target;
                    if (listener != null) {
                        listener.onCloseAction();
                        return;
                    }
                    return;
                case 24:
                    UsageCompareFragment usageCompareFragment = (UsageCompareFragment) this.target;
                    int paddingMode = UsageCompareFragment.paddingMode;
                    Preconditions.checkNotNullParameter(usageCompareFragment, "this$0");
                    // The info action goes to whatever listener the fragment holds; with none, the
                    // click is ignored.
                    FragmentCallbacks.InfoIconClickListener infoIconClickListener = usageCompareFragment.getListener();
                    if (infoIconClickListener != null) {
                        infoIconClickListener.onInfoAction();
                        return;
                    }
                    return;
                case 25:
                    LoginHelpFragment loginHelpFragment = (LoginHelpFragment) this.target;
                    int defaultHelpType = LoginHelpFragment.DEFAULT_HELP_TYPE;
                    Preconditions.checkNotNullParameter(loginHelpFragment, "this$0");
                    // Submits the fragment's stored emailAddress, accountNumber and commentMessage
                    // fields.
                    loginHelpFragment.submitLoginHelp(loginHelpFragment.emailAddress, loginHelpFragment.accountNumber, loginHelpFragment.commentMessage);
                    return;
                case 26:
                    MessageFilterFragment messageFilterFragment = (MessageFilterFragment) this.target;
                    MessageFilterFragment.FilterListener filterListener = MessageFilterFragment.listener;
                    Preconditions.checkNotNullParameter(messageFilterFragment, "this$0");
                    // Resets the filter: clears the selected topics, redraws both lists so their
                    // marks update, and clears the category chips.
                    messageFilterFragment.selectedTopics.clear();
                    RecyclerView.Adapter adapter3 = messageFilterFragment.topicAdapter;
                    if (adapter3 != null) {
                        adapter3.notifyDataSetChanged();
                    }
                    RecyclerView.Adapter adapter4 = messageFilterFragment.periodAdapter;
                    if (adapter4 != null) {
                        adapter4.notifyDataSetChanged();
                    }
                    ChipGroup chipGroup = messageFilterFragment.getCategoryGroup();
                    if (chipGroup != null) {
                        chipGroup.clearCheck();
                        return;
                    }
                    return;
                case 27:
                    AttachmentSheetController.Callbacks callbacks = (AttachmentSheetController.Callbacks) this.target;
                    if (callbacks != null) {
                        callbacks.dismiss();
                        return;
                    }
                    return;
                case 28:
                    FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                    int defaultPosition = MyProfileFragment.DEFAULT_POSITION;
                    // Runs as the Yes action of the default branch's logout dialog, with the host
                    // activity as target.
                    Preconditions.checkNotNullParameter(fragmentActivity, "$activity");
                    app.common.SessionManager sessionStore = app.common.SessionManager.INSTANCE;
                    // Clears the saved login id, the password in secure storage and the
                    // remember-me flag before leaving the screen.
                    SessionManager.removePreference("loginid");
                    SessionManager.removeSecurePreference("password");
                    SessionManager.removePreference("isrememberme");
                    LoginActivity.Launcher launcher = LoginActivity.companion;
                    Intent intent3 = new Intent(fragmentActivity, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears every activity in the current task,
                    // so Back from the login screen cannot return to signed-in screens.
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragmentActivity.startActivity(intent3);
                    return;
                default:
                    ProfileListAdapter profileListAdapter = (ProfileListAdapter) this.target;
                    int viewType = ProfileListAdapter.SignOutViewHolder.viewType;
                    Preconditions.checkNotNullParameter(profileListAdapter, "this$0");
                    // The adapter's context must be an Activity; any other Context throws
                    // ClassCastException here.
                    Activity hostActivity = (Activity) profileListAdapter.context;
                    Preconditions.checkNotNullParameter(hostActivity, "activity");
                    ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                    String logoutMessage = StringResolver.getLabel(R.string.ML_SideMenu_Logout_Message);
                    String logoutTitle = StringResolver.getLabel(R.string.ML_Common_spn_Message);
                    String yesLabel = StringResolver.getLabel(R.string.ML_EFFICIENCY_Yes);
                    String noLabel = StringResolver.getLabel(R.string.ML_CustomerRegistration_rdb_Poolno);
                    // Yes chains to kind 28 on the same activity, which does the actual sign-out;
                    // No has no listener.
                    ScmAlertDialog.DialogHelper.showDialog(dialogHelper2, logoutMessage, hostActivity, logoutTitle, false, yesLabel, new ClickDispatcher(hostActivity, 28), noLabel, null, null, null, false, 1928);
                    return;
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked exception; it is passed on unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased at run time, so
     * the original throwable, checked or not, passes on without being wrapped. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...) so the compiler
     * sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
