/*
 * Runs on each change of the card number text. It settles a numeric card type, sets the matching
 * digit-grouping mask on the input, and keeps the host fragment's brand name and icon in step. In
 * edit mode the type comes from the saved brand in paymentMethodData.addressId, which
 * PaymentRequestListener sets from the brand name through setAddressId. Otherwise the type is
 * detected from the typed digits.
 */
package app.paymentmethod;

import cards.CardDetector;
import checks.Preconditions;
import common.CardTypeHelper;
import enums.FlagTable;
import kotlin.jvm.functions.Function1;
import app.inputs.ValidatedTextInput;
import kotlin.jvm.internal.Lambda;
import common.value.Unit;
import text.StringUtils;
import app.billing.ui.AppUtils;

// Picks the input mask and the card brand from the entered card number.
public final class CardNumberFormatter extends Lambda implements Function1 {
   public final CardDetailFragment host;
   public final ValidatedTextInput inputField;

   public CardNumberFormatter(CardDetailFragment host, ValidatedTextInput inputField) {
      super(1);
      this.host = host;
      this.inputField = inputField;
   }

   @Override
   public Object invoke(Object value) {
      String cardNumber = (String) value;
      Preconditions.checkParameterNotNull(cardNumber, "cardNumber");
      int cardType;
      // Edit mode ignores the typed digits. An unknown stored brand falls back to type 2, the same
      // as MASTERCARD, so this branch never yields 0. Example: a saved "Visa" uppercases to "VISA"
      // and gives type 1.
      if (this.host.isEditMode()) {
         String upper = this.host.paymentMethodData.addressId.toUpperCase();
         Preconditions.checkExpressionNotNull(upper, "this as java.lang.String).toUpperCase()");
         if (Preconditions.areEqual(upper, "VISA")) {
            cardType = 1;
         } else if (Preconditions.areEqual(upper, "MASTERCARD")) {
            cardType = 2;
         } else if (Preconditions.areEqual(upper, "AMERICANEXPRESS")) {
            cardType = 3;
         } else if (Preconditions.areEqual(upper, "DISCOVER")) {
            cardType = 5;
         } else if (Preconditions.areEqual(upper, "DINERS")) {
            cardType = 4;
         } else {
            cardType = 2;
         }
      } else {
         cardType = CardDetector.detectCardType(cardNumber);
      }

      if (cardType != 0) {
         ValidatedTextInput input = this.inputField;
         CardDetailFragment host = this.host;
         String mask;
         // Digit counts per mask: 16 in 4-4-4-4 groups, 15 in 4-6-5, 14 in 4-6-4, and the default
         // 19 in 4-4-4-4-3.
         switch (CardTypeHelper.DefaultIndexes.indexes[FlagTable.ordinalOf(cardType)]) {
         case 2:
            mask = "#### #### #### ####";
            break;
         case 3:
            mask = "#### ###### #####";
            break;
         case 4:
            mask = "#### ###### ####";
            break;
         default:
            mask = "#### #### #### #### ###";
         }

         input.setMask(mask);
         // The brand name and icon are rewritten only when the name changes, so further digits of
         // the same card leave the icon alone.
         if (!StringUtils.textEquals(host.cardType, AppUtils.getCardBrandName(cardType), true)) {
            host.cardType = AppUtils.getCardBrandName(cardType);
            host.setupCardIcon();
         }
      }

      // Type 0 means no brand was detected, so the brand is cleared to an empty string and the
      // icon rebuilt. Only the detection path can reach this.
      if (cardType == 0) {
         CardDetailFragment host = this.host;
         host.cardType = "";
         host.setupCardIcon();
      }

      return Unit.INSTANCE;
   }
}
