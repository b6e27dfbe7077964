/*
 * Holds one saved request record. It is filled either by Gson through the SerializedName keys,
 * which sets fields directly without calling the setters, or by SavedItemList.parseItems through
 * the setters. String fields start empty and the int fields start at 0, so a key absent from Gson
 * input leaves that default in place.
 */
package app.reason;

import com.google.gson.annotations.SerializedName;

public final class SavedItem {
    @SerializedName("EncSavedID")
    private String encSavedId;
    @SerializedName("ReasonName")
    private String reasonName;
    @SerializedName("RequestTypeId")
    private int requestTypeId;
    @SerializedName("SavedDate")
    private String savedDate;
    @SerializedName("SavedID")
    private int savedId;
    @SerializedName("Type")
    private String type = "";
    @SerializedName("TemplateTypeID")
    private String templateTypeId = "";

    /**
     * The JSON key is spelled TrasactionID, the same key that parseItems reads. Changing this
     * annotation alone makes Gson and parseItems read different keys.
     */
    @SerializedName("TrasactionID")
    private String transactionId = "";

    /**
     * Gson calls this no-argument constructor when one exists, so these empty defaults survive for
     * absent keys. Without it, Gson may allocate the object without running any initializers.
     */
    public SavedItem() {
        this.savedDate = "";
        this.encSavedId = "";
        this.reasonName = "";
    }

    public final String getEncSavedId() {
        return this.encSavedId;
    }

    public final String getReasonName() {
        return this.reasonName;
    }

    public final int getRequestTypeId() {
        return this.requestTypeId;
    }

    public final String getSavedDate() {
        return this.savedDate;
    }

    public final int getSavedId() {
        return this.savedId;
    }

    public final String getTemplateTypeId() {
        return this.templateTypeId;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }

    public final void setEncSavedId(String str) {
        this.encSavedId = str;
    }

    public final void setReasonName(String str) {
        this.reasonName = str;
    }

    public final void setRequestTypeId(int i) {
        this.requestTypeId = i;
    }

    public final void setSavedDate(String str) {
        this.savedDate = str;
    }

    public final void setSavedId(int i) {
        this.savedId = i;
    }

    public final void setTemplateTypeId(String str) {
        this.templateTypeId = str;
    }

    public final void setTransactionId(String str) {
        this.transactionId = str;
    }

    public final void setType(String str) {
        this.type = str;
    }
}
