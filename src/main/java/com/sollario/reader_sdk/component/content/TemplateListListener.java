/*
 * Receives the template list for an edition being added, then downloads the edition's pages with
 * page type "template". The result goes straight to the EditionAddListener's own listener. A list
 * failure is reported under that add's contentId.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

public class TemplateListListener implements IContentManager.IContentListListener {

    final EditionLoadedListener loadedListener;
    final PageCollection finalEdition;

    public TemplateListListener(EditionLoadedListener loadedListener, PageCollection finalEdition) {
        this.loadedListener = loadedListener;
        this.finalEdition = finalEdition;
    }

    /**
     * The delivered list is not used; its arrival only triggers the page download.
     */
    @Override
    public void deliverContent(List result) {

        //download collection pages
        ContentManager contentManager = loadedListener.editionAddListener.contentManager;
        contentManager.downloadPageCollection(finalEdition, finalEdition.getPageList(), "template", loadedListener.editionAddListener.listener);
    }

    @Override
    public void failed(ContentException e) {
        // No source listener is passed to notifyContentFailed.
        loadedListener.editionAddListener.contentManager.notifyContentFailed(loadedListener.editionAddListener.contentId, e, null);
    }


}
