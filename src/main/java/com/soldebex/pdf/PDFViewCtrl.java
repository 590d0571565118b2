package com.soldebex.pdf;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.PageLayout;
import unnamed.RenderEngine;
import unnamed.ViewerState;

public class PDFViewCtrl extends ViewGroup
{

	public interface ActionCompletedListener {
		void onActionCompleted(Action action);
	}

	public interface TextSearchListener {
		void onTextSearchProgress(int progress);

		void onTextSearchEnd(SearchResult result);

		void onTextSearchStart();
	}

	public static final class RenderingHandler extends Handler {
		/**
		 * Holds the view weakly so queued messages don't keep it alive. Messages that arrive after
		 * it is collected do nothing.
		 */
		public final WeakReference viewRef;

		public RenderingHandler(PDFViewCtrl ctrl) {
			viewRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			if (ctrl != null && PDFViewCtrl.getRenderingListener(ctrl) != null) {
				// What 0 reports that rendering started. Any other value reports that it finished.
				if (message.what == 0) {
					PDFViewCtrl.getRenderingListener(ctrl).onRenderingStarted();
					return;
				}
				PDFViewCtrl.getRenderingListener(ctrl).onRenderingFinished();
			}
		}
	}

	public static final class PeriodicHandler extends Handler {
		public final WeakReference viewRef;

		public PeriodicHandler(PDFViewCtrl ctrl) {
			viewRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			if (ctrl != null) {
				PDFViewCtrl.runPeriodicTask(ctrl);
				// The handler re-posts itself after every run, so the periodic task keeps going
				// until the view is garbage-collected. The delay is read each time, so a changed
				// delay applies from the next tick.
				sendEmptyMessageDelayed(0, PDFViewCtrl.getPeriodicDelay(ctrl));
			}
		}
	}

	public static final class RefreshHandler extends Handler {
		public final WeakReference viewRef;

		public RefreshHandler(PDFViewCtrl ctrl) {
			viewRef = new WeakReference<>(ctrl);
		}

		public final void requestRefresh() {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			if (ctrl != null) {
				// The flag is set before the message is queued, so the refresh that runs sees it
				// even if a message was already pending.
				PDFViewCtrl.setRefreshRequested(ctrl, true);
				// Only one refresh message is queued at a time. Repeated requests before it runs
				// only set the flag again, so they collapse into a single refresh.
				if (!hasMessages(0)) {
					sendEmptyMessage(0);
				}
			}
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			// A zero native handle means there is no native view. Refresh messages that arrive
			// then are dropped.
			if (ctrl != null && PDFViewCtrl.getNativeHandle(ctrl) != 0L) {
				ctrl.prepareRefresh();
				try {
					if (false) {
						throw (PDFNetException) null;
					}
					ctrl.performRefresh();
				} catch (PDFNetException e) {}
			}
		}
	}

	public static final class LayoutHandler extends Handler {
		public final WeakReference viewRef;

		public LayoutHandler(PDFViewCtrl ctrl) {
			viewRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			if (ctrl != null) {
				ctrl.updateLayout();
				// Every message updates the layout. Only what 1 also tells the layout rendering
				// listener that rendering finished.
				if (message.what == 1 && PDFViewCtrl.getLayoutRenderingListener(ctrl) != null) {
					PDFViewCtrl.getLayoutRenderingListener(ctrl).onRenderingFinished();
				}
			}
		}
	}

	public interface UniversalDocumentConversionListener {
		void onConversionEvent(ConversionState state, int pageCount);
	}

	public enum PageViewMode {
		FIT_PAGE(0),
		FIT_WIDTH(1),
		FIT_HEIGHT(2),
		ZOOM(3),
		NOT_DEFINED(-1);

		/**
		 * Filled once in the static block, keyed by each mode's int value.
		 */
		public static SparseArray lookup = new SparseArray<>(5);
		private final int value;

		static {
			PageViewMode[] modes = values();
			for (PageViewMode mode : modes) {
				lookup.put(mode.value, mode);
			}
		}

		PageViewMode(int value) {
			this.value = value;
		}

		public static PageViewMode fromValue(int value) {
			// Returns null for any value that isn't one of the five listed. NOT_DEFINED is found
			// under -1.
			return (PageViewMode) lookup.get(value);
		}

