/*
 * Helpers for nested scrolling between Compose and Android views. They negate and round offsets
 * into integer deltas, set bit flags for the axes that carry motion, and clamp consumed amounts
 * against an available offset. A composable also remembers an interop NestedScrollConnection.
 * Offsets arrive packed in a long, with x's raw float bits in the high 32 bits and y's in the low
 * 32 bits.
 */
package unnamed;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.input.nestedscroll.NestedScrollSource;
import androidx.compose.ui.platform.CompositionLocalsKt;
import kotlin.ranges.RangesKt;

public abstract class NestedScrollUtils {
    public static final int getFlagsFromPacked(long j) {
        return getSignFlags(j);
    }

    public static final float negateFloat(float f) {
        return -1.0f * f;
    }

    public static final float negateFloatValue(float f) {
        return negateFloat(f);
    }

    /**
     * Turns an int delta into a float of the opposite sign; for example, 5 becomes -5.0f.
     */
    public static final float negateInt(int i) {
        return -1.0f * i;
    }

    /**
     * Returns 0 when NestedScrollSource.d is true for i and NestedScrollSource.a.b(), and 1 for
     * any other value of i.
     */
    public static final int nonUserSourceToInt(int i) {
        return !NestedScrollSource.d(i, NestedScrollSource.a.b()) ? 1 : 0;
    }

    /**
     * Rounds away from zero so that a fractional movement is never dropped: 1.2 gives 2.0, -1.2
     * gives -2.0, and 0.0 stays 0.0.
     */
    public static final float roundAwayFromZero(float f) {
        return (float) (f >= 0.0f ? Math.ceil(f) : Math.floor(f));
    }

    public static final int roundToNegatedInt(float f) {
        // Example: 1.2 rounds to 2 and is returned as -2, while -0.3 rounds to -1 and is returned
        // as 1.
        return ((int) roundAwayFromZero(f)) * (-1);
    }

    public static final int toNestedScrollDirection(int i) {
        return nonUserSourceToInt(i);
    }

    public static final int getSignFlags(long j) {
        int i;
        // Bit 1 is set when |x| is at least 0.5, and bit 2 when |y| is. For example, x 0.7 and y
        // -0.6 give 3, while x 0.2 and y 0.4 give 0.
        if (Math.abs(Float.intBitsToFloat((int) (j >> 32))) >= 0.5f) {
            i = 1;
        } else {
            i = 0;
        }
        return i | (Math.abs(Float.intBitsToFloat((int) (j & 4294967295L))) >= 0.5f ? 2 : 0);
    }

    public static final long scaleNestedOffset(int[] iArr, long j) {
        return applyWeightedOffset(iArr, j);
    }

    /**
     * For each axis, clamps the negated consumed amount from iArr against the available component,
     * keeping the sign of the available value. iArr needs at least two entries: x at index 0 and y
     * at index 1.
     */
    public static final long applyWeightedOffset(int[] iArr, long j) {
        float f;
        float f2;
        int i = (int) (j >> 32);
        if (Float.intBitsToFloat(i) >= 0.0f) {
            // For a non-negative available x, the result is min(-iArr[0], x). With x 10, an
            // iArr[0] of -4 gives 4 and an iArr[0] of -15 gives 10.
            f = RangesKt.coerceAtMost(negateInt(iArr[0]), Float.intBitsToFloat(i));
        } else {
            // For a negative x, the result is max(-iArr[0], x). With x -10, an iArr[0] of 4 gives
            // -4 and an iArr[0] of 15 gives -10.
            f = RangesKt.coerceAtLeast(negateInt(iArr[0]), Float.intBitsToFloat(i));
        }
        // x's raw float bits go in the high half, and y's bits are masked into the low half so
        // that a negative int cannot sign-extend over x.
        long floatToRawIntBits = ((long) Float.floatToRawIntBits(f)) << 32;
        int i2 = (int) (j & 4294967295L);
        if (Float.intBitsToFloat(i2) >= 0.0f) {
            f2 = RangesKt.coerceAtMost(negateInt(iArr[1]), Float.intBitsToFloat(i2));
        } else {
            f2 = RangesKt.coerceAtLeast(negateInt(iArr[1]), Float.intBitsToFloat(i2));
        }
        return Offset2.pack(floatToRawIntBits | (Float.floatToRawIntBits(f2) & 4294967295L));
    }

    public static final NestedScrollConnection rememberNestedScrollInteropConnection(View view, Composer composer, int i, int i2) {
        // Bit 0 of i2 is the default-argument mask: when it is set, no view was passed and the
        // current LocalView is used instead.
        if ((i2 & 1) != 0) {
            view = (View) composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1075877987, i, -1, "androidx.compose.ui.platform.rememberNestedScrollInteropConnection (NestedScrollInteropConnection.android.kt:354)");
        }
        ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
        // Both changed calls are joined with | rather than || so that each one runs on every pass,
        // and the composer records both inputs.
        boolean changed = composer.changed(view) | composer.changed(viewConfiguration);
        Object remembered = composer.rememberedValue();
        // A new connection is built on the first composition, or whenever the view or its
        // ViewConfiguration changes; otherwise the remembered one is reused.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            // The feature flag picks the connection type, and only the configuration-aware one
            // also receives viewConfiguration.g().
            if (ComposeUiFeatureFlags.configurationAwareInterop) {
                remembered = new ConfigurationAwareInteropConnection(view, viewConfiguration.g());
            } else {
                remembered = new ViewInteropConnection(view);
            }
            composer.updateRememberedValue(remembered);
        }
        NestedScrollConnection nestedScrollConnection = (NestedScrollConnection) remembered;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return nestedScrollConnection;
    }
}
