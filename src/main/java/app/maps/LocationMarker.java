package app.maps;

/**
 * The outage list as the search sees it: which summaries it shows, and showing others.
 */
public interface LocationMarker extends outageinterfaces.OutageSearchFilterListener, outageinterfaces.OutageListCallback {
}
