package com.soldebex.pdf;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BitmapCache;
import unnamed.MemoryCache;

public class PDFViewCtrl extends ViewGroup {
    public static final String logTag;
    public static boolean debugLogging;
    public PointF lastFocusPoint;
    public boolean touchAboveFocus;
    public PageViewMode pageViewMode;
    public CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;
    public ExternalAnnotManager externalAnnotManager;
    public ActionCompletedListener actionCompletedListener;
    public float currentScale;
    public ToolManager toolManager;
    public boolean doubleTapHandled;
    public float previousFocusY;
    public boolean quickScaleEnabled;
    public MotionEvent lastMotionEvent;
    public boolean isLongPressed;
    public final Lock lock = new ReentrantLock();
    public PointF lastPoint = new PointF(0.0F, 0.0F);
    public final Lock pointLock = new ReentrantLock();
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public int tilingRegionWidth = 0;
    public int tilingRegionHeight = 0;
    public int scrollRangeX = 0;
    public int canvasIdStart = 0;
    public int canvasOffsetX = 0;
    public int scrollRangeY = 0;
    public int canvasOffsetY = 0;
    public int pendingScrollX = 0;
    public int pendingScrollY = 0;
    public boolean pendingAnimation = false;
    public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;
    public boolean maintainZoom = false;
    public SparseIntArray pageOffsetsX = new SparseIntArray();
    public SparseIntArray pageOffsetsY = new SparseIntArray();
    public android.graphics.Rect clipRect = new android.graphics.Rect();
    public android.graphics.Rect dirtyRect = new android.graphics.Rect();
    public float minScrollBound = 1.7014117E38F;
    public float maxScrollBound = -1.7014117E38F;
    public UniversalDocumentConversionListener conversionListener;
    public final AtomicInteger lockCount;
    public boolean pageOffsetsCached;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public final LayoutHandler layoutHandler;
    public final RefreshHandler refreshHandler;
    public final DocumentLoadHandler docLoadHandler;
    public final ThumbnailHandler thumbnailHandler;
    public final MotionEventHandler motionEventHandler;
    public final SingleTapHandler singleTapHandler;
    public final CustomEventHandler customEventHandler;
    public final ScrollHandler scrollHandler;
    public boolean controlReady;
    public boolean delayRendering;
    public boolean newDocPending;
    public boolean isScrolling;
    public boolean isFlinging;
    public boolean isPinching;
    public boolean pinchZoomed;
    public boolean layoutRequired;
    public int curPage;
    public int prevPage;
    public ProgressState pageChangeState;
    public boolean redrawOnLayout;
    public double minZoomFactor;
    public double maxZoomFactor;
    public ZoomLimitMode zoomLimitMode;
    public double refZoom;
    public double clampedRefZoom;
    public double maintainedRefZoom;
    public double clampedMaintainedRefZoom;
    public PageViewMode refViewMode;
    public PageViewMode zoomMode;
    public PagePresentationMode pagePresentationMode;
    public boolean stylusScaleEnabled;
    public PDFDoc doc;
    public TileCache tileCache;
    public OverScroller scroller;
    public boolean interactionEnabled;
    public boolean pageSlidingActive;
    public boolean pageSlidingEnabled;
    public int pageSlidingAnimationDuration;
    public int pageSlidingThreshSpeed;
    public PageSlider pageSlider;
    public ViewportManager viewportManager;
    public long nativeHandle;

    public interface ActionCompletedListener {
        void onActionCompleted(Action action);
    }

    public static final class RefreshHandler extends Handler {
        /**
         * The view is held weakly so queued messages do not keep it alive, and every handler
         * method checks for null.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RefreshHandler(PDFViewCtrl ctrl) {
            ctrlRef = new WeakReference<>(ctrl);
        }

        /**
         * The refresh-pending flag is set on every call, but at most one message 0 is queued at a
         * time.
         */
        public final void scheduleUpdate() {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.setRefreshPending(ctrl, true);
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            // The update is skipped if the view has been collected or has no native handle.
            // Pending rendering is cancelled before the update starts.
            if (ctrl != null && PDFViewCtrl.nativeHandleOf(ctrl) != 0L) {
                ctrl.cancelRendering();
                try {
                    ctrl.update();
                } catch (PDFNetException e) {
                }
            }
        }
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
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        private final int value;

