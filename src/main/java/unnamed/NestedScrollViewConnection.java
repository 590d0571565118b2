/*
 * Connects Compose nested scrolling to the View nested-scrolling system of one view through a
 * ScrollingChildHelper. Scroll callbacks start a nested scroll, dispatch the offsets to the view's
 * parents and report back the consumed amount, which is read from a two-slot buffer shared by both
 * scroll methods. Fling callbacks dispatch the velocity and then stop any nested scroll of type 0
 * or 1.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;
import androidx.core.view.ViewCompat;

import kotlin.coroutines.Continuation;

public final class NestedScrollViewConnection implements NestedScrollConnection {

    /**
     * Two slots, x then y, passed to the helper's dispatch calls and then read by
     * toConsumedOffset.
     */
    private final int[] consumedBuffer;

    private final ScrollingChildHelper nestedScrollHelper;

    private final View view;

    public NestedScrollViewConnection(View view) {
        this.view = view;
        ScrollingChildHelper helper = new ScrollingChildHelper(view);
        helper.setNestedScrollingEnabled(true);
        this.nestedScrollHelper = helper;
        this.consumedBuffer = new int[2];
        ViewCompat.v0(view, true);
    }

    /**
     * Types 0 and 1 are checked separately because a nested scroll may be active for either one.
     */
    private final void stopNestedScroll() {
        if (this.nestedScrollHelper.hasNestedScrollingParent(0)) {
            this.nestedScrollHelper.stopNestedScroll(0);
        }
        if (this.nestedScrollHelper.hasNestedScrollingParent(1)) {
            this.nestedScrollHelper.stopNestedScroll(1);
        }
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public Object T0(long initialVelocity, Continuation continuation) {
        // The velocity is returned unchanged only when a parent handles the pre-fling; otherwise
        // the result is zero velocity.
        if (!this.nestedScrollHelper.dispatchNestedPreFling(NestedScrollInterop.toViewVelocity(PackedVelocity.x(initialVelocity)), NestedScrollInterop.toViewVelocity(PackedVelocity.y(initialVelocity)))) {
            initialVelocity = PackedVelocity.Companion.zero();
        }
        stopNestedScroll();
        return PackedVelocity.box(initialVelocity);
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public long a2(long available, int source) {
        // If no parent accepts a nested scroll on the axes derived from available, zero offset is
        // reported as consumed and nothing is dispatched.
        if (!this.nestedScrollHelper.startNestedScroll(NestedScrollInterop.scrollAxes(available), NestedScrollInterop.toViewScrollType(source))) {
            return PackedOffset.Companion.zero();
        }
        kotlin.collections.f.A(this.consumedBuffer, 0, 0, 0, 6, null);
        ScrollingChildHelper helper = this.nestedScrollHelper;
        // The packed offset keeps x as float bits in the high 32 bits and y in the low 32 bits.
        // For x = 1.0f and y = 0.0f, the high half is 0x3F800000 and the low half is 0.
        float localSpeed = Float.intBitsToFloat((int) (available >> 32));
        helper.dispatchNestedPreScroll(NestedScrollInterop.toViewOffset(localSpeed), NestedScrollInterop.toViewOffset(Float.intBitsToFloat((int) (available & 4294967295L))), this.consumedBuffer, null, NestedScrollInterop.toViewScrollType(source));
        return NestedScrollInterop.toConsumedOffset(this.consumedBuffer, available);
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public Object V(long consumed, long available, Continuation continuation) {
        if (!this.nestedScrollHelper.dispatchNestedFling(NestedScrollInterop.toViewVelocity(PackedVelocity.x(available)), NestedScrollInterop.toViewVelocity(PackedVelocity.y(available)), true)) {
            available = PackedVelocity.Companion.zero();
        }
        stopNestedScroll();
        return PackedVelocity.box(available);
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public long t0(long available, long consumed, int source) {
        // Unlike the pre-scroll path, the axes come from the second argument, and the first
        // argument's x and y are dispatched before the second's.
        if (!this.nestedScrollHelper.startNestedScroll(NestedScrollInterop.scrollAxes(consumed), NestedScrollInterop.toViewScrollType(source))) {
            return PackedOffset.Companion.zero();
        }
        kotlin.collections.f.A(this.consumedBuffer, 0, 0, 0, 6, null);
        this.nestedScrollHelper.dispatchNestedScroll(NestedScrollInterop.toViewOffset(Float.intBitsToFloat((int) (available >> 32))), NestedScrollInterop.toViewOffset(Float.intBitsToFloat((int) (available & 4294967295L))), NestedScrollInterop.toViewOffset(Float.intBitsToFloat((int) (consumed >> 32))), NestedScrollInterop.toViewOffset(Float.intBitsToFloat((int) (consumed & 4294967295L))), null, NestedScrollInterop.toViewScrollType(source), this.consumedBuffer);
        return NestedScrollInterop.toConsumedOffset(this.consumedBuffer, consumed);
    }
}
