/*
 * Search results reach the list screen through this one callback, as a list of outage summaries
 * for its adapter.
 */
package outageinterfaces;

import java.util.ArrayList;

import outage.OutageSummary;

/**
 * The outage list screen as the search sees it: it shows the summaries it is given.
 */
public interface OutageListCallback {
    void loadAdapter(ArrayList<OutageSummary> dataList);
}
