/*
 * Groups holder name, number, expiry and type strings, each starting empty.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

public final class ContactDetails {
   @NotNull
   public String holderName = "";
   @NotNull
   public String number = "";
   @NotNull
   public String expiry = "";
   @NotNull
   public String type = "";
}
