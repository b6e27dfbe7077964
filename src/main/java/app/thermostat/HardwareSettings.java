/*
 * Gson model for volume and brightness levels and their maxima, stored as sent with no check that
 * a level stays within its maximum.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class HardwareSettings implements Serializable {
    @Expose
    @SerializedName("volume")
    private Integer volume;

    @Expose
    @SerializedName("maxVolume")
    private Integer maxVolume;

    @Expose
    @SerializedName("maxBrightness")
    private Integer maxBrightness;

    @Expose
    @SerializedName("brightness")
    private Integer brightness;
}
