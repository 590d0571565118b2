/*
 * Checks that both raw screen coordinates of one pointer in a motion event pass a bit-level test
 * on their float bits.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public final class MotionEventUtils {
    public static final MotionEventUtils INSTANCE = new MotionEventUtils();

    @DoNotInline
    public final boolean isPointerFinite(@NotNull MotionEvent motionEvent, int pointerIndex) {
        // Masking with Integer.MAX_VALUE clears the sign bit, so negative and positive coordinates
        // compare the same; X and Y must both pass.
        return (Float.floatToRawIntBits(motionEvent.getRawX(pointerIndex)) & Integer.MAX_VALUE) < 2139095040 && (Float.floatToRawIntBits(motionEvent.getRawY(pointerIndex)) & Integer.MAX_VALUE) < 2139095040;
    }
}
