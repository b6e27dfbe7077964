/*
 * Serializable origin and destination coordinates; hasRoute is true only when a destination
 * coordinate is positive.
 */
package app.model5;

import java.io.Serializable;

public final class RoutePoint implements Serializable {

    public double originLatitude;
    public double originLongitude;
    public double destLatitude;
    public double destLongitude;

    public final boolean hasRoute() {
        return (this.destLatitude > 0.0d) || (this.destLongitude > 0.0d);
    }
}
