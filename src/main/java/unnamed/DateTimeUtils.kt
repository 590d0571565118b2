/*
 * Converts between LocalDateTime, epoch milliseconds and strings, always resolving wall-clock
 * times against a java.util.TimeZone. Parsing either reads an ISO instant, after trimming
 * fractional seconds before a trailing Z, or applies a strict SimpleDateFormat pattern. It then
 * maps the kotlin.time Instant back to a LocalDateTime in the zone. Conversion failures become
 * null, and formatting turns that null into an empty string.
 */
@file:OptIn(ExperimentalTime::class)

package unnamed

import java.time.LocalDateTime
import java.time.ZoneId

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

fun LocalDateTime.toEpochMillis(zone: TimeZone): Long? = try {
    this.atZone(toZoneId(zone)).toInstant().toEpochMilli()
} catch (e: Throwable) {
    null
}

fun LocalDateTime.toEpochMillisInDefaultZone(): Long? = this.toEpochMillis(TimeZone.getDefault())

fun toZoneId(zone: TimeZone): ZoneId = zone.toZoneId()

/**
 * Clones the formatter so that setting its time zone leaves the caller's instance unchanged, then
 * formats the epoch millis computed in that same zone.
 */
fun LocalDateTime.format(
    formatter: DateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT),
    timeZone: TimeZone = TimeZone.getDefault()
): String = (formatter.clone() as DateFormat).apply {
    this.timeZone = timeZone
}.run {
    this@format.toEpochMillis(timeZone)?.let {
        this.format(Date(it))
    } ?: ""
}

fun String.parseDateTime(): LocalDateTime? = parseDateTimeWithPattern()

// Drops fractional seconds in front of the trailing "Z" so the value can be parsed as an instant.
fun String.normalizeUtcSuffix(): String = if (!Pattern.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z", this)) {
    Regex(".\\d*Z").replace(this, "Z")
} else {
    this
}

fun String.parseDateTimeWithPattern(pattern: String? = null, timeZone: TimeZone = TimeZone.getDefault()): LocalDateTime? = try {
    val instant = if (pattern.isNullOrBlank()) {
        Instant.parse(normalizeUtcSuffix())
    } else {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = timeZone
        // Strict parsing rejects out-of-range fields, such as a thirteenth month, instead of
        // rolling them over.
        formatter.isLenient = false
        formatter.parse(this)?.let { Instant.fromEpochMilliseconds(it.time) }
    }
    instant?.toLocalDateTime(timeZone)
} catch (e: Throwable) {
    null
}

fun Instant.toLocalDateTime(zone: TimeZone): LocalDateTime =
    LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(toEpochMilliseconds()), toZoneId(zone))
