/*
 * Formats timestamps as display strings and compares calendar days, with some helpers fixed to the
 * Australia/Sydney zone. Each $default variant reads a bitmask whose set bit replaces one argument
 * with a default, then calls the full method. Every call builds its own SimpleDateFormat, so
 * threads share no formatter state.
 */
package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public abstract class DateFormatting {
	/**
	 * A zero field prints only when the whole period is zero. So 2 min 5 s gives 2:5 and 45 s
	 * gives 45, with no zero padding.
	 */
	public static final PeriodFormatter minutesSecondsFormatter = new PeriodFormatterBuilder().printZeroRarelyFirst().appendMinutes()
			.appendSeparator(":").appendSeconds().toFormatter();

	public static final String formatLastUpdated(Context context, long timestamp,
			TimeZone timeZone) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		Intrinsics.checkNotNullParameter(timeZone, "timeZone");
		// A zero timestamp yields null rather than the formatted epoch.
		if (timestamp == 0L) {
			return null;
		} else {
			// The pattern comes from a string resource, and the default locale supplies month
			// names and AM/PM markers.
			SimpleDateFormat format =
					new SimpleDateFormat(context.getString(DateStrings.last_updated_format), Locale.getDefault());
			format.setTimeZone(timeZone);
			String text = format.format(Long.valueOf(timestamp));
			Intrinsics.checkNotNull(text);
			// Only the exact markers AM and PM are lowercased, so 3:05 PM becomes 3:05 pm.
			text = text.replace("AM", "am");
			return text.replace("PM", "pm");
		}
	}

	public static String formatLastUpdated$default(Context context, long timestamp,
			TimeZone timeZone, int mask,
			Object obj) {
		// Bit 2 of mask means timeZone was omitted, and it becomes the device default.
		if ((2 & mask) != 0) {
			timeZone = TimeZone.getDefault();
			Intrinsics.checkNotNullExpressionValue(timeZone, "getDefault(...)");
		}
		return formatLastUpdated(context, timestamp, timeZone);
	}

	public static final String formatAmPmTime(long timestamp, TimeZone timeZone) {
		Intrinsics.checkNotNullParameter(timeZone, "timeZone");
		// Pattern h.mma gives an unpadded 12-hour hour, a dot, two-digit minutes and the marker,
		// as in 3.05PM, which is lowercased below to 3.05pm.
		SimpleDateFormat format = new SimpleDateFormat("h.mma", Locale.getDefault());
		format.setTimeZone(timeZone);
		String text = format.format(Long.valueOf(timestamp));
		Intrinsics.checkNotNullExpressionValue(text, "format(...)");
		text = text.toLowerCase(Locale.ROOT);
		Intrinsics.checkNotNullExpressionValue(text, "toLowerCase(...)");
		return text;
	}

	public static final String formatSydneyTime(DateTime dateTime) {
		Intrinsics.checkNotNullParameter(dateTime, "dateTime");
		// Mask 2 forces the Sydney zone, so the null zone passed here is replaced.
		return formatAmPmSydneyTime$default(dateTime.getMillis(), (TimeZone) null, 2, (Object) null);
	}

	public static String formatAmPmSydneyTime$default(long timestamp, TimeZone timeZone, int mask,
			Object obj) {
		if ((2 & mask) != 0) {
			timeZone = TimeZone.getTimeZone("Australia/Sydney");
			Intrinsics.checkNotNullExpressionValue(timeZone, "getTimeZone(...)");
		}
		return formatAmPmTime(timestamp, timeZone);
	}

	public static final String formatLastUpdatedOrDate(Context context, DateTime date) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		Intrinsics.checkNotNullParameter(date, "date");
		// A non-null relative result wins. Otherwise the absolute format runs in the device time
		// zone, with AM/PM markers left as formatted.
		String it = RelativeDateFormatting.format(date, context, DateTime.now());
		if (it != null) {
			return it;
		}
		SimpleDateFormat format =
				new SimpleDateFormat(context.getString(DateStrings.last_updated_format), Locale.getDefault());
		String formatted = format.format(Long.valueOf(date.getMillis()));
		Intrinsics.checkNotNull(formatted);
		return formatted;
	}

	public static final boolean isSameSydneyDay(DateTime now, DateTime otherDate) {
		Intrinsics.checkNotNullParameter(now, "<this>");
		Intrinsics.checkNotNullParameter(otherDate, "otherDate");
		// Both instants become Sydney calendar dates before the comparison, so 23:30 and 00:30 on
		// the next Sydney day differ even when they share a UTC date.
		return Intrinsics.areEqual(new LocalDate(now, DateTimeZone.forTimeZone(
				TimeZone.getTimeZone("Australia/Sydney"))),
				new LocalDate(otherDate,
						DateTimeZone.forTimeZone(
								TimeZone.getTimeZone("Australia/Sydney"))));
	}

	public static boolean isSameSydneyDay$default(DateTime date, DateTime otherDate, int mask, Object obj) {
		// Bit 1 of mask substitutes the current time for otherDate.
		if ((mask & 1) != 0) {
			otherDate = DateTime.now();
			Intrinsics.checkNotNullExpressionValue(otherDate, "now(...)");
		}

		return isSameSydneyDay(date, otherDate);
	}
}
