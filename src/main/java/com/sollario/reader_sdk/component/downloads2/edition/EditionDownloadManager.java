/*
 * Keeps an in-memory map of download entries mirrored from the edition database and moves each
 * edition through a chain of states by writing a new state and reacting when the database reports
 * the change. A LiveData observer feeds onEntriesChanged; updateEntries records each entry whose
 * state changed and loads its edition; processEdition then performs the step for that state, such
 * as starting the zip download, copying the zip or handing later states to lookup listeners, and
 * onDownloadSuccess finally marks COMPLETED. Progress listeners registered per edition guid
 * receive progress rescaled so that download, extraction, zip readiness and asset caching fill
 * successive ranges up to 100. One shared pendingCount counts outstanding callbacks, both for
 * caching page assets in cacheEditionPages and for the refresh-and-delete pass started by
 * fetchContent. Unzips run one at a time through zipQueue.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.downloads.interfaces.Listeners;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.httputils.filemanager.PS_UnZipper;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.db.EditionDatabase;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;

import unnamed.ReaderComponent;
import unnamed.CacheRecord;
import unnamed.DownloadEntry;
import unnamed.DownloadInfo;
import unnamed.FileUtils;
import unnamed.LocalizedStrings;
import unnamed.ReaderUtils;
import unnamed.StringIds;

/**
 * Tracks edition downloads as entries in the edition database and moves each edition
 * through the {@link DownloadState} steps: download, extraction, caching of page assets and completion.
 */

public class EditionDownloadManager extends ReaderComponent implements IEditionManager  {

    /**
     * Log tag, also passed as the source name to the ContentException and Action objects built
     * throughout this class.
     */
    public static final String TAG = "PS_" + EditionDownloadManager.class.getSimpleName();
    /**
     * Waiting unzippers, which also serve as the lock for the unzipping flag. extractEdition
     * inserts at index 0 and startNextUnzip pops from the top, so waiting zips run in the order
     * they arrived.
     */
    public final Stack<PS_UnZipper> zipQueue = new Stack<>();
    /**
     * Starting value of pendingCount for the latest cacheEditionPages run, kept as the denominator
     * for the asset-progress formula in onPageProcessed.
     */
    public int initialCount = 0;

    /**
     * States stored on a download entry. They are only compared by identity or equals, never by
     * ordinal, so nothing here depends on declaration order.
     */
    public enum DownloadState  {
        SUCCESS, FAILURE, DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED, PROCESSING, QUEUED, CANCELLED, DELETED, COMPLETED;

        /**
         * Builds a new array with all eleven constants in declaration order on every call.
         */
        public static DownloadState[] getAll() {
            return new DownloadState[]{SUCCESS, FAILURE, DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED, PROCESSING, QUEUED, CANCELLED, DELETED, COMPLETED};
        }
    }

    // local vars
    public ConcurrentHashMap mDownloadListeners;
    /**
     * Database holding the persisted download entries: observed in observeEntries, written by
     * insertEntry and deleted from by deleteEntry, each from its own posted task.
     */
    public EditionDatabase mEditionDatabase;

    // managers
    public IPathManager mPathManager;
    public IEndpointManager mEndpoints;
    public ICacheManager mCacheManager;
    /**
     * Supplies the DownloadInfo that processEdition uses to resume a download, and receives
     * setAutoDownload in cancelDownloadZip.
     */
    public IDownloadsManager mDownloadsManager;
    public IContentManager mContentManager;
    public IActionManager mActionManager;

    // zip download manager vars
    public int total;
    /**
     * total and lastProgress hold the maximum reported by the unzipper and the last percent for
     * extractEdition; deleteDownloadedZip resets both to -1.
     */
    public int lastProgress;
    /**
     * Copy of the database entries keyed by edition guid. It is created on the first updateEntries
     * pass, so getEntry and getState return null until then.
     */
    public ConcurrentHashMap entries;
    /**
     * Edition guid mapped to an ArrayList of progress listeners. It is created by
     * onEntriesChanged, so refreshEdition records nothing before the first database callback.
     */
    public ConcurrentHashMap listeners;
    /**
     * Loaded editions keyed by the id of the delivered PageCollection; filled by loadEdition2 and
     * fetchEdition, and cleared per guid in removeEntry.
     */
    public ConcurrentHashMap mEditionCache;
    /**
     * Outstanding-callback counter for whichever of cacheEditionPages or fetchContent started
     * last. Each of them replaces the whole counter, and volatile makes the new reference visible
     * to callbacks running on other threads.
     */
    public volatile AtomicInteger pendingCount;
    /**
     * True while an unzip runs; it is read and written only inside synchronized (zipQueue).
     */
    public boolean unzipping = false;

