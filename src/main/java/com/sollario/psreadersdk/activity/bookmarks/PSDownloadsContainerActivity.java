/*
 * Reuses the bookmarks screen for downloaded pages: layout and bar settings come from the
 * downloads section of the config, the adapter is a DownloadsPagerAdapter, and the tab strip stays
 * visible. loadContent feeds the adapter two newly built objects instead of the intent-supplied
 * edition. handleAction adds OPEN_SAVED_PAGE, which opens the reader at a saved page, and passes
 * every other action to the base handler, as well as this one when its handling throws. The static
 * log tag and progress helpers are redeclared, so code written in this class uses
 * DOWNLOADS_LOG_TAG.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DownloadsPagerAdapter;
import unnamed.LayoutStyle;
import unnamed.LayoutIds4;
import unnamed.ContentPagerAdapter;

public class PSDownloadsContainerActivity extends PSBookmarksContainerActivity {

    /**
     * Separate tag, so errors raised from this class are reported under
     * PSDownloadsContainerActivity rather than under the inherited LOG_TAG3.
     */
    public static final String DOWNLOADS_LOG_TAG = "PS_" + PSDownloadsContainerActivity.class.getSimpleName();

    @Override
    public int getLayout() {
        return LayoutIds4.ps_downloads_container_activity;
    }

    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getDownloads().getFooterNavBar();
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getDownloads().getHeaderNavBar();
    }

    @Override
    public LayoutStyle getConfigSettings() {
        return getConfig().getDownloads().getSettings();
    }

    @Override
    public void hideTabs() {
        try{
            // Only swiping is turned off. Unlike the base version, the tab strip stays visible,
            // and a null tabLayout does not block the change.
            if (viewPager != null) {
                viewPager.setSwipeEnabled(false);
            }
        }catch (Throwable e) {
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, DOWNLOADS_LOG_TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void removeAllBookmarks() {
        // Both delete paths run the base behaviour unchanged: they send the same actions, each
        // carrying the selected tab number.
        super.removeAllBookmarks();
    }

    @Override
    public void deleteSelectedBookmarks() {
        super.deleteSelectedBookmarks();
    }

    @Override
    public ContentPagerAdapter createAdapter() {
        // The adapter gets no page type, so the pageType read in setupArguments does not reach it
        // here.
        return new DownloadsPagerAdapter(getSupportFragmentManager(), null);
    }

    @Override
    public void loadContent() {
        try{
            // Ignores readerEdition and passes a ReaderEdition and a ReaderPage, both built with
            // no arguments, to updateContents, which then reports a successful load.
            // readerEdition, still set from the intent, decides which remove-all action is sent.
            List<Object> viewableObjects = new ArrayList<>(2);
            ReaderEdition dummyEdition = new ReaderEdition();
            viewableObjects.add( dummyEdition);
            viewableObjects.add(new ReaderPage());
            updateContents( viewableObjects);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, DOWNLOADS_LOG_TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Handle action created within the action manager
     * @param action Action
     */
    @Override
    public boolean handleAction(Action action) {
        // Only OPEN_SAVED_PAGE is handled here, and it returns true. Any other name, a null action
        // or a throw reaches super.handleAction; the base has no OPEN_SAVED_PAGE case, so a throw
        // while handling it is reported and the base then returns false.
        try{
            if (action != null) {
                Action.ActionName actionName = action.getName();
                String logTag = DOWNLOADS_LOG_TAG;
                HashMap<Action.ActionParam, Object> actionParams = action.getParams();
                switch (actionName) {
                    case OPEN_SAVED_PAGE: {

                        if (actionParams != null) {
                            // Takes the page id from PAGE_GUID instead of BOOKMARK; otherwise the
                            // rules match OPEN_BOOKMARK in the base. EDITION_GUID and PAGE_TYPE
                            // must be Strings, and PAGE_NUM is unboxed from an Integer into
                            // maxAge, so a null value throws into the catch.
                            Object bookmarkObj = actionParams.get(Action.ActionParam.PAGE_GUID);
                            Object pageTypeObj = actionParams.get(Action.ActionParam.PAGE_TYPE);
                            Object pageNumObj = actionParams.get(Action.ActionParam.PAGE_NUM);
                            Object editionGuidObj = actionParams.get(Action.ActionParam.EDITION_GUID);
                            if(editionGuidObj instanceof String&& pageTypeObj instanceof String){
                                final ContentOptions options = new ContentOptions();
                                options.maxAge =  (Integer) pageNumObj;
                                options.guid = (String) bookmarkObj;
                                ReaderManagerHolder.getReaderManager().loadReader(this, (String) editionGuidObj, options, new ReaderLoadListener() {
                                    @Override
                                    public void failed(ContentException e) {
                                        try{
                                            // With PSDownloadsContainerActivity.this as the
                                            // argument, the more specific overload declared below
                                            // is chosen. Both overloads end in hideProgressBar.
                                            hideProgressBarFor( PSDownloadsContainerActivity.this);
                                            onContentException(e);
                                        }catch (Throwable throwable) {
                                            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
                                            // The unqualified getLogTag resolves to this class's
                                            // static method, so the tag is DOWNLOADS_LOG_TAG.
                                            ContentException contentException = new ContentException(internalError, getLogTag());
                                            contentException.setInternalException(throwable);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }

                                    @Override
                                    public void loaded() {
                                        try{
                                            hideLoadingProgressBarFor( PSDownloadsContainerActivity.this);
                                        }catch (Throwable throwable) {
                                            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
                                            ContentException contentException = new ContentException(internalError, getLogTag());
                                            contentException.setInternalException(throwable);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }
                                });
                            }
                        }
                        Log.d(logTag, "Action: " + actionName);
                    }
                    return true;
                }
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, DOWNLOADS_LOG_TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // Reached for every action except an OPEN_SAVED_PAGE handled without error, so base
        // actions such as OPEN_BOOKMARK and LONG_PRESS_BOOKMARK still work on this screen.
        return super.handleAction(action);
    }

    /**
     * Overloads of the base helpers with a narrower parameter type. They behave exactly like the
     * base helpers.
     */
    public static void hideLoadingProgressBarFor(PSDownloadsContainerActivity psDownloadsContainerActivity) {
        psDownloadsContainerActivity.hideProgressBar();
    }

    public static void hideProgressBarFor(PSDownloadsContainerActivity psDownloadsContainerActivity) {
        psDownloadsContainerActivity.hideProgressBar();
    }


    /**
     * Hides the base getLogTag. Only calls written in this class, or qualified with its name,
     * return DOWNLOADS_LOG_TAG.
     */
    public static String getLogTag() {
        return DOWNLOADS_LOG_TAG;
    }


}
