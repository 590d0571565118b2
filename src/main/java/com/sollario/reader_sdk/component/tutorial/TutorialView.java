/*
 * Shows a tutorial overlay inside a RelativeLayout, built from an inflated constraint layout. It
 * fades in and out with alpha animations that last the platform's long animation time. A click
 * anywhere on the overlay hides it, and a TutorialListener hears each show and hide call. On a
 * configuration change it reloads the layout's constraints with an animated transition. Every
 * failure is wrapped in a ContentException and reported through ReaderManager instead of being
 * thrown.
 */
package com.sollario.reader_sdk.component.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ViewIds;
import unnamed.LayoutIds5;

public class TutorialView extends RelativeLayout {
    public static final String TAG = TutorialView.class.getSimpleName();
    public ConstraintLayout layout;
    public View fabButton;
    public ImageView swipeLeftArrow;
    public ImageView swipeRightArrow;
    public TextView swipeText;
    public ImageView tapArticleImage;
    public TextView tapArticleText;
    public ImageView pinchZoomImage;
    public TextView pinchZoomText;
    public TutorialListener listener;
    /**
     * Set from config_longAnimTime in initViews; it stays 0 in edit mode, where initViews returns
     * early.
     */
    public int animationDuration;

    public TutorialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Children are built in the constructor, so the views are ready, or null if lookup failed,
        // before any show or hide call.
        this.initViews(context);
    }

    public static String getLogTag() {
        return TAG;
    }

    public void hide() {
        try {
            if (getVisibility() != GONE) {
                // The visibility becomes GONE only when the fade ends, so the fade stays visible.
                // Both show and hide set the listener on the view's single animator, so each
                // replaces the previous one.
                animate().alpha(0).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            setVisibility(GONE);
                        } catch (Throwable e) {
                            // Runs later on the animation callback, outside the outer try, so it
                            // needs its own reporting.
                            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }
                });
            }

            // onHide fires at once, before the fade finishes, and even if the view was already
            // GONE.
            if (listener != null) {
                listener.onHide();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void initViews(Context context) {
        // In a layout editor preview nothing is inflated, and every view field stays null.
        if (isInEditMode()) return;

        try {
            // Inflated with attachToRoot set to false and then added by hand, so the cast applies
            // to the layout's own root.
            layout = (ConstraintLayout) LayoutInflater.from(context).inflate(LayoutIds5.ps_reader_tutorial, this, false);
            if (layout != null) {
                this.addView(layout);

                // The typeface may be null, and then the texts keep the font set by the layout.
                Typeface typeface = ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();

                animationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

                // Clicking the overlay anywhere hides it, through onViewClicked.
                layout.setOnClickListener(this::onViewClicked);

                swipeLeftArrow = layout.findViewById(ViewIds.tutorial_swipeLeftArrowImage);
                swipeRightArrow = layout.findViewById(ViewIds.tutorial_swipeRightArrowImage);
                swipeText = layout.findViewById(ViewIds.tutorial_swipeText);
                // Each text is styled only if the layout has that view, so a layout without one
                // does not fail here.
                if (swipeText != null && typeface != null) {
                    swipeText.setTypeface(typeface);
                }

                tapArticleImage = layout.findViewById(ViewIds.tutorial_tapArticleImage);
                tapArticleText = layout.findViewById(ViewIds.tutorial_tapArticleText);
                if (tapArticleText != null && typeface != null) {
                    tapArticleText.setTypeface(typeface);
                }

                pinchZoomImage = layout.findViewById(ViewIds.tutorial_pinchZoomImage);
                pinchZoomText = layout.findViewById(ViewIds.tutorial_pinchZoomText);
                if (pinchZoomText != null && typeface != null) {
                    pinchZoomText.setTypeface(typeface);
                }

                fabButton = layout.findViewById(ViewIds.tutorial_fabButton);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public boolean isHidden() {
        // True for both INVISIBLE and GONE.
        return getVisibility() != VISIBLE;
    }

    public final void onViewClicked(View view) {
        this.hide();
    }

    public void show() {
        try {
            if (getVisibility() != VISIBLE) {
                // The visibility becomes VISIBLE when the animation starts, so the fade from alpha
                // 0 after hide can be seen. If the view is already VISIBLE, nothing animates and
                // alpha is left as it is.
                animate().alpha(1).setDuration(animationDuration).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        try {
                            setVisibility(VISIBLE);
                        } catch (Throwable e) {
                            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }
                });
            }

            // onShow fires at once, whether or not an animation was started.
            if (listener != null) {
                listener.onShow();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void slideFab(float offset, float target) {
        try {
            if (fabButton != null) {
                // y() animates to an absolute position in the parent, not by an offset, so the fab
                // ends at the given target over the same duration as the fades.
                fabButton.animate().setDuration(animationDuration).y(target).start();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            ConstraintSet constraints = new ConstraintSet();
            // Constraints are read again from the layout resource, so any variants for the new
            // configuration take effect.
            constraints.clone(getContext(), LayoutIds5.ps_reader_tutorial);
            // The delayed transition must begin before applyTo, so the constraint change animates
            // instead of jumping.
            TransitionManager.beginDelayedTransition(layout);
            constraints.applyTo(layout);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Implemented by the owner of the view; set through the public listener field.
     */
    public interface TutorialListener {
        void onShow();

        void onHide();
    }
}
