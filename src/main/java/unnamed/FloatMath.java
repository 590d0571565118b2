package unnamed;

/**
 * Float math helpers.
 */
public abstract class FloatMath {
	/**
	 * Computes the cubed root of a float.
	 * <p>
	 * Computed using an integer operation, giving a rough approximation, and two successive newton
	 * iterations to refine.
	 */
	public static final float cbrt(float x) {
		//  Approximate integer root:
		final int B1 = 709952852;

		// The bits are widened and masked to 33 bits before the division
		float t = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(x) & 0x1ffffffffL) / 3) + B1);

		// 1st newton
		t = t - 0.33333334f*(t - x/(t*t));
		// 2nd newton
		t = t - 0.33333334f*(t - x/(t*t));
		return t;
	}

    /** Linear interpolation between min and max. amount=0 returns min, amount=1 returns max. */
    public static final float lerp (float min, float max, float amount) {
        // amount is not clamped. With min 0 and max 10, amount 0.5 gives 5 and amount 2 gives 20.
        return ((1 - amount) * min) + (amount * max);
    }
}
