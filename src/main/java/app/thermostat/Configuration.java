/*
 * Gson wrapper for the nested faceRecognition object; the field stays null when that key is
 * absent.
 */
package app.thermostat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Configuration implements Serializable {
    @Expose
    @SerializedName("faceRecognition")
    private FaceRecognition faceRecognition;
}
