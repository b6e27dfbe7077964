/*
 * Holds one LiveData per request tag and fills them from requests sent through a lazily created
 * ThermostatRepository that calls back into onResult. Each request method builds a parameter map,
 * mostly from SessionManager account data, and passes it with an endpoint and a tag to
 * BaseRepository.request. When the result comes back, onResult matches that tag and, if the
 * payload has the expected type, stores it in the matching MutableLiveData. Each MutableLiveData
 * is also exposed as a LiveData field that points to the same object, so observers see the same
 * updates without access to setValue. A failure under any tag is posted to the inherited events
 * stream.
 */
package thermostat2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;
import app.common.Helpers;
import app.device.AccountList;
import app.device.DeviceList;
import app.device.TokenInfo;
import app.response2.ResultEvent;
import app.thermostat.Location2;
import app.viewmodel.BaseViewModel;

import checks.Preconditions;

import common.value.Lazy;

import app.auth.BaseRepository;

import java.util.HashMap;

import session.SessionManager;

import thermostat.ThermostatRepository;

import ui.ApiResult;

import strings.StringResolver;

public final class ThermostatViewModel extends BaseViewModel {
    /**
     * Created on the first getValue with this view model as its result callback; getRepository
     * casts it to ThermostatRepository.
     */
    public final Lazy repository;

    public final MutableLiveData<DeviceList> devices = new MutableLiveData<>();
    public final LiveData<DeviceList> devicesLive = devices;

    public final MutableLiveData<AccountList> thermostatState = new MutableLiveData<>();
    public final LiveData<AccountList> thermostatStateLive = thermostatState;

    public final MutableLiveData<String> thermostatUrl = new MutableLiveData<>();
    public final LiveData<String> thermostatUrlLive = thermostatUrl;

    public final MutableLiveData<String> ecobeePin = new MutableLiveData<>();
    public final LiveData<String> ecobeePinLive = ecobeePin;

    public final MutableLiveData<String> honeywellToken = new MutableLiveData<>();
    public final LiveData<String> honeywellTokenLive = honeywellToken;

    public final MutableLiveData<String> honeywellRefreshTokenSaved = new MutableLiveData<>();
    public final LiveData<String> honeywellRefreshTokenSavedLive = honeywellRefreshTokenSaved;

    /**
     * Unlike the String-valued fields, this one carries a TokenInfo object from the lookup made by
     * fetchSavedRefreshToken.
     */
    public final MutableLiveData<TokenInfo> savedRefreshToken = new MutableLiveData<>();
    public final LiveData<TokenInfo> savedRefreshTokenLive = savedRefreshToken;

    public final MutableLiveData<String> honeywellRefreshToken = new MutableLiveData<>();
    public final LiveData<String> honeywellRefreshTokenLive = honeywellRefreshToken;

    public final MutableLiveData<Location2> locations = new MutableLiveData<>();
    public final LiveData<Location2> locationsLive = locations;

    public final MutableLiveData<String> honeywellThermostat = new MutableLiveData<>();
    public final LiveData<String> honeywellThermostatLive = honeywellThermostat;

    public ThermostatViewModel() {
        repository = StringResolver.lazy(() -> new ThermostatRepository(this));
    }

    /**
     * The first call builds the repository through the lazy, and later calls return the same
     * instance.
     */
    public final ThermostatRepository getRepository() {
        return (ThermostatRepository) repository.getValue();
    }

