/*
 * Two distinct integer codes name the outage screen's display modes; comparisons rely on them
 * staying different.
 */
package outage.list

/**
 * The two ways the outage screen shows its outages. The values are the view type codes the
 * screen's listeners compare against: 1 for the map, 2 for the list.
 */
object OutageViewType {
    const val MAP = 1
    const val LIST = 2
}
