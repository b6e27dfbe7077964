/*
 * Holds the payload of a message response as Gson reads it: four lists, each filled from the JSON
 * key named in its SerializedName. The lists cover message details, attachments, templates and
 * per-category message counts. Getters expose three of the lists; the count list has no getter and
 * is read here only by equals, hashCode and toString. equals and hashCode both visit the lists in
 * the order detail, attachment, count, template. Gson leaves a list null when its key is absent.
 */
package com.pelnelio.scm.module.services.model;

import app.billing.ui.AutoPayUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import checks.Preconditions;

public final class Data {

    @SerializedName("GetMessageAttachmentDetail")
    private List<GetMessageAttachmentDetail> getMessageAttachmentDetail;

    @SerializedName("GetMessageDetail")
    private List<GetMessageDetail> getMessageDetail;

    @SerializedName("GetMessageTemplate")
    private List<GetMessageTemplate> getMessageTemplate;

    @SerializedName("objGetMessageCount")
    private List<ObjGetMessageCount> objGetMessageCount;

    public final List<GetMessageAttachmentDetail> getAttachmentDetails() {
        return getMessageAttachmentDetail;
    }

    public final List<GetMessageDetail> getMessageDetails() {
        return getMessageDetail;
    }

    public final List<GetMessageTemplate> getMessageTemplates() {
        return getMessageTemplate;
    }

    /**
     * Two instances are equal only when all four lists match, each compared through
     * Preconditions.areEqual.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Data)) {
            return false;
        }
        Data other = (Data) obj;
        if (!Preconditions.areEqual(this.getMessageDetail, other.getMessageDetail)) {
            return false;
        }
        if (!Preconditions.areEqual(this.getMessageAttachmentDetail, other.getMessageAttachmentDetail)) {
            return false;
        }
        if (!Preconditions.areEqual(this.objGetMessageCount, other.objGetMessageCount)) {
            return false;
        }
        if (!Preconditions.areEqual(this.getMessageTemplate, other.getMessageTemplate)) {
            return false;
        }
        return true;
    }

    /**
     * Calls hashCode on each list directly, so all four lists must be non-null or a
     * NullPointerException is thrown. A response missing any of the four keys cannot be hashed.
     * Each step multiplies the running value by 31 before adding the next list's hash.
     */
    public int hashCode() {
        return (((((this.getMessageDetail.hashCode() * 31) + this.getMessageAttachmentDetail.hashCode()) * 31) + this.objGetMessageCount.hashCode()) * 31) + this.getMessageTemplate.hashCode();
    }

    /**
     * Lists the fields in the same order as equals and hashCode, giving output such as
     * Data(getMessageDetail=[...], getMessageAttachmentDetail=[...], ...).
     */
    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("Data(getMessageDetail=");
        newBuilder.append(this.getMessageDetail);
        newBuilder.append(", getMessageAttachmentDetail=");
        newBuilder.append(this.getMessageAttachmentDetail);
        newBuilder.append(", objGetMessageCount=");
        newBuilder.append(this.objGetMessageCount);
        newBuilder.append(", getMessageTemplate=");
        newBuilder.append(this.getMessageTemplate);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
