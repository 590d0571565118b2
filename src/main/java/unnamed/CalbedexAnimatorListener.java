/*
 * Animation listener that changes the visibility of the image view returned by h0 for the held
 * activity when an animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.calbedex.android_sdk.ui.slider.CalbedexMeHandlerActivity;

public final class CalbedexAnimatorListener extends AnimatorListenerAdapter {

    public final CalbedexMeHandlerActivity activity;

    public CalbedexAnimatorListener(CalbedexMeHandlerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(
            Animator animator) {
        // On a null argument, the reported parameter name is animation.
        Intrinsics.checkNotNullParameter(animator, "animation");
        ImageView view = CalbedexMeHandlerActivity.h0(this.activity);
        // A null view is reported as an uninitialized property named imageView. That call always
        // throws, so the null assignment after it only satisfies flow analysis.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
            view = null;
        }
        view.setVisibility(8);
    }
}
