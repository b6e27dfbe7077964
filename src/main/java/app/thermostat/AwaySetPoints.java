/*
 * Gson model for away and smart set points: each @SerializedName maps a short JSON key such as
 * awayCoolSP onto a longer field name. Boxed types keep a missing key as null rather than zero,
 * and no getters exist.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class AwaySetPoints implements Serializable {
    @Expose
    @SerializedName("smartCoolSP")
    private Integer smartCoolSetpoint;

    @Expose
    @SerializedName("awayCoolSP")
    private Integer awayCoolSetpoint;

    @Expose
    @SerializedName("smartHeatSP")
    private Integer smartHeatSetpoint;

    @Expose
    @SerializedName("useAutoSmart")
    private Boolean useAutoSmart;

    @Expose
    @SerializedName("awayHeatSP")
    private Integer awayHeatSetpoint;

    @Expose
    @SerializedName("units")
    private String units;
}
