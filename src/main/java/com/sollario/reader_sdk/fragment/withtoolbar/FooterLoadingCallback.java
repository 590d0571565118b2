/*
 * Loading callback given to the footer bar by applyFooterNavBar: on failure it forwards the
 * exception to the fragment's load listener if one is set, and when loading ends it runs the
 * onNavBarLoaded hook, then shows the footer and runs the auto-hide check if the bars are meant to
 * be visible.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class FooterLoadingCallback implements LoadingCallback {

    final BaseToolbarFragment owner;

    public FooterLoadingCallback(BaseToolbarFragment owner) {
        this.owner = owner;
    }

    /**
     * Unlike the header callback, a failure here does not call onNavBarLoaded.
     */
    @Override
    public void failed(ContentException e) {
        try {
            if (owner.mLoadListener != null) {
                owner.mLoadListener.failed(e);
            }
        }
        catch (Throwable e1){
            owner.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, BaseToolbarFragment.getLogTag(),e1));
        }
    }

    @Override
    public void loaded(boolean isSuccessful) {
        try {
            owner.onNavBarLoaded(isSuccessful);
            if(owner.mNavBarsAreVisible) {
                owner.showFooterNavBar();
                owner.checkForAutoHideNavBars();
            }
        }
        catch (Throwable e){
            owner.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, BaseToolbarFragment.getLogTag(),e));
        }
    }
}
