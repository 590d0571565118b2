/*
 * A Compose painter that draws a VectorGroup through a VectorDrawing delegate. onDraw first picks
 * the color filter. It then draws directly, or inside a transform with factors -1 and 1 around the
 * centre when isMirrored() is true and the layout direction is Rtl. Finally it records the counter
 * value it drew. The counter is Compose state that is bumped from the Function0 given to the
 * delegate's o(), which ties repaints to that callback.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.vector.VectorGroup;
import androidx.compose.ui.unit.LayoutDirection;

public final class MirroredPainter extends IconPainter {
    private final VectorDrawing delegate;
    private final MutableState sizeState = androidx.compose.runtime.g0.h(PackedSize.c(PackedSize.b.b()), null, 2, null);
    private final MutableState mirroredState = androidx.compose.runtime.g0.h(Boolean.FALSE, null, 2, null);
    /**
     * The counter starts at 0 while lastDrawCount starts at -1, so callbacks before the first draw
     * do not bump it. After a draw at 0, one callback raises it to 1, and later callbacks wait
     * until onDraw records 1.
     */
    private final MutableIntState counter = MutableIntStates.mutableIntStateOf(0);
    private float alpha = 1.0f;
    /**
     * Set only by applyColorFilter; setColorFilter forwards to the delegate instead.
     */
    private androidx.compose.ui.graphics.h colorFilter;
    private int lastDrawCount = -1;

    public MirroredPainter(VectorGroup root) {
        VectorDrawing vectorDrawing = new VectorDrawing(root);
        // Bump the counter only once the previous invalidation has been drawn
        vectorDrawing.o(new Function0() {
            @Override
            public Object invoke() {
                if (lastDrawCount == getCounter()) {
                    int count = getCounter();
                    setCounter(count + 1);
                }
                return Unit.INSTANCE;
            }
        });
        this.delegate = vectorDrawing;
    }

    private final int getCounter() {
        return this.counter.getIntValue();
    }

    private final void setCounter(int i) {
        this.counter.d(i);
    }

    public final void setColorFilter(androidx.compose.ui.graphics.h colorFilter) {
        this.delegate.n(colorFilter);
    }

    public final void setLabel(String label) {
        this.delegate.p(label);
    }

    public final long getSize() {
        return ((PackedSize) this.sizeState.getValue()).m();
    }

    /**
     * setSizeValue changes the size that getIntrinsicSize_NH_jbRc reports, while setPaintSize only
     * forwards to the delegate.
     */
    public final void setPaintSize(long j) {
        this.delegate.q(j);
    }

    public final void setSizeValue(long j) {
        this.sizeState.setValue(PackedSize.c(j));
    }

    public final boolean isMirrored() {
        return ((Boolean) this.mirroredState.getValue()).booleanValue();
    }

    @Override
    public long getIntrinsicSize_NH_jbRc() {
        return getSize();
    }

    public final void setMirrored(boolean z) {
        this.mirroredState.setValue(Boolean.valueOf(z));
    }

    @Override
    protected void onDraw(DrawScope $this$onDraw) {
        androidx.compose.ui.graphics.h filter;
        VectorDrawing vectorDrawing = this.delegate;
        filter = this.colorFilter;
        // A filter from applyColorFilter wins; otherwise the delegate's k() value is used.
        androidx.compose.ui.graphics.h colorFilter = filter != null ? filter : vectorDrawing.k();
        if (!isMirrored() || $this$onDraw.getLayoutDirection() != LayoutDirection.Rtl) {
            vectorDrawing.i($this$onDraw, this.alpha, colorFilter);
        } else {
            long center = $this$onDraw.V0();
            DrawContext drawContext = $this$onDraw.S0();
            long previousSize = drawContext.c();
            // The finally block restores the canvas with m() and writes back the size read before,
            // even if drawing throws, so later draws are not left transformed.
            drawContext.e().save();
            try {
                drawContext.h().e(-1.0f, 1.0f, center);
                vectorDrawing.i($this$onDraw, this.alpha, colorFilter);
            } finally {
                drawContext.e().m();
                drawContext.f(previousSize);
            }
        }
        // Recorded after drawing so that the next o() callback can bump the counter again.
        this.lastDrawCount = getCounter();
    }

    @Override
    protected boolean applyAlpha(float alpha) {
        // Returning true reports the alpha as handled here; it is passed to every delegate draw.
        this.alpha = alpha;
        return true;
    }

    @Override
    protected boolean applyColorFilter(androidx.compose.ui.graphics.h colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }
}
