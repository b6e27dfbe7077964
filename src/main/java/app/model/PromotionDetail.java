/*
 * Represents one promotion record from the backend and can be filled two ways. Gson binds JSON
 * keys to the fields through @SerializedName, and fromJson copies the same keys from an org.json
 * object by hand through the setters. Every field starts as "", 0 or false, so text getters on a
 * bare instance return "" rather than null. It is Serializable, and its fields are only strings,
 * an int and booleans, so standard Java serialization covers the whole object.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

import app.common.ViewUtilsKt;

/**
 * Complete promotion information including all metadata
 */
public final class PromotionDetail implements Serializable {
    /**
     * Kept as an int, unlike the counters below, which stay as text; fromJson reaches it through a
     * string-to-int conversion.
     */
    @SerializedName("PromotionId")
    private int promotionId;
    
    @SerializedName("Title")
    private String title = "";
    
    @SerializedName("Description")
    private String description = "";
    
    /**
     * ExternalLink and EnrollLink are separate keys, and the IsExternal flag is stored on its own
     * rather than derived from either link.
     */
    @SerializedName("ExternalLink")
    private String externalLink = "";
    
    @SerializedName("AccountType")
    private String accountType = "";
    
    @SerializedName("CategoryName")
    private String categoryName = "";
    
    @SerializedName("ImageUrl")
    private String imageUrl = "";
    
    /**
     * Counters such as AddedCount, LikeCount, ShareCount and Views are kept as strings exactly as
     * received, so any arithmetic on them needs a parse by the caller.
     */
    @SerializedName("AddedCount")
    private String addedCount = "";
    
    @SerializedName("SavingValue")
    private String savingValue = "";
    
    @SerializedName("LikeCount")
    private String likeCount = "";
    
    @SerializedName("RebateProgramDesc")
    private String rebateProgramDesc = "";
    
    @SerializedName("ShareCount")
    private String shareCount = "";
    
    @SerializedName("PromotionLike")
    private String promotionLike = "";
    
    @SerializedName("Views")
    private String views = "";
    
    /**
     * This is the only key in snake case, and fromJson spells it the same way, so both fill paths
     * agree.
     */
    @SerializedName("program_status")
    private String programStatus = "";
    
    @SerializedName("CategoryId")
    private String categoryId = "";
    
    @SerializedName("TipSequenceId")
    private String tipSequenceId = "";
    
    /**
     * Its getter is getType, not getServiceTypeId, so searches by field name will not find the
     * reader.
     */
    @SerializedName("ServiceTypeID")
    private String serviceTypeId = "";
    
    @SerializedName("AccountNumber")
    private String accountNumber = "";
    
    @SerializedName("PromotionLikeData")
    private String promotionLikeData = "";
    
    @SerializedName("UpdatedDate")
    private String updatedDate = "";
    
    /**
     * The booleans default to false, which is also what fromJson stores when the key is absent.
     */
    @SerializedName("IsExternal")
    private boolean isExternal;
    
    @SerializedName("IsActive")
    private boolean isActive;
    
    @SerializedName("IsDeleted")
    private boolean isDeleted;
    
    @SerializedName("IsDRProgram")
    private boolean isDRProgram;
    
    @SerializedName("EnrollLink")
    private String enrollLink = "";
    
    /**
     * Each setter stores its argument unchanged, null included, replacing the default.
     */
    public final void setExternalLink(String p) {
        externalLink = p;
    }
    
    public final void setImageUrl(String p) {
        imageUrl = p;
    }
    
    public final void setLikeCount(String p) {
        likeCount = p;
    }
    
    public final void setProgramStatus(String p) {
        programStatus = p;
    }
    
    public final void setPromotionId(int p) {
        promotionId = p;
    }
    
    public final void setPromotionLike(String p) {
        promotionLike = p;
    }
    
    public final void setPromotionLikeData(String p) {
        promotionLikeData = p;
    }
    
    public final void setRebateProgramDesc(String p) {
        rebateProgramDesc = p;
    }
    
    public final void setSavingValue(String p) {
        savingValue = p;
    }
    
    public final void setServiceTypeId(String p) {
        serviceTypeId = p;
    }
    
    public final void setShareCount(String p) {
        shareCount = p;
    }
    
    public final void setTipSequenceId(String p) {
        tipSequenceId = p;
    }
    
    public final void setTitle(String p) {
        title = p;
    }
    
    public final void setUpdatedDate(String p) {
        updatedDate = p;
    }
    
    public final void setViews(String p) {
        views = p;
    }
    
    // Getters
    public final String getAddedCount() {
        return addedCount;
    }
    
    public final String getCategoryId() {
        return categoryId;
    }
    
    public final String getDescription() {
        return description;
    }
    
    public final String getEnrollLink() {
        return enrollLink;
    }
    
    public final String getExternalLink() {
        return externalLink;
    }
    
    public final String getImageUrl() {
        return imageUrl;
    }
    
    public final String getLikeCount() {
        return likeCount;
    }
    
    public final String getProgramStatus() {
        return programStatus;
    }
    
    public final int getPromotionId() {
        return promotionId;
    }
    
    public final String getPromotionLike() {
        return promotionLike;
    }
    
