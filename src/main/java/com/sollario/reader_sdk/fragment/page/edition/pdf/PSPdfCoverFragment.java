/*
 * Shows an edition page beside a page zero (an advert or offline image) by merging a blank PDF
 * page and the real page into one facing document. fetchContent splits a combined id, fetches both
 * halves in parallel and delivers a PageSpread once both sides are set. The coverMode flag it sets
 * then sends onPageContentLoaded through createDocument and mergeDocuments, and lets onPageLoaded
 * and onZoomChanged drive the page zero overlay. Ids without the separator go to the parent class
 * behaviour with coverMode off.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.DisplayUtils;
import unnamed.LayoutIds5;
import unnamed.NetworkUtils;
import unnamed.ViewIds;

public class PSPdfCoverFragment extends PSPdfPageFragment {

    public static final String LOG_TAG9 = PSPdfCoverFragment.class.getSimpleName();
    /**
     * Holds the page zero overlay views. setupViews looks it up and leaves it null if the layout
     * lacks it; every overlay step is then skipped.
     */
    public ViewGroup pageZeroContainer;
    /**
     * Set true when page zero content arrives. It is cleared when the page zero fetch fails, when
     * the id has one part, or when no overlay image can be shown. onPageContentLoaded,
     * onZoomChanged and onPageLoaded read it.
     */
    public boolean coverMode;

    /**
     * Starts two independent fetches that share one PageSpread: page zero fills the left side and
     * the real page fills the right. Whichever callback completes second sees hasBothPages true
     * and delivers the group, so arrival order does not matter. Either failure is passed straight
     * to pageListener.
     */
    @Override
    public void fetchContent(final String pageId, final IContentManager.IContentListener pageListener) {
        try {
            //check the pageId to see if we need to fetch one or two files
            String[] pages = pageId.split(Pattern.quote("{|}"));
            List<String> pageIds = new ArrayList<String>(Arrays.asList(pages));
            if (pageIds.size() > 1) {
                // Both listeners below share this group. The left half is requested with
                // getPageId(), not with the first split element, and its result is cast to
                // PageZero.
                final PageSpread group = new PageSpread();
                //add the page listener to the pageZero so we know when its finished.
                ReaderManagerHolder.getReaderManager().getContentManager().fetchContent(getPageId(), new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent object) {
                        onZeroDelivered((PageZero) object);
                    }

                    @Override
                    public void failed(ContentException exception) {
                        coverMode = false;
                        pageListener.failed(exception);
                    }

                    public void onZeroDelivered(PageZero object) {
                        group.setLeft(object);
                        coverMode = true;
                        if (group.hasBothPages()) {
                            pageListener.deliverContent(group);
                        }
                    }
                });

                //add the page listener to the original file for this page.
                super.fetchContent(pageIds.get(1), new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent object) {
                        onSpreadDelivered((PageSpread) object);
                    }

                    @Override
                    public void failed(ContentException exception) {
                        pageListener.failed(exception);
                    }

                    public void onSpreadDelivered(PageSpread spreadPage) {
                        // Only the primary page of the spread built by the parent fetch is kept as
                        // the right side.
                        group.setRight(spreadPage.getPrimaryPage());
                        if (group.hasBothPages()) {
                            pageListener.deliverContent(group);
                        }
                    }
                });
            } else {
                // A single id means there is no cover page, so the parent class handles the whole
                // fetch.
                coverMode = false;
                super.fetchContent(pageId, pageListener);
            }
        } catch (Exception e) {
            // Errors thrown while starting the fetches are reported through ReaderManager, and
            // pageListener receives no callback from this path.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, e));
        }
    }

    /**
     * Returns the part after the separator when one is present: "z1{|}ed42" gives "ed42", while a
     * plain "ed42" is returned unchanged.
     */
    @Override
    public String getEditionId() {
        String[] ids = super.getEditionId().split(Pattern.quote("{|}"));
        if (ids.length > 1) {
            return ids[1];
        }
        return ids[0];
    }

    @Override
    public void onPageContentLoaded(PageSpread page) {
        try {
            if (coverMode) {
                PDFDoc spreadDoc = createDocument(page);
                if (spreadDoc != null) {
                    //update the document reference and display to user
                    pdfDoc = spreadDoc;
                    // The merged document is stored before opening, so later reads of pdfDoc, such
                    // as the page count check in updateOrientation, see it.
                    openPdfDocument(spreadDoc);
                } else {
                    reportFailure(new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG9));
                }
            } else {
                super.onPageContentLoaded(page);
            }
        } catch (Exception e) {
            handleThrowable(e);
        }
    }

    /**
     * After the parent handles the zoom, this hides the page zero overlay once zoom passes the
     * previous zoom plus a density-scaled margin. It shows the overlay again when zoom is back
     * under that threshold.
     */
    @Override
    public void onZoomChanged(boolean forceListener) {
        super.onZoomChanged(forceListener);
        try {
            if (usable() && coverMode && pageZeroContainer != null) {
                double vc = pdfViewCtrl.getZoom();
                // With previousZoom 1.0 and density 3.0 the threshold is 1.06: zoom 1.1 hides the
                // overlay, and zoom 1.05 keeps it visible.
                double max = previousZoom + (DisplayUtils.getDensity(getContext()) * 0.02);
                int visibility = vc > max ? View.GONE : View.VISIBLE;
                // Visibility changes only when it differs, so repeated zoom events leave an
                // overlay that is already correct untouched.
                if (pageZeroContainer.getVisibility() != visibility) {
                    pageZeroContainer.setVisibility(visibility);
                }
            }
        } catch (Exception e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, e);
            ReaderManagerHolder.getReaderManager().reportError(ce);
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds5.pspdf_coverpage_fragment;
    }

    /**
     * Set the cover view to visible or gone and display the correct content view to the user in
     * order to serve the correct zero page material.
     */
    @Override
    public void onPageLoaded(IContent page) {
        // The parent runs first. The overlay is considered only when the view is usable, the
        // container exists, cover mode is on and the left page of the current spread is a
        // PageZero.
        super.onPageLoaded(page);
        try {
            if (usable() && pageZeroContainer != null && coverMode && ((PageSpread) content).hasLeft() && ((PageSpread) content).getLeft() instanceof PageZero) {
                final PageZero pageZero = (PageZero) ((PageSpread) content).getLeft();

                ViewGroup coverContainer = (ViewGroup) pageZeroContainer.findViewById(ViewIds.pagezero_adview_container);
                //decide which view we need to deliver to the user
                switch (pageZero.getContentType()) {
                    // "dfp" and "webview" try an advert view first. This needs a network
                    // connection, the container, an advert manager and a non-null view; if any is
                    // missing, control falls into the default case and tries the offline image
                    // instead.
                    case "dfp":
                    case "webview":
                        if (NetworkUtils.isConnected(getContext())) {
                            if (coverContainer != null && ReaderManagerHolder.getReaderManager().getAdvertManager() != null) {
                                View adView = ReaderManagerHolder.getReaderManager().getAdvertManager().createAdvertView(getActivity(), pageZero);
                                if (adView != null) {
                                    ReaderManagerHolder.getReaderManager().getAdvertManager().attachAdvertView(coverContainer, adView, pageZero);
                                    coverContainer.setVisibility(View.VISIBLE);
                                    //ensure anything displayed following this does not change the page zero visibility
                                    return;
                                }
                            }
                        }//drop through and display the offline image as this page @ 0 may also contain an offline image.
                    // Any other content type, or a failed advert attempt, shows the offline image
                    // when page zero has one; without one, coverMode is turned off.
                    default:
                        //check the page has an offline image loaded into it.
                        if(!TextUtils.isEmpty(pageZero.getOfflineImage())){
                            final ImageView image = (ImageView) pageZeroContainer.findViewById(ViewIds.pagezero_image);
                            image.setVisibility(View.VISIBLE);
                            //store url just so it can always match with whats inside tag
                            image.setTag(ViewIds.tag_imageUrl, pageZero.getOfflineImage());
                            // The image loads asynchronously. On success nothing more happens
                            // here; on failure coverMode is cleared and the image is hidden.
                            ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(image, pageZero.getOfflineImage(), new IContentManager.IContentListener() {
                                @Override
                                public void deliverContent(IContent object) {
                                    onImageLoaded((ByteContent) object);
                                }

                                @Override
                                public void failed(ContentException exception) {
                                    Log.e(LOG_TAG9, "failed: ", exception);
                                    // Clearing the flag here stops later zoom changes from
                                    // toggling the overlay for this page.
                                    coverMode = false;

                                    //because a failure occurred we need to force the image to hide
                                    try {
                                        if (image != null) {
                                            // The hide is posted to the image view's queue so it
                                            // runs on the thread that owns the view.
                                            image.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if(image != null) {
                                                            image.setVisibility(View.GONE);
                                                        }
                                                    } catch (Throwable t) {
                                                        // ignored
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Throwable t) {
                                        // ignored
                                    }
                                }

                                private void onImageLoaded(ByteContent object) {
                                }
                            });
                            //ensure anything displayed following this does not change the page zero visibility
                            return;


                        } else {
                            //there is no image to display off the page, so set the cover mode to false.
                            coverMode = false;
                        }
                }
            }
        } catch (Exception e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, e);
            ReaderManagerHolder.getReaderManager().reportError(ce);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Detaches this fragment from the action manager so it gets no further notifications
            // after destruction. A failure here is reported rather than thrown.
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Creates an Instance of PDFDoc from this PageSpread.
     */
    public PDFDoc createDocument(PageSpread spread) {
        // Declared outside the try so both the password-failure branch and the catch can close
        // whichever documents were opened.
        PDFDoc right = null;
        PDFDoc left = null;
        try {
            //build the document we wish to place into this view for the user to see
            if (spread.hasRight()) {
                BaseReaderPage page = spread.getRight();
                SimpleContent content = page.getPageContent();
                //check if the document has an existing content that it can use before fetching from file.
                if (content instanceof ByteContent) {
                    try {
                        right = new PDFDoc((byte[]) ((ByteContent) content).getContent());
                    } catch (Exception e) {
                        right = null;
                    }
                }
                //if the document content is still null, and there is a path then load from file
                if (right == null) {
                    String path = page.getPath();
                    right = new PDFDoc(ReaderManagerHolder.getReaderManager().getCacheManager().readFileBytes(path, page.isFromZip()));
                }
            }


            //build a blank left page the size of the first right page
            if (spread.hasLeft() && coverMode) {
                // The blank left page copies the crop box of page 1 of the right document, so both
                // halves share a size. This relies on right having been built above.
                left = new PDFDoc();
                left.pagePushBack(left.pageCreate(right.getPage(1).getCropBox()));
            }

            //merge the left and right pdf into a new document ready for display to the user.
            String cacheFileName = spread.getRight().getTitle() + spread.getLeft().getId() + "_" + spread.getRight().getFileName();
            // The name joins the right page title, the left page id, an underscore and the right
            // file name: "Mag", "z1" and "p7.pdf" give "Magz1_p7.pdf". Because the name is
            // relative, getCanonicalPath resolves it against the working directory.
            File cacheFile = new File(cacheFileName);
            boolean isValid = true;
            // Only the right document is checked for a password; the blank left page never is.
            if (spread.getRight().isEncrypted()) {
                isValid = ReaderManagerHolder.getReaderManager().getEncryptionManager().verifyPassword(right, spread.getRight().getEditionGuid());
            }

            //now we have the pdf's check if decryption is required
            if (isValid) {
                // mergeDocuments closes left and right after copying their pages, so neither may
                // be used afterwards.
                PDFDoc doc = mergeDocuments(left, right, cacheFile.getCanonicalPath());
                return doc;
            } else {
                reportFailure(new ContentException(ContentException.ErrorType2.DECRYPTION_FAILED, LOG_TAG9));
                // Both sources are closed on this path because no merged document will take their
                // pages.
                closeQuietly(left);
                closeQuietly(right);
            }
        } catch (Exception e) {
            ReaderManagerHolder.getReaderManager().reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, e));
            closeQuietly(left);
            closeQuietly(right);
        }
        return null;
    }


    /**
     * Merge the left and right PDF's into a new pdf saved to the given cache file.
     */
    public PDFDoc mergeDocuments(PDFDoc left, PDFDoc right, String cacheFile) {
        // Copies every page of left into a new document, appends every page of right after them,
        // closes each source once copied and saves the result to cacheFile without unused objects.
        // A one-page blank plus a one-page right gives two pages. Any error is reported and null
        // returned, which makes onPageContentLoaded report INVALID_PAGES.
        PDFDoc pdfDoc = null;
        try {
            pdfDoc = new PDFDoc();
            pdfDoc.insertPages(1, left, 1, left.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            left.close();
            // getPageCount() + 1 places the right pages after the last left page; with one left
            // page they start at position 2.
            pdfDoc.insertPages(pdfDoc.getPageCount() + 1, right, 1, right.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            right.close();
            pdfDoc.save(cacheFile, SDFDoc.SaveMode.REMOVE_UNUSED, null);
            return pdfDoc;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, t));
        }
        return null;
    }

    @Override
    public void setupViews(View parentView) {
        super.setupViews(parentView);
        try {
            // Looked up after the parent sets up its views; onPageLoaded and onZoomChanged skip
            // the overlay while this stays null.
            pageZeroContainer = (ViewGroup) parentView.findViewById(ViewIds.container_reader_pagezero);

        } catch (Exception e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, e);
            ReaderManagerHolder.getReaderManager().reportError(ce);
        }
    }

    /**
     * A document with more than one page, such as a merged cover spread, is shown FACING so both
     * pages sit side by side. A single page or a missing document uses FACING_COVER, and the view
     * mode is refreshed afterwards.
     */
    @Override
    public void updateOrientation() {
        try {
            if (pdfViewCtrl != null) {
                if (pdfDoc != null && pdfDoc.getPageCount() > 1) {
                    pdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
                } else {
                    pdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING_COVER);
                }
                updatePageViewMode();
            }
        } catch (Exception e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG9, e);
            ReaderManagerHolder.getReaderManager().reportError(ce);
        }
    }
}
