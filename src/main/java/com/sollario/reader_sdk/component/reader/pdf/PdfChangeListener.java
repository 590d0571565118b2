package com.sollario.reader_sdk.component.reader.pdf;

/**
 * Interface to listen to changes on the PDFView
 */
public interface PdfChangeListener {
    /**
     * Callbacks for PDF view state; isLoading reports each loading change.
     */
    void onLoadingChanged(boolean isLoading);

    boolean canScroll();

    void onPdfReady();

    void onPdfClosed();

    void setScrollEnabled(boolean enabled);

    void setZoomEnabled(boolean enabled);
}
