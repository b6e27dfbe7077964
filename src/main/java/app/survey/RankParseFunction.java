/*
 * Parses the efficiency-rank response. When Status is 1, the Data object is loaded into a new
 * EnergyReport through _parseJson and returned as a success. Any other status returns the server
 * Message as a failure. Exceptions go to ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import app.model.EnergyReport;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class RankParseFunction extends f implements Function1 {
    public RankParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseRankData", "parseRankData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        ApiResult apiResult;
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(p0);
            // optInt returns 0 when Status is missing, so such a body takes the failure branch.
            if (jsonObject.optInt("Status") == 1) {
                EnergyReport energyReport = new EnergyReport();
                // The string is parsed a second time here; getJSONObject throws if Data is absent,
                // and the catch turns that into the error result.
                JSONObject jsonObject1 = new JSONObject(p0).getJSONObject("Data");
                Preconditions.checkNotNullValue(jsonObject1, "JSONObject(apiResponse).getJSONObject(\"Data\")");
                energyReport._parseJson(jsonObject1);
                apiResult = new ApiResult.Success<>(energyReport);
            } else {
                String optString = jsonObject.optString("Message");
                Preconditions.checkNotNullValue(optString, "jsonObject.optString(\"Message\")");
                apiResult = new ApiResult.Failure(optString);
            }
            return apiResult;
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}
