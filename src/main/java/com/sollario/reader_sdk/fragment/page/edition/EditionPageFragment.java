package com.sollario.reader_sdk.fragment.page.edition;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.fragment.page.PageFragment;

/**
 * Base fragment for edition pages, holding the double page spread and fit to width state.
 */
public abstract class EditionPageFragment extends PageFragment {

    /**
     * Used as the source tag on errors reported from this class.
     */
    public static final String TAG = EditionPageFragment.class.getSimpleName();
    public boolean doublePageSpread;
    public boolean fitToWidth;


    /**
     * set the overlay loader factory class within this fragment.
     */
    public abstract void setOverlayLoaderFactory(IOverlayLoaderFactory overlayLoaderFactory);

    /**
     * Display the spread requested on the screen of the user
     */
    public abstract void displayPage(PageSpread spread);

    /**
     * set whether the page is a double page spread or not.
     */
    public void setDoublePageSpread(boolean doublePageSpread) {
        this.doublePageSpread = doublePageSpread;
    }

    /**
     * set the layout of the page whether it should be fit to width.
     */
    public void setFitToWidth(boolean fitToWidth) {
        this.fitToWidth = fitToWidth;
    }

    /**
     * return the id of the page this fragment contains.
     */
    @Override
    public String getPageId() {
        // The page id here is the edition id held by the parent fragment.
        return editionId;
    }

    /**
     * return whether the page is to be fit to width.
     */
    public boolean isFitToWidth() {
        return fitToWidth;
    }


    /**
     * Restores the page state from the saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the flags keep whatever the setters stored
        // before then.
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState; a missing key reads
            // back as false.
            doublePageSpread = savedInstanceState.getBoolean("arg_double_page_spread");
            fitToWidth = savedInstanceState.getBoolean("arg_fit_to_width");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same keys by onCreate and setupArguments.
        outState.putBoolean("arg_double_page_spread", doublePageSpread);
        outState.putBoolean("arg_fit_to_width", fitToWidth);
    }

    @Override
    public void setupArguments(Bundle savedInstanceState) {
        super.setupArguments(savedInstanceState);
        // Reads the same saved flags as onCreate; any failure is reported instead of thrown, so
        // argument setup still completes.
        if (savedInstanceState != null) {
            try {
                boolean doublePage = savedInstanceState.getBoolean("arg_double_page_spread");
                boolean fitToWidth = savedInstanceState.getBoolean("arg_fit_to_width");
                setDoublePageSpread(doublePage);
                setFitToWidth(fitToWidth);
            } catch (Throwable t) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    public boolean isDoublePageSpread() {
        return doublePageSpread;
    }

    /**
     * Requires content to be a PageSpread; a failed cast or a failure in displayPage is printed
     * and swallowed.
     */
    public void showCurrentContent() {
        try {
            displayPage((PageSpread) this.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
