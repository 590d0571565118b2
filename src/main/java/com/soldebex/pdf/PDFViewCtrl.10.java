package com.soldebex.pdf;

import android.annotation.TargetApi;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.PageLayoutEntry;

/**
 * The Android PDF View Control view.
 */
public class PDFViewCtrl extends ViewGroup {

    public static final String logTag;

    public float pivotY;
    public PointF lastFocusPoint;
    public PageViewMode pageViewMode;
    public ArrayList itemList;
    public float minZoom;
    public float maxZoom2;
    public ToolManager toolManager;
    public float currentScale;
    public boolean isRenderPending;

    public int pageOffset = 0;
    public int lastVisiblePage = 0;
    public int firstVisiblePage = 0;
    public int canvasOffsetX = 0;
    public int currentPageY = 0;
    public int canvasIdStart = 0;
    public int contentHeight = 0;
    public int canvasOffsetY = 0;
    public int currentPageNumber = 0;

    public RectF visibleRect = new RectF();
    public boolean isDirty = true;

    public ScrollDirection renderState = ScrollDirection.UNKNOWN;

    public boolean continuousMode = false;
    public boolean isAutoScrollEnabled = true;

    public android.graphics.Rect clipRect = new android.graphics.Rect();

    public final PageChangeHandler annotHelper;
    public final LayoutHandler pageHandler;
    public final ThumbHandler cacheHandler;

    public boolean dirty;
    public boolean isPaused;

    public TextSearchListener textSearchListener;
    public ViewerState viewerState;
    public RenderingListener renderingListener;
    public UniversalDocumentProgressIndicatorListener progressListener;

    public double minScale;
    public double maxZoom;
    public ZoomLimitMode pageLayoutHelper;
    public double baseZoom;
    public double baseZoomMax;
    public double lastScrollX;
    public double lastScrollY;

    public PagePresentationMode pagePresentationMode;
    public boolean isFinishedFlag;

    public PDFDoc doc;
    public OverScroller scroller;
    public boolean isRightToLeft;
    public long nativeHandle;

    public enum PagePresentationMode {
        /** Single page layout. */
        SINGLE(1),
        /** Single page continuous layout. */
        SINGLE_CONT(2),
        /** 2 page layout. */
        FACING(3),
        /** 2 page continuous layout. */
        FACING_CONT(4),
        /** 2 page layout with Cover page. */
        FACING_COVER(5),
        /** 2 page continuous layout with Cover page. */
        FACING_COVER_CONT(6),
        /** Single page layout in vertical scrolling format. */
        SINGLE_VERT(7),
        /** 2 page layout in vertical scrolling format. */
        FACING_VERT(8),
        /** 2 page layout with Cover page in vertical scrolling.*/
        FACING_COVER_VERT(9);

        /**
         * Filled in the static block from each constant's value. fromValue returns null for a
         * number no constant uses.
         */
        public static SparseArray valueMap = new SparseArray<>(9);

        private final int value;

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static PagePresentationMode fromValue(int value) {
            return (PDFViewCtrl.PagePresentationMode) valueMap.get(value);
        }

        static {
            PagePresentationMode[] modes = values();
            int count = modes.length;

            for (int i = 0; i < count; ++i) {
                PagePresentationMode mode = modes[i];
                valueMap.put(mode.value, mode);
            }
        }
    }

    public interface TextSearchListener {
        void onSearchError(SearchResult2 result);

        void onPageSearched(int pageNum);

        void onSearchEnd();
    }

    /** Delivers finished thumbnail requests to the thumbnail listeners. */
    public static final class ThumbHandler extends Handler {
        public final WeakReference viewRef;

