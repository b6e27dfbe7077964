/*
 * Gson model holding a single mode string; Fan uses it for its changeableValues object.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ModeInfo implements Serializable {
    @Expose
    @SerializedName("mode")
    private String mode;

    public final String getMode() {
        return this.mode;
    }
}
