/*
 * Shared helper, reached through the single instance a, that calls three EdgeEffect features and
 * falls back when a call throws. Because the catch takes Throwable, it also covers errors such as
 * NoSuchMethodError on platform versions without these methods.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class n30 {
    public static final n30 a = new n30();

    // Create edge effect
    public final EdgeEffect a(Context context, AttributeSet attrs) {
        try {
            return new EdgeEffect(context, attrs);
        } catch (Throwable e) {
            return new EdgeEffect(context);
        }
    }

    // Get distance
    public final float b(EdgeEffect effect) {
        try {
            return effect.getDistance();
        } catch (Throwable e) {
            return 0.0F;
        }
    }

    // On pull distance
    public final float c(EdgeEffect effect, float deltaDistance, float displacement) {
        try {
            return effect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable e) {
            // On failure the pull is still applied through onPull, but 0 is reported.
            effect.onPull(deltaDistance, displacement);
            return 0.0F;
        }
    }
}
