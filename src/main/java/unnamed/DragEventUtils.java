package unnamed;

import android.view.DragEvent;

public abstract class DragEventUtils {
    // x goes into the high 32 bits, y into the low 32 bits
    public static final long packPosition(DragEventHolder dragEventHolder) {
        // Raw bits keep the floats exact; the mask stops a negative y's sign extension overwriting
        // x.
        return Offset2.pack(((long) Float.floatToRawIntBits(dragEventHolder.getEvent().getX()) << 32) | (4294967295L & Float.floatToRawIntBits(dragEventHolder.getEvent().getY())));
    }

    public static final DragEvent getDragEvent(DragEventHolder dragEventHolder) {
        return dragEventHolder.getEvent();
    }
}
