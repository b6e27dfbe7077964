/*
 * Holds a quiet-hours window as start and end time strings plus a time zone name, and passes it
 * through a parcel. The parcel carries the source JSON text followed by the three strings, and the
 * creator reads them back in that same order, so writeToParcel and createFromParcel must change
 * together. fromJson fills the fields from the settings object's "HoursFrom", "HoursTo" and
 * "TimeZone" keys.
 */
package notification.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.ViewUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/* Data Class for Notification Preferences Second Level */
public final class QuietHours implements Parcelable {
    public String startTime;
    public String endTime;
    public String timeZone;
    public JSONObject json;
    public static final QuietHoursCreator CREATOR;

    public QuietHours() {
        // These defaults apply only to a QuietHours built directly; fromJson replaces them and
        // uses "" for missing keys.
        this.startTime = "8:00 PM";
        this.endTime = "6:00 AM";
        this.timeZone = "";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        String value;
        if (this.json == null || (value = this.json.toString()) == null) {
            value = "{}";
        }

        parcel.writeString(value);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.timeZone);
    }

    static {
        CREATOR = new QuietHoursCreator((DefaultConstructorMarker)null);
    }

    public static final class QuietHoursCreator implements Creator<QuietHours> {
        public QuietHoursCreator(DefaultConstructorMarker marker) {
        }

        public QuietHours createFromParcel(Parcel parcel) {
            try {
                String source = parcel.readString();
                String startTime = parcel.readString();
                String endTime = parcel.readString();
                String timeZone = parcel.readString();
                if (source == null) {
                    source = "{}";
                }

                // The three strings read after the JSON replace the fields fromJson parsed, so
                // values changed after fromJson survive the round trip; a null string read here
                // stays null.
                QuietHours quietHours = this.fromJson(new JSONObject(source));
                quietHours.startTime = startTime;
                quietHours.endTime = endTime;
                quietHours.timeZone = timeZone;
                return quietHours;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public QuietHours[] newArray(int i) {
            return new QuietHours[i];
        }

        public final QuietHours fromJson(JSONObject jsonObject) {
            QuietHours quietHours = new QuietHours();
            quietHours.startTime = jsonObject.optString("HoursFrom");
            quietHours.endTime = jsonObject.optString("HoursTo");
            // The time zone passes through trimToEmpty, while the two times are kept exactly as
            // read.
            quietHours.timeZone = ViewUtilsKt.trimToEmpty(jsonObject.optString("TimeZone"));
            jsonObject.optBoolean("IsQuietHours", false);
            quietHours.json = jsonObject;
            return quietHours;
        }

        // Throws the given exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
