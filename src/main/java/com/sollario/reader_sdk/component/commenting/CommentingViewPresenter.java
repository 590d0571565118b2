/*
 * Places a comment button view from a button-area provider into the fragment's comment button
 * container, then controls that container's visibility and height. The constructor attaches the
 * button at once. bindComments, show and hide post their work through ThreadManager.postToUi,
 * while setTextScale and updateCount change the height directly. Those two share layoutHeight, the
 * full height captured the first time the container has a positive height. They also share
 * buttonAreaSuppressed, which keeps a bound container hidden until hide clears it or setTextScale
 * sees a non-positive ratio. destroy cancels any running height animation and drops the fragment,
 * provider and container references, after which getButtonContainer returns null.
 */
package com.sollario.reader_sdk.component.commenting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.component.tooltip.ITooltipManager;

import java.util.Collections;
import java.util.Map;

import unnamed.AppProvider;
import unnamed.LocalizedStrings;
import unnamed.StringIds3;
import unnamed.TooltipParams;
import unnamed.ViewIds;

/**
 * Shows the comment button area inside the fragment's comment button container
 * and adjusts the container's visibility and height.
 */
public class CommentingViewPresenter implements PSCommentingPresenter.ICommentingView {

    public static final String TAG = "c";

    public Fragment fragment;
    public CommentingViewFactory.ICommentButtonAreaProvider buttonAreaProvider;
    public FrameLayout commentButtonContainer;

    /**
     * Set by setHidden. While true, showCommentButton binds the data but does not make the
     * container visible. It is cleared by hide, and by setTextScale with a non-positive ratio
     * while the container is GONE.
     */
    public boolean buttonAreaSuppressed;

    /**
     * Only one height animation runs at a time; updateCount cancels the previous one before
     * reading heights.
     */
    public ValueAnimator heightAnimator;
    /**
     * Full container height in pixels; 0 means not yet measured. destroy resets it to 0.
     */
    public int layoutHeight;

    public CommentingViewPresenter(Fragment fragment, CommentingViewFactory.ICommentButtonAreaProvider buttonAreaProvider, Runnable buttonAreaClickListener) {
        this.fragment = fragment;
        this.buttonAreaProvider = buttonAreaProvider;
        // If the fragment has no view yet, attachButtonArea returns without adding the button.
        attachButtonArea(buttonAreaClickListener);
    }

    /**
     * Returns {@code true} when the hosting fragment is missing, not added, has no
     * activity, is being removed or has saved its state.
     */
    @Override
    public boolean isUnusable() {
        try {
            return fragment == null || !fragment.isAdded() || fragment.getActivity() == null
                    || fragment.isRemoving() || fragment.isStateSaved();
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
            return true;
        }
    }

