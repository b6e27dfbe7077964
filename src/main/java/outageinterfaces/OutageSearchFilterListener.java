/*
 * The search asks the list screen this one question to choose which set of summaries it searches.
 */
package outageinterfaces;

/**
 * Tells the search which of the list's summaries are shown: true for the current (county) list,
 * false for the other one.
 */
public interface OutageSearchFilterListener {
    boolean isCurrentTab();
}
