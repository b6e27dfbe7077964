/*
 * Gson model for face recognition limits and an enabled flag. schedules is typed as List<Object>,
 * so Gson fills it with generic maps, lists, strings, doubles or booleans rather than typed
 * objects.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class FaceRecognition implements Serializable {
    @Expose
    @SerializedName("maxPersons")
    private Integer maxPersons;

    @Expose
    @SerializedName("maxEtas")
    private Integer maxEtas;

    @Expose
    @SerializedName("maxEtaPersons")
    private Integer maxEtaPersons;

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    @Expose
    @SerializedName("schedules")
    private List<Object> schedules;
}
