/*
 * Takes a parsed edition, merges it into the stored copy when one exists, and sends it on to page
 * loading or final delivery depending on its kind and the request options. Template editions load
 * their page list with a TemplateListListener. Other editions copy the cache flag onto each page,
 * then either load stored pages through a PageListListener when offline use is allowed, deliver
 * popups directly through the manager, or download the page collection. The request state comes
 * from the EditionAddListener that created this listener, and results reach callers through the
 * manager's notify methods, keyed by content id.
 */
package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import java.util.List;

public class EditionLoadedListener implements IContentManager.IContentListener {
    final PageCollection dbEdition;
    final EditionAddListener editionAddListener;

    public EditionLoadedListener(EditionAddListener editionAddListener, PageCollection dbEdition) {
        this.editionAddListener = editionAddListener;
        this.dbEdition = dbEdition;
    }

    @Override
    public void deliverContent(IContent deliveredContent) {
        // The cast relies on the producer delivering a PageCollection, which is what
        // FeedLoadedListener passes here after parsing.
        PageCollection edition = (PageCollection) deliveredContent;

        processEdition(edition);
    }

    public void processEdition(PageCollection edition) {
        // The stored object is updated in place and used from here on, so anyone holding the
        // stored instance sees the fresh data.
        if (dbEdition != null) {
            dbEdition.updateFrom(edition);
            edition = dbEdition;
        }
        //Set edition date
        if (TextUtils.isEmpty(edition.getDate())) {
            String date = (String) editionAddListener.contentManager.editionDates.get(editionAddListener.contentId);
            if (!TextUtils.isEmpty(date)) {
                edition.setDate(date);
            }
        }
        if (edition instanceof TemplateEdition) {
            // Syncing with cached pages happens only when a stored copy existed, because a
            // brand-new edition has nothing cached to match.
            if (dbEdition != null) {
                //Sync fresh content with cached
                editionAddListener.contentManager.syncPagesWithCache(edition, "template");
            }
            editionAddListener.contentManager.getEditionPages(edition.getId(), editionAddListener.options, new TemplateListListener(this,edition));
        } else {

            if (dbEdition != null) {
                //Sync fresh content with cached
                editionAddListener.contentManager.syncPagesWithCache(edition, "normal");
            }

            //Process pagelist
            List<BaseReaderPage> pageList = edition.getPageList();
            if(pageList != null) {
                for (BaseReaderPage page : pageList) {
                    // Each page takes the edition's from-cache flag, so pages of a cached edition
                    // are marked as cached too.
                    page.setFromCache(edition.isFromCache());
                }

                // The page type defaults to normal when the options give no display type.
                String pageType = "normal";
                if (editionAddListener.options != null && !TextUtils.isEmpty(editionAddListener.options.displayType)) {
                    pageType = editionAddListener.options.displayType;
                }
                boolean allowOffline = false;
                if (editionAddListener.options != null) {
                    // When the options' forceRefresh and allowOffline values are set, they are
                    // copied onto the edition as its bookmarked and downloaded flags; allowOffline
                    // also decides the branch below.
                    if (editionAddListener.options.forceRefresh != null) {
                        edition.setBookmarked(editionAddListener.options.forceRefresh);
                    }
                    if (editionAddListener.options.allowOffline != null) {
                        edition.setDownloaded(editionAddListener.options.allowOffline);
                        allowOffline = editionAddListener.options.allowOffline;
                    }
                }
                // A non-popup edition with allowOffline true loads its stored pages. A popup
                // edition is cached under id plus type (id 42 gives key 42popup) and delivered at
                // once.
                if (!pageType.equals("popup") && allowOffline) {
                    editionAddListener.contentManager.getEditionPages(edition.getId(), editionAddListener.options, new PageListListener(this,edition, pageType));
                } else {
                    if ("popup".equalsIgnoreCase(pageType)) {
                        editionAddListener.contentManager.contentCache.put(edition.getId() + pageType, edition);
                        editionAddListener.contentManager.notifyContentDelivered(editionAddListener.contentId, edition, null);
                    } else {
                        // All other cases download the page collection, and
                        // EmptyCollectionListener receives the outcome.
                        editionAddListener.contentManager.downloadPageCollection(edition, pageList, pageType, new EmptyCollectionListener(this));
                    }
                }
            } else {
                // A null page list is reported as a cache error against the requested content id.
                ContentException e = new ContentException(ContentException.ErrorType2.CACHE_ERROR, ContentManager.TAG);
                editionAddListener.contentManager.notifyContentFailed(editionAddListener.contentId, e, null);
            }

        }
    }

    @Override
    public void failed(ContentException exception) {
        // Failures are forwarded only when the original caller supplied a listener.
        if (editionAddListener.listener != null) {
            editionAddListener.contentManager.notifyContentFailed(editionAddListener.contentId, exception, null);
        }
    }
}
