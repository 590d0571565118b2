/*
 * Terminal listener in an edition add chain. A delivered collection is accepted and ignored. A
 * failure is reported through the content manager under the contentId of the EditionAddListener
 * reached through EditionLoadedListener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public class EmptyCollectionListener implements IContentManager.IContentListener {

    final EditionLoadedListener loadedListener;

    public EmptyCollectionListener(EditionLoadedListener listener) {
        this.loadedListener = listener;
    }

    /**
     * Does nothing, but the cast in deliverContent still throws for content that is not a
     * PageCollection.
     */
    public void deliverCollection(PageCollection collection) {

        //final step
    }

    @Override
    public void deliverContent(IContent content) {
        deliverCollection((PageCollection)content);
    }

    @Override
    public void failed(ContentException e) {
        // No source listener is passed, so the failure is keyed only by contentId.
        loadedListener.editionAddListener.contentManager.notifyContentFailed(loadedListener.editionAddListener.contentId, e, null);
    }
}
