/*
 * Holds a location record with a name, numeric id, zip code and state code, whose fields Gson maps
 * from the JSON keys Name, ID, ZipCode and StateCode; the getters and setters read and write those
 * fields directly.
 */
package app.form;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public final class LocationInfo {
    public JSONObject json;
    @SerializedName("Name")
    private String name="";
    @SerializedName("ID")
    private int regionId=-1;
    @SerializedName("ZipCode")
    private String zipCode="";
    @SerializedName("StateCode")
    private String stateCode="";

    public final int getRegionId() {
        return this.regionId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getStateCode() {
        return this.stateCode;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final void setRegionId(int i) {
        this.regionId = i;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setStateCode(String str) {
        this.stateCode = str;
    }

    public final void setZipCode(String str) {
        this.zipCode = str;
    }
}
