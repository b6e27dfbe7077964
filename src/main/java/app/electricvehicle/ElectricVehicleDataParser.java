/*
 * Converts a JSON array reply for the GET_ELECTRIC_VEHICLE tag into a Success holding one
 * EvChargeInfo per element, in array order. ElectricVehicleResponseParser creates it with itself
 * as receiver and passes it to parseJsonResponse. Any exception from parsing or from element
 * conversion is caught and mapped by AppUtils.toErrorResult.
 */
package app.electricvehicle;

import app.billing.ui.AppUtils;

import app.model4.EvChargeInfo;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;

import checks.Preconditions;

import ui.ApiResult;

public final class ElectricVehicleDataParser extends f implements Function1 {
    public ElectricVehicleDataParser(Object p0) {
        super(1, p0, ElectricVehicleResponseParser.class, "parseElectricVehicleData", "parseElectricVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object argument) {
        String p0 = (String) argument;
        Preconditions.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((ElectricVehicleResponseParser) this.receiver);
        try {
            JSONArray jsonArray = new JSONArray(p0);
            // The capacity is preset to the array length; an empty array yields Success with an
            // empty list.
            ArrayList arrayList = new ArrayList(jsonArray.length());
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                // optJSONObject returns null for an element that is not an object, so fromJson can
                // receive null here.
                arrayList.add(EvChargeInfo.fromJson(jsonArray.optJSONObject(i)));
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return AppUtils.toErrorResult(e, "Some Error Occurred");
        }
    }

}
