/*
 * Renders one document page by forwarding its drawing, patch-refresh and strike-out hooks to a
 * core object, tagging each call with this view's page number. It also listens for pinch gestures
 * and keeps the latest scale factor in mScale.
 */
package com.artifex.mupdf.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import unnamed.PageDocument;
import unnamed.PagePatch;
import unnamed.PageRenderListener;

public class SmediaPDFPageView extends PageView implements PageRenderListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Set once in the constructor; every render and annotation call here goes through it.
     */
    private final SmediaMuPDFCore mCore;
    private static final String TAG = "MuPDFPageView";
    float mScale = 1f;

    public SmediaPDFPageView(Context context, SmediaMuPDFCore core, Point parentSize, PageDocument pageDocument, String pageDocumentUniqueId, int pageNumber) {
        super(context, parentSize, pageDocument, pageDocumentUniqueId, pageNumber);
        mCore = core;
    }

    @Override
    protected Bitmap updatePage(PagePatch patch, int pageWidth, int pageHeight, int patchX, int patchY, int patchWidth, int patchHeight) {
        return mCore.updatePage(patch, mPageNumber, pageWidth, pageHeight, patchX, patchY, patchWidth, patchHeight);
    }

    @Override
    protected Bitmap drawPage(int pageWidth, int pageHeight, int patchX, int patchY, int patchWidth, int patchHeight) {
        // When pages differ in size, the stored left and right sizes are passed on; otherwise both
        // size arguments are (0, 0).
        if (mIsPagesSizeDifferent)
            return mCore.drawPage(mPageNumber, pageWidth, pageHeight, patchX, patchY, patchWidth, patchHeight, mLeftPageSize, mRightPageSize);
        else
            return mCore.drawPage(mPageNumber, pageWidth, pageHeight, patchX, patchY, patchWidth, patchHeight, new PointF(0, 0), new PointF(0, 0));
    }

    @Override
    protected void addStrikeOut(RectF[] quads) {
        mCore.addStrikeOutAnnotation(mPageNumber, quads);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // getScaleFactor is the change since the previous scale event, not a running total.
        // Returning true makes the next factor relative to this event.
        mScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts the gesture; false would make the detector ignore the rest of
        // this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public void releaseResources() {
        super.releaseResources();
    }

    @Override
    public void setPage(int page, PointF size) {
        super.setPage(page, size);
    }
}
