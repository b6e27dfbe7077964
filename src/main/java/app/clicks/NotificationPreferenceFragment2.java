/*
 * Shows the top-level notification preference list, whose category rows each open a detail screen.
 * onViewCreated hides rows according to modules, feature flags and guest status, styles each row
 * and attaches a listener, then calls loadPreferences to request the saved settings. Results
 * arrive through the view model's LiveData, which setObservers watches, and that needs
 * initViewModel to have run first. The preference field holds the loaded settings, which
 * updateQuietHoursText and the detail screens read. Views are looked up through a cache that is
 * emptied when the view is destroyed.
 */
package app.clicks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account.AccountSession;
import app.account3.AccountInfo;
import analytics.AnalyticsTracker;
import app.auth.ApiClient;
import collections.MapBuilder;
import common.value.KeyValue;
import app.features.FeatureFlags;
import app.common.ModuleIcons;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.log.ErrorLogger;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import app.preference.api.AuthenticatedApiClient;
import app.task.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import app.viewmodel.BaseViewModel;
import maintenance.UserAccount;
import notification.prefs.NotificationSettings;
import notification.prefs.NotificationSettingsProvider;
import notification.prefs.QuietHours;
import notificationpreference.PreferenceViewModel;

public final class NotificationPreferenceFragment2 extends BaseFragment {

