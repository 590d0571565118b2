package com.soldebex.pdf;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.AnnotPainter;
import unnamed.RenderEngine;

public class PDFViewCtrl extends ViewGroup {
    public CopyOnWriteArrayList zoomListeners;
    public RenderEngine annotManager;
    public ExternalAnnotManager externalAnnotManager;
    public CopyOnWriteArrayList pageChangeListeners;
    public ArrayList itemList;
    public float pageZoom;
    public float currentScale;
    public float zoomLimit;
    public float minZoom;
    public float maxZoomX;
    public float maxScale;
    public MotionEvent lastMotionEvent;
    /**
     * ReentrantLock, so a thread that already holds it can take it again without blocking itself.
     */
    public final Lock lock = new ReentrantLock();
    public PointF lastPoint = new PointF(0.0F, 0.0F);
    public int modeValue = 3;
    public int canvasOffsetX = 0;
    public int firstVisiblePage = 0;
    public int contentHeight = 0;
    public int currentPageY = 0;
    public int canvasOffsetY = 0;
    public RectF visibleRect = new RectF();
    public android.graphics.Rect clipBounds2 = new android.graphics.Rect();
    public android.graphics.Rect clipBounds3 = new android.graphics.Rect();
    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public RectF pageRectF = new RectF();
    public ScaleGestureDetector scaleDetector;
    public final DeferredUpdateHandler deferredUpdateHandler;
    public final CustomEventHandler customEventHandler;
    public boolean isAnimating;
    public boolean isPageLayoutPending;
    public boolean isAnnotSelected;
    public CopyOnWriteArrayList listeners;
    public double lastScrollX;
    public int bgColor;
    public int backgroundColor;
    public Paint backgroundPaint;
    public Paint debugPaint;
    public int maxCachedPages;
    public Paint bitmapPaint;
    public Paint pagePaint;
    public OverScroller scroller;
    public boolean ignoreTap;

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
         * Maps the int values to constants. fromValue returns null for any int that is not listed.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);
        private final int value;

        static {
            // The map is filled in a static block because enum constructors run before the static
            // fields are set, so a constructor cannot register itself.
            for (PagePresentationMode mode : values()) {
                valueMap.put(mode.value, mode);
            }
        }

        PagePresentationMode(final int value) {
            this.value = value;
        }

        public static PagePresentationMode fromValue(final int value) {
            return valueMap.get(value);
        }

        public final int getValue() {
            return value;
        }
    }

    public interface TextSearchListener {
        void onTextSearchProgress(final int p0);

        void onTextSearchEnd(final TextSearchResult p0);

        void onTextSearchStart();
    }

    public static final class TextMessageHandler extends Handler {
        /**
         * A weak reference lets a queued message outlive the view without keeping it in memory.
         * Once the view is collected, messages are dropped.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public TextMessageHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getMessageListener(ctrl) != null) {
                final Object obj = message.obj;
                // Only the first element of a Vector is used, and it must be a String. Any other
                // obj is ignored.
                if (obj instanceof Vector) {
                    final String text = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getMessageListener(ctrl).onMessage(text);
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

        /**
         * Keys include -1 for NOT_DEFINED. SparseArray accepts negative keys.
         */
        public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        private final int value;

        static {
            for (PageViewMode mode : values()) {
                valueMap.put(mode.value, mode);
            }
        }

        PageViewMode(final int value) {
            this.value = value;
        }

        public static PageViewMode fromValue(final int value) {
            return valueMap.get(value);
        }

        public final int getValue() {
            return value;
        }
    }

    public static final class DeferredUpdateHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public DeferredUpdateHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // The update is applied before the flag is set, so code that reads the flag sees
                // the update already in place.
                ctrl.applyDeferredUpdate(PDFViewCtrl.getDeferredUpdate(ctrl));
                PDFViewCtrl.setDeferredUpdateApplied(ctrl, true);
            }
        }
    }
    
    
    
    public interface ToolManager {
        
        void onDocumentDownloadEvent(final DownloadEventType p0, final int p1, final int p2, final int p3, final String p4);
        
        void onLayout(final boolean p0, final int p1, final int p2, final int p3, final int p4);
        
        void onRenderingFinished();
        
        void onScrollChanged(final int p0, final int p1, final int p2, final int p3);
        
        boolean onDown(final MotionEvent p0);
        
        boolean onShowPress(final MotionEvent p0);
        
        boolean onUp(final MotionEvent p0, final GestureType p1);
        
        boolean onPointerDown(final MotionEvent p0);
        
        boolean onSingleTapUp(final MotionEvent p0);
        
        boolean onSingleTapConfirmed(final MotionEvent p0);

        void onPostSingleTapConfirmed();
        
        boolean onDoubleTap(final MotionEvent p0);
        
        boolean onDoubleTapEvent(final MotionEvent p0);
        
        boolean onMove(final MotionEvent p0, final MotionEvent p1, final float p2, final float p3);
        
        boolean onLongPress(final MotionEvent p0);
        
        boolean onFlingStop();
        
        void onPageTurning(final int p0, final int p1);
        
        boolean onScaleBegin(final float p0, final float p1);
        
        boolean onScale(final float p0, final float p1);
        
        boolean onScaleEnd(final float p0, final float p1);
        
        void onDraw(final Canvas p0, final Matrix p1);
        
        boolean onGenericMotionEvent(final MotionEvent p0);

        boolean onKeyUp(final int p0, final KeyEvent p1);
        
        boolean onDrawEdgeEffects(final Canvas p0, final int p1, final int p2);
        
        void onPullEdgeEffects(final int p0, final float p1);
        
        void onReleaseEdgeEffects();
        
        void onCustomEvent(final Object p0);
        
        void onSetDoc();
        
        void onControlReady();
        
        void onDoubleTapEnd(final MotionEvent p0);
        
        void onPause();
        
        void onResume();
        
        void onClose();
        
        void onDestroy();
        
        void onDoubleTapZoomAnimationBegin();
        
        void onDoubleTapZoomAnimationEnd();
        
        boolean isCreatingAnnotation();
        
        void onAnnotPainterUpdated(final int p0, final long p1, final AnnotPainter p2);
        
        void onConfigurationChanged(final Configuration p0);
        
        void onChangePointerIcon(final PointerIcon p0);
    }

    public enum GestureType {
        
        SCROLLING(1),
        
        PINCH(2),
        
        FLING(3),
        
        DOUBLE_TAP(4),
        
        PAGE_SLIDING(5),
        
        OTHER(0);
        
        private final int value;
        
        GestureType(final int value) {
            this.value = value;
        }
    }
    
    
    
    public interface RenderingListener {
        
        void onRenderingReset();
        
        void onRenderingFinished();
    }
    
    
    
    public enum DownloadEventType
    {
        
        PAGE(0),
        
        THUMB(1),
        
        NAMED_DESTS(2),
        
        OUTLINE(3),
        
        FINISHED(4),
        
        FAILED(5),
        
        OPENED(6);
        
        public static SparseArray<DownloadEventType> valueMap;
        private final int value;
        
        DownloadEventType(final int value) {
            this.value = value;
        }
        
        public static DownloadEventType fromValue(final int index) {
            return valueMap.get(index);
        }
        
        static {
            // Sized to the number of constants, so filling it never has to grow the array.
            valueMap = new SparseArray<>(DownloadEventType.values().length);
            for (final DownloadEventType downloadEventType : values()) {
                valueMap.put(downloadEventType.value, downloadEventType);
            }
        }
    }

    public class Selection {
        public long handle;

        /**
         * Delegates to the two-argument constructor. The byte argument is ignored.
         */
        public Selection(final long handle, final Object owner, final byte unused) {
            this(handle, owner);
        }

        public static long getHandle(final Selection selection) {
            return selection.handle;
        }

        public String getText() {
            return PDFViewCtrl.getSelectionText(handle);
        }

        public double[] getQuads() {
            return PDFViewCtrl.getSelectionQuads(handle);
        }

        /**
         * The owner argument is not stored. Only the handle is kept, and text and quads are read
         * through it.
         */
        public Selection(final long handle, final Object owner) {
            this.handle = handle;
        }
    }

    public enum TextSearchResult {
        NOT_FOUND(0),
        FOUND(1),
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int value;

        TextSearchResult(final int value) {
            this.value = value;
        }
    }

    public static final class TextSearchHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public TextSearchHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                final Object obj = message.obj;
                if (obj instanceof Vector) {
                    // Element 0 must be a Boolean that says whether a match was found. Element 1
                    // is the Selection to show.
                    final Vector vector = (Vector) obj;
                    boolean invalidInput = false;
                    final boolean found = (Boolean) vector.elementAt(0);
                    final Selection selection = (Selection) vector.elementAt(1);
                    // ctrl is held strongly above, so ctrlRef.get() here returns that same object.
                    // Resetting under the view's monitor keeps other code that synchronizes on the
                    // view from seeing a half-reset search state.
                    synchronized (ctrlRef.get()) {
                        PDFViewCtrl.resetTextSearchState(ctrl);
                    }
                    // Stops the worker and drops any queued result with what 0, so a result that
                    // arrives late cannot be delivered after this one has been handled.
                    if (PDFViewCtrl.getTextSearchThread(ctrl) != null) {
                        PDFViewCtrl.getTextSearchThread(ctrl).interrupt();
                    }
                    PDFViewCtrl.getTextSearchHandler(ctrl).removeMessages(0);
                    if (found) {
                        ctrl.selectSearchResult(selection);
                        // In page modes that are not continuous, the current page is updated
                        // before scrolling, so the scroll target is applied to the page that holds
                        // the result.
                        if (!ctrl.isContinuousMode(PDFViewCtrl.getPagePresentationMode(ctrl))) {
                            PDFViewCtrl.updateCurrentPage(ctrl);
                        }
                        ctrl.scrollTo(PDFViewCtrl.getTargetScrollX(ctrl), PDFViewCtrl.getTargetScrollY(ctrl));
                        ctrl.invalidate();
                        // The single listener is told first, then each listener in the list,
                        // always with the same result.
                        if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                            PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.FOUND);
                        }
                        if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                            for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                                listener.onTextSearchEnd(TextSearchResult.FOUND);
                            }
                        }
                    } else {
                        boolean canceled;
                        // This block locks the handler, not the view. Both flags are read and
                        // cleared together, so each cancel or invalid-input flag is reported only
                        // once.
                        synchronized (this) {
                            if (PDFViewCtrl.isTextSearchCanceled(ctrl)) {
                                PDFViewCtrl.setTextSearchCanceled(ctrl, false);
                                canceled = true;
                            } else {
                                canceled = false;
                            }
                            // This is checked even when the search was canceled, so the
                            // invalid-input flag is cleared in that case too. Only CANCELED is
                            // reported then.
                            if (PDFViewCtrl.isTextSearchInputInvalid(ctrl)) {
                                PDFViewCtrl.setTextSearchInputInvalid(ctrl, false);
                                invalidInput = true;
                            }
                        }
                        if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                            // Precedence is CANCELED, then INVALID_INPUT, then NOT_FOUND.
                            if (canceled) {
                                PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.CANCELED);
                            } else if (invalidInput) {
                                PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.INVALID_INPUT);
                            } else {
                                PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.NOT_FOUND);
                            }
                        }
                        if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                            for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                                if (canceled) {
                                    listener.onTextSearchEnd(TextSearchResult.CANCELED);
                                    continue;
                                }
                                if (invalidInput) {
                                    listener.onTextSearchEnd(TextSearchResult.INVALID_INPUT);
                                    continue;
                                }
                                listener.onTextSearchEnd(TextSearchResult.NOT_FOUND);
                            }
                        }
                    }
                }
            }
        }
    }

    public static final class RenderingEventHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingEventHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getRenderingListener(ctrl) != null) {
                // what 0 means a reset. Every other value is reported as finished.
                if (message.what == 0) {
                    PDFViewCtrl.getRenderingListener(ctrl).onRenderingReset();
                    return;
                }
                PDFViewCtrl.getRenderingListener(ctrl).onRenderingFinished();
            }
        }
    }

    public static final class PeriodicTaskHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicTaskHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // The loop stops only when the view is collected, or when messages with what 0 are
                // removed from this handler.
                PDFViewCtrl.runPeriodicTask(ctrl);
                // Reschedules itself for the next run
                sendEmptyMessageDelayed(0, PDFViewCtrl.getPeriodicInterval(ctrl));
            }
        }
    }

    public static final class LayoutRefreshHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public LayoutRefreshHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        /**
         * Sets the pending flag on every call, but queues at most one message. Many calls before
         * it runs lead to one refresh.
         */
        public final void requestRefresh() {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.setRefreshPending(ctrl, true);
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            // Skips the refresh while the view handle is 0. A PDFNetException thrown by
            // refreshLayout is swallowed.
            if (ctrl != null && PDFViewCtrl.getViewHandle(ctrl) != 0L) {
                ctrl.beginRefresh();
                try {
                    ctrl.refreshLayout();
                } catch (PDFNetException ex) {}
            }
        }
    }

    public interface UniversalDocumentProgressIndicatorListener {
        void onProgressStop();

        void onProgressBounds(final Rect p0);

        void onProgressStart();

        void onProgressVisibility(final boolean p0);

        void onPendingStart();

        void onPendingStop();
    }

    public static final class RenderUpdateHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderUpdateHandler(final PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(final Message message) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                ctrl.updateRendering();
                // what 1 also calls the rendering callback after updateRendering. Other values
                // only update.
                if (message.what == 1 && PDFViewCtrl.getRenderingCallback(ctrl) != null) {
                    PDFViewCtrl.getRenderingCallback(ctrl).onRenderingFinished();
                }
            }
        }
    }
    
    
    
    /**
     * Feeds queued native events into the view while a document is converted, and drives the
     * progress and pending indicators.
     */
    public static final class PageConverter
    {
        public DocumentConversion conversion;
        public int pageIndex;
        public Handler handler;
        public long pendingOffset;
        public boolean indicatorActive;
        public boolean lastIndicatorValue;
        public boolean inProgressNotified;
        public Queue<PendingText> queue;
        public final WeakReference<PDFViewCtrl> ctrlRef;
        public Rect rect;
        
        public PageConverter(final PDFViewCtrl referent) {
            this.conversion = null;
            this.pageIndex = -1;
            // The no-argument Handler binds to the looper of the thread that builds this object.
            // Delayed passes of processQueue run on that thread.
            this.handler = new Handler();
            this.pendingOffset = 0L;
            this.indicatorActive = false;
            this.lastIndicatorValue = false;
            this.inProgressNotified = false;
            this.queue = new LinkedList<>();
            ctrlRef = new WeakReference<>(referent);
            try {
                rect = new Rect();
            }
            catch (Exception ex) {}
        }

        public static WeakReference<PDFViewCtrl> getCtrlRef(final PageConverter converter) {
            return converter.ctrlRef;
        }
        
        public static void updateRect(final PageConverter converter, final float left, final float top, final float right, final float bottom) {
            try {
                if (converter.isConverting() && converter.indicatorActive) {
                    final PDFViewCtrl pdfViewCtrl = converter.ctrlRef.get();
                    if (pdfViewCtrl == null) {
                        return;
                    }
                    // The same Rect is reused on every call, so a listener that keeps the bounds
                    // must copy them.
                    converter.rect.set(left, top, right, bottom);
                    PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onProgressBounds(converter.rect);
                }
            }
            catch (PDFNetException ex) {}
        }
        
        public static void setPendingOffset(final PageConverter converter, final long pendingOffset) {
            converter.pendingOffset = pendingOffset;
        }
        
        public static void setIndicatorValue(final PageConverter converter, final boolean b) {
            try {
                // Only changes are forwarded. lastIndicatorValue is updated only after the
                // listener has been told.
                if (converter.isConverting() && converter.indicatorActive && b != converter.lastIndicatorValue) {
                    final PDFViewCtrl pdfViewCtrl = converter.ctrlRef.get();
                    if (pdfViewCtrl != null) {
                        PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onProgressVisibility(b);
                        converter.lastIndicatorValue = b;
                    }
                }
            }
            catch (PDFNetException ex) {}
        }
        
        public static void flush(final PageConverter converter) {
            converter.finishConversion();
        }
        
        /**
         * Stops the indicator before clearing state. It also removes any delayed processQueue
         * pass, so no pass runs against a cleared queue.
         */
        public final void reset() {
            stopIndicator();
            pageIndex = -1;
            inProgressNotified = false;
            conversion = null;
            queue.clear();
            pendingOffset = 0L;
            inProgressNotified = false;
            handler.removeCallbacksAndMessages(null);
        }
        
        public final void enqueue(final long id, final int page, final int count, final String s) {
            queue.add(new PendingText(id, page, count, s));
        }
        
        public final void setIndicator(final boolean b) {
            final PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl != null) {
                try {
                    // The start notice needs an active conversion and is sent once until a stop is
                    // sent. The stop notice does not need a conversion.
                    if (this.isConverting() && b && !inProgressNotified) {
                        // isConverting is true only with a progress listener set, so the listener
                        // here is not null.
                        PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onPendingStart();
                        inProgressNotified = true;
                    }
                    else if (!b && inProgressNotified && PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl) != null) {
                        PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onPendingStop();
                        inProgressNotified = false;
                    }
                }
                catch (PDFNetException ex) {}
            }
        }
        
        public final void processQueue() {
            // An empty queue returns before any listener or page count update.
            if (queue.size() <= 0) {
                return;
            }
            final PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) {
                return;
            }
            boolean b = false;
            boolean tryReadLock = false;
            try {
                // Waits at most 50 ms for the document read lock. If the lock is not obtained, no
                // event is handled and nothing is rescheduled. The page count and listener updates
                // below still run.
                tryReadLock = pdfViewCtrl.tryReadLock(50);
                if (tryReadLock) {
                    int i = 0;
                    while (queue.size() > 0) {
                        // Leaves the rest for a later pass once 100 events are handled
                        if (i >= 100 && PDFViewCtrl.getDocumentHolder(pdfViewCtrl).conversion == null) {
                            b = true;
                            break;
                        }
                        final PendingText pendingText = queue.remove();
                        handleNativeEvent(pdfViewCtrl, pendingText.id, pendingText.page, pendingText.count);
                        ++i;
                    }
                }
            }
            catch (PDFNetException ex) {}
            finally {
                // Unlocks only when tryReadLock succeeded, so a failed try never releases a lock
                // this call does not hold.
                if (tryReadLock) {
                    pdfViewCtrl.unlockDocumentRead();
                }
            }
            if (b) {
                // The rest of the queue is handled in a later pass 50 ms from now, on the looper
                // that owns this handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        processQueue();
                    }
                }, 50L);
            }
            final int pageCount = pdfViewCtrl.getPageCount();
            PDFViewCtrl.setPageCount(pdfViewCtrl, pageCount);
            if (PDFViewCtrl.getConversionListeners(pdfViewCtrl) != null) {
                for (final UniversalDocumentConversionListener universalDocumentConversionListener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(pdfViewCtrl)) {
                    universalDocumentConversionListener.onConversionEvent(ConversionStatus.PROGRESS, pageCount);
                }
            }
            setIndicator(false);
            // Example: with a page count of 12, pageIndex becomes 13.
            pageIndex = pageCount + 1;
            restoreScrollState(pdfViewCtrl);
            // Conversion finishes only once every queued event has been handled. A capped pass
            // leaves it open until the rescheduled pass empties the queue.
            if (queue.size() == 0) {
                finishConversion();
            }
            // Keeps at most one render-finished message pending. Repeated passes within 200 ms do
            // not stack up notifications.
            if (!PDFViewCtrl.getRenderFinishedHandler(pdfViewCtrl).hasMessages(0)) {
                PDFViewCtrl.getRenderFinishedHandler(pdfViewCtrl).sendEmptyMessageDelayed(0, 200L);
            }
        }
        
        public final void startIndicator() {
            // Always stops first, so a second call restarts the indicator and does not stack
            // starts.
            stopIndicator();
            try {
                final PDFViewCtrl pdfViewCtrl = ctrlRef.get();
                if (pdfViewCtrl != null && this.isConverting() && !indicatorActive) {
                    PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onProgressStart();
                    this.indicatorActive = true;
                    // Starts hidden, and lastIndicatorValue matches, so only a later change to
                    // true is forwarded.
                    PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onProgressVisibility(false);
                    this.lastIndicatorValue = false;
                }
            }
            catch (PDFNetException ex) {}
        }
        
        public final void stopIndicator() {
            final PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            // Does nothing unless the indicator is active and a progress listener is set.
            if (pdfViewCtrl != null && this.indicatorActive && PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl) != null) {
                PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl).onProgressStop();
                this.indicatorActive = false;
                this.lastIndicatorValue = false;
            }
        }
        
        public final void finishConversion() {
            // A pendingOffset of 0 means nothing is pending. Because it is reset to 0 below, a
            // second call does nothing.
            if (pendingOffset == 0L) {
                return;
            }
            final PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            if (pdfViewCtrl == null) {
                return;
            }
            finishDownload(pdfViewCtrl, pendingOffset);
            PDFViewCtrl.getDocumentHolder(pdfViewCtrl).stopIndicator();
            pendingOffset = 0L;
            setIndicator(false);
            // FINISHED goes out only while the holder still has a conversion set.
            if (PDFViewCtrl.getDocumentHolder(pdfViewCtrl).conversion != null && PDFViewCtrl.getConversionListeners(pdfViewCtrl) != null) {
                for (final UniversalDocumentConversionListener universalDocumentConversionListener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(pdfViewCtrl)) {
                    universalDocumentConversionListener.onConversionEvent(ConversionStatus.FINISHED, 0);
                }
            }
        }
        
        /**
         * Returns true only when a conversion is set, its status is 1, the view still exists and a
         * progress listener is registered.
         */
        public final boolean isConverting() throws PDFNetException {
            final PDFViewCtrl pdfViewCtrl = ctrlRef.get();
            final DocumentConversion conversion = this.conversion;
            return conversion != null && conversion.getConversionStatus() == 1 && pdfViewCtrl != null && PDFViewCtrl.getProgressIndicatorListener(pdfViewCtrl) != null;
        }
        
        
        public static final class PendingText
        {
            public long id;
            public int page;
            public int count;
            
            /**
             * The String argument is not stored.
             */
            public PendingText(final long id, final int page, final int count, final String s) {
                this.id = id;
                this.page = page;
                this.count = count;
            }
        }
    }
    
    public final class PageSlider
    {
        public boolean isFlinging;
        public boolean isDirty;
        public int currentPageIndex;
        public int totalPages;
        public int scrollOffsetX;
        public int scrollOffsetY;
        public int lastCanvasId;
        public int previousCanvasId;
        public int targetPage;
        public float downX;
        public float downY;
        public float currentX;
        public float lastY;
        public int startPage;
        public int originPage;
        public int basePage;
        public int pageSpan;
        public int pageOffset;
        public int anchorPage;
        public int savedPage;
        public int targetScrollX;
        public int targetScrollY;
        public PDFViewCtrl owner;
        public int lastPage;
        public boolean isLockedX;
        public boolean isHorizontalLocked;
        public boolean isScrollingForward;
        public boolean isDragging2;
        public boolean isFlingPending;
        public boolean isTargetSet;
        public boolean wasSnapping;
        public boolean isRelayoutNeeded;
        public boolean isSnapPending;
        public float flingThreshold;
        public final float pageGap;
        public final int pageLimit;
        public final float friction;
        public boolean isLocked;
        public boolean isRightEdgeLocked;
        public boolean isLeftEdgeLocked;
        public boolean isDragging;
        
        /**
         * pageGap is derived from n through convertFloat. flingThreshold and friction use the
         * fixed inputs 10 and 30.
         */
        public PageSlider(final int pageLimit, final int n) {
            this.owner = PDFViewCtrl.this;
            this.lastPage = -1;
            this.isLockedX = false;
            this.isHorizontalLocked = false;
            this.isScrollingForward = false;
            this.isDragging2 = false;
            this.isFlingPending = false;
            this.isTargetSet = false;
            this.wasSnapping = false;
            this.isRelayoutNeeded = false;
            this.isSnapPending = false;
            this.flingThreshold = convertFloat(PDFViewCtrl.this, 10.0f);
            this.pageGap = convertFloat(PDFViewCtrl.this, n);
            this.pageLimit = pageLimit;
            this.friction = convertFloat(PDFViewCtrl.this, 30.0f);
            this.isLocked = false;
            this.isRightEdgeLocked = false;
            this.isLeftEdgeLocked = false;
            this.isDragging = false;
        }

        public static int getCurrentPageIndex(final PageSlider slider) {
            return slider.currentPageIndex;
        }

        /**
         * Returns the value assigned, so it can be used inside an expression.
         */
        public static int setTargetPage(final PageSlider slider, final int targetPage) {
            slider.targetPage = targetPage;
            return targetPage;
        }

        // Always clears the flag, whatever is passed
        public static boolean clearWasSnapping(final PageSlider slider, final boolean value) {
            slider.wasSnapping = false;
            return false;
        }

        public static int getSavedPage(final PageSlider slider) {
            return slider.savedPage;
        }

        /**
         * Returns the value assigned, so it can be used inside an expression.
         */
        public static int setCurrentPageIndex(final PageSlider slider, final int currentPageIndex) {
            slider.currentPageIndex = currentPageIndex;
            return currentPageIndex;
        }

        public static int getTotalPages(final PageSlider slider) {
            return slider.totalPages;
        }
    }
}
