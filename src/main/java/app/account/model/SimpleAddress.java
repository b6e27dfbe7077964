/*
 * Holds one address line and a suburb, both starting empty.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

public final class SimpleAddress {
   @NotNull
   public String line = "";
   @NotNull
   public String suburb = "";
}
