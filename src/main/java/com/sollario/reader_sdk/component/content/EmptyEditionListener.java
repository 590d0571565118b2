/*
 * Terminal listener after PageListListener's page download. A delivered edition is ignored, and a
 * failure is reported under the add's contentId, reached through PageListListener and its
 * EditionLoadedListener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public class EmptyEditionListener implements IContentManager.IContentListener {

    final PageListListener pageListListener;

    public EmptyEditionListener(PageListListener listener) {
        this.pageListListener = listener;
    }

    /**
     * Does nothing, but the cast in deliverContent still throws for content that is not a
     * PageCollection.
     */
    public void deliverEdition(PageCollection collection) {

        //final step
    }

    @Override
    public void deliverContent(IContent content) {
        deliverEdition((PageCollection)content);
    }

    @Override
    public void failed(ContentException e) {
        // No source listener is passed, so the failure is keyed only by contentId.
        pageListListener.loadedListener.editionAddListener.contentManager.notifyContentFailed(pageListListener.loadedListener.editionAddListener.contentId, e, null);
    }
}
