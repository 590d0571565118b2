package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewKt;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers whose first parameter is the view being acted on.
 */
public abstract class ViewExtensionsKt2 {

    /**
     * Expands the touch area of otherView inside this view.
     */
    public static void expandTouchArea(final View view, final View otherView, final int extendBy) {
        // The receiver is the parent that gets the delegate and otherView is the child whose area
        // grows.
        applyTouchDelegate(view, otherView, extendBy);
    }

    /**
     * Draws the view into a bitmap, scales it by scaleFactor and blurs it with the given radius.
     */
    public static final BitmapDrawable createBlurredDrawable(final View view,
                                final float scaleFactor,
                                final float blurRadius) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Bitmap b = ViewKt.drawToBitmap(view, Bitmap.Config.ARGB_8888);
        // Sizes are truncated toward zero, so 1080x1920 at 0.25 gives 270x480. A factor that makes
        // either side 0 makes createScaledBitmap throw.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * scaleFactor),
                (int) (b.getHeight() * scaleFactor), false);
        Intrinsics.checkNotNullExpressionValue(scaledBitmap, "createScaledBitmap(...)");
        // A separate bitmap is needed as the blur output. The blurred pixels are copied back into
        // it at the end.
        final Bitmap result = Bitmap.createBitmap(scaledBitmap);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");

        // A new RenderScript context is made on each call and destroyed only after the result has
        // been copied out.
        RenderScript rs = RenderScript.create(view.getContext());

        Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
        Allocation output = Allocation.createFromBitmap(rs, result);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        blur.setInput(input);
        // ScriptIntrinsicBlur only accepts a radius above 0 and at most 25.
        blur.setRadius(blurRadius);

        blur.forEach(output);
        output.copyTo(result);

        rs.destroy();

        return new BitmapDrawable(view.getResources(), result);
    }

    /**
     * Shows the view and sets a blurred copy of the fragment's view as its background.
     *
     * @receiver The View for which the blurry background should appear
     * @param scaleFactor The number to scale the image by before blurring
     * @param blurRadius The radius of the blur effect
     * @param animIn True if the view should be animated to fade in, False otherwise
     */
    public static final void applyBlurBackground(final View view,
                             final float scaleFactor,
                             final float blurRadius,
                             final Fragment fragment,
                             final boolean animIn) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        // The view is shown first so the fade-in below has something to animate.
        makeVisible(view);
        View requireView = fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(requireView, "requireView(...)");
        view.setBackground(
            createBlurredDrawable(requireView, scaleFactor, blurRadius));

        if (animIn) {
            // Alpha starts at 0 so the fade always goes from fully transparent to opaque, linearly
            // over 300 ms.
            view.setAlpha(0f);
            ViewPropertyAnimator animator = view.animate();
            animator.alpha(1f);
            animator.setDuration(300L);
            animator.setInterpolator(new LinearInterpolator());
            animator.setStartDelay(0L);
            animator.start();
        }
    }

    /**
     * Posts a {@link TouchAreaRunnable} to the parent of the view, if the parent is a View.
     *
     * @receiver The View from which the parent will be retrieved.
     **/
    public static final void postToParent(final View view, final int delayInMillis) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ViewParent parent = view.getParent();
        // A root view's parent is not a View, and in that case nothing is posted.
        View parentView = (View) (parent instanceof View ? parent : null);
        if (parentView != null) {
            parentView.post(new TouchAreaRunnable(parentView, view, delayInMillis));
        }
    }

    /**
     * Sets a touch delegate on parent for view, widened horizontally by extendBy
     * and spanning the full height of parent.
     *
     * @param parent is the view which receives the touch delegate
     * @param view is the view whose touch area is expanded
     * @param extendBy the amount added to each horizontal side of the touch area
     */
    public static final void applyTouchDelegate(final View parent, final View view, final int extendBy) {
        // parentRect is only used for its height. The child rect is in the parent's coordinates.
        Rect parentRect = new Rect();
        parent.getHitRect(parentRect);

        Rect childRect = new Rect();
        view.getHitRect(childRect);

        // Only the horizontal sides grow, clamped to the parent. With child left 20, right 60,
        // extendBy 30 and parent width 80, the result is left 0, right 80.
        childRect.left = Math.max(0, childRect.left - extendBy);
        // Top and bottom span the parent's full height, whatever the child's own height.
        childRect.top = 0;
        childRect.right = Math.min(childRect.right + extendBy, parent.getWidth());
        childRect.bottom = parentRect.height();

        // A parent holds one delegate, so this replaces any earlier one.
        parent.setTouchDelegate(new TouchDelegate(childRect, view));
    }

    /** Extension version of [View.INVISIBLE]
     *
     * @receiver View
     */
    public static final void makeInvisible(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The view is hidden but still takes layout space.
        view.setVisibility(View.INVISIBLE);
    }

    /** Extension version of [View.GONE]
     *
     * @receiver View
     */
    public static final void makeGone(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The view is hidden and takes no layout space.
        view.setVisibility(View.GONE);
    }

    /**
     * Clears the background and hides the view.
     *
     * @receiver View
     */
    public static final void clearBackgroundAndGone(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setBackground(null);
        makeGone(view);
    }

    /** Extension version of [View.VISIBLE]
     *
     * @receiver View
     */
    public static final void makeVisible(final View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    /** Shows the View, or sets it to [View.GONE]
     *
     * @receiver View
     * @param isVisible Boolean, result of which determines visibility of the View
     */
    public static final void setVisibleOrGone(final View view, final boolean isVisible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs actions with the view if it is not in edit mode.
     *
     * @receiver View
     */
    public static final void runIfNotInEditMode(final View view, final Function1<? super View, ? extends Object> actions) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(actions, "actions");
        // In the layout editor preview, actions are skipped.
        if (!view.isInEditMode()) {
            actions.invoke(view);
        }
    }
}
