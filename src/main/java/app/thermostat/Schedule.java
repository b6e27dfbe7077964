/*
 * Gson model keeping only the scheduleType string of a schedule object.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Schedule {
    @Expose
    @SerializedName("scheduleType")
    private String scheduleType;
}
