/*
 * Immutable four-edge inset value. It can be built from raw ints, a Rect or platform Insets, and
 * converted back to platform Insets. Every static factory goes through of, which hands back the
 * shared EMPTY instance when all four edges are 0. The constructor is public and can still create
 * other all-zero instances, so equality must be tested with equals rather than by comparing with
 * EMPTY.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;

/**
 * Compatibility variant of {@link android.graphics.Insets}.
 */
public final class InsetsCompat {
    /**
     * Returned by of for every all-zero input, so zero insets from the factories share one object.
     */
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    /**
     * Takes the larger value edge by edge; for example, (1,5,0,2) and (3,2,0,2) give (3,5,0,2). A
     * null argument throws NullPointerException.
     */
    public static InsetsCompat max(final InsetsCompat a, final InsetsCompat b) {
        return of(
            Math.max(a.left, b.left),
            Math.max(a.top, b.top),
            Math.max(a.right, b.right),
            Math.max(a.bottom, b.bottom)
        );
    }

    public static InsetsCompat of(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0
            ? EMPTY
            : new InsetsCompat(left, top, right, bottom);
    }

    /**
     * The Rect's coordinates are copied directly as edge widths, so Rect(0,10,0,20) gives top 10
     * and bottom 20.
     */
    public static InsetsCompat fromRect(Rect rect) {
        return of(rect.left, rect.top, rect.right, rect.bottom);
    }

    public static InsetsCompat fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public InsetsCompat(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Platform Insets exists only from API 29, so this method and fromPlatform must not be reached
     * on older devices.
     */
    public Insets toPlatform() {
        return PlatformInsetsFactory.ofPlatform(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object obj) {
        if (InsetsCompat.this == obj) {
            return true;
        }
        // The class is final, so this check differs from instanceof only in rejecting null
        // explicitly.
        if (obj == null || InsetsCompat.this.getClass() != obj.getClass()) {
            return false;
        }
        final InsetsCompat that = (InsetsCompat) obj;
        if (InsetsCompat.this.bottom != that.bottom) {
            return false;
        }
        if (InsetsCompat.this.left != that.left) {
            return false;
        }
        if (InsetsCompat.this.right != that.right) {
            return false;
        }
        return InsetsCompat.this.top == that.top;
    }

    @Override
    public int hashCode() {
        // The hash is ((left*31+top)*31+right)*31+bottom; for example, (1,0,0,0) hashes to 29791.
        // Equal insets always produce equal hashes.
        return ((31 * ((31 * ((31 * InsetsCompat.this.left) + InsetsCompat.this.top)) + InsetsCompat.this.right)) + InsetsCompat.this.bottom);
    }

    @Override
    public String toString() {
        return "Insets{left=" + InsetsCompat.this.left + ", top=" + InsetsCompat.this.top + ", right=" + InsetsCompat.this.right + ", bottom=" + InsetsCompat.this.bottom + '}';
    }

    /**
     * Holds the only direct call to Insets.of in this class.
     */
    public abstract static class PlatformInsetsFactory {
        public static Insets ofPlatform(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
