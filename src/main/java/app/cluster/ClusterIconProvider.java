/*
 * Supplies, for each cluster item, the drawable resource used as that item's marker icon and
 * background.
 */
package app.cluster;

public interface ClusterIconProvider<T extends com.google.maps.android.clustering.ClusterItem> {
    int getIconResource(T item);
}
