package com.soldebex.pdf;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.PageLayout;
import unnamed.RenderEngine;

public class PDFViewCtrl extends ViewGroup {
    public RenderEngine annotManager;
    public ExternalAnnotManager externalAnnotManager;
    public boolean isAnimating2;
    public boolean isFlinging2;
    public final Lock lock = new ReentrantLock();
    public final Lock annotLock = new ReentrantLock();
    public int currentPage = 0;
    public int currentPage2 = 0;
    public int maxCachedPages = 3;
    public SparseArray pageLockMap = new SparseArray<>();
    public int bottomBound = 0;
    public boolean isAnimating3;
    public boolean doubleTapHandled;
    public boolean isFlingEnabled;
    public int currentPage3;
    public RenderHelper renderHelper;
    public int conversionSequence;
    public int conversionCount;
    public int bgColor;
    public PDFDoc doc;
    public PageLayout pageLayout;
    public OverScroller scroller2;
    public OverScroller scroller;

    public enum PagePresentationMode {
        SINGLE(1),    // 0x00000001
        SINGLE_CONT(2),    // 0x00000002
        FACING(3),    // 0x00000003
        FACING_CONT(4),    // 0x00000004
        FACING_COVER(5),    // 0x00000005
        FACING_COVER_CONT(6),    // 0x00000006
        SINGLE_VERT(7),    // 0x00000007
        FACING_VERT(8),    // 0x00000008
        FACING_COVER_VERT(9);    // 0x00000009

        /**
         * Maps each mode's int value to the mode; filled once in the static block below.
         */
        public static SparseArray valueMap = new SparseArray<>(9);
        private final int value;

