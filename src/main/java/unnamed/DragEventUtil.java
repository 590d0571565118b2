/*
 * Reads the x and y coordinates of a wrapped drag event and packs them into one long value. It
 * also exposes the wrapped DragEvent itself.
 */
package unnamed;

import android.view.DragEvent;

public abstract class DragEventUtil {
    public static final long dragPosition(DragEventWrapper dragEventWrapper) {
        float x = dragEventWrapper.getEvent().getX();
        float y = dragEventWrapper.getEvent().getY();
        // x in the high 32 bits, y in the low 32 bits
        return PackedOffset.pack((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL);
    }

    public static final DragEvent getDragEvent(DragEventWrapper dragEventWrapper) {
        return dragEventWrapper.getEvent();
    }
}
