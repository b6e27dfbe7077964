/*
 * Holds a card for display: either a plain label with a number, or a masked entry with a card-type
 * code. toString joins the number and that text with a fixed separator.
 */
package payment.card;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import checks.Preconditions;

public final class CardDisplay {
    public String label;
    public boolean masked;
    public String number;
    public int cardType;

    /**
     * Leaves masked false, so toString shows the label.
     */
    public CardDisplay(String label, String number) {
        this.label = "";
        this.number = "";
        this.label = label;
        this.number = number;
    }

    /**
     * Rejects a null number and a cardType of zero, then sets masked so toString shows the
     * card-type name instead of the label.
     */
    public CardDisplay(String cardNumber, int cardType) {
        this.label = "";
        this.number = "";
        Preconditions.checkNotNullParameter(cardNumber, "cardNumber");
        AppUtils2.throwIfZero(cardType, "cardType");
        this.number = cardNumber;
        this.masked = true;
        this.cardType = cardType;
    }

    /**
     * Masked, this gives the number, the separator, then "card: " followed by the name for
     * cardType. Unmasked, the label follows the separator instead.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.number);
        String separator = "    >>    ";
        builder.append(separator);
        builder.append(this.masked ? AutoPayUtils.newBuilder("card: ").append(AppUtils.getCardTypeName(this.cardType)).toString() : this.label);
        return builder.toString();
    }
}
