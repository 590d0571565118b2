@file:JvmName("RelativeDateFormatting")

package unnamed

import android.content.Context
import android.text.format.DateUtils
import org.joda.time.DateTime

/**
 * Relative text ("5 minutes ago") for a time within the last day before [now]; null for an older
 * or a future time, which callers then format as a date.
 */
fun DateTime.format(context: Context, now: DateTime = DateTime.now()): String? {
    val age = now.millis - millis
    if (age < 0 || age >= DateUtils.DAY_IN_MILLIS) return null
    return DateUtils.getRelativeTimeSpanString(millis, now.millis, DateUtils.MINUTE_IN_MILLIS).toString()
}