    public static final int INITIAL_STATE = 0;
    /**
     * Null until settings are loaded; openPreferenceDetail, updateQuietHoursText and the quiet
     * hours click each check for null before reading it.
     */
    public NotificationSettings preference;
    /**
     * Assigned in initViewModel; every reader here throws an uninitialized error while it is still
     * null.
     */
    public PreferenceViewModel viewModel;
    /**
     * Maps a view id to the view found for it, so repeated lookups skip findViewById; it must be
     * emptied whenever the view hierarchy goes away.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is the module title registered under NOTIFICATION_PREFF.
        ToolbarBuilder builder = buildToolbarPage$default(this, ModuleIcons.INSTANCE.getModuleTitle("NOTIFICATION_PREFF"), null, null, false, 14, null);
        ToolbarBuilder.setTopMargin$default(builder, 0.0f, 1);
        return builder;
    }

    @Override
    public void setObservers() {
        // The view model must already be assigned; initViewModel sets it, so that call has to come
        // first or this throws.
        PreferenceViewModel preferenceViewModel = this.viewModel;
        if (preferenceViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        // Both observers use this fragment as lifecycle owner, so LiveData delivers only while it
        // is active and removes them when it is destroyed.
        preferenceViewModel.preferenceData.observe(this, new DispatchingObserver(this, 9));
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            baseViewModel.events.observe(this, new ResultObserver(this, 9));
        } else {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        Preconditions.checkParameterNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.notification_preff_option_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cached views belong to the old hierarchy, so they are dropped; if the view is created
        // again, every lookup resolves against the new views.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout llEnableQuietHour = (LinearLayout) findCachedView(R.id.llEnableQuietHour);
        NotificationSettingsProvider provider = NotificationSettingsProvider.INSTANCE;
        // The quiet hours row shows only when the quiet hours module exists, and the ConnectMe row
        // only when its feature flag is on.
        setViewVisible(llEnableQuietHour, NotificationSettingsProvider.hasQuietHoursModule);
        setViewVisible((LinearLayout) findCachedView(R.id.llConnectMe), FeatureFlags.isEnabled("Notification.ConnectMe"));

        // Fetches the account on a background thread and waits for it
        QueryTask task = QueryTask.userInstance;
        // The account query runs on a single-use executor while this main thread blocks in
        // future.get until it finishes. shutdown lets the worker thread end after that one task.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        Object result;
        try {
            // An interrupt or an exception inside the task is logged and leaves result null for
            // the null check below.
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        UserAccount userAccount = (UserAccount) result;
        Preconditions.checkNotNull(userAccount);
        // Guests never see the billing or services rows; for other accounts each row follows its
        // own feature flag.
        if (userAccount.isGuest()) {
            ((LinearLayout) findCachedView(R.id.llBillingPayments)).setVisibility(View.GONE);
            ((LinearLayout) findCachedView(R.id.llServices)).setVisibility(View.GONE);
        } else {
            setViewVisible((LinearLayout) findCachedView(R.id.llBillingPayments), FeatureFlags.isEnabled("Notification.Billing"));
            setViewVisible((LinearLayout) findCachedView(R.id.llServices), FeatureFlags.isEnabled("Notification.Services"));
        }

        // While preference is still null, this only sets the not-active label; the icon colour and
        // the time range need loaded settings.
        updateQuietHoursText();

        // Each row is looked up twice, once to apply the foreground style and once to attach its
        // listener, and the cache turns the second lookup into a map hit. A row missing from the
        // layout is skipped, and rows hidden above still get their listener.
        ConstraintLayout clQuietHoursStyled = (ConstraintLayout) findCachedView(R.id.clQuietHours);
        if (clQuietHoursStyled != null) ViewUtilsKt.setForegroundStyle(clQuietHoursStyled);
        ConstraintLayout clQuietHours = (ConstraintLayout) findCachedView(R.id.clQuietHours);
        // Quiet hours opens its own screen through PreferenceItemClickListener code 0.
        if (clQuietHours != null) clQuietHours.setOnClickListener(new PreferenceItemClickListener(this, 0));

        LinearLayout llBillingPaymentsStyled = (LinearLayout) findCachedView(R.id.llBillingPayments);
        if (llBillingPaymentsStyled != null) ViewUtilsKt.setForegroundStyle(llBillingPaymentsStyled);
        LinearLayout llBillingPayments = (LinearLayout) findCachedView(R.id.llBillingPayments);
        // Opens the Billing category.
        if (llBillingPayments != null) llBillingPayments.setOnClickListener(new CategoryClickListener(this, 0));

        LinearLayout llOutageStyled = (LinearLayout) findCachedView(R.id.llOutageNotifications);
        if (llOutageStyled != null) ViewUtilsKt.setForegroundStyle(llOutageStyled);
        LinearLayout llOutage = (LinearLayout) findCachedView(R.id.llOutageNotifications);
        // Opens the Outage category.
        if (llOutage != null) llOutage.setOnClickListener(new AlertCategoryClickListener(this, 0));

        LinearLayout llBudgetStyled = (LinearLayout) findCachedView(R.id.llBudget);
        if (llBudgetStyled != null) ViewUtilsKt.setForegroundStyle(llBudgetStyled);
        LinearLayout llBudget = (LinearLayout) findCachedView(R.id.llBudget);
        // Opens the Budget category.
        if (llBudget != null) llBudget.setOnClickListener(new PreferenceItemClickListener(this, 1));

        LinearLayout llDRStyled = (LinearLayout) findCachedView(R.id.llDR);
        if (llDRStyled != null) ViewUtilsKt.setForegroundStyle(llDRStyled);
        LinearLayout llDR = (LinearLayout) findCachedView(R.id.llDR);
        // Opens the DR category.
        if (llDR != null) llDR.setOnClickListener(new CategoryClickListener(this, 1));

        LinearLayout llConnectMeStyled = (LinearLayout) findCachedView(R.id.llConnectMe);
        if (llConnectMeStyled != null) ViewUtilsKt.setForegroundStyle(llConnectMeStyled);
        LinearLayout llConnectMe = (LinearLayout) findCachedView(R.id.llConnectMe);
        // Opens the ConnectMe category.
        if (llConnectMe != null) llConnectMe.setOnClickListener(new AlertCategoryClickListener(this, 1));

        LinearLayout llServicesStyled = (LinearLayout) findCachedView(R.id.llServices);
        if (llServicesStyled != null) ViewUtilsKt.setForegroundStyle(llServicesStyled);
        LinearLayout llServices = (LinearLayout) findCachedView(R.id.llServices);
        // Opens the Service category.
        if (llServices != null) llServices.setOnClickListener(new PreferenceItemClickListener(this, 2));

        LinearLayout llLeakAlertStyled = (LinearLayout) findCachedView(R.id.llLeakAlert);
        if (llLeakAlertStyled != null) ViewUtilsKt.setForegroundStyle(llLeakAlertStyled);
        LinearLayout llLeakAlert = (LinearLayout) findCachedView(R.id.llLeakAlert);
        // Opens the LeakAlert category.
        if (llLeakAlert != null) llLeakAlert.setOnClickListener(new CategoryClickListener(this, 2));

        LinearLayout llHighUsageStyled = (LinearLayout) findCachedView(R.id.llHighUsageAlert);
        if (llHighUsageStyled != null) ViewUtilsKt.setForegroundStyle(llHighUsageStyled);
        LinearLayout llHighUsage = (LinearLayout) findCachedView(R.id.llHighUsageAlert);
        // Opens the HighUsage category.
        if (llHighUsage != null) llHighUsage.setOnClickListener(new AlertCategoryClickListener(this, 2));

        LinearLayout llPPIStyled = (LinearLayout) findCachedView(R.id.llPPI);
        if (llPPIStyled != null) ViewUtilsKt.setForegroundStyle(llPPIStyled);
        LinearLayout llPPI = (LinearLayout) findCachedView(R.id.llPPI);
        // Opens the ProgramProduct category.
        if (llPPI != null) llPPI.setOnClickListener(new PreferenceItemClickListener(this, 3));

        // The request goes out last, after every row is wired; its response reaches the observers
        // registered in setObservers.
        loadPreferences();
    }

    @Override
    public void initViewModel() {
        // Assigns the view model here, so this must run before setObservers or loadPreferences.
        ViewModel model = new ViewModelProvider(this).get(PreferenceViewModel.class);
        Preconditions.checkExpressionNotNull(model, "ViewModelProvider(this).\u2026nceViewModel::class.java");
        viewModel = (PreferenceViewModel) model;
    }

    public final void loadPreferences() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Nothing happens unless login data is stored and yields an account. Otherwise the
        // progress bar is shown and a GET_PREFERENCE request is sent for that user and utility
        // account.
        if (SessionManager.hasLoginData()) {
            UserAccount account = SessionManager.getLoginData();
            if (account != null) {
                AccountInfo accountInfo = AccountSession.getCurrentAccount();
                // A missing current account or a null number becomes an empty string, so the
                // request on this path always carries UtilityAccountNumber.
                String accountNumber = accountInfo != null ? accountInfo.getUtilityAccountNumber() : "";
                if (accountNumber == null) accountNumber = "";
                String userId = account.getUserId();

                // The progress bar appears only when a request is about to be sent; both early
                // exits above leave the screen unchanged.
                showProgressBar();
                PreferenceViewModel vm = viewModel;
                if (vm == null) {
                    Preconditions.throwUninitialized("viewModel");
                    throw null;
                }

                AuthenticatedApiClient client = vm.getModule();
                // GET_PREFERENCE is the tag the response is reported under. The call uses the view
                // model's authenticated client together with that client's auth headers.
                ApiClient.makeRequest$default(client, "https://api.utility.example/NotificationPreference/api/CspPreference/GetPreference",
                        "GET_PREFERENCE", MapBuilder.mapOf(new KeyValue<>("UserID", userId), new KeyValue<>("UtilityAccountNumber", accountNumber)), false, false, 0,
                        client.getAuthHeaders(), false, false, 312, null);
            }
        }
    }

    public final void setViewVisible(View view, boolean condition) {
        // True sets VISIBLE and false sets GONE, which frees the row's space in the layout. A null
        // view, such as a row missing from the layout, is ignored.
        if (condition) {
            if (view != null) view.setVisibility(View.VISIBLE);
        } else {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public final void openPreferenceDetail(String category) {
        AnalyticsTracker tracker = getAnalyticsTracker();
        // With no tracker the call does nothing. Otherwise it opens PREF_DETAIL with the category
        // and, once loaded, the current settings as a parcelable.
        if (tracker != null) {
            NotificationSettings pref = preference;
            Bundle args = new Bundle();
            if (pref != null) {
                // If settings are not loaded yet, only the category is passed.
                args.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", pref);
            }
            args.putString("com.pelnelio.scm.CATEGORY", category);
            tracker.open("PREF_DETAIL", args);
        }
    }

    public final void updateQuietHoursText() {
        // With no settings, or settings without a quiet hours object, the label reads not active.
        if ((preference != null ? preference.quietHours : null) == null) {
            TextView tv = (SCMTextView) findCachedView(R.id.tvQuietHours);
            if (tv != null) tv.setText(getLocalizedString(R.string.ML_NotActive));
        }

        if (preference != null) {
            // The icon colour depends only on the enabled flag: border_gray when disabled and
            // mailing_address_update_color when enabled, whether or not any times are set.
            if (!preference.quietHoursEnabled) {
                TextView ivQuietHours = (IconTextView) findCachedView(R.id.icQuietHours);
                Context context = GlobalAccess.getAppContext();
                ivQuietHours.setTextColor(context.getColor(R.color.border_gray));
            } else {
                TextView ivQuietHours = (IconTextView) findCachedView(R.id.icQuietHours);
                Context context = GlobalAccess.getAppContext();
                ivQuietHours.setTextColor(context.getColor(R.color.mailing_address_update_color));
            }
        }

        if (preference != null) {
            QuietHours quietHours = preference.quietHours;
            // The template is filled with the start time, then the end time. If either lacks a
            // value per hasValue, this method leaves the label untouched, so it keeps whatever
            // text it already had.
            if (quietHours != null && ViewUtilsKt.hasValue(quietHours.startTime) && ViewUtilsKt.hasValue(quietHours.endTime)) {
                TextView tv = (SCMTextView) findCachedView(R.id.tvQuietHours);
                if (tv != null) tv.setText(getString(R.string.quiet_hours_template, quietHours.startTime, quietHours.endTime));
            }
        }
    }

    @Override
    public void clearViews() { viewCache.clear(); }

    /**
     * Returns the cached view, or looks it up in the current root and caches a hit. Misses are not
     * cached, so an absent view is searched for again on every call. With no root view, the result
     * is null.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) { view = root.findViewById(id); if (view != null) viewCache.put(id, view); }
        }
        return view;
    }
}
