package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

import unnamed.BitmapCacheEntry;
import unnamed.CacheTile;
import unnamed.PageLayoutCache;
import unnamed.TileImage;

public class PDFViewCtrl extends ViewGroup {

    public static boolean sCustomLogging;
    public CopyOnWriteArrayList listeners;
    public ActionCompletedListener actionCompletedListener;
    public float gestureX;
    public float gestureY;
    public float gestureScale;
    public ToolManager toolManager;
    public boolean touchActive;
    public int pendingCount = 0;
    public Set pageSet = new HashSet<>();
    public int scrollOriginX = 0;
    public int scrollOriginY = 0;
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public SparseArray pageRects = new SparseArray<>();
    public SparseArray pageOffsets = new SparseArray<>();
    public android.graphics.Rect tempRect = new android.graphics.Rect();
    public final LowMemoryHandler lowMemoryHandler;
    public boolean needsRedraw;
    public boolean progressiveRenderingEnabled;
    public int lastScrollX;
    public int lastScrollY;
    public boolean layoutChanged;
    public boolean firstLayoutDone;
    public boolean viewReady;
    public int slidingPage;
    public boolean documentLoaded;
    public ErrorReportListener errorReportListener;
    public ViewMode defaultViewMode;
    public ViewMode zoomMode;
    public PDFDoc doc;
    public PageLayoutCache pageLayout;
    public OverScroller flingScroller;
    public OverScroller scroller;
    public boolean scrollLocked;
    public int pageSpacing;
    public boolean isRightToLeft;
    public DocumentHolder documentHolder;
    public long nativeHandle;

    public void addDocumentLoadListener(DocumentLoadListener l) {

        // Listener lists are created on first add and stay null until then, so getters such as
        // getDocumentLoadListeners can return null. CopyOnWriteArrayList lets listeners be added
        // while the list is being iterated.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void closeDocument() {

        viewLock.lock();
        try {
            // Either a PDFDoc or a document in documentHolder is enough to run the close; with
            // neither, nothing happens. viewLock is taken before docLock here, so code that needs
            // both locks should take them in this order.
            if (doc != null || documentHolder.document != null) {
                cancelPendingWork();

                // remove pages
                docLock.lock();
                try {
                    // Tiles and page layout are cleared under docLock, the same lock getTileImage
                    // holds while reading tileCache, so that lookup cannot run while the cache is
                    // being cleared.
                    tileCache.clear();
                    pageLayout.clear();
                } finally {
                    docLock.unlock();
                }
                CloseDoc(nativeHandle);
                // Incremented once per close, after the native document is released, so the count
                // differs for every document this view has closed.
                documentGeneration++;

                documentHolder.reset();
                doc = null;

                cancelPendingWork();

                if (doc != null) {
                    isScrolling = true;
                    requestLayout();
                }
            }
        } finally {
            viewLock.unlock();
        }
    }

    public void addCanvasSizeChangeListener(OnCanvasSizeChangeListener l) {

        if (scrollListeners == null) {
            scrollListeners = new CopyOnWriteArrayList();
        }

        if (!scrollListeners.contains(l)) {
            scrollListeners.add(l);
        }
    }

    public void addThumbAsyncListener(ThumbAsyncListener l) {

        if (pendingItems == null) {
            pendingItems = new ArrayList();
        }

        if (!pendingItems.contains(l)) {
            pendingItems.add(l);
        }
    }

    public void removeThumbAsyncListener(ThumbAsyncListener l) {

        if (pendingItems != null) {
            pendingItems.remove(l);
        }
    }

    // for find text

    public void addTextSearchListener(TextSearchListener tsl) {

        if (pageRenderList == null) {
            pageRenderList = new ArrayList();
        }

        if (!pageRenderList.contains(tsl)) {
            pageRenderList.add(tsl);
        }
    }

    public void removeTextSearchListener(TextSearchListener tsl) {

        if (pageRenderList != null) {
            pageRenderList.remove(tsl);
        }
    }

    public void cancelTextSearch() {

        synchronized (this) {
            // Acts only while searchCount is above 0; with 0 the call does nothing. Runs under
            // this object's monitor.
            if (searchCount > 0) {
                if (renderThread != null) {
                    renderThread.interrupt();
                }
                // Drops only queued messages whose what is 0.
                annotEventHandler.removeMessages(0);
                CancelFindText(nativeHandle);
                isCurrentPageChanged = true;
            }
        }
    }

