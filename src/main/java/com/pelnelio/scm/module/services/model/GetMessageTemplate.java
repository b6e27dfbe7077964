/*
 * Maps one message template entry from JSON. It holds a response GUID string, a template type id,
 * a topic name, a request type and a message detail id. Only the topic name has a getter. equals,
 * hashCode and toString all cover the five fields in one shared order that starts with the GUID.
 */
package com.pelnelio.scm.module.services.model;

import app.profile2.FragmentTransactionHelper;
import app.billing.ui.AutoPayUtils;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

public final class GetMessageTemplate {

    @SerializedName("MessageDetailID")
    private int messageDetailID;

    @SerializedName("RequestType")
    private int requestType;

    @SerializedName("ResponseGuId")
    private String responseGuId;

    @SerializedName("TemplateTypeId")
    private int templateTypeId;

    @SerializedName("TopicName")
    private String topicName;

    public final String getTopicName() {
        return this.topicName;
    }

    /**
     * Compares the GUID, template type, topic, request type and detail id in that order. All five
     * must match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetMessageTemplate)) {
            return false;
        }
        GetMessageTemplate other = (GetMessageTemplate) obj;
        if (!Preconditions.areEqual(this.responseGuId, other.responseGuId)) {
            return false;
        }
        if (this.templateTypeId != other.templateTypeId) {
            return false;
        }
        if (!Preconditions.areEqual(this.topicName, other.topicName)) {
            return false;
        }
        if (this.requestType != other.requestType) {
            return false;
        }
        if (this.messageDetailID != other.messageDetailID) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // responseGuId.hashCode() is called directly, so the GUID must be non-null here or a
        // NullPointerException is thrown.
        int guidHash = ((this.responseGuId.hashCode() * 31) + this.templateTypeId) * 31;
        // Let C be the combineHash result. The last two ints then fold in as 31*C + 31*requestType
        // + messageDetailID. For example, requestType 2 and messageDetailID 5 add 67 on top of
        // 31*C.
        return ((FragmentTransactionHelper.combineHash(this.topicName, guidHash, 31) + this.requestType) * 31) + this.messageDetailID;
    }

    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("GetMessageTemplate(responseGuId=");
        newBuilder.append(this.responseGuId);
        newBuilder.append(", templateTypeId=");
        newBuilder.append(this.templateTypeId);
        newBuilder.append(", topicName=");
        newBuilder.append(this.topicName);
        newBuilder.append(", requestType=");
        newBuilder.append(this.requestType);
        newBuilder.append(", messageDetailID=");
        newBuilder.append(this.messageDetailID);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
