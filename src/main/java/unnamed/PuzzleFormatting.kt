/*
 * Formatting helpers for the puzzle screens: they convert puzzle dates between their transport
 * form and a display form, capitalise titles, add plain plurals, pad with zeros and find first
 * matches in maps.
 */
package unnamed

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Puzzle dates travel as yyyy-MM-dd and are shown like "Mon, Jan 05".
private const val PUZZLE_DATE_PATTERN = "yyyy-MM-dd"
private const val PUZZLE_DISPLAY_PATTERN = "EEE, MMM dd"

/**
 * Parses with Locale.US, then formats in the device locale. A string that does not parse is
 * returned unchanged.
 */
fun formatDate(date: String): String = try {
    SimpleDateFormat(PUZZLE_DISPLAY_PATTERN, Locale.getDefault())
        .format(SimpleDateFormat(PUZZLE_DATE_PATTERN, Locale.US).parse(date)!!)
} catch (e: ParseException) {
    date
}

fun Date.formatDate(): String = SimpleDateFormat(PUZZLE_DATE_PATTERN, Locale.US).format(this)

fun formatTitle(title: String): String = title.replaceFirstChar { it.titlecase(Locale.getDefault()) }

/**
 * Any count other than 1, including 0 and negatives, gets a trailing "s".
 */
fun String.pluralize(count: Int): String = if (count == 1) this else this + "s"

fun Int.zeroPadded(width: Int): String = toString().padStart(width, '0')

fun <K, V> Map<K, V>.findKey(predicate: (V) -> Boolean): K? = entries.firstOrNull { predicate(it.value) }?.key

fun <K, V> Map<K, V>.findKeyForValue(predicate: (V) -> Boolean): K? = findKey(predicate)

fun <K, V> Map<K, V>.findValue(predicate: (K, V) -> Boolean): V? =
    entries.firstOrNull { predicate(it.key, it.value) }?.value
