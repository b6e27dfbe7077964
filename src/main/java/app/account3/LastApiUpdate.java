package app.account3;

/**
 * Public fields start as "". setStatus assigns the value directly, null included.
 */
public final class LastApiUpdate {
   public String status = "";

   public String detail = "";

   public final void setStatus(String status) {
      this.status = status;
   }
}
