/*
 * Gson model holding an operationStatus mode string, with no accessor defined.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OperationStatus implements Serializable {
    @Expose
    @SerializedName("mode")
    private String mode;
}
