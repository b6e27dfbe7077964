/*
 * Converts between latitude/longitude and square world coordinates of side worldSize using
 * spherical Mercator. toWorldPoint maps both axes into [0, 1] and scales them, and toLatLng
 * reverses that mapping.
 */
package maps.projection;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.geometry.Point;

public class MercatorProjection {

    public final double worldSize;

    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public LatLng toLatLng(Point worldPoint) {
        double longitude = worldPoint.x / this.worldSize - 0.5;
        // Inverse Mercator, e.g. the world centre (worldSize/2, worldSize/2) gives exp(0) = 1 and
        // 2·atan(1) = 90°, so latitude 0 and longitude 0.
        double latitude = 90
             - Math.toDegrees(2 * Math.atan(Math.exp(-2 * Math.PI * (0.5 - worldPoint.y / this.worldSize))));
        longitude *= 360;

        return new LatLng(latitude, longitude);
    }

    public WorldPoint toWorldPoint(LatLng latLng) {
        // Spherical Mercator: map longitude and latitude to [0, 1], then scale by the world size
        double x = latLng.longitude / 360 + .5;
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5;

        return new WorldPoint(x * worldSize, y * worldSize);
    }

}
