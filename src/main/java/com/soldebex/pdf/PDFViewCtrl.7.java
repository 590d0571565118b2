package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.BitmapPool;
import unnamed.ConversionOptions;
import unnamed.PageLayout;
import unnamed.RenderEngine;
import unnamed.ZoomAnimator;

public class PDFViewCtrl extends ViewGroup {
    public static final String logTag;

    /**
     * Static flags for enabling debug logging without the need to alter the source code.
     */
    public static boolean debugLogging;
    public static boolean MEMORY_LOG_ENABLED;

    public GestureMode gestureState;
    public boolean mHitMinZoom;
    public boolean mAtMaxZoom;
    public RenderEngine annotManager;
    public ToolManager mToolManager;
    public int mTopOffset;
    /**
     * This lock guards pageBitmap while a snapshot is taken.
     */
    public final Lock lock = new ReentrantLock();
    public int currentPage = 0;

    // annotations hidden while annotation updates are batched
    public Set dirtyPages = new HashSet<>();
    public int canvasOffsetX = 0;
    public int canvasIdStart = 0;
    public int contentHeight = 0;
    public int canvasOffsetY = 0;
    public RectF pageBounds = new RectF();
    public RectF visibleRect = new RectF();

    public SparseArray pageBitmapCache = new SparseArray<>();
    public SparseArray pageCache = new SparseArray<>();

    public ScrollDirection mRenderState = ScrollDirection.UNKNOWN;
    public boolean mContinuousMode = false;
    public boolean mBatchAnnotUpdates = false;
    // Reusable objects used by the draw code.
    public android.graphics.Rect mClipRect = new android.graphics.Rect();
    public android.graphics.Rect mClipBounds2 = new android.graphics.Rect();
    public android.graphics.Rect mClipBounds3 = new android.graphics.Rect();
    public android.graphics.Rect mContentBounds = new android.graphics.Rect();
    public RectF mPageRectF = new RectF();
    public UniversalDocumentConversionListener mConversionListener;
    public final LayoutHandler mPageHandler;
    public final ConversionEventHandler mGestureHandler;
    public boolean mIsAnimating;
    public boolean mPagePressOnPause;
    public boolean mIsHorizontalLayout;

    // zoom limits
    public double minScale;
    public double maxZoom;
    public ZoomLimitMode pageLayoutHelper;
    public double baseZoom;
    public double baseZoomMax;
    public double lastScrollX;
    public double lastScrollY;
    public PageViewMode zoomMode;
    public PagePresentationMode pagePresentationMode;

    // paint for drawing bitmap
    public Paint mBitmapPaint;
    public PDFDoc doc;
    public PageLayout mPageLayout;
    public PageSlider flingAnimator;
    public int mCurrentPageIndex;
    public ZoomAnimator mAnimator;
    public long mNativeDocHandle;

    /**
     * Delivers completed actions to the action completed listener.
     */
    public static final class ActionCompletedHandler extends Handler {
        public final WeakReference mViewRef;

