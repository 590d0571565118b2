/*
 * Receives the page list of an edition being added, then downloads the edition's pages. For a
 * ReaderEdition, the list is first wrapped in a PageSpreadList and set as its articles. The
 * download's outcome goes to EmptyEditionListener, which reports only failures. A list failure is
 * reported under the contentId of the EditionAddListener reached through loadedListener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

public class PageListListener implements IContentManager.IContentListListener {

    final EditionLoadedListener loadedListener;
    final PageCollection finalEdition;
    final String pageType;

    public PageListListener(EditionLoadedListener loadedListener, PageCollection finalEdition, String pageType) {
        this.loadedListener = loadedListener;
        this.finalEdition = finalEdition;
        this.pageType = pageType;
    }

    @Override
    public void deliverContent(List result) {
        // Other PageCollection types ignore the delivered list.
        if (finalEdition instanceof ReaderEdition) {
            ((ReaderEdition) finalEdition).setArticles(new PageSpreadList(result));
        }

        //download collection pages
        ContentManager contentManager = loadedListener.editionAddListener.contentManager;
        // pageType is the one given at construction, and the page list is read from the edition
        // itself, not from result.
        contentManager.downloadPageCollection(finalEdition, finalEdition.getPageList(), pageType, new EmptyEditionListener(this));

    }

    @Override
    public void failed(ContentException e) {
        // No source listener is passed, so the failure is keyed only by contentId.
        loadedListener.editionAddListener.contentManager.notifyContentFailed(loadedListener.editionAddListener.contentId, e, null);
    }

}
