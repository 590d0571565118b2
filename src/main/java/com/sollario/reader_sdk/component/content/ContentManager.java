/*
 * Resolves and stores reader content: feeds and raw bytes by url, editions and pages by guid,
 * popup articles, page overlays, template sections, pullouts and articles, and the app config.
 * Each source is tried in turn: the in-memory contentCache, then the disk records of the cache
 * manager, then the database DAOs, then the network through fetchContent or the downloads manager.
 * Most public entry points post work to ThreadManager and answer through listener callbacks.
 * Requests for the same url or guid are merged in downloadListeners: the first caller to register
 * starts the work, and notifyContentDelivered or notifyContentFailed sends the result to every
 * waiter. Errors are wrapped in ContentException and reported through ReaderManager.reportError.
 */
package com.sollario.reader_sdk.component.content;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.object.content.ZipContent;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.parser.IParser;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.parser.NothingToParseException;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ArticleDao2;
import unnamed.BaseDao2;
import unnamed.BaseParser;
import unnamed.BaseReaderPageDao;
import unnamed.BaseReaderPageDao2;
import unnamed.CacheRecord;
import unnamed.ContentLruCache;
import unnamed.DownloadItem;
import unnamed.DownloaderException;
import unnamed.EditionDao;
import unnamed.ErrorCodes;
import unnamed.FileUtils;
import unnamed.ListParser;
import unnamed.DistinctObservable;
import androidx.lifecycle.MediatorLiveData;
import unnamed.NetworkUtils;
import unnamed.PageDao;
import unnamed.SollaRioBase;
import unnamed.PageZeroParser;
import unnamed.PopupContentParser;
import unnamed.PopupParser;
import unnamed.ReaderUrlBuilder;
import unnamed.ReaderComponent;
import unnamed.ReaderUtils;
import unnamed.SearchParser;
import unnamed.SearchResult;
import unnamed.StreamUtils;
import unnamed.TemplatePageDao;
import unnamed.TemplatePulloutDao;
import unnamed.TemplateSectionDao;
import unnamed.ViewConfigParser;

/**
 * mReaderManager and mApplication, used throughout, are not declared here and come from the
 * ReaderComponent superclass.
 */
public class ContentManager extends ReaderComponent implements IContentManager {

    /**
     * Used as the log tag, as the prefix of the listener thread's name and as the source passed to
     * every ContentException.
     */
    public static final String TAG = "PS_" + ContentManager.class.getSimpleName();
    /**
     * Thread whose looper runs every add and remove on downloadListeners in post order. destroy
     * quits it.
     */
    public HandlerThread listenerThread;
    /**
     * Stays null if starting the thread failed in the constructor. addDownloadListener and
     * removeDownloadListener then throw on post, and that is passed to handleError.
     */
    public Handler listenerHandler;
    /**
     * Memory cache keyed by url for feeds, bytes and publications, and by guid plus page type for
     * editions, such as guid "e1" with type "popup" giving the key "e1popup".
     */
    public final ContentLruCache contentCache;
    /**
     * Shared database whose transactions wrap page-list reads and edition deletes.
     */
    public final ContentDatabase database;
    /**
     * Page DAO for every page type other than "template", "popup" and "advert"; getPageStore
     * chooses among the page stores.
     */
    public BaseReaderPageDao defaultStore;
    /**
     * Page DAO for the "popup" page type; syncPagesWithCache and savePagesAndLinks reach it
     * through getPageStore.
     */
    public BaseReaderPageDao2 popupStore;
    public IDownloadsManager downloadsManager;
    public IEndpointManager endpointManager;
    public IPathManager pathManager;
    public ICacheManager cacheManager;
    public IParserManager parserManager;
    public IComparisonManager comparisonManager;
    public int pendingCount = 0;

    // listeners waiting for a download, keyed by url or guid
    public HashMap downloadListeners;

    /**
     * Maps edition id to its date string. getPublication fills it from every parsed edition that
     * has a non-empty date, and a later write for the same id replaces the earlier one.
     */
    public final HashMap editionDates = new HashMap<>();

    /**
     * Static, so it is shared by every instance. Each parsed publication sets it, and
     * fetchEditionByGuid uses it as the first path segment. It is null until the first publication
     * has been parsed.
     */
    public static String lastPublicationId;
    /**
     * Stores non-template edition rows, and answers pub-guid and popup-list-url lookups by edition
     * guid.
     */
    public BaseDao2 editionStore;
    /**
     * Stores TemplateEdition rows; resolveStoreForType returns it as an EditionDao for the
     * "template" type.
     */
    public SollaRioBase templateEditionStore;
    /**
     * Article DAO. It is also handed to templatePageStore, and it receives the full articles of
     * saved template pages and sections.
     */
    public ArticleDao2 articleStore;
    public TemplatePageDao templatePageStore;
    public TemplateSectionDao templateSectionStore;
    public TemplatePulloutDao templatePulloutStore;
    /**
     * Holds a hash per edition id. It is refreshed on save and dropped in deleteEditionInternal
     * and clearEdition.
     */
    public EditionHashManager editionHashManager;
    public IConfigManager configManager;

