/*
 * Keeps startup configuration for the screens that observe it. Each fetch method sends one tagged
 * request through ApiClient.sendRequest with the AppConfigRepository built for this view model,
 * and dispatchResult later routes each successful reply by that same tag into one of the LiveData
 * fields. A failed reply of any tag becomes a ResultEvent on the base class's events.
 * fetchMaintenanceStatus and fetchMobileValidation first read a value on a single-thread executor
 * and block until it returns, and isUpdateRequired reads a local and a master value for a key the
 * same way before comparing them.
 */
package app.startup;

import app.account3.AccountDetails;
import app.account3.ConfigResponse;
import app.account3.ControlProperty;
import app.account3.GuestRole;
import app.account3.HideShowData;
import app.account3.LabelTable;
import maintenance.MaintenanceInfo;
import app.account3.MasterUrlEntity;
import app.account3.Triplet;

import app.auth.ApiClient;

import app.billing.ui.AppUtils;

import app.common.DateUtils;
import app.common.ViewUtilsKt;

import app.response2.ResultEvent;

import app.task.AccountFetchTask;
import app.task.LoadDataTask;
import app.task.MasterDataTask;

import app.viewmodel.BaseViewModel;

import appconfig.AppConfigRepository;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.log.ErrorLogger;

import app.login.UserApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import text.StringUtils;

import session.SessionManager;

import strings.StringResolver;

import ui.ApiResult;

import common.value.Lazy;

public final class AppConfigViewModel extends BaseViewModel {
    /**
     * Filled by dispatchResult when a successful reply with the matching tag arrives; a
     * MutableLiveData made with no argument holds null until then.
     */
    public final MutableLiveData<ArrayList<MasterUrlEntity>> masterUrls;
    public final MutableLiveData<ConfigResponse> allUrls;
    public final MutableLiveData<ArrayList<LabelTable>> multilingualLabels;
    public final MutableLiveData<MaintenanceInfo> maintenanceStatus;
    public final MutableLiveData<ArrayList<HideShowData>> hideShowFeatures;
    public final MutableLiveData<ArrayList<GuestRole>> guestRoles;
    public final MutableLiveData<ArrayList<ControlProperty>> mobileValidation;

    /**
     * Holds the initializer that creates the AppConfigRepository passed to every fetch method;
     * getRegistrationRepository reads the value from here.
     */
    public final Lazy registrationRepository;
    public final Lazy loginRepository;

    public final MutableLiveData<Triplet> userId;

    public AppConfigViewModel() {
        // Creates the repository with this view model as its constructor argument, so the local
        // class captures the enclosing instance.
        final class RegistrationRepositoryInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AppConfigRepository(AppConfigViewModel.this);
            }

