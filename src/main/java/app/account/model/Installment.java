package app.account.model;

/**
 * One instalment of a direct-debit payment arrangement. DirectDebitStep1Fragment2 only keeps a list
 * of them and reads no member, so the class carries none.
 */
public final class Installment {
}
