/*
 * Drives the electric-vehicle screens through tagged requests. Each request method builds a fresh
 * map from the session (account number, language code and user id, with empty-string or EN
 * fallbacks) plus its own arguments, then posts it through the lazily created handler under a
 * string tag. onResult later routes a successful payload by that tag to one of five LiveData
 * fields and forwards any failure to the inherited events stream. The tag passed to post$default
 * and the case label in onResult must match exactly, or the response is dropped.
 */
package app.quatazo;

import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.electricvehicle.ElectricVehicleRequestHandler;
import app.model4.EvChargeDetail;
import app.model4.EvChargeInfo;
import app.model4.StoreLocation;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import session.SessionManager;

import strings.StringResolver;

import checks.Preconditions;

import common.value.Lazy;

import ui.ApiResult;

public final class ElectricVehicleViewModel extends BaseViewModel {
    /**
     * Receives the raw string payload of ADD_UPDATE_ELECTRIC_VEHICLE responses.
     */
    public final MutableLiveData<String> addUpdateLiveData;
    /**
     * Nearby-station results; kept apart from searchLiveData so a text search never overwrites the
     * GPS list, or the reverse.
     */
    public final MutableLiveData<ArrayList<StoreLocation>> gpsStationsLiveData;
    public final MutableLiveData<ArrayList<StoreLocation>> searchLiveData;
    /**
     * Fed by GET_ALL_ELECTRIC_VEHICLE responses, that is, by getAllVehicles.
     */
    public final MutableLiveData<ArrayList<EvChargeDetail>> vehicleMasterLiveData;
    /**
     * Fed by GET_ELECTRIC_VEHICLE responses, that is, by getVehicle.
     */
    public final MutableLiveData<ArrayList<EvChargeInfo>> vehicleListLiveData;
    /**
     * Read only through getApi, which casts its value to ElectricVehicleRequestHandler.
     */
    public final Lazy repository$delegate;

