/*
 * Runnable that reads a page list from a local page store and hands it to a list listener. The
 * store is chosen by display type and falls back to the default store. The query depends on the
 * options: allowOffline true selects downloaded pages, a null forceRefresh selects all pages of
 * the type, and otherwise pages are selected by bookmark using the forceRefresh value. Each query
 * is narrowed to one edition when a content id is given. A null result is reported as a
 * missing-cache failure, and any throwable goes to the manager's error handler.
 */
package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

import unnamed.PageDao;

public class PageListFetchTask implements Runnable {
    public final ContentOptions options;
    public final IContentManager.IContentListListener listener;
    public final String contentId;
    public final ContentManager contentManager;

    public PageListFetchTask(ContentManager contentManager, ContentOptions options, String contentId, IContentManager.IContentListListener listener) {
        this.contentManager = contentManager;
        this.options = options;
        this.contentId = contentId;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            List deliveredList = null;
            PageDao dao;
            if (!TextUtils.isEmpty(options.displayType)) {
                dao = contentManager.getPageStore(options.displayType);
            } else {
                dao = contentManager.defaultStore;
            }
            // allowOffline is a Boolean, so the null check keeps the unboxing from throwing.
            if (options.allowOffline != null && options.allowOffline) {
                //return only downloaded items
                if(TextUtils.isEmpty(contentId)) {
                    deliveredList = dao.getDownloadedPages(options.allowOffline);
                }else{
                    deliveredList = dao.getDownloadedPagesByEdition(contentId,options.allowOffline);
                }

            } else if (options.forceRefresh == null) {
                //return all items
                if(TextUtils.isEmpty(contentId)) {
                    deliveredList = dao.getPagesForEdition(options.displayType);
                }else {
                    deliveredList = dao.getPagesByEditionAndType(contentId,options.displayType);
                }
            } else {
                //return only bookmarked items
                if(TextUtils.isEmpty(contentId)) {
                    deliveredList = dao.getBookmarkedPagesByType(options.displayType,options.forceRefresh);
                }else {
                    deliveredList = dao.getPages(contentId,options.displayType, options.forceRefresh);
                }
            }
            // With no listener, the list is read but dropped, and an empty non-null list still
            // counts as success.
            if(listener != null) {
                if (deliveredList != null) {
                    listener.deliverContent(deliveredList);
                }else {
                    listener.failed(new ContentException(ContentException.ErrorType2.MISSING_CACHE));
                }
            }
        } catch (Throwable t) {
            // Any throwable from choosing the store or running the query is reported through
            // handleError with the same listener.
            contentManager.handleError(null, t, listener);
        }
    }
}
