/*
 * Holds the backend's reply to a user's like action on a promotion and uses the same JSON keys as
 * PromotionSummary, bound by Gson through @SerializedName. Callers check isSuccess for the
 * outcome, then read isLike and getUpdatedCount for the resulting state.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * User's interaction state with a promotion
 */
public final class PromotionUserState implements Serializable {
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
    
    public final boolean isLike() {
        return isLike;
    }

    /** Status "1" means the like request was taken. */
    public final boolean isSuccess() {
        // Calling equals on the literal keeps this null-safe. A null status, the "" default or any
        // value other than exactly "1", such as " 1" or "01", gives false.
        return "1".equals(status);
    }
    
    // Setters
    public final void setPromotionId(int id) {
        promotionId = id;
    }
    
    public final void setStatus(String status) {
        this.status = status;
    }
    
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
