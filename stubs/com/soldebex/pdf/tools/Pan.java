// Stand-in for the PDF SDK's tools library pan tool (its sources can't be had): the default tool, which lets the view scroll and zoom by itself.
package com.soldebex.pdf.tools;

import android.view.MotionEvent;

import com.soldebex.pdf.PDFViewCtrl;

public class Pan {

    private final PDFViewCtrl pdfViewCtrl;

    public Pan(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
    }

    public PDFViewCtrl getPDFViewCtrl() {
        return pdfViewCtrl;
    }

    /** Panning consumes no touch: the view scrolls on its own. */
    public boolean onDown(MotionEvent e) {
        return false;
    }

    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
