package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * Told by a page fragment when its content has loaded or failed to load.
 */
public interface PageCallback {

    void onPageLoaded(IContent content);

    void onPageLoadFailed(Throwable throwable);
}
