/*
 * Builds meter limit settings and service unit types from a service response. fromJson walks the
 * serviceUnitData array into MeterLimit objects and the serviceTypeData array into ServiceType
 * objects. It treats a missing array as empty and skips any element that is not a JSON object.
 * Each meter's enabled flags come from whether its parsed limit is above zero.
 */
package app.usage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.ViewUtilsKt;

public final class ServiceData {
    public ArrayList<MeterLimit> meters = new ArrayList<>(0);
    public ArrayList<ServiceType> serviceTypes = new ArrayList<>(0);


    /**
     * Creates instance of ServiceData from a JSONObject
     *
     * @param json JSONObject containing Service  data
     * @return ServiceData instance
     */
    public static ServiceData fromJson(JSONObject json) {
        ServiceData serviceData = new ServiceData();

        JSONArray serviceUnitData = json.optJSONArray("serviceUnitData");
        if (serviceUnitData == null) {
            serviceUnitData = new JSONArray();
        }
        // The capacity is only a size hint, since skipped elements leave the list shorter than the
        // array.
        ArrayList<MeterLimit> meterLimits = new ArrayList<>(serviceUnitData.length());

        int size1 = serviceUnitData.length();
        for (int i2 = 0; i2 < size1; i2++) {
            Object value = serviceUnitData.opt(i2);
            // Non-object entries such as strings or numbers are skipped, so the optJSONObject call
            // below returns a non-null object.
            boolean isJSONObject = value instanceof JSONObject;
            if (isJSONObject) {
                JSONObject jsonObject = serviceUnitData.optJSONObject(i2);
                MeterLimit data = new MeterLimit();
                jsonObject.optLong("MeterID");
                data.meterNumber = jsonObject.optString("MeterNumber");
                data.dayLimit = ViewUtilsKt.parseDoubleOrZero(jsonObject.optString("DayLimit"), 0.0, 1);
                data.monthLimit = ViewUtilsKt.parseDoubleOrZero(jsonObject.optString("MonthLimit"), 0.0, 1);
                data.monthLimit = ViewUtilsKt.parseDoubleOrZero(jsonObject.optString("MonthLimit"), 0.0, 1);
                // -1 is passed as the fallback, matching MeterLimit's initial unitId.
                data.unitId = ViewUtilsKt.parseIntOrDefault(jsonObject.optString("UnitID"), -1);
                data.setUnitCode(jsonObject.optString("UnitCode"));
                jsonObject.optString("MeterType");
                data.isAmi = ViewUtilsKt.parseBooleanOrFalse(jsonObject.optString("IsAMI"), false, 1);
                jsonObject.optInt("Status");
                jsonObject.optString("Address");
                // The flags follow the parsed limits: a limit of 0.0 leaves its flag false, while
                // 150.0 sets it.
                data.monthLimitEnabled = data.monthLimit > 0.0;
                data.dayLimitEnabled = data.dayLimit > 0.0;

                meterLimits.add(data);
            }
        }
        serviceData.meters = meterLimits;
        JSONArray serviceTypeData = json.optJSONArray("serviceTypeData");
        if (serviceTypeData == null) {
            serviceTypeData = new JSONArray();
        }
        ArrayList<ServiceType> meterTypes = new ArrayList<>(serviceTypeData.length());

        int size2 = serviceTypeData.length();
        for (int i = 0; i < size2; i++) {
            Object value = serviceTypeData.opt(i);
            boolean isJSONObject = value instanceof JSONObject;
            if (isJSONObject) {
                JSONObject jsonObject = serviceTypeData.optJSONObject(i);
                ServiceType data1 = new ServiceType();
                // This loop passes 0 as the UnitID fallback rather than the -1 used for meters, so
                // the two lists mark an unparsed id differently.
                data1.unitId = ViewUtilsKt.parseIntOrZero(jsonObject.optString("UnitID"), 0, 1);
                data1.unitCode = jsonObject.optString("UnitCode");
                jsonObject.optString("ServiceCode");
                meterTypes.add(data1);
            }
        }
        serviceData.serviceTypes = meterTypes;

        return serviceData;
    }
}
