/*
 * Holds card expiry month and year strings. The no-argument constructor passes mask 3, setting
 * both bits, so the nulls it forwards are replaced and both fields start empty.
 */
package app.account.model;

import org.jetbrains.annotations.NotNull;

import checks.Preconditions;

public final class ExpiryDate {
   @NotNull
   public String month;
   @NotNull
   public String year;

   // Bit 1 of defaults replaces the month with "", bit 2 the year.
   public ExpiryDate(String month, String year, int defaults) {
      if ((defaults & 1) != 0) {
         month = "";
      }

      if ((defaults & 2) != 0) {
         year = "";
      }

      Preconditions.checkParameter(month, "month");
      Preconditions.checkParameter(year, "year");
      this.month = month;
      this.year = year;
   }

   public ExpiryDate() {
      this(null, null, 3);
   }
}
