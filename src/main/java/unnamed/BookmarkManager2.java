/*
 * Adds, removes and toggles bookmarks and saved pages, lists bookmarks, and opens a bookmarked
 * page. Calls by page id or number first fetch the edition summary to find the page, then hand it
 * to the page-level methods. Those methods flip the page's bookmarked or downloaded flag, store
 * the page either through downloadContent or through fetchPageDetails then savePage, and end in
 * handleBookmarkSuccess or handleBookmarkFailure, which show a toast and either notify an action
 * or report an error. Listing chains three fetchContentLists calls (default, popup, template) and
 * merges them by page id, while batch removal pops pages one at a time from a shared stack field.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.SimpleContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Implementation of IBookmarkManager to handle bookmarks.
 */
public class BookmarkManager2 extends ReaderComponent implements IBookmarkManager {
    /**
     * Used as the source of every ContentException this class reports and as the Log tag; getTag
     * returns it.
     */
    private static final String TAG = "PS_" + BookmarkManager2.class.getSimpleName();
    /**
     * These manager fields are taken from the reader manager in the constructor and stay null if
     * that lookup throws before reaching them.
     */
    protected IContentManager mContentManager;
    protected IPathManager mPathManager;
    protected IActionManager mActionManager;
    /**
     * Pages still waiting in the current removeBookmarks batch. Each batch call replaces it, and
     * the chained listener reads it through getRemovalStack, so two overlapping batches both pop
     * from whichever stack was set last.
     */
    private Stack<BaseReaderPage> mRemovalStack;

