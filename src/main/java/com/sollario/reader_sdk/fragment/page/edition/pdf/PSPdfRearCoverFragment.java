package com.sollario.reader_sdk.fragment.page.edition.pdf;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * A fragment for the rear cover of an Edition, using the SoldeBex renderer in facing mode.
 */
public class PSPdfRearCoverFragment extends PSPdfPageFragment {

    /**
     * Also used as the error tag in this class's reports.
     */
    public final static String REAR_COVER_TAG = "PSPdfRearCoverFragment";

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, REAR_COVER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Applies the page view mode (fit page or fit width) and the facing presentation mode
     * to the pdf viewer controller.
     */
    @Override
    public void updateOrientation() {
        try {
            // Same null guard and error reporting as the parent; only the presentation mode
            // differs.
            if (pdfViewCtrl != null){
                if(!isFitToWidth()) {
                    pdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                } else {
                    pdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_WIDTH);
                }
                // Facing mode shows pages side by side, unlike the single mode set by the parent
                // class.
                pdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, REAR_COVER_TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }
}
