package app.account3;

/**
 * Plain holder with public mutable fields. roleName starts as "" and roleId as 0.
 */
public final class GuestRole {
   public String roleName = "";

   public int roleId;
}
