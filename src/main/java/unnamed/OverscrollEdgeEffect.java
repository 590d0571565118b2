/*
 * Tracks an extra pull distance on top of the platform EdgeEffect and releases the effect once
 * that distance passes a threshold of one dp converted to pixels. Every platform pull, absorb or
 * release resets the count. accumulatePull therefore measures only the movement since the last
 * such callback.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class OverscrollEdgeEffect extends EdgeEffect {
    public float pullDistance;
    public final float maxDistance;

    public OverscrollEdgeEffect(Context context) {
        super(context);
        // One dp converted to pixels through ScreenMetrics for this context; for example 3 px at a
        // density of 3.
        this.maxDistance = ScreenMetrics.getInstance(context).toPixels(DimensionUtils.dp(1));
    }

    /**
     * With maxDistance 3 px, deltas of 2 and then 2 sum to 4, which exceeds 3 and triggers a
     * release; a negative sum is compared by its magnitude.
     */
    public final void accumulatePull(float deltaDistance) {
        this.pullDistance += deltaDistance;
        if (Math.abs(this.pullDistance) > maxDistance) {
            // onRelease clears pullDistance, so the next accumulation starts from zero.
            onRelease();
        }
    }

    @Override
    public void onAbsorb(int velocity) {
        this.pullDistance = 0.0f;
        super.onAbsorb(velocity);
    }

    @Override
    public void onPull(float deltaDistance, float displacement) {
        this.pullDistance = 0.0f;
        super.onPull(deltaDistance, displacement);
    }

    @Override
    public void onRelease() {
        this.pullDistance = 0.0f;
        super.onRelease();
    }

    @Override
    public void onPull(float deltaDistance) {
        this.pullDistance = 0.0f;
        super.onPull(deltaDistance);
    }
}
