/*
 * Turns the JSON text of an add-or-update vehicle reply into an ApiResult, and is handed to
 * parseJsonResponse by ElectricVehicleResponseParser for the ADD_UPDATE_ELECTRIC_VEHICLE tag. A
 * Status of 1 gives Success carrying Message, and any other status gives Failure with Message. An
 * exception while parsing becomes the result of AppUtils.toErrorResult.
 */
package app.electricvehicle;

import app.billing.ui.AppUtils;

import kotlin.jvm.functions.Function1;

import ck.f;

import java.util.Objects;

import org.json.JSONObject;

import checks.Preconditions;

import app.common.ViewUtilsKt;

import ui.ApiResult;

public final class AddUpdateVehicleParser extends f implements Function1 {
    public AddUpdateVehicleParser(Object p0) {
        super(1, p0, ElectricVehicleResponseParser.class, "parseAddUpdateVehicleData", "parseAddUpdateVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object argument) {
        String p0 = (String) argument;
        Preconditions.checkNotNullParameter(p0, "p0");
        // A null receiver throws NullPointerException here, before any parsing.
        Objects.requireNonNull((ElectricVehicleResponseParser) this.receiver);
        ApiResult result;
        try {
            JSONObject jsonObject = new JSONObject(p0);
            // Status is read with optString and passed through parseIntOrDefault with 0, and only
            // a result of exactly 1 takes the success branch.
            if (ViewUtilsKt.parseIntOrDefault(jsonObject.optString("Status"), 0) == 1) {
                result = new ApiResult.Success(jsonObject.optString("Message"));
            } else {
                String message = jsonObject.optString("Message");
                Preconditions.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            result = AppUtils.toErrorResult(e, "Some Error Occurred");
        }
        return result;
    }
}
