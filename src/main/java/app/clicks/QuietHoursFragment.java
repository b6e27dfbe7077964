/*
 * Shows and edits the quiet-hours part of the notification settings. onCreate reads a
 * NotificationSettings parcel from the arguments. onViewCreated builds the start and stop time
 * inputs, fills them with the 10 PM to 8 AM defaults or with the stored quiet hours, and wires the
 * enable checkbox and the two buttons. savePreferences turns the checkbox state and the input
 * texts into a settings copy and passes it to PreferenceViewModel. initViewModel must run before
 * setObservers and fetchTimeZones, since both use viewModel.
 */
package app.clicks;

import app.account3.AccountInfo;
import app.billing.ui.AppUtils;
import app.billing.ui.CheckedChangeDispatcher;
import app.common.DateUtils;
import app.common.ModuleIcons;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.auth.BaseRepository;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import app.inputs.ValidatedTextInput;
import maintenance.UserAccount;
import notificationpreference.PreferenceViewModel;
import notification.prefs.NotificationSettings;
import notification.prefs.NotificationSettingsProvider;
import notification.prefs.QuietHours;
import notification.prefs.TimeZoneInfo;
import profile.ClickDispatcher;
import kotlin.jvm.internal.Ref;
import app.preference.api.AuthenticatedApiClient;
import storage.AppPreferences;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class QuietHoursFragment extends BaseFragment {
    /**
     * Assigned only in initViewModel; it is dereferenced without a null check in setObservers,
     * fetchTimeZones and savePreferences.
     */
    public PreferenceViewModel viewModel;
    /**
     * Built in onViewCreated and null before that, which is why setDefaultTimes and
     * savePreferences check both pickers for null.
     */
    public ValidatedTextInput startTimePicker;
    public ValidatedTextInput stopTimePicker;
    /**
     * Starts at the current time; setDefaultTimes overwrites only its hour and minute, and
     * onViewCreated may replace it with a parsed stored time.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar stopCalendar = Calendar.getInstance();
    /**
     * Taken from preferenceData in onCreate, so it is null whenever the fragment was created
     * without settings arguments.
     */
    public QuietHours quietHours;
    public NotificationSettings preferenceData;
    /**
     * Maps view ids to views already found by findViewCached; it must be emptied whenever the view
     * hierarchy goes away.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void setObservers() {
        // The observers are registered with this fragment as owner, so they follow its lifecycle.
        // viewModel must already be set by initViewModel before this runs.
        viewModel.timezones.observe(this, new DispatchingObserver(this, 10));

        viewModel.saveResult.observe(this, new ResultObserver(this, 10));

        viewModel.events.observe(this, new CallbackDispatcher(this, 12));
    }

    @Override
    public void initViewModel() {
        // Scoping the provider to this fragment keeps the same PreferenceViewModel across
        // configuration changes while the fragment lives.
        ViewModel model = new ViewModelProvider(this).get(PreferenceViewModel.class);
        viewModel = (PreferenceViewModel) model;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder toolbar = BaseFragment.buildToolbarPage(this, ModuleIcons.INSTANCE.getModuleTitle("PREF_QUIET_HOURS"), null, null, false, 14, null);
        ToolbarBuilder.setTopMargin$default(toolbar, 0.0f, 1);
        return toolbar;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With no arguments or no parcel both fields stay null, so the screen keeps its defaults
        // and savePreferences builds fresh settings from NotificationSettingsProvider.
        preferenceData = arguments != null ? (NotificationSettings) arguments.getParcelable("com.pelnelio.scm.PREFERENCE_DATA") : null;
        quietHours = preferenceData != null ? preferenceData.quietHours : null;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_quiet_hours, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; without clearing, findViewCached
        // would hand them out after the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        FragmentActivity activity = getActivity();
        ExSCMTextView exSCMTextView = (ExSCMTextView) findViewCached(R.id.edTimeStart);
        ValidatedTextInput startPicker = new ValidatedTextInput(activity, exSCMTextView);

        String stringResource = AppUtils.getStringResource(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        ValidatedTextInput.setEndIconText$default(startPicker, stringResource, null, 0, 0, 14);

        startPicker.setInputType(12, 1);
        startPicker.setOnClickListener(new ClickDispatcher(this, 1));
        startPicker.setItemHint(getLocalizedString(R.string.ML_From));
        // Only the start input receives this validator with the invalid-quiet-hours message; the
        // stop input gets no validation.
        startPicker.addValidations(new ConfirmMatchValidator(this, getLocalizedString(R.string.ML_InvalidQuietHours)));
        startTimePicker = startPicker;

        FragmentActivity activity2 = getActivity();
        ExSCMTextView exSCMTextView2 = (ExSCMTextView) findViewCached(R.id.edTimeStop);
        ValidatedTextInput stopPicker = new ValidatedTextInput(activity2, exSCMTextView2);

        String stopStringResource = AppUtils.getStringResource(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        ValidatedTextInput.setEndIconText$default(stopPicker, stopStringResource, null, 0, 0, 14);
        stopPicker.setInputType(12, 1);
        stopPicker.setOnClickListener(new ActionClickListener(this, 1));
        stopPicker.setItemHint(getLocalizedString(R.string.ML_To));
        stopTimePicker = stopPicker;

        // Runs after both pickers are assigned, so both texts and both calendars hold 10:00 PM and
        // 8:00 AM before any stored times replace them.
        setDefaultTimes();

        SCMButton scmButton = (SCMButton) findViewCached(R.id.btnNext);
        if (scmButton != null) {
            scmButton.setText(getLocalizedString(R.string.ML_Update));
        }
        SCMButton scmButton2 = (SCMButton) findViewCached(R.id.btnCancel);
        if (scmButton2 != null) {
            scmButton2.setText(getLocalizedString(R.string.ML_CANCEL));
        }

        SCMCheckBox scmCheckBox = (SCMCheckBox) findViewCached(R.id.swEnableQuietHour);
        if (scmCheckBox != null) {
            NotificationSettings notificationSettings = preferenceData;
            // A missing settings parcel leaves the switch unchecked.
            scmCheckBox.setChecked(notificationSettings != null ? notificationSettings.quietHoursEnabled : false);
        }

        SCMCheckBox scmCheckBox2 = (SCMCheckBox) findViewCached(R.id.swEnableQuietHour);
        // The else branch also runs when the switch is not found, so the quiet-hours section is
        // hidden in that case too.
        if (scmCheckBox2 != null && scmCheckBox2.isChecked()) {
            LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.llEnableQuietHour);
            if (linearLayout != null) {
                ViewUtilsKt.showView(linearLayout);
            }
        } else {
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.llEnableQuietHour);
            if (linearLayout2 != null) {
                ViewUtilsKt.hideView(linearLayout2);
            }
        }

        QuietHours quietHours = this.quietHours;
        // Stored times are used only when both start and end have values; if either is missing,
        // the defaults from setDefaultTimes stay in place.
        if (quietHours != null && ViewUtilsKt.hasValue(quietHours.startTime) && ViewUtilsKt.hasValue(quietHours.endTime)) {
            ValidatedTextInput startPicker2 = startTimePicker;
            if (startPicker2 != null) {
                String startTime = quietHours.startTime;
                Locale locale = Locale.getDefault();
                // Upper-casing matches the text setDefaultTimes writes, which is also upper-cased.
                String upperCase = startTime.toUpperCase(locale);
                startPicker2.setText(upperCase);
            }
            ValidatedTextInput stopPicker2 = stopTimePicker;
            if (stopPicker2 != null) {
                String endTime = quietHours.endTime;
                Locale locale = Locale.getDefault();
                String upperCase2 = endTime.toUpperCase(locale);
                stopPicker2.setText(upperCase2);
            }

            // The pattern is a 12-hour clock with an AM/PM marker, so "10:30 PM" parses to hour
            // 22, minute 30. The date part falls back to 1 January 1970, which does not matter
            // because only the hour and minute are read later.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());

            try {
                Calendar calendar = this.startCalendar;
                if (calendar != null) {
                    String startTime3 = quietHours.startTime;
                    Date parse = simpleDateFormat.parse(startTime3);
                    // A null parse result falls back to the current time instead of leaving the
                    // calendar unchanged.
                    calendar.setTimeInMillis((parse != null ? parse : new Date()).getTime());
                }
                Calendar calendar2 = this.stopCalendar;
                if (calendar2 != null) {
                    String endTime2 = quietHours.endTime;
                    Date parse2 = simpleDateFormat.parse(endTime2);
                    calendar2.setTimeInMillis((parse2 != null ? parse2 : new Date()).getTime());
                }
            } catch (Exception e2) {
                // Any parse failure, for example text whose AM/PM marker belongs to another
                // locale, resets both calendars and both input texts to the defaults, even if the
                // start time had already parsed.
                setDefaultTimes();
            }
        }

        SCMCheckBox scmCheckBox3 = (SCMCheckBox) findViewCached(R.id.swEnableQuietHour);
        if (scmCheckBox3 != null) {
            // The listener is attached only after setChecked above, so restoring the initial state
            // does not trigger it.
            scmCheckBox3.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 5));
        }

        SCMButton scmButton3 = (SCMButton) findViewCached(R.id.btnNext);
        if (scmButton3 != null) {
            scmButton3.setOnClickListener(new ActionClickListener(this, 0));
        }

        SCMButton scmButton4 = (SCMButton) findViewCached(R.id.btnCancel);
        if (scmButton4 != null) {
            scmButton4.setOnClickListener(new ClickHandler(this, 0));
        }

        // The time zone list is shared through NotificationSettingsProvider, so it is fetched only
        // when that list is null or empty. The result arrives through the observers registered in
        // setObservers.
        ArrayList<TimeZoneInfo> timeZones = NotificationSettingsProvider.timeZones;
        // Once the shared list holds at least one entry, the request is skipped.
        if (timeZones == null || timeZones.isEmpty()) {
            fetchTimeZones();
        }
    }

    /**
     * Asks the backend for the account settings, tagged "GET_TIMEZONES", and does nothing when no
     * account info is stored. The response reaches the fragment through the observers registered
     * in setObservers.
     */
    public final void fetchTimeZones() {
        String currentUserId;
        AccountInfo accountInfo = AppPreferences.getAccountInfo();
        if (accountInfo != null) {
            dismissKeyboard();
            PreferenceViewModel viewModel = this.viewModel;
            UserAccount loginData = SessionManager.getLoginData();
            // A missing login or user id is sent as an empty string rather than stopping the
            // request.
            if (loginData == null || (currentUserId = loginData.getUserId()) == null) {
                currentUserId = "";
            }
            String utilityAccountNumber = accountInfo.getUtilityAccountNumber();
            String accountNumber = accountInfo.getAccountNumber();
            AuthenticatedApiClient repository = viewModel.getModule();
            HashMap<String, Object> params = new HashMap<>();
            params.put("UserId", currentUserId);
            // The language code comes from stored preferences and defaults to "EN"; IsCSR is
            // always sent as true.
            params.put("LanguageCode", (String) AppPreferences.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("IsCSR", Boolean.TRUE);
            params.put("AccountNumber", accountNumber);
            params.put("UtilityAccountNumber", utilityAccountNumber);
            BaseRepository.makeRequest(repository, "https://api.example/API/Account/GetMyAccountSetting", "GET_TIMEZONES", params,
                    null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * Sets both calendars to 22:00 and 08:00 and writes the formatted, upper-cased times into the
     * inputs, so each input's text matches its calendar.
     */
    public final void setDefaultTimes() {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.getDefault());

        // Default quiet hours run from 22:00 to 08:00
        Calendar startTimeCal = startCalendar;
        // Only the hour and minute are changed; the calendar's date and seconds keep whatever they
        // held.
        if (startTimeCal != null) {
            // HOUR_OF_DAY is on the 24-hour clock, so 22 is 10 PM.
            startTimeCal.set(Calendar.HOUR_OF_DAY, 22);
        }
        if (startTimeCal != null) {
            startTimeCal.set(Calendar.MINUTE, 0);
        }

        Calendar stopTimeCal = stopCalendar;
        if (stopTimeCal != null) {
            stopTimeCal.set(Calendar.HOUR_OF_DAY, 8);
        }
        if (stopTimeCal != null) {
            stopTimeCal.set(Calendar.MINUTE, 0);
        }

        ValidatedTextInput validatedTextInput = startTimePicker;
        if (validatedTextInput != null) {
            // In an English locale 22:00 formats as "10:00 pm" or "10:00 PM", and upper-casing
            // gives "10:00 PM" either way.
            String formattedStart = sdf.format(startTimeCal != null ? startTimeCal.getTime() : "");
            String str = formattedStart;
            Locale locale = Locale.getDefault();
            String upperCase = str.toUpperCase(locale);
            validatedTextInput.setText(upperCase);
        }

        ValidatedTextInput validatedTextInput2 = stopTimePicker;
        if (validatedTextInput2 != null) {
            String formattedStopTime = sdf.format(stopTimeCal != null ? stopTimeCal.getTime() : "");
            String str = formattedStopTime;
            Locale locale2 = Locale.getDefault();
            String upperCase = str.toUpperCase(locale2);
            validatedTextInput2.setText(upperCase);
        }
    }

    /**
     * Opens a 12-hour time dialog positioned at the given calendar's hour and minute, matching the
     * "h:mm aa" text format. A fresh calendar, a result holder and the target input are handed to
     * TimePickerListener, which receives the chosen time.
     */
    public final void showTimePicker(ValidatedTextInput validatedTextInput, Calendar calendar) {
        Calendar calendar2 = Calendar.getInstance();
        int currentHour = calendar2.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar2.get(Calendar.MINUTE);
        Ref.ObjectRef resultHolder = new Ref.ObjectRef();
        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerListener(calendar2, resultHolder, validatedTextInput, this);
        FragmentActivity activity = getActivity();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog, timeSetListener, hour, minute, false);
        Window window = timePickerDialog.getWindow();
        // Making the window background transparent leaves only the themed dialog content visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    public final void savePreferences() {
        NotificationSettings copy;
        String currentUserId;
        String platform;
        NotificationSettings notificationSettings = preferenceData;
        if (notificationSettings != null) {
            // The copy is edited and sent, so preferenceData itself is never modified here.
            copy = notificationSettings.copy();
        } else {
            copy = NotificationSettingsProvider.INSTANCE.buildSettings();
        }
        // The settings are sent with an empty categories list.
        copy.categories.clear();
        AccountInfo accountInfo = AppPreferences.getAccountInfo();
        String str = "";
        // The userId field gets the utility account number, or an empty string when there is no
        // account info or no number.
        if (accountInfo == null || (currentUserId = accountInfo.getUtilityAccountNumber()) == null) {
            currentUserId = "";
        }
        copy.userId = currentUserId;
        UserAccount loginData = SessionManager.getLoginData();
        copy.lastSyncTime = ViewUtilsKt.parseLongOrZero(loginData != null ? loginData.getUserId() : null, 0L, 1);
        copy.timestamp = DateUtils.INSTANCE.currentTimestamp();
        UserAccount loginData2 = SessionManager.getLoginData();
        if (loginData2 == null || (platform = loginData2.getPlatform()) == null) {
            // The platform falls back to "Android" when no login data or platform is available.
            platform = "Android";
        }
        copy.platform = platform;
        SCMCheckBox quietHoursCheckbox = (SCMCheckBox) findViewCached(R.id.swEnableQuietHour);
        copy.quietHoursEnabled = quietHoursCheckbox != null ? quietHoursCheckbox.isChecked() : false;
        QuietHours newQuietHours = new QuietHours();
        ValidatedTextInput startPicker = startTimePicker;
        // The saved times are the inputs' texts as shown, for example "10:00 PM", not the calendar
        // values. A missing picker or empty text yields "".
        CharSequence startTime = startPicker != null ? startPicker.getText() : null;
        newQuietHours.startTime = startTime != null ? startTime.toString() : "";
        ValidatedTextInput endPicker = stopTimePicker;
        CharSequence endTime = endPicker != null ? endPicker.getText() : null;
        if (endTime != null) {
            str = endTime.toString();
        }
        newQuietHours.endTime = str;
        // The device's current time zone id, such as "America/New_York", is stored with the times.
        newQuietHours.timeZone = TimeZone.getDefault().getID();
        copy.quietHours = newQuietHours;
        dismissKeyboard();
        // The save result comes back through the saveResult observer registered in setObservers.
        PreferenceViewModel.updatePreference$default(viewModel, copy, false, 2);
    }

    @Override
    public void clearViews() {
        // Drops every cached view, so the next findViewCached call searches the current view
        // hierarchy again.
        this.viewCache.clear();
    }

    // Looks up a view of the fragment by id and caches it.
    public android.view.View findViewCached(int i) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(i);
        if (view2 == null) {
            View view3 = getView();
            // Returns null when the fragment has no view yet or the id is absent. Misses are not
            // cached, so a later call searches again.
            if (view3 == null || (view = view3.findViewById(i)) == null) {
                return null;
            }
            map.put(i, view);
            view2 = view;
        }
        return view2;
    }
}
