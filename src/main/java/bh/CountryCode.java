/*
 * Models a selectable country with a display name, a dial code and a short code, and keeps the
 * JSON object it came from. Instances are built in one of two ways: CountryCodeCreator.fromJson
 * reads them from a server object, or the Parcel constructor rebuilds them. writeToParcel and the
 * Parcel constructor must agree on field order: name, dialCode, code, then the JSON text. Both the
 * Parcel and JSON paths turn missing strings into empty text, so the OptionItem getters do not
 * return null for fields read this way.
 */
package bh;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.ui.AppUtils;
import app.chooser.OptionItem;
import checks.Preconditions;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A country choice keyed by code. getTitle returns the name, and the subtitle has the form
 * "name (dialCode)".
 */
public final class CountryCode extends OptionItem {
    public String name = "";
    public String dialCode = "";
    public String code = "";
    /**
     * Kept so the full source object travels with the item; it is written as text when parcelled
     * and parsed again on read.
     */
    public JSONObject json; // store original json

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSubtitle() {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(" (");
        return AppUtils.appendChar(sb, dialCode, ')');
    }

    @Override
    public String getOptionId() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkParameterNotNull(parcel, "parcel");
        parcel.writeString(this.name);
        parcel.writeString(this.dialCode);
        parcel.writeString(this.code);
        // A null json is written as "{}" so the reader always gets text that JSONObject can parse.
        String jsonObject = json != null ? json.toString() : null;
        if (jsonObject == null) {
            jsonObject = "{}";
        }
        parcel.writeString(jsonObject);
    }

    public CountryCode() {
        super();
    }

    public CountryCode(Parcel parcel) {
        try {
            String name = parcel.readString();
            // A null read becomes empty text, which keeps every string field non-null after
            // unparcelling.
            if (name == null) {
                name = "";
            }
            this.name = name;
            String dialCode = parcel.readString();
            if (dialCode == null) {
                dialCode = "";
            }
            this.dialCode = dialCode;
            String code = parcel.readString();
            if (code == null) {
                code = "";
            }
            this.code = code;
            String jsonString = parcel.readString();
            if (jsonString == null) {
                jsonString = "{}";
            }
            // Malformed JSON text throws JSONException here, and sneakyThrow rethrows it without
            // the constructor having to declare it.
            this.json = new JSONObject(jsonString);
        } catch (JSONException jsonException) {
            // rethrown unchecked
            throw sneakyThrow(jsonException);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class CountryCodeCreator implements Parcelable.Creator {
        public CountryCodeCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkParameterNotNull(parcel, "parcel");
            return new CountryCode(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new CountryCode[size];
        }

        /**
         * A null argument is treated as an empty object, and optString gives empty text for any
         * absent key, so a sparse object still produces a full CountryCode. For example
         * {"name":"Chile"} gives name "Chile", dialCode "" and code "".
         */
        public final CountryCode fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            CountryCode countryCode = new CountryCode();
            countryCode.json = jsonObject;
            String name = jsonObject.optString("name");
            Preconditions.checkExpressionNotNull(name, "innerJsonObject.optString(\"name\")");
            countryCode.name = name;
            String dialCode = jsonObject.optString("dial_code");
            Preconditions.checkExpressionNotNull(dialCode, "innerJsonObject.optString(\"dial_code\")");
            countryCode.dialCode = dialCode;
            String code = jsonObject.optString("code");
            Preconditions.checkExpressionNotNull(code, "innerJsonObject.optString(\"code\")");
            countryCode.code = code;
            return countryCode;
        }
    }

    /**
     * Android looks up this public static CREATOR field by name when rebuilding instances from a
     * Parcel.
     */
    public static final CountryCodeCreator CREATOR = new CountryCodeCreator(null);
}
