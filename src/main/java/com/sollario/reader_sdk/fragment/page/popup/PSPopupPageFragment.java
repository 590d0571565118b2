/*
 * Popup page fragment whose only added behavior is to stop observing the action manager when it is
 * destroyed.
 */
package com.sollario.reader_sdk.fragment.page.popup;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class PSPopupPageFragment extends PopupPageFragment {

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any failure while unregistering, including a missing reader manager, is reported as a
        // ContentException rather than thrown.
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable e) {
            ContentException pde = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            pde.setInternalException(e);
            ReaderManager.reportError(pde);
        }
    }
}
