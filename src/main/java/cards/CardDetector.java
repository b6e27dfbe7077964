/*
 * Strips every non-digit first, so spaced input such as "4111 1111" still matches, then returns
 * the code of the first pattern that hits, in order: "3782" gives 3, "3012" gives 4, an empty
 * string gives 0, and null throws.
 */
package cards;

/**
 * Tells the card brand from the leading digits of a card number while it is being typed.
 * Brand codes as in AppUtils.getCardBrandName; 0 when no brand matches yet.
 */
public final class CardDetector {

    public static int detectCardType(String cardNumber) {
        String digits = cardNumber.replaceAll("[^0-9]", "");
        if (digits.matches("^4.*")) return 1;
        if (digits.matches("^(5[1-5]|2(2[2-9]|[3-6][0-9]|7[01]|720)).*")) return 2;
        if (digits.matches("^3[47].*")) return 3;
        if (digits.matches("^3(0[0-5]|[68]).*")) return 4;
        if (digits.matches("^6(011|5).*")) return 5;
        if (digits.matches("^(2131|1800|35).*")) return 6;
        return 0;
    }
}
