package app.account3;

/**
 * Plain holder with public mutable fields. label starts as "" and number as 0.
 */
public final class GuestRole {
   public String label = "";

   public int number;
}
