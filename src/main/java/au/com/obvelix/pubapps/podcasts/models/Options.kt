package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class Options(
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("expiry")
    val expiry: String = "",
    @SerializedName("limit")
    val limit: Int
) {
    /**
     * Parses the `expiry` field into a duration in milliseconds.
     *
     * Supported formats:
     * - Plain numeric: `"600000"` → returned as is.
     * - Numeric + unit separated by a space or underscore: `"60 min"`, `"2_hours"`,
     *   `"7 days"`, `"1 week"`, `"12 months"`, `"2 years"`.
     * - The unit is matched case-insensitively by its prefix:
     *   `"min..."`   → minutes,
     *   `"hour..."`  → hours,
     *   `"day..."`   → days,
     *   `"week..."`  → 7 days each,
     *   `"month..."` → 30 days each,
     *   `"year..."`  → 365 days each.
     *
     * Returns `null` when the value is blank or cannot be parsed.
     */
    internal fun getExpiryMs(): Long? {
        // --- Pure numeric → treat as milliseconds already ---
        val numericOnly = expiry.takeIf { it.isNotBlank() && it.all { c -> c.isDigit() } }
        // A digit-only value is already milliseconds, so "0" gives 0 rather than null; a blank
        // value fails this check, splits into no tokens, and returns null.
        if (numericOnly != null) return numericOnly.toLong()

        // --- Split on space or underscore: first token = number, last = unit ---
        val parts = expiry
            .replace("_", " ")   // treat underscore same as space
            .split(" ")
            .filter { it.isNotBlank() }
            .takeIf { it.size == 2 && it[0].all { c -> c.isDigit() } }
            ?: return null

        // Exactly two tokens are required, so "1 hour 30 min" or "1.5 hours" returns null.
        val amount = parts.first().toLong()
        val unit = parts.last().lowercase()

        return when {
            unit.startsWith("min")   -> TimeUnit.MINUTES.toMillis(amount)
            unit.startsWith("hour")  -> TimeUnit.HOURS.toMillis(amount)
            unit.startsWith("day")   -> TimeUnit.DAYS.toMillis(amount)
            // Week, month and year are fixed day counts: "12 months" is 360 days, or
            // 31,104,000,000 ms.
            unit.startsWith("week")  -> TimeUnit.DAYS.toMillis(amount * 7)
            unit.startsWith("month") -> TimeUnit.DAYS.toMillis(amount * 30)
            unit.startsWith("year")  -> TimeUnit.DAYS.toMillis(amount * 365)
            else -> null
        }
    }
}
