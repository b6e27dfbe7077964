/*
 * Accepts the campaign opt-in or opt-out response when it is well-formed JSON and returns the
 * unchanged string as a success, leaving its fields for the caller to read. Invalid JSON goes to
 * ErrorResults with the generic message.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import org.json.JSONObject;

import ck.f;

import ui.ApiResult;

public final class StatusCampaignOptParseFunction extends f implements Function1 {
    public StatusCampaignOptParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseStatusCampaignOptData", "parseStatusCampaignOptData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            // parsed only to reject responses that are not valid JSON
            new JSONObject(p0);
            // Success depends only on the body parsing as JSON; its content is not inspected.
            return new ApiResult.Success<>(p0);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}