    /**
     * Each step is guarded on its own. If starting the listener thread fails, the error is only
     * printed. If the DAO and manager wiring fails, one EXCEPTION error is reported, and every
     * field after the failing step stays null; downloadListeners is set last, so it stays null
     * after any such failure.
     */
    public ContentManager(IReaderManager readerManager) {
        super(readerManager);
        try {
            listenerThread = new HandlerThread(TAG + "_listenerHandler");
            listenerThread.start();
            listenerHandler = new Handler(listenerThread.getLooper());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The memory budget is one sixteenth of the maximum heap, in the units that sizeOfContent
        // returns. For example, a 256 MB heap gives 268435456 / 16 = 16777216.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 16L);

        // An anonymous cache subclass, so that each entry is sized by its content rather than
        // counted as one.
        contentCache = new ContentLruCache(maxMemory) {
            public int sizeOfContent(String key, IContent value) {
                try {
                    int bytes = value.getSize();
                    // A size of zero or less is counted as 1, so empty content still uses budget
                    // and can be evicted. For example, getSize() returning 0 gives 1.
                    return bytes <= 0 ? 1 : bytes;
                } catch (Throwable throwable) {
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                    // If getSize throws, the error is reported and the superclass's default sizing
                    // is used for this entry.
                    return super.sizeOf(key, value);
                }
            }

            @Override
            public int sizeOf(Object key, Object value) {
                // Casts the untyped key and value. This relies on the cache holding only String
                // keys and IContent values.
                return sizeOfContent((String) key, (IContent) value);
            }
        };
        database = ContentDatabase.getInstance(mApplication);
        try {
            defaultStore = database.pageDao();
            popupStore = database.popupPageDao();
            editionStore = database.editionDao();
            templateEditionStore = database.templateEditionDao();
            articleStore = database.articleDao();
            templatePageStore = database.templatePageDao();
            // The template page DAO is given the article DAO, so this line must come after
            // articleStore is set.
            templatePageStore.setArticleStubDao(articleStore);
            templateSectionStore = database.templateSectionDao();
            templatePulloutStore = database.templatePulloutDao();
            downloadsManager = mReaderManager.getDownloadsManager();
            endpointManager = mReaderManager.getEndpointManager();
            parserManager = mReaderManager.getParserManager();
            pathManager = mReaderManager.getPathManager();
            cacheManager = mReaderManager.getCacheManager();
            configManager = mReaderManager.getConfigManager();
            // The comparator is given this manager; getPublication calls it to decide which parsed
            // editions to return and store.
            comparisonManager = new EditionComparator(this);
            editionHashManager = new EditionHashManager();
            downloadListeners = new HashMap<>();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Prefetches every cachable image in the config as byte content. The listener's complete()
     * fires once each unique http url has either delivered or failed, so a failed image does not
     * fail the load. failed() is called only for a null config or an exception thrown here.
     */
    @Override
    public void loadConfig(PSConfig config, final CompleteFailedListener listener) {
        try {
            if (config != null) {
                final ArrayList<String> uncachedImages = config.getAllCachableImages();
                if (uncachedImages != null && uncachedImages.size() > 0) {
                    uncachedImages.trimToSize();
                    uncachedImages.size();
                    // The map keys remove duplicates, and urls that do not start with "http" are
                    // dropped. For example, two copies of one http url plus one file url give a
                    // single fetch.
                    HashMap<String, Boolean> uniqueUrlMap = new HashMap<>();
                    for (String url : uncachedImages) {
                        if (url.startsWith("http")) {
                            uniqueUrlMap.put(url, null);
                        }
                    }
                    final ArrayList<String> imagesToCache = new ArrayList<>(uniqueUrlMap.keySet());
                    // The target count is fixed before any fetch starts, so the counter below is
                    // compared against the final number of urls.
                    final int finalImageUrlCount = imagesToCache.size();
                    if (finalImageUrlCount > 0) {
                        final IContentProgressListener progressListener = new IContentProgressListener() {

                            // Counts finished fetches, successful or not. All fetches share this
                            // one instance.
                            int current = 0;

                            @Override
                            public void deliverContent(IContent content) {
                                try {
                                    current++;
                                    if (current == finalImageUrlCount && listener != null) {
                                        listener.complete();
                                    }
                                } catch (Throwable throwable) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                                }
                            }

                            @Override
                            public void failed(ContentException e) {
                                try {
                                    current++;
                                    if (current == finalImageUrlCount && listener != null) {
                                        listener.complete();
                                    }
                                } catch (Throwable throwable) {
                                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                                }
                            }

                            @Override
                            public void progressUpdate(String url, int percent, EditionDownloadManager.DownloadState downloadState) {
                            }
                        };
                        for (String url : imagesToCache) {
                            // Each url goes through fetchSectionContent, then fetchPage, then
                            // fetchEdition. Concurrent requests for the same url join one
                            // download.
                            fetchSectionContent(url, progressListener);
                        }
                    } else {
                        if (listener != null) {
                            listener.complete();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.complete();
                    }
                }
            } else {
                if (listener != null) {
                    listener.failed();
                }
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
            if (listener != null) {
                listener.failed();
            }
        }
    }

    /**
     * Only the exact string "template" selects the template store; "normal", "popup" and any other
     * value use editionStore. A null type throws NullPointerException.
     */
    public final EditionDao resolveStoreForType(String type) {
        if (!type.equals("template")) {
            return editionStore;
        }
        return templateEditionStore;
    }

    /**
     * Order: persist the row, update the memory entry for its type, refresh the edition hash,
     * update the cached pages, then deliver. TemplateEdition is tested first because a
     * TemplateEdition is also a ReaderEdition. Any other PageCollection fails the cast, and the
     * error goes to handleError.
     */
    public final void saveEditionAsync(final PageCollection collection, final IContentListener iContentListener) {
        try {
            final String type;
            if (collection instanceof TemplateEdition) {
                type = "template";
                TemplateEdition tE = (TemplateEdition) collection;
                templateEditionStore.upsert(tE);
            } else {
                type = "normal";
                ReaderEdition edition = (ReaderEdition) collection;
                editionStore.upsert(edition);
            }
            contentCache.updateCollection(collection, type);
            editionHashManager.updateHash(collection.getId(), type, collection);
            contentCache.updateCollectionPages(collection);
            if (iContentListener != null) {
                iContentListener.deliverContent(collection);
            }
        } catch (Throwable throwable) {
            handleError(collection, throwable, iContentListener);
        }
    }

    /**
     * The page is upserted into the DAO for its page type, then the memory cache is updated. For
     * "advert" getPageStore returns null, so the upsert throws and the error goes to handleError.
     */
    public final void updatePageAsync(final BaseReaderPage page, final IContentListener iContentListener) {
        try {
            getPageStore(page.getPageType()).upsert(page);
            contentCache.updatePage(page);
            if (iContentListener != null) {
                iContentListener.deliverContent(page);
            }
        } catch (Throwable throwable) {
            handleError(page, throwable, iContentListener);
        }
    }

    /**
     * When a reference is given, the failure goes only to the waiters registered under its id and
     * under its url. contentListener hears it only if it is one of those waiters. The error is
     * reported in every case.
     */
    public void handleFailure(IContent reference, ContentException e, BaseListener contentListener) {
        if (reference != null) {
            notifyContentFailed(reference.getId(), e, null);
            notifyContentFailed(reference.getUrl(), e, null);
        } else {
            if (contentListener != null) {
                contentListener.failed(e);
            }
        }
        ReaderManager.reportError(e);
    }

    /**
     * Upserts only the edition row, TemplateEdition before ReaderEdition, then delivers the same
     * object. No page rows are written here.
     */
    @Override
    public void downloadPages(PageCollection edition, IContentListener contentListener) {
        try {
            if (edition instanceof TemplateEdition) {
                templateEditionStore.upsert((TemplateEdition) edition);
            } else {
                ReaderEdition readerEdition = (ReaderEdition) edition;
                editionStore.upsert(readerEdition);
            }
            if (contentListener != null) {
                contentListener.deliverContent(edition);
            }
        } catch (Exception e) {
            handleError(edition, e, contentListener);
        }
    }

    /**
     * Wraps any throwable as an EXCEPTION-type ContentException before routing it through
     * handleFailure.
     */
    public void handleError(IContent content, Throwable throwable, BaseListener contentListener) {
        ContentException fileException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
        handleFailure(content, fileException, contentListener);
    }

    /**
     * Runs on listenerHandler, so registrations for all urls are applied one at a time in post
     * order. isFirst is true when no list existed for the url, which tells addListener this caller
     * should start the real download. onAdded runs after the lock is released. Adding the same
     * listener twice stores it twice, and it will then be notified twice.
     */
    public void addDownloadListener(final String url, final IContentListener contentListener, final IAddListener addListener) {
        try {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        boolean isFirst = false;
                        if (downloadListeners != null) {
                            synchronized (downloadListeners) {
                                ArrayList listeners = (ArrayList) downloadListeners.get(url);
                                if (listeners == null) {
                                    listeners = new ArrayList<>();
                                    isFirst = true;
                                }
                                listeners.add(contentListener);
                                // Needed to store a new list. For an existing list it puts back
                                // the same list object.
                                downloadListeners.put(url, listeners);
                                Log.d(TAG, "addToDownloadListeners: " + listeners.size() + "   " + url);
                                Log.d(TAG, "addToDownloadListeners: " + downloadListeners.size());
                            }
                        }
                        addListener.onAdded(isFirst);
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * A null contentListener drops every waiter for the url. Otherwise the first equal entry is
     * removed. An emptied list is removed from the map, so the next addDownloadListener for the
     * url reports isFirst and starts a new download.
     */
    public void removeDownloadListener(final String url, final Object contentListener) {
        try {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (downloadListeners == null) {
                            return;
                        }
                        synchronized (downloadListeners) {
                            ArrayList listeners = (ArrayList) downloadListeners.get(url);
                            if (listeners != null) {
                                if (contentListener == null) {
                                    listeners.clear();
                                } else {
                                    listeners.remove(contentListener);
                                }
                                Log.d(TAG, "removeContentListener: " + listeners.size() + "   " + url);
                            }

                            if (listeners == null || listeners.isEmpty()) {
                                downloadListeners.remove(url);
                            }
                            Log.d(TAG, "removeContentListener: " + downloadListeners.size());
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, null);
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, null);
        }
    }

    /**
     * Returns the earliest waiter still registered for the url, the one whose registration started
     * the download; the notifier argument is not read. Every list left in the map holds at least
     * one waiter, because each method that empties a list also removes it, so get(0) is in range.
     */
    public IContentListener getDownloadListener(final String url, Object notifier) {
        try {
            HashMap listenerMap = downloadListeners;
            if (listenerMap != null) {
                synchronized (listenerMap) {
                    ArrayList listeners = (ArrayList) downloadListeners.get(url);
                    if (listeners != null) {
                        return (IContentListener) listeners.get(0);
                    }
                }
            }
        } catch (Throwable throwable) {
            handleError(null, throwable, null);
        }
        return null;
    }

    /**
     * Runs on the caller's thread while holding the map lock, so each waiter's failed() runs
     * inside the lock. After all waiters are called, the entry is removed, so a later request for
     * the url starts a new download. The notifier argument is not read.
     */
    public void notifyContentFailed(final String url, final ContentException e, final DownloadListener notifier) {
        try {
            synchronized (downloadListeners) {
                ArrayList listeners = (ArrayList) downloadListeners.get(url);
                if (listeners != null && listeners.size() > 0) {
                    Log.d(TAG, "notifyContentListeners failed: " + listeners.size() + "   " + url);
                    for (IContentListener cl : (ArrayList<IContentListener>) listeners) {
                        cl.failed(e);
                    }
                    listeners.clear();
                    downloadListeners.remove(url);
                }
                Log.d(TAG, "notifyContentListeners failed: " + downloadListeners.size());
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Mirror of notifyContentFailed for success: every waiter for the url receives the same
     * content object, then the entry is removed.
     */
    public void notifyContentDelivered(final String url, final IContent content, final DownloadListener notifier) {
        try {
            synchronized (downloadListeners) {
                ArrayList listeners = (ArrayList) downloadListeners.get(url);
                if (listeners != null && listeners.size() > 0) {
                    Log.d(TAG, "notifyContentListeners success: " + listeners.size() + "   " + url);
                    for (IContentListener cl : (ArrayList<IContentListener>) listeners) {
                        cl.deliverContent(content);
                    }
                    listeners.clear();
                    downloadListeners.remove(url);
                }

                Log.d(TAG, "notifyContentListeners success: " + downloadListeners.size());
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    // delivers the collection unless this listener is still waiting on a pending download
    public void deliverIfNotPending(PageCollection collection, IContentListener listener) {
        if (listener != null) {
            try {
                synchronized (downloadListeners) {
                    ArrayList listeners = (ArrayList) downloadListeners.get(collection.getId());
                    if (listeners != null && listeners.size() > 0) {
                        // A listener already waiting under the collection id will be called by
                        // notifyContentDelivered for that id, so delivering here as well would
                        // call it twice.
                        if (!listeners.contains(listener)) {
                            listener.deliverContent(collection);
                        }
                    } else {
                        listener.deliverContent(collection);
                    }
                }
            } catch (Throwable throwable) {
                handleError(collection, throwable, listener);
            }
        }
    }

    /**
     * Feed (text) request by url, run on a ThreadManager thread through getFeedInternal.
     */
    @Override
    public void fetchContent(final String url, final ContentOptions options, final IContentListener contentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getFeedInternal(url, options, contentListener);
            }
        }, "getFeed " + url);
    }

    /**
     * Requests raw bytes for the url, despite the method name. The catch covers only a failure to
     * post the task, and that failure goes to every waiter already registered under the url.
     */
    @Override
    public void fetchEdition(final String url, final ContentOptions options, final IContentListener contentListener) {
        try {
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    getBytesInternal(url, options, contentListener);
                }
            }, "getBytesFromUrl " + url);
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
            notifyContentFailed(url, contentException, null);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Loads an edition by guid in the background. options.displayType is part of the memory cache
     * key.
     */
    @Override
    public void fetchSection(final String guid, final ContentOptions options, final IContentListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getEditionInternal(listener, guid, options);
            }
        }, "getEdition " + guid);
    }

    /**
     * The same as fetchEditionByGuid with the "normal" page type.
     */
    @Override
    public void fetchEditionSummary(String guid, IContentListener listener) {
        try {
            fetchEditionByGuid(guid, "normal", listener);
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    /**
     * The file path combines the static lastPublicationId with the guid, so it depends on which
     * publication was parsed last.
     */
    @Override
    public void fetchEditionByGuid(String guid, String pageType, IContentListener listener) {
        try {
            ContentOptions options = new ContentOptions();
            options.contentId = pathManager.buildFilePath(lastPublicationId, guid);
            options.displayType = pageType;
            fetchSection(guid, options, listener);
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    /**
     * edition.getName() is evaluated on the caller's thread to name the task, so a null edition
     * throws here rather than on the worker.
     */
    @Override
    public void loadPageCollection(final PageCollection edition, final IContentListener iContentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                saveEditionAsync(edition, iContentListener);
            }
        }, "updateEdition " + edition.getName());
    }

    /**
     * As with loadPageCollection, page.getName() runs on the caller's thread.
     */
    @Override
    public void savePage(final BaseReaderPage page, final IContentListener iContentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                updatePageAsync(page, iContentListener);
            }
        }, "updatePage " + page.getName());
    }

    /**
     * Despite the name, this only removes a queued download by its id on a worker thread.
     */
    @Override
    public void fetchEditionById(final long downloadId, final IContentListener contentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deleteTempZip(downloadId, contentListener);
            }
        }, "deleteTempZip");
    }

    /**
     * The listener hears only a failure. On success nothing is delivered.
     */
    public final void deleteTempZip(long downloadId, IContentListener listener) {
        try {
            downloadsManager.getQueue().removeDownloadById(downloadId);
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    /**
     * Empties the memory cache and lets the listener thread finish the messages already queued.
     * After the looper quits, Handler.post drops new messages, so listeners added after destroy
     * never receive onAdded.
     */
    @Override
    public void destroy() {
        contentCache.evictAll();
        if (listenerThread != null) {
            listenerThread.quitSafely();
        }
    }

    /**
     * Loads the publication described by options with no edition filter, so the memory-cached
     * publication can be used.
     */
    @Override
    public void fetchLatestEdition(final ContentOptions options, final IContentListener iContentListener) {
        try {
            getPublication(options, null, iContentListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListener);
        }
    }

    @Override
    public void fetchAllEditions(ContentOptions options, final IContentListener iContentListener) {
        // A null guid makes getPage look up by options.guid.
        try {
            fetchIssue(null, options, iContentListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListener);
        }
    }

    /**
     * Wraps the caller's listener so that the delivered object is handled as ByteContent. A null
     * delivery is dropped without any callback.
     */
    @Override
    public void fetchPage(String url, ContentOptions options, final IContentListener contentListener) {
        try {
            IContentListener byteContentListener = new IContentListener() {
                public void handleContent(ByteContent content) {
                    if (content != null) {
                        try {
                            contentListener.deliverContent(content);
                        } catch (Throwable throwable) {
                            handleError(content, throwable, contentListener);
                        }
                    }
                }

                @Override
                public void deliverContent(IContent object) {
                    handleContent((ByteContent) object);
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            };
            ReaderUtils.isWebUrl(url);
            fetchEdition(url, options, byteContentListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * With no more than one waiter, the network download is cancelled and all waiters are removed.
     * With more waiters, only the given listener is removed and the download continues for the
     * others. For example, with three waiters, cancel(url) with a null listener changes nothing.
     * The removals are posted, so they run after this lock is released.
     */
    public void cancelDownload(String url, IContentListener listener) {
        synchronized (downloadListeners) {
            ArrayList listeners = (ArrayList) downloadListeners.get(url);
            if (listeners != null && listeners.size() <= 1) {
                downloadsManager.cancelDownload(url);
                removeDownloadListener(url, null);
            } else if (listener != null) {
                removeDownloadListener(url, listener);
            }
        }
    }

    @Override
    public void cancel(String url) {
        cancelDownload(url, null);
    }

    /**
     * Returns the given bundle, or a new empty one when it is null.
     */
    public Bundle ensureBundle(Bundle bundle) {
        return bundle == null ? new Bundle() : bundle;
    }

    /**
     * When the reference has a cache key, CacheLookupListener takes over. Without a key, a
     * "normal" ReaderPage fails with MISSING_CACHE, other ReaderPages are saved through savePage
     * and delivered, and other content gets no callback. Separately, for every "normal" ReaderPage
     * the preview and overlay records are looked up and added to the cache again under pageType.
     */
    @Override
    public void downloadContent(IContent reference, final String pageType, final IContentListener contentListener) {
        if (reference != null) {
            try {
                final ICacheManager manager = cacheManager;
                String key = reference.getKey();
                if (key != null) {
                    CacheLookupListener lookupListener = new CacheLookupListener(this, manager, pageType, reference, contentListener);
                    manager.getCachedObject(key, lookupListener);
                } else if (reference instanceof ReaderPage) {
                    ReaderPage page = (ReaderPage) reference;
                    if ("normal".equals(page.getPageType())) {
                        if (contentListener != null) {
                            contentListener.failed(new ContentException(ContentException.ErrorType2.MISSING_CACHE, TAG));
                        }
                    } else {
                        savePage(page, new IContentListener() {
                            public void handlePage(BaseReaderPage savedPage) {
                                if (contentListener != null) {
                                    contentListener.deliverContent(savedPage);
                                }
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                handlePage((BaseReaderPage) content);
                            }

                            @Override
                            public void failed(ContentException e) {
                                if (contentListener != null) {
                                    contentListener.failed(e);
                                }
                            }
                        });
                    }
                }
                if (reference instanceof ReaderPage) {
                    final ReaderPage readerPage = (ReaderPage) reference;
                    if ("normal".equals(readerPage.getPageType())) {
                        // One listener serves both lookups. A miss is ignored, so these two side
                        // lookups never fail the request.
                        final ICacheManager.CacheDaoListener lookupResult = new ICacheManager.CacheDaoListener() {
                            @Override
                            public void failure(String url, ContentException e) {
                            }

                            @Override
                            public void success(CacheRecord data) {
                                try {
                                    manager.addToCacheAsync(data, pageType, null);
                                } catch (Throwable throwable) {
                                    handleError(readerPage, throwable, contentListener);
                                }
                            }
                        };
                        // The preview url is built from the page's iOS pid, its encryption flag
                        // and its last-modified time, and the overlay url from the page and the
                        // same time.
                        manager.getCachedObject(endpointManager.getPreviewUrl(readerPage.getIosPid(), readerPage.isEncrypted(), reference.getLastModified()).toString(), lookupResult);
                        manager.getCachedObject(endpointManager.getOverlaysUrl(readerPage, reference.getLastModified()).toString(), lookupResult);
                    }
                }
            } catch (Throwable throwable) {
                handleError(reference, throwable, contentListener);
            }
        }
    }

    /**
     * "advert" maps to null, and callers that use the result directly throw NullPointerException,
     * which their catch blocks report. Unknown types use defaultStore. A null pageType throws,
     * because switch on a null String throws NullPointerException.
     */
    public final PageDao getPageStore(String pageType) {
        switch (pageType) {
            case "advert":
                return null;
            case "template":
                return templatePageStore;
            case "popup":
                return popupStore;
            default:
                return defaultStore;
        }
    }

    /**
     * Gives freshly parsed pages the user state held in the database: bookmark flag, downloaded
     * flag and bookmark time, so reparsing does not wipe them. Matched pages are replaced by
     * copies, every page is stamped with the edition's lastModified, and the list is stored back
     * on the edition. Errors are only reported, and the edition is left as it was.
     */
    public void syncPagesWithCache(PageCollection edition, String pageType) {
        try {
            List<String> pageIds = new ArrayList<>();
            List pageList;
            if (pageType.equals("popup")) {
                ReaderEdition readerEdition = (ReaderEdition) edition;
                pageList = new ArrayList<>();
                Iterator iterator = readerEdition.getArticles().iterator();
                while (iterator.hasNext()) {
                    // Popup editions hold PageSpreads, and only the primary page of each spread is
                    // synced.
                    BaseReaderPage primaryPage = ((PageSpread) iterator.next()).getPrimaryPage();
                    pageList.add(primaryPage);
                    pageIds.add(primaryPage.getPageId());
                }
            } else if (edition.getPageList() != null && edition.getPageList().size() > 0) {
                pageList = edition.getPageList();
                for (BaseReaderPage page : (List<BaseReaderPage>) pageList) {
                    pageIds.add(page.getPageId());
                }
            } else {
                pageList = null;
            }

            if (pageIds.size() > 0 && pageList != null) {
                if (pageType.equals("popup")) {
                    // Popup rows are matched by page id alone; other types are matched within the
                    // edition guid and type at the other branch.
                    List pagesCached = getPageStore(pageType).getPagesByIds(pageIds);
                    List updatedList = new ArrayList<>();
                    for (BaseReaderPage page : (List<BaseReaderPage>) pageList) {
                        BaseReaderPage pageFromDb = null;
                        // A linear search for each page, so the cost grows with parsed pages times
                        // stored pages.
                        for (BaseReaderPage pageFromDbCandidate : (List<BaseReaderPage>) pagesCached) {
                            if (pageFromDbCandidate.getId().equals(page.getId())) {
                                pageFromDb = pageFromDbCandidate;
                                break;
                            }
                        }
                        if (pageFromDb != null) {
                            BaseReaderPage uPage;
                            if (pageType.equals("popup")) {
                                // A copy constructor is used, so the parsed page object passed in
                                // is not changed.
                                uPage = new PopupPage((PopupPage) page);
                            } else {
                                uPage = new TemplatePage((TemplatePage) page);
                            }
                            // updateFrom copies the stored row. The three setters after it then
                            // set the bookmark and downloaded flags and the bookmark time
                            // explicitly from the database row.
                            uPage.updateFrom(pageFromDb);
                            uPage.setBookmarked(pageFromDb.isBookmarked());
                            uPage.setDownloaded(pageFromDb.isDownloaded());
                            uPage.setBookmarkedTime(pageFromDb.getBookmarkedTime());
                            updatedList.add(uPage);
                        } else {
                            updatedList.add(page);
                        }
                    }
                    if (updatedList.size() == pageList.size()) {
                        for (BaseReaderPage page : (List<BaseReaderPage>) updatedList) {
                            // Every page, matched or not, takes the edition's lastModified, so
                            // pages and edition carry the same time.
                            page.setLastModified(edition.getLastModified());
                        }
                        ((ReaderEdition) edition).setArticles(new PageSpreadList(updatedList));
                    }
                } else {
                    // Candidates are limited to this edition's guid and page type and are cast to
                    // ReaderPage below.
                    List pagesCached = getPageStore(pageType).getPagesByEditionAndType(edition.getEditionGuid(), pageType);
                    List updatedList = new ArrayList<>();
                    for (BaseReaderPage page : (List<BaseReaderPage>) pageList) {
                        BaseReaderPage pageFromDb = null;
                        for (ReaderPage pageFromDbCandidate : (List<ReaderPage>) pagesCached) {
                            if (pageFromDbCandidate.getId().equals(page.getId())) {
                                pageFromDb = pageFromDbCandidate;
                                break;
                            }
                        }
                        if (pageFromDb != null) {
                            ReaderPage uPage;
                            // "template" pages are copied as TemplatePage; every other non-popup
                            // type is copied as ReaderPage.
                            if (pageType.equals("template")) {
                                uPage = new TemplatePage((TemplatePage) page);
                            } else {
                                uPage = new ReaderPage((ReaderPage) page);
                            }
                            uPage.updateFrom(pageFromDb);
                            uPage.setBookmarked(pageFromDb.isBookmarked());
                            uPage.setDownloaded(pageFromDb.isDownloaded());
                            uPage.setBookmarkedTime(pageFromDb.getBookmarkedTime());
                            updatedList.add(uPage);
                        } else {
                            updatedList.add(page);
                        }
                    }
                    if (updatedList.size() == pageList.size()) {
                        for (BaseReaderPage page : (List<BaseReaderPage>) updatedList) {
                            page.setLastModified(edition.getLastModified());
                        }
                        edition.setPageList(updatedList);
                    }
                }
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    /**
     * Posts the config load. A null uri makes getConfigInternal use the endpoint's config url.
     */
    public void getConfig(final Uri url, final IContentListener contentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getConfigInternal(url, contentListener);
            }
        }, "getConfig");
    }

    @Override
    public void getConfigFromUrl(final String url, final IContentListener contentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getConfigFromUrlInternal(url, contentListener);
            }
        }, "getConfig");
    }

    /**
     * Runs on a worker and posts again through getConfig. A null url makes Uri.parse throw, and
     * the error goes to handleError.
     */
    public final void getConfigFromUrlInternal(String url, IContentListener contentListener) {
        try {
            getConfig(Uri.parse(url), contentListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * A PSConfig in the memory cache under the url is delivered directly. Otherwise the default
     * item state from the asset defaultState.json is parsed and handed to configManager before
     * loading. Then one source is chosen: http or https goes through the network, another scheme
     * is read through the ContentResolver, and no scheme or the android_asset prefix is read from
     * assets. Every source passes the raw text to ConfigFeedListener.
     */
    public final void getConfigInternal(Uri url, IContentListener contentListener) {
        String scheme = "/";
        try {
            if (url == null) {
                url = endpointManager.getConfigUrl();
            }
            if (url != null) {
                IContent cache = (IContent) contentCache.get(url.toString());
                if (!(cache instanceof PSConfig)) {
                    String defaultState = FileUtils.readAssetText(mApplication, "defaultState.json");
                    if (!TextUtils.isEmpty(defaultState)) {
                        Object defaultConfigItemState = parserManager.parseWithListener(new ViewConfigParser(), defaultState, null);
                        if (defaultConfigItemState instanceof ConfigItemState) {
                            configManager.setDefaultConfigItemState((ConfigItemState) defaultConfigItemState);
                        }
                    }

                    String urlString = url.toString();
                    if (!TextUtils.isEmpty(urlString) || !urlString.startsWith("/")) {
                        scheme = url.getScheme();
                    }
                    final ConfigFeedListener feedListener = new ConfigFeedListener(this, urlString, scheme, contentListener);
                    // An empty or null scheme, or the asset prefix, falls through to the asset
                    // read below. For example, "config/app.json" has no scheme and is read as the
                    // asset "config/app.json".
                    if (!TextUtils.isEmpty(scheme) && !urlString.startsWith("file:///android_asset/")) {
                        // "https" also starts with "http". prefer_network lets the network answer
                        // first.
                        if (scheme.startsWith("http")) {
                            ContentOptions contentOptions = new ContentOptions();
                            contentOptions.networkPreference = "prefer_network";
                            fetchContent(urlString, contentOptions, feedListener);
                            return;
                        }
                        InputStream stream = mApplication.getContentResolver().openInputStream(url);
                        if (stream != null) {
                            String config = StreamUtils.readString(stream, StandardCharsets.UTF_8.name());
                            SimpleContent<String> content = new Feed();
                            content.setContent(config);
                            feedListener.deliverContent(content);
                            return;
                        }
                        // A null stream from the resolver fails with UNKNOWN through the feed
                        // listener.
                        feedListener.failed(new ContentException(ContentException.ErrorType2.UNKNOWN));
                        return;
                    }
                    String jsonConfig = FileUtils.readAssetText(mApplication, urlString.replace("file:///android_asset/", ""));
                    if (!TextUtils.isEmpty(jsonConfig)) {
                        SimpleContent<String> content = new Feed();
                        content.setContent(jsonConfig);
                        feedListener.deliverContent(content);
                        return;
                    }
                    feedListener.failed(new ContentException(ContentException.ErrorType2.UNKNOWN));
                    return;
                }
                // Cache hit: the stored PSConfig is delivered without reading the default state
                // again.
                Log.d(TAG, "lru: " + cache.getUrl());
                if (contentListener != null) {
                    contentListener.deliverContent((PSConfig) cache);
                }
            }
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * Reads the popup list url stored on the edition row.
     */
    public String getPopupListUrl(String editionGuid) {
        return editionStore.getPopupListUrlForEditionGuid(editionGuid);
    }

    @Override
    public void fetchContentLists(final String editionGuid, final ContentOptions options, final IContentListListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getEditionPageListInternal(options, editionGuid, listener);
            }
        }, "getPageListFromDb " + editionGuid);
    }

    /**
     * PageListFetchTask runs inside a database transaction, so its reads see one consistent state.
     */
    public final void getEditionPageListInternal(ContentOptions options, String editionGuid, IContentListListener listener) {
        database.runInTransaction(new PageListFetchTask(this, options, editionGuid, listener));
    }

    /**
     * Chooses the observed query. A null allowOffline observes the pages of one edition and type.
     * A non-null allowOffline with an empty guid observes bookmarked pages of the type across
     * editions, and with a guid it observes that edition's bookmarked pages. getPageStore is
     * called outside the try, so a null displayType throws to the caller. For "advert" the empty
     * mediator is returned without a source.
     */
    @Override
    public LiveData getEditionLiveData(final String guid, final ContentOptions options) {
        PageDao store = getPageStore(options.displayType);
        MediatorLiveData liveData = null;
        try {
            liveData = new MediatorLiveData();
            liveData.addSource(options.allowOffline != null
                    ? TextUtils.isEmpty(guid)
                    ? store.observeBookmarkedPagesByType(options.displayType, options.allowOffline.booleanValue())
                    : store.observeBookmarkedPages(guid, options.displayType, options.allowOffline.booleanValue())
                    : store.observePagesByEditionAndType(guid, options.displayType), liveData::setValue);
            return liveData;
        } catch (Throwable throwable) {
            handleError(null, throwable, null);
            return liveData;
        }
    }

    /**
     * Loads the popup article feed for an edition. When the edition is not downloaded, the feed
     * always comes from the network. When it is downloaded, a cache lookup on
     * options.source runs first. The parsed articles replace the spreads on the stored
     * edition row, are merged with bookmark state, saved, and then delivered.
     */
    public void runEditionLoadTask(final String editionGuid, final ContentOptions options, final PageCollection edition, final List popups, final IContentListener contentListener) {
        try {
            // Parses the fetched feed into popup articles, merges and saves them, and forwards any
            // fetch failure to contentListener.
            final IContentListener feedListener = new IContentListener() {

                @Override
                public void deliverContent(IContent object) {
                    handleFeed((Feed) object);
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }

                public void handleFeed(Feed feed) {
                    try {
                        // The stored edition row, not the edition passed in, supplies the
                        // publication id and receives the articles. A missing row throws, and the
                        // error goes to handleError.
                        PageCollection cached = editionStore.getEdition(editionGuid);
                        Bundle b = new Bundle();
                        b.putString("pub_guid", cached.getPublicationId());
                        b.putString("editionguid", editionGuid);
                        b.putBoolean("is_from_cache", feed.isFromCache());
                        b.putBoolean("is_from_zip", feed.isFromZip());
                        b.putLong("last_modified", edition.getLastModified());
                        IParser parser = ReaderManagerHolder.getReaderManager().getParserManager().getEditionParser(b);
                        List articles = (List) ReaderManagerHolder.getReaderManager().getParserManager().parseWithListener(parser, feed.getContent(), null);
                        ReaderEdition latestEdition;
                        List pageSpreadList;
                        if (articles != null && cached instanceof ReaderEdition) {
                            latestEdition = (ReaderEdition) cached;
                            latestEdition.setArticles(new PageSpreadList(articles));
                            syncPagesWithCache(latestEdition, "popup");
                            pageSpreadList = latestEdition.getArticles().getPageList();
                        } else {
                            latestEdition = null;
                            pageSpreadList = null;
                        }
                        if (latestEdition != null && pageSpreadList != null) {
                            // After the articles are synced, the page list is set to the popups
                            // passed in, so the delivered edition carries both.
                            latestEdition.setPageList(popups);
                            for (BaseReaderPage rp : (List<BaseReaderPage>) pageSpreadList) {
                                // Each article takes the fromCache flag of the stored edition.
                                rp.setFromCache(latestEdition.isFromCache());
                            }
                            // The save runs on this thread, so the articles are in the database
                            // before the edition is delivered.
                            savePagesAndLinks(pageSpreadList, options.displayType, null);
                            contentListener.deliverContent(latestEdition);
                            return;
                        }
                        contentListener.failed(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES));
                    } catch (Throwable throwable) {
                        // With a feed reference, handleFailure sends the error to waiters
                        // registered under the feed's id and url, not to contentListener directly.
                        handleError(feed, throwable, contentListener);
                    }
                }
            };
            // When no source was given, the collection url is built from the edition's
            // last-modified time. This changes the caller's options.
            if (TextUtils.isEmpty(options.source) && edition instanceof ReaderEdition) {
                ReaderEdition readerEdition = (ReaderEdition) edition;
                options.source = endpointManager.getCollectionUrl(readerEdition, readerEdition.getLastModified()).toString();
            }
            final String guid = edition.getEditionGuid();
            // An edition that is not downloaded has no disk record worth checking, so the feed is
            // fetched at once.
            if (!edition.isDownloaded()) {
                fetchPopupFeed(guid, options, feedListener);
                return;
            }
            ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {
                @Override
                public void success(CacheRecord qm) {
                    if (qm != null) {
                        try {
                            // An expired record is fetched again only when online and not from a
                            // zip. Offline, or from a zip, even an expired record is used. For
                            // example, online, expired, not from a zip: network; offline, expired:
                            // cache.
                            if (NetworkUtils.isConnected(mApplication) && qm.isExpired() && !qm.isFromZip()) {
                                fetchPopupFeed(guid, options, feedListener);
                                return;
                            }
                            qm.setFromCache(true);
                            if (qm.data != null) {
                                Feed feed = new Feed(qm);
                                feedListener.deliverContent(feed);
                                return;
                            }
                            // The assignment inside the condition loads the bytes from the
                            // record's directory into qm.data before the Feed is built.
                            if (!TextUtils.isEmpty(qm.getDirPath()) && (qm.data = cacheManager.readCachedBytes(qm)) != null) {
                                Feed feed = new Feed(qm);
                                feedListener.deliverContent(feed);
                                return;
                            }
                        } catch (Throwable throwable) {
                            handleError(null, throwable, contentListener);
                        }
                    }
                    // Reached on a null record, on a record with no data and no readable file, or
                    // after an exception. The feed is then fetched.
                    fetchPopupFeed(guid, options, feedListener);
                }

                @Override
                public void failure(String url, ContentException e1) {
                    try {
                        // Offline, the lm parameter is removed using the edition's time, and the
                        // lookup is retried with this same listener. The retry stops once removing
                        // the parameter leaves the url unchanged. The "lm" check is a substring
                        // test on the whole url.
                        if (!NetworkUtils.isConnected(mApplication) && url.contains("lm")) {
                            String fallbackUrl = ReaderUtils.removeLmParam(url, ReaderUtils.formatTimestampCompact(edition.getLastModified()));
                            if (!fallbackUrl.equals(url)) {
                                cacheManager.lookupUrl(fallbackUrl, this);
                                return;
                            }
                        }
                        fetchPopupFeed(guid, options, feedListener);
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            };
            // The lookup key is options.source, possibly the default set above.
            cacheManager.lookupUrl(options.source, cacheListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * With a page guid and options.guid, the page is observed within that edition. With a page
     * guid alone, it is observed by type and cacheVersion. With only options.guid, it is observed
     * by id. Otherwise, or for "advert" which has no store, null is returned.
     */
    @Override
    public LiveData getContentLiveData(final String pageGuid, final ContentOptions options) {
        try {
            PageDao pageDao = getPageStore(options.displayType);
            if (pageDao != null) {
                if (pageGuid != null) {
                    if (!TextUtils.isEmpty(options.guid)) {
                        return pageDao.observePageInEdition(pageGuid, options.displayType, options.guid);
                    }
                    return pageDao.observePageByType(pageGuid, options.displayType, options.cacheVersion);
                }
                if (!TextUtils.isEmpty(options.guid)) {
                    return pageDao.observePageById(options.guid);
                }
            }
            return null;
        } catch (Throwable t) {
            handleError(null, t, null);
            return null;
        }
    }

    /**
     * A memory hit is delivered directly, and it also releases any other waiters under the same
     * url. On a miss the listener is registered, and DownloadAfterAddListener is told whether this caller
     * came first.
     */
    public final void getFeedInternal(String url, ContentOptions options, IContentListener listener) {
        try {
            // Created before the cache check, but used only on a miss, by
            // DownloadAfterAddListener.
            FeedDownloadListener downloadListener = new FeedDownloadListener(this);
            // getIfValid applies the options to decide whether the cached entry may be used.
            IContent cached = contentCache.getIfValid(url, options);
            if (cached instanceof Feed) {
                Log.d(TAG, "lru: " + url);
                if (listener != null) {
                    listener.deliverContent((Feed) cached);
                }
                // A hit also sends the same feed to any waiters already registered under the url.
                notifyContentDelivered(url, cached, null);
                return;
            }
            addDownloadListener(url, listener, new DownloadAfterAddListener(this, url, options, downloadListener));
        } catch (Throwable throwable) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable);
            // A failure here goes to every waiter for the url, not only to this caller.
            notifyContentFailed(url, contentException, null);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The bytes counterpart of getFeedInternal, using the retrying after-add listener. Nothing is
     * caught here, so exceptions propagate to the ThreadManager task.
     */
    public final void getBytesInternal(String url, ContentOptions options, IContentListener listener) {
        IContent cached = contentCache.getIfValid(url, options);
        if (cached instanceof ByteContent) {
            Log.d(TAG, "lru: " + url);
            if (listener != null) {
                listener.deliverContent((ByteContent) cached);
            }
            notifyContentDelivered(url, cached, null);
            return;
        }
        ByteDownloadListener downloadListener = new ByteDownloadListener(this, options);
        addDownloadListener(url, listener, new DownloadAfterAddRetryListener(this, url, options, downloadListener));
    }

    /**
     * With a null listener, nothing happens at all. Waiters are registered under the bare guid,
     * while the cache key adds the display type, such as "e42normal". A hit must also have
     * content. A hit then notifies waiters registered under the cached collection's url.
     */
    public final void getEditionInternal(IContentListener listener, String guid, ContentOptions options) {
        if (listener != null) {
            try {
                String tag = TAG;
                Log.d(tag, "getEdition: guid=" + guid + " pageType=" + options.displayType + " pageId=" + options.guid + " additionalUrl=" + options.source);
                IContent cached = contentCache.getIfValid(guid + options.displayType, options);
                if (cached instanceof PageCollection && cached.hasContent()) {
                    Log.d(tag, "getEdition: LRU HIT, url=" + cached.getUrl() + " pages=" + ((PageCollection) cached).getPageCount());
                    listener.deliverContent((PageCollection) cached);
                    notifyContentDelivered(cached.getUrl(), cached, null);
                    return;
                }
                Log.d(tag, "getEdition: LRU MISS, registering listener");
                addDownloadListener(guid, listener, new EditionAddListener(this, options, guid, listener));
            } catch (Throwable throwable) {
                handleError(null, throwable, listener);
            }
        }
    }

    /**
     * Posts deleteEditionAsync. edition.getName() is evaluated on the caller's thread for the task
     * name.
     */
    public void deleteEdition(final PageCollection edition, final IContentListener iContentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deleteEditionAsync(edition, iContentListener);
            }
        }, "deleteEdition" + edition.getName());
    }

    /**
     * Loads the editions with the given ids, using options.allowOffline as the downloaded
     * filter, and then deletes every one of them. The listener receives the list once each delete
     * has reported.
     */
    public void getEditionListWithFilter(final List ids, final IContentListListener iContentListener, final ContentOptions options) {
        try {
            new ArrayList<>();
            // options.allowOffline is the downloaded filter, and options also selects the edition
            // store by display type.
            fetchEditionsWithOptions(ids, options.allowOffline, new IContentListListener() {

                @Override
                public void deliverContent(List objects) {
                    try {
                        deleteEditions(objects, iContentListener);
                    } catch (Throwable throwable) {
                        handleError(null, throwable, iContentListener);
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (iContentListener != null) {
                            iContentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, iContentListener);
                    }
                }
            }, options);
        } catch (Exception e) {
            handleError(null, e, iContentListener);
        }
    }

    /**
     * The loop runs inside a transaction, but each deleteEdition only posts work, so the deletions
     * run later, outside this transaction. Each callback adds TRUE or FALSE to deleted, and once
     * the count reaches the number of editions, the original list is delivered whether or not
     * deletes failed. An empty list is delivered at once; a null list gets no callback.
     */
    public void deleteEditions(final List editions, final IContentListListener iContentListener) {
        try {
            database.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    final List deleted = new ArrayList<>();
                    if (editions != null) {
                        final int editionCount = editions.size();
                        if (editionCount > 0) {
                            for (PageCollection edition : (List<PageCollection>) editions) {
                                deleteEdition(edition, new IContentListener() {
                                    public void handleCollection(PageCollection collection) {
                                        try {
                                            deleted.add(Boolean.TRUE);
                                            // Compared with the size captured before the loop, so
                                            // the list is delivered exactly when the last callback
                                            // arrives.
                                            if (iContentListener != null && deleted.size() == editionCount) {
                                                iContentListener.deliverContent(editions);
                                            }
                                        } catch (Throwable throwable) {
                                            handleError(collection, throwable, iContentListener);
                                        }
                                    }

                                    @Override
                                    public void deliverContent(IContent object) {
                                        handleCollection((PageCollection) object);
                                    }

                                    @Override
                                    public void failed(ContentException ex) {
                                        try {
                                            deleted.add(Boolean.FALSE);
                                            if (iContentListener != null && deleted.size() == editionCount) {
                                                iContentListener.deliverContent(editions);
                                            }
                                        } catch (Throwable throwable) {
                                            handleError(null, throwable, iContentListener);
                                        }
                                    }
                                });
                            }
                        } else if (iContentListener != null && deleted.size() == editionCount) {
                            iContentListener.deliverContent(editions);
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListener);
        }
    }

    /**
     * When the edition has a file path, its disk cache entries are cleared first, and
     * CollectionSaveListener continues from there. Otherwise the database rows are deleted
     * directly.
     */
    public final void deleteEditionAsync(PageCollection edition, final IContentListener iContentListener) {
        try {
            if (!TextUtils.isEmpty(edition.getContentDir())) {
                cacheManager.clearCache(edition.getContentDir(), new CollectionSaveListener(this, edition, iContentListener));
                return;
            }
            deleteEditionInternal(edition, iContentListener);
        } catch (Throwable throwable) {
            handleError(edition, throwable, iContentListener);
        }
    }

    /**
     * The edition hash is dropped before the transaction opens. A TemplateEdition loses its
     * template pages, its "template" memory entry and its row. A ReaderEdition loses its row and,
     * when its page type is set, the pages and memory entries for that type and for "popup". Any
     * other PageCollection deletes nothing but is still delivered.
     */
    public void deleteEditionInternal(final PageCollection edition, final IContentListener iContentListener) {
        try {
            EditionHashManager hashManager = editionHashManager;
            if (hashManager != null) {
                hashManager.removeEdition(edition.getId());
            }
            database.runInTransaction(new Runnable() {
                @Override
                public void run() {
                    try {
                        String guid = edition.getId();
                        // TemplateEdition is checked first because a TemplateEdition is also a
                        // ReaderEdition.
                        if (edition instanceof TemplateEdition) {
                            TemplateEdition templateEdition = (TemplateEdition) edition;
                            getPageStore("template").deletePages(guid, null, null, 0);
                            synchronized (contentCache) {
                                contentCache.remove(guid + "template");
                            }
                            templateEditionStore.delete(templateEdition);
                        } else if (edition instanceof ReaderEdition) {
                            String type = edition.getPageType();
                            editionStore.delete((ReaderEdition) edition);
                            if (type != null) {
                                contentCache.remove(guid + type);
                                getPageStore(type).deletePages(guid, null, null, 0);
                                contentCache.remove(guid + "popup");
                                getPageStore("popup").deletePages(guid, null, null, 0);
                            }
                        }
                    } catch (Throwable throwable) {
                        if (iContentListener != null) {
                            iContentListener.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                        }
                        // The listener is told first, then the exception is rethrown so
                        // runInTransaction rolls the transaction back. It reaches the outer catch,
                        // and handleError then sends it to waiters registered under the edition's
                        // id and url.
                        throw new RuntimeException(throwable);
                    }
                    if (iContentListener != null) {
                        // Delivered from inside the transaction runnable, after the deletes have
                        // been issued.
                        iContentListener.deliverContent(edition);
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(edition, throwable, iContentListener);
        }
    }

    /**
     * Loads the overlay list for a page from its overlays url. The first character of the text
     * picks the parser: "<" selects the XML overlay parser, given the edition guid and
     * last-modified time, and "{" or "[" selects the JSON overlay parser. NothingToParseException
     * is turned into an empty list, and any other error becomes an EXCEPTION failure.
     */
    @Override
    public void loadPageContents(final ReaderPage page, final IContentListListener overlaysListener) {
        try {
            final ContentOptions options = new ContentOptions();
            String pageFilePath = page.getContentDir();
            // Without its own content directory, the page uses the path manager's content path, so
            // the fetched feed has a place to be stored.
            options.contentId = TextUtils.isEmpty(pageFilePath) ? ReaderManagerHolder.getReaderManager().getPathManager().getContentPath(page) : pageFilePath;
            options.startTime = page.getLastModified();
            final String url = ReaderManagerHolder.getReaderManager().getEndpointManager().getOverlaysUrl(page, page.getLastModified()).toString();
            if (!TextUtils.isEmpty(url)) {
                final IContentListener feedListener = new IContentListener() {
                    public void handleFeed(Feed feed) {
                        try {
                            String content = (String) feed.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                // content that is not json or xml is read straight from the cache file
                                if (!content.startsWith("{") && !content.startsWith("[") && !content.startsWith("<")) {
                                    Log.e("Dana", "Failed to obtain content by normal menas: " + url);
                                    byte[] bytes = mReaderManager.getCacheManager().readFileBytes(feed.getPath(), false);
                                    if (bytes != null) {
                                        feed.setContent(new String(bytes));
                                        content = (String) feed.getContent();
                                    }
                                }
                                IParser parser;
                                if (content.startsWith("<")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("editionguid", page.getEditionGuid());
                                    bundle.putLong("last_modified", page.getLastModified());
                                    parser = ReaderManagerHolder.getReaderManager().getParserManager().getXmlOverlayParser(bundle);
                                } else if (!content.startsWith("[") && !content.startsWith("{")) {
                                    parser = null;
                                } else {
                                    parser = ReaderManagerHolder.getReaderManager().getParserManager().getJsonOverlayParser(null);
                                }
                                if (parser != null) {
                                    List overlays = (List) ReaderManagerHolder.getReaderManager().getParserManager().parseWithListener(parser, feed.getContent(), null);
                                    if (overlaysListener != null) {
                                        overlaysListener.deliverContent(overlays);
                                    }
                                }
                            } else {
                                if (overlaysListener != null) {
                                    overlaysListener.failed(new ContentException(ContentException.ErrorType2.MISSING_CACHE, TAG));
                                }
                            }
                        } catch (NothingToParseException e) {
                            if (overlaysListener != null) {
                                overlaysListener.deliverContent(new ArrayList<>(0));
                            }
                        } catch (Throwable throwable) {
                            if (overlaysListener != null) {
                                overlaysListener.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            }
                        }
                    }

                    @Override
                    public void deliverContent(IContent content) {
                        handleFeed((Feed) content);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            if (overlaysListener != null) {
                                overlaysListener.failed(ex);
                            }
                        } catch (Throwable throwable) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(throwable);
                            ReaderManagerHolder.getReaderManager();
                            ReaderManager.reportError(contentException);
                        }
                    }
                };
                // A page that is neither from a zip nor downloaded skips the cache and fetches the
                // feed.
                if (!page.isFromZip() && !page.isDownloaded()) {
                    ReaderManagerHolder.getReaderManager().getContentManager().fetchContent(url, options, feedListener);
                    return;
                }
                ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {
                    @Override
                    public void success(CacheRecord qm) {
                        try {
                            // The cache is used when offline, or when online with a record that is
                            // fresh and from a zip. For example, online with a fresh record not
                            // from a zip still goes to the network. Here a stale record from a zip
                            // is also fetched again.
                            if (qm != null && (!NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().getApplicationContext())
                                    || !qm.isExpired() && qm.isFromZip())) {
                                qm.setFromCache(true);
                                if (qm.data != null) {
                                    Feed feed = new Feed(qm);
                                    feedListener.deliverContent(feed);
                                    return;
                                }
                                if (!TextUtils.isEmpty(qm.getDirPath())
                                        && (qm.data = ReaderManagerHolder.getReaderManager().getCacheManager().readCachedBytes(qm)) != null) {
                                    Feed feed = new Feed(qm);
                                    feedListener.deliverContent(feed);
                                    return;
                                }
                            }
                        } catch (Throwable throwable) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(throwable);
                            ReaderManagerHolder.getReaderManager();
                            ReaderManager.reportError(contentException);
                        }
                        // Reached after any cache miss, including after an exception has been
                        // reported.
                        try {
                            ReaderManagerHolder.getReaderManager().getContentManager().fetchContent(url, options, feedListener);
                        } catch (Throwable throwable) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(throwable);
                            ReaderManagerHolder.getReaderManager();
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void failure(String lookupUrl, ContentException e) {
                        try {
                            // Offline, the lookup is retried without the lm parameter, using the
                            // page's time, until removing it leaves the url unchanged.
                            if (!NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().getApplicationContext()) && lookupUrl.contains("lm")) {
                                String fallbackUrl = ReaderUtils.removeLmParam(lookupUrl, ReaderUtils.formatTimestampCompact(page.getLastModified()));
                                if (!fallbackUrl.equals(lookupUrl)) {
                                    ReaderManagerHolder.getReaderManager().getCacheManager().lookupUrl(fallbackUrl, this);
                                    return;
                                }
                            }
                            ReaderManagerHolder.getReaderManager().getContentManager().fetchContent(url, options, feedListener);
                        } catch (Throwable throwable) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(throwable);
                            ReaderManagerHolder.getReaderManager();
                            ReaderManager.reportError(contentException);
                        }
                    }
                };
                ReaderManagerHolder.getReaderManager().getCacheManager().lookupUrl(url, cacheListener);
            }
        } catch (Exception e) {
            handleError(page, e, overlaysListener);
        }
    }

    /**
     * Asks the network for the publication in options.cacheKey, filtered to one edition guid. The
     * result is that edition's lastModified when positive, and -1 otherwise, including on failure.
     * Because a filter list is passed, getPublication skips the memory cache and appends lm with
     * the current time to the url.
     */
    @Override
    public void getDownloadTimestamp(final String guid, final String editionGuid, final SimpleResult resultListener) {
        ContentOptions contentOptions = new ContentOptions();
        contentOptions.cacheKey = guid;
        contentOptions.networkPreference = "network_only";
        contentOptions.checkHash = false;
        contentOptions.useCache = false;
        List editions = new ArrayList<>();
        editions.add(editionGuid);
        // The listener takes the first edition of the delivered publication as its source for the
        // timestamp.
        getPublication(contentOptions, editions, new IContentListener() {
            public void handlePublication(ReaderPublication publication) {
                Long ts = -1L;
                try {
                    if (publication != null && publication.getEditions() != null && publication.getEditions().size() > 0) {
                        BaseContent edition = (ReaderEdition) publication.getEditions().get(0);
                        if (edition != null && edition.getLastModified() > 0L) {
                            resultListener.result(edition.getLastModified());
                            return;
                        }
                    }
                    resultListener.result(ts);
                } catch (Throwable throwable) {
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                    resultListener.result(ts);
                }
            }

            @Override
            public void deliverContent(IContent object) {
                handlePublication((ReaderPublication) object);
            }

            @Override
            public void failed(ContentException ex) {
                ReaderManager.reportError(ex);
                resultListener.result(-1L);
            }
        });
    }

    /**
     * Fetches the page url as bytes into the page's content path, with a 30000 ms timeout.
     */
    public void downloadPage(final BaseReaderPage page, final IContentListener contentListener) {
        try {
            ContentOptions options = new ContentOptions();
            options.contentId = pathManager.getContentPath(page);
            options.timeoutMs = 30000;
            fetchEdition(page.getUrl(), options, contentListener);
        } catch (Throwable throwable) {
            handleError(page, throwable, contentListener);
        }
    }

    /**
     * A memory hit under the page url is delivered without a validity check, unlike getIfValid. On
     * a miss, the bytes come from the disk record or the network, and the wrapper below completes
     * and caches them. The cache rules match runEditionLoadTask: refetch only when online, expired
     * and not from a zip. A failed lookup downloads directly, with no lm retry.
     */
    @Override
    public void fetchPageDetails(final BaseReaderPage page, final IContentListener contentListener) {
        try {
            final String cacheKey = page.getUrl();
            IContent cached = (IContent) contentCache.get(cacheKey);
            if (cached instanceof ByteContent) {
                Log.d(TAG, "lru: " + cached.getUrl());
                if (contentListener != null) {
                    contentListener.deliverContent((ByteContent) cached);
                }
                return;
            }
            final IContentListener byteListener = new IContentListener() {
                public void handleContent(ByteContent content) {
                    if (content != null) {
                        try {
                            String id = content.getId();
                            if (TextUtils.isEmpty(id) || id.equals("0")) {
                                // Bytes with no id, or with id "0", take the page's id so the
                                // cached entry is linked to the page.
                                content.setId(page.getId());
                            }
                            if (content.getLastModified() == 0L) {
                                content.setLastModified(page.getLastModified());
                            }
                            // Stored under the page url, so the next call for the page hits the
                            // check at the top.
                            contentCache.putContent(cacheKey, content);
                            if (contentListener != null) {
                                contentListener.deliverContent(content);
                            }
                        } catch (Throwable throwable) {
                            handleError(page, throwable, contentListener);
                        }
                    }
                }

                @Override
                public void deliverContent(IContent object) {
                    handleContent((ByteContent) object);
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        ex.printStackTrace();
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(page, throwable, contentListener);
                    }
                }
            };

            if (!page.isFromZip() && !page.isDownloaded()) {
                downloadPage(page, byteListener);
                return;
            }
            ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener() {
                @Override
                public void failure(String url, ContentException e) {
                    try {
                        downloadPage(page, byteListener);
                    } catch (Throwable throwable) {
                        handleError(page, throwable, contentListener);
                    }
                }

                @Override
                public void success(CacheRecord record) {
                    if (record != null) {
                        try {
                            if (NetworkUtils.isConnected(mApplication) && record.isExpired() && !record.isFromZip()) {
                                downloadPage(page, byteListener);
                                return;
                            }
                            record.setFromCache(true);
                            if (record.data != null) {
                                ByteContent fullPage = new ByteContent(record);
                                byteListener.deliverContent(fullPage);
                                return;
                            }
                            if (!TextUtils.isEmpty(record.getDirPath())
                                    && (record.data = cacheManager.readCachedBytes(record)) != null) {
                                ByteContent fullPage = new ByteContent(record);
                                byteListener.deliverContent(fullPage);
                                return;
                            }
                        } catch (Throwable throwable) {
                            handleError(null, throwable, contentListener);
                        }
                    }
                    downloadPage(page, byteListener);
                }
            };
            cacheManager.lookupUrl(page.getUrl(), cacheDaoListener);
        } catch (Throwable throwable) {
            handleError(page, throwable, contentListener);
        }
    }

    /**
     * "popup" pages are parsed into a PopupContentObject; every other type is returned as raw
     * bytes.
     */
    @Override
    public void fetchPageContent(BaseReaderPage page, String pageType, IContentListener listener) {
        try {
            if ("popup".equals(pageType)) {
                getPopupContent(page, listener);
                return;
            }
            fetchPageDetails(page, listener);
        } catch (Throwable throwable) {
            handleError(page, throwable, listener);
        }
    }

    /**
     * Does nothing when the listener is null. The feed is parsed with a PopupContentParser built
     * from that feed. An id that is empty or "0" is replaced by the page's id. A result of any
     * other type fails with PARSE_FAILED. Cached bytes read from disk count only when non-empty,
     * so an empty file goes to downloadPageFeed.
     */
    public void getPopupContent(final BaseReaderPage page, final IContentListener contentListener) {
        if (contentListener != null) {
            try {
                final IContentListener feedListener = new IContentListener() {
                    public void handleFeed(Feed feed) {
                        try {
                            Object result = parserManager.parseWithListener(new PopupContentParser(feed), feed.getContent(), null);
                            if (result instanceof PopupContentObject) {
                                BaseContent content = (PopupContentObject) result;
                                String id = content.getId();
                                if (TextUtils.isEmpty(id) || id.equals("0")) {
                                    content.setId(page.getId());
                                }
                                contentListener.deliverContent(content);
                                return;
                            }
                            contentListener.failed(new ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG));
                        } catch (Throwable throwable) {
                            handleError(page, throwable, contentListener);
                        }
                    }

                    @Override
                    public void deliverContent(IContent object) {
                        handleFeed((Feed) object);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            contentListener.failed(ex);
                        } catch (Throwable throwable) {
                            handleError(page, throwable, contentListener);
                        }
                    }
                };
                page.getUrl();
                if (!page.isFromZip() && !page.isDownloaded()) {
                    downloadPageFeed(page, feedListener);
                    return;
                }
                ICacheManager.CacheDaoListener cacheListener = new ICacheManager.CacheDaoListener() {
                    @Override
                    public void failure(String url, ContentException e) {
                        try {
                            downloadPageFeed(page, feedListener);
                        } catch (Throwable throwable) {
                            handleError(page, throwable, contentListener);
                        }
                    }

                    @Override
                    public void success(CacheRecord record) {
                        if (record != null) {
                            try {
                                // The same refresh rule as fetchPageDetails: only an online,
                                // expired record not from a zip is downloaded again.
                                if (NetworkUtils.isConnected(mApplication) && record.isExpired() && !record.isFromZip()) {
                                    downloadPageFeed(page, feedListener);
                                    return;
                                }
                                record.setFromCache(true);
                                if (record.data != null) {
                                    Feed feed = new Feed(record);
                                    feedListener.deliverContent(feed);
                                    return;
                                }
                                if (!TextUtils.isEmpty(record.getDirPath())) {
                                    byte[] bytes = cacheManager.readCachedBytes(record);
                                    record.data = bytes;
                                    if (bytes != null && bytes.length > 0) {
                                        Feed feed = new Feed(record);
                                        feedListener.deliverContent(feed);
                                        return;
                                    }
                                }
                            } catch (Throwable throwable) {
                                handleError(page, throwable, contentListener);
                            }
                        }
                        downloadPageFeed(page, feedListener);
                    }
                };
                cacheManager.lookupUrl(page.getUrl(), cacheListener);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                handleError(page, throwable, contentListener);
            }
        }
    }

    /**
     * When options.startTime is positive, an lm parameter with that time is appended, and the
     * resulting url is the waiter key. The same file with a different time is therefore a separate
     * download. The options are changed to force a network-only download, with a default "zip"
     * path. Only the first caller starts downloadManaged; later callers wait on the same url.
     */
    @Override
    public void downloadWithProgress(final String fileUrl, ContentOptions options, final IContentProgressListener contentListener) {
        try {
            String url;
            if (options == null) {
                options = new ContentOptions();
                url = fileUrl;
            } else if (options.startTime > 0L) {
                url = Uri.parse(fileUrl).buildUpon().appendQueryParameter("lm", ReaderUtils.formatTimestampCompact(options.startTime)).build().toString();
            } else {
                url = fileUrl;
            }
            options.forceDownload = true;
            options.networkPreference = "network_only";
            if (TextUtils.isEmpty(options.contentId)) {
                options.contentId = pathManager.buildFilePath("zip");
            }

            final String finalUrl = url;
            final ManagedDownloadListener downloadListener = new ManagedDownloadListener() {
                @Override
                public void onDownloadStarted(long downloadId, String placedAt, DownloadItem item) {
                    try {
                        ZipContent content = new ZipContent(item);
                        content.setZipLocation(placedAt);
                        // Waiters receive the ZipContent with its location when the download
                        // starts, through onDownloadStarted.
                        notifyContentDelivered(finalUrl, content, null);
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
                        notifyContentFailed(finalUrl, contentException, null);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void onDownloadFailed(DownloadItem item, DownloaderException reason) {
                    try {
                        // The downloader's reason is wrapped as a ContentException, and every
                        // waiter for the url is failed with it.
                        ContentException e = new ContentException(TAG, reason);
                        notifyContentFailed(finalUrl, e, null);
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
                        notifyContentFailed(finalUrl, contentException, null);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void onDownloadProgress(int progress, DownloadItem item) {
                    try {
                        // Progress goes only to the earliest waiter, and only if it is an
                        // IContentProgressListener.
                        IContentListener iContentListener = getDownloadListener(finalUrl, this);
                        if (iContentListener instanceof IContentProgressListener) {
                            ((IContentProgressListener) iContentListener).progressUpdate(finalUrl, progress, EditionDownloadManager.DownloadState.DOWNLOADING);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            };
            final ContentOptions optionsFinal = options;
            addDownloadListener(url, contentListener, new IAddListener() {
                @Override
                public void onAdded(boolean isFirst) {
                    if (isFirst) {
                        downloadsManager.downloadManaged(finalUrl, optionsFinal, downloadListener);
                    }
                }
            });
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
            notifyContentFailed(fileUrl, contentException, null);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * An lm parameter with the page's time is appended only when the url has none. For example, a
     * url without lm gains "lm=" plus the compact timestamp, while a url that already has lm is
     * used as it is. The text is fetched into the page's content path.
     */
    public void downloadPageFeed(final BaseReaderPage page, final IContentListener contentListener) {
        try {
            ContentOptions options = new ContentOptions();
            options.contentId = pathManager.getContentPath(page);
            options.startTime = page.getLastModified();
            Uri uri = Uri.parse(page.getUrl());
            fetchContent(TextUtils.isEmpty(uri.getQueryParameter("lm"))
                    ? uri.buildUpon().appendQueryParameter("lm", ReaderUtils.formatTimestampCompact(page.getLastModified())).toString()
                    : uri.toString(), options, contentListener);
        } catch (Throwable throwable) {
            handleError(page, throwable, contentListener);
        }
    }

    /**
     * Drops the content stored for the url: the in-memory entry and the cache manager's record.
     */
    @Override
    public void deleteContent(String url) {
        try {
            contentCache.remove(url);
            cacheManager.deleteCachedObject(url, null);
        } catch (Throwable throwable) {
            handleError(null, throwable, null);
        }
    }

    /**
     * Drops only the edition's hash. The memory cache and database rows are left as they are.
     */
    @Override
    public void clearEdition(String cacheKey) {
        try {
            EditionHashManager hashManager = editionHashManager;
            if (hashManager != null) {
                hashManager.removeEdition(cacheKey);
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * For "normal", options.source, cacheKey and contentId default to the edition's popup list
     * url, publication id and content path. The listener then receives the article list, or an
     * empty list when the result is not a ReaderEdition. For "template", sections are loaded, then
     * pullouts, both attached to the edition, and null is delivered. Other display types get no
     * callback.
     */
    public void getEditionContents(PageCollection collection, final ContentOptions options, final IContentListListener listener) {
        try {
            if (options.displayType.equals("normal")) {
                ReaderEdition edition = (ReaderEdition) collection;
                if (TextUtils.isEmpty(options.source)) {
                    options.source = edition.getPopupListUrl();
                }
                if (TextUtils.isEmpty(options.cacheKey)) {
                    options.cacheKey = edition.getPublicationId();
                }
                if (TextUtils.isEmpty(options.contentId)) {
                    options.contentId = pathManager.getContentPath(edition);
                }
                fetchPageCollection(collection, options, new IContentListener() {
                    public void handleCollection(PageCollection result) {
                        if (listener != null) {
                            if (result instanceof ReaderEdition) {
                                listener.deliverContent(((ReaderEdition) result).getArticles().getPageList());
                                return;
                            }
                            listener.deliverContent(Collections.EMPTY_LIST);
                        }
                    }

                    @Override
                    public void deliverContent(IContent object) {
                        handleCollection((PageCollection) object);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        if (listener != null) {
                            listener.failed(ex);
                        }
                    }
                });
                return;
            }
            if (options.displayType.equals("template")) {
                final TemplateEdition templateEdition = (TemplateEdition) collection;
                fetchSections(templateEdition.getId(), options, new IContentListListener() {
                    @Override
                    public void deliverContent(List sections) {
                        templateEdition.setTemplateSections(sections);
                        // Pullouts are requested only after the sections have arrived, so both are
                        // set before the listener is called.
                        fetchPullouts(templateEdition.getId(), options, new IContentListListener() {
                            @Override
                            public void deliverContent(List pullouts) {
                                templateEdition.setTemplatePullouts(pullouts);
                                listener.deliverContent(null);
                            }

                            @Override
                            public void failed(ContentException ex) {
                                if (listener != null) {
                                    listener.failed(ex);
                                }
                            }
                        });
                    }

                    @Override
                    public void failed(ContentException ex) {
                        if (listener != null) {
                            listener.failed(ex);
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            handleError(collection, throwable, listener);
        }
    }

    /**
     * Returns null for a null guid. Otherwise the edition store for the display type supplies the
     * LiveData.
     */
    public LiveData observeEdition(String guid, ContentOptions options) {
        if (guid != null) {
            try {
                return resolveStoreForType(options.displayType).getLiveData(guid);
            } catch (Exception e) {
                handleError(null, e, null);
                return null;
            }
        }
        return null;
    }

    /**
     * Sets options.cacheVersion to 1 on the caller's object before the first-pages query. A null
     * guid list fails with INVALID_EDITION.
     */
    @Override
    public void fetchEditions(List guids, ContentOptions options, IContentListListener listener) {
        if (listener != null) {
            try {
                options.cacheVersion = 1;
                if (guids != null) {
                    getPagesForEditions(guids, options, listener);
                    return;
                }
                listener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
            } catch (Throwable throwable) {
                handleError(null, throwable, listener);
            }
        }
    }

    /**
     * With guid and options.guid, the page is read within that edition. With guid alone, it is
     * found by number using cacheVersion. With only options.guid, it is found by id. With neither,
     * the call fails with CANT_RECOVER. A null result from the DAO is delivered as null.
     */
    @Override
    public void fetchIssue(String guid, ContentOptions options, IContentListener listener) {
        try {
            PageDao pageDao = getPageStore(options.displayType);
            BaseReaderPage page;
            if (guid != null) {
                page = !TextUtils.isEmpty(options.guid) ? pageDao.getPage(guid, options.displayType, options.guid)
                        : pageDao.findPageByNumber(guid, options.displayType, options.cacheVersion);
            } else if (!TextUtils.isEmpty(options.guid)) {
                page = pageDao.findPageById(options.guid);
            } else {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.CANT_RECOVER, TAG));
                }
                return;
            }
            if (listener != null) {
                listener.deliverContent(page);
            }
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    /**
     * "network_only", and "prefer_network" while connected, go to the network. Otherwise the
     * database is read first, and only a MISSING_CACHE failure falls back to the network. For
     * example, "prefer_network" while offline reads the database. A null networkPreference throws,
     * and the error goes to handleError.
     */
    public void getEditionPages(final String editionGuid, final ContentOptions options, final IContentListListener contentListener) {
        try {
            if (options.networkPreference.equals("network_only")) {
                getPopupPagesFromNetwork(editionGuid, options, contentListener);
                return;
            }
            if (options.networkPreference.equals("prefer_network") && NetworkUtils.isConnected(mApplication)) {
                getPopupPagesFromNetwork(editionGuid, options, contentListener);
                return;
            }
            IContentListListener fallbackListener = new IContentListListener() {
                @Override
                public void failed(ContentException ex) {
                    if (ex.getError() == ContentException.ErrorType2.MISSING_CACHE) {
                        getPopupPagesFromNetwork(editionGuid, options, contentListener);
                        return;
                    }
                    if (contentListener != null) {
                        contentListener.failed(ex);
                    }
                }

                @Override
                public void deliverContent(List objects) {
                    if (contentListener != null) {
                        contentListener.deliverContent(objects);
                    }
                }
            };
            fetchContentLists(editionGuid, options, fallbackListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * The publication guid comes from options.cacheKey, or else from the stored edition row. A url
     * is set only for the "popup" type, taken from options.source or the stored popup list url;
     * other types pass a null url to fetchContent.
     */
    public void fetchPopupFeed(String editionGuid, final ContentOptions options, final IContentListener contentListener) {
        try {
            String pubGuid;
            if (TextUtils.isEmpty(options.cacheKey)) {
                pubGuid = getFilePath(editionGuid);
            } else {
                pubGuid = options.cacheKey;
            }
            String url;
            if (options.displayType.equals("popup")) {
                if (!TextUtils.isEmpty(options.source)) {
                    url = options.source;
                } else {
                    url = getPopupListUrl(editionGuid);
                }
            } else {
                url = null;
            }
            if (TextUtils.isEmpty(options.contentId)) {
                // Net effect: contentId uses buildPath when allowOffline is TRUE, and
                // buildFilePath when it is null or FALSE.
                Boolean downloaded = options.allowOffline;
                if (downloaded == null || !downloaded) {
                    Boolean checkDownloads = options.allowOffline;
                    if (checkDownloads == null || !checkDownloads) {
                        options.contentId = pathManager.buildFilePath(pubGuid, editionGuid);
                    } else {
                        options.contentId = pathManager.buildPath(pubGuid, editionGuid);
                    }
                } else {
                    options.contentId = pathManager.buildPath(pubGuid, editionGuid);
                }
            }
            final String finalUrl = url;
            fetchContent(url, options, new IContentListener() {
                public void handleFeed(Feed feed) {
                    if (contentListener != null) {
                        contentListener.deliverContent(feed);
                    }
                }

                @Override
                public void deliverContent(IContent object) {
                    handleFeed((Feed) object);
                }

                @Override
                public void failed(ContentException ex) {
                    // A failure is passed on unless the device is offline and the error is
                    // CONNECTION_ERROR or CONTENT_UNAVAILABLE. In that case one more fetch runs on
                    // the url without lm.
                    if (ex.getError() != ContentException.ErrorType2.CONNECTION_ERROR
                            && ex.getError() != ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE || NetworkUtils.isConnected(mApplication)) {
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                        return;
                    }
                    // offline: retry with the last-modified parameter stripped from the url
                    String lastModified = ReaderUtils.formatTimestampCompact(options.startTime);
                    String fallbackUrl = ReaderUtils.removeLmParam(finalUrl, lastModified);
                    fetchContent(fallbackUrl, options, new IContentListener() {
                        public void handleFeed(Feed feed) {
                            if (contentListener != null) {
                                contentListener.deliverContent(feed);
                            }
                        }

                        @Override
                        public void deliverContent(IContent object) {
                            handleFeed((Feed) object);
                        }

                        @Override
                        public void failed(ContentException e) {
                            e.printStackTrace();
                            if (contentListener != null) {
                                contentListener.failed(e);
                            }
                        }
                    });
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * The popup feed comes through fetchPopupFeed, which may also answer from the memory cache.
     * For the "popup" type, the "popovers" array is parsed item by item with a PopupParser given
     * the publication and edition guids and the feed's flags. Any other type, or a missing array,
     * fails with INVALID_ARTICLES.
     */
    public void getPopupPagesFromNetwork(final String editionGuid, final ContentOptions options, final IContentListListener contentListener) {
        try {
            final String pubGuid;
            if (TextUtils.isEmpty(options.cacheKey)) {
                pubGuid = getFilePath(editionGuid);
            } else {
                pubGuid = options.cacheKey;
            }
            fetchPopupFeed(editionGuid, options, new IContentListener() {
                public void handleFeed(Feed feed) {
                    try {
                        JSONObject object = new JSONObject((String) feed.getContent());
                        JSONArray popovers;
                        Object result;
                        if (options.displayType.equals("popup") && (popovers = object.optJSONArray("popovers")) != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pub_guid", pubGuid);
                            bundle.putString("editionguid", editionGuid);
                            bundle.putBoolean("is_from_cache", feed.isFromCache());
                            bundle.putBoolean("is_from_zip", feed.isFromZip());
                            bundle.putLong("last_modified", feed.getLastModified());
                            result = parserManager.parseWithListener(new ListParser(new PopupParser(bundle)), popovers, null);
                        } else {
                            result = null;
                        }
                        if (result instanceof List) {
                            if (contentListener != null) {
                                contentListener.deliverContent((List) result);
                            }
                        } else {
                            if (contentListener != null) {
                                contentListener.failed(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES, TAG));
                            }
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }

                @Override
                public void deliverContent(IContent object) {
                    handleFeed((Feed) object);
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    public void getPagesForEditions(final List guids, final ContentOptions options, final IContentListListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getPagesForEditionsInternal(listener, guids, options);
            }
        }, "getPagesForEditions ");
    }

    /**
     * A null or empty guid list fails with INVALID_EDITION. Otherwise the first page of each
     * edition is read for the display type.
     */
    public final void getPagesForEditionsInternal(IContentListListener listener, List guids, ContentOptions options) {
        if (listener != null) {
            try {
                if (guids == null || guids.size() <= 0) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
                    return;
                }
                List pages = getPageStore(options.displayType).getFirstPagesByEditions(guids, options.displayType);
                if (pages != null) {
                    listener.deliverContent(pages);
                }
            } catch (Throwable throwable) {
                handleError(null, throwable, listener);
            }
        }
    }

    /**
     * Scans every stored non-template edition on the caller's thread. Editions with a null path,
     * or a path missing on disk, are deleted. The result is TRUE when nothing is missing or the
     * delete batch reports, and FALSE on failure or exception.
     */
    @Override
    public void checkForUpdates(final SimpleResult resultListener) {
        try {
            List editions = editionStore.getAll();
            List missing = new ArrayList<>();
            Iterator iterator = editions.iterator();
            while (iterator.hasNext()) {
                BaseContent edition = (ReaderEdition) iterator.next();
                String path = edition.getPath();
                if (path != null) {
                    if (!new File(path).exists()) {
                        missing.add(edition);
                    }
                    continue;
                }
                missing.add(edition);
            }
            if (!missing.isEmpty()) {
                deleteEditions(missing, new IContentListListener() {
                    @Override
                    public void deliverContent(List objects) {
                        try {
                            resultListener.result(Boolean.TRUE);
                        } catch (Throwable throwable) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            resultListener.result(Boolean.FALSE);
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        try {
                            resultListener.result(Boolean.FALSE);
                        } catch (Throwable throwable) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
                            resultListener.result(Boolean.FALSE);
                        }
                    }
                });
                return;
            }
            resultListener.result(Boolean.TRUE);
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
            resultListener.result(Boolean.FALSE);
        }
    }

    /**
     * Feed request with default options.
     */
    @Override
    public void fetchFullEdition(String url, IContentListener contentListener) {
        try {
            fetchContent(url, new ContentOptions(), contentListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * Chooses the endpoint from options.pathSuffix: empty gives the publication url, longer than
     * four characters gives the by-month url, and otherwise the by-year url, for example a
     * four-digit year. A suffix with "/" is read as dd/MM/yyyy and sent as MM-yyyy; an unparsable
     * one is logged and sent without a month. pub_guid is added only when options.enabled is set.
     */
    public void getPublication(final ContentOptions options, final List filterEditionGuids, final IContentListener contentListener) {
        try {
            final String pubGuid = options.cacheKey;
            final Boolean checkDownloads = options.allowOffline;
            String date = options.pathSuffix;
            int limit = options.pageLimit;
            Bundle bundle = new Bundle();
            if (options.enabled) {
                bundle.putString("pub_guid", pubGuid);
            }
            bundle.putString("date", date);
            bundle.putInt(ReaderUrlBuilder.maxNumberParam, limit);
            ensureBundle(bundle);
            String url;
            if (TextUtils.isEmpty(date)) {
                url = endpointManager.getPublicationUrl(bundle).toString();
            } else if (date.length() > 4) {
                if (date.contains("/")) {
                    DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    DateFormat monthFormat = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
                    try {
                        String month = monthFormat.format(inputFormat.parse(date));
                        bundle.putString(ReaderUrlBuilder.month, month);
                    } catch (ParseException e) {
                        Log.e(TAG, "getPublication: could not parse date", e);
                    }
                } else {
                    bundle.putString(ReaderUrlBuilder.month, date);
                }
                url = endpointManager.getPublicationByMonthUrl(bundle).toString();
            } else {
                url = endpointManager.getPublicationByYearUrl(bundle).toString();
            }
            // With a filter, lm is set to the current time so the request is not served from a
            // stored copy. The memory lookup below uses the url without it and is skipped whenever
            // a filter is present.
            String requestUrl = filterEditionGuids != null
                    ? Uri.parse(url).buildUpon().appendQueryParameter("lm", ReaderUtils.formatTimestampCompact(System.currentTimeMillis())).build().toString()
                    : url;
            // The empty publication guid is checked only after the url is built, and fails with
            // INVALID_PUBLICATION.
            if (TextUtils.isEmpty(pubGuid)) {
                if (contentListener != null) {
                    contentListener.failed(new ContentException(ContentException.ErrorType2.INVALID_PUBLICATION, TAG));
                }
                return;
            }
            IContent cached = contentCache.getIfValid(url, options);
            if (cached instanceof ReaderPublication && filterEditionGuids == null) {
                Log.d(TAG, "lru: " + cached.getUrl());
                if (contentListener != null) {
                    contentListener.deliverContent((ReaderPublication) cached);
                }
                return;
            }
            final ReaderPublication publication = new ReaderPublication();
            publication.setId(pubGuid);
            IContentListener feedListener = new IContentListener() {
                public void handleFeed(final Feed feed) {
                    try {
                        Bundle data = new Bundle();
                        data.putString("pub_guid", publication.getId());
                        data.putString("url", feed.getUrl());
                        data.putString("key", feed.getKey());
                        final ReaderPublication result = (ReaderPublication) parserManager.parsePublication(feed.getContent(), data, null);
                        if (result != null) {
                            // Updated from every parsed publication, so later fetchEditionByGuid
                            // calls use this publication's path.
                            lastPublicationId = result.getId();
                            List editionTemp = result.getEditions();
                            if (editionTemp != null) {
                                for (ReaderEdition edition : (List<ReaderEdition>) editionTemp) {
                                    if (!TextUtils.isEmpty(edition.getDate())) {
                                        editionDates.put(edition.getId(), edition.getDate());
                                    }
                                }
                            }
                            List editions = result.getEditions();
                            // The filter applies only to the list given to the comparator. result
                            // keeps every parsed edition unless the comparison returns a non-empty
                            // list.
                            if (filterEditionGuids != null && editions != null) {
                                List editionsTemp = new ArrayList<>();
                                for (ReaderEdition edition : (List<ReaderEdition>) editions) {
                                    if (filterEditionGuids.contains(edition.getEditionGuid())) {
                                        editionsTemp.add(edition);
                                    }
                                }
                                editions = editionsTemp;
                            }
                            // The comparison runs when allowOffline is null or TRUE; only FALSE
                            // skips it and delivers the parsed result.
                            Boolean check = checkDownloads;
                            if (check == null || check != null && check) {
                                IContentListListener editionListener = new IContentListListener() {
                                    @Override
                                    public void deliverContent(List objects) {
                                        try {
                                            for (ReaderEdition readerEdition : (List<ReaderEdition>) objects) {
                                                // Each edition returned by the comparison is queued
                                                // for storage as a "normal" collection, without a
                                                // listener.
                                                downloadPageCollection(readerEdition, null, "normal", null);
                                            }
                                            if (objects.size() > 0) {
                                                result.setEditionCount(objects.size());
                                                result.setEditions(objects);
                                                for (ReaderEdition readerEdition : (List<ReaderEdition>) objects) {
                                                    if (!TextUtils.isEmpty(readerEdition.getDate())) {
                                                        editionDates.put(readerEdition.getId(), readerEdition.getDate());
                                                    }
                                                }
                                                // The publication is kept in memory under its key
                                                // only when checkHash is set.
                                                if (options.checkHash) {
                                                    contentCache.putContent(result.getKey(), result);
                                                }
                                            }
                                            if (contentListener != null) {
                                                contentListener.deliverContent(result);
                                            }
                                        } catch (Throwable throwable) {
                                            handleError(feed, throwable, contentListener);
                                        }
                                    }

                                    @Override
                                    public void failed(ContentException ex) {
                                        try {
                                            if (contentListener != null) {
                                                // A failed comparison still delivers the parsed
                                                // publication.
                                                contentListener.deliverContent(result);
                                            }
                                        } catch (Throwable throwable) {
                                            handleError(feed, throwable, contentListener);
                                        }
                                    }
                                };
                                comparisonManager.compareEditions(editions, editionListener);
                                return;
                            }
                            if (contentListener != null) {
                                contentListener.deliverContent(result);
                            }
                        } else {
                            if (contentListener != null) {
                                contentListener.failed(new ContentException(ContentException.ErrorType2.INVALID_PUBLICATION, TAG));
                            }
                        }
                    } catch (Throwable throwable) {
                        handleError(feed, throwable, contentListener);
                    }
                }

                @Override
                public void deliverContent(IContent object) {
                    handleFeed((Feed) object);
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            };
            ContentOptions feedOptions = new ContentOptions();
            // The publication feed is stored under the publication guid's path, and the network is
            // tried first.
            feedOptions.contentId = pathManager.buildFilePath(pubGuid);
            feedOptions.networkPreference = "prefer_network";
            fetchContent(requestUrl, feedOptions, feedListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    /**
     * The url's feed is stored under the "search" path, and the results list from SearchParser is
     * delivered. Empty text, or a parse result of another type, fails with PARSE_FAILED.
     */
    public void search(String url, final IContentListListener contentListener) {
        try {
            Log.w(TAG, "Search: " + url);
            ContentOptions options = new ContentOptions();
            options.contentId = ReaderManagerHolder.getReaderManager().getPathManager().buildFilePath("search");
            options.networkPreference = "prefer_network";
            fetchContent(url, options, new IContentListener() {
                public void handleFeed(Feed feed) {
                    try {
                        if (feed != null && !TextUtils.isEmpty((CharSequence) feed.getContent())) {
                            Object result = parserManager.parseWithListener(new SearchParser(), feed.getContent(), null);
                            if (result instanceof SearchResult) {
                                if (contentListener != null) {
                                    contentListener.deliverContent(((SearchResult) result).results);
                                }
                            } else {
                                if (contentListener != null) {
                                    contentListener.failed(new ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG));
                                }
                            }
                        } else {
                            if (contentListener != null) {
                                contentListener.failed(new ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG));
                            }
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }

                @Override
                public void deliverContent(IContent object) {
                    handleFeed((Feed) object);
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (contentListener != null) {
                            contentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, contentListener);
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, contentListener);
        }
    }

    @Override
    public LiveData getItemLiveData(String pageType, boolean downloaded) {
        // With a null guid and a non-null downloaded flag, getEditionLiveData observes bookmarked
        // pages of the type across all editions.
        return getPagesLiveData(null, pageType, downloaded);
    }

    /**
     * For each TemplateEdition with a page type, the stored template info is fetched by edition
     * guid. An original template name of "replica_pdf_page", in any case, marks it REPLICA_PDF;
     * any other name marks it TEMPLATE. Editions without info keep their type, and the first
     * matching info wins.
     */
    public final void setTemplateEditionTypes(List collections, String pageType) {
        try {
            if (collections != null && !collections.isEmpty()) {
                List<String> ids = new ArrayList<>();
                for (ReaderEdition ce : (List<ReaderEdition>) collections) {
                    if (ce instanceof TemplateEdition && !TextUtils.isEmpty(ce.getPageType())) {
                        ids.add(ce.getEditionGuid());
                    }
                }
                if (!ids.isEmpty()) {
                    List<TemplatePageDao.PageTypeInfo> types = templatePageStore.getPageTypeInfoForEditions(ids);
                    if (types != null && !types.isEmpty()) {
                        for (ReaderEdition ce : (List<ReaderEdition>) collections) {
                            if (ce instanceof TemplateEdition) {
                                ReaderEdition te = (TemplateEdition) ce;
                                TemplatePageDao.PageTypeInfo pageTypeInfo = null;
                                Iterator<TemplatePageDao.PageTypeInfo> iterator = types.iterator();

                                while (iterator.hasNext()) {
                                    TemplatePageDao.PageTypeInfo type = iterator.next();
                                    if (ce.getEditionGuid().equals(type.editionGuid)) {
                                        pageTypeInfo = type;
                                        break;
                                    }
                                }

                                if (pageTypeInfo != null) {
                                    if ("replica_pdf_page".equalsIgnoreCase(pageTypeInfo.originalTemplateName)) {
                                        te.setEditionType(ReaderEdition.EditionType.REPLICA_PDF);
                                    } else {
                                        te.setEditionType(ReaderEdition.EditionType.TEMPLATE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Every non-template edition with a non-empty page type becomes REPLICA_PDF. No other edition
     * is changed.
     */
    public final void setReplicaTypes(List collections) {
        try {
            if (collections != null && !collections.isEmpty()) {
                for (ReaderEdition ce : (List<ReaderEdition>) collections) {
                    if (!(ce instanceof TemplateEdition) && !TextUtils.isEmpty(ce.getPageType())) {
                        ce.setEditionType(ReaderEdition.EditionType.REPLICA_PDF);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void fetchListContents(final List guids, final ContentOptions options, final IContentListListener listener) {
        // On the main thread, the call is posted to a worker through getTemplateArticles, which
        // calls back into this method off the main thread, so the database read never runs on the
        // main thread.
        if (ThreadManager.isOnMainThread()) {
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    getTemplateArticles(guids, options, listener);
                }
            }, "getTemplateArticlesFromDb");
            return;
        }
        try {
            List orderedArticles = articleStore.getOrderedArticles(guids);
            if (listener != null) {
                listener.deliverContent(orderedArticles);
                return;
            }
            // With no listener, the articles are read but only a stack trace is printed.
            new Exception("NoListenerForArticles()").printStackTrace();
        } catch (Exception e) {
            handleError(null, e, listener);
        }
    }

    public final void getTemplateArticles(List guids, ContentOptions options, IContentListListener listener) {
        fetchListContents(guids, options, listener);
    }

    /**
     * Stored bookmark state is carried into the incoming pages, the pages are upserted, the full
     * articles of template pages are upserted once each, and the memory cache entries of every
     * edition involved are invalidated. A null or empty list skips all of this and is delivered as
     * it is.
     */
    public void savePagesAndLinks(List pages, String pageType, final IContentListListener listener) {
        try {
            if (pages != null && pages.size() > 0) {
                PageDao pageDao = getPageStore(pageType);
                ArrayList<String> pageIds = new ArrayList<>();
                Set<String> editionIds = new LinkedHashSet<>();
                for (BaseReaderPage p : (List<BaseReaderPage>) pages) {
                    pageIds.add(p.getId());
                    String editionId = p.getEditionGuid();
                    if (!TextUtils.isEmpty(editionId)) {
                        editionIds.add(editionId);
                    }
                }
                List pagesFromDb = pageDao.getPagesByIds(pageIds);
                if (pagesFromDb != null && pagesFromDb.size() > 0) {
                    for (BaseReaderPage p : (List<BaseReaderPage>) pages) {
                        for (BaseReaderPage pf : (List<BaseReaderPage>) pagesFromDb) {
                            if (p.getId().equals(pf.getId())) {
                                // Stored state can only raise the incoming values. For example, a
                                // stored bookmark of true with an incoming false is saved as true,
                                // but a stored false never clears an incoming true.
                                if (pf.isBookmarked()) {
                                    p.setBookmarked(true);
                                }
                                if (pf.getBookmarkedTime() > 0L) {
                                    p.setBookmarkedTime(pf.getBookmarkedTime());
                                }
                            }
                        }
                    }
                }

                pageDao.upsert(pages);

                // LinkedHashSet drops equal articles shared between pages and keeps their
                // first-seen order.
                final Set fullArticles = new LinkedHashSet<>();
                for (BaseReaderPage p : (List<BaseReaderPage>) pages) {
                    if (p instanceof TemplatePage) {
                        List pageArticles = ((TemplatePage) p).getFullArticles();
                        if (pageArticles != null && pageArticles.size() > 0) {
                            fullArticles.addAll(pageArticles);
                        }
                    }
                }
                if (fullArticles.size() > 0) {
                    articleStore.upsert(new ArrayList(fullArticles));
                }

                for (String editionId : editionIds) {
                    contentCache.invalidateEdition(editionId);
                }
            }
            if (listener != null) {
                listener.deliverContent(pages);
            }
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    /**
     * Upserts the pullouts, then invalidates the cached "template" pages of each distinct edition.
     * The listener is called only on failure.
     */
    public void saveTemplatePullouts(List pullouts, IContentListListener iContentListener) {
        try {
            Set<String> editionGuids = new LinkedHashSet<>();
            templatePulloutStore.upsert(pullouts);

            for (TemplatePullout pullout : (List<TemplatePullout>) pullouts) {
                String guid = pullout.getEditionGuid();
                if (!TextUtils.isEmpty(guid)) {
                    editionGuids.add(guid);
                }
            }
            for (String guid : editionGuids) {
                contentCache.invalidateEditionPages(guid, "template");
            }
        } catch (Exception e) {
            handleError(null, e, iContentListener);
        }
    }

    /**
     * Like saveTemplatePullouts, but each section's own article list is also upserted.
     */
    public void saveTemplateSections(List sections, IContentListListener iContentListener) {
        try {
            Set<String> editionGuids = new LinkedHashSet<>();
            templateSectionStore.upsert(sections);
            for (TemplateSection section : (List<TemplateSection>) sections) {
                List articleList = section.getArticles();
                if (articleList != null) {
                    articleStore.upsert(articleList);
                }
                String guid = section.getEditionGuid();
                if (!TextUtils.isEmpty(guid)) {
                    editionGuids.add(guid);
                }
            }
            for (String guid : editionGuids) {
                contentCache.invalidateEditionPages(guid, "template");
            }
        } catch (Exception e) {
            handleError(null, e, iContentListener);
        }
    }

    /**
     * Requests the subscription url and delivers the results list through search.
     */
    @Override
    public void fetchEditionList(String pubGuid, String value, boolean isPush, IContentListListener iContentListListener) {
        try {
            search(endpointManager.getSubscriptionUrl(pubGuid, value, isPush).toString(), iContentListListener);
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListListener);
        }
    }

    /**
     * Returns the publication guid stored for the edition; callers use it as the first path
     * segment.
     */
    @Override
    public String getFilePath(String editionGuid) {
        return editionStore.getPubGuidForEditionGuid(editionGuid);
    }

    /**
     * Loads every stored edition whose downloaded flag is FALSE and deletes all of them.
     */
    @Override
    public void fetchEditionsList(final IContentListListener iContentListener) {
        try {
            fetchEditionsFiltered(Boolean.FALSE, new IContentListListener() {
                @Override
                public void deliverContent(List objects) {
                    try {
                        deleteEditions(objects, iContentListener);
                    } catch (Throwable throwable) {
                        handleError(null, throwable, iContentListener);
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (iContentListener != null) {
                            iContentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, iContentListener);
                    }
                }
            });
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListener);
        }
    }

    @Override
    public void fetchEditionsWithOptions(final List guids, final Boolean downloaded, final IContentListListener listener, final ContentOptions options) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getEditionListInternal(options, guids, downloaded, listener);
            }
        }, "getEditionListFromDb");
    }

    /**
     * Loads every edition in the store for options' display type, with no id or downloaded filter,
     * and deletes all of them.
     */
    @Override
    public void fetchAllContents(final IContentListListener iContentListener, ContentOptions options) {
        try {
            fetchEditionsWithOptions(null, null, new IContentListListener() {
                @Override
                public void deliverContent(List objects) {
                    try {
                        deleteEditions(objects, iContentListener);
                    } catch (Throwable throwable) {
                        handleError(null, throwable, iContentListener);
                    }
                }

                @Override
                public void failed(ContentException ex) {
                    try {
                        if (iContentListener != null) {
                            iContentListener.failed(ex);
                        }
                    } catch (Throwable throwable) {
                        handleError(null, throwable, iContentListener);
                    }
                }
            }, options);
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListener);
        }
    }

    /**
     * Fetches the edition's page-zero feed into the path built from publication guid and edition
     * guid, and parses it with PageZeroParser, whose origin is set to the feed url. A PageZero
     * result takes the feed's fields through updateFrom before delivery. Any other result is
     * delivered as null.
     */
    @Override
    public void fetchContent(final String editionGuid, final IContentListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] pathParts = new String[2];
                    pathParts[0] = getFilePath(editionGuid);
                    ContentOptions options = new ContentOptions();
                    IPathManager manager = pathManager;
                    pathParts[1] = editionGuid;
                    options.contentId = manager.buildFilePath(pathParts);
                    Uri uri = ReaderManagerHolder.getReaderManager().getEndpointManager().getPageZeroUrl(editionGuid);
                    ReaderManagerHolder.getReaderManager().getContentManager().fetchContent(uri.toString(), options, new IContentListener() {
                        public void handleFeed(Feed feed) {
                            try {
                                BaseParser parser = new PageZeroParser(editionGuid);
                                parser.setOrigin(feed.getUrl());
                                Object result = ReaderManagerHolder.getReaderManager().getParserManager().parseWithListener(parser, feed.getContent(), null);
                                if (result instanceof PageZero) {
                                    BaseReaderPage page = (PageZero) result;
                                    page.updateFrom(feed);
                                    if (listener != null) {
                                        listener.deliverContent(page);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.deliverContent(null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.failed(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                }
                            }
                        }

                        @Override
                        public void deliverContent(IContent object) {
                            handleFeed((Feed) object);
                        }

                        @Override
                        public void failed(ContentException ex) {
                            if (listener != null) {
                                listener.failed(ex);
                            }
                        }
                    });
                } catch (Exception e) {
                    handleError(null, e, listener);
                }
            }
        }, "getPageZero");
    }

    /**
     * options is not read. The pullouts are read from the database on a worker.
     */
    @Override
    public void fetchPullouts(final String editionGuid, ContentOptions options, final IContentListListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getTemplatePullouts(editionGuid, listener);
            }
        }, "getTemplatePulloutsFromDb " + editionGuid);
    }

    /**
     * options is not read. The sections are read from the database on a worker.
     */
    @Override
    public void fetchSections(final String editionGuid, ContentOptions options, final IContentListListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getTemplateSections(editionGuid, listener);
            }
        }, "getTemplateSectionsFromDb " + editionGuid);
    }

    /**
     * Only a ReaderEdition is handled. The caller's options are set to the popup type, the
     * collection url for the edition's last-modified time, a 10000 ms timeout and a default
     * content path. The edition's current page list becomes the popups passed on to
     * runEditionLoadTask.
     */
    public final void getPopupEditionPages(PageCollection collection, ContentOptions options, IContentListener listener) {
        try {
            if (collection instanceof ReaderEdition) {
                ReaderEdition edition = (ReaderEdition) collection;
                String editionGuid = edition.getEditionGuid();
                List pages = edition.getPageList();
                String filePath = options.contentId;
                if (TextUtils.isEmpty(filePath)) {
                    filePath = pathManager.getContentPath(collection);
                }
                options.contentId = filePath;
                options.displayType = "popup";
                options.source = endpointManager.getCollectionUrl(edition, edition.getLastModified()).toString();
                options.timeoutMs = 10000;
                runEditionLoadTask(editionGuid, options, collection, pages, listener);
            }
        } catch (Throwable throwable) {
            handleError(collection, throwable, listener);
        }
    }

    @Override
    public void fetchSectionContent(String url, final IContentListener listener) {
        try {
            // Fresh default options, so the bytes go through the plain fetchEdition path.
            fetchPage(url, new ContentOptions(), listener);
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    @Override
    public void downloadPageCollection(PageCollection collection, List pages, String pageType, IContentListener listener) {
        // The insert runs as an EditionInsertTask on a ThreadManager thread.
        ThreadManager.getInstance().post(new EditionInsertTask(this, collection, pageType, pages, listener));
    }

    /**
     * Null options select editionStore and skip type tagging. The query depends on whether ids and
     * downloaded are given. Template results are tagged as template or replica types and "normal"
     * results as replica types, and a null result fails with CANT_RECOVER.
     */
    public final void getEditionListInternal(ContentOptions options, List ids, Boolean downloaded, IContentListListener iContentListener) {
        try {
            EditionDao store;
            if (options != null) {
                store = resolveStoreForType(options.displayType);
            } else {
                store = editionStore;
            }
            List collections;
            if (ids == null) {
                if (downloaded == null) {
                    collections = store.getAll();
                } else {
                    collections = store.getAllFiltered(downloaded);
                }
            } else if (downloaded == null) {
                collections = store.getByIds(ids);
            } else {
                collections = store.getByIdsFiltered(ids, downloaded);
            }
            if (collections != null && options != null) {
                if ("template".equalsIgnoreCase(options.displayType)) {
                    setTemplateEditionTypes(collections, options.displayType);
                } else if ("normal".equalsIgnoreCase(options.displayType)) {
                    setReplicaTypes(collections);
                }
            }
            if (iContentListener != null) {
                if (collections != null) {
                    iContentListener.deliverContent(collections);
                    return;
                }
                iContentListener.failed(new ContentException(ContentException.ErrorType2.CANT_RECOVER, TAG));
            }
        } catch (Throwable throwable) {
            handleError(null, throwable, iContentListener);
        }
    }

    @Override
    public void fetchContentsBatch(final List ids, final ContentOptions options, final IContentListListener listener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getPageListInternal(options, ids, listener);
            }
        }, "getPageListFromDb");
    }

    public final void getPageListInternal(ContentOptions options, List ids, IContentListListener listener) {
        try {
            // Reads the given page ids limited to the display type. "advert" has no store, so this
            // throws and the error goes to handleError.
            List pages = getPageStore(options.displayType).getPagesByIdsAndType(ids, options.displayType);
            if (listener != null) {
                listener.deliverContent(pages);
            }
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    @Override
    public void fetchPageCollection(final PageCollection edition, final ContentOptions config, final IContentListener iContentListener) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getPopupEditionPages(edition, config, iContentListener);
            }
        }, "getEditionArticlesOnly");
    }

    @Override
    public void fetchEditionsFiltered(Boolean downloaded, IContentListListener listener) {
        try {
            // Null options select the non-template editionStore.
            fetchEditionsWithOptions(null, downloaded, listener, null);
        } catch (Exception e) {
            handleError(null, e, listener);
        }
    }

    @Override
    public void fetchEditionsBatch(List guids, IContentListListener listener) {
        try {
            fetchEditionsWithOptions(guids, null, listener, null);
        } catch (Exception e) {
            handleError(null, e, listener);
        }
    }

    @Override
    public LiveData getPagesLiveData(String guid, String pageType, Boolean downloaded) {
        ContentOptions options = new ContentOptions();
        // A non-null downloaded value makes getEditionLiveData observe bookmarked pages rather
        // than all pages of the edition.
        options.displayType = pageType;
        options.allowOffline = downloaded;
        return getEditionLiveData(guid, options);
    }

    @Override
    public void fetchEditionPages(String guid, String pageId, IContentListener listener) {
        try {
            ContentOptions options = new ContentOptions();
            // The page id goes in options.guid, so fetchIssue reads the page within the edition,
            // or by id alone when guid is null.
            options.guid = pageId;
            fetchIssue(guid, options, listener);
        } catch (Throwable throwable) {
            handleError(null, throwable, listener);
        }
    }

    public final void getTemplatePullouts(String editionGuid, IContentListListener listener) {
        try {
            List<TemplatePullout> templatePulloutsByEditionGuid = templatePulloutStore.getTemplatePulloutsByEditionGuid(editionGuid);
            if (listener != null) {
                listener.deliverContent(templatePulloutsByEditionGuid);
            }
        } catch (Exception e) {
            handleError(null, e, listener);
        }
    }

    /**
     * The DistinctObservable is built over observeEdition, and equality is decided by equals. A
     * null previous value is never treated as the same.
     */
    @Override
    public LiveData getEditionLive(final String guid, final ContentOptions options) {
        try {
            return new DistinctObservable() {
                @Override
                public boolean isSame(Object first, Object second) {
                    return isSameEdition((PageCollection) first, (PageCollection) second);
                }

                @Override
                public LiveData createSource() {
                    return ContentManager.this.observeEdition(guid, options);
                }

                public boolean isSameEdition(PageCollection collection, PageCollection other) {
                    if (collection != null) {
                        return collection.equals(other);
                    }
                    return false;
                }
            }.build();
        } catch (Throwable throwable) {
            handleError(null, throwable, null);
            return null;
        }
    }

    public final void getTemplateSections(String editionGuid, IContentListListener listener) {
        try {
            List<TemplateSection> templateSectionsByEditionGuid = templateSectionStore.getTemplateSectionsByEditionGuid(editionGuid);
            if (listener != null) {
                listener.deliverContent(templateSectionsByEditionGuid);
            }
        } catch (Exception e) {
            handleError(null, e, listener);
        }
    }
}
