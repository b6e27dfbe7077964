package app.maps;

/**
 * Marker interface with no members.
 */
public interface MapLayer {
}