            public RegistrationRepositoryInitializer() {
                super(0);
            }
        }

        this.registrationRepository =
            StringResolver.lazy(new RegistrationRepositoryInitializer());

        final class LoginRepositoryInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new UserApiClient(AppConfigViewModel.this);
            }

            public LoginRepositoryInitializer() {
                super(0);
            }
        }

        this.loginRepository =
            StringResolver.lazy(new LoginRepositoryInitializer());

        this.masterUrls = new MutableLiveData<>();
        this.allUrls = new MutableLiveData<>();
        this.multilingualLabels = new MutableLiveData<>();

        this.maintenanceStatus = new MutableLiveData<>();
        this.hideShowFeatures = new MutableLiveData<>();
        this.guestRoles = new MutableLiveData<>();
        this.mobileValidation = new MutableLiveData<>();
        this.userId = new MutableLiveData<>();
    }

    /**
     * The holder's initializer yields an AppConfigRepository, so this cast matches what it
     * produces.
     */
    public final AppConfigRepository getRegistrationRepository() {
        return (AppConfigRepository) this.registrationRepository.getValue();
    }

    /**
     * The reply comes back to dispatchResult under GET_MASTER_URL_TAG and, on success, is cast to
     * a list of MasterUrlEntity for masterUrls.
     */
    public final void fetchMasterUrls() {
        AppConfigRepository repository = getRegistrationRepository();
        ApiClient.sendRequest(repository, "https://api.example/API/UserLogin/GetMasterDataStatus",
            "GET_MASTER_URL_TAG", null, null, null, false, false, 0, null, false, true, 1020, null);
    }

    /**
     * A successful reply fills multilingualLabels as a list of LabelTable.
     */
    public final void fetchMultilingualLabels() {
        AppConfigRepository repository = getRegistrationRepository();
        ApiClient.sendRequest(repository, "https://api.example/API/Multilingual/LoadApplicationLabels",
            "GET_MULTILINGUAL_TAG", null, null, null, false, false, 0, null, false, true, 1020, null);
    }

    /**
     * Sends the site-status request with one offset value: the time offset from the AccountDetails
     * read by AccountFetchTask, or, when that read fails or has no offset, the device's own offset
     * as a sign and a count of minutes. The reply fills maintenanceStatus.
     */
    public final void fetchMaintenanceStatus() {
        AppConfigRepository repository = getRegistrationRepository();
        AccountFetchTask task = new AccountFetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        // shutdown only stops new submissions; the task already submitted still runs, and the
        // thread ends after it, so no executor is left behind.
        service.shutdown();
        Object value;
        try {
            // get blocks the calling thread until the task finishes; interruption or a failure
            // inside the task is logged and handled like missing account details.
            value = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            value = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            value = null;
        }
        AccountDetails details = (AccountDetails) value;
        String offset;
        if (details == null || (offset = details.getTimeOffset()) == null) {
            DateUtils dateUtils = DateUtils.INSTANCE;
            // The Calendar's GMT zone does not affect the text: a Date is an instant, and
            // SimpleDateFormat formats it in the default time zone, so "Z" yields the device's
            // current offset.
            Date time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            String localTime = new SimpleDateFormat("Z", Locale.getDefault()).format(time);
            // The "Z" pattern gives sign, two hour digits and two minute digits
            String sign = localTime.substring(0, 1);
            String hours = localTime.substring(1, 3);
            String minutes = localTime.substring(3, 5);
            int hourMinutes = Integer.parseInt(hours) * 60;
            // Example: "+0530" gives sign "+", hours "05" and minutes "30", so 5 * 60 + 30 = 330
            // is joined to "+" by AppUtils.concatWithInt; "-0800" gives "-" and 480.
            offset = AppUtils.concatWithInt(sign, Integer.parseInt(minutes) + hourMinutes);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", offset);
        ApiClient.sendRequest(repository, "https://api.example/API/UserLogin/GetSiteStatus", "GET_MAINTENANCE_TAG",
            params, null, null, false, false, 0, null, false, true, 1016, null);
    }

    /**
     * A successful reply fills allUrls as a ConfigResponse.
     */
    public final void fetchAllUrls() {
        AppConfigRepository repository = getRegistrationRepository();
        new HashMap<>();
        ApiClient.sendRequest(repository, "https://api.example/API/UserLogin/GetAllUrlInfo", "GET_ALL_URL_TAG",
            null, null, null, false, false, 0, null, false, true, 1020, null);
    }

    /**
     * Sends fixed parameter values; a successful reply fills hideShowFeatures as a list of
     * HideShowData.
     */
    public final void fetchHideShowFeatures() {
        AppConfigRepository repository = getRegistrationRepository();
        HashMap<String, String> params = new HashMap<>();
        params.put("LastUpdatedDate", "");
        params.put("Mode", "0");
        params.put("FeatureId", "0");
        ApiClient.sendRequest(repository, "https://api.example/API/UserLogin/GetSetFeature", "GET_HIDE_SHOW_TAG",
            params, null, null, false, false, 0, null, false, true, 1016, null);
    }

    /**
     * Blocks on a LoadDataTask for key "6", logging any failure and falling back to an empty
     * string, before sending the request; the reply fills mobileValidation only when its data is
     * an ArrayList.
     */
    public final void fetchMobileValidation() {
        AppConfigRepository repository = getRegistrationRepository();
        LoadDataTask task = new LoadDataTask("6", 1);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        Object value;
        try {
            value = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            value = "";
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            value = "";
        }
        String lastDate = (String) value;
        HashMap<String, String> params = new HashMap<>();
        // The language code comes from the session preference, with "EN" passed as the default
        // value.
        params.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiClient.sendRequest(repository, "https://api.example/API/Account/GetSetValidationMob",
            "MOBILE_VALIDATION_TAG", params, null, null, false, false, 0, null, false, true, 1016, null);
    }

    /**
     * A successful reply fills userId as a Triplet.
     */
    public final void fetchUserId() {
        AppConfigRepository repository = getRegistrationRepository();
        ApiClient.sendRequest(repository, "https://api.example/API/UserLogin/GetId", "USERLOGIN_GETID", null, null,
            null, false, false, 0, null, false, true, 508, null);
    }

    /**
     * Returns true when the local value for the key is empty or does not match the master value.
     * The two reads run one after the other, each on its own single-thread executor, and the
     * calling thread waits on each get.
     */
    public final boolean isUpdateRequired(String key) {
        Object masterValue = "";
        LoadDataTask localTask = new LoadDataTask(key, 1);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(localTask);
        service.shutdown();
        Object localValue;
        try {
            localValue = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            localValue = "";
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            localValue = "";
        }
        String localDate = (String) localValue;
        MasterDataTask masterTask = new MasterDataTask(key, 1);
        ExecutorService masterService = Executors.newSingleThreadExecutor();
        Future masterFuture = masterService.submit(masterTask);
        masterService.shutdown();
        try {
            // A failed master read is logged and leaves masterValue at its initial empty string.
            masterValue = masterFuture.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // Worked cases: local "" returns true whatever the master holds, so a failed local read
        // asks for an update; local "A" with master "A" returns false; local "A" with master "B"
        // returns true.
        String masterDate = (String) masterValue;
        // Up to date only when a local date exists and matches the master date
        return !(ViewUtilsKt.isNotEmpty(localDate) && StringUtils.areEqual(localDate, masterDate, true));
    }

    /**
     * LiveData.setValue must be called on the main thread, so this method must be too; a Success
     * with a null or unrecognised tag is dropped.
     */
    @Override
    public void dispatchResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                // Casts to generic lists check only the ArrayList class at run time, so element
                // types are not verified here; most branches cast directly and throw
                // ClassCastException on another data type, while GET_GUEST_ROLES and
                // MOBILE_VALIDATION_TAG skip a value that is not a list.
                switch (tag) {
                    case "GET_MAINTENANCE_TAG":
                        maintenanceStatus.setValue((MaintenanceInfo) ((ApiResult.Success) result).data);
                        return;
                    case "GET_MULTILINGUAL_TAG":
                        multilingualLabels.setValue(
                            (ArrayList<LabelTable>) (((ApiResult.Success) result).data));
                        return;
                    case "GET_MASTER_URL_TAG":
                        masterUrls.setValue(
                            (ArrayList<MasterUrlEntity>) (((ApiResult.Success) result).data));
                        return;
                    case "GET_ALL_URL_TAG":
                        allUrls.setValue((ConfigResponse) (((ApiResult.Success) result).data));
                        return;
                    case "GET_HIDE_SHOW_TAG":
                        hideShowFeatures.setValue(
                            (ArrayList<HideShowData>) (((ApiResult.Success) result).data));
                        return;
                    case "GET_GUEST_ROLES":
                        Object o = ((ApiResult.Success) result).data;
                        if (o instanceof ArrayList) {
                            guestRoles.setValue((ArrayList<GuestRole>) o);
                        }
                        return;

                    case "MOBILE_VALIDATION_TAG":
                        Object o1 = ((ApiResult.Success) result).data;
                        if (o1 instanceof ArrayList) {
                            mobileValidation.setValue((ArrayList<ControlProperty>) o1);
                        }
                        return;
                    case "USERLOGIN_GETID":
                        userId.setValue((Triplet) (((ApiResult.Success) result).data));
                        return;
                    default:
                        return;
                }
            }
        } else if ((result instanceof ApiResult.Failure)) {
            events.setValue(new ResultEvent(tag, ((ApiResult.Failure) result).errMessage,
                ((ApiResult.Failure) result).code));
        }

    }


}
