/*
 * Extends the toolbar reader so that an open-page-browser action starts a separately configured
 * browser activity, handing it the edition id, the current page number and a loaded-from-reader
 * flag. When no browser class is configured, it shows the page browser inside this fragment
 * instead. Page browser visibility changes are passed on through the action manager as a
 * notification that sets whether reader touches are blocked. Each handler reports any throwable as
 * a ContentException instead of letting it propagate.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

import unnamed.StateChangeSet;
import unnamed.ViewIds;

/**
 * Reader-with-toolbar fragment that opens the page browser as a separate activity when one is configured.
 */
@Deprecated
public class PSReaderWithToolbarFragment extends ReaderWithToolbarFragment
{
    @Override
    public boolean handleAction(Action pAction)
    {
        // Only OPEN_PAGEBROWSER returns true here; if that branch throws, the return is skipped,
        // the error is reported, and the action falls through to the superclass like every other
        // action name.
        try
        {
            Log.d(TAG, "Action: " + pAction.getName());
            switch (pAction.getName())
            {
                case OPEN_PAGEBROWSER:
                    Class pageBrowserClass = ReaderManagerHolder.getReaderManager().getClassManager().getBrowserClass();
                    if (pageBrowserClass != null)
                    {
                        // The keys below are the contract with the launched browser activity, so
                        // renaming one means changing how that activity reads its extras.
                        Bundle args = new Bundle();
                        args.putString("arg_edition_id", mReaderFragment.getPageCollection().getEditionGuid());
                        args.putInt("pageBrowserStartPage", mReaderFragment.getCurrentPage().getPageNum());
                        args.putBoolean("arg_loadedFromReader", true);
                        Intent intent = new Intent(getActivity(), pageBrowserClass);
                        intent.putExtras(args);
                        mActivityLauncher.launch(intent);
                    }
                    else
                    {
                        // Without a configured activity class the browser is embedded in this
                        // fragment's layout instead.
                        showPageBrowser();
                    }
                    return true;
                default:
                    break;
            }
        }
        catch (Throwable pException)
        {
            ContentException exceptionHandler = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionHandler.setInternalException(pException);
            ReaderManager.reportError(exceptionHandler);
        }
        return super.handleAction(pAction);
    }

    /**
     * A VISIBILITY value of View.VISIBLE sets the touch-block FLAG to true, while INVISIBLE or
     * GONE set it to false. A missing or non-Integer value, or null params, sends no notification.
     * In every case the superclass still handles the change afterwards.
     */
    @Override
    public StateChangeSet handlePageBrowserVisibilityChange(Action pAction, HashMap<Action.ActionParam, Object> pActionParams) {
        if (pActionParams != null)
        {
            try {
                Object visibility = pActionParams.get(Action.ActionParam.VISIBILITY);
                if (visibility instanceof Integer) {
                    int visible = ((Integer)visibility).intValue();
                    Action notification = new Action(Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, TAG);
                    if (visible == View.VISIBLE)
                    {
                        notification.addParam(Action.ActionParam.FLAG, true);
                    }
                    else
                    {
                        notification.addParam(Action.ActionParam.FLAG, false);
                    }
                    // The edition guid is attached only when the page collection exists, so
                    // listeners may receive the notification without EDITION_GUID.
                    if (mReaderFragment != null && mReaderFragment.getPageCollection() != null)
                    {
                        notification.addParam(Action.ActionParam.EDITION_GUID, mReaderFragment.getPageCollection().getEditionGuid());
                    }

                    ReaderManagerHolder.getReaderManager().getActionManager().notify(notification);
                }
            }
            catch (Throwable pException)
            {
                ContentException exceptionHandler = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exceptionHandler.setInternalException(pException);
                ReaderManager.reportError(exceptionHandler);
            }
        }
        return super.handlePageBrowserVisibilityChange(pAction, pActionParams);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    /**
     * Embeds the page browser into the ViewIds.pageBrowser_container view; it does nothing when
     * mReaderFragment is null, and errors are reported rather than rethrown.
     */
    public void showPageBrowser()
    {
        try
        {
            if (mReaderFragment != null)
            {
                mReaderFragment.showPageBrowser(ViewIds.pageBrowser_container);
            }
        }
        catch (Throwable pException)
        {
            ContentException exceptionHandler = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionHandler.setInternalException(pException);
            ReaderManager.reportError(exceptionHandler);
        }
    }
}
