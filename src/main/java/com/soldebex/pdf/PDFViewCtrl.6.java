package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.VideoView;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.RenderEngine;

/**
 * PDFViewCtrl is a view that displays a PDF document.
 */
public class PDFViewCtrl extends ViewGroup {

    public static final String logTag;
    public static boolean debugLogging;
    public static boolean MEMORY_LOG_ENABLED;

    public CopyOnWriteArrayList pageChangeListeners;
    public RenderEngine renderEngine;
    public ArrayList<PageSlidingListener> pageSlidingListeners;
    public float currentScale;
    public ToolManager toolManager;
    public boolean doubleTapHandled;
    public float minZoom;
    public final Lock lock = new ReentrantLock();
    public int layoutOriginX = 0;
    public int layoutOriginY = 0;
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public int scrollRangeX = 0;
    public int scrollRangeY = 0;
    public int continuousScrollRangeX = 0;
    public int extendedScrollRangeX = 0;
    public int pageOffsetX = 0;
    public int continuousScrollRangeY = 0;
    public int extendedScrollRangeY = 0;
    public int pageOffsetY = 0;
    public ScrollDirection renderState = ScrollDirection.UNKNOWN;
    public boolean continuousMode = false;
    public SparseIntArray pageOffsetsX = new SparseIntArray();
    public SparseIntArray pageOffsetsY = new SparseIntArray();
    public int lastLayoutId = 0;
    public android.graphics.Rect clipBounds = new android.graphics.Rect();
    public android.graphics.Rect clipBounds2 = new android.graphics.Rect();
    public android.graphics.Rect clipBounds3 = new android.graphics.Rect();
    public RectF bitmapMargins = new RectF();
    public RectF tempRectF = new RectF();
    public final AtomicInteger docLockCount;
    public final AtomicBoolean pendingRenderRequest;
    public GestureDetector gestureDetector;
    public final LayoutHandler layoutHandler;
    public final RefreshHandler refreshHandler;
    public final SingleTapHandler singleTapHandler;
    public final ThumbHandler thumbHandler;
    public boolean pageSlideMode;
    public boolean isAnimating;
    public SparseArray<double[]> pageIndexMap;
    public boolean scrollInProgress;
    public boolean ignoreTap;
    public boolean dirty;
    public CopyOnWriteArrayList presentationModeChangeListeners;
    public int firstVisiblePage;
    public int lastVisiblePage;
    public UniversalDocumentProgressIndicatorListener progressListener;
    public boolean isZooming;
    public double maxZoom;
    public PageViewMode pageViewMode;
    public PagePresentationMode pagePresentationMode;
    public Paint bitmapPaint;
    public Paint backgroundPaint;
    public Paint bluePaint;
    public PDFDoc doc;
    public OverScroller scroller;
    public OverScroller horizontalSlideScroller;
    public OverScroller verticalSlideScroller;
    public Matrix canvasMatrix;
    public RectF srcRect;
    public RectF dstRect;
    public boolean autoLayout;
    public int currentPage;
    public PageSlider flingAnimator;
    public int currentPageIndex;
    public boolean isRightToLeft;
    public PageConverter documentHolder;
    public long nativeHandle;

    /**
     * Holds the view weakly so queued messages do not keep it alive. The loop stops once the view
     * is collected, because no further message is sent.
     */
    public static final class PeriodicHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {

                // re-render pages if necessary
                PDFViewCtrl.renderProgressively(ctrl);

