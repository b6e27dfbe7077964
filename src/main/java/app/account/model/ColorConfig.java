/*
 * Holds one config value string, set by BillingBudget.fromJson from ConfigValue.
 */
package app.account.model;

public final class ColorConfig {
   public String value;
}
