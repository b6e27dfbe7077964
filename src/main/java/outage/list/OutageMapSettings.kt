package outage.list

/**
 * Settings of the outage map.
 */
object OutageMapSettings {
    /**
     * The zoom the outage map is limited to when zoomed out; a camera at exactly this zoom has not
     * been zoomed in by the user.
     */
    const val BASIC_ZOOM = 10f
}