                // Initiate another message
                sendEmptyMessageDelayed(0, PDFViewCtrl.getRenderInterval(ctrl));
            }
        }
    }

    public static final class RefreshHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RefreshHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        /**
         * Marks the view dirty every time but queues at most one refresh message, so bursts of
         * requests coalesce into one refresh.
         */
        public final void scheduleUpdate() {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.markDirty(ctrl, true);
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            // Skips the refresh when no native document is attached. Refresh failures are
            // swallowed, so a failed refresh leaves the view as it was.
            if (ctrl != null && PDFViewCtrl.getNativeDocPtr(ctrl) != 0L) {
                ctrl.purgeMemory();
                try {
                    ctrl.refreshPage();
                } catch (PDFNetException ignored) {
                }
            }
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        private final int value;

        static {
            for (PageViewMode type : PageViewMode.values()) {
                valueMap.put(type.value, type);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for any integer not listed above, since SparseArray.get has no default
         * here.
         */
        public static PageViewMode fromValue(int value) {
            return valueMap.get(value);
        }

        /**
         * Get the value of the page view mode
         *
         * @return the integer value of the page view mode
         */
        public final int getValue() {
            return value;
        }
    }

    public static class HTTPRequestOptions {
        public ObjSet objSet;
        public Obj options;

        public HTTPRequestOptions() {
            try {
                // If this call throws, only a message is printed and options keeps its default
                // value of null.
                options = (objSet = new ObjSet()).f();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        public void putOption(String key, String value) {
            options.P(key, value);
        }

        public void setMinimalDownload(boolean enabled) {
            options.H("MINIMAL_DOWNLOAD", enabled);
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        public static final SparseArray<AdminUndoMode> valueMap = new SparseArray<>(2);
        private final int value;

        static {
            for (AdminUndoMode type : AdminUndoMode.values()) {
                valueMap.put(type.value, type);
            }
        }

        AdminUndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public final boolean takeSnapshot(Bitmap dst_bmp) {
        boolean bmp_done = false;

        // Each child's visibility is saved by index so the finally block can restore it. Video
        // views are left visible in the snapshot.
        int childCount = getChildCount();
        View child;
        int[] viewVisibility;

        if (childCount > 0) {
            viewVisibility = new int[childCount];
            for (int idx = 0; idx < childCount; idx++) {
                child = getChildAt(idx);
                viewVisibility[idx] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(INVISIBLE);
                }
            }
        } else {
            viewVisibility = null;
        }

        // The background is removed for the draw and put back in finally. isAnimating is set only
        // for the duration of the draw.
        Drawable d = getBackground();
        try {
            if (d != null) {
                // remove background
                setBackground(null);
            }

            Canvas canvas = new Canvas();
            canvas.setBitmap(dst_bmp);
            isAnimating = true;

            this.draw(canvas);

            bmp_done = true;
        } catch (OutOfMemoryError oom_e) {
            if (MEMORY_LOG_ENABLED) {
                logWrapper(4, "Taking snapshot ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }
            refreshHandler.scheduleUpdate();
        } catch (Exception e) {
        } finally {
            isAnimating = false;
            if (d != null) {
                // set background back
                setBackground(d);
            }

            if (childCount > 0) {
                for (int idx = 0; idx < childCount; idx++) {
                    child = getChildAt(idx);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(viewVisibility[idx]);
                    }
                }
            }
        }

        return bmp_done;
    }

    /**
     * Returns false without touching native code when no native view exists.
     */
    public boolean docTryLockRead(int timeout) {
        long nativeHandle = this.nativeHandle;
        if (nativeHandle == 0L) {
            return false;
        }
        return DocTryLockRead(nativeHandle, timeout);
    }

    /**
     * Forward onShowPress to tool manager.
     *
     * @param event The MotionEvent corresponding to the press
     */
    public void forwardShowPress(MotionEvent event) {
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onShowPress(event);
        }
    }

    /**
     * Sets the zoom level.
     * @param new_zoom_level the zoom level
     * @return the result of the native zoom call
     */
    public boolean setZoom(double new_zoom_level) {
        // The zoom is clamped before the native call. Scrolling to the native scroll position
        // keeps the view's scroll in step with the new zoom.
        double new_zoom_level2 = clampZoom2(new_zoom_level);
        boolean viewChanged = SetZoom(nativeHandle, new_zoom_level2, false);
        resetTiling();
        scrollTo(getHScrollInt(), getVScrollInt());
        return viewChanged;
    }

    // draw the page bitmaps of this canvas, or placeholder rectangles for pages without one;
    // returns true if the placeholder of the tracked page was drawn
    public final boolean drawThumbnailForCanvas(Canvas canvas, int canvasId, boolean shouldDrawBitmaps) {
        boolean isVertical = isVerticalLayout(this.pagePresentationMode);

        try {
            int canvasOffsetX = isVertical ? 0 : getPageScrollOffset(canvasId);
            int canvasOffsetY = isVertical ? getPageScrollOffset(canvasId) : 0;

            // Each canvas entry packs five doubles per page: page number, then left, top, right
            // and bottom in canvas coordinates. A trailing partial group is ignored by the
            // division below.
            double[] pages = this.pageIndexMap.get(canvasId);
            if (pages != null) {
                int pageCount = pages.length / 5;

                final int currentCanvasId = PageSlider.getMaxPage(this.flingAnimator);
                int slideX;
                int slideY;
                if (continuousMode) {
                    if (isVertical) {
                        if (canvasId == currentCanvasId) {
                            slideX = PageSlider.getOffsetX(flingAnimator);
                            slideY = PageSlider.getSlideDistance(flingAnimator) + PageSlider.getOffsetY(flingAnimator) - canvasOffsetY;
                        } else if (canvasId < currentCanvasId) {
                            slideY = PageSlider.getSlideDistance(flingAnimator) + PageSlider.getOffsetY(flingAnimator) - canvasOffsetY;
                            slideX = 0;
                        } else {
                            slideX = 0;
                            slideY = 0;
                        }
                        if (canvasId < currentCanvasId) {
                            // Canvases before the current one are shifted by how far their extent
                            // exceeds the canvas width. The result is never negative.
                            slideX = Math.max(0, getPageFromMatrix(pages) - this.canvasWidth);
                        }
                        if (canvasId != currentCanvasId) {
                            // Integer.MIN_VALUE marks a canvas with no stored offset. Any other
                            // stored value, including 0 or negatives, replaces the computed slide.
                            int storedOffset = this.pageOffsetsX.get(canvasId, Integer.MIN_VALUE);
                            if (storedOffset != Integer.MIN_VALUE) {
                                slideX = storedOffset;
                            }
                        }
                    } else {
                        if (canvasId == currentCanvasId) {
                            slideX = PageSlider.getSlideDistance(flingAnimator) + PageSlider.getOffsetX(flingAnimator) - canvasOffsetX;
                            slideY = PageSlider.getOffsetY(flingAnimator);
                        } else if ((canvasId < currentCanvasId && !isRightToLeft) ||
                                (canvasId > currentCanvasId && isRightToLeft)) {
                            slideX = PageSlider.getSlideDistance(flingAnimator) + PageSlider.getOffsetX(flingAnimator) - canvasOffsetX;
                            slideY = 0;
                        } else {
                            slideX = 0;
                            slideY = 0;
                        }
                        if (canvasId < currentCanvasId) {
                            slideY = Math.max(0, getPageIndexFromRect(pages) - this.canvasHeight);
                        }
                        if (canvasId != currentCanvasId) {
                            int storedOffset = this.pageOffsetsY.get(canvasId, Integer.MIN_VALUE);
                            if (storedOffset != Integer.MIN_VALUE) {
                                slideY = storedOffset;
                            }
                        }
                    }
                } else if (!PageSlider.isSlideLocked(flingAnimator) && !PageSlider.isRightEdgeLocked(flingAnimator) && !PageSlider.isLeftEdgeLocked(flingAnimator)
                        || canvasId != currentCanvasId) {
                    slideX = 0;
                    slideY = 0;
                } else {
                    slideX = PageSlider.getOffsetX(flingAnimator);
                    slideY = PageSlider.getOffsetY(flingAnimator);
                }

                boolean placeholderDrawn = false;
                // draw bitmaps for each page
                for (int i = 0; i < pageCount; i++) {
                    int top = i * 5;
                    int pageNumber = (int) pages[top];

                    Bitmap bitmap;
                    boolean drawnBitmap = false;
                    if (shouldDrawBitmaps && (bitmap = getPageBitmap(pageNumber, this.bitmapMargins)) != null) {
                        float bmpWidth = bitmap.getWidth();
                        float bmpHeight = bitmap.getHeight();
                        //get the destination coordinates
                        float dstLeft = (float) pages[top + 1];
                        float dstTop = (float) pages[top + 2];
                        float dstRight = (float) pages[top + 3];
                        float dstBottom = (float) pages[top + 4];
                        float dstWidth = dstRight - dstLeft;
                        float dstHeight = dstBottom - dstTop;
                        canvas.save();
                        try {
                            canvas.clipRect(dstLeft + canvasOffsetX - (this.continuousMode ? 0 : slideX),
                                    dstTop + canvasOffsetY - (this.continuousMode ? 0 : slideY), dstRight + canvasOffsetX - (this.continuousMode ? 0 : slideX),
                                    dstBottom + canvasOffsetY - (this.continuousMode ? 0 : slideY), Region.Op.INTERSECT);

                            float topBarHeight = this.bitmapMargins.top;
                            float bottomBarHeight = this.bitmapMargins.bottom;
                            float leftBarWidth = this.bitmapMargins.left;
                            float rightBarWidth = this.bitmapMargins.right;

                            // The bitmap carries margin bars outside the page area. The
                            // destination is widened by the same ratio so the page area still
                            // lands on the page rectangle. Example: a bitmap 120 wide with
                            // 10-pixel left and right bars gives 100 page pixels. A destination
                            // from 50 to 250 gives scaleX 2, so the destination grows to 30..270.
                            float noMarginWidth = bmpWidth - leftBarWidth - rightBarWidth;
                            float noMarginHeight = bmpHeight - topBarHeight - bottomBarHeight;
                            float scaleX = dstWidth / noMarginWidth;
                            float scaleY = dstHeight / noMarginHeight;
                            dstLeft = dstLeft - leftBarWidth * scaleX;
                            dstTop = dstTop - topBarHeight * scaleY;
                            dstRight = dstRight + rightBarWidth * scaleX;
                            dstBottom = dstBottom + bottomBarHeight * scaleY;
                            dstWidth = dstRight - dstLeft;
                            dstHeight = dstBottom - dstTop;

                            // Crop to the part of the page inside the visible window [slide, slide
                            // + canvas size]. The source rectangle is then mapped back into bitmap
                            // pixels, so only the visible part is scaled.
                            float left = Math.max(slideX, dstLeft);
                            float top2 = Math.max(slideY, dstTop);
                            float right = Math.min(slideX + this.canvasWidth, dstRight);
                            float bottom = Math.min(slideY + this.canvasHeight, dstBottom);

                            float srcLeft = (left - dstLeft) / dstWidth * bmpWidth;
                            float srcTop = (top2 - dstTop) / dstHeight * bmpHeight;
                            float srcRight = (right - dstLeft) / dstWidth * bmpWidth;
                            float srcBottom = (bottom - dstTop) / dstHeight * bmpHeight;

                            // In continuous mode page coordinates are already in scroll space, so
                            // the slide is not subtracted. In single-canvas mode the slide offset
                            // moves the page relative to the canvas.
                            left = left + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                            top2 = top2 + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                            right = right + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                            bottom = bottom + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                            this.srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
                            this.dstRect.set(left, top2, right, bottom);

                            // setRectToRect fails when the source rectangle is empty, for example
                            // when the page lies wholly outside the window. Then drawnBitmap stays
                            // false and the placeholder is drawn instead.
                            if (this.canvasMatrix.setRectToRect(this.srcRect, this.dstRect, Matrix.ScaleToFit.CENTER)) {
                                // Filtering is enabled only for this scaled draw. It is reset
                                // afterwards because the same paint fills placeholders.
                                this.bitmapPaint.setFilterBitmap(true);
                                canvas.drawBitmap(bitmap, this.canvasMatrix, this.bitmapPaint);
                                this.bitmapPaint.setFilterBitmap(false);
                                if (debugLogging) {
                                    canvas.drawRect(this.dstRect, this.bluePaint);
                                }
                                drawnBitmap = true;
                            }
                        } finally {
                            // Restoring in finally undoes the clip even when drawing throws, so
                            // the next page is not clipped to this one.
                            canvas.restore();
                        }
                    }

                    if (!drawnBitmap) {
                        //get the destination coordinates
                        float dstLeft = (float) pages[top + 1] + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                        float dstTop = (float) pages[top + 2] + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                        float dstRight = (float) pages[top + 3] + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                        float dstBottom = (float) pages[top + 4] + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                        // Draw placeholder background
                        canvas.drawRect(dstLeft, dstTop, dstRight, dstBottom, this.bitmapPaint);

                        PageConverter documentHolder = this.documentHolder;
                        // Only the placeholder of the page tracked by documentHolder updates its
                        // rectangle. That is what makes this method return true.
                        if (pageNumber == documentHolder.pageIndex) {
                            PageConverter.setIndicatorValue(documentHolder, true);
                            PageConverter.updateRect(this.documentHolder, dstLeft, dstTop,
                                    dstRight, dstBottom);
                            placeholderDrawn = true;
                        }
                    }
                }

                // fill the areas next to the current canvas while it slides
                if (!continuousMode && canvasId == PageSlider.getMaxPage(this.flingAnimator)
                        && PageSlider.isSlideLocked(this.flingAnimator) && !PageSlider.isTargetSet(this.flingAnimator)) {
                    if (isVertical) {
                        this.clipBounds3.set(0, canvasOffsetY + this.canvasHeight,
                                this.canvasWidth, canvasOffsetY + (this.canvasHeight << 1));
                    } else {
                        this.clipBounds3.set(canvasOffsetX + this.canvasWidth, 0,
                                canvasOffsetX + (this.canvasWidth << 1), this.canvasHeight);
                    }
                    canvas.drawRect(this.clipBounds3, this.backgroundPaint);
                    if (isVertical) {
                        this.clipBounds3.set(0, canvasOffsetY - this.canvasHeight,
                                this.canvasWidth, canvasOffsetY);
                    } else {
                        this.clipBounds3.set(canvasOffsetX - this.canvasWidth, 0,
                                canvasOffsetX, this.canvasHeight);
                    }
                    canvas.drawRect(this.clipBounds3, this.backgroundPaint);
                }
                return placeholderDrawn;
            }
            return false;
        } catch (Exception e) {
            Log.e("PDFNet", "drawThumbnailForCanvas error for canvas " + canvasId + ": " + e.toString());
            return false;
        }
    }

    public boolean docUnlock() {
        if (nativeHandle == 0L) {
            return false;
        }
        if (debugLogging) {
            Log.d(logTag, "<== docUnlock start | " + Thread.currentThread().getId());
        }
        try {
            DocUnlock(nativeHandle);
            // The pending flag is read before the count is decremented. Rendering is requested
            // only when this call releases the last lock, so renders asked for while the document
            // was locked run once, after all holders are done.
            boolean renderRequested = pendingRenderRequest.get();
            int remainingLocks = docLockCount.decrementAndGet();
            if (debugLogging) {
                Log.d(logTag,
                        "<=== docUnlock DONE remove locked thread: " + Thread.currentThread().getId() + " | "
                        + remainingLocks);
            }
            // render what was requested while the document was locked
            if (renderRequested && remainingLocks == 0) {
                requestRendering();
                // The flag is cleared only after requestRendering returns.
                pendingRenderRequest.set(false);
                if (debugLogging) {
                    Log.d(logTag,
                            "<=== docUnlock requestRendering after releasing all locks: "
                            + Thread.currentThread().getId());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean handleDoubleTap(MotionEvent e) {
        // The flag is set even when the tool manager consumes the tap. The tool manager gets the
        // first chance, and the view zooms only if it declines and a document is open.
        this.doubleTapHandled = true;
        ToolManager toolManager = this.toolManager;
        if ((toolManager == null || !toolManager.onDoubleTap(e)) && this.doc != null) {
            cancelRendering();

            double currentZoom = getZoom();

            // away from the reference zoom: go back to the view mode, otherwise zoom in
            if (Math.abs(currentZoom - getRefZoom()) > 0.01f) {
                setPageViewMode(pageViewMode, true);
            } else {
                double zoom_level = clampZoom2(currentZoom * 2.0);
                zoomWithAnimation(e.getX(), e.getY(), zoom_level);
            }
        }

        return true;
    }

    /**
     * Forward onSingleTapConfirmed event to tool manager.
     *
     * @param e The MotionEvent corresponding to the tap
     * @return false
     */
    public boolean handleSingleTapConfirmed(MotionEvent e) {
        if (!ignoreTap) {
            ToolManager toolManager = this.toolManager;
            if (toolManager != null) {
                toolManager.onSingleTapConfirmed(e);
                // The delayed message is sent only when a tool manager received the tap. This
                // method always returns false.
                singleTapHandler.sendEmptyMessageDelayed(0, 200L);
            }
        }
        return false;
    }

    public boolean setZoom(int x, int y, double new_zoom_level) {
        double new_zoom_level2 = clampZoom2(new_zoom_level);
        boolean viewChanged = SetZoom(nativeHandle, x, y, new_zoom_level2, false);
        resetTiling();
        scrollTo(getHScrollInt(), getVScrollInt());
        return viewChanged;
    }

    public boolean docUnlockRead() {
        long nativeHandle = this.nativeHandle;
        if (nativeHandle == 0L) {
            return false;
        }
        try {
            DocUnlockRead(nativeHandle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasSelection() {
        return HasSelection(nativeHandle);
    }

    /**
     * Forward onSingleTapUp event to tool manager.
     *
     * @param e The MotionEvent corresponding to the tap
     * @return false
     */
    public boolean handleSingleTapUp(MotionEvent e) {
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onSingleTapUp(e);
        }
        return false;
    }

    public boolean setZoom(int x, int y, double new_zoom_level, boolean animate) {
        // Without animation this is the plain positional setZoom.
        if (!animate) {
            return setZoom(x, y, new_zoom_level);
        }
        return zoomWithAnimation(x, y, new_zoom_level);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        int offset = computeHorizontalScrollOffset();
        // An offset of exactly 1 is treated as touching the left edge. Example: at offset 1 with a
        // maximum of 10, scrolling left reports false and scrolling right reports true. A maximum
        // of 0 reports false both ways.
        if (offset != 1) {
            return super.canScrollHorizontally(direction);
        }
        int maxOffset = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (maxOffset == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 1;
        }
        return offset < maxOffset - 1;
    }

    @Override
    public int computeHorizontalScrollRange() {
        // The continuous range wins outright. Otherwise the extended range is used in
        // non-continuous auto layout when the canvas exactly fills the range or the slider is
        // extended.
        if (continuousMode) {
            return continuousScrollRangeX;
        }
        if (autoLayout && !isContinuousMode(pagePresentationMode)
                && (canvasWidth == scrollRangeX || PageSlider.isExtended(flingAnimator))) {
            return extendedScrollRangeX;
        }
        return scrollRangeX;
    }

    @Override
    public void computeScroll() {
        boolean horizontalSliding = this.horizontalSlideScroller.computeScrollOffset();
        boolean scrollFinished = true;
        // This branch runs when neither slide scroller is moving. A pending target canvas is
        // scrolled to first, then any ordinary fling continues.
        if (!horizontalSliding && !verticalSlideScroller.computeScrollOffset()) {
            if (PageSlider.getTargetPage(flingAnimator) != -1) {
                scrollToCanvas(PageSlider.getTargetCanvas(flingAnimator));
            }
            if (!pageSlideMode) {
                if (scroller.computeScrollOffset()) {
                    int dx = scroller.getCurrX() - getScrollX();
                    int dy = scroller.getCurrY() - getScrollY();
                    if (dx != 0 || dy != 0) {
                        scrollBy(dx, dy);
                    }
                    scrollFinished = false;
                }
            } else if (scroller.computeScrollOffset()) {
                int offsetY;
                int offsetX;
                // In page-slide mode the scroller works relative to the current canvas. The page
                // offset along the layout axis is added back to get the absolute scroll. In
                // continuous mode that offset is first refreshed from the current canvas.
                if (hasPageOffset()) {
                    if (isVerticalLayout(pagePresentationMode)) {
                        if (continuousMode) {
                            this.pageOffsetY = getPageScrollOffset(getCurCanvasId());
                        }
                        offsetY = this.pageOffsetY;
                        offsetX = 0;
                    } else {
                        if (continuousMode) {
                            this.pageOffsetX = getPageScrollOffset(getCurCanvasId());
                        }
                        offsetX = this.pageOffsetX;
                        offsetY = 0;
                    }
                } else {
                    offsetY = 0;
                    offsetX = 0;
                }
                ArrayList<PageSlidingListener> listeners = this.pageSlidingListeners;
                if (listeners != null) {
                    for (PageSlidingListener listener : listeners) {
                        listener.onScrollOffsetChanged(PageSlider.getOffsetX(flingAnimator), PageSlider.getOffsetY(flingAnimator));
                    }
                }
                super.scrollTo(scroller.getCurrX() + offsetX, scroller.getCurrY() + offsetY);
                notifyScrollChanged();
                scrollFinished = false;
            }
            // onScrollFinished fires once, on the first pass after a scroll in progress in which
            // no scroller moved.
            if (scrollInProgress && scrollFinished) {
                scrollInProgress = false;
                onScrollFinished();
            }
            return;
        }

        // a page slide is running: track the page under the middle of the view
        OverScroller activeScroller = getActiveScroller();
        OverScroller horizontalSlideScroller = this.horizontalSlideScroller;
        if (activeScroller == horizontalSlideScroller) {
            PageSlider.setPage(flingAnimator, getPageAtPosition(horizontalSlideScroller.getCurrX() + canvasWidth / 2));
        } else {
            OverScroller verticalSlideScroller = this.verticalSlideScroller;
            if (activeScroller == verticalSlideScroller) {
                PageSlider.setPage(flingAnimator, getPageAtPosition(verticalSlideScroller.getCurrY() + canvasHeight / 2));
            }
        }
        if (isVerticalLayout(pagePresentationMode)) {
            // The forward or backward step applies only when the range along the layout axis is
            // larger than one canvas.
            if (scrollRangeY > canvasHeight) {
                if (PageSlider.isForwardY(flingAnimator)) {
                    PageSlider slider = flingAnimator;
                    PageSlider.setPage(slider, PageSlider.stepForward(slider, PageSlider.getPage(slider)));
                } else {
                    PageSlider slider = flingAnimator;
                    PageSlider.setPage(slider, PageSlider.stepBackward(slider, PageSlider.getPage(slider)));
                }
            }
        } else if (scrollRangeX > canvasWidth) {
            if (PageSlider.isForwardX(flingAnimator)) {
                PageSlider slider = flingAnimator;
                PageSlider.setPage(slider, PageSlider.stepForward(slider, PageSlider.getPage(slider)));
            } else {
                PageSlider slider = flingAnimator;
                PageSlider.setPage(slider, PageSlider.stepBackward(slider, PageSlider.getPage(slider)));
            }
        }
        PageSlider slider = flingAnimator;
        // Keeps the page within 1..page count. Example: a step to 0 becomes 1.
        PageSlider.setPage(slider, Math.max(1, Math.min(PageSlider.getPage(slider), getPageCount())));
        // The native current page changes only when a target is set, page changes are allowed, and
        // the page is not the locked maximum page.
        if (PageSlider.isTargetSet(flingAnimator)
                && (!PageSlider.isPageLocked(flingAnimator) || PageSlider.getPage(flingAnimator) != PageSlider.getMaxPage(flingAnimator))
                && PageSlider.isPageChangeAllowed(flingAnimator)) {
            SetCurrentPage(nativeHandle, PageSlider.getPage(flingAnimator));
            requestRendering();
        }
        // The view follows the active slide scroller directly, bypassing this class's own scrollTo
        // handling.
        super.scrollTo(activeScroller.getCurrX(), activeScroller.getCurrY());
        notifyScrollChanged();
    }

    @Override
    public int computeVerticalScrollRange() {
        if (continuousMode) {
            return continuousScrollRangeY;
        }
        if (autoLayout && !isContinuousMode(pagePresentationMode)) {
            if (isVerticalLayout(pagePresentationMode)) {
                if (canvasHeight == scrollRangeY || PageSlider.isExtended(flingAnimator)) {
                    return extendedScrollRangeY;
                }
            } else if (PageSlider.isExtended(flingAnimator)) {
                return canvasHeight;
            }
        }
        return scrollRangeY;
    }
}
