/*
 * Holds a status code, a message, an email id, a full name and two paperless flags, and moves them
 * between JSON, a Parcel and the object itself. Both construction paths start from the same
 * defaults: status 1, empty strings and both flags true. fromJson keeps a default whenever the
 * key's optString text fails ViewUtilsKt.hasValue, while the Parcel constructor reads six values
 * in the same order writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import checks.Preconditions;
import app.common.ViewUtilsKt;

/**
 * Paperless status, parcelable and parsed from JSON by its CREATOR.
 * @see model.PaperlessStatus.CREATOR
 */
public final class PaperlessStatus implements Parcelable {
    /**
     * Android finds the parcel reader through this static CREATOR field; it also parses JSON
     * through fromJson.
     */
    public static final StatusCreator CREATOR = new StatusCreator((DefaultConstructorMarker) null);
    public String emailId;
    public String fullName;
    
    public String message;
    public boolean paperlessNew;
    public boolean paperlessOld;
    public int status;

    /**
     * The defaults are chosen so a fresh object reports status 1 with both paperless flags true.
     */
    public PaperlessStatus() {
        String str = "";
        this.status = 1;
        this.message = str;
        this.emailId = str;
        this.fullName = str;
        this.paperlessOld = true;
        this.paperlessNew = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNull(parcel, "parcel");
        parcel.writeInt(this.status);
        parcel.writeString(this.message);
        parcel.writeString(this.emailId);
        parcel.writeString(this.fullName);
        parcel.writeByte(this.paperlessOld ? (byte) 1 : 0);
        parcel.writeByte(this.paperlessNew ? (byte) 1 : 0);
    }

    public static final class StatusCreator implements Parcelable.Creator {
        public StatusCreator(DefaultConstructorMarker constructorMarker) {
        }

        /**
         * Only keys passing hasValue overwrite defaults, so a response missing PaperlessNew keeps
         * true rather than false.
         */
        public final PaperlessStatus fromJson(JSONObject objectData) {
            PaperlessStatus paperlessStatus = new PaperlessStatus();
            if (ViewUtilsKt.hasValue(objectData.optString("Status"))) {
                // optInt gives 0 for text it cannot convert, replacing the default 1; "3.8" gives
                // 3.
                paperlessStatus.status = objectData.optInt("Status");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("Message"))) {
                String message = objectData.optString("Message");
                Preconditions.checkNotNullExpressionValue(message, "objectData.optString(\"Message\")");
                paperlessStatus.message = message;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("EmailID"))) {
                String emailId = objectData.optString("EmailID");
                Preconditions.checkNotNullExpressionValue(emailId, "objectData.optString(\"EmailID\")");
                paperlessStatus.emailId = emailId;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("FullName"))) {
                String fullName = objectData.optString("FullName");
                Preconditions.checkNotNullExpressionValue(fullName, "objectData.optString(\"FullName\")");
                paperlessStatus.fullName = fullName;
            }
            if (ViewUtilsKt.hasValue(objectData.optString("PaperlessOld"))) {
                paperlessStatus.paperlessOld = objectData.optBoolean("PaperlessOld");
            }
            if (ViewUtilsKt.hasValue(objectData.optString("PaperlessNew"))) {
                paperlessStatus.paperlessNew = objectData.optBoolean("PaperlessNew");
            }
            return paperlessStatus;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, returning Object because this Creator is raw.
            Preconditions.checkNotNull(parcel, "parcel");
            return new PaperlessStatus(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new PaperlessStatus[size];
        }
    }

    /**
     * Sets the same defaults as the no-argument constructor, then overwrites every one from the
     * parcel; null strings become empty and any non-zero byte becomes true.
     */
    public PaperlessStatus(Parcel parcel) {
        String str = "";
        this.status = 1;
        this.message = str;
        this.emailId = str;
        this.fullName = str;
        this.paperlessOld = true;
        this.paperlessNew = true;
        this.status = parcel.readInt();
        String message = parcel.readString();
        this.message = message == null ? str : message;
        String emailId = parcel.readString();
        this.emailId = emailId == null ? str : emailId;
        String fullName = parcel.readString();
        this.fullName = fullName == null ? str : fullName;
        this.paperlessOld = parcel.readByte() != 0;
        this.paperlessNew = parcel.readByte() != 0;
    }
}
