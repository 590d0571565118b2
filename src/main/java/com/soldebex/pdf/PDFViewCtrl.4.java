package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.RenderEngine;
import unnamed.Tile;

public class PDFViewCtrl extends ViewGroup
{

    public static boolean debugDrawing;
    public float minZoom;
    public PointF lastFocusPoint;
    public GestureMode gestureState;
    public float currentScale;
    public RenderEngine annotManager;
    public ExternalAnnotManager externalAnnotManager;
    public ArrayList itemList;
    public float anchorScreenX;
    public float anchorScreenY;
    public float anchorPageX;
    public float anchorPageY;
    public int anchorPage;
    public int[] pageOffsets;
    public final Lock lock = new ReentrantLock();

    public Set<Integer> dirtyPages = new HashSet<>();
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int canvasOffsetX = 0;
    public int leftBound = 0;
    public int bottomBound = 0;
    public int canvasOffsetY = 0;

    public ScrollDirection renderState = ScrollDirection.UNKNOWN;
    public boolean continuousMode = false;

    public SparseIntArray pageOffsetsX = new SparseIntArray();
    public SparseIntArray pageOffsetsY = new SparseIntArray();
    public boolean batchAnnotUpdates = false;

    public android.graphics.Rect visibleRect = new android.graphics.Rect();
    public android.graphics.Rect tileRect = new android.graphics.Rect();
    public android.graphics.Rect tileBounds = new android.graphics.Rect();
    public android.graphics.Rect tileVisibleRect = new android.graphics.Rect();
    public android.graphics.Rect tileClipRect = new android.graphics.Rect();
    public android.graphics.Rect canvasRect = new android.graphics.Rect();
    public android.graphics.Rect gapRect = new android.graphics.Rect();
    public RectF pageRectF = new RectF();
    public boolean pageOffsetsReady;
    public final ThumbHandler cacheHandler;
    public final ConversionEventHandler gestureHandler;
    public SparseArray<double[]> pageIndexMap;
    public boolean drawEnabled;
    public PageViewMode zoomMode;
    public PagePresentationMode pagePresentationMode;
    public List pageList;
    public Paint bitmapPaint;
    public Paint backgroundPaint;
    public Paint debugPaint;
    public PDFDoc doc;
    public TileCache tileCache;
    public OverScroller scroller;
    public Matrix thumbMatrix;
    public RectF thumbSrcRect;
    public RectF thumbDstRect;
    public PageSlider flingAnimator;
    public boolean isRightToLeft;
    public long nativeHandle;

    /**
     * Page view mode enum describes the mode in which the PDF page will be
     * displayed.
     */
    public enum PageViewMode
    {
        /** Fit page to the view. */
        FIT_PAGE(0),
        /** Fit page width to the view width. */
        FIT_WIDTH(1),
        /** Fit page height to the view height. */
        FIT_HEIGHT(2),
        /** The view is zoomed to an arbitrary level. */
        ZOOM(3),
        /** Not defined. */
        NOT_DEFINED(-1);

        public static SparseArray<PageViewMode> valueMap = new SparseArray<PageViewMode>(5);
        private final int value;

        static
        {
            for (PageViewMode mode : PageViewMode.values())
                valueMap.put(mode.value, mode);
        }

        PageViewMode(int value)
        {
            this.value = value;
        }

