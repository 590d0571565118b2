/*
 * Returns cur/total clamped to 0..1, giving 0 for non-positive inputs; 3 of 4 gives 0.75.
 */
package unnamed;

public class ProgressRatio {

    public float ratio(int cur, int total) {
        if (total <= 0 || cur <= 0)
            return 0.0f;
        final float result = (float) cur / (float) total;
        return result > 1.0f ? 1.0f : result;
    }
}
