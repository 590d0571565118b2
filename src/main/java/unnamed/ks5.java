/*
 * Gradient stored as parallel arrays of stop positions and colors. d overwrites this gradient in
 * place with a blend of two other gradients at fraction t.
 */
package unnamed;

public class ks5 {
    private final int[] b;
    private final float[] a;

    public ks5(float[] positions, int[] colors) {
        this.a = positions;
        this.b = colors;
    }

    public int[] a() {
        return this.b;
    }

    public float[] b() {
        return this.a;
    }

    public int c() {
        return this.b.length;
    }

    /**
     * Only the two source lengths are compared, so lengths 3 and 4 throw IllegalArgumentException.
     * This gradient's own arrays must be at least that long, or the loop fails with an index
     * error.
     */
    public void d(ks5 toGradient1, ks5 toGradient2, float t) {
        if (toGradient1.b.length != toGradient2.b.length) {
            throw (new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary (" + toGradient1.b.length + " vs " + toGradient2.b.length + ")"));
        } else {
            for(int i = 0; i < toGradient1.b.length; ++i) {
                this.a[i] = t09.j(toGradient1.a[i], toGradient2.a[i], t);
                // Colors pass t first to om5.c, while positions pass it last to t09.j.
                this.b[i] = om5.c(t, toGradient1.b[i], toGradient2.b[i]);
            }

        }
    }
}
