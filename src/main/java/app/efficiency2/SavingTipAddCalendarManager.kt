/*
 * Fills the passed tip from the fragment's data, then starts an ACTION_INSERT intent on the
 * calendar events URI from that fragment.
 */
package app.efficiency2

import android.content.Intent
import android.provider.CalendarContract
import android.text.Html

/**
 * Adds the saving tip a WaysToSaveDetailFragment shows to the phone's calendar: it opens the
 * calendar's new-event screen filled with the tip's title and description.
 */
class SavingTipAddCalendarManager {
    fun startingIntent(tip: EnergySavingTip, fragment: WaysToSaveDetailFragment) {
        tip.title = fragment.waysToSaveData.getTitle()
        // Markup is turned into plain text for the calendar entry; a null description becomes an
        // empty string.
        tip.description = Html.fromHtml(fragment.waysToSaveData.getDescription() ?: "", Html.FROM_HTML_MODE_LEGACY).toString()
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, tip.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, tip.description)
        fragment.startActivity(intent)
    }
}
