/*
 * Turns a payment result JSON and a separate reason JSON into flags and texts for display. The
 * payment object supplies the duplicate flag, the last paid amount and the duration. The reason
 * code selects an optional status message from string resources.
 */
package app.account.model;

import app.common.ViewUtilsKt;

import com.sus.scm_cosd.R;

import org.json.JSONObject;

import strings.StringResolver;

public final class PaymentResponse {
    public Boolean isDuplicatePayment;
    public String lastPaymentAmount;
    public String duration;
    public String reasonCode;
    public String statusMessage;
    public Boolean hasMessage;

    /**
     * These defaults are what fromJson leaves in place when the reason code matches no branch: no
     * message, and empty texts.
     */
    public PaymentResponse() {
        this.isDuplicatePayment = false;
        this.lastPaymentAmount = "";
        this.duration = "";
        this.reasonCode = "";
        this.statusMessage = "";
        this.hasMessage = false;
    }

    public static final  PaymentResponse fromJson(JSONObject jsonObject, JSONObject reason) {
        PaymentResponse data = new PaymentResponse();
        JSONObject safeJson = jsonObject != null ? jsonObject : new JSONObject();

        // optBoolean returns false when the key is missing or not a boolean, and optString returns
        // an empty string, so a null or sparse payment object still gives a complete result.
        data.isDuplicatePayment = safeJson.optBoolean("isDuplicatePayment");
        ViewUtilsKt.trimToEmpty(safeJson.optString("serviceAccountNumber"));
        data.lastPaymentAmount = ViewUtilsKt.trimToEmpty(safeJson.optString("lastPaymentAmount"));
        ViewUtilsKt.trimToEmpty(safeJson.optString("responseText"));
        data.duration = ViewUtilsKt.trimToEmpty(safeJson.optString("duration"));

        // reason must be non-null. A missing scmReasonCode gives an empty string, which matches no
        // branch.
        data.reasonCode = reason.optString("scmReasonCode");
        // SCM023 maps to ML_PaymentWithIn24, while SCM020 and SCM022 both map to
        // ML_PaymentPending; the comparison is exact and case-sensitive.
        if (data.reasonCode.equals("SCM023")) {
            data.hasMessage = true;
            data.statusMessage = StringResolver.getString(R.string.ML_PaymentWithIn24);
        } else if (data.reasonCode.equals("SCM020") || data.reasonCode.equals("SCM022")) {
            data.hasMessage = true;
            data.statusMessage = StringResolver.getString(R.string.ML_PaymentPending);
        }

        return data;
    }
}
