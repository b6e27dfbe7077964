/*
 * Gson model holding one flag, autoChangeoverActive, which stays null when the key is absent.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SpecialMode implements Serializable {
    @Expose
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;
}
