/*
 * Loading callback given to the header bar by applyHeaderNavBar. It reports each result to the
 * fragment's onNavBarLoaded hook and forwards failures to the load listener. When loading ends
 * while the bars are meant to be visible, it shows the header if the config had items and hides it
 * otherwise.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ConfigSettings;

public class HeaderLoadingCallback implements LoadingCallback {


    final BaseToolbarFragment owner;
    /**
     * Captured when the apply was scheduled.
     */
    final boolean hasItems;

    public HeaderLoadingCallback(BaseToolbarFragment owner, boolean hasItems) {
        this.owner = owner;
        this.hasItems = hasItems;
    }

    @Override
    public void failed(ContentException e) {
        try {
            // A failure counts as an unsuccessful load for the hook before it is forwarded to the
            // listener.
            owner.onNavBarLoaded(false);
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
                if (hasItems) {
                    owner.showNavBar();
                } else {
                    // With no items the header is hidden, animated only when the reader settings
                    // exist and report overlay; a null anywhere in the chain gives false.
                    ConfigSettings settings = owner.getConfig() != null && owner.getConfig().getReader() != null
                            ? owner.getConfig().getReader().getSettings() : null;
                    owner.hideNavBar(settings != null && settings.isOverlay());
                }
                // Runs after either the show or the hide branch.
                owner.checkForAutoHideNavBars();
            }
        }
        catch (Throwable e){
            owner.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, BaseToolbarFragment.getLogTag(),e));
        }
    }
}
