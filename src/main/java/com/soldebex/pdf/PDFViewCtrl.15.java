package com.soldebex.pdf;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.PageLayout;
import unnamed.RenderEngine;

/**
 * The nested Handler classes below hold this view only through a WeakReference, so a queued
 * message does not keep a discarded view alive, and the handler does nothing once the view is
 * gone.
 */
public class PDFViewCtrl extends ViewGroup
{

    /**
     * Page presentation mode of PDFViewCtrl.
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
        FACING_COVER_VERT(9);

        /**
         * Maps each integer code (1 to 9) back to its constant, and is filled once by the static
         * block. Codes are unique, so no entry is overwritten.
         */
        public static SparseArray valueMap = new SparseArray<>(9);
        private final int value;

        static {
            for (PagePresentationMode pagePresentationMode : PagePresentationMode.values()) {
                valueMap.put(pagePresentationMode.value, pagePresentationMode);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for any code outside 1 to 9, because SparseArray.get returns null for an
         * absent key. Callers must handle that.
         */
        static public PagePresentationMode fromValue(final int value) {
            return (PagePresentationMode) valueMap.get(value);
        }

        /// @return the enum-integer value
        public final int getValue() {
            return value;
        }
    }

    /**
     * Progress state.
     */
    public enum ProgressState
    {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT has the same value as ONGOING (0), so the integer alone cannot tell these two
         * apart. This enum has no reverse lookup by value.
         */
        SILENT(0);

        private final int value;
        
        ProgressState(int value)
        {
            this.value = value;
        }
    }  

    /**
     * View mode when rendering page.
     */
    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * NOT_DEFINED uses -1 so that it stays apart from the real modes 0 to 3.
         */
        NOT_DEFINED(-1);

        public static SparseArray valueMap = new SparseArray<>(5);
        private final int value;

        static {
            for (PageViewMode mode : PageViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }
        
        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for any value other than -1 to 3.
         */
        static public PageViewMode fromValue(final int value)
        {
            return (PageViewMode) valueMap.get(value);
        }

        /// @return the enum-integer value
        public final int getValue() {
            return value;
        }
    }
    
    /**
     * Zoom limit mode.
     */
    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);
        
        private final int value;
     
