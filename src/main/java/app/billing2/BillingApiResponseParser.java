/*
 * Routes an HTTP response body to the parser that matches its request tag and returns an
 * ApiResult. Most tags hand the body to one parser object through parseTagResponse or the
 * inherited parseJsonResponse, and each parser gets this instance as its owner. A few tags first
 * unwrap a nested payload or check a status code inside the body, and GetCashOnlyStatus is parsed
 * inline. Error text comes from buildErrorResult or failureFromMessage. The latter reparses the
 * body, so a non-JSON error body makes it throw JSONException out of parseResponse.
 * parsePaymentReceipt is a separate static entry point for receipt bodies.
 */
package app.billing2;

import app.account.model.LabelValue;
import app.billing.ui.AppUtils;
import app.common.ViewUtilsKt;
import app.response2.ResponseHandler;
import kotlin.jvm.functions.Function1;
import java.util.Objects;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import checks.Preconditions;
import ui.ApiResult;

public final class BillingApiResponseParser extends ResponseHandler {

    // parseTagResponse(..., null, 8, null): the last parser argument keeps its default value
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int httpResponseCode) throws JSONException {
        Preconditions.checkNotNullParameter(apiResponse, "apiResponse");
        Preconditions.checkNotNullParameter(requestTag, "requestTag");

        switch (requestTag) {
            case "PRE_LOGIN_BILLING_AUTH": {
                Function1 parser = new OneTimePaymentParser(this);
                ApiResult result;
                // Only HTTP codes 200 to 299 reach the parser. A 204 passes, while 300 and 404 go
                // straight to failureFromMessage.
                if (200 <= httpResponseCode && httpResponseCode < 300) {
                    try {
                        JSONObject responseJson = new JSONObject(apiResponse);
                        // The body carries its own status_code. If parseIntOrDefault falls back to
                        // 0, that value lies outside 200..299 and the body is handled as a
                        // failure.
                        int statusCode = ViewUtilsKt.parseIntOrDefault(responseJson.optString("status_code"), 0);
                        if (200 <= statusCode && statusCode < 300) {
                            // With a result key, the first element of
                            // result.objOneTimePaymentVerificationResponse is serialised back to a
                            // string for OneTimePaymentParser. Without that key the parser gets
                            // "{}". A missing inner object or array, or an empty array, throws and
                            // is caught below.
                            result = (ApiResult) parser.invoke(responseJson.has("result")
                                    ? new JSONObject(apiResponse).optJSONObject("result")
                                    .optJSONArray("objOneTimePaymentVerificationResponse").get(0).toString() : "{}");
                        } else {
                            result = failureFromMessage(apiResponse);
                        }
                    } catch (Exception ex) {
                        // Any exception while unwrapping or parsing ends here. If the body itself
                        // is not JSON, failureFromMessage throws again and the JSONException
                        // leaves this method.
                        result = failureFromMessage(apiResponse);
                    }
                } else {
                    try {
                        // The parser is not invoked for non-2xx codes; the message comes from the
                        // body.
                        result = failureFromMessage(apiResponse);
                    } catch (Exception ex) {
                        result = failureFromMessage(apiResponse);
                    }
                }
                return result;
            }
            case "GET_PAYMENT_DETAIL": {
                Function1 parser = new PaymentDetailParser(this);
                ApiResult result;
                if (200 <= httpResponseCode && httpResponseCode < 300) {
                    try {
                        // The raw body goes to PaymentDetailParser unchanged. An exception it
                        // throws is replaced by buildErrorResult with the HTTP code and body,
                        // which is the same result a non-2xx code gets.
                        result = (ApiResult) parser.invoke(apiResponse);
                    } catch (Exception ex) {
                        result = buildErrorResult(httpResponseCode, apiResponse);
                    }
                } else {
                    result = buildErrorResult(httpResponseCode, apiResponse);
                }
                return result;
            }
            case "GET_PENDING_PAYMENT": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new PendingPaymentListParser(this), null, 8, null);
            }
            case "GET_BILLING_POPUP_DETAILS": {
                return parseJsonResponse(apiResponse, httpResponseCode, (Function1) new BillingPopupParser(this));
            }
            case "GET_AUTOPAY": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, (Function1) new AutoPayParser(this), null, 8, null);
            }
            case "ENROLL_AUTOPAY": {
                // ENROLL_AUTOPAY and DELETE_AUTOPAY share AutoPayEnrollParser, so both produce
                // results of the same shape.
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new AutoPayEnrollParser(this), null, 8, null);
            }
            case "DELETE_AUTOPAY": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new AutoPayEnrollParser(this), null, 8, null);
            }
            case "PAYMENT_LOCATION": {
                return parseJsonResponse(apiResponse, httpResponseCode, new PaymentLocationParser(this));
            }
            case "GET_E_BILL": {
                return parseJsonResponse(apiResponse, httpResponseCode, (Function1) new EBillParser(this));
            }
            case "DASHBOARD_BILL_COMPARISION": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new DashboardBillComparisonParser(this), null, 8, null);
            }
            case "GET_BILL_HISTORY": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, (Function1) new BillHistoryParser(this), null, 8, null);
            }
            case "GET_BUDGET_MY_BILL_DATA": {
                return parseJsonResponse(apiResponse, httpResponseCode, new BudgetBillParser(this));
            }
            case "GET_CURRENT_BILL": {
                return parseJsonResponse(apiResponse, httpResponseCode, (Function1) new CurrentBillParser(this));
            }
            case "GET_BANNER_DATA": {
                return parseJsonResponse(apiResponse, httpResponseCode, new BannerListParser(this));
            }
            case "GET_BANNERS": {
                return parseJsonResponse(apiResponse, httpResponseCode, (Function1) new BannerParser(this));
            }
            case "GET_BILL_SUMMERY": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new BillingSummaryParser(this), null, 8, null);
            }
            case "GET_BILL_PDF": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new BillPdfParser(this), null, 8, null);
            }
            case "GET_PAYMENT_CUSTOMER_DETAILS": {
                return parseJsonResponse(apiResponse, httpResponseCode, new PaymentCustomerParser(this));
            }
            case "SET_BILLING_INFO": {
                return parseJsonResponse(apiResponse, httpResponseCode, new EditEBillParser(this));
            }
            case "BILLING_QUERIES": {
                return parseJsonResponse(apiResponse, httpResponseCode, new BillingQueriesParser(this));
            }
            case "GET_NET_CONFIGURE_BILLING": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, (Function1) new BillConfigParser(this), null, 8, null);
            }
            case "GET_INVOICE": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new InvoiceDetailParser(this), null, 8, null);
            }
            case "GET_DIRECT_DEBIT": {
                return parseJsonResponse(apiResponse, httpResponseCode, (Function1) new DirectDebitParser(this));
            }
            case "SET_BUDGET_MY_BILL_DATA": {
                return parseJsonResponse(apiResponse, httpResponseCode, new SetBudgetParser(this));
            }
            case "CONVENIENCE FEE": {
                Function1 parser = new ConvenienceFeeParser(this);
                ApiResult result;
                if (200 <= httpResponseCode && httpResponseCode < 300) {
                    try {
                        JSONObject responseJson = new JSONObject(apiResponse);
                        // Unlike the pre-login case, the status is read from the camel-case
                        // statusCode key. A body whose statusCode is "201" passes, while "500"
                        // goes to failureFromMessage.
                        int statusCode = ViewUtilsKt.parseIntOrDefault(responseJson.optString("statusCode"), 0);
                        if (200 <= statusCode && statusCode < 300) {
                            // The string value of the content key is passed as is. When the key is
                            // absent the parser receives "{}".
                            String content = "{}";
                            if (responseJson.has("content")) {
                                content = new JSONObject(apiResponse).optString("content");
                            }
                            Preconditions.checkNotNullExpressionValue(content, "if (responseJSON.has(\"co\u2026ring(\"content\") else \"{}\"");
                            result = (ApiResult) parser.invoke(content);
                        } else {
                            result = failureFromMessage(apiResponse);
                        }
                    } catch (Exception ex) {
                        result = failureFromMessage(apiResponse);
                    }
                } else {
                    try {
                        result = failureFromMessage(apiResponse);
                    } catch (Exception ex) {
                        result = failureFromMessage(apiResponse);
                    }
                }
                return result;
            }
            case "LEVEL_PAY_ENROLL": {
                return parseJsonResponse(apiResponse, httpResponseCode, new EnrollLevelPayParser(this));
            }
            case "LEVEL_PAY_UN_ENROLL": {
                return parseJsonResponse(apiResponse, httpResponseCode, new UnEnrollLevelPayParser(this));
            }
            case "GET_LEVEL_PAY_STATUS": {
                return parseJsonResponse(apiResponse, httpResponseCode, new LevelPayStatusParser(this));
            }
            case "LEVEL_PAY": {
                return parseJsonResponse(apiResponse, httpResponseCode, new AvgBillParser(this));
            }
            case "PAYMENT_EXTENSION": {
                return parseJsonResponse(apiResponse, httpResponseCode, new PaymentExtensionParser(this));
            }
            case "GET_CANCEL_PAYMENT": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new CancelPendingPaymentParser(this), null, 8, null);
            }
            case "PRE_LOGIN_PAYMENTS": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new MakePaymentResponseParser(this), null, 8, null);
            }
            case "ONE_TIME_PAYMENT": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new PaymentResponseParser(this), null, 8, null);
            }
            case "MAKE_PAYMENT": {
                return ResponseHandler.parseTagResponse(this, apiResponse, httpResponseCode, new MakePaymentParser(this), null, 8, null);
            }
            // This tag ignores httpResponseCode and parses the body whatever the status.
            case "GetCashOnlyStatus":
                try {
                    JSONObject jsonObject = new JSONObject(apiResponse);
                    // A missing result or Data object makes optJSONObject return null and the
                    // chained call throw. The catch turns that into the generic error result.
                    String eStatus =
                            jsonObject.optJSONObject("result").optJSONObject("Data").optString("EStatus");
                    boolean isResponse = false;
                    // The flag is true for any EStatus other than exactly "NORM". "NORM" gives
                    // false, while a missing key reads as empty text and gives true.
                    if (!eStatus.equals("NORM")) {
                        isResponse = true;
                    }
                    return new ApiResult.Success<>(isResponse);
                } catch (Exception ex) {
                    return AppUtils.toErrorResult(ex, "Some Error Occurred");
                }

            // Unrecognised tags never reach a parser; the result is built from the HTTP code and
            // body.
            default: {
                return buildErrorResult(httpResponseCode, apiResponse);
            }
        }
    }

    // Failure with the "error.message" text, or the top-level "message" when there is no error object
    private static ApiResult failureFromMessage(String apiResponse) throws JSONException {
        // A body that is not a JSON object throws JSONException here, and callers of this helper
        // see it unless they catch it.
        JSONObject responseJson = new JSONObject(apiResponse);
        JSONObject error = responseJson.optJSONObject("error");
        String message;
        // optString never returns null in org.json, so the fallback runs only when error is absent
        // or not an object. {"error":{},"message":"x"} yields empty text, not "x".
        if (error == null || (message = error.optString("message")) == null) {
            message = responseJson.optString("message");
        }
        Preconditions.checkNotNullExpressionValue(message, "error?.optString(\"messag\u2026JSON.optString(\"message\")");
        return new ApiResult.Failure(message);
    }

    /**
     * Reads a payment receipt body that may be a JSON object or a JSON array whose first element
     * holds the receipt. The instance argument is only checked non-null.
     */
    public static final ApiResult parsePaymentReceipt(final BillingApiResponseParser instance, final String apiResponse) {
        Objects.requireNonNull(instance);
        try {
            // nextValue reads only the first JSON value, which decides between object and array
            // before the receipt object is fetched.
            final Object value = new JSONTokener(apiResponse).nextValue();
            JSONObject jsonObject;
            if (value instanceof JSONObject) {
                jsonObject = new JSONObject(apiResponse);
            }
            else if (value instanceof JSONArray && ((JSONArray)value).length() > 0) {
                jsonObject = ((JSONArray)value).getJSONObject(0);
            }
            else {
                // An empty array or any other value type leaves no receipt object, which sends
                // control to the failure branch.
                jsonObject = null;
            }
            // optBoolean gives false when successful is missing, so {"orderId":"7"} alone takes
            // the failure branch.
            final boolean b = jsonObject != null && jsonObject.optBoolean("successful");
            ApiResult apiResult;
            if (b) {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                final LabelValue labelValue = new LabelValue();
                // On success the label holds orderId and the value holds receiptURL, each passed
                // through trimToEmpty. For example,
                // {"successful":true,"orderId":"A1","receiptURL":"u"} gives a LabelValue built
                // from A1 and u.
                final String trimToEmpty = ViewUtilsKt.trimToEmpty(jsonObject.optString("orderId"));
                Preconditions.checkNotNullParameter(trimToEmpty, "<set-?>");
                labelValue.label = trimToEmpty;
                final String trimToEmpty2 = ViewUtilsKt.trimToEmpty(jsonObject.optString("receiptURL"));
                Preconditions.checkNotNullParameter(trimToEmpty2, "<set-?>");
                labelValue.value = trimToEmpty2;
                Preconditions.checkNotNullExpressionValue(jsonObject.optString("orderId"), "innerJsonObject.optString(\"orderId\")");
                apiResult = new ApiResult.Success<>(labelValue);
            }
            else {
                // The response's Message text becomes the failure text, so
                // {"successful":false,"Message":"Declined"} gives Failure("Declined"). With no
                // receipt object, s stays null before checkNotNull, and anything thrown there ends
                // in the catch.
                String s;
                if (jsonObject != null) {
                    s = jsonObject.optString("Message");
                }
                else {
                    s = null;
                }
                Preconditions.checkNotNull(s);
                apiResult = new ApiResult.Failure(s);
            }
            return apiResult;
        }
        catch (Exception ex) {
            return AppUtils.toErrorResult(ex, "Some Error Occurred");
        }
    }

}