    /**
     * Success and Failure are the only branches; any other ApiResult subtype is ignored.
     */
    @Override
    public void onResult(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            // A switch on a null String throws NullPointerException, so a success without a tag is
            // dropped here.
            if (tag == null) return;
            // A tag with no case, or a payload of the wrong type for its case, falls through
            // without setting any LiveData, so observers receive nothing for it.
            switch (tag) {
                // For example, a success whose data is an AccountList ends up in thermostatState,
                // while a String under this tag would be ignored.
                case "GET_THERMOSTATE_IN_DB": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof AccountList) {
                        thermostatState.setValue((AccountList) data);
                    }
                    break;
                }
                case "GET_DEVICES": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof DeviceList) {
                        devices.setValue((DeviceList) data);
                    }
                    break;
                }
                case "GET_ECOBEE_PIN": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof String) {
                        ecobeePin.setValue((String) data);
                    }
                    break;
                }
                case "GET_HONEYWELL_TOKEN_NET": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof String) {
                        honeywellToken.setValue((String) data);
                    }
                    break;
                }
                case "HONEYWELL_SAVE_REFRESH_TOKEN": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof String) {
                        honeywellRefreshTokenSaved.setValue((String) data);
                    }
                    break;
                }
                case "GET_SAVED_REFRESH_HONEY_TOKEN": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof TokenInfo) {
                        savedRefreshToken.setValue((TokenInfo) data);
                    }
                    break;
                }
                case "GET_HONEYWELL_REFRESH_TOKEN": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof String) {
                        honeywellRefreshToken.setValue((String) data);
                    }
                    break;
                }
                case "GET_ALL_LOCATION_HONEYWELL": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof Location2) {
                        locations.setValue((Location2) data);
                    }
                    break;
                }
                case "SET_HONEYWELL_THERMOSTAT": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof String) {
                        honeywellThermostat.setValue((String) data);
                    }
                    break;
                }
                case "GET_THERMOSTAT_URL": {
                    Object data = ((ApiResult.Success) result).data;
                    if (data instanceof String) {
                        thermostatUrl.setValue((String) data);
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are not filtered by tag, including a null tag, and they carry the failure's
            // message and code unchanged.
            events.setValue(new ResultEvent(tag, ((ApiResult.Failure) result).errMessage, ((ApiResult.Failure) result).code));
        }
    }

    // In the request calls below, 2040 marks the arguments from the fourth on as left at their defaults.
    public final void fetchDevices() {
        // Sends an empty parameter map; the device list returns through onResult under GET_DEVICES
        // and lands in devices.
        BaseRepository.request(getRepository(), "https://api.utility.example/API/SmartHome/GetSmartDevices", "GET_DEVICES",
                new HashMap<>(), null, null, false, false, 0, null, false, false, 2040, null);
    }

    public final void checkThermostatInDb(String mode) {
        // mode must be non-null; it is handed to Helpers.putEncoded along with the AccountNumber
        // and Mode key names.
        Preconditions.checkNotNullParameter(mode, "mode");
        ThermostatRepository thermostatRepository = getRepository();
        HashMap params = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        // When no account is in the session, null is passed as the account number, and putEncoded
        // decides how that is stored.
        Helpers.putEncoded(accountInfo != null ? accountInfo.getAccountNumber() : null, params,
                "AccountNumber", "Mode", mode);
        // A matching AccountList result is stored in thermostatState through the
        // GET_THERMOSTATE_IN_DB case.
        BaseRepository.request(thermostatRepository, "https://api.utility.example/API/SmartHome/CheckUserThermostatInDb",
                "GET_THERMOSTATE_IN_DB", params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    public final void fetchSavedRefreshToken() {
        ThermostatRepository thermostatRepository = getRepository();
        HashMap params = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId;
        // Falls back to an empty UserId when there is no session account or it has no user id, so
        // the key is always present.
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        params.put("UserId", userId);

        String accountNumber = null;
        // The session account is read a second time here; if none is present, accountNumber stays
        // null for putEncoded.
        AccountInfo currentAccount = SessionManager.getAccountInfo();
        if (currentAccount != null) {
            accountNumber = currentAccount.getAccountNumber();
        }
        Helpers.putEncoded(accountNumber, params,
                "AccountNumber", "RefreshToken", "NA");
        // Both token fields, like the RefreshToken value given to putEncoded, are sent as the
        // literal string NA.
        params.put("AccessToken", "NA");
        params.put("LoginToken", "NA");

        // A TokenInfo result is routed to savedRefreshToken; onResult drops any other data type
        // under this tag.
        BaseRepository.request(thermostatRepository, "https://api.utility.example/API/HoneyWell/GetExistingToken",
                "GET_SAVED_REFRESH_HONEY_TOKEN", params, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
