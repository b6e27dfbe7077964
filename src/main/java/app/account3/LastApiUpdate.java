package app.account3;

/**
 * Public fields start as "". setModuleId assigns the value directly, null included.
 */
public final class LastApiUpdate {
   public String moduleId = "";

   public String lastUpdated = "";

   public final void setModuleId(String moduleId) {
      this.moduleId = moduleId;
   }
}
