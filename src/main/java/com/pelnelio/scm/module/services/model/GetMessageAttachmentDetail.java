/*
 * Describes one message attachment as Gson maps it from JSON. It holds three int ids that tie it
 * to a message and a message detail, plus name, path and type strings. Only the name has a getter;
 * the other fields are read only by equals, hashCode and toString. Instances arrive inside the
 * attachment list of Data.
 */
package com.pelnelio.scm.module.services.model;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

public final class GetMessageAttachmentDetail {

    @SerializedName("AttachmentId")
    private int attachmentId;

    @SerializedName("AttachmentName")
    private String attachmentName;

    @SerializedName("AttachmentPath")
    private String attachmentPath;

    @SerializedName("AttachmentType")
    private String attachmentType;

    @SerializedName("MessageDetailId")
    private int messageDetailId;

    @SerializedName("MessageId")
    private int messageId;

    public final String getAttachmentName() {
        return this.attachmentName;
    }

    /**
     * Compares the three int ids first, then the path, name and type strings through
     * Preconditions.areEqual. All six fields must match for the result to be true.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetMessageAttachmentDetail)) {
            return false;
        }
        GetMessageAttachmentDetail other = (GetMessageAttachmentDetail) obj;
        if (this.messageId != other.messageId) {
            return false;
        }
        if (this.messageDetailId != other.messageDetailId) {
            return false;
        }
        if (this.attachmentId != other.attachmentId) {
            return false;
        }
        if (!Preconditions.areEqual(this.attachmentPath, other.attachmentPath)) {
            return false;
        }
        if (!Preconditions.areEqual(this.attachmentName, other.attachmentName)) {
            return false;
        }
        if (!Preconditions.areEqual(this.attachmentType, other.attachmentType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The ids fold in as ((messageId*31 + messageDetailId)*31 + attachmentId)*31. For ids 1, 2
        // and 3 that gives (33*31 + 3)*31 = 31806.
        int idsHash = ((((this.messageId * 31) + this.messageDetailId) * 31) + this.attachmentId) * 31;
        int pathHash = FragmentTransactionHelper.combineHash(this.attachmentPath, idsHash, 31);
        int nameHash = FragmentTransactionHelper.combineHash(this.attachmentName, pathHash, 31);
        // attachmentType.hashCode() is called directly, so a null type throws NullPointerException
        // here. The path and name are combined through FragmentTransactionHelper.combineHash
        // instead.
        return this.attachmentType.hashCode() + nameHash;
    }

    /**
     * Fields appear in the same order as in equals. The type value and the closing parenthesis are
     * added by AppUtils.appendChar, whose result is returned as the string.
     */
    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("GetMessageAttachmentDetail(messageId=");
        newBuilder.append(this.messageId);
        newBuilder.append(", messageDetailId=");
        newBuilder.append(this.messageDetailId);
        newBuilder.append(", attachmentId=");
        newBuilder.append(this.attachmentId);
        newBuilder.append(", attachmentPath=");
        newBuilder.append(this.attachmentPath);
        newBuilder.append(", attachmentName=");
        newBuilder.append(this.attachmentName);
        newBuilder.append(", attachmentType=");
        return AppUtils.appendChar(newBuilder, this.attachmentType, ')');
    }
}
