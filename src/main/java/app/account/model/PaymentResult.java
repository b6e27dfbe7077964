/*
 * Holds a payment method with receipt number and date strings, both starting empty.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

import app.payment.PaymentMethod;

public final class PaymentResult {
  public PaymentMethod paymentAmount;
  @NotNull
  public String receiptNumber = "";
  @NotNull
  public String receiptDate = "";
}
