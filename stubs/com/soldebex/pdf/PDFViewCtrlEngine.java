// Stand-in for the PDF SDK's native view engine behind PDFViewCtrl (its native renderer can't be had): it keeps the view's
// state (document, current page, zoom, scroll, view modes, page spacing) and lays out the current page at its size from the
// document (the crop box PDFDoc read), one page a canvas, two side by side in the facing modes; "rendering" makes a blank page of that
// size, so no tiles are drawn over the view's page; a view point finds the page and annotation under it. Only the calls the reader's page view makes are here.
package com.soldebex.pdf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class PDFViewCtrlEngine {

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, View> VIEWS = new ConcurrentHashMap<>();

    private static final int FIT_PAGE = 0, FIT_WIDTH = 1, FIT_HEIGHT = 2, ZOOM = 3;

    /** One view's state: PDFViewCtrl's handle stands for it. */
    private static final class View {
        PDFDoc doc;
        int page;
        int width, height;
        double zoom = 1, hScroll, vScroll;
        int viewMode = FIT_PAGE, refViewMode = FIT_PAGE, presentationMode = 1;
        int hPadding, vPadding;

        /** The numbers of the pages on the canvas of page n: the facing modes pair pages (the cover modes put page 1 alone), the others show one. */
        List<Integer> canvas(int n) {
            List<Integer> pages = new ArrayList<>();
            if (doc == null || doc.getPage(n) == null) return pages;
            boolean facing = presentationMode == 3 || presentationMode == 4 || presentationMode == 8;
            boolean cover = presentationMode == 5 || presentationMode == 6 || presentationMode == 9;
            int first = facing ? n - (n + 1) % 2 : cover && n > 1 ? n - n % 2 : n;
            pages.add(first);
            if ((facing || cover && first > 1) && doc.getPage(first + 1) != null) pages.add(first + 1);
            return pages;
        }

        double canvasWidth() {
            double width = 0;
            for (int n : canvas(page)) width += doc.getPage(n).getPageWidth() * zoom;
            return width == 0 ? 0 : width + 2 * hPadding;
        }

        double canvasHeight() {
            double height = 0;
            for (int n : canvas(page)) height = Math.max(height, doc.getPage(n).getPageHeight() * zoom);
            return height == 0 ? 0 : height + 2 * vPadding;
        }

        /** The zoom at which the current page fits the view as the mode says; ZOOM keeps the zoom. */
        double refZoom(int mode) {
            return refZoom(mode, page);
        }

        double refZoom(int mode, int pageNum) {
            double pagesWidth = 0, pagesHeight = 0;
            for (int n : canvas(pageNum)) {
                Page p = doc.getPage(n);
                pagesWidth += p.getPageWidth();
                pagesHeight = Math.max(pagesHeight, p.getPageHeight());
            }
            if (pagesWidth == 0 || width <= 0 || height <= 0) return zoom;
            double byWidth = (width - 2 * hPadding) / pagesWidth;
            double byHeight = (height - 2 * vPadding) / pagesHeight;
            switch (mode) {
                case FIT_PAGE: return Math.min(byWidth, byHeight);
                case FIT_WIDTH: return byWidth;
                case FIT_HEIGHT: return byHeight;
                default: return zoom;
            }
        }

        /** Fits the page again in a fit mode, then keeps the scroll inside the canvas (a canvas smaller than the view is centred). */
        void layOut() {
            if (viewMode != ZOOM) zoom = refZoom(viewMode);
            hScroll = clamp(hScroll, canvasWidth(), width);
            vScroll = clamp(vScroll, canvasHeight(), height);
        }

        static double clamp(double scroll, double canvas, int view) {
            return canvas <= view ? -(view - canvas) / 2 : Math.max(0, Math.min(scroll, canvas - view));
        }

        /** The pages on the current canvas, left to right, as five values each: the page number, then left, top, right and bottom on the canvas. */
        double[] pageRects() {
            return pageRects(page);
        }

        /** The same for the canvas of page n. */
        double[] pageRects(int n) {
            List<Integer> pages = canvas(n);
            double[] rects = new double[5 * pages.size()];
            double left = hPadding;
            for (int i = 0; i < pages.size(); i++) {
                Page p = doc.getPage(pages.get(i));
                rects[5 * i] = pages.get(i);
                rects[5 * i + 1] = left;
                rects[5 * i + 2] = vPadding;
                rects[5 * i + 3] = left += p.getPageWidth() * zoom;
                rects[5 * i + 4] = vPadding + p.getPageHeight() * zoom;
            }
            return rects;
        }
    }

    private PDFViewCtrlEngine() {
    }

    private static View view(long impl) {
        return VIEWS.get(impl);
    }

    /** A view and its canvas; blank pages need no tiles, so the render callback is never called. */
    static long[] PDFViewCtrlCreate(PDFViewCtrl.RenderCallback callback) {
        long impl = NEXT_HANDLE.getAndIncrement();
        VIEWS.put(impl, new View());
        return new long[]{impl, NEXT_HANDLE.getAndIncrement()};
    }

    static void Destroy(long impl) {
        VIEWS.remove(impl);
    }

    /** The stand-in runs no document JavaScript, so no event ever reaches the callback. */
    static long SetJavaScriptEventCallback(long impl, JavaScriptEventProc proc, Object data) {
        return impl;
    }

    static void SetDoc(long impl, long doc) {
        View view = view(impl);
        view.doc = PDFDoc.createFromHandle(doc);
        view.page = view.doc == null || view.doc.getPageCount() == 0 ? 0 : 1;
        view.hScroll = view.vScroll = 0;
        view.layOut();
    }

    static void CloseDoc(long impl) {
        View view = view(impl);
        view.doc = null;
        view.page = 0;
    }

    static int GetCurrentPage(long impl) {
        return view(impl).page;
    }

    static int GetPagesCount(long impl) {
        View view = view(impl);
        return view.doc == null ? 0 : view.doc.getPageCount();
    }

    /** Turns to page pageNum, laid out as the view's modes say; false for a page the document lacks. */
    static boolean SetCurrentPage(long impl, int pageNum) {
        View view = view(impl);
        if (view.doc == null || view.doc.getPage(pageNum) == null) return false;
        view.page = pageNum;
        view.layOut();
        return true;
    }

    /** Each page is a canvas of its own, so the current canvas is the current page's. */
    static int GetCurCanvasId(long impl) {
        return view(impl).page;
    }

    static void OnSize(long impl, int width, int height, int density, boolean redraw) {
        View view = view(impl);
        view.width = width;
        view.height = height;
        view.layOut();
    }

    static void OnScroll(long impl, int dx, int dy, boolean finished) {
        View view = view(impl);
        view.hScroll += dx;
        view.vScroll += dy;
        view.layOut();
    }

    static double GetHScrollPos(long impl) {
        return view(impl).hScroll;
    }

    static double GetVScrollPos(long impl) {
        return view(impl).vScroll;
    }

    static double GetCanvasWidth(long impl) {
        return view(impl).canvasWidth();
    }

    static double GetCanvasHeight(long impl) {
        return view(impl).canvasHeight();
    }

    static int GetTilingRegionWidth(long impl) {
        return (int) Math.ceil(view(impl).canvasWidth());
    }

    static int GetTilingRegionHeight(long impl) {
        return (int) Math.ceil(view(impl).canvasHeight());
    }

    /** The pages on the canvas that meet the rectangle (canvas coordinates), five values each. */
    static double[] GetPageRects(long impl, double x1, double y1, double x2, double y2) {
        double[] rects = view(impl).pageRects();
        List<Double> meeting = new ArrayList<>();
        for (int i = 0; i < rects.length; i += 5) {
            if (rects[i + 1] < Math.max(x1, x2) && rects[i + 3] > Math.min(x1, x2) && rects[i + 2] < Math.max(y1, y2) && rects[i + 4] > Math.min(y1, y2)) {
                for (int k = i; k < i + 5; k++) meeting.add(rects[k]);
            }
        }
        return meeting.stream().mapToDouble(Double::doubleValue).toArray();
    }

    /** The page under the view point (x, y), 0 for none: the view shows the canvas from its scroll position. */
    static int GetPageNumberFromScreenPt(long impl, double x, double y) {
        View view = view(impl);
        double[] rects = view.pageRects();
        double cx = x + view.hScroll, cy = y + view.vScroll;
        for (int i = 0; i < rects.length; i += 5) {
            if (rects[i + 1] <= cx && cx <= rects[i + 3] && rects[i + 2] <= cy && cy <= rects[i + 4]) return (int) rects[i];
        }
        return 0;
    }

    /** The view point (x, y) on page pageNum (-1: the page under it), in the page's points from its bottom left. */
    static double[] ConvScreenPtToPagePt(long impl, double x, double y, int pageNum) {
        View view = view(impl);
        int page = pageNum < 0 ? GetPageNumberFromScreenPt(impl, x, y) : pageNum;
        double[] rects = view.pageRects();
        for (int i = 0; i < rects.length; i += 5) {
            if ((int) rects[i] != page) continue;
            return new double[]{(x + view.hScroll - rects[i + 1]) / view.zoom, (rects[i + 4] - y - view.vScroll) / view.zoom};
        }
        return new double[]{x, y};
    }

    /** The point (x, y) on page pageNum, in the page's points from its bottom left, as a view point: ConvScreenPtToPagePt's reverse. */
    static double[] ConvPagePtToScreenPt(long impl, double x, double y, int pageNum) {
        View view = view(impl);
        double[] rects = view.pageRects();
        for (int i = 0; i < rects.length; i += 5) {
            if ((int) rects[i] != pageNum) continue;
            return new double[]{rects[i + 1] + x * view.zoom - view.hScroll, rects[i + 4] - y * view.zoom - view.vScroll};
        }
        return new double[]{x, y};
    }

    /** The handle of the topmost annotation under the view point (x, y), within distanceThreshold pixels of it; 0 for none. */
    static long GetAnnotationAt(long impl, int x, int y, double distanceThreshold, double minimumLineWeight) {
        int page = GetPageNumberFromScreenPt(impl, x, y);
        if (page == 0) return 0;
        Page p = view(impl).doc.getPage(page);
        double[] point = ConvScreenPtToPagePt(impl, x, y, page);
        double slack = distanceThreshold / view(impl).zoom;
        for (int i = p.getNumAnnots() - 1; i >= 0; i--) {
            Rect r = p.getAnnot(i).getRect();
            if (r != null && Math.min(r.getX1(), r.getX2()) - slack <= point[0] && point[0] <= Math.max(r.getX1(), r.getX2()) + slack
                    && Math.min(r.getY1(), r.getY2()) - slack <= point[1] && point[1] <= Math.max(r.getY1(), r.getY2()) + slack) {
                return p.getAnnot(i).__GetHandle();
            }
        }
        return 0;
    }

    /** The pages on the canvas of page pageNum, five values each, as GetPageRects gives them. */
    static double[] GetPageRectsOnCanvas(long impl, int pageNum) {
        return view(impl).pageRects(pageNum);
    }

    static double GetZoom(long impl) {
        return view(impl).zoom;
    }

    static double GetRefZoom(long impl, int viewMode) {
        return view(impl).refZoom(viewMode);
    }

    static double GetRefZoomForPage(long impl, int viewMode, int pageNum) {
        return view(impl).refZoom(viewMode, pageNum);
    }

    /** A zoom set by hand leaves the fit modes: the page keeps it until a fit mode is set again. */
    static boolean SetZoom(long impl, double zoom, boolean reflow) {
        View view = view(impl);
        return SetZoom(impl, view.width / 2, view.height / 2, zoom, reflow);
    }

    /** Zooms about the view point (x, y): the canvas point under it stays under it. */
    static boolean SetZoom(long impl, int x, int y, double zoom, boolean reflow) {
        View view = view(impl);
        if (zoom <= 0 || zoom == view.zoom && view.viewMode == ZOOM) return false;
        double scale = zoom / view.zoom;
        view.hScroll = (view.hScroll + x) * scale - x;
        view.vScroll = (view.vScroll + y) * scale - y;
        view.zoom = zoom;
        view.viewMode = ZOOM;
        view.layOut();
        return true;
    }

    static void SetPageViewMode(long impl, int mode) {
        View view = view(impl);
        view.viewMode = mode;
        view.layOut();
    }

    static void SetPageRefViewMode(long impl, int mode) {
        view(impl).refViewMode = mode;
    }

    static int GetPageRefViewMode(long impl) {
        return view(impl).refViewMode;
    }

    static void SetPagePresentationMode(long impl, int mode) {
        View view = view(impl);
        view.presentationMode = mode;
        view.layOut();
    }

    static int GetPagePresentationMode(long impl) {
        return view(impl).presentationMode;
    }

    /** Only the padding around the canvas counts: facing pages meet at the fold. */
    static void SetPageSpacing(long impl, int horizontalColumn, int verticalColumn, int horizontalPadding, int verticalPadding) {
        View view = view(impl);
        view.hPadding = horizontalPadding;
        view.vPadding = verticalPadding;
        view.layOut();
    }

    /** A blank page is rendered at once: nothing is left to render, to free or to cancel. */
    static void RequestRender(long impl) {
    }

    static void Update(long impl, boolean flushCache) {
    }

    static void PurgeMemory(long impl) {
    }

    static void CancelRendering(long impl) {
    }

    static void CancelRenderingAsync(long impl) {
    }

    // How pages are drawn and cached: a blank page looks the same under every one of these settings.

    static void SetImageSmoothing(long impl, boolean smoothingEnabled) {
    }

    static void SetAntiAliasing(long impl, boolean enabled) {
    }

    static void SetCaching(long impl, boolean enabled) {
    }

    static void SetOverprint(long impl, int mode) {
    }

    static void SetMemInfo(long impl, double totalMem, double availableMem) {
    }

    static void SetBackgroundColor(long impl, byte red, byte green, byte blue, byte alpha) {
    }

    static void SetupThumbnails(long impl, boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache, int thumbMaxSideLength, long maxAbsoluteCacheSize, double maxPercentageCacheSize) {
    }
}