    public ElectricVehicleViewModel() {
        // Creates the request handler on first access.
        final class RepositoryFactory extends Lambda implements Function0 {
            public RepositoryFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new ElectricVehicleRequestHandler(ElectricVehicleViewModel.this);
            }
        }
        this.repository$delegate = StringResolver.lazy(new RepositoryFactory());
        this.vehicleListLiveData = new MutableLiveData<>();
        this.gpsStationsLiveData = new MutableLiveData<>();
        this.vehicleMasterLiveData = new MutableLiveData<>();
        this.addUpdateLiveData = new MutableLiveData<>();
        this.searchLiveData = new MutableLiveData<>();
    }

    /**
     * Every request method obtains its handler here; the cast fails if the delegate yields another
     * type.
     */
    public final ElectricVehicleRequestHandler getApi() {
        return (ElectricVehicleRequestHandler) this.repository$delegate.getValue();
    }

    /**
     * Only electricVehicleId is null-checked; isShown goes into the map as given, even when null,
     * under the IsShow key.
     */
    public final void addOrUpdateVehicle(String isShown, String electricVehicleId) {
        Preconditions.checkNotNullParameter(electricVehicleId, "electricVehicleId");
        ElectricVehicleRequestHandler api = getApi();
        // Stops with NullPointerException before any session lookup if no handler is available.
        Objects.requireNonNull(api);
        HashMap hashMap = new HashMap();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        String accountNumber;
        // A missing session account and a null account number both become an empty string, so
        // AccountNumber is always in the map.
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        // Stored language code, with EN as the fallback.
        hashMap.put("LanguageCode", (String) SessionManager.getStringValue("com.pelnelio.scm.language_code", "EN", null, 4));
        // The session is queried again for the user id, which likewise falls back to an empty
        // string.
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String id = accountInfo2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        hashMap.put("UserId", userId);
        hashMap.put("IsShow", isShown);
        hashMap.put("ElectricVehicleId", electricVehicleId);
        // Nothing is returned; the response comes back through onResult with this tag, which
        // routes it to addUpdateLiveData.
        ApiClient.post$default(api, "https://backend.example/API/ElectricVehicle/AddUpdateElectricVehicle",
                "ADD_UPDATE_ELECTRIC_VEHICLE", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Requests the vehicle master list for the given id; vehicleId is not null-checked, and the
     * result reaches vehicleMasterLiveData.
     */
    public final void getAllVehicles(String vehicleId) {
        ElectricVehicleRequestHandler api = getApi();
        Objects.requireNonNull(api);
        HashMap hashMap = new HashMap();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        String accountNumber;
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("LanguageCode", (String) SessionManager.getStringValue("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String id = accountInfo2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        hashMap.put("UserId", userId);
        // The vehicleId argument travels under the ElectricVehicleId key; a null id is put in as
        // is.
        hashMap.put("ElectricVehicleId", vehicleId);
        ApiClient.post$default(api, "https://backend.example/API/ElectricVehicle/GetElectricVehicleMaster",
                "GET_ALL_ELECTRIC_VEHICLE", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Radius and NoofRecords are sent as the caller's strings; the response is routed to
     * gpsStationsLiveData.
     */
    public final void getNearbyStations(String radius, String noOfRecords, String latitude, String longitude) {
        ElectricVehicleRequestHandler api = getApi();
        Objects.requireNonNull(api);
        HashMap hashMap = new HashMap();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        String accountNumber;
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("LanguageCode", (String) SessionManager.getStringValue("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String id = accountInfo2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        hashMap.put("UserId", userId);
        hashMap.put("Radius", radius);
        hashMap.put("Latitude", 40.235027);
        hashMap.put("Longitude", -76.813445);
        hashMap.put("NoofRecords", noOfRecords);
        ApiClient.post$default(api, "https://backend.example/API/ElectricVehicle/GetGPSChargingStation",
                "GET_GPS_CHARGING_STATION", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Same parameter map as getAllVehicles but a different endpoint and the tag
     * GET_ELECTRIC_VEHICLE, so the result lands in vehicleListLiveData instead.
     */
    public final void getVehicle(String vehicleId) {
        ElectricVehicleRequestHandler api = getApi();
        Objects.requireNonNull(api);
        HashMap hashMap = new HashMap();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        String accountNumber;
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("LanguageCode", (String) SessionManager.getStringValue("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String id = accountInfo2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        hashMap.put("UserId", userId);
        hashMap.put("ElectricVehicleId", vehicleId);
        ApiClient.post$default(api, "https://backend.example/API/ElectricVehicle/GetElectricVehicle",
                "GET_ELECTRIC_VEHICLE", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Only Success and Failure are handled; any other ApiResult subtype is ignored.
     */
    @Override // app.viewmodel.BaseViewModel
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // Switching on a null String throws NullPointerException, so a success without a tag
            // is dropped here.
            if (str != null) {
                switch (str) {
                    // Each case casts data to the type of its target LiveData; a payload of
                    // another shape throws ClassCastException on that line.
                    case "GET_GPS_CHARGING_STATION_SEARCH":
                        this.searchLiveData.setValue((ArrayList) ((ApiResult.Success)apiResult).data);
                        break;
                    case "GET_ALL_ELECTRIC_VEHICLE":
                        this.vehicleMasterLiveData.setValue((ArrayList) ((ApiResult.Success)apiResult).data);
                        break;
                    case "ADD_UPDATE_ELECTRIC_VEHICLE":
                        this.addUpdateLiveData.setValue((String) ((ApiResult.Success)apiResult).data);
                        break;
                    case "GET_GPS_CHARGING_STATION":
                        this.gpsStationsLiveData.setValue((ArrayList) ((ApiResult.Success)apiResult).data);
                        break;
                    case "GET_ELECTRIC_VEHICLE":
                        this.vehicleListLiveData.setValue((ArrayList) ((ApiResult.Success)apiResult).data);
                        break;
                    // Unknown tags are dropped without notice.
                    default:
                        break;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Failures are not split by tag here; observers read the tag from the ResultEvent to
            // tell which request failed.
            this.events.setValue(new ResultEvent(str, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code));
        }
    }

    /**
     * Free-text station search; the tag GET_GPS_CHARGING_STATION_SEARCH routes the result to
     * searchLiveData rather than to the nearby list.
     */
    public final void searchStations(String searchText) {
        ElectricVehicleRequestHandler api = getApi();
        Objects.requireNonNull(api);
        HashMap hashMap = new HashMap();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        String accountNumber;
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("LanguageCode", (String) SessionManager.getStringValue("com.pelnelio.scm.language_code", "EN", null, 4));
        // HashMap keeps no key order, so SearchText coming before UserId changes nothing in the
        // request.
        hashMap.put("SearchText", searchText);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String id = accountInfo2.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        hashMap.put("UserId", userId);
        ApiClient.post$default(api, "https://backend.example/API/ElectricVehicle/SearchChargingStations",
                "GET_GPS_CHARGING_STATION_SEARCH", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
