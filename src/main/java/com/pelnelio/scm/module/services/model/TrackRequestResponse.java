/*
 * Models a response whose Data key holds a list of TrackResponseList entries, next to a status and
 * a message. The masked constructor substitutes defaults for chosen arguments. The no-argument
 * constructor applies all three defaults: status 0, an empty message and an empty ArrayList. Gson
 * uses that no-argument constructor when it creates instances, so a response without a Data key
 * keeps the empty list. setData can replace the list later.
 */
package com.pelnelio.scm.module.services.model;

import app.billing.ui.AutoPayUtils;
import app.profile2.FragmentTransactionHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import checks.Preconditions;

public final class TrackRequestResponse {

    @SerializedName("Status")
    private final int status;

    @SerializedName("Message")
    private final String message;

    @SerializedName("Data")
    private List<TrackResponseList> data;

    // Bits of defaultsMask select which arguments are replaced by their defaults.
    public TrackRequestResponse(int status, String message, List list, int defaultsMask) {
        // With mask 6, the given status is kept, while the message becomes "" and the list becomes
        // a new ArrayList. With mask 0, all three arguments are kept.
        status = (defaultsMask & 1) != 0 ? 0 : status;
        String messageValue = (defaultsMask & 2) != 0 ? "" : message;
        List<TrackResponseList> dataValue = (defaultsMask & 4) != 0 ? new ArrayList<>() : list;
        // These checks run on the values after defaulting, so a null argument whose mask bit is
        // set never reaches them.
        Preconditions.checkNotNullParameter(messageValue, "message");
        Preconditions.checkNotNullParameter(dataValue, "data");
        this.status = status;
        this.message = messageValue;
        this.data = dataValue;
    }

    public TrackRequestResponse() {
        // Mask 7 sets all three bits, so the three null or zero arguments are all ignored.
        this(0, null, null, 7);
    }

    public final List<TrackResponseList> getData() {
        return this.data;
    }

    /**
     * Swaps the stored reference only; the previous list itself is left unchanged.
     */
    public final void setData(List<TrackResponseList> list) {
        Preconditions.checkNotNullParameter(list, "<set-?>");
        this.data = list;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackRequestResponse)) {
            return false;
        }
        TrackRequestResponse other = (TrackRequestResponse) obj;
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

    /**
     * Calls data.hashCode() directly. The default empty list hashes to 1 under the java.util.List
     * rule, so the default instance hashes to 1 plus the combined message value.
     */
    public int hashCode() {
        int statusHash = this.status * 31;
        int messageHash = FragmentTransactionHelper.combineHash(this.message, statusHash, 31);
        return this.data.hashCode() + messageHash;
    }

    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("TrackRequestResponse(status=");
        newBuilder.append(this.status);
        newBuilder.append(", message=");
        newBuilder.append(this.message);
        newBuilder.append(", data=");
        newBuilder.append(this.data);
        newBuilder.append(')');
        return newBuilder.toString();
    }
}
