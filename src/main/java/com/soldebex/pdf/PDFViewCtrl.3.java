package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.RenderEngine;

public class PDFViewCtrl extends ViewGroup {
    public static boolean MEMORY_LOG_ENABLED;
    // Page under the last pivot point and that point in page space
    public int pivotPage;
    public float pivotPageX;
    public float pivotPageY;
    public boolean isZoomAnchored;
    public PointF lastFocusPoint;
    public RenderEngine renderEngine;
    public CopyOnWriteArrayList listeners;
    public ArrayList itemList;
    public ToolManager toolManager;
    public float pageScale;
    public int[] pageOffsets;
    public final Lock lock = new ReentrantLock();
    public int canvasState = 0;
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public int contentWidth = 0;
    public int bottomBound = 0;
    public int lastVisiblePage = 0;
    public int firstVisiblePage = 0;
    public int canvasOffsetX = 0;
    public int currentPageY = 0;
    public int canvasIdStart = 0;
    public int contentHeight = 0;
    public int canvasOffsetY = 0;
    public int currentPageNumber = 0;
    public SparseArray pageRectCache = new SparseArray<>();
    // Page number -> page rectangle near the current scroll position
    public SparseArray visiblePageRects = new SparseArray<>();
    public boolean isDrawingEnabled = true;
    public boolean isLayoutPending = false;
    public int lastPageCount = 0;
    public int lastPageIndex = 0;
    public boolean isDirty = false;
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
    public final RefreshHandler refreshHandler;
    public final DocumentLoadHandler docLoadHandler;
    public final PageChangeHandler annotHelper;
    public final PageRenderHandler pageTurnController;
    public final MotionEventHandler motionEventHandler;
    public final FinishHandler finishHandler;
    public final SingleTapHandler singleTapHandler;
    public final SingleLongPressHandler singleLongPressHandler;
    public final SearchHandler searchHandler;
    public final ConversionEventHandler gestureHandler;
    public final StringMessageHandler errorReportHandler;
    public final ThumbHandler cacheHandler;
    public final ActionHandler actionHandler;
    public final SearchProgressHandler annotEventHandler;

    public int canvasIdScroll;
    public ProgressState pageChangeState;
    public CopyOnWriteArrayList documentListeners;
    public UniversalDocumentProgressIndicatorListener progressListener;
    public boolean isHorizontalLayout;
    public double lastScrollX;
    public double lastScrollY;
    public PageViewMode zoomMode;
    public PagePresentationMode pagePresentationMode;
    public List pageList;
    public PDFDoc doc;
    public PageSlider flingAnimator;
    public int pageIndexCache;
    public boolean isRightToLeft;
    public long nativeHandle;

    public final void clearHandlerCallbacks() {
        // A null token removes every pending message and callback on each handler.
        pageHandler.removeCallbacksAndMessages(null);
        annotHelper.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        motionEventHandler.removeCallbacksAndMessages(null);
        pageTurnController.removeCallbacksAndMessages(null);
        singleTapHandler.removeCallbacksAndMessages(null);
        singleLongPressHandler.removeCallbacksAndMessages(null);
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
        return new Rect(GetScreenRectForAnnot(nativeHandle, annot.a, pageNum));
    }

    public ColorPt getPostProcessedColor(ColorPt color) {
        return new ColorPt(GetPostProcessedColor(nativeHandle, color.__GetHandle()));
    }

    public LinkInfo getLinkAt(int x, int y) {
        // Returns null when no document is open.
        if (isDocOpen()) {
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
                unlockDocumentRead();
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
                logWrapper(4, "Rotate thumbnail for page " + pageNum + " ran out of memory", getCallerLineNumber(true));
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
        boolean isVertical = isVerticalLayout(pagePresentationMode);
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
        } else if (isVerticalLayout(this.pagePresentationMode)) {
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
            this.options.P(key, value);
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
            } catch (PDFNetException e) {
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

    public static final class RefreshHandler extends Handler {
        public final WeakReference ctrlRef;

        public RefreshHandler(PDFViewCtrl ctrl) {
            this.ctrlRef = new WeakReference<>(ctrl);
        }

        public final void scheduleUpdate() {
            PDFViewCtrl ctrl = (PDFViewCtrl) this.ctrlRef.get();
            if (ctrl != null) {
                PDFViewCtrl.markDirty(ctrl, true);
                // Repeated calls queue at most one message 0, but each call marks the view dirty.
                if (!this.hasMessages(0)) {
                    this.sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = (PDFViewCtrl) this.ctrlRef.get();
            if (ctrl != null) {
                // Work is done only while a native document pointer is set. Memory is purged
                // before the page is refreshed.
                if (getNativeDocPtr2(ctrl) != 0L) {
                    ctrl.purgeMemory();

                    // A failed refresh is ignored. The next scheduled update tries again.
                    try {
                        ctrl.refreshPage();
                    } catch (PDFNetException e) {

                    }
                }
            }
        }
    }
}
