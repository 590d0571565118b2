/*
 * Fling physics helpers: a deceleration exponent, ln(0.78)/ln(0.9), about 2.358, computed once,
 * and a linear distance formula that splineFlingDistance forwards to.
 */
package unnamed;

public abstract class ScrollPhysicsKt {
    public static final float DECELERATION_RATE = ((float) (Math.log(0.78d) / Math.log(0.9d)));

    public static final float splineFlingDistance(float friction, float density) {
        return flingDistance(friction, density);
    }

    public static final float getDecelerationRate() {
        return DECELERATION_RATE;
    }

    public static final float flingDistance(float friction, float density) {
        // Linear in both inputs: density 1 and friction 0.015 give 386.0878 × 160 × 0.015 ≈ 926.6.
        return density * 386.0878f * 160.0f * friction;
    }
}
