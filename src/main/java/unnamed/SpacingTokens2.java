/*
 * Singleton of fixed spacing values, each computed once at class load by passing a literal to
 * ea4.h; only gap, innerGap and outerGap have getters.
 */
package unnamed;

public final class SpacingTokens2 {
    public static final SpacingTokens2 INSTANCE = new SpacingTokens2();

    private static final float zeroSize = ea4.h((float) 0.0);
    private static final float thinStroke = ea4.h((float) 3.0);
    private static final float tinySize = ea4.h((float) 10.0);
    private static final float smallSize = ea4.h((float) 4.0);
    private static final float wideSize = ea4.h((float) 20.0);
    /**
     * gap, tightGap, innerGap, outerGap and smallSize share the input 4.0, so the three getters
     * return equal values.
     */
    private static final float gap = ea4.h((float) 4.0);
    private static final float largeSize = ea4.h((float) 40.0);
    private static final float tightGap = ea4.h((float) 4.0);
    private static final float innerGap = ea4.h((float) 4.0);
    private static final float outerGap = ea4.h((float) 4.0);

    private SpacingTokens2() {
    }

    public final float getGap() {
        return gap;
    }

    public final float getInnerGap() {
        return innerGap;
    }

    public final float getOuterGap() {
        return outerGap;
    }

}
