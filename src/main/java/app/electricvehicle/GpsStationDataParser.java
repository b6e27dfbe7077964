/*
 * Converts a JSON array reply for the GET_GPS_CHARGING_STATION tag into a Success holding one
 * StoreLocation per element, in array order. ElectricVehicleResponseParser binds it to itself and
 * passes it to parseJsonResponse. Any exception from parsing or from conversion is mapped by
 * AppUtils.toErrorResult.
 */
package app.electricvehicle;

import app.billing.ui.AppUtils;

import app.model4.StoreLocation;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import checks.Preconditions;

import ui.ApiResult;

public final class GpsStationDataParser extends f implements Function1 {
    public GpsStationDataParser(Object p0) {
        super(1, p0, ElectricVehicleResponseParser.class, "parseGPSStationData", "parseGPSStationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object argument) {
        String p0 = (String) argument;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((ElectricVehicleResponseParser) this.receiver);
        try {
            JSONArray jsonArray = new JSONArray(p0);
            ArrayList arrayList = new ArrayList(jsonArray.length());
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                // A non-object element reaches fromJson as null, since optJSONObject returns null
                // for it.
                arrayList.add(StoreLocation.fromJson(jsonArray.optJSONObject(i)));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }

}
