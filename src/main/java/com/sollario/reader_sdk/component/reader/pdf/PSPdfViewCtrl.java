package com.sollario.reader_sdk.component.reader.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Wrapper for viewCtrl to disable double tap zoom and limit its zoom level
 * @see PDFViewCtrl
 */
public class PSPdfViewCtrl extends PDFViewCtrl {
    /**
     * When false, handleDoubleTap returns false without calling the base implementation.
     */
    public boolean allowDoubleTapZoom = true;

    // Can't zoom farther than this
    public double maximumDoubleTapZoomLevel = -1.0;

    public PSPdfViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean handleDoubleTap(MotionEvent e) {
        if (allowDoubleTapZoom) {
            return super.handleDoubleTap(e);
        }

        return false;
    }

    @Override
    public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only single-pointer events reach the base class; multi-pointer events are reported as
        // handled and never forwarded.
        if(e2.getPointerCount() == 1) {
            return super.onScroll2(e1, e2, distanceX, distanceY);
        }else{
            return true;
        }
    }

    @Override
    public boolean setZoom(int x, int y, double zoom, boolean tile) {
        // If a maximum zoom value hasn't been set, use the requested zoom level
        if (maximumDoubleTapZoomLevel == -1.0) {
            maximumDoubleTapZoomLevel = zoom;
        }

        // Pass the requested zoom, limited to the maximum allowed zoom
        return super.setZoom(x, y, Math.min(zoom, maximumDoubleTapZoomLevel), tile);
    }

    public void setAllowDoubleTapZoom(boolean allowDoubleTapZoom) {
        this.allowDoubleTapZoom = allowDoubleTapZoom;
    }

    /**
     * Setting -1.0 again makes the next setZoom call capture its requested zoom.
     */
    public void setMaximumDoubleTapZoomLevel(double maximumDoubleTapZoomLevel) {
        this.maximumDoubleTapZoomLevel = maximumDoubleTapZoomLevel;
    }
}
