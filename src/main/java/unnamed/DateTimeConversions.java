/*
 * Helpers between java.time and kotlinx.datetime: one checks whether a zone's rules have a fixed
 * offset, the other converts an instant to a local date-time in a given time zone.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.ZoneId;

import kotlinx.datetime.DateTimeArithmeticException;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public abstract class DateTimeConversions {
    public static final boolean hasFixedOffset(ZoneId id) {
        return isFixedOffsetSafely(id);
    }

    public static final boolean isFixedOffsetSafely(ZoneId id) {
        try {
            // An ArrayIndexOutOfBoundsException raised while reading the zone rules counts as "not
            // fixed" instead of being passed on.
            return id.getRules().isFixedOffset();
        } catch (ArrayIndexOutOfBoundsException unused) {
            return false;
        }
    }

    public static final LocalDateTime toKotlinLocalDateTime(kotlin.time.c instant, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(instant, "<this>");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        try {
            // The instant is converted to a java Instant and resolved in the zone through
            // java.time, and the result is wrapped. A DateTimeException, for example from a result
            // outside java's supported range, is rethrown as DateTimeArithmeticException.
            java.time.LocalDateTime ofInstant = java.time.LocalDateTime.ofInstant(InstantConversions.toJavaInstant(instant), timeZone.b());
            return new LocalDateTime(ofInstant);
        } catch (DateTimeException e) {
            throw new DateTimeArithmeticException(e);
        }
    }
}
