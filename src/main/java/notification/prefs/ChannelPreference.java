/*
 * Holds one set of per-channel contact values and their statuses for a notification preference,
 * and passes it between Android components as a Parcelable. Only the JSON text in json goes into
 * the parcel. The creator parses that text back and refills the email, SMS and IVR fields from its
 * keys, so the fields come back exactly as that JSON describes them.
 */
package notification.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/* Data Class for Notification Preferences Third Level */
public final class ChannelPreference implements Parcelable {
    public String email;
    public String sms;
    public String ivr;
    public static final ChannelPreferenceCreator CREATOR;
    public String whatsapp;
    public int emailStatus;
    public int smsStatus;
    public int ivrStatus;
    public int whatsappStatus;
    public JSONObject json;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        String value;
        // Writing "{}" when json is null keeps the reader's JSONObject constructor from receiving
        // null text.
        if (this.json == null || (value = this.json.toString()) == null) {
            value = "{}";
        }

        parcel.writeString(value);
    }

    static {
        CREATOR = new ChannelPreferenceCreator((DefaultConstructorMarker)null);
    }

    public static final class ChannelPreferenceCreator implements Creator<ChannelPreference> {
        public ChannelPreferenceCreator(DefaultConstructorMarker marker) {
        }

        public ChannelPreference createFromParcel(Parcel parcel) {
            try {
                String source = parcel.readString();
                if (source == null) {
                    source = "{}";
                }

                JSONObject jsonObject = new JSONObject(source);
                ChannelPreference preference = new ChannelPreference();

                // optString gives "" and optInt gives 0 for a missing key, so a parcel written
                // from "{}" yields empty contact strings and zero statuses.
                preference.email = jsonObject.optString("email");
                preference.sms = jsonObject.optString("sms");
                preference.ivr = jsonObject.optString("ivr");
                preference.emailStatus = jsonObject.optInt("emailstatus");
                preference.smsStatus = jsonObject.optInt("smsstatus");
                preference.ivrStatus = jsonObject.optInt("ivrstatus");
                preference.json = jsonObject;
                return preference;
            } catch (Throwable thrown) {
                // Malformed text makes the JSONObject constructor throw a JSONException, which
                // leaves here unchanged; the throw keyword only satisfies the compiler, since
                // rethrow never returns.
                throw rethrow(thrown);
            }
        }

        public ChannelPreference[] newArray(int i) {
            return new ChannelPreference[i];
        }

        // Throws the given exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
