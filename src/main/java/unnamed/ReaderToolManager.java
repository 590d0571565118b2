/*
 * Extends the PDF ToolManager so that gesture callbacks also drive a PdfChangeListener. Every
 * listener call is wrapped so that any Throwable is reported through ReaderManager.reportError as
 * a ContentException tagged TAG instead of propagating. A confirmed single tap is copied in
 * onSingleTapConfirmed and consumed in onPostSingleTapConfirmed. That method hit-tests the tap
 * against the page's annotation rectangles and turns listener scrolling on only when the tap hit
 * one. onMove pins horizontal drag while zoomScale is at most 1 and lets the listener decide
 * whether a move is handled.
 */
package unnamed;

import android.view.MotionEvent;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.tools.Pan;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.utils.AnalyticsHandlerAdapter;

public class ReaderToolManager extends ToolManager {
    public static final String TAG = "otb";

    /**
     * Read only by onMove: at 1 or below, single-pointer drags lose their horizontal movement.
     * This class never writes it, so it stays 1.0 unless set from outside.
     */
    public double zoomScale = 1.0f;
    public double pendingZoomScale = -1;
    /**
     * May be null; every use in this class checks it first.
     */
    public PdfChangeListener changeListener;
    /**
     * A copy obtained in onSingleTapConfirmed, recycled and cleared in onPostSingleTapConfirmed,
     * so each copy lives for a single tap.
     */
    public MotionEvent lastTapEvent;

    public ReaderToolManager(PDFViewCtrl pdfViewCtrl) {
        super(pdfViewCtrl);

        // Runs on every construction, after the superclass constructor.
        AnalyticsHandlerAdapter.setInstance(new PdfAnalyticsHandler());
    }

    /**
     * Returns the default tool, or null if it cannot be created.
     *
     * @return the default tool
     */
    @Override
    public Pan createDefaultTool() {
        // Catching Throwable also swallows Errors, so callers of this override must handle a null
        // tool.
        try {
            return super.createDefaultTool();
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void onDoubleTapEnd(MotionEvent e) {
        super.onDoubleTapEnd(e);
        try {
            if (changeListener != null) {
                changeListener.onLoadingChanged(true);
                changeListener.setZoomEnabled(true);
            }
        } catch (Throwable e1) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e1);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        try {
            // With no zoom and one pointer, e2's x is overwritten with e1's x so the drag moves
            // only vertically. This changes the caller's event, which super.onMove then receives
            // when it is reached.
            if (zoomScale <= 1f && e2 != null && e2.getPointerCount() == 1 && e1 != null) {
                e2.setLocation(e1.getX(), e2.getY());
            }
            if (changeListener != null) {
                // When a listener exists, its canScroll answer is returned and super.onMove is
                // skipped; if canScroll throws, the move falls through to super.
                return changeListener.canScroll();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // Reached only when there is no listener or a listener call threw.
        return super.onMove(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onPostSingleTapConfirmed() {
        // Becomes true when the tap lies inside an annotation rectangle. It stays false when the
        // tap is on no page, a step fails or no annotation contains the point.
        boolean youtubeVisible = false;
        try {
            PDFViewCtrl pdfViewCtrl = getPDFViewCtrl();
            if (lastTapEvent != null && pdfViewCtrl != null) {
                double x = lastTapEvent.getX();
                double y = lastTapEvent.getY();
                // Only a positive page number is used; any other result skips the annotation scan.
                int page = pdfViewCtrl.getPageNumberFromScreenPt(x, y);
                if (page > 0) {
                    // x and y are replaced with coordinates on that page before the rectangle
                    // tests.
                    double[] pixel = pdfViewCtrl.convScreenToPagePoint(x, y, page);
                    x = pixel[0];
                    y = pixel[1];
                    PDFDoc doc = pdfViewCtrl.getDoc();
                    if (doc != null) {
                        doc.lockRead();
                        // unlockRead sits in finally so it always follows lockRead, even if the scan throws.
                        try {
                            Page pdfDocPage = doc.getPage(page);
                            if (pdfDocPage != null && pdfDocPage.isValid()) {
                                int annotationCount = pdfDocPage.getNumAnnots();
                                // Look for an annotation whose rectangle contains the tapped point
                                for (int i = 0; i < annotationCount && !youtubeVisible; i++) {
                                    Annot annotation = pdfDocPage.getAnnot(i);
                                    if (annotation != null && annotation.isValid()) {
                                        Rect rect = annotation.getRect();
                                        // The loop condition stops at the first hit; null or
                                        // invalid annotations are skipped while the flag is still
                                        // false.
                                        youtubeVisible = rect != null && rect.contains(x, y);
                                    }
                                }
                            }
                        } finally {
                            doc.unlockRead();
                        }
                    }
                }
                // Recycling returns the copy to MotionEvent's pool; clearing the field keeps the
                // finally block from recycling it a second time.
                lastTapEvent.recycle();
                lastTapEvent = null;
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        } finally {
            // Handles the paths where an exception or a missing view skipped the recycle above.
            if (lastTapEvent != null) {
                lastTapEvent.recycle();
                lastTapEvent = null;
            }
        }
        // super runs after the hit test and outside any try, so its own exceptions propagate.
        super.onPostSingleTapConfirmed();
        try {
            if (changeListener != null) {
                // Any tap outside an annotation, including one whose scan failed, disables
                // scrolling.
                changeListener.setScrollEnabled(youtubeVisible);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public boolean onScale(float x, float y) {
        try {
            if (changeListener != null) {
                changeListener.setZoomEnabled(false);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // super is called whatever happened with the listener.
        return super.onScale(x, y);
    }

    @Override
    public boolean onScaleBegin(float x, float y) {
        try {
            if (changeListener != null) {
                changeListener.onPdfReady();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // The listener is notified before the base class handles the start of scaling.
        return super.onScaleBegin(x, y);
    }

    @Override
    public boolean onScaleEnd(float x, float y) {
        try {
            if (changeListener != null) {
                changeListener.onLoadingChanged(false);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        // Only delegate while the view still has a tool manager
        if (getPDFViewCtrl() != null && getPDFViewCtrl().getToolManager() != null) {
            return super.onScaleEnd(x, y);
        } else {
            // Reports the scale end as handled without calling super when the view or its tool
            // manager is gone.
            return true;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the scroll first; the listener is notified afterwards.
        super.onScrollChanged(l, t, oldl, oldt);
        try {
            if (changeListener != null) {
                changeListener.onPdfClosed();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The framework may reuse e after this callback, so a private copy is kept for
        // onPostSingleTapConfirmed.
        lastTapEvent = MotionEvent.obtain(e);
        return super.onSingleTapConfirmed(e);
    }
}
