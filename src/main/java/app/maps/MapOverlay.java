package app.maps;

/**
 * The outage map as the search sees it: which of its tabs is shown.
 */
public interface MapOverlay extends outageinterfaces.OutageMapSearchFilter {
}
