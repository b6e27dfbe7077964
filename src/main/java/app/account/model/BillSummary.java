/*
 * Parses a bill summary JSON object into a holder of five strings, each passed through
 * trimToEmpty. A null object is swapped for an empty one, so every lookup still goes through
 * optString.
 */
package app.account.model;

import org.json.JSONObject;
import app.common.ViewUtilsKt;

public final class BillSummary {
    public String dueDate = "";
    public String amount = "";
    public String status = "";
    public String paymentGroup = "";
    public String payFlag = "";

    /**
     * optString returns "" for a missing key instead of throwing, so each field gets the trimmed
     * result of either the stored value or "".
     */
    public static final BillSummary fromJson(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        BillSummary billSummary = new BillSummary();
        ViewUtilsKt.trimToEmpty(json.optString("contractAccount"));
        ViewUtilsKt.trimToEmpty(json.optString("invid"));
        // The payload key is "due_Date", with an underscore, even though the field is dueDate.
        String dueDate = ViewUtilsKt.trimToEmpty(json.optString("due_Date"));
        billSummary.dueDate = dueDate;
        String amount = ViewUtilsKt.trimToEmpty(json.optString("amount"));
        billSummary.amount = amount;
        String status = ViewUtilsKt.trimToEmpty(json.optString("status"));
        billSummary.status = status;
        String payFlag = ViewUtilsKt.trimToEmpty(json.optString("payFlag"));
        billSummary.payFlag = payFlag;
        // The payload key is the short form "paymentGrp", and it fills the paymentGroup field.
        String paymentGroup = ViewUtilsKt.trimToEmpty(json.optString("paymentGrp"));
        billSummary.paymentGroup = paymentGroup;
        return billSummary;
    }
}
