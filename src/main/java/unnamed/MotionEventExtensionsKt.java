/*
 * Hands MotionEvents to a callback: either a freshly obtained cancel event, or a PointerEvent's
 * own event shifted by an offset and optionally turned into a cancel. The two PointerEvent
 * wrappers differ only in the cancel flag they pass to withOffsetMotionEvent, which changes the
 * shared event, runs the block, then reverses the shift and restores the action.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerEvent;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

public abstract class MotionEventExtensionsKt {
    public static final void withCancelEvent(final long eventTime, final Function1 block) {
        // Action 3 is MotionEvent.ACTION_CANCEL; down time and event time are both eventTime, at
        // (0, 0) with no meta state.
        final MotionEvent event = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
        event.setSource(0);
        block.invoke(event);
        // The event is recycled right after the block, so the block must not keep a reference to
        // it.
        event.recycle();
    }

    public static final void withCancelledPointer(final PointerEvent pointerEvent, final long offset, final Function1 block) {
        withOffsetMotionEvent(pointerEvent, offset, block, true);
    }

    public static final void withPointerEvent(final PointerEvent pointerEvent, final long offset, final Function1 block) {
        withOffsetMotionEvent(pointerEvent, offset, block, false);
    }

    public static final void withOffsetMotionEvent(final PointerEvent pointerEvent, final long offset, final Function1 block, final boolean cancel) {
        final MotionEvent motionEvent = pointerEvent.getMotionEvent();
        if (motionEvent == null) {
            throw new IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.");
        }
        final int action = motionEvent.getAction();
        if (cancel) {
            motionEvent.setAction(3);
        }
        // The offset packs the x float bits in the high 32 bits and y in the low 32 bits.
        final int xBits = (int)(offset >> 32);
        // Subtracting the offset moves coordinates into the offset's frame: with x = 10 and y =
        // 20, a pointer at (30, 50) reads as (20, 30) inside the block.
        motionEvent.offsetLocation(-Float.intBitsToFloat(xBits), -Float.intBitsToFloat((int)(offset & 0xFFFFFFFFL)));
        block.invoke(motionEvent);
        // Adding the same amounts back returns the event to its original coordinates before the
        // saved action is put back.
        motionEvent.offsetLocation(Float.intBitsToFloat(xBits), Float.intBitsToFloat((int)(offset & 0xFFFFFFFFL)));
        motionEvent.setAction(action);
    }
}
