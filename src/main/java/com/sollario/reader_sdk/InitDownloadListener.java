/*
 * Turns the outcome of the start-up collection download into the next step of ReaderManager
 * initialization. A finished download, or any error other than content-unavailable, calls
 * onReadyToComplete, which the listener built in ReaderManager.init routes to
 * completeInitialization. A content-unavailable error fails start-up with the invalid-API message.
 * An exception thrown while forwarding becomes an init failure and a reported ContentException.
 */
package com.sollario.reader_sdk;

import com.sollario.downloads.interfaces.Listeners;
import static com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2.EXCEPTION;
import static unnamed.StringIds3.error_apiinvalid;
import static unnamed.StringIds3.error_initproblem;

import android.app.Application;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.Objects;

import unnamed.ErrorCodes;

public class InitDownloadListener implements Listeners.DownloadListener {
    private final ReaderManager.InitListener listener;
    private final ReaderManager manager;
    private final Application application;

    public InitDownloadListener(ReaderManager readerManager, ReaderManager.InitListener initListener, ReaderManager readerManager1, Application context) {
        listener = initListener;
        manager = readerManager1;
        application = context;
    }

    @Override
    public void onDownloadComplete(String key, boolean showFresh, Cache.Entry networkResponse) {
        try {
            listener.onReadyToComplete(manager);
        } catch (Throwable t) {
            listener.onInitFailed(application, error_initproblem, "#5");
            ReaderManager.reportError(new ContentException(EXCEPTION, ReaderManager.getTag(), t));
        }
    }

    @Override
    public void onDownloadError(String key, BaseError error) {
        try {
            // Matches by name string because the download error and ErrorCodes.ErrorCode are
            // separate types; every other error still lets start-up complete, so a failed download
            // alone does not stop initialization.
            if (Objects.equals(error.name(), ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE.name())) {
                listener.onInitFailed(application, error_apiinvalid, "#6");
            } else {
                listener.onReadyToComplete(manager);
            }
        } catch (Throwable t) {
            listener.onInitFailed(application, error_initproblem, "#7");
            ReaderManager.reportError(new ContentException(EXCEPTION, ReaderManager.getTag(), t));
        }
    }
}
