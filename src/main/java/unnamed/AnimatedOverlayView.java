/*
 * A base FrameLayout for overlays that inflate a subclass layout into themselves, slide in, and
 * fade out. The constructors run initialize, which stores the context, reads the platform's medium
 * animation time into animationDuration and inflates headerView from getLayout(). During inflation
 * it also zeroes the corner radii of the rounded-edge drawable when the reader config enables flat
 * design, and it applies the header background colour. showAnimated and fadeOut act on
 * getAnimationTarget(), which subclasses may redirect, and fadeOut ends in resetAfterHide. Methods
 * that touch views or the reader manager catch any Throwable and report it through
 * ReaderManager.reportError, tagged with TAG.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base class for UI Overlays
 * Provides common functionality for hiding/showing, inflating layouts, etc
 */
public abstract class AnimatedOverlayView extends FrameLayout {

    // region Properties
    public static final String TAG = "p21";
    /**
     * Set by initialize and cleared by release; inflateHeader and clearCornerRadii do nothing
     * while it is null.
     */
    public Context context;
    /**
     * Root of the view inflated from getLayout(); it stays null if inflation fails, and release
     * resets it to null.
     */
    public View headerView;
    /**
     * Milliseconds from the platform's config_mediumAnimTime, used as the length of both the
     * fade-out and the slide-in.
     */
    public int animationDuration;

    // endregion

    // region Getters

    /**
     * Tag used when reporting errors
     *
     * @return Tag
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Root view that header shows on
     * By default view reference is {@code this}
     *
     * @return Root layout view
     */
    public View getAnimationTarget() {
        // The default target is the overlay itself; fadeOut, showAnimated and resetAfterHide act
        // on whatever view a subclass returns here.
        return this;
    }

    /***
     * Layout reference to be inflated when creating header instance
     *
     * @return Layout Resource
     */
    public abstract int getLayout();

    /***
     * Animation to be used for when header hides
     *
     * @return Animation Resource
     */
    public int getHideAnimation() {
        return AnimIds.out_to_top;
    }

    /***
     * Animation to be used for when header appears
     *
     * @return Animation Resource
     */
    public int getShowAnimation() {
        // showAnimated loads this resource and replaces its own duration with animationDuration.
        return AnimIds.in_from_top;
    }

    // endregion

    // region Constructors

    public AnimatedOverlayView(Context context) {
        super(context);
        // initialize runs inside the superclass constructor, so getLayout is called before any
        // subclass field initializers have run and must not depend on them.
        this.initialize(context);
    }

    public AnimatedOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    // endregion

    // region Initialization

    public void initialize(Context context) {
        this.context = context;
        this.animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // Inflation reads context, so it has to follow the assignment above.
        inflateHeader();
    }

    /**
     * Inflating layout XML & adding to header view
     * ViewReference controled by implementing class
     */
    public void inflateHeader() {
        try {

            if(context == null) {
                return;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing this as parent with attachToRoot false lets the XML layout params resolve
            // against this FrameLayout, while the view itself is added explicitly below.
            headerView = inflater.inflate(getLayout(), this, false);

            // Flat Design
            clearCornerRadii();

            if (headerView != null) {
                com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setViewBackgroundColor(headerView, "reader_header_bg");
            }
            // headerView has no parent yet, so getRootView() returns headerView itself; if
            // inflation gave null, the NullPointerException is caught and reported below.
            addView(headerView.getRootView());
        } catch (Throwable e) {
            // Failures are reported and swallowed, which leaves the overlay without a child view.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Is the header using flat design structure
     * - No rounded corners
     *
     * @return {boolean} True if the header has flat design enabled
     */
    public boolean isFlatDesignEnabled() {
        try {
            // Each link of the config chain is null-checked, and any missing link or exception
            // yields false.
            if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager() != null) {
                PSConfig psConfig = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();

                if (psConfig != null &&
                        psConfig.getReader() != null &&
                        psConfig.getReader().getSettings() != null) {
                    return psConfig.getReader().getSettings().isFlatDesign;
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return false;
    }

    // endregion

    // region Public Methods

    /***
     * Is overlay currently hidden
     *
     * @return True / False
     */
    public boolean isHidden() {
        // INVISIBLE and GONE both count as hidden, and the check is on the overlay itself, not on
        // getAnimationTarget().
        return (getVisibility() != View.VISIBLE);
    }

    /***
     * Fade out effect on the overlay
     */
    public void fadeOut() {
        try {
            // An overlay that is not visible is set to GONE straight away, so an INVISIBLE overlay
            // also ends up GONE without animating.
            if (getVisibility() == View.VISIBLE) {
                final AnimatedOverlayView overlay = this;
                // The target's alpha goes to 0 over animationDuration; resetAfterHide then hides
                // the overlay and puts the alpha back to 1.
                getAnimationTarget().animate().alpha(0f).setDuration(animationDuration).withEndAction(() -> {
                    overlay.resetAfterHide();
                }).start();
            } else {
                setVisibility(GONE);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void showAnimated() {
        try {
            // Nothing happens when the target is already visible, so repeated calls don't restart
            // the slide.
            if (getAnimationTarget().getVisibility() != VISIBLE) {
                Animation slideIn = AnimationUtils.loadAnimation(getContext(), getShowAnimation());
                slideIn.setDuration(animationDuration);
                slideIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        try {
                            // The target becomes visible as the animation starts, so the slide is
                            // seen from its first frame.
                            getAnimationTarget().setVisibility(VISIBLE);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, AnimatedOverlayView.getLogTag());
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                getAnimationTarget().startAnimation(slideIn);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    // endregion

    // region Private Methods

    /***
     * Hides the overlay and restores the target's alpha after the fade out
     */
    public final void resetAfterHide() {
        // The fade leaves alpha at 0, so without restoring it a later showAnimated would make the
        // target visible yet fully transparent.
        setVisibility(GONE);
        getAnimationTarget().setAlpha(1f);
    }


    // endregion

    // region Override Methods
    public void release() {
        // Stops animations and drops the header's click listener; the view stays added, but once
        // context is null, later inflateHeader and clearCornerRadii calls do nothing.
        if (headerView != null) {
            headerView.clearAnimation();
            headerView.setOnClickListener(null);
        }

        clearAnimation();

        context = null;
        headerView = null;
    }

    public void onReady() {
    }

    public void clearCornerRadii() {
        try {
            if(context != null) {
                if (isFlatDesignEnabled()) {
                    // If the resource is not a LayerDrawable, the cast throws ClassCastException,
                    // which is caught and reported below.
                    LayerDrawable ld = (LayerDrawable) ContextCompat.getDrawable(context, DrawableIds4.ps_rounded_edge);
                    if (ld != null) {
                        // Either layer may be absent from the drawable, hence the separate null
                        // checks.
                        GradientDrawable rounded = (GradientDrawable) ld.findDrawableByLayerId(ViewIds.roundedWhite);
                        GradientDrawable border = (GradientDrawable) ld.findDrawableByLayerId(ViewIds.roundedGray);

                        // The eight values are x and y radii for the top-left, top-right,
                        // bottom-right and bottom-left corners, so all zeros gives square corners.
                        float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

                        if (rounded != null) {
                            rounded.setCornerRadii(radii);
                        }

                        if (border != null) {
                            border.setCornerRadii(radii);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Applies the header background styling to the inflated view.
     */
    public void applyStyling() {
        try {
            if (headerView != null) {
                // Repeats the background colouring that inflateHeader applies; nothing happens
                // while headerView is null, that is, before inflation or after release.
                com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setViewBackgroundColor(headerView, "reader_header_bg");
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    // endregion

}
