/*
 * Holds a donation's amount, payment type, donor name and note; getDonationAmount fails through
 * Preconditions.throwUninitialized while donationAmount is still null.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

import app.payment.PaymentMethod;

import checks.Preconditions;

public final class DonationForm {
   public DonationAmountDetail donationAmount;
   public PaymentMethod paymentType;
   @NotNull
   public String donorName = "";
   @NotNull
   public String donorNote = "";

   @NotNull
   public final DonationAmountDetail getDonationAmount() {
      DonationAmountDetail amount = this.donationAmount;
      if (amount == null) {
         Preconditions.throwUninitialized("donationAmount");
         throw null;
      }

      return amount;
   }
}