    public final void attachButtonArea(Runnable clickListener) {
        try {
            View root = fragment.getView();
            if (root == null) return;
            if (buttonAreaProvider == null) return;
            buttonAreaProvider.setClickListener(clickListener);
            // Cached here so that getButtonContainer reuses it without another lookup.
            commentButtonContainer = root.findViewById(ViewIds.commentButtonContainer);
            if (commentButtonContainer != null) {
                ViewGroup container = buttonAreaProvider.getContainer();
                View button = buttonAreaProvider.getView();
                if (container != null) {
                    // Each view is detached from any former parent first, because Android throws
                    // IllegalStateException when a view that still has a parent is added
                    // elsewhere.
                    if (container.getParent() instanceof ViewGroup)
                        ((ViewGroup) container.getParent()).removeView(container);
                    if (button.getParent() instanceof ViewGroup)
                        ((ViewGroup) button.getParent()).removeView(button);
                    // The provider's container goes into the host first and the button into it,
                    // giving host, container, button nesting.
                    commentButtonContainer.addView(container);
                    container.addView(button);
                } else {
                    if (button.getParent() instanceof ViewGroup)
                        ((ViewGroup) button.getParent()).removeView(button);
                    commentButtonContainer.addView(button);
                }
            }
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
    }

    /**
     * Lazily resolves the comment button container from the fragment's view.
     */
    public final FrameLayout getButtonContainer() {
        // Once found, the container is cached. While the fragment has no view, the result stays
        // null and the lookup is retried on each call.
        if (commentButtonContainer != null) return commentButtonContainer;
        View root = fragment != null ? fragment.getView() : null;
        if (root != null) {
            commentButtonContainer = root.findViewById(ViewIds.commentButtonContainer);
        }
        return commentButtonContainer;
    }

    public final void hideButtonArea() {
        try {
            View buttonContainer = getButtonContainer();
            // GONE removes the container from layout, and updateCount and setTextScale skip all
            // height changes while it is GONE.
            if (buttonContainer != null)
                buttonContainer.setVisibility(View.GONE);
            if (buttonAreaProvider != null)
                buttonAreaProvider.hide();
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
    }

    /**
     * Records the container's height the first time it is known.
     */
    public final void updateLayoutHeight(FrameLayout buttonContainer) {
        // Only the first positive height is kept; later sizes are ignored until destroy resets the
        // field.
        if (buttonContainer.getHeight() > 0 && layoutHeight <= 0)
            layoutHeight = buttonContainer.getHeight();
    }

    public final void showCommentButton(ICommentable commentSource, int anchorCenterX) {
        try {
            if (buttonAreaProvider == null) return;
            final FrameLayout buttonContainer = getButtonContainer();
            if (buttonContainer == null) return;
            // Binding runs even while suppressed, so the button's data stays current for when it
            // is shown.
            buttonAreaProvider.bindComments(commentSource, anchorCenterX);
            if (buttonAreaSuppressed)
                return;
            buttonContainer.setVisibility(View.VISIBLE);

            View buttonView = buttonAreaProvider.getView();
            // The tag and tooltip go on the button view when there is one, otherwise on the host
            // container.
            final View container = buttonView != null ? buttonView : buttonContainer;
            final String commentArticleId = commentSource != null ? commentSource.getCommentArticleId() : null;
            container.setTag(commentArticleId);
            // View.post defers the tooltip until the view's message queue runs this runnable,
            // after the visibility change above.
            container.post(() -> {
                ITooltipManager tooltipManager = ReaderManagerHolder.getReaderManager().getTooltipManager();
                if (tooltipManager != null) {
                    // Uses the localized "tooltipCommenting" text, falling back to the Android
                    // string resource.
                    String tooltipText = LocalizedStrings.translateWithFallback("tooltipCommenting", buttonContainer.getContext().getString(StringIds3.ps_tooltip_commenting));
                    Map<String, Object> shownKeys = Collections.singletonMap("page_browser_open", false);
                    tooltipManager.attachTooltip(container, new TooltipParams(AppProvider.Companion.getApp(), tooltipText, TooltipParams.Placement.ABOVE, TooltipParams.Alignment.CENTER, TooltipParams.Edge.CENTER, commentArticleId, shownKeys));
                }
            });
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
    }

    /**
     * Collapses the comment-button container in proportion to {@code ratio}.
     *
     * @param ratio {@code 0} (or less) restores the wrap-content height; positive
     *              values shrink the container, down to one pixel at 1.0.
     */
    @Override
    public void setTextScale(float ratio) {
        FrameLayout container = getButtonContainer();
        if (container == null) return;

        // A suppressed, hidden container is shown again once the ratio is no longer positive.
        if (container.getVisibility() == View.GONE) {
            // Writing !(ratio > 0) instead of ratio <= 0 also treats NaN as non-positive, so NaN
            // un-suppresses the container too.
            if (buttonAreaSuppressed && !(ratio > 0)) {
                buttonAreaSuppressed = false;
                container.setVisibility(View.VISIBLE);
                // The height is read on a later post because a container that was just made
                // visible has not been measured yet.
                container.post(() -> updateLayoutHeight(container));
            }
            return;
        }

        // Captures the full height lazily; if the container has not been laid out, the height is
        // still 0 and nothing changes.
        if (layoutHeight <= 0)
            layoutHeight = container.getHeight();
        if (layoutHeight <= 0) return;

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layoutParams == null) return;

        if (ratio <= 0) {
            // A layout is requested only when the height value actually changes.
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.requestLayout();
            }
            return;
        }

        // Example: with layoutHeight 120 and ratio 0.25, (int)(120 * 0.75) gives 90. Ratio 1 gives
        // 0 and ratio 1.5 gives -60, and both are clamped to 1.
        int newHeight = Math.max(1, (int) (layoutHeight * (1 - ratio)));
        if (layoutParams.height == newHeight) return;
        layoutParams.height = newHeight;
        container.requestLayout();
    }

    @Override
    public void bindComments(ICommentable commentSource, int anchorCenterX) {
        // The work is handed to ThreadManager.postToUi rather than done inline.
        ThreadManager.getInstance().postToUi(() -> showCommentButton(commentSource, anchorCenterX));
    }

    @Override
    public void show() {
        ThreadManager.getInstance().postToUi(this::notifyButtonAreaShown);
    }

    @Override
    public void hide() {
        // The flag is cleared at once, while the hiding itself is posted.
        buttonAreaSuppressed = false;
        ThreadManager.getInstance().postToUi(this::hideButtonArea);
    }

    /**
     * Sets whether binding comments leaves the container hidden.
     */
    @Override
    public void setHidden(boolean hidden) {
        // Only the flag changes; current visibility stays as it is until the next
        // showCommentButton.
        buttonAreaSuppressed = hidden;
    }

    /**
     * Grows or shrinks the container's height. {@code expanded == true} restores
     * the full height; {@code expanded == false} collapses it to one pixel.
     * If {@code duration} &gt; 0 the height is animated over that many ms,
     * otherwise it is applied instantly.
     */
    @Override
    public void updateCount(boolean expanded, int duration) {
        FrameLayout container = getButtonContainer();
        // Height changes only apply while the container is showing.
        if (container == null || container.getVisibility() == View.GONE) return;

        if (layoutHeight <= 0)
            layoutHeight = container.getHeight();
        if (layoutHeight <= 0) return;

        if (heightAnimator != null) {
            // On Android, ValueAnimator.cancel also fires onAnimationEnd. Cancelling an expanding
            // animation therefore sets WRAP_CONTENT and clears heightAnimator before currentHeight
            // is read below.
            heightAnimator.cancel();
        }

        int currentHeight = container.getLayoutParams().height;
        // A negative LayoutParams height means WRAP_CONTENT (-2) or MATCH_PARENT (-1), so the
        // measured height is used instead; for example -2 becomes 120 if that is what was laid
        // out.
        if (currentHeight < 0) currentHeight = container.getHeight();
        // Collapsing targets 1 pixel rather than 0. Example: expanded with a measured 120 and a
        // layoutHeight of 120 returns early at the next check.
        int targetHeight = expanded ? layoutHeight : 1;
        if (currentHeight == targetHeight) return;

        if (duration <= 0) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (layoutParams == null) return;
            // Expanding instantly sets WRAP_CONTENT instead of layoutHeight, so the content
            // decides the final size.
            layoutParams.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 1;
            container.requestLayout();
            return;
        }

        heightAnimator = ValueAnimator.ofInt(currentHeight, targetHeight);
        heightAnimator.setDuration(duration);
        heightAnimator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (layoutParams == null) return;
            // The clamp keeps the height at 1 pixel or more at every animation frame.
            layoutParams.height = Math.max(1, (Integer) animation.getAnimatedValue());
            container.requestLayout();
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After expanding, the fixed pixel height is swapped for WRAP_CONTENT. After
                // collapsing, the 1-pixel height stays.
                if (expanded) {
                    ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        container.requestLayout();
                    }
                }
                // Runs after both completion and cancel, so the field never holds a finished
                // animator.
                heightAnimator = null;
            }
        });
        heightAnimator.start();
    }

    public final void notifyButtonAreaShown() {
        try {
            if (buttonAreaProvider != null)
                buttonAreaProvider.refreshStyle();
        } catch (Throwable thx) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, thx));
        }
    }

    /**
     * Tears down the view presenter: notifies the tooltip manager, cancels the
     * height animation and releases the fragment and view references.
     */
    @Override
    public void destroy() {
        ITooltipManager tooltipManager = ReaderManagerHolder.getReaderManager().getTooltipManager();
        if (tooltipManager != null) {
            tooltipManager.removeTooltip(AppProvider.Companion.getApp());
        }

        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
        // Resetting to 0 makes the next height read capture a fresh measurement.
        layoutHeight = 0;

        commentButtonContainer = null;
        fragment = null;
        buttonAreaProvider = null;
    }
}
