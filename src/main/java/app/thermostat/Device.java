/*
 * Gson model for one device entry, nesting ChangeableValues, Settings and several smaller objects
 * under their JSON keys. Every numeric and flag field is boxed, so a key missing from the payload
 * stays null and each getter can return null. Getters cover only part of the fields; the rest are
 * filled by Gson but have no accessor here.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Device implements Serializable {
    @Expose
    @SerializedName("changeableValues")
    private ChangeableValues changeableValues;

    @Expose
    @SerializedName("deviceID")
    private String deviceId;

    /**
     * Integer fields accept only whole numbers: Gson rejects a fractional value such as 72.5 with
     * a parse error instead of rounding it.
     */
    @Expose
    @SerializedName("indoorHumidity")
    private Integer indoorHumidity;

    /**
     * The four min and max setpoint bounds are stored as received; nothing here checks that a min
     * lies below its max or that the current setpoints fall between them.
     */
    @Expose
    @SerializedName("maxCoolSetpoint")
    private Integer maxCoolSetpoint;

    @Expose
    @SerializedName("maxHeatSetpoint")
    private Integer maxHeatSetpoint;

    @Expose
    @SerializedName("minCoolSetpoint")
    private Integer minCoolSetpoint;

    @Expose
    @SerializedName("minHeatSetpoint")
    private Integer minHeatSetpoint;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("outdoorTemperature")
    private Integer outdoorTemperature;

    @Expose
    @SerializedName("settings")
    private Settings settings;

    @Expose
    @SerializedName("units")
    private String units;

    @Expose
    @SerializedName("indoorTemperature")
    private Integer indoorTemperature;

    @Expose
    @SerializedName("isProvisioned")
    private Boolean isProvisioned;

    @Expose
    @SerializedName("isAlive")
    private Boolean isAlive;

    @Expose
    @SerializedName("isUpgrading")
    private Boolean isUpgrading;

    /**
     * deadband is kept as a plain number with no link to the setpoint fields in this class.
     */
    @Expose
    @SerializedName("deadband")
    private Integer deadband;

    @Expose
    @SerializedName("deviceClass")
    private String deviceClass;

    @Expose
    @SerializedName("deviceType")
    private String deviceType;

    @Expose
    @SerializedName("macID")
    private String macId;

    @Expose
    @SerializedName("userDefinedDeviceName")
    private String userDefinedDeviceName;

    @Expose
    @SerializedName("indoorHumidityStatus")
    private String indoorHumidityStatus;

    @Expose
    @SerializedName("thermostatVersion")
    private String thermostatVersion;

    @Expose
    @SerializedName("hasDualSetpointStatus")
    private Boolean hasDualSetpointStatus;

    @Expose
    @SerializedName("allowedTimeIncrements")
    private Integer allowedTimeIncrements;

    @Expose
    @SerializedName("deviceSettings")
    private DeviceSettings deviceSettings;

    @Expose
    @SerializedName("scheduleStatus")
    private String scheduleStatus;

    /**
     * A list of plain strings; an absent key leaves the list null rather than empty.
     */
    @Expose
    @SerializedName("allowedModes")
    private List<String> allowedModes;

    @Expose
    @SerializedName("schedule")
    private Schedule schedule;

    @Expose
    @SerializedName("service")
    private Service service;

    @Expose
    @SerializedName("smartAway")
    private SmartAway smartAway;

    @Expose
    @SerializedName("operationStatus")
    private OperationStatus operationStatus;

    /**
     * Null when the payload has no changeableValues object, so callers must check before reading
     * setpoints.
     */
    public final ChangeableValues getChangeableValues() {
        return this.changeableValues;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final Integer getIndoorHumidity() {
        return this.indoorHumidity;
    }

    public final Integer getMaxCoolSetpoint() {
        return this.maxCoolSetpoint;
    }

    public final Integer getMaxHeatSetpoint() {
        return this.maxHeatSetpoint;
    }

    public final Integer getMinCoolSetpoint() {
        return this.minCoolSetpoint;
    }

    public final Integer getMinHeatSetpoint() {
        return this.minHeatSetpoint;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getOutdoorTemperature() {
        return this.outdoorTemperature;
    }

    public final Settings getSettings() {
        return this.settings;
    }

    /**
     * The raw units string from the payload; the temperature integers carry no unit of their own.
     */
    public final String getUnits() {
        return this.units;
    }
}
