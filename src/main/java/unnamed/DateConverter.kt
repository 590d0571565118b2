package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Puzzle dates as the back end takes them (yyyy-MM-dd) and as shown to the reader.
 */
object DateConverter {
    fun toIsoString(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    fun toDisplay(date: Date): String = formatDate(toIsoString(date))
}
