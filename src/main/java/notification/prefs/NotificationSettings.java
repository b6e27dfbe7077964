/*
 * Models a user's whole notification preference set: identity fields, quiet hours, and a list of
 * categories that each hold per-channel preferences. The creator's fromJson turns a server-style
 * JSON object into this tree and keeps the source object in json. The parcel form is that JSON
 * text, so createFromParcel rebuilds everything through fromJson. fromJson does not read userId,
 * platform or lastSyncTime; those are set through the setters, buildSettings or copy.
 */
package notification.prefs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONArray;
import org.json.JSONObject;

import text.StringUtils;

/* Data Class for Notification Preferences Top Level */
public final class NotificationSettings implements Parcelable {
    public JSONObject json;
    public String userId;
    public long lastSyncTime;
    public String platform;
    public String timestamp;
    public ArrayList<NotificationCategory> categories;
    public boolean active;
    public QuietHours quietHours;
    public boolean quietHoursEnabled;
    public static final NotificationSettingsCreator CREATOR;

    public NotificationSettings() {
        this.userId = "";
        this.platform = "";
        this.timestamp = "";
        // Starts at -1 until buildSettings in NotificationSettingsProvider assigns a parsed value.
        this.lastSyncTime = -1L;
        this.categories = new ArrayList<>(0);
    }

    public int describeContents() {
        return 0;
    }

    public final NotificationSettings copy() {
        NotificationSettings copy = new NotificationSettings();
        copy.lastSyncTime = this.lastSyncTime;
        copy.userId = this.userId;
        copy.quietHours = this.quietHours;
        // ArrayList.clone copies only the list, so both objects share the same
        // NotificationCategory instances, and quietHours is shared as one reference. json and
        // quietHoursEnabled are not copied and stay at their defaults in the copy.
        copy.categories = (ArrayList<NotificationCategory>)this.categories.clone();
        copy.active = this.active;
        copy.platform = this.platform;
        copy.timestamp = this.timestamp;
        return copy;
    }

    public void writeToParcel(Parcel parcel, int i) {
        String value;
        if (this.json == null || (value = this.json.toString()) == null) {
            value = "{}";
        }

        parcel.writeString(value);
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    static {
        CREATOR = new NotificationSettingsCreator((DefaultConstructorMarker)null);
    }

    public static final class NotificationSettingsCreator implements Creator<NotificationSettings> {
        public NotificationSettingsCreator(DefaultConstructorMarker marker) {
        }

        public NotificationSettings createFromParcel(Parcel parcel) {
            try {
                String source = parcel.readString();
                if (source == null) {
                    source = "{}";
                }

                return this.fromJson(new JSONObject(source));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public NotificationSettings[] newArray(int i) {
            return new NotificationSettings[i];
        }

        public final NotificationSettings fromJson(JSONObject settingJson) {
            NotificationSettings settings = new NotificationSettings();

            settings.timestamp = settingJson.optString("timestamp");
            // The quiet hours flag and the quiet hours themselves are read from this same
            // top-level object, not from a nested one.
            settings.quietHoursEnabled = settingJson.optBoolean("IsQuietHours");
            settings.quietHours = QuietHours.CREATOR.fromJson(settingJson);
            // Each element of this array is expected to be an inner array of entries; a missing
            // key gives an empty array, so the result has no categories.
            JSONArray groups = settingJson.optJSONArray("GetAccountNotificationPrefrencesEntity");
            if (groups == null) {
                groups = new JSONArray();
            }

            // Each inner array holds the per-channel entries of one category.
            ArrayList<NotificationCategory> categories = new ArrayList<>(0);
            int groupCount = groups.length();

            for (int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
                // Elements that are not arrays, and inner arrays with no elements, produce no
                // category.
                if (groups.opt(groupIndex) instanceof JSONArray) {
                    JSONArray entries = groups.optJSONArray(groupIndex);
                    if (entries == null) {
                        entries = new JSONArray();
                    }

                    if (entries.length() > 0) {
                        NotificationCategory category = new NotificationCategory();
                        int entryCount = entries.length();

                        for (int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
                            // Each object entry becomes one ChannelPreference with at most one
                            // channel filled. Non-object entries are skipped, but a category whose
                            // entries are all non-objects is still added, with type "Billing" and
                            // no channels.
                            if (entries.opt(entryIndex) instanceof JSONObject) {
                                ChannelPreference preference = new ChannelPreference();
                                JSONObject entry = entries.optJSONObject(entryIndex);
                                if (entry == null) {
                                    entry = new JSONObject();
                                }

                                String categoryName = entry.optString("NotificationCategory");
                                // Every entry overwrites the category type, so the category keeps
                                // the "NotificationCategory" value of its last object entry.
                                category.setType(categoryName);
                                String prefType = entry.optString("AccountNotificationType1");
                                // A missing NotifyStatus gives status 0, and a missing
                                // EmailORPhone gives "".
                                int status = entry.optInt("NotifyStatus", 0);
                                String contact = entry.optString("EmailORPhone");
                                if (contact == null) {
                                    contact = "";
                                }

                                // The prefix checks run in the order Email, Text, IVR, Whatsapp,
                                // and the first match decides the channel. An entry that matches
                                // none is still added, with every contact field null and every
                                // status 0. Example:
                                // {"AccountNotificationType1":"Text","NotifyStatus":1,"EmailORPhone":"12345"}
                                // sets sms to "12345" and smsStatus to 1.
                                if (StringUtils.startsWith(prefType, "Email", false, 2)) {
                                    preference.email = contact;
                                    preference.emailStatus = status;
                                } else if (StringUtils.startsWith(prefType, "Text", false, 2)) {
                                    preference.sms = contact;
                                    preference.smsStatus = status;
                                } else if (StringUtils.startsWith(prefType, "IVR", false, 2)) {
                                    preference.ivr = contact;
                                    preference.ivrStatus = status;
                                } else if (StringUtils.startsWith(prefType, "Whatsapp", false, 2)) {
                                    preference.whatsapp = contact;
                                    preference.whatsappStatus = status;
                                }

                                category.channels.add(preference);
                            }
                        }

                        categories.add(category);
                    }
                }
            }

            settings.categories = categories;
            settings.json = settingJson;
            return settings;
        }

        // Throws the given exception unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
