/*
 * Gson model for a device's adjustable values, with boxed fields so absent JSON keys read as null.
 * Only the two setpoints and mode have getters; autoChangeoverActive and heatCoolMode are filled
 * by Gson but not read through this class.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChangeableValues implements Serializable {
    @Expose
    @SerializedName("coolSetpoint")
    private Integer coolSetpoint;

    @Expose
    @SerializedName("heatSetpoint")
    private Integer heatSetpoint;

    @Expose
    @SerializedName("mode")
    private String mode;

    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;

    @Expose
    @SerializedName("heatCoolMode")
    private String heatCoolMode;

    public final Integer getCoolSetpoint() {
        return this.coolSetpoint;
    }

    public final Integer getHeatSetpoint() {
        return this.heatSetpoint;
    }

    public final String getMode() {
        return this.mode;
    }
}
