/*
 * Receives the saved page at the end of a cache load of a page. After contentManager.savePage
 * finishes, the page or the failure is passed on unchanged to the listener held by the originating
 * CacheLookupListener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

public class PageDeliveryListener implements IContentManager.IContentListener {

    final CacheResultListener resultListener;

    public PageDeliveryListener(CacheResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Nothing is cached here; CacheResultListener already updated contentCache when the directory
     * changed.
     */
    public void deliverPage(BaseReaderPage readerPage) {

        //calling another listener to do final work with result
        IContentManager.IContentListener listener = resultListener.lookupListener.listener;

        if (listener != null) {
            listener.deliverContent(readerPage);
        }

    }

    @Override
    public void deliverContent(IContent content) {
        // Content that is not a BaseReaderPage throws ClassCastException here.
        deliverPage((BaseReaderPage)content);
    }

    @Override
    public void failed(ContentException e) {

        //calling another listener to do final work with result
        BaseListener listener = resultListener.lookupListener.listener;

        // A null listener silently drops the failure.
        if (listener != null) {
            listener.failed(e);
        }
    }

}
