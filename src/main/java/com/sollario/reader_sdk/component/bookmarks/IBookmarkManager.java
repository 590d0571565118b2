/*
 * Bookmark operations on reader pages, all asynchronous. Results arrive through the content
 * manager's single-item or list listeners rather than as return values. Toggle, add and remove
 * take the page, its page collection and a spreads flag. Listing can optionally be narrowed by
 * ContentOptions, and removal works on a single page, a list of pages, or by edition and page id.
 */
package com.sollario.reader_sdk.component.bookmarks;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

public interface IBookmarkManager {

    void getAllBookmarks(ContentOptions options, IContentManager.IContentListListener callback);
    void getAllBookmarks(IContentManager.IContentListListener callback);
    void toggleBookmark(BaseReaderPage page, PageCollection pageCollection, boolean includeSpreads, IContentManager.IContentListener callback);
    void addBookmark(BaseReaderPage page, PageCollection pageCollection, boolean includeSpread, IContentManager.IContentListener callback);
    void removeBookmarks(List<BaseReaderPage> bookmarks, PageCollection pageCollection, boolean includeSpreads, IContentManager.IContentListListener callback);
    void removeBookmark(BaseReaderPage page, PageCollection pageCollection, boolean includeSpreads, IContentManager.IContentListener callback);;
    /**
     * Variant keyed by edition and page id strings, for callers that hold no page object.
     */
    void removeBookmark(String editionId, String pageId, boolean includeSpreads, IContentManager.IContentListener callback);;
}
