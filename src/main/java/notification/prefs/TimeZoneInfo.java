/*
 * Wraps one time zone entry as a JSON object and passes it through a parcel as that object's text.
 * fromJson keeps the given object as json. createFromParcel parses the parcel text back and hands
 * it to fromJson, so the JSON is the only state that survives the round trip.
 */
package notification.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class TimeZoneInfo implements Parcelable {
    public JSONObject json;
    public static final TimeZoneInfoCreator CREATOR;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        String value;
        // A null json is written as "{}", which reads back as an empty entry.
        if (this.json == null || (value = this.json.toString()) == null) {
            value = "{}";
        }

        parcel.writeString(value);
    }

    static {
        CREATOR = new TimeZoneInfoCreator((DefaultConstructorMarker)null);
    }

    public static final class TimeZoneInfoCreator implements Creator<TimeZoneInfo> {
        public TimeZoneInfoCreator(DefaultConstructorMarker marker) {
        }

        public TimeZoneInfo createFromParcel(Parcel parcel) {
            try {
                String source = parcel.readString();
                if (source == null) {
                    source = "{}";
                }

                return this.fromJson(new JSONObject(source));
            } catch (Throwable thrown) {
                // Malformed parcel text makes the JSONObject constructor throw a JSONException,
                // which is rethrown here unchanged.
                throw rethrow(thrown);
            }
        }

        public TimeZoneInfo[] newArray(int i) {
            return new TimeZoneInfo[i];
        }

        public final TimeZoneInfo fromJson(JSONObject jsonObject) {
            TimeZoneInfo timeZone = new TimeZoneInfo();
            jsonObject.optString("TimeZoneName");
            jsonObject.optString("UTCOffsetMinute");
            jsonObject.optInt("TimeZoneId");
            timeZone.json = jsonObject;
            return timeZone;
        }

        // Throws the given exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
