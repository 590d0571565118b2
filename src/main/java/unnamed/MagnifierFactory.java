/*
 * A singleton factory that wraps android.widget.Magnifier behind Compose's platform magnifier
 * interface. a() builds a default Magnifier for the given view. The wrapper forwards dismiss and
 * update straight to it and reports its size packed into one long. f() unpacks two floats from its
 * first argument and shows the magnifier at that point.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

import androidx.compose.foundation.PlatformMagnifier;
import androidx.compose.foundation.PlatformMagnifierFactory;
import androidx.compose.ui.unit.Density;

public final class MagnifierFactory implements PlatformMagnifierFactory {
    public static final MagnifierFactory INSTANCE = new MagnifierFactory();

    /**
     * Forwards each call to the wrapped Magnifier and keeps no state of its own.
     */
    public static class MagnifierWrapper implements PlatformMagnifier {
        private final Magnifier magnifier;

        public MagnifierWrapper(Magnifier magnifier) {
            this.magnifier = magnifier;
        }

        @Override
        public void dismiss() {
            this.magnifier.dismiss();
        }

        // Packs width into the high and height into the low 32 bits.
        @Override
        public long e() {
            int width = this.magnifier.getWidth();
            // Masking the height to 32 bits stops a negative value's sign extension from
            // overwriting the width. For example, width 300 and height 100 pack to (300L << 32) |
            // 100.
            return IntSizes.fromPacked((this.magnifier.getHeight() & 4294967295L) | ((long) width << 32));
        }

        @Override
        public void f(long j, long j2, float f) {
            // The high 32 bits of j carry the x coordinate's float bits and the low 32 bits carry
            // y; j2 and f are not read. Each half holds raw float bits, so intBitsToFloat
            // restores, say, x 12.5 and y 40.0 exactly.
            this.magnifier.show(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        }

        @Override
        public void g() {
            this.magnifier.update();
        }

        public final Magnifier getMagnifier() {
            return this.magnifier;
        }
    }

    private MagnifierFactory() {
    }

    @Override
    public MagnifierWrapper a(View view, boolean z, long j, float f, float f2, boolean z2, Density density, float f3) {
        // Only the view is used. The flags, size, density and float arguments are ignored, so
        // every magnifier gets the platform defaults.
        return new MagnifierWrapper(new Magnifier(view));
    }
}