        /**
         * Returns null for a value with no constant, e.g. 4.
         */
        public static PageViewMode fromValue(int value)
        {
            return valueMap.get(value);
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
     * Page presentation mode enum describes the order in which the pages will be
     * presented to the viewer and their layout.
     */
    public enum PagePresentationMode
    {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<PagePresentationMode>(9);
        private final int value;

        static
        {
            for (PagePresentationMode mode : PagePresentationMode.values())
                valueMap.put(mode.value, mode);
        }

        PagePresentationMode(int value)
        {
            this.value = value;
        }

        /**
         * Returns null for a value with no constant, e.g. 0 or 10.
         */
        public static PagePresentationMode fromValue(int value)
        {
            return valueMap.get(value);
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
     * Holds the view through a weak reference, so a pending message does not keep it alive.
     */
    public static final class RefreshHandler extends Handler
    {

        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RefreshHandler(PDFViewCtrl docView)
        {
            this.ctrlRef = new WeakReference<PDFViewCtrl>(docView);
        }

        public final void scheduleUpdate()
        {
            PDFViewCtrl localView = ctrlRef.get();
            if (localView != null)
            {
                PDFViewCtrl.markDirty(localView, true);
                // Message 0 is posted only when none is queued, so repeated requests collapse into
                // one refresh; markDirty still runs each time.
                if (!hasMessages(0))
                {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl localView = ctrlRef.get();
            // Nothing happens once the view is gone or getNativeHandle returns 0. purgeMemory runs
            // before refreshPage, and a PDFNetException from the refresh is ignored.
            if (localView != null && PDFViewCtrl.getNativeHandle(localView) != 0L)
            {
                localView.purgeMemory();

                try
                {
                    localView.refreshPage();
                }
                catch (PDFNetException localException)
                {
                }
            }
        }
    }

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
     * HTTP request options, kept in an SDF dictionary.
     */
    public static class HttpRequestOptions
    {
        public ObjSet objSet;
        public Obj options;

        public HttpRequestOptions()
        {
            // If the dictionary cannot be created, the error is only printed and options stays
            // null.
            try
            {
                objSet = new ObjSet();
                options = objSet.createDict();
            }
            catch (PDFNetException localException)
            {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        public void setHeader(String key, String value)
        {
            options.putString(key, value);
        }

        public void setMinimalDownload(boolean paramBoolean)
        {
            options.putBool("MINIMAL_DOWNLOAD", paramBoolean);
        }
    }

    public enum AdminUndoMode
    {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        public static final SparseArray<AdminUndoMode> valueMap = new SparseArray<AdminUndoMode>(2);
        private final int value;

        static
        {
            for (AdminUndoMode mode : AdminUndoMode.values())
                valueMap.put(mode.value, mode);
        }

        AdminUndoMode(int value)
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
        boolean isVertical = isVerticalLayout(pageLayoutMode);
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
        scrollBy(0, (int) ((float) pagePtToScreenPt(anchorPageX, anchorPageY, anchorPage)[1] - anchorScreenY));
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
            if (!isContinuousLayout(pagePresentationMode))
            {
                prepareScroll();
            }
            scrollTo(getTargetScrollX(), getTargetScrollY());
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
            int currentPage = PageSlider.getMaxPage(flingAnimator);
            // For the canvas being scrolled to, the slider's horizontal position is returned as
            // is; for others it is taken relative to the scroll offset of that canvas.
            if (currentPage == adjustPageForFacing(pageNumber)) {
                return PageSlider.getH(flingAnimator);
            }
            return PageSlider.getH(flingAnimator) - getPageScrollOffset(currentPage);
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
                boolean isVertical = isVerticalLayout(pagePresentationMode);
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
                int currentCanvas = PageSlider.getMaxPage(flingAnimator);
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
                            shiftY = PageSlider.getV(flingAnimator);
                            shiftX = 0;
                        }
                        else
                        {
                            shiftX = PageSlider.getH(flingAnimator);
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
                else if (!PageSlider.isScrolling(flingAnimator) && !PageSlider.isFlinging(flingAnimator)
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
                    shiftX = PageSlider.getH(flingAnimator);
                    shiftY = PageSlider.getV(flingAnimator);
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
                    if (tileRect.intersect(visibleRect))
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
            int currentPage = PageSlider.getMaxPage(flingAnimator);
            int canvasId = adjustPageForFacing(pageNumber);
            if (canvasId == currentPage)
            {
                result = PageSlider.getV(flingAnimator);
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
        if (isContinuousLayout(pagePresentationMode))
        {
            return false;
        }
        if (isVerticalLayout(pagePresentationMode))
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
        double[] rects = getVisiblePageRects(queryX, queryY, queryX + canvasWidth, canvasHeight + queryY);
        if (rects != null)
        {
            int count = rects.length / 5;
            int offsetY;
            int offsetX;
            if (usesCanvasOffset())
            {
                if (isVerticalLayout(pagePresentationMode))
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
                    Bitmap bitmap = getThumbnail(pageNum, padding);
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
            canvas.drawBitmap(tile.bitmap, srcRect, dstRect, paint);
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
}
