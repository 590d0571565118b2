// Stand-in for the PDF SDK's native view engine behind PDFViewCtrl (its native renderer can't be had): it keeps the view's
// state (document, current page, zoom, scroll, view modes, page spacing) and lays out the current page at its size from the
// document (the crop box PDFDoc read), one page a canvas in every presentation mode; "rendering" makes a blank page of that
// size, so no tiles are drawn over the view's page. Only the calls the reader's page view makes are here.
package com.soldebex.pdf;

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

        Page current() {
            return doc == null ? null : doc.getPage(page);
        }

        double canvasWidth() {
            Page p = current();
            return p == null ? 0 : p.getPageWidth() * zoom + 2 * hPadding;
        }

        double canvasHeight() {
            Page p = current();
            return p == null ? 0 : p.getPageHeight() * zoom + 2 * vPadding;
        }

        /** The zoom at which the current page fits the view as the mode says; ZOOM keeps the zoom. */
        double refZoom(int mode) {
            return refZoom(mode, page);
        }

        double refZoom(int mode, int pageNum) {
            Page p = doc == null ? null : doc.getPage(pageNum);
            if (p == null || width <= 0 || height <= 0) return zoom;
            double byWidth = (width - 2 * hPadding) / p.getPageWidth();
            double byHeight = (height - 2 * vPadding) / p.getPageHeight();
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

        /** The current page as five values: its number, then left, top, right and bottom on the canvas. */
        double[] pageRect() {
            Page p = current();
            return p == null ? new double[0] : new double[]{page, hPadding, vPadding, hPadding + p.getPageWidth() * zoom, vPadding + p.getPageHeight() * zoom};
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
        double[] rect = view(impl).pageRect();
        boolean meets = rect.length == 5 && rect[1] < Math.max(x1, x2) && rect[3] > Math.min(x1, x2) && rect[2] < Math.max(y1, y2) && rect[4] > Math.min(y1, y2);
        return meets ? rect : new double[0];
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
        view(impl).presentationMode = mode;
    }

    static int GetPagePresentationMode(long impl) {
        return view(impl).presentationMode;
    }

    /** Only the padding around the page counts: with one page a canvas there is no gap between pages. */
    static void SetPageSpacing(long impl, int horizontalColumn, int verticalColumn, int horizontalPadding, int verticalPadding) {
        View view = view(impl);
        view.hPadding = horizontalPadding;
        view.vPadding = verticalPadding;
        view.layOut();
    }

    /** A blank page is rendered at once: nothing is left to render or to cancel. */
    static void RequestRender(long impl) {
    }

    static void Update(long impl, boolean flushCache) {
    }

    static void CancelRendering(long impl) {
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
