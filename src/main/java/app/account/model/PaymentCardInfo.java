/*
 * Builds a card payment entry from a JSON object, copying seven keys into string fields through
 * trimToEmpty. A null input is treated as an empty object, so each optString then returns an empty
 * string. Key names are matched exactly and are case-sensitive, for example PaymentTypeID with an
 * upper-case ID.
 */
package app.account.model;

import app.common.ViewUtilsKt;

import org.json.JSONObject;

/**
 * <b>Description</b>
 * <p>
 * Data model for payment type detail with its card type and card id etc.
 * <p>
 * </p>
 */
public final class PaymentCardInfo {
    public String paymentTypeId = "";
    public String cardType = "";
    public String cardNumber = "";
    public String cardId = "";
    public String recPaymentDate = "";
    public String recurringId = "";
    public String recPaymentDatedDesc = "";

    /**
     * Each field takes the value of its key, or the empty string optString returns when the key is
     * absent, before trimToEmpty is applied.
     */
    public static final PaymentCardInfo fromJson(JSONObject jsonObject) {
        PaymentCardInfo info = new PaymentCardInfo();
        JSONObject safeJson = jsonObject != null ? jsonObject : new JSONObject();

        info.paymentTypeId = ViewUtilsKt.trimToEmpty(safeJson.optString("PaymentTypeID"));
        info.cardType = ViewUtilsKt.trimToEmpty(safeJson.optString("CardType"));
        info.cardNumber = ViewUtilsKt.trimToEmpty(safeJson.optString("CardNumber"));
        ViewUtilsKt.trimToEmpty(safeJson.optString("NameOnCard"));
        info.cardId = ViewUtilsKt.trimToEmpty(safeJson.optString("CardId"));
        info.recPaymentDate = ViewUtilsKt.trimToEmpty(safeJson.optString("RecPaymentDate"));
        ViewUtilsKt.trimToEmpty(safeJson.optString("ExpirationDate"));
        info.recurringId = ViewUtilsKt.trimToEmpty(safeJson.optString("RecurringId"));
        info.recPaymentDatedDesc = ViewUtilsKt.trimToEmpty(safeJson.optString("RecPaymentDatedDesc"));
        return info;
    }
}
