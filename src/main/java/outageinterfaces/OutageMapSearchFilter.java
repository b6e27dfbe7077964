/*
 * The search asks the map screen this one question to choose which tab's outages it searches.
 */
package outageinterfaces;

/**
 * Tells the search which of the map's tabs is shown: true for current outages, false for planned.
 */
public interface OutageMapSearchFilter {
    boolean isCurrentTab();
}
