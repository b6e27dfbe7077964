/*
 * Turns the raw text of each thermostat-related API response into an ApiResult chosen by request
 * tag. parseResponse picks one nested parser per tag. Most are passed as function objects to
 * ResponseHandler.parseTaggedResponseWithDefaults, one goes through parseJsonResponse, and an
 * unknown tag falls to buildErrorResult with the code and text. Each nested parser wraps one parse
 * method in an f subclass implementing Function1, whose invoke casts its argument to String and
 * forwards it. Each parse method catches its own exceptions and returns AppUtils.toErrorResult
 * with the same fallback message.
 */
package thermostat;

import androidx.annotation.NonNull;

import checks.Preconditions;

import com.google.gson.Gson;

import app.common.ViewUtilsKt;

import app.device.AccountList;
import app.device.Device;
import app.device.DeviceList;
import app.device.TokenInfo;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import app.thermostat.Location2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.response2.ResponseHandler;

import ui.ApiResult;
import ui.ApiResult.Failure;
import ui.ApiResult.Success;

public final class ThermostatResponseParser extends ResponseHandler {
    @Override
    public ApiResult<Object> parseResponse(@NonNull String apiResponse, @NonNull String requestTag, int responseCode) {
        // requestTag must not be null, since a switch on a null String throws
        // NullPointerException. Tags are matched by string equality, and a tag outside these cases
        // returns buildErrorResult built from the response code and text.
        switch (requestTag) {
            case "GET_SAVED_REFRESH_HONEY_TOKEN":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new HoneywellTokensParser(this), null, 8, null);
            case "SET_HONEYWELL_THERMOSTAT":
                // Unlike the other tags, this one goes through parseJsonResponse rather than the
                // tagged helper, with no extra arguments.
                return parseJsonResponse(apiResponse, responseCode, new SetThermostatParser(this));
            case "GET_HONEYWELL_REFRESH_TOKEN":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new RefreshedTokensParser(this), null, 8, null);
            case "HONEYWELL_SAVE_REFRESH_TOKEN":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new SaveRefreshTokenParser(this), null, 8, null);
            case "GET_ALL_LOCATION_HONEYWELL":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new AllLocationsParser(this), null, 8, null);
            case "GET_ECOBEE_PIN":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new EcobeePinParser(this), null, 8, null);
            case "GET_THERMOSTAT_URL":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new GetUrlParser(this), null, 8, null);
            case "GET_DEVICES":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new HomeDevicesParser(this), null, 8, null);
            case "GET_THERMOSTATE_IN_DB":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new CheckStateParser(this), null, 8, null);
            case "GET_HONEYWELL_TOKEN_NET":
                return ResponseHandler.parseTaggedResponseWithDefaults(this, apiResponse, responseCode, new HoneywellTokenParser(this), null, 8, null);
            default:
                return buildErrorResult(responseCode, apiResponse);
        }
    }

    /**
     * Each parser's constructor passes an arity of 1, the object it was created with, and the
     * parse method's name and signature strings to f; only invoke and the parse method run when a
     * response arrives.
     */
    public static final class HoneywellTokensParser extends f implements Function1 {
        public HoneywellTokensParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseHoneyWellTokensData", "parseHoneyWellTokensData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseHoneyWellTokensData(@NonNull String p0) {
            try {
                // Expects a JSON array and reads only its first object; an empty array or a
                // non-object first entry throws and becomes the error result.
                JSONObject jsonObject = new JSONArray(p0).getJSONObject(0);
                TokenInfo token = new TokenInfo();
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                // optString gives an empty string for a missing key, so a response without
                // RefreshToken still succeeds, with trimToEmpty applied to that empty string.
                token.token = ViewUtilsKt.trimToEmpty(jsonObject.optString("RefreshToken"));
                // Access and login tokens are read but not kept
                ViewUtilsKt.trimToEmpty(jsonObject.optString("AccessToken"));
                ViewUtilsKt.trimToEmpty(jsonObject.optString("LoginToken"));
                return new Success<>(token);
            } catch (Exception ex) {
                // Any exception, including a JSON syntax error, is mapped to an error result with
                // the fallback message, so parsing problems do not propagate from this method as
                // exceptions.
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            // The cast assumes a String argument; anything else throws ClassCastException here,
            // outside the parse method's try.
            return parseHoneyWellTokensData((String) p0);
        }
    }

    public static final class SetThermostatParser extends f implements Function1 {
        public SetThermostatParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseSetThermostatData", "parseSetThermostatData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseSetThermostatData(@NonNull String p0) {
            try {
                JSONObject jsonObject = new JSONObject(p0);
                // optString turns a numeric Status into text, so both {"Status":1,"Message":"ok"}
                // and {"Status":"1","Message":"ok"} give Success("ok"); Status 0, any other value
                // or a missing key gives the Failure.
                if (Preconditions.areEqual(jsonObject.optString("Status"), "1")) {
                    return new Success<>(jsonObject.optString("Message"));
                }
                // The server's Message text is discarded on this path; only the fixed message is
                // returned.
                return new Failure("Some Error Occurred");
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseSetThermostatData((String) p0);
        }
    }

    public static final class HomeDevicesParser extends f implements Function1 {
        public HomeDevicesParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseHomeDevicesResponseData", "parseHomeDevicesResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseHomeDevicesResponseData(@NonNull String p0) {
            try {
                // The response must be an object with a Table array; a missing or non-array Table
                // throws, and the whole response becomes the error result.
                JSONArray jsonArray = new JSONObject(p0).getJSONArray("Table");
                DeviceList list = new DeviceList();
                // An empty Table succeeds with no devices added. Example:
                // [{"DeviceID":"7","DeviceName":"Hall","IsActive":true}] adds one Device with
                // those three values.
                for (int i = 0; i < jsonArray.length(); i++) {
                    List<Device> devices = list.devices;
                    // optJSONObject returns null for an entry that is not an object, and the next
                    // dereference then throws, failing the whole list rather than skipping that
                    // entry.
                    JSONObject object = jsonArray.optJSONObject(i);
                    Device device = new Device();
                    device.deviceId = object.optString("DeviceID");
                    device.deviceName = object.optString("DeviceName");
                    // optBoolean gives false when IsActive is missing.
                    device.isActive = object.optBoolean("IsActive");
                    devices.add(device);
                }
                return new Success<>(list);
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseHomeDevicesResponseData((String) p0);
        }
    }

    public static final class CheckStateParser extends f implements Function1 {
        public CheckStateParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseCheckStateResponseData", "parseCheckStateResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseCheckStateResponseData(@NonNull String p0) {
            try {
                JSONArray jSONArray = new JSONObject(p0).getJSONArray("Table");
                // Conversion of the Table rows is left entirely to AccountList.fromJson; any
                // exception it throws is caught below.
                AccountList fromJson = AccountList.fromJson(jSONArray);
                return new Success<>(fromJson);
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseCheckStateResponseData((String) p0);
        }
    }

    public static final class GetUrlParser extends f implements Function1 {
        public GetUrlParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseGetUrlResponseData", "parseGetUrlResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseGetUrlResponseData(@NonNull String p0) {
            try {
                // Only checks that the response is valid JSON
                new JSONObject(p0);
                // The payload is the original text, not the parsed object; a JSON array or plain
                // text fails here, since JSONObject accepts only an object.
                return new Success<String>(p0);
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseGetUrlResponseData((String) p0);
        }
    }

    public static final class EcobeePinParser extends f implements Function1 {
        public EcobeePinParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseEcobeePinResponseData", "parseEcobeePinResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseEcobeePinResponseData(@NonNull String p0) {
            try {
                // Returns the response text unchanged with no JSON check, so any body, even an
                // empty one, succeeds.
                return new Success<String>(p0);
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseEcobeePinResponseData((String) p0);
        }
    }

    public static final class HoneywellTokenParser extends f implements Function1 {
        public HoneywellTokenParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseGetTokenHoneyResponseData", "parseGetTokenHoneyResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseGetTokenHoneyResponseData(@NonNull String p0) {
            try {
                // Same pass-through as the PIN parser: the raw text becomes the payload without
                // validation.
                return new Success<String>(p0);
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseGetTokenHoneyResponseData((String) p0);
        }
    }

    public static final class SaveRefreshTokenParser extends f implements Function1 {
        public SaveRefreshTokenParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseSaveRefreshTokenResponseData", "parseSaveRefreshTokenResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseSaveRefreshTokenResponseData(@NonNull String p0) {
            try {
                // Also passes the raw text through unchanged.
                return new Success<String>(p0);
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseSaveRefreshTokenResponseData((String) p0);
        }
    }

    public static final class RefreshedTokensParser extends f implements Function1 {
        public RefreshedTokensParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseHoneyWellRefreshedTokens", "parseHoneyWellRefreshedTokens(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseHoneyWellRefreshedTokens(@NonNull String p0) {
            try {
                JSONObject jSONObject = new JSONObject(p0);
                // Only access_token is kept; a valid object without it succeeds with an empty
                // string rather than failing.
                return new Success<String>(jSONObject.optString("access_token"));
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseHoneyWellRefreshedTokens((String) p0);
        }
    }

    public static final class AllLocationsParser extends f implements Function1 {
        public AllLocationsParser(Object obj) {
            super(1, obj, ThermostatResponseParser.class, "parseHoneyWellAllLocationsData", "parseHoneyWellAllLocationsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        public final ApiResult parseHoneyWellAllLocationsData(@NonNull String p0) {
            try {
                // Needs a JSON array; an object body throws here, and an empty array throws at the
                // getJSONObject(0) step, both becoming the error result.
                JSONArray jsonArray = new JSONArray(p0);
                Gson gson = new Gson();
                // Entries after index 0 are never read, so a multi-location response yields a
                // single Location2.
                JSONObject optJSONObject = jsonArray.getJSONObject(0);
                // Gson maps the fields of that first entry onto Location2.
                return new Success<Location2>(gson.fromJson(optJSONObject.toString(), Location2.class));
            } catch (Exception ex) {
                return AppUtils.toErrorResult(ex, "Some Error Occurred");
            }
        }

        @Override
        public final Object invoke(@NonNull final Object p0) {
            return parseHoneyWellAllLocationsData((String) p0);
        }
    }

}
