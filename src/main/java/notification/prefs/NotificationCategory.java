/*
 * Groups the channel preferences of one notification category under a type name and passes the
 * category through a parcel as JSON text. A new category starts as type "Billing" with no
 * channels. Reading from a parcel restores only the type, from the "AccountNotificationType" key,
 * and the json. The channels list comes back empty because the channels are not part of the
 * written text.
 */
package notification.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/* Data Class for Notification Preferences Second Level */
public final class NotificationCategory implements Parcelable {
    public String type;
    public ArrayList<ChannelPreference> channels;
    public JSONObject json;
    public static final NotificationCategoryCreator CREATOR;

    public NotificationCategory() {
        this.type = "Billing";
        this.channels = new ArrayList<>(0);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        String value;
        // Writing "{}" when json is null keeps the reader's parse from receiving null text.
        if (this.json == null || (value = this.json.toString()) == null) {
            value = "{}";
        }

        parcel.writeString(value);
    }

    public final void setType(String type) {
        this.type = type;
    }

    static {
        CREATOR = new NotificationCategory.NotificationCategoryCreator((DefaultConstructorMarker)null);
    }

    public static final class NotificationCategoryCreator implements Creator<NotificationCategory> {
        public NotificationCategoryCreator(DefaultConstructorMarker marker) {
        }

        public NotificationCategory createFromParcel(Parcel parcel) {
            try {
                String source = parcel.readString();
                if (source == null) {
                    source = "{}";
                }

                JSONObject jsonObject = new JSONObject(source);
                NotificationCategory category = new NotificationCategory();
                // optString gives "" for a missing key, so the "Billing" default is replaced by ""
                // instead of being kept.
                String notificationType = jsonObject.optString("AccountNotificationType");
                category.setType(notificationType);
                category.json = jsonObject;
                return category;
            } catch (Throwable thrown) {
                // A JSONException from malformed text is rethrown unchanged.
                throw rethrow(thrown);
            }
        }

        public NotificationCategory[] newArray(int i) {
            return new NotificationCategory[i];
        }

        // Throws the given exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
