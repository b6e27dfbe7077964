/*
 * Option item that pairs an id (key) with display text (value) and keeps a JSON copy of the pair,
 * which goes through Parcel serialization with it. writeToParcel writes key, value and the JSON
 * text in that order, and KeyValuePairCreator reads them back in the same order.
 */
package bh;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.chooser.OptionItem;
import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Key-value option item.
 */
public final class KeyValuePair extends OptionItem {

    /**
     * Defaults to empty so getOptionId and getTitle never return null for an instance made with the
     * no-argument constructor.
     */
    public String key = "";
    public String value = "";
    /**
     * Null after the no-argument constructor; the two-argument constructor fills it with "key" and
     * "value" entries.
     */
    public JSONObject json;

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getOptionId() {
        return key;
    }

    @Override
    public String getTitle() {
        return value;
    }

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        Preconditions.checkParameterNotNull(key, "key");
        Preconditions.checkParameterNotNull(value, "value");

        putJsonValue(json, "key", key);
        this.key = key;
        putJsonValue(json, "value", value);
        this.value = value;

        // The object is created here, and the two puts that follow record both fields in it.
        json = new JSONObject();
        putJsonValue(json, "key", this.key);
        putJsonValue(json, "value", this.value);
    }

    /**
     * A null target is skipped, and a JSONException from put is printed and swallowed, so callers
     * never see a failure.
     */
    public final void putJsonValue(JSONObject jsonObject, String key, Object value) {
        if (jsonObject != null) {
            try {
                jsonObject.put(key, value);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkParameterNotNull(parcel, "parcel");
        parcel.writeString(key);
        parcel.writeString(value);
        // A null json is written as "{}" so createFromParcel always has text it can parse.
        String jsonObject = json != null ? json.toString() : null;
        if (jsonObject == null) {
            jsonObject = "{}";
        }
        parcel.writeString(jsonObject);
    }

    public static final class KeyValuePairCreator implements Parcelable.Creator {
        public KeyValuePairCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, "parcel");
            KeyValuePair pair = new KeyValuePair();
            // Unlike CountryCode, null strings read here are stored as they are, so key and value
            // can be null after unparcelling.
            pair.key = parcel.readString();
            pair.value = parcel.readString();
            try {
                // If the JSON text does not parse, the exception is printed and json stays null,
                // while key and value are still returned.
                pair.json = new JSONObject(parcel.readString());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            return pair;
        }

        @Override
        public Object[] newArray(int size) {
            return new KeyValuePair[size];
        }
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding instances.
     */
    public static final KeyValuePairCreator CREATOR = new KeyValuePairCreator(null);
}
