/*
 * format measures whole minutes from the given time to now and picks a relative text, falling back
 * to an English date-time. formatShort prints the date alone.
 */
package unnamed

import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat

/**
 * The feed tiles' last-updated texts: how long ago for the past day, else the date.
 */
object DateFormatter {

    private val dateTimeFormat = DateTimeFormat.forPattern("d MMM yyyy, h:mm a").withLocale(Locale.ENGLISH)

    private val shortDateFormat = DateTimeFormat.forPattern("d MMM yyyy").withLocale(Locale.ENGLISH)

    fun format(dateTime: DateTime): String {
        // Partial minutes are dropped, so 59 seconds ago counts as 0 and reads Just now. A future
        // time gives a negative count with the same text.
        val minutes = Minutes.minutesBetween(dateTime, DateTime.now()).minutes
        return when {
            minutes < 1 -> "Just now"
            minutes < 60 -> "${minutes}m ago"
            // Hours round down, so 150 minutes gives 2h ago. From 1440 minutes, a full day, the
            // date is printed.
            minutes < 24 * 60 -> "${minutes / 60}h ago"
            else -> dateTimeFormat.print(dateTime)
        }
    }

    fun formatShort(dateTime: DateTime): String = shortDateFormat.print(dateTime)
}
