/*
 * Holds a numeric status and a message, built from JSON through the creator's fromJson or from a
 * Parcel. Within this class message is kept non-null: it starts as "", the Parcel constructor
 * replaces a null read with "", and fromJson uses optString, which gives "" for a missing key.
 */
package outage;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageStatus implements Parcelable {

    public static final OutageStatusCreator CREATOR = new OutageStatusCreator(null);
    public int status;
    public String message = "";

    public OutageStatus() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, "parcel");
        // The int goes before the string, and the Parcel constructor reads them back in this same
        // order.
        dest.writeInt(status);
        dest.writeString(message);
    }

    public OutageStatus(Parcel in) {
        status = in.readInt();
        String message = in.readString();
        this.message = message != null ? message : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class OutageStatusCreator implements Parcelable.Creator {

        public OutageStatusCreator(DefaultConstructorMarker marker) {
        }

        public final OutageStatus fromJson(JSONObject jSONObject) {
            OutageStatus outageStatus = new OutageStatus();
            // A null input is treated as an empty object, which gives status 0 and message "".
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            outageStatus.status = jSONObject.optInt("Status");
            String message = jSONObject.optString("Message");
            Preconditions.checkNotNullExpressionValue(message, "jsonObject.optString(\"Message\")");
            outageStatus.message = message;
            return outageStatus;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            Preconditions.checkNotNullParameter(source, "parcel");
            return new OutageStatus(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new OutageStatus[size];
        }
    }
}
