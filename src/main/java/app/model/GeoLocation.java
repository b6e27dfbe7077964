/*
 * Plain holder for a latitude, a longitude, a text label and a zoom that starts at 1.
 */
package app.model;

public final class GeoLocation {
    public double latitude;
    public double longitude;
    public String label = "";
    public int zoom = 1;
}
