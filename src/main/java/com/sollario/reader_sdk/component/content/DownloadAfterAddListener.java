/*
 * Starts a download once an add step reports completion. It passes the stored url, options and
 * DownloadListener to contentManager.downloadsManager, along with the application context.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class DownloadAfterAddListener implements IContentManager.IAddListener {

    public final ContentManager contentManager;
    public final Listeners.DownloadListener listener;
    public final String url;
    public final ContentOptions options;

    public DownloadAfterAddListener(ContentManager contentManager, String url, ContentOptions options, Listeners.DownloadListener listener){
        this.contentManager = contentManager;
        this.url = url;
        this.options = options;
        this.listener = listener;
    }

    /**
     * The success flag is ignored, so the download starts even when the add failed.
     */
    @Override
    public void onAdded(boolean success) {

        try {
            //download new content
            contentManager.downloadsManager.download(contentManager.mApplication, url, options, listener);

        } catch (Throwable e) {
            // A throw from download becomes an EXCEPTION failure for the url, with no source
            // listener, and is also reported to ReaderManager.
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, ContentManager.TAG, e);
            contentManager.notifyContentFailed(url, error, null);
            ReaderManager.reportError(error);
        }
    }
}
