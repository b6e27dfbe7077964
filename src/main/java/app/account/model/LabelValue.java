/*
 * Pairs a label string with a value string, both starting empty.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

public final class LabelValue {
   @NotNull
   public String label = "";
   @NotNull
   public String value = "";
}
