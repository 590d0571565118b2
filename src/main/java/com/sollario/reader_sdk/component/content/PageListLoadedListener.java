/*
 * Receives the stored pages of an edition and decides whether the stored edition can be completed
 * from them or whether the feed must be fetched. A non-empty list is set as articles for popup
 * display; if the stored page count matches, it also becomes the page list and the edition goes to
 * the edition listener. An incomplete stored edition or a failed load fetches the URI with the
 * feed listener. An empty list first reuses a Feed cached under the URI string and fetches only
 * when there is none.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;
import android.util.Log;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.List;

public class PageListLoadedListener implements IContentManager.IContentListListener {
    final PageCollection dbEdition;
    final EditionAddListener editionAddListener;
    final IContentManager.IContentListener feedListener;
    final IContentManager.IContentListener editionListener;
    final Uri uri;

    public PageListLoadedListener(EditionAddListener editionAddListener, PageCollection dbEdition, IContentManager.IContentListener editionListener, Uri uri, IContentManager.IContentListener feedListener) {
        this.editionAddListener = editionAddListener;
        this.dbEdition = dbEdition;
        this.editionListener = editionListener;
        this.uri = uri;
        this.feedListener = feedListener;
    }

    @Override
    public void deliverContent(List deliveredList) {
        // The log line tolerates a null list and null options, reporting count 0 and a null type.
        Log.d(ContentManager.TAG, "getEdition: pageList delivered, count=" + (deliveredList != null ? deliveredList.size() : 0) + " pageType=" + (editionAddListener.options != null ? editionAddListener.options.displayType : null));

        if (deliveredList != null && deliveredList.size() > 0) {
            if (dbEdition instanceof ReaderEdition && editionAddListener.options != null && "popup".equalsIgnoreCase(editionAddListener.options.displayType)) {
                Log.d(ContentManager.TAG, "getEdition: setting articles on edition, count=" + deliveredList.size());
                ((ReaderEdition) dbEdition).setArticles(new PageSpreadList(deliveredList));
            }
            // The stored page list counts as complete only when its size equals the declared page
            // count: with 12 of 12 the stored edition is delivered, and with 8 of 12 the feed is
            // fetched again.
            if (dbEdition.getPageList() != null && dbEdition.getPageCount() == dbEdition.getPageList().size()) {
                dbEdition.setPageList(deliveredList);

                editionListener.deliverContent(dbEdition);
            } else {
                editionAddListener.contentManager.fetchContent(uri.toString(), editionAddListener.options, feedListener);
            }
        } else {
            // For an empty or null list, a feed already held in the content cache under the URI
            // string is reused before going to the network.
            IContent cached = (IContent) editionAddListener.contentManager.contentCache.get(uri.toString());
            if (cached != null && cached instanceof Feed) {
                feedListener.deliverContent((Feed) cached);
            } else {
                editionAddListener.contentManager.fetchContent(uri.toString(), editionAddListener.options, feedListener);
            }
        }
    }

    @Override
    public void failed(ContentException contentException) {
        // A failed stored-page load falls back to fetching the feed directly, without checking the
        // cache.
        editionAddListener.contentManager.fetchContent(uri.toString(), editionAddListener.options, feedListener);
    }

}
