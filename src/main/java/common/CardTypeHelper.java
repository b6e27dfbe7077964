/*
 * Maps card brands to the grouping used when masking a card number.
 */
package common;

/**
 * Card brand groups for the card number mask, indexed by the brand's ordinal (brand codes as in
 * AppUtils.getCardBrandName: VISA, MASTERCARD, AMERICANEXPRESS, DINERS, DISCOVER, JCB).
 */
public final class CardTypeHelper {

    /**
     * Look up by brand ordinal: AMERICANEXPRESS has ordinal 2, so indexes[2] = 3 gives the 4-6-5
     * grouping.
     */
    public static final class DefaultIndexes {
        /** 2: 16 digits in groups of four; 3: American Express 4-6-5; 4: Diners 4-6-4; 1: other. */
        public static final int[] indexes = {2, 2, 3, 4, 2, 1};
    }
}
