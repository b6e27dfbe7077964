/*
 * Gson model grouping a device's nested settings objects: fan, special mode, hardware levels, home
 * and away set points and temperature mode. Only fan has a getter, so the other nested objects are
 * not reachable through this class's methods.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Settings implements Serializable {
    @Expose
    @SerializedName("fan")
    private Fan fan;

    @Expose
    @SerializedName("specialMode")
    private SpecialMode specialMode;

    @Expose
    @SerializedName("hardwareSettings")
    private HardwareSettings hardwareSettings;

    @Expose
    @SerializedName("homeSetPoints")
    private HomeSetPoints homeSetPoints;

    @Expose
    @SerializedName("temperatureMode")
    private TemperatureMode temperatureMode;

    @Expose
    @SerializedName("awaySetPoints")
    private AwaySetPoints awaySetPoints;

    public final Fan getFan() {
        return this.fan;
    }
}
