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
import android.view.Gravity;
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
import android.os.SystemClock;
import android.util.Log;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;
import unnamed.TileImage;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import android.graphics.Canvas;
import android.graphics.Region;
import unnamed.Tile;
import android.content.res.Resources;
import unnamed.ViewTransitionAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.VideoView;
import android.net.Uri;
import com.soldebex.common.Matrix2D;
import java.io.File;
import unnamed.BitmapPool;
import unnamed.ConversionOptions;
import unnamed.ObjectPools;
import android.graphics.Color;
import android.view.KeyEvent;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import android.annotation.TargetApi;
import android.os.Build;
import java.text.Bidi;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.InputDevice;
import unnamed.JavaScriptEventHandler;
import unnamed.UsageTracker;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.content.res.Configuration;
import android.view.PointerIcon;
import java.util.LinkedList;
import java.util.Queue;
import unnamed.AnnotPainter;
import java.util.Iterator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Debug;
import unnamed.TileBitmap;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.soldebex.sdf.DictIterator;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class PDFViewCtrl extends ViewGroup
{

	public interface ActionCompletedListener {
		void onActionCompleted(Action action);
	}

	public interface TextSearchListener {
		void onTextSearchProgress(int progress);

		void onTextSearchEnd(SearchResult result);

		void onTextSearchStart();

        void onSearchError(SearchResult2 result);

        void onPageSearched(int pageNum);

        void onSearchEnd();

        void onTextSearchEnd(final TextSearchResult result);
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
				PDFViewCtrl.doProgressiveRender(ctrl);
				// The handler re-posts itself after every run, so the periodic task keeps going
				// until the view is garbage-collected. The delay is read each time, so a changed
				// delay applies from the next tick.
				sendEmptyMessageDelayed(0, PDFViewCtrl.getRenderPriority(ctrl));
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
				PurgeMemory(PDFViewCtrl.getNativeHandle(ctrl));
				try {
					if (false) {
						throw (PDFNetException) null;
					}
					ctrl.update();
				} catch (PDFNetException e) {}
			}
		}

        public final void scheduleUpdate() {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            if (ctrl != null) {
                PDFViewCtrl.setRefreshRequested(ctrl, true);
                // Repeated calls queue at most one message 0, but each call marks the view dirty.
                if (!this.hasMessages(0)) {
                    this.sendEmptyMessage(0);
                }
            }
        }

        public final void scheduleRefresh() {
            PDFViewCtrl ctrl = (PDFViewCtrl) viewRef.get();
            if (ctrl != null) {
                PDFViewCtrl.setRefreshRequested(ctrl, true);
                // Repeated calls all mark the view dirty but queue at most one message 0, so
                // bursts collapse into one refresh.
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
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
				ctrl.invalidateView();
				// Every message updates the layout. Only what 1 also tells the layout rendering
				// listener that rendering finished.
				if (message.what == 1 && PDFViewCtrl.getToolManager(ctrl) != null) {
					PDFViewCtrl.getToolManager(ctrl).onRenderingFinished();
				}
			}
		}
	}

	public interface UniversalDocumentConversionListener {
        void onConversionEvent(ConversionStatus status, int errorCode);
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


        public static SparseArray<PageViewMode> valueMap = new SparseArray<PageViewMode>(5);

        static
        {
            for (PageViewMode mode : PageViewMode.values())
                valueMap.put(mode.value, mode);
        }

        static {
            for (PageViewMode type : PageViewMode.values()) {
                valueMap.put(type.value, type);
            }
        }

        static {
            // The map is filled once when the enum initializes. fromValue returns null for values
            // not in it.
            for (PageViewMode type : PageViewMode.values())
                valueMap.put(type.value, type);
        }

        static {
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                valueMap.put(mode.value, mode);
            }
        }

        static {
            PageViewMode[] modes = values();
            int count = modes.length;

            for (int i = 0; i < count; ++i) {
                PageViewMode mode = modes[i];
                valueMap.put(mode.value, mode);
            }
        }

        static {
            for (PageViewMode mode : values()) {
                valueMap.put(mode.value, mode);
            }
        }

        static {
            for (PageViewMode mode : PageViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        static {
            PageViewMode[] pageViewModes = values();
            for (PageViewMode pageViewMode : pageViewModes) {
                valueMap.put(pageViewMode.value, pageViewMode);
            }
        }

        static {
            PageViewMode[] enumValues = PageViewMode.values();
            for(PageViewMode type: enumValues) {
                valueMap.put(type.getValue(), type);
            }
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
				ctrl.forwardShowPress(PDFViewCtrl.getPendingMotionEvent(ctrl));
				// Marked as handled only after the delayed event has been processed.
				PDFViewCtrl.setDelayedTouchHandled(ctrl, true);
			}
		}
	}

	public enum GestureType {
		SCALE,
		VERTICAL_SCROLL,
		HORIZONTAL_SCROLL,
		UNKNOWN,
		SCROLLING(1),
		PINCH(2),
		FLING(3),
		DOUBLE_TAP(4),
		PAGE_SLIDING(5),
		OTHER(0);


        private final int value;
        private GestureType(int value) { this.value = value; }
        private GestureType() { this(0); }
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
	public SparseIntArray pageOffsetsX = new SparseIntArray();
	public SparseIntArray pageOffsetsY = new SparseIntArray();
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
	public AtomicInteger renderRequestCount;
	public AtomicBoolean renderCancelled;
	public boolean destroyed;
	public GestureDetector gestureDetector;
	public ScaleGestureDetector scaleGestureDetector;
	public PeriodicHandler periodicHandler;
	public LayoutHandler layoutHandler;
	public final RefreshHandler refreshHandler;
	public DocumentLoadHandler documentLoadHandler;
	public RenderUpdateHandler pageRenderHandler;
	public final RenderingHandler renderingHandler;
	public DelayedTouchHandler delayedTouchHandler;
	public final SingleTapHandler singleTapHandler;
	public final CustomEventHandler customEventHandler;
	public final TextSearchHandler searchHandler;
	public final ConversionEventHandler gestureHandler;
	public ThumbHandler thumbHandler;
	public final ActionHandler actionHandler;
	public final StringMessageHandler errorReportHandler;
	public PageChangeHandler pageChangeHandler;
	public SearchProgressHandler searchProgressHandler;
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
	public ArrayList pageRenderList;
	public CopyOnWriteArrayList pageListeners;
	public int progressValue;
	public int progressMax;
	public ZoomLimitMode zoomLimitMode;
	public CopyOnWriteArrayList pageChangeListeners;
	public RenderingListener renderingListener;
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
		return ctrl.densityScale(value);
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
		return ctrl.nativeHandle;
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
		ctrl.setDocInternal(doc, false);
	}

	public static int accessScrollRangeX(PDFViewCtrl ctrl) {
		return getScrollRangeX(ctrl);
	}

	public static int accessScrollRangeY(PDFViewCtrl ctrl) {
		return getScrollRangeY(ctrl);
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


	public static PeriodicHandler getPeriodicHandler(PDFViewCtrl ctrl) {
		return ctrl.stateTracker;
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

    public static boolean isContinuousMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.SINGLE_CONT || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_COVER_CONT;
    }

    public static boolean isAnnotEditing(PDFViewCtrl ctrl) {
        return ctrl.isAnnotEditing;
    }

    public static PagePresentationMode presentationModeOf(PDFViewCtrl ctrl) {
        return ctrl.pagePresentationMode;
    }

    public static OverScroller horizontalScrollerOf(PDFViewCtrl ctrl) {
        return ctrl.horizontalSlideScroller;
    }

    public static OverScroller verticalScrollerOf(PDFViewCtrl ctrl) {
        return ctrl.verticalSlideScroller;
    }

    public static boolean isEvenIndex(int n) {
        return n % 2 == 0;
    }

    public static boolean isEvenPageCount(PDFViewCtrl ctrl, int count) {
        return isEvenIndex(count);
    }

    public static RenderUpdateHandler getRenderFinishedHandler(PDFViewCtrl ctrl) {
        return ctrl.pageTurnController;
    }

    public final Lock viewLock = new ReentrantLock();
    public int documentGeneration;
    public boolean isLayoutPending2;
    public int pageColor;
    public int basePageColor;
    public final Paint pageColorPaint = new Paint();
    public PasswordDialog passwordDialog;
    public final Paint debugTextPaint = new Paint();
    public final Paint debugFillPaint = new Paint();
    public final Paint debugBorderPaint = new Paint();
    public final Paint debugVectorTilePaint = new Paint();
    public final Paint debugBitmapTilePaint = new Paint();
    public boolean mIsDocumentOpen;
    public int currentPageIndex2;
    public double getRefZoomForPage(int pageNum) {
        return GetRefZoomForPage(nativeHandle, this.getPageRefViewMode().getValue(), pageNum);
    }

    public boolean setZoomAt(int x, int y, double zoom) {
        boolean viewChanged = SetZoom(nativeHandle, x, y, clampZoom2(zoom), false);
        resetTiling();
        scrollTo(getHScrollInt(), getVScrollInt());
        return viewChanged;
    }

    // page rects come as five values per page: page number, left, top, right, bottom
    public static int canvasWidthOf(double[] rects) {
        double right = 0;
        for (int i = 0; i + 4 < rects.length; i += 5) {
            right = Math.max(right, rects[i + 3]);
        }
        return (int) right;
    }

    public static int canvasHeightOf(double[] rects) {
        double bottom = 0;
        for (int i = 0; i + 4 < rects.length; i += 5) {
            bottom = Math.max(bottom, rects[i + 4]);
        }
        return (int) bottom;
    }

    public int zoomAnimationDuration;
    public boolean nativeDebug;
    public boolean renderDebug;
    public double minRefZoomForMaxZoomLimit;
    public int pageMarginTemp;
    public float maxZoomY;
    public int mTransitionScrollX;
    public int mTransitionScrollY;
    public float mCurrentPageX;
    public float mCurrentPageY;

    public static SparseArray getHandlerMap(PDFViewCtrl ctrl) {
        return ctrl.pageLockMap;
    }

    public static CopyOnWriteArrayList<DocumentDownloadListener> getDownloadListeners(PDFViewCtrl ctrl) {
        return ctrl.documentListeners;
    }

    public static boolean isInitializedFlag(PDFViewCtrl ctrl) {
        return ctrl.isInitialized;
    }

    /** Hands the document to the native view; the next layout pass finishes the load and tells the load listeners. */
    public void setDocInternal(PDFDoc doc, boolean downloaded) {
        this.doc = doc;
        SetDoc(nativeHandle, doc.__GetHandle());
        this.newDocPending = true;
        this.documentLoadPending = true;
        requestLayout();
    }

    public int lastReportedPage;
    public int renderCounter;
    public boolean textSearchInputInvalid;

    public static int getLastReportedPage(PDFViewCtrl ctrl) {
        return ctrl.lastReportedPage;
    }

    public static void setLastReportedPage(PDFViewCtrl ctrl, int page) {
        ctrl.lastReportedPage = page;
    }

    public static int getRenderCounter(PDFViewCtrl ctrl) {
        return ctrl.renderCounter;
    }

    public static void setRenderCounter(PDFViewCtrl ctrl, int count) {
        ctrl.renderCounter = count;
    }

    public static void incrementRenderCounter(PDFViewCtrl ctrl) {
        ctrl.renderCounter++;
    }

    public static boolean clearLayoutPending(PDFViewCtrl ctrl, boolean ignored) {
        ctrl.isLayoutPending2 = false;
        return false;
    }

    public static boolean isTextSearchInputInvalid(PDFViewCtrl ctrl) {
        return ctrl.textSearchInputInvalid;
    }

    public static void setTextSearchInputInvalid(PDFViewCtrl ctrl, boolean invalid) {
        ctrl.textSearchInputInvalid = invalid;
    }

    /** Renders asked for while the document is locked run once the last lock is released (see docUnlock). */
    public void requestRendering() {
        if (lockCount.get() > 0) {
            isRenderCancelled.set(true);
            return;
        }
        RequestRender(nativeHandle);
    }

    public boolean selectSearchResult(Selection selection) {
        return SelectBySelection(nativeHandle, Selection.getHandle(selection));
    }

    public static int pageWidthOf(PDFViewCtrl ctrl) {
        return ctrl.contentWidth;
    }

    public static int pageHeightOf(PDFViewCtrl ctrl) {
        return ctrl.bottomBound;
    }

    /** The canvas (spread) number of a page: facing modes pair pages, the cover modes put page 1 alone. */
    public int adjustPageForFacing(int page) {
        PagePresentationMode mode = this.pagePresentationMode;
        if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_VERT) {
            return (page + 1) / 2;
        }
        if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_CONT || mode == PagePresentationMode.FACING_COVER_VERT) {
            return page / 2 + 1;
        }
        return page;
    }

    public static void setPanning(PDFViewCtrl ctrl, boolean panning) {
        ctrl.scrollInProgress = panning;
    }

    public static void markZooming(PDFViewCtrl ctrl, boolean flinging) {
        ctrl.isFlinging = flinging;
    }

    public static void markScrolling(PDFViewCtrl ctrl, boolean scrolling) {
        ctrl.isScrolling = scrolling;
    }

    public static void markNeedsRedraw(PDFViewCtrl ctrl, boolean needsRedraw) {
        ctrl.needsRedraw = needsRedraw;
    }

    public static boolean clearRedrawPending(PDFViewCtrl ctrl, boolean ignored) {
        ctrl.renderPending = false;
        return false;
    }

    public static void setPendingFling(PDFViewCtrl ctrl, boolean pinching) {
        ctrl.isPinching = pinching;
    }

    public void setPageViewMode(PageViewMode mode, boolean forceReset) {
        this.pageViewMode = mode;
        SetPageViewMode(nativeHandle, mode.getValue());
        resetTiling();
        scrollTo(getHScrollInt(), getVScrollInt());
    }

    public void handleLongPress(MotionEvent event) {
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onLongPress(event);
        }
    }

    public boolean handleDoubleTapEvent(MotionEvent event) {
        ToolManager toolManager = this.toolManager;
        return toolManager != null && toolManager.onDoubleTapEvent(event);
    }

    public static void setDocumentOpen(PDFViewCtrl ctrl, boolean open) {
        ctrl.mIsDocumentOpen = open;
    }

    /** The page whose scroll offset along the layout axis is the largest one not past the position. */
    public int getPageAtPosition(int position) {
        int page = 1;
        int best = Integer.MIN_VALUE;
        for (int p = 1; p <= getPageCount(); p++) {
            int offset = getPageScrollOffset(p);
            if (offset <= position && offset > best) {
                best = offset;
                page = p;
            }
        }
        return page;
    }

    /** The page numbers on a canvas; its page rects come as five values per page, the page number first. */
    public ArrayList getVisiblePageNumbers(int canvasId) {
        ArrayList pages = new ArrayList();
        double[] rects = GetPageRectsOnCanvas(nativeHandle, canvasId);
        if (rects != null) {
            for (int i = 0; i + 4 < rects.length; i += 5) {
                pages.add((int) rects[i]);
            }
        }
        return pages;
    }

    public static SparseArray<double[]> getPageStates(PDFViewCtrl ctrl) {
        return ctrl.pageIndexMap;
    }

    /** Records the page change state and has the page change handler tell the listeners. */
    public static void notifyProgress(PDFViewCtrl ctrl, ProgressState state) {
        ctrl.pageChangeState = state;
        ctrl.annotHelper.removeMessages(0);
        ctrl.annotHelper.sendEmptyMessage(0);
    }

    public static int verticalCanvasIdOf(PDFViewCtrl ctrl) {
        return ctrl.getPageAtPosition(ctrl.verticalSlideScroller.getCurrY() + ctrl.canvasHeight / 2);
    }

    public static int horizontalCanvasIdOf(PDFViewCtrl ctrl) {
        return ctrl.getPageAtPosition(ctrl.horizontalSlideScroller.getCurrX() + ctrl.canvasWidth / 2);
    }

    public static boolean isCanvasScrollKept(PDFViewCtrl ctrl) {
        return ctrl.continuousMode;
    }

    /** Goes back to the scroll position saved for the page's canvas, if one was saved. */
    public void restorePageScroll(int page) {
        int canvasId = adjustPageForFacing(page);
        int x = pageOffsetsX.get(canvasId, Integer.MIN_VALUE);
        int y = pageOffsetsY.get(canvasId, Integer.MIN_VALUE);
        if (x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
            scrollTo(x, y);
        }
    }

    public int getCurrentPageVertical() {
        return getPageAtPosition(getScrollY() + canvasHeight / 2);
    }

    public int getCurrentPageHorizontal() {
        return getPageAtPosition(getScrollX() + canvasWidth / 2);
    }

    public boolean onDownEvent(MotionEvent event) {
        flingAnimator.onDown(event);
        updatePivotPoint(event.getX(), event.getY());
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onDown(event);
        }
        return true;
    }

    public PageTracker pageTracker;
    public SparseArray thumbnailMap;
    public Object userData;
    public int totalPages;
    public int searchCount;
    public int renderedPage;
    public PagePresentation presentationMode;
    public boolean layoutInvalidated;

    public void superScrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /** The page's thumbnail from its cached pixels; the pixels are the page alone, so the margins are 0. */
    public final Bitmap buildPageBitmap(int[] data, int pageNum, int width, int height, RectF margins) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        if (margins != null) {
            margins.set(0, 0, 0, 0);
        }
        try {
            return Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public double[] getPageRects(double x1, double y1, double x2, double y2) {
        return GetPageRects(nativeHandle, x1, y1, x2, y2);
    }

    public static TileCache getTileCache(PDFViewCtrl ctrl) {
        return ctrl.tileCache;
    }

    public static boolean isFacingMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_CONT || mode == PagePresentationMode.FACING_VERT || mode == PagePresentationMode.FACING_COVER_VERT;
    }


    public static int getCachedPageCount(PDFViewCtrl ctrl) {
        return ctrl.cachedPageCount;
    }

    public static ChangeNotifier getChangeNotifier(PDFViewCtrl ctrl) {
        return ctrl.changeNotifier;
    }

    public static int getConversionSequence(PDFViewCtrl ctrl) {
        return ctrl.conversionSequence;
    }

    public static int getCurrentPageNumber(PDFViewCtrl ctrl) {
        return ctrl.currentPageNumber;
    }

    public static FinishHandler getFinishHandler(PDFViewCtrl ctrl) {
        return ctrl.finishHandler;
    }

    public static int getFirstVisiblePage(PDFViewCtrl ctrl) {
        return ctrl.firstVisiblePage;
    }

    public static int getLastVisiblePage(PDFViewCtrl ctrl) {
        return ctrl.lastVisiblePage;
    }


    public static List getPageList(PDFViewCtrl ctrl) {
        return ctrl.pageList;
    }

    public static PageSlider getPageSlider(PDFViewCtrl ctrl) {
        return ctrl.flingAnimator;
    }


    public static MotionEvent getPendingMotionEvent(PDFViewCtrl ctrl) {
        return ctrl.pendingMotionEvent;
    }

    public static ArrayList getPendingTasks(PDFViewCtrl ctrl) {
        return ctrl.pendingTasks;
    }

    public static int getRenderPriority(PDFViewCtrl ctrl) {
        return ctrl.renderPriority;
    }

    public static TextSearchHandler getSearchHandler(PDFViewCtrl ctrl) {
        return ctrl.searchHandler;
    }


    public static boolean isDocumentLoadPending(PDFViewCtrl ctrl) {
        return ctrl.documentLoadPending;
    }



    public static ArrayList<PageSlidingListener> pageSlidingListenersOf(PDFViewCtrl ctrl) {
        return ctrl.itemList;
    }


    public static RenderHelper renderHelperOf(PDFViewCtrl ctrl) {
        return ctrl.renderHelper;
    }

    public static void setCurrentPageNumber(PDFViewCtrl ctrl, int value) {
        ctrl.currentPageNumber = value;
    }

    public static void setCurrentPageX(PDFViewCtrl ctrl, int value) {
        ctrl.currentPageX = value;
    }

    public static void setLongPressed(PDFViewCtrl ctrl, boolean value) {
        ctrl.isLongPressed = value;
    }

    public static void setPageChangeState(PDFViewCtrl ctrl, ProgressState value) {
        ctrl.pageChangeState = value;
    }

    public static void setPageCount(PDFViewCtrl ctrl, int value) {
        ctrl.pageCount = value;
    }

    public static int viewHeightOf(PDFViewCtrl ctrl) {
        return ctrl.viewHeight;
    }

    public static int viewWidthOf(PDFViewCtrl ctrl) {
        return ctrl.viewWidth;
    }

	public static int getContentHeight(PDFViewCtrl ctrl) {
		return ctrl.contentHeight;
	}

	public static RenderingHandler getRenderingHandler(PDFViewCtrl ctrl) {
		return ctrl.renderingHandler;
	}

	public static boolean accessHandleNativeEvent(PDFViewCtrl ctrl, long handle, int arg1, int arg2) {
		return ctrl.updateDownloadPage(handle, arg1, arg2);
	}

	public static int setDownloadedPageCount(PDFViewCtrl ctrl, int count) {
		ctrl.downloadedPageCount = count;
		return count;
	}

	public static ConversionEventHandler getGestureHandler(PDFViewCtrl ctrl) {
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
				ctrl.setDocInternal(PDFDoc.createFromHandle(docHandle), true);
			} else {
				ctrl.setDocInternal(doc, true);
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
			throw rethrow(t);
		}
	}

	public static ThumbHandler getThumbHandler(PDFViewCtrl ctrl) {
		return ctrl.cacheHandler;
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
		return ctrl.pageHandler;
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
			throw rethrow(t);
		}
	}

	public static boolean isZoomEnabled(PDFViewCtrl ctrl) {
		return ctrl.zoomEnabled;
	}

	public static StringMessageHandler getErrorReportHandler(PDFViewCtrl ctrl) {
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
		return ctrl.annotHelper;
	}


    public static boolean sCustomLogging;
    public CopyOnWriteArrayList listeners;
    public float gestureX;
    public float gestureY;
    public float gestureScale;
    public boolean touchActive;
    public int pendingCount = 0;
    public Set pageSet = new HashSet<>();
    public int scrollOriginX = 0;
    public int scrollOriginY = 0;
    public SparseArray pageRects = new SparseArray<>();
    public int[] pageOffsets;
    public android.graphics.Rect tempRect = new android.graphics.Rect();
    public final LowMemoryHandler lowMemoryHandler;
    public boolean needsRedraw;
    public boolean progressiveRenderingEnabled;
    public double lastScrollX;
    public double lastScrollY;
    public boolean layoutChanged;
    public boolean firstLayoutDone;
    public boolean viewReady;
    public int slidingPage;
    public boolean documentLoaded;
    public ViewMode defaultViewMode;
    public PageViewMode zoomMode;
    public boolean scrollLocked;
    public int pageSpacing;
    public boolean isRightToLeft;
    public PageConverter documentHolder;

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
            if (doc != null || documentHolder.conversion != null) {
                cancelAll();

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

                cancelAll();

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

        if (pendingTasks == null) {
            pendingTasks = new ArrayList();
        }

        if (!pendingTasks.contains(l)) {
            pendingTasks.add(l);
        }
    }

    public void removeThumbAsyncListener(ThumbAsyncListener l) {

        if (pendingTasks != null) {
            pendingTasks.remove(l);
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
                textSearchCancelled = true;
            }
        }
    }

    public void waitForRender(int timeoutMs) {

        long start = SystemClock.uptimeMillis();
        // Polls every 20 ms. An interrupt only ends the current sleep early, and waiting
        // continues. The timeout is checked after each sleep, so even a timeout of 0 waits one 20
        // ms slice if rendering is unfinished; with 100 ms the loop gives up after about five
        // polls. The caller cannot tell a timeout from a finished render.
        while (!isFinishedRendering(true)) {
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
        if (zoomMode == PageViewMode.FIT_PAGE || zoomMode == PageViewMode.FIT_WIDTH || zoomMode == PageViewMode.FIT_HEIGHT) {
            return GetRefZoom(nativeHandle, zoomMode.getValue());
        }
        else {
            return GetRefZoom(nativeHandle, this.getPageRefViewMode().getValue());
        }
    }

    public final double getCurrentZoom() {
        // Only the three fit modes ask the native side; ZOOM and NOT_DEFINED report 1.0.
        return (pageViewMode == PageViewMode.FIT_PAGE || pageViewMode == PageViewMode.FIT_WIDTH ||
                pageViewMode == PageViewMode.FIT_HEIGHT ?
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
        pageTurnController.removeMessages(0);
        if (nativeHandle != 0L) {
            try {
                CancelRendering(nativeHandle);
            } catch (Exception e) {
            }
        }
    }

    public void cancelRenderingAsync() {
        // Same as cancelRendering, but the native cancel is the asynchronous one.
        pageTurnController.removeMessages(0);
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
            Tile tile = tileCache.findTile(pageNum, key, 1);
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
        PageLayout.Entry entry = pageLayout.getEntry(pageNum);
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


    public static boolean isScrollLocked(PDFViewCtrl ctrl) {
        return ctrl.scrollLocked;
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
                log(4, "progressive render ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "progressive render ran out of memory");
            }
            ctrl.lowMemoryHandler.onOutOfMemory();
        }
    }

    public static boolean setLayoutChanged(PDFViewCtrl ctrl, boolean layoutChanged) {
        ctrl.layoutChanged = layoutChanged;
        return layoutChanged;
    }

    public static ToolManager getToolManager(PDFViewCtrl ctrl) {
        return ctrl.toolManager;
    }

    public static double getLastScrollY(PDFViewCtrl ctrl) {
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
        return GetPageRectsOnCanvas(ctrl.nativeHandle, pageNum);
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

    public static PageConverter getDocumentHolder(PDFViewCtrl ctrl) {
        return ctrl.documentHolder;
    }

    public static PageLayout getPageLayout(PDFViewCtrl ctrl) {
        return ctrl.pageLayout;
    }

    public static PageTracker getPageTracker(PDFViewCtrl ctrl) {
        return ctrl.pageTracker;
    }

    public static SearchProgressHandler getAnnotEventHandler(PDFViewCtrl ctrl) {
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

    public static ProgressState getPageChangeState(PDFViewCtrl ctrl) {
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
        return ctrl.progressListener;
    }

    public static SparseArray getPageCache(PDFViewCtrl ctrl) {
        return ctrl.pageCache;
    }

    public static void doRefreshView(PDFViewCtrl ctrl) {
        ctrl.update(false);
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

        static
        {
            for (AdminUndoMode mode : AdminUndoMode.values())
                valueMap.put(mode.value, mode);
        }

        static {
            for (AdminUndoMode type : AdminUndoMode.values()) {
                valueMap.put(type.value, type);
            }
        }

        static {
            for (AdminUndoMode type : AdminUndoMode.values())
                valueMap.put(type.getValue(), type);
        }

        static {
            AdminUndoMode[] undoModes = values();
            for (AdminUndoMode undoMode : undoModes) {
                valueMap.put(undoMode.value, undoMode);
            }
        }
}
    // Page under the last pivot point and that point in page space
    public int pivotPage;
    public float pivotPageX;
    public float pivotPageY;
    public boolean isZoomAnchored;
    public PointF lastFocusPoint;
    public ArrayList itemList;
    public float pageScale;
    public int canvasState = 0;
    public int bottomBound = 0;
    public int firstVisiblePage = 0;
    public int canvasOffsetX = 0;
    public int currentPageY = 0;
    public int canvasIdStart = 0;
    public int canvasOffsetY = 0;
    public int currentPageNumber = 0;
    public SparseArray pageRectCache = new SparseArray<>();
    // Page number -> page rectangle near the current scroll position
    public SparseArray visiblePageRects = new SparseArray<>();
    public boolean isDrawingEnabled = true;
    public boolean isLayoutPending = false;
    public int lastPageCount = 0;
    public int lastPageIndex = 0;
    public boolean isDirty = true;
    public boolean isFirstLayout = false;
    public ScrollDirection renderState = ScrollDirection.UNKNOWN;
    public boolean continuousMode = false;
    public boolean batchAnnotUpdates = false;
    public android.graphics.Rect drawRect = new android.graphics.Rect();
    public android.graphics.Rect clipRect = new android.graphics.Rect();
    public android.graphics.Rect dirtyRect = new android.graphics.Rect();
    public RectF drawRectF = new RectF();

    // Handlers
    public final LayoutHandler pageHandler;
    public final DocumentLoadHandler docLoadHandler;
    public final PageChangeHandler annotHelper;
    public final RenderUpdateHandler pageTurnController;
    public final MotionEventHandler motionEventHandler;
    public final FinishHandler finishHandler;
    public CustomEventHandler singleLongPressHandler;
    public final ThumbHandler cacheHandler;
    public final SearchProgressHandler annotEventHandler;

    public int canvasIdScroll;
    public ProgressState pageChangeState;
    public CopyOnWriteArrayList<DocumentDownloadListener> documentListeners;
    public UniversalDocumentProgressIndicatorListener progressListener;
    public boolean isHorizontalLayout;
    public List pageList;
    public PageSlider flingAnimator;
    public int pageIndexCache;

    public final void clearHandlerCallbacks() {
        // A null token removes every pending message and callback on each handler.
        pageHandler.removeCallbacksAndMessages(null);
        annotHelper.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        motionEventHandler.removeCallbacksAndMessages(null);
        pageTurnController.removeCallbacksAndMessages(null);
        singleTapHandler.removeCallbacksAndMessages(null);
        customEventHandler.removeCallbacksAndMessages(null);
        annotEventHandler.removeCallbacksAndMessages(null);
        searchHandler.removeCallbacksAndMessages(null);
        gestureHandler.removeCallbacksAndMessages(null);
        docLoadHandler.removeCallbacksAndMessages(null);
        errorReportHandler.removeCallbacksAndMessages(null);
        cacheHandler.removeCallbacksAndMessages(null);
        actionHandler.removeCallbacksAndMessages(null);
    }

    public double[] convPagePtToScreenPt(double pageX, double pageY, int pageNum) {
        return ConvPagePtToScreenPt(nativeHandle, pageX, pageY, pageNum);
    }

    public double[] convPagePtToCanvasPt(double pageX, double pageY, int pageNum) {
        return ConvPagePtToCanvasPt(nativeHandle, pageX, pageY, pageNum);
    }

    public double[] convCanvasPtToScreenPt(double canvasX, double canvasY) {
        return ConvCanvasPtToScreenPt(nativeHandle, canvasX, canvasY);
    }

    public double[] convScreenPtToPagePt(double screenX, double screenY) {
        return ConvScreenPtToPagePt(nativeHandle, screenX, screenY, -1);
    }

    public double[] convScreenPtToCanvasPt(double screenX, double screenY) {
        return ConvScreenPtToCanvasPt(nativeHandle, screenX, screenY);
    }

    public int getPageNumberFromScreenPt(double screenX, double screenY) {
        return GetPageNumberFromScreenPt(nativeHandle, screenX, screenY);
    }

    /**
     * Gets the annotation's rectangle on the given page, with its screen corners
     * converted to page space.
     *
     * @param annot            The annotation
     * @param sourcePageNumber The page number for this annotation
     * @return The annotation's rectangle in page space
     */
    public Rect getAnnotScreenRect(Annot annot, int sourcePageNumber) {
        Rect screenRect = getAnnotScreenRectRaw(annot, sourcePageNumber);
        double[] pagePt1 = convScreenToPagePoint(
                screenRect.getX1(),
                screenRect.getY1(),
                sourcePageNumber);
        double x1 = pagePt1[0], y1 = pagePt1[1];
        double[] pagePt2 = convScreenToPagePoint(
                screenRect.getX2(),
                screenRect.getY2(),
                sourcePageNumber);
        double x2 = pagePt2[0], y2 = pagePt2[1];
        // The corners are reordered so the result has x1 <= x2 and y1 <= y2, whatever order the
        // converted points come in.
        double x1c = x1 < x2 ? x1 : x2;
        double x2c = x1 > x2 ? x1 : x2;
        double y1c = y1 < y2 ? y1 : y2;
        double y2c = y1 > y2 ? y1 : y2;
        return new com.soldebex.pdf.Rect(x1c, y1c, x2c, y2c);
    }

    public Rect getAnnotScreenRectRaw(Annot annot, int pageNum) {
        return new Rect(GetScreenRectForAnnot(nativeHandle, annot.__GetHandle(), pageNum));
    }

    public ColorPt getPostProcessedColor(ColorPt color) {
        return new ColorPt(GetPostProcessedColor(nativeHandle, color.__GetHandle()));
    }

    public LinkInfo getLinkAt(int x, int y) {
        // Returns null when no document is open.
        if (isDocumentLoaded(this)) {
            return GetLinkAt(nativeHandle, x, y);
        }
        return null;
    }

    public void rotateCounterClockwise() {
        RotateCounterClockwise(nativeHandle);
    }

    public void rotateClockwise() {
        RotateClockwise(nativeHandle);
    }

    public boolean selectText(double x1, double y1, double x2, double y2) {
        return Select(nativeHandle, x1, y1, x2, y2);
    }

    /** Rendering stops and the tool manager is told, until onResumeView. */
    public void onPauseView() {
        cancelRendering();
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onPause();
        }
    }

    public void onResumeView() {
        // Horizontal layouts ask for a new layout on resume. The redraw happens only with a native
        // handle and an open document.
        isLayoutPending = false;
        if (isHorizontalLayout) {
            requestLayout();
        }
        if (nativeHandle != 0L && doc != null) {
            invalidateView();
        }
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onResume();
        }
    }

    /**
     * Crops a page thumbnail to the visible box and rotates it to the view's page rotation.
     * The sub-pixel parts left over from cropping to whole pixels are written to outOffsets.
     */
    public final Bitmap cropAndRotateThumbnail(Bitmap bitmap, int pageNum, Rect fullBox, Rect visibleBox, RectF outOffsets) {
        // The document read lock is taken only while the crop is measured. Rotation and bitmap
        // creation run after it is released.
        if (bitmap == null) {
            return null;
        }
        int pageRotation = getPageRotation();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int left = 0;
        int top = 0;
        // Set only after lockDocumentRead returns, so the finally block never unlocks a lock this
        // call did not take.
        boolean locked = false;
        try {
            lockDocumentRead();
            locked = true;
            // When the page box code is 1, or either box is null, no crop is applied and the
            // offsets are zeroed.
            if (GetPageBox(nativeHandle) != 1 && fullBox != null && visibleBox != null) {
                // If the full height or the visible width is not positive, cropping is skipped and
                // outOffsets is not written on this path.
                if (fullBox.getHeight() > 0.0 && visibleBox.getWidth() > 0.0) {
                    // Share of the full box cut away on each side
                    double cropLeft = (visibleBox.getX1() - fullBox.getX1()) / fullBox.getWidth();
                    double cropRight = (fullBox.getX2() - visibleBox.getX2()) / fullBox.getWidth();
                    double cropTop = (fullBox.getY2() - visibleBox.getY2()) / fullBox.getHeight();
                    double cropBottom = (visibleBox.getY1() - fullBox.getY1()) / fullBox.getHeight();
                    // The crop sides are measured in the page's own frame. Page rotation 1 moves
                    // each side a quarter turn: the new top is the old left, the new left is the
                    // old bottom, and so on.
                    int rotation = doc.getPage(pageNum).getRotation();
                    double swap;
                    if (rotation == 1) {
                        swap = cropTop;
                        cropTop = cropLeft;
                        cropLeft = cropBottom;
                        cropBottom = cropRight;
                        cropRight = swap;
                    } else if (rotation == 2) {
                        swap = cropRight;
                        cropRight = cropLeft;
                        cropLeft = swap;
                        swap = cropBottom;
                        cropBottom = cropTop;
                        cropTop = swap;
                    } else if (rotation == 3) {
                        swap = cropBottom;
                        cropBottom = cropLeft;
                        cropLeft = cropTop;
                        cropTop = cropRight;
                        cropRight = swap;
                    }
                    // Example: cropLeft 0.1 on a 200-pixel-wide bitmap gives x1 = 20.
                    double x1 = cropLeft * width;
                    double x2 = (1.0 - cropRight) * width;
                    double y1 = cropTop * height;
                    double y2 = (1.0 - cropBottom) * height;
                    // Crop edges are rounded outward so no visible pixel is dropped. With x1 =
                    // 20.4 and x2 = 179.3, the crop is 20..180, width 160, and the offsets are 0.4
                    // on the left and 0.7 on the right.
                    left = (int) x1;
                    int right = (int) Math.ceil(x2);
                    top = (int) y1;
                    int bottom = (int) Math.ceil(y2);
                    outOffsets.set((float) (x1 - left), (float) (y1 - top), (float) (right - x2),
                            (float) (bottom - y2));
                    // Width and height change only here, after the last call in the try, so
                    // resetting left and top in the catch gives back the whole bitmap.
                    width = right - left;
                    height = bottom - top;
                }
            } else {
                outOffsets.set(0.0F, 0.0F, 0.0F, 0.0F);
            }
        } catch (Exception e) {
            // On any failure the thumbnail is rotated but not cropped.
            left = 0;
            top = 0;
            outOffsets.set(0.0F, 0.0F, 0.0F, 0.0F);
        } finally {
            if (locked) {
                docUnlockRead();
            }
        }
        // Turn the offsets along with the bitmap
        float degrees;
        // Codes 1, 2 and 3 are turns of 90, 180 and 270 degrees. A clockwise quarter turn moves
        // the old left side to the top and the old top to the right.
        if (pageRotation == 1) {
            float oldLeft = outOffsets.left;
            outOffsets.left = outOffsets.bottom;
            outOffsets.bottom = outOffsets.right;
            outOffsets.right = outOffsets.top;
            outOffsets.top = oldLeft;
            degrees = 90.0F;
        } else if (pageRotation == 2) {
            float oldLeft = outOffsets.left;
            outOffsets.left = outOffsets.right;
            outOffsets.right = oldLeft;
            float oldTop = outOffsets.top;
            outOffsets.top = outOffsets.bottom;
            outOffsets.bottom = oldTop;
            degrees = 180.0F;
        } else if (pageRotation == 3) {
            float oldLeft = outOffsets.left;
            outOffsets.left = outOffsets.top;
            outOffsets.top = outOffsets.right;
            outOffsets.right = outOffsets.bottom;
            outOffsets.bottom = oldLeft;
            degrees = 270.0F;
        } else {
            degrees = 0.0F;
        }
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The filter flag smooths the pixels that rotation resamples.
            return Bitmap.createBitmap(bitmap, left, top, width, height, matrix, true);
        } catch (Exception e) {
            // falls back to the unchanged bitmap
        } catch (OutOfMemoryError e) {
            // On out of memory the refresh handler is asked to run. Its handler purges memory
            // before redrawing.
            if (MEMORY_LOG_ENABLED) {
                log(4, "Rotate thumbnail for page " + pageNum + " ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
            }
            refreshHandler.scheduleUpdate();
        }
        // Reached only when bitmap creation failed. The input is returned uncropped and unrotated,
        // while outOffsets has already been turned.
        return bitmap;
    }

    public final void computePageOffsets() {
        boolean isVertical = isVerticalMode(pagePresentationMode);
        PagePresentationMode mode = getPagePresentationMode();
        int numPages = getPageCount();
        int firstPage = 0;

        // In continuous mode these fields are recomputed only while the layout is not stable.
        // Otherwise they keep their values.
        if (continuousMode) {
            if (!isLayoutStable()) {
                // Facing modes pad the page count by 2 or 3, depending on the parity of numPages +
                // 1.
                int lastPage = numPages + 1;
                if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT) {
                    if (!isEvenIndex(lastPage)) {
                        numPages += 2;
                    } else {
                        numPages += 3;
                    }
                    lastPage = numPages;
                } else if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT) {
                    if (isEvenIndex(lastPage)) {
                        numPages += 2;
                    } else {
                        numPages += 3;
                    }
                    lastPage = numPages;
                    // Cover modes measure the right-to-left extent from -1 instead of 0.
                    firstPage = -1;
                }

                if (isVertical) {
                    canvasOffsetY = getPageScrollOffset(getCurCanvasId());
                    canvasIdStart = getPageScrollOffset(lastPage);
                    return;
                }
                canvasOffsetX = getPageScrollOffset(getCurCanvasId());
                // Right-to-left layouts take the horizontal extent from the first page instead of
                // the last.
                if (!isRightToLeft) {
                    lastVisiblePage = getPageScrollOffset(lastPage);
                } else {
                    lastVisiblePage = getPageScrollOffset(firstPage);
                }
            }
            return;
        }

        // In paged modes, when the canvas size along the paging axis differs from its bound, the
        // extent and offset are zeroed.
        if (isVertical) {
            if (canvasHeight != bottomBound) {
                this.canvasIdStart = 0;
                this.canvasOffsetY = 0;
                return;
            }
        } else if (canvasWidth != contentWidth) {
            this.lastVisiblePage = 0;
            this.canvasOffsetX = 0;
            return;
        }
        if (mode == PagePresentationMode.SINGLE) {
            // Example: 3 pages, canvas width 1000 and gap 20 give 3 * 1000 + 2 * 20 = 3040.
            this.lastVisiblePage = (int) (canvasWidth * numPages + PageSlider.getPageGap(flingAnimator) * (numPages - 1));
            this.canvasOffsetX = getPageScrollOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING) {
            // Two pages per spread: 5 pages give ceil(2.5) = 3 spreads and 2 gaps.
            this.lastVisiblePage = (int) (canvasWidth * (int) Math.ceil(numPages / 2.0) +
                    PageSlider.getPageGap(flingAnimator) * (int) (Math.ceil(numPages / 2.0) - 1.0));
            this.canvasOffsetX = getPageScrollOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_COVER) {
            // The cover page stands alone, so the count is taken for numPages + 1: 4 pages give
            // ceil(2.5) = 3 spreads.
            this.lastVisiblePage = (int) (canvasWidth * (int) Math.ceil((numPages + 1) / 2.0) +
                    PageSlider.getPageGap(flingAnimator) * (int) (Math.ceil((numPages + 1) / 2.0) - 1.0));
            this.canvasOffsetX = getPageScrollOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.SINGLE_VERT) {
            // The vertical modes use the same formulas with the canvas height.
            this.canvasIdStart = (int) (canvasHeight * numPages + PageSlider.getPageGap(flingAnimator) * (numPages - 1));
            this.canvasOffsetY = getPageScrollOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_VERT) {
            this.canvasIdStart = (int) (canvasHeight * (int) Math.ceil(numPages / 2.0) +
                    PageSlider.getPageGap(flingAnimator) * (int) (Math.ceil(numPages / 2.0) - 1.0));
            this.canvasOffsetY = getPageScrollOffset(getCurCanvasId());
        } else if (mode == PagePresentationMode.FACING_COVER_VERT) {
            this.canvasIdStart = (int) (canvasHeight * (int) Math.ceil((numPages + 1) / 2.0) +
                    PageSlider.getPageGap(flingAnimator) * (int) (Math.ceil((numPages + 1) / 2.0) - 1.0));
            this.canvasOffsetY = getPageScrollOffset(getCurCanvasId());
        }
        // The results are copied into contentHeight and currentPageNumber for vertical modes, or
        // into firstVisiblePage and currentPageY for horizontal ones.
        if (isVertical) {
            this.contentHeight = canvasIdStart;
            this.currentPageNumber = canvasOffsetY;
            return;
        }
        this.firstVisiblePage = lastVisiblePage;
        this.currentPageY = canvasOffsetX;
    }

    /**
     * Transforms from page coordinates to screen coordinates and adds the scroll position.
     *
     * @param pageX   The x coordinate in points
     * @param pageY   The y coordinate in points
     * @param pageNum The page number
     * @return The x and y coordinates in entries {@code 0} and {@code 1}
     */
    public double[] convPagePtToScreenPtWithScroll(double pageX, double pageY,
                                                   int pageNum) {
        // Only the scroll offset uses the facing-adjusted page. The point itself is converted with
        // pageNum.
        int adjustedPage = adjustPageForFacing(pageNum);
        double[] screenPt = convPagePtToScreenPt(
                pageX,
                pageY,
                pageNum);

        if (isContinuousMode(this.pagePresentationMode)) {
            screenPt[0] += getScrollX();
            screenPt[1] += getScrollY();
        } else if (isVerticalMode(this.pagePresentationMode)) {
            // In paged modes the page's own offset replaces the scroll on the paging axis while
            // the canvas fills its bound or a page scroll is running.
            if ((canvasHeight == bottomBound) || PageSlider.isScrollingToPage(flingAnimator)) {
                screenPt[0] += getScrollX();
                screenPt[1] += getPageScrollOffset(adjustedPage);
            } else {
                screenPt[0] += getScrollX();
                screenPt[1] += getScrollY();
            }
        } else {
            if (canvasWidth == contentWidth || PageSlider.isScrollingToPage(flingAnimator)) {
                screenPt[0] += getPageScrollOffset(adjustedPage);
                screenPt[1] += getScrollY();
            } else {
                screenPt[0] += getScrollX();
                screenPt[1] += getScrollY();
            }
        }

        return screenPt;
    }

    /**
     * Remembers the page under the given screen point, or the current page if there is
     * none, and the point's position on that page.
     */
    public final void updatePivotPoint(float x, float y) {
        double screenX = x;
        double screenY = y;
        // A page number of 0 or less means no page is under the point, so the current page is used
        // instead.
        if ((pivotPage = getPageNumberFromScreenPt(screenX, screenY)) <= 0) {
            pivotPage = getCurrentPage();
        }
        double[] pagePt = convScreenToPagePoint(screenX, screenY, pivotPage);
        pivotPageX = (float) pagePt[0];
        pivotPageY = (float) pagePt[1];
    }

    public final void updateVisiblePageRects(int scrollDelta) {
        // The old entries are dropped first, so pages that left the window do not linger.
        visiblePageRects.clear();
        int scrollTop = getScrollY() - scrollDelta;
        int pageHeight = canvasHeight;
        // The window spans 5 canvas heights above the scroll position and 6 below. With scrollTop
        // 2000 and height 1000, that is y from -3000 to 8000.
        double[] rects = getPageRects(0.0, scrollTop - pageHeight * 5, contentWidth, scrollTop + pageHeight * 6);
        // Five values per page: page number, then the rectangle's corners
        int count = rects.length / 5;
        int index = 0;
        for (int pageIdx = 0; pageIdx < count; pageIdx++) {
            int base = pageIdx * 5;
            // The page number is the key, so a repeated number keeps only its last rectangle.
            int pageNum = (int) rects[base];
            float x1 = (float) rects[base + 1];
            float y1 = (float) rects[base + 2];
            float x2 = (float) rects[base + 3];
            float y2 = (float) rects[base + 4];
            visiblePageRects.put(pageNum, new RectF(x1, y1, x2, y2));
        }
        // Cached rectangles are shifted in place by the current scroll. Nothing resets them first,
        // so each call adds the scroll once more.
        for (; index < pageRectCache.size(); index++) {
            RectF rect = (RectF) pageRectCache.valueAt(index);
            float left = rect.left + getScrollX();
            float top = rect.top + getScrollY();
            rect.set(left, top, rect.width() + left, rect.height() + top);
        }
    }

    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3), FACING_CONT(4), FACING_COVER(5), FACING_COVER_CONT(6), SINGLE_VERT(7), FACING_VERT(8), FACING_COVER_VERT(9);

        private final int value;

        PagePresentationMode(int val) {
            this.value = val;
        }

        /**
         * fromValue returns null for a code with no mode, because SparseArray.get gives null for
         * missing keys.
         */
        public static SparseArray valueMap = new SparseArray(PagePresentationMode.values().length);

        static {
            for (PagePresentationMode s : PagePresentationMode.values()) {
                valueMap.put(s.value, s);
            }
        }

        public static PagePresentationMode fromValue(int typeId) {
            return (PagePresentationMode) valueMap.get(typeId);
        }

        public final int getValue() {
            return value;
        }

        static
        {
            for (PagePresentationMode mode : PagePresentationMode.values())
                valueMap.put(mode.value, mode);
        }

        static {
            for (PagePresentationMode type : PagePresentationMode.values()) {
                valueMap.put(type.value, type);
            }
        }

		static {
			// Runs after all constants exist and maps each value, 1 to 9, to its constant.
			for (PagePresentationMode mode : values()) {
				valueMap.put(mode.value, mode);
			}
		}

        static {
            PagePresentationMode[] modes = values();
            int count = modes.length;

            for (int i = 0; i < count; ++i) {
                PagePresentationMode mode = modes[i];
                valueMap.put(mode.value, mode);
            }
        }
        static {
            for (PagePresentationMode s : PagePresentationMode.values()) {
                valueMap.put(s.getValue(), s);
            }
        }

        static
        {
            PagePresentationMode[] modes = values();
            for (PagePresentationMode mode : modes)
            {
                valueMap.put(mode.value, mode);
            }
        }

        static {
            // The map is filled in a static block because enum constructors run before the static
            // fields are set, so a constructor cannot register itself.
            for (PagePresentationMode mode : values()) {
                valueMap.put(mode.value, mode);
            }
        }

        static {
            PagePresentationMode[] modes = values();
            for (PagePresentationMode type : modes) {
                valueMap.put(type.getValue(), type);
            }
        }

        static {
            for (PagePresentationMode pagePresentationMode : PagePresentationMode.values()) {
                valueMap.put(pagePresentationMode.value, pagePresentationMode);
            }
        }

        static {
            for (PagePresentationMode type : PagePresentationMode.values())
                valueMap.put(type.getValue(), type);
        }
}

    public static final class FinishHandler extends Handler {
        /**
         * The weak reference keeps a queued message from holding the view alive. Once the view is
         * collected, messages do nothing.
         */
        public final WeakReference ctrlRef;

        public FinishHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = (PDFViewCtrl) this.ctrlRef.get();
            if (ctrl != null) {
                ctrl.invalidateView();
            }

        }
    }

    public static class HttpRequestOptions {
        public ObjSet objSet;
        public Obj options;

        public HttpRequestOptions() {
            // If the dictionary cannot be created, only a message is printed and options stays
            // null.
            try {
                this.objSet = new ObjSet();
                this.options = this.objSet.createDict();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }

        }

        public void setHeader(String key, String value) {
            this.options.putString(key, value);
        }

        public void setMinimalDownload(boolean enable) {
            this.options.putBool("MINIMAL_DOWNLOAD", enable);
        }
    }

    public static class LinkInfo {
        private double mX1;
        private double mY1;
        private double mX2;
        private double mY2;
        private String mUrl;

        private LinkInfo() {
            this.mX1 = 0.0D;
            this.mX2 = 0.0D;
            this.mY1 = 0.0D;
            this.mY2 = 0.0D;
            this.mUrl = "";
        }

        public Rect getRect() {
            // Returns null if the rectangle cannot be built.
            try {
                return new Rect(this.mX1, this.mY1, this.mX2, this.mY2);
            } catch (Exception e) {
                return null;
            }
        }

        public String getURL() {
            return this.mUrl;
        }
    }

    public void getContentSize(int[] contentSize) {
        // The query covers the whole content, so every page's rectangle is returned as five
        // values: the number, then the corners.
        double pageRect[]=getPageRects(0,0,contentWidth,bottomBound);

        int minX=0,minY=0,maxX=0,maxY=0;
        // The bounds start from the first page rather than from zero. The corners may come in
        // either order, so both are compared. With no pages, the size is just the spacing.
        if(pageRect.length>0) {
            minX = (int)Math.min(pageRect[1],pageRect[3]);
            maxX = (int)Math.max(pageRect[1],pageRect[3]);
            minY = (int)Math.min(pageRect[2],pageRect[4]);
            maxY = (int)Math.max(pageRect[2],pageRect[4]);
            for(int i=5;i<pageRect.length;i+=5) {
                minX = (int)Math.min(pageRect[i + 1], Math.min(pageRect[i + 3], minX));
                maxX = (int)Math.max(pageRect[i + 1], Math.max(pageRect[i + 3], maxX));
                minY = (int)Math.min(pageRect[i + 2], Math.min(pageRect[i + 4], minY));
                maxY = (int)Math.max(pageRect[i + 2], Math.max(pageRect[i + 4], maxY));
            }
        }

        int pageGap[] = PDFViewCtrl.GetPageSpacing(this.nativeHandle);
        // Spacing entries 2 and 3 are added once for each side. Example: pages spanning x 10..610
        // with spacing[2] = 5 give 610.
        contentSize[0]=maxX-minX + pageGap[2] + pageGap[2];
        contentSize[1]=maxY-minY + pageGap[3] + pageGap[3];
    }


    public static boolean debugDrawing;
    public float minZoom;
    public GestureMode gestureState;
    public float currentScale;
    public RenderEngine annotManager;
    public float anchorScreenX;
    public float anchorScreenY;
    public float anchorPageX;
    public float anchorPageY;
    public int anchorPage;

    public Set<Long> dirtyPages = new HashSet<>();
    public int leftBound = 0;
    public android.graphics.Rect tileRect = new android.graphics.Rect();
    public android.graphics.Rect tileBounds = new android.graphics.Rect();
    public android.graphics.Rect tileVisibleRect = new android.graphics.Rect();
    public android.graphics.Rect tileClipRect = new android.graphics.Rect();
    public android.graphics.Rect canvasRect = new android.graphics.Rect();
    public android.graphics.Rect gapRect = new android.graphics.Rect();
    public RectF pageRectF = new RectF();
    public boolean pageOffsetsReady;
    public SparseArray<double[]> pageIndexMap;
    public boolean drawEnabled;
    public TileCache tileCache;
    public Matrix thumbMatrix = new Matrix();
    public RectF thumbSrcRect = new RectF();
    public RectF thumbDstRect = new RectF();

    public static enum PdfxMode
    {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        PdfxMode(int value)
        {
            this.value = value;
        }

        /**
         * @return The enumeration value.
         */
        public final int getValue()
        {
            return value;
        }
}

    /**
     * Returns the scroll position, along the layout axis, at which the canvas holding the given
     * 1-based page starts. Outside continuous mode each canvas is one viewport plus the page gap.
     * In continuous mode the offsets are sums of the real canvas sizes.
     */
    public int getPageScrollOffset(int page)
    {
        int result = 0;
        PDFViewCtrl.PagePresentationMode pageLayoutMode = getPagePresentationMode();
        boolean isVertical = isVerticalMode(pageLayoutMode);
        boolean isRTL = !isVertical && isRightToLeft;
        int pageCount = getPageCount();

        // In right-to-left horizontal layouts the page is mirrored first, so the last page takes
        // the first slot. FACING bumps the count by one when isEvenIndex rejects it and uses
        // offset 2; e.g. with a count of 6, page 1 maps to 7 and page 6 to 2.
        if (!continuousMode) {
            if (isRTL){
                int offset;
                if(getPagePresentationMode() == PagePresentationMode.FACING){
                    if(!isEvenIndex(pageCount)){
                        pageCount++;
                    }
                    offset = 2;
                }else{
                    if(getPagePresentationMode() == PagePresentationMode.FACING_COVER && isEvenIndex(pageCount)){
                        pageCount++;
                    }
                    offset = 1;
                }

                // E.g. SINGLE with 4 pages maps page 1 to 4 and page 4 to 1.
                page = offset + (pageCount - page);
            }

            if (pageLayoutMode == PagePresentationMode.SINGLE || pageLayoutMode == PagePresentationMode.SINGLE_VERT) {
                // Slot index times viewport extent plus gap; e.g. a 1000 px wide view with a 20 px
                // gap puts page 3 at 2040.
                result = (int)(((isVertical ? canvasHeight: canvasWidth)*(page-1)) + PageSlider.getPageGap(flingAnimator)*(page-1));
            } else if (pageLayoutMode == PagePresentationMode.FACING || pageLayoutMode == PagePresentationMode.FACING_VERT) {
                // FACING uses slot page/2-1, so pages 4 and 5 both land in slot 1; FACING_COVER
                // uses (page+1)/2-1, so pages 3 and 4 share slot 1.
                result = (int)(((isVertical ? canvasHeight: canvasWidth)*(page/2-1)) + PageSlider.getPageGap(flingAnimator)*(page/2-1));
            } else if (pageLayoutMode == PagePresentationMode.FACING_COVER || pageLayoutMode == PagePresentationMode.FACING_COVER_VERT) {
                result = (int)(((isVertical ? canvasHeight: canvasWidth)*((page+1)/2-1)) + PageSlider.getPageGap(flingAnimator)*((page+1)/2-1));
            }
        } else {
            // effPageCount pads the count so the last pair is complete, and pageInc is the number
            // of pages per canvas.
            int effPageCount = pageCount;
            if ((pageLayoutMode == PagePresentationMode.FACING_COVER
                    || pageLayoutMode == PagePresentationMode.FACING_COVER_VERT)
                    && isEvenIndex(pageCount)) {
                effPageCount += 1;
            } else if ((pageLayoutMode == PagePresentationMode.FACING
                    || pageLayoutMode == PagePresentationMode.FACING_VERT)
                    && (!isEvenIndex(pageCount))) {
                effPageCount += 1;
            }

            int pageInc = (pageLayoutMode == PagePresentationMode.SINGLE
                    || pageLayoutMode == PagePresentationMode.SINGLE_VERT) ? 1 : 2;

            // The offset table is built only while the layout is not stable and no table is ready,
            // and pageOffsetsReady stops a rebuild on each call. With no canvas sizes, 0 is
            // returned and the flag stays unset, so the next call tries again.
            if ((!isLayoutStable()) && (!pageOffsetsReady)) {
                int pageGap = (int)PageSlider.getPageGap(flingAnimator);
                long[] canvasSizes = getAllCanvasPixelSizes();
                if (canvasSizes == null || canvasSizes.length == 0) {
                    return 0;
                }
                // The table has pageCount+2 entries because k can reach effPageCount, which may be
                // pageCount+1. Entries the loop steps over stay 0.
                pageOffsets = new int[pageCount+2];
                pageOffsets[0] = 0;
                int k;
                int j;
                // Each entry is the running sum of earlier canvas extents plus one gap each; e.g.
                // extents 800 and 900 with a 10 px gap give 810 and 1720. Right-to-left starts at
                // the middle value of the last triple and walks backwards.
                int offset = 0;
                // canvas sizes come in groups of three; the page extent is the second one
                for(k = ((pageLayoutMode == PagePresentationMode.FACING || pageLayoutMode == PagePresentationMode.FACING_VERT) ? 2 : 1),
                            j = (!isRTL) ? 1 : (canvasSizes.length-2);
                            k <= effPageCount;
                            k += pageInc,
                            j += (!isRTL) ? 3 : -3) {
                    offset += (int) canvasSizes[j] + pageGap;
                    pageOffsets[k] = offset;
                }
                pageOffsetsReady = true;
            }

            // The index is clamped to the table, so out-of-range pages read the first or last
            // entry instead of throwing. Left-to-right reads entry page-pageInc, e.g. SINGLE page
            // 2 reads entry 1; right-to-left counts back from lastPage.
            if ((pageOffsets != null) && (pageOffsets.length != 0)) {
                if (isRTL) {
                    int lastPage = pageLayoutMode == PagePresentationMode.FACING_COVER ? effPageCount - 1 : effPageCount;
                    result = pageOffsets[Math.min((pageOffsets.length - 1), Math.max((lastPage - page), 0))];
                } else {
                    result = pageOffsets[Math.min((pageOffsets.length - 1), Math.max((page - pageInc), 0))];
                }
            }
        }

        return result;
    }

    /**
     * Scrolls vertically so that the anchored page point returns to its former screen position.
     */
    public final void restoreAnchorPosition()
    {
        // Only the y coordinate is corrected; the horizontal scroll is left as it is.
        scrollBy(0, (int) ((float) convPagePtToScreenPt(anchorPageX, anchorPageY, anchorPage)[1] - anchorScreenY));
    }

    /**
     * Applies the highlight descriptor and, if anything got selected, scrolls to it.
     *
     * @param highlights A Highlights descriptor.
     * @return True if highlights are applied.
     */
    public boolean applyHighlightsAndScroll(Highlights highlights)
    {
        boolean applied = applyHighlights(highlights);
        if (applied)
        {
            // Non-continuous layouts need prepareScroll before the target scroll position is
            // applied.
            if (!isContinuousMode(pagePresentationMode))
            {
                prepareScroll();
            }
            scrollTo(scrollTargetX, scrollTargetY);
            invalidate();
        }
        return applied;
    }

    /**
     * Converts a point from the screen coordinate system to the page coordinate system.
     * @param screenX The screen x-coordinate of the point to be converted
     * @param screenY The screen y-coordinate of the point to be converted
     * @param pageNumber The page number on which the point lies.
     * @return The converted point.
     */
    public double[] convScreenToPagePoint(double screenX, double screenY, int pageNumber)
    {
        return ConvScreenPtToPagePt(nativeHandle, screenX, screenY, pageNumber);
    }

    /**
     * Returns the horizontal offset of the given page while a continuous scroll is in progress.
     * @param pageNumber The page to query.
     * @return The offset, or 0 when no such scroll is in progress.
     */
    public int getSelectionOffset(int pageNumber)
    {
        if (continuousMode && PageSlider.isScrollingToPage(flingAnimator))
        {
            int currentPage = PageSlider.lastPageOf(flingAnimator);
            // For the canvas being scrolled to, the slider's horizontal position is returned as
            // is; for others it is taken relative to the scroll offset of that canvas.
            if (currentPage == adjustPageForFacing(pageNumber)) {
                return PageSlider.getOffsetX(flingAnimator);
            }
            return PageSlider.getOffsetX(flingAnimator) - getPageScrollOffset(currentPage);
        } else {
            return 0;
        }
    }

    /**
     * Create text selection by two points defining a block selection.
     * @param x1 The first point x-coordinate.
     * @param y1 The first point y-coordinate.
     * @param x2 The second point x-coordinate.
     * @param y2 The second point y-coordinate.
     * @return TRUE if at least one character is selected.
     */
    public boolean selectRegion(double x1, double y1, double x2, double y2)
    {
        return SelectByRect(nativeHandle, x1, y1, x2, y2);
    }

    /**
     * Draws the cached tiles of one canvas. Each tile rectangle, stored relative to the canvas
     * origin, is moved to screen coordinates, clipped to the visible area and filled from both
     * tile layers.
     */
    public final void drawFullResTileForCanvas(Canvas canvas, int canvasId)
    {
        try
        {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            visibleRect.set(scrollX, scrollY, canvasWidth + scrollX, canvasHeight + scrollY);
            // entries of five: tile id, left, top, right, bottom
            double[] rects = pageIndexMap.get(canvasId);
            if (rects != null && rects.length != 0)
            {
                int length = rects.length;
                boolean isVertical = isVerticalMode(pagePresentationMode);
                int canvasLeft;
                // Along the layout axis the canvas starts at its scroll offset; across it follows
                // the current scroll, so it always lines up with the viewport.
                if (isVertical)
                {
                    canvasLeft = 0;
                }
                else
                {
                    canvasLeft = getPageScrollOffset(canvasId);
                }
                int curScrollY = getScrollY();
                int canvasTop;
                if (isVertical)
                {
                    canvasTop = getPageScrollOffset(canvasId);
                }
                else
                {
                    canvasTop = 0;
                }
                int curScrollX = getScrollX();
                int currentCanvas = PageSlider.lastPageOf(flingAnimator);
                int shiftX;
                int shiftY;
                // In continuous mode the current canvas is shifted by the slider position across
                // the layout axis, and later canvases are not shifted. Earlier canvases are
                // shifted to their far end so their last part shows; e.g. a 3000 px tall canvas
                // before the current one in a 1200 px view is shifted by 1800.
                if (continuousMode)
                {
                    if (canvasId == currentCanvas)
                    {
                        if (!isVertical)
                        {
                            shiftY = PageSlider.getOffsetY(flingAnimator);
                            shiftX = 0;
                        }
                        else
                        {
                            shiftX = PageSlider.getOffsetX(flingAnimator);
                            shiftY = 0;
                        }
                    }
                    else if (canvasId >= currentCanvas)
                    {
                        shiftX = 0;
                        shiftY = 0;
                    }
                    else if (!isVertical)
                    {
                        shiftY = Math.max(0, canvasHeightOf(rects) - canvasHeight);
                        shiftX = 0;
                    }
                    else
                    {
                        shiftX = Math.max(0, canvasWidthOf(rects) - canvasWidth);
                        shiftY = 0;
                    }
                    // A position remembered in pageOffsetsX/Y overrides the computed shift for
                    // every canvas but the current one; Integer.MIN_VALUE means nothing is stored.
                    if (canvasId != currentCanvas)
                    {
                        int storedX = pageOffsetsX.get(canvasId, Integer.MIN_VALUE);
                        int storedY = pageOffsetsY.get(canvasId, Integer.MIN_VALUE);
                        if (isVertical)
                        {
                            if (storedX != Integer.MIN_VALUE)
                            {
                                shiftX = storedX;
                            }
                        }
                        else if (storedY != Integer.MIN_VALUE)
                        {
                            shiftY = storedY;
                        }
                    }
                }
                else if (!PageSlider.isDragging(flingAnimator) && !PageSlider.isFlinging(flingAnimator)
                        && !PageSlider.isSettling(flingAnimator) || canvasId != currentCanvas)
                {
                    // The condition reads (slider idle) || (not the current canvas), since &&
                    // binds tighter than ||. So outside continuous mode only the current canvas
                    // moves, and only while the slider is scrolling, flinging or settling.
                    shiftX = 0;
                    shiftY = 0;
                }
                else
                {
                    shiftX = PageSlider.getOffsetX(flingAnimator);
                    shiftY = PageSlider.getOffsetY(flingAnimator);
                }
                if (isVertical)
                {
                    canvasRect.set(curScrollX, canvasTop, canvasWidth + curScrollX, canvasHeight + canvasTop);
                }
                else
                {
                    canvasRect.set(canvasLeft, curScrollY, canvasWidth + canvasLeft, canvasHeight + curScrollY);
                }
                for (int n = 0; n < length; n += 5)
                {
                    int tileId = (int) rects[n];
                    int left = canvasRect.left;
                    int top = canvasRect.top;
                    // Left and top are rounded to the nearest pixel, while right and bottom are
                    // truncated.
                    tileRect.set((int) (rects[n + 1] + 0.5) + left - shiftX, (int) (rects[n + 2] + 0.5) + top - shiftY,
                            (int) rects[n + 3] + left - shiftX, (int) rects[n + 4] + top - shiftY);
                    // intersect clips tileRect in place, so the unclipped rectangle is kept in
                    // tileBounds first; drawTile needs it to place the bitmap.
                    tileBounds.set(tileRect);
                    if (tileRect.intersect((int) visibleRect.left, (int) visibleRect.top, (int) visibleRect.right, (int) visibleRect.bottom))
                    {
                        int boundsLeft = tileBounds.left;
                        int boundsTop = tileBounds.top;
                        // Visible part of the tile measured from the tile's own top-left; e.g.
                        // bounds starting at x 100 and a visible part starting at 150 give a left
                        // of 50.
                        tileVisibleRect.set(tileRect.left - boundsLeft, tileRect.top - boundsTop,
                                tileRect.right - boundsLeft, tileRect.bottom - boundsTop);
                        // Layer 0 tiles are always drawn; layer 1 tiles are skipped while their id
                        // is in dirtyPages. intersect leaves the clipped rectangle in
                        // tileClipRect, which drawTile reads as its source.
                        for (Tile tile : tileCache.getTiles(tileId, 0))
                        {
                            tileClipRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
                            if (tileClipRect.intersect(tileVisibleRect))
                            {
                                drawTile(canvas, tile, 0, 0);
                            }
                        }
                        for (Tile tile : tileCache.getTiles(tileId, 1))
                        {
                            tileClipRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
                            if (tileClipRect.intersect(tileVisibleRect) && !dirtyPages.contains(tile.id))
                            {
                                drawTile(canvas, tile, 0, 0);
                            }
                        }
                    }
                }
                // fill the gap uncovered by the shifted page
                if (!continuousMode && (shiftX > 0 || shiftY > 0))
                {
                    // Paints background over the strip before the canvas that the shift uncovers.
                    if (isVertical)
                    {
                        gapRect.set(0, canvasTop - shiftY, canvasWidth, canvasTop);
                    }
                    else
                    {
                        gapRect.set(canvasLeft - shiftX, 0, canvasLeft, canvasHeight);
                    }
                    canvas.drawRect(gapRect, backgroundPaint);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and the rest of this canvas stays undrawn; nothing propagates
            // to the caller.
            Log.e("PDFNet", "drawFullResTileForCanvas error for canvas " + canvasId + ": " + e.toString());
        }
    }

    /**
     * Returns the vertical offset of the given page while a continuous scroll is in progress.
     * @param pageNumber The page to query.
     * @return The offset, or 0 when no such scroll is in progress.
     */
    public int getSelectionOffsetY(int pageNumber)
    {
        boolean isContinuous = continuousMode;
        int result = 0;
        if (isContinuous && PageSlider.isScrollingToPage(flingAnimator))
        {
            int currentPage = PageSlider.lastPageOf(flingAnimator);
            int canvasId = adjustPageForFacing(pageNumber);
            if (canvasId == currentPage)
            {
                result = PageSlider.getOffsetY(flingAnimator);
            }
            else if (canvasId < currentPage)
            {
                double[] rects = pageIndexMap.get(canvasId);
                if (rects != null)
                {
                    result = Math.max(0, canvasHeightOf(rects) - canvasHeight);
                }
            }
            // A remembered position overrides the result for any canvas but the current one.
            if (canvasId != currentPage)
            {
                int stored = pageOffsetsY.get(canvasId, Integer.MIN_VALUE);
                if (stored != Integer.MIN_VALUE)
                {
                    return stored;
                }
            }
        }
        return result;
    }

    /**
     * Tells whether thumbnails are shifted by canvasOffsetX/Y. Always false for continuous
     * presentation modes. Otherwise true while the slider scrolls to a page, in continuousMode, or
     * when the canvas extent along the layout axis equals the content extent.
     */
    public final boolean usesCanvasOffset()
    {
        if (isContinuousMode(pagePresentationMode))
        {
            return false;
        }
        if (isVerticalMode(pagePresentationMode))
        {
            return PageSlider.isScrollingToPage(flingAnimator) || continuousMode || canvasHeight == contentHeight;
        }
        return PageSlider.isScrollingToPage(flingAnimator) || continuousMode || canvasWidth == contentWidth;
    }

    /**
     * Create text selection by two points defining the bounding box of the region.
     * @param x1 The first point x-coordinate.
     * @param y1 The first point y-coordinate.
     * @param x2 The second point x-coordinate.
     * @param y2 The second point y-coordinate.
     * @return TRUE if at least one character is selected.
     */
    public boolean selectSmartRegion(double x1, double y1, double x2, double y2)
    {
        return SelectByStructWithSmartSnapping(nativeHandle, x1, y1, x2, y2);
    }

    /**
     * Draws thumbnails, or plain rectangles in bitmapPaint, for the pages in the canvas-sized
     * window at (queryX, queryY), clipped to the window at (clipLeft, clipTop). It also moves the
     * documentHolder indicator to the rectangle of its pageIndex, or clears it when that page is
     * not drawn.
     */
    public final void drawThumbnails(Canvas canvas, int clipLeft, int clipTop, int queryX, int queryY, boolean drawBitmaps)
    {
        // entries of five: page number, left, top, right, bottom
        double[] rects = getPageRects(queryX, queryY, queryX + canvasWidth, canvasHeight + queryY);
        if (rects != null)
        {
            int count = rects.length / 5;
            int offsetY;
            int offsetX;
            if (usesCanvasOffset())
            {
                if (isVerticalMode(pagePresentationMode))
                {
                    // In continuousMode the offset is recomputed from the current canvas and
                    // written back to the field, so later readers see the new value.
                    if (continuousMode)
                    {
                        canvasOffsetY = getPageScrollOffset(getCurCanvasId());
                    }
                    offsetY = canvasOffsetY;
                    offsetX = 0;
                }
                else
                {
                    if (continuousMode)
                    {
                        canvasOffsetX = getPageScrollOffset(getCurCanvasId());
                    }
                    offsetX = canvasOffsetX;
                    offsetY = 0;
                }
            }
            else
            {
                offsetX = 0;
                offsetY = 0;
            }
            boolean indicatorFound = false;
            for (int n = 0; n < count; n++)
            {
                int base = n * 5;
                int pageNum = (int) rects[base];
                if (drawBitmaps)
                {
                    RectF padding = new RectF();
                    Bitmap bitmap = getCachedPageBitmap(pageNum, padding);
                    if (bitmap != null)
                    {
                        float bitmapWidth = bitmap.getWidth();
                        float bitmapHeight = bitmap.getHeight();
                        float left = (float) rects[base + 1];
                        float top = (float) rects[base + 2];
                        float right = (float) rects[base + 3];
                        float bottom = (float) rects[base + 4];
                        float width = right - left;
                        float height = bottom - top;
                        canvas.save();
                        float dx = offsetX;
                        float clipRectLeft = left + dx;
                        float dy = offsetY;
                        float clipRectTop = top + dy;
                        float clipRectRight = right + dx;
                        float clipRectBottom = bottom + dy;
                        try
                        {
                            canvas.clipRect(clipRectLeft, clipRectTop, clipRectRight, clipRectBottom, Region.Op.INTERSECT);
                            float padLeft = padding.left;
                            float padRight = padding.right;
                            float padTop = padding.top;
                            float padBottom = padding.bottom;
                            // extend the page rect by the thumbnail's padding
                            float scaleX = width / (bitmapWidth + padLeft + padRight);
                            float fullLeft = left - padLeft * scaleX;
                            float fullRight = right + padRight * scaleX;
                            float scaleY = height / (bitmapHeight + padTop + padBottom);
                            float fullTop = top - padTop * scaleY;
                            float fullBottom = bottom + padBottom * scaleY;
                            float fullWidth = fullRight - fullLeft;
                            float fullHeight = fullBottom - fullTop;
                            // Only the part of the padded rectangle inside the clip window is
                            // drawn; e.g. a padded rectangle from 0 to 400 with a window from 100
                            // of width 200 takes the bitmap columns from 25% to 75%.
                            float visLeft = Math.max(clipLeft, fullLeft);
                            float visTop = Math.max(clipTop, fullTop);
                            float visRight = Math.min(clipLeft + canvasWidth, fullRight);
                            float visBottom = Math.min(canvasHeight + clipTop, fullBottom);
                            thumbSrcRect.set((visLeft - fullLeft) / fullWidth * bitmapWidth, bitmapHeight * ((visTop - fullTop) / fullHeight),
                                    (visRight - fullLeft) / fullWidth * bitmapWidth, bitmapHeight * ((visBottom - fullTop) / fullHeight));
                            thumbDstRect.set(visLeft + dx, visTop + dy, visRight + dx, visBottom + dy);
                            thumbMatrix.setRectToRect(thumbSrcRect, thumbDstRect, Matrix.ScaleToFit.CENTER);
                            // Filtering is on just for this draw, because bitmapPaint is shared
                            // with tiles and placeholder rectangles.
                            bitmapPaint.setFilterBitmap(true);
                            canvas.drawBitmap(bitmap, thumbMatrix, bitmapPaint);
                            bitmapPaint.setFilterBitmap(false);
                            if (debugDrawing)
                            {
                                canvas.drawRect(thumbDstRect, debugPaint);
                            }
                        }
                        finally
                        {
                            // restore in finally drops the clip even when drawing throws.
                            canvas.restore();
                        }
                        // A drawn thumbnail skips the placeholder rectangle below.
                        continue;
                    }
                }
                // Placeholder used when thumbnails are not requested or none is available.
                float left = (float) rects[base + 1];
                float dx = offsetX;
                float top = (float) rects[base + 2];
                float dy = offsetY;
                float right = (float) rects[base + 3] + dx;
                float bottom = dy + (float) rects[base + 4];
                Paint paint = bitmapPaint;
                float placeTop = top + dy;
                float placeLeft = left + dx;
                canvas.drawRect(placeLeft, placeTop, right, bottom, paint);
                PageConverter holder = this.documentHolder;
                if (pageNum == holder.pageIndex)
                {
                    PageConverter.setIndicatorValue(holder, true);
                    PageConverter.updateRect(this.documentHolder, placeLeft, placeTop, right, bottom);
                    indicatorFound = true;
                }
            }
            if (!indicatorFound)
            {
                PageConverter.setIndicatorValue(this.documentHolder, false);
            }
        }
    }

    /**
     * Returns the text selection on the given page.
     * @param pageNumber Page number to query
     * @return The selection.
     */
    public FindTextResult createSelection(int pageNumber)
    {
        return new FindTextResult(GetSelection(nativeHandle, pageNumber), this);
    }

    /**
     * Apply the highlight descriptor to make the highlight active.
     *
     * @param h A Highlights descriptor.
     * @return Return true if highlights are applied.
     */
    public boolean applyHighlights(Highlights h)
    {
        return SelectByHighlights(nativeHandle, h.handle);
    }

    /**
     * Draws one tile using rectangles the caller leaves in fields. tileClipRect must hold the
     * visible part of this tile in canvas-local coordinates, and tileBounds the unclipped canvas
     * rectangle on screen. Both must be set for this tile before the call. dx and dy shift the
     * destination further.
     */
    public final void drawTile(Canvas canvas, Tile tile, int dx, int dy)
    {
        // Subtracting the tile origin turns the clip into bitmap pixels; e.g. a clip starting at
        // (300, 40) on a tile at (256, 0) reads the bitmap from (44, 40).
        int srcLeft = tileClipRect.left - tile.x;
        int srcTop = tileClipRect.top - tile.y;
        srcRect.set(srcLeft, srcTop, tileClipRect.width() + srcLeft, tileClipRect.height() + srcTop);
        int dstLeft = tileBounds.left + tileClipRect.left + dx;
        int dstTop = tileBounds.top + tileClipRect.top + dy;
        // Only type 1 tiles carry their own extra screen offset.
        if (tile.type == 1)
        {
            dstLeft += tile.offsetX;
            dstTop += tile.offsetY;
        }
        dstRect.set(dstLeft, dstTop, tileClipRect.width() + dstLeft, tileClipRect.height() + dstTop);
        Paint paint = bitmapPaint;
        boolean drawnDirectly = false;
        if (tile.type == 1)
        {
            if (tile.highlighted)
            {
                paint = highlightPaint;
            }
            // without a bitmap the tile is drawn straight onto the canvas
            if (tile.bitmap == null)
            {
                // A type 1 tile with no bitmap is rendered by its renderer over the whole tile
                // rectangle, clipped to it, with the current zoom for every scale argument. The
                // clip is undone in finally.
                double zoom = getZoom();
                int x = tileBounds.left + tile.x + dx;
                int y = tileBounds.top + tile.y + dy;
                dstRect.set(x, y, tile.width + x, tile.height + y);
                canvas.save();
                try
                {
                    canvas.clipRect(dstRect);
                    tile.renderer.draw(canvas, x, y, zoom, zoom, zoom, zoom);
                }
                catch (Exception e)
                {
                    // A rendering exception is only printed; drawnDirectly is still set, so the
                    // bitmap path never runs with a null bitmap.
                    e.printStackTrace();
                }
                finally
                {
                    canvas.restore();
                }
                drawnDirectly = true;
            }
        }
        if (!drawnDirectly)
        {
            srcRect.round(tempRect);
            canvas.drawBitmap(tile.bitmap, tempRect, dstRect, paint);
        }
        if (debugDrawing)
        {
            // In debug mode a type 0 tile gets a label of its id plus "-t", a fill, a diagonal and
            // a border, and the method returns early. A type 1 tile gets an outline whose paint
            // shows direct rendering versus bitmap drawing.
            int type = tile.type;
            if (type == 0)
            {
                String label = String.valueOf(tile.id) + "-t";
                canvas.drawText(label, dstRect.left, dstRect.bottom, debugTextPaint);
                canvas.drawRect(dstRect, debugFillPaint);
                canvas.drawLine(dstRect.left, dstRect.top, dstRect.right, dstRect.bottom, debugBorderPaint);
                canvas.drawRect(dstRect, debugBorderPaint);
                return;
            }
            if (type == 1)
            {
                Paint debugTilePaint = drawnDirectly ? debugVectorTilePaint : debugBitmapTilePaint;
                canvas.drawRect(dstRect, debugTilePaint);
            }
        }
    }
    public static int sConfigValue;
    public static int sConfigLimit;
    public static int sConfigCount;
    public float pivotY;
    public boolean atMinZoom;
    public float scaleStartFactor;
    public boolean hitMinZoom;
    public float accumulatedScale;
    public boolean atMaxZoom;
    public CopyOnWriteArrayList callbacks;
    public CopyOnWriteArrayList observers;
    public boolean pendingFlag;
    public int firstVisiblePage2;
    public int lastVisiblePage2;
    public float pendingZoom;
    public boolean isPanEnabled;
    public float pendingOffset;
    public boolean isFlingEnabled;
    public float baseZoom2;
    public float focusX;
    public float focusY;
    public float prevFocusX;
    public float zoomLimit;
    public int maxCachedPages = 3;
    public int pageVSpacing = 3;
    public int pageRotation = 0;
    public int pendingPage = 0;
    public int pendingCanvas = 0;
    public RectF pageBounds = new RectF();
    public boolean isLayoutReady = false;
    public boolean isAutoScrollEnabled = true;
    public RectF tempRectF = new RectF();
    public final AtomicInteger lockCount;
    public final DeferredUpdateHandler scaleHandler;
    public boolean isAnnotEditing;
    public boolean isAnimating;
    public boolean isAnimating2;
    public boolean isAnnotSelected;
    public boolean layoutPending;
    public double baseZoom;
    public double baseZoomMax;
    public boolean autoLayout;
    public int pendingMode;
    public ViewTransitionAnimator animator;

    public enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT carries the same value as ONGOING, so the value alone cannot tell these two
         * apart.
         */
        SILENT(0);

        private final int value;

        private ProgressState(final int v) {
            value = v;
        }
}

    /**
     * The enumeration type for which what gesture the user is performing.
     */
    public enum GestureMode {
        /** The user is performing a scaling gesture. */
        SCALE,
        /** The user is performing an on-axis vertical scrolling gesture. */
        VERTICAL_SCROLL,
        /** The user is performing an on-axis horizontal scrolling gesture. */
        HORIZONTAL_SCROLL,
        /** Unknown usage of the gesture. */
        UNKNOWN
    }

    /**
     * Interface definition for a callback to be invoked when the scroll position in
     * a view has changed.
     */
    public interface PageSlidingListener {
        /**
         * Called back when the scroll position in a view has changed.
         *
         * @param l Current horizontal scroll offset.
         * @param t Current vertical scroll offset.
         */
        void onScrollOffsetChanged(int l, int t);
    }

    /**
     * An interface that is used to define a synchronized operation.
     */
    public interface LockRunnable {
        /**
         * User defined method in which they should implement desired functionality.
         */
        void run();
    }

    public boolean onScale2(ScaleGestureDetector detector) {
        if (!isDirty) {
            return true;
        }
        // While the animator reports state 1, scale events are consumed and have no effect.
        if (animator.getState() == 1) {
            return true;
        }
        // In non-continuous auto layout while the tracker is tracking, scaling may start only if
        // the swipe offset is still under the threshold. The page under the focus is then restored
        // and pinned. Otherwise the event is swallowed.
        if (!PageSlider.draggingOf(flingAnimator) && autoLayout && !isContinuousMode(pagePresentationMode) && PageSlider.isScrollingToPage(flingAnimator) && doc != null) {
            if (Math.abs(PageSlider.getOffset(flingAnimator)) < PageSlider.flingThresholdOf(flingAnimator)
                    && !PageSlider.isPageFixed(flingAnimator)) {
                int page = getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY());
                restorePageScroll(page);
                PageSlider.setPageFixed(flingAnimator, true);
            } else {
                return true;
            }
        }

        // When a tool claimed the gesture in onScaleBegin2, isAnnotSelected is set and the view
        // does not zoom or pan.
        if (!isAnnotSelected && doc != null) {
            isZoomAnchored = true;
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            // onScaleBegin2 sets prevFocusX and zoomLimit to -1, so the first event records the
            // focus and yields dx = dy = 0.
            if (prevFocusX < 0) {
                prevFocusX = focusX;
            }
            if (zoomLimit < 0) {
                zoomLimit = focusY;
            }
            // dx and dy are the focus movement, negated. For example, a focus moving from x 100 to
            // 120 gives dx = -20, so the content follows the fingers.
            float dy = -focusY + zoomLimit;
            float dx = -focusX + prevFocusX;
            prevFocusX = focusX;
            zoomLimit = focusY;
            float scale = detector.getScaleFactor();
            // flingVelocityX is -1 after onScaleBegin2, so the first scale factor of the gesture
            // is stored here.
            if (flingVelocityX < 0) {
                flingVelocityX = scale;
            }

            if (toolManager != null && toolManager.isCreatingAnnotation() && gestureState == GestureMode.UNKNOWN) {
                accumulatedScale *= scale;

                // Becomes SCALE when the total factor leaves 0.5..2.0 or a single step leaves
                // 0.8..1.25. 0.909... is 1/1.1, so the span band is a symmetric ten percent either
                // way.
                if (accumulatedScale > 2.0f || accumulatedScale < 0.5f || scale > 1.25f || scale < 0.8f) {
                    gestureState = GestureMode.SCALE;
                } else if (detector.getCurrentSpan() < detector.getPreviousSpan() * 1.1 && detector.getCurrentSpan() > detector.getPreviousSpan() * 0.9090909090909090909f) {
                    // A threshold of 32 dp in pixels. For example, 480 dpi gives 480 / 160 * 32 =
                    // 96 px.
                    final float THRESHOLD = Resources.getSystem().getDisplayMetrics().densityDpi / 160f * 32f;
                    scaleStartFactor += dx;
                    flingVelocityY += dy;

                    if (Math.abs(scaleStartFactor) > THRESHOLD && Math.abs(scaleStartFactor) > Math.abs(flingVelocityY)) {
                        gestureState = GestureMode.HORIZONTAL_SCROLL;
                    } else if (Math.abs(flingVelocityY) > THRESHOLD) {
                        gestureState = GestureMode.VERTICAL_SCROLL;
                    }
                }
            }

            // A scroll layout moves only along the locked axis. It moves on neither axis until one
            // is chosen, and it never zooms.
            if (isScrollLayout()) {
                scrollBy((int) (gestureState == GestureMode.HORIZONTAL_SCROLL ? dx : 0),
                        (int) (gestureState == GestureMode.VERTICAL_SCROLL ? dy : 0));
                return true;
            }
            scrollBy((int) dx, (int) dy);

            if (isPanEnabled) {
                // At the zoom limits the factor is held at its previous value, so the zoom stops
                // changing until the fingers reverse.
                if (atMinZoom && hitMinZoom) {
                    scale = flingVelocityX;
                    if (debugLogging)
                        Log.d(logTag, "scale: HIT MIN AND ABOVE");
                }

                if (!atMinZoom && atMaxZoom) {
                    scale = flingVelocityX;
                    if (debugLogging)
                        Log.d(logTag, "scale: HIT MAX AND BELOW");
                }

                flingVelocityX = scale;
                // This makes onScaleEnd2 apply the stored factor rather than the detector's last
                // one.
                isFlingEnabled = true;
            }

            // The result is the zoom at gesture start times the factor, then clamped. For example,
            // 1.5 * 1.2 = 1.8 before clamping.
            double zoom = isPanEnabled ? clampZoom2(baseZoom2 * flingVelocityX) : clampZoom2(baseZoom2 * scale);

            float curZoom = (float) zoom;
            // Changes under 0.01 are skipped to avoid a relayout for each tiny step.
            if (Math.abs(curZoom - getZoom()) >= 0.01) {
                if (isPanEnabled) {
                    setZoom(curZoom);
                } else {
                    // Adding 0.5 before truncating rounds non-negative coordinates to the nearest
                    // pixel.
                    setZoomAt((int) ((double) focusX + 0.5), (int) ((double) focusY + 0.5), curZoom);
                }
                // This restarts a one second delay, so message 0 fires only after scaling pauses.
                scaleHandler.removeMessages(0);
                scaleHandler.sendEmptyMessageDelayed(0, 1000L);
                invalidate();
            }
        }
        // The tool manager's answer becomes the return value even after the view has zoomed.
        // Without a tool manager the method returns false.
        if (toolManager != null) {
            return toolManager.onScale(detector.getFocusX(), detector.getFocusY());
        }
        return false;
    }

    public void setPendingScroll(int pageIndex, int pageCount, boolean hasFirstLayout) {
        lastPageIndex = pageIndex;
        lastPageCount = pageCount;
        isFirstLayout = hasFirstLayout;
    }

    /**
     * op is -2 for first, -1 for previous, 0 for the given page, 1 for next and 2 for last. Any
     * other op leaves result false and returns false. page is also compared and looked up below
     * for every op, not only op 0.
     */
    public final boolean turnToPage(int op, int page, boolean smoothScroll) {
        try {
            if (doc == null) {
                return false;
            }

            int curPage = getCurrentPage();

            boolean result = false;

            boolean isContinousMode = isContinuousMode(pagePresentationMode);

            switch (op) {
                case -2:
                    result = GotoFirstPage(nativeHandle);
                    break;
                case -1:
                    result = GotoPreviousPage(nativeHandle);
                    break;
                case 0:
                    result = SetCurrentPage(nativeHandle, page);
                    break;
                case 1:
                    result = GotoNextPage(nativeHandle);
                    break;
                case 2:
                    result = GotoLastPage(nativeHandle);
                    break;
            }
            // A failed native turn returns before any scroll or state changes.
            if (!result) {
                return result;
            }

            // Force the scroller to stop its flinging animation.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }

            // Reset the tiling region size.
            if (!isContinousMode) {
                // Non-continuous modes show one page or spread at a time, so the tiling region is
                // re-read after each turn.
                contentWidth = GetTilingRegionWidth(nativeHandle);
                bottomBound = GetTilingRegionHeight(nativeHandle);
                // Notify that the page has changed
                if (!isAnimating) {
                    // The reference zoom is reset unless this is a swipe to an adjacent page in a
                    // facing mode.
                    if (curPage != page && !continuousMode && (!PageSlider.hasSlidOf(flingAnimator)
                            || getPagePresentationMode() != PagePresentationMode.FACING_COVER
                            && getPagePresentationMode() != PagePresentationMode.FACING
                            && getPagePresentationMode() != PagePresentationMode.FACING_COVER_VERT
                            && getPagePresentationMode() != PagePresentationMode.FACING_VERT
                            || Math.abs(curPage - page) != 1)) {
                        baseZoom = getRefZoom();
                        baseZoomMax = clampZoom(baseZoom);
                    }
                    pageChangeState = ProgressState.END;
                    annotHelper.removeMessages(0);
                    annotHelper.sendEmptyMessage(0);
                    PageSlider.setTurning(flingAnimator, false);
                    int newPage = getCurrentPage();

                    // Offsets are recomputed only after the current page has been re-read from
                    // native code.
                    computePageOffsets();

                    if (toolManager != null) {
                        toolManager.onPageTurning(PageSlider.originPageOf(flingAnimator), newPage);
                    }
                }
            }

            int oldPage = adjustPageForFacing(curPage);
            int currentPage = adjustPageForFacing(page);

            // This saves the position of the page being left, keyed by its facing-adjusted number,
            // so returning to it can restore it.
            if (continuousMode && oldPage != currentPage) {
                // record the previous scroll position
                pageOffsetsX.put(oldPage, getHScrollInt());
                pageOffsetsY.put(oldPage, getVScrollInt());
            }

            if (!isAnimating) {
                // Integer.MIN_VALUE marks a page with no saved position.
                int hvp = pageOffsetsX.get(currentPage, Integer.MIN_VALUE);
                int vvp = pageOffsetsY.get(currentPage, Integer.MIN_VALUE);

                // A saved position is restored only on a real page change in a non-continuous
                // mode. Otherwise the view goes to the native scroll position.
                if (!isContinousMode && continuousMode && currentPage != oldPage &&
                        (hvp != Integer.MIN_VALUE && vvp != Integer.MIN_VALUE)) {
                    scrollTo(hvp, vvp);
                } else {
                    if (smoothScroll) {
                        // startScroll takes deltas, not targets, hence the subtraction of the
                        // current scroll.
                        scroller.startScroll(getScrollX(), getScrollY(), getHScrollInt() - getScrollX(), getVScrollInt() - getScrollY());
                    } else {
                        scrollTo(getHScrollInt(), getVScrollInt());
                    }
                }

                invalidate();
            }

            if (continuousMode) {
                // lastScrollX keeps the smallest reference zoom seen and lastScrollY the largest,
                // clamped.
                lastScrollX = Math.min(lastScrollX, getRefZoomForPage(page));
                lastScrollY = Math.max(lastScrollY, getRefZoomForPage(page));
                lastScrollY = clampZoom(lastScrollY);
            } else {
                baseZoom = getRefZoom();
                baseZoomMax = clampZoom(baseZoom);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void lockDocumentRead() throws PDFNetException {
        // A handle of 0 means the view was destroyed, so this throws instead of calling native
        // code.
        if (nativeHandle == 0)
            throw new PDFNetException("", 0, "PDFViewCtrl.java", "docLockRead",
                    "PDFViewCtrl is destroyed");
        DocLockRead(nativeHandle);
    }

    public boolean onScaleBegin2(ScaleGestureDetector detector) {
        isZoomAnchored = false;
        if (!isDirty) {
            return false;
        }
        // The same tracking gate as onScale2. Returning false here makes the detector ignore the
        // rest of this gesture.
        if (autoLayout && !isContinuousMode(pagePresentationMode) && PageSlider.isScrollingToPage(flingAnimator) &&
                doc != null) {
            // While an annotation is being created with auto-scroll on, two fingers never start a
            // scale.
            if (isAutoScrollEnabled && toolManager != null && toolManager.isCreatingAnnotation()) {
                return false;
            }
            if (Math.abs(PageSlider.getOffset(flingAnimator)) < PageSlider.flingThresholdOf(flingAnimator)
                    && !PageSlider.isPageFixed(flingAnimator)) {
                int page = getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY());
                restorePageScroll(page);
                PageSlider.setPageFixed(flingAnimator, true);
            } else {
                return false;
            }
        }
        documentHolder.stopIndicator();
        if (toolManager != null) {
            // If a tool claims the pinch, isAnnotSelected stops onScale2 and onScaleEnd2 from
            // zooming the view.
            if (toolManager.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
                isAnnotSelected = true;
                return true;
            }
        }

        if (doc != null) {
            cancelRenderingAsync();

            // The default range is the whole document. Non-continuous modes narrow it to the pages
            // on the current canvas.
            firstVisiblePage2 = 1;
            lastVisiblePage2 = getPageCount();
            if (!isContinuousMode(pagePresentationMode)) {
                double[] pageList = GetPageRectsOnCanvas(nativeHandle, GetCurCanvasId(nativeHandle));
                if (pageList.length > 0) {
                    // Entries are read in groups of five with the page number first. [0] and
                    // [length - 5] give the first and last page.
                    firstVisiblePage2 = (int) pageList[0];
                    lastVisiblePage2 = (int) pageList[pageList.length - 5];
                }
            }

            isAnnotEditing = true;

            setSnapshotOrigin(detector.getFocusX(), detector.getFocusY());

            // These -1 values are sentinels that onScale2 replaces on its first event.
            flingVelocityX = -1;
            isFlingEnabled = false;
            prevFocusX = -1;
            zoomLimit = -1;

            // This starts the one second delay that onScale2 keeps pushing back.
            scaleHandler.removeMessages(0);
            scaleHandler.sendEmptyMessageDelayed(0, 1000L);
        }
        return true;
    }

    public void setPageSpacing(int pageHSpacing, int pageVSpacing,
                               int pageHPadding, int pageVPadding) {
        // Horizontal layout ignores spacing changes entirely.
        if (isHorizontalLayout) {
            return;
        }

        // maxCachedPages receives the horizontal spacing and pageRotation the horizontal padding.
        // Vertical padding goes only to native code.
        maxCachedPages = pageHSpacing;
        this.pageVSpacing = pageVSpacing;
        pageRotation = pageHPadding;
        SetPageSpacing(nativeHandle, pageHSpacing, pageVSpacing, pageHPadding, pageVPadding);
    }

    public final boolean hasPageInDirection(int currentPage, boolean forward) {
        if (isContinuousMode(pagePresentationMode)) {
            return false;
        }
        // For example, with 10 pages, page 10 has nothing forward and page 1 has nothing back.
        // Continuous modes always report false.
        return ((forward) && currentPage < getPageCount()) || ((!forward) && currentPage > 1);
    }

    /**
     * Executes the passed Runnable safely by locking and
     * unlocking documents as needed
     *
     * @param runnable the runnable
     */
    public void runWithDocLock(LockRunnable runnable) throws PDFNetException {
        // Unlocks only when the lock was taken. If locking throws, the runnable never runs. An
        // exception from the runnable propagates after the unlock.
        boolean locked = false;

        try {
            lockDocumentRead();
            locked = true;
            runnable.run();
        } finally {
            if (locked) {
                docUnlockRead();
            }
        }
    }

    public final void postInvalidateAnimated() {
        postInvalidateOnAnimation();
    }

    public void onScaleEnd2(ScaleGestureDetector detector) {
        isAnnotEditing = false;

        // A scroll layout never zoomed, so there is no tiling to reset.
        if (isScrollLayout()) {
            return;
        }
        // Tiling is reset before the isDirty check, so it happens even when the rest is skipped.
        resetTiling();

        if (!isDirty) {
            return;
        }

        if (!PageSlider.draggingOf(flingAnimator) && autoLayout && !isContinuousMode(pagePresentationMode) && PageSlider.isScrollingToPage(flingAnimator) &&
                doc != null) {
            if (Math.abs(PageSlider.getOffset(flingAnimator)) < PageSlider.flingThresholdOf(flingAnimator)
                    && !PageSlider.isPageFixed(flingAnimator)) {
                int page = getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY());
                restorePageScroll(page);
                PageSlider.setPageFixed(flingAnimator, true);
            } else {
                return;
            }
        }

        if (!isAnnotSelected && doc != null) {
            this.focusX = detector.getFocusX();
            this.focusY = detector.getFocusY();

            // Compute float version of zoom
            float floatZoom = detector.getScaleFactor();
            // The same formula as onScale2, so the final zoom matches the last one shown.
            float zoom = (float) (isFlingEnabled ? clampZoom2(baseZoom2 * flingVelocityX) : clampZoom2(baseZoom2 * floatZoom));

            // The final zoom is applied now, so the pending delayed message is dropped.
            scaleHandler.removeMessages(0);
            if (isFlingEnabled) {
                setZoom(zoom);
            } else {
                setZoomAt((int) this.focusX, (int) this.focusY, zoom);
            }
        }

        // The page pinned during the gesture is released even when the zoom was skipped.
        PageSlider.setPageFixed(flingAnimator, false);
        lastFocusPoint = null;

        if (toolManager != null && !isScrollLayout()) {
            toolManager.onScaleEnd(detector.getFocusX(), detector.getFocusY());
            invalidate();
        }

        invalidate();
        documentHolder.startIndicator();
    }

    public void setPageSpacingDp(int pageHSpacingDp, int pageVSpacingDp,
                                 int pageHPaddingDp, int pageVPaddingDp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10.6 becomes 11.
        int pageHSpacing = (int) (densityScale(pageHSpacingDp) + 0.5f);
        int pageVSpacing = (int) (densityScale(pageVSpacingDp) + 0.5f);
        int pageHPadding = (int) (densityScale(pageHPaddingDp) + 0.5f);
        int pageVPadding = (int) (densityScale(pageVPaddingDp) + 0.5f);
        setPageSpacing(pageHSpacing, pageVSpacing, pageHPadding, pageVPadding);
    }

    public final boolean updateDownloadPage(long downloader, int status, int pageCount) {
        boolean downloadCompleted = true;

        try {
            downloadCompleted = DownloaderUpdatePage(nativeHandle, downloader, status, pageCount);
        } catch (Exception e) {
            downloadCompleted = true;
        }

        return downloadCompleted;
    }

    /**
     * Attempts to acquire the document lock in read mode
     *
     * @param timeout the time to wait for the lock
     * @return true if it was able to lock the document, false otherwise
     * @see #lockDocumentRead()
     */
    public boolean tryLockDoc(int timeout) {
        // A handle of 0 means the view was destroyed. This returns false without touching the
        // count.
        if (nativeHandle == 0) {
            return false;
        }
        if (debugLogging)
            Log.d(logTag, "==> docTryLock start | " + Thread.currentThread().getId());

        // The count goes up before the attempt and back down on failure, so after return it counts
        // only held locks.
        lockCount.incrementAndGet();
        boolean result = DocTryLock(nativeHandle, timeout);
        if (result) {
            if (debugLogging)
                Log.d(logTag, "===> docTryLock | " + Thread.currentThread().getId());
        } else {
            lockCount.decrementAndGet();
        }

        return result;
    }

    /**
     * 'Scrolls' view in response to received touch event.
     *
     * @param e1 The first down motion event that started the scrolling.
     * @param e2 The move motion event that triggered the current onScroll.
     * @param distanceX The distance along the X axis that has been scrolled since the last call to onScroll. This is not the distance relative to the first down event.
     * @param distanceY The distance along the Y axis that has been scrolled since the last call to onScroll. This is not the distance relative to the first down event.
     * @return True if the event is consumed. False if the event continues to be passed to other handlers.
     */
    public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // While animating or while the tracker is busy, moves are consumed without scrolling.
        if (animator.getState() == 1) {
            return true;
        }
        if (PageSlider.draggingOf(flingAnimator)) {
            return true;
        }

        // When two fingers move during annotation creation, the scroll axis is chosen once per
        // gesture with a 16 dp threshold.
        if (toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2 && !isAnnotEditing) {
            if (gestureState == GestureMode.UNKNOWN) {
                final float THRESHOLD = Resources.getSystem().getDisplayMetrics().densityDpi / 160f * 16f;
                scaleStartFactor += distanceX;
                flingVelocityY += distanceY;

                // The min/max fields hold the last two pointer positions. Their start values of
                // ±1.7e38 give opposite-signed deltas, so the first event always resets the
                // totals.
                float x1Delta = e2.getX(0) - minPageX;
                float x2Delta = e2.getX(1) - maxPageX;
                float y1Delta = e2.getY(0) - minPageY;
                float y2Delta = e2.getY(1) - maxPageY;

                minPageX = e2.getX(0);
                maxPageX = e2.getX(1);
                minPageY = e2.getY(0);
                maxPageY = e2.getY(1);

                // Fingers moving apart or together are pinching, not panning, so the totals
                // restart.
                if (x1Delta <= 0 && x2Delta >= 0 || x1Delta >= 0 && x2Delta <= 0) { // fingers moving in opposite direction
                    scaleStartFactor = 0;
                }
                if (y1Delta <= 0 && y2Delta >= 0 || y1Delta >= 0 && y2Delta <= 0) {
                    flingVelocityY = 0;
                }

                if (Math.abs(scaleStartFactor) > THRESHOLD && Math.abs(scaleStartFactor) > Math.abs(flingVelocityY)) {
                    gestureState = GestureMode.HORIZONTAL_SCROLL;
                    // Once locked, the accumulated distance replaces this event's distance, so the
                    // scroll catches up.
                    distanceX = scaleStartFactor;
                } else if (Math.abs(flingVelocityY) > THRESHOLD) {
                    gestureState = GestureMode.VERTICAL_SCROLL;
                    distanceY = flingVelocityY;
                }
            }

            if (!PageSlider.isScrollingToPage(flingAnimator) && isScrollLayout()) {
                if (gestureState != GestureMode.HORIZONTAL_SCROLL) {
                    distanceX = 0;
                }
                if (gestureState != GestureMode.VERTICAL_SCROLL) {
                    distanceY = 0;
                }
                scrollBy((int) distanceX, (int) distanceY);
            }
        }

        if (toolManager != null && toolManager.onMove(e1, e2, distanceX, distanceY)) {
            return true;
        }
        if (doc != null) {
            if (autoLayout && !isContinuousMode(pagePresentationMode)) {
                if (!PageSlider.isScrollingToPage(flingAnimator)) {
                    // Listeners get the offsets captured before the tracker begins handling this
                    // move.
                    PageSlider.setScrollOffsetX(flingAnimator, PageSlider.lockedOf(flingAnimator) || continuousMode ? getScrollX() : 0);
                    PageSlider.setScrollOffsetY(flingAnimator, getScrollY());
                    if (itemList != null) {
                        for (PageSlidingListener item : (ArrayList<PageSlidingListener>) itemList) {
                            item.onScrollOffsetChanged(PageSlider.getOffsetX(flingAnimator), PageSlider.getOffsetY(flingAnimator));
                        }
                    }
                }

                flingAnimator.onScroll3(e2);
                if (isAtDocumentEdge())
                    return true;
            }

            // The first move after a scale re-anchors the page point under the finger.
            if (isZoomAnchored) {
                updatePivotPoint(e2.getX(), e2.getY());
                isZoomAnchored = false;
            }

            // Ignore two-finger moves while creating an annotation
            if (PageSlider.isScrollingToPage(flingAnimator) && toolManager != null && toolManager.isCreatingAnnotation() && e2.getPointerCount() == 2) {
                return true;
            }

            PageSlider.setFlinging(flingAnimator, false);
            float touchX = e2.getX();
            float touchY = e2.getY();
            // Convert the anchored page point to screen coordinates
            double[] xy = convPagePtToScreenPt(
                    pivotPageX,
                    pivotPageY,
                    pivotPage);

            float deltaX = (float) xy[0] - touchX;
            float deltaY = (float) xy[1] - touchY;

            if (isDrawingEnabled) {
                if (renderState == ScrollDirection.UNKNOWN) {
                    // The axis is decided once per gesture, needing a 1.4 ratio. For example, dy
                    // 15 against dx 10 gives 15 > 14, so VERTICAL. NONE allows free movement.
                    if (Math.abs(distanceY) > Math.abs(distanceX) * 1.4f) {
                        renderState = ScrollDirection.VERTICAL;
                    } else if (Math.abs(distanceX) > Math.abs(distanceY) * 1.4f) {
                        renderState = ScrollDirection.HORIZONTAL;
                    } else {
                        renderState = ScrollDirection.NONE;
                    }
                }

                switch (renderState) {
                    case VERTICAL:
                        deltaX = 0.0f;
                        break;
                    case HORIZONTAL:
                        deltaY = 0.0f;
                        break;
                }
            }

            scrollBy((int) deltaX, (int) deltaY);
        }

        return true;
    }

    public void setPageViewModeAnimated(PageViewMode mode, int centerX, int centerY, boolean instant) {
        // When instant is false the mode changes without animation. Only true runs the transition
        // below.
        if (!instant) {
            setPageViewMode(mode);
            return;
        }

        animator.setRunning(true);
        if (continuousMode) {
            if (isVerticalMode(pagePresentationMode)) {
                canvasOffsetY = getPageScrollOffset(getCurCanvasId());
            } else {
                canvasOffsetX = getPageScrollOffset(getCurCanvasId());
            }
        }

        // Rects are captured before the mode changes and recomputed after, giving the animator
        // start and end states.
        updateCachedPageRects(canvasOffsetY);

        setAnimationCenter(centerX, centerY);

        setSnapshotOrigin(centerX, centerY);

        pageList.clear();

        // Update page mode
        setPageViewMode(mode);
        scrollToPosition();

        updateVisibleRects(canvasOffsetY);

        rebuildPageRects();

        boolean continuousViewTransition = isContinuousMode(pagePresentationMode);
        boolean verticalViewTransition = isVerticalMode(pagePresentationMode);

        // Non-continuous rects are viewport-relative, so the current scroll is added to put them
        // on the canvas like continuous ones.
        if (!continuousViewTransition) {
            if (verticalViewTransition) {
                visibleRect.top += getScrollY();
                visibleRect.bottom += getScrollY();
            } else {
                visibleRect.left += getScrollX();
                visibleRect.right += getScrollX();
            }

            // Offset pages to canvas
            for (int i = 0; i < pageCache.size(); i++) {
                RectF curr = (RectF) pageCache.valueAt(i);
                if (verticalViewTransition) {
                    curr.top += getScrollY();
                    curr.bottom += getScrollY();
                } else {
                    curr.left += getScrollX();
                    curr.right += getScrollX();
                }
            }
        }

        if (toolManager != null) {
            toolManager.onDoubleTapZoomAnimationBegin();
        }

        animator.start(pageBounds, visibleRect, pageBitmapCache, pageCache);
        isAnimating2 = true;
    }
    public boolean doubleTapHandled;
    public int layoutOriginX = 0;
    public int layoutOriginY = 0;
    public int scrollRangeX = 0;
    public int scrollRangeY = 0;
    public int continuousScrollRangeX = 0;
    public int extendedScrollRangeX = 0;
    public int pageOffsetX = 0;
    public int continuousScrollRangeY = 0;
    public int extendedScrollRangeY = 0;
    public int pageOffsetY = 0;
    public int lastLayoutId = 0;
    public RectF bitmapMargins = new RectF();
    public AtomicInteger docLockCount;
    public AtomicBoolean pendingRenderRequest;
    public boolean pageSlideMode;
    public boolean scrollInProgress;
    public boolean ignoreTap;
    public boolean dirty;
    public CopyOnWriteArrayList presentationModeChangeListeners;
    public boolean isZooming;
    public double maxZoom;
    public OverScroller horizontalSlideScroller;
    public OverScroller verticalSlideScroller;
    public int currentPageIndex;

    public static class HTTPRequestOptions {
        public ObjSet objSet;
        public Obj options;

        public HTTPRequestOptions() {
            try {
                // If this call throws, only a message is printed and options keeps its default
                // value of null.
                options = (objSet = new ObjSet()).createDict();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        public void putOption(String key, String value) {
            options.putString(key, value);
        }

        public void setMinimalDownload(boolean enabled) {
            options.putBool("MINIMAL_DOWNLOAD", enabled);
        }
    }

    public final boolean takeSnapshot(Bitmap dst_bmp) {
        boolean bmp_done = false;

        // Each child's visibility is saved by index so the finally block can restore it. Video
        // views are left visible in the snapshot.
        int childCount = getChildCount();
        View child;
        int[] viewVisibility;

        if (childCount > 0) {
            viewVisibility = new int[childCount];
            for (int idx = 0; idx < childCount; idx++) {
                child = getChildAt(idx);
                viewVisibility[idx] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(INVISIBLE);
                }
            }
        } else {
            viewVisibility = null;
        }

        // The background is removed for the draw and put back in finally. isAnimating is set only
        // for the duration of the draw.
        Drawable d = getBackground();
        try {
            if (d != null) {
                // remove background
                setBackground(null);
            }

            Canvas canvas = new Canvas();
            canvas.setBitmap(dst_bmp);
            isAnimating = true;

            this.draw(canvas);

            bmp_done = true;
        } catch (OutOfMemoryError oom_e) {
            if (MEMORY_LOG_ENABLED) {
                log(4, "Taking snapshot ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }
            refreshHandler.scheduleUpdate();
        } catch (Exception e) {
        } finally {
            isAnimating = false;
            if (d != null) {
                // set background back
                setBackground(d);
            }

            if (childCount > 0) {
                for (int idx = 0; idx < childCount; idx++) {
                    child = getChildAt(idx);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(viewVisibility[idx]);
                    }
                }
            }
        }

        return bmp_done;
    }

    /**
     * Returns false without touching native code when no native view exists.
     */
    public boolean docTryLockRead(int timeout) throws PDFNetException {
        long nativeHandle = this.nativeHandle;
        if (nativeHandle == 0L) {
            return false;
        }
        return DocTryLockRead(nativeHandle, timeout);
    }

    /**
     * Forward onShowPress to tool manager.
     *
     * @param event The MotionEvent corresponding to the press
     */
    public void forwardShowPress(MotionEvent event) {
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onShowPress(event);
        }
    }

    /**
     * Sets the zoom level.
     * @param new_zoom_level the zoom level
     * @return the result of the native zoom call
     */
    public boolean setZoom(double new_zoom_level) {
        // The zoom is clamped before the native call. Scrolling to the native scroll position
        // keeps the view's scroll in step with the new zoom.
        double new_zoom_level2 = clampZoom2(new_zoom_level);
        boolean viewChanged = SetZoom(nativeHandle, new_zoom_level2, false);
        resetTiling();
        scrollTo(getHScrollInt(), getVScrollInt());
        return viewChanged;
    }

    // draw the page bitmaps of this canvas, or placeholder rectangles for pages without one;
    // returns true if the placeholder of the tracked page was drawn
    public final boolean drawThumbnailForCanvas(Canvas canvas, int canvasId, boolean shouldDrawBitmaps) {
        boolean isVertical = isVerticalMode(this.pagePresentationMode);

        try {
            int canvasOffsetX = isVertical ? 0 : getPageScrollOffset(canvasId);
            int canvasOffsetY = isVertical ? getPageScrollOffset(canvasId) : 0;

            // Each canvas entry packs five doubles per page: page number, then left, top, right
            // and bottom in canvas coordinates. A trailing partial group is ignored by the
            // division below.
            double[] pages = this.pageIndexMap.get(canvasId);
            if (pages != null) {
                int pageCount = pages.length / 5;

                final int currentCanvasId = PageSlider.lastPageOf(this.flingAnimator);
                int slideX;
                int slideY;
                if (continuousMode) {
                    if (isVertical) {
                        if (canvasId == currentCanvasId) {
                            slideX = PageSlider.getOffsetX(flingAnimator);
                            slideY = PageSlider.getOffset(flingAnimator) + PageSlider.getOffsetY(flingAnimator) - canvasOffsetY;
                        } else if (canvasId < currentCanvasId) {
                            slideY = PageSlider.getOffset(flingAnimator) + PageSlider.getOffsetY(flingAnimator) - canvasOffsetY;
                            slideX = 0;
                        } else {
                            slideX = 0;
                            slideY = 0;
                        }
                        if (canvasId < currentCanvasId) {
                            // Canvases before the current one are shifted by how far their extent
                            // exceeds the canvas width. The result is never negative.
                            slideX = Math.max(0, canvasWidthOf(pages) - this.canvasWidth);
                        }
                        if (canvasId != currentCanvasId) {
                            // Integer.MIN_VALUE marks a canvas with no stored offset. Any other
                            // stored value, including 0 or negatives, replaces the computed slide.
                            int storedOffset = this.pageOffsetsX.get(canvasId, Integer.MIN_VALUE);
                            if (storedOffset != Integer.MIN_VALUE) {
                                slideX = storedOffset;
                            }
                        }
                    } else {
                        if (canvasId == currentCanvasId) {
                            slideX = PageSlider.getOffset(flingAnimator) + PageSlider.getOffsetX(flingAnimator) - canvasOffsetX;
                            slideY = PageSlider.getOffsetY(flingAnimator);
                        } else if ((canvasId < currentCanvasId && !isRightToLeft) ||
                                (canvasId > currentCanvasId && isRightToLeft)) {
                            slideX = PageSlider.getOffset(flingAnimator) + PageSlider.getOffsetX(flingAnimator) - canvasOffsetX;
                            slideY = 0;
                        } else {
                            slideX = 0;
                            slideY = 0;
                        }
                        if (canvasId < currentCanvasId) {
                            slideY = Math.max(0, canvasHeightOf(pages) - this.canvasHeight);
                        }
                        if (canvasId != currentCanvasId) {
                            int storedOffset = this.pageOffsetsY.get(canvasId, Integer.MIN_VALUE);
                            if (storedOffset != Integer.MIN_VALUE) {
                                slideY = storedOffset;
                            }
                        }
                    }
                } else if (!PageSlider.lockedOf(flingAnimator) && !PageSlider.rightEdgeLockedOf(flingAnimator) && !PageSlider.leftEdgeLockedOf(flingAnimator)
                        || canvasId != currentCanvasId) {
                    slideX = 0;
                    slideY = 0;
                } else {
                    slideX = PageSlider.getOffsetX(flingAnimator);
                    slideY = PageSlider.getOffsetY(flingAnimator);
                }

                boolean placeholderDrawn = false;
                // draw bitmaps for each page
                for (int i = 0; i < pageCount; i++) {
                    int base = i * 5;
                    int pageNumber = (int) pages[base];

                    Bitmap bitmap;
                    boolean drawnBitmap = false;
                    if (shouldDrawBitmaps && (bitmap = getCachedPageBitmap(pageNumber, this.bitmapMargins)) != null) {
                        float bmpWidth = bitmap.getWidth();
                        float bmpHeight = bitmap.getHeight();
                        //get the destination coordinates
                        float dstLeft = (float) pages[base + 1];
                        float dstTop = (float) pages[base + 2];
                        float dstRight = (float) pages[base + 3];
                        float dstBottom = (float) pages[base + 4];
                        float dstWidth = dstRight - dstLeft;
                        float dstHeight = dstBottom - dstTop;
                        canvas.save();
                        try {
                            canvas.clipRect(dstLeft + canvasOffsetX - (this.continuousMode ? 0 : slideX),
                                    dstTop + canvasOffsetY - (this.continuousMode ? 0 : slideY), dstRight + canvasOffsetX - (this.continuousMode ? 0 : slideX),
                                    dstBottom + canvasOffsetY - (this.continuousMode ? 0 : slideY), Region.Op.INTERSECT);

                            float topBarHeight = this.bitmapMargins.top;
                            float bottomBarHeight = this.bitmapMargins.bottom;
                            float leftBarWidth = this.bitmapMargins.left;
                            float rightBarWidth = this.bitmapMargins.right;

                            // The bitmap carries margin bars outside the page area. The
                            // destination is widened by the same ratio so the page area still
                            // lands on the page rectangle. Example: a bitmap 120 wide with
                            // 10-pixel left and right bars gives 100 page pixels. A destination
                            // from 50 to 250 gives scaleX 2, so the destination grows to 30..270.
                            float noMarginWidth = bmpWidth - leftBarWidth - rightBarWidth;
                            float noMarginHeight = bmpHeight - topBarHeight - bottomBarHeight;
                            float scaleX = dstWidth / noMarginWidth;
                            float scaleY = dstHeight / noMarginHeight;
                            dstLeft = dstLeft - leftBarWidth * scaleX;
                            dstTop = dstTop - topBarHeight * scaleY;
                            dstRight = dstRight + rightBarWidth * scaleX;
                            dstBottom = dstBottom + bottomBarHeight * scaleY;
                            dstWidth = dstRight - dstLeft;
                            dstHeight = dstBottom - dstTop;

                            // Crop to the part of the page inside the visible window [slide, slide
                            // + canvas size]. The source rectangle is then mapped back into bitmap
                            // pixels, so only the visible part is scaled.
                            float left = Math.max(slideX, dstLeft);
                            float top = Math.max(slideY, dstTop);
                            float right = Math.min(slideX + this.canvasWidth, dstRight);
                            float bottom = Math.min(slideY + this.canvasHeight, dstBottom);

                            float srcLeft = (left - dstLeft) / dstWidth * bmpWidth;
                            float srcTop = (top - dstTop) / dstHeight * bmpHeight;
                            float srcRight = (right - dstLeft) / dstWidth * bmpWidth;
                            float srcBottom = (bottom - dstTop) / dstHeight * bmpHeight;

                            // In continuous mode page coordinates are already in scroll space, so
                            // the slide is not subtracted. In single-canvas mode the slide offset
                            // moves the page relative to the canvas.
                            left = left + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                            top = top + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                            right = right + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                            bottom = bottom + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                            this.srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
                            this.dstRect.set(left, top, right, bottom);

                            // setRectToRect fails when the source rectangle is empty, for example
                            // when the page lies wholly outside the window. Then drawnBitmap stays
                            // false and the placeholder is drawn instead.
                            if (this.canvasMatrix.setRectToRect(this.srcRect, this.dstRect, Matrix.ScaleToFit.CENTER)) {
                                // Filtering is enabled only for this scaled draw. It is reset
                                // afterwards because the same paint fills placeholders.
                                this.bitmapPaint.setFilterBitmap(true);
                                canvas.drawBitmap(bitmap, this.canvasMatrix, this.bitmapPaint);
                                this.bitmapPaint.setFilterBitmap(false);
                                if (debugLogging) {
                                    canvas.drawRect(this.dstRect, this.bluePaint);
                                }
                                drawnBitmap = true;
                            }
                        } finally {
                            // Restoring in finally undoes the clip even when drawing throws, so
                            // the next page is not clipped to this one.
                            canvas.restore();
                        }
                    }

                    if (!drawnBitmap) {
                        //get the destination coordinates
                        float dstLeft = (float) pages[base + 1] + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                        float dstTop = (float) pages[base + 2] + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                        float dstRight = (float) pages[base + 3] + canvasOffsetX - (this.continuousMode ? 0 : slideX);
                        float dstBottom = (float) pages[base + 4] + canvasOffsetY - (this.continuousMode ? 0 : slideY);
                        // Draw placeholder background
                        canvas.drawRect(dstLeft, dstTop, dstRight, dstBottom, this.bitmapPaint);

                        PageConverter documentHolder = this.documentHolder;
                        // Only the placeholder of the page tracked by documentHolder updates its
                        // rectangle. That is what makes this method return true.
                        if (pageNumber == documentHolder.pageIndex) {
                            PageConverter.setIndicatorValue(documentHolder, true);
                            PageConverter.updateRect(this.documentHolder, dstLeft, dstTop,
                                    dstRight, dstBottom);
                            placeholderDrawn = true;
                        }
                    }
                }

                // fill the areas next to the current canvas while it slides
                if (!continuousMode && canvasId == PageSlider.lastPageOf(this.flingAnimator)
                        && PageSlider.lockedOf(this.flingAnimator) && !PageSlider.targetSetOf(this.flingAnimator)) {
                    if (isVertical) {
                        this.clipBounds3.set(0, canvasOffsetY + this.canvasHeight,
                                this.canvasWidth, canvasOffsetY + (this.canvasHeight << 1));
                    } else {
                        this.clipBounds3.set(canvasOffsetX + this.canvasWidth, 0,
                                canvasOffsetX + (this.canvasWidth << 1), this.canvasHeight);
                    }
                    canvas.drawRect(this.clipBounds3, this.backgroundPaint);
                    if (isVertical) {
                        this.clipBounds3.set(0, canvasOffsetY - this.canvasHeight,
                                this.canvasWidth, canvasOffsetY);
                    } else {
                        this.clipBounds3.set(canvasOffsetX - this.canvasWidth, 0,
                                canvasOffsetX, this.canvasHeight);
                    }
                    canvas.drawRect(this.clipBounds3, this.backgroundPaint);
                }
                return placeholderDrawn;
            }
            return false;
        } catch (Exception e) {
            Log.e("PDFNet", "drawThumbnailForCanvas error for canvas " + canvasId + ": " + e.toString());
            return false;
        }
    }

    public boolean docUnlock() {
        if (nativeHandle == 0L) {
            return false;
        }
        if (debugLogging) {
            Log.d(logTag, "<== docUnlock start | " + Thread.currentThread().getId());
        }
        try {
            DocUnlock(nativeHandle);
            // The pending flag is read before the count is decremented. Rendering is requested
            // only when this call releases the last lock, so renders asked for while the document
            // was locked run once, after all holders are done.
            boolean renderRequested = isRenderCancelled.get();
            int remainingLocks = lockCount.decrementAndGet();
            if (debugLogging) {
                Log.d(logTag,
                        "<=== docUnlock DONE remove locked thread: " + Thread.currentThread().getId() + " | "
                        + remainingLocks);
            }
            // render what was requested while the document was locked
            if (renderRequested && remainingLocks == 0) {
                requestRendering();
                // The flag is cleared only after requestRendering returns.
                isRenderCancelled.set(false);
                if (debugLogging) {
                    Log.d(logTag,
                            "<=== docUnlock requestRendering after releasing all locks: "
                            + Thread.currentThread().getId());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean handleDoubleTap(MotionEvent e) {
        // The flag is set even when the tool manager consumes the tap. The tool manager gets the
        // first chance, and the view zooms only if it declines and a document is open.
        this.doubleTapHandled = true;
        ToolManager toolManager = this.toolManager;
        if ((toolManager == null || !toolManager.onDoubleTap(e)) && this.doc != null) {
            cancelRendering();

            double currentZoom = getZoom();

            // away from the reference zoom: go back to the view mode, otherwise zoom in
            if (Math.abs(currentZoom - getRefZoom()) > 0.01f) {
                setPageViewMode(pageViewMode, true);
            } else {
                double zoom_level = clampZoom2(currentZoom * 2.0);
                setZoom((int) e.getX(), (int) e.getY(), zoom_level, true);
            }
        }

        return true;
    }

    /**
     * Forward onSingleTapConfirmed event to tool manager.
     *
     * @param e The MotionEvent corresponding to the tap
     * @return false
     */
    public boolean handleSingleTapConfirmed(MotionEvent e) {
        if (!ignoreTap) {
            ToolManager toolManager = this.toolManager;
            if (toolManager != null) {
                toolManager.onSingleTapConfirmed(e);
                // The delayed message is sent only when a tool manager received the tap. This
                // method always returns false.
                singleTapHandler.sendEmptyMessageDelayed(0, 200L);
            }
        }
        return false;
    }

    public boolean setZoom(int x, int y, double new_zoom_level) {
        double new_zoom_level2 = clampZoom2(new_zoom_level);
        boolean viewChanged = SetZoom(nativeHandle, x, y, new_zoom_level2, false);
        resetTiling();
        scrollTo(getHScrollInt(), getVScrollInt());
        return viewChanged;
    }

    public boolean docUnlockRead() {
        long nativeHandle = this.nativeHandle;
        if (nativeHandle == 0L) {
            return false;
        }
        try {
            DocUnlockRead(nativeHandle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasSelection() {
        return HasSelection(nativeHandle);
    }

    /**
     * Forward onSingleTapUp event to tool manager.
     *
     * @param e The MotionEvent corresponding to the tap
     * @return false
     */
    public boolean handleSingleTapUp(MotionEvent e) {
        ToolManager toolManager = this.toolManager;
        if (toolManager != null) {
            toolManager.onSingleTapUp(e);
        }
        return false;
    }

    public boolean setZoom(int x, int y, double new_zoom_level, boolean animate) {
        // Without animation this is the plain positional setZoom.
        if (!animate) {
            return setZoom(x, y, new_zoom_level);
        }
        return animateZoomAt(x, y, new_zoom_level, false, true);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        int offset = computeHorizontalScrollOffset();
        // An offset of exactly 1 is treated as touching the left edge. Example: at offset 1 with a
        // maximum of 10, scrolling left reports false and scrolling right reports true. A maximum
        // of 0 reports false both ways.
        if (offset != 1) {
            return super.canScrollHorizontally(direction);
        }
        int maxOffset = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (maxOffset == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 1;
        }
        return offset < maxOffset - 1;
    }

    @Override
    public int computeHorizontalScrollRange() {
        // The continuous range wins outright. Otherwise the extended range is used in
        // non-continuous auto layout when the canvas exactly fills the range or the slider is
        // extended.
        if (continuousMode) {
            return continuousScrollRangeX;
        }
        if (autoLayout && !isContinuousMode(pagePresentationMode)
                && (canvasWidth == scrollRangeX || PageSlider.isScrollingToPage(flingAnimator))) {
            return extendedScrollRangeX;
        }
        return scrollRangeX;
    }

    @Override
    public void computeScroll() {
        boolean horizontalSliding = this.horizontalSlideScroller.computeScrollOffset();
        boolean scrollFinished = true;
        // This branch runs when neither slide scroller is moving. A pending target canvas is
        // scrolled to first, then any ordinary fling continues.
        if (!horizontalSliding && !verticalSlideScroller.computeScrollOffset()) {
            if (PageSlider.getTargetPage(flingAnimator) != -1) {
                scrollToCanvas(PageSlider.getTargetPage(flingAnimator));
            }
            if (!pageSlideMode) {
                if (scroller.computeScrollOffset()) {
                    int dx = scroller.getCurrX() - getScrollX();
                    int dy = scroller.getCurrY() - getScrollY();
                    if (dx != 0 || dy != 0) {
                        scrollBy(dx, dy);
                    }
                    scrollFinished = false;
                }
            } else if (scroller.computeScrollOffset()) {
                int offsetY;
                int offsetX;
                // In page-slide mode the scroller works relative to the current canvas. The page
                // offset along the layout axis is added back to get the absolute scroll. In
                // continuous mode that offset is first refreshed from the current canvas.
                if (usesCanvasOffset()) {
                    if (isVerticalMode(pagePresentationMode)) {
                        if (continuousMode) {
                            this.pageOffsetY = getPageScrollOffset(getCurCanvasId());
                        }
                        offsetY = this.pageOffsetY;
                        offsetX = 0;
                    } else {
                        if (continuousMode) {
                            this.pageOffsetX = getPageScrollOffset(getCurCanvasId());
                        }
                        offsetX = this.pageOffsetX;
                        offsetY = 0;
                    }
                } else {
                    offsetY = 0;
                    offsetX = 0;
                }
                ArrayList<PageSlidingListener> listeners = this.itemList;
                if (listeners != null) {
                    for (PageSlidingListener listener : listeners) {
                        listener.onScrollOffsetChanged(PageSlider.getOffsetX(flingAnimator), PageSlider.getOffsetY(flingAnimator));
                    }
                }
                super.scrollTo(scroller.getCurrX() + offsetX, scroller.getCurrY() + offsetY);
                notifyScrollChanged();
                scrollFinished = false;
            }
            // onScrollFinished fires once, on the first pass after a scroll in progress in which
            // no scroller moved.
            if (scrollInProgress && scrollFinished) {
                scrollInProgress = false;
                onScrollFinished();
            }
            return;
        }

        // a page slide is running: track the page under the middle of the view
        OverScroller activeScroller = getActiveScroller();
        OverScroller horizontalSlideScroller = this.horizontalSlideScroller;
        if (activeScroller == horizontalSlideScroller) {
            PageSlider.setCurrentPageIndex(flingAnimator, getPageAtPosition(horizontalSlideScroller.getCurrX() + canvasWidth / 2));
        } else {
            OverScroller verticalSlideScroller = this.verticalSlideScroller;
            if (activeScroller == verticalSlideScroller) {
                PageSlider.setCurrentPageIndex(flingAnimator, getPageAtPosition(verticalSlideScroller.getCurrY() + canvasHeight / 2));
            }
        }
        if (isVerticalMode(pagePresentationMode)) {
            // The forward or backward step applies only when the range along the layout axis is
            // larger than one canvas.
            if (scrollRangeY > canvasHeight) {
                if (PageSlider.isForwardY(flingAnimator)) {
                    PageSlider slider = flingAnimator;
                    PageSlider.setCurrentPageIndex(slider, PageSlider.nextPageOf(slider, PageSlider.getCurrentPageIndex(slider)));
                } else {
                    PageSlider slider = flingAnimator;
                    PageSlider.setCurrentPageIndex(slider, PageSlider.prevPageOf(slider, PageSlider.getCurrentPageIndex(slider)));
                }
            }
        } else if (scrollRangeX > canvasWidth) {
            if (PageSlider.isForwardX(flingAnimator)) {
                PageSlider slider = flingAnimator;
                PageSlider.setCurrentPageIndex(slider, PageSlider.nextPageOf(slider, PageSlider.getCurrentPageIndex(slider)));
            } else {
                PageSlider slider = flingAnimator;
                PageSlider.setCurrentPageIndex(slider, PageSlider.prevPageOf(slider, PageSlider.getCurrentPageIndex(slider)));
            }
        }
        PageSlider slider = flingAnimator;
        // Keeps the page within 1..page count. Example: a step to 0 becomes 1.
        PageSlider.setCurrentPageIndex(slider, Math.max(1, Math.min(PageSlider.getCurrentPageIndex(slider), getPageCount())));
        // The native current page changes only when a target is set, page changes are allowed, and
        // the page is not the locked maximum page.
        if (PageSlider.targetSetOf(flingAnimator)
                && (!PageSlider.isPageLocked(flingAnimator) || PageSlider.getCurrentPageIndex(flingAnimator) != PageSlider.lastPageOf(flingAnimator))
                && PageSlider.isPageChangeAllowed(flingAnimator)) {
            SetCurrentPage(nativeHandle, PageSlider.getCurrentPageIndex(flingAnimator));
            requestRendering();
        }
        // The view follows the active slide scroller directly, bypassing this class's own scrollTo
        // handling.
        super.scrollTo(activeScroller.getCurrX(), activeScroller.getCurrY());
        notifyScrollChanged();
    }

    @Override
    public int computeVerticalScrollRange() {
        if (continuousMode) {
            return continuousScrollRangeY;
        }
        if (autoLayout && !isContinuousMode(pagePresentationMode)) {
            if (isVerticalMode(pagePresentationMode)) {
                if (canvasHeight == scrollRangeY || PageSlider.isScrollingToPage(flingAnimator)) {
                    return extendedScrollRangeY;
                }
            } else if (PageSlider.isScrollingToPage(flingAnimator)) {
                return canvasHeight;
            }
        }
        return scrollRangeY;
    }
    public boolean mHitMinZoom;
    public boolean mAtMaxZoom;
    public ToolManager mToolManager;
    public int mTopOffset;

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
    public LayoutHandler mPageHandler;
    public ConversionEventHandler mGestureHandler;
    public boolean mIsAnimating;
    public boolean mPagePressOnPause;
    public boolean mIsHorizontalLayout;

    // zoom limits
    public double minScale;
    public ZoomLimitMode pageLayoutHelper;

    // paint for drawing bitmap
    public Paint mBitmapPaint;
    public PageLayout mPageLayout;
    public int mCurrentPageIndex;
    public ViewTransitionAnimator mAnimator;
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

        static
        {
            DownloadEventType[] types = values();
            for (DownloadEventType type : types)
            {
                valueMap.put(type.value, type);
            }
        }
        
        static {
            // Sized to the number of constants, so filling it never has to grow the array.
            valueMap = new SparseArray<>(DownloadEventType.values().length);
            for (final DownloadEventType downloadEventType : values()) {
                valueMap.put(downloadEventType.value, downloadEventType);
            }
        }

        static
        {
            for (DownloadEventType type : DownloadEventType.values())
            {
                valueMap.put(type.value, type);
            }
        }

        static {
            DownloadEventType[] downloadEventTypes = values();
            for (DownloadEventType downloadEventType : downloadEventTypes) {
                valueMap.put(downloadEventType.value, downloadEventType);
            }
        }

        static {
            DownloadEventType[] enumValues = DownloadEventType.values();
            for(DownloadEventType type: enumValues) {
                valueMap.put(type.value, type);
            }
        }
}

    public boolean isPageSelected(int pageNum) {
        return HasSelectionOnPage(nativeHandle, pageNum);
    }

    public boolean handleTouchUp(MotionEvent ev, GestureType gestureType) {
        boolean deferConsumed = false;
        // A release during a page slide is passed to the slider with both arguments 0, and the
        // tool manager then sees the gesture as PAGE_SLIDING.
        if (PageSlider.isScrollingToPage(flingAnimator)) {
            if (doc != null) {
                deferConsumed = flingAnimator.onFling(0, 0);
                gestureType = GestureType.PAGE_SLIDING;
            }
        }

        // This is true when the tool manager's onUp returned false, or, without a tool manager,
        // when the slider did not take the release. In either case only scrolling causes a redraw.
        boolean toolConsumed = toolManager != null ?
                !toolManager.onUp(ev, gestureType) :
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
            return setZoom(cx, cy, zoom);
        } else {
            // begin transition
            animator.setRunning(true);

            // Only the offset along the scrolling axis is refreshed for the current canvas, and
            // this happens before the page rects are cached from canvasOffsetY.
            if (mContinuousMode) {
                if (isVerticalMode(pagePresentationMode))
                    canvasOffsetY = getPageScrollOffset(getCurCanvasId());
                else
                    canvasOffsetX = getPageScrollOffset(getCurCanvasId());
            }
            updateCachedPageRects(canvasOffsetY);

            // The focus and the snapshot are taken before the zoom changes, so the snapshot holds
            // the old content and setSnapshotOrigin records the pre-zoom value from getZoom().
            setZoomFocus((float) cx, (float) cy);
            setSnapshotOrigin(cx, cy);
            boolean ret = setZoom(cx, cy, zoom);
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

                if (toolManager != null) {
                    toolManager.onDoubleTapZoomAnimationBegin();
                }

                animator.start(pageBounds, visibleRect, pageBitmapCache, pageCache);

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
            dirtyPages.add(annot.__GetHandle());
            invalidate();
        } else {
            HideAnnotation(nativeHandle, annot.__GetHandle());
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
        DocumentConversion conv = Convert.universalConversion(renderEngine, options);
        openConversion(conv);
        addConversionListener(conversionListener);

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
            conv = Convert.universalConversion(annotManager, config);
        } else {
            String path = uri.getPath();
            File file = new File(path);
            // A missing file returns null before openConversion, so the document currently shown
            // stays open.
            if (!file.exists()) {
                return null;
            }

            conv = Convert.universalConversion(path, config);
        }
        openConversion(conv);
        addConversionListener(conversionListener);

        return conv;
    }

    /** Opens a PDF from a URL: the native view downloads it (to the cache file when one is given) and the download listeners hear of its progress. */
    public void openUrlAsync(String url, String cacheFile, String password, HTTPRequestOptions options) {
        closeDocument();
        OpenURL(nativeHandle, url, cacheFile, password, options == null ? 0 : options.options.__GetHandle());
        requestLayout();
    }

    public void setupThumbnails(boolean first, boolean select, boolean overwrite,
                                    int page, long color, double percentage) {

        // Rendering is cancelled and the layout reset before the native thumbnail setup. Message 0
        // to mPageHandler is posted afterwards.
        cancelRendering();
        pageLayout.clear();
        SetupThumbnails(nativeHandle, first, select, overwrite, page, color, percentage);
        pageHandler.sendEmptyMessage(0);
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
            dirtyPages.remove(annot.__GetHandle());
            invalidate();
        } else {
            ShowAnnotation(nativeHandle, annot.__GetHandle());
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
                Long actionptr = obj.__GetHandle();
                if (!set.contains(actionptr)) {
                    set.add(actionptr);
                    Action action = new Action(obj);
                    int action_type = action.getType();
                    if (action_type == 13 || action_type == 0 || action_type == 9) {
                        return true;
                    }
                    if (checkActionChain(action.getNext(), set)) {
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
            log(1, "getAllowedMaxHeapSize: " + allowedHeap, getCallerLineNumber(true));
        }
        // Used heap is total minus free, so unclaimed growth up to maxMemory counts as available.
        allocatedHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (MEMORY_LOG_ENABLED) {
            log(1, "getAllocatedHeapSize: " + allocatedHeap, getCallerLineNumber(true));
        }
        availableHeap = allowedHeap - allocatedHeap;
        // less than 10 MB counts as no available heap
        if (availableHeap < (1024 * 1024 * 10)) {
            availableHeap = 0;
        }
        if (MEMORY_LOG_ENABLED) {
            log(1, "getAvailableHeapSize: " + availableHeap, getCallerLineNumber(true));
        }
        return availableHeap;
    }

    public final boolean checkDownloaderDoc(long in_doc) {
        try {
            // Any exception from the native check is reported as false.
            return DownloaderIsCorrectDoc(nativeHandle, in_doc);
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

            OpenUniversalDocumentNoDoc(nativeHandle, dc.__GetHandle());
            documentHolder.conversion = dc;
            isLayoutPending2 = true;

        } catch (Exception e) {
            if (documentListeners != null) {
                for (DocumentDownloadListener listener : documentListeners) {
                    listener.onDocumentDownloadEvent(DownloadEventType.FAILED, 0, 0, 0, e.getMessage());
                }
            }
        }
        // A layout is requested whether the open succeeded or failed.
        requestLayout();
    }

    public long[] getAllCanvasPixelSizes() {
        return GetAllCanvasPixelSizes(nativeHandle);
    }

    public double getCanvasHeight() {
        return GetCanvasHeight(nativeHandle);
    }

    public double getCanvasWidth() {
        return GetCanvasWidth(nativeHandle);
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
        return GetColorPostProcessMode(nativeHandle);
    }

    /**
     * Gets the currently visible canvas's id.
     *
     * @return The current canvas id.
     */
    public int getCurCanvasId() {
        return GetCurCanvasId(nativeHandle);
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

                int page = PageSlider.startPageOf(flingAnimator);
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
                        return GetCurrentPage(nativeHandle);
                    }
                } else {
                    return GetCurrentPage(nativeHandle);
                }
            } else {
                return GetCurrentPage(nativeHandle);
            }
        } else {
            return 0;
        }
    }

    public Matrix2D getDeviceTransform() {
        return Matrix2D.__Create(GetDeviceTransform(nativeHandle, -1));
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
        if (isMaintainZoomEnabled()) return getHScrollInt();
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
            return externalAnnotManager.getNextRedoInfo();
        }
        return GetNextRedoInfo(nativeHandle);
    }

    /**
     * Gets a serialized next object that can be undone.
     *
     * @return a serialized next object that can be undone
     * @see #getNextRedoInfo()
     */
    public String getNextUndoInfo() throws PDFNetException {
        if (externalAnnotManager != null) {
            return externalAnnotManager.getNextUndoInfo();
        }
        return GetNextUndoInfo(nativeHandle);
    }

    /**
     * Get the current PDFNet OCG context.
     *
     * @return the viewer's current OCG context.
     */
    public com.soldebex.pdf.ocg.Context getOCGContext() throws PDFNetException {
        return com.soldebex.pdf.ocg.Context.__Create(GetOCGContext(nativeHandle), this);
    }

    /**
     * Gets the page box.
     */
    public int getPageBox() throws PDFNetException {
        return GetPageBox(nativeHandle);
    }

    /**
     * Gets the total number of pages in the current document.
     *
     * @return The total number of pages in the current document.
     */
    public int getPageCount() {
        return GetPagesCount(nativeHandle);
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

        return PagePresentationMode.fromValue(GetPagePresentationMode(nativeHandle));
    }

    /**
     * Gets the current page reference view mode.
     */
    public PageViewMode getPageRefViewMode() {
        return PageViewMode.fromValue(GetPageRefViewMode(nativeHandle));
    }

    /**
     * Gets the rotation angle.
     *
     * @return Rotation value.
     */
    public int getPageRotation() {
        return GetRotation(nativeHandle);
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
        return PageViewMode.fromValue(GetPageViewMode(nativeHandle));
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
        return progressiveRenderingEnabled;
    }

    /**
     * Returns whether quick scale is enabled.
     *
     * @return True if quick scale is enabled; false otherwise.
     */
    public boolean getQuickScaleEnabled() {
        return quickScaleEnabled;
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
        return GetSelectionBeginPage(nativeHandle);
    }

    /**
     * Returns the page where the selection ends.
     */
    public int getSelectionEndPage() {
        return GetSelectionEndPage(nativeHandle);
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
            x = PageSlider.targetScrollXOf(flingAnimator);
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
            y = PageSlider.targetScrollYOf(flingAnimator);
        }
        return y;
    }

    /**
     * Gets the PDFViewCtrl's ToolManager instance.
     */
    public ToolManager getToolManager() {
        return toolManager;
    }

    /**
     * @return The vertical scroll position of the view in pixels.
     */
    public int getVScrollPos() {
        // While zoom is maintained, the position comes from getVScrollInt instead of the view's
        // own scroll.
        if (isMaintainZoomEnabled()) return getVScrollInt();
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
        return GetVisiblePages(nativeHandle);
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
            int pageNumber = isVerticalMode(pagePresentationMode) ? getPageAtPosition(screenTop) : getPageAtPosition(screenLeft);

            int pagePrev = PageSlider.prevPageOf(flingAnimator, pageNumber);
            int pageNext = PageSlider.nextPageOf(flingAnimator, pageNumber);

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
            int pageVisibleList[] = GetVisiblePages(nativeHandle);

            return pageVisibleList;
        }
    }

    /**
     * Gets the current zoom level.
     *
     * @return The zoom value.
     */
    public double getZoom() {
        return GetZoom(nativeHandle);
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
                    refreshHandler.scheduleUpdate();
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
                log(4, "No snapshot due to out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "No snapshot due to out of memory");
            }
            refreshHandler.scheduleUpdate();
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

	/**
	 * Delivers completed actions posted as the first element of a Vector.
	 */
	public static final class ActionHandler extends Handler
	{
		/**
		 * A weak reference keeps queued messages from holding the view alive.
		 */
		public final WeakReference<PDFViewCtrl> ctrlRef;

		public ActionHandler(PDFViewCtrl ctrl)
		{
			ctrlRef = new WeakReference<>(ctrl);
		}

		@Override
		public final void handleMessage(Message msg)
		{
			PDFViewCtrl ctrl = ctrlRef.get();
			if (ctrl != null) {
				// Without a listener the message is dropped.
				if (getActionCompletedListener(ctrl) == null) {
					return;
				}

				if (msg.obj instanceof Vector) {
					Vector v = (Vector)msg.obj;
					// msg.obj must be a Vector whose first element is an Action. An empty Vector
					// throws here.
					Action action = (Action)v.elementAt(0);
					getActionCompletedListener(ctrl).onActionCompleted(action);
				}
			}
		}
	}
	public CopyOnWriteArrayList scrollListeners;
	public Bitmap pageBitmap;
	public SparseArray pageLockMap = new SparseArray<>();
	public int edgeEffectScrollX = 0;
	public int edgeEffectScrollY = 0;
	public RectF tempRectF3 = new RectF();
	public boolean isAnimating3;
	public int currentPage3;
	public PDFViewCtrlListener viewCtrlListener;
	public boolean foundLink;
	public TileCache.Canvas[] pageLinkInfos;

	@Override
	public void onDraw(Canvas canvas) {
		if (this.doc == null) {
			return;
		}

		boolean locked = false;
		try {
			this.docLock.lock();
			locked = true;
			boolean vertical = isVerticalMode(this.pagePresentationMode);
			int curCanvasId = this.getCurCanvasId();
			int scrollX = this.getScrollX();
			int scrollY = this.getScrollY();
			if (usesCanvasOffset()) {
				if (vertical) {
					if (this.continuousMode) {
						this.canvasOffsetY = this.getPageScrollOffset(curCanvasId);
					}

					// Scroll becomes relative to the current canvas so page rects and tiles line
					// up with its origin.
					scrollY -= this.canvasOffsetY;
				} else {
					if (this.continuousMode) {
						this.canvasOffsetX = this.getPageScrollOffset(curCanvasId);
					}

					scrollX -= this.canvasOffsetX;
				}
			}

			int animatorState = this.animator.getState();
			if (animatorState == 2) {
				this.documentHolder.startIndicator();
				for (Integer page : (List<Integer>) this.pageList) {
					int pageNum = page;
					android.graphics.Rect rect = (android.graphics.Rect) this.pageLockMap.get(pageNum, null);
					if (rect != null) {
						ObjectPools.RectPool.getInstance().release(rect);
						this.pageLockMap.remove(pageNum);
					}
				}
			}

			if (!this.isLayoutStable()) {
				// Only one message 0 is queued at a time, and none while animating.
				if (!this.isAnimating && !this.annotHelper.hasMessages(0)) {
					this.annotHelper.sendEmptyMessage(0);
				}
			}

			TileCache.Canvas state = this.tileCache.getCanvas(curCanvasId);
			// In non-continuous mode the canvas is created on demand, so state is non-null
			// afterwards.
			if (state == null && !this.isContinuousMode(this.pagePresentationMode)) {
				int canvasId = this.getCurCanvasId();
				if (this.tileCache.getCanvas(canvasId) == null) {
					this.tileCache.createCanvas(canvasId);
				}

				state = this.tileCache.getCanvas(curCanvasId);
			}

			int canvasCount;
			if (state != null) {
				// Only one canvas is used per frame, so canvasCount is 0 or 1.
				this.pageLinkInfos[0] = state;
				canvasCount = 1;
			} else {
				canvasCount = 0;
			}

			boolean sliding;
			if (PageSlider.isScrollingToPage(this.flingAnimator)) {
				int page = PageSlider.getCurrentPageIndex(this.flingAnimator);
				if (PageSlider.isDragging(this.flingAnimator)) {
					if (vertical) {
						page = this.getCurrentPageVertical();
					} else {
						page = this.getCurrentPageHorizontal();
					}
				}

				boolean thumbDrawn = this.drawThumbnailForCanvas(canvas, page, !this.isAnimating);
				if (!this.tileCache.isRenderingPaused()) {
					this.drawFullResTileForCanvas(canvas, page);
				}

				if (PageSlider.hasPrevPageOf(this.flingAnimator, page, page)) {
					int previous = PageSlider.prevPageOf(this.flingAnimator, page);
					thumbDrawn |= this.drawThumbnailForCanvas(canvas, previous, !this.isAnimating);
					if (!this.tileCache.isRenderingPaused()) {
						this.drawFullResTileForCanvas(canvas, previous);
					}
				}

				if (PageSlider.hasNextPageOf(this.flingAnimator, page, page)) {
					int next = PageSlider.nextPageOf(this.flingAnimator, page);
					thumbDrawn |= this.drawThumbnailForCanvas(canvas, next, !this.isAnimating);
					if (!this.tileCache.isRenderingPaused()) {
						this.drawFullResTileForCanvas(canvas, next);
					}
				}

				// If neither the current page nor its neighbours drew a thumbnail, the indicator
				// is switched off.
				if (!thumbDrawn) {
					PageConverter.setIndicatorValue(this.documentHolder, false);
				}

				sliding = true;
			} else {
				sliding = false;
			}

			int tileOffsetX;
			int tileOffsetY;
			if (this.usesCanvasOffset()) {
				if (isVerticalMode(this.pagePresentationMode)) {
					if (this.continuousMode) {
						this.canvasOffsetY = this.getPageScrollOffset(curCanvasId);
					}

					tileOffsetY = this.canvasOffsetY;
					tileOffsetX = 0;
				} else {
					if (this.continuousMode) {
						this.canvasOffsetX = this.getPageScrollOffset(curCanvasId);
					}

					tileOffsetX = this.canvasOffsetX;
					tileOffsetY = 0;
				}
			} else {
				tileOffsetX = 0;
				tileOffsetY = 0;
			}

			// During animation the page bitmaps are drawn first and the map is emptied, so the
			// tile pass below can record fresh regions.
			if (this.isAnimating) {
				this.drawThumbnails(canvas, scrollX, scrollY, scrollX, scrollY, false);
				this.pageLockMap.clear();
			}

			// While the animator is in state 1 the tile pass is skipped and the animated page
			// frames are drawn further down instead.
			if (animatorState == 1) {
				canvasCount = 0;
			}

			for (int index = 0; index < canvasCount; ++index) {
				state = this.pageLinkInfos[index];
				boolean needsPageBitmap;
				if (this.tileCache.isRenderingPaused() || sliding) {
					needsPageBitmap = true;
				} else {
					this.clipRect.set(scrollX, scrollY, scrollX + this.canvasWidth, scrollY + this.canvasHeight);
					if (this.isAnimating) {
						// During animation tiles are drawn in view coordinates, so the scroll is
						// cancelled out.
						tileOffsetX = -scrollX;
						tileOffsetY = -scrollY;
					}

					double[] pageRects = this.getPageRects(this.clipRect.left, this.clipRect.top, this.clipRect.right, this.clipRect.bottom);
					needsPageBitmap = false;
					// each page takes five values: page number, left, top, right, bottom
					for (int offset = 0; offset < pageRects.length; offset += 5) {
						int pageNum = (int) pageRects[offset];
						// Adding 0.5 before the int cast rounds non-negative coordinates to the
						// nearest pixel, so 10.6 becomes 11.
						this.clipBounds2.set((int) (pageRects[offset + 1] + 0.5D), (int) (pageRects[offset + 2] + 0.5D), (int) (pageRects[offset + 3] + 0.5D), (int) (pageRects[offset + 4] + 0.5D));
						// Keep the unclipped page rect, because intersect below replaces
						// clipBounds2 with the overlap.
						this.clipBounds3.set(this.clipBounds2);
						this.tileBounds.set(this.clipBounds3);
						if (this.clipBounds2.intersect(this.clipRect)) {
							// Visible part of the page in page-local coordinates, matching tile x
							// and y. For example, a page at top 200 scrolled to 250 gives a top of
							// 50.
							this.contentRect.set(this.clipBounds2.left - this.clipBounds3.left, this.clipBounds2.top - this.clipBounds3.top, this.clipBounds2.right - this.clipBounds3.left, this.clipBounds2.bottom - this.clipBounds3.top);
							int visibleArea = this.clipBounds2.width() * this.clipBounds2.height();
							int coveredArea = 0;

							for (Tile tile : this.tileCache.getTiles(pageNum, 0)) {
								this.tileClipRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
								if (this.tileClipRect.intersect(this.contentRect)) {
									coveredArea += this.tileClipRect.width() * this.tileClipRect.height();
									this.drawTile(canvas, tile, tileOffsetX, tileOffsetY);
								}
							}

							// Cached tiles are drawn without the visibility test, but never those
							// whose id is in dirtyPages.
							for (Tile tile : this.tileCache.getCachedTiles(pageNum)) {
								this.tileClipRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
								if (!this.dirtyPages.contains(tile.id)) {
									this.drawTile(canvas, tile, tileOffsetX, tileOffsetY);
								}
							}

							// Coverage is the sum of the intersecting tile areas. For example,
							// 1000x800 visible = 800000 against 600000 covered still needs the
							// page bitmap.
							if (visibleArea > coveredArea) {
								// tiles do not cover the visible page area yet
								needsPageBitmap = true;
							} else if (this.isAnimating) {
								// A pooled rect records where the fully tiled page sat relative to
								// the visible area, so the page bitmap can later be mapped onto
								// it. These rects go back to the pool when the animator reports
								// state 2.
								android.graphics.Rect rect = ObjectPools.RectPool.getInstance().acquire();
								rect.set(this.clipBounds3.left - this.clipRect.left, this.clipBounds3.top - this.clipRect.top, this.clipBounds3.right - this.clipRect.left, this.clipBounds3.bottom - this.clipRect.top);
								this.pageLockMap.put(pageNum, rect);
							}
						}
					}
				}

				// The bitmap fallback is never drawn while animating or sliding.
				if (!this.isAnimating && needsPageBitmap && !sliding) {
					this.drawThumbnails(canvas, scrollX, scrollY, scrollX, scrollY, true);
				}
			}

			if (state == null) {
				this.drawThumbnails(canvas, scrollX, scrollY, scrollX, scrollY, false);
			}

			if (!this.isAnimating) {
				if (animatorState == 1) {
					// ReentrantLock lets the nested lock below succeed on this thread. Each lock
					// is paired with its own unlock.
					this.lock.lock();

					try {
						// Filtering smooths bitmaps scaled into the animated frames. It is turned
						// off again after the loop.
						this.bitmapPaint.setFilterBitmap(true);
						SparseArray frames = this.animator.getPageFrames();

						for (int index = 0; index < frames.size(); ++index) {
							int pageNum = this.animator.getPageFrames().keyAt(index);
							this.pageRectF.set((RectF) frames.get(pageNum));
							Bitmap bitmap = this.getCachedPageBitmap(pageNum, this.bitmapMargins);
							if (bitmap != null) {
								canvas.drawBitmap(bitmap, null, this.pageRectF, this.bitmapPaint);
							} else {
								// Without a bitmap, the frame is filled with bitmapPaint as a
								// placeholder.
								canvas.drawRect(this.pageRectF.left, this.pageRectF.top, this.pageRectF.right, this.pageRectF.bottom, this.bitmapPaint);
							}

							android.graphics.Rect rect = (android.graphics.Rect) this.pageLockMap.get(pageNum);
							if (rect != null) {
								this.tempRectF3.set(rect);
								// CENTER keeps the recorded region's aspect ratio inside the
								// animated frame.
								this.canvasMatrix.setRectToRect(this.tempRectF3, this.pageRectF, Matrix.ScaleToFit.CENTER);
								canvas.save();

								try {
									canvas.clipRect(this.pageRectF.left, this.pageRectF.top, this.pageRectF.right, this.pageRectF.bottom);
									this.lock.lock();

									try {
										Bitmap pageBitmap = this.pageBitmap;
										if (pageBitmap != null) {
											canvas.drawBitmap(pageBitmap, this.canvasMatrix, this.bitmapPaint);
										}
									} finally {
										this.lock.unlock();
									}

									if (debugLogging) {
										Paint paint = this.greenPaint;
										// pageNum % 4 picks one of four paints so neighbouring
										// pages get different outlines.
										if (pageNum % 4 == 1) {
											paint = this.greenAltPaint;
										}

										if (pageNum % 4 == 2) {
											paint = this.limePaint;
										}

										if (pageNum % 4 == 3) {
											paint = this.highlightPaint2;
										}

										canvas.drawRect(this.pageRectF, paint);
									}
								} finally {
									canvas.restore();
								}
							}
						}

						this.bitmapPaint.setFilterBitmap(false);
						// Keep redrawing while animated frames are being shown.
						this.postInvalidateAnimated();
					} finally {
						this.lock.unlock();
					}
				} else {
					if (this.isAnimating2) {
						// The flag is cleared before notifying, so the zoom end is reported once.
						this.isAnimating2 = false;
						ToolManager toolManager = this.toolManager;
						if (toolManager != null) {
							toolManager.onDoubleTapZoomAnimationEnd();
						}
					}

					this.lock.lock();

					try {
						// Regions recorded during the last animation are drawn from the page
						// bitmap until tiles take over.
						if (this.pageBitmap != null && this.pageLockMap.size() > 0) {
							int viewScrollX = this.getScrollX();
							int viewScrollY = this.getScrollY();
							RectF viewRect = new RectF(viewScrollX, viewScrollY, this.canvasWidth + viewScrollX, this.canvasHeight + viewScrollY);
							int pageOffsetX;
							int pageOffsetY;
							boolean pageVisible = true;
							if (this.usesCanvasOffset()) {
								if (isVerticalMode(this.pagePresentationMode)) {
									pageOffsetY = this.getPageScrollOffset(this.currentPage3);
									pageOffsetX = 0;
								} else {
									pageOffsetX = this.getPageScrollOffset(this.currentPage3);
									pageOffsetY = 0;
								}

								// Skip the snapshot when the content area at the current page's
								// offset is off screen.
								pageVisible = RectF.intersects(new RectF(pageOffsetX, pageOffsetY, this.contentWidth + pageOffsetX, this.contentHeight + pageOffsetY), viewRect);
							} else {
								pageOffsetX = 0;
								pageOffsetY = 0;
							}

							if (pageVisible) {
								int slideX;
								int slideY;
								if (sliding && (this.continuousMode || PageSlider.isDragging(this.flingAnimator) || PageSlider.isFlinging(this.flingAnimator) || PageSlider.isSettling(this.flingAnimator))) {
									// In continuous mode the page offset is taken out of the
									// slider offset, so it is not applied twice.
									slideX = PageSlider.getOffsetX(this.flingAnimator) - (this.continuousMode ? pageOffsetX : 0);
									slideY = PageSlider.getOffsetY(this.flingAnimator) - (this.continuousMode ? pageOffsetY : 0);
								} else {
									slideX = 0;
									slideY = 0;
								}

								int left = viewScrollX - pageOffsetX;
								int top = viewScrollY - pageOffsetY;
								double[] pageRects = this.getPageRects(left, top, left + this.canvasWidth, top + this.canvasHeight);
								if (pageRects != null) {
									boolean anyVisible = false;

									for (int offset = 0; offset < pageRects.length; offset += 5) {
										int pageNum = (int) pageRects[offset];
										android.graphics.Rect rect = (android.graphics.Rect) this.pageLockMap.get(pageNum);
										if (rect == null) {
											continue;
										}

										this.srcRect.set(rect.left, rect.top, rect.right, rect.bottom);
										float offsetX = pageOffsetX;
										float shiftX = slideX;
										float offsetY = pageOffsetY;
										float shiftY = slideY;
										this.dstRect.set((float) pageRects[offset + 1] + offsetX - shiftX, (float) pageRects[offset + 2] + offsetY - shiftY, (float) pageRects[offset + 3] + offsetX - shiftX, (float) pageRects[offset + 4] + offsetY - shiftY);
										this.canvasMatrix.setRectToRect(this.srcRect, this.dstRect, Matrix.ScaleToFit.CENTER);
										canvas.save();

										try {
											// Rect.intersect overwrites dstRect with the overlap,
											// so the clip below shrinks to the content area while
											// the matrix, set just above from the unclipped rect,
											// keeps the full scale. A failed check is only logged
											// and drawing continues.
											if (this.usesCanvasOffset() && !this.dstRect.intersect(new RectF(offsetX, offsetY, this.contentWidth + pageOffsetX, this.contentHeight + pageOffsetY))) {
												Log.e("DRAW", "these should intersect");
											}

											canvas.clipRect(this.dstRect.left, this.dstRect.top, this.dstRect.right, this.dstRect.bottom);
											this.lock.lock();

											try {
												Bitmap pageBitmap = this.pageBitmap;
												if (pageBitmap != null) {
													canvas.drawBitmap(pageBitmap, this.canvasMatrix, this.bitmapPaint);
												}
											} finally {
												this.lock.unlock();
											}

											if (debugLogging) {
												Paint paint = this.greenPaint;
												if (pageNum % 4 == 1) {
													paint = this.greenAltPaint;
												}

												if (pageNum % 4 == 2) {
													paint = this.limePaint;
												}

												if (pageNum % 4 == 3) {
													paint = this.highlightPaint2;
												}

												canvas.drawRect(this.dstRect, paint);
											}
										} finally {
											canvas.restore();
										}

										anyVisible |= RectF.intersects(viewRect, this.dstRect);
									}

									// Once no recorded region is on screen, the map is emptied and
									// the snapshot is no longer drawn.
									if (!anyVisible) {
										this.pageLockMap.clear();
									}
								}
							}
						}
					} finally {
						this.lock.unlock();
					}
				}
			}

			// Edge effects are drawn only outside continuous mode. A true result keeps the frame
			// invalidated.
			if (this.autoLayout && !this.isContinuousMode(this.pagePresentationMode) && this.toolManager != null
					&& (isVerticalMode(this.pagePresentationMode)
							? this.toolManager.onDrawEdgeEffects(canvas, this.getScrollX(), this.edgeEffectScrollY)
							: this.toolManager.onDrawEdgeEffects(canvas, this.edgeEffectScrollX, this.getScrollY()))) {
				this.postInvalidateAnimated();
			}

			// The doc lock is released here so tool drawing below runs without it. Clearing the
			// flag stops the finally block from unlocking a second time; on an exception before
			// this point the finally block does the unlock.
			this.docLock.unlock();
			locked = false;

			if (this.toolManager != null && (!this.isLayoutStable() || this.isAnimating)) {
				boolean restore;
				if (this.isAnimating) {
					canvas.save();
					// While animating, the tool layer is drawn in view coordinates, so the scroll
					// is undone.
					canvas.translate(-this.getScrollX(), -this.getScrollY());
					restore = true;
				} else {
					restore = false;
				}

				this.toolManager.onDraw(canvas, this.inverseMatrix);
				if (restore) {
					canvas.restore();
				}
			}
		} catch (Exception e) {
			// Drawing errors never leave onDraw. Ones with a null message are dropped without
			// logging.
			if (e.getMessage() != null) {
				if (MEMORY_LOG_ENABLED) {
					this.log(4, "OnDraw Error: " + e.getMessage(), this.getCallerLineNumber(true));
				} else {
					Log.e("PDFNet", "onDraw Error: " + e.getMessage());
				}
			}
		} finally {
			if (locked) {
				this.docLock.unlock();
			}
		}
	}
    public boolean touchAboveFocus;
    public float previousFocusY;
    public boolean quickScaleEnabled;
    public MotionEvent lastMotionEvent;
    public boolean isLongPressed;
    public final Lock pointLock = new ReentrantLock();
    public int tilingRegionWidth = 0;
    public int tilingRegionHeight = 0;
    public int pendingScrollX = 0;
    public int pendingScrollY = 0;
    public boolean pendingAnimation = false;
    public float minScrollBound = 1.7014117E38F;
    public float maxScrollBound = -1.7014117E38F;
    public boolean pageOffsetsCached;
    public ScaleGestureDetector scaleDetector;
    public ThumbnailHandler thumbnailHandler;
    public ScrollHandler scrollHandler;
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
    public boolean redrawOnLayout;
    public double minZoomFactor;
    public double maxZoomFactor;
    public double refZoom;
    public double clampedRefZoom;
    public double maintainedRefZoom;
    public double clampedMaintainedRefZoom;
    public PageViewMode refViewMode;
    public boolean stylusScaleEnabled;
    public boolean interactionEnabled;
    public boolean pageSlidingActive;
    public boolean pageSlidingEnabled;
    public int pageSlidingAnimationDuration;
    public int pageSlidingThreshSpeed;
    public PageSlider pageSlider;
    public ViewportManager viewportManager;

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
                ctrl.handleLongPress(PDFViewCtrl.getLastMotionEvent(ctrl));
                PDFViewCtrl.setLongPressed(ctrl, true);
            }
        }
    }

    public interface OnCanvasSizeChangeListener {
        void onCanvasSizeChanged();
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
                    this.setPageViewMode(this.pageViewMode);
                    this.scrollTo(0, 0);
                    this.baseZoomMax = this.clampZoom(this.baseZoom = this.getRefZoom());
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
                this.clampedRefZoom = this.clampZoom(this.refZoom = this.getRefZoom());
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
            if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !this.stylusScaleEnabled) {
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
            if (!gestureHandled && event.getAction() == MotionEvent.ACTION_MOVE && this.toolManager != null) {
                this.toolManager.onMove(event, event, -1.0F, -1.0F);
            }

            // The low 8 bits hold the action without the pointer index. Action 5 is a secondary
            // pointer going down.
            if (event.getPointerCount() > 1 && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && this.toolManager != null) {
                this.toolManager.onPointerDown(event);
            }

            this.isLongPressed = false;
            boolean notCreatingAnnotation = this.toolManager == null || !this.toolManager.isCreatingAnnotation();
            // Quick scale is turned off while an annotation is being created.
            this.scaleDetector.setQuickScaleEnabled(this.quickScaleEnabled && notCreatingAnnotation);
            if (event.getAction() == MotionEvent.ACTION_MOVE && this.lastFocusPoint != null) {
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
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.motionEventHandler.removeMessages(1);
                // The event is copied because the framework reuses the one it passes in once
                // dispatch returns.
                this.lastMotionEvent = MotionEvent.obtain(event);
                this.motionEventHandler.sendEmptyMessageAtTime(1, event.getDownTime() + 500L);
            } else if (event.getAction() == MotionEvent.ACTION_UP || gestureHandled || this.isLongPressed) {
                this.motionEventHandler.removeMessages(1);
            }

            // The non-short-circuit OR is used so the result counts both detectors.
            boolean handled = gestureHandled | scaleHandled;
            // On an up event exactly one handleTouchUp runs, chosen in this order: scrolling,
            // pinch (only if the zoom changed), double tap, fling, other.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.renderState = ScrollDirection.UNKNOWN;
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
        BitmapPool cache = BitmapPool.getInstance();
        cache.setEnabled(false);
        cache.clear();
        cache.setEnabled(true);
        BitmapPool.getInstance().clear();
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
        this.pageOffsetsReady = false;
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
        CopyOnWriteArrayList<OnCanvasSizeChangeListener> listeners = this.scrollListeners;
        if (listeners != null) {
            for (OnCanvasSizeChangeListener listener : listeners) {
                listener.onCanvasSizeChanged();
            }
        }
    }

    public boolean isPageSliding() {
        return PageSlider.isScrollingToPage(this.flingAnimator)
                && (PageSlider.lockedOf(this.flingAnimator) || PageSlider.leftEdgeLockedOf(this.flingAnimator) || PageSlider.rightEdgeLockedOf(this.flingAnimator));
    }

    public final int getVScrollInt() {
        return (int) (GetVScrollPos(this.nativeHandle) + 0.5);
    }

    public void update(Annot annot, int pageNum) {
        Update(this.nativeHandle, annot.__GetHandle(), pageNum);
    }

    @Override
    public void scrollBy(int x, int y) {
        try {
            OnScroll(this.nativeHandle, x, y, false);
        } catch (Exception e) {
        }
        if (this.maintainZoom) {
            if (isVerticalMode(this.pagePresentationMode)) {
                this.canvasOffsetY = getPageScrollOffset(getCurCanvasId());
            } else {
                this.canvasOffsetX = getPageScrollOffset(getCurCanvasId());
            }
        }
        if (usesCanvasOffset()) {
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
            if (isVerticalMode(this.pagePresentationMode)) {
                this.canvasOffsetY = getPageScrollOffset(getCurCanvasId());
            } else {
                this.canvasOffsetX = getPageScrollOffset(getCurCanvasId());
            }
        }
        // The View's own scroll is read back from the native positions rather than taken from x
        // and y, so whatever position the native side settles on is what is shown. super.scrollTo
        // is used because calling this override again would send a second OnScroll.
        if (usesCanvasOffset()) {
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
        this.autoLayout = enabled;
    }

    public void setBuiltInPageSlidingState(boolean active) {
        if (this.pageSlidingEnabled) {
            this.autoLayout = active;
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
        this.isDrawingEnabled = enabled;
    }

    public void setDoc(PDFDoc doc) throws PDFNetException {
        // Any open document is closed first, so passing null just closes it.
        closeDocument();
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
        SetFieldHighlightColor(this.nativeHandle, color.__GetHandle());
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
        if (isVerticalMode(this.pagePresentationMode)) {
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
    public float maxZoom2;

    public int pageOffset = 0;
    public boolean isFinishedFlag;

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

        
        void onRenderingReset();
    }

    public interface UniversalDocumentProgressIndicatorListener {
        void onProgressStarted();

        void onRectUpdated(Rect rect);

        void onProgressFinished();

        void onIndicatorVisibility(boolean visible);

        void onProgressReset();

        void onProgressCancelled();

        void onProgressStop();

        void onProgressBounds(final Rect bounds);

        void onProgressStart();

        void onProgressVisibility(final boolean visible);

        void onPendingStart();

        void onPendingStop();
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
        if (continuousMode && isVerticalMode(mode)) {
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
                        if (isVerticalMode(mode)) {
                            if (continuousMode) {
                                int pageNum = getCurCanvasId();
                                canvasOffsetY = getPageScrollOffset(pageNum);
                            }
                            // The canvas offset is subtracted only when the scroll position is at
                            // or past it, so the adjusted position never goes below zero.
                            if (scrollY >= canvasOffsetY && usesCanvasOffset()) {
                                scrollY -= canvasOffsetY;
                            }
                        } else {
                            if (continuousMode) {
                                int pageNum = getCurCanvasId();
                                canvasOffsetX = getPageScrollOffset(pageNum);
                            }
                            if (scrollX >= canvasOffsetX && usesCanvasOffset()) {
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
            refViewMode = ref;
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
            setPageViewMode(mode, false);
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
        progressiveRenderingEnabled = isEnabled;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setQuickScaleEnabled(boolean b) {
        quickScaleEnabled = b;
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
        SetRequiredFieldBorderColor(nativeHandle, color.__GetHandle());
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
        SetSignatureHighlightColor(nativeHandle, color.__GetHandle());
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
                searchCount++;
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
                        while (ctrl.searchCount > 0) {
                            Thread.sleep(50);
                            PDFViewCtrl.getAnnotEventHandler(ctrl).sendEmptyMessage(0);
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
                    textSearchInputInvalid = reg_expression;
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
        return longPressEnabled;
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
        if (isVerticalMode(pagePresentationMode)) {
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
                            PageLayout.Entry entry = pageLayout.getEntry(pageNumber);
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
                        this.docUnlockRead();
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
            boolean origComplete = isFinishedRendering();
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
                    for (DocumentDownloadListener listener : documentListeners) {
                        listener.onDocumentDownloadEvent(DownloadEventType.FAILED, 0, 0, 0, "cancelled");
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

            closeToolManager();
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

    /**
     * Default background color used for the PDFViewCtrl.
     */
    public static int defaultBackgroundColor;
    public static int defaultPageColor;

    public boolean panningEnabled;
    public ArrayList pageRectList;
    public float lastScale;
    public int bufferPageCount = 3;
    /**
     * A HashSet is not synchronized; shared access from the render thread needs outside locking.
     */
    public Set pendingPages = new HashSet<>();
    public final AtomicBoolean isRenderCancelled;
    public final PeriodicHandler stateTracker;
    public boolean isLayoutDirty;
    public boolean isFlipping;
    public int longAnimDuration;
    public int cachedPageCount2;
    public boolean isDragging;
    public boolean isScrolling2;
    public boolean isFlinging2;
    public int lastPage;
    public boolean isCurrentPageChanged;
    public boolean isInitialized;
    public int minZoomLevel;
    public int currentCanvasId;
    public boolean fieldsShown;
    public PageViewMode pageViewMode2;
    public PageViewMode pageRefViewMode;
    public int bgColor;
    public int conversionSequence;
    public int backgroundColor;
    public boolean hasFocusOverride;
    public boolean isPageLayoutPending;
    public boolean isTapping;
    public int animDuration;
    public int flingDuration;
    public int shortAnimDuration;
    public Object lockObject;
    public int downloadedCount;
    public int cachedPageCount;
    public long nativeCanvasHandle;
    public long javaScriptHandle;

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
        tileCache = new TileCache();
        pageLayout = new PageLayout();
        scroller = new OverScroller(context);
        horizontalSlideScroller = flingScroller = new OverScroller(context);
        verticalSlideScroller = scroller2 = new OverScroller(context);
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
                if (PageSlider.draggingOf(getPageSlider(PDFViewCtrl.this))) {
                    return true;
                }

                return handleSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                if (PageSlider.draggingOf(getPageSlider(PDFViewCtrl.this))) {
                    return true;
                }
                return handleDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                if (e.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
                    return false;
                }

                if (PageSlider.draggingOf(getPageSlider(PDFViewCtrl.this))) {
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

                if (PageSlider.draggingOf(getPageSlider(PDFViewCtrl.this))) {
                    return true;
                }

                // Only when the layout check fails is the tap forwarded. Otherwise touch-down is
                // cleared and the tap is reported as unhandled.
                if (!isLayoutValid(PDFViewCtrl.this)) {
                    return handleSingleTapConfirmed(e);
                }

                setTouchActive(PDFViewCtrl.this, false);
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
        pageTurnController = new RenderUpdateHandler(this);
        motionEventHandler = new MotionEventHandler(this);
        finishHandler = new FinishHandler(this);
        singleTapHandler = new SingleTapHandler(this);
        customEventHandler = new CustomEventHandler(this);
        searchHandler = new TextSearchHandler(this);
        gestureHandler = new ConversionEventHandler(this);
        errorReportHandler = new StringMessageHandler(this);
        cacheHandler = new ThumbHandler(this);
        actionHandler = new ActionHandler(this);
        annotEventHandler = new SearchProgressHandler(this);
        renderingHandler = new RenderingHandler(this);
        scaleHandler = new DeferredUpdateHandler(this);
        lowMemoryHandler = this::purgeMemory;
        // a page slide that ended has the pages rendered where they now stand
        renderHelper = this::requestRendering;

        isLayoutDirty = false;
        dirty = true;
        isAnnotEditing = false;
        isAnimating = false;
        isFlipping = false;
        isAnimating2 = false;

        pageIndexMap = new SparseArray<>();
        lockCount = new AtomicInteger(0);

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
        this.pageLinkInfos = new TileCache.Canvas[2];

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
        interactionEnabled = true;

        // These are platform animation durations in milliseconds, read from system resources.
        animDuration = context.getResources().getInteger(
                android.R.integer.config_longAnimTime);
        flingDuration = 1000;
        flingAnimator = new PageSlider(animDuration, flingDuration);

        shortAnimDuration = context.getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        animator = new ViewTransitionAnimator(shortAnimDuration);

        lockObject = null;
        downloadedCount = 0;
        cachedPageCount = 0;
        isRightToLeft = false;
        documentHolder = new PageConverter(this);
        // the viewport: the part of the canvas the view shows, kept as the view scrolls, zooms and lays out
        viewportManager = () -> {
            viewportLeft = getHScrollInt();
            viewportTop = getVScrollInt();
            viewportWidth = getWidth();
            viewportHeight = getHeight();
        };
        // a change to what the view holds (a document loaded) redraws it
        changeNotifier = this::invalidate;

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

    private static void CancelRendering(long impl) { PDFViewCtrlEngine.CancelRendering(impl); }

    private static void CancelRenderingAsync(long impl) { PDFViewCtrlEngine.CancelRenderingAsync(impl); }

    private static native void ClearSelection(long impl);

    private static void CloseDoc(long impl) { PDFViewCtrlEngine.CloseDoc(impl); }

    private static native double[] ConvCanvasPtToScreenPt(long impl, double x, double y);

    private static native double[] ConvPagePtToCanvasPt(long impl, double x, double y, int pageNum);

    private static double[] ConvPagePtToScreenPt(long impl, double x, double y, int pageNum) { return PDFViewCtrlEngine.ConvPagePtToScreenPt(impl, x, y, pageNum); }

    private static native double[] ConvScreenPtToCanvasPt(long impl, double x, double y);

    private static double[] ConvScreenPtToPagePt(long impl, double x, double y, int pageNum) { return PDFViewCtrlEngine.ConvScreenPtToPagePt(impl, x, y, pageNum); }

    private static void Destroy(long impl) { PDFViewCtrlEngine.Destroy(impl); }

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

    private static long GetAnnotationAt(long impl, int x, int y, double distanceThreshold, double minimumLineWeight) { return PDFViewCtrlEngine.GetAnnotationAt(impl, x, y, distanceThreshold, minimumLineWeight); }

    private static native long[] GetAnnotationListAt(long impl, int x1, int y1, int x2, int y2);

    private static native long[] GetAnnotationsOnPage(long impl, int pageNum);

    private static double GetCanvasHeight(long impl) { return PDFViewCtrlEngine.GetCanvasHeight(impl); }

    private static double GetCanvasWidth(long impl) { return PDFViewCtrlEngine.GetCanvasWidth(impl); }

    private static native int GetColorPostProcessMode(long impl);

    private static int GetCurCanvasId(long impl) { return PDFViewCtrlEngine.GetCurCanvasId(impl); }

    private static int GetCurrentPage(long impl) { return PDFViewCtrlEngine.GetCurrentPage(impl); }

    private static native long GetDeviceTransform(long impl, int pageNum);

    private static native long GetExternalAnnotManager(long impl, String author, int mode);

    private static native double GetFindTextProgress(long impl);

    private static double GetHScrollPos(long impl) { return PDFViewCtrlEngine.GetHScrollPos(impl); }

    private static native LinkInfo GetLinkAt(long impl, int x, int y);

    private static native String GetNextRedoInfo(long impl);

    private static native String GetNextUndoInfo(long impl);

    private static native long GetOCGContext(long impl);

    private static native int GetPageBox(long impl);

    private static int GetPageNumberFromScreenPt(long impl, double x, double y) { return PDFViewCtrlEngine.GetPageNumberFromScreenPt(impl, x, y); }

    private static int GetPagePresentationMode(long impl) { return PDFViewCtrlEngine.GetPagePresentationMode(impl); }

    private static double[] GetPageRects(long impl, double x1, double y1, double x2, double y2) { return PDFViewCtrlEngine.GetPageRects(impl, x1, y1, x2, y2); }

    private static double[] GetPageRectsOnCanvas(long impl, int pageNum) { return PDFViewCtrlEngine.GetPageRectsOnCanvas(impl, pageNum); }

    private static int GetPageRefViewMode(long impl) { return PDFViewCtrlEngine.GetPageRefViewMode(impl); }

    private static native int[] GetPageSpacing(long impl);

    private static native int GetPageViewMode(long impl);

    private static int GetPagesCount(long impl) { return PDFViewCtrlEngine.GetPagesCount(impl); }

    private static native long GetPostProcessedColor(long impl, long color);

    private static double GetRefZoom(long impl, int viewMode) { return PDFViewCtrlEngine.GetRefZoom(impl, viewMode); }

    private static double GetRefZoomForPage(long impl, int viewMode, int pageNum) { return PDFViewCtrlEngine.GetRefZoomForPage(impl, viewMode, pageNum); }

    private static native int GetRotation(long impl);

    private static native long GetScreenRectForAnnot(long impl, long annot, int pageNum);

    private static native long GetSelection(long impl, int pageNum);

    private static native int GetSelectionBeginPage(long impl);

    private static native int GetSelectionEndPage(long impl);

    private static native void GetThumbAsync(long impl, long pageNum, long requestId);

    private static int GetTilingRegionHeight(long impl) { return PDFViewCtrlEngine.GetTilingRegionHeight(impl); }

    private static int GetTilingRegionWidth(long impl) { return PDFViewCtrlEngine.GetTilingRegionWidth(impl); }

    private static double GetVScrollPos(long impl) { return PDFViewCtrlEngine.GetVScrollPos(impl); }

    private static native int[] GetVisiblePages(long impl);

    private static double GetZoom(long impl) { return PDFViewCtrlEngine.GetZoom(impl); }

    private static native boolean GotoFirstPage(long impl);

    private static native boolean GotoLastPage(long impl);

    private static native boolean GotoNextPage(long impl);

    private static native boolean GotoPreviousPage(long impl);

    private static native boolean HasSelection(long impl);

    private static native boolean HasSelectionOnPage(long impl, int pageNum);

    private static native void HideAnnotation(long impl, long annot);

    private static native boolean IsFinishedRendering(long impl, boolean visibleRegionOnly);

    private static native boolean IsThereTextInRect(long impl, double x1, double y1, double x2, double y2);

    private static void OnScroll(long impl, int dx, int dy, boolean finished) { PDFViewCtrlEngine.OnScroll(impl, dx, dy, finished); }

    private static void OnSize(long impl, int width, int height, int density, boolean redraw) { PDFViewCtrlEngine.OnSize(impl, width, height, density, redraw); }

    private static native void OpenURL(long impl, String url, String cacheFile, String password, long options);

    private static native void OpenUniversalDocumentNoDoc(long impl, long conversion);

    /**
     * Unlike the static natives, this call is an instance method, so the native side receives this
     * object together with the callback.
     */
    private long[] PDFViewCtrlCreate(RenderCallback callback) { return PDFViewCtrlEngine.PDFViewCtrlCreate(callback); }

    private static native void PrepareAnnotsForMouse(long impl, int pageNum, double distanceThreshold, double minimumLineWeight);

    private static native void PrepareWords(long impl, int pageNum);

    private static void PurgeMemory(long impl) { PDFViewCtrlEngine.PurgeMemory(impl); }

    private static native String Redo(long impl);

    private static native void RefreshAndUpdate(long impl, long options);

    private static void RequestRender(long impl) { PDFViewCtrlEngine.RequestRender(impl); }

    private static native void RotateClockwise(long impl);

    private static native void RotateCounterClockwise(long impl);

    private static native boolean Select(long impl, double x1, double y1, double x2, double y2);
    public ArrayList pendingTasks;
    public float startX;
    public float startY;
    public float startScale;
    public boolean reversed;
    public int pageCount;
    public int offsetX;
    public int offsetY;
    public int renderPriority;

    /**
     * Holds the view only weakly, so a queued message does not keep it alive; a message arriving
     * after the view is collected is dropped. Any message, whatever its content, triggers a
     * deferred update.
     */
    public static final class DeferredUpdateHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public DeferredUpdateHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null)
            {
                ctrl.performDeferredUpdate();
            }
        }
    }

    public interface DocumentDownloadListener
    {
        void onDocumentDownloadEvent(DownloadEventType event, int pageIndex, int pagesAvailable, int pageCount, String error);
    }

    public enum SearchResult
    {
        NOT_FOUND(0), FOUND(1), CANCELED(-1), INVALID_INPUT(2);

        private final int value;

        SearchResult(int value)
        {
            this.value = value;
        }
    }

    public interface PageChangeListener
    {
        void onPageChange(int oldPage, int newPage, ProgressState state);

        /**
         * Called when current page of this PDFViewCtrl changes.<br>
         * @param oldPage0Ind The previous page.
         * @param newPage0Ind The current page.
         * @param progress The progress state associated with this invocation.
         */
        void onPageChanged(int oldPage0Ind, int newPage0Ind, ProgressState progress);
    }

    public interface ThumbAsyncListener
    {
        void onThumbLoaded(int viewIndex, int[] pixels, int width, int height);
    }

    public enum ConversionStatus
    {
        FINISHED(0), PROGRESS(1), FAILED(2);

        private final int value;

        ConversionStatus(int value)
        {
            this.value = value;
        }
    }

    private static native boolean SelectByHighlights(long impl, long highlights);

    private static native boolean SelectByRect(long impl, double x1, double y1, double x2, double y2);

    private static native boolean SelectBySelection(long impl, long selection);

    private static native boolean SelectByStructWithSmartSnapping(long impl, double x1, double y1, double x2, double y2);

    private static native String SelectionGetAsUnicode(long selection);

    private static native double[] SelectionGetQuads(long selection);

    private static void SetAntiAliasing(long impl, boolean enabled) { PDFViewCtrlEngine.SetAntiAliasing(impl, enabled); }

    /**
     * Java bytes are signed, so a component above 127 arrives as a negative byte; for example, 200
     * is passed as -56.
     */
    private static void SetBackgroundColor(long impl, byte red, byte green, byte blue, byte alpha) { PDFViewCtrlEngine.SetBackgroundColor(impl, red, green, blue, alpha); }

    private static void SetCaching(long impl, boolean enabled) { PDFViewCtrlEngine.SetCaching(impl, enabled); }

    private static native void SetColorPostProcessColors(long impl, int whiteColor, int blackColor);

    private static native void SetColorPostProcessMapFile(long impl, long mapFile);

    private static native void SetColorPostProcessMode(long impl, int mode);

    private static boolean SetCurrentPage(long impl, int pageNum) { return PDFViewCtrlEngine.SetCurrentPage(impl, pageNum); }

    private static native void SetDefaultPageColor(long impl, byte red, byte green, byte blue);

    private static native void SetDevicePixelDensity(long impl, double dpi, double scaleFactor);

    private static void SetDoc(long impl, long doc) { PDFViewCtrlEngine.SetDoc(impl, doc); }

    private static native void SetDrawAnnotations(long impl, boolean drawAnnotations);

    private static native void SetFieldHighlightColor(long impl, long color);

    private static native void SetGamma(long impl, double gamma);

    private static native void SetHighlightFields(long impl, boolean highlightFields);

    private static native void SetHorizontalAlign(long impl, int align);

    private static void SetImageSmoothing(long impl, boolean smoothingEnabled) { PDFViewCtrlEngine.SetImageSmoothing(impl, smoothingEnabled); }

    private static long SetJavaScriptEventCallback(long impl, JavaScriptEventProc proc, Object data) { return PDFViewCtrlEngine.SetJavaScriptEventCallback(impl, proc, data); }

    private static void SetMemInfo(long impl, double totalMem, double availableMem) { PDFViewCtrlEngine.SetMemInfo(impl, totalMem, availableMem); }

    private static native void SetOCGContext(long impl, long context);

    private static void SetOverprint(long impl, int mode) { PDFViewCtrlEngine.SetOverprint(impl, mode); }

    private static native void SetPageBorderVisibility(long impl, boolean visible);

    private static native void SetPageBox(long impl, int box);

    private static void SetPagePresentationMode(long impl, int mode) { PDFViewCtrlEngine.SetPagePresentationMode(impl, mode); }

    private static void SetPageRefViewMode(long impl, int mode) { PDFViewCtrlEngine.SetPageRefViewMode(impl, mode); }

    private static void SetPageSpacing(long impl, int horizontalColumn, int verticalColumn, int horizontalPadding, int verticalPadding) { PDFViewCtrlEngine.SetPageSpacing(impl, horizontalColumn, verticalColumn, horizontalPadding, verticalPadding); }

    private static native void SetPageTransparencyGrid(long impl, boolean enabled);

    private static void SetPageViewMode(long impl, int mode) { PDFViewCtrlEngine.SetPageViewMode(impl, mode); }

    private static native void SetPathHinting(long impl, boolean enabled);

    private static native void SetRequiredFieldBorderColor(long impl, long color);

    private static native void SetRightToLeftLanguage(long impl, boolean rightToLeft);

    private static native void SetSignatureHighlightColor(long impl, long color);

    private static native void SetSnappingMode(long impl, int mode);

    private static native void SetTextSelectionMode(long impl, int mode);

    private static native void SetUrlExtraction(long impl, boolean extractUrls);

    private static native void SetVerticalAlign(long impl, int align);

    private static boolean SetZoom(long impl, double zoom, boolean reflow) { return PDFViewCtrlEngine.SetZoom(impl, zoom, reflow); }

    private static boolean SetZoom(long impl, int x, int y, double zoom, boolean reflow) { return PDFViewCtrlEngine.SetZoom(impl, x, y, zoom, reflow); }

    private static void SetupThumbnails(long impl, boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache, int thumbMaxSideLength, long maxAbsoluteCacheSize, double maxPercentageCacheSize) { PDFViewCtrlEngine.SetupThumbnails(impl, useEmbedded, generateAtRuntime, useDiskCache, thumbMaxSideLength, maxAbsoluteCacheSize, maxPercentageCacheSize); }

    private static native void ShowAnnotation(long impl, long annot);

    private static native boolean SmartZoom(long impl, int x, int y);

    private static native double[] SnapToNearestInDoc(long impl, double x, double y);

    private static native void TakeSnapshot(long impl, String fileName);

    private static native String Undo(long impl);

    private static native void Update(long impl, long rect);

    private static native void Update(long impl, long annot, int pageNum);

    private static void Update(long impl, boolean flushCache) { PDFViewCtrlEngine.Update(impl, flushCache); }

    private static native void UpdateField(long impl, long field);

    private static native void UpdatePageLayout(long impl);

    private static native boolean WereAnnotsForMousePrepared(long impl, int pageNum);

    private static native boolean WereWordsPrepared(long impl, int pageNum);

    /**
     * Throws any Throwable, checked or not, without declaring it. The cast to T is erased, so it
     * is not checked at run time. The RuntimeException return type only lets callers write "throw
     * rethrow(e)" so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Turns page-change messages into listener events using a BEGIN, ONGOING, END, SILENT cycle.
     * The message content itself is never read; state comes from the control.
     */
    public static final class PageChangeHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public PageChangeHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getPageChangeListeners(ctrl) != null)
            {
                PDFViewCtrl.setCurrentPageNumber(ctrl, ctrl.getCurrentPage());
                // Listeners hear of a page only when it differs from the last one reported, or
                // when a BEGIN or END is pending. A SILENT or ONGOING state with an unchanged page
                // sends nothing.
                if (PDFViewCtrl.getLastReportedPage(ctrl) != PDFViewCtrl.getCurrentPageNumber(ctrl) || PDFViewCtrl.getPageChangeState(ctrl) == ProgressState.BEGIN
                        || PDFViewCtrl.getPageChangeState(ctrl) == ProgressState.END)
                {
                    // A page change that arrives outside a begin/end pair is promoted to END, so
                    // it still reaches listeners once. For example, with last reported 3, current
                    // 5 and state SILENT: the state becomes END, the last reported page becomes 5,
                    // and listeners get (5, 5, END).
                    if (PDFViewCtrl.getLastReportedPage(ctrl) != PDFViewCtrl.getCurrentPageNumber(ctrl) && PDFViewCtrl.getPageChangeState(ctrl) == ProgressState.SILENT)
                    {
                        PDFViewCtrl.setPageChangeState(ctrl, ProgressState.END);
                    }
                    int previousPage = PDFViewCtrl.getLastReportedPage(ctrl);
                    PDFViewCtrl.setLastReportedPage(ctrl, PDFViewCtrl.getCurrentPageNumber(ctrl));
                    ProgressState state = PDFViewCtrl.getPageChangeState(ctrl);
                    // BEGIN reports the previous page as both old and new, then returns. The last
                    // reported page was already advanced above, so the new page shows up only in a
                    // later END event or the next change.
                    if (state == ProgressState.BEGIN)
                    {
                        for (PageChangeListener listener : (CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl))
                        {
                            listener.onPageChange(previousPage, previousPage, ProgressState.BEGIN);
                        }
                        PDFViewCtrl.setPageChangeState(ctrl, ProgressState.ONGOING);
                        return;
                    }
                    // ONGOING keeps its state, so each further page during the change produces one
                    // (old, new, ONGOING) event.
                    if (state == ProgressState.ONGOING)
                    {
                        for (PageChangeListener listener : (CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl))
                        {
                            listener.onPageChange(previousPage, PDFViewCtrl.getCurrentPageNumber(ctrl), ProgressState.ONGOING);
                        }
                    } else if (state == ProgressState.END)
                    {
                        // The state drops back to SILENT before listeners run. Left at END, every
                        // later message would pass the check above and repeat the END event.
                        PDFViewCtrl.setPageChangeState(ctrl, ProgressState.SILENT);
                        for (PageChangeListener listener : (CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl))
                        {
                            listener.onPageChange(PDFViewCtrl.getCurrentPageNumber(ctrl), PDFViewCtrl.getCurrentPageNumber(ctrl), ProgressState.END);
                        }
                    }
                }
            }
        }
    }

    public final class PasswordDialog extends AlertDialog
    {
        public int attemptCount = 0;
        public PDFDoc document = null;
        public EditText passwordField;

        public PasswordDialog(Context context)
        {
            super(context);
            setTitle("Password");
            passwordField = new EditText(context);
            passwordField.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            passwordField.setSingleLine();
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
            passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
                {
                    // submit on IME_NULL, IME_ACTION_DONE or the enter key
                    if (actionId != 0 && actionId != 6 && (event == null || event.getKeyCode() != 66))
                    {
                        return false;
                    }
                    PasswordDialog.submitPassword(PasswordDialog.this);
                    return true;
                }
            });
            setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    // the OK button checks the password instead of closing the dialog right away
                    getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            PasswordDialog.submitPassword(PasswordDialog.this);
                        }
                    });
                }
            });
            setView(passwordField, 8, 8, 8, 8);
            // This listener does nothing because onShow replaces the positive button's click
            // handling. OK then runs submitPassword and the dialog stays open after a wrong
            // password.
            setButton(-1, "OK", new DialogInterface.OnClickListener()
            {
                @Override
                public final void onClick(DialogInterface dialog, int which) {}
            });
            // Cancel adds no behaviour of its own; the dialog closes by the default button
            // handling.
            setButton(-2, "Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public final void onClick(DialogInterface dialog, int which) {}
            });
        }

        /**
         * Counts the attempt before checking it. A correct password dismisses the dialog and hands
         * the document to the view with false. A wrong one clears the field. With no document set,
         * the dialog only dismisses.
         */
        public static void submitPassword(PasswordDialog dialog)
        {
            dialog.attemptCount++;
            String password = dialog.passwordField.getText().toString();
            try
            {
                PDFDoc pendingDoc = dialog.document;
                if (pendingDoc != null)
                {
                    if (pendingDoc.initStdSecurityHandler(password))
                    {
                        dialog.dismiss();
                        PDFViewCtrl.accessApplyDoc(dialog.getViewCtrl(), dialog.document, false);
                        return;
                    }
                    // The count is compared with exactly 3, so the third wrong password closes the
                    // dialog with a toast. setDocument resets the count, giving each new document
                    // three tries.
                    dialog.passwordField.setText("");
                    // give up after three wrong attempts
                    if (dialog.attemptCount == 3)
                    {
                        dialog.dismiss();
                        Toast toast = Toast.makeText(dialog.getContext(), "Opening document failed - incorrect password.",
                                0);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    return;
                }
                dialog.dismiss();
                return;
            } catch (Exception e)
            {
                // Any exception from the check or from setDocInternal closes the dialog with a
                // generic failure toast.
                dialog.dismiss();
                Toast toast = Toast.makeText(dialog.getContext(), "Opening document failed - unknown reason.", 0);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        }

        /**
         * Resets the attempt count so a new document starts with no tries used.
         */
        public final void setDocument(PDFDoc pendingDoc)
        {
            document = pendingDoc;
            attemptCount = 0;
        }

        @Override
        public final void show()
        {
            // The field is cleared on every show, so text from an earlier attempt is never
            // resubmitted.
            passwordField.setText("");
            super.show();
        }

        private PDFViewCtrl getViewCtrl()
        {
            return PDFViewCtrl.this;
        }
    }

    public interface ErrorReportListener
    {
        void onErrorReported(String message);
    }

    public static final class StringMessageHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public StringMessageHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null)
            {
                Object obj = message.obj;
                // Element 0 must be the error text; any other payload is ignored.
                if (obj instanceof Vector)
                {
                    String errorMessage = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getErrorReportListener(ctrl).onErrorReported(errorMessage);
                }
            }
        }
    }

    public static final class ConversionEventHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public ConversionEventHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            if (ctrl != null)
            {
                Object obj = msg.obj;
                if (obj instanceof Vector)
                {
                    // The vector holds, in order: event type code, page tag, downloaded count,
                    // total page count, message text and sequence number. Each element is cast or
                    // unboxed without a check, so a missing or null element throws.
                    Vector vect = (Vector) obj;
                    // fromValue returns null for a code outside 0 to 6, and a null event matches
                    // none of the branches below.
                    DownloadEventType event = DownloadEventType.fromValue((Integer) vect.elementAt(0));
                    Long pageTag = (Long) vect.elementAt(1);
                    Integer totalDownloaded = (Integer) vect.elementAt(2);
                    Integer totalPageCount = (Integer) vect.elementAt(3);
                    String message = (String) vect.elementAt(4);
                    // Events whose sequence number differs from the control's current one are
                    // logged and dropped before any state changes.
                    if (((Integer) vect.elementAt(5)).intValue() != PDFViewCtrl.getConversionSequence(ctrl))
                    {
                        Log.i("UNIVERSAL", "Got Event for conversion but sequence number doesn't match");
                        return;
                    }
                    DownloadEventType failed = DownloadEventType.FAILED;
                    // FAILED is handled even when renderRequested is false for its tag; every
                    // other event needs it to be true.
                    if (event == failed || PDFViewCtrl.doCheckDownloaderDoc(ctrl, pageTag))
                    {
                        if (event == DownloadEventType.PAGE)
                        {
                            PDFViewCtrl.getDocumentHolder(ctrl).enqueue(pageTag, totalDownloaded, totalPageCount, message);
                            // Queued pages are processed right away only when no scroll animation
                            // runs and isInitializedFlag is false; otherwise they stay in the
                            // queue.
                            if (!PageSlider.isScrollingToPage(PDFViewCtrl.getPageSlider(ctrl)) && !PDFViewCtrl.isInitializedFlag(ctrl))
                            {
                                PDFViewCtrl.getDocumentHolder(ctrl).processQueue();
                            }
                            // The render counter advances only while no conversion is active and
                            // is capped at the total page count. With a total of 10, an eleventh
                            // PAGE event leaves it at 10.
                            if (PDFViewCtrl.getDocumentHolder(ctrl).conversion == null)
                            {
                                PDFViewCtrl.incrementRenderCounter(ctrl);
                                if (PDFViewCtrl.getRenderCounter(ctrl) > PDFViewCtrl.getTotalPageCount(ctrl))
                                {
                                    PDFViewCtrl.setRenderCounter(ctrl, PDFViewCtrl.getTotalPageCount(ctrl));
                                }
                            }
                        } else if (event == DownloadEventType.THUMB)
                        {
                            PDFViewCtrl.updateThumbFromNative(ctrl, pageTag, totalDownloaded, totalPageCount);
                        } else if (event == DownloadEventType.OUTLINE)
                        {
                            PDFViewCtrl.updateOutlineFromNative(ctrl, pageTag);
                        } else if (event == DownloadEventType.FINISHED)
                        {
                            PageConverter.setPendingOffset(PDFViewCtrl.getDocumentHolder(ctrl), pageTag);
                            // Same condition as for PAGE: the flush waits while a scroll animation
                            // runs or the flag is set.
                            if (!PageSlider.isScrollingToPage(PDFViewCtrl.getPageSlider(ctrl)) && !PDFViewCtrl.isInitializedFlag(ctrl))
                            {
                                PageConverter.flush(PDFViewCtrl.getDocumentHolder(ctrl));
                            }
                        } else if (event == failed)
                        {
                            if (PDFViewCtrl.getDocumentHolder(ctrl).conversion != null)
                            {
                                PDFViewCtrl.getDocumentHolder(ctrl).stopIndicator();
                                if (PDFViewCtrl.getPageListeners(ctrl) != null)
                                {
                                    for (UniversalDocumentConversionListener listener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getPageListeners(ctrl))
                                    {
                                        listener.onConversionEvent(ConversionStatus.FAILED, 0);
                                    }
                                }
                            }
                        } else if (event == DownloadEventType.OPENED)
                        {
                            PDFViewCtrl.notifyDownloaderOpened(ctrl, pageTag);
                            try
                            {
                                if (false)
                                {
                                    throw (PDFNetException) null;
                                }
                                PDFViewCtrl.openDownloadedDoc(ctrl, pageTag);
                            } catch (PDFNetException e)
                            {
                                // A failure to open is only printed; the event still goes on to
                                // the checks below.
                                e.printStackTrace();
                            }
                        }
                        DownloadEventType finished = DownloadEventType.FINISHED;
                        if (event == finished || event == DownloadEventType.FAILED)
                        {
                            // Both ending events, FINISHED and FAILED, clear the pending layout,
                            // passing false.
                            PDFViewCtrl.clearLayoutPending(ctrl, false);
                        }
                        if (PDFViewCtrl.getDocumentHolder(ctrl).conversion == null)
                        {
                            // Every event type except OPENED is forwarded to the download
                            // listeners and the tool manager, and only while no conversion is
                            // active.
                            if (event == DownloadEventType.PAGE || event == finished || event == DownloadEventType.NAMED_DESTS || event == DownloadEventType.THUMB || event == DownloadEventType.OUTLINE
                                    || event == DownloadEventType.FAILED)
                            {
                                if (PDFViewCtrl.getDownloadListeners(ctrl) != null)
                                {
                                    for (DocumentDownloadListener listener : PDFViewCtrl.getDownloadListeners(ctrl))
                                    {
                                        // The downloaded count is passed as pageIndex and the
                                        // render counter as pagesAvailable.
                                        listener.onDocumentDownloadEvent(event, totalDownloaded, PDFViewCtrl.getRenderCounter(ctrl), PDFViewCtrl.getTotalPageCount(ctrl), message);
                                    }
                                }
                                if (PDFViewCtrl.getToolManager(ctrl) != null)
                                {
                                    PDFViewCtrl.getToolManager(ctrl)
                                            .onDocumentDownloadEvent(event, totalDownloaded, PDFViewCtrl.getRenderCounter(ctrl),
                                            PDFViewCtrl.getTotalPageCount(ctrl), message);
                                }
                            }
                            // At most one delayed message 0 is queued at a time, so a burst of
                            // events within 200 ms reaches the finish handler as a single message.
                            if (!PDFViewCtrl.getFinishHandler(ctrl).hasMessages(0))
                            {
                                PDFViewCtrl.getFinishHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
                            }
                        }
                    }
                }
            }
        }
    }

    public CopyOnWriteArrayList zoomListeners;
    public float pageZoom;
    public float maxZoomX;
    public float maxScale;
    public int modeValue = 3;
    public DeferredUpdateHandler deferredUpdateHandler;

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
            if (ctrl != null && PDFViewCtrl.getErrorReportListener(ctrl) != null) {
                final Object obj = message.obj;
                // Only the first element of a Vector is used, and it must be a String. Any other
                // obj is ignored.
                if (obj instanceof Vector) {
                    final String text = (String) ((Vector) obj).elementAt(0);
                    PDFViewCtrl.getErrorReportListener(ctrl).onErrorReported(text);
                }
            }
        }
    }
    
    
    
    public interface ToolManager {
        
        void onDocumentDownloadEvent(final DownloadEventType event, final int pageIndex, final int pagesAvailable, final int pageCount, final String message);
        
        void onLayout(final boolean changed, final int l, final int t, final int r, final int b);
        
        void onRenderingFinished();
        
        void onScrollChanged(final int x, final int y, final int oldx, final int oldy);
        
        boolean onDown(final MotionEvent e);
        
        boolean onShowPress(final MotionEvent e);
        
        boolean onUp(final MotionEvent e, final GestureType gestureType);
        
        boolean onPointerDown(final MotionEvent e);
        
        boolean onSingleTapUp(final MotionEvent e);
        
        boolean onSingleTapConfirmed(final MotionEvent e);

        void onPostSingleTapConfirmed();
        
        boolean onDoubleTap(final MotionEvent e);
        
        boolean onDoubleTapEvent(final MotionEvent e);
        
        boolean onMove(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY);
        
        boolean onLongPress(final MotionEvent e);
        
        boolean onFlingStop();
        
        void onPageTurning(final int oldPage, final int newPage);
        
        boolean onScaleBegin(final float focusX, final float focusY);
        
        boolean onScale(final float focusX, final float focusY);
        
        boolean onScaleEnd(final float focusX, final float focusY);
        
        void onDraw(final Canvas canvas, final Matrix matrix);
        
        boolean onGenericMotionEvent(final MotionEvent event);

        boolean onKeyUp(final int keyCode, final KeyEvent event);
        
        boolean onDrawEdgeEffects(final Canvas canvas, final int scrollX, final int scrollY);
        
        void onPullEdgeEffects(final int whichEdge, final float deltaDistance);
        
        void onReleaseEdgeEffects();
        
        void onCustomEvent(final Object userData);
        
        void onSetDoc();
        
        void onControlReady();
        
        void onDoubleTapEnd(final MotionEvent e);
        
        void onPause();
        
        void onResume();
        
        void onClose();
        
        void onDestroy();
        
        void onDoubleTapZoomAnimationBegin();
        
        void onDoubleTapZoomAnimationEnd();
        
        boolean isCreatingAnnotation();
        
        void onAnnotPainterUpdated(final int pageNum, final long key, final AnnotPainter painter);
        
        void onConfigurationChanged(final Configuration newConfig);
        
        void onChangePointerIcon(final PointerIcon pointerIcon);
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
                    // is the FindTextResult whose handle is the Selection to show.
                    final Vector vector = (Vector) obj;
                    boolean invalidInput = false;
                    final boolean found = (Boolean) vector.elementAt(0);
                    final Selection selection = ctrl.new Selection(FindTextResult.getHandle((FindTextResult) vector.elementAt(1)), ctrl);
                    // ctrl is held strongly above, so ctrlRef.get() here returns that same object.
                    // Resetting under the view's monitor keeps other code that synchronizes on the
                    // view from seeing a half-reset search state.
                    synchronized (ctrlRef.get()) {
                        PDFViewCtrl.decrementSearchCount(ctrl);
                    }
                    // Stops the worker and drops any queued result with what 0, so a result that
                    // arrives late cannot be delivered after this one has been handled.
                    if (PDFViewCtrl.getRenderThread(ctrl) != null) {
                        PDFViewCtrl.getRenderThread(ctrl).interrupt();
                    }
                    PDFViewCtrl.getSearchHandler(ctrl).removeMessages(0);
                    if (found) {
                        ctrl.selectSearchResult(selection);
                        // In page modes that are not continuous, the current page is updated
                        // before scrolling, so the scroll target is applied to the page that holds
                        // the result.
                        if (!ctrl.isContinuousMode(ctrl.getPagePresentationMode())) {
                            PDFViewCtrl.updateCurrentPage(ctrl);
                        }
                        ctrl.scrollTo(ctrl.scrollTargetX, ctrl.scrollTargetY);
                        ctrl.invalidate();
                        // The single listener is told first, then each listener in the list,
                        // always with the same result.
                        if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                            PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.FOUND);
                        }
                        if (PDFViewCtrl.getPageRenderList(ctrl) != null) {
                            for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getPageRenderList(ctrl)) {
                                listener.onTextSearchEnd(TextSearchResult.FOUND);
                            }
                        }
                    } else {
                        boolean canceled;
                        // This block locks the handler, not the view. Both flags are read and
                        // cleared together, so each cancel or invalid-input flag is reported only
                        // once.
                        synchronized (this) {
                            if (ctrl.textSearchCancelled) {
                                ctrl.textSearchCancelled = false;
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
                        if (PDFViewCtrl.getPageRenderList(ctrl) != null) {
                            for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getPageRenderList(ctrl)) {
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
                PDFViewCtrl.doProgressiveRender(ctrl);
                // Reschedules itself for the next run
                sendEmptyMessageDelayed(0, PDFViewCtrl.getRenderPriority(ctrl));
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
                PDFViewCtrl.setRefreshRequested(ctrl, true);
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
            if (ctrl != null && PDFViewCtrl.getNativeHandle(ctrl) != 0L) {
                ctrl.purgeMemory();
                try {
                    ctrl.update();
                } catch (PDFNetException ex) {}
            }
        }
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
                ctrl.invalidateView();
                // what 1 also calls the rendering callback after updateRendering. Other values
                // only update.
                if (message.what == 1 && PDFViewCtrl.getToolManager(ctrl) != null) {
                    PDFViewCtrl.getToolManager(ctrl).onRenderingFinished();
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
                tryReadLock = pdfViewCtrl.docTryLockRead(50);
                if (tryReadLock) {
                    int i = 0;
                    while (queue.size() > 0) {
                        // Leaves the rest for a later pass once 100 events are handled
                        if (i >= 100 && PDFViewCtrl.getDocumentHolder(pdfViewCtrl).conversion == null) {
                            b = true;
                            break;
                        }
                        final PendingText pendingText = queue.remove();
                        accessHandleNativeEvent(pdfViewCtrl, pendingText.id, pendingText.page, pendingText.count);
                        ++i;
                    }
                }
            }
            catch (PDFNetException ex) {}
            finally {
                // Unlocks only when tryReadLock succeeded, so a failed try never releases a lock
                // this call does not hold.
                if (tryReadLock) {
                    pdfViewCtrl.docUnlockRead();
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
            if (PDFViewCtrl.getPageListeners(pdfViewCtrl) != null) {
                for (final UniversalDocumentConversionListener universalDocumentConversionListener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getPageListeners(pdfViewCtrl)) {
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
        
        /** A gesture takes over the view: the progress indicator stops until it is started again. */
        public final void cancel() {
            stopIndicator();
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
            notifyDownloaderFinished(pdfViewCtrl, pendingOffset);
            PDFViewCtrl.getDocumentHolder(pdfViewCtrl).stopIndicator();
            pendingOffset = 0L;
            setIndicator(false);
            // FINISHED goes out only while the holder still has a conversion set.
            if (PDFViewCtrl.getDocumentHolder(pdfViewCtrl).conversion != null && PDFViewCtrl.getPageListeners(pdfViewCtrl) != null) {
                for (final UniversalDocumentConversionListener universalDocumentConversionListener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getPageListeners(pdfViewCtrl)) {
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
        public boolean hasSlid;
        public boolean swipedLeft = false;
        public boolean swipedUp = false;
        public boolean isSettling = false;
        public boolean isActive = false;
        public boolean flagA;
        public boolean isScrollingDown;
        public boolean flingHandled;

        public static float getPageGap(PageSlider slider) {
            return slider.pageGap;
        }


        public static int getTargetPage(PageSlider slider) {
            return slider.targetPage;
        }

        public static boolean isDragging(PageSlider slider) {
            return slider.isDragging;
        }

        public static boolean isFlinging(PageSlider slider) {
            return slider.isFlinging;
        }



        public static boolean isSettling(PageSlider slider) {
            return slider.isSettling;
        }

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
        public int pageLimit;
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
            this.flingThreshold = accessConvertScale(PDFViewCtrl.this, 10.0f);
            this.pageGap = accessConvertScale(PDFViewCtrl.this, n);
            this.pageLimit = pageLimit;
            this.friction = accessConvertScale(PDFViewCtrl.this, 30.0f);
            this.isLocked = false;
            this.isRightEdgeLocked = false;
            this.isLeftEdgeLocked = false;
            this.isDragging = false;
        }

        public static boolean isScrollingToPage(PageSlider slider) {
            return slider.isActive;
        }

        public static int getOffsetX(PageSlider slider) {
            return slider.scrollOffsetX;
        }

        public static int getOffsetY(PageSlider slider) {
            return slider.scrollOffsetY;
        }

        public static int setScrollOffsetX(PageSlider slider, int offset) {
            slider.scrollOffsetX = offset;
            return offset;
        }

        public static int getOffset(PageSlider slider) {
            return slider.pageOffset;
        }

        public static boolean setFlinging(PageSlider slider, boolean flinging) {
            slider.isFlinging = flinging;
            return flinging;
        }

        public static boolean isPageFixed(PageSlider slider) {
            return slider.isLockedX;
        }

        public static boolean setPageFixed(PageSlider slider, boolean fixed) {
            slider.isLockedX = fixed;
            return fixed;
        }

        public static boolean setTurning(PageSlider slider, boolean turning) {
            slider.isSnapPending = turning;
            return turning;
        }

        public static boolean isForwardX(PageSlider slider) {
            return slider.isScrollingForward;
        }

        public static boolean isForwardY(PageSlider slider) {
            return slider.isScrollingDown;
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
            return slider.maxPageOnCanvas(page);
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
            OverScroller flingScroller = PDFViewCtrl.getFlingScroller(slider.owner);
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
                for (PageSlidingListener listener : PDFViewCtrl.pageSlidingListenersOf(slider.owner)) {
                    listener.onScrollOffsetChanged(slider.scrollOffsetX, slider.scrollOffsetY);
                }
            }
            slider.pageOffset = 0;
            PDFViewCtrl.notifyProgress(slider.owner, ProgressState.END);
            // Pending refreshes are removed before one is queued, so exactly one refresh follows
            // the slide.
            PDFViewCtrl.getRefreshHandler(slider.owner).removeMessages(0);
            PDFViewCtrl.getRefreshHandler(slider.owner).sendEmptyMessage(0);
            slider.isSettling = false;
            // The sliding cache is cleared before the render helper is told the slide finished.
            PDFViewCtrl.getPageStates(slider.owner).clear();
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

        /** Set when the slide snapped back instead of turning the page. */
        public static boolean isPageLocked(PageSlider slider) {
            return slider.isDirty;
        }

        public static boolean isPageChangeAllowed(PageSlider slider) {
            return !slider.isSnapPending;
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
                double[] quads = PDFViewCtrl.fetchPageRectOnCanvas(owner, pageNumber);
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
            if (PDFViewCtrl.accessIsVerticalMode(this.owner, mode)) {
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
                if (PDFViewCtrl.accessIsVerticalMode(this.owner, mode)) {
                    this.currentPageIndex = PDFViewCtrl.verticalCanvasIdOf(this.owner);
                } else {
                    this.currentPageIndex = PDFViewCtrl.horizontalCanvasIdOf(this.owner);
                }
            } else {
                this.currentPageIndex = this.owner.getCurCanvasId();
            }

            if (!this.isDragging2) {
                if (PDFViewCtrl.accessIsVerticalMode(this.owner, mode)) {
                    this.scrollOffsetX = this.owner.getScrollX();
                    this.scrollOffsetY = !this.isLocked && !PDFViewCtrl.isCanvasScrollKept(this.owner) ? this.owner.getScrollY() : 0;
                } else {
                    this.scrollOffsetX = !this.isLocked && !PDFViewCtrl.isCanvasScrollKept(this.owner) ? 0 : this.owner.getScrollX();
                    this.scrollOffsetY = this.owner.getScrollY();
                }

                // Listeners hear the starting offsets only at the start of a gesture, not when a
                // running slide is resumed.
                if (PDFViewCtrl.pageSlidingListenersOf(this.owner) != null) {
                    for (PageSlidingListener listener : PDFViewCtrl.pageSlidingListenersOf(this.owner)) {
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
                PDFViewCtrl.getPageOffsetsX(owner).put(curPageId, PDFViewCtrl.fetchHScroll(owner));
                PDFViewCtrl.getPageOffsetsY(owner).put(curPageId, PDFViewCtrl.fetchVScroll(owner));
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
            if (PDFViewCtrl.accessIsVerticalMode(ctrl, PDFViewCtrl.presentationModeOf(ctrl))) {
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
                    if (PDFViewCtrl.accessIsVerticalMode(this.owner, mode)) {
                        distance = this.currentPageIndex + incrementFactor;
                        int offset = this.owner.getPageScrollOffset(distance);
                        if (Math.abs(curScrollY - this.owner.getPageScrollOffset(this.currentPageIndex)) > Math.abs(curScrollY + PDFViewCtrl.viewHeightOf(this.owner) - offset)) {
                            // When kept canvas scroll is on and the target page is the current
                            // one, the slide goes to whichever end of the page is nearer. If the
                            // view's far edge is closer to the next page's start than the scroll
                            // is to this page's start, the target sits the view's size plus
                            // flingThreshold before the next page. Example: next page offset 3000,
                            // view height 1000, threshold 30 px gives a target of 1970.
                            this.targetScrollY = offset - PDFViewCtrl.viewHeightOf(this.owner) - (int)PDFViewCtrl.getPageSlider(this.owner).flingThreshold;
                        }
                    } else {
                        if (PDFViewCtrl.getRightToLeft(this.owner)) {
                            distance = this.currentPageIndex - incrementFactor;
                        } else {
                            distance = this.currentPageIndex + incrementFactor;
                        }

                        int offset = this.owner.getPageScrollOffset(distance);
                        if (Math.abs(curScrollX - this.owner.getPageScrollOffset(this.currentPageIndex)) > Math.abs(curScrollX + PDFViewCtrl.viewWidthOf(this.owner) - offset)) {
                            this.targetScrollX = offset - PDFViewCtrl.viewWidthOf(this.owner) - (int)PDFViewCtrl.getPageSlider(this.owner).flingThreshold;
                        }
                    }
                } else {
                    PDFViewCtrl ctrl2 = this.owner;
                    if (PDFViewCtrl.accessIsVerticalMode(ctrl2, PDFViewCtrl.presentationModeOf(ctrl2))) {
                        if (this.currentPageIndex > this.lastPage) {
                            // Sliding back to an earlier page with kept scroll lands on the end of
                            // that page, not its top. The view stops the view height plus
                            // flingThreshold above the current page's start.
                            this.targetScrollY = this.owner.getPageScrollOffset(this.currentPageIndex) - PDFViewCtrl.viewHeightOf(this.owner) - (int)PDFViewCtrl.getPageSlider(this.owner).flingThreshold;
                        }
                    } else if (this.currentPageIndex > this.lastPage && !PDFViewCtrl.getRightToLeft(this.owner) || this.currentPageIndex < this.lastPage && PDFViewCtrl.getRightToLeft(this.owner)) {
                        this.targetScrollX = this.owner.getPageScrollOffset(this.currentPageIndex) - PDFViewCtrl.viewWidthOf(this.owner) - (int)PDFViewCtrl.getPageSlider(this.owner).flingThreshold;
                    }
                }
            }

            PDFViewCtrl ctrl3 = this.owner;

            if (PDFViewCtrl.accessIsVerticalMode(ctrl3, PDFViewCtrl.presentationModeOf(ctrl3))) {
                int distanceY = this.targetScrollY - curScrollY;
                if (duration < 0) {
                    // A negative duration means it is derived from the distance: distance over
                    // view height, times scrollDurationScale, capped at 1000 ms. Example: 540 px
                    // over a 1080 px view with a scale of 800 gives 400 ms.
                    duration = Math.min(1000, (int)((float)Math.abs(distanceY) / (float)this.owner.getHeight() * PDFViewCtrl.this.pageSlidingAnimationDuration));
                }

                // Only one axis is animated; the other stays at 0 delta.
                PDFViewCtrl.verticalScrollerOf(this.owner).startScroll(0, curScrollY, 0, distanceY, duration);
            } else {
                int distanceX = this.targetScrollX - curScrollX;
                if (duration < 0) {
                    duration = Math.min(1000, (int)((float)Math.abs(distanceX) / (float)this.owner.getWidth() * PDFViewCtrl.this.pageSlidingAnimationDuration));
                }

                PDFViewCtrl.horizontalScrollerOf(this.owner).startScroll(curScrollX, 0, distanceX, 0, duration);
            }

            // From here on, begin() treats the gesture as snapping and reads the current index
            // from the scroller side.
            this.isTargetSet = true;
            // computeScroll turns to this canvas and ends the slide once the slide scroller stops.
            this.targetPage = this.lastPage;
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
                    if (PDFViewCtrl.accessIsVerticalMode(ctrl, PDFViewCtrl.presentationModeOf(ctrl))) {
                        // A negative vertical velocity is an upward swipe and goes to the next
                        // page. Right-to-left mode swaps which horizontal direction means next. If
                        // that neighbour does not exist, control falls through to the half-view
                        // snap below.
                        if (Math.abs(velocityY) > PDFViewCtrl.this.pageSlidingThreshSpeed) {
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
                    } else if (Math.abs(velocityX) > PDFViewCtrl.this.pageSlidingThreshSpeed) {
                        if (velocityX < 0.0F) {
                            this.swipedLeft = true;
                            if (!PDFViewCtrl.getRightToLeft(this.owner)) {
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
                            if (!PDFViewCtrl.getRightToLeft(this.owner)) {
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
                    boolean vertical = PDFViewCtrl.accessIsVerticalMode(ctrl1, PDFViewCtrl.presentationModeOf(ctrl1));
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
                            : !PDFViewCtrl.getRightToLeft(this.owner) ? this.currentPageIndex > incrementFactor : this.currentPageIndex < this.pageLimit;
                    boolean canGoNext = vertical ? this.currentPageIndex < this.totalPages
                            : !PDFViewCtrl.getRightToLeft(this.owner) ? this.currentPageIndex < this.totalPages : this.currentPageIndex > incrementFactor;
                    if (vertical) {
                        // Without a fast fling, the view moves to the neighbour only when more
                        // than half of it has been dragged past the page start. Example: width
                        // 1080 and offsetX 600 exceeds 540, so the slide goes to the next page in
                        // left-to-right mode.
                        if (offsetY < 0 && canGoPrev && Math.abs(offsetY) > height / 2) {
                            page = this.prevPageFrom(page);
                        } else if (offsetY > 0 && canGoNext
                                && (PDFViewCtrl.isCanvasScrollKept(this.owner) ? this.owner.getScrollY() - PDFViewCtrl.getPageSlider(this.owner).scrollOffsetY : offsetY) > height / 2) {
                            page = this.nextPageFrom(page);
                        }
                    } else if (offsetX < 0 && canGoPrev && Math.abs(offsetX) > width / 2) {
                        if (PDFViewCtrl.getRightToLeft(this.owner)) {
                            page = this.nextPageFrom(page);
                        } else {
                            page = this.prevPageFrom(page);
                        }
                    } else if (offsetX > 0 && canGoNext
                            && (PDFViewCtrl.isCanvasScrollKept(this.owner) ? this.owner.getScrollX() - PDFViewCtrl.getPageSlider(this.owner).scrollOffsetX : offsetX) > width / 2) {
                        if (!PDFViewCtrl.getRightToLeft(this.owner)) {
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

        public PageSlider()
        {
            this(0, 0);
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
            this.flingThreshold = accessConvertScale(PDFViewCtrl.this, 10);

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
                double[] corners = fetchPageRectOnCanvas(this.owner, page);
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
                    double corners[] = fetchPageRectOnCanvas(this.owner, pageNum);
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
            if (isAnnotEditing(PDFViewCtrl.this)) {
                updateLayout(PDFViewCtrl.this);
                if (accessIsVerticalMode(PDFViewCtrl.this, presentationModeOf(PDFViewCtrl.this))) {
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
            if (this.isHorizontalLocked && !isAnnotEditing(PDFViewCtrl.this)) {
                xValSwipe = scrollX;
            } else {
                xValSwipe = (scrollX - PDFViewCtrl.this.currentPageY);
            }
            int xValCurrent;
            if (this.isHorizontalLocked || isAnnotEditing(PDFViewCtrl.this)) {
                xValCurrent = PDFViewCtrl.this.currentPageY + Math.abs(pageOffset);
            } else {
                xValCurrent = getScrollX();
            }
            int yValSwipe;
            if (this.isHorizontalLocked && !isAnnotEditing(PDFViewCtrl.this)) {
                yValSwipe = scrollY;
            } else {
                yValSwipe = (scrollY - getCurrentPageNumber(PDFViewCtrl.this));
            }
            int yValCurrent;
            if (this.isHorizontalLocked || isAnnotEditing(PDFViewCtrl.this)) {
                yValCurrent = getCurrentPageNumber(PDFViewCtrl.this) + Math.abs(pageOffset);
            } else {
                yValCurrent = getScrollY();
            }
            // A drag latches into page sliding only after moving at least 3 pixels along the
            // layout's main axis, and only when it starts at the matching edge (within 1 pixel).
            // Until then, moves are left to normal scrolling. After latching, the check is skipped
            // for the rest of the gesture.
            if (!isDragging2) {
                if (accessIsVerticalMode(PDFViewCtrl.this, presentationModeOf(PDFViewCtrl.this)) == false && Math.abs(scrollXTotal) > Math.abs(scrollYTotal)) {
                    if (scrollXTotal >= 3) {
                        if (xValSwipe <= 1) {
                            if (scrollX != xValCurrent && !isAnnotEditing(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                accessScrollTo(PDFViewCtrl.this, xValCurrent, 0);
                            }
                            isDragging2 = true;
                        }
                    } else if (scrollXTotal <= -3) { // scrolling towards left
                        if ((xValSwipe + viewWidthOf(PDFViewCtrl.this)) >= (getViewCanvasWidth() - 1)) {
                            if (scrollX != xValCurrent && !isAnnotEditing(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                accessScrollTo(PDFViewCtrl.this, xValCurrent, 0);
                            }
                            isDragging2 = true;
                        }
                    }
                } else if (accessIsVerticalMode(PDFViewCtrl.this, presentationModeOf(PDFViewCtrl.this))==true && Math.abs(scrollYTotal) > Math.abs(scrollXTotal)) {
                    if (scrollYTotal >= 3) {
                        if (yValSwipe <= 1) {
                            if (scrollY != yValCurrent && !isAnnotEditing(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                accessScrollTo(PDFViewCtrl.this, 0, yValCurrent);
                            }
                            isDragging2 = true;
                        }
                    } else if (scrollYTotal <= -3) { // scrolling up
                        if ((yValSwipe + viewHeightOf(PDFViewCtrl.this)) >= (getViewCanvasHeight() - 1)) {
                            if (scrollY != yValCurrent && !isAnnotEditing(PDFViewCtrl.this) && !isDragging) {
                                isDragging = true;
                                accessScrollTo(PDFViewCtrl.this, 0, yValCurrent);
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
                    cachePageData(prevPageFrom(currentPageIndex));
                }
                if (hasNextPage()) {
                    // Cache next page data also
                    cachePageData(nextPageFrom(currentPageIndex));
                }
                if (accessIsVerticalMode(PDFViewCtrl.this, presentationModeOf(PDFViewCtrl.this))) {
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
                                if (getToolManager(PDFViewCtrl.this) != null) {
                                    getToolManager(PDFViewCtrl.this).onPullEdgeEffects(-1, Math.abs(dY)/(float)viewHeightOf(PDFViewCtrl.this));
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
                        if (isAnnotEditing(PDFViewCtrl.this)) {
                            yValCurrent =  getContentWidth(PDFViewCtrl.this) - viewHeightOf(PDFViewCtrl.this) - (int)getPageSlider(PDFViewCtrl.this).flingThreshold;
                            yValSwipe = getScrollY();
                        } else {
                            // Room left going forward is the content extent minus the current
                            // position, less the leading bound.
                            yValCurrent = ((isHorizontalLocked) ? getContentHeight(PDFViewCtrl.this) : getContentWidth(PDFViewCtrl.this)) - yValCurrent;
                            yValSwipe = viewHeightOf(PDFViewCtrl.this);
                        }

                        int delta;
                        if ((yValCurrent - yValSwipe) > 0) {
                            delta = Math.min(yValCurrent - yValSwipe, (int) dY); // take the smaller in magnitude number
                            pageOffset += delta;
                        } else {
                            // Only the last page shows the trailing edge pull and switches on the
                            // conversion indicator.
                            if (originPage == totalPages) {
                                if (getToolManager(PDFViewCtrl.this) != null) {
                                    getToolManager(PDFViewCtrl.this).onPullEdgeEffects(1, Math.abs(dY)/(float)viewHeightOf(PDFViewCtrl.this));
                                    
                                    PageConverter convtControl = getDocumentHolder(PDFViewCtrl.this);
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
                        if (Math.abs(getPageScrollOffset(pageSpan) - getScrollY()) > viewHeightOf(PDFViewCtrl.this)) // pixel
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
                            if ((!getRightToLeft(PDFViewCtrl.this) && (originPage == 1 || originPage == 2)) || (getRightToLeft(PDFViewCtrl.this) && (originPage == totalPages))) {
                                if (getToolManager(PDFViewCtrl.this) != null) {
                                    getToolManager(PDFViewCtrl.this).onPullEdgeEffects(-1, Math.abs(dX)/(float)viewWidthOf(PDFViewCtrl.this));
                                    
                                    if(getRightToLeft(PDFViewCtrl.this)){
										PageConverter convtControl = getDocumentHolder(PDFViewCtrl.this);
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
                        if (isAnnotEditing(PDFViewCtrl.this)) {
                            xValCurrent =  getViewCanvasWidth() - viewWidthOf(PDFViewCtrl.this) - (int)getPageSlider(PDFViewCtrl.this).flingThreshold;
                            xValSwipe = getScrollX();
                        } else {
                            xValCurrent = ((isHorizontalLocked) ? getLastVisiblePage(PDFViewCtrl.this) : getViewCanvasWidth()) - xValCurrent;
                            xValSwipe = viewWidthOf(PDFViewCtrl.this);
                        }
                        int delta;
                        if ((xValCurrent - xValSwipe) > 0) {
                            delta = Math.min(xValCurrent - xValSwipe, (int) dX);
                            pageOffset += delta;
                        } else {
                            if ((!getRightToLeft(PDFViewCtrl.this) && (originPage == totalPages)) || (getRightToLeft(PDFViewCtrl.this) && (originPage == 1 || originPage == 2))) {
                                if (getToolManager(PDFViewCtrl.this) != null) {
                                    getToolManager(PDFViewCtrl.this).onPullEdgeEffects(1, Math.abs(dX)/(float)viewWidthOf(PDFViewCtrl.this));
                                    
                                    if(!getRightToLeft(PDFViewCtrl.this)){
         							    PageConverter convtControl = getDocumentHolder(PDFViewCtrl.this);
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
                        if (Math.abs(getPageScrollOffset(pageSpan) - getScrollX()) > viewWidthOf(PDFViewCtrl.this)) // pixel
                            flagA = true;
                    }
                }

                // Relayout is requested once per drag. Removing any queued message 0 before
                // sending keeps at most one in the queue.
                if (isRelayoutNeeded == false) {
                    notifyProgress(PDFViewCtrl.this, ProgressState.BEGIN);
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
    public int currentPage2 = 0;
    public RenderHelper renderHelper;
    public int conversionCount;
    public float prevFocusY;
    public float prevScale;
    public int pendingPageRequests;
    /**
     * The default tile scale is 3.
     */
    public int tileScale = 3;
    public int currentPageX;
    public int saveViewX;
    public int saveViewY;
    public boolean autoScrollingActive = true;
    public android.graphics.Rect viewBounds = new android.graphics.Rect();
    public boolean hasHorizontalScrollBar;
    public boolean hasVerticalScrollBar;
    public boolean forcePageCache;
    public boolean hardwareRendering;
    public boolean invertedRendering;
    public boolean isScrollingEnabled;
    public Tile[] tiles;
    public int docWidth;
    public int docHeight;
    public boolean isTextSelectEnabled;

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

            if (getPageRenderList(pdfViewCtrl) != null)
            {
                Iterator iter = getPageRenderList(pdfViewCtrl).iterator();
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
        // supported operation type
        private static final int COMMAND_ANNOTATION_BITMAP = 128;
        private static final int COMMAND_ANNOTATION_BITMAP2 = 131;
        private static final int COMMAND_ANNOTATION_TILE_CLEAR = 130;
        private static final int COMMAND_ANNOTATION_TILE_FINISH = 132;
        private static final int COMMAND_ANNOTATION_TILE_DELETE = 129;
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

        private void CreateTileProc(PDFViewCtrl ctrl, int[] bmp, int width, int height, int out_buf_size, int channel_num, int image_format, long demod, boolean is_last, boolean is_lowest, int page_height, boolean is_thumb, int no_cache, int page_num, int id, int x, int y, int sequence) {
        }

        /**
         * Called from native code with a rendered bitmap tile.
         */
        @SuppressLint("InlinedApi")
        private void DeluxeCreateTileProc(PDFViewCtrl ctrl, int[] bmp, int width, int height, int out_buf_size,
                 int page_num, long x_offset, long y_offset, int id, int x, int y, int zoom_level, int remaining,
                 int tile_type, int sequence) {

            // While the dirty flag is set, every tile is dropped before any bitmap is allocated.
            // The log text ties this state to running out of memory.
            if (PDFViewCtrl.isDirtyFlag(PDFViewCtrl.this)) {
                if (MEMORY_LOG_ENABLED) {
                    PDFViewCtrl.log(4, String.format( "Ignore Tile %d due to out of memory", id), PDFViewCtrl.getCallerLineNumber(false));
                }
                else {
                    Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", id));
                }
                return;
            }

            // Thumbnail tiles (type 3) always pass this gate. A tile that fails it reaches the end
            // of the method and is dropped without logging.
            if (!PDFViewCtrl.isZoomFitted(PDFViewCtrl.this) || tile_type == 3 ||
                !(page_num >= PDFViewCtrl.getCachedRotation(PDFViewCtrl.this) && page_num <= PDFViewCtrl.getCachedPageCount(PDFViewCtrl.this))) {
                // An empty or null pixel buffer never reaches the cache. A refresh is scheduled
                // instead, and the tile is lost.
                if (bmp == null || bmp.length == 0) {
                    if (MEMORY_LOG_ENABLED) {
                        PDFViewCtrl.log(4, String.format( "Null buffer, will invoke purge memory", id), PDFViewCtrl.getCallerLineNumber(false));
                    }
                    else {
                        Log.e("PDFNet", "not enough memory to allocate the bitmap");
                    }
                    // notify the UI thread to purge the cache
                    PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                    return;
                }

                Rect pageCropRect = null;
                Rect pageRectRot = null;

                // A pooled bitmap is reused by overwriting its pixels, and a new one is created
                // only when the pool has none. Both paths need bmp to hold at least width * height
                // ints; a 256 x 256 tile needs 65,536.
                Bitmap bitmap = BitmapPool.getInstance().obtain(width, height);
                if (bitmap == null) {
                    try {
                        // Only OutOfMemoryError is caught here. Returning at this point leaves the
                        // page cache untouched, because the page lock is not yet held.
                        bitmap = Bitmap.createBitmap(bmp, width, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.log(4, "Can't create bitmap due to out of memory:" + id, PDFViewCtrl.getCallerLineNumber(false));
                        }
                        else {
                            Log.e("PDFNet", "Can't create bitmap due to out of memory:" + id);
                        }

                        // notify the UI thread to purge the cache
                        PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                        return;
                    }
                }
                else {
                    bitmap.setPixels(bmp, 0, width, 0, 0, width, height);
                }

                //Extract page boxes here
                if(tile_type == 3) {
                    Page page;
                    boolean docLocked = false;
                    // Box lookup for thumbnails runs under the document read lock. If getPage or a
                    // box call throws, the thumbnail is still stored, using whatever boxes were
                    // assigned before the failure (the empty Rects if getPage failed).
                    try {
                        pageCropRect = new Rect();
                        pageRectRot = new Rect();

                        lockDocumentRead();
                        docLocked = true;
                        page = getDoc().getPage(page_num);
                        pageCropRect = page.getCropBox();
                        pageRectRot = page.getBox(getPageBox());

                    } catch (Exception e) {
                        // keep the boxes obtained so far
                    } finally {
                        // Unlock only when lockDocumentRead returned; otherwise a failure inside
                        // lockDocumentRead would lead to an unlock that was never matched.
                        if(docLocked) {
                            docUnlockRead();
                        }
                    }

                }

                // must lock to update cache data
                final Lock pageLock = PDFViewCtrl.getDocLock(PDFViewCtrl.this);
                // The page lock guards all page-cache state and is released in the finally block
                // below. Keep any new cache access between this lock and that unlock.
                pageLock.lock();
                if ( debugLogging ) {
                    Log.i("TILES", String.format( "Got tile: page %d - id %d - sequence %d", page_num, id, sequence ));
                }

                // The first tile ever received fixes the starting sequence one below its own. For
                // example, a first tile with sequence 5 sets startSequence to 4.
                if (!PDFViewCtrl.getTileCache(PDFViewCtrl.this).initialized) {
                    PDFViewCtrl.getTileCache(PDFViewCtrl.this).initialized = true;
                    PDFViewCtrl.getTileCache(PDFViewCtrl.this).startSequence = sequence - 1;
                }

                try {
                    if (tile_type != 3) {
                        // Each zoom level gets its own page cache, created lazily by the first
                        // tile at that level.
                        if (PDFViewCtrl.getTileCache(PDFViewCtrl.this).getPageCache(zoom_level) == null) {
                            PDFViewCtrl.getTileCache(PDFViewCtrl.this).createPageCache(zoom_level);
                        }
                        // Type flag 0 marks a page-content tile. Annotation tiles use 1 with a
                        // TileBitmap and an annotation index, while this call passes null and -1.
                        PDFViewCtrl.getTileCache(PDFViewCtrl.this).addTile(id, page_num, x_offset, y_offset, x, y, width, height, bitmap, null, sequence, 0, false, -1);
                    } else {
                        PDFViewCtrl.getPageLayout(PDFViewCtrl.this).updateThumbnail(page_num, bitmap, pageCropRect, pageRectRot);

                        if (debugLogging) Log.d(PDFViewCtrl.getLogTag(), "received thumbnails for page: " + page_num);
                    }
                } catch (Exception ex) {
                    if (debugLogging) ex.printStackTrace();
                } catch (OutOfMemoryError ex) {
                    // to be handled when batch of tiles is done.
                    if (MEMORY_LOG_ENABLED) {
                        PDFViewCtrl.log(4, "Will invoke purge memory when batch of tiles is done", PDFViewCtrl.getCallerLineNumber(false));
                    }
                    else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }

                    // try to alleviate the low-memory situation
                    PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                } finally {
                    pageLock.unlock();
                }

                // Thumbnails only trigger a redraw. Other tiles do the finishing work only when
                // remaining is 0, which is the last tile of a batch.
                if (tile_type == 3) {

                    postInvalidate();

                } else if (remaining == 0) {
                    // The page lock is taken again here: onDraw holds it while it reads and
                    // clears the handler map and the page list.
                    PDFViewCtrl.getDocLock(PDFViewCtrl.this).lock();
                    try {
                        PDFViewCtrl.setDocumentOpen(PDFViewCtrl.this, true);

                        // While the document helper exists and is not ready, the page number is
                        // queued in the page list and its Rect stays in the map. Otherwise the
                        // Rect goes back to the pool and the entry is removed, and the page list
                        // is cleared once the map is empty.
                        android.graphics.Rect prev_rect = (android.graphics.Rect) PDFViewCtrl.getHandlerMap(PDFViewCtrl.this).get(page_num);
                        if (prev_rect != null) {
                            if ((PDFViewCtrl.getDocumentHelper(PDFViewCtrl.this) != null) && !PDFViewCtrl.getDocumentHelper(PDFViewCtrl.this).isReady()) {
                                PDFViewCtrl.getPageList(PDFViewCtrl.this).add(page_num);
                            } else {
                                ObjectPools.RectPool.getInstance().release(prev_rect);
                                PDFViewCtrl.getHandlerMap(PDFViewCtrl.this).remove(page_num);
                                if (PDFViewCtrl.getHandlerMap(PDFViewCtrl.this).size() == 0) {
                                    PDFViewCtrl.getPageList(PDFViewCtrl.this).clear();
                                }
                            }
                        }
                    } finally {
                        PDFViewCtrl.getDocLock(PDFViewCtrl.this).unlock();
                    }

                    // Only tile type 0 sends message 1 to the render-finished handler.
                    if (tile_type == 0)
                        PDFViewCtrl.getRenderFinishedHandler(PDFViewCtrl.this).sendEmptyMessage(1);

                    postInvalidate();
                }

                // Dividing by 1048576 converts bytes to whole MiB, truncating; 1,610,612,736 bytes
                // prints as 1536MB.
                if (MEMORY_LOG_ENABLED || debugLogging) {
                    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    // Without an ActivityManager, getMemoryInfo is skipped and availMem keeps its
                    // initial 0 in the debug output below.
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(memInfo);
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.log(1, "available memory size: "
                                    + memInfo.availMem / 1048576L + "MB, native heap allocated size: "
                                    + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB", PDFViewCtrl.getCallerLineNumber(false));
                        }
                    }

                    if (debugLogging) {
                        Log.v("MemorySize", "available memory size: " + (memInfo.availMem / 1048576L) + "MB");
                        Log.v("MemorySize", "native heap allocated size: " + (Debug.getNativeHeapAllocatedSize() / 1048576L) + "MB");
                    }
                }
            } // else ignore
        }

        /**
         * Handle the bitmap for the annotation layer
         */
        @SuppressLint("InlinedApi")
        private void AnnotBitmapProc(PDFViewCtrl ctrl, int command, int[] bmp, int width, int height, int out_buf_size,
                int page_num, int annot_index, long key, long x, long y, int x_offset, int y_offset, int reserved,
                int sequence) {

            if (debugLogging) {
                Log.d("annotlayer", "operation: " + command);
                Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", width, height, page_num));
                Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", annot_index, key, x, y, x_offset, y_offset));
            }

            // The five control commands are handled before the dirty-flag check, so they still run
            // while tiles are being dropped.
            if (command == COMMAND_ANNOTATION_BITMAP) {
                // Updates and removals apply only to a sequence the page cache accepts as valid.
                // Tiles from other sequences are ignored without logging.
                if (PDFViewCtrl.getTileCache(PDFViewCtrl.this).isValidSequence(sequence)) {
                    PDFViewCtrl.getDocLock(PDFViewCtrl.this).lock();
                    try {
                        PDFViewCtrl.getTileCache(PDFViewCtrl.this).updateAnnotTile(key, page_num, x_offset, y_offset, (int) x, (int) y, width, height);
                    } catch (Exception ex) {
                        if (debugLogging) ex.printStackTrace();
                    } finally {
                        PDFViewCtrl.getDocLock(PDFViewCtrl.this).unlock();
                    }
                }
            } else if (command == COMMAND_ANNOTATION_TILE_FINISH) {
                if (PDFViewCtrl.getTileCache(PDFViewCtrl.this).isValidSequence(sequence)) {
                    PDFViewCtrl.getDocLock(PDFViewCtrl.this).lock();

                    try {
                        PDFViewCtrl.getTileCache(PDFViewCtrl.this).removeAnnotTile(key, page_num, width);
                    } catch (Exception ex) {
                        if (debugLogging) ex.printStackTrace();
                    } finally {
                        PDFViewCtrl.getDocLock(PDFViewCtrl.this).unlock();
                    }
                }

            } else if (command == COMMAND_ANNOTATION_TILE_CLEAR) {
                // -1 for the key and page widens the removal to every annotation tile of this
                // sequence, whereas the delete command below passes a specific key and page.
                removeTileProc(-1, -1L, -1, sequence, 1);
            } else if (command == COMMAND_ANNOTATION_BITMAP2) {
                // Message 0 is sent to the render-finished handler, while page-content tiles send
                // message 1.
                PDFViewCtrl.getRenderFinishedHandler(PDFViewCtrl.this).sendEmptyMessage(0);
                postInvalidate();
            } else if (command == COMMAND_ANNOTATION_TILE_DELETE) {
                removeTileProc(-1, key, page_num, sequence, 1);
            } else {
                if (PDFViewCtrl.isDirtyFlag(PDFViewCtrl.this)) {
                    if (MEMORY_LOG_ENABLED) {
                        PDFViewCtrl.log(4, String.format( "Ignore annotation %d due to out of memory", annot_index), PDFViewCtrl.getCallerLineNumber(false));
                    }
                    else {
                        Log.e("PDFNet", String.format("Ignore annotation %d due to out of memory", annot_index));
                    }
                    return;
                }

                if (!PDFViewCtrl.isZoomFitted(PDFViewCtrl.this) || !(page_num >= PDFViewCtrl.getCachedRotation(PDFViewCtrl.this) && page_num <= PDFViewCtrl.getCachedPageCount(PDFViewCtrl.this))) {
                    if (bmp == null || bmp.length == 0) {
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.log(4, String.format( "Null buffer, will invoke purge memory", annot_index), PDFViewCtrl.getCallerLineNumber(false));
                        }
                        else {
                            Log.e("PDFNet", "not enough memory to allocate the bitmap");
                        }
                        // notify the UI thread to purge the cache
                        PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                        return;
                    }

                    Object annotPaint = null;
                    Bitmap bitmap = null;

                    // Commands 1 to 4 carry pixels. Any other value leaves both bitmap and
                    // annotPaint null, and those nulls are still passed to addTile.
                    switch (command) {
                        case 1:
                        case 2:
                            // Commands 1 and 2 copy the pixels into a Bitmap. The bounds start at
                            // the offsets and span the tile size; x_offset 10 and width 256 give
                            // left 10 and right 266.
                            bitmap = BitmapPool.getInstance().obtain(width, height);
                            if (bitmap == null) {
                                try {
                                    bitmap = Bitmap.createBitmap(bmp, width, height, Bitmap.Config.ARGB_8888);
                                } catch (OutOfMemoryError ex) {
                                    if (MEMORY_LOG_ENABLED) {
                                        PDFViewCtrl.log(4, "Can't create bitmap due to out of memory:" + annot_index, PDFViewCtrl.getCallerLineNumber(false));
                                    }
                                    else {
                                        Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                                    }
                                    // notify the UI thread to purge the cache
                                    PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                                    return;
                                }
                            } else {
                                bitmap.setPixels(bmp, 0, width, 0, 0, width, height);
                            }
                            annotPaint = new TileBitmap(bitmap);
                            ((TileBitmap) annotPaint).setBounds(new android.graphics.Rect((int) (0 + x_offset + 0.5), (int) (0 + y_offset + 0.5), (int) (0 + x_offset + width + 0.5), (int) (0 + y_offset + height + 0.5)));
                            break;

                        // Commands 3 and 4 wrap the raw int array without creating a Bitmap, so
                        // bitmap stays null. Here x and y are the left and top edges, and the
                        // offsets are added as extents; x 100 and x_offset 50 give left 100 and
                        // right 150.
                        case 3:
                        case 4:
                            annotPaint = new TileBitmap(bmp);
                            ((TileBitmap) annotPaint).setAlphaEnabled(command == 4);
                            ((TileBitmap) annotPaint).setBounds(new android.graphics.Rect((int) x, (int) y, (int) (x_offset + x), (int) (y + y_offset)));
                            break;

                        default:
                            break;
                    }

                    // must lock to update cache data
                    final Lock pageLock = PDFViewCtrl.getDocLock(PDFViewCtrl.this);
                    pageLock.lock();

                    if (debugLogging) {
                        Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", page_num, annot_index, sequence));
                    }

                    try {
                        Log.d("annotlayer", "addTile core w: " + width + " h:" + height);
                        // Commands 2 and 4, the second of each pair, are stored as PNG.
                        boolean isPng = (command == 2 || command == 4);
                        PDFViewCtrl.getTileCache(PDFViewCtrl.this).addTile(key, page_num, x_offset, y_offset, (int) x, (int) y, width, height, bitmap, (TileBitmap) annotPaint, sequence, 1, isPng, annot_index);
                    } catch (Exception ex) {
                        if (debugLogging) ex.printStackTrace();
                    } catch (OutOfMemoryError ex) {
                        // to be handled when batch of tiles is done.
                        if (MEMORY_LOG_ENABLED) {
                            PDFViewCtrl.log(4, "Will invoke purge memory when batch of tiles is done", PDFViewCtrl.getCallerLineNumber(false));
                        }
                        else {
                            Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                        }

                        // try to alleviate the low-memory situation
                        PDFViewCtrl.getRefreshHandler(PDFViewCtrl.this).scheduleUpdate();
                    } finally {
                        pageLock.unlock();
                    }


                    // pass in event to ToolManager
                    if (PDFViewCtrl.getToolManager(PDFViewCtrl.this) != null) {
                        PDFViewCtrl.getToolManager(PDFViewCtrl.this).onAnnotPainterUpdated(page_num, key, TileBitmap.extractData((TileBitmap) annotPaint));
                    }
                } // else ignore
            }
        }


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
            return PDFViewCtrl.this.getAvailableHeapSize();
        }

        private void OnRequestRenderInWorkerThreadCallback() {
        }

        private void PartDownloadedProcCallback(int type, long value, int arg1, int arg2,
                                                String text, PDFViewCtrl pdfviewctrl) {
            Thread.yield();
            Message message = new Message();
            message.setTarget(PDFViewCtrl.getGestureHandler(PDFViewCtrl.this));
            // Positional payload: type, value, arg1, arg2, text, then the page flags read at the
            // time of the callback.
            Vector vector = new Vector();
            vector.add(Integer.valueOf(type));
            vector.add(Long.valueOf(value));
            vector.add(Integer.valueOf(arg1));
            vector.add(Integer.valueOf(arg2));
            vector.add(text);
            vector.add(Integer.valueOf(PDFViewCtrl.getConversionSequence(PDFViewCtrl.this)));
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
            PDFViewCtrl.getPeriodicHandler(PDFViewCtrl.this).removeMessages(0);
            PDFViewCtrl.getPeriodicHandler(PDFViewCtrl.this).sendEmptyMessageDelayed(0,
                    PDFViewCtrl.getRenderPriority(PDFViewCtrl.this));
            // Message 0 marks the start of rendering and 1 marks the end. Both are sent only when
            // the flag is set and a rendering listener exists.
            if (flag && PDFViewCtrl.getRenderingListener(PDFViewCtrl.this) != null)
                PDFViewCtrl.getRenderingHandler(PDFViewCtrl.this).sendEmptyMessage(0);
        }

        private void RenderEnd(boolean flag) {
            // Cancels the timer so it cannot fire after rendering has ended.
            PDFViewCtrl.getPeriodicHandler(PDFViewCtrl.this).removeMessages(0);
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
            PDFViewCtrl.getDocLock(PDFViewCtrl.this).lock();
            // Mode 0 records the request and its sequence before anything is removed. In mode 1, a
            // sequence that is no longer current is dropped without touching the cache.
            if (mode == 0) {
                PDFViewCtrl.getTileCache(PDFViewCtrl.this).removeRequested = true;
                PDFViewCtrl.getTileCache(PDFViewCtrl.this).removeSequence = sequence;
            } else if (mode == 1 && !PDFViewCtrl.getTileCache(PDFViewCtrl.this).isCurrentSequence(sequence)) {
                PDFViewCtrl.getDocLock(PDFViewCtrl.this).unlock();
                return;
            }

            // The branches are tested in order and only the first match runs. An id combination
            // that matches none of them, such as pageKey 0, tileId -1 and pageNum 0, only releases
            // the lock.
            try {
                if (pageNum > 0 && tileId <= 0L) {
                    // a positive id without a tile id refers to a thumbnail
                    try {
                        PDFViewCtrl.getPageLayout(PDFViewCtrl.this).removeThumb(pageNum);

                        if (debugLogging) {
                            Log.i("TILES", String
                                    .format("Removing thumb - id %d, thumb count %d, doc %s",
                                            pageNum, PDFViewCtrl.getPageLayout(PDFViewCtrl.this)
                                                    .getThumbCount(), doc.getDebugName()));
                        }
                    } finally {
                        PDFViewCtrl.getDocLock(PDFViewCtrl.this).unlock();
                    }
                } else {
                    try {
                        // A return here still unlocks through the finally block below.
                        if (PDFViewCtrl.getTileCache(PDFViewCtrl.this).isRemovalBlocked(mode)) {
                            return;
                        }

                        // Negative page key and negative tile id mean every tile. Only mode 1
                        // records the sequence that was cleared.
                        if (pageKey < 0 && tileId < 0L) {
                            if (debugLogging) {
                                Log.i("TILES", String
                                        .format("Removing all tiles - sequence %d, doc %s", sequence, doc.getDebugName()));
                            }

                            PDFViewCtrl.getTileCache(PDFViewCtrl.this).removeAllTiles(mode);
                            if (mode == 1) {
                                PDFViewCtrl.getTileCache(PDFViewCtrl.this).clearedSequence = sequence;
                            }
                        } else if (pageKey < 0 && tileId >= 0L && pageNum > 0) {
                            if (mode == 1) {
                                PDFViewCtrl.getTileCache(PDFViewCtrl.this).removeTile(pageNum, tileId, sequence, mode);
                            }
                        } else if (pageKey > 0 && tileId < 0L) {
                            // Example: ten corner values describe two pages, whose numbers are
                            // read from ad[0] and ad[5].
                            double[] ad = PDFViewCtrl.fetchPageRectOnCanvas(PDFViewCtrl.this, pageKey);
                            int length = ad.length;
                            // each entry holds five values, the first is the page number
                            for (int index = 0; index < length; index += 5) {
                                if (debugLogging) {
                                    Log.i("TILES", String
                                            .format("Removing page %d - sequence %d, doc %s",
                                                    (int) ad[index], sequence, doc.getDebugName()));
                                }

                                PDFViewCtrl.getTileCache(PDFViewCtrl.this).removePageTiles((int) ad[index], mode);
                            }
                        } else if (pageKey >= 0 && tileId >= 0L) {
                            PDFViewCtrl.getTileCache(PDFViewCtrl.this).removeTile(pageNum, tileId, sequence, mode);

                            if (debugLogging) {
                                Log.i("TILES", String
                                        .format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", pageNum, tileId, sequence,
                                                PDFViewCtrl.getTileCache(PDFViewCtrl.this).getTileCount(), doc.getDebugName()));
                            }
                        }
                    } finally {
                        PDFViewCtrl.getDocLock(PDFViewCtrl.this).unlock();
                    }
                }
            } catch (Exception e) {
                Log.e("TILES", "Error in remove tile proc!!!! " + e.toString());
            }
        }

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

        public FindTextResult(long ptr) {
            this.handle = ptr;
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

    public CopyOnWriteArrayList renderListeners;

    public float zoom;
    public boolean enabled;
    public int viewMode;
    public RenderEngine engine;
    public float targetZoom;
    public float currentX;
    public boolean currentPageChanged;
    public boolean textSearchCancelled;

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
            if (ctrl != null && PDFViewCtrl.getToolManager(ctrl) != null) {
                PDFViewCtrl.getToolManager(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    public interface OnPageLayoutChangeListener {
        void onPageLayoutChanged();
    }

    public enum AdminUndoPermission
    {
        /**
         * Values start at 1, so 0 has no entry in valueMap.
         */
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        public static final SparseArray valueMap = new SparseArray(2);

        private final int value;

        static {
            AdminUndoPermission[] enumValues = AdminUndoPermission.values();
            for (AdminUndoPermission type : enumValues) {
                valueMap.put(type.value, type);
            }
        }

        private AdminUndoPermission(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    public enum TaskState
    {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int value;

        private TaskState(int value)
        {
            this.value = value;
        }
    }

    /**
     * Notifies the tool manager that a single tap has been confirmed.
     */
    public static final class PostSingleTapHandler extends Handler
    {
        public final WeakReference ctrlRef;

        public PostSingleTapHandler(PDFViewCtrl ctrl)
        {
            // A weak reference lets the view be collected while messages are still queued. A
            // message that arrives after that is ignored.
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl ctrl = (PDFViewCtrl) ctrlRef.get();
            // The tap is forwarded only while the view still exists and has a tool manager.
            if (ctrl != null && PDFViewCtrl.getToolManager(ctrl) != null) {
                PDFViewCtrl.getToolManager(ctrl).onPostSingleTapConfirmed();
            }
        }
    }

    /**
     * Performs an HTTP request described by the request object and stores the result
     * in the response object.
     *
     */
    public static class PrivateDownloader
    {
        public static void partDownloadRequested(long request_handle, long response_handle)
        {
            // With either handle zero there is nothing to read from or write to, so the call
            // returns without setting any status.
            if (request_handle == 0 || response_handle == 0)
                return;

            Boolean need_response = Boolean.FALSE;
            Obj request = Obj.__Create(request_handle, null);
            Obj response = Obj.__Create(response_handle, null);

        	HttpURLConnection urlConnection = null;
            String error_msg = "";

        	try
            {
        		Obj url_obj = request.findObj("url");
        		if (url_obj == null)
        			return;
        		String url_str = url_obj.getAsPDFText();
        		String verb = request.findObj("method").getAsPDFText();
        		URL url = new URL(url_str);

        		urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

        		// The verb is matched case-insensitively. HEAD never stores a body. GET and POST
        		// set need_response so a 200 or 206 body is copied back.
        		if (verb.equalsIgnoreCase("head"))
        		{
        			urlConnection.setRequestMethod("HEAD");
        		}
        		else if (verb.equalsIgnoreCase("get"))
        		{
        			urlConnection.setRequestMethod("GET");
        			need_response = Boolean.TRUE;
        		}
        		else
        		 if(verb.equalsIgnoreCase("post"))
                {
                    urlConnection.setRequestMethod("POST");
                    // POST enables output so a request body can be streamed below.
                    urlConnection.setDoOutput(true);
                    need_response = Boolean.TRUE;
                }
        		else
                {
                    // This return still runs the finally block, so the connection is closed.
                    // error_msg stays empty, so the later status-400 step is skipped.
                    response.putString("message", "Unsupported HTTP Method called");
                    return;
                }

        		Obj header = request.findObj("headers");
        		if (header != null)
        		{
					DictIterator i = header.getDictIterator();
					while (i.hasNext())
					{
						urlConnection.setRequestProperty(i.key().getName(), i.value().getAsPDFText());
						i.next();
					}
        		}


                Obj body_obj = request.findObj("body");
                if(body_obj!=null)
                {
                    byte[] body_buf = body_obj.getBuffer();
                    // Send the request body
                    urlConnection.setFixedLengthStreamingMode(body_buf.length);
                    try (BufferedOutputStream os = new BufferedOutputStream(urlConnection.getOutputStream()))
                    {
                        os.write(body_buf);
                        os.flush();
                    }
                }

        		// Reading the response code completes the exchange, so it must come after the body
        		// has been written.
        		int resp_code = urlConnection.getResponseCode();
        		response.putNumber("status", resp_code);

        		Obj headers = response.putDict("headers");

        		// getHeaderField(key) returns the last value of a repeated header, so only that
        		// value is kept for each name.
        		for(Map.Entry<String, List<String>> entry: urlConnection.getHeaderFields().entrySet())
                {
        			String key = entry.getKey();
        			headers.putString(key, urlConnection.getHeaderField(key));
        		}

        		// Bodies of other status codes are not copied, even for GET or POST.
        		if(need_response &&  (resp_code == HttpURLConnection.HTTP_OK || resp_code == HttpURLConnection.HTTP_PARTIAL))
        		{
        			byte[] body = null;
        			// getContentLength returns -1 when the length is unknown. That case takes the
        			// else branch and reads until end of stream.
        			int bodylen = urlConnection.getContentLength();

        			if (bodylen > 0)
        			{
        				body = new byte[bodylen];
        				try(DataInputStream dis = new DataInputStream(urlConnection.getInputStream()))
        				{
        					// readFully throws EOFException, an IOException, if the stream ends
        					// before bodylen bytes. That failure is handled by the IOException
        					// branch.
        					dis.readFully(body);
        				}
        			}
        			else
        			{
        				try (InputStream inputStream = urlConnection.getInputStream();)
        				{
        					body = readFully(inputStream);
        				}
        			}

        			if(body != null)
        			{
        				response.putString("response_body", body);
        				response.putNumber("response_length", body.length);
        			}
                }
        	}
        	catch (IOException e)
        	{
        		// urlConnection is null only if the failure came before the connection was opened.
        		// In that case no error text is collected.
        		if(urlConnection != null)
                {
        			InputStream err = urlConnection.getErrorStream();
        			error_msg = readStream(err);
        			Log.e("PDFNet", error_msg);
        		}
            }
            catch(Exception e)
            {
                String err = e.getMessage();
                if(null!=err)
                {
                    error_msg = err;
                    Log.e("PDFNet",error_msg);
                }
            }
            finally
            {
                if(null!=urlConnection)
                    urlConnection.disconnect();
            }

            try
            {
                // Any recorded error replaces the status stored earlier with 400 and adds the text
                // under "message".
                if(error_msg!=null && error_msg.length()>0)
                {
                    response.putNumber("status", 400);
                    response.putString("message", error_msg);
                }
            }
            catch(Exception e)
            {
                String err = e.getMessage();
                if(null!=err)
                {
                    Log.e("PDFNet",e.getMessage() + "\n" + err);
                }
            }
        }
    };
    public int minPageNumber = 0;
    public int maxPageNumber = 0;
    public int offsetConstant = 0;

    public android.graphics.Rect viewRect;

    /** While the transition animator runs, the layout is held: offsets stay, and page changes and the tool layer wait. */
    public final boolean isLayoutStable() {
        return animator.getState() == 1;
    }

    /** Catches the current canvas up with the native view and takes its scroll position as the scroll target. */
    public final void prepareScroll() {
        resetTiling();
        scrollTargetX = getHScrollInt();
        scrollTargetY = getVScrollInt();
    }

    public static void updateCurrentPage(PDFViewCtrl ctrl) {
        ctrl.prepareScroll();
    }

    /** True once a drag has latched into page sliding, which then owns the move. */
    public final boolean isAtDocumentEdge() {
        return PageSlider.draggingOf(flingAnimator);
    }

    /** The shown pages' rects and the shown area before a transition, in scroll coordinates. */
    public final void updateCachedPageRects(int offsetY) {
        readShownPageRects(pageBounds, pageBitmapCache, offsetY, false);
    }

    /** The shown pages' rects and the shown area after a transition; outside continuous modes relative to the view (the callers add the offsets). */
    public final void updateVisibleRects(int offsetY) {
        readShownPageRects(visibleRect, pageCache, offsetY, !isContinuousMode(pagePresentationMode));
    }

    private void readShownPageRects(RectF area, SparseArray rects, int offsetY, boolean inView) {
        boolean shifted = usesCanvasOffset();
        boolean vertical = isVerticalMode(pagePresentationMode);
        int offsetX = shifted && !vertical ? canvasOffsetX : 0;
        offsetY = shifted && vertical ? offsetY : 0;
        int x = getScrollX() - offsetX;
        int y = getScrollY() - offsetY;
        int dx = inView ? -x : offsetX;
        int dy = inView ? -y : offsetY;
        area.set(x + dx, y + dy, x + dx + canvasWidth, y + dy + canvasHeight);
        rects.clear();
        double[] r = getPageRects(x, y, x + canvasWidth, y + canvasHeight);
        for (int i = 0; r != null && i + 4 < r.length; i += 5) {
            rects.put((int) r[i], new RectF((float) r[i + 1] + dx, (float) r[i + 2] + dy, (float) r[i + 3] + dx, (float) r[i + 4] + dy));
        }
    }

    public final void setAnimationCenter(int x, int y) {
        setZoomFocus(x, y);
    }

    public final void setZoomFocus(float x, float y) {
        focusX = x;
        focusY = y;
    }

    /** Brings the view's scroll to where the native view now stands. */
    public final void scrollToPosition() {
        scrollTo(getHScrollInt(), getVScrollInt());
    }

    public final void rebuildPageRects() {
        computePageOffsets();
    }

    public final void updateLayoutState() {
        computePageOffsets();
    }

    public static void updateLayout(PDFViewCtrl ctrl) {
        ctrl.computePageOffsets();
    }

    /** Ends a slide on its target canvas. */
    public final void scrollToCanvas(int page) {
        PageSlider.setTargetPage(flingAnimator, -1);
        turnToPage(0, page, false);
        PageSlider.finishSliding(flingAnimator);
    }

    /** The view moved without going through scrollTo: page-change listeners hear of it. */
    public final void notifyScrollChanged() {
        notifyProgress(this, ProgressState.ONGOING);
    }

    public final void onScrollFinished() {
        if (toolManager != null) {
            toolManager.onFlingStop();
        }
    }

    /** Closes the document and frees the native view; later calls do nothing. */
    public void closeAndDestroy() {
        if (nativeHandle != 0) {
            closeDocument();
            Destroy(nativeHandle);
            nativeHandle = 0;
        }
    }

    public final double calcMaintainedRefZoom() {
        return getRefZoomForPage(getCurrentPage());
    }

    /** Rendering waits only while no render request is pending. */
    public final boolean isRenderingForced() {
        return isRenderCancelled.get();
    }

    public final void refreshTiles() {
        requestRendering();
    }

    /** A fling turns the page when the slider takes it; otherwise the view keeps scrolling with the scroller. */
    public boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (animator.getState() == 1 || doc == null) {
            return true;
        }
        if (autoLayout && !isContinuousMode(pagePresentationMode) && flingAnimator.onFling(velocityX, velocityY)) {
            return true;
        }
        scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, Math.max(0, computeHorizontalScrollRange() - canvasWidth), 0, Math.max(0, computeVerticalScrollRange() - canvasHeight));
        invalidate();
        return true;
    }

    /** Set while a pinch is under way, so a tap the detector reports during it is dropped. */
    public static boolean isLayoutValid(PDFViewCtrl ctrl) {
        return ctrl.touchActive;
    }

    public static void setReady(PDFViewCtrl ctrl, boolean ready) {
        ctrl.touchActive = !ready;
    }

    /** Scaling has paused: the pages are rendered at the zoom reached. */
    public final void performDeferredUpdate() {
        requestRendering();
    }

    public static void restoreScrollState(PDFViewCtrl ctrl) {
        ctrl.resetTiling();
        ctrl.scrollTo(ctrl.getHScrollInt(), ctrl.getVScrollInt());
    }

    public static void prepareSliding(PDFViewCtrl ctrl) {
        ctrl.mTransitionScrollX = ctrl.getScrollX();
        ctrl.mTransitionScrollY = ctrl.getScrollY();
    }

    public static void setRenderPage(PDFViewCtrl ctrl, int offset) {
        ctrl.firstVisiblePage = offset;
    }

    public static int getCurrentPageXValue(PDFViewCtrl ctrl) {
        return ctrl.currentPageX;
    }

    public static void setPageRotation(PDFViewCtrl ctrl, int offset) {
        ctrl.currentPageY = offset;
    }

    public static boolean isDirtyFlag(PDFViewCtrl ctrl) {
        return ctrl.isLayoutDirty;
    }

    /** While a conversion lays out its pages, tiles of the pages in its range are dropped. */
    public static boolean isZoomFitted(PDFViewCtrl ctrl) {
        return ctrl.isLayoutPending2;
    }

    public static int getCachedRotation(PDFViewCtrl ctrl) {
        return ctrl.downloadedCount;
    }

    public static ViewTransitionAnimator getDocumentHelper(PDFViewCtrl ctrl) {
        return ctrl.animator;
    }

    /** Sets the colour around the pages; transparent lets the view's own background show through. */
    public void setClientBackgroundColor(int r, int g, int b, boolean transparent) {
        backgroundColor = Color.argb(transparent ? 0 : 255, r, g, b);
        SetBackgroundColor(nativeHandle, (byte) r, (byte) g, (byte) b, (byte) (transparent ? 0 : 255));
        invalidate();
    }
}
