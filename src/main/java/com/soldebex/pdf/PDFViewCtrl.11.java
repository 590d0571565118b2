package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AnimationTimer;
import unnamed.JavaScriptEventHandler;
import unnamed.PageLayoutInfo;
import unnamed.RenderEngine;
import unnamed.UsageTracker;

/**
 * A control that is used to display the PDF document.
 */
public class PDFViewCtrl extends ViewGroup {

    public static final String logTag;
    public static boolean debugLogging;
    public static boolean debugEnabled;
    public static int stackDepthOffset;

    /**
     * Default background color used for the PDFViewCtrl.
     */
    public static int defaultBackgroundColor;
    public static int defaultPageColor;

    public boolean panningEnabled;
    public Thread renderThread;
    public RenderEngine annotManager;
    public ArrayList pageRectList;
    public float lastScale;
    /**
     * This is a ReentrantLock, so the same thread may acquire it again. Each lock() call needs a
     * matching unlock().
     */
    public final Lock lock = new ReentrantLock();
    public PointF lastPoint = new PointF(0, 0);
    public int bufferPageCount = 3;
    public SparseArray pageCache = new SparseArray<>();
    /**
     * A HashSet is not synchronized; shared access from the render thread needs outside locking.
     */
    public Set pendingPages = new HashSet<>();
    public int pendingScrollX = 0;
    public int pendingScrollY = 0;
    public int pendingPage = 0;
    public android.graphics.Rect visibleRect = new android.graphics.Rect();
    public UniversalDocumentConversionListener conversionListener;
    public final AtomicInteger lockCount;
    public final AtomicBoolean isRenderCancelled;
    public boolean isAnimating3;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public final PeriodicHandler stateTracker;
    public final LayoutHandler pageHandler;
    public final RefreshHandler refreshHandler;
    public final DocumentLoadHandler docLoadHandler;
    public final PageChangeHandler annotHelper;
    public final PageRenderHandler pageTurnController;
    public final MotionEventHandler motionEventHandler;
    public final FinishHandler finishHandler;
    public final SingleTapHandler singleTapHandler;
    public final CustomEventHandler customEventHandler;
    public final SearchHandler searchHandler;
    public final ConversionEventHandler gestureHandler;
    public final StringMessageHandler errorReportHandler;
    public final ThumbHandler cacheHandler;
    public final ActionHandler actionHandler;
    public final SearchProgressHandler annotEventHandler;
    public boolean isLayoutDirty;
    public boolean dirty;
    public boolean isAnnotEditing;
    public boolean isAnimating;
    public boolean isFlipping;
    public boolean isAnimating2;
    public SparseArray pageIndexMap;
    public boolean isPaused;
    public int longAnimDuration;
    public int cachedPageCount2;
    public boolean isDragging;
    public boolean isFlinging;
    public boolean isZooming;
    public boolean isScrolling2;
    public boolean isFlinging2;
    public boolean isScrolling;
    public boolean isAnnotSelected;
    public boolean ignoreTap;
    public int currentPage3;
    public TextSearchListener textSearchListener;
    public int lastPage;
    public boolean isCurrentPageChanged;
    public boolean isInitialized;
    public CopyOnWriteArrayList pageChangeListeners;
    public int minZoomLevel;
    public int currentCanvasId;
    public ProgressState pageChangeState;
    public CopyOnWriteArrayList documentListeners;
    public RenderingListener renderingListener;
    public UniversalDocumentProgressIndicatorListener progressListener;
    public boolean fieldsShown;
    public ErrorReportListener errorReportListener;
    public double minScale;
    public double maxZoom;
    public ZoomLimitMode pageLayoutHelper;
    public double baseZoom;
    public double baseZoomMax;
    public double lastScrollX;
    public double lastScrollY;
    public PageViewMode pageViewMode2;
    public PageViewMode pageRefViewMode;
    public PagePresentationMode pagePresentationMode;
    public ArticleGiftingViewModel.GiftingVisibilityCombiner[] pageLinkInfos;
    public List pageList;
    public int bgColor;
    public int conversionSequence;
    public Paint bitmapPaint;
    public Paint multiplyPaint;
    public boolean documentLoaded;
    public boolean isFinishedFlag;
    public int backgroundColor;
    public Paint backgroundPaint;
    public Paint highlightPaint;
    public Paint outlinePaint;
    public Paint fieldPaint;
    public Paint hoverPaint;
    public Paint debugPaint;
    public Paint bluePaint;
    public Paint pagePaint;
    public Paint greenPaint;
    public Paint greenAltPaint;
    public Paint limePaint;
    public Paint highlightPaint2;
    public PDFDoc doc;
    public ArticleGiftingViewModel tileCache;
    public PageLayoutInfo pageLayout;
    public OverScroller scroller;
    public OverScroller flingScroller;
    public OverScroller scroller2;
    public Matrix canvasMatrix;
    public Matrix inverseMatrix;
    public android.graphics.Rect pageClipRect;
    public android.graphics.Rect clipBounds;
    public RectF srcRect;
    public RectF dstRect;
    public boolean hasFocusOverride;
    public boolean isPageLayoutPending;
    public boolean autoLayout;
    public boolean isTapping;
    public int animDuration;
    public int flingDuration;
    public PageSlider pageSlider;
    public int shortAnimDuration;
    public AnimationTimer animator;
    public Object lockObject;
    public int downloadedCount;
    public int cachedPageCount;
    public boolean isRightToLeft;
    public PageConverter documentHolder;
    public long nativeHandle;
    public long nativeCanvasHandle;
    public long javaScriptHandle;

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
         * This is filled once in the static block from values(), keyed by getValue(). The values 1
         * to 9 must stay unique or a later constant replaces an earlier one in the map.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<PagePresentationMode>(9);
        static {
            for (PagePresentationMode s : PagePresentationMode.values()) {
                valueMap.put(s.getValue(), s);
            }
        }
        private final int value;
        PagePresentationMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for any value not declared above, including 0 and negatives, so callers
         * must handle null.
         */
        public static PagePresentationMode fromValue(int val) {
            return valueMap.get(val);
        }

