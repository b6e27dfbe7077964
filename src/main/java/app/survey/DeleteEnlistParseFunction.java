/*
 * Accepts the delete-enlist response as it is: the raw string is wrapped in a success without
 * being parsed, so any non-null body counts as success.
 */
package app.survey;

import app.billing.ui.ErrorResults;

import checks.Preconditions;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

import ck.f;

import ui.ApiResult;

public final class DeleteEnlistParseFunction extends f implements Function1 {
    public DeleteEnlistParseFunction(Object responseParser) {
        super(1, responseParser, ResponseParser.class, "parseDeleteEnlistData", "parseDeleteEnlistData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p0 = (String) o;
        // The parameter and receiver checks sit outside the try, so their failures reach the
        // caller instead of becoming an error result.
        Preconditions.checkParameterNotNull(p0, "p0");
        Objects.requireNonNull((ResponseParser) this.receiver);
        try {
            return new ApiResult.Success<>(p0);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "Some Error Occurred");
        }
    }
}
