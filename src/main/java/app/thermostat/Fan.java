/*
 * Gson model for a device's fan. Its changeableValues key maps to ModeInfo, which carries only the
 * current mode string; allowedModes has no getter and fanRunning is null when the key is missing.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Fan implements Serializable {
    @Expose
    @SerializedName("allowedModes")
    private List<String> allowedModes;

    @Expose
    @SerializedName("changeableValues")
    private ModeInfo changeableValues;

    @Expose
    @SerializedName("fanRunning")
    private Boolean fanRunning;

    public final ModeInfo getChangeableValues() {
        return this.changeableValues;
    }

    public final Boolean getFanRunning() {
        return this.fanRunning;
    }
}
