/*
 * Compile-time constants; a viewType with any other value matches neither.
 */
package app.ixneren

/**
 * The values of ChargingStationContainerFragment.viewType: 1 shows the station map, 2 the list.
 */
object StationViewType {
    const val MAP = 1
    const val LIST = 2
}