		public final int getValue() {
			return value;
		}
	}

	public enum ScrollDirection {
		VERTICAL,
		HORIZONTAL,
		NONE,
		UNKNOWN
	}

	public static final class DocumentLoadHandler extends Handler {
		public final WeakReference viewRef;

		public DocumentLoadHandler(PDFViewCtrl ctrl) {
			viewRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			if (ctrl != null) {
				if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isDocumentLoadPending(ctrl)) {
					// The pending flag is cleared before the listeners run, so each pending load
					// notifies them once. The change notifier fires whether or not a load was
					// pending.
					PDFViewCtrl.clearDocumentLoadPending(ctrl, false);
					// Iterating a CopyOnWriteArrayList lets a listener add or remove listeners
					// during the callback without a ConcurrentModificationException.
					for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
						listener.onDocumentLoaded();
					}
				}
				PDFViewCtrl.getChangeNotifier(ctrl).notifyChange();
			}
		}
	}

	public static final class DelayedTouchHandler extends Handler {
		public final WeakReference viewRef;

		public DelayedTouchHandler(PDFViewCtrl ctrl) {
			viewRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message message) {
			PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
			if (ctrl != null) {
				ctrl.processDelayedTouch(PDFViewCtrl.getPendingMotionEvent(ctrl));
				// Marked as handled only after the delayed event has been processed.
				PDFViewCtrl.setDelayedTouchHandled(ctrl, true);
			}
		}
	}

	public enum GestureType {
		SCALE,
		VERTICAL_SCROLL,
		HORIZONTAL_SCROLL,
		UNKNOWN
	}
	public static final String logTag;
	public static boolean debugLogging;
	public static boolean MEMORY_LOG_ENABLED;
	public static boolean debugEnabled;
	public static int stackDepthOffset;
	public static int lightBackgroundColor;
	public static int darkBackgroundColor;
	public int touchSlop;
	public float lastTouchX;
	public float lastTouchY;
	public boolean touchMoved;
	public PointF touchDownPoint;
	public GestureType gestureType;
	public float scaleStartSpan;
	public float gestureStartX;
	public boolean scaling;
	public float gestureStartY;
	public boolean scrolling;
	public float gestureDistance;
	public boolean flinging;
	public Thread renderThread;
	public PageViewMode defaultPageViewMode;
	public ArrayList layoutListeners;
	public CopyOnWriteArrayList documentLoadListeners;
	public CopyOnWriteArrayList scrollChangeListeners;
	public boolean needsRelayout;
	public CopyOnWriteArrayList pageSlideListeners;
	public RenderEngine renderEngine;
	public ExternalAnnotManager externalAnnotManager;
	public CopyOnWriteArrayList annotationListeners;
	public ArrayList pendingRequests;
	public ArrayList finishedRequests;
	public ActionCompletedListener actionCompletedListener;
	public Bitmap bufferBitmap;
	public float zoomMin;
	public int bufferWidth;
	public float zoomMax;
	public ViewerDialog viewerDialog;
	public int bufferHeight;
	public float pinchStartZoom;
	public ToolManager toolManager;
	public float pinchFocusX;
	public float pinchFocusY;
	public boolean initialized;
	public float pinchPrevSpan;
	public boolean attached;
	public float pinchScale;
	public boolean layoutDone;
	public int lastWidth;
	public boolean nightMode;
	public boolean hasPendingUpdate;
	public boolean sizeChanged;
	public int lastHeight;
	public float flingVelocityX;
	public int[] visiblePageNumbers;
	public float flingVelocityY;
	public float dragStartX;
	public MotionEvent pendingMotionEvent;
	public float dragStartY;
	public boolean motionEventPending;
	public float dragScale;
	public final Lock docLock = new ReentrantLock();
	public final Lock lock = new ReentrantLock();
	public PointF lastPoint = new PointF(0.0F, 0.0F);
	public final Lock annotLock = new ReentrantLock();
	public int currentPage = 0;
	public int previousPage = 0;
	public int cachePagesBefore = 3;
	public int cachePagesAfter = 3;
	public int rotation = 0;
	public SparseArray pageViews = new SparseArray<>();
	public Set visiblePageSet = new HashSet<>();
	public int viewportLeft = 0;
	public int viewportTop = 0;
	public int viewportWidth = 0;
	public int viewportHeight = 0;
	public int canvasLeft = 0;
	public int canvasTop = 0;
	public int canvasWidth = 0;
	public int canvasHeight = 0;
	public int contentLeft = 0;
	public int contentTop = 0;
	public int contentWidth = 0;
	public int contentHeight = 0;
	public RectF visibleRect = new RectF();
	public RectF pageContentRect = new RectF();
	public SparseArray pageOffsetsX = new SparseArray<>();
	public SparseArray pageOffsetsY = new SparseArray<>();
	public double zoomScale = 1.0;
	public final Lock layoutLock = new ReentrantLock();
	public boolean renderEnabled = true;
	public boolean suspended = false;
	public int scrollDeltaX = 0;
	public int scrollDeltaY = 0;
	public boolean reachedStart = false;
	public boolean reachedEnd = false;
	public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;
	public boolean layoutLocked = false;
	public SparseIntArray pageWidths = new SparseIntArray();
	public SparseIntArray pageHeights = new SparseIntArray();
	public boolean rightToLeft = false;
	public boolean maintainZoom = false;
	public boolean autoRender = true;
	public int pendingRenderCount = 0;
	public android.graphics.Rect clipBounds = new android.graphics.Rect();
	public android.graphics.Rect clipBounds2 = new android.graphics.Rect();
	public android.graphics.Rect clipBounds3 = new android.graphics.Rect();
	public android.graphics.Rect contentRect = new android.graphics.Rect();
	public android.graphics.Rect annotRect = new android.graphics.Rect();
	public android.graphics.Rect contentBounds = new android.graphics.Rect();
	public android.graphics.Rect clipBounds4 = new android.graphics.Rect();
	public RectF pageBoundsRect = new RectF();
	public RectF scrollBoundsRect = new RectF();
	public RectF viewBoundsRect = new RectF();
	/**
	 * The minimums start very large and the maximums very small, so the first page compared sets
	 * both bounds.
	 */
	public float minPageX = 1.7014117E38F;
	public float maxPageX = -1.7014117E38F;
	public float minPageY = 1.7014117E38F;
	public float maxPageY = -1.7014117E38F;
	public UniversalDocumentConversionListener conversionListener;
	public final AtomicInteger renderRequestCount;
	public final AtomicBoolean renderCancelled;
	public boolean destroyed;
	public GestureDetector gestureDetector;
	public ScaleGestureDetector scaleGestureDetector;
	public final PeriodicHandler periodicHandler;
	public final LayoutHandler layoutHandler;
	public final RefreshHandler refreshHandler;
	public final DocumentLoadHandler documentLoadHandler;
	public final PageRenderHandler pageRenderHandler;
	public final RenderingHandler renderingHandler;
	public final DelayedTouchHandler delayedTouchHandler;
	public final SingleTapHandler singleTapHandler;
	public final CustomEventHandler customEventHandler;
	public final SearchHandler searchHandler;
	public final GestureHandler gestureHandler;
	public final ThumbHandler thumbHandler;
	public final ActionHandler actionHandler;
	public final ErrorReportHandler errorReportHandler;
	public final PageChangeHandler pageChangeHandler;
	public final SearchProgressHandler searchProgressHandler;
	public boolean drawingEnabled;
	public boolean pageBorderVisible;
	public boolean highlightFields;
	public boolean imageSmoothing;
	public boolean antiAliasing;
	public boolean pathHinting;
	public SparseArray thumbnailCache;
	public boolean spacingEnabled;
	public int horizontalSpacing;
	public int verticalSpacing;
	public boolean scrollEnabled;
	public boolean zoomEnabled;
	public boolean flingEnabled;
	public boolean doubleTapEnabled;
	public boolean pageSnapping;
	public boolean scrollPending;
	public boolean longPressEnabled;
	public boolean refreshRequested;
	public int tileSize;
	public TextSearchListener textSearchListener;
	public int searchStartPage;
	public boolean searchActive;
	public boolean searchAborted;
	public CopyOnWriteArrayList thumbnailListeners;
	public int progressValue;
	public int progressMax;
	public ZoomLimitMode zoomLimitMode;
	public CopyOnWriteArrayList pageChangeListeners;
	public RenderingListener renderingListener;
	public UniversalDocumentProgressIndicatorListener progressIndicatorListener;
	public boolean documentLoadPending;
	public ErrorReportListener errorReportListener;
	public double minZoomLimit;
	public double maxZoomLimit;
	public ZoomState zoomState;
	public double currentZoom;
	public double displayZoom;
	public double lastZoom;
	public double lastDisplayZoom;
	public PageViewMode pageViewMode;
	public PageViewMode refPageViewMode;
	public PagePresentationMode pagePresentationMode;
	public ViewRenderer.Entry[] renderEntries;
	public List visiblePages;
	public int viewWidth;
	public int viewHeight;
	public Paint pagePaint;
	public Paint backgroundPaint;
	public boolean pageShadowEnabled;
	public boolean pageBorderEnabled;
	public int clientBackgroundColor;
	public Paint debugPaint;
	public Paint multiplyPaint;
	public Paint bitmapPaint;
	public Paint highlightPaint;
	public Paint outlinePaint;
	public Paint bluePaint;
	public Paint limePaint;
	public Paint greenPaint;
	public Paint fieldPaint;
	public Paint highlightPaint2;
	public Paint greenAltPaint;
	public Paint hoverPaint;
	public PDFDoc doc;
	public ViewRenderer viewRenderer;
	public PageLayout pageLayout;
	public OverScroller scroller;
	public OverScroller flingScroller;
	public OverScroller scroller2;
	public Matrix canvasMatrix;
	public Matrix inverseMatrix;
	public android.graphics.Rect pageClipRect;
	public android.graphics.Rect pageDrawRect;
	public RectF srcRect;
	public RectF dstRect;
	public boolean layoutRequested;
	public boolean delayedTouchHandled;
	public boolean renderPending;
	public boolean docReady;
	public int scrollTargetX;
	public int scrollTargetY;
	public PageAnimator pageAnimator;
	public int lastVisiblePage;
	public ViewerState viewerState;
	public Object syncObject;
	public int downloadedPageCount;
	public int totalPageCount;
	public boolean downloadComplete;
	public ChangeNotifier changeNotifier;
	public long nativeHandle;
	public long nativeDocHandle;
	public long nativeRendererHandle;

	static {
		logTag = "com.soldebex.pdf.PDFViewCtrl";
		debugEnabled = false;
		stackDepthOffset = 2;
		lightBackgroundColor = -1709592;
		darkBackgroundColor = -14606047;
	}

	public PDFViewCtrl(Context context, AttributeSet set) {
		// Delegates with a default style attribute of 0.
		this(context, set, 0);
	}

	public static boolean setRefreshRequested(PDFViewCtrl ctrl, boolean ignored) {
		// Always sets the flag to true and returns true; the second argument is not used.
		ctrl.refreshRequested = true;
		return true;
	}

	public static float accessConvertScale(PDFViewCtrl ctrl, float value) {
		return ctrl.convertScale(value);
	}

	public static int setTotalPageCount(PDFViewCtrl ctrl, int count) {
		ctrl.totalPageCount = count;
		return count;
	}

	public static int getViewportWidth(PDFViewCtrl ctrl) {
		return ctrl.viewportWidth;
	}

	public static ViewerState getViewerState(PDFViewCtrl ctrl) {
		return ctrl.viewerState;
	}

	// Returns the line number of a calling frame when debugging is enabled, otherwise 0.
	public static int getCallerLineNumber(boolean direct) {
		if (debugEnabled) {
			// A non-direct caller looks one frame further up the stack.
			int offset = !direct ? 1 : 0;
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			int depth = stackDepthOffset;
			// Clamps the index to the last frame when the stack is shallow. With depth 2 and
			// offset 1, a 10-frame trace reads index 3. A 3-frame trace gives 2 + 1 >= 3, so it
			// reads 2 + (3 - 1 - 2) = index 2, the last frame.
			return stackTrace[depth + (depth + offset >= stackTrace.length ? stackTrace.length - 1 - depth : offset)].getLineNumber();
		}
		return 0;
	}

	public static boolean clearDocumentLoadPending(PDFViewCtrl ctrl, boolean ignored) {
		// Always clears the flag and returns false; the second argument is not used.
		ctrl.documentLoadPending = false;
		return false;
	}

	public static List getVisiblePages(PDFViewCtrl ctrl) {
		return ctrl.visiblePages;
	}

	public static long accessDocHandle(PDFViewCtrl ctrl) {
		return ctrl.getDocHandle();
	}

	public static int getViewportHeight(PDFViewCtrl ctrl) {
		return ctrl.viewportHeight;
	}

	public static boolean isSearchActive(PDFViewCtrl ctrl) {
		return ctrl.searchActive;
	}

	public static boolean clearSearchActive(PDFViewCtrl ctrl, boolean ignored) {
		ctrl.searchActive = false;
		return false;
	}

	public static ZoomLimitMode setZoomLimitMode(PDFViewCtrl ctrl, ZoomLimitMode mode) {
		ctrl.zoomLimitMode = mode;
		return mode;
	}

	public static boolean isSearchAborted(PDFViewCtrl ctrl) {
		return ctrl.searchAborted;
	}

	public static ViewRenderer getViewRenderer(PDFViewCtrl ctrl) {
		return ctrl.viewRenderer;
	}

	public static UniversalDocumentConversionListener getConversionListener(PDFViewCtrl ctrl) {
		return ctrl.conversionListener;
	}

	public static int incrementDownloadedPageCount(PDFViewCtrl ctrl) {
		// Post-increment, so this returns the count from before the increment.
		return ctrl.downloadedPageCount++;
	}

	public static RefreshHandler getRefreshHandler(PDFViewCtrl ctrl) {
		return ctrl.refreshHandler;
	}

	public static String getLogTag() {
		return logTag;
	}

	public static int getDownloadedPageCount(PDFViewCtrl ctrl) {
		return ctrl.downloadedPageCount;
	}

	public static boolean clearSearchAborted(PDFViewCtrl ctrl, boolean ignored) {
		ctrl.searchAborted = false;
		return false;
	}

	public static int getTotalPageCount(PDFViewCtrl ctrl) {
		return ctrl.totalPageCount;
	}

	public static Lock getDocLock(PDFViewCtrl ctrl) {
		return ctrl.docLock;
	}

	public static CopyOnWriteArrayList getPageChangeListeners(PDFViewCtrl ctrl) {
		return ctrl.pageChangeListeners;
	}

	/**
	 * Each message is prefixed with the thread id and line number. Any exception from the logger
	 * is swallowed, so logging never throws.
	 */
	public static void log(int level, String message, int line) {
		try {
			PDFNetInternalTools.logMessage(level, "WRAPPER - " + android.os.Process.myTid() + " - " + line + ": " + message,
					"PDFViewCtrl.java", line);
		} catch (Exception e) {}
	}

	public static ErrorReportListener getErrorReportListener(PDFViewCtrl ctrl) {
		return ctrl.errorReportListener;
	}

	public static boolean clearNeedsRelayout(PDFViewCtrl ctrl, boolean ignored) {
		ctrl.needsRelayout = false;
		return false;
	}

	public static ArrayList getPendingRequests(PDFViewCtrl ctrl) {
		return ctrl.pendingRequests;
	}

	public static int setProgressValue(PDFViewCtrl ctrl, int progressValue) {
		ctrl.progressValue = progressValue;
		return progressValue;
	}

	public static ActionCompletedListener getActionCompletedListener(PDFViewCtrl ctrl) {
		return ctrl.actionCompletedListener;
	}

	public static PageAnimator getPageAnimator(PDFViewCtrl ctrl) {
		return ctrl.pageAnimator;
	}

	public static boolean isRefreshRequested(PDFViewCtrl ctrl) {
		return ctrl.refreshRequested;
	}

	public static float getFindTextProgress(PDFViewCtrl ctrl) {
		// Narrows the native progress value to float.
		return (float) GetFindTextProgress(ctrl.nativeHandle);
	}

	public static ViewerDialog getViewerDialog(PDFViewCtrl ctrl) {
		return ctrl.viewerDialog;
	}

	public static void releaseEdgeEffects(PDFViewCtrl ctrl) {
		ToolManager toolManager = ctrl.toolManager;
		if (toolManager != null) {
			// Does nothing when no ToolManager is attached.
			toolManager.onReleaseEdgeEffects();
		}
	}

	public static void notifyDownloaderOpened(PDFViewCtrl ctrl, long handle) {
		try {
			// Exceptions from the native call are swallowed, so a downloader event never throws to
			// the caller.
			DownloaderOpened(ctrl.nativeHandle, handle);
		} catch (Exception e) {}
	}

	public static void accessScrollTo(PDFViewCtrl ctrl, int x, int y) {
		ctrl.superScrollTo(x, y);
	}

	public static int getViewportTop(PDFViewCtrl ctrl) {
		return ctrl.viewportTop;
	}

	public static boolean setDelayedTouchHandled(PDFViewCtrl ctrl, boolean handled) {
		ctrl.delayedTouchHandled = handled;
		return handled;
	}

	public static void notifyDownloaderFinished(PDFViewCtrl ctrl, long handle) {
		try {
			// Exceptions from the native call are swallowed here as well.
			DownloaderFinishedDownload(ctrl.nativeHandle, handle);
		} catch (Exception e) {}
	}

	public static int getViewportLeft(PDFViewCtrl ctrl) {
		return ctrl.viewportLeft;
	}

	public static void accessApplyDoc(PDFViewCtrl ctrl, PDFDoc doc, boolean ignored) {
		// Always passes false to applyDoc, whatever the third argument is.
		ctrl.applyDoc(doc, false);
	}

	public static int accessScrollRangeX(PDFViewCtrl ctrl) {
		return ctrl.getScrollRangeX();
	}

	public static int accessScrollRangeY(PDFViewCtrl ctrl) {
		return ctrl.getScrollRangeY();
	}

	public static boolean isLayoutLocked(PDFViewCtrl ctrl) {
		return ctrl.layoutLocked;
	}

	public static int setContentHeight(PDFViewCtrl ctrl, int contentHeight) {
		ctrl.contentHeight = contentHeight;
		return contentHeight;
	}

	public static ArrayList getFinishedRequests(PDFViewCtrl ctrl) {
		return ctrl.finishedRequests;
	}

	public static int getContentWidth(PDFViewCtrl ctrl) {
		return ctrl.contentWidth;
	}

	public static void syncScrollAndZoom(PDFViewCtrl ctrl) {
		// The layout is prepared first, so the scroll positions computed next come from it.
		ctrl.prepareLayout();
		ctrl.setHScrollPos(ctrl.computeHScrollPos());
		ctrl.setVScrollPos(ctrl.computeVScrollPos());
		// The current zoom is stored first, and the display zoom is derived from that stored
		// value.
		ctrl.displayZoom = ctrl.convertZoom(ctrl.currentZoom = ctrl.getCurrentZoom());
		// Listeners are notified before updateLayout runs.
		ctrl.changeNotifier.notifyChange();
		ctrl.updateLayout();
	}

	public static PeriodicHandler getPeriodicHandler(PDFViewCtrl ctrl) {
		return ctrl.periodicHandler;
	}

	public static int getCanvasWidth(PDFViewCtrl ctrl) {
		return ctrl.canvasWidth;
	}

	public static boolean clearScrollPending(PDFViewCtrl ctrl, boolean ignored) {
		ctrl.scrollPending = false;
		return false;
	}

	public static int getHorizontalSpacing(PDFViewCtrl ctrl) {
		return ctrl.horizontalSpacing;
	}

	public static int getCanvasHeight(PDFViewCtrl ctrl) {
		return ctrl.canvasHeight;
	}

	public static RenderingListener getRenderingListener(PDFViewCtrl ctrl) {
		return ctrl.renderingListener;
	}

	public static boolean isVerticalMode(PagePresentationMode mode) {
		// Only these three presentation modes count as vertical. Every other mode, null included,
		// returns false.
		return mode == PagePresentationMode.SINGLE_VERT || mode == PagePresentationMode.FACING_VERT || mode == PagePresentationMode.FACING_COVER_VERT;
	}

	public static int getContentHeight(PDFViewCtrl ctrl) {
		return ctrl.contentHeight;
	}

	public static RenderingHandler getRenderingHandler(PDFViewCtrl ctrl) {
		return ctrl.renderingHandler;
	}

	public static boolean accessHandleNativeEvent(PDFViewCtrl ctrl, long handle, int arg1, int arg2) {
		return ctrl.handleNativeEvent(handle, arg1, arg2);
	}

	public static int setDownloadedPageCount(PDFViewCtrl ctrl, int count) {
		ctrl.downloadedPageCount = count;
		return count;
	}

	public static GestureHandler getGestureHandler(PDFViewCtrl ctrl) {
		return ctrl.gestureHandler;
	}

	public static boolean accessIsVerticalMode(PDFViewCtrl ctrl, PagePresentationMode mode) {
		return isVerticalMode(mode);
	}

	public static int getSearchStartPage(PDFViewCtrl ctrl) {
		return ctrl.searchStartPage;
	}

	public static void openDownloadedDoc(PDFViewCtrl ctrl, long docHandle) {
		try {
			PDFDoc doc = ctrl.doc;
			// Without a current document, one is built from the native handle. Otherwise the
			// existing document is applied again.
			if (doc == null) {
				ctrl.applyDoc(PDFDoc.createFromHandle(docHandle), true);
			} else {
				ctrl.applyDoc(doc, true);
			}
			// If applyDoc leaves no document, this raises a PDFNetException whose message suggests
			// a missing password.
			if (ctrl.doc == null) {
				throw new PDFNetException("Unknown", 0L, "com.soldebex.pdf.PDFViewCtrl", "openURL()",
						"openURL(): unknow error, missing password?");
			}
			ctrl.totalPageCount = ctrl.getPageCount();
		} catch (Throwable t) {
			// Rethrows any Throwable, checked ones included, without declaring them on the method.
			throw sneakyThrow(t);
		}
	}

	public static ThumbHandler getThumbHandler(PDFViewCtrl ctrl) {
		return ctrl.thumbHandler;
	}

	public static boolean setHasPendingUpdate(PDFViewCtrl ctrl, boolean ignored) {
		// Always sets the flag to true; the second argument is not used.
		ctrl.hasPendingUpdate = true;
		return true;
	}

	// Uses the entry at index 8 instead of the one at index 3 when the value at index 2 is below the one at index 7.
	public static int pickPage(double[] values) {
		// Null or fewer than five entries gives page 0.
		if (values != null && values.length >= 5) {
			int page = (int) values[3];
			if (values.length > 5 && values[2] < values[7]) {
				return (int) values[8];
			}
			return page;
		}
		return 0;
	}

	public static int setCanvasWidth(PDFViewCtrl ctrl, int canvasWidth) {
		ctrl.canvasWidth = canvasWidth;
		return canvasWidth;
	}

	public static int getPendingRenderCount(PDFViewCtrl ctrl) {
		return ctrl.pendingRenderCount;
	}

	public static LayoutHandler getLayoutHandler(PDFViewCtrl ctrl) {
		return ctrl.layoutHandler;
	}

	public static ActionHandler getActionHandler(PDFViewCtrl ctrl) {
		return ctrl.actionHandler;
	}

	/**
	 * Reads until end of stream and returns everything read. The caller keeps the stream; it is
	 * not closed here.
	 */
	public static byte[] readFully(InputStream stream) {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks. A 2500-byte stream takes reads of 1024, 1024 and 452
			// bytes, then a -1 ends the loop.
			byte[] buffer = new byte[1024];
			while (true) {
				int read = stream.read(buffer);
				if (read == -1) {
					return output.toByteArray();
				}
				// Only the bytes actually read are copied. A read of 0 just loops again.
				output.write(buffer, 0, read);
			}
		} catch (Throwable t) {
			// Any IOException reaches the caller undeclared through sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	public static boolean isZoomEnabled(PDFViewCtrl ctrl) {
		return ctrl.zoomEnabled;
	}

	public static ErrorReportHandler getErrorReportHandler(PDFViewCtrl ctrl) {
		return ctrl.errorReportHandler;
	}

	public static boolean setDoubleTapEnabled(PDFViewCtrl ctrl, boolean doubleTapEnabled) {
		ctrl.doubleTapEnabled = doubleTapEnabled;
		return doubleTapEnabled;
	}

	public static boolean isEven(int value) {
		// Tests the low bit, which also works for negative values: -3 & 1 is 1, so -3 is odd.
		return (value & 1) == 0;
	}

	public static PageChangeHandler getPageChangeHandler(PDFViewCtrl ctrl) {
		return ctrl.pageChangeHandler;
	}
}
