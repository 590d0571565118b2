package com.sollario.reader_sdk.fragment.page.edition.pdf;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Double page spread page: two ids joined by "{|}" are fetched together and merged into one PDF.
 */
public class PSPdfDPSPageFragment extends PdfPageFragment {

    @Override
    public void fetchContent(final String contentId, final IContentManager.IContentListener forceListener) {
        try {
            // Content already present is delivered again without refetching.
            if(content != null) {
                //content already present which means this has been displayed before.
                if(forceListener!=null)
                    forceListener.deliverContent((PageSpread) content);
            } else {
                //get the contentId and split based on the separator, this is how we know we need 2 pages on DPS
                String[] pages = contentId.split(Pattern.quote("{|}"));
                List<String> pageIds = new ArrayList<String>(Arrays.asList(pages));
                // Fewer than two ids fails with INVALID_PAGES. More than two are all requested,
                // but only the first two results are used.
                if (pageIds.size() > 1) {
                    ContentOptions options = new ContentOptions();
                    options.displayType = getDisplayMode();
                    ReaderManagerHolder.getReaderManager().getContentManager().fetchContentsBatch(pageIds, options, new IContentManager.IContentListListener() {
                        @Override
                        public void deliverContent(List content) {
                            try {
                                if (content != null && content.size() > 0) {
                                    // The first result becomes the left page and the second the
                                    // right. A single result fails because a spread needs both
                                    // pages.
                                    PageSpread group = new PageSpread((BaseReaderPage) content.get(0));
                                    if (content.size() > 1) {
                                        group.setRight((BaseReaderPage) content.get(1));
                                        if (forceListener != null) {
                                            forceListener.deliverContent(group);
                                        }
                                    } else if (forceListener != null) {
                                        forceListener.failed(new ContentException(ContentException.ErrorType2.INVALID_PAGES, "PSPdfDPSPageFragment"));
                                    }
                                } else if (forceListener != null) {
                                    forceListener.failed(new ContentException(ContentException.ErrorType2.INVALID_PAGES, "PSPdfDPSPageFragment"));
                                }
                            } catch (Throwable t) {
                                handleThrowable(t);
                            }
                        }

                        @Override
                        public void failed(ContentException exception) {
                            try {
                                if (forceListener != null) {
                                    forceListener.failed(exception);
                                }
                            } catch (Throwable t) {
                                ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment");
                                ee.setInternalException(t);
                                ReaderManager.reportError(ee);
                            }
                        }
                    });
                } else if (forceListener != null) {
                    forceListener.failed(new ContentException(ContentException.ErrorType2.INVALID_PAGES, "PSPdfDPSPageFragment"));
                }
            }
        } catch (Throwable t) {
            handleThrowable(t);
        }
    }

    @Override
    public boolean needsDecryption() {
        // This fragment always reports that decryption is required.
        return true;
    }

    /**
     * We have been delivered the content, now build the document and display it.
     */
    @Override
    public void onPageContentLoaded(PageSpread page) {
        try {
            PDFDoc pdfDoc = createDocument(page);
            if(pdfDoc!=null) {
                //update the document reference and display to user
                this.pdfDoc = pdfDoc;
                openPdfDocument(pdfDoc);
            } else {
                reportFailure(new ContentException(ContentException.ErrorType2.INVALID_PAGES, "PSPdfDPSPageFragment"));
            }
        } catch(Throwable t) {
            handleThrowable(t);
        }
    }

