package app.maps;

/**
 * The outage map as its host sees it: it zooms onto outages and moves to a picked place.
 */
public interface MapLayer extends outageinterfaces.OutageMapCallback, OutageDataChangeListener {
}
