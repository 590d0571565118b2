/*
 * Passes the animation and its reverse flag straight to the listener's two-argument onAnimationEnd
 * callback.
 */
package unnamed;

import android.animation.Animator;

public abstract class AnimatorListenerHelper {
    public static void notifyAnimationEnd(Animator.AnimatorListener listener, Animator animation, boolean isReverse) {
        listener.onAnimationEnd(animation, isReverse);
    }
}