    /**
     * Is the document decrypted
     */
    public boolean isDocumentDecrypted(PDFDoc doc, String documentGuid) {
        try {
            // Any throwable is reported and counts as not decrypted.
            return ReaderManagerHolder.getReaderManager().getEncryptionManager().verifyPassword(doc, documentGuid);
        } catch (Throwable t) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment");
            ee.setInternalException(t);
            ReaderManager.reportError(ee);
        }
        return false;
    }

    /**
     * Get the mode to deliver this page content at.
     */
    public String getDisplayMode() {
        // Sent as ContentOptions.displayType when the two pages are requested.
        return "normal";
    }

    /**
     * Remove this fragment as an observer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable t) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment");
            ee.setInternalException(t);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Creates an Instance of PDFDoc from this PageSpread.
     */
    public PDFDoc createDocument(PageSpread spread) {
        try {
            //build the document we wish to place into this view for the user to see
            PDFDoc left = null;
            // Each side tries its in-memory bytes first and falls back to the cached file path if
            // they cannot be parsed.
            if (spread.hasLeft()) {
                BaseReaderPage pageLeft = spread.getLeft();
                SimpleContent leftContent = pageLeft.getPageContent();
                //check if the document has an existing content that it can use before fetching from file.
                if (leftContent instanceof ByteContent) {
                    try {
                        left = new PDFDoc((byte[]) ((ByteContent) leftContent).getContent());
                    } catch (Throwable t) {
                        left = null;
                    }
                }

                //if the document content is still null, and there is a path then load from file
                if (left == null) {
                    String path = pageLeft.getPath();
                    left = new PDFDoc(ReaderManagerHolder.getReaderManager().getCacheManager().readFileBytes(path, pageLeft.isFromZip()));
                }
            }

            //build the document we wish to place into this view for the user to see
            PDFDoc right = null;
            if (spread.hasRight()) {
                BaseReaderPage pageRight = spread.getRight();
                SimpleContent rightContent = pageRight.getPageContent();
                //check if the document has an existing content that it can use before fetching from file.
                if (rightContent instanceof ByteContent) {
                    try {
                        right = new PDFDoc((byte[]) ((ByteContent) rightContent).getContent());
                    } catch (Throwable t) {
                        right = null;
                    }
                }
                //if the document content is still null, and there is a path then load from file
                if (right == null) {
                    String path = pageRight.getPath();
                    right = new PDFDoc(ReaderManagerHolder.getReaderManager().getCacheManager().readFileBytes(path, pageRight.isFromZip()));
                }
            }

            //merge the left and right pdf into a new document ready for display to the user.
            String cacheFileName = spread.getLeft().getTitle() + spread.getLeft().getFileName() + "_" + spread.getRight().getFileName();
            File cacheFile = new File(cacheFileName);
            boolean leftIsValid = true;
            // Each side is decrypted with its own edition guid, and both must succeed before
            // anything is merged or opened.
            if(spread.getLeft().isEncrypted()) {
                leftIsValid = isDocumentDecrypted(left, spread.getLeft().getEditionGuid());
            }
            boolean rightIsValid = true;
            if(spread.getRight().isEncrypted()) {
                rightIsValid = isDocumentDecrypted(right, spread.getRight().getEditionGuid());
            }
            //now we have the pdf's check if decryption is required
            if(leftIsValid && rightIsValid) {
                PDFDoc pdfDoc;
                // If the cacheFile already exists then we don't need to merge the pdf
                if (cacheFile.exists()){
                    closeQuietly(left);
                    closeQuietly(right);
                    pdfDoc = new PDFDoc(cacheFile.getCanonicalPath());
                    pdfDoc.initSecurityHandler();
                } else {
                    pdfDoc = mergeDocuments(left, right, cacheFile.getCanonicalPath());
                }
                return pdfDoc;
            } else {
                closeQuietly(left);
                closeQuietly(right);
                reportFailure(new ContentException(ContentException.ErrorType2.DECRYPTION_FAILED, "PSPdfDPSPageFragment"));
            }
        } catch (Throwable t) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment");
            ee.setInternalException(t);
            ReaderManager.reportError(ee);
        }
        return null;
    }


    /**
     * Merge the left and right PDF's into a new pdf saved to the given cache file.
     */
    public PDFDoc mergeDocuments(PDFDoc left, PDFDoc right, String cacheFile) {
        PDFDoc pdfDoc = null;
        try {
            pdfDoc = new PDFDoc();
            // Left pages come first and right pages are appended after them. Both inputs are
            // closed after copying, and the result is also saved to cacheFile.
            pdfDoc.insertPages(1, left, 1, left.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            left.close();
            pdfDoc.insertPages(pdfDoc.getPageCount() + 1, right, 1, right.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            right.close();
            pdfDoc.save(cacheFile, SDFDoc.SaveMode.REMOVE_UNUSED, null);
            return pdfDoc;
        } catch (Throwable t) {
            closeQuietly(pdfDoc);
            closeQuietly(left);
            closeQuietly(right);
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment");
            ee.setInternalException(t);
            ReaderManager.reportError(ee);
        }
        return null;
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        // Set after super.setupComponents so it replaces any value assigned there.
        pendingLoads = 3;
    }

    @Override
    public void updateOrientation() {
        try {
            if(pdfViewCtrl != null) {
                // Always FACING, since a spread holds two pages side by side.
                pdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
                updatePageViewMode();
            }
        } catch (Throwable t) {
            handleFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment", t), false);
        }
    }

    @Override
    public boolean isContentValid() {
        // Requires content to be a PageSpread. The current document is decrypted using the
        // spread's id as the guid.
        return isDocumentDecrypted(pdfDoc, ((PageSpread)content).getId());
    }

    @Override
    public String getContentId() {
        // Uses the spread's id once content is set and the parent's id before then.
        try {
            if (content != null) {
                return ((PageSpread) content).getId();
            }
        } catch (Throwable t) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, "PSPdfDPSPageFragment");
            ee.setInternalException(t);
            ReaderManager.reportError(ee);
        }
        return super.getContentId();
    }
}
