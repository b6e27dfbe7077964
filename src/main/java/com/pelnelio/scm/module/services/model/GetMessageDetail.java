/*
 * Carries one message as Gson maps it from JSON: two ids, subject, body, sender, recipient, two
 * creation-date strings and four flags. Getters expose only the first date, the sender, the
 * recipient and the subject. The body, the ids, the second date and the flags are read only by
 * equals, hashCode and toString. A boolean key missing from the JSON leaves its flag false, and a
 * missing int key leaves 0, because Gson keeps the primitive defaults.
 */
package com.pelnelio.scm.module.services.model;

import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

public final class GetMessageDetail {

    @SerializedName("CreatedDate")
    private String createdDate;

    @SerializedName("CreatedDateDB")
    private String createdDateDB;

    /**
     * The four flags are handled by equals, hashCode and toString in the order read, saved,
     * trashed, reply, which differs from their declaration order.
     */
    @SerializedName("IsRead")
    private boolean isRead;

    @SerializedName("IsReply")
    private boolean isReply;

    @SerializedName("IsSaved")
    private boolean isSaved;

    @SerializedName("IsTrashed")
    private boolean isTrashed;

    @SerializedName("MailFrom")
    private String mailFrom;

    @SerializedName("MailTo")
    private String mailTo;

    @SerializedName("MessageBody")
    private String messageBody;

    @SerializedName("MessageDetailId")
    private int messageDetailId;

    @SerializedName("MessageId")
    private int messageId;

    @SerializedName("Subject")
    private String subject;

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final String getMailFrom() {
        return this.mailFrom;
    }

    public final String getMailTo() {
        return this.mailTo;
    }

    public final String getSubject() {
        return this.subject;
    }

    /**
     * Checks the two ids first, then the six strings through Preconditions.areEqual, then the four
     * flags. Every field must match. Reordering the checks only changes how early a mismatch is
     * found, not the result.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetMessageDetail)) {
            return false;
        }
        GetMessageDetail other = (GetMessageDetail) obj;
        if (this.messageId != other.messageId) {
            return false;
        }
        if (this.messageDetailId != other.messageDetailId) {
            return false;
        }
        if (!Preconditions.areEqual(this.subject, other.subject)) {
            return false;
        }
        if (!Preconditions.areEqual(this.messageBody, other.messageBody)) {
            return false;
        }
        if (!Preconditions.areEqual(this.mailTo, other.mailTo)) {
            return false;
        }
        if (!Preconditions.areEqual(this.mailFrom, other.mailFrom)) {
            return false;
        }
        if (!Preconditions.areEqual(this.createdDate, other.createdDate)) {
            return false;
        }
        if (!Preconditions.areEqual(this.createdDateDB, other.createdDateDB)) {
            return false;
        }
        if (this.isRead != other.isRead) {
            return false;
        }
        if (this.isSaved != other.isSaved) {
            return false;
        }
        if (this.isTrashed != other.isTrashed) {
            return false;
        }
        if (this.isReply != other.isReply) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the ids as (messageId*31 + messageDetailId)*31, so ids 1 and 2 give 33*31 = 1023.
        int idsHash = ((this.messageId * 31) + this.messageDetailId) * 31;
        // Each string then passes through FragmentTransactionHelper.combineHash together with the
        // running value, in the same order that equals uses.
        int subjectHash = FragmentTransactionHelper.combineHash(this.subject, idsHash, 31);
        int bodyHash = FragmentTransactionHelper.combineHash(this.messageBody, subjectHash, 31);
        int mailToHash = FragmentTransactionHelper.combineHash(this.mailTo, bodyHash, 31);
        int mailFromHash = FragmentTransactionHelper.combineHash(this.mailFrom, mailToHash, 31);
        int createdDateHash = FragmentTransactionHelper.combineHash(this.createdDate, mailFromHash, 31);
        int createdDateDBHash = FragmentTransactionHelper.combineHash(this.createdDateDB, createdDateHash, 31);
        // Each flag adds 1 when true or 0 when false, and the sum is then multiplied by 31.
        // isReply is the exception: it is added last with no multiply. Starting from a running
        // value of 0, isRead alone ends as 31*31*31 = 29791, while isReply alone ends as 1.
        int readHash = (createdDateDBHash + (this.isRead ? 1 : 0)) * 31;
        int savedHash = (readHash + (this.isSaved ? 1 : 0)) * 31;
        int trashedHash = (savedHash + (this.isTrashed ? 1 : 0)) * 31;
        return trashedHash + (this.isReply ? 1 : 0);
    }

    /**
     * Prints every field in equals order, including the message body and both addresses.
     */
    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("GetMessageDetail(messageId=");
        newBuilder.append(this.messageId);
        newBuilder.append(", messageDetailId=");
        newBuilder.append(this.messageDetailId);
        newBuilder.append(", subject=");
        newBuilder.append(this.subject);
        newBuilder.append(", messageBody=");
        newBuilder.append(this.messageBody);
        newBuilder.append(", mailTo=");
        newBuilder.append(this.mailTo);
        newBuilder.append(", mailFrom=");
        newBuilder.append(this.mailFrom);
        newBuilder.append(", createdDate=");
        newBuilder.append(this.createdDate);
        newBuilder.append(", createdDateDB=");
        newBuilder.append(this.createdDateDB);
        newBuilder.append(", isRead=");
        newBuilder.append(this.isRead);
        newBuilder.append(", isSaved=");
        newBuilder.append(this.isSaved);
        newBuilder.append(", isTrashed=");
        newBuilder.append(this.isTrashed);
        newBuilder.append(", isReply=");
        newBuilder.append(this.isReply);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
