/*
 * Shows a Uri-based content item in a PDF viewer control inside a fragment. setupViews finds the
 * viewer and has configureViewer set up its tool manager, rendering, zoom and a document-load
 * listener. loadContent opens the Uri only for http-style schemes, and doOnPostResume calls it
 * again while the viewer still has no document. setupArguments can restore the Uri and the
 * double-tap flag from a saved bundle. Most steps catch their exceptions and report them through
 * ReaderManager.reportError as a ContentException instead of throwing.
 */
package com.sollario.reader_sdk.fragment.simple;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.pdf.PSPdfViewCtrl;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.sollario.reader_sdk.fragment.SimpleContentFragment;
import com.soldebex.pdf.PDFViewCtrl;

import unnamed.ReaderToolManager;
import unnamed.ViewIds;
import unnamed.LayoutIds;

public class PdfFragment extends SimpleContentFragment<Uri> {

    public static final String TAG = "PS_" + PdfFragment.class.getSimpleName();

    public PSPdfViewCtrl pdfViewCtrl;

    public ReaderToolManager toolManager;

    /**
     * Kept as a field so onDestroyView removes the same instance that configureViewer registered.
     */
    public PDFViewCtrl.DocumentLoadListener documentLoadListener;

    /**
     * Set by setupArguments and read only inside configureViewer, so a change made after
     * configuration never reaches the viewer.
     */
    public boolean doubleTapEnabled;

    public Uri getContentUri() {
        // Returns null when no content is set; otherwise unwraps the stored SimpleContent value as
        // a Uri.
        return content != null ? (Uri) ((SimpleContent) content).getContent() : null;
    }

    /**
     * Catches Throwable, not just Exception, so any failure in onContentLoaded during a viewer
     * callback is reported and not propagated.
     */
    public final void reloadDocument() {
        try {
            onContentLoaded();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void configureViewer() {
        try {
            if (pdfViewCtrl != null) {

                // Notified by the viewer once the document has finished loading
                documentLoadListener = () -> PdfFragment.this.reloadDocument();

                // Every callback is a no-op, and canScroll always answers false to the tool
                // manager.
                PdfChangeListener listener = new PdfChangeListener() {
                    @Override
                    public void onPdfReady() {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPdfClosed() {

                    }

                    @Override
                    public void setScrollEnabled(boolean enabled) {

                    }

                    @Override
                    public void setZoomEnabled(boolean enabled) {

                    }

                    @Override
                    public boolean canScroll() {
                        return false;
                    }
                };

                // The tool manager is built around this viewer, given the listener, and only then
                // attached back to the viewer.
                toolManager = new ReaderToolManager(pdfViewCtrl);
                toolManager.changeListener = listener;
                toolManager.setBuiltInPageNumberIndicatorVisible(false);
                pdfViewCtrl.setToolManager(toolManager);

                pdfViewCtrl.setClientBackgroundColor(0, 0, 0, true);
                pdfViewCtrl.setupThumbnails(true, false, false, 0, 52428800L, 0.1);
                pdfViewCtrl.setPageSpacing(0, 0, 0, 0);
                pdfViewCtrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.RELATIVE, 1.0, 6.0);
                pdfViewCtrl.setRenderedContentCacheSize(0L);
                pdfViewCtrl.setLongPressEnabled(false);
                pdfViewCtrl.setLongClickable(false);
                // Paired with the removal in onDestroyView.
                pdfViewCtrl.addDocumentLoadListener(documentLoadListener);
                pdfViewCtrl.setAntiAliasing(true);
                pdfViewCtrl.setImageSmoothing(false);
                pdfViewCtrl.setCaching(true);
                pdfViewCtrl.setDirectionalLockEnabled(false);
                pdfViewCtrl.setAllowDoubleTapZoom(doubleTapEnabled);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.pdf_fragment;
    }

    @Override
    public void loadContent() {
        super.loadContent();
        try {
            Uri url = getContentUri();
            // If the fragment is not usable, there is no Uri or there is no viewer, nothing is
            // opened and nothing is reported.
            if (usable() && url != null && pdfViewCtrl != null) {
                // Only schemes beginning with "http", such as http and https, are opened; any
                // other scheme is skipped silently.
                if (url.getScheme().startsWith("http")) {
                    pdfViewCtrl.openUrlAsync(url.toString(), null, null, null);
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupArguments(Bundle savedInstanceState) {
        super.setupArguments(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                String url = savedInstanceState.getString("url");
                // Rebuilds content only when none exists yet, so restoring never overwrites
                // content already set; a missing or empty "url" is skipped.
                if (!TextUtils.isEmpty(url) && content == null) {
                    content = new SimpleContent<Uri>() {
                    };
                    ((SimpleContent) content).setContent(Uri.parse(url));
                }

                // A bundle without "arg_doubletap" leaves double-tap zoom on.
                doubleTapEnabled = savedInstanceState.getBoolean("arg_doubletap", true);
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    @Override
    public void doOnPostResume(boolean isVisibleToUser) {
        super.doOnPostResume(isVisibleToUser);
        // A null document means no load has completed yet, for example one that was skipped or
        // failed, so resuming tries again.
        if (pdfViewCtrl != null && pdfViewCtrl.getDoc() == null) {
            this.loadContent();
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        if (view != null) {
            try {
                // If the id is missing, the viewer stays null and configureViewer does nothing; a
                // view of another type throws here and is reported.
                pdfViewCtrl = (PSPdfViewCtrl) view.findViewById(ViewIds.pdf_view);
                configureViewer();
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (pdfViewCtrl != null) {
            // Unregistered before super.onDestroyView so a load finishing later cannot call
            // reloadDocument on a torn-down view.
            pdfViewCtrl.removeDocumentLoadListener(documentLoadListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (pdfViewCtrl != null) {
                // Frees memory held by the viewer; any Throwable is reported rather than thrown
                // out of the callback.
                pdfViewCtrl.purgeMemory();
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }
}
