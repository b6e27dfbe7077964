package app.cluster;

/**
 * Supplies the drawable resource used as the background of a single item's marker.
 */
public interface ClusterIconProvider<T extends u9.b> {
    int getIconResource(T item);
}
