/*
 * Marks a Point as a world-space coordinate produced by MercatorProjection.
 */
package maps.projection;

import com.google.maps.android.geometry.Point;

@Deprecated
public class WorldPoint extends Point {

    public WorldPoint(double x, double y) {
        super(x, y);
    }
}