    /**
     * Resolves the collaborating managers from the reader manager and starts observing the entry
     * table. completeFailed learns whether the observer was registered; if something throws before
     * the observation is posted, the error is only reported and completeFailed is never called.
     */
    public EditionDownloadManager(IReaderManager readerManager, Listeners.CompleteFailedListener completeFailed) {
        super(readerManager);

        try {
            mPathManager = readerManager.getPathManager();
            mEndpoints = readerManager.getEndpointManager();
            mCacheManager = readerManager.getCacheManager();
            mContentManager = readerManager.getContentManager();
            mActionManager = readerManager.getActionManager();
            mDownloadsManager = readerManager.getDownloadsManager();

            // setup local vars
            mDownloadListeners = new ConcurrentHashMap();
            mEditionDatabase = EditionDatabase.getInstance(mApplication);
            // LiveData.observeForever must be called on the main thread, hence the post to the UI
            // thread; completeFailed is answered from there.
            ThreadManager.getInstance().postToUi(() -> observeEntries(completeFailed));

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Registers a permanent observer on all download entries and then tells completeFailed whether
     * registration succeeded. The observer is never removed here, so onEntriesChanged runs on
     * every later change of the table.
     */
    public final void observeEntries(Listeners.CompleteFailedListener completeFailed) {
        try {
            mEditionDatabase.downloadEntryDao().getAllEntries().observeForever(list -> onEntriesChanged(list));

            if (completeFailed != null) {
                completeFailed.complete();
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);

            if (completeFailed != null) {
                completeFailed.failed();
            }
        }
    }

    /**
     * Receives the entry list on each database change. It creates the listener map on first use
     * and moves the work to a ThreadManager task, so updateEntries, which may load editions, does
     * not run inside the observer callback.
     */
    public final void onEntriesChanged(List entries) {
        if (listeners == null) {
            listeners = new ConcurrentHashMap();
        }

        ThreadManager.getInstance().post(() -> handleEntries(entries));
    }

    /**
     * Only the edition's id is used, so callers can pass a bare ReaderEdition carrying just the
     * id. failDownload gets edition.getId(), not getEditionGuid(), as the key for the FAILURE
     * state and the listener lookups.
     */
    public void failEdition(IContent content, final PageCollection edition, ContentException ex) {
        failDownload(content, edition.getId(), ex);
    }

    /**
     * Wraps the throwable as an EXCEPTION-type ContentException and fails the download under
     * edition.getId(), like failEdition.
     */
    public void failEditionWithThrowable(IContent content, final PageCollection edition, Throwable throwable) {
        failDownloadWithThrowable(content, edition.getId(), throwable);
    }

    /**
     * Reads the in-memory map only, never the database. The null check matters because
     * ConcurrentHashMap rejects a null key with a NullPointerException.
     */
    public DownloadEntry getEntry(String editionId) {
        try {
            if (entries != null && editionId != null) {
                return (DownloadEntry) entries.get(editionId);
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Returns the options stored on the mapped entry, or a fresh ContentOptions when the guid has
     * no entry, so setState can pass the result straight to saveEntryState, which reads startTime
     * from it.
     */
    public ContentOptions getOptions(String entryGuid) {
        try {
            DownloadEntry entry = getEntry(entryGuid);
            if (entry != null) {
                return entry.getOptions();
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return new ContentOptions();
    }

    /**
     * Treats the edition title as the extraction directory and checks whether a manifest.json sits
     * in it. When it does not, cacheEditionPages fetches the page assets into that directory.
     */
    public void verifyEditionFiles(PageCollection editionFile, IContent content) {
        try {
            String extractLocation = editionFile.getTitle();
            String editionId = editionFile.getId();

            // mkdirs creates the directory when it is missing, so the else branch below is reached
            // only when creating it also failed.
            File editionDirectory = new File(extractLocation);
            if (!editionDirectory.exists()) {
                editionDirectory.mkdirs();
            }
            if (editionDirectory.exists()) {
                boolean success;

                try {
                    // The manifest path is formed by plain concatenation, so the title must end
                    // with a path separator for the file to fall inside editionDirectory;
                    // directoryContains is false when the file does not exist there.
                    File manifest = new File(extractLocation + "manifest.json");
                    success = org.apache.commons.io.FileUtils.directoryContains(editionDirectory, manifest);

                } catch (Throwable throwable) {
                    ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    exception.setInternalException(throwable);
                    ReaderManager.reportError(exception);
                    // Any error during the check counts as a missing manifest, which leads to
                    // caching the pages.
                    success = false;
                }

                if (!success) {
                    cacheEditionPages(extractLocation, content, editionId, editionFile);
                }

            } else {
                ReaderEdition edition = new ReaderEdition();
                edition.setId(editionId);
                failEdition(content, edition, new ContentException(ContentException.ErrorType2.ZIP_ERROR, TAG));
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Requests three assets per page (page content, preview image, page data), plus the popup list
     * and each article, into extractLocation, and counts every expected final callback in
     * pendingCount. Each final success or failure calls onPageProcessed, which decrements the
     * counter and sets SUCCESS when it reaches zero. The method is synchronized, so two runs
     * cannot interleave their counting and requesting; callbacks that arrive after the method
     * returns decrement whatever counter is current.
     */
    public synchronized void cacheEditionPages(final String extractLocation, final IContent content, final String editionId, final PageCollection editionFile) {
        try {
            // Logging listener used on final failures: its failure prints the key in debug mode,
            // with a not-in-zip note for web URLs. The other listeners call it directly; it is
            // never handed to the cache manager itself.
            final ICacheManager.CacheDaoListener innerLinkDao = new ICacheManager.CacheDaoListener() {
                @Override
                public void failure(String key, ContentException ex) {
                    if (ReaderUtils.isDebugMode()) {
                        String debugMessage = key;
                        if (ReaderUtils.isWebUrl(key)) {
                            debugMessage = "Entry for: " + key + " was not found in the zip";
                        }
                        Log.e(TAG, debugMessage);
                    }
                }

                @Override
                public void success(CacheRecord record) {
                    try {
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "zip contains: " + record.getUrl());
                        }

                    } catch (Throwable throwable) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                    }
                }
            };

            final String contentTitle = content.getTitle();

            // A fresh counter for each run. The totals added below must equal the number of
            // onPageProcessed calls that follow, or the edition never reaches SUCCESS.
            pendingCount = new AtomicInteger();
            final List pageItems = editionFile.getPageList();
            List articles = null;

            // Each page gets its three counts whatever its URLs are: when the preview or page-data
            // URL is empty, those branches call onPageProcessed directly, so the count is spent
            // either way.
            if (pageItems != null) {
                // one count per page for each of its three assets
                pendingCount.addAndGet(pageItems.size());
                pendingCount.addAndGet(pageItems.size());
                pendingCount.addAndGet(pageItems.size());
            }

            if (editionFile instanceof ReaderEdition) {
                PageSpreadList spreads = ((ReaderEdition)editionFile).getArticles();
                if (spreads != null) {
                    articles = spreads.getPageList();

                    // With articles, one count covers the popup list, which is spent even when its
                    // URL is empty, and one count covers each article.
                    if (articles != null && !articles.isEmpty()) {
                        pendingCount.addAndGet(1);
                        pendingCount.addAndGet(articles.size());
                    }
                }
            }

            // Without articles, the single count is spent by the final else branch after the page
            // loop, so an edition with no pages and no articles still reaches zero and SUCCESS.
            if (articles == null || articles.isEmpty()) {
                pendingCount.addAndGet(1);
            }

            // Example: 10 pages and 4 articles give 3 × 10 + 1 + 4 = 35, which becomes the
            // progress denominator; with no articles the same pages give 31.
            initialCount = pendingCount.get();

            if (pageItems != null) {
                for (final BaseReaderPage page : (List<BaseReaderPage>)pageItems) {

                    final ICacheManager.CacheDaoListener inner = new ICacheManager.CacheDaoListener()
                    {
                        @Override
                        public void success(CacheRecord cacheRecord) {
                            try {
                                // Records the cache directory, key and modified time of the page
                                // and marks it downloaded before saving, so the stored page points
                                // at its cached copy; only then is the count spent.
                                page.setContentDir(cacheRecord.getDirPath());
                                page.setKey(cacheRecord.getKey());
                                page.setLastModified(cacheRecord.lastModified);
                                page.setDownloaded(true);

                                mContentManager.savePage(page, null);

                                onPageProcessed(content, editionFile);

                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }

                        @Override
                        public void failure(String key, ContentException ex) {
                            try {
                                // A failed key is retried with the "lm" parameter removed when
                                // removing it changes the key. The retry reuses this
                                // listener, so the page is still counted only once. Any other
                                // failure is logged in debug mode and counted as processed, so the
                                // edition can still complete without the asset.
                                String cleanUrl = key.contains("lm") ? ReaderUtils.removeLmParam(key, ReaderUtils.formatTimestampCompact(page.getLastModified())) : key;
                                // A retry passes this same listener, so a second failure arrives
                                // here again. Retries stop once cleaning no longer changes the
                                // key, and that final failure spends the page's count.
                                if (!key.equals(cleanUrl)) {
                                    mCacheManager.saveFromUrl(contentTitle, cleanUrl, extractLocation, this);
                                } else {
                                    innerLinkDao.failure(key, ex);
                                    onPageProcessed(content, editionFile);
                                }

                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }
                    };

                    // use the URL on the page, or build one if it has none
                    String pageUrl = page.getUrl();
                    // A page with no URL gets one built from the page and its last-modified time.
                    // The URL is stored back on the page, so the later savePage keeps it.
                    if (TextUtils.isEmpty(pageUrl)) {
                        pageUrl = mEndpoints.buildPageUrl(page, page.getLastModified()).toString();
                        page.setUrl(pageUrl);
                    }

                    mCacheManager.saveFromUrl(contentTitle, pageUrl, extractLocation, inner);

                    // get preview image for page
                    String previewUrl = mEndpoints.getPreviewUrl(page.getIosPid(), page.isEncrypted(), editionFile.getLastModified()).toString();

                    // The preview URL comes from the page's iosPid, its encryption flag and the
                    // edition's last-modified time. An empty result spends the page's preview
                    // count immediately in the else branch.
                    if (!TextUtils.isEmpty(previewUrl)) {
                        final ICacheManager.CacheDaoListener inner2 = new ICacheManager.CacheDaoListener()
                        {
                            @Override
                            public void success(CacheRecord cacheRecord) {
                                try {
                                    onPageProcessed(content, editionFile);
                                } catch (Throwable throwable) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                                }
                            }

                            @Override
                            public void failure(String url, ContentException ex)
                            {
                                try {
                                    // Same lm retry as for the page content; removeLmParam
                                    // receives the page's compact last-modified timestamp here.
                                    String previewNoLm = url.contains("lm") ? ReaderUtils.removeLmParam(url, ReaderUtils.formatTimestampCompact(page.getLastModified())) : url;
                                    if (!url.equals(previewNoLm)) {
                                        mCacheManager.saveFromUrl(contentTitle, previewNoLm, extractLocation, this);
                                    } else {
                                        innerLinkDao.failure(url, ex);
                                        onPageProcessed(content, editionFile);
                                    }
                                } catch (Throwable throwable) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                                }
                            }
                        };

                        mCacheManager.saveFromUrl(contentTitle, previewUrl, extractLocation, inner2);
                    } else {
                        onPageProcessed(content, editionFile);
                    }

                    // get page data
                    String pageDataUrl = mEndpoints.getOverlaysUrl(page, editionFile.getLastModified()).toString();

                    // The page-data URL from getOverlaysUrl is built with the edition's
                    // last-modified time and handled like the preview: an empty URL spends its
                    // count at once, a failure retries once without lm.
                    if (!TextUtils.isEmpty(pageDataUrl)) {
                        final ICacheManager.CacheDaoListener inner3 = new ICacheManager.CacheDaoListener()
                        {
                            @Override
                            public void success(CacheRecord cacheRecord) {
                                try {
                                    onPageProcessed(content, editionFile);
                                } catch (Throwable throwable) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                                }
                            }

                            @Override
                            public void failure(String url, ContentException ex)
                            {
                                try {
                                    String pageNoLm = url.contains("lm") ? ReaderUtils.removeLmParam(url, ReaderUtils.formatTimestampCompact(page.getLastModified())) : url;
                                    if (!url.equals(pageNoLm)) {
                                        mCacheManager.saveFromUrl(contentTitle, pageNoLm, extractLocation, this);
                                    } else {
                                        innerLinkDao.failure(url, ex);
                                        onPageProcessed(content, editionFile);
                                    }
                                } catch (Throwable throwable) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                                }
                            }
                        };

                        mCacheManager.saveFromUrl(contentTitle, pageDataUrl, extractLocation, inner3);
                    } else {
                        onPageProcessed(content, editionFile);
                    }
                }
            }

            // add in possible article content
            if (articles != null && articles.size() > 0) {
                // The popup list is fetched once for the whole edition, and its retry uses the
                // edition's last-modified time rather than a page's. An empty URL spends its
                // single count in the else branch.
                String pullUpUrl = ((ReaderEdition)editionFile).getPopupListUrl();
                if (!TextUtils.isEmpty(pullUpUrl)) {
                    mCacheManager.saveFromUrl(contentTitle, pullUpUrl, extractLocation, new ICacheManager.CacheDaoListener() {
                        @Override
                        public void failure(String key, ContentException ex) {
                            try {
                                String cleanUrl = key.contains("lm") ? ReaderUtils.removeLmParam(key, ReaderUtils.formatTimestampCompact(editionFile.getLastModified())) : key;
                                if (!key.equals(cleanUrl)) {
                                    mCacheManager.saveFromUrl(contentTitle, cleanUrl, extractLocation, this);
                                } else {
                                    innerLinkDao.failure(key, ex);
                                    onPageProcessed(content, editionFile);
                                }
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }

                        @Override
                        public void success(CacheRecord record) {
                            try {
                                onPageProcessed(content, editionFile);
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }
                    });
                } else {
                    onPageProcessed(content, editionFile);
                }

                // Each article is fetched from its own URL and, on success, saved like a page with
                // its cache directory, key and modified time before its count is spent.
                for (final BaseReaderPage article : (List<BaseReaderPage>)articles) {
                    final ICacheManager.CacheDaoListener inner = new ICacheManager.CacheDaoListener()
                    {
                        @Override
                        public void success(CacheRecord cacheRecord) {
                            try {
                                article.setContentDir(cacheRecord.getDirPath());
                                article.setKey(cacheRecord.getKey());
                                article.setLastModified(cacheRecord.lastModified);
                                article.setDownloaded(true);

                                mContentManager.savePage(article, null);

                                onPageProcessed(content, editionFile);
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }

                        @Override
                        public void failure(String key, ContentException ex) {
                            try {
                                // The retry URL is derived from the article's stored URL rather
                                // than the failed key. It is tried only when it differs from that
                                // key; otherwise the failure is logged and counted.
                                String cleanUrl = key.contains("lm") ? ReaderUtils.removeLmParam(article.getUrl(), ReaderUtils.formatTimestampCompact(article.getLastModified())) : key;
                                if (!key.equals(cleanUrl)) {
                                    mCacheManager.saveFromUrl(contentTitle, cleanUrl, extractLocation, this);
                                } else {
                                    innerLinkDao.failure(key, ex);
                                    onPageProcessed(content, editionFile);
                                }
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }
                    };

                    mCacheManager.saveFromUrl(contentTitle, article.getUrl(), extractLocation, inner);
                }
            } else {
                onPageProcessed(content, editionFile);
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));

            try {
                // On any exception, a placeholder edition carrying only the id is failed with
                // ZIP_ERROR; failEdition needs nothing else from it.
                ReaderEdition edition = new ReaderEdition();
                edition.setId(editionId);
                failEdition(content, edition, new ContentException(ContentException.ErrorType2.ZIP_ERROR, TAG));
            } catch (Throwable throwable2) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable2));
            }
        }
    }

    /**
     * Drops every progress listener registered for the guid at once. The empty check also keeps a
     * null key away from the ConcurrentHashMap.
     */
    public void removeDownloadListeners(final String editionGuid) {
        try {
            if (listeners != null && !TextUtils.isEmpty(editionGuid)) {
                listeners.remove(editionGuid);
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Removes one listener and deletes the guid's list once it is empty, so getEditions returns
     * null rather than an empty list afterwards.
     */
    @Override
    public void removeProgressListener(final String editionGuid, final IContentManager.IContentProgressListener listener) {
        try {
            if (listeners != null && !TextUtils.isEmpty(editionGuid) && listener != null && listeners.containsKey(editionGuid)) {
                ArrayList list = (ArrayList) listeners.get(editionGuid);

                if (list != null) {
                    list.remove(listener);

                    if (list.isEmpty()) {
                        removeDownloadListeners(editionGuid);
                    }
                }
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Returns true only when both states are non-null and are the same constant. Most state checks
     * in this class use it as an equality test, so a null state, meaning no entry, matches
     * nothing.
     */
    @Override
    public boolean canTransition(final DownloadState fromState, final DownloadState toState) {
        if (toState != null && fromState != null) {
            return toState == fromState;
        }

        return false;
    }

    /**
     * Clears the cached files under extractLocation. With paths to keep, clearCacheExcept is used
     * and its outcome goes to EditionRefreshListener together with the edition's content path;
     * otherwise clearCache runs and, whether it succeeds or fails, the entry is set DELETED and
     * the edition is delivered to the listener.
     */
    public void deleteEditionFiles(final PageCollection editionFile, final List pathsToOmit, final String extractLocation, final IContentManager.IContentListener listener) {
        try {
            final String editionTitle = mPathManager.getContentPath(editionFile);

            if (pathsToOmit != null && pathsToOmit.size() > 0) {
                mCacheManager.clearCacheExcept(extractLocation, pathsToOmit, new EditionRefreshListener(this, editionTitle, editionFile, listener));
            } else {
                mCacheManager.clearCache(extractLocation, new ICacheManager.CacheDaoListener() {
                    @Override
                    public void success(CacheRecord object) {
                        // setState writes through the database, so the DELETED state reaches
                        // updateEntries, which removes the entry and sends a DELETED_EDITION
                        // action.
                        setState(editionFile.getEditionGuid(), DownloadState.DELETED);

                        if (listener != null) {
                            listener.deliverContent(editionFile);
                        }
                    }

                    @Override
                    public void failure(String url, ContentException ex) {
                        setState(editionFile.getEditionGuid(), DownloadState.DELETED);

                        if (listener != null) {
                            listener.deliverContent(editionFile);
                        }
                    }
                });
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Reads the state of the mapped entry. null means the guid has no entry, which queueDownload
     * treats as not yet queued.
     */
    @Override
    public DownloadState getState(String guid) {
        try {
            DownloadEntry entry = getEntry(guid);
            if (entry != null) {
                return entry.getState();
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Returns the stored progress-listener list itself, not a copy, or null when none is
     * registered; the notify methods iterate this list.
     */
    @Override
    public ArrayList getEditions(final String guid) {
        try {
            if (listeners != null && !TextUtils.isEmpty(guid)) {
                return (ArrayList) listeners.get(guid);
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Loads the edition with this guid, then downloads it as downloadContent does. A failed load
     * is passed to the listener.
     */
    @Override
    public void downloadEdition(String editionGuid, final IContentManager.IContentProgressListener listener) {
        // A delivered item that is not a PageCollection is dropped without informing the listener.
        loadEdition(editionGuid, new IContentManager.IContentListener() {
            @Override
            public void deliverContent(IContent content) {
                if (content instanceof PageCollection) {
                    downloadContent((PageCollection) content, listener);
                }
            }

            @Override
            public void failed(ContentException exception) {
                if (listener != null) {
                    listener.failed(exception);
                }
            }
        });
    }

    /**
     * Queues with empty options; queueDownload fills in contentId, forceRefresh, allowOffline and
     * startTime from the edition.
     */
    @Override
    public void downloadContent(PageCollection edition, IContentManager.IContentProgressListener listener) {
        try {
            queueDownload(edition, new ContentOptions(), listener);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Resets the unzip progress fields to -1 and deletes the file at the content's path.
     * File.delete removes only files and empty directories, and its result is ignored.
     */
    public void deleteDownloadedZip(IContent content) {
        try {
            total = -1;
            lastProgress = -1;

            if (content != null) {
                String filePath = content.getPath();
                File cacheDir = org.apache.commons.io.FileUtils.getFile(filePath);
                if (cacheDir.exists()) {
                    cacheDir.delete();
                }
            }
        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Forgets the entry in memory first, so getState returns null at once, and then posts the
     * database delete. That delete changes the observed table and so starts another updateEntries
     * pass.
     */
    public void removeEntry(final DownloadEntry entry) {
        try {
            if (entries != null && entry != null) {
                entries.remove(entry.getEditionGuid());

                if (mEditionCache != null) {
                    mEditionCache.remove(entry.getEditionGuid());
                }

                ThreadManager.getInstance().post(() -> deleteEntry(entry), "removeEntry");
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Off the main thread, this loads the edition through loadEdition2 and runs fetchContent on it
     * with the caller's listener. On the main thread it posts deleteEditionByIdInBackground, which
     * only calls loadEdition again from the ThreadManager task.
     */
    @Override
    public void loadEdition(final String guid, final IContentManager.IContentListener listener) {
        try {
            if (!ThreadManager.isOnMainThread()) {
                loadEdition2(guid, new IContentManager.IContentListener() {
                    public void deliverPage(PageCollection page) {
                        fetchContent(page, listener);
                    }

                    @Override
                    public void deliverContent(IContent content) {
                        deliverPage((PageCollection) content);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        if (listener != null) {
                            listener.failed(ex);
                        }
                    }
                });
            } else {
                ThreadManager.getInstance().post(() -> deleteEditionByIdInBackground(guid, listener));
            }

        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Serves the edition from mEditionCache when present; otherwise it fetches the section with
     * forced refresh and offline use allowed, starting from the entry's timestamp, and caches the
     * result under the delivered edition's id. It fails with INVALID_EDITION when the cache map
     * does not exist yet (before the first updateEntries pass) or the guid is empty.
     */
    public void loadEdition2(final String editionGuid, final IContentManager.IContentListener listener) {
        try {
            if (mEditionCache != null && !TextUtils.isEmpty(editionGuid)) {
                final PageCollection edition = (PageCollection)mEditionCache.get(editionGuid);

                if (edition == null) {
                    ContentOptions options = new ContentOptions();
                    // contentId is the path built from the guid's file path and the guid.
                    // displayType is always normal here, whereas fetchEdition picks template for a
                    // TemplateEdition.
                    options.contentId = mPathManager.buildPath(mContentManager.getFilePath(editionGuid), editionGuid);
                    options.displayType = "normal";
                    options.forceRefresh = options.allowOffline = Boolean.TRUE;

                    // entries is non-null here, because updateEntries creates it just before
                    // mEditionCache.
                    DownloadEntry entry = (DownloadEntry) entries.get(editionGuid);
                    if (entry != null) {
                        options.startTime = entry.getTimestamp();
                    }

                    IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                        public void deliverPage(PageCollection page) {
                            try {
                                mEditionCache.put(page.getId(), page);

                                if (listener != null) {
                                    listener.deliverContent(page);
                                }
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }

                        @Override
                        public void deliverContent(IContent content) {
                            deliverPage((PageCollection) content);
                        }

                        @Override
                        public void failed(ContentException ex) {
                            try {
                                if (listener != null) {
                                    listener.failed(ex);
                                }
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG));
                            }
                        }
                    };

                    mContentManager.fetchSection(editionGuid, options, contentListener);

                } else {
                    if (listener != null) {
                        listener.deliverContent(edition);
                    }
                }
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Registers the listener first, so it also receives progress for a download that is already
     * under way. A COMPLETED edition is passed to queueProcessing. An edition without an entry is
     * written as QUEUED with filled-in options, and once that write is observed, processEdition
     * starts the download. Any other existing state leaves only the listener registration.
     */
    public void queueDownload(final PageCollection edition, final ContentOptions options, IContentManager.IContentProgressListener listener) {
        try {
            if (edition != null && !TextUtils.isEmpty(edition.getId())) {
                refreshEdition(edition.getEditionGuid(), listener);

                final DownloadState state = getState(edition.getEditionGuid());

                if (canTransition(state, DownloadState.COMPLETED)) {
                    queueProcessing(edition);
                } else {
                    if (state == null) {
                        // fullOptions is the caller's object, not a copy, so the defaults below
                        // are written into it.
                        ContentOptions fullOptions = options;
                        if (TextUtils.isEmpty(fullOptions.contentId)) {
                            fullOptions.contentId = mPathManager.getContentFilePath(edition);
                        }

                        // Defaults: force a refresh when the edition is not downloaded, and allow
                        // offline use when it is not valid; values the caller already set are
                        // kept.
                        if (fullOptions.forceRefresh == null) {
                            fullOptions.forceRefresh = !edition.isDownloaded();
                        }

                        if (fullOptions.allowOffline == null) {
                            fullOptions.allowOffline = !edition.isValid();
                        }

                        // insert last modified
                        fullOptions.startTime = edition.getLastModified();

                        setStateWithOptions(edition.getEditionGuid(), DownloadState.QUEUED, fullOptions);
                    }
                }
            } else {
                // Reached when the edition is null or has an empty id.
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
                }
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * True only while the entry is in one of the in-progress states checked by hasEdition; a
     * COMPLETED edition gives false here and is reported by isCached instead.
     */
    @Override
    public boolean isDownloaded(PageCollection edition) {
        if (edition == null) { return false; }

        return hasEdition(edition.getEditionGuid());
    }

    /**
     * True when the entry is in SUCCESS or COMPLETED; false when there is no entry or the edition
     * is null.
     */
    @Override
    public boolean isCached(PageCollection edition) {
        if (edition == null) { return false; }

        String editionGuid = edition.getEditionGuid();
        DownloadState state = getState(editionGuid);

        return canTransition(state, DownloadState.COMPLETED) || canTransition(state, DownloadState.SUCCESS);
    }

    /**
     * True for the five states DOWNLOADING, DOWNLOADED, EXTRACTING, EXTRACTED and PROCESSING;
     * QUEUED, SUCCESS, COMPLETED, FAILURE, CANCELLED and DELETED give false.
     */
    @Override
    public boolean hasEdition(String editionGuid) {
        DownloadState state = getState(editionGuid);
        return canTransition(state, DownloadState.DOWNLOADING) | canTransition(state, DownloadState.DOWNLOADED) |
                canTransition(state, DownloadState.EXTRACTING) | canTransition(state, DownloadState.EXTRACTED) |
                canTransition(state, DownloadState.PROCESSING);
    }

    /**
     * Cancels the download using the edition's zip URL. When the edition has a positive
     * last-modified time and the URL has no lm query parameter, one holding the compact timestamp
     * is appended first, because cancellation acts on the URL as given.
     */
    @Override
    public void removeEdition(ReaderEdition edition) {
        try {
            String url = edition.getZipUrl();
            if (edition.getLastModified() > 0L) {
                Uri uri = Uri.parse(url);
                if (uri.getQueryParameter("lm") == null) {
                    uri = uri.buildUpon().appendQueryParameter("lm",
                            ReaderUtils.formatTimestampCompact(edition.getLastModified())).build();
                }

                url = uri.toString();
            }

            cancelEditionDownload(url, edition.getEditionGuid());

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Runs loadEdition from the posted task; a failure is reported and also passed to the
     * listener.
     */
    public final void deleteEditionByIdInBackground(final String guid, final IContentManager.IContentListener listener) {
        try {
            loadEdition(guid, listener);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
            ReaderManager.reportError(exception);

            if (listener != null) {
                listener.failed(exception);
            }
        }
    }

    /**
     * Runs fetchContent from the posted task; unlike the by-id variant, a failure here is only
     * reported.
     */
    public final void deleteEditionInBackground(final PageCollection edition, final IContentManager.IContentListener listener) {
        try {
            fetchContent(edition, listener);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Runs in the ThreadManager task posted by cancelEntry: it calls setAutoDownload(url, true) on
     * the downloads manager, forgets the entry in memory and in the database, and then marks the
     * edition's stored summary as not downloaded.
     */
    public final void cancelDownloadZip(final String url, final DownloadEntry entry) {
        try {
            mDownloadsManager.setAutoDownload(url, true);

            removeEntry(entry);

            removeEditionContent(entry);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    public final void handleEntries(List entries) {
        try {
            updateEntries(entries);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Database delete, run from the task posted by removeEntry; insertEntry below is its
     * counterpart for saveEntry.
     */
    public final void deleteEntry(final DownloadEntry entry) {
        try {
            mEditionDatabase.downloadEntryDao().delete(entry);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Merges the observed list into entries and decides for each entry. COMPLETED entries are
     * recorded only when the guid is new and are never processed again. DELETED and CANCELLED
     * remove the entry and announce DELETED_EDITION. FAILURE removes the entry. Any other state
     * that differs from the mapped one is stored, and its edition is loaded and queued for
     * processEdition. An unchanged state does nothing, so each state write triggers at most one
     * step.
     */
    public synchronized void updateEntries(final List entries) {
        if (entries != null) {
            try {
                if (this.entries == null) {
                    this.entries = new ConcurrentHashMap();
                }
                if (mEditionCache == null) {
                    mEditionCache = new ConcurrentHashMap();
                }

                for (DownloadEntry entry : (List<DownloadEntry>)entries) {
                    final String editionGuid = entry.getEditionGuid();
                    DownloadState oldState = null;
                    DownloadState newState = entry.getState();

                    DownloadEntry oldEntry = (DownloadEntry) this.entries.get(editionGuid);
                    if (oldEntry != null) {
                        oldState = oldEntry.getState();
                        // An incoming entry without options inherits those of the previous entry,
                        // so processEdition still finds source, contentId and cacheKey.
                        if (entry.getOptions() == null) {
                            entry.setOptions(oldEntry.getOptions());
                        }
                    }

                    // This is a plain newState == COMPLETED check. When the guid is already
                    // mapped, the old entry, with its old state, stays in the map.
                    if (canTransition(DownloadState.COMPLETED, newState)) {
                        if (!this.entries.containsKey(editionGuid)) {
                            Log.w(TAG, "[" + editionGuid + "] Edition already marked as complete, bailing early");
                            this.entries.put(editionGuid, entry);
                        }

                        continue;
                    }

                    boolean fetch = false;
                    // newState.equals throws on a null state; the catch below then ends the whole
                    // pass, so the entries after it are not handled.
                    if (newState.equals(DownloadState.DELETED) || newState.equals(DownloadState.CANCELLED)) {
                        removeEntry(entry);

                        Action action = new Action(Action.ActionName.DELETED_EDITION, TAG);
                        action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.DEFAULT);
                        action.addParam(Action.ActionParam.EDITION_GUID, editionGuid);
                        action.addParam(Action.ActionParam.PAGE, Integer.MAX_VALUE);

                        mActionManager.notify(action);
                    } else if (newState.equals(DownloadState.FAILURE)) {
                        // failed
                        removeEntry(entry);
                    } else if (oldState != newState) {
                        // Only this case stores the entry. Deleted, cancelled and failed entries
                        // were removed above, and for an unchanged state the map keeps its
                        // existing object.
                        fetch = true;
                    }

                    Log.w("Robin", "Download entry for: " + editionGuid);

                    if (fetch) {
                        this.entries.put(editionGuid, entry);

                        // The edition is loaded, from the cache or through fetchSection, and then
                        // queued. A load failure marks the download failed with no content, so no
                        // zip or cache record is removed.
                        loadEdition2(editionGuid, new IContentManager.IContentListener() {
                            public void deliverPage(PageCollection content) {
                                queueProcessing(content);
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                deliverPage((PageCollection)content);
                            }

                            @Override
                            public void failed(ContentException ex) {
                                failDownload(null, editionGuid, ex);
                            }
                        });
                    }
                }

            } catch (Throwable throwable) {
                Log.e(TAG, "Something went wrong when updating the download entry map", throwable);
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Hook that fetchContent calls with the live counter before the first page is handled; it does
     * nothing here.
     */
    public void onDeleteStarted(final PageCollection edition, final AtomicInteger remaining, final String extractLocation, final IContentManager.IContentListener listener) {
        // do nothing
    }

    /**
     * Each call spends one count of pendingCount. When the count falls below one, the edition
     * itself is passed to downloadContent and, whatever the outcome, its cached files are cleared
     * except pathsToOmit. If pendingCount is null, the remaining count is taken as 0, so the final
     * step runs on the first call.
     */
    public void onContentRemoved(PageCollection edition, String extractLocation, IContentManager.IContentListener listener, final List pathsToOmit) {
        try {
            int remainingPendingCount = 0;

            if (pendingCount != null) {
                remainingPendingCount = pendingCount.decrementAndGet();
            }
            Log.d(TAG, "onEditionContentRemoved: " + remainingPendingCount);

            if (remainingPendingCount < 1) {
                // getContentPath is read while the edition is flagged bookmarked and downloaded;
                // both flags are cleared right after, so the edition handed to downloadContent is
                // marked neither.
                edition.setBookmarked(true);
                edition.setDownloaded(true);
                final String contentPath = mPathManager.getContentPath(edition);

                edition.setBookmarked(false);
                edition.setDownloaded(false);
                mContentManager.downloadContent(edition, extractLocation, new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent content) {
                        try {
                            deleteEditionFiles(edition, pathsToOmit, contentPath, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            deleteEditionFiles(edition, pathsToOmit, contentPath, listener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Loads the edition summary, marks it not downloaded and passes it to loadPageCollection; a
     * failed lookup is ignored.
     */
    public void removeEditionContent(final DownloadEntry entry) {
        if (entry != null) {
            try {
                mContentManager.fetchEditionSummary(entry.getEditionGuid(), new IContentManager.IContentListener() {
                    public void deliverPage(PageCollection content) {
                        content.setDownloaded(false);

                        mContentManager.loadPageCollection(content, null);
                    }

                    @Override
                    public void deliverContent(IContent content) {
                        deliverPage((PageCollection)content);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        // do nothing
                    }
                });

            } catch (Throwable throwable) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Posts cancelDownloadZip to ThreadManager; a null entry does nothing.
     */
    public void cancelEntry(final String url, final DownloadEntry entry) {
        if (entry != null) {
            try {
                ThreadManager.getInstance().post(() -> cancelDownloadZip(url, entry), "cancelDownloadZip");

            } catch (Throwable throwable) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Posts the upsert. The in-memory map changes only when that change comes back through
     * updateEntries, so getState still returns the previous state right after a setState call.
     */
    public void saveEntry(final DownloadEntry entry) {
        if (entry != null) {
            try {
                ThreadManager.getInstance().post(() -> insertEntry(entry), "addEntry");

            } catch (Throwable throwable) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Upsert run from the task posted by saveEntry; its change is what the observer in
     * observeEntries reports.
     */
    public final void insertEntry(final DownloadEntry entry) {
        try {
            mEditionDatabase.downloadEntryDao().upsert(entry);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Builds a CANCELLED copy of the mapped entry, or a new entry, with no zip location and the
     * current options. The URL gets an lm parameter when needed, and both are handed to
     * cancelEntry, whose cancelDownloadZip removes the entry rather than saving it. A null url or
     * guid returns without doing anything.
     */
    public void cancelEditionDownload(String url, String editionGuid) {
        if (url == null || editionGuid == null) {
            return;
        }

        try {
            DownloadEntry oldEntry = getEntry(editionGuid);
            ContentOptions options = getOptions(editionGuid);
            DownloadEntry newEntry;

            if (oldEntry == null) {
                newEntry = new DownloadEntry();
            } else {
                newEntry = (DownloadEntry) oldEntry.clone();
            }

            newEntry.setZipLocation(null);
            newEntry.setEditionGuid(editionGuid);
            newEntry.setState(DownloadState.CANCELLED);
            newEntry.setOptions(options);

            Uri uri = Uri.parse(url);
            if (uri.getQueryParameter("lm") == null) {
                PageCollection edition = (PageCollection)mEditionCache.get(editionGuid);

                if (edition != null && edition.getLastModified() > 0L) {
                    // Example: a URL without a query gains an lm parameter holding the compact
                    // timestamp of the cached edition; a URL that already has lm, or an edition
                    // with a last-modified time of zero, is left as it is.
                    url = uri.buildUpon().appendQueryParameter("lm", ReaderUtils.formatTimestampCompact(edition.getLastModified())).build().toString();
                }
            }

            cancelEntry(url, newEntry);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Writes a new state and keeps the entry's current options. The zip location is cleared,
     * because saveEntryState receives null for it.
     */
    public void setState(String editionGuid, DownloadState state) {
        try {
            saveEntryState(editionGuid, state, null, getOptions(editionGuid));

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Same as setState but with explicit options, which also supply the entry timestamp.
     */
    public void setStateWithOptions(String editionGuid, DownloadState state, ContentOptions options) {
        try {
            saveEntryState(editionGuid, state, null, options);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Builds the next entry from a clone of the mapped one, or from a new entry, and persists it
     * asynchronously through saveEntry. options must be non-null, because its startTime becomes
     * the entry timestamp; a null value ends in the catch and nothing is saved.
     */
    public void saveEntryState(final String editionGuid, final DownloadState state, final String zipLocation, final ContentOptions options) {
        try {
            DownloadEntry oldEntry = getEntry(editionGuid);
            DownloadEntry newEntry;

            if (oldEntry == null) {
                newEntry = new DownloadEntry();
            } else {
                newEntry = (DownloadEntry) oldEntry.clone();
            }

            newEntry.setZipLocation(zipLocation);

            newEntry.setEditionGuid(editionGuid);
            newEntry.setState(state);
            newEntry.setOptions(options);
            newEntry.setTimestamp(options.startTime);

            saveEntry(newEntry);

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * commit writes synchronously, keyed by edition guid, with the
     * value in epoch milliseconds.
     */
    public void saveDownloadTimestamp(final PageCollection edition) {
        try {
            // Failures are only printed. The only caller here, onDownloadSuccess, has already
            // called setState(COMPLETED) by this point.
            mReaderManager.getApplicationContext().getSharedPreferences("editionDownloadedTimeStamps", Context.MODE_PRIVATE).edit()
                    .putLong(edition.getEditionGuid(), System.currentTimeMillis()).commit();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Announces DOWNLOAD_EDITION_STARTED, reports 0 progress with the current state, and asks the
     * content manager to download the zip with progress going to the listener. The zip goes to a
     * contentId built from the publication id and edition id, set on a copy of the options. An
     * empty zip URL fails the listener with INVALID_URL and drops the cached progress listener;
     * with a null listener nothing is reported or dropped.
     */
    public void startDownload(PageCollection edition, ContentOptions options, IContentManager.IContentProgressListener listener) {
        try {
            String zipUrl = edition.getZipUrl();

            if (!TextUtils.isEmpty(zipUrl)) {
                Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.ACTIVE);
                action.addParam(Action.ActionParam.EDITION_GUID, edition.getEditionGuid());
                action.addParam(Action.ActionParam.EDITION_NAME, edition.getName());
                action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.getPublicationId());
                if (edition instanceof ReaderEdition) {
                    action.addParam(Action.ActionParam.PUBLICATION_NAME, ((ReaderEdition)edition).getPublicationName());
                }
                action.addParam(Action.ActionParam.EDITION, edition);

                mActionManager.notify(action);

                Uri.parse(zipUrl);

                ContentOptions zipOptions = new ContentOptions(options);
                // startTime falls back to the edition's last-modified time when unset; the updated
                // options go to onDownloadStarting.
                if (options.startTime == 0L) {
                    options.startTime = edition.getLastModified();
                }
                zipOptions.contentId = mPathManager.buildFilePath(edition.getPublicationId(), edition.getId());

                if (listener != null) {
                    listener.progressUpdate(zipUrl, 0, getState(edition.getEditionGuid()));
                }

                // Called after the 0% update and just before the download request.
                onDownloadStarting(edition, options);
                mContentManager.downloadWithProgress(zipUrl, zipOptions, listener);
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_URL, TAG));

                    mDownloadListeners.remove(edition.getEditionGuid());
                }
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Hook called just before the zip download is requested; empty here.
     */
    public void onDownloadStarting(PageCollection edition, ContentOptions options) {
        // do nothing.
    }

    /**
     * Marks the edition downloaded, stamps a ReaderEdition's download time, and downloads its page
     * collection. When that delivers, the zip and its cache record are removed, listeners receive
     * the edition and are then dropped, a toast is shown, the entry moves to COMPLETED, the time
     * is saved and DOWNLOAD_EDITION_FINISHED is announced. A failed collection download fails the
     * edition with the original content, so its zip is also removed.
     */
    public void onDownloadSuccess(final IContent content, final PageCollection edition) {
        try {
            final String editionGUID = edition.getEditionGuid();

            Log.d(TAG, "onDownloadSuccess: " + edition.getDisplayName() + ", " + edition.getUrl() + ", " + editionGUID);

            edition.setDownloaded(true);
            if (edition instanceof ReaderEdition) {
                ((ReaderEdition)edition).setDownloadTime(System.currentTimeMillis());
            }

            mContentManager.downloadPageCollection(edition, edition.getPageList(), "normal", new IContentManager.IContentListener() {
                public void deliverPage(PageCollection page) {
                    deleteDownloadedZip(content);

                    clearCacheEntry(content.getKey(), null);

                    // notifyDelivered must run before removeDownloadListeners, because both work
                    // on the same listener list.
                    notifyDelivered(editionGUID, edition);

                    removeDownloadListeners(editionGUID);

                    // A non-empty localized message replaces the resource string.
                    String downloadMessage = mApplication.getString(StringIds.downloadManager_downloadedEdition);
                    LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                    if (localizedStrings != null && localizedStrings.editionDownloadedMessage != null && !TextUtils.isEmpty(localizedStrings.editionDownloadedMessage)) {
                        downloadMessage = localizedStrings.editionDownloadedMessage;
                    }
                    ReaderUtils.showToast(mApplication, downloadMessage);

                    setState(editionGUID, DownloadState.COMPLETED);
                    saveDownloadTimestamp(edition);

                    Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                    action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.INACTIVE);
                    action.addParam(Action.ActionParam.EDITION_GUID, editionGUID);
                    action.addParam(Action.ActionParam.EDITION_NAME, edition.getName());
                    action.addParam(Action.ActionParam.PUBLICATION_GUID, edition.getPublicationId());
                    if (edition instanceof ReaderEdition) {
                        action.addParam(Action.ActionParam.PUBLICATION_NAME, ((ReaderEdition)edition).getPublicationName());
                    }
                    action.addParam(Action.ActionParam.EDITION, edition);

                    mActionManager.notify(action);
                }

                @Override
                public void deliverContent(IContent content) {
                    deliverPage((PageCollection) content);
                }

                @Override
                public void failed(ContentException ex) {
                    failEdition(content, edition, ex);
                }
            });

        } catch (Throwable throwable) {
            failEditionWithThrowable(content, edition, throwable);
        }
    }

    /**
     * Deletes the cached object for the key and relays the outcome to callback when one is given.
     * Exceptions from callback are reported rather than thrown back into the cache manager.
     */
    public void clearCacheEntry(String key, final ICacheManager.CacheDaoListener callback) {
        try {
            mCacheManager.deleteCachedObject(key, new ICacheManager.CacheDaoListener() {
                @Override
                public void failure(String key, ContentException ex) {
                    try {
                        if (callback != null) {
                            callback.failure(key, ex);
                        }
                    } catch (Throwable throwable) {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(throwable);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void success(CacheRecord object) {
                    try {
                        if (callback != null) {
                            callback.success(object);
                        }
                    } catch (Throwable throwable) {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(throwable);
                        ReaderManager.reportError(exception);
                    }
                }
            });

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Called with the extraction folder. If it exists, listeners see 75% and the entry moves to
     * PROCESSING; otherwise the edition fails with ZIP_ERROR.
     */
    public void onZipReady(String targetFolder, final IContent content, final PageCollection edition) {
        try {
            final File targetDirectory = new File(targetFolder);

            if (targetDirectory.exists()) {
                final String editionGUID = edition.getEditionGuid();

                notifyProgress(editionGUID, edition.getUrl(), 75, getState(editionGUID));

                setState(editionGUID, DownloadState.PROCESSING);
            } else {
                failEdition(content, edition, new ContentException(ContentException.ErrorType2.ZIP_ERROR, TAG));
            }

        } catch (Throwable throwable) {
            failEditionWithThrowable(content, edition, throwable);
        }
    }

    /**
     * Tells each registered listener about the failure. The catch is outside the loop, so a
     * listener that throws stops delivery to the ones after it.
     */
    public void notifyFailed(String guid, ContentException ex) {
        try {
            final ArrayList list = getEditions(guid);

            if (list != null && !list.isEmpty()) {
                for (IContentManager.IContentProgressListener listener : (ArrayList<IContentManager.IContentProgressListener>)list) {
                    if (listener != null) {
                        listener.failed(ex);
                    }
                }
            }

        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Progress arrives already scaled by the caller: 0–50 for the download, 50–75 for extraction,
     * 75 when the zip is ready, 75–100 while assets are cached, and 100 at SUCCESS.
     */
    public void notifyProgress(String guid, String url, int progress, DownloadState state) {
        try {
            final ArrayList list = getEditions(guid);

            if (list != null && !list.isEmpty()) {
                for (IContentManager.IContentProgressListener listener : (ArrayList<IContentManager.IContentProgressListener>)list) {
                    if (listener != null) {
                        listener.progressUpdate(url, progress, state);
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Hands the finished edition to every registered listener; onDownloadSuccess drops the list
     * right after.
     */
    public void notifyDelivered(String guid, PageCollection edition) {
        try {
            final ArrayList list = getEditions(guid);

            if (list != null && !list.isEmpty()) {
                for (IContentManager.IContentProgressListener listener : (ArrayList<IContentManager.IContentProgressListener>)list) {
                    if (listener != null) {
                        listener.deliverContent(edition);
                    }
                }
            }

        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Adds the listener to the guid's list unless it is already there, and stores the list back,
     * creating it if needed. A null listener still creates an empty list, which processEdition
     * relies on. Nothing is stored before onEntriesChanged has created the map.
     */
    @Override
    public void refreshEdition(String editionId, IContentManager.IContentProgressListener listener) {
        try {
            if (listeners != null && !TextUtils.isEmpty(editionId)) {
                ArrayList list = (ArrayList)listeners.get(editionId);

                if (list == null) {
                    list = new ArrayList();
                }
                if (listener != null && !list.contains(listener)) {
                    list.add(listener);
                    list.trimToSize();
                }

                listeners.put(editionId, list);
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Sets FAILURE, which updateEntries turns into removal of the entry, and drops the cached
     * progress listener so a later attempt creates a new one. It then tells registered listeners
     * and drops them, removes the zip and its cache record when content is given, and announces
     * DOWNLOAD_EDITION_FAILED. A null ex becomes a ZIP_ERROR.
     */
    public void failDownload(IContent content, String editionId, ContentException ex) {
        try {
            setState(editionId, DownloadState.FAILURE);

            mDownloadListeners.remove(editionId);

            if (ex == null) {
                ex = new ContentException(ContentException.ErrorType2.ZIP_ERROR, TAG);
            }
            ex.printStackTrace();

            // notifyFailed reads the listener list, so it must run before removeDownloadListeners.
            notifyFailed(editionId, ex);

            removeDownloadListeners(editionId);

            if (content != null) {
                deleteDownloadedZip(content);

                clearCacheEntry(content.getKey(), null);
            }

            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
            action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.DEFAULT);
            action.addParam(Action.ActionParam.EDITION_GUID, editionId);

            mActionManager.notify(action);

        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    public void failDownloadWithThrowable(IContent content, String editionId, Throwable throwable) {
        ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
        failDownload(content, editionId, ex);
    }

    /**
     * Moves processEdition onto a ThreadManager task, so callers on the observer and loading paths
     * return at once.
     */
    public synchronized void queueProcessing(final PageCollection edition) {
        ThreadManager.getInstance().post(() -> processEdition(edition));
    }

    /**
     * Performs one step for the entry's current state. Most steps lead to a write of the next
     * state, directly or through a listener, and that write returns through updateEntries to call
     * this method again, so the pipeline advances about one state per database change. With no
     * entry, or in a state without a branch here such as COMPLETED, FAILURE or CANCELLED, nothing
     * happens.
     */
    public final void processEdition(PageCollection edition) {
        try {
            String editionGUID = edition.getEditionGuid();
            DownloadEntry entry = getEntry(edition.getEditionGuid());

            if (entry != null) {
                DownloadState state = entry.getState();

                Log.d(TAG, "[" + editionGUID + "] State: " + state.name());
                Log.w("Robin", "[" + editionGUID + "] State: " + state.name());

                ContentOptions options = getOptions(editionGUID);

                // hasListeners is taken before refreshEdition registers the edition, so it stays
                // false for the rest of this call.
                if (canTransition(state, DownloadState.DOWNLOADING)) {
                    ArrayList list = (ArrayList) listeners.get(edition.getEditionGuid());
                    boolean hasListeners = list != null && !list.isEmpty();

                    if (!hasListeners) {
                        // register the edition without a listener
                        refreshEdition(editionGUID, null);
                    }

                    DownloadInfo info = mDownloadsManager.getDownloadInfo(editionGUID);

                    // With no listeners and a status other than the two handled, nothing is done
                    // and the state stays DOWNLOADING.
                    if (!hasListeners) {
                        // no download known to the downloads manager: start one
                        if (info == null) {
                            startDownload(edition, options, getOrCreateProgressListener(edition));
                        }
                        // download status 2: start it again
                        else if (info.status == 2) {
                            startDownload(edition, getOptions(editionGUID), getOrCreateProgressListener(edition));
                            Log.d(TAG, "recovering download: " + edition.getDisplayName() + ", " + edition.getUrl() );
                        }
                    } else {
                        // download status 8: the zip is available, mark the edition as downloaded
                        if (info != null && info.status == 8) {
                            // The downloads manager's local URI becomes the entry's zip location,
                            // which the DOWNLOADED branch then opens.
                            saveEntryState(editionGUID, DownloadState.DOWNLOADED, info.localUri, options);
                        }
                    }
                } else if (canTransition(state, DownloadState.QUEUED)) {
                    // queued state means we start downloading EDITION
                    String downloadingMessage = mApplication.getString(StringIds.downloadManager_downloadingEdition);
                    LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                    if (localizedStrings != null && localizedStrings.editionDownloadingMessage != null && !TextUtils.isEmpty(localizedStrings.editionDownloadingMessage)) {
                        downloadingMessage = localizedStrings.editionDownloadingMessage;
                    }
                    ReaderUtils.showToast(mApplication, downloadingMessage);

                    startDownload(edition, options, getOrCreateProgressListener(edition));
                } else if (canTransition(state, DownloadState.DOWNLOADED)) {
                    // downloaded state means we copy the zip to its target file
                    InputStream stream = mApplication.getContentResolver().openInputStream(Uri.parse(entry.getZipLocation()));
                    // The zip is copied from its content URI to options.contentId, replacing any
                    // earlier file. EXTRACTING is written only after a successful copy; a null
                    // stream leaves the state unchanged.
                    File toFile = new File(options.contentId);
                    if (toFile.exists()) {
                        org.apache.commons.io.FileUtils.delete(toFile);
                    }

                    // copy zip stream to our target file
                    if (stream != null) {
                        org.apache.commons.io.FileUtils.copyInputStreamToFile(stream, toFile);

                        try {
                            // options.cacheKey must parse as a long; when it is missing or not
                            // numeric, the error is only logged and the copy still counts as done.
                            mContentManager.fetchEditionById(Long.parseLong(options.cacheKey), null);
                        } catch (Throwable throwable) {
                            Log.e(TAG, "download id was null when attempting to delete the temporary zip", throwable);
                        }

                        setState(editionGUID, DownloadState.EXTRACTING);
                    }
                } else if (canTransition(state, DownloadState.EXTRACTING)) {
                    // The remaining states pass options.source to the cache manager's lookupUrl,
                    // each with its own listener class built from this manager and the edition.
                    mCacheManager.lookupUrl(options.source, new EditionArchiveListener(this, edition));
                } else if (canTransition(state, DownloadState.EXTRACTED)) {
                    mCacheManager.lookupUrl(options.source, new EditionZipListener(this, edition));
                } else if (canTransition(state, DownloadState.PROCESSING)) {
                    mCacheManager.lookupUrl(options.source, new EditionParseListener(this, edition));
                } else if (canTransition(state, DownloadState.SUCCESS)) {
                    mCacheManager.lookupUrl(options.source, new EditionCacheListener(this, edition));
                }
            }
        } catch (Throwable throwable) {
            try {
                failEditionWithThrowable(null, edition, throwable);
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Returns the single progress listener kept per edition guid in mDownloadListeners, creating
     * it on first use, so restarts of the same download reuse it. It turns download events into
     * entry writes: delivery stores the content's id, URL and path in the options and sets
     * DOWNLOADED with the zip location, failure fails the edition, and progress keeps the state in
     * step and forwards half the percentage.
     */
    public IContentManager.IContentProgressListener getOrCreateProgressListener(final PageCollection edition) {
        try {
            if (mDownloadListeners.containsKey(edition.getEditionGuid())) {
                return (IContentManager.IContentProgressListener) mDownloadListeners.get(edition.getEditionGuid());
            } else {
                IContentManager.IContentProgressListener listener = new IContentManager.IContentProgressListener()
                {
                    @Override
                    public void deliverContent(IContent content) {
                        try {
                            ContentOptions options = getOptions(edition.getEditionGuid());
                            // cacheKey, source and contentId are what the DOWNLOADED and later
                            // branches of processEdition read back from the options.
                            options.cacheKey = content.getId();
                            options.source = content.getUrl();
                            options.contentId = content.getPath();
                            // The cast requires the delivered content to be a ZipContent; anything
                            // else throws and is routed to failed.
                            saveEntryState(edition.getEditionGuid(), DownloadState.DOWNLOADED, ((ZipContent)content).getZipLocation(), options);
                        } catch (Throwable throwable) {
                            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
                            failed(ex);
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            failEdition(null, edition, ex);
                        } catch (Throwable throwable) {
                            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            exception.setInternalException(throwable);
                            ReaderManager.reportError(exception);
                        }
                    }

                    @Override
                    public void progressUpdate(String url, int progress, DownloadState state) {

                        try {
                            final String editionGuid = edition.getEditionGuid();
                            // The write happens only when the reported state differs from the
                            // mapped one. Because the map updates only after the database round
                            // trip, ticks that arrive before then can write the same state again.
                            if (getState(editionGuid) != state) {
                                setStateWithOptions(edition.getEditionGuid(), state, getOptions(editionGuid));
                            }

                            // the download covers the first half of the overall progress
                            progress = progress / 2;
                            // Example: a download at 60% is reported as 30%.
                            notifyProgress(editionGuid, url, progress, state);

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
                            failed(ex);
                        }
                    }
                };

                mDownloadListeners.put(edition.getEditionGuid(), listener);

                return listener;
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "Something went wrong when updating the download entry map", throwable);
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Same lookup-or-fetch as loadEdition2, but keyed by the edition file's id, with displayType
     * template for a TemplateEdition, and with the timestamp taken from the entry under the
     * edition guid.
     */
    public void fetchEdition(final PageCollection editionFile, final IContentManager.IContentListener listener) {
        try {
            if (mEditionCache != null && editionFile != null) {
                final PageCollection edition = (PageCollection)mEditionCache.get(editionFile.getId());

                if (edition == null) {
                    ContentOptions options = new ContentOptions();
                    options.contentId = mPathManager.buildPath(mContentManager.getFilePath(editionFile.getId()), editionFile.getId());
                    options.displayType = (editionFile instanceof TemplateEdition)?"template":"normal";
                    options.forceRefresh = options.allowOffline = Boolean.TRUE;

                    DownloadEntry entry = (DownloadEntry) entries.get(editionFile.getEditionGuid());
                    if (entry != null) {
                        options.startTime = entry.getTimestamp();
                    }

                    IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                        public void deliverPage(PageCollection page) {
                            try {
                                mEditionCache.put(page.getId(), page);

                                if (listener != null) {
                                    listener.deliverContent(page);
                                }

                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }

                        @Override
                        public void deliverContent(IContent content) {
                            deliverPage((PageCollection) content);
                        }

                        @Override
                        public void failed(ContentException ex) {
                            try {
                                if (listener != null) {
                                    listener.failed(ex);
                                }
                            } catch (Throwable throwable) {
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG));
                            }
                        }
                    };

                    mContentManager.fetchSection(editionFile.getId(), options, contentListener);

                } else {
                    if (listener != null) {
                        listener.deliverContent(edition);
                    }
                }
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Moves itself off the main thread, loads the page list first if it is empty, and then runs a
     * refresh-and-delete pass. That pass counts one for each page and article, keeps the paths of
     * pages that are downloaded or valid together with their cached preview and page-data files,
     * re-downloads the other pages, and leaves the final clearing to onContentRemoved once every
     * count is spent.
     */
    @Override
    public void fetchContent(final PageCollection edition, final IContentManager.IContentListener listener) {
        if (edition != null) {
            try {
                if (ThreadManager.isOnMainThread()) {
                    ThreadManager.getInstance().post(() -> deleteEditionInBackground(edition, listener));
                } else {
                    final List pageItems = edition.getPageList();

                    // An empty page list triggers fetchEdition, and the delivered edition enters
                    // fetchContent again.
                    if (pageItems.isEmpty()) {
                        // force it to load
                        fetchEdition(edition, new IContentManager.IContentListener() {
                            public void deliverPage(PageCollection page) {
                                fetchContent(page, listener);
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                deliverPage((PageCollection) content);
                            }

                            @Override
                            public void failed(ContentException ex) {
                                if (listener != null) {
                                    listener.failed(ex);
                                }
                            }
                        });
                    } else {
                        // An empty extract location ends the call without notifying the listener.
                        final String extractLocation = mPathManager.getContentFilePath(edition);

                        if (!TextUtils.isEmpty(extractLocation)) {
                            // This replaces the counter that cacheEditionPages also uses.
                            pendingCount = new AtomicInteger();

                            List pathsToOmit = new ArrayList();
                            pendingCount.addAndGet(pageItems.size());

                            List articles = null;

                            if (edition instanceof ReaderEdition) {
                                PageSpreadList spreads = ((ReaderEdition)edition).getArticles();
                                if (spreads != null) {
                                    articles = spreads.getPageList();

                                    if (articles != null) {
                                        pendingCount.addAndGet(articles.size());
                                    }
                                }
                            }

                            // Counts down on both outcomes, so a failed page download still lets
                            // the pass finish.
                            IContentManager.IContentListener innerListener = new IContentManager.IContentListener() {
                                @Override
                                public void deliverContent(IContent content) {
                                    try {
                                        onContentRemoved(edition, extractLocation, listener, pathsToOmit);
                                    } catch (Throwable throwable) {
                                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                        exception.setInternalException(throwable);
                                        ReaderManager.reportError(exception);
                                    }
                                }

                                @Override
                                public void failed(ContentException ex) {
                                    try {
                                        onContentRemoved(edition, extractLocation, listener, pathsToOmit);
                                    } catch (Throwable throwable) {
                                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                        exception.setInternalException(throwable);
                                        ReaderManager.reportError(exception);
                                    }
                                }
                            };

                            onDeleteStarted(edition, pendingCount, extractLocation, innerListener);
                            for (BaseReaderPage item : (List<BaseReaderPage>)pageItems) {
                                // files of locally kept pages are omitted from deletion
                                if (item.isDownloaded() || item.isValid()) {
                                    final ICacheManager.CacheDaoListener assetListener = new ICacheManager.CacheDaoListener()
                                    {
                                        @Override
                                        public void success(CacheRecord cacheRecord)
                                        {
                                            try
                                            {
                                                // The cached file's path joins pathsToOmit, the list
                                                // later passed to clearCacheExcept by
                                                // deleteEditionFiles.
                                                pathsToOmit.add(cacheRecord.getFilePath());

                                                onContentRemoved(edition, extractLocation, listener, pathsToOmit);
                                            }
                                            catch (Throwable throwable)
                                            {
                                                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                                exception.setInternalException(throwable);
                                                ReaderManager.reportError(exception);
                                            }
                                        }

                                        @Override
                                        public void failure(String key, ContentException ex)
                                        {
                                            try
                                            {
                                                onContentRemoved(edition, extractLocation, listener, pathsToOmit);
                                            }
                                            catch (Throwable throwable)
                                            {
                                                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                                exception.setInternalException(throwable);
                                                ReaderManager.reportError(exception);
                                            }
                                        }
                                    };

                                    // A kept page's own path is omitted; its count is spent only
                                    // after the lookups below have added their own counts.
                                    pathsToOmit.add(item.getPath());

                                    // The preview key falls back from iosPid to the page key and
                                    // then, for a ReaderPage, to its thumbnail URL. When all of
                                    // them are empty, no preview lookup or count is added.
                                    String iosPid = item.getIosPid();
                                    if (TextUtils.isEmpty(iosPid)) {
                                        iosPid = item.getKey();
                                        if (TextUtils.isEmpty(iosPid) && item instanceof ReaderPage) {
                                            iosPid = ((ReaderPage)item).getThumbnailUrl();
                                        }
                                    }
                                    // get preview image for page
                                    if (!TextUtils.isEmpty(iosPid)) {
                                        String previewUrl = mEndpoints.getPreviewUrl(iosPid, item.isEncrypted(), edition.getLastModified()).toString();
                                        if (!TextUtils.isEmpty(previewUrl)) {
                                            // The count is added before the lookup starts, so its
                                            // callback cannot drive the counter to zero ahead of
                                            // its own addition.
                                            pendingCount.addAndGet(1);
                                            mCacheManager.getCachedObject(previewUrl, assetListener);
                                        }
                                    }

                                    // get page content
                                    String pageDataUrl = mEndpoints.getOverlaysUrl(item, edition.getLastModified()).toString();
                                    if (!TextUtils.isEmpty(pageDataUrl)) {
                                        pendingCount.addAndGet(1);
                                        mCacheManager.getCachedObject(pageDataUrl, assetListener);
                                    }

                                    // Example: 3 pages, 2 of them kept with both URLs, no
                                    // articles. The counter starts at 3, and the lookups add 4;
                                    // the 2 kept pages, the 4 lookups and the other page's
                                    // download spend 7, giving 3 + 4 − 7 = 0.
                                    onContentRemoved(edition, extractLocation, listener, pathsToOmit);
                                } else {
                                    mContentManager.downloadContent(item, extractLocation, innerListener);
                                }
                            }

                            if (articles != null) {
                                for (BaseReaderPage item : (List<BaseReaderPage>)articles) {
                                    // Every article is first marked not downloaded, so each one
                                    // goes through downloadContent with innerListener, which
                                    // spends its count.
                                    item.setDownloaded(false);

                                    if (!item.isDownloaded()) {
                                        mContentManager.downloadContent(item, extractLocation, innerListener);
                                    } else {
                                        pathsToOmit.add(item.getPath());

                                        onContentRemoved(edition, extractLocation, listener, pathsToOmit);
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Throwable throwable) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Spends one count. At zero, listeners get 100% with SUCCESS and the entry is set to SUCCESS;
     * otherwise they get a value between 75 and 100 with the current state. pendingCount must have
     * been set beforehand; a null counter throws and fails the edition.
     */
    public void onPageProcessed(IContent content, PageCollection edition) {
        try {
            int toGo = pendingCount.decrementAndGet();
            final String editionGUID = edition.getEditionGuid();

            if (toGo == 0) {
                notifyProgress(editionGUID, edition.getZipUrl(), 100, DownloadState.SUCCESS);

                setState(editionGUID, DownloadState.SUCCESS);
            } else {
                DownloadState state = getState(editionGUID);

                // the assets cover the last quarter of the overall progress, starting at 75%
                int progress = (int)((double)(initialCount - toGo) / initialCount * 100.0 / 4.0 + 75.0);

                // Example with initialCount 35 and toGo 21: (35 − 21) / 35 × 100 / 4 + 75 = 10 +
                // 75 = 85.
                notifyProgress(editionGUID, edition.getZipUrl(), progress, state);
            }

        } catch (Throwable throwable) {
            try {
                failEditionWithThrowable(content, edition, throwable);
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * True when any mapped entry is in one of hasEdition's in-progress states; QUEUED entries do
     * not count.
     */
    @Override
    public boolean isBusy() {
        if (entries != null) {
            for (DownloadEntry entry : (Collection<DownloadEntry>)entries.values()) {
                if (hasEdition(entry.getEditionGuid())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Exposes the map itself, not a copy; it is null before the first updateEntries pass.
     */
    @Override
    public ConcurrentHashMap getEditionMap() { return entries; }

    /**
     * Builds an unzipper from the content's path and title and reports its progress in the 50–75
     * range; it sets EXTRACTED on success and fails the edition on an unzip error. Either way the
     * next waiting zip is started, so only one unzip runs at a time and later requests wait in
     * zipQueue.
     */
    public void extractEdition(PageCollection edition, IContent content) {
        try {
            PS_UnZipper.PS_UnZipListener listener = new PS_UnZipper.PS_UnZipListener() {
                @Override
                public void setTotal(int max) {
                    try {
                        // total is the maximum reported by the unzipper and the divisor in
                        // setCurrent.
                        total = max;
                    } catch (Throwable throwable) {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(throwable);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void setCurrent(int progress) {
                    try {
                        if (lastProgress != progress) {
                            // Example: total 200 and progress 100 give a percent of 50, reported
                            // as 50 / 4 + 50 = 62 in integer arithmetic.
                            String editionGUID = edition.getEditionGuid();
                            DownloadState state = getState(editionGUID);

                            // total only matters here, progress should ideally be scaled 0-100
                            int percent = (int)((double)progress / total * 100.0);

                            // extraction covers a quarter of the overall progress, starting at 50%
                            notifyProgress(editionGUID, edition.getZipUrl(), percent / 4 + 50, state);

                            lastProgress = percent;
                        }
                    } catch (Throwable throwable) {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(throwable);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void progressBarUpdate(int progress) {

                }

                @Override
                public void progressBarMax(int max) {
                }

                @Override
                public void finishedEntry(ZipEntry ze, String path, boolean unzipping) {
                }

                @Override
                public void unZipError(Exception e) {
                    // The error is reported, the edition fails with ZIP_ERROR, and the queue still
                    // advances, so one bad archive does not hold up the others.
                    ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    exception.setInternalException(e);
                    ReaderManager.reportError(exception);

                    try {
                        onUnzipError(content, edition, e);

                        startNextUnzip();
                    } catch (Throwable throwable) {
                        ContentException exception2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception2.setInternalException(throwable);
                        ReaderManager.reportError(exception2);
                    }
                }

                @Override
                public void finishedSuccessfully() {
                    try {
                        // EXTRACTED is written before the next zip starts; the database change
                        // later brings this edition to the EXTRACTED branch of processEdition.
                        setState(edition.getEditionGuid(), DownloadState.EXTRACTED);

                        startNextUnzip();

                    } catch (Throwable throwable) {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(throwable);
                        ReaderManager.reportError(exception);
                    }
                }
            };

            PS_UnZipper zipper = new PS_UnZipper("", content.getPath(), content.getTitle(), listener);

            // Checking and setting unzipping under the zipQueue lock makes starting and queuing
            // one step. unzip is called while the lock is held, and Java monitors are reentrant,
            // so a callback that reaches startNextUnzip on the same thread can enter the lock
            // again.
            synchronized (zipQueue) {
                if (unzipping == false) {
                    unzipping = true;
                    zipper.unzip();
                } else {
                    // Inserting at index 0 puts the newest zip at the bottom of the stack.
                    // Example: A is running when B and then C arrive; the stack is [C, B], and pop
                    // takes B first, so zips run in arrival order.
                    zipQueue.add(0, zipper);
                }
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Wraps the unzip error as ZIP_ERROR and fails the edition, which sets FAILURE and removes its
     * zip and cache record.
     */
    public void onUnzipError(IContent content, PageCollection edition, Throwable throwable) {
        try {
            failEdition(content, edition, new ContentException(ContentException.ErrorType2.ZIP_ERROR, TAG, throwable));
        } catch (Throwable throwable1) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable1);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Starts the next waiting zip or, when none is left, clears unzipping, so the next
     * extractEdition call starts its unzip at once.
     */
    public void startNextUnzip() {
        try {
            // this might be last zip
            synchronized (zipQueue) {
                if (zipQueue.size() > 0) {
                    PS_UnZipper unZipper = zipQueue.pop();
                    unZipper.unzip();
                } else {
                    unzipping = false;
                }
            }

        } catch (Throwable throwable) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(throwable);
            ReaderManager.reportError(exception);
        }
    }
}
