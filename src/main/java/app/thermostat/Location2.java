/*
 * Gson model for one location: postal and time zone data, geofence flags, a configuration object
 * and the devices at that location. Unlike most models here it does not implement Serializable.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Location2 {
    @Expose
    @SerializedName("zipcode")
    private String zipcode;

    @Expose
    @SerializedName("geoFenceNotificationEnabled")
    private Boolean geoFenceNotificationEnabled;

    @Expose
    @SerializedName("configuration")
    private Configuration configuration;

    /**
     * JSON key locationID maps to locationId; the Integer stays null if the key is missing.
     */
    @Expose
    @SerializedName("locationID")
    private Integer locationId;

    @Expose
    @SerializedName("ianaTimeZone")
    private String ianaTimeZone;

    @Expose
    @SerializedName("geoFenceNotificationTypeId")
    private Integer geoFenceNotificationTypeId;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("geoFenceEnabled")
    private Boolean geoFenceEnabled;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("timeZoneId")
    private String timeZoneId;

    @Expose
    @SerializedName("timeZone")
    private String timeZone;

    @Expose
    @SerializedName("daylightSavingTimeEnabled")
    private Boolean daylightSavingTimeEnabled;

    /**
     * Each element is deserialized as a Device; a missing devices key leaves the list null, not
     * empty.
     */
    @Expose
    @SerializedName("devices")
    private List<Device> devices;

    /**
     * Typed as List<Object>, so Gson fills each user entry with generic maps and boxed primitives.
     */
    @Expose
    @SerializedName("users")
    private List<Object> users;

    public final List<Device> getDevices() {
        return this.devices;
    }

    public final Integer getLocationId() {
        return this.locationId;
    }
}
