/*
 * Looks the key up in AppConfig.labels, loading the labels first when the map is empty, and falls
 * back to the key when its label is absent or blank.
 */
package app.observer

import config.AppConfig
import strings.StringResolver

/**
 * The label the backend sent for this control id (the text of a string resource) in the current
 * language, or the text itself when there is no such label or it is blank.
 */
fun String.getTranslation(): String {
    if (AppConfig.labels.isEmpty()) {
        StringResolver.loadLabels()
    }
    val label = AppConfig.labels[this]
    // A key mapped to "  " returns the key itself.
    return if (label != null && label.isNotBlank()) label else this
}
