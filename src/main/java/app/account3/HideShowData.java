/*
 * Gson-bound record of one feature toggle. The FeatureId, FeatureName and Status keys fill the
 * fields, and a missing key leaves 0, "" or false. The getters and setters read and write the
 * fields without checks.
 */
package app.account3;

import com.google.gson.annotations.SerializedName;

public final class HideShowData {
   @SerializedName("FeatureId")
   private int featureId;

   @SerializedName("FeatureName")
   private String featureName = "";

   @SerializedName("Status")
   private boolean status;

   public final int getFeatureId() {
      return this.featureId;
   }

   public final String getFeatureName() {
      return this.featureName;
   }

   public final boolean isStatus() {
      return this.status;
   }

   public final void setFeatureId(int featureId) {
      this.featureId = featureId;
   }

   public final void setFeatureName(String featureName) {
      this.featureName = featureName;
   }

   public final void setStatus(boolean status) {
      this.status = status;
   }
}