        public ThumbHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            // The weak reference keeps the handler from holding the view alive. Once the view is
            // collected, or it has no listener list, messages are dropped.
            if (ctrl != null && PDFViewCtrl.getPendingTasks(ctrl) != null) {
                Object obj = message.obj;
                // The expected Vector layout is request id, pixel array, width, height, in that
                // order.
                if (obj instanceof Vector) {
                    Vector vector = (Vector) obj;
                    int requestId = (Integer) vector.elementAt(0);
                    int[] pixelData = (int[]) vector.elementAt(1);
                    int width = (Integer) vector.elementAt(2);
                    int height = (Integer) vector.elementAt(3);
                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getPendingTasks(ctrl)) {
                        listener.onThumbLoaded(requestId, pixelData, width, height);
                    }
                }
            }
        }
    }

    public interface RenderingListener {
        void onRenderingFinished();

        void onRenderingStarted();
    }

    public static final class RefreshHandler extends Handler {
        public final WeakReference viewRef;

        public RefreshHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        public final void scheduleRefresh() {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            if (ctrl != null) {
                PDFViewCtrl.markDirty(ctrl, true);
                // Repeated calls all mark the view dirty but queue at most one message 0, so
                // bursts collapse into one refresh.
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            // Refreshes are skipped while the native document pointer is 0.
            if (ctrl != null && PDFViewCtrl.getNativeDocPtr2(ctrl) != 0L) {
                ctrl.prepareRefresh();
                try {
                    ctrl.refreshView();
                } catch (PDFNetException e) {
                }
            }
        }
    }

    public interface UniversalDocumentProgressIndicatorListener {
        void onProgressStarted();

        void onRectUpdated(Rect rect);

        void onProgressFinished();

        void onIndicatorVisibility(boolean visible);

        void onProgressReset();

        void onProgressCancelled();
    }

    public enum ZoomLimitMode {
        ABSOLUTE(1),

        RELATIVE(2),

        NONE(3);

        private final int value;

        ZoomLimitMode(int value) {
            this.value = value;
        }
    }

    public enum PageViewMode {
        /** Fits a whole page. */
        FIT_PAGE(0),
        /** Fits the width of the page. */
        FIT_WIDTH(1),
        /** Fits the height of the page. */
        FIT_HEIGHT(2),
        /** Zoom to a specific state. */
        ZOOM(3),
        /** An undefined state. */
        NOT_DEFINED(-1);

        /**
         * Filled from each constant's value, including -1 for NOT_DEFINED. Other unknown numbers
         * map to null.
         */
        public static SparseArray valueMap = new SparseArray<>(5);

        private final int value;

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static PageViewMode fromValue(int value) {
            return (PDFViewCtrl.PageViewMode) valueMap.get(value);
        }

        static {
            PageViewMode[] modes = values();
            int count = modes.length;

            for (int i = 0; i < count; ++i) {
                PageViewMode mode = modes[i];
                valueMap.put(mode.value, mode);
            }
        }
    }

    public enum SelectionShape {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        SelectionShape(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public void setPagePresentationMode(PagePresentationMode mode) {
        // A vertical layout and maintain-zoom mode are not kept on together. Maintain-zoom is
        // turned off first, and a failure to do so does not stop the mode change.
        if (continuousMode && isVerticalLayout(mode)) {
            Log.e(
                    logTag,
                    "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
            try {
                setMaintainZoomEnabled(false);
            } catch (Exception e) {
            }
        }
        try {
            // Setting the current mode again does nothing.
            if (mode != pagePresentationMode) {
                // A running fling is stopped first. The position it reached is then carried over
                // to the new layout.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    if (dirty && doc != null) {
                        int scrollX = getScrollX();
                        int scrollY = getScrollY();
                        if (isVerticalLayout(mode)) {
                            if (continuousMode) {
                                int pageNum = getCurCanvasId();
                                canvasOffsetY = getPageScrollOffset(pageNum);
                            }
                            // The canvas offset is subtracted only when the scroll position is at
                            // or past it, so the adjusted position never goes below zero.
                            if (scrollY >= canvasOffsetY && shouldRedrawPages()) {
                                scrollY -= canvasOffsetY;
                            }
                        } else {
                            if (continuousMode) {
                                int pageNum = getCurCanvasId();
                                canvasOffsetX = getPageScrollOffset(pageNum);
                            }
                            if (scrollX >= canvasOffsetX && shouldRedrawPages()) {
                                scrollX -= canvasOffsetX;
                            }
                        }
                        // The target is turned into a delta from the current scroll. scrollBy runs
                        // only when it actually moves.
                        int dx = scrollX - getHScrollInt();
                        int dy = scrollY - getVScrollInt();
                        if(dx != 0 || dy != 0) {
                            scrollBy(dx, dy);
                        }
                    }
                }
                // Cached page and canvas positions belong to the old layout, so they are zeroed
                // before the new mode is applied.
                lastVisiblePage = 0;
                firstVisiblePage = 0;
                canvasOffsetX = 0;
                currentPageY = 0;
                canvasIdStart = 0;
                contentHeight = 0;
                canvasOffsetY = 0;
                currentPageNumber = 0;
                // The field keeps the vertical variant, so isVerticalLayout and getActiveScroller
                // can still tell the modes apart. Only the local copy passed to the native call is
                // mapped below.
                pagePresentationMode = mode;
                // The native layer only knows the non-vertical modes
                if (mode == PagePresentationMode.SINGLE_VERT) {
                    mode = PagePresentationMode.SINGLE;
                } else if (mode == PagePresentationMode.FACING_VERT) {
                    mode = PagePresentationMode.FACING;
                } else if (mode == PagePresentationMode.FACING_COVER_VERT) {
                    mode = PagePresentationMode.FACING_COVER;
                }
                SetPagePresentationMode(nativeHandle, mode.getValue());
                requestLayout();
                if (doc != null && pageLayoutHelper == ZoomLimitMode.RELATIVE) {
                    double zoom = getZoom();
                    baseZoom = getRefZoom();
                    baseZoomMax = clampZoom(baseZoom);
                    lastScrollX = getCurrentZoom();
                    lastScrollY = clampZoom(lastScrollX);
                    // Relative limits scale with a reference zoom. In maintain-zoom mode that is
                    // the current zoom, otherwise the page reference zoom. With minScale 0.5 and a
                    // reference of 2.0, the floor is 1.0.
                    double min =
                            continuousMode ? (minScale * lastScrollX) : (minScale * baseZoom);
                    double max = continuousMode ? (maxZoom * lastScrollY) : (maxZoom * baseZoomMax);
                    // Returns right after clamping, so resetTiling and scrollTo below are not
                    // reached on this path.
                    if (zoom < min) {
                        setZoom(min);
                        return;
                    } else if (zoom > max) {
                        setZoom(max);
                        return;
                    }
                }
                resetTiling();
                scrollTo(getHScrollInt(), getVScrollInt());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the page reference view mode.
     *
     * @param ref The page reference view mode.
     * @throws PDFNetException The PDFNet Exception.
     * @see PageViewMode
     */
    public void setPageRefViewMode(PageViewMode ref) throws PDFNetException {
        // Maintain-zoom mode only accepts ZOOM. Any other mode throws instead of reaching the
        // native layer.
        if (ref != PageViewMode.ZOOM && continuousMode) {
            throw new PDFNetException(
                    "",
                    0L,
                    "PDFViewCtrl",
                    "setPageRefViewMode",
                    "Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled.");
        } else {
            SetPageRefViewMode(nativeHandle, ref.getValue());
        }
    }

    /**
     * Sets whether the page transparency grid is drawn.
     *
     * @param draw Whether to draw the transparency grid.
     * @throws PDFNetException The PDFNet Exception
     */
    public void setPageTransparencyGrid(boolean draw) throws PDFNetException {
        SetPageTransparencyGrid(nativeHandle, draw);
    }

    public void setPageViewMode(PageViewMode mode) {
        try {
            // Passes false as the second argument. Exceptions never reach the caller.
            setPageViewMode2(mode, false);
        } catch (Exception ignored) {

        }
    }

    /**
     * Sets whether path hinting is used when rendering.
     *
     * @param flag If true, turn on hinting. If false, turn off hinting.
     * @throws PDFNetException The PDFNet Exception.
     */
    public void setPathHinting(boolean flag) throws PDFNetException {
        SetPathHinting(nativeHandle, flag);
        update(true);
    }

    /**
     * Sets the preferred view mode.
     * @param mode The page view mode of a document.
     */
    public void setPreferredViewMode(PageViewMode mode) {
        pageViewMode = mode;
    }

    public void setProgressiveRendering(boolean isEnabled) {
        isPaused = isEnabled;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setQuickScaleEnabled(boolean b) {
        isRenderPending = b;
    }

    /**
     * Sets the max memory size, in megabytes, for caching rendered pages.
     *
     * @param max_size The max size in megabytes.
     * @throws PDFNetException The PDFNet Exception.
     */
    public void setRenderedContentCacheSize(long max_size) throws PDFNetException {
        double min_resolution = 0.0;
        // Converts megabytes to bytes before handing the limit to the native layer, so 64 becomes
        // 64 << 20 = 67,108,864. The shift is on a long, so it only overflows for sizes beyond
        // about 2^43 megabytes.
        long max_mem_mb = max_size << 20;
        SetMemInfo(nativeHandle, min_resolution, max_mem_mb);
    }

    public void setRenderingListener(RenderingListener listener) {
        renderingListener = listener;
    }

    /**
     * Sets the border color of required fields.
     *
     * @param color The {@code ColorPt}
     * @throws PDFNetException The PDFNet Exception
     */
    public void setRequiredFieldBorderColor(ColorPt color) throws PDFNetException {
        SetRequiredFieldBorderColor(nativeHandle, color.getHandle());
        update(true);
    }

    public void setRightToLeftLanguage(boolean is_rtol) throws PDFNetException {
        // Setting the same direction again does nothing. A change lays the pages out again after
        // the native flag is set.
        if (is_rtol != this.isRightToLeft) {
            this.isRightToLeft = is_rtol;
            SetRightToLeftLanguage(this.nativeHandle, is_rtol);
            relayoutPages();
            update(true);
        }
    }

    public void setSignatureHighlightColor(ColorPt color) throws PDFNetException {
        SetSignatureHighlightColor(nativeHandle, color.getHandle());
        update(true);
    }

    public void setSnappingMode(int mode) {
        SetSnappingMode(nativeHandle, mode);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStylusScaleEnabled(boolean b) {
        isFinishedFlag = b;
    }

    /**
     * Set the text search listener for {@code PDFViewCtrl}.
     *
     * @param listener The listener to listen to the event of searching {@code PDFViewCtrl}.
     */
    @Deprecated
    public void setTextSearchListener(TextSearchListener listener) {
        textSearchListener = listener;
    }

    public void setTextSelectionMode(SelectionShape mode) {
        SetTextSelectionMode(nativeHandle, mode.getValue());
    }

    public void setToolManager(ToolManager toolManager) {
        this.toolManager = toolManager;
    }

    public void setUniversalDocumentProgressIndicatorListener(UniversalDocumentProgressIndicatorListener listener) {
        progressListener = listener;
    }

    public void setUrlExtraction(boolean flag) throws PDFNetException {
        SetUrlExtraction(nativeHandle, flag);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setVScrollPos(int y) {
        setScrollY(y);
    }

    public void setVerticalAlign(int vertical_align) throws PDFNetException {
        SetVerticalAlign(nativeHandle, vertical_align);
    }

    public void setZoomEnabled(boolean isZoomable) {
        isDirty = isZoomable;
    }

    public void setZoomingInAddingAnnotationEnabled(boolean isEnabled) {
        this.isAutoScrollEnabled = isEnabled;
    }

    /** Records the zoom and the screen, canvas and page positions at the start of a scale. */
    public final void startScale(float x, float y) {
        // Records the zoom and the gesture point in screen, canvas and page coordinates. Later
        // scale steps can then keep that point anchored.
        documentHolder.cancel();
        minZoom = (float) getZoom();
        maxZoom2 = x;
        maxZoomX = y;
        pageMarginTemp = getCurrentPage();
        // Canvas coordinates come back as x at index 0 and y at index 1.
        double[] XY = convScreenPtToCanvasPt(maxZoom2, maxZoomX);
        maxZoomY = (float) XY[0];
        maxScale = (float) XY[1];
        currentPageIndex2 = getPageNumberFromScreenPt(maxZoom2, maxZoomX);
        // The point is converted against the page under the finger, not the current page.
        XY = convScreenToPagePoint(maxZoom2, maxZoomX, currentPageIndex2);
        currentX = (float) XY[0];
        currentScale = (float) XY[1];
    }

    public void startTextSearch(
            String pattern,
            boolean match_case,
            boolean match_whole_word,
            boolean ambient_string,
            boolean reg_expression,
            int mode) {
        // Digits and left-to-right text need no reordering, so a pattern without bidi content is
        // searched as given.
        StringBuilder test = new StringBuilder(pattern);
        char[] ch = pattern.toCharArray();
        int size = pattern.length();
        boolean make_bidi = Bidi.requiresBidi(ch, 0, size);
        if (make_bidi) {
            Bidi mBidi = new Bidi(pattern, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            test = new StringBuilder();
            // Reverse each right-to-left run of the pattern
            for (int i = 0; i < mBidi.getRunCount(); ++i) {
                int start = mBidi.getRunStart(i);
                int end = mBidi.getRunLimit(i);
                String sub = pattern.substring(start, end);
                // An odd embedding level marks a right-to-left run.
                if (mBidi.getRunLevel(i) % 2 == 1) {
                    sub = new StringBuffer(sub).reverse().toString();
                }
                test.append(sub);
            }
        }

        String find_str = test.toString();
        // Any earlier search is cancelled before a new one starts.
        cancelTextSearch();
        if (doc != null) {
            synchronized (this) {
                lastPage++;
            }
            // Both the single listener and the listener list are told the previous search has
            // ended.
            if (textSearchListener != null) textSearchListener.onSearchEnd();
            if (pageRenderList != null) {
                for (TextSearchListener listener: (ArrayList<TextSearchListener>) pageRenderList) {
                    listener.onSearchEnd();
                }
            }
            final PDFViewCtrl ctrl = this;
            // Keep posting progress messages while a search is pending
            renderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Polls every 50 ms while the counter read by getPageSpacing is positive,
                        // posting message 0 each time. The thread ends when the counter drops to
                        // zero or it is interrupted.
                        while (PDFViewCtrl.getPageSpacing(ctrl) > 0) {
                            Thread.sleep(50);
                            PDFViewCtrl.getMessageHandler(ctrl).sendEmptyMessage(0);
                        }
                    } catch (InterruptedException ex) {
                    }
                }
            });
            renderThread.start();
            try {
                FindTextAsync(
                        nativeHandle,
                        find_str,
                        match_case,
                        match_whole_word,
                        ambient_string,
                        reg_expression,
                        mode);
            } catch (Exception ignored) {
                synchronized (this) {
                    isInitialized = reg_expression;
                }
            }
        } else {
            if (textSearchListener != null) {
                textSearchListener.onSearchError(SearchResult2.INVALID_INPUT);
            }
            if (pageRenderList != null) {
                for (TextSearchListener listener: (ArrayList<TextSearchListener>) pageRenderList) {
                    listener.onSearchError(SearchResult2.INVALID_INPUT);
                }
            }
        }
    }

    public boolean hasTextInRect(
            double x1,
            double y1,
            double x2,
            double y2) {
        boolean ret = false;
        try {
            // Any exception is printed and reported as no text.
            ret = IsThereTextInRect(this.nativeHandle, x1, y1, x2, y2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public void updateField(Field _field) {
        UpdateField(nativeHandle, _field.handle);
    }

    public void abortScrolling() {
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
    }

    public boolean isLongPressAllowed() {
        return isLongPressEnabled;
    }

    public void updateRect(Rect _rect) {
        Update(nativeHandle, _rect.handle);
    }

    /**
     * Gets whether the native view has been created.
     *
     * @return True if the native view handle is set.
     */
    public boolean isViewInitialized() {
        // A handle of 0 means the native view does not exist.
        return nativeHandle != 0L;
    }

    /**
     * Redo the last annotation operation in current document or view.
     *
     * @return The result of the redo.
     */
    public String redo() {
        // An external annotation manager, when set, handles redo instead of the native view.
        if (externalAnnotManager != null) {
            return externalAnnotManager.redo();
        }

        return Redo(nativeHandle);
    }

    public void update(boolean _need_rerender) {
        Update(nativeHandle, _need_rerender);
    }

    public boolean canMoveForward() {
        int page = getCurrentPage();
        return hasPageInDirection(page, true);
    }

    public final OverScroller getActiveScroller() {
        // Vertical layouts scroll with scroller2, all others with flingScroller.
        if (isVerticalLayout(pagePresentationMode)) {
            return scroller2;
        } else {
            return flingScroller;
        }
    }

    public boolean isZoomingInAddingAnnotationEnabled() {
        return isAutoScrollEnabled;
    }

    public void refreshAndUpdate(ViewChangeCollection _view_change) {
        RefreshAndUpdate(nativeHandle, _view_change.handle);
    }

    /**
     * Updates the page layout, reloads the cached page boxes and notifies the page layout
     * listeners.
     */
    public void relayoutPages() {
        UpdatePageLayout(this.nativeHandle);

        resetTiling();

        this.isScrolling = true;

        requestLayout();

        // The order is docLock first, then the document read lock. The read lock is released only
        // if it was actually taken, which the readLocked flag records.
        this.docLock.lock();
        try {
            int[] pageNumberList = this.pageLayout.getPageNumbers();
            for (int pageNumber : pageNumberList) {
                // Every cached box is cleared first. Boxes stay null when the box type is 1, when
                // a page is out of range, or when reading fails, so stale boxes never survive a
                // relayout.
                this.pageLayout.getEntry(pageNumber).box = null;
            }

            int box = this.getPageBox();
            if (box != 1) {
                boolean readLocked = false;
                try {
                    this.lockDocumentRead();
                    readLocked = true;
                    PDFDoc doc = this.getDoc();
                    for (int pageNumber : pageNumberList) {
                        // Page numbers outside 1..getPageCount() are skipped.
                        if (pageNumber > 0 && pageNumber <= this.getPageCount()) {
                            PageLayoutEntry entry = pageLayout.getEntry(pageNumber);
                            Page mPage = doc.getPage(pageNumber);
                            if (mPage != null) {
                                entry.box = mPage.getBox(box);
                            }
                        }
                    }
                } catch (PDFNetException e) {
                    e.printStackTrace();
                } finally {
                    if (readLocked) {
                        this.unlockDocumentRead();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.docLock.unlock();
        }

        if (this.doc != null && this.pageLayoutHelper == ZoomLimitMode.RELATIVE) {
            // Captured before cancelRendering changes it. If rendering was still running, the view
            // is invalidated at the end so drawing resumes.
            boolean origComplete = isRenderingFinished();
            double zoom = getZoom();

            cancelRendering();

            baseZoom = getRefZoom();
            baseZoomMax = clampZoom(baseZoom);

            lastScrollX = getCurrentZoom();
            lastScrollY = clampZoom(lastScrollX);
            // In maintain-zoom mode the preferred view mode is reapplied before the limits are
            // checked.
            if (continuousMode) {
                setPageViewMode(pageViewMode);
            }

            double min, max;
            if (continuousMode) {
                min = minScale * lastScrollX;
                max = maxZoom * lastScrollY;
            } else {
                min = minScale * baseZoom;
                max = maxZoom * baseZoomMax;
            }

            // Both bounds are tested independently. When min <= max, at most one of them fires.
            if (zoom < min) {
                setZoom(min);
            }

            if (zoom > max) {
                setZoom(max);
            }

            if (!origComplete) {
                invalidateView();
            }
        }

        if (zoomListeners != null) {
            // Iterating a CopyOnWriteArrayList lets a listener remove itself during the callback.
            for (OnPageLayoutChangeListener listener: (CopyOnWriteArrayList<OnPageLayoutChangeListener>)zoomListeners) {
                listener.onPageLayoutChanged();
            }
        }
    }

    public boolean canMoveBackward() {
        int page = getCurrentPage();
        return hasPageInDirection(page, false);
    }

    /** Returns the page numbers shown together with the given page in the current layout. */
    public final ArrayList getPagesInSpread(int page) {
        // Page numbers are clamped to 1..getPageCount(). In facing modes the previous page is put
        // in front, so page 5 of 10 gives [4, 5]. Page 1 gives [1], because the previous page
        // clamps to 1 too. The continuous modes match no branch and return an empty list.
        ArrayList pages = new ArrayList();
        if (getPagePresentationMode() == PagePresentationMode.SINGLE ||
            getPagePresentationMode() == PagePresentationMode.SINGLE_VERT) {
            pages.add(Math.max(1, Math.min(page, getPageCount())));
        } else if (getPagePresentationMode() == PagePresentationMode.FACING ||
                getPagePresentationMode() == PagePresentationMode.FACING_COVER ||
                getPagePresentationMode() == PagePresentationMode.FACING_VERT ||
                getPagePresentationMode() == PagePresentationMode.FACING_COVER_VERT) {
            int first_page = Math.max(1, Math.min(page, getPageCount()));
            pages.add(first_page);
            int sec_page = Math.max(1, Math.min(page - 1, getPageCount()));
            if (sec_page != first_page) {
                pages.add(0, sec_page);
            }
        }

        return pages;
    }

    /**
     * Removes a document download listener.
     *
     * @param listener The listener to remove.
     */
    public void removeDocumentDownloadListener(DocumentDownloadListener listener) {
        if (documentListeners != null) {
            documentListeners.remove(listener);
        }
    }

    /**
     * Returns true if there is any more action to redo.
     *
     * @return True if there are more actions to redo else false.
     */
    public boolean canRedo() {
        return CanRedo(nativeHandle);
    }

    /**
     * Removes a document load listener.
     *
     * @param listener The listener to remove.
     */
    public void removeDocumentLoadListener(DocumentLoadListener listener) {
        if (null != listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Adds a document download listener if it has not been added yet.
     *
     * @param listener The document download listener.
     */
    public void addDocumentDownloadListener(DocumentDownloadListener listener) {
        if (documentListeners == null) {
            // The list is created on first use. The contains check keeps a listener from being
            // added twice.
            documentListeners = new CopyOnWriteArrayList();
        }

        if ((!documentListeners.contains(listener))) {
            documentListeners.add(listener);
        }
    }

    /**
     * Returns true there is any more action to undo.
     *
     * @return True if there are more actions to undo.
     */
    public boolean canUndo() {
        return CanUndo(nativeHandle);

    }

    public final void cancelAll() {
        try {
            // While this flag is set, download listeners get a FAILED event with the message
            // "cancelled" before the document is closed and the flag is cleared.
            if (isLayoutPending2) {
                if (documentListeners != null) {
                    for (DocumentDownloadListener listener : (CopyOnWriteArrayList<DocumentDownloadListener>) documentListeners) {
                        listener.onDocumentDownloadEvent2(DownloadEventType.FAILED, 0, 0, 0, "cancelled");
                    }
                }

                CloseDoc(this.nativeHandle);
                isLayoutPending2 = false;
            }

            // Thumbnail, rendering and search work are cancelled before tools and handler
            // callbacks are cleared.
            cancelAllThumbRequests();
            cancelRendering();
            cancelTextSearch();

            closeTools();
            clearHandlerCallbacks();

        } catch (Exception ignored) {
        }
    }

    /**
     * Removes a canvas size change listener.
     *
     * @param listener The listener to remove.
     */
    public void removeOnCanvasSizeChangeListener(OnCanvasSizeChangeListener listener) {
        if (scrollListeners != null) {
            scrollListeners.remove(listener);
        }
    }

    public void waitForRenderDefault() {
        // The default wait is 1500.
        waitForRender(1500);
    }
}
