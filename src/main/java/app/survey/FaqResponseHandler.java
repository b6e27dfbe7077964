/*
 * Turns the text of an FAQ response into a list of FaqItem values wrapped in an ApiResult.
 * parseResponse accepts only the GET_FAQ tag; any other tag gets a failure with an empty message.
 * For GET_FAQ it passes the body, the integer argument and a FaqDataParser bound to this handler
 * to the shared tagged-response parsing of ResponseHandler. FaqDataParser reads the rows and
 * reports any exception as an error result.
 */
package app.survey;

import app.billing.ui.AppUtils;
import app.faq.FaqItem;
import ui.ApiResult;
import app.response2.ResponseHandler;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONObject;
import checks.Preconditions;
import kotlin.jvm.functions.Function1;
import ck.f;

public final class FaqResponseHandler extends ResponseHandler {

    @Override
    public final ApiResult<Object> parseResponse(String apiResponse, String requestTag, int i) {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");
        // mask 8 leaves the fourth argument at its default value
        return Preconditions.areEqual(requestTag, "GET_FAQ") ? ResponseHandler.parseTaggedResponse$default(this, apiResponse, i, new FaqDataParser(this), null, 8, null) : new ApiResult.Failure<>("");
    }

    /**
     * Function object handed to the tagged-response parser; its invoke does the actual FAQ parsing
     * with this handler as receiver.
     */
    public static final /* synthetic */ class FaqDataParser extends f implements Function1 {
        public FaqDataParser(Object receiver) {
            super(1, receiver, FaqResponseHandler.class, "parseFaqData",
                "parseFaqData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",
                0);
        }

        @Override
        public final Object invoke(Object input) {
            ApiResult errorResult;
            String response = (String) input;
            Preconditions.checkNotNullParameter(response, "p0");
            Objects.requireNonNull((FaqResponseHandler) this.receiver);
            try {
                ArrayList<FaqItem> faqList = new ArrayList<>();
                // optJSONArray gives null when table1 is missing or not an array, so the length
                // call then throws and the catch returns the error result.
                JSONArray jsonArray = new JSONObject(response).optJSONArray("table1");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
                    // Missing fields fall back to org.json defaults: SrNo becomes 0, and FAQ and
                    // Answer become empty strings; for example {"SrNo":2,"FAQ":"Q"} yields serial
                    // 2, question Q and an empty answer.
                    FaqItem faqItem = new FaqItem();
                    faqItem.setSerialNumber(jsonObject.optInt("SrNo"));
                    String question = jsonObject.optString("FAQ");
                    Preconditions.checkNotNullExpressionValue(question, "jsonObject.optString(\"FAQ\")");
                    faqItem.setQuestion(question);
                    String answer = jsonObject.optString("Answer");
                    Preconditions.checkNotNullExpressionValue(answer, "jsonObject.optString(\"Answer\")");
                    faqItem.setAnswer(answer);
                    faqList.add(faqItem);
                }
                errorResult = new ApiResult.Success<>(faqList);
            } catch (Exception e) {
                errorResult = AppUtils.toErrorResult(e, "Some Error Occurred");
            }
            return errorResult;
        }
    }
}