        public ActionCompletedHandler(PDFViewCtrl ctrl) {
            // The weak reference keeps messages still queued on this handler from holding the view
            // alive.
            mViewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) mViewRef.get();
            if (ctrl != null && PDFViewCtrl.getActionCompletedListener(ctrl) != null) {
                Object obj = message.obj;
                // Only Vector payloads are delivered, and their first element must be an Action.
                // elementAt(0) throws on an empty Vector.
                if (obj instanceof Vector) {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    /**
     * Refreshes the view on the handler's thread.
     */
    public static final class RefreshHandler extends Handler {
        public final WeakReference mViewRef;

        public RefreshHandler(PDFViewCtrl ctrl) {
            mViewRef = new WeakReference<>(ctrl);
        }

        public final void scheduleUpdate() {
            PDFViewCtrl ctrl = (PDFViewCtrl) mViewRef.get();
            if (ctrl != null) {
                PDFViewCtrl.setRefreshPending(ctrl, true);
                // The pending flag is set on every call, but only one message 0 is queued at a
                // time, so bursts of requests collapse into a single refresh.
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) mViewRef.get();
            // Nothing is refreshed once the view is gone or its native handle is 0. A
            // PDFNetException thrown by refreshView ends the refresh without being reported.
            if (ctrl != null && PDFViewCtrl.accessNativeHandle(ctrl) != 0L) {
                ctrl.beginRefresh();
                try {
                    ctrl.refreshView();
                } catch (PDFNetException e) {
                }
            }
        }
    }

    /**
     * Event types that can be triggered by PDFViewCtrl.
     */
    public enum GestureType {
        /**
         * PDF View is being scrolled.
         */
        SCROLLING(1),
        /**
         * PDF View is being zoomed by pinch gestures.
         */
        PINCH(2),
        /**
         * PDF View is being flung.
         */
        FLING(3),
        /**
         * PDF View is being zoomed by double-tap gesture.
         */
        DOUBLE_TAP(4),

        /**
         * PDF View is sliding from one page to another.
         */
        PAGE_SLIDING(5),
        /**
         * Any other gesture.
         */
        OTHER(0);

        private final int value;

        GestureType(int c) {
            this.value = c;
        }
    }

    /**
     * Page view mode.
     */
    public enum PageViewMode {
        /**
         * Fit the entire page to the view.
         */
        FIT_PAGE(0),
        /**
         * Fit the width of the page to the width of the view.
         */
        FIT_WIDTH(1),
        /**
         * Fit the height of the page to the height of the view.
         */
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * Used in the case where page view mode is not defined.
         */
        NOT_DEFINED(-1);

        // Reverse-lookup map for value to mode conversions
        public static SparseArray valueMap = new SparseArray<>(5);
        private final int value;

        static {
            // The map is filled once when the enum initializes. fromValue returns null for values
            // not in it.
            for (PageViewMode type : PageViewMode.values())
                valueMap.put(type.value, type);
        }

        PageViewMode(int c) {
            this.value = c;
        }

        /**
         * Get PDFViewCtrl.PageViewMode type from int value
         *
         * @param intValue int value
         */
        public static PageViewMode fromValue(int intValue) {
            return (PageViewMode) valueMap.get(intValue);
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Enum types of properties related to zoom limits
     */
    public enum ZoomLimitMode {
        /**
         * Absolute zoom limits.
         */
        ABSOLUTE(1),
        /**
         * Relative zoom limits.
         */
        RELATIVE(2),
        /**
         * No zoom limits
         */
        NONE(3);

        private final int value;

        ZoomLimitMode(int c) {
            this.value = c;
        }
    }

    /**
     * Holds the options of an HTTP request.
     */
    public static class HttpRequestOptions {
        // options container
        public ObjSet objSet;
        // options
        public Obj options;

        public HttpRequestOptions() {
            // If creation fails, only a message is printed and options stays null, so the setters
            // then throw NullPointerException.
            try {
                objSet = new ObjSet();
                options = objSet.f();
            } catch (PDFNetException ex) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        /**
         * Set HTTP header option
         *
         * @param headerKey   header key
         * @param headerValue header value
         */
        public void setHeader(String headerKey, String headerValue) {
            options.P(headerKey, headerValue);
        }

        /**
         * Sets the MINIMAL_DOWNLOAD option.
         */
        public void setMinimalDownload(boolean minimalDownload) {
            options.H("MINIMAL_DOWNLOAD", minimalDownload);
        }
    }

    /**
     * The event types of document download listener.
     */
    public enum DownloadEventType {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),

        /**
         * Download finished event.
         */
        FINISHED(4),

        /**
         * Download failed event.
         */
        FAILED(5),

        /**
         * Download opened event.
         */
        OPENED(6);

        // Reverse-lookup map for value to event type conversions
        public static SparseArray valueMap = new SparseArray<>(7);
        private final int value;

        static {
            // Unknown event values map to null in fromValue.
            for (DownloadEventType type : DownloadEventType.values())
                valueMap.put(type.value, type);
        }

        DownloadEventType(int c) {
            this.value = c;
        }

        /**
         * Get PDFViewCtrl.DownloadEventType type from int value
         *
         * @param val int value
         */
        public static DownloadEventType fromValue(int val) {
            return (DownloadEventType) valueMap.get(val);
        }
    }

    public boolean isPageSelected(int pageNum) {
        return HasSelectionOnPage(mNativeDocHandle, pageNum);
    }

    public boolean handleTouchUp(MotionEvent ev, GestureType gestureType) {
        boolean deferConsumed = false;
        // A release during a page slide is passed to the slider with both arguments 0, and the
        // tool manager then sees the gesture as PAGE_SLIDING.
        if (PageSlider.isScrollingToPage(flingAnimator)) {
            if (doc != null) {
                deferConsumed = flingAnimator.onFling2(0, 0);
                gestureType = GestureType.PAGE_SLIDING;
            }
        }

        // This is true when the tool manager's onUp returned false, or, without a tool manager,
        // when the slider did not take the release. In either case only scrolling causes a redraw.
        boolean toolConsumed = mToolManager != null ?
                !mToolManager.onUp(ev, gestureType) :
                !deferConsumed;
        if (toolConsumed) {
            if (gestureType == GestureType.SCROLLING)
                invalidateView();
        }

        // The touch-up is always reported as handled.
        return true;
    }

    /**
     * Zooms the view.
     *
     * @param cx             Window x-coordinate at the center of zooming.
     * @param cy             Window y-coordinate at the center of zooming.
     * @param zoom           zoom value.
     * @param useDefaultRect if true uses a default rect to zoom to.
     * @param doAnimate      if true, animates PDFViewCtrl.
     * @return True if zooming actually happens, false otherwise.
     */
    public boolean animateZoomAt(int cx, int cy, double zoom, boolean useDefaultRect, boolean doAnimate) {
        // Without animation the zoom is applied directly, and no snapshot, cache update or
        // animator start happens.
        if (!doAnimate) {
            return setZoomAtAnimated(cx, cy, zoom, useDefaultRect);
        } else {
            // begin transition
            mAnimator.setAnimating(true);

            // Only the offset along the scrolling axis is refreshed for the current canvas, and
            // this happens before the page rects are cached from canvasOffsetY.
            if (mContinuousMode) {
                if (isVerticalLayout(pagePresentationMode))
                    canvasOffsetY = getPageScrollOffset(getCurCanvasId());
                else
                    canvasOffsetX = getPageScrollOffset(getCurCanvasId());
            }
            updateCachedPageRects(canvasOffsetY);

            // The focus and the snapshot are taken before the zoom changes, so the snapshot holds
            // the old content and setSnapshotOrigin records the pre-zoom value from getZoom().
            setZoomFocus((float) cx, (float) cy);
            setSnapshotOrigin(cx, cy);
            boolean ret = setZoomAtAnimated(cx, cy, zoom, useDefaultRect);
            if (ret) {
                scrollToPosition();

                updateVisibleRects(canvasOffsetY);
                updateLayoutState();

                // Outside continuous mode the visible rect and every cached page rect are moved by
                // the canvas offsets, so the animator gets them in one coordinate space. For
                // example, canvasOffsetX 100 turns left 20 into 120. These rects are modified in
                // place.
                if (!isContinuousMode(pagePresentationMode)) {
                    // shift the rects by the canvas offsets
                    visibleRect.left += canvasOffsetX;
                    visibleRect.right += canvasOffsetX;
                    visibleRect.top += canvasOffsetY;
                    visibleRect.bottom += canvasOffsetY;

                    for (int i = 0; i < pageCache.size(); ++i) {
                        RectF rect = (RectF) pageCache.valueAt(i);

                        rect.left += canvasOffsetX;
                        rect.right += canvasOffsetX;
                        rect.top += canvasOffsetY;
                        rect.bottom += canvasOffsetY;
                    }
                }

                if (mToolManager != null) {
                    mToolManager.onDoubleTapZoomAnimationBegin();
                }

                mAnimator.start(pageBounds, visibleRect, pageBitmapCache, pageCache);

                // mIsAnimating is set only when the zoom actually changed.
                mIsAnimating = true;
            }
            return ret;
        }
    }

    /**
     * Hide an annotation.
     *
     * @param annot Annot instance to be hidden.
     */
    public void hideAnnot(Annot annot) {
        // While batching, hidden annotations are recorded in dirtyPages and only a redraw is
        // requested; the native hide is not called. Because dirtyPages is a set, hiding twice and
        // showing once leaves the key removed.
        if (mBatchAnnotUpdates) {
            dirtyPages.add(annot.b());
            invalidate();
        } else {
            HideAnnotation(mNativeDocHandle, annot.a);
        }
    }

    /**
     * Converts a document to PDF (using {@link Convert}) and loads the resulting
     * {@link DocumentConversion}.
     *
     * @param renderEngine the document source
     * @param options    conversion options
     * @return the DocumentConversion that was opened.
     */
    public DocumentConversion openConverted(RenderEngine renderEngine, ConversionOptions options) {
        // The engine is stored before conversion starts. The listener is added only after the
        // conversion is opened.
        annotManager = renderEngine;
        DocumentConversion conv = Convert.c(renderEngine, options);
        openConversion(conv);
        addConversionListener(mConversionListener);

        return conv;
    }

    /**
     * Limit the zoom level.
     *
     * @param limitMode Type of zoom limits (relative or absolute)
     * @param min       Minimum zoom
     * @param max       Maximum zoom
     */
    public void setZoomLimits(ZoomLimitMode limitMode, double min, double max) {
        pageLayoutHelper = limitMode;

        // Setting explicit limits always drops the current zoom mode to NOT_DEFINED.
        zoomMode = PageViewMode.NOT_DEFINED;

        // The order matters. Negative minimums are raised to 0 before the min/max check, so (-2,
        // -1) becomes (0, 0). For example, (5, 2) becomes (5, 5).
        if (min < 0)
            min = 0;
        if (min > max)
            max = min;

        // restrict inputs to sensible relative zoom values.
        if (limitMode == ZoomLimitMode.RELATIVE) {
            if (min > 1) {
                min = 1;
            }
            if (max < 1) {
                max = 1;
            }
        }
        minScale = min;
        maxZoom = max;
    }

    /**
     * Only the horizontal and vertical scroll gesture states count.
     */
    public final boolean isScrollLayout() {
        return gestureState == GestureMode.HORIZONTAL_SCROLL ||
                gestureState == GestureMode.VERTICAL_SCROLL;
    }

    /**
     * Converts the document at the given Uri to PDF (using {@link Convert}) and loads the resulting
     * {@link DocumentConversion}.
     *
     * @param uri  Uri of file
     * @param config conversion config
     * @return the DocumentConversion that was opened, or null if the file does not exist.
     */
    public DocumentConversion openUri(Uri uri, ConversionOptions config) {
        DocumentConversion conv;
        // Content Uris are read through a RenderEngine built from the view's context. Any other
        // Uri is treated as a file path.
        if ("content".equals(uri.getScheme())) {
            annotManager = new RenderEngine(this.getContext(), uri);
            conv = Convert.c(annotManager, config);
        } else {
            String path = uri.getPath();
            File file = new File(path);
            // A missing file returns null before openConversion, so the document currently shown
            // stays open.
            if (!file.exists()) {
                return null;
            }

            conv = Convert.d(path, config);
        }
        openConversion(conv);
        addConversionListener(mConversionListener);

        return conv;
    }

    public void updateThumbnails(boolean first, boolean select, boolean overwrite,
                                    int page, long color, double percentage) {

        // Rendering is cancelled and the layout reset before the native thumbnail setup. Message 0
        // to mPageHandler is posted afterwards.
        cancelRendering();
        mPageLayout.reset();
        SetupThumbnails(mNativeDocHandle, first, select, overwrite, page, color, percentage);
        mPageHandler.sendEmptyMessage(0);
    }

    /**
     * Shows an annotation.
     *
     * @param annot Annot instance to be shown.
     */
    public void showAnnot(Annot annot) {
        // Batched shows only remove the key added by hideAnnot. Removing a key that is absent has
        // no effect.
        if (mBatchAnnotUpdates) {
            dirtyPages.remove(annot.b());
            invalidate();
        } else {
            ShowAnnotation(mNativeDocHandle, annot.a);
        }
    }

    /**
     * Closes and destroys PDFViewCtrl on finalization.
     */
    @Override
    public void finalize() throws Throwable {
        // super.finalize runs before closeAndDestroy.
        super.finalize();
        closeAndDestroy();
    }

    /*
     * Recursively checks the action chain of a trigger event.
     *
     * @param obj  current object in the action chain
     * @param set  set of pointers to the objects already visited in the action chain
     * @return true if the action chain is valid
     */
    public final boolean checkActionChain(Obj obj, HashSet set) {
        // Visited object pointers stop cycles: an action seen twice ends that branch with false.
        // Action types 13, 0 and 9 end the chain as valid. A PDFNetException is printed and
        // treated as invalid.
        if (obj != null) {
            try {
                Long actionptr = obj.b();
                if (!set.contains(actionptr)) {
                    set.add(actionptr);
                    Action action = new Action(obj);
                    int action_type = action.i();
                    if (action_type == 13 || action_type == 0 || action_type == 9) {
                        return true;
                    }
                    if (checkActionChain(action.a(), set)) {
                        return true;
                    }
                }
            } catch (PDFNetException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public final long getAvailableHeapSize() {
        final long allowedHeap;
        final long allocatedHeap;
        long availableHeap;
        allowedHeap = Runtime.getRuntime().maxMemory();
        if (MEMORY_LOG_ENABLED) {
            logWrapper(1, "getAllowedMaxHeapSize: " + allowedHeap, getCallerLineNumber(true));
        }
        // Used heap is total minus free, so unclaimed growth up to maxMemory counts as available.
        allocatedHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (MEMORY_LOG_ENABLED) {
            logWrapper(1, "getAllocatedHeapSize: " + allocatedHeap, getCallerLineNumber(true));
        }
        availableHeap = allowedHeap - allocatedHeap;
        // less than 10 MB counts as no available heap
        if (availableHeap < (1024 * 1024 * 10)) {
            availableHeap = 0;
        }
        if (MEMORY_LOG_ENABLED) {
            logWrapper(1, "getAvailableHeapSize: " + availableHeap, getCallerLineNumber(true));
        }
        return availableHeap;
    }

    public final boolean checkDownloaderDoc(long in_doc) {
        try {
            // Any exception from the native check is reported as false.
            return DownloaderIsCorrectDoc(mNativeDocHandle, in_doc);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sets the current document conversion.
     */
    public void openConversion(DocumentConversion dc) {

        // The counters are reset and the current document is closed before the new conversion is
        // attached. On failure, listeners get FAILED with the exception message and zero counts.
        downloadedCount = 0;
        cachedPageCount = 0;
        closeDocument();
        try {

            OpenUniversalDocumentNoDoc(mNativeDocHandle, dc.e());
            documentHolder.conversion = dc;
            isLayoutPending2 = true;

        } catch (Exception e) {
            if (documentListeners != null) {
                for (DocumentDownloadListener listener : documentListeners) {
                    listener.onDocumentDownloadEvent2(DownloadEventType.FAILED, 0, 0, 0, e.getMessage());
                }
            }
        }
        // A layout is requested whether the open succeeded or failed.
        requestLayout();
    }

    public long[] getAllCanvasPixelSizes() {
        return GetAllCanvasPixelSizes(mNativeDocHandle);
    }

    public double getCanvasHeight() {
        return GetCanvasHeight(mNativeDocHandle);
    }

    public double getCanvasWidth() {
        return GetCanvasWidth(mNativeDocHandle);
    }

    /**
     * Gets the client background color.
     *
     * @return Background color.
     */
    public int getClientBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the currently used color post-processing mode.
     *
     * @return colorPostProcessing mode
     */
    public int getColorPostProcessMode() throws PDFNetException {
        return GetColorPostProcessMode(mNativeDocHandle);
    }

    /**
     * Gets the currently visible canvas's id.
     *
     * @return The current canvas id.
     */
    public int getCurCanvasId() {
        return GetCurCanvasId(mNativeDocHandle);
    }

    /**
     * Returns a copy of the last recorded touch position.
     *
     * @return Mouse position
     */
    public PointF getCurrentMousePosition() {
        PointF ret;
        // lastPoint is read under annotLock, and a copy is returned so callers cannot move the
        // stored point.
        annotLock.lock();
        // return a copy of the point rather than the internal one
        ret = new PointF(lastPoint.x, lastPoint.y);
        annotLock.unlock();
        return ret;
    }

    /**
     * Gets the current page number.
     *
     * @return The page number, or 0 if no document is open.
     */
    public int getCurrentPage() {
        if (doc != null) {
            // While sliding between pages, the slide's start page is reported instead of the
            // scroll-derived page.
            if (autoLayout && PageSlider.isScrollingToPage(flingAnimator)) {

                int page = PageSlider.getStartPage(flingAnimator);
                return page;
            }

            // The native current page is bypassed only while the scroller is still moving and the
            // view is dirty in a continuous or facing mode. In that case the page is recomputed
            // from the live scroll position.
            if (!scroller.isFinished()) {
                if (dirty && (isContinuousMode(pagePresentationMode) ||
                        isFacingMode(pagePresentationMode))) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    double widthMin = (double) scrollX;
                    double heightMin = (double) scrollY;
                    double[] pageRects = getPageRects(widthMin, heightMin, widthMin + canvasWidth, heightMin + canvasHeight);

                    if (pageRects != null && pageRects.length != 0) {
                        int pageVal = 0;
                        double currentDist = 0.0;
                        // The native call returns 5 doubles per page: page number, left, top,
                        // right, bottom. A length that is not a multiple of 5 drops the trailing
                        // values.
                        int rectCount = pageRects.length / 5;
                        for (int i = 0; i < rectCount; ++i) {
                            int rectIndex = i * 5;
                            int pageNum = (int) pageRects[rectIndex];
                            double scrollLeft = pageRects[rectIndex + 1];
                            double scrollTop = pageRects[rectIndex + 2];
                            double scrollRight = pageRects[rectIndex + 3];
                            double scrollBottom = pageRects[rectIndex + 4];

                            // Each rect is clipped to the viewport before its area is taken. For
                            // example, with a 1000 px high viewport at scrollY 0, a page spanning
                            // 200..1200 counts as 200..1000.
                            if (scrollLeft < widthMin)
                                scrollLeft = widthMin;
                            if (scrollTop < heightMin)
                                scrollTop = heightMin;
                            if (scrollRight > scrollX + canvasWidth)
                                scrollRight = scrollX + canvasWidth;
                            if (scrollBottom > scrollY + canvasHeight)
                                scrollBottom = scrollY + canvasHeight;

                            // pick the page with the largest visible area
                            double pageDist = (scrollRight - scrollLeft) * (scrollBottom - scrollTop);
                            if (pageDist < 0.0)
                                pageDist = -pageDist;
                            // The comparison is strict, so on equal areas the first page returned
                            // wins. If every area is 0, page 0 is returned.
                            if (pageDist > currentDist) {
                                currentDist = pageDist;
                                pageVal = pageNum;
                            }
                        }

                        // The result is capped at the document's page count.
                        if (pageVal > getPageCount()) {
                            pageVal = getPageCount();
                        }
                        return pageVal;
                    } else {
                        return GetCurrentPage(mNativeDocHandle);
                    }
                } else {
                    return GetCurrentPage(mNativeDocHandle);
                }
            } else {
                return GetCurrentPage(mNativeDocHandle);
            }
        } else {
            return 0;
        }
    }

    public Matrix2D getDeviceTransform() {
        return Matrix2D.e(GetDeviceTransform(mNativeDocHandle, -1));
    }

    /**
     * Gets whether directional lock is enabled for panning.
     *
     * @return True if panning is locked, false otherwise
     */
    public boolean getDirectionalLockEnabled() {
        return isDrawingEnabled;
    }

    /**
     * Gets the offset in pixels of the bottom of the display cutout region.
     *
     * @see #getDisplayCutoutTop()
     */
    public int getDisplayCutoutBottom() {
        return currentPage2;
    }

    /**
     * Gets the offset in pixels of the top of the display cutout region.
     *
     * @see #getDisplayCutoutBottom()
     */
    public int getDisplayCutoutTop() {
        return currentPage;
    }

    /**
     * Gets the PDFDoc associated with the PDFViewCtrl.
     *
     * @return The PDFDoc associated with the PDFViewCtrl.
     */
    public PDFDoc getDoc() {
        return doc;
    }

    /**
     * Returns current instance of ExternalAnnotManager
     *
     * @return current instance of ExternalAnnotManager
     * @throws NullPointerException thrown when ExternalAnnotManager is not set
     */
    public ExternalAnnotManager getExternalAnnotManager() throws PDFNetException, NullPointerException {
        // This throws instead of returning null when no ExternalAnnotManager is set.
        if (externalAnnotManager == null) {
            throw new NullPointerException("ExternalAnnotManager is not set");
        }
        return externalAnnotManager;
    }

    /**
     * @return The horizontal scroll position of the view in pixels.
     */
    public int getHScrollPos() {
        // While zoom is maintained, the position comes from getHScrollInt instead of the view's
        // own scroll.
        if (isMaintainZoom()) return getHScrollInt();
        else return getScrollX();
    }

    /**
     * Gets whether long press is enabled.
     *
     * @return True if long press is enabled, false otherwise
     */
    public boolean getLongPressEnabled() {
        return documentLoaded;
    }

    /**
     * Gets a serialized next object that can be redone.
     *
     * @return a serialized next object that can be redone
     * @see #getNextUndoInfo()
     */
    public String getNextRedoInfo() throws PDFNetException {
        // When an ExternalAnnotManager is set, it supplies the undo and redo info instead of the
        // native layer.
        if (externalAnnotManager != null) {
            return externalAnnotManager.h();
        }
        return GetNextRedoInfo(mNativeDocHandle);
    }

    /**
     * Gets a serialized next object that can be undone.
     *
     * @return a serialized next object that can be undone
     * @see #getNextRedoInfo()
     */
    public String getNextUndoInfo() throws PDFNetException {
        if (externalAnnotManager != null) {
            return externalAnnotManager.k();
        }
        return GetNextUndoInfo(mNativeDocHandle);
    }

    /**
     * Get the current PDFNet OCG context.
     *
     * @return the viewer's current OCG context.
     */
    public com.soldebex.pdf.ocg.Context getOCGContext() throws PDFNetException {
        return com.soldebex.pdf.ocg.Context.a(GetOCGContext(mNativeDocHandle), this);
    }

    /**
     * Gets the page box.
     */
    public int getPageBox() throws PDFNetException {
        return GetPageBox(mNativeDocHandle);
    }

    /**
     * Gets the total number of pages in the current document.
     *
     * @return The total number of pages in the current document.
     */
    public int getPageCount() {
        return GetPagesCount(mNativeDocHandle);
    }

    /**
     * Gets the current page presentation mode.
     *
     * @return page presentation mode.
     */
    public PagePresentationMode getPagePresentationMode() {
        if (pagePresentationMode != null) {
            // The vertical modes are answered from the field. Every other mode comes from the
            // native layer.
            if (pagePresentationMode == PagePresentationMode.SINGLE_VERT ||
                    pagePresentationMode == PagePresentationMode.FACING_VERT ||
                    pagePresentationMode == PagePresentationMode.FACING_COVER_VERT) {
                return pagePresentationMode;
            }
        }

        return PagePresentationMode.fromValue(GetPagePresentationMode(mNativeDocHandle));
    }

    /**
     * Gets the current page reference view mode.
     */
    public PageViewMode getPageRefViewMode() {
        return PageViewMode.fromValue(GetPageRefViewMode(mNativeDocHandle));
    }

    /**
     * Gets the rotation angle.
     *
     * @return Rotation value.
     */
    public int getPageRotation() {
        return GetRotation(mNativeDocHandle);
    }

    /**
     * Returns a copy of the matrix applied to the canvas while sliding between pages.
     *
     * @return The current page sliding transformation.
     */
    public Matrix getPageSlidingCanvasTransform() {
        Matrix ret = new Matrix();
        // A copy is returned so callers cannot alter the transform used for drawing.
        ret.set(inverseMatrix);
        return ret;
    }

    /**
     * Gets the current page view mode.
     *
     * @return page view mode.
     */
    public PageViewMode getPageViewMode() {
        return PageViewMode.fromValue(GetPageViewMode(mNativeDocHandle));
    }

    /**
     * Get the preferred page view mode.
     *
     * @return preferred page view mode.
     */
    public PageViewMode getPreferredViewMode() {
        return pageViewMode;
    }

    /**
     * Returns if progressive rendering is enabled.
     *
     * @return True if progressive rendering is enabled; false otherwise.
     */
    public boolean getProgressiveRendering() {
        return isPaused;
    }

    /**
     * Returns whether quick scale is enabled.
     *
     * @return True if quick scale is enabled; false otherwise.
     */
    public boolean getQuickScaleEnabled() {
        return isRenderPending;
    }

    /**
     * Returns whether the current document's language is read from right to left.
     *
     * @return True if the current document's language is read from right to left, false otherwise.
     */
    public boolean getRightToLeftLanguage() {
        return isRightToLeft;
    }

    /**
     * Returns the page where the selection begins.
     */
    public int getSelectionBeginPage() {
        return GetSelectionBeginPage(mNativeDocHandle);
    }

    /**
     * Returns the page where the selection ends.
     */
    public int getSelectionEndPage() {
        return GetSelectionEndPage(mNativeDocHandle);
    }

    /**
     * Get the current scroll x coordinate in pixels used while sliding from one page to another.
     *
     * @return The current x coordinate in pixels, or 0 if not sliding.
     */
    public int getSlidingScrollX() {
        int x = 0;
        // The value stays 0 unless a page slide is in progress.
        if (PageSlider.isScrollingToPage(flingAnimator)) {
            x = PageSlider.getSlidingScrollX(flingAnimator);
        }
        return x;
    }

    /**
     * Get the current scroll y coordinate in pixels used while sliding from one page to another.
     *
     * @return The current y coordinate in pixels, or 0 if not sliding.
     */
    public int getSlidingScrollY() {
        int y = 0;
        if (PageSlider.isScrollingToPage(flingAnimator)) {
            y = PageSlider.getSlidingScrollY(flingAnimator);
        }
        return y;
    }

    /**
     * Gets the PDFViewCtrl's ToolManager instance.
     */
    public ToolManager getToolManager() {
        return mToolManager;
    }

    /**
     * @return The vertical scroll position of the view in pixels.
     */
    public int getVScrollPos() {
        // While zoom is maintained, the position comes from getVScrollInt instead of the view's
        // own scroll.
        if (isMaintainZoom()) return getVScrollInt();
        else return getScrollY();
    }

    /**
     * @return The height of the view canvas.
     */
    public int getViewCanvasHeight() {
        return bottomBound;
    }

    /**
     * @return The width of the view canvas.
     */
    public int getViewCanvasWidth() {
        return contentWidth;
    }

    /**
     * Gets the page numbers of visible pages on the screen.
     *
     * @return An array of the page numbers currently visible on the screen.
     */
    public int[] getVisiblePages() {
        return GetVisiblePages(mNativeDocHandle);
    }

    /**
     * Gets the pages visible on the screen, including those around the current page while sliding
     * between pages.
     *
     * @return An array of the page numbers currently visible on the screen.
     */
    public int[] getVisiblePagesInTransition() {
        if (PageSlider.isScrollingToPage(flingAnimator)) {
            Integer pageNum;
            // determine pages surrounding the current page
            int screenLeft = canvasWidth != contentWidth && !mContinuousMode ? mTransitionScrollX : getScrollX();
            int screenTop = canvasHeight != bottomBound && !mContinuousMode ? mTransitionScrollY : getScrollY();
            int pageNumber = isVerticalLayout(pagePresentationMode) ? getPageForPosition(screenTop) : getPageForPosition(screenLeft);

            int pagePrev = PageSlider.getPreviousPageOf(flingAnimator, pageNumber);
            int pageNext = PageSlider.getNextPageOf(flingAnimator, pageNumber);

            // collect without duplicates
            ArrayList pageNumbers = new ArrayList();

            ArrayList visiblePagesPrev = getVisiblePageNumbers(pagePrev);
            for (Object obj : visiblePagesPrev) {
                pageNum = (Integer) obj;
                if (!pageNumbers.contains(pageNum)) {
                    pageNumbers.add(pageNum);
                }
            }
            ArrayList visiblePages = getVisiblePageNumbers(pageNumber);
            for (Object obj : visiblePages) {
                pageNum = (Integer) obj;
                if (!pageNumbers.contains(pageNum)) {
                    pageNumbers.add(pageNum);
                }
            }
            ArrayList visiblePagesNext = getVisiblePageNumbers(pageNext);
            for (Object obj : visiblePagesNext) {
                pageNum = (Integer) obj;
                if (!pageNumbers.contains(pageNum)) {
                    pageNumbers.add(pageNum);
                }
            }
            int pageVisibleList[] = new int[pageNumbers.size()];
            int i = 0;
            for (Object obj : pageNumbers) {
                pageVisibleList[i++] = (Integer) obj;
            }

            return pageVisibleList;
        } else {
            int pageVisibleList[] = GetVisiblePages(mNativeDocHandle);

            return pageVisibleList;
        }
    }

    /**
     * Gets the current zoom level.
     *
     * @return The zoom value.
     */
    public double getZoom() {
        return GetZoom(mNativeDocHandle);
    }

    /**
     * Gets whether zooming by gesture is enabled.
     *
     * @return True if zooming by gesture is enabled.
     */
    public boolean getZoomEnabled() {
        return isDirty;
    }

    public final void setSnapshotOrigin(float x, float y) {
        baseZoom2 = (float) getZoom();
        mCurrentPageX = x;
        mCurrentPageY = y;

        // The focus point is always updated. A new snapshot is taken only when mIsDocumentOpen is
        // set, no bitmap exists yet, or pageLockMap is empty. Otherwise the previous snapshot is
        // kept.
        if (mIsDocumentOpen || pageBitmap == null || pageLockMap.size() <= 0) {
            takeSnapshot();
        }
    }

    public final void takeSnapshot() {
        try {
            lock.lock();
            try {
                // reuse the bitmap if its size still matches the view
                if (pageBitmap == null
                        || pageBitmap.getWidth() != canvasWidth
                        || pageBitmap.getHeight() != canvasHeight) {
                    BitmapPool cache = BitmapPool.getInstance();
                    cache.release(pageBitmap); // release bitmap to the cache
                    pageBitmap = cache.obtain(canvasWidth, canvasHeight);

                    if (pageBitmap == null) {
                        pageBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
                    }
                }

                boolean succeeded = takeSnapshot(pageBitmap);

                if (succeeded) {
                    // Clearing mIsDocumentOpen lets the next setSnapshotOrigin reuse this
                    // snapshot. The canvas id is recorded alongside it.
                    mIsDocumentOpen = false;

                    currentPage3 = getCurCanvasId();

                    if (pageLockMap.size() == 0)
                        Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
                } else {
                    Log.e("DRAW", "Error, couldn't take a snapshot");
                    // A failed snapshot schedules a refresh so the view is redrawn later.
                    mRefreshHandler.scheduleUpdate();
                }
            } finally {
                // The lock is released in finally, so an exception thrown while the bitmap is
                // being replaced or drawn still frees pageBitmap for other threads.
                lock.unlock();
            }
        } catch (Exception ex) {

        } catch (OutOfMemoryError ex) {
            // On out-of-memory there is no snapshot, and a refresh is scheduled as in the failure
            // case.
            if (MEMORY_LOG_ENABLED) {
                logWrapper(4, "No snapshot due to out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "No snapshot due to out of memory");
            }
            mRefreshHandler.scheduleUpdate();
        }
    }

    public final double clampZoom2(double zoom) {
        // With no limits the zoom passes through unchanged, and mHitMinZoom and mAtMaxZoom keep
        // their previous values.
        if (pageLayoutHelper == ZoomLimitMode.NONE)
            return zoom;

        double minLimit, maxLimit;

        if (pageLayoutHelper == ZoomLimitMode.RELATIVE) {
            double minBase, maxBase;

            // relative limits are scaled by the base zoom values of the current layout
            if (mContinuousMode) {
                minBase = lastScrollX;
                maxBase = lastScrollY;

                minLimit = minScale * minBase;
                maxLimit = maxZoom * maxBase;
            } else {
                minLimit = minScale * baseZoom;
                maxLimit = maxZoom * baseZoomMax;
            }
        } else {
            minLimit = minScale;
            maxLimit = maxZoom;
        }

        // A negative limit disables that bound. The minimum is applied before the maximum, so when
        // minLimit exceeds maxLimit the maximum wins. For example, zoom 0.5 with minLimit 1.0
        // becomes 1.0 and sets mHitMinZoom.
        if (minLimit < 0 || zoom >= minLimit) {
            mHitMinZoom = false;
        } else {
            if (debugLogging) Log.d(logTag, "scale: hit MIN_ZOOM");

            mHitMinZoom = true;
            zoom = minLimit;
        }

        // Both flags are rewritten on every call unless the mode is NONE, so they describe only
        // the latest clamp.
        if (maxLimit < 0 || zoom <= maxLimit) {
            mAtMaxZoom = false;
        } else {
            if (debugLogging) Log.d(logTag, "scale: hit MAX_ZOOM");

            mAtMaxZoom = true;
            zoom = maxLimit;
        }

        return zoom;
    }
}
