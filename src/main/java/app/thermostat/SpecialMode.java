package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model that holds only the auto changeover flag.
 */
public final class SpecialMode {
    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;
}
