/*
 * Holds a phone number together with its selected phone type and country, and keeps the JSON
 * object, when there is one, in step with the number.
 */
package bh;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneSelection {
    public String phoneNumber = "";
    public KeyValuePair phoneType;
    public CountryCode countryCode;
    public JSONObject json;

    /**
     * Also writes the number under "phoneNumber" in json; when json is null only the field
     * changes.
     */
    public final void setPhoneNumber(String value) {
        this.phoneNumber = value;
        putJsonValue(json, "phoneNumber", value);
    }

    /**
     * Null targets are skipped, and a JSONException from put is printed and swallowed.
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
}
