package com.soldebex.pdf;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.ViewTransitionAnimator;

public class PDFViewCtrl extends ViewGroup {
    public static final String logTag;
    public static boolean debugLogging;
    public static int sConfigValue;
    public static int sConfigLimit;
    public static int sConfigCount;
    public int pageIndexCache;
    public float pageScale;
    public float pivotY;
    public boolean isZoomAnchored;
    public PointF lastFocusPoint;
    public GestureMode gestureState;
    public float flingVelocityX;
    public float flingVelocityY;
    public boolean atMinZoom;
    public float scaleStartFactor;
    public boolean hitMinZoom;
    public float accumulatedScale;
    public boolean atMaxZoom;
    public CopyOnWriteArrayList callbacks;
    public CopyOnWriteArrayList observers;
    public boolean pendingFlag;
    public ArrayList itemList;
    public int firstVisiblePage2;
    public int lastVisiblePage2;
    public float pendingZoom;
    public ToolManager toolManager;
    public boolean isPanEnabled;
    public float pendingOffset;
    public boolean isFlingEnabled;
    public float baseZoom2;
    public float focusX;
    public float focusY;
    public float prevFocusX;
    public float zoomLimit;
    public final Lock renderLock = new ReentrantLock();
    public final Lock layoutLock = new ReentrantLock();
    public int maxCachedPages = 3;
    public int pageVSpacing = 3;
    public int pageRotation = 0;
    public int contentWidth = 0;
    public int bottomBound = 0;
    public int canvasOffsetX = 0;
    public int pendingPage = 0;
    public int pendingCanvas = 0;
    public int canvasOffsetY = 0;
    public RectF pageBounds = new RectF();
    public RectF visibleRect = new RectF();
    public boolean isDirty = true;
    public int lastPageIndex = 0;
    public int lastPageCount = 0;
    public boolean isFirstLayout = false;
    public boolean isDrawingEnabled = false;
    public ScrollDirection renderState = ScrollDirection.UNKNOWN;
    public boolean continuousMode = false;
    public SparseIntArray pageOffsetsX = new SparseIntArray();
    public SparseIntArray pageOffsetsY = new SparseIntArray();
    public boolean isLayoutReady = false;
    public boolean isAutoScrollEnabled = true;
    public android.graphics.Rect tempRect = new android.graphics.Rect();
    public android.graphics.Rect clipRect = new android.graphics.Rect();
    public RectF tempRectF = new RectF();
    public float minPageX = 1.7014117E38F;
    public float maxPageX = -1.7014117E38F;
    public float minPageY = 1.7014117E38F;
    public float maxPageY = -1.7014117E38F;
    public final AtomicInteger lockCount;
    public final LayoutHandler layoutHandler;
    public final PageTurnHandler annotHelper;
    public final ScaleHandler scaleHandler;
    public boolean renderPending;
    public boolean isAnnotEditing;
    public boolean isAnimating;
    public boolean isAnimating2;
    public boolean isAnnotSelected;
    public boolean layoutPending;
    public int pendingCount;
    public ProgressState pageChangeState;
    public CopyOnWriteArrayList listeners;
    public boolean isHorizontalLayout;
    public ViewRenderer viewRenderer;
    public double baseZoom;
    public double baseZoomMax;
    public double lastScrollX;
    public double lastScrollY;
    public PagePresentationMode pagePresentationMode;
    public PDFDoc doc;
    public OverScroller scroller;
    public boolean autoLayout;
    public int pendingMode;
    public DocumentTracker flingAnimator;
    public ViewTransitionAnimator animator;
    public DocumentHolder documentHolder;
    public long nativeHandle;