        static {
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                valueMap.put(mode.value, mode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        /**
         * Returns null for an int that matches no mode.
         */
        public static PageViewMode fromValue(int value) {
            return valueMap.get(value);
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    public static final class MotionEventHandler extends Handler {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public MotionEventHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = this.ctrlRef.get();
            if (ctrl != null) {
                // This fires for any message. After the long press is handled, isLongPressed is
                // set.
                ctrl.handleLongPress(PDFViewCtrl.getLongPressEvent(ctrl));
                PDFViewCtrl.setLongPressed(ctrl, true);
            }
        }
    }

    public interface OnCanvasSizeChangeListener {
        void onCanvasSizeChanged();
    }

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

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // lastPoint is written only while holding pointLock.
        pointLock.lock();
        lastPoint.x = event.getX();
        lastPoint.y = event.getY();
        pointLock.unlock();
        ToolManager manager = this.toolManager;
        if (manager != null && manager.onGenericMotionEvent(event)) {
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-ups never reach the superclass. With no tool manager the event is reported as
        // unhandled.
        ToolManager toolCtrl = this.toolManager;
        return toolCtrl != null && toolCtrl.onKeyUp(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The pending scroll and animation flag are read and cleared first, so they are applied at
        // most once even when this layout takes the fast path.
        int scrollX = this.pendingScrollX;
        int scrollY = this.pendingScrollY;
        boolean animate = this.pendingAnimation;
        this.pendingScrollX = 0;
        this.pendingScrollY = 0;
        this.pendingAnimation = false;
        int width = r - l;
        int height = b - t;
        // Nothing is resized when the size is unchanged, a document is open and no new document or
        // layout is pending. In that case only a document-load message is reposted, and only if
        // redrawOnLayout is set.
        if (this.canvasWidth == width && this.canvasHeight == height && this.doc != null && !this.newDocPending && !this.layoutRequired) {
            if (this.redrawOnLayout) {
                this.docLoadHandler.removeMessages(0);
                this.docLoadHandler.sendEmptyMessage(0);
            }
        } else {
            this.canvasHeight = height;
            this.canvasWidth = width;
            PDFDoc currentDoc = this.doc;
            if (currentDoc != null && width > 0 && height > 0) {
                this.layoutRequired = false;

                try {
                    this.OnSize(this.nativeHandle, width, height, width, false);
                } catch (Exception e) {
                }

                // For a new document, presentation and view modes are set and the view is scrolled
                // to the origin before the reference zooms are computed, so those zooms reflect
                // the new modes. Current and previous page start equal, so no page change is seen
                // at load.
                if (this.newDocPending) {
                    this.newDocPending = false;
                    this.setPagePresentationMode(this.pagePresentationMode);
                    this.setPageViewMode(this.refViewMode);
                    this.scrollTo(0, 0);
                    this.clampedRefZoom = this.clampZoom(this.refZoom = this.calcRefZoom());
                    this.clampedMaintainedRefZoom = this.clampZoom(this.maintainedRefZoom = this.calcMaintainedRefZoom());
                    this.curPage = this.prevPage = this.getCurrentPage();
                    if (this.toolManager != null) {
                        this.toolManager.onSetDoc();
                    }
                }

                // Tiling is reset only after OnSize, since the tiling region size is read back
                // from the native view. The pending scroll is then applied as a delta on the
                // resized canvas.
                this.resetTiling();
                if (scrollX != 0 || scrollY != 0) {
                    OnScroll(this.nativeHandle, scrollX, scrollY, false);
                }

                this.scrollTo(this.getHScrollInt(), this.getVScrollInt());
                this.invalidateView();
            } else if (currentDoc == null) {
                this.tilingRegionWidth = 0;
                this.tilingRegionHeight = 0;
                this.scrollRangeX = 0;
                this.scrollRangeY = 0;
            }

            if (changed && this.doc != null && this.zoomLimitMode == ZoomLimitMode.RELATIVE) {
                double currentZoom = this.getZoom();
                this.clampedRefZoom = this.clampZoom(this.refZoom = this.calcRefZoom());
                // In maintain-zoom mode the lower bound uses the unclamped maintained reference
                // zoom while the upper bound uses the clamped one. For example, with minZoomFactor
                // 0.5 and refZoom 2, the lower bound is 1.
                double clampedMaintained = this.clampedMaintainedRefZoom = this.clampZoom(this.maintainedRefZoom = this.calcMaintainedRefZoom());
                boolean maintain = this.maintainZoom;
                double minZoom;
                double maxZoom;
                if (maintain) {
                    minZoom = this.minZoomFactor * this.maintainedRefZoom;
                    maxZoom = this.maxZoomFactor * clampedMaintained;
                } else {
                    minZoom = this.refZoom * this.minZoomFactor;
                    maxZoom = this.clampedRefZoom * this.maxZoomFactor;
                }

                if (currentZoom < minZoom) {
                    if (maintain) {
                        PageViewMode mode = this.pageViewMode;
                        // A zoom below the lower bound is fixed by reapplying the fit mode about
                        // the canvas centre. In maintain-zoom mode this happens only if the
                        // current mode is a fit mode.
                        if (mode == PageViewMode.FIT_PAGE || mode == PageViewMode.FIT_WIDTH || mode == PageViewMode.FIT_HEIGHT) {
                            this.setPageViewModeAnimated(mode, this.canvasWidth / 2, this.canvasHeight / 2, animate);
                            this.setPageViewMode(PageViewMode.ZOOM);
                        }
                    } else {
                        PageViewMode mode = this.zoomMode;
                        this.setPageViewModeAnimated(mode != PageViewMode.FIT_PAGE && mode != PageViewMode.FIT_WIDTH && mode != PageViewMode.FIT_HEIGHT ? this.getPageRefViewMode() : mode,
                                this.canvasWidth / 2, this.canvasHeight / 2, animate);
                    }
                }

                if (currentZoom > maxZoom) {
                    this.animateZoomAt(this.canvasWidth / 2, this.canvasHeight / 2, maxZoom, animate, animate);
                }

                this.invalidateView();
            }

            if (this.canvasHeight > 0 && this.canvasWidth > 0 && this.doc != null) {
                // Removing before sending keeps at most one document-load message queued.
                this.docLoadHandler.removeMessages(0);
                this.docLoadHandler.sendEmptyMessage(0);
                // onControlReady is called once, on the first layout with a document and a
                // positive size while a tool manager is set.
                if (this.toolManager != null && !this.controlReady) {
                    this.controlReady = true;
                    this.toolManager.onControlReady();
                }

                this.viewportManager.update();
            }

            if (this.toolManager != null) {
                this.toolManager.onLayout(changed, l, t, r, b);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode. Children that are GONE are not measured.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        ToolManager toolCtrl = this.toolManager;
        if (toolCtrl != null) {
            toolCtrl.onScrollChanged(x, y, oldx, oldy);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Events are consumed even with no document or with interaction off, so they are not
        // passed on.
        if (this.doc == null) {
            return true;
        } else if (!this.interactionEnabled) {
            return true;
        } else {
            // A queued single-tap or custom message is run right away on this thread before the
            // new event is processed, so it always runs ahead of the next gesture.
            if (this.singleTapHandler.hasMessages(0)) {
                this.singleTapHandler.removeMessages(0);
                this.singleTapHandler.dispatchMessage(this.singleTapHandler.obtainMessage(0));
            }

            if (this.customEventHandler.hasMessages(0)) {
                this.customEventHandler.removeMessages(0);
                this.customEventHandler.dispatchMessage(this.customEventHandler.obtainMessage(0));
            }

            // stylus events go to the tool manager unless the stylus is used for scaling
            if (event.getToolType(0) == 2 && !this.stylusScaleEnabled) {
                if (event.getAction() == 211) {
                    if (this.toolManager != null) {
                        this.toolManager.onDown(event);
                    }
                } else if (event.getAction() == 213) {
                    if (this.toolManager != null) {
                        this.toolManager.onMove(event, event, -1.0F, -1.0F);
                    }
                } else if (event.getAction() == 212 && this.toolManager != null) {
                    this.toolManager.onUp(event, GestureType.OTHER);
                }
            }

            boolean gestureHandled = this.gestureDetector.onTouchEvent(event);
            // A move (action 2) that the gesture detector does not handle is still passed to the
            // tool manager.
            if (!gestureHandled && event.getAction() == 2 && this.toolManager != null) {
                this.toolManager.onMove(event, event, -1.0F, -1.0F);
            }

            // The low 8 bits hold the action without the pointer index. Action 5 is a secondary
            // pointer going down.
            if (event.getPointerCount() > 1 && (event.getAction() & 255) == 5 && this.toolManager != null) {
                this.toolManager.onPointerDown(event);
            }

            this.isLongPressed = false;
            boolean notCreatingAnnotation = this.toolManager == null || !this.toolManager.isCreatingAnnotation();
            // Quick scale is turned off while an annotation is being created.
            this.scaleDetector.setQuickScaleEnabled(this.quickScaleEnabled && notCreatingAnnotation);
            if (event.getAction() == 2 && this.lastFocusPoint != null) {
                if (event.getY() < this.lastFocusPoint.y) {
                    this.touchAboveFocus = true;
                    if (debugLogging) {
                        Log.d(logTag, "scale: ABOVE");
                    }
                } else {
                    this.touchAboveFocus = false;
                    if (debugLogging) {
                        Log.d(logTag, "scale: BELOW");
                    }
                }
            }

            this.scaleDetector.setStylusScaleEnabled(this.stylusScaleEnabled);
            boolean scaleHandled = this.scaleDetector.onTouchEvent(event);
            // On a down event (action 0), a long-press message is scheduled 500 ms after the down
            // time. It is cancelled on up, when the gesture detector handles an event, or once a
            // long press has fired.
            if (event.getAction() == 0) {
                this.motionEventHandler.removeMessages(1);
                // The event is copied because the framework reuses the one it passes in once
                // dispatch returns.
                this.lastMotionEvent = MotionEvent.obtain(event);
                this.motionEventHandler.sendEmptyMessageAtTime(1, event.getDownTime() + 500L);
            } else if (event.getAction() == 1 || gestureHandled || this.isLongPressed) {
                this.motionEventHandler.removeMessages(1);
            }

            // The non-short-circuit OR is used so the result counts both detectors.
            boolean handled = gestureHandled | scaleHandled;
            // On an up event exactly one handleTouchUp runs, chosen in this order: scrolling,
            // pinch (only if the zoom changed), double tap, fling, other.
            if (event.getAction() == 1) {
                this.scrollDirection = ScrollDirection.UNKNOWN;
                if (this.isScrolling) {
                    this.handleTouchUp(event, GestureType.SCROLLING);
                    this.isScrolling = false;
                    this.isPinching = false;
                } else if (this.isPinching && this.pinchZoomed) {
                    this.handleTouchUp(event, GestureType.PINCH);
                    this.isPinching = false;
                } else if (this.doubleTapHandled) {
                    this.doubleTapHandled = false;
                    this.handleTouchUp(event, GestureType.DOUBLE_TAP);
                } else {
                    if (this.isFlinging) {
                        this.handleTouchUp(event, GestureType.FLING);
                        return handled;
                    }

                    this.handleTouchUp(event, GestureType.OTHER);
                }
            }

            return handled;
        }
    }

    public boolean isFinishedRendering() {
        boolean finished = false;
        try {
            finished = IsFinishedRendering(this.nativeHandle, false);
        } catch (Exception e) {
        }
        return finished;
    }

    public void purgeMemory() {
        // The cache is disabled while it is cleared and then re-enabled. A refresh is then
        // scheduled so the visible pages are drawn again.
        MemoryCache cache = MemoryCache.getInstance();
        cache.setEnabled(false);
        cache.clear();
        cache.setEnabled(true);
        BitmapCache.Pool.getInstance().clear();
        RefreshHandler handler = this.refreshHandler;
        if (handler != null) {
            handler.scheduleUpdate();
        }
    }

    public final boolean isRenderingDelayed() {
        // Forced rendering overrides the delay.
        return this.delayRendering && !isRenderingForced();
    }

    public boolean isFinishedRendering(boolean condition) {
        // A native failure is reported as not finished.
        try {
            return IsFinishedRendering(this.nativeHandle, condition);
        } catch (Exception e) {
            return false;
        }
    }

    public final int getHScrollInt() {
        // Adding 0.5 before the cast rounds non-negative positions to the nearest pixel: 12.5
        // becomes 13 and 12.4 becomes 12. Negative positions round toward zero, so -0.7 becomes 0.
        return (int) (GetHScrollPos(this.nativeHandle) + 0.5);
    }

    public String undo() {
        ExternalAnnotManager manager = this.externalAnnotManager;
        if (manager != null) {
            // When an external annotation manager is set, it handles undo and the native undo is
            // not called.
            return manager.undo();
        }
        return Undo(this.nativeHandle);
    }

    public boolean isMaintainZoomEnabled() {
        return this.maintainZoom;
    }

    public void update() throws PDFNetException {
        update(false);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    public final void resetTiling() {
        // Cached page offsets depend on the canvas, so they are dropped along with it.
        this.pageOffsetsCached = false;
        this.pageOffsetsX.clear();
        this.pageOffsetsY.clear();
        this.tilingRegionWidth = GetTilingRegionWidth(this.nativeHandle);
        this.tilingRegionHeight = GetTilingRegionHeight(this.nativeHandle);
        this.tileCache.setCanvasId(getCurCanvasId());
        this.viewportManager.update();
        // When maintain zoom is on and rendering is delayed, tiles are not refreshed here.
        if (!this.maintainZoom || !isRenderingDelayed()) {
            refreshTiles();
        }
        // Listeners are told after the tiling has been reset. Iterating the copy-on-write list
        // allows a listener to remove itself during the callback.
        CopyOnWriteArrayList<OnCanvasSizeChangeListener> listeners = this.canvasSizeChangeListeners;
        if (listeners != null) {
            for (OnCanvasSizeChangeListener listener : listeners) {
                listener.onCanvasSizeChanged();
            }
        }
    }

    public boolean isPageSliding() {
        return PageSlider.isScrollingToPage(this.pageSlider)
                && (PageSlider.isSlideLocked(this.pageSlider) || PageSlider.isLeftEdgeLocked(this.pageSlider) || PageSlider.isRightEdgeLocked(this.pageSlider));
    }

    public final int getVScrollInt() {
        return (int) (GetVScrollPos(this.nativeHandle) + 0.5);
    }

    public void update(Annot annot, int pageNum) {
        Update(this.nativeHandle, annot.nativePtr, pageNum);
    }

    @Override
    public void scrollBy(int x, int y) {
        try {
            OnScroll(this.nativeHandle, x, y, false);
        } catch (Exception e) {
        }
        if (this.maintainZoom) {
            if (isNonContinuousVerticalMode(this.pagePresentationMode)) {
                this.canvasOffsetY = computeCanvasOffset(getCurCanvasId());
            } else {
                this.canvasOffsetX = computeCanvasOffset(getCurCanvasId());
            }
        }
        if (useCanvasOffset()) {
            super.scrollTo(getHScrollInt() + this.canvasOffsetX, getVScrollInt() + this.canvasOffsetY);
        } else {
            super.scrollTo(getHScrollInt(), getVScrollInt());
        }
        // Unlike scrollTo, scrollBy invalidates only when no fling or scroll is in progress.
        if (this.scroller.isFinished() && !this.isScrolling && !isRenderingDelayed()) {
            invalidateView();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        try {
            // scrollTo turns the absolute target into a delta from the native position before
            // passing it on. For example, if the native scroll is at 100 and the target is 150,
            // OnScroll gets 50.
            OnScroll(this.nativeHandle, x - getHScrollInt(), y - getVScrollInt(), false);
        } catch (Exception e) {
        }
        // In maintain-zoom mode the canvas offset is kept on the vertical axis for non-continuous
        // vertical presentation and on the horizontal axis otherwise.
        if (this.maintainZoom) {
            if (isNonContinuousVerticalMode(this.pagePresentationMode)) {
                this.canvasOffsetY = computeCanvasOffset(getCurCanvasId());
            } else {
                this.canvasOffsetX = computeCanvasOffset(getCurCanvasId());
            }
        }
        // The View's own scroll is read back from the native positions rather than taken from x
        // and y, so whatever position the native side settles on is what is shown. super.scrollTo
        // is used because calling this override again would send a second OnScroll.
        if (useCanvasOffset()) {
            super.scrollTo(getHScrollInt() + this.canvasOffsetX, getVScrollInt() + this.canvasOffsetY);
        } else {
            super.scrollTo(getHScrollInt(), getVScrollInt());
        }
        if (!isRenderingDelayed()) {
            invalidateView();
        }
    }

    public void setActionCompletedListener(ActionCompletedListener listener) {
        actionCompletedListener = listener;
    }

    public void setAntiAliasing(boolean enabled) throws PDFNetException {
        SetAntiAliasing(this.nativeHandle, enabled);
        update(true);
    }

    public void setBuiltInPageSlidingAnimationDuration(int duration) {
        this.pageSlidingAnimationDuration = duration;
    }

    public void setBuiltInPageSlidingEnabled(boolean enabled) {
        // Enabling also activates sliding. A state change is ignored while sliding is disabled.
        this.pageSlidingEnabled = enabled;
        this.pageSlidingActive = enabled;
    }

    public void setBuiltInPageSlidingState(boolean active) {
        if (this.pageSlidingEnabled) {
            this.pageSlidingActive = active;
        }
    }

    public void setBuiltInPageSlidingThreshSpeed(int speed) {
        this.pageSlidingThreshSpeed = speed;
    }

    public void setBuiltInZoomAnimationDuration(int duration) {
        this.zoomAnimationDuration = duration;
    }

    public void setCaching(boolean enabled) throws PDFNetException {
        SetCaching(this.nativeHandle, enabled);
    }

    public void setColorPostProcessMapFile(Filter filter) throws PDFNetException {
        SetColorPostProcessMapFile(this.nativeHandle, filter.getNativeHandle());
        this.pageColor = -5422;
        this.pageColorPaint.setColor(-5422);
        update();
    }

    public void setColorPostProcessMode(int mode) throws PDFNetException {
        // Setting the current mode again does nothing.
        if (mode != getColorPostProcessMode()) {
            SetColorPostProcessMode(this.nativeHandle, mode);
            if (mode == 3) {
                // inverted page color
                int baseColor = this.basePageColor;
                // Inversion flips RGB and keeps alpha. For example, a base of (255, 250, 240, 230)
                // becomes (255, 5, 15, 25). Modes other than 3 and 0 leave the page color as it
                // is.
                int color = this.pageColor = Color.argb(Color.alpha(baseColor), 255 - Color.red(baseColor), 255 - Color.green(baseColor),
                        255 - Color.blue(baseColor));
                this.pageColorPaint.setColor(color);
            } else if (mode == 0) {
                int color = this.pageColor = this.basePageColor;
                this.pageColorPaint.setColor(color);
            }
            update();
        }
    }

    public void setDebug(boolean debug) {
        debugLogging = debug;
        nativeDebug = debug;
        renderDebug = debug || debug;
    }

    public void setDefaultPageColor(int color) throws PDFNetException {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int argb = Color.argb(Color.alpha(color), red, green, blue);
        // The compare is against pageColor, not basePageColor, so the call takes effect even while
        // an inverted color is shown.
        if (this.pageColor != argb) {
            // Only RGB reaches the native side. A channel above 127 becomes a negative byte with
            // the same bits, so 200 is sent as -56.
            SetDefaultPageColor(this.nativeHandle, (byte) red, (byte) green, (byte) blue);
            this.pageColor = argb;
            this.basePageColor = argb;
            this.pageColorPaint.setColor(argb);
            update();
        }
    }

    public void setDirectionalLockEnabled(boolean enabled) {
        this.directionalLockEnabled = enabled;
    }

    public void setDoc(PDFDoc doc) throws PDFNetException {
        // Any open document is closed first, so passing null just closes it.
        closeDoc();
        this.docLock.lock();
        try {
            if (doc != null) {
                try {
                    boolean needsPassword = false;
                    // The security handler is closed when the check ends. Without a handler,
                    // isAccessible alone decides whether a password is needed.
                    try (SecurityHandler handler = doc.getSecurityHandler()) {
                        if (handler != null) {
                            if (handler.getPermission(2)) {
                                setDocInternal(doc, false);
                            } else {
                                needsPassword = true;
                            }
                        } else {
                            boolean accessible = doc.isAccessible();
                            needsPassword = !accessible;
                            if (accessible) {
                                setDocInternal(doc, false);
                            }
                        }
                    }
                    if (needsPassword) {
                        // The password dialog is created on first use and reused after that.
                        if (this.passwordDialog == null) {
                            this.passwordDialog = new PasswordDialog(getContext());
                        }
                        this.passwordDialog.setDocument(doc);
                        this.passwordDialog.show();
                    }
                } catch (Exception e) {
                    throw new PDFNetException("", 0L, "PDFViewCtrl", "setDoc", e.getMessage());
                }
            }
        } finally {
            // docLock is released even when the failure is rethrown as a PDFNetException.
            this.docLock.unlock();
        }
    }

    public void setDrawAnnotations(boolean draw) throws PDFNetException {
        SetDrawAnnotations(this.nativeHandle, draw);
        update(true);
    }

    public void setErrorReportListener(ErrorReportListener listener) {
        this.errorReportListener = listener;
    }

    public void setFieldHighlightColor(ColorPt color) throws PDFNetException {
        SetFieldHighlightColor(this.nativeHandle, color.getNativeHandle());
        update(true);
    }

    public void setGamma(double gamma) throws PDFNetException {
        SetGamma(this.nativeHandle, gamma);
        update(true);
    }

    public void setHScrollPos(int pos) {
        setScrollX(pos);
    }

    public void setHighlightFields(boolean highlight) throws PDFNetException {
        SetHighlightFields(this.nativeHandle, highlight);
        update(true);
    }

    public void setHorizontalAlign(int align) throws PDFNetException {
        SetHorizontalAlign(this.nativeHandle, align);
    }

    public void setImageSmoothing(boolean smoothing) throws PDFNetException {
        SetImageSmoothing(this.nativeHandle, smoothing);
        update();
    }

    public void setInteractionEnabled(boolean enabled) {
        this.interactionEnabled = enabled;
    }

    public void setLongPressEnabled(boolean enabled) {
        this.longPressEnabled = enabled;
    }

    public void setMaintainZoomEnabled(boolean enabled) throws PDFNetException {
        // Maintain zoom is forced off in non-continuous vertical mode.
        if (isNonContinuousVerticalMode(this.pagePresentationMode)) {
            Log.e(logTag,
                    "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
            enabled = false;
        }
        this.maintainZoom = enabled;
        // When enabled, the native reference view mode becomes ZOOM. When disabled, it goes back
        // to refViewMode.
        if (enabled) {
            SetPageRefViewMode(this.nativeHandle, PageViewMode.ZOOM.getValue());
            return;
        }
        SetPageRefViewMode(this.nativeHandle, this.refViewMode.getValue());
    }

    public void setMinimumRefZoomForMaximumZoomLimit(double zoom) {
        this.minRefZoomForMaxZoomLimit = zoom;
        // The clamped reference zooms are recomputed from the stored unclamped ones so they match
        // the new limit.
        this.clampedRefZoom = clampZoom(this.refZoom);
        this.clampedMaintainedRefZoom = clampZoom(this.maintainedRefZoom);
    }

    public void setOCGContext(com.soldebex.pdf.ocg.Context context) throws PDFNetException {
        // A null context is passed as handle 0.
        if (context == null) {
            SetOCGContext(this.nativeHandle, 0L);
            return;
        }
        SetOCGContext(this.nativeHandle, context.getNativeHandle());
    }

    public void setOverprint(PdfxMode mode) throws PDFNetException {
        SetOverprint(this.nativeHandle, mode.getValue());
        update(true);
    }

    public void setPageBorderVisibility(boolean visible) throws PDFNetException {
        SetPageBorderVisibility(this.nativeHandle, visible);
    }

    public void setPageBox(int box) throws PDFNetException {
        SetPageBox(this.nativeHandle, box);
    }
}
