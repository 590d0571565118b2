// Stand-in for the PDF SDK tools' page-anchored layout (the SDK can't be had): a RelativeLayout kept over a rectangle of a PDF page as the viewer scrolls and zooms.
package com.soldebex.pdf.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;

public class CustomRelativeLayout extends RelativeLayout implements ViewTreeObserver.OnPreDrawListener {

    private PDFViewCtrl pdfViewCtrl;
    private Rect pageRect;
    private int pageNum;

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The page rectangle (in page points) this layout covers. */
    public void setRect(PDFViewCtrl pdfViewCtrl, Rect rect, int pageNum) {
        this.pdfViewCtrl = pdfViewCtrl;
        this.pageRect = rect;
        this.pageNum = pageNum;
        placeOnPage();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onPreDraw() {
        placeOnPage();
        return true;
    }

    /** The viewer does not lay out its children, so the layout places itself where its page rectangle now shows. */
    private void placeOnPage() {
        if (pdfViewCtrl == null || pageRect == null) {
            return;
        }
        double[] p1 = pdfViewCtrl.convPagePtToScreenPtWithScroll(pageRect.getX1(), pageRect.getY1(), pageNum);
        double[] p2 = pdfViewCtrl.convPagePtToScreenPtWithScroll(pageRect.getX2(), pageRect.getY2(), pageNum);
        int left = (int) Math.round(Math.min(p1[0], p2[0]));
        int top = (int) Math.round(Math.min(p1[1], p2[1]));
        int right = (int) Math.round(Math.max(p1[0], p2[0]));
        int bottom = (int) Math.round(Math.max(p1[1], p2[1]));
        if (left != getLeft() || top != getTop() || right != getRight() || bottom != getBottom()) {
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            layout(left, top, right, bottom);
        }
    }
}
