/*
 * Holds one string that Gson maps to the JSON key type.
 */
package model2;

import com.google.gson.annotations.SerializedName;

public class TypeInfo {
    @SerializedName("type")
    public String type;
}
