package com.soldebex.pdf;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.RenderEngine;

/**
 * PDFViewCtrl is the widget that can display PDF documents on Android.
 */
public class PDFViewCtrl extends ViewGroup {
    public static boolean debugLogging;
    public static boolean debugEnabled;
    public RenderEngine engine;
    public ExternalAnnotManager externalAnnotManager;
    public CopyOnWriteArrayList listeners;
    public float currentZoom;
    public float targetZoom;
    public float minZoom;
    public float maxZoom;
    public float maxZoomX;
    public float currentX;
    public float focusX;
    public final Lock lock = new ReentrantLock();
    public PointF lastPoint = new PointF(0.0F, 0.0F);
    public SparseArray pageLockMap = new SparseArray<>();
    public int firstVisiblePage = 0;
    public int contentHeight = 0;
    public int canvasOffsetY = 0;
    public RectF pageRectF = new RectF();
    public RectF pageBounds = new RectF(); // page bounds in canvas space.
    public android.graphics.Rect clipBounds = new android.graphics.Rect();
    public RectF visibleRect = new RectF();
    public final DocumentLoadHandler docLoadHandler;
    public final FinishHandler finishHandler;
    public final SearchHandler searchHandler;
    public boolean documentLoaded;
    public int currentPageIndex;
    public int pageCount;
    public boolean currentPageChanged;
    public UniversalDocumentProgressIndicatorListener progressIndicatorListener;
    public PageViewMode pageViewMode;
    public List pageList;
    public int currentPage;
    public boolean textSearchCancelled;
    public PDFDoc doc;
    public OverScroller scroller;
    public OverScroller scroller2;
    public int longAnimDuration;

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        /**
         * Declared after the constants and before the static block, so it already exists when the
         * block fills it. The capacity of 5 matches the number of constants.
         */
        public static SparseArray valueMap = new SparseArray<>(5);
        private final int value;

