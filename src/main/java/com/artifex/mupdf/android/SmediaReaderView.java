/*
 * A page-viewing widget built on ReaderView. It sizes every child page to fit the view, passes
 * scale, settle and unsettle callbacks on to the page views, and reports pinch zooms to an
 * optional analytics object. Gesture handling shares two flags. mSelecting, set from outside
 * through setSelectionMode, makes fling and scroll consume their events without moving anything.
 * tapDisabled is raised when a pinch begins and cleared on the next finger-down, so scrolls during
 * a pinch do not reach onDocMotion.
 */
package com.artifex.mupdf.android;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.activity.PdfActivity;

import unnamed.AppConfig;
import unnamed.PageDocument;
import unnamed.PageRenderListener;

public class SmediaReaderView extends ReaderView {

    private static final String TAG = "MuPDFReaderView";
    private boolean mSelecting = false;
    private boolean tapDisabled = false;
    private String editionID;
    private int pageNum;
    /**
     * Width in pixels, clamped in the constructors to the range 100 to one fifth of the screen
     * width.
     */
    private int tapPageMargin;
    /**
     * Zoom scale read at the start of the previous pinch, starting at 1.0. It is only used to
     * decide whether the next pinch counts as a zoom in or a zoom out.
     */
    private float zoomLevel = 1.0f;
    /**
     * Stays null when the three-argument constructor is used, and onScaleBegin then skips
     * tracking.
     */
    private PageDocument fairfaxAnalytics;

    public SmediaReaderView(Context context, String fileKey, int pageNumber, PageDocument analytics) {
        super(context);
        this.fairfaxAnalytics = analytics;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        editionID = fileKey;
        pageNum = pageNumber;
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Starts from the horizontal screen density, so the margin is roughly one inch.
            tapPageMargin = (int) displayMetrics.xdpi;

            if (tapPageMargin < 100)
                tapPageMargin = 100;
            // The upper bound is checked last, so it wins on narrow screens. With xdpi 420 and
            // width 1080 the margin becomes 216, and with xdpi 80 and width 400 it is first raised
            // to 100 and then lowered to 80.
            if (tapPageMargin > displayMetrics.widthPixels / 5)
                tapPageMargin = displayMetrics.widthPixels / 5;
        }

    }

    /**
     * Same setup as the other constructor but without analytics, so zoom events are not tracked.
     */
    public SmediaReaderView(Context context, String fileKey, int pageNumber) {
        super(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        editionID = fileKey;
        pageNum = pageNumber;
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            tapPageMargin = (int) displayMetrics.xdpi;

            if (tapPageMargin < 100)
                tapPageMargin = 100;
            if (tapPageMargin > displayMetrics.widthPixels / 5)
                tapPageMargin = displayMetrics.widthPixels / 5;
        }
    }

    @Override
    protected void onChildSetup(int i, View v) {

    }

    protected void onDocMotion() {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // While selecting, the fling is reported as handled, so the pages do not move.
        if (!mSelecting)
            return super.onFling(e1, e2, velocityX, velocityY);
        else
            return true;
    }

    @Override
    protected void onMeasure(int measureSpecW, int measureSpecH) {
        super.onMeasure(measureSpecW, measureSpecH);
    }

    @Override
    protected void onMoveToChild(int i) {
        // Turns the zero-based child index into the one-based page number sent with analytics
        // events.
        pageNum = i + 1;
    }


    /**
     * Every child view must implement PageRenderListener, because this cast and the ones in
     * onScaleChild, onSettle and onUnsettle throw ClassCastException otherwise.
     */
    @Override
    protected void onNotInUse(View v) {
        ((PageRenderListener) v).releaseResources();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector d) {
        if (fairfaxAnalytics != null) {
            // The global zoom scale is compared with the value saved at the previous pinch. For
            // example, with zoomLevel 1.0 and zoomScale 2.0 a zoom-in is tracked, equal values
            // track nothing, and the new value is then saved.
            if (AppConfig.zoomScale > zoomLevel) {
                fairfaxAnalytics.trackPageEvent(editionID, pageNum, "zoom-in");
            } else if (AppConfig.zoomScale < zoomLevel) {
                fairfaxAnalytics.trackPageEvent(editionID, pageNum, "zoom-out");
            }
        }
        zoomLevel = AppConfig.zoomScale;
        // Blocks onDocMotion for the rest of this touch sequence; onTouchEvent clears the flag on
        // the next ACTION_DOWN.
        tapDisabled = true;
        return super.onScaleBegin(d);
    }

    @Override
    protected void onScaleChild(View v, Float scale) {
        ((PageRenderListener) v).setScale(scale);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mSelecting) {
            if (!tapDisabled)
                onDocMotion();
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            PageRenderListener pageView = (PageRenderListener) getDisplayedView();
            return true;
        }
    }

    @Override
    protected void onSettle(View v) {
        // All children are resized before addHq is called on the settled view.
        adjustPageSize();
        ((PageRenderListener) v).addHq(false);

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    protected void onTapMainDocArea() {
    }

    public void setSelectionMode(boolean selectionMode) {
        mSelecting = selectionMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger-down of a new gesture re-enables motion callbacks, so a pinch
        // keeps them blocked until every finger lifts and touches again.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            tapDisabled = false;
        return super.onTouchEvent(event);
    }


    @Override
    protected void onUnsettle(View v) {
        ((PageRenderListener) v).removeHq();
    }

    /**
     * Each child is cast to PageView and fitted using its page width divided by its height. In a
     * 1080x1920 view (ratio 0.5625), a 612x792 page (about 0.773) is wider, so it gets w = 1080
     * and h ≈ 1397. A narrower page instead takes the full maximum height, and its width is
     * derived from that.
     */
    public void adjustPageSize() {
        for (int i = 0; i < mChildViews.size(); i++) {
            View v = mChildViews.valueAt(i);
            if (v != null) {
                PageView pageView = (PageView) v;
                float ar = pageView.getPageSize().x / (pageView.getPageSize().y);
                int w = getWidth();
                int parentHeight = getHeight();
                int maximumHeight = parentHeight;
                float parentRatio = (float) getWidth() / (float) parentHeight;
                // Full-screen mode uses the inherited minHeight and normal mode uses maxHeight,
                // each only when positive; otherwise the view height is used.
                if (getContext() instanceof PdfActivity && ((PdfActivity) getContext()).isFullScreen())
                    maximumHeight = minHeight > 0 ? minHeight : parentHeight;
                else
                    maximumHeight = maxHeight > 0 ? maxHeight : parentHeight;
                int h;
                // if the page is relatively wider than the parent, fit to width, otherwise fit to height
                if (ar > parentRatio) {
                    w = getWidth();
                    h = (int) ((float) w / ar);
                } else {
                    h = maximumHeight;
                    w = (int) ((float) h * ar);
                }
                // The parent size handed to the page uses the capped height, not always the real
                // view height.
                pageView.setParentSize(new Point(getWidth(), maximumHeight));
                pageView.setSize(new Point(w, h));
            }
        }
    }

    public void setLinksEnabled(boolean b) {
        // Rebuilds the child views through the parent's resetup.
        resetupChildren();
    }

}
