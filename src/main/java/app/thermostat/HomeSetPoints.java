/*
 * Gson model mapping the short keys homeCoolSP and homeHeatSP to longer field names, together with
 * a units string.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HomeSetPoints implements Serializable {
    @Expose
    @SerializedName("homeCoolSP")
    private Integer homeCoolSetpoint;

    @Expose
    @SerializedName("homeHeatSP")
    private Integer homeHeatSetpoint;

    @Expose
    @SerializedName("units")
    private String units;
}