        static {
            PageViewMode[] pageViewModes = values();
            for (PageViewMode pageViewMode : pageViewModes) {
                valueMap.put(pageViewMode.value, pageViewMode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for any value without a constant, for example 7. NOT_DEFINED is reached
         * through -1.
         */
        public static PageViewMode fromValue(int i) {
            return (PageViewMode) valueMap.get(i);
        }

        public final int getValue() {
            return value;
        }
    }

    public interface DocumentLoadListener {
        /**
         * Callback method that is called when document is done loading
         */
        void onDocumentLoaded();
    }

    public enum LoadState {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int value;

        LoadState(int value) {
            this.value = value;
        }
    }

    public class RenderCallback {

        private void DoActionCompletedCallback(PDFViewCtrl pdfviewctrl, long actionPtr) {
            Thread.yield();
            Action action = new Action(actionPtr, null);
            Message message = new Message();
            // Sending through a Handler runs the work on that handler's looper thread instead of
            // the thread that invoked the callback.
            message.setTarget(PDFViewCtrl.getActionHandler(PDFViewCtrl.this));
            Vector vector = new Vector();
            vector.add(action);
            message.obj = vector;
            message.sendToTarget();
        }

        private void ErrorReportProcCallback(String errorText) {
            Thread.yield();
            Message message = new Message();
            message.setTarget(PDFViewCtrl.getErrorReportHandler(PDFViewCtrl.this));
            Vector vector = new Vector();
            vector.add(errorText);
            message.obj = vector;
            message.sendToTarget();
        }

        private void FindTextProcCallback(boolean flag, long resultPtr) {
            Thread.yield();
            Message message = new Message();
            message.setTarget(PDFViewCtrl.getSearchHandler(PDFViewCtrl.this));
            FindTextResult findtextresult = new FindTextResult(resultPtr);
            // Positional payload: the flag first, then the result.
            Vector vector = new Vector();
            vector.add(Boolean.valueOf(flag));
            vector.add(findtextresult);
            message.obj = vector;
            message.sendToTarget();
        }

        private long GetAvailableTileBytes() {
            return PDFViewCtrl.getAvailableTileBytes(PDFViewCtrl.this);
        }

        private void OnRequestRenderInWorkerThreadCallback() {
        }

        private void PartDownloadedProcCallback(int type, long value, int arg1, int arg2,
                                                String text, PDFViewCtrl pdfviewctrl) {
            Thread.yield();
            Message message = new Message();
            message.setTarget(PDFViewCtrl.getDownloadHandler(PDFViewCtrl.this));
            // Positional payload: type, value, arg1, arg2, text, then the page flags read at the
            // time of the callback.
            Vector vector = new Vector();
            vector.add(Integer.valueOf(type));
            vector.add(Long.valueOf(value));
            vector.add(Integer.valueOf(arg1));
            vector.add(Integer.valueOf(arg2));
            vector.add(text);
            vector.add(Integer.valueOf(PDFViewCtrl.getPageFlags(PDFViewCtrl.this)));
            message.obj = vector;
            message.sendToTarget();
        }

        /**
         * Always passes mode 0, so each call first marks a removal as requested and stores its
         * sequence.
         */
        private void RemoveTileProc(int pageKey, long tileId, int pageNum, int sequence) {
            removeTileProc(pageKey, tileId, pageNum, sequence, 0);
        }

        private void RenderBegin(PDFViewCtrl pdfviewctrl, boolean flag) {
            // Drops any pending timer message before scheduling a new one, so at most one is
            // queued. The delay is the render priority value.
            PDFViewCtrl.getTimerHandler(PDFViewCtrl.this).removeMessages(0);
            PDFViewCtrl.getTimerHandler(PDFViewCtrl.this).sendEmptyMessageDelayed(0,
                    PDFViewCtrl.getRenderPriority(PDFViewCtrl.this));
            // Message 0 marks the start of rendering and 1 marks the end. Both are sent only when
            // the flag is set and a rendering listener exists.
            if (flag && PDFViewCtrl.getRenderingListener(PDFViewCtrl.this) != null)
                PDFViewCtrl.getRenderingHandler(PDFViewCtrl.this).sendEmptyMessage(0);
        }

        private void RenderEnd(boolean flag) {
            // Cancels the timer so it cannot fire after rendering has ended.
            PDFViewCtrl.getTimerHandler(PDFViewCtrl.this).removeMessages(0);
            if (flag && PDFViewCtrl.getRenderingListener(PDFViewCtrl.this) != null)
                PDFViewCtrl.getRenderingHandler(PDFViewCtrl.this).sendEmptyMessage(1);
        }

        private void ThumbAsyncHandlerProc(int page, boolean flag, int[] pixels, int width,
                                           int height) {
            Thread.yield();
            Message message = new Message();
            message.setTarget(PDFViewCtrl.getThumbHandler(PDFViewCtrl.this));
            // When the flag is false the message is never sent and the thumbnail is dropped.
            if (flag) {
                // The receiver reads by position: page, pixels, width, height.
                Vector vector = new Vector();
                vector.add(Integer.valueOf(page));
                vector.add(pixels);
                vector.add(Integer.valueOf(width));
                vector.add(Integer.valueOf(height));
                message.obj = vector;
                message.sendToTarget();
            }
        }

        /**
         * Removes tiles or a thumbnail from the page cache while holding the page lock. The lock
         * is taken before the mode checks, and every path that leaves the method unlocks it
         * exactly once: the early return for a stale sequence, or the finally block of whichever
         * branch runs.
         */
        private void removeTileProc(int pageKey, long tileId, int pageNum, int sequence, int mode) {
            PDFViewCtrl.getPageLock(PDFViewCtrl.this).lock();
            // Mode 0 records the request and its sequence before anything is removed. In mode 1, a
            // sequence that is no longer current is dropped without touching the cache.
            if (mode == 0) {
                PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removeRequested = true;
                PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removeSequence = sequence;
            } else if (mode == 1 && !PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).isCurrentSequence(sequence)) {
                PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
                return;
            }

            // The branches are tested in order and only the first match runs. An id combination
            // that matches none of them, such as pageKey 0, tileId -1 and pageNum 0, only releases
            // the lock.
            try {
                if (pageNum > 0 && tileId <= 0L) {
                    // a positive id without a tile id refers to a thumbnail
                    try {
                        PDFViewCtrl.getThumbCache(PDFViewCtrl.this).removeThumb(pageNum);

                        if (debugLogging) {
                            Log.i("TILES", String
                                    .format("Removing thumb - id %d, thumb count %d, doc %s",
                                            pageNum, PDFViewCtrl.getThumbCache(PDFViewCtrl.this)
                                                    .getThumbCount(), doc.getDebugName()));
                        }
                    } finally {
                        PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
                    }
                } else {
                    try {
                        // A return here still unlocks through the finally block below.
                        if (PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).isRemovalBlocked(mode)) {
                            return;
                        }

                        // Negative page key and negative tile id mean every tile. Only mode 1
                        // records the sequence that was cleared.
                        if (pageKey < 0 && tileId < 0L) {
                            if (debugLogging) {
                                Log.i("TILES", String
                                        .format("Removing all tiles - sequence %d, doc %s", sequence, doc.getDebugName()));
                            }

                            PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removeAllTiles(mode);
                            if (mode == 1) {
                                PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).clearedSequence = sequence;
                            }
                        } else if (pageKey < 0 && tileId >= 0L && pageNum > 0) {
                            if (mode == 1) {
                                PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removeTile(pageNum, tileId, sequence, mode);
                            }
                        } else if (pageKey > 0 && tileId < 0L) {
                            // Example: ten corner values describe two pages, whose numbers are
                            // read from ad[0] and ad[5].
                            double[] ad = PDFViewCtrl.getPageCorners(PDFViewCtrl.this, pageKey);
                            int length = ad.length;
                            // each entry holds five values, the first is the page number
                            for (int index = 0; index < length; index += 5) {
                                if (debugLogging) {
                                    Log.i("TILES", String
                                            .format("Removing page %d - sequence %d, doc %s",
                                                    (int) ad[index], sequence, doc.getDebugName()));
                                }

                                PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removePageTiles((int) ad[index], mode);
                            }
                        } else if (pageKey >= 0 && tileId >= 0L) {
                            PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).removeTile(pageNum, tileId, sequence, mode);

                            if (debugLogging) {
                                Log.i("TILES", String
                                        .format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", pageNum, tileId, sequence,
                                                PDFViewCtrl.getPageCacheObj(PDFViewCtrl.this).getTileCount(), doc.getDebugName()));
                            }
                        }
                    } finally {
                        PDFViewCtrl.getPageLock(PDFViewCtrl.this).unlock();
                    }
                }
            } catch (Exception e) {
                Log.e("TILES", "Error in remove tile proc!!!! " + e.toString());
            }
        }
    }

    public enum OverprintMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        OverprintMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * ScrollDirection enum represents the scrolling direction state of the
     * current view.
     */
    public enum ScrollDirection {
        VERTICAL, HORIZONTAL, NONE, UNKNOWN
    }

    /**
     * Only used by internal.
     */
    public static final class DocumentLoadHandler extends Handler {
        /**
         * A weak reference means queued messages do not keep the view alive. If the view has been
         * collected, the message is ignored.
         */
        public final WeakReference viewRef;

        public DocumentLoadHandler(PDFViewCtrl pdfviewctrl) {
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            if (ctrl != null) {
                // The pending flag is cleared before listeners run, so one load notifies them
                // once.
                if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isLoadPending(ctrl)) {
                    PDFViewCtrl.clearLoadPending(ctrl, false);
                    // The copy-on-write list lets a listener unregister itself during the callback
                    // without breaking the loop.
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }
                // The document holder is told about the load even when no listener is registered
                // or no load was pending.
                PDFViewCtrl.getDocumentHolder(ctrl).notifyDocumentLoaded();
            }
        }
    }

    /**
     * Only used by internal.
     */
    public static final class MotionEventHandler extends Handler {
        public final WeakReference viewRef;

        public MotionEventHandler(PDFViewCtrl pdfviewctrl) {
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            if (ctrl != null) {
                // The long press is handled before the touch-down state is set.
                ctrl.handleLongPress(PDFViewCtrl.getLastMotionEvent(ctrl));
                PDFViewCtrl.setTouchDown(ctrl, true);
            }
        }
    }

    /**
     * FinishHandler is used to update the current view.
     * <p>
     * Only used internally.
     */
    public static final class FinishHandler extends Handler {
        public final WeakReference viewRef;

        public FinishHandler(PDFViewCtrl pdfviewctrl) {
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            if (ctrl != null) {
                ctrl.invalidateView();
            }
        }
    }

    /**
     * Only used by internal
     */
    public static final class SingleTapHandler extends Handler {
        public final WeakReference viewRef;

        public SingleTapHandler(PDFViewCtrl pdfviewctrl) {
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            // Does nothing when no tool manager is set.
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                PDFViewCtrl.getToolManager2(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    /**
     * Only used by internal
     */
    public static final class CustomEventHandler extends Handler {
        public final WeakReference viewRef;

        public CustomEventHandler(PDFViewCtrl pdfviewctrl) {
            viewRef = new WeakReference<>(pdfviewctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            // Does nothing when no tool manager is set. The user data is passed through as it
            // stands.
            if (ctrl != null && PDFViewCtrl.getToolManager2(ctrl) != null) {
                PDFViewCtrl.getToolManager2(ctrl).onCustomEvent(PDFViewCtrl.getUserData(ctrl));
            }
        }
    }

    public interface OnCanvasSizeChangeListener {
        void onCanvasSizeChanged();
    }

    /**
     * Enumerates all supported types of gestures.
     */
    public enum GestureType {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        private final int value;

        GestureType(int value) {
            this.value = value;
        }
    }

    public enum GestureMode {
        SCALE, VERTICAL_SCROLL, HORIZONTAL_SCROLL, UNKNOWN
    }

    /**
     * An interface that listeners could be registered and called when the
     * scroll offset changes.
     */
    public interface PageSlidingListener {
        void onScrollOffsetChanged(int offsetX, int offsetY);
    }

    /**
     * This class is a simple wrapper of the HTTPRequestOptions class which passed
     * to PDFDoc.initSecurityHandler when loading a PDF from a remote server.
     * Options can be configured by this wrapper class, such as setting custom
     * headers.
     */
    public static class HttpRequestOptions {
        public ObjSet objSet;
        public Obj options;

        /**
         * Initializes an HTTPRequestOptions object.
         */
        public HttpRequestOptions() {
            try {
                // keeps the catch below valid; the native layer may throw it undeclared
                if (false) {
                    throw (PDFNetException) null;
                }
                // The dictionary is created inside objSet, and header and option calls write into
                // it.
                objSet = new ObjSet();
                options = objSet.createDict();
            } catch (PDFNetException e) {
                // On failure the error is only printed, and options keeps its default of null.
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        /**
         * Sets a key-value pair HTTP header name-value to the HTTP request.
         *
         * @param key   The name of HTTP header.
         * @param value The value of HTTP header.
         */
        public void setHeader(String key, String value) {
            options.putString(key, value);
        }

        /**
         * A HTTP request option. Some servers and firewalls do not, or can not
         * parse <code>Transfer-Encoding: chunked</code> HTTP response data. To support these
         * scenarios the entire response has to be downloaded first.
         *
         * @param download if true, mini-download is applied.
         */
        public void setMinimalDownload(boolean download) {
            // Stored under the key MINIMAL_DOWNLOAD as a boolean entry in the same dictionary as
            // the headers.
            options.putBool("MINIMAL_DOWNLOAD", download);
        }
    }

    /**
     * An interface that listeners could be registered and called when
     * PDFViewCtrl needs to download some data from remote PDF server.
     */
    public interface DocumentDownloadListener {
        void onDocumentDownloadEvent2(DownloadEventType downloadEventType,
                                      int currentDownloadNum, int totalDownloadNum, int parmA, String errorMessage);
    }

    /**
     * Document download event type.
     */
    public enum DownloadEventType {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        /**
         * Capacity 7 matches the number of constants.
         */
        public static SparseArray valueMap = new SparseArray<>(7);
        private final int value;

        static {
            DownloadEventType[] downloadEventTypes = values();
            for (DownloadEventType downloadEventType : downloadEventTypes) {
                valueMap.put(downloadEventType.value, downloadEventType);
            }
        }

        DownloadEventType(int value) {
            this.value = value;
        }

        /**
         * Returns null for any value outside 0 to 6.
         */
        public static DownloadEventType fromValue(int i) {
            return (DownloadEventType) valueMap.get(i);
        }
    }

    /**
     * SelectionShape is an enumeration of the possible selection shapes.
     * <p>
     * STRUCTURAL : the shape is that along the structural flow.
     * <p>
     * RECTANGULAR : the shape is that within a rectangle.
     */
    public enum SelectionShape {
        STRUCTURAL(0), RECTANGULAR(1);

        private final int value;

        SelectionShape(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Wraps a result handle. Text and quads are read on each call instead of being cached.
     */
    public class FindTextResult {
        public long ptr;

        public FindTextResult(long ptr) {
            this.ptr = ptr;
        }

        /**
         * Get the text of the search result
         */
        public String getText() {
            return PDFViewCtrl.getSelectionText(ptr);
        }

        /**
         * Get the quads of the search result
         *
         * @return Array contains the coordinates of the quads, 4 vertexes per quad(8), ie: [x0,y0,x1,y1,x2,y2,x3,y3]
         */
        public double[] getQuads() {
            return PDFViewCtrl.getSelectionQuads(ptr);
        }
    }

    /**
     * SearchResult2 is an enumeration of the possible values when
     * PDFViewCtrl is searching the texts.
     */
    public enum SearchResult2 {
        /**
         * CANCELED is the only negative value.
         */
        NOT_FOUND(0), FOUND(1), CANCELED(-1), INVALID_INPUT(2);

        private final int value;

        SearchResult2(int value) {
            this.value = value;
        }
    }

    public interface OnPageLayoutChangeListener {
        void onPageLayoutChanged();
    }

    public static class LinkInfo {
        private double mX1;
        private double mX2;
        private double mY1;
        private double mY2;
        private String mUrl;

        /**
         * Private, so instances come only from inside this class. The defaults are an empty
         * rectangle at the origin and an empty URL.
         */
        private LinkInfo() {
            mX1 = 0;
            mX2 = 0;
            mY1 = 0;
            mY2 = 0;
            mUrl = "";
        }

        /**
         * Returns null instead of throwing when the Rect cannot be built.
         */
        public Rect getRect() {
            try {
                // keeps the catch below valid; the native layer may throw it undeclared
                if (false) {
                    throw (PDFNetException) null;
                }
                return new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException e) {
                return null;
            }
        }

        public String getURL() {
            return mUrl;
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1), ADMIN_UNDO_OWN(2);

        /**
         * Keys are 1 and 2 only, so a lookup with 0 finds nothing.
         */
        public static final SparseArray valueMap = new SparseArray<>(2);
        private final int value;

        static {
            AdminUndoMode[] undoModes = values();
            for (AdminUndoMode undoMode : undoModes) {
                valueMap.put(undoMode.value, undoMode);
            }
        }

        AdminUndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public interface LockRunnable {
        void run();
    }
}
