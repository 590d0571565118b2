/*
 * Contract for the SDK's content operations: loading configuration, fetching editions, sections,
 * pages and lists, downloading and deleting content, and exposing content as LiveData. Results
 * arrive through the nested listeners: one for a single item, one for a list, and one with
 * progress updates. Many fetch methods take a ContentOptions to tune the request. The failure
 * callback comes from BaseListener, since EditionComparator's anonymous list listener overrides
 * failed(ContentException).
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.listener.Listeners;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener;

import java.util.List;

public interface IContentManager {
    /**
     * loadConfig reports through a CompleteFailedListener from the downloads package rather than
     * through the nested listeners below.
     */
    void loadConfig(PSConfig config, com.sollario.downloads.interfaces.Listeners.CompleteFailedListener listener);

    void getConfigFromUrl(String url, IContentListener contentListener);

    /**
     * There are two fetchContent overloads: this one takes a URL and options, and the later one
     * takes only an id.
     */
    void fetchContent(String contentUrl, ContentOptions featureOptions, IContentListener listener);

    void fetchAllEditions(ContentOptions featureOptions, IContentListener listener);

    void fetchIssue(String editionGuid, ContentOptions featureOptions, IContentListener listener);

    void fetchLatestEdition(ContentOptions featureOptions, IContentListener callback);

    void fetchEdition(String guidOfEdition, ContentOptions featureOptions, IContentListener listener);

    void fetchEditionById(long id, IContentListener listener);

    void fetchPullouts(String editionGuid, ContentOptions featuresOptions, IContentListListener listener);

    void fetchEditionsList(IContentListListener listener);

    void fetchEditionSummary(String editionId, IContentListener listener);

    void fetchEditionByGuid(String sollaRioUrlName, String editionGuid, IContentListener listener);

    void fetchSectionContent(String sectionId, IContentListener listener);

    void fetchEditionPages(String editionId, String pageType, IContentListener listener);

    void fetchPage(String pageGuid, ContentOptions featureOptions, IContentListener listener);

    void fetchPageContent(BaseReaderPage page, String imageFileName, IContentListener listener);

    void fetchSection(String sectionGuid, ContentOptions featureOptions, IContentListener callback);

    void fetchPageCollection(PageCollection pageCollection, ContentOptions featureOptions, IContentListener callback);

    void fetchListContents(List contentUrlList, ContentOptions featuresOptions, IContentListListener listener);

    void fetchSections(String editionGuid, ContentOptions featuresOptions, IContentListListener listener);

    void fetchContentLists(String listIds, ContentOptions featuresOptions, IContentListListener listener);

    void loadPageContents(ReaderPage page, IContentListListener callback);

    void fetchPageDetails(BaseReaderPage page, IContentListener callback);

    void downloadWithProgress(String itemId, ContentOptions featuresOptions, IContentProgressListener progressListener);

    void downloadPages(final PageCollection pageCollection, IContentListener listener);


    void savePage(BaseReaderPage page, IContentListener listener);

    void fetchFullEdition(String guidOfEdition, IContentListener listener);


    void getDownloadTimestamp(String publicationId, String collectionId, Listeners.SimpleResult listener);

    void downloadContent(final IContent content, final String url, final IContentListener listener);


    void downloadPageCollection(PageCollection pageCollection, List pageList, String info,
            IContentListener listener);

    String getFilePath(String url);

    LiveData getContentLiveData(String itemId, ContentOptions featuresOptions);

    LiveData getEditionLive(String guid, final ContentOptions featuresOptions);

    LiveData getEditionLiveData(String guid, final ContentOptions featuresOptions);

    LiveData getPagesLiveData(String id, String contentType, final Boolean singlePageMode);

    LiveData getItemLiveData(String itemId, boolean flag);

    void fetchEditions(List editions, ContentOptions featureOptions, IContentListListener callback);

    void fetchContentsBatch(List contentIds, ContentOptions featureOptions, IContentListListener callback);

    void fetchEditionsBatch(List editions, IContentListListener callback);

    void fetchContent(String contentId, IContentListener callback);

    void fetchEditionList(String itemId, String contentType, boolean flag, IContentListListener listener);

    void loadPageCollection(PageCollection pageCollection, IContentListener listener);

    void fetchEditionsFiltered(Boolean singlePageMode, IContentListListener callback);

    /**
     * EditionComparator calls this with edition ids taken from getId, a null singlePageMode and
     * null options.
     */
    void fetchEditionsWithOptions(List editionIds, Boolean singlePageMode, IContentListListener callback,
            ContentOptions featureOptions);

    void fetchAllContents(IContentListListener callback, ContentOptions featuresOptions);

    void checkForUpdates(final Listeners.SimpleResult listener);

    /**
     * The default does nothing, so implementations with nothing to release need not override it.
     */
    default void destroy() {
    }

    void deleteContent(String url);

    void clearEdition(String editionId);

    void deleteEdition(PageCollection edition, IContentListener listener);

    void cancel(String itemId);

    /**
     * Generic over the IContent type, so deliverContent is typed for the content requested; the
     * raw uses in this interface's signatures accept any IContent.
     */
    interface IContentListener<T extends IContent> extends BaseListener {

        void deliverContent(T object);
    }

    /**
     * Adds progress reports: a page URL, an int progress value and the download state from
     * EditionDownloadManager.
     */
    interface IContentProgressListener<T extends IContent> extends IContentListener<T> {
        void progressUpdate(String pageUrl, int progress, EditionDownloadManager.DownloadState state);
    }

    /**
     * Declares nothing beyond IContentListener.
     */
    interface IContentArrayProgressListener extends IContentListener {
    }

    /**
     * Declares no methods of its own; only its bound to a list of LiveData sets it apart.
     */
    interface IContentLiveContentsListener<T extends List<? extends LiveData>> extends BaseListener {
    }

    /**
     * onAdded tells the caller whether an add took effect.
     */
    public interface IAddListener{
        void onAdded(boolean wasAdded);
    }

    /**
     * The list counterpart of IContentListener: deliverContent receives a whole list of IContent.
     */
    public interface IContentListListener<T extends List<? extends IContent>> extends BaseListener {
        void deliverContent(T object);
    }
}
