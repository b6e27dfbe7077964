/*
 * The search passes its matching outages to the map screen through this one callback, and the map
 * frames its camera on them.
 */
package outageinterfaces;

import com.pelnelio.scm.module.outage.model.OutageData;

import java.util.ArrayList;

/**
 * The outage map screen as the search sees it: it moves the camera onto the outages it is given.
 */
public interface OutageMapCallback {
    void zoomToOutages(ArrayList<OutageData> outages);
}
