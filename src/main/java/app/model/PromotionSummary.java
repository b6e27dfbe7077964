/*
 * Holds the backend's reply about a promotion's engagement counts, bound by Gson through
 * @SerializedName; apart from the id and the like flag, every value is stored as a string. Its
 * getters rename fields for callers: getViews reads the same updatedCount field as
 * getUpdatedCount, and getAddedCount reads enrollCount.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Summary of promotion engagement metrics
 */
public final class PromotionSummary implements Serializable {
    /**
     * All text fields start as "", so getters return "" until Gson or a setter fills them.
     */
    @SerializedName("PromotionId")
    private int promotionId;
    
    @SerializedName("Status")
    private String status = "";
    
    @SerializedName("UpdatedCount")
    private String updatedCount = "";
    
    @SerializedName("ProgramStatus")
    private String programStatus = "";
    
    @SerializedName("LikeCount")
    private String likeCount = "";
    
    @SerializedName("EnrollCount")
    private String enrollCount = "";
    
    @SerializedName("IsLike")
    private boolean isLike;
    
    // Getters
    public final String getUpdatedCount() {
        return updatedCount;
    }
    
    public final String getLikeCount() {
        return likeCount;
    }

    /** The view count after this view (UpdatedCount). */
    public final String getViews() {
        return updatedCount;
    }

    /** How many customers added or enrolled in the promotion. */
    public final String getAddedCount() {
        return enrollCount;
    }

    public final String getProgramStatus() {
        return programStatus;
    }
    
    // Setters
    public final void setPromotionId(int id) {
        promotionId = id;
    }
    
    public final void setStatus(String status) {
        this.status = status;
    }
    
    /**
     * Changing updatedCount changes what both getUpdatedCount and getViews return, since the two
     * share this field.
     */
    public final void setUpdatedCount(String count) {
        updatedCount = count;
    }
    
    public final void setProgramStatus(String status) {
        programStatus = status;
    }
    
    public final void setLikeCount(String count) {
        likeCount = count;
    }
    
    public final void setEnrollCount(String count) {
        enrollCount = count;
    }
    
    public final void setLike(boolean like) {
        isLike = like;
    }
}
