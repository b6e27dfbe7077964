/*
 * Gson model with two boxed flags, air and feelsLike, each null when its key is missing.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TemperatureMode implements Serializable {
    @Expose
    @SerializedName("air")
    private Boolean air;

    @Expose
    @SerializedName("feelsLike")
    private Boolean feelsLike;
}
