/*
 * Gson model holding the mode string of a service object.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Service {
    @Expose
    @SerializedName("mode")
    private String mode;
}
