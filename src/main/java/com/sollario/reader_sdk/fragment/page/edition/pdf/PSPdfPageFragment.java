package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * A fragment representing a single Page in an Edition, using the SoldeBex renderer.
 */
public class PSPdfPageFragment extends PdfPageFragment {

    /**
     * Asks the encryption manager to unlock this fragment's document with the given value.
     * The document argument is not used; the fragment's own document is passed on.
     */
    public boolean checkPassword(PDFDoc doc, String str) {
        // Stays false when the manager rejects the value or any step throws, so any failure reads
        // as a document that cannot be opened.
        boolean isCorrect = false;
        try {
            // The doc parameter is not used; the unlock is always attempted on this fragment's
            // pdfDoc.
            isCorrect = ReaderManagerHolder.getReaderManager().getEncryptionManager().verifyPassword(pdfDoc, str);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isCorrect;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Check if this page's document can be opened
     * @return true if the encryption manager accepts the page's document, false otherwise
     */
    @Override
    public boolean isContentValid() {
        // The page spread's location string is what gets passed as the unlock value.
        return checkPassword(pdfDoc, ((PageSpread) content).getLocation());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfPageFragment");
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }

    /**
     * Applies the page view mode (fit width or fit page) and the single page presentation mode
     * to the pdf viewer controller.
     */
    @Override
    public void updateOrientation() {
        try {
            // Nothing is applied until the viewer controller exists; errors are reported, not
            // rethrown.
            if (pdfViewCtrl != null){
                if(isFitToWidth()) {
                    pdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_WIDTH);
                } else {
                    pdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                }
                // Single page presentation is set after the view mode, on every call.
                pdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.SINGLE);
            }
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfPageFragment");
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }

    }
}
