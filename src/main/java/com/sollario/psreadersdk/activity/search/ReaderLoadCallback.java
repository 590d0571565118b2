/*
 * Receives the result of opening the reader from a search hit and passes it back to the search
 * activity. Either outcome hides the progress bar, and a failure also goes to the activity's
 * onContentException. Errors raised in these steps are reported under the activity's log tag.
 */
package com.sollario.psreadersdk.activity.search;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class ReaderLoadCallback implements ReaderLoadListener {
    final PSSearchActivity activity;

    public ReaderLoadCallback(PSSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loaded() {
        try {
            PSSearchActivity.hideLoadingAfterLoad(activity);
        } catch (Throwable tr){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, PSSearchActivity.getLogTag());
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void failed(ContentException exception) {
        try {
            PSSearchActivity.hideLoadingAfterFailure(activity);
            // The progress bar is hidden before the error is handled.
            activity.onContentException(exception);
        } catch (Throwable tr){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, PSSearchActivity.getLogTag());
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }
}