        static {
            PagePresentationMode[] modes = values();
            for (PagePresentationMode type : modes) {
                valueMap.put(type.getValue(), type);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for a value no mode carries, since the SparseArray has no entry for it.
         */
        public static PagePresentationMode fromValue(int value) {
            return (PagePresentationMode) valueMap.get(value);
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum ProgressState {
        BEGIN(-1),    // 0xffffffff
        ONGOING(0),    // 0x00000000
        END(1),        // 0x00000001
        /**
         * SILENT and ONGOING both carry 0, so the int value alone does not tell them apart.
         */
        SILENT(0);

      private final int value;

      private ProgressState(final int  value)    { this.value = value;    }
    }

    /**
     * Holds the view only weakly, so a queued message does not keep a discarded view alive.
     * Messages arriving after it is collected are dropped.
     */
    public static final class ActionHandler extends Handler {
        public final WeakReference<PDFViewCtrl> helperRef;

        public ActionHandler(PDFViewCtrl helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl helper = helperRef.get();
            if (helper != null && PDFViewCtrl.actionCompletedListenerOf(helper) != null) {
                Object obj = msg.obj;
                // msg.obj must be a Vector whose first element is the Action; any other payload is
                // ignored.
                if (obj instanceof Vector) {
                    Action action = (Action) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.actionCompletedListenerOf(helper).onActionCompleted(action);
                }
            }
        }
    }

    public static final class StringMessageHandler extends Handler {
        public final WeakReference<PDFViewCtrl> helperRef;

        public StringMessageHandler(PDFViewCtrl helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl helper = helperRef.get();
            if(helper != null && PDFViewCtrl.errorReportListenerOf(helper) != null) {
                Object obj = msg.obj;
                if(obj instanceof Vector) {
                    // The first element of the Vector payload must be the error text.
                    String message = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.errorReportListenerOf(helper).onErrorReport(message);
                }
            }
        }
    }

    public static final class PeriodicHandler extends Handler {
        public final WeakReference<PDFViewCtrl> helperRef;

        public PeriodicHandler(PDFViewCtrl helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = helperRef.get();
            if (ctrl != null) {
                PDFViewCtrl.periodicUpdate(ctrl);
                // Reschedules itself after every update, so the loop runs until the view is
                // collected.
                sendEmptyMessageDelayed(0, PDFViewCtrl.periodicDelayOf(ctrl));
            }
        }
    }

    public static final class DocumentLoadHandler extends Handler {
        public final WeakReference<PDFViewCtrl> helperRef;

        public DocumentLoadHandler(PDFViewCtrl helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl helper = this.helperRef.get();
            if(helper != null) {
                if(PDFViewCtrl.docLoadListenersOf(helper) != null && PDFViewCtrl.docLoadedPendingOf(helper)){
                    // The pending flag is cleared before listeners run, so one load notifies them
                    // only once.
                    PDFViewCtrl.setDocLoadedPending(helper, false);
                    // loop through all listeners & call onDocumentLoaded()
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.docLoadListenersOf(helper)) {
                        listener.onDocumentLoaded();
                    }
                }

                // The render helper is told the document is ready even when no listener is
                // registered or no load is pending.
                PDFViewCtrl.renderHelperOf(helper).onDocumentReady();
            }
        }
    }

    /** This class's gesture type. */
    public enum GestureType {
        SCROLLING(1),    // 0x00000001
        PINCH(2),        // 0x00000002
        FLING(3),        // 0x00000003
        DOUBLE_TAP(4),    // 0x00000004
        PAGE_SLIDING(5),    // 0x00000005
        /**
         * OTHER carries 0, below all named gestures.
         */
        OTHER(0);

      private final int value;

      private GestureType(final int  value)    { this.value = value;    }
    }

    /**
     * Listener notified when the scroll offset of page sliding changes.
     */
    public interface PageSlidingListener {
        void onScrollOffsetChanged(int x, int y);
    }

    /**
     * Holds the state of sliding (snapping) from one page to another.
     */
    public final class PageSlider {
        public boolean hasSlid;
        public boolean isDirty;
        public int scrollOffsetX;
        public int scrollOffsetY;
        public int targetScrollX;
        public int targetScrollY;
        public int previousCanvasId;
        public int lastCanvasId;
        public int anchorPage;
        public float downY;
        public float currentX;
        public int originPage;
        public int startPage;
        public int basePage;
        public int pageOffset;
        public int savedPage;
        public PDFViewCtrl owner = PDFViewCtrl.this;
        public int lastPage = -1;
        public boolean swipedLeft = false;
        public boolean swipedUp = false;
        public boolean isDragging2 = false;
        public boolean isFlingPending = false;
        public boolean isTargetSet = false;
        public boolean wasSnapping = false;
        public boolean isSettling = false;
        public boolean isActive = false;
        /**
         * Ten dp in pixels. slideTo uses it as an extra margin when aligning to the end of a page.
         */
        public float flingThreshold = PDFViewCtrl.convertDpToPx(PDFViewCtrl.this, 10.0F);
        public float friction;
        public boolean isLocked;
        public boolean isRightEdgeLocked;
        public boolean isLeftEdgeLocked;
        public boolean isRelayoutNeeded;

        public static int setScrollOffsetY(PageSlider slider, int offset) {
            slider.scrollOffsetY = offset;
            return offset;
        }

        public static int setBasePage(PageSlider slider, int page) {
            slider.basePage = page;
            return page;
        }

        public static boolean lockedOf(PageSlider slider) {
            return slider.isLocked;
        }

        public static int lowestPageOf(PageSlider slider, int page) {
            return slider.lowestPageFor(page);
        }

        public static boolean rightEdgeLockedOf(PageSlider slider) {
            return slider.isRightEdgeLocked;
        }

        public static int pageAtOf(PageSlider slider, int page) {
            return slider.pageAt(page);
        }

        public static boolean leftEdgeLockedOf(PageSlider slider) {
            return slider.isLeftEdgeLocked;
        }

        public static float frictionOf(PageSlider slider) {
            return slider.friction;
        }

        /**
         * Always stores and returns -1; the page argument is ignored.
         */
        public static int resetLastPage(PageSlider slider, int page) {
            slider.lastPage = -1;
            return -1;
        }

        public static boolean flingPendingOf(PageSlider slider) {
            return slider.isFlingPending;
        }

        public static boolean swipedUpOf(PageSlider slider) {
            return slider.swipedUp;
        }

        public static int basePageOf(PageSlider slider) {
            return slider.basePage;
        }

        public static boolean swipedLeftOf(PageSlider slider) {
            return slider.swipedLeft;
        }

        public static boolean dirtyOf(PageSlider slider) {
            return slider.isDirty;
        }

        public static boolean hasSlidOf(PageSlider slider) {
            return slider.hasSlid;
        }

        public static int lastPageOf(PageSlider slider) {
            return slider.lastPage;
        }

        public static int savedPageOf(PageSlider slider) {
            return slider.savedPage;
        }

        public static int startPageOf(PageSlider slider) {
            return slider.startPage;
        }

        public static float flingThresholdOf(PageSlider slider) {
            return slider.flingThreshold;
        }

        /**
         * Ends a slide. Any fling animation is aborted first so it cannot move the view after the
         * state is reset. Listeners are told the offsets are back to 0.
         */
        public static void finishSliding(PageSlider slider) {
            OverScroller flingScroller = PDFViewCtrl.flingScrollerOf(slider.owner);
            if (!flingScroller.isFinished()) {
                flingScroller.abortAnimation();
            }
            slider.isDragging2 = false;
            slider.isTargetSet = false;
            slider.isLocked = false;
            slider.isRightEdgeLocked = false;
            slider.isLeftEdgeLocked = false;
            slider.isRelayoutNeeded = false;
            slider.isDirty = false;
            slider.isActive = false;
            slider.scrollOffsetX = 0;
            slider.scrollOffsetY = 0;
            if (PDFViewCtrl.pageSlidingListenersOf(slider.owner) != null) {
                for (PageSlidingListener listener : (ArrayList<PageSlidingListener>) PDFViewCtrl.pageSlidingListenersOf(slider.owner)) {
                    listener.onScrollOffsetChanged(slider.scrollOffsetX, slider.scrollOffsetY);
                }
            }
            slider.pageOffset = 0;
            PDFViewCtrl.notifyProgress(slider.owner, ProgressState.END);
            // Pending refreshes are removed before one is queued, so exactly one refresh follows
            // the slide.
            PDFViewCtrl.refreshHandlerOf(slider.owner).removeMessages(0);
            PDFViewCtrl.refreshHandlerOf(slider.owner).sendEmptyMessage(0);
            slider.isSettling = false;
            // The sliding cache is cleared before the render helper is told the slide finished.
            PDFViewCtrl.slidingCacheOf(slider.owner).clear();
            PDFViewCtrl.renderHelperOf(slider.owner).onSlideFinished();
            slider.owner.invalidate();
        }

        public static int originPageOf(PageSlider slider) {
            return slider.originPage;
        }

        public static int prevPageOf(PageSlider slider, int page) {
            return slider.prevPageFrom(page);
        }

        public static boolean wasSnappingOf(PageSlider slider) {
            return slider.wasSnapping;
        }

        public static int targetScrollYOf(PageSlider slider) {
            return slider.targetScrollY;
        }

        public static int previousCanvasIdOf(PageSlider slider) {
            return slider.previousCanvasId;
        }

        public static int targetScrollXOf(PageSlider slider) {
            return slider.targetScrollX;
        }

        public static int lastCanvasIdOf(PageSlider slider) {
            return slider.lastCanvasId;
        }

        public static boolean draggingOf(PageSlider slider) {
            return slider.isDragging2;
        }

        public static int anchorPageOf(PageSlider slider) {
            return slider.anchorPage;
        }

        public static boolean hasPrevPageOf(PageSlider slider, int fromPage, int toPage) {
            return slider.hasPrevPageFor(fromPage, toPage);
        }

        public static boolean setFlingPending(PageSlider slider, boolean pending) {
            slider.isFlingPending = pending;
            return pending;
        }

        public static int pageSpanOf(PageSlider slider) {
            return slider.pageSpan;
        }

        public static int nextPageOf(PageSlider slider, int page) {
            return slider.nextPageFrom(page);
        }

        public static boolean hasNextPageOf(PageSlider slider, int fromPage, int toPage) {
            return slider.hasNextPageFor(fromPage, toPage);
        }

        /**
         * Always clears dragging; the argument is ignored.
         */
        public static boolean clearDragging(PageSlider slider, boolean dragging) {
            slider.isDragging2 = false;
            return false;
        }

        public static int setLastCanvasId(PageSlider slider, int canvasId) {
            slider.lastCanvasId = canvasId;
            return canvasId;
        }

        public static void startSlide(PageSlider slider, int targetPage, int duration) {
            slider.slideTo(targetPage, duration);
        }

        public static boolean targetSetOf(PageSlider slider) {
            return slider.isTargetSet;
        }

        /**
         * Always clears the snapping flag; the argument is ignored.
         */
        public static boolean clearSnapping(PageSlider slider, boolean snapping) {
            slider.wasSnapping = false;
            return false;
        }

        public final int prevPage() {
            return this.prevPageFrom(this.currentPageIndex);
        }

        /**
         * Returns the page a backward step lands on for the current presentation mode. Single-page
         * modes step by 1 but never below page 1.
         */
        public final int prevPageFrom(int originPage) {
            PDFViewCtrl.PagePresentationMode mode = this.owner.getPagePresentationMode();
            int newPage;
            if (mode != PDFViewCtrl.PagePresentationMode.SINGLE && mode != PDFViewCtrl.PagePresentationMode.SINGLE_VERT) {
                if (mode == PDFViewCtrl.PagePresentationMode.FACING || mode == PDFViewCtrl.PagePresentationMode.FACING_VERT) {
                    newPage = originPage;
                    // FACING steps back a spread only from pages above 3, and FACING_COVER only
                    // from pages above 2. Example: FACING from 5 gives 3, FACING_COVER from 4
                    // gives 2. Continuous modes return the page unchanged.
                    if (originPage > 3) {
                        newPage = originPage - 2;
                    }
                } else {
                    newPage = originPage;
                    if(mode == PDFViewCtrl.PagePresentationMode.FACING_COVER || mode == PDFViewCtrl.PagePresentationMode.FACING_COVER_VERT) {
                        newPage = originPage;
                        if (originPage > 2) {
                            newPage = originPage - 2;
                        }
                    }
                }
            } else if (originPage > 1) {
                newPage = originPage - 1;
            } else {
                newPage = originPage;
            }

            return newPage < 0 ? originPage : newPage;
        }

        public final int nextPage() {
            return this.nextPageFrom(this.currentPageIndex);
        }

        /**
         * Returns the page a forward step lands on. numPages is read live, while the past-the-end
         * choice uses totalPages captured in begin().
         */
        public final int nextPageFrom(int originPage) {
            PDFViewCtrl.PagePresentationMode mode = this.owner.getPagePresentationMode();
            int numPages = this.owner.getPageCount();
            int incrementFactor;
            if (mode != PDFViewCtrl.PagePresentationMode.SINGLE && mode != PDFViewCtrl.PagePresentationMode.SINGLE_VERT) {
                if (mode == PDFViewCtrl.PagePresentationMode.FACING || mode == PDFViewCtrl.PagePresentationMode.FACING_VERT) {
                    if (originPage >= numPages) {
                        return originPage;
                    }

                    incrementFactor = 2;
                    if (originPage + incrementFactor <= numPages) {
                        return originPage + incrementFactor;
                    }

                    // When a full spread step would pass the last page, the result is numPages or
                    // numPages + 1, depending on isEvenPageCount. Example: 5 pages and origin 4
                    // give 6, which is past 5, so the clamp applies.
                    return PDFViewCtrl.isEvenPageCount(this.owner, this.totalPages) ? numPages : numPages + 1;
                }

                if (mode == PDFViewCtrl.PagePresentationMode.FACING_COVER || mode == PDFViewCtrl.PagePresentationMode.FACING_COVER_VERT) {
                    if (originPage >= numPages) {
                        return originPage;
                    }

                    incrementFactor = 2;
                    if (originPage + incrementFactor <= numPages) {
                        return originPage + incrementFactor;
                    }

                    return PDFViewCtrl.isEvenPageCount(this.owner, this.totalPages) ? numPages + 1 : numPages;
                }

                // Continuous modes have no discrete next page, so the origin is returned.
                return originPage;
            } else {
                incrementFactor = originPage;
                if (originPage < numPages) {
                    incrementFactor = originPage + 1;
                }

                return incrementFactor;
            }
        }

        /**
         * Returns the lowest page number found in the page quads that is below pageNumber, else
         * pageNumber itself. A null result or any exception also yields pageNumber.
         */
        public final int lowestPageFor(int pageNumber) {
            int ret_page = pageNumber;

            try {
                double[] quads = PDFViewCtrl.pageQuadsOf(owner, pageNumber);
                if (quads == null) {
                    return ret_page;
                }

                // entries are five values long, the first one holding a page number
                int arr_size = quads.length / 5;
                for (int ii = 0; ii < arr_size; ii++) {
                    int iPage = (int) quads[ii * 5];
                    if (iPage < ret_page) {
                        ret_page = iPage;
                    }
                }
            } catch (Exception ex) {}

            return ret_page;
        }

        /**
         * Snapshots the document state at the start of a gesture and returns this slider for
         * chaining.
         */
        public final PageSlider begin() {
            this.originPage = this.owner.getCurrentPage();
            this.startPage = this.originPage;
            this.basePage = this.originPage;
            this.lastPage = -1;
            this.totalPages = this.owner.getPageCount();
            // While a slide is already dragging, hasSlid, pageSpan and savedPage keep the values
            // from when the gesture began. This way a chained slide still knows its original page.
            if (!this.isDragging2) {
                this.hasSlid = false;
                this.pageSpan = this.owner.getCurCanvasId();
                this.savedPage = this.owner.getCurrentPage();
            }

            // In facing modes pageLimit may be totalPages + 1, depending on isEvenPageCount, so
            // the last spread can be reached. FACING and the cover modes take the two outcomes the
            // opposite way round.
            this.pageLimit = this.totalPages;
            PDFViewCtrl.PagePresentationMode mode = this.owner.getPagePresentationMode();
            if (mode != PDFViewCtrl.PagePresentationMode.FACING && mode != PDFViewCtrl.PagePresentationMode.FACING_VERT) {
                if (mode == PDFViewCtrl.PagePresentationMode.FACING_COVER || mode == PDFViewCtrl.PagePresentationMode.FACING_COVER_VERT) {
                    this.pageLimit = PDFViewCtrl.isEvenPageCount(this.owner, this.totalPages) ? this.totalPages + 1 : this.totalPages;
                }
            } else {
                this.pageLimit = PDFViewCtrl.isEvenPageCount(this.owner, this.totalPages) ? this.totalPages : this.totalPages + 1;
            }

            this.flingHandled = false;
            this.isActive = true;
            this.isFlingPending = false;
            this.isDirty = false;
            this.isRelayoutNeeded = false;
            PDFViewCtrl.prepareSliding(this.owner);
            this.isRightEdgeLocked = false;
            this.isLeftEdgeLocked = false;
            // The slider is locked whenever the page is larger than the view along the sliding
            // axis. A cross-axis mismatch locks only one edge instead.
            if (PDFViewCtrl.isVerticalMode(this.owner, mode)) {
                if (PDFViewCtrl.viewHeightOf(this.owner) == PDFViewCtrl.pageHeightOf(this.owner)) {
                    this.isLocked = false;
                    if (PDFViewCtrl.viewWidthOf(this.owner) != PDFViewCtrl.pageWidthOf(this.owner)) {
                        this.isLeftEdgeLocked = true;
                    }
                } else {
                    this.isLocked = true;
                }
            } else if (PDFViewCtrl.viewWidthOf(this.owner) == PDFViewCtrl.pageWidthOf(this.owner)) {
                this.isLocked = false;
                if (PDFViewCtrl.viewHeightOf(this.owner) != PDFViewCtrl.pageHeightOf(this.owner)) {
                    this.isRightEdgeLocked = true;
                }
            } else {
                this.isLocked = true;
            }

            // If a slide target is already set, the current index is taken from the scroller-side
            // canvas id so an interrupted animation continues from where it is.
            if (this.isTargetSet) {
                this.wasSnapping = true;
                if (PDFViewCtrl.isVerticalMode(this.owner, mode)) {
                    this.currentPageIndex = PDFViewCtrl.verticalCanvasIdOf(this.owner);
                } else {
                    this.currentPageIndex = PDFViewCtrl.horizontalCanvasIdOf(this.owner);
                }
            } else {
                this.currentPageIndex = this.owner.getCurCanvasId();
            }

            if (!this.isDragging2) {
                if (PDFViewCtrl.isVerticalMode(this.owner, mode)) {
                    this.scrollOffsetX = this.owner.getScrollX();
                    this.scrollOffsetY = !this.isLocked && !PDFViewCtrl.isCanvasScrollKept(this.owner) ? this.owner.getScrollY() : 0;
                } else {
                    this.scrollOffsetX = !this.isLocked && !PDFViewCtrl.isCanvasScrollKept(this.owner) ? 0 : this.owner.getScrollX();
                    this.scrollOffsetY = this.owner.getScrollY();
                }

                // Listeners hear the starting offsets only at the start of a gesture, not when a
                // running slide is resumed.
                if (PDFViewCtrl.pageSlidingListenersOf(this.owner) != null) {
                    for (PageSlidingListener listener : (ArrayList<PageSlidingListener>) PDFViewCtrl.pageSlidingListenersOf(this.owner)) {
                        listener.onScrollOffsetChanged(this.scrollOffsetX, this.scrollOffsetY);
                    }
                }
            }
            this.pageOffset = 0;
            return this;
        }

        public final void slideTo(int targetPage, int duration) {
            this.isDragging2 = true;
            int curPageId = owner.getCurCanvasId();
            if (PDFViewCtrl.isCanvasScrollKept(owner) && curPageId != targetPage) {
                // The current canvas's scroll position is stored before it is left, so a later
                // visit can resume where this one stopped. It is only stored when the page
                // actually changes.
                PDFViewCtrl.canvasScrollXMapOf(owner).put(curPageId, PDFViewCtrl.scrollXValueOf(owner));
                PDFViewCtrl.canvasScrollYMapOf(owner).put(curPageId, PDFViewCtrl.scrollYValueOf(owner));
            }

            // lastPage is clamped to [1, pageLimit] and startPage to [1, totalPages]. In facing
            // modes pageLimit can be one past the real page count. Example: target 12, pageLimit
            // 11, totalPages 10 gives lastPage 11 and startPage 10.
            this.lastPage = Math.max(1, Math.min(targetPage, this.pageLimit));
            this.startPage = Math.max(1, Math.min(targetPage, this.totalPages));
            // Sliding back to the canvas that was current when the gesture began restores the page
            // saved at that time instead of the clamped target.
            if (this.lastPage == this.pageSpan) {
                this.startPage = this.savedPage;
            }

            int curScrollX = this.owner.getScrollX();
            int curScrollY = this.owner.getScrollY();

            PDFViewCtrl ctrl = this.owner;
            if (PDFViewCtrl.isVerticalMode(ctrl, PDFViewCtrl.presentationModeOf(ctrl))) {
                // If a previous slide is still animating, its scroller position is used, so the
                // new animation starts from where the old one is now rather than from the last
                // drawn frame.
                curScrollY = PDFViewCtrl.verticalScrollerOf(this.owner).computeScrollOffset() ? PDFViewCtrl.verticalScrollerOf(this.owner).getCurrY() : this.owner.getScrollY();
                this.targetScrollY = this.owner.getPageScrollOffset(this.lastPage);
            } else {
                curScrollX = PDFViewCtrl.horizontalScrollerOf(this.owner).computeScrollOffset() ? PDFViewCtrl.horizontalScrollerOf(this.owner).getCurrX() : this.owner.getScrollX();
                this.targetScrollX = this.owner.getPageScrollOffset(this.lastPage);
            }

            if (!this.isTargetSet) {
                // Only the first slide of a gesture records the canvas it started from; chained
                // slides keep that original id.
                this.previousCanvasId = curPageId;
            }

            if (PDFViewCtrl.isCanvasScrollKept(this.owner)) {
                int incrementFactor;
                if (this.currentPageIndex == this.lastPage) {
                    PDFViewCtrl.PagePresentationMode mode = this.owner.getPagePresentationMode();
                    if (mode != PDFViewCtrl.PagePresentationMode.FACING && mode != PDFViewCtrl.PagePresentationMode.FACING_COVER && mode != PDFViewCtrl.PagePresentationMode.FACING_VERT && mode != PDFViewCtrl.PagePresentationMode.FACING_COVER_VERT) {
                        incrementFactor = 1;
                    } else {
                        incrementFactor = 2;
                    }

                    int distance;
                    if (PDFViewCtrl.isVerticalMode(this.owner, mode)) {
                        distance = this.currentPageIndex + incrementFactor;
                        int offset = this.owner.getPageScrollOffset(distance);
                        if (Math.abs(curScrollY - this.owner.getPageScrollOffset(this.currentPageIndex)) > Math.abs(curScrollY + PDFViewCtrl.viewHeightOf(this.owner) - offset)) {
                            // When kept canvas scroll is on and the target page is the current
                            // one, the slide goes to whichever end of the page is nearer. If the
                            // view's far edge is closer to the next page's start than the scroll
                            // is to this page's start, the target sits the view's size plus
                            // flingThreshold before the next page. Example: next page offset 3000,
                            // view height 1000, threshold 30 px gives a target of 1970.
                            this.targetScrollY = offset - PDFViewCtrl.viewHeightOf(this.owner) - (int)PDFViewCtrl.pageSliderOf(this.owner).flingThreshold;
                        }
                    } else {
                        if (PDFViewCtrl.isRightToLeft(this.owner)) {
                            distance = this.currentPageIndex - incrementFactor;
                        } else {
                            distance = this.currentPageIndex + incrementFactor;
                        }

                        int offset = this.owner.getPageScrollOffset(distance);
                        if (Math.abs(curScrollX - this.owner.getPageScrollOffset(this.currentPageIndex)) > Math.abs(curScrollX + PDFViewCtrl.viewWidthOf(this.owner) - offset)) {
                            this.targetScrollX = offset - PDFViewCtrl.viewWidthOf(this.owner) - (int)PDFViewCtrl.pageSliderOf(this.owner).flingThreshold;
                        }
                    }
                } else {
                    PDFViewCtrl ctrl2 = this.owner;
                    if (PDFViewCtrl.isVerticalMode(ctrl2, PDFViewCtrl.presentationModeOf(ctrl2))) {
                        if (this.currentPageIndex > this.lastPage) {
                            // Sliding back to an earlier page with kept scroll lands on the end of
                            // that page, not its top. The view stops the view height plus
                            // flingThreshold above the current page's start.
                            this.targetScrollY = this.owner.getPageScrollOffset(this.currentPageIndex) - PDFViewCtrl.viewHeightOf(this.owner) - (int)PDFViewCtrl.pageSliderOf(this.owner).flingThreshold;
                        }
                    } else if (this.currentPageIndex > this.lastPage && !PDFViewCtrl.isRightToLeft(this.owner) || this.currentPageIndex < this.lastPage && PDFViewCtrl.isRightToLeft(this.owner)) {
                        this.targetScrollX = this.owner.getPageScrollOffset(this.currentPageIndex) - PDFViewCtrl.viewWidthOf(this.owner) - (int)PDFViewCtrl.pageSliderOf(this.owner).flingThreshold;
                    }
                }
            }

            PDFViewCtrl ctrl3 = this.owner;

            if (PDFViewCtrl.isVerticalMode(ctrl3, PDFViewCtrl.presentationModeOf(ctrl3))) {
                int distanceY = this.targetScrollY - curScrollY;
                if (duration < 0) {
                    // A negative duration means it is derived from the distance: distance over
                    // view height, times scrollDurationScale, capped at 1000 ms. Example: 540 px
                    // over a 1080 px view with a scale of 800 gives 400 ms.
                    duration = Math.min(1000, (int)((float)Math.abs(distanceY) / (float)this.owner.getHeight() * this.scrollDurationScale));
                }

                // Only one axis is animated; the other stays at 0 delta.
                PDFViewCtrl.verticalScrollerOf(this.owner).startScroll(0, curScrollY, 0, distanceY, duration);
            } else {
                int distanceX = this.targetScrollX - curScrollX;
                if (duration < 0) {
                    duration = Math.min(1000, (int)((float)Math.abs(distanceX) / (float)this.owner.getWidth() * this.scrollDurationScale));
                }

                PDFViewCtrl.horizontalScrollerOf(this.owner).startScroll(curScrollX, 0, distanceX, 0, duration);
            }

            // From here on, begin() treats the gesture as snapping and reads the current index
            // from the scroller side.
            this.isTargetSet = true;
            // The target page and its neighbours are cached so they are ready when the animation
            // ends. When the slide starts elsewhere, the starting page's neighbours are cached
            // too.
            this.cachePageData(this.lastPage);
            if (this.hasPrevPageFor(this.lastPage, this.lastPage)) {
                this.cachePageData(this.prevPageFrom(this.lastPage));
            }

            if (this.hasNextPageFor(this.lastPage, this.lastPage)) {
                this.cachePageData(this.nextPageFrom(this.lastPage));
            }

            if (this.currentPageIndex != this.lastPage) {
                this.cachePageData(this.lastPage);
                if (this.hasPrevPageFor(this.currentPageIndex, this.currentPageIndex)) {
                    this.cachePageData(this.prevPageFrom(this.currentPageIndex));
                }

                if (this.hasNextPageFor(this.currentPageIndex, this.currentPageIndex)) {
                    this.cachePageData(this.nextPageFrom(this.currentPageIndex));
                }
            }

            this.owner.invalidate();
        }

        /**
         * The touch-down position is recorded before begin() resets the slider state.
         */
        public final void onDown(MotionEvent event) {
            this.downX = event.getX();
            this.downY = event.getY();
            this.currentX = event.getX();
            this.lastY = event.getY();
            this.begin();
        }

        public final boolean onFling(float velocityX, float velocityY) {
            // A fling is handled at most once per gesture and only after begin() made the slider
            // active. A false return leaves the fling to the caller.
            if (this.isActive && !this.flingHandled) {
                PDFViewCtrl.prepareSliding(this.owner);
                PDFViewCtrl ctrl = this.owner;
                snap: {
                    // a fast enough fling moves straight to the neighbouring page
                    if (PDFViewCtrl.isVerticalMode(ctrl, PDFViewCtrl.presentationModeOf(ctrl))) {
                        // A negative vertical velocity is an upward swipe and goes to the next
                        // page. Right-to-left mode swaps which horizontal direction means next. If
                        // that neighbour does not exist, control falls through to the half-view
                        // snap below.
                        if (Math.abs(velocityY) > this.minFlingVelocity) {
                            if (velocityY < 0.0F) {
                                this.swipedUp = true;
                                if (this.hasNextPage()) {
                                    this.slideTo(this.lastPage = this.nextPage(), -1);
                                    break snap;
                                }
                            } else {
                                this.swipedUp = false;
                                if (this.hasPrevPage()) {
                                    this.slideTo(this.lastPage = this.prevPage(), -1);
                                    break snap;
                                }
                            }
                        }
                    } else if (Math.abs(velocityX) > this.minFlingVelocity) {
                        if (velocityX < 0.0F) {
                            this.swipedLeft = true;
                            if (!PDFViewCtrl.isRightToLeft(this.owner)) {
                                if (this.hasNextPage()) {
                                    this.slideTo(this.lastPage = this.nextPage(), -1);
                                    break snap;
                                }
                            } else if (this.hasPrevPage()) {
                                this.slideTo(this.lastPage = this.prevPage(), -1);
                                break snap;
                            }
                        } else {
                            this.swipedLeft = false;
                            if (!PDFViewCtrl.isRightToLeft(this.owner)) {
                                if (this.hasPrevPage()) {
                                    this.slideTo(this.lastPage = this.prevPage(), -1);
                                    break snap;
                                }
                            } else if (this.hasNextPage()) {
                                this.slideTo(this.lastPage = this.nextPage(), -1);
                                break snap;
                            }
                        }
                    }

                    // otherwise snap to the page that covers more than half of the view
                    this.isDirty = true;
                    int width = this.owner.getWidth();
                    int height = this.owner.getHeight();
                    int curScrollX = this.owner.getScrollX();
                    int curScrollY = this.owner.getScrollY();
                    PDFViewCtrl ctrl1 = this.owner;
                    boolean vertical = PDFViewCtrl.isVerticalMode(ctrl1, PDFViewCtrl.presentationModeOf(ctrl1));
                    if (vertical) {
                        curScrollY = PDFViewCtrl.verticalScrollerOf(this.owner).computeScrollOffset() ? PDFViewCtrl.verticalScrollerOf(this.owner).getCurrY()
                                : this.owner.getScrollY();
                    } else {
                        curScrollX = PDFViewCtrl.horizontalScrollerOf(this.owner).computeScrollOffset() ? PDFViewCtrl.horizontalScrollerOf(this.owner).getCurrX()
                                : this.owner.getScrollX();
                    }
                    int page = this.currentPageIndex;
                    int offsetY;
                    int offsetX;
                    if (vertical) {
                        offsetY = curScrollY - this.owner.getPageScrollOffset(page);
                        offsetX = 0;
                    } else {
                        offsetX = curScrollX - this.owner.getPageScrollOffset(page);
                        offsetY = 0;
                    }
                    PDFViewCtrl.PagePresentationMode mode = this.owner.getPagePresentationMode();
                    int incrementFactor;
                    if (mode != PDFViewCtrl.PagePresentationMode.FACING && mode != PDFViewCtrl.PagePresentationMode.FACING_VERT) {
                        incrementFactor = 1;
                    } else {
                        incrementFactor = 2;
                    }
                    // The step used to test for a neighbour is 2 only for FACING and FACING_VERT.
                    // Cover modes use 1 here even though prevPageFrom steps them by 2.
                    boolean canGoPrev = vertical ? this.currentPageIndex > incrementFactor
                            : !PDFViewCtrl.isRightToLeft(this.owner) ? this.currentPageIndex > incrementFactor : this.currentPageIndex < this.pageLimit;
                    boolean canGoNext = vertical ? this.currentPageIndex < this.totalPages
                            : !PDFViewCtrl.isRightToLeft(this.owner) ? this.currentPageIndex < this.totalPages : this.currentPageIndex > incrementFactor;
                    if (vertical) {
                        // Without a fast fling, the view moves to the neighbour only when more
                        // than half of it has been dragged past the page start. Example: width
                        // 1080 and offsetX 600 exceeds 540, so the slide goes to the next page in
                        // left-to-right mode.
                        if (offsetY < 0 && canGoPrev && Math.abs(offsetY) > height / 2) {
                            page = this.prevPageFrom(page);
                        } else if (offsetY > 0 && canGoNext
                                && (PDFViewCtrl.isCanvasScrollKept(this.owner) ? this.owner.getScrollY() - PDFViewCtrl.pageSliderOf(this.owner).scrollOffsetY : offsetY) > height / 2) {
                            page = this.nextPageFrom(page);
                        }
                    } else if (offsetX < 0 && canGoPrev && Math.abs(offsetX) > width / 2) {
                        if (PDFViewCtrl.isRightToLeft(this.owner)) {
                            page = this.nextPageFrom(page);
                        } else {
                            page = this.prevPageFrom(page);
                        }
                    } else if (offsetX > 0 && canGoNext
                            && (PDFViewCtrl.isCanvasScrollKept(this.owner) ? this.owner.getScrollX() - PDFViewCtrl.pageSliderOf(this.owner).scrollOffsetX : offsetX) > width / 2) {
                        if (!PDFViewCtrl.isRightToLeft(this.owner)) {
                            page = this.nextPageFrom(page);
                        } else {
                            page = this.prevPageFrom(page);
                        }
                    }
                    this.slideTo(page, -1);
                }
                this.flingHandled = true;
                return true;
            }
            return false;
        }
    }
}
