/*
 * Reader container that chooses its layout from the reader settings, in the same way as the popup
 * container. It intercepts OPEN_PAGEBROWSER to launch a configured page-browser activity, or falls
 * back to the built-in page browser. When the page browser's visibility changes, it broadcasts a
 * touch-blocking action before passing the change on. Errors are reported through
 * ReaderManager.reportError, and the parent's handlers still run afterwards.
 */
package com.sollario.reader_sdk.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

import unnamed.LayoutIds5;
import unnamed.ReaderUtils;
import unnamed.StateChangeSet;

public class PSReaderContainerActivity
        extends ReaderContainerActivity {

    private static final String TAG = "PSReaderContainerActivity";

    @Override
    public int getLayout() {
        try {
            // Null settings or isOverlay true give the overlay layout. If isOverlay throws, the
            // error is reported and the standard layout is used.
            if (getConfigSettings() == null || getConfigSettings().isOverlay()) {
                return LayoutIds5.psreader_container_activity_overlay;
            }
        } catch (Throwable ex) {
            ContentException contentEx = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentEx.setInternalException(ex);
            ReaderManager.reportError(contentEx);
        }
        return LayoutIds5.psreader_container_activity;
    }

    @Override
    public boolean handleActionFromDelegate(Action action) {
        try {
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "Action: " + action.getName());
            }

            // Only OPEN_PAGEBROWSER is handled here. Any other action name leaves the switch and
            // goes to the parent handler.
            switch (action.getName()) {
                case OPEN_PAGEBROWSER:
                    // The navigation-bar coordinator is asked to lay out its host before the page
                    // browser opens.
                    if (mNavBarCoordinator != null) {
                        mNavBarCoordinator.requestHostLayout();
                    }
                    // A browser class from the class manager takes priority. When none is
                    // configured, showPageBrowser opens the built-in browser instead.
                    Class pbClass = ReaderManagerHolder.getReaderManager().getClassManager().getBrowserClass();
                    if (ReaderUtils.isDebugMode()) {
                        Log.d("PS_NavBar", "OPEN_PAGEBROWSER: pbClass=" + pbClass + " mReaderFragment=" + (mReaderFragment != null));
                    }
                    if (pbClass != null) {
                        Bundle bundle = new Bundle();
                        // The extras carry the edition GUID, the current page number as the start
                        // page, and a flag marking the launch as coming from the reader. If
                        // mReaderFragment or its page data is null, the exception is caught below
                        // and the action goes to the parent handler.
                        bundle.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        bundle.putInt("pageBrowserStartPage", mReaderFragment.getCurrentPage().getPageNum());
                        bundle.putBoolean("arg_loadedFromReader", true);

                        Intent intent = new Intent(this, pbClass);
                        intent.putExtras(bundle);
                        mActivityLauncher.launch(intent);
                    } else {
                        showPageBrowser();
                    }
                    // Returning true marks the action as consumed, so the parent never sees it.
                    return true;
            }
        } catch (Throwable ex) {
            ContentException contentEx = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentEx.setInternalException(ex);
            ReaderManager.reportError(contentEx);
        }
        // Reached for unhandled action names and after any caught failure, so a failed
        // OPEN_PAGEBROWSER is still offered to the parent.
        return super.handleActionFromDelegate(action);
    }

    @Override
    public StateChangeSet handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        // With null params no notification is sent, but the parent handler still runs.
        if (params != null) {
            try {
                Object paramValue = params.get(Action.ActionParam.VISIBILITY);
                // A missing or non-Integer VISIBILITY value skips the notification.
                if (paramValue instanceof Integer) {
                    //Notify whether reader touches should be blocked while the page browser is visible.
                    int visibility = (int) paramValue;
                    Action newAction = new Action(Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, TAG);
                    // FLAG is true only for View.VISIBLE. INVISIBLE and GONE both give false, so
                    // touches are unblocked whenever the browser is not shown.
                    if (visibility == View.VISIBLE) {
                        newAction.addParam(Action.ActionParam.FLAG, true);
                    } else {
                        newAction.addParam(Action.ActionParam.FLAG, false);
                    }
                    // The edition GUID is attached only when the reader fragment and its page
                    // collection exist.
                    if (mReaderFragment != null && mReaderFragment.getPageCollection() != null) {
                        newAction.addParam(Action.ActionParam.EDITION_GUID, mReaderFragment.getPageCollection().getEditionGuid());
                    }
                    newAction.addParam(Action.ActionParam.CUSTOM_ACTION_NAME, Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED);
                    // The action manager broadcasts the action, with PAGEBROWSER_VISBILITY_CHANGED
                    // as its custom name.
                    ReaderManagerHolder.getReaderManager().getActionManager().notify(newAction);
                }
            } catch (Throwable ex) {
                ContentException contentEx = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentEx.setInternalException(ex);
                ReaderManager.reportError(contentEx);
            }
        }
        // The parent's visibility handling always runs, whether or not the notification was sent
        // or failed.
        return super.handlePageBrowserVisibilityChange(action, params);
    }
}
