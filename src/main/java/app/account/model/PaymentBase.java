/*
 * Declares a final subtype of AccountDetails that adds no members.
 */
package app.account.model;

public final class PaymentBase extends AccountDetails {
}
