/*
 * Holds the raw modified and published timestamp strings read by Gson and turns them into Date
 * values on demand through parse, which yields null for missing, blank or unparseable text.
 * formatUtc writes dates back in the same UTC pattern.
 */
package au.com.obvelix.pubapps.podcasts.models

import android.os.Build
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Dates(
    @SerializedName("modified")
    internal val modified: String?,
    @SerializedName("published")
    internal val published: String? = null
) {
    companion object {
        private const val utcFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"
        private val utcTimezone by lazy { TimeZone.getTimeZone("UTC") }

        private val format = SimpleDateFormat(utcFormat, Locale.UK).apply {
            timeZone = utcTimezone
        }

        /**
         * Example: the instant 21:14 UTC on 8 April 2019 formats as 2019-04-08T21:14:00Z, whatever
         * the device's zone.
         */
        internal fun formatUtc(date: Date): String {
            val sdf = SimpleDateFormat(utcFormat, Locale.UK)
            sdf.timeZone = utcTimezone
            return sdf.format(date)
        }

        /**
         * Parse ISO date string into Date object.
         *
         * The following is a successful parsing:
         * - 2019-04-08T21:14:00Z
         */
        fun parse(isoString: String): Date? {
            return try {
                // API 26 and later uses java.time, which also accepts offsets such as +10:00.
                // Older devices accept only the literal Z pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Date.from(OffsetDateTime.parse(isoString).toInstant())
                } else {
                    format.parse(isoString)
                }
            } catch (ex: Exception) {
                // Any parse failure becomes null instead of propagating to the getters below.
                null
            }
        }
    }

    val lastModified: Date?
        get() = modified?.takeUnless { it.isBlank() }?.let { parse(it) }

    val lastPublished: Date?
        get() = published?.takeUnless { it.isBlank() }?.let { parse(it) }
}
