/*
 * Gson model for smart away state: an active flag, a duration in days and hours, and endsIn,
 * timeOfDay and lastUsedFormat kept as raw strings that this class never parses.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class SmartAway implements Serializable {
    @Expose
    @SerializedName("endsIn")
    private String endsIn;

    @Expose
    @SerializedName("lastUsedFormat")
    private String lastUsedFormat;

    @Expose
    @SerializedName("durationInDays")
    private Integer durationInDays;

    @Expose
    @SerializedName("durationInHours")
    private Integer durationInHours;

    @Expose
    @SerializedName("timeOfDay")
    private String timeOfDay;

    @Expose
    @SerializedName("active")
    private Boolean active;
}
