/*
 * Bridges a page-spread fetch into page loading for a PageFragment. When a spread arrives, it is
 * stored as the fragment's current content and its pages are loaded, and the wrapped listener
 * receives the final result. A missing spread or a fetch failure goes to the fragment's failure
 * handling, which shows the error card.
 */
package com.sollario.reader_sdk.fragment.page;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageSpread;

public class ForwardingContentListener implements IContentManager.IContentListener {
    final PageFragment fragment;
    final IContentManager.IContentListener contentListener;

    public ForwardingContentListener(PageFragment fragment, IContentManager.IContentListener contentListener) {
        this.fragment = fragment;
        this.contentListener = contentListener;
    }

    @Override
    public void deliverContent(IContent content) {
        // Content is cast to PageSpread without a check, so a different IContent type throws
        // ClassCastException here, before forwardContent's try block can catch it.
        forwardContent((PageSpread) content);
    }

    public void forwardContent(PageSpread content) {
        try {

            if (content != null) {

                //keep the delivered content on the fragment, then load its pages.
                fragment.content = content;


                fragment.loadPageGroup(content, contentListener);

            } else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, PageFragment.getLogTag());
                exception.setInternalException(new Exception("Failed to deliver content"));
                fragment.reportFailure(exception);
            }
        }catch (Throwable t){
            // Exceptions raised while loading go only to the global error reporter, so no error
            // card is shown for them.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageFragment.getLogTag(), t));
        }

    }

    @Override
    public void failed(ContentException exception) {
        try {

            fragment.reportFailure(exception);
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, PageFragment.getLogTag(), t));
        }
    }
}
