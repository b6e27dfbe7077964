/*
 * Converts a JSON array reply for the GET_ALL_ELECTRIC_VEHICLE tag into a Success holding one
 * EvChargeDetail per element, in array order. ElectricVehicleResponseParser creates it with itself
 * as receiver and passes it to parseJsonResponse. Any exception from parsing or from element
 * conversion is caught and mapped by AppUtils.toErrorResult.
 */
package app.electricvehicle;

import app.billing.ui.AppUtils;

import app.model4.EvChargeDetail;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import checks.Preconditions;

import ui.ApiResult;

public final class ElectricVehicleMasterParser extends f implements Function1 {
    public ElectricVehicleMasterParser(Object p0) {
        super(1, p0, ElectricVehicleResponseParser.class, "parseElectricVehicleMasterData", "parseElectricVehicleMasterData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object argument) {
        String p0 = (String) argument;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((ElectricVehicleResponseParser) this.receiver);
        try {
            JSONArray jsonArray = new JSONArray(p0);
            // An empty array "[]" yields Success with an empty list.
            ArrayList arrayList = new ArrayList(jsonArray.length());
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                // Non-object elements reach fromJson as null, because optJSONObject returns null
                // for them.
                arrayList.add(EvChargeDetail.fromJson(jsonArray.optJSONObject(i)));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }

}