        ZoomLimitMode(int value) {
            this.value = value;
        }
    }
    
    /**
     * Selection shape used by PDFViewCtrl's text select.
     */
    public enum SelectionShape {
        STRUCTURAL(0),
        RECTANGULAR(1);
        
        private final int value;
        
        SelectionShape(int value) {
            this.value = value;
        }

        /// @return the enum-integer value
        public final int getValue() {
            return value;
        }
    }
    
    /**
     * Conversion status used by universal documents conversion listener.
     */
    public enum ConversionStatus {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);
        
        private final int value;
        
        ConversionStatus(int value) {
            this.value = value;
        }
    }
    
    /**
     * Listener class used for conversion events of universal documents.
     */
    public interface UniversalDocumentConversionListener {
        
        /**
         * Called when a conversion event has occurred.
         * 
         * @param status Conversion status of the document.
         * @param progress The progress of the conversion.
         */
        void onConversionEvent(ConversionStatus status, int progress);
    }

    public boolean isFlinging;
    public RenderEngine annotManager;
    public ExternalAnnotManager externalAnnotManager;
    public ArrayList itemList;
    public float prevFocusX;
    public float prevFocusY;
    public float prevScale;
    public boolean isZooming;
    public int pendingPageRequests;
    public float focusX;
    public MotionEvent lastMotionEvent;
    public float focusY;
    public final Lock renderLock = new ReentrantLock();
    public PointF lastPoint = new PointF(0.0F, 0.0F);
    public final Lock layoutLock = new ReentrantLock();
    /**
     * The default tile scale is 3.
     */
    public int tileScale = 3;
    public Set dirtyPages = new HashSet<>();
    public int currentPageX;
    public int currentPageY;
    public int saveViewX;
    public int saveViewY;
    public int startX;
    public int startY;
    public RectF visibleRect = new RectF();
    public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;
    public boolean autoScrollingActive = true;
    public android.graphics.Rect clipBounds = new android.graphics.Rect();
    public android.graphics.Rect viewBounds = new android.graphics.Rect();
    public boolean dirty;
    public boolean hasHorizontalScrollBar;
    public int currentPage;
    public boolean hasVerticalScrollBar;
    public boolean forcePageCache;
    public boolean hardwareRendering;
    public boolean invertedRendering;
    public boolean isPaused;
    public int backgroundColor;
    public UniversalDocumentProgressIndicatorListener progressListener;
    public boolean isScrollingEnabled;
    public PageViewMode pageViewMode;
    public TileSet.Tile[] tiles;
    public int contentWidth;
    public int docWidth;
    public int docHeight;
    public Paint highlightPaint;
    /**
     * Points to the loaded PDFDoc.
     */
    public PDFDoc doc;
    public PageLayout pageLayout;
    public OverScroller flingScroller;
    public boolean isTextSelectEnabled;
    public int lastVisiblePage;
    public long nativeHandle;

    /**
     * Delivers a loaded thumbnail to every pending ThumbAsyncListener on the handler's thread.
     */
    public static final class ThumbHandler extends Handler
    {
        public final WeakReference mWr;

        public ThumbHandler(PDFViewCtrl pend)
        {
            super();
            mWr = new WeakReference(pend);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl pdfViewCtrl = (PDFViewCtrl) mWr.get();
            if (pdfViewCtrl == null)
            {
                return;
            }
            // If the view is gone or no pending-task collection exists, the message is dropped.
            if (getPendingTasks(pdfViewCtrl) == null)
            {
                return;
            }
            Object localPendingTasks = msg.obj;
            // msg.obj must be a Vector laid out as [0] Integer page number, [1] int[] pixel
            // buffer, [2] Integer width, [3] Integer height. Any other payload is ignored, and a
            // shorter Vector throws.
            if (localPendingTasks instanceof Vector)
            {
                Vector pend = (Vector) localPendingTasks;
                localPendingTasks = pend.elementAt(0);
                int pageno = (((Integer) localPendingTasks).intValue());
                localPendingTasks = ((int[]) pend.elementAt(1));
                int[] buf = (int[]) localPendingTasks;
                localPendingTasks = pend.elementAt(2);
                int width = (((Integer) localPendingTasks).intValue());
                localPendingTasks = pend.elementAt(3);
                int height = (((Integer) localPendingTasks).intValue());
                // Every listener receives the same buffer instance, not a copy.
                final Iterator pending = getPendingTasks(pdfViewCtrl).iterator();
                while (pending.hasNext())
                {
                    Object inst = pending.next();
                    ThumbAsyncListener listener = (ThumbAsyncListener) inst;
                    listener.onThumbLoaded(pageno, buf, width, height);
                }
            }
            return;
        }

    }

    public enum PdfxMode {
        OFF (0),
        ON (1),
        PDFX (2);

        private final int value;

        PdfxMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Tracks one page-swipe gesture. It records where the touch went down and its latest position,
     * how far the view has moved since the drag began (pageOffset), and whether the drag has
     * latched onto page sliding (isDragging2).
     */
    public final class PageSlider
    {
        public boolean flagA;
        public boolean isDirty;
        public int targetPage;
        public float downX;    // The initial touched position
        public float downY;
        public float currentX; // The latest touched position, used for calculating dX
        public float lastY;
        public int originPage;
        public int currentPageIndex;
        public int totalPages;
        public int pageLimit;
        public int startPage;
        public int pageOffset;
        public int scrollOffsetY;
        public int pageSpan;
        public PDFViewCtrl owner;
        public int savedPage;
        public boolean isScrollingForward;     // true: >>> Forward
                                               // false: <<< Backward
        public boolean isScrollingDown;
        public boolean isDragging2;
        public boolean isRelayoutNeeded;
        public boolean isActive;
        public float flingThreshold;
        public boolean isHorizontalLocked;
        public boolean isDragging;

        public PageSlider()
        {
            this.owner = PDFViewCtrl.this;
            this.currentPageIndex = 0;
            this.pageOffset = 0;
            this.savedPage = -1;
            this.isHorizontalLocked = false;
            this.isScrollingForward = false;
            this.isScrollingDown = false;
            this.isDragging2 = false;
            this.isRelayoutNeeded = false;
            this.isActive = false;
            // The threshold is derived from 10 through convertFloat. It is also used as a margin
            // at the far end of the content in onScroll3.
            this.flingThreshold = convertFloat(PDFViewCtrl.this, 10);

        }
        
        /**
         * Returns the larger of page and every page number listed in the corner data. The data is
         * a flat array of 5-double records whose first entry is the page number, so an array of 12
         * doubles yields 2 records and the last 2 values are ignored. With null data the method
         * returns page unchanged. An exception stops the scan and returns the largest number found
         * so far.
         */
        public int maxPageOnCanvas(int page)
        {
            try {
                double[] corners = getPageCorners(this.owner, page);
                if (corners != null) {
                    int len = corners.length / 5;
                    for (int i=0; i<len; i++) {
                        double[] pageCorners = new double[5];
                        pageCorners[0]        = corners[i*5+0]; // pageNum
                        if ((int)pageCorners[0] > page) {
                            page = (int)pageCorners[0];
                        }
                    }
                }
            } catch (Exception e) {
            }
            return page;
        }

        /**
         * Caches corner data at most once per page, and only for pages 1 to pageLimit while a
         * document is loaded. If every record is accepted, the whole corner array is stored under
         * pageNum. A failed lookup caches nothing, so a later call tries again.
         */
        public void cachePageData(int pageNum)
        {
            // Cache corner data for the page if it is not cached yet
            if (PDFViewCtrl.this.doc != null && pageNum > 0 && pageNum <= this.pageLimit && getPageStates(PDFViewCtrl.this).get(pageNum) == null) {
                try {
                    double corners[] = getPageCorners(this.owner, pageNum);
                    if (corners != null) {
                        boolean cacheMe = true;
                        int len = corners.length / 5;
                        for (int i=0; i<len; i++) {
                            int qpageNum = (int)corners[i*5+0]; // pageNum
                            // Only cache when the listed pages belong to the page (and its facing page)
                            PagePresentationMode pagePresentationMode = getPagePresentationMode();
                            if (pagePresentationMode == PagePresentationMode.SINGLE || pagePresentationMode == PagePresentationMode.SINGLE_VERT) {
                                if (qpageNum != pageNum)
                                    cacheMe = false;
                            }
                            else if (pagePresentationMode == PagePresentationMode.FACING || pagePresentationMode == PagePresentationMode.FACING_VERT) {
                                if ((qpageNum > pageNum) || qpageNum < (pageNum - 1))
                                    cacheMe = false;
                            }
                            else if (pagePresentationMode == PagePresentationMode.FACING_COVER || pagePresentationMode == PagePresentationMode.FACING_COVER_VERT) {
                                if ((qpageNum > pageNum) || qpageNum < (pageNum - 1))
                                    cacheMe = false;
                            }
                        }
                        if (cacheMe)
                            getPageStates(PDFViewCtrl.this).put(pageNum, corners);
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Handles one move event of a swipe and returns true only when the view was scrolled by
         * it. It returns false before touching any state if the slider is inactive or there are no
         * pages.
         */
        public boolean onScroll3(MotionEvent e2)
        {
            if (!isActive) {
                return false;
            }
            if (totalPages == 0) {
                return false;
            }

            float x = e2.getX();
            float y = e2.getY();

            int scrollX = getScrollX();
            int scrollY = getScrollY();
            // The deltas are previous minus current position, so a positive dX means the finger
            // moved left. The totals are measured from the touch-down point.
            float dX = currentX - x;
            float dY = lastY - y;
            float scrollXTotal = x - downX;
            float scrollYTotal = y - downY;

            currentX = x;
            lastY = y;

            boolean isScrolling = false;

            // While annotation editing is active, the layout and current page are refreshed first,
            // so the edge checks below use current values.
            if (isAnnotEditingFlag(PDFViewCtrl.this)) {
                updateLayout(PDFViewCtrl.this);
                if (isVerticalLayoutMode(PDFViewCtrl.this, getViewMode(PDFViewCtrl.this))) {
                    setRenderPage(PDFViewCtrl.this, getPageScrollOffset(getCurCanvasId()));
                    setCurrentPageNumber(PDFViewCtrl.this, getFirstVisiblePage(PDFViewCtrl.this));
                } else {
                    setCurrentPageX(PDFViewCtrl.this, getPageScrollOffset(getCurCanvasId()));
                    setPageRotation(PDFViewCtrl.this, getCurrentPageXValue(PDFViewCtrl.this));
                }
            }
            // intercept horizontal swipes on ends of pdf view
            int xValSwipe;
            // xValSwipe and yValSwipe measure how far the view sits from the current page's
            // leading edge. xValCurrent and yValCurrent give the room left to scroll back.
            // Horizontal lock changes the reference used for both.
            if (this.isHorizontalLocked && !isAnnotEditingFlag(PDFViewCtrl.this)) {
                xValSwipe = scrollX;
            } else {
                xValSwipe = (scrollX - getCurrentPageYValue(PDFViewCtrl.this));
            }
            int xValCurrent;
            if (this.isHorizontalLocked || isAnnotEditingFlag(PDFViewCtrl.this)) {
                xValCurrent = getCurrentPageYValue(PDFViewCtrl.this) + Math.abs(pageOffset);
            } else {
                xValCurrent = getScrollX();
            }
            int yValSwipe;
            if (this.isHorizontalLocked && !isAnnotEditingFlag(PDFViewCtrl.this)) {
                yValSwipe = scrollY;
            } else {
                yValSwipe = (scrollY - getCurrentPageNumber(PDFViewCtrl.this));
            }
            int yValCurrent;
            if (this.isHorizontalLocked || isAnnotEditingFlag(PDFViewCtrl.this)) {
                yValCurrent = getCurrentPageNumber(PDFViewCtrl.this) + Math.abs(pageOffset);
            } else {
                yValCurrent = getScrollY();
            }
            // A drag latches into page sliding only after moving at least 3 pixels along the
            // layout's main axis, and only when it starts at the matching edge (within 1 pixel).
            // Until then, moves are left to normal scrolling. After latching, the check is skipped
            // for the rest of the gesture.
            if (!isDragging2) {
                if (isVerticalLayoutMode(PDFViewCtrl.this, getViewMode(PDFViewCtrl.this)) == false && Math.abs(scrollXTotal) > Math.abs(scrollYTotal)) {
                    if (scrollXTotal >= 3) {
                        if (xValSwipe <= 1) {
                            if (scrollX != xValCurrent && !isAnnotEditingFlag(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                scrollToSuper(PDFViewCtrl.this, xValCurrent, 0);
                            }
                            isDragging2 = true;
                        }
                    } else if (scrollXTotal <= -3) { // scrolling towards left
                        if ((xValSwipe + getRightBound(PDFViewCtrl.this)) >= (getViewCanvasWidth() - 1)) {
                            if (scrollX != xValCurrent && !isAnnotEditingFlag(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                scrollToSuper(PDFViewCtrl.this, xValCurrent, 0);
                            }
                            isDragging2 = true;
                        }
                    }
                } else if (isVerticalLayoutMode(PDFViewCtrl.this, getViewMode(PDFViewCtrl.this))==true && Math.abs(scrollYTotal) > Math.abs(scrollXTotal)) {
                    if (scrollYTotal >= 3) {
                        if (yValSwipe <= 1) {
                            if (scrollY != yValCurrent && !isAnnotEditingFlag(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                scrollToSuper(PDFViewCtrl.this, 0, yValCurrent);
                            }
                            isDragging2 = true;
                        }
                    } else if (scrollYTotal <= -3) { // scrolling up
                        if ((yValSwipe + getLeftBound(PDFViewCtrl.this)) >= (getViewCanvasHeight() - 1)) {
                            if (scrollY != yValCurrent && !isAnnotEditingFlag(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                scrollToSuper(PDFViewCtrl.this, 0, yValCurrent);
                            }
                            isDragging2 = true;
                        }
                    }
                } else if (isDragging2) {
                    return true;
                }
            }

            // Corner data for the current page and its neighbours is cached before scrolling, so
            // the next page's geometry is ready while it slides in.
            if (isDragging2) {
                // Cache corner data for the current and neighbouring pages if they're not already cached
                cachePageData(currentPageIndex);
                if (hasPrevPage()) {
                    // Cache previous page data also
                    cachePageData(getPreviousPage(currentPageIndex));
                }
                if (hasNextPage()) {
                    // Cache next page data also
                    cachePageData(getNextPage(currentPageIndex));
                }
                if (isVerticalLayoutMode(PDFViewCtrl.this, getViewMode(PDFViewCtrl.this))) {
                    if (dY < 0) { // Scroll up
                        isScrollingDown = false;
                        int delta;
                        if (yValCurrent > 0) {
                            // Clamps the move to the room left. With 40 pixels of room and dY of
                            // -100, delta is -40, and pageOffset keeps the sum of all applied
                            // deltas.
                            delta = Math.max(-yValCurrent, (int) dY); // take the smaller in magnitude number
                            pageOffset += delta;
                        } else {
                            // With no room left at the first page or pair, the overscroll is shown
                            // as an edge pull. Its strength is |dY| divided by the bound, e.g. 30
                            // / 300 gives 0.1.
                            if (originPage == 1 || originPage == 2) {
                                if (getToolManager2(PDFViewCtrl.this) != null) {
                                    getToolManager2(PDFViewCtrl.this).onPullEdgeEffects(-1, (float)Math.abs(dY)/(float)getLeftBound(PDFViewCtrl.this));
                                }
                            }
                            delta = 0;
                        }

                        scrollY = getScrollY();
                        // A zero duration makes the scroller jump by delta at once, so the view
                        // follows the finger exactly.
                        getScroller(PDFViewCtrl.this).startScroll(0, scrollY, 0, delta, 0);
                        isScrolling = true;
                    } else if (dY > 0) { // Scroll down
                        isScrollingDown = true;
                        if (isAnnotEditingFlag(PDFViewCtrl.this)) {
                            yValCurrent =  getContentWidth(PDFViewCtrl.this) - getLeftBound(PDFViewCtrl.this) - (int)getPageSlider(PDFViewCtrl.this).flingThreshold;
                            yValSwipe = getScrollY();
                        } else {
                            // Room left going forward is the content extent minus the current
                            // position, less the leading bound.
                            yValCurrent = ((isHorizontalLocked) ? getContentHeight(PDFViewCtrl.this) : getContentWidth(PDFViewCtrl.this)) - yValCurrent;
                            yValSwipe = getLeftBound(PDFViewCtrl.this);
                        }

                        int delta;
                        if ((yValCurrent - yValSwipe) > 0) {
                            delta = Math.min(yValCurrent - yValSwipe, (int) dY); // take the smaller in magnitude number
                            pageOffset += delta;
                        } else {
                            // Only the last page shows the trailing edge pull and switches on the
                            // conversion indicator.
                            if (originPage == totalPages) {
                                if (getToolManager2(PDFViewCtrl.this) != null) {
                                    getToolManager2(PDFViewCtrl.this).onPullEdgeEffects(1, (float)Math.abs(dY)/(float)getLeftBound(PDFViewCtrl.this));
                                    
                                    DocumentConversion convtControl = getDocumentHolder(PDFViewCtrl.this);
                                    convtControl.setIndicator(true);
                                }
                            }
                            delta = 0;
                        }

                        scrollY = getScrollY();
                        getScroller(PDFViewCtrl.this).startScroll(0, scrollY, 0, delta, 0);
                        isScrolling = true;
                    } else {
                        isScrolling = false;
                    }
                    if (flagA == false) {
                        // flagA latches once the view has moved more than one bound away from the
                        // page span's offset, and is not reset here.
                        if (Math.abs(getPageScrollOffset(pageSpan) - getScrollY()) > getLeftBound(PDFViewCtrl.this)) // pixel
                            flagA = true;
                    }
                } else {
                    if (dX < 0) { // scroll right
                        isScrollingForward = false;
                        int delta;
                        if (xValCurrent > 0) {
                            delta = Math.max(-xValCurrent, (int) dX);
                            pageOffset += delta;
                        } else {
                            // In right-to-left documents the ends swap: dragging right hits the
                            // last page, and that edge also switches on the conversion indicator.
                            if ((!isRightToLeft(PDFViewCtrl.this) && (originPage == 1 || originPage == 2)) || (isRightToLeft(PDFViewCtrl.this) && (originPage == totalPages))) {
                                if (getToolManager2(PDFViewCtrl.this) != null) {
                                    getToolManager2(PDFViewCtrl.this).onPullEdgeEffects(-1, (float)Math.abs(dX)/(float)getRightBound(PDFViewCtrl.this));
                                    
                                    if(isRightToLeft(PDFViewCtrl.this)){
										DocumentConversion convtControl = getDocumentHolder(PDFViewCtrl.this);
										convtControl.setIndicator(true);
                                    }
                                }
                            }
                            delta = 0;
                        }

                        scrollX = getScrollX();
                        // Horizontal moves use the fling scroller, while vertical moves above use
                        // the other scroller.
                        getFlingScroller(PDFViewCtrl.this).startScroll(scrollX, 0, delta, 0, 0);
                        isScrolling = true;
                    } else if (dX > 0) { // scroll left
                        isScrollingForward = true;
                        if (isAnnotEditingFlag(PDFViewCtrl.this)) {
                            xValCurrent =  getPageCountTotal(PDFViewCtrl.this) - getRightBound(PDFViewCtrl.this) - (int)getPageSlider(PDFViewCtrl.this).flingThreshold;
                            xValSwipe = getScrollX();
                        } else {
                            xValCurrent = ((isHorizontalLocked) ? getLastVisiblePage(PDFViewCtrl.this) : getPageCountTotal(PDFViewCtrl.this)) - xValCurrent;
                            xValSwipe = getRightBound(PDFViewCtrl.this);
                        }
                        int delta;
                        if ((xValCurrent - xValSwipe) > 0) {
                            delta = Math.min(xValCurrent - xValSwipe, (int) dX);
                            pageOffset += delta;
                        } else {
                            if ((!isRightToLeft(PDFViewCtrl.this) && (originPage == totalPages)) || (isRightToLeft(PDFViewCtrl.this) && (originPage == 1 || originPage == 2))) {
                                if (getToolManager2(PDFViewCtrl.this) != null) {
                                    getToolManager2(PDFViewCtrl.this).onPullEdgeEffects(1, (float)Math.abs(dX)/(float)getRightBound(PDFViewCtrl.this));
                                    
                                    if(!isRightToLeft(PDFViewCtrl.this)){
         							    DocumentConversion convtControl = getDocumentHolder(PDFViewCtrl.this);
										convtControl.setIndicator(true);
                                    }
                                }
                            }
                            delta = 0;
                        }
                        scrollX = getScrollX();
                        getFlingScroller(PDFViewCtrl.this).startScroll(scrollX, 0, delta, 0, 0);
                        isScrolling = true;
                    } else {
                        isScrolling = false;
                    }
                    if (flagA == false) {
                        if (Math.abs(getPageScrollOffset(pageSpan) - getScrollX()) > getRightBound(PDFViewCtrl.this)) // pixel
                            flagA = true;
                    }
                }

                // Relayout is requested once per drag. Removing any queued message 0 before
                // sending keeps at most one in the queue.
                if (isRelayoutNeeded == false) {
                    setPageHandler(PDFViewCtrl.this, ProgressState.BEGIN);
                    getGestureHandler(PDFViewCtrl.this).removeMessages(0);
                    getGestureHandler(PDFViewCtrl.this).sendEmptyMessage(0);
                    isRelayoutNeeded = true;
                }
                // startPage is kept within 1 to totalPages. totalPages is at least 1 here because
                // 0 returned earlier.
                if (startPage <= 0) {
                    startPage = 1;
                }
                if (startPage > totalPages) {
                    startPage = totalPages;
                }
            }
            // The view is redrawn only when a scroll was started for this event.
            if (isScrolling) {
                invalidate(); // Redraw the window, with the updated "scroll" positions
            }
            return isScrolling;
        }

        public boolean hasNextPage()
        {
            return hasNextPageFor(originPage, currentPageIndex);
        }

        public boolean hasPrevPage()
        {
            return hasPrevPageFor(originPage, currentPageIndex);
        }

        /**
         * A single page never has a next page. In facing mode a next page needs more than 2 pages:
         * with 2 pages both are already shown. Continuous modes always return false.
         */
        public boolean hasNextPageFor(int page, int scroll_pos)
        {
            if (totalPages <= 1) {
                return false;
            }
            PagePresentationMode pagePresentationMode = owner.getPagePresentationMode();
            if (pagePresentationMode == PagePresentationMode.SINGLE || pagePresentationMode == PagePresentationMode.SINGLE_VERT) {
                return (page < totalPages);
            } else if (pagePresentationMode == PagePresentationMode.FACING || pagePresentationMode == PagePresentationMode.FACING_VERT) {
                return (totalPages > 2 && scroll_pos < totalPages);
            } else if (pagePresentationMode == PagePresentationMode.FACING_COVER || pagePresentationMode == PagePresentationMode.FACING_COVER_VERT) {
                return (scroll_pos < totalPages);
            } else {
                return false;
            }
        }

        /**
         * Mirrors hasNextPageFor. Facing mode needs a position past 2, while cover mode allows
         * position 2 because the cover stands alone as page 1.
         */
        public boolean hasPrevPageFor(int page, int scroll_pos)
        {
            if (totalPages <= 1) {
                return false;
            }
            PagePresentationMode pagePresentationMode = owner.getPagePresentationMode();
            if (pagePresentationMode == PagePresentationMode.SINGLE || pagePresentationMode == PagePresentationMode.SINGLE_VERT) {
                return (page > 1);
            } else if (pagePresentationMode == PagePresentationMode.FACING || pagePresentationMode == PagePresentationMode.FACING_VERT) {
                return (totalPages > 2 && scroll_pos > 2);
            } else if (pagePresentationMode == PagePresentationMode.FACING_COVER || pagePresentationMode == PagePresentationMode.FACING_COVER_VERT) {
                return (scroll_pos >= 2);
            } else {
                return false;
            }
        }
    }

    /**
     * Reports search progress as a whole percentage to the single listener and then to every
     * registered listener.
     */
    public static final class SearchProgressHandler extends Handler
    {
        public final WeakReference mPend;

        public SearchProgressHandler(PDFViewCtrl pend)
        {
            super();
            mPend = new WeakReference(pend);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl pdfViewCtrl = (PDFViewCtrl) mPend.get();
            if (pdfViewCtrl == null)
            {
                return;
            }

            if (getTextSearchListener(pdfViewCtrl) != null)
            {
                // The fraction is scaled to percent and truncated, so 0.257 becomes 25. Negative
                // results are not reported.
                int progress = (int) (100 * getFindTextProgress(pdfViewCtrl));
                if (progress >= 0)
                {
                    getTextSearchListener(pdfViewCtrl).onPageSearched(progress);
                }
            }

            if (getTextSearchListeners(pdfViewCtrl) != null)
            {
                Iterator iter = getTextSearchListeners(pdfViewCtrl).iterator();
                while (iter.hasNext())
                {
                    Object inst = iter.next();
                    TextSearchListener l = (TextSearchListener) inst;
                    // Progress is read again for each listener, so listeners in one message can
                    // see different values.
                    int progress = (int) (100 * getFindTextProgress(pdfViewCtrl));
                    if (progress >= 0)
                    {
                        l.onPageSearched(progress);
                    }
                }
            }

        }

    }

    public class RenderCallback
    {
        private static final int TILE_TYPE_FINAL_RENDER = 0;
        private static final int TILE_TYPE_PROGRESSIVE_RENDER = 1;
        private static final int TILE_TYPE_OFFSCREEN_RENDER = 2;
        private static final int TILE_TYPE_LOW_RES_PREVIEW = 3;

        private static final int ANNOT_OPERATION_NORMAL_ANNOT_BITMAP = 1;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_BITMAP = 2;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_VECTOR = 3;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_VECTOR = 4;
        private static final int ANNOT_OPERATION_CLEAR_ALL_ANNOT_BITMAPS = 130;
        private static final int ANNOT_OPERATION_ANNOT_RENDERS_COMPLETE = 131;
        private static final int ANNOT_OPERATION_REMOVE_ANNOT_BITMAP = 129;
        private static final int ANNOT_OPERATION_RESIZE_ANNOT_BITMAP = 128;
        private static final int ANNOT_OPERATION_REINDEX_ANNOT_BITMAP = 132;

    }

    public class FindTextResult
    {
        public long handle;

        /**
         * The marker and owner arguments are ignored; only the handle is kept.
         */
        public FindTextResult(long handle, Object owner, byte marker)
        {
            this(handle, owner);
        }

        public FindTextResult(long handle, Object owner)
        {
            this.handle = handle;
        }

        public static long getHandle(FindTextResult result)
        {
            return result.handle;
        }

        public double[] getQuads()
        {
            return getSelectionQuads(handle);
        }

        public String getText()
        {
            return getSelectionText(handle);
        }
    }

    public enum SearchResult2
    {
        NOT_FOUND(0),
        FOUND(1),
        /**
         * CANCELED is -1, separate from the non-negative outcome codes.
         */
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int value;

        SearchResult2(int value)
        {
            this.value = value;
        }
    }
}
