// Stand-in for the PDF SDK's tools library ToolManager (its sources can't be had): the view's tool manager, holding the pan tool, which leaves every gesture to the view but gives a tapped link's action to the action intercept callback.
package com.soldebex.pdf.tools;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;

import com.soldebex.pdf.Action;
import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.utils.ActionUtils;
import com.soldebex.sdf.Obj;

import unnamed.AnnotPainter;

public class ToolManager implements PDFViewCtrl.ToolManager {

    private final PDFViewCtrl pdfViewCtrl;
    private Pan tool;
    private boolean readOnly;
    private boolean builtInPageNumberIndicatorVisible = true;

    public ToolManager(PDFViewCtrl pdfViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl;
    }

    public PDFViewCtrl getPDFViewCtrl() {
        return pdfViewCtrl;
    }

    public Pan createDefaultTool() {
        return new Pan(pdfViewCtrl);
    }

    private Pan getTool() {
        if (tool == null) {
            tool = createDefaultTool();
        }
        return tool;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setBuiltInPageNumberIndicatorVisible(boolean visible) {
        builtInPageNumberIndicatorVisible = visible;
    }

    public boolean isBuiltInPageNumberIndicatorVisible() {
        return builtInPageNumberIndicatorVisible;
    }

    @Override public void onDocumentDownloadEvent(PDFViewCtrl.DownloadEventType type, int pageNum, int pageDownloaded, int pageCount, String message) {}
    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {}
    @Override public void onRenderingFinished() {}
    @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {}
    @Override public boolean onDown(MotionEvent e) { return getTool() != null && getTool().onDown(e); }
    @Override public boolean onShowPress(MotionEvent e) { return false; }
    @Override public boolean onUp(MotionEvent e, PDFViewCtrl.GestureType type) { return false; }
    @Override public boolean onPointerDown(MotionEvent e) { return false; }
    @Override public boolean onSingleTapUp(MotionEvent e) { return false; }
    /** A tap on a link runs its action through the action intercept callback, when one is set. */
    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        ActionUtils.ActionInterceptCallback callback = ActionUtils.getInstance().getActionInterceptCallback();
        Annot annot = pdfViewCtrl == null ? null : pdfViewCtrl.getAnnotationAt((int) e.getX(), (int) e.getY());
        Obj dict = annot == null ? null : Obj.__Create(annot.__GetHandle(), null);
        Obj action = dict == null ? null : dict.findObj("A");
        return callback != null && action != null && callback.onInterceptAction(new ActionParameter(new Action(action)), pdfViewCtrl);
    }
    @Override public void onPostSingleTapConfirmed() {}
    @Override public boolean onDoubleTap(MotionEvent e) { return false; }
    @Override public boolean onDoubleTapEvent(MotionEvent e) { return false; }
    @Override public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return getTool() != null && getTool().onMove(e1, e2, distanceX, distanceY); }
    @Override public boolean onLongPress(MotionEvent e) { return false; }
    @Override public boolean onFlingStop() { return false; }
    @Override public void onPageTurning(int oldPage, int newPage) {}
    @Override public boolean onScaleBegin(float x, float y) { return false; }
    @Override public boolean onScale(float x, float y) { return false; }
    @Override public boolean onScaleEnd(float x, float y) { return false; }
    @Override public void onDraw(Canvas canvas, Matrix matrix) {}
    @Override public boolean onGenericMotionEvent(MotionEvent e) { return false; }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return false; }
    @Override public boolean onDrawEdgeEffects(Canvas canvas, int width, int verticalOffset) { return false; }
    @Override public void onPullEdgeEffects(int whichEdge, float deltaDistance) {}
    @Override public void onReleaseEdgeEffects() {}
    @Override public void onCustomEvent(Object obj) {}
    @Override public void onSetDoc() {}
    @Override public void onControlReady() {}
    @Override public void onDoubleTapEnd(MotionEvent e) {}
    @Override public void onPause() {}
    @Override public void onResume() {}
    @Override public void onClose() { tool = null; }
    @Override public void onDestroy() { tool = null; }
    @Override public void onDoubleTapZoomAnimationBegin() {}
    @Override public void onDoubleTapZoomAnimationEnd() {}
    @Override public boolean isCreatingAnnotation() { return false; }
    @Override public void onAnnotPainterUpdated(int page, long which, AnnotPainter painter) {}
    @Override public void onConfigurationChanged(Configuration newConfig) {}
    @Override public void onChangePointerIcon(PointerIcon pointerIcon) {}
}