    /**
     * Enumeration for page presentation mode, each with its native value.
     */
    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9),
        ;

        /**
         * Built once in the static block below, so fromValue is a lookup rather than a scan of
         * values().
         */
        public static SparseArray valueMap = new SparseArray<PagePresentationMode>(PagePresentationMode.values().length);

        static {
            for (PagePresentationMode type : PagePresentationMode.values()) {
                valueMap.put(type.value, type);
            }
        }

        private final int value;

        private PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Returns the presentation mode for the given value.
         * @param mode the value of desired presentation mode
         * @return a presentation mode object, or null if none has the value
         */
        public static PagePresentationMode fromValue(int mode) {
            // Returns null for any value that no constant carries.
            return (PagePresentationMode) valueMap.get(mode);
        }

        /** Returns the value of the Presentation Mode Type */
        public final int getValue() {
            return value;
        }
    }

    public enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT carries the same value as ONGOING, so the value alone cannot tell these two
         * apart.
         */
        SILENT(0);

        private final int value;

        private ProgressState(final int v) {
            value = v;
        }
    }

    public static final class LayoutHandler extends Handler {
        /**
         * The handler holds the view weakly, so a queued message does not keep the view alive. If
         * the view has been collected, the message is dropped.
         */
        public final WeakReference ctrlRef;

        public LayoutHandler(PDFViewCtrl ctrl) {
            super();
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl viewer = (PDFViewCtrl) ctrlRef.get();

            if (viewer != null) {
                viewer.invalidateView();
                // Every message invalidates the view. Only what == 1 also tells the tool manager
                // that rendering finished.
                if (msg.what == 1 && PDFViewCtrl.getToolManager2(viewer) != null) {
                    PDFViewCtrl.getToolManager2(viewer).onRenderingFinished();
                }
            }
        }
    }

    /**
     * Notation levels for XFDF coordinates.
     */
    public enum PdfxMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        PdfxMode(final int v) {
            value = v;
        }

        /**
         * Returns the integer value of the mode.
         */
        public final int getValue() {
            return value;
        }
    }

    /**
     * The enumeration type for which what gesture the user is performing.
     */
    public enum GestureMode {
        /** The user is performing a scaling gesture. */
        SCALE,
        /** The user is performing an on-axis vertical scrolling gesture. */
        VERTICAL_SCROLL,
        /** The user is performing an on-axis horizontal scrolling gesture. */
        HORIZONTAL_SCROLL,
        /** Unknown usage of the gesture. */
        UNKNOWN
    }

    /**
     * Interface definition for a callback to be invoked when the scroll position in
     * a view has changed.
     */
    public interface PageSlidingListener {
        /**
         * Called back when the scroll position in a view has changed.
         *
         * @param l Current horizontal scroll offset.
         * @param t Current vertical scroll offset.
         */
        void onScrollOffsetChanged(int l, int t);
    }

    /**
     * Sets additional optional argument for the HTTP request.
     */
    public static class HttpRequestOptions {
        public ObjSet objSet;
        public Obj options;

        public HttpRequestOptions() {
            try {
                objSet = new ObjSet();
                options = objSet.createDict();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        /**
         * Sets the http header.
         * @param headerName the name of the header.
         * @param headerValue the value of the header.
         */
        public void setHeader(String headerName, String headerValue) {
            options.putString(headerName, headerValue);
        }

        /**
         * Sets the header for minimal download.
         * @param minimalDownlaod true if performing minimal download, else false.
         */
        public void setMinimalDownload(boolean minimalDownlaod) {
            options.putBool("MINIMAL_DOWNLOAD", minimalDownlaod);
        }
    }

    /**
     * An interface that is used to define a synchronized operation.
     */
    public interface LockRunnable {
        /**
         * User defined method in which they should implement desired functionality.
         */
        void run();
    }

    public boolean onScale2(ScaleGestureDetector detector) {
        if (!isDirty) {
            return true;
        }
        // While the animator reports state 1, scale events are consumed and have no effect.
        if (animator.getState() == 1) {
            return true;
        }
        // In non-continuous auto layout while the tracker is tracking, scaling may start only if
        // the swipe offset is still under the threshold. The page under the focus is then restored
        // and pinned. Otherwise the event is swallowed.
        if (!DocumentTracker.isBusy(flingAnimator) && autoLayout && !isContinuousMode(pagePresentationMode) && DocumentTracker.isTracking(flingAnimator) && doc != null) {
            if (Math.abs(DocumentTracker.getOffset(flingAnimator)) < DocumentTracker.getThreshold(flingAnimator)
                    && !DocumentTracker.isPageFixed(flingAnimator)) {
                int page = getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY());
                restorePageScroll(page);
                DocumentTracker.setPageFixed(flingAnimator, true);
            } else {
                return true;
            }
        }

        // When a tool claimed the gesture in onScaleBegin2, isAnnotSelected is set and the view
        // does not zoom or pan.
        if (!isAnnotSelected && doc != null) {
            isZoomAnchored = true;
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            // onScaleBegin2 sets prevFocusX and zoomLimit to -1, so the first event records the
            // focus and yields dx = dy = 0.
            if (prevFocusX < 0) {
                prevFocusX = focusX;
            }
            if (zoomLimit < 0) {
                zoomLimit = focusY;
            }
            // dx and dy are the focus movement, negated. For example, a focus moving from x 100 to
            // 120 gives dx = -20, so the content follows the fingers.
            float dy = -focusY + zoomLimit;
            float dx = -focusX + prevFocusX;
            prevFocusX = focusX;
            zoomLimit = focusY;
            float scale = detector.getScaleFactor();
            // flingVelocityX is -1 after onScaleBegin2, so the first scale factor of the gesture
            // is stored here.
            if (flingVelocityX < 0) {
                flingVelocityX = scale;
            }

            if (toolManager != null && toolManager.isCreatingAnnotation() && gestureState == GestureMode.UNKNOWN) {
                accumulatedScale *= scale;

                // Becomes SCALE when the total factor leaves 0.5..2.0 or a single step leaves
                // 0.8..1.25. 0.909... is 1/1.1, so the span band is a symmetric ten percent either
                // way.
                if (accumulatedScale > 2.0f || accumulatedScale < 0.5f || scale > 1.25f || scale < 0.8f) {
                    gestureState = GestureMode.SCALE;
                } else if (detector.getCurrentSpan() < detector.getPreviousSpan() * 1.1 && detector.getCurrentSpan() > detector.getPreviousSpan() * 0.9090909090909090909f) {
                    // A threshold of 32 dp in pixels. For example, 480 dpi gives 480 / 160 * 32 =
                    // 96 px.
                    final float THRESHOLD = Resources.getSystem().getDisplayMetrics().densityDpi / 160f * 32f;
                    scaleStartFactor += dx;
                    flingVelocityY += dy;

                    if (Math.abs(scaleStartFactor) > THRESHOLD && Math.abs(scaleStartFactor) > Math.abs(flingVelocityY)) {
                        gestureState = GestureMode.HORIZONTAL_SCROLL;
                    } else if (Math.abs(flingVelocityY) > THRESHOLD) {
                        gestureState = GestureMode.VERTICAL_SCROLL;
                    }
                }
            }

            // A scroll layout moves only along the locked axis. It moves on neither axis until one
            // is chosen, and it never zooms.
            if (isScrollLayout()) {
                scrollBy((int) (gestureState == GestureMode.HORIZONTAL_SCROLL ? dx : 0),
                        (int) (gestureState == GestureMode.VERTICAL_SCROLL ? dy : 0));
                return true;
            }
            scrollBy((int) dx, (int) dy);

            if (isPanEnabled) {
                // At the zoom limits the factor is held at its previous value, so the zoom stops
                // changing until the fingers reverse.
                if (atMinZoom && hitMinZoom) {
                    scale = flingVelocityX;
                    if (debugLogging)
                        Log.d(logTag, "scale: HIT MIN AND ABOVE");
                }

                if (!atMinZoom && atMaxZoom) {
                    scale = flingVelocityX;
                    if (debugLogging)
                        Log.d(logTag, "scale: HIT MAX AND BELOW");
                }

                flingVelocityX = scale;
                // This makes onScaleEnd2 apply the stored factor rather than the detector's last
                // one.
                isFlingEnabled = true;
            }

            // The result is the zoom at gesture start times the factor, then clamped. For example,
            // 1.5 * 1.2 = 1.8 before clamping.
            double zoom = isPanEnabled ? clampZoom2(baseZoom2 * flingVelocityX) : clampZoom2(baseZoom2 * scale);

            float curZoom = (float) zoom;
            // Changes under 0.01 are skipped to avoid a relayout for each tiny step.
            if (Math.abs(curZoom - getZoom()) >= 0.01) {
                if (isPanEnabled) {
                    setZoom(curZoom);
                } else {
                    // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                    // pixel.
                    setZoomAt((int) ((double) focusX + 0.5), (int) ((double) focusY + 0.5), curZoom);
                }
                // This restarts a one second delay, so message 0 fires only after scaling pauses.
                scaleHandler.removeMessages(0);
                scaleHandler.sendEmptyMessageDelayed(0, 1000L);
                invalidate();
            }
        }
        // The tool manager's answer becomes the return value even after the view has zoomed.
        // Without a tool manager the method returns false.
        if (toolManager != null) {
            return toolManager.onScale(detector.getFocusX(), detector.getFocusY());
        }
        return false;
    }

    public void setPendingScroll(int pageIndex, int pageCount, boolean hasFirstLayout) {
        lastPageIndex = pageIndex;
        lastPageCount = pageCount;
        isFirstLayout = hasFirstLayout;
    }

    /**
     * op is -2 for first, -1 for previous, 0 for the given page, 1 for next and 2 for last. Any
     * other op leaves result false and returns false. page is also compared and looked up below
     * for every op, not only op 0.
     */
    public final boolean turnToPage(int op, int page, boolean smoothScroll) {
        try {
            if (doc == null) {
                return false;
            }

            int curPage = getCurrentPage();

            boolean result = false;

            boolean isContinousMode = isContinuousMode(pagePresentationMode);

            switch (op) {
                case -2:
                    result = GotoFirstPage(nativeHandle);
                    break;
                case -1:
                    result = GotoPreviousPage(nativeHandle);
                    break;
                case 0:
                    result = SetCurrentPage(nativeHandle, page);
                    break;
                case 1:
                    result = GotoNextPage(nativeHandle);
                    break;
                case 2:
                    result = GotoLastPage(nativeHandle);
                    break;
            }
            // A failed native turn returns before any scroll or state changes.
            if (!result) {
                return result;
            }

            // Force the scroller to stop its flinging animation.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }

            // Reset the tiling region size.
            if (!isContinousMode) {
                // Non-continuous modes show one page or spread at a time, so the tiling region is
                // re-read after each turn.
                contentWidth = GetTilingRegionWidth(nativeHandle);
                bottomBound = GetTilingRegionHeight(nativeHandle);
                // Notify that the page has changed
                if (!isAnimating) {
                    // The reference zoom is reset unless this is a swipe to an adjacent page in a
                    // facing mode.
                    if (curPage != page && !continuousMode && (!DocumentTracker.isSwiping(flingAnimator)
                            || getPagePresentationMode() != PagePresentationMode.FACING_COVER
                            && getPagePresentationMode() != PagePresentationMode.FACING
                            && getPagePresentationMode() != PagePresentationMode.FACING_COVER_VERT
                            && getPagePresentationMode() != PagePresentationMode.FACING_VERT
                            || Math.abs(curPage - page) != 1)) {
                        baseZoom = getRefZoom();
                        baseZoomMax = clampZoom(baseZoom);
                    }
                    pageChangeState = ProgressState.END;
                    annotHelper.removeMessages(0);
                    annotHelper.sendEmptyMessage(0);
                    DocumentTracker.setTurning(flingAnimator, false);
                    int newPage = getCurrentPage();

                    // Offsets are recomputed only after the current page has been re-read from
                    // native code.
                    computePageOffsets();

                    if (toolManager != null) {
                        toolManager.onPageTurning(DocumentTracker.getPreviousPage(flingAnimator), newPage);
                    }
                }
            }

            int oldPage = adjustPageForFacing(curPage);
            int currentPage = adjustPageForFacing(page);

            // This saves the position of the page being left, keyed by its facing-adjusted number,
            // so returning to it can restore it.
            if (continuousMode && oldPage != currentPage) {
                // record the previous scroll position
                pageOffsetsX.put(oldPage, getHScrollInt());
                pageOffsetsY.put(oldPage, getVScrollInt());
            }

            if (!isAnimating) {
                // Integer.MIN_VALUE marks a page with no saved position.
                int hvp = pageOffsetsX.get(currentPage, Integer.MIN_VALUE);
                int vvp = pageOffsetsY.get(currentPage, Integer.MIN_VALUE);

                // A saved position is restored only on a real page change in a non-continuous
                // mode. Otherwise the view goes to the native scroll position.
                if (!isContinousMode && continuousMode && currentPage != oldPage &&
                        (hvp != Integer.MIN_VALUE && vvp != Integer.MIN_VALUE)) {
                    scrollTo(hvp, vvp);
                } else {
                    if (smoothScroll) {
                        // startScroll takes deltas, not targets, hence the subtraction of the
                        // current scroll.
                        scroller.startScroll(getScrollX(), getScrollY(), getHScrollInt() - getScrollX(), getVScrollInt() - getScrollY());
                    } else {
                        scrollTo(getHScrollInt(), getVScrollInt());
                    }
                }

                invalidate();
            }

            if (continuousMode) {
                // lastScrollX keeps the smallest reference zoom seen and lastScrollY the largest,
                // clamped.
                lastScrollX = Math.min(lastScrollX, getRefZoomForPage(page));
                lastScrollY = Math.max(lastScrollY, getRefZoomForPage(page));
                lastScrollY = clampZoom(lastScrollY);
            } else {
                baseZoom = getRefZoom();
                baseZoomMax = clampZoom(baseZoom);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void lockDocumentRead() throws PDFNetException {
        // A handle of 0 means the view was destroyed, so this throws instead of calling native
        // code.
        if (nativeHandle == 0)
            throw new PDFNetException("", 0, "PDFViewCtrl.java", "docLockRead",
                    "PDFViewCtrl is destroyed");
        DocLockRead(nativeHandle);
    }

    public boolean onScaleBegin2(ScaleGestureDetector detector) {
        isZoomAnchored = false;
        if (!isDirty) {
            return false;
        }
        // The same tracking gate as onScale2. Returning false here makes the detector ignore the
        // rest of this gesture.
        if (autoLayout && !isContinuousMode(pagePresentationMode) && DocumentTracker.isTracking(flingAnimator) &&
                doc != null) {
            // While an annotation is being created with auto-scroll on, two fingers never start a
            // scale.
            if (isAutoScrollEnabled && toolManager != null && toolManager.isCreatingAnnotation()) {
                return false;
            }
            if (Math.abs(DocumentTracker.getOffset(flingAnimator)) < DocumentTracker.getThreshold(flingAnimator)
                    && !DocumentTracker.isPageFixed(flingAnimator)) {
                int page = getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY());
                restorePageScroll(page);
                DocumentTracker.setPageFixed(flingAnimator, true);
            } else {
                return false;
            }
        }
        documentHolder.stopIndicator();
        if (toolManager != null) {
            // If a tool claims the pinch, isAnnotSelected stops onScale2 and onScaleEnd2 from
            // zooming the view.
            if (toolManager.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
                isAnnotSelected = true;
                return true;
            }
        }

        if (doc != null) {
            cancelRenderingAsync();

            // The default range is the whole document. Non-continuous modes narrow it to the pages
            // on the current canvas.
            firstVisiblePage2 = 1;
            lastVisiblePage2 = getPageCount();
            if (!isContinuousMode(pagePresentationMode)) {
                double[] pageList = GetPageRectsOnCanvas(nativeHandle, GetCurCanvasId(nativeHandle));
                if (pageList.length > 0) {
                    // Entries are read in groups of five with the page number first. [0] and
                    // [length - 5] give the first and last page.
                    firstVisiblePage2 = (int) pageList[0];
                    lastVisiblePage2 = (int) pageList[pageList.length - 5];
                }
            }

            isAnnotEditing = true;

            setSnapshotOrigin(detector.getFocusX(), detector.getFocusY());

            // These -1 values are sentinels that onScale2 replaces on its first event.
            flingVelocityX = -1;
            isFlingEnabled = false;
            prevFocusX = -1;
            zoomLimit = -1;

            // This starts the one second delay that onScale2 keeps pushing back.
            scaleHandler.removeMessages(0);
            scaleHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }

    public void setPageSpacing(int pageHSpacing, int pageVSpacing,
                               int pageHPadding, int pageVPadding) {
        // Horizontal layout ignores spacing changes entirely.
        if (isHorizontalLayout) {
            return;
        }

        // maxCachedPages receives the horizontal spacing and pageRotation the horizontal padding.
        // Vertical padding goes only to native code.
        maxCachedPages = pageHSpacing;
        this.pageVSpacing = pageVSpacing;
        pageRotation = pageHPadding;
        SetPageSpacing(nativeHandle, pageHSpacing, pageVSpacing, pageHPadding, pageVPadding);
    }

    public final boolean hasPageInDirection(int currentPage, boolean forward) {
        if (isContinuousMode(pagePresentationMode)) {
            return false;
        }
        // For example, with 10 pages, page 10 has nothing forward and page 1 has nothing back.
        // Continuous modes always report false.
        return ((forward) && currentPage < getPageCount()) || ((!forward) && currentPage > 1);
    }

    /**
     * Executes the passed Runnable safely by locking and
     * unlocking documents as needed
     *
     * @param runnable the runnable
     */
    public void runWithDocLock(LockRunnable runnable) throws PDFNetException {
        // Unlocks only when the lock was taken. If locking throws, the runnable never runs. An
        // exception from the runnable propagates after the unlock.
        boolean locked = false;

        try {
            lockDocumentRead();
            locked = true;
            runnable.run();
        } finally {
            if (locked) {
                unlockDocumentRead();
            }
        }
    }

    public final void postInvalidateAnimated() {
        postInvalidateOnAnimation();
    }

    public void onScaleEnd2(ScaleGestureDetector detector) {
        isAnnotEditing = false;

        // A scroll layout never zoomed, so there is no tiling to reset.
        if (isScrollLayout()) {
            return;
        }
        // Tiling is reset before the isDirty check, so it happens even when the rest is skipped.
        resetTiling();

        if (!isDirty) {
            return;
        }

        if (!DocumentTracker.isBusy(flingAnimator) && autoLayout && !isContinuousMode(pagePresentationMode) && DocumentTracker.isTracking(flingAnimator) &&
                doc != null) {
            if (Math.abs(DocumentTracker.getOffset(flingAnimator)) < DocumentTracker.getThreshold(flingAnimator)
                    && !DocumentTracker.isPageFixed(flingAnimator)) {
                int page = getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY());
                restorePageScroll(page);
                DocumentTracker.setPageFixed(flingAnimator, true);
            } else {
                return;
            }
        }

        if (!isAnnotSelected && doc != null) {
            this.focusX = detector.getFocusX();
            this.focusY = detector.getFocusY();

            // Compute float version of zoom
            float floatZoom = (float) detector.getScaleFactor();
            // The same formula as onScale2, so the final zoom matches the last one shown.
            float zoom = (float) (isFlingEnabled ? clampZoom2(baseZoom2 * flingVelocityX) : clampZoom2(baseZoom2 * floatZoom));

            // The final zoom is applied now, so the pending delayed message is dropped.
            scaleHandler.removeMessages(0);
            if (isFlingEnabled) {
                setZoom(zoom);
            } else {
                setZoomAt((int) this.focusX, (int) this.focusY, zoom);
            }
        }

        // The page pinned during the gesture is released even when the zoom was skipped.
        DocumentTracker.setPageFixed(flingAnimator, false);
        lastFocusPoint = null;

        if (toolManager != null && !isScrollLayout()) {
            toolManager.onScaleEnd(detector.getFocusX(), detector.getFocusY());
            invalidate();
        }

        invalidate();
        documentHolder.startIndicator();
    }

    public void setPageSpacingDp(int pageHSpacingDp, int pageVSpacingDp,
                                 int pageHPaddingDp, int pageVPaddingDp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10.6 becomes 11.
        int pageHSpacing = (int) (densityScale(pageHSpacingDp) + 0.5f);
        int pageVSpacing = (int) (densityScale(pageVSpacingDp) + 0.5f);
        int pageHPadding = (int) (densityScale(pageHPaddingDp) + 0.5f);
        int pageVPadding = (int) (densityScale(pageVPaddingDp) + 0.5f);
        setPageSpacing(pageHSpacing, pageVSpacing, pageHPadding, pageVPadding);
    }

    public final boolean updateDownloadPage(long downloader, int status, int pageCount) {
        boolean downloadCompleted = true;

        try {
            downloadCompleted = DownloaderUpdatePage(nativeHandle, downloader, status, pageCount);
        } catch (Exception e) {
            downloadCompleted = true;
        }

        return downloadCompleted;
    }

    /**
     * Attempts to acquire the document lock in read mode
     *
     * @param timeout the time to wait for the lock
     * @return true if it was able to lock the document, false otherwise
     * @see #lockDocumentRead()
     */
    public boolean tryLockDoc(int timeout) {
        // A handle of 0 means the view was destroyed. This returns false without touching the
        // count.
        if (nativeHandle == 0) {
            return false;
        }
        if (debugLogging)
            Log.d(logTag, "==> docTryLock start | " + Thread.currentThread().getId());

        // The count goes up before the attempt and back down on failure, so after return it counts
        // only held locks.
        lockCount.incrementAndGet();
        boolean result = DocTryLock(nativeHandle, timeout);
        if (result) {
            if (debugLogging)
                Log.d(logTag, "===> docTryLock | " + Thread.currentThread().getId());
        } else {
            lockCount.decrementAndGet();
        }

        return result;
    }

    /**
     * 'Scrolls' view in response to received touch event.
     *
     * @param e1 The first down motion event that started the scrolling.
     * @param e2 The move motion event that triggered the current onScroll.
     * @param distanceX The distance along the X axis that has been scrolled since the last call to onScroll. This is not the distance relative to the first down event.
     * @param distanceY The distance along the Y axis that has been scrolled since the last call to onScroll. This is not the distance relative to the first down event.
     * @return True if the event is consumed. False if the event continues to be passed to other handlers.
     */
    public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // While animating or while the tracker is busy, moves are consumed without scrolling.
        if (animator.getState() == 1) {
            return true;
        }
        if (DocumentTracker.isBusy(flingAnimator)) {
            return true;
        }

        // When two fingers move during annotation creation, the scroll axis is chosen once per
        // gesture with a 16 dp threshold.
        if (toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2 && !isAnnotEditing) {
            if (gestureState == GestureMode.UNKNOWN) {
                final float THRESHOLD = Resources.getSystem().getDisplayMetrics().densityDpi / 160f * 16f;
                scaleStartFactor += distanceX;
                flingVelocityY += distanceY;

                // The min/max fields hold the last two pointer positions. Their start values of
                // ±1.7e38 give opposite-signed deltas, so the first event always resets the
                // totals.
                float x1Delta = e2.getX(0) - minPageX;
                float x2Delta = e2.getX(1) - maxPageX;
                float y1Delta = e2.getY(0) - minPageY;
                float y2Delta = e2.getY(1) - maxPageY;

                minPageX = e2.getX(0);
                maxPageX = e2.getX(1);
                minPageY = e2.getY(0);
                maxPageY = e2.getY(1);

                // Fingers moving apart or together are pinching, not panning, so the totals
                // restart.
                if (x1Delta <= 0 && x2Delta >= 0 || x1Delta >= 0 && x2Delta <= 0) { // fingers moving in opposite direction
                    scaleStartFactor = 0;
                }
                if (y1Delta <= 0 && y2Delta >= 0 || y1Delta >= 0 && y2Delta <= 0) {
                    flingVelocityY = 0;
                }

                if (Math.abs(scaleStartFactor) > THRESHOLD && Math.abs(scaleStartFactor) > Math.abs(flingVelocityY)) {
                    gestureState = GestureMode.HORIZONTAL_SCROLL;
                    // Once locked, the accumulated distance replaces this event's distance, so the
                    // scroll catches up.
                    distanceX = scaleStartFactor;
                } else if (Math.abs(flingVelocityY) > THRESHOLD) {
                    gestureState = GestureMode.VERTICAL_SCROLL;
                    distanceY = flingVelocityY;
                }
            }

            if (!DocumentTracker.isTracking(flingAnimator) && isScrollLayout()) {
                if (gestureState != GestureMode.HORIZONTAL_SCROLL) {
                    distanceX = 0;
                }
                if (gestureState != GestureMode.VERTICAL_SCROLL) {
                    distanceY = 0;
                }
                scrollBy((int) distanceX, (int) distanceY);
            }
        }

        if (toolManager != null && toolManager.onMove(e1, e2, distanceX, distanceY)) {
            return true;
        }
        if (doc != null) {
            if (autoLayout && !isContinuousMode(pagePresentationMode)) {
                if (!DocumentTracker.isTracking(flingAnimator)) {
                    // Listeners get the offsets captured before the tracker begins handling this
                    // move.
                    DocumentTracker.setOffsetX(flingAnimator, DocumentTracker.tracksHorizontal(flingAnimator) || continuousMode ? getScrollX() : 0);
                    DocumentTracker.setOffsetY(flingAnimator, getScrollY());
                    if (itemList != null) {
                        for (PageSlidingListener item : (ArrayList<PageSlidingListener>) itemList) {
                            item.onScrollOffsetChanged(DocumentTracker.getOffsetX(flingAnimator), DocumentTracker.getOffsetY(flingAnimator));
                        }
                    }
                }

                flingAnimator.handleScroll(e2);
                if (isAtDocumentEdge())
                    return true;
            }

            // The first move after a scale re-anchors the page point under the finger.
            if (isZoomAnchored) {
                updateTouchPagePoint(e2.getX(), e2.getY());
                isZoomAnchored = false;
            }

            // Ignore two-finger moves while creating an annotation
            if (DocumentTracker.isTracking(flingAnimator) && toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2) {
                return true;
            }

            DocumentTracker.setFlinging(flingAnimator, false);
            float touchX = e2.getX();
            float touchY = e2.getY();
            // Convert the anchored page point to screen coordinates
            double[] xy = convPagePtToScreenPt(
                    pageScale,
                    pivotY,
                    pageIndexCache);

            float deltaX = (float) xy[0] - touchX;
            float deltaY = (float) xy[1] - touchY;

            if (isDrawingEnabled) {
                if (renderState == ScrollDirection.UNKNOWN) {
                    // The axis is decided once per gesture, needing a 1.4 ratio. For example, dy
                    // 15 against dx 10 gives 15 > 14, so VERTICAL. NONE allows free movement.
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 1.4f) {
                        renderState = ScrollDirection.VERTICAL;
                    } else if (Math.abs(distanceX) > Math.abs(distanceY) * 1.4f) {
                        renderState = ScrollDirection.HORIZONTAL;
                    } else {
                        renderState = ScrollDirection.NONE;
                    }
                }

                switch (renderState) {
                    case VERTICAL:
                        deltaX = 0.0f;
                        break;
                    case HORIZONTAL:
                        deltaY = 0.0f;
                        break;
                }
            }

            scrollBy((int) deltaX, (int) deltaY);
        }

        return true;
    }

    public void setPageViewModeAnimated(PageViewMode mode, int centerX, int centerY, boolean instant) {
        // When instant is false the mode changes without animation. Only true runs the transition
        // below.
        if (!instant) {
            setPageViewMode(mode);
            return;
        }

        animator.setRunning(true);
        if (continuousMode) {
            if (isVerticalLayout(pagePresentationMode)) {
                canvasOffsetY = getPageScrollOffset(getCurCanvasId());
            } else {
                canvasOffsetX = getPageScrollOffset(getCurCanvasId());
            }
        }

        // Rects are captured before the mode changes and recomputed after, giving the animator
        // start and end states.
        updateCachedPageRects(canvasOffsetY);

        setAnimationCenter(centerX, centerY);

        setSnapshotOrigin(centerX, centerY);

        pageList.clear();

        // Update page mode
        setPageViewMode(mode);
        scrollToPosition();

        updateVisibleRects(canvasOffsetY);

        rebuildPageRects();

        boolean continuousViewTransition = isContinuousMode(pagePresentationMode);
        boolean verticalViewTransition = isVerticalLayout(pagePresentationMode);

        // Non-continuous rects are viewport-relative, so the current scroll is added to put them
        // on the canvas like continuous ones.
        if (!continuousViewTransition) {
            if (verticalViewTransition) {
                visibleRect.top += getScrollY();
                visibleRect.bottom += getScrollY();
            } else {
                visibleRect.left += getScrollX();
                visibleRect.right += getScrollX();
            }

            // Offset pages to canvas
            for (int i = 0; i < pageCache.size(); i++) {
                RectF curr = (RectF) pageCache.valueAt(i);
                if (verticalViewTransition) {
                    curr.top += getScrollY();
                    curr.bottom += getScrollY();
                } else {
                    curr.left += getScrollX();
                    curr.right += getScrollX();
                }
            }
        }

        if (toolManager != null) {
            toolManager.onDoubleTapZoomAnimationBegin();
        }

        animator.start(pageBounds, visibleRect, pageBitmapCache, pageCache);
        isAnimating2 = true;
    }
}