    /**
     * Caches the content, path and action managers. If a getter throws, the error is reported and
     * the fields not yet assigned stay null; later calls that use them then hit a
     * NullPointerException, which most methods here catch and report.
     */
    public BookmarkManager2(IReaderManager manager) {
        super(manager);

        try {
            this.mContentManager = manager.getContentManager();
            this.mPathManager = manager.getPathManager();
            this.mActionManager = manager.getActionManager();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Finds the page by id in the edition summary and passes it, with that summary as the edition,
     * to the page-level addBookmark. An empty id, an empty page list or an unknown id ends
     * silently without calling completionListener; only a failed summary fetch shows the
     * add-failure toast.
     */
    public void addBookmark(String pageId, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(editionGuid)) {
                final String pageGuid = pageId;
                mContentManager.fetchEditionSummary(editionGuid, new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection edition) {
                        try {
                            PageSpreadList pages = edition.getPages();

                            if (pages != null && !pages.isEmpty()) {
                                BaseReaderPage bookmarkedPage = pages.findPageById(pageGuid);

                                if (bookmarkedPage != null) {
                                    addBookmark(bookmarkedPage, edition, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        // Passes a null page; handleBookmarkFailure does not read the page, it
                        // only shows the toast and reports e.
                        handleBookmarkFailure(null, true, isBookmark, e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Same flow as the id variant, but the page is found with findPageByNum.
     */
    public void addBookmark(int pageNum, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            // Only positive page numbers are looked up; 0 or a negative number returns without any
            // callback.
            if (pageNum > 0 && !TextUtils.isEmpty(editionGuid)) {
                final int pageNumber = pageNum;
                mContentManager.fetchEditionSummary(editionGuid, new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection edition) {
                        try {
                            PageSpreadList pages = edition.getPages();

                            if (pages != null && !pages.isEmpty()) {
                                BaseReaderPage bookmarkedPage = pages.findPageByNum(pageNumber);

                                if (bookmarkedPage != null) {
                                    addBookmark(bookmarkedPage, edition, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, true, isBookmark, e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Id-based removal, mirroring the id-based add but calling the page-level removeBookmark. Its
     * failure path passes isAdded false, so the toast uses the removal-failure text.
     */
    @Override
    public void removeBookmark(String pageId, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener completionListener) {
        try {
            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(editionGuid)) {
                final String pageGuid = pageId;
                mContentManager.fetchEditionSummary(editionGuid, new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection edition) {
                        try {
                            PageSpreadList pages = edition.getPages();

                            if (pages != null && !pages.isEmpty()) {
                                BaseReaderPage bookmarkedPage = pages.findPageById(pageGuid);

                                if (bookmarkedPage != null) {
                                    removeBookmark(bookmarkedPage, edition, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, false, isBookmark, e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Number-based removal; same rules as the number-based add, with removal instead of addition.
     */
    public void removeBookmark(int pageNum, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (pageNum > 0 && !TextUtils.isEmpty(editionGuid)) {
                final int pageNumber = pageNum;
                mContentManager.fetchEditionSummary(editionGuid, new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection edition) {
                        try {
                            PageSpreadList pages = edition.getPages();

                            if (pages != null && !pages.isEmpty()) {
                                BaseReaderPage bookmarkedPage = pages.findPageByNum(pageNumber);

                                if (bookmarkedPage != null) {
                                    removeBookmark(bookmarkedPage, edition, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, false, isBookmark, e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Resolves the page by id and hands it to the page-level toggleBookmark, which decides between
     * add and remove.
     */
    public void toggleBookmark(String pageId, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(editionGuid)) {
                final String pageGuid = pageId;
                mContentManager.fetchEditionSummary(editionGuid, new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection edition) {
                        try {
                            PageSpreadList pages = edition.getPages();

                            if (pages != null && !pages.isEmpty()) {
                                BaseReaderPage bookmarkedPage = pages.findPageById(pageGuid);

                                if (bookmarkedPage != null) {
                                    toggleBookmark(bookmarkedPage, edition, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        // A failed summary fetch passes isAdded true here, so the toast shows the
                        // add-failure text even when the toggle would have removed the page.
                        handleBookmarkFailure(null, true, isBookmark, e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Number-based toggle; positive page numbers only, otherwise no callback.
     */
    public void toggleBookmark(int pageNum, String editionGuid, final boolean isBookmark, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        try {
            if (pageNum > 0 && !TextUtils.isEmpty(editionGuid)) {
                final int pageNumber = pageNum;
                mContentManager.fetchEditionSummary(editionGuid, new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void deliverContent(PageCollection edition) {
                        try {
                            PageSpreadList pages = edition.getPages();

                            if (pages != null && !pages.isEmpty()) {
                                BaseReaderPage bookmarkedPage = pages.findPageByNum(pageNumber);

                                if (bookmarkedPage != null) {
                                    toggleBookmark(bookmarkedPage, edition, isBookmark, completionListener);
                                }
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        handleBookmarkFailure(null, true, isBookmark, e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Add bookmark.
     *
     * @param isBookmark true for a bookmark, false for a saved page
     */
    @Override
    public void addBookmark(BaseReaderPage page, PageCollection edition, boolean isBookmark, IContentManager.IContentListener completionListener) {
        // The interface form passes wasUserAction true, so a success toast is shown.
        addBookmark(page, edition, isBookmark, true, completionListener);
    }

    /**
     * Add bookmark.
     *
     * @param isBookmark    true for a bookmark, false for a saved page
     * @param wasUserAction whether a message is shown to the user
     */
    public void addBookmark(BaseReaderPage page, final PageCollection edition, final boolean isBookmark, final boolean wasUserAction, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        // Flags the page, then stores it: a page that already has content goes straight to
        // downloadContent with the chosen path; any other page is first filled by fetchPageDetails
        // and stored with savePage. Both routes end in contentListener. The flag is set before any
        // callback, so the page reads as bookmarked or saved while the work runs, and
        // contentListener.failed clears it again.
        try {
            String path = mPathManager.getContentFilePath(page);

            // Returns silently, without a toast or a completionListener call, when the content
            // file path is empty or page is null.
            if (TextUtils.isEmpty(path) || page == null) {
                return;
            }

            final BaseReaderPage bookmarkPage = page;

            // Shared end point of both storage routes. On success it shows the toast only if
            // wasUserAction, notifies the action, and gives completionListener the page itself
            // rather than the delivered data.
            final IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                @Override
                public void deliverContent(IContent data) {
                    try {
                        // Example: isBookmark true gives BOOKMARK_ADDED and the added-bookmark
                        // text; false gives PAGE_SAVED and the save-page text.
                        Action.ActionName actionName = isBookmark ? Action.ActionName.BOOKMARK_ADDED : Action.ActionName.PAGE_SAVED;
                        handleBookmarkSuccess(edition, bookmarkPage, true, isBookmark, actionName, wasUserAction);

                        if (completionListener != null) {
                            completionListener.deliverContent(bookmarkPage);
                        }
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        // Undoes the flag set further down so a failed add leaves the page
                        // unflagged. The failure toast appears whatever wasUserAction is, because
                        // the four-argument handleBookmarkFailure always shows it.
                        if (isBookmark) {
                            bookmarkPage.setBookmarked(false);
                        } else {
                            bookmarkPage.setDownloaded(false);
                        }
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        handleBookmarkFailure(bookmarkPage, true, isBookmark, e);

                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    } catch (Throwable ex) {
                        // If reverting or notifying throws, the new exception is reported and
                        // passed to handleBookmarkFailure; completionListener.failed may not have
                        // been reached.
                        ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex);

                        ReaderManager.reportError(ee);

                        handleBookmarkFailure(bookmarkPage, true, isBookmark, ee);
                    }
                }
            };

            // flag the page and choose the path to store it under
            if (isBookmark) {
                // The bookmark time is the device clock in milliseconds at the moment of the
                // request, not when storage completes.
                bookmarkPage.setBookmarked(true);
                bookmarkPage.setBookmarkedTime(System.currentTimeMillis());

                // The page title replaces the content file path as the storage path when the page
                // is valid or the edition is non-null and valid; && binds tighter than ||, so
                // edition is null-checked only in the second half.
                if (bookmarkPage.isValid() || edition != null && edition.isValid()) {
                    path = bookmarkPage.getTitle();
                }
            } else {
                bookmarkPage.setDownloaded(true);

                if (bookmarkPage.isDownloaded() || edition != null && edition.isValid()) {
                    path = bookmarkPage.getTitle();
                }
            }

            // The chosen path is used only in this branch; the fetch-and-save route hands the page
            // to savePage without it.
            if (bookmarkPage.hasContent()) {
                mContentManager.downloadContent(page, path, contentListener);
            } else {
                //First fetch the content
                mContentManager.fetchPageDetails(bookmarkPage, new IContentManager.IContentListener<SimpleContent>() {
                    @Override
                    public void deliverContent(SimpleContent content) {
                        // Copies the fetched details into the page before savePage, so both the
                        // saved page and the page later given to completionListener carry them.
                        bookmarkPage.updateFrom(content);
                        // then update the local page and save it
                        mContentManager.savePage(bookmarkPage, new IContentManager.IContentListener<BaseReaderPage>() {
                            @Override
                            public void deliverContent(BaseReaderPage content) {
                                contentListener.deliverContent(bookmarkPage);
                            }

                            @Override
                            public void failed(ContentException e) {
                                contentListener.failed(e);
                            }
                        });
                    }

                    @Override
                    public void failed(ContentException e) {
                        contentListener.failed(e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Removes the specified page from the bookmarked or saved pages.
     *
     * @param isBookmark true for a bookmark, false for a saved page
     */
    @Override
    public void removeBookmark(BaseReaderPage page, PageCollection edition, boolean isBookmark, IContentManager.IContentListener completionListener) {
        // As with add, the interface form passes wasUserAction true and always shows the success
        // toast.
        removeBookmark(page, edition, isBookmark, true, completionListener);
    }

    /**
     * Removes the specified page from the bookmarked or saved pages.
     *
     * @param isBookmark    true for a bookmark, false for a saved page
     * @param wasUserAction whether a message is shown to the user
     */
    public void removeBookmark(BaseReaderPage page, final PageCollection edition, final boolean isBookmark, final boolean wasUserAction, final IContentManager.IContentListener<BaseReaderPage> completionListener) {
        // Mirror of the page-level add: clears the flag first, stores through downloadContent or
        // through fetchPageDetails and savePage, and sets the flag back on failure. An empty path
        // or null page returns without a callback, and the storage path is chosen by the same
        // rules.
        try {
            String path = mPathManager.getContentFilePath(page);

            if (TextUtils.isEmpty(path) || page == null) {
                return;
            }

            final BaseReaderPage bookmarkPage = page;

            final IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                @Override
                public void deliverContent(IContent data) {
                    try {
                        // isBookmark true gives BOOKMARK_REMOVED, false gives PAGE_DELETED; the
                        // action's STATE becomes DEFAULT because isAdded is false.
                        Action.ActionName actionName = isBookmark ? Action.ActionName.BOOKMARK_REMOVED : Action.ActionName.PAGE_DELETED;
                        handleBookmarkSuccess(edition, bookmarkPage, false, isBookmark, actionName, wasUserAction);

                        if (completionListener != null) {
                            // Unlike add, the delivered data is passed on, cast to BaseReaderPage;
                            // on the fetch-and-save route that data is bookmarkPage itself.
                            completionListener.deliverContent((BaseReaderPage) data);
                        }
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        // Restores the flag cleared further down, so a failed removal leaves the
                        // page still bookmarked or saved.
                        if (isBookmark) {
                            bookmarkPage.setBookmarked(true);
                        } else {
                            bookmarkPage.setDownloaded(true);
                        }

                        handleBookmarkFailure(bookmarkPage, false, isBookmark, e);

                        if (completionListener != null) {
                            completionListener.failed(e);
                        }
                    } catch (Throwable ex) {
                        ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex);

                        ReaderManager.reportError(ee);
                    }

                    // Outside the try, so the original failure is reported even when the steps
                    // above throw.
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                }
            };
            // unflag the page and choose the path it is stored under
            if (isBookmark) {
                // No time is recorded on removal, unlike the add path.
                bookmarkPage.setBookmarked(false);

                if (bookmarkPage.isValid() || edition != null && edition.isValid()) {
                    path = bookmarkPage.getTitle();
                }
            } else {
                bookmarkPage.setDownloaded(false);

                if (bookmarkPage.isDownloaded() || edition != null && edition.isValid()) {
                    path = bookmarkPage.getTitle();
                }
            }

            // Pages with content use downloadContent with the chosen path; any other page is
            // fetched, updated and passed, now unflagged, to savePage.
            if (bookmarkPage.hasContent()) {
                mContentManager.downloadContent(page, path, contentListener);
            } else {
                //First fetch the content
                mContentManager.fetchPageDetails(bookmarkPage, new IContentManager.IContentListener<SimpleContent>() {
                    @Override
                    public void deliverContent(SimpleContent content) {
                        bookmarkPage.updateFrom(content);

                        // then update the local page and save it
                        mContentManager.savePage(bookmarkPage, new IContentManager.IContentListener<BaseReaderPage>() {
                            @Override
                            public void deliverContent(BaseReaderPage content) {
                                contentListener.deliverContent(bookmarkPage);
                            }

                            @Override
                            public void failed(ContentException e) {
                                contentListener.failed(e);
                            }
                        });
                    }

                    @Override
                    public void failed(ContentException e) {
                        contentListener.failed(e);
                    }
                });
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Add or remove the specified page to the set of bookmarked/saved articles, depending on whether it currently is in that set
     *
     * @param isBookmark true for a bookmark, false for a saved page
     */
    @Override
    public void toggleBookmark(BaseReaderPage page, PageCollection edition, boolean isBookmark, IContentManager.IContentListener completionListener) {
        // A null page is ignored without calling completionListener. The page's current flags
        // select the branch, and both branches use the interface forms, so a toast is shown either
        // way.
        try {
            if (page != null) {
                if ((page.isDownloaded() && isBookmark) || (page.isValid() && !isBookmark)) {
                    removeBookmark(page, edition, isBookmark, completionListener);
                } else {
                    addBookmark(page, edition, isBookmark, completionListener);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns bookmarks as list of BaseReaderPage for all publications.
     */
    @Override
    public void getAllBookmarks(ContentOptions options, final IContentManager.IContentListListener listener) {
        // First of three chained fetches: the options given here, then popup pages in
        // getOtherBookmarks, then template pages in getTemplateBookmarks, which finally calls
        // listener with the merged list. A failure at this step passes null on, so popup and
        // template pages can still be delivered.
        try {
            IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> data) {
                    try {
                        getOtherBookmarks(data, listener);

                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        getOtherBookmarks(null, listener);

                    } catch (Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
                    }
                }
            };

            // The edition guid is the empty string here and in both later steps of the chain.
            mContentManager.fetchContentLists("", options, contentListener);
        } catch (Throwable e) {
            // Only an exception thrown while starting the fetch reaches listener.failed here;
            // failures that arrive later go through contentListener above.
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);

            ReaderManager.reportError(ee);

            if (listener != null) {
                listener.failed(ee);
            }
        }
    }

    /**
     * Second step of the listing chain: fetches popup pages, appends those whose id is not already
     * present to pages, and passes the result to getTemplateBookmarks.
     */
    public void getOtherBookmarks(final List<? extends BaseReaderPage> pages, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> data) {
                    try {
                        List<BaseReaderPage> results = new ArrayList<BaseReaderPage>();

                        if (pages != null && !pages.isEmpty()) {
                            // A non-empty pages list is cast, not copied, so new pages are
                            // appended to the caller's list; otherwise a fresh ArrayList collects
                            // them.
                            results = (List<BaseReaderPage>) pages;
                        }

                        // add the popup pages that are not in the list yet
                        if (data != null && !data.isEmpty()) {
                            // Pages added earlier in this loop are checked too, so an id repeated
                            // in data is added once. Example: pages [A, B] and data [B, C, C] give
                            // [A, B, C].
                            for (BaseReaderPage page : data) {
                                boolean addPage = true;

                                for (BaseReaderPage result : results) {
                                    if (result != null && page != null) {
                                        // Ids are compared as strings through String.valueOf, so
                                        // two null ids both become "null" and count as equal. A
                                        // null page in data never matches anything and is added.
                                        if (String.valueOf(result.getId()).equals(String.valueOf(page.getId()))) {
                                            addPage = false;
                                            break;
                                        }
                                    }
                                }

                                if (addPage) {
                                    results.add(page);
                                }
                            }
                        }

                        // The merged list becomes the pages argument of the template step.
                        getTemplateBookmarks(results, contentListener);

                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        getTemplateBookmarks(null, contentListener);

                    } catch (Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
                    }
                }
            };

            // The popup step differs from the template step only in this displayType value; both
            // force a refresh.
            ContentOptions options = new ContentOptions();
            options.forceRefresh = true;
            options.displayType = "popup";

            mContentManager.fetchContentLists("", options, listener);
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);

            ReaderManager.reportError(ee);

            if (contentListener != null) {
                contentListener.failed(ee);
            }
        }
    }

    /**
     * Last step of the listing chain: fetches template pages, merges them into pages by the same
     * id rule as the popup step, and delivers the result to contentListener.
     */
    public void getTemplateBookmarks(final List<? extends BaseReaderPage> pages, final IContentManager.IContentListListener<List<? extends BaseReaderPage>> contentListener) {
        try {
            IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener = new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                public void deliverContent(List<? extends BaseReaderPage> data) {
                    try {
                        List<BaseReaderPage> results = new ArrayList<BaseReaderPage>();

                        if (pages != null && !pages.isEmpty()) {
                            results = (List<BaseReaderPage>) pages;
                        }

                        // add the template pages that are not in the list yet
                        if (data != null && !data.isEmpty()) {
                            for (BaseReaderPage page : data) {
                                boolean addPage = true;

                                for (BaseReaderPage result : results) {
                                    if (result != null && page != null) {
                                        if (String.valueOf(result.getId()).equals(String.valueOf(page.getId()))) {
                                            addPage = false;
                                            break;
                                        }
                                    }
                                }

                                if (addPage) {
                                    results.add(page);
                                }
                            }
                        }

                        if (contentListener != null) {
                            contentListener.deliverContent(results);
                        }
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                @Override
                public void failed(ContentException e) {
                    // On failure the pages merged so far are delivered as if the step had
                    // succeeded; contentListener.failed is called only when pages is null. An
                    // empty, non-null list is delivered as it is.
                    try {
                        if (contentListener != null) {
                            if (pages != null) {
                                contentListener.deliverContent(pages);
                            } else {
                                contentListener.failed(e);
                            }
                        }
                    } catch (Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
                    }
                }
            };

            ContentOptions options = new ContentOptions();
            options.forceRefresh = true;
            options.displayType = "template";

            mContentManager.fetchContentLists("", options, listener);
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);

            ReaderManager.reportError(ee);

            if (contentListener != null) {
                contentListener.failed(ee);
            }
        }
    }

    /**
     * Removes the given pages one after another.
     */
    @Override
    public void removeBookmarks(final List<BaseReaderPage> pageList, final PageCollection edition, final boolean isBookmark, final IContentManager.IContentListListener completionListener) {
        // Removes the pages one at a time through the page-level removeBookmark, each showing a
        // success toast. The next removal starts only after the previous one reports success, and
        // when the stack is empty completionListener gets the original pageList. A null list does
        // nothing.
        try {
            if (pageList != null) {
                IContentManager.IContentListener<BaseReaderPage> contentListener = new IContentManager.IContentListener<BaseReaderPage>() {
                    @Override
                    public void deliverContent(BaseReaderPage data) {
                        try {
                            // The listener passes itself to each removal, so the same
                            // pop-and-remove step runs after every success until the stack is
                            // empty.
                            if (getRemovalStack(BookmarkManager2.this).size() > 0) {
                                BaseReaderPage nextPage = (BaseReaderPage) getRemovalStack(BookmarkManager2.this).pop();
                                removeBookmark(nextPage, edition, isBookmark, this);
                            } else if (completionListener != null) {
                                completionListener.deliverContent(pageList);
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    // A failure on any page ends the chain: nothing more is popped and the
                    // remaining pages stay on the stack. There is no null check, so a null
                    // completionListener throws here and the error is only reported.
                    @Override
                    public void failed(ContentException e) {
                        try {
                            completionListener.failed(e);
                        } catch (Throwable ex) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
                        }
                    }
                };

                // The list is copied into a new stack, so popping does not change pageList.
                mRemovalStack = new Stack<>();
                mRemovalStack.addAll(pageList);

                // Stack pops from the end, so pages are removed in reverse list order: for [A, B,
                // C] the order is C, B, A. An empty list is passed straight to the completion
                // listener.
                if (mRemovalStack.isEmpty()) {
                    if (completionListener != null) {
                        completionListener.deliverContent(pageList);
                    }
                    return;
                }
                BaseReaderPage firstPage = mRemovalStack.pop();
                removeBookmark(firstPage, edition, isBookmark, contentListener);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Static accessor the anonymous listener uses to reach the stack of its enclosing manager; it
     * returns the field itself as a raw Stack, which is why the caller casts the popped page.
     */
    public static Stack getRemovalStack(BookmarkManager2 bookmarkManager) {
        return bookmarkManager.mRemovalStack;
    }

    /**
     * Returns bookmarks from all publications as list of BaseReaderPage.
     */
    @Override
    public void getAllBookmarks(IContentManager.IContentListListener listener) {
        // Default options for the full listing: forceRefresh on and no displayType, the same
        // options getBookmarksForEditionGuid uses.
        ContentOptions options = new ContentOptions();
        options.forceRefresh = true;
        options.displayType = null;
        getAllBookmarks(options, listener);
    }

    /**
     * Gets live data of all bookmarks.
     *
     * @return {@link LiveData}
     */
    public LiveData getLiveBookmarks() {
        // Passes a null edition, which reaches getEditionLiveData as a null guid.
        return getLiveBookmarksForEdition(null);
    }

    /**
     * Gets live data of bookmarks for the specified edition.
     *
     * @return {@link LiveData}
     */
    public LiveData getLiveBookmarksForEdition(PageCollection edition) {
        // A null edition gives a null guid rather than an error.
        String editionGuid = edition != null ? edition.getEditionGuid() : null;
        return getLiveBookmarksForEditionGuid(editionGuid);
    }

    /**
     * Gets live data of bookmarks for the specified edition guid.
     *
     * @return {@link LiveData}
     */
    public LiveData getLiveBookmarksForEditionGuid(String editionGuid) {
        // Only forceRefresh is set, and there is no exception handling, so a null content manager
        // throws to the caller.
        ContentOptions options = new ContentOptions();
        options.forceRefresh = true;

        return mContentManager.getEditionLiveData(editionGuid, options);
    }

    /**
     * Returns bookmarks from the specified edition as an array of BaseReaderPage.
     */
    public void getBookmarksForEdition(PageCollection edition, IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener) {
        // A failure here is reported, but listener is not told about it.
        try {
            String editionGuid = edition != null ? edition.getEditionGuid() : null;
            getBookmarksForEditionGuid(editionGuid, listener);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns bookmarks from the specified edition guid as an array of BaseReaderPage.
     */
    public void getBookmarksForEditionGuid(String editionGuid, IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener) {
        try {
            // A single fetch with forceRefresh and no displayType; unlike getAllBookmarks, no
            // popup or template pages are merged in.
            ContentOptions contentOptions = new ContentOptions();
            contentOptions.forceRefresh = true;
            contentOptions.displayType = null;
            mContentManager.fetchContentLists(editionGuid, contentOptions, listener);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Opens a bookmarked page in the reader, or as a popup when it is not a normal page.
     */
    public void openBookmarkedPage(AppCompatActivity activity, AppCompatActivity targetActivity, BaseReaderPage page,
                                   PageCollection collection, ReaderLoadListener listener) {
        // Nothing happens when page or collection is null. For normal pages collection must be a
        // ReaderEdition, or the cast throws and is reported.
        if (page != null && collection != null) {
            try {
                String displayType = page.getPageType();
                ContentOptions options = new ContentOptions();
                options.displayType = displayType;

                // "normal" pages open in the reader at their page number, and the current activity
                // finishes. Any other display type is handled as a popup. A null getPageType
                // throws here, is caught, and nothing opens.
                if (displayType.equals("normal")) {
                    options.pageNum = page.getPageNum();
                    ReaderManagerHolder.getReaderManager().loadReader(activity, targetActivity, (ReaderEdition) collection, options, listener);
                    activity.finish();
                    return;
                }

                // For popups the page id is used as the popup id; with an empty id no action is
                // sent, and the activity stays open either way.
                options.guid = page.getId();
                Action action = new Action(Action.ActionName.OPEN_POPUP, TAG);

                if (!TextUtils.isEmpty(options.guid)) {
                    action.addParam(Action.ActionParam.POPUP_ID, options.guid);
                    action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                    mReaderManager.getActionManager().notify(action);
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Open the specified bookmark.
     */
    public void openBookmarkedPage(final AppCompatActivity activity, BaseReaderPage page) {
        // Reads the page's id, edition guid and type and opens by those values; a null page throws
        // and is reported.
        try {
            String bookmarkPageId = page.getId();
            String bookmarkEditionId = page.getEditionGuid();
            String displayType = page.getPageType();
            openBookmarkedPage(activity, bookmarkPageId, bookmarkEditionId, displayType);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void openBookmarkedPage(final AppCompatActivity activity, String pageId,
                                   String editionId, String displayType) {
        // Returns without effect if any of the three strings is empty. displayType is only checked
        // for emptiness; it does not choose the route.
        try {
            if (TextUtils.isEmpty(displayType) || TextUtils.isEmpty(pageId) || TextUtils.isEmpty(editionId)) {
                return;
            }

            final ArrayList<String> guids = new ArrayList<>(1);
            guids.add(pageId);

            ContentOptions options = new ContentOptions();

            // With a single reader instance no reader is loaded here: the activity finishes with
            // RESULT_OK and the edition id under "arg_edition_id".
            if (ReaderManagerHolder.getReaderManager().getUseSingleReaderInstance()) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("arg_edition_id", editionId);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {
                // Otherwise a reader is loaded with a one-element guid list holding the page id
                // and default options; the listener only logs the outcome.
                ReaderManagerHolder.getReaderManager().loadReader(activity, guids, options, new ReaderLoadListener() {
                    @Override
                    public void loaded() {
                        Log.d(TAG, "loaded: NOT SINGLE INSTANCE");
                    }

                    @Override
                    public void failed(ContentException e) {
                        Log.d(TAG, "failed: NOT SINGLE INSTANCE");
                    }
                });
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Gets bookmark message.
     *
     * @return {@link String}
     */
    public String getBookmarkMessage(boolean isSuccess, boolean isAdded, boolean isBookmarked) {
        // Picks a resource string from the three flags, then, for bookmark messages, lets a
        // non-empty LocalizedStrings text replace it. Example: isSuccess true, isAdded false,
        // isBookmarked false gives bookmarksManager_deletePage; isSuccess false, isAdded true,
        // isBookmarked true gives failedToAddBookmark if that text is non-empty, otherwise
        // bookmarksManager_addBookmarkFailed.
        String message = "";
        String defaultMessage;

        try {
            // isBookmarked false means a saved page, so the save and delete texts are used.
            if (!isBookmarked) {
                if (isSuccess) {
                    if (isAdded) {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_savePage);
                    } else {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_deletePage);
                    }
                } else {
                    if (isAdded) {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_savePageFailed);
                    } else {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_deletePageFailed);
                    }
                }
            } else {
                if (isSuccess) {
                    if (isAdded) {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_addedBookmark);
                    } else {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_removedBookmark);
                    }
                } else {
                    if (isAdded) {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_addBookmarkFailed);
                    } else {
                        defaultMessage = mApplication.getString(StringIds3.bookmarksManager_removeBookmarkFailed);
                    }
                }
            }
        } catch (Throwable e) {
            // If the resource lookup throws, message is still empty and is returned, so the toast
            // gets an empty string.
            e.printStackTrace();
            return message;
        }

        try {
            // only bookmark messages can be replaced by localized texts
            if (isBookmarked) {
                if (isSuccess) {
                    if (isAdded) {
                        if (LocalizedStrings.getInstance() != null) {
                            message = LocalizedStrings.getInstance().bookmarkAdded;
                        }
                    } else {
                        if (LocalizedStrings.getInstance() != null) {
                            message = LocalizedStrings.getInstance().bookmarkRemoved;
                        }
                    }
                } else {
                    if (isAdded) {
                        if (LocalizedStrings.getInstance() != null) {
                            message = LocalizedStrings.getInstance().failedToAddBookmark;
                        }
                    } else {
                        if (LocalizedStrings.getInstance() != null) {
                            message = LocalizedStrings.getInstance().failedToRemoveBookmark;
                        }
                    }
                }
            }

            // An empty or missing localized text falls back to the resource string; saved-page
            // messages always fall back, because message stays empty for them.
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
            return defaultMessage;
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultMessage;
        }
    }


    /**
     * Handles bookmark failure.
     */
    public void handleBookmarkFailure(BaseReaderPage page, boolean isAdded, final boolean isBookmarked, Throwable e, boolean showToast) {
        // Shows the failure toast when showToast is set, then wraps e in a ContentException, also
        // sets e as its internal exception, and reports it; page is not read.
        try {
            if (showToast) {
                String bookmarkMessage = getBookmarkMessage(false, isAdded, isBookmarked);
                ReaderUtils.showToast(mApplication, bookmarkMessage);
            }
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Handle bookmark failure.
     */
    public void handleBookmarkFailure(final BaseReaderPage page, boolean isAdded, final boolean isBookmarked, Throwable e) {
        // Always shows the toast; every failure call in this class uses this form.
        handleBookmarkFailure(page, isAdded, isBookmarked, e, true);
    }

    /**
     * Handles bookmark success.
     */
    public void handleBookmarkSuccess(PageCollection collection, BaseReaderPage page, boolean isAdded, boolean isBookmarked, Action.ActionName actionName, boolean showToast) {
        // The toast comes first, then the action is built and notified; if that throws, the toast
        // has already appeared and the error is only reported.
        try {
            if (showToast) {
                String bookmarkMessage = getBookmarkMessage(true, isAdded, isBookmarked);
                ReaderUtils.showToast(mApplication, bookmarkMessage);
            }
            Action action = buildBookmarkAction(collection, page, isAdded, actionName);
            mReaderManager.getActionManager().notify(action);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Handles bookmark success.
     */
    public void handleBookmarkSuccess(PageCollection collection, BaseReaderPage page, boolean isAdded, boolean isBookmarked, Action.ActionName actionName) {
        // Always shows the toast; the page-level add and remove call the six-argument form
        // directly so wasUserAction can turn the toast off.
        handleBookmarkSuccess(collection, page, isAdded, isBookmarked, actionName, true);
    }

    /**
     * Builds the action with STATE ACTIVE for an addition or DEFAULT for a removal, the edition
     * guid, the action manager's default params, the page guid and the page itself. collection is
     * not read, and a null data throws.
     */
    public Action buildBookmarkAction(PageCollection collection, BaseReaderPage data, boolean addedBookmark, Action.ActionName remoteCall) {
        Action action = new Action(remoteCall, TAG);

        if (addedBookmark) {
            action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.ACTIVE);
        } else {
            action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.DEFAULT);
        }
        action.addParam(Action.ActionParam.EDITION_GUID, data.getEditionGuid());
        mReaderManager.getActionManager().addDefaultParams(action);
        action.addParam(Action.ActionParam.PAGE_GUID, data.getId());
        action.addParam(Action.ActionParam.PAGE, data);
        return action;
    }

    /**
     * Returns TAG, including its "PS_" prefix.
     */
    public static String getTag() {
        return TAG;
    }
}
