/*
 * Wraps a response envelope read by Gson: an int status, a message string and the Data payload
 * with its message lists, each exposed by a getter. equals, hashCode and toString visit status,
 * message and data in that order.
 */
package com.pelnelio.scm.module.services.model;

import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

public final class TrackDetailResponse {

    @SerializedName("Data")
    private Data data;

    @SerializedName("Message")
    private String message;

    @SerializedName("Status")
    private int status;

    public final Data getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Compares the status first, then the message and the nested Data through
     * Preconditions.areEqual.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackDetailResponse)) {
            return false;
        }
        TrackDetailResponse other = (TrackDetailResponse) obj;
        if (this.status != other.status) {
            return false;
        }
        if (!Preconditions.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Preconditions.areEqual(this.data, other.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A status of 200 starts the hash at 6200 before the message is combined in.
        int statusHash = this.status * 31;
        int messageHash = FragmentTransactionHelper.combineHash(this.message, statusHash, 31);
        // data.hashCode() runs Data.hashCode, so data and all four of its lists must be non-null,
        // or a NullPointerException is thrown.
        return this.data.hashCode() + messageHash;
    }

    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("TrackDetailResponse(status=");
        newBuilder.append(this.status);
        newBuilder.append(", message=");
        newBuilder.append(this.message);
        newBuilder.append(", data=");
        newBuilder.append(this.data);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
