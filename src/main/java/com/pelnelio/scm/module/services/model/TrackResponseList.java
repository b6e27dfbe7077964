/*
 * Represents one saved entry with ids, a type string, a saved date, a transaction id and a reason
 * name. Gson fills it from JSON, and it can also pass between Android components as a Parcelable.
 * writeToParcel writes the eight fields in a fixed order, and the Parcel constructor reached
 * through CREATOR reads them back in that same order, so the two must always change together. All
 * fields are final; only the reason name, saved date and transaction id have getters. equals,
 * hashCode and toString cover all eight fields.
 */
package com.pelnelio.scm.module.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;

import com.google.gson.annotations.SerializedName;

import checks.Preconditions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrackResponseList implements Parcelable {

    /**
     * Android looks up a public static field named CREATOR to rebuild instances from a Parcel. The
     * Creator constructor's argument is not read, so null is passed.
     */
    public static final Creator CREATOR = new Creator(null);

    @SerializedName("SavedID")
    private final int savedID;

    @SerializedName("Type")
    private final String type;

    @SerializedName("RequestTypeId")
    private final int requestTypeId;

    @SerializedName("TemplateTypeID")
    private final int templateTypeID;

    @SerializedName("SavedDate")
    private final String savedDate;

    /**
     * The SerializedName value must match the JSON key exactly, spelling included, or Gson leaves
     * this field null.
     */
    @SerializedName("TrasactionID")
    private final String trasactionID;

    @SerializedName("EncSavedID")
    private final int encSavedID;

    @SerializedName("ReasonName")
    private final String reasonName;

    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            // Rejects a null parcel, then hands off to the reading constructor.
            Preconditions.checkNotNullParameter(parcel, "parcel");
            return new TrackResponseList(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            // Android calls this to allocate a typed array; its entries start out null.
            return new TrackResponseList[size];
        }
    }

    /**
     * Reads int, String, int, int, String, String, int, String, mirroring writeToParcel exactly.
     * Any change to the order or type of one read would shift every field after it. A null string
     * that was written comes back as null.
     */
    public TrackResponseList(Parcel parcel) {
        int savedIdValue = parcel.readInt();
        String typeValue = parcel.readString();
        int requestTypeIdValue = parcel.readInt();
        int templateTypeIdValue = parcel.readInt();
        String savedDateValue = parcel.readString();
        String transactionIdValue = parcel.readString();
        int encSavedIdValue = parcel.readInt();
        String reasonNameValue = parcel.readString();
        this.savedID = savedIdValue;
        this.type = typeValue;
        this.requestTypeId = requestTypeIdValue;
        this.templateTypeID = templateTypeIdValue;
        this.savedDate = savedDateValue;
        this.trasactionID = transactionIdValue;
        this.encSavedID = encSavedIdValue;
        this.reasonName = reasonNameValue;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returning 0 tells Android that the parcel contains no file descriptors.
        return 0;
    }

    public final String getReasonName() {
        return this.reasonName;
    }

    public final String getSavedDate() {
        return this.savedDate;
    }

    public final String getTrasactionID() {
        return this.trasactionID;
    }

    /**
     * Compares the fields in declaration order: ints by value, strings through
     * Preconditions.areEqual. All eight must match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackResponseList)) {
            return false;
        }
        TrackResponseList other = (TrackResponseList) obj;
        if (this.savedID != other.savedID) {
            return false;
        }
        if (!Preconditions.areEqual(this.type, other.type)) {
            return false;
        }
        if (this.requestTypeId != other.requestTypeId) {
            return false;
        }
        if (this.templateTypeID != other.templateTypeID) {
            return false;
        }
        if (!Preconditions.areEqual(this.savedDate, other.savedDate)) {
            return false;
        }
        if (!Preconditions.areEqual(this.trasactionID, other.trasactionID)) {
            return false;
        }
        if (this.encSavedID != other.encSavedID) {
            return false;
        }
        if (!Preconditions.areEqual(this.reasonName, other.reasonName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int savedIdHash = this.savedID * 31;
        String type = this.type;
        // Unlike the message classes, this hash treats each string null-safely, counting a null as
        // 0.
        int typeHash = type == null ? 0 : type.hashCode();
        // Example: savedID 1 with every other field 0 or null gives savedIdHash 31 and idsHash
        // 31^4 = 923521. It then gives dateHash 28629151 and a final value of 31^7 = 27512614111,
        // which wraps to 1742810335 as an int.
        int idsHash = (((((savedIdHash + typeHash) * 31) + this.requestTypeId) * 31) + this.templateTypeID) * 31;
        String savedDate = this.savedDate;
        int savedDateHash = savedDate == null ? 0 : savedDate.hashCode();
        int dateHash = (idsHash + savedDateHash) * 31;
        String trasactionID = this.trasactionID;
        int transactionHash = trasactionID == null ? 0 : trasactionID.hashCode();
        int encHash = (((dateHash + transactionHash) * 31) + this.encSavedID) * 31;
        String reasonName = this.reasonName;
        return encHash + (reasonName != null ? reasonName.hashCode() : 0);
    }

    /**
     * Fields appear in equals order. The reason name and the closing parenthesis are added by
     * AppUtils.appendChar, whose result is returned.
     */
    public String toString() {
        StringBuilder newBuilder = AutoPayUtils.newBuilder("TrackResponseList(savedID=");
        newBuilder.append(this.savedID);
        newBuilder.append(", type=");
        newBuilder.append(this.type);
        newBuilder.append(", requestTypeId=");
        newBuilder.append(this.requestTypeId);
        newBuilder.append(", templateTypeID=");
        newBuilder.append(this.templateTypeID);
        newBuilder.append(", savedDate=");
        newBuilder.append(this.savedDate);
        newBuilder.append(", trasactionID=");
        newBuilder.append(this.trasactionID);
        newBuilder.append(", encSavedID=");
        newBuilder.append(this.encSavedID);
        newBuilder.append(", reasonName=");
        return AppUtils.appendChar(newBuilder, this.reasonName, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.savedID);
        parcel.writeString(this.type);
        parcel.writeInt(this.requestTypeId);
        parcel.writeInt(this.templateTypeID);
        parcel.writeString(this.savedDate);
        parcel.writeString(this.trasactionID);
        parcel.writeInt(this.encSavedID);
        parcel.writeString(this.reasonName);
    }
}