        public final int getValue() {
            return value;
        }
    }

    public enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT and ONGOING share the value 0, so a lookup by value cannot tell them apart.
         */
        SILENT(0);

        private final int value;

        ProgressState(int value) {
            this.value = value;
        }
    }

    /**
     * Delivers a completed action to the registered action-completed listener.
     */
    public static final class ActionHandler extends Handler {
        /**
         * The handler holds the view only weakly, so queued messages do not keep a detached view
         * alive. If the view has been collected, the message is dropped.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                // Only a Vector payload is delivered, and only its first element, which must be an
                // Action. An empty Vector would throw here.
                if (getActionCompletedListener(ctrl) != null && msg.obj instanceof Vector) {
                    Action action = (Action) ((Vector) msg.obj).elementAt(0);
                    getActionCompletedListener(ctrl).onActionCompleted(action);
                }
            }
        }
    }

    public interface UniversalDocumentConversionListener {
        void onConversionEvent(ConversionStatus status, int errorCode);
    }

    /**
     * Creates an instance of PDFViewCtrl.
     *
     * @param context  Context to be used for the request.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view.
     */
    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Closes the conversion engine once a conversion has finished or failed
        conversionListener = new UniversalDocumentConversionListener() {
            @Override
            public void onConversionEvent(ConversionStatus status, int errorCode) {
                switch (status) {
                    case FINISHED:
                    case FAILED:
                        // The manager is nulled after closing, so a second FINISHED or FAILED
                        // event does not close it again.
                        if (PDFViewCtrl.this.annotManager != null) {
                            PDFViewCtrl.this.annotManager.close();
                            PDFViewCtrl.this.annotManager = null;
                        }
                        // The listener removes itself after the first terminal status. Statuses
                        // other than FINISHED and FAILED leave it registered.
                        PDFViewCtrl.this.removeConversionListener(getConversionListener(PDFViewCtrl.this));
                        break;
                    default:
                        break;
                }
            }
        };

        // Set background color
        setBackgroundColor(backgroundColor = defaultBackgroundColor);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setFilterBitmap(false);

        // Debug paints
        if (debugLogging) {
            highlightPaint = new Paint();
            highlightPaint.setColor(Color.argb(50, 240, 177, 114));
            highlightPaint.setStyle(Paint.Style.FILL);
            highlightPaint.setAntiAlias(true);
            highlightPaint.setFilterBitmap(false);

            outlinePaint = new Paint();
            outlinePaint.setColor(Color.argb(50, 255, 0, 0));
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setAntiAlias(true);
            outlinePaint.setFilterBitmap(false);

            // This copies highlightPaint's fill style, antialiasing and filtering; only the color
            // differs. hoverPaint copies fieldPaint the same way.
            fieldPaint = new Paint(highlightPaint);
            fieldPaint.setColor(Color.argb(50, 10, 186, 181));

            hoverPaint = new Paint(fieldPaint);
            hoverPaint.setColor(Color.argb(50, 255, 198, 123));

            debugPaint = new Paint();
            debugPaint.setColor(Color.argb(50, 255, 0, 0));
            debugPaint.setStyle(Paint.Style.FILL);
            debugPaint.setAntiAlias(true);
            debugPaint.setFilterBitmap(false);

            bluePaint = new Paint();
            bluePaint.setColor(Color.argb(50, 0, 0, 255));
            bluePaint.setStyle(Paint.Style.FILL);
            bluePaint.setAntiAlias(true);
            bluePaint.setFilterBitmap(false);

            pagePaint = new Paint();
            pagePaint.setColor(Color.BLACK);
            pagePaint.setStrokeJoin(Paint.Join.ROUND);
            pagePaint.setStrokeCap(Paint.Cap.ROUND);
            pagePaint.setStyle(Paint.Style.STROKE);
            pagePaint.setTextAlign(Paint.Align.LEFT);
            pagePaint.setTextSize(30.0f);

            greenPaint = new Paint();
            greenPaint.setColor(Color.argb(100, 0, 255, 0));
            greenPaint.setStyle(Paint.Style.FILL);
            greenPaint.setAntiAlias(true);
            greenPaint.setFilterBitmap(false);

            greenAltPaint = new Paint();
            greenAltPaint.setColor(Color.argb(100, 0, 255, 100));
            greenAltPaint.setStyle(Paint.Style.FILL);
            greenAltPaint.setAntiAlias(true);
            greenAltPaint.setFilterBitmap(false);

            limePaint = new Paint();
            limePaint.setColor(Color.argb(100, 100, 255, 0));
            limePaint.setStyle(Paint.Style.FILL);
            limePaint.setAntiAlias(true);
            limePaint.setFilterBitmap(false);

            highlightPaint2 = new Paint();
            highlightPaint2.setColor(Color.argb(100, 100, 255, 100));
            highlightPaint2.setStyle(Paint.Style.FILL);
            highlightPaint2.setAntiAlias(true);
            highlightPaint2.setFilterBitmap(false);
        }

        doc = null;
        tileCache = new ArticleGiftingViewModel();
        pageLayout = new PageLayoutInfo();
        scroller = new OverScroller(context);
        flingScroller = new OverScroller(context);
        scroller2 = new OverScroller(context);
        canvasMatrix = new Matrix();
        inverseMatrix = new Matrix();
        pageClipRect = new android.graphics.Rect();
        clipBounds = new android.graphics.Rect();
        srcRect = new RectF();
        dstRect = new RectF();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The check is an exact match on BUTTON_SECONDARY, so a secondary press combined
                // with another button is still handled. This handler reports the event as
                // consumed, while the other callbacks return false.
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return true;
                }

                // While the slider tracks the refresh timer object, taps are consumed without
                // acting on them.
                if (PageSlider.isTracked(getRefreshTimerObj(PDFViewCtrl.this))) {
                    return true;
                }

                return handleSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                if (PageSlider.isTracked(getRefreshTimerObj(PDFViewCtrl.this))) {
                    return true;
                }
                return handleQuickScale(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                if (PageSlider.isTracked(getRefreshTimerObj(PDFViewCtrl.this))) {
                    return true;
                }
                return handleDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                return onDownEvent(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {

                if (e2.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                // e1 may be null when the detector has no down event. In that case the device is
                // unknown and the gesture counts as panning.
                InputDevice d = null;
                if (e1 != null) {
                    d = InputDevice.getDevice(e1.getDeviceId());
                }
                // Mouse-sourced scrolls do not set panning; touch and unknown sources do.
                if (d == null || ((d.getSources() & InputDevice.SOURCE_MOUSE) == 0)) {
                    setPanning(PDFViewCtrl.this, true);
                }
                return onScroll2(e1, e2, distanceX, distanceY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return;
                }

                handleLongPress(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                if (e2.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                // A fling ends panning before the fling handler runs, so the handler sees panning
                // already cleared.
                setPanning(PDFViewCtrl.this, false);
                markZooming(PDFViewCtrl.this, true);
                return onFlingEvent(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return;
                }
                forwardShowPress(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                if (PageSlider.isTracked(getRefreshTimerObj(PDFViewCtrl.this))) {
                    return true;
                }

                // Only when the layout check fails is the tap forwarded. Otherwise touch-down is
                // cleared and the tap is reported as unhandled.
                if (!isLayoutValid(PDFViewCtrl.this)) {
                    return handleSingleTapConfirmed(e);
                }

                setTouchDown(PDFViewCtrl.this, false);
                return false;
            }
        }, null, true);

        // With long press disabled the detector never calls onLongPress, so handleLongPress above
        // is reached only if this is turned back on.
        gestureDetector.setIsLongpressEnabled(false);
        scaleDetector = new ScaleGestureDetector(this.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        setReady(PDFViewCtrl.this, false);
                        return onScale2(detector);
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // These flags are set before onScaleBegin2 runs, so the delegate observes
                        // the gesture state. onScaleEnd undoes setReady and setPendingFling in the
                        // same way.
                        markScrolling(PDFViewCtrl.this, true);
                        markNeedsRedraw(PDFViewCtrl.this, true);
                        clearRedrawPending(PDFViewCtrl.this, false);
                        setPendingFling(PDFViewCtrl.this, true);

                        return onScaleBegin2(detector);
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        setReady(PDFViewCtrl.this, true);
                        setPendingFling(PDFViewCtrl.this, false);
                        onScaleEnd2(detector);
                    }
                });

        // Setup state handlers
        stateTracker = new PeriodicHandler(this);
        pageHandler = new LayoutHandler(this);
        refreshHandler = new RefreshHandler(this);
        docLoadHandler = new DocumentLoadHandler(this);
        annotHelper = new PageChangeHandler(this);
        pageTurnController = new PageRenderHandler(this);
        motionEventHandler = new MotionEventHandler(this);
        finishHandler = new FinishHandler(this);
        singleTapHandler = new SingleTapHandler(this);
        customEventHandler = new CustomEventHandler(this);
        searchHandler = new SearchHandler(this);
        gestureHandler = new ConversionEventHandler(this);
        errorReportHandler = new StringMessageHandler(this);
        cacheHandler = new ThumbHandler(this);
        actionHandler = new ActionHandler(this);
        annotEventHandler = new SearchProgressHandler(this);

        isLayoutDirty = false;
        dirty = true;
        isAnnotEditing = false;
        isAnimating = false;
        isFlipping = false;
        isAnimating2 = false;

        pageIndexMap = new SparseArray<>();
        lockCount = new AtomicInteger(0);

        // Rendering starts paused, and the layout starts marked dirty.
        isPaused = true;
        isRenderCancelled = new AtomicBoolean(false);
        longAnimDuration = 2000;
        cachedPageCount2 = 750;
        isDragging = false;

        isFlinging = false;
        isZooming = false;
        isScrolling2 = false;

        isFlinging2 = false;
        isScrolling = false;
        isAnnotSelected = false;
        ignoreTap = false;
        isAnimating3 = false;
        currentPage3 = 0;
        textSearchListener = null;
        lastPage = 0;

        isCurrentPageChanged = false;
        isInitialized = false;

        // The listener lists start null, so code that adds or dispatches must handle the null
        // case. A CopyOnWriteArrayList iterates over a snapshot, so listeners may be added or
        // removed during dispatch.
        pageChangeListeners = null;
        minZoomLevel = 1;
        currentCanvasId = 1;
        // END is the initial state, so no page-change progress is reported as running before the
        // first change.
        pageChangeState = ProgressState.END;
        documentListeners = null;
        renderingListener = null;
        progressListener = null;
        fieldsShown = false;
        errorReportListener = null;
        minScale = 0;
        maxZoom = 500000;
        pageLayoutHelper = ZoomLimitMode.NONE;
        baseZoom = 1.0;
        baseZoomMax = 1.0;
        lastScrollX = 1;
        lastScrollY = 1;

        this.pageViewMode2 = PageViewMode.FIT_PAGE;
        this.pageRefViewMode = PageViewMode.NOT_DEFINED;
        this.pagePresentationMode = PagePresentationMode.SINGLE;
        this.pageLinkInfos = new ArticleGiftingViewModel.GiftingVisibilityCombiner[2];

        this.pageList = new ArrayList<>(10);

        // This is opaque white. conversionSequence is given the same value.
        this.bgColor = Color.argb(255, 255, 255, 255);
        this.conversionSequence = Color.argb(255, 255, 255, 255);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setColor(bgColor);
        this.bitmapPaint.setStyle(Paint.Style.FILL);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(false);

        // The copy keeps bitmapPaint's fill and antialias settings. MULTIPLY multiplies source and
        // destination channels, so white source pixels leave the destination unchanged.
        this.multiplyPaint = new Paint(bitmapPaint);
        this.multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        this.documentLoaded = true;
        this.isFinishedFlag = true;

        this.setFocusable(true);
        // Being focusable in touch mode lets the view keep focus and receive key events after a
        // touch.
        this.setFocusableInTouchMode(true);
        this.hasFocusOverride = true;

        this.isPageLayoutPending = false;

        this.setVerticalScrollBarEnabled(true);
        this.setHorizontalScrollBarEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // A ViewGroup skips its own drawing by default; this makes the view's draw pass run.
        this.setWillNotDraw(false);

        autoLayout = true;
        isTapping = true;

        // These are platform animation durations in milliseconds, read from system resources.
        animDuration = context.getResources().getInteger(
                android.R.integer.config_longAnimTime);
        flingDuration = 1000;
        pageSlider = new PageSlider(animDuration, flingDuration);

        shortAnimDuration = context.getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        animator = new AnimationTimer(shortAnimDuration);

        lockObject = null;
        downloadedCount = 0;
        cachedPageCount = 0;
        isRightToLeft = false;
        documentHolder = new PageConverter(this);

        // Any exception in this block ends construction quietly. The debug offset and usage mark
        // below are then skipped, and a native handle that was never assigned stays 0.
        try {
            // Index 0 is the view handle that every static native below takes as impl. Index 1 is
            // the canvas handle. The array must hold at least two entries.
            long[] nativeHandles = PDFViewCtrlCreate(new RenderCallback());
            nativeHandle = nativeHandles[0];
            nativeCanvasHandle = nativeHandles[1];

            JavaScriptEventHandler scriptCallback = new JavaScriptEventHandler(context);
            javaScriptHandle = SetJavaScriptEventCallback(nativeHandle, scriptCallback, null);

            setImageSmoothing(false);
            setCaching(false);

            setOverprint(PdfxMode.PDFX);

            setPageViewMode(pageViewMode2);
            setPageRefViewMode(pageViewMode2);
            PagePresentationMode pagePresentationModeTemp =
                    pagePresentationMode;
            // The field is first refreshed from the native side, and the requested mode is saved
            // in a local beforehand, so the setter below starts from the mode the native view
            // actually holds. Reading the field after this line without the saved copy would lose
            // the requested mode.
            pagePresentationMode = getPagePresentationMode();
            setPagePresentationMode(pagePresentationModeTemp);

            // A quarter of the maximum heap, in megabytes
            long maxMemory = Runtime.getRuntime().maxMemory() / (1024 * 1024);
            // The cast truncates and so does the division above. A 512 MB heap gives 128 MB of
            // cache; a heap of 255.9 MB becomes 255 and then 63, not 64.
            long quarterMemory = (long) (0.25 * maxMemory);
            setRenderedContentCacheSize(quarterMemory);

        } catch (Exception e) {
            return;
        }

        boolean debug = debugEnabled;
        if (debug && debug && getCallerLineNumber(true) == getCallerLineNumber(true)) {
            stackDepthOffset = 3;
        }

        UsageTracker.Holder.getInstance().markFeature(64);
    }

    /**
     * Each static native takes the view handle from PDFViewCtrlCreate as its first argument.
     */
    private static native boolean CanRedo(long impl);

    private static native boolean CanUndo(long impl);

    private static native void CancelAllThumbRequests(long impl);

    private static native void CancelFindText(long impl);

    private static native void CancelRendering(long impl);

    private static native void CancelRenderingAsync(long impl);

    private static native void ClearSelection(long impl);

    private static native void CloseDoc(long impl);

    private static native double[] ConvCanvasPtToScreenPt(long impl, double x, double y);

    private static native double[] ConvPagePtToCanvasPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvPagePtToScreenPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvScreenPtToCanvasPt(long impl, double x, double y);

    private static native double[] ConvScreenPtToPagePt(long impl, double x, double y, int pageNum);

    private static native void Destroy(long impl);

    private static native void DestroyRenderData(long impl, long buffer1, long buffer2, long buffer3, long buffer4, long buffer5, long buffer6);

    private static native void DoProgressiveRender(long impl);

    private static native void DocLock(long impl, boolean cancelThreads);

    private static native void DocLockRead(long impl);

    private static native boolean DocTryLock(long impl, int milliseconds);

    private static native boolean DocTryLockRead(long impl, int milliseconds);

    private static native void DocUnlock(long impl);

    private static native void DocUnlockRead(long impl);

    private static native void DownloaderFinishedDownload(long impl, long downloader);

    private static native boolean DownloaderIsCorrectDoc(long impl, long downloader);

    private static native void DownloaderOpened(long impl, long downloader);

    private static native void DownloaderUpdateOutline(long impl, long downloader);

    private static native boolean DownloaderUpdatePage(long impl, long downloader, int pageNum, int objNum);

    private static native void DownloaderUpdateThumb(long impl, long downloader, int pageNum, int objNum);

    private static native void EnableFloatingAnnotTiles(long impl, long annot, int pageNum);

    private static native void EnableUndoRedo(long impl);

    private static native void ExecuteAction(long impl, long action);

    private static native void FindTextAsync(long impl, String searchString, boolean matchCase, boolean matchWholeWord, boolean searchUp, boolean regExp, int startPage);

    private static native long[] GetAllCanvasPixelSizes(long impl);

    private static native int GetAnnotTypeUnder(long impl, double x, double y);

    private static native long GetAnnotationAt(long impl, int x, int y, double distanceThreshold, double minimumLineWeight);

    private static native long[] GetAnnotationListAt(long impl, int x1, int y1, int x2, int y2);

    private static native long[] GetAnnotationsOnPage(long impl, int pageNum);

    private static native double GetCanvasHeight(long impl);

    private static native double GetCanvasWidth(long impl);

    private static native int GetColorPostProcessMode(long impl);

    private static native int GetCurCanvasId(long impl);

    private static native int GetCurrentPage(long impl);

    private static native long GetDeviceTransform(long impl, int pageNum);

    private static native long GetExternalAnnotManager(long impl, String author, int mode);

    private static native double GetFindTextProgress(long impl);

    private static native double GetHScrollPos(long impl);

    private static native LinkInfo GetLinkAt(long impl, int x, int y);

    private static native String GetNextRedoInfo(long impl);

    private static native String GetNextUndoInfo(long impl);

    private static native long GetOCGContext(long impl);

    private static native int GetPageBox(long impl);

    private static native int GetPageNumberFromScreenPt(long impl, double x, double y);

    private static native int GetPagePresentationMode(long impl);

    private static native double[] GetPageRects(long impl, double x1, double y1, double x2, double y2);

    private static native double[] GetPageRectsOnCanvas(long impl, int pageNum);

    private static native int GetPageRefViewMode(long impl);

    private static native int[] GetPageSpacing(long impl);

    private static native int GetPageViewMode(long impl);

    private static native int GetPagesCount(long impl);

    private static native long GetPostProcessedColor(long impl, long color);

    private static native double GetRefZoom(long impl, int viewMode);

    private static native double GetRefZoomForPage(long impl, int viewMode, int pageNum);

    private static native int GetRotation(long impl);

    private static native long GetScreenRectForAnnot(long impl, long annot, int pageNum);

    private static native long GetSelection(long impl, int pageNum);

    private static native int GetSelectionBeginPage(long impl);

    private static native int GetSelectionEndPage(long impl);

    private static native void GetThumbAsync(long impl, long pageNum, long requestId);

    private static native int GetTilingRegionHeight(long impl);

    private static native int GetTilingRegionWidth(long impl);

    private static native double GetVScrollPos(long impl);

    private static native int[] GetVisiblePages(long impl);

    private static native double GetZoom(long impl);

    private static native boolean GotoFirstPage(long impl);

    private static native boolean GotoLastPage(long impl);

    private static native boolean GotoNextPage(long impl);

    private static native boolean GotoPreviousPage(long impl);

    private static native boolean HasSelection(long impl);

    private static native boolean HasSelectionOnPage(long impl, int pageNum);

    private static native void HideAnnotation(long impl, long annot);

    private static native boolean IsFinishedRendering(long impl, boolean visibleRegionOnly);

    private static native boolean IsThereTextInRect(long impl, double x1, double y1, double x2, double y2);

    private static native void OnScroll(long impl, int dx, int dy, boolean finished);

    private static native void OnSize(long impl, int width, int height, int density, boolean redraw);

    private static native void OpenURL(long impl, String url, String cacheFile, String password, long options);

    private static native void OpenUniversalDocumentNoDoc(long impl, long conversion);

    /**
     * Unlike the static natives, this call is an instance method, so the native side receives this
     * object together with the callback.
     */
    private native long[] PDFViewCtrlCreate(RenderCallback callback);

    private static native void PrepareAnnotsForMouse(long impl, int pageNum, double distanceThreshold, double minimumLineWeight);

    private static native void PrepareWords(long impl, int pageNum);

    private static native void PurgeMemory(long impl);

    private static native String Redo(long impl);

    private static native void RefreshAndUpdate(long impl, long options);

    private static native void RequestRender(long impl);

    private static native void RotateClockwise(long impl);

    private static native void RotateCounterClockwise(long impl);

    private static native boolean Select(long impl, double x1, double y1, double x2, double y2);
}
