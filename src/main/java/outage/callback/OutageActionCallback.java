/*
 * The interface has two calls, one for each state change of the legend sheet, so the host can
 * react to the sheet opening and closing.
 */
package outage.callback;

/**
 * The screen hosting the outage map, told when the map's legend sheet is expanded or collapsed.
 */
public interface OutageActionCallback {
    void onBottomSheetExpanded();

    void onBottomSheetCollapsed();
}