    public final String getSavingValue() {
        return savingValue;
    }
    
    public final String getTitle() {
        return title;
    }
    
    /** The service type code(s) of the tip, e.g. "e" power, "w" water (ServiceTypeID). */
    public final String getType() {
        return serviceTypeId;
    }

    public final String getViews() {
        return views;
    }
    
    // Additional setters
    public final void setAccountNumber(String v) {
        accountNumber = v;
    }
    
    public final void setAccountType(String v) {
        accountType = v;
    }
    
    public final void setActive(boolean v) {
        isActive = v;
    }
    
    public final void setAddedCount(String v) {
        addedCount = v;
    }
    
    public final void setCategoryId(String v) {
        categoryId = v;
    }
    
    public final void setCategoryName(String v) {
        categoryName = v;
    }
    
    public final void setDRProgram(boolean v) {
        isDRProgram = v;
    }
    
    public final void setDeleted(boolean v) {
        isDeleted = v;
    }
    
    public final void setDescription(String v) {
        description = v;
    }
    
    public final void setEnrollLink(String v) {
        enrollLink = v;
    }
    
    public final void setExternal(boolean v) {
        isExternal = v;
    }
    
    /**
     * Returns the stored IsExternal flag, which stays false unless Gson, fromJson or setExternal
     * sets it.
     */
    public final boolean isExternal() {
        return isExternal;
    }
    
    // Builds a promotion from a JSON object
    public static final PromotionDetail fromJson(JSONObject jsonObject) {
        // Starts from a default instance and sets all 26 fields, each from the key named in that
        // field's @SerializedName. Every read uses an opt accessor, so a missing key gives a
        // fallback value instead of an exception.
        PromotionDetail detail = new PromotionDetail();
        
        // The id is read as text first, so a numeric or a quoted id both reach
        // ViewUtilsKt.parseIntOrZero as the same string, together with the fixed arguments 0 and
        // 1. What a non-numeric id turns into is left to that helper.
        detail.setPromotionId(
            ViewUtilsKt.parseIntOrZero(jsonObject.optString("PromotionId"), 0, 1)
        );
        
        // optString gives "" for a missing key, the same as the field default, so an absent key
        // leaves a text field at "".
        String title = jsonObject.optString("Title");
        detail.setTitle(title);
        
        String description = jsonObject.optString("Description");
        detail.setDescription(description);
        
        String externalLink = jsonObject.optString("ExternalLink");
        detail.setExternalLink(externalLink);
        
        String accountType = jsonObject.optString("AccountType");
        detail.setAccountType(accountType);
        
        String categoryName = jsonObject.optString("CategoryName");
        detail.setCategoryName(categoryName);
        
        String imageUrl = jsonObject.optString("ImageUrl");
        detail.setImageUrl(imageUrl);
        
        String addedCount = jsonObject.optString("AddedCount");
        detail.setAddedCount(addedCount);
        
        String savingValue = jsonObject.optString("SavingValue");
        detail.setSavingValue(savingValue);
        
        String likeCount = jsonObject.optString("LikeCount");
        detail.setLikeCount(likeCount);
        
        String rebateProgramDesc = jsonObject.optString("RebateProgramDesc");
        detail.setRebateProgramDesc(rebateProgramDesc);
        
        String shareCount = jsonObject.optString("ShareCount");
        detail.setShareCount(shareCount);
        
        String promotionLike = jsonObject.optString("PromotionLike");
        detail.setPromotionLike(promotionLike);
        
        String views = jsonObject.optString("Views");
        detail.setViews(views);
        
        // Read with the snake-case key, the same spelling as the annotation on programStatus, so
        // the Gson path and this path fill the field from the same key.
        String programStatus = jsonObject.optString("program_status");
        detail.setProgramStatus(programStatus);
        
        // optBoolean gives false for a missing key, so a reply without these flags yields a
        // promotion that reads as not external, not active and not deleted.
        detail.setExternal(jsonObject.optBoolean("IsExternal"));
        detail.setActive(jsonObject.optBoolean("IsActive"));
        detail.setDeleted(jsonObject.optBoolean("IsDeleted"));
        
        String categoryId = jsonObject.optString("CategoryId");
        detail.setCategoryId(categoryId);
        
        String tipSequenceId = jsonObject.optString("TipSequenceId");
        detail.setTipSequenceId(tipSequenceId);
        
        String serviceTypeId = jsonObject.optString("ServiceTypeID");
        detail.setServiceTypeId(serviceTypeId);
        
        String accountNumber = jsonObject.optString("AccountNumber");
        detail.setAccountNumber(accountNumber);
        
        String promotionLikeData = jsonObject.optString("PromotionLikeData");
        detail.setPromotionLikeData(promotionLikeData);
        
        String updatedDate = jsonObject.optString("UpdatedDate");
        detail.setUpdatedDate(updatedDate);
        
        // The read order has no effect, because each setter writes only its own field.
        detail.setDRProgram(jsonObject.optBoolean("IsDRProgram"));
        
        String enrollLink = jsonObject.optString("EnrollLink");
        detail.setEnrollLink(enrollLink);
        
        // A new object is returned on each call, and this method keeps no reference to it.
        return detail;
    }
}