    public void waitForRender(int timeoutMs) {

        long start = SystemClock.uptimeMillis();
        // Polls every 20 ms. An interrupt only ends the current sleep early, and waiting
        // continues. The timeout is checked after each sleep, so even a timeout of 0 waits one 20
        // ms slice if rendering is unfinished; with 100 ms the loop gives up after about five
        // polls. The caller cannot tell a timeout from a finished render.
        while (!checkRenderingFinished(true)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ie) {

            }
            // don't wait for more than timeout
            if (SystemClock.uptimeMillis() - start >= timeoutMs) {
                break;
            }
        }
    }

    public Rect getAnnotRect(String id) {

        if (externalAnnotManager == null) {
            return null;
        }
        try {
            Rect pageBox = externalAnnotManager.jumpToAnnot(id);
            resetTiling();
            scrollTo(getHScrollInt(), getVScrollInt());
            return pageBox;
        } catch (Exception e) {
            return null;
        }
    }

    public final double getRefZoom() {
        // Fit modes use zoomMode itself; any other zoomMode falls back to the mode from
        // getPageRefViewMode.
        if (zoomMode == ViewMode.FIT_PAGE || zoomMode == ViewMode.FIT_WIDTH || zoomMode == ViewMode.FIT_HEIGHT) {
            return GetRefZoom(nativeHandle, zoomMode.getValue());
        }
        else {
            return GetRefZoom(nativeHandle, this.getPageRefViewMode().getValue());
        }
    }

    public final double getCurrentZoom() {
        // Only the three fit modes ask the native side; ZOOM and NOT_DEFINED report 1.0.
        return (pageViewMode == ViewMode.FIT_PAGE || pageViewMode == ViewMode.FIT_WIDTH ||
                pageViewMode == ViewMode.FIT_HEIGHT ?
                GetRefZoom(nativeHandle, pageViewMode.getValue())
                : 1.0);
    }

    public final double clampZoom(double newZoom) {
        // Only a lower bound is applied: with zoomScale 0.5, a request of 0.3 becomes 0.5, while
        // 8.0 passes through unchanged.
        if (newZoom < zoomScale) {
            newZoom = zoomScale;
        }

        return newZoom;
    }

    public final float densityScale(float f) {

        // Scales by the display density; on a density 2.0 screen, 15 becomes 30.
        float density = getContext().getResources().getDisplayMetrics().density;
        return density * f;
    }

    public void invalidateView() {

        // With no native view or a layout still pending, the request is dropped, not queued.
        if (nativeHandle == 0 || isLayoutPending) {
            return;
        }

        try {
            RequestRender(nativeHandle);
        } catch (Exception e) {
            Log.e("PDFNet", "RR1 " + e.getMessage());
            // One retry after freeing memory. A second failure is logged only when it carries a
            // message, and is otherwise ignored.
            purgeMemory();
            try {
                RequestRender(nativeHandle);
            } catch (Exception e1) {
                String msg = e1.getMessage();
                if (msg != null) {
                    Log.e("PDFNet", "RR2 " + e1.getMessage());
                }
            }
        }
    }

    public static void updateThumbFromNative(PDFViewCtrl ctrl, long pageLayoutInfo, int cacheId, int lastRequestedCacheId) {

        // Any exception is caught and dropped; the caller never sees it.
        try {
            DownloaderUpdateThumb(ctrl.nativeHandle, pageLayoutInfo, cacheId, lastRequestedCacheId);
        } catch (Exception e) {

        }
    }

    public static void updateOutlineFromNative(PDFViewCtrl ctrl, long rootItem) {

        try {
            DownloaderUpdateOutline(ctrl.nativeHandle, rootItem);
        } catch (Exception e) {

        }
    }

    public static boolean doCheckDownloaderDoc(PDFViewCtrl ctrl, long nativeDocPtr) {
        return ctrl.checkDownloaderDoc(nativeDocPtr);
    }

    public boolean areAnnotsPrepared(int pageNum) {

        try {
            // False covers both "not prepared yet" and a native failure.
            return WereAnnotsForMousePrepared(nativeHandle, pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean areWordsPrepared(int pageNum) {
        try {
            return WereWordsPrepared(nativeHandle, pageNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public int getAnnotTypeUnder(double pageX, double pageY) {
        try {
            return GetAnnotTypeUnder(nativeHandle, pageX, pageY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 28;
    }

    public void clearSelectionNative() {
        ClearSelection(nativeHandle);
    }

    public void removePageSlidingListener(PageSlidingListener l) {

        if (itemList != null) {
            itemList.remove(l);
        }
    }

    public void addPageSlidingListener(PageSlidingListener l) {

        if (itemList == null) {
            itemList = new ArrayList();
        }

        if (!itemList.contains(l)) {
            itemList.add(l);
        }
    }

    public void removeConversionListener(UniversalDocumentConversionListener l) {

        if (pageListeners != null) {
            pageListeners.remove(l);
        }
    }

    public void addConversionListener(UniversalDocumentConversionListener l) {

        if (pageListeners == null) {
          pageListeners = new CopyOnWriteArrayList();
        }

        if (!pageListeners.contains(l)) {
            pageListeners.add(l);
        }
    }

    public void addPageChangeListener(PageChangeListener listener) {
        // Unlike the other add methods there is no contains check. Adding the same listener twice
        // notifies it twice, and each remove call drops one copy.
        if(pageChangeListeners == null){
            pageChangeListeners = new CopyOnWriteArrayList<PageChangeListener>();
        }

        pageChangeListeners.add(listener);
    }

    public void removePageChangeListener(PageChangeListener listener) {
        if(pageChangeListeners != null){
            pageChangeListeners.remove(listener);
        }
    }

    public void cancelAllThumbRequests() {
        if (nativeHandle != 0L) {
            CancelAllThumbRequests(nativeHandle);
        }
    }

    public Annot getAnnotationAt(int x, int y) {
        // Default hit tolerances of 15 by 7 are density-scaled in findAnnotationAt, giving 30 by
        // 14 pixels at density 2.0.
        return findAnnotationAt(x, y, 15.0, 7.0);
    }

    public Annot findAnnotationAt(int x, int y, double xTolerance, double yTolerance) {
        if (doc == null) {
            return null;
        }
        double scaledXTolerance = densityScale((float) xTolerance);
        double scaledYTolerance = densityScale((float) yTolerance);
        try {
            // Any native failure yields null, the same result as having no document.
            return new Annot(GetAnnotationAt(nativeHandle, x, y, scaledXTolerance, scaledYTolerance), this);
        } catch (Exception e) {
            return null;
        }
    }

    public void cancelRendering() {
        // Queued render messages with what 0 are dropped even when there is no native view. The
        // native cancel is skipped when nativeHandle is 0, and its failures are ignored.
        renderHandler.removeMessages(0);
        if (nativeHandle != 0L) {
            try {
                CancelRendering(nativeHandle);
            } catch (Exception e) {
            }
        }
    }

    public void cancelRenderingAsync() {
        // Same as cancelRendering, but the native cancel is the asynchronous one.
        renderHandler.removeMessages(0);
        if (nativeHandle != 0L) {
            try {
                CancelRenderingAsync(nativeHandle);
            } catch (Exception e) {
            }
        }
    }

    public ArrayList getAnnotationListAt(int x1, int y1, int x2, int y2) {
        ArrayList<Annot> list = new ArrayList<>();
        try {
            // On failure, whatever was collected so far is returned, possibly an empty list; null
            // is never returned.
            for (long annotPtr : GetAnnotationListAt(nativeHandle, x1, y1, x2, y2)) {
                list.add(new Annot(annotPtr, this));
            }
        } catch (Exception e) {
        }
        return list;
    }

    public ArrayList getAnnotationsOnPage(int pageNum) {
        ArrayList<Annot> list = new ArrayList<>();
        try {
            // Same failure rule as getAnnotationListAt.
            for (long annotPtr : GetAnnotationsOnPage(nativeHandle, pageNum)) {
                list.add(new Annot(annotPtr, this));
            }
        } catch (Exception e) {
        }
        return list;
    }

    public TileImage getTileImage(int pageNum, long key) {
        // The lookup runs under docLock; a missing tile, or a tile without an image, gives null.
        docLock.lock();
        try {
            CacheTile tile = tileCache.findTile(pageNum, key, 1);
            if (tile == null) {
                return null;
            }
            TileImage image = tile.image;
            if (image == null) {
                return null;
            }
            return TileImage.copy(image);
        } finally {
            docLock.unlock();
        }
    }

    public final int getPageFromQuads(double[] quads) {
        // The page number sits at index 4; a null array or one with fewer than 5 values gives page
        // 0.
        if (quads != null && quads.length >= 5) {
            int pageNum = (int) quads[4];
            // Arrays longer than 5 must hold at least 10 values, since indexes 8 and 9 are read.
            if (quads.length > 5) {
                // a second quad set carries its own page number at index 9
                boolean rightToLeft = isRightToLeft;
                // Left to right, the second set wins when its value at index 8 lies past quads[3];
                // right to left the comparison flips. With quads[3]=100, quads[8]=250 and 3 at
                // index 9, the result is 3 when not right to left, and quads[4] otherwise.
                if (!rightToLeft && quads[3] < quads[8] || rightToLeft && quads[3] > quads[8]) {
                    return (int) quads[9];
                }
            }
            return pageNum;
        }
        return 0;
    }

    public final Bitmap getCachedPageBitmap(int pageNum, RectF rect) {
        // Null when the layout cache holds no entry for the page.
        BitmapCacheEntry entry = pageLayout.getEntry(pageNum);
        if (entry != null) {
            return buildPageBitmap(entry.data, pageNum, entry.width, entry.height, rect);
        }
        return null;
    }

    public void closeToolManager() {
        ToolManager manager = this.toolManager;
        if (manager != null) {
            manager.onClose();
        }
    }

    public static OverScroller getScroller(PDFViewCtrl ctrl) {
        return ctrl.scroller;
    }

    public static boolean setTouchActive(PDFViewCtrl ctrl, boolean touchActive) {
        ctrl.touchActive = touchActive;
        return touchActive;
    }

    public static boolean checkCanScroll(PDFViewCtrl ctrl) {
        return ctrl.canScroll();
    }

    public static boolean isScrollLocked(PDFViewCtrl ctrl) {
        return ctrl.scrollLocked;
    }

    public static int getCanvasWidth(PDFViewCtrl ctrl) {
        return ctrl.canvasWidth;
    }

    public static void doProgressiveRender(PDFViewCtrl ctrl) {
        try {
            // Runs only when progressive rendering is on and the colour post-process mode is 0;
            // otherwise nothing happens. Out of memory is logged, through writeLog when
            // sCustomLogging is set, then passed to lowMemoryHandler. Other exceptions are
            // dropped.
            if (ctrl.progressiveRenderingEnabled && ctrl.getColorPostProcessMode() == 0) {
                DoProgressiveRender(ctrl.nativeHandle);
                return;
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
            if (sCustomLogging) {
                writeLog(4, "progressive render ran out of memory", getLogContext(true));
            } else {
                Log.e("PDFNet", "progressive render ran out of memory");
            }
            ctrl.lowMemoryHandler.onOutOfMemory();
        }
    }

    public static int getCanvasHeight(PDFViewCtrl ctrl) {
        return ctrl.canvasHeight;
    }

    public static boolean setLayoutChanged(PDFViewCtrl ctrl, boolean layoutChanged) {
        ctrl.layoutChanged = layoutChanged;
        return layoutChanged;
    }

    public static ToolManager getToolManager(PDFViewCtrl ctrl) {
        return ctrl.toolManager;
    }

    public static int getLastScrollY(PDFViewCtrl ctrl) {
        return ctrl.lastScrollY;
    }

    public static boolean getRightToLeft(PDFViewCtrl ctrl) {
        return ctrl.isRightToLeft;
    }

    public static double[] getSelectionQuads(long selectionPtr) {
        return SelectionGetQuads(selectionPtr);
    }

    public static long getNativeHandle(PDFViewCtrl ctrl) {
        return ctrl.nativeHandle;
    }

    public static OverScroller getFlingScroller(PDFViewCtrl ctrl) {
        return ctrl.flingScroller;
    }

    public static double[] fetchPageRectOnCanvas(PDFViewCtrl ctrl, int pageNum) {
        return ctrl.getPageRectOnCanvas(pageNum);
    }

    public static CopyOnWriteArrayList getDocumentLoadListeners(PDFViewCtrl ctrl) {
        return ctrl.listeners;
    }

    public static int getScrollOriginX(PDFViewCtrl ctrl) {
        return ctrl.scrollOriginX;
    }

    public static boolean isDocumentLoaded(PDFViewCtrl ctrl) {
        return ctrl.documentLoaded;
    }

    public static int getScrollOriginY(PDFViewCtrl ctrl) {
        return ctrl.scrollOriginY;
    }

    public static int setSlidingPage(PDFViewCtrl ctrl, int slidingPage) {
        ctrl.slidingPage = slidingPage;
        return slidingPage;
    }

    public static DocumentHolder getDocumentHolder(PDFViewCtrl ctrl) {
        return ctrl.documentHolder;
    }

    public static PageLayoutCache getPageLayout(PDFViewCtrl ctrl) {
        return ctrl.pageLayout;
    }

    public static CopyOnWriteArrayList getPageChangeListeners(PDFViewCtrl ctrl) {
        return ctrl.pageChangeListeners;
    }

    public static PageTracker getPageTracker(PDFViewCtrl ctrl) {
        return ctrl.pageTracker;
    }

    public static AnnotEventHandler getAnnotEventHandler(PDFViewCtrl ctrl) {
        return ctrl.annotEventHandler;
    }

    public static int getRotation(PDFViewCtrl ctrl) {
        return ctrl.rotation;
    }

    public static SparseArray getThumbnailMap(PDFViewCtrl ctrl) {
        return ctrl.thumbnailMap;
    }

    public static String getSelectionText(long selectionPtr) {
        return SelectionGetAsUnicode(selectionPtr);
    }

    public static boolean checkValidIndex(PDFViewCtrl ctrl, int index) {
        return isValidIndex(index);
    }

    public static int getScrollRangeX(PDFViewCtrl ctrl) {
        return ctrl.scrollRangeX;
    }

    public static int getSlidingPage(PDFViewCtrl ctrl) {
        return ctrl.slidingPage;
    }

    public static SparseIntArray getPageOffsetsX(PDFViewCtrl ctrl) {
        return ctrl.pageOffsetsX;
    }

    public static boolean markViewReady(PDFViewCtrl ctrl, boolean ready) {
        ctrl.viewReady = true;
        return true;
    }

    public static PageChangeState getPageChangeState(PDFViewCtrl ctrl) {
        return ctrl.pageChangeState;
    }

    public static SparseIntArray getPageOffsetsY(PDFViewCtrl ctrl) {
        return ctrl.pageOffsetsY;
    }

    public static int getScrollRangeY(PDFViewCtrl ctrl) {
        return ctrl.scrollRangeY;
    }

    public static MotionEvent getLastMotionEvent(PDFViewCtrl ctrl) {
        return ctrl.lastMotionEvent;
    }

    public static OverScroller fetchActiveScroller(PDFViewCtrl ctrl) {
        return ctrl.getActiveScroller();
    }

    public static String readStream(InputStream stream) {
        if (stream == null) {
            // A null stream gives an empty string.
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Uses the platform default charset. readLine drops line breaks, so "a\nb" comes back
            // as "ab". A read error returns the text read up to that point, and the stream is
            // closed in every case.
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    public static Object getUserData(PDFViewCtrl ctrl) {
        return ctrl.userData;
    }

    public static int fetchHScroll(PDFViewCtrl ctrl) {
        return ctrl.getHScrollInt();
    }

    public static boolean markFirstLayoutDone(PDFViewCtrl ctrl, boolean done) {
        ctrl.firstLayoutDone = true;
        return true;
    }

    public static int setTotalPages(PDFViewCtrl ctrl, int totalPages) {
        ctrl.totalPages = totalPages;
        return totalPages;
    }

    public static int decrementSearchCount(PDFViewCtrl ctrl) {
        // Post-decrement: the count before the drop is returned, so a count of 2 returns 2 and
        // leaves 1.
        return ctrl.searchCount--;
    }

    public static int fetchVScroll(PDFViewCtrl ctrl) {
        return ctrl.getVScrollInt();
    }

    public static Thread getRenderThread(PDFViewCtrl ctrl) {
        return ctrl.renderThread;
    }

    public static TextSearchListener getTextSearchListener(PDFViewCtrl ctrl) {
        return ctrl.textSearchListener;
    }

    public static int setRenderedPage(PDFViewCtrl ctrl, int renderedPage) {
        ctrl.renderedPage = renderedPage;
        return renderedPage;
    }

    public static Lock getRenderLock(PDFViewCtrl ctrl) {
        return ctrl.renderLock;
    }

    public static PagePresentation getPresentationMode(PDFViewCtrl ctrl) {
        return ctrl.presentationMode;
    }

    public static ArrayList getPageRenderList(PDFViewCtrl ctrl) {
        return ctrl.pageRenderList;
    }

    public static CopyOnWriteArrayList getPageListeners(PDFViewCtrl ctrl) {
        return ctrl.pageListeners;
    }

    public static UniversalDocumentProgressIndicatorListener getProgressIndicatorListener(PDFViewCtrl ctrl) {
        return ctrl.progressIndicatorListener;
    }

    public static SparseArray getPageCache(PDFViewCtrl ctrl) {
        return ctrl.pageCache;
    }

    public static void doRefreshView(PDFViewCtrl ctrl) {
        ctrl.refreshView();
    }

    public static boolean markLayoutInvalidated(PDFViewCtrl ctrl, boolean invalidated) {
        ctrl.layoutInvalidated = true;
        return true;
    }

    public enum ViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        private final int value;
        private ViewMode(int value) { this.value = value; }
        /**
         * Enum constants are built before this static map, so it is filled in the static block.
         * fromValue returns null for any unknown number, such as 4.
         */
        public static SparseArray valueMap = new SparseArray<>(5);

        static {
            for (ViewMode mode : ViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }
        public final int getValue() { return value; }
        public static ViewMode fromValue(int n) { return (ViewMode)valueMap.get(n); }
    }

    public enum PagePresentation {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        private final int value;
        private PagePresentation(int value) { this.value = value; }
        /**
         * fromValue covers 1 to 9; 0 or 10 gives null.
         */
        public static SparseArray valueMap = new SparseArray<>(9);

        static {
            for (PagePresentation pageMode : PagePresentation.values()) {
                valueMap.put(pageMode.value, pageMode);
            }
        }
        public final int getValue() { return value; }
        public static PagePresentation fromValue(int n) { return (PagePresentation)valueMap.get(n); }
    }

    public class Selection {
        public long handle;

        /**
         * The owner and marker arguments are not kept; only the handle is stored.
         */
        public Selection(long handle, Object owner, byte marker) {
            this(handle, owner);
        }

        public static long getHandle(Selection selection) {
            return selection.handle;
        }

        public String getText() {
            return PDFViewCtrl.getSelectionText(handle);
        }

        public double[] getQuads() {
            return PDFViewCtrl.getSelectionQuads(handle);
        }

        public Selection(long handle, Object owner) {
            this.handle = handle;
        }
    }

    public static final class CustomEventHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the view alive. Once the view is
         * collected, or while it has no tool manager, messages are ignored.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public CustomEventHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null && PDFViewCtrl.getToolManager(pdfViewCtrl) != null) {
                PDFViewCtrl.getToolManager(pdfViewCtrl).onCustomEvent(PDFViewCtrl.getUserData(pdfViewCtrl));
            }
        }
    }

    public enum GestureType {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        private final int value;
        private GestureType(int value) { this.value = value; }
    }

    public enum PageChangeState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares 0 with ONGOING, so the value alone cannot tell them apart; this enum has
         * no reverse map.
         */
        SILENT(0);

        private final int value;
        private PageChangeState(int value) { this.value = value; }
    }

    public static final class ThumbLoadedHandler extends Handler {

        /**
         * Weak for the same reason as in CustomEventHandler.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public ThumbLoadedHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null && PDFViewCtrl.getPendingTasks(pdfViewCtrl) != null) {
                Object obj = msg.obj;
                // Only a Vector is handled, laid out as cache id (Integer), prioritized request
                // counts (int[]), load queue size and max queue size (Integers); any other obj is
                // ignored.
                if (obj instanceof Vector) {
                    Vector result = (Vector) obj;
                    int cacheId = (Integer) result.elementAt(0);
                    int[] numPrioritizedReq = (int[]) result.elementAt(1);
                    int pageToLoadQueueSize = (Integer) result.elementAt(2);
                    int maxQueueSize = (Integer) result.elementAt(3);
                    for (ThumbAsyncListener listener : (ArrayList<ThumbAsyncListener>) PDFViewCtrl.getPendingTasks(pdfViewCtrl)) {
                        listener.onThumbLoaded(cacheId, numPrioritizedReq, pageToLoadQueueSize, maxQueueSize);
                    }
                }
            }
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private final int value;
        AdminUndoMode(int value) { this.value = value; }
        public static final SparseArray valueMap = new SparseArray<>(2);
        public final int getValue() { return value; }

        static {
            for (AdminUndoMode mode : AdminUndoMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }
    }

}
