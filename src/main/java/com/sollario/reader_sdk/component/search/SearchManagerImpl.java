/*
 * Runs searches against a remote endpoint, turns the JSON reply into page and article result
 * items, and keeps saved search screen state in memory, keyed by a caller-chosen key. search
 * checks the request and the account id, then builds the URL with buildSearchUrl and stores it as
 * the current search URL. It then hands the URL to the content manager, whose callback parses the
 * reply with parseResponse only if that URL is still current. parseResponse sends each item to
 * parsePageItem or parseArticleItem, and both fill their shared fields through populateBaseItem.
 * setAccountId must be called before search, and cancelSearch makes any pending results be
 * dropped. Four maps share the same keys and hold the saved response, query, tab and publication.
 */
package com.sollario.reader_sdk.component.search;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReaderComponent;
import unnamed.SearchResponse;

public class SearchManagerImpl extends ReaderComponent implements ISearchManager {
    private static final String TAG = "PS_" + SearchManagerImpl.class.getSimpleName();
    private String mAccountId;
    private List<String> mAvailableAppIds;
    private List<String> mAvailableAppNames;
    /**
     * URL of the latest search, or null after cancelSearch. Each callback compares its own URL
     * with this value, so only the newest search is delivered. Two searches with identical
     * parameters build equal URLs, so both would pass that check.
     */
    private String mCurrentSearchUrl;
    /**
     * These four maps use the same keys, but they are not always written together. Response and
     * query are dropped as a pair, while tab and publication are written on every save.
     */
    private final Map<String, SearchResponse> mSavedResponses = new HashMap();
    private final Map<String, String> mSavedQueries = new HashMap();
    private final Map<String, Integer> mSavedTabs = new HashMap();
    private final Map<String, Integer> mSavedPublications = new HashMap();

    public SearchManagerImpl(IReaderManager readerManager) {
        super(readerManager);
    }

    /**
     * Lets the anonymous listener inside search read the latest URL of the manager it belongs to.
     */
    public static String getCurrentSearchUrl(SearchManagerImpl manager) {
        return manager.mCurrentSearchUrl;
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public String getAccountId() {
        return this.mAccountId;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public void setAvailableAppIds(List<String> appIds) {
        this.mAvailableAppIds = appIds;
    }

    public void setAvailableAppNames(List<String> appNames) {
        this.mAvailableAppNames = appNames;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public List<String> getAvailableAppIds() {
        return this.mAvailableAppIds;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public List<String> getAvailableAppNames() {
        return this.mAvailableAppNames;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public void search(SearchRequest request, final ISearchManager.SearchResultsListener listener) {
        try {
            // A null request or an empty query fails with INVALID_REQUEST. With no listener, the
            // call just returns.
            if (request == null || !request.isValid()) {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_REQUEST, TAG));
                    return;
                }
                return;
            }
            // The account id becomes the first path segment of the URL, so no request is sent
            // without it. Unlike the invalid-request case, this case is also logged.
            if (TextUtils.isEmpty(this.mAccountId)) {
                if (listener != null) {
                    listener.failed(new ContentException(ContentException.ErrorType2.INVALID_REQUEST, TAG));
                }
                Log.e(TAG, "Search failed: accountId is not set. Call setAccountId() before searching.");
                return;
            }
            final String searchUrl = buildSearchUrl(request);
            // The URL is stored before the fetch starts. A later search overwrites it, and the
            // earlier search's callbacks then fail the equality check and do nothing.
            this.mCurrentSearchUrl = searchUrl;
            Log.d(TAG, "Search: " + searchUrl);
            ContentOptions options = new ContentOptions();
            // Every search uses the same contentId, built from "search_v1", whatever the query.
            options.contentId = this.mReaderManager.getPathManager().buildFilePath("search_v1");
            options.networkPreference = "prefer_network";
            IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                @Override // com.sollario.reader_sdk.component.content.IContentManager.IContentListener
                public void deliverContent(IContent content) {
                    handleFeed((Feed) content);
                }

                public void handleFeed(Feed feed) {
                    try {
                        // Results of a search that was replaced or cancelled are ignored
                        if (searchUrl.equals(SearchManagerImpl.getCurrentSearchUrl(SearchManagerImpl.this))) {
                            // A null feed or empty content is reported as PARSE_FAILED, not as an
                            // empty result.
                            if (feed != null && !TextUtils.isEmpty((CharSequence) feed.getContent())) {
                                // The request's query, offset and type are passed along. The
                                // response echoes the query and offset, and the type EDITION_PAGE
                                // makes every item parse as a page.
                                SearchResponse response = SearchManagerImpl.parseFeedResponse(SearchManagerImpl.this, (String) feed.getContent(), request.getQuery(), request.getOffset(), request.getType());
                                if (listener != null) {
                                    listener.onSearchResults(response);
                                    return;
                                }
                            } else {
                                if (listener != null) {
                                    listener.failed(new ContentException(ContentException.ErrorType2.PARSE_FAILED, SearchManagerImpl.getLogTag()));
                                    return;
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // This also catches the JSONException from parseResponse for malformed
                        // JSON and Throwables from the listener. Each is reported and then passed
                        // to listener.failed as EXCEPTION.
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, SearchManagerImpl.getLogTag(), t);
                        ReaderManager.reportError(exception);
                        if (listener != null) {
                            listener.failed(exception);
                        }
                    }
                }

                @Override // com.sollario.reader_sdk.component.content.IContentManager.IContentListener
                public void failed(ContentException exception) {
                    try {
                        // Network or content failures of a replaced or cancelled search are
                        // dropped silently.
                        if (listener != null && searchUrl.equals(SearchManagerImpl.getCurrentSearchUrl(SearchManagerImpl.this))) {
                            listener.failed(exception);
                        }
                    } catch (Throwable t) {
                        // A Throwable thrown by the caller's failed handler is only reported,
                        // never rethrown into the content manager.
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, SearchManagerImpl.getLogTag(), t));
                    }
                }
            };
            // Results arrive later through contentListener. Anything thrown while building the URL
            // or starting the fetch goes to the outer catch.
            this.mReaderManager.getContentManager().fetchContent(searchUrl, options, contentListener);
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t);
            ReaderManager.reportError(exception);
            if (listener != null) {
                listener.failed(exception);
            }
        }
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public void cancelSearch() {
        this.mCurrentSearchUrl = null;
    }

    public final String buildSearchUrl(SearchRequest request) {
        // With query "storm" and the builder defaults, this gives
        // base/acct/search?query=storm&type=ALL&offset=0&limit=50. Uri.Builder encodes each value,
        // and tz and appId parameters follow.
        Uri.Builder builder = Uri.parse(mApplication.getString(R.string.ps_urls_search_base)).buildUpon().appendPath(this.mAccountId).appendPath("search").appendQueryParameter("query", request.getQuery()).appendQueryParameter("type", request.getType().getValue()).appendQueryParameter("offset", String.valueOf(request.getOffset())).appendQueryParameter("limit", String.valueOf(request.getLimit()));
        String timeZone = request.getTimeZone();
        // An empty or null time zone falls back to the device default zone ID, so tz is always
        // sent.
        builder.appendQueryParameter("tz", TextUtils.isEmpty(timeZone) ? TimeZone.getDefault().getID() : timeZone);
        appendPublicationIds(builder, request);
        // The dates are added only when non-empty, so the parameters are omitted rather than sent
        // blank.
        if (!TextUtils.isEmpty(request.getStartDate())) {
            builder.appendQueryParameter("startDate", request.getStartDate());
        }
        if (!TextUtils.isEmpty(request.getEndDate())) {
            builder.appendQueryParameter("endDate", request.getEndDate());
        }
        return builder.build().toString();
    }

    /**
     * Picks the first non-empty list from three sources: the request's ids, then mAvailableAppIds,
     * then the reader manager's mapped publication guids. Each non-empty id becomes its own
     * repeated appId parameter. For example, an empty request list with available ids ["a", ""]
     * adds only appId=a. Nothing is added if all three sources are empty or null.
     */
    public void appendPublicationIds(Uri.Builder builder, SearchRequest request) {
        List<String> effectiveAppIds = request.getAppIds();
        if (effectiveAppIds == null || effectiveAppIds.isEmpty()) {
            effectiveAppIds = this.mAvailableAppIds;
        }
        if (effectiveAppIds == null || effectiveAppIds.isEmpty()) {
            effectiveAppIds = this.mReaderManager.getMappedPublicationGuids();
        }
        if (effectiveAppIds != null) {
            for (String appId : effectiveAppIds) {
                if (!TextUtils.isEmpty(appId)) {
                    builder.appendQueryParameter("appId", appId);
                }
            }
        }
    }

    public static SearchResponse parseFeedResponse(SearchManagerImpl manager, String result, String query, int offset, SearchRequest.SearchType requestedType) throws JSONException {
        return manager.parseResponse(result, query, offset, requestedType);
    }

    /**
     * The total is read from meta.totalCount when a meta object exists, and otherwise from the
     * root's total. A missing key gives 0. If meta is present without totalCount, the result is 0
     * even when the root has total. Malformed JSON throws from the JSONObject constructor to the
     * caller.
     */
    public final SearchResponse parseResponse(String json, String query, int offset, SearchRequest.SearchType requestedType) throws JSONException {
        int totalResults;
        JSONObject root = new JSONObject(json);
        JSONObject meta = root.optJSONObject("meta");
        if (meta != null) {
            totalResults = meta.optInt("totalCount", 0);
        } else {
            totalResults = root.optInt("total", 0);
        }
        JSONArray data = root.optJSONArray("data");
        // A reply with no data array yields empty lists and no error.
        if (data == null) {
            data = new JSONArray();
        }
        List<SearchPageItem> pageResults = new ArrayList<>();
        List<SearchArticleItem> articleResults = new ArrayList<>();
        List<BaseSearchItem> allResults = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            if (item != null) {
                String type = item.optString("type", "");
                // An item is a page if its own type is EDITION_PAGE or if pages were requested.
                // Every other item, including one with no type, is parsed as an article.
                // allResults keeps the reply's original order across both kinds.
                if ("EDITION_PAGE".equals(type) || requestedType == SearchRequest.SearchType.EDITION_PAGE) {
                    SearchPageItem pageItem = parsePageItem(item);
                    // A null here means the item failed to parse and was already reported, so the
                    // item is skipped and the rest continue.
                    if (pageItem != null) {
                        pageResults.add(pageItem);
                        allResults.add(pageItem);
                    }
                } else {
                    SearchArticleItem articleItem = parseArticleItem(item);
                    if (articleItem != null) {
                        articleResults.add(articleItem);
                        allResults.add(articleItem);
                    }
                }
            }
        }
        return new SearchResponse(pageResults, articleResults, allResults, totalResults, offset, query);
    }

    public final SearchPageItem parsePageItem(JSONObject item) {
        try {
            SearchPageItem pageItem = new SearchPageItem();
            populateBaseItem(pageItem, item);
            pageItem.setEditionName(item.optString("editionName", ""));
            // Each optString fallback chain takes the first key present. For example, with no
            // content key and text "x", the text is "x".
            pageItem.setText(item.optString("content", item.optString("text", "")));
            // The highlight comes from snippet, then highlightedText, then highlight, and is empty
            // if none are present.
            pageItem.setHighlightedText(item.optString("snippet", item.optString("highlightedText", item.optString("highlight", ""))));
            pageItem.setThumbnailUrl(item.optString("thumbnailUrl", item.optString("thumbnail", "")));
            return pageItem;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            return null;
        }
    }

    public final SearchArticleItem parseArticleItem(JSONObject item) {
        try {
            SearchArticleItem articleItem = new SearchArticleItem();
            populateBaseItem(articleItem, item);
            // The article id tries articleId, pageId and id in that order. It may differ from the
            // base id, which prefers pageId.
            articleItem.setArticleId(item.optString("articleId", item.optString("pageId", item.optString("id", ""))));
            articleItem.setFeedGuid(item.optString("feedGuid", ""));
            articleItem.setHeadline(item.optString("headline", item.optString("name", item.optString("displayName", ""))));
            // This replaces the displayName that populateBaseItem set from name and displayName,
            // so an article's display name always equals its headline.
            articleItem.setDisplayName(articleItem.getHeadline());
            articleItem.setDescription(item.optString("content", item.optString("description", "")));
            articleItem.setAuthor(item.optString("author", item.optString("byline", "")));
            articleItem.setSection(item.optString("section", item.optString("sectionName", "")));
            // The edition date wins over publishedDate and date when present.
            articleItem.setPublishedDate(item.optString("editionDate", item.optString("publishedDate", item.optString("date", ""))));
            // The first image URL gathered by populateBaseItem takes priority. Only if that leaves
            // imageUrl empty are the imageUrl and thumbnail keys used.
            ArrayList<String> images = articleItem.getImages();
            if (images != null && !images.isEmpty()) {
                articleItem.setImageUrl(images.get(0));
            }
            if (TextUtils.isEmpty(articleItem.getImageUrl())) {
                articleItem.setImageUrl(item.optString("imageUrl", item.optString("thumbnail", "")));
            }
            articleItem.setShareLink(item.optString("shareLink", item.optString("url", "")));
            articleItem.setEntitlements(item.optString("entitlements", ""));
            return articleItem;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            return null;
        }
    }

    public final void populateBaseItem(BaseSearchItem baseItem, JSONObject item) {
        // The id prefers pageId, then id. If both are missing or empty, a random UUID is used, so
        // every item has a non-empty id, but parsing the same reply twice gives different ids for
        // such items.
        String id = item.optString("pageId", item.optString("id", ""));
        baseItem.setId(TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id);
        // Unlike the id, this stays empty when the reply has no pageId.
        baseItem.setPageId(item.optString("pageId", ""));
        baseItem.setAccountId(item.optString("accountId", ""));
        baseItem.setApplicationId(item.optString("applicationId", ""));
        baseItem.setEditionId(item.optString("editionId", item.optString("eid", "")));
        baseItem.setPublicationId(item.optString("publicationId", item.optString("pbid", "")));
        baseItem.setPublishedId(item.optString("publishedId", ""));
        // The page number comes from pageNumber, then pnum, and defaults to 0.
        baseItem.setPageNum(item.optInt("pageNumber", item.optInt("pnum", 0)));
        baseItem.setEditionDate(item.optString("editionDate", ""));
        baseItem.setSnippet(item.optString("snippet", ""));
        baseItem.setDisplayName(item.optString("name", item.optString("displayName", "")));
        // The fallback name comes from getPublicationName, which returns null here. An item
        // without publicationName is therefore left with a null name.
        baseItem.setPublicationName(item.optString("publicationName", getPublicationName(baseItem.getApplicationId())));
        baseItem.setUrl(item.optString("url", ""));
        JSONArray imagesArray = item.optJSONArray("images");
        // Images are set only for a non-empty array. Entries that are not objects or have no url
        // are skipped, so the list set here can still end up empty.
        if (imagesArray != null && imagesArray.length() > 0) {
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imagesArray.length(); i++) {
                JSONObject imageObj = imagesArray.optJSONObject(i);
                if (imageObj != null) {
                    String imgUrl = imageObj.optString("url", "");
                    if (!TextUtils.isEmpty(imgUrl)) {
                        images.add(imgUrl);
                    }
                }
            }
            baseItem.setImages(images);
        }
    }

    /**
     * Returns null for every id, so publication names come only from the reply's own key.
     */
    public String getPublicationName(String applicationId) {
        return null;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public void saveSearchState(String key, SearchResponse response, String query, int selectedTab, int selectedPublication) {
        // A null key saves nothing.
        if (key == null) {
            return;
        }
        // A null response clears the saved response and query, but the tab and publication are
        // still stored.
        if (response == null) {
            this.mSavedResponses.remove(key);
            this.mSavedQueries.remove(key);
        } else {
            this.mSavedResponses.put(key, response);
            this.mSavedQueries.put(key, query);
        }
        this.mSavedTabs.put(key, Integer.valueOf(selectedTab));
        this.mSavedPublications.put(key, Integer.valueOf(selectedPublication));
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public SearchResponse getSavedSearchResponse(String key) {
        if (key != null) {
            return this.mSavedResponses.get(key);
        }
        return null;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public String getSavedSearchQuery(String key) {
        if (key != null) {
            return this.mSavedQueries.get(key);
        }
        return null;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public int getSavedSelectedTab(String key) {
        // Returns -1 for a null key or a key with no saved tab.
        Integer tab = null;
        if (key != null) {
            tab = this.mSavedTabs.get(key);
        }
        if (tab != null) {
            return tab.intValue();
        }
        return -1;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public int getSavedSelectedPublication(String key) {
        // Returns -1 for a null key or a key with no saved publication.
        Integer publication = null;
        if (key != null) {
            publication = this.mSavedPublications.get(key);
        }
        if (publication != null) {
            return publication.intValue();
        }
        return -1;
    }

    @Override // com.sollario.reader_sdk.component.search.ISearchManager
    public void removeSavedSearchState(String key) {
        // Clears the key from all four maps, unlike a save with a null response, which keeps the
        // tab and publication.
        if (key == null) {
            return;
        }
        this.mSavedResponses.remove(key);
        this.mSavedQueries.remove(key);
        this.mSavedTabs.remove(key);
        this.mSavedPublications.remove(key);
    }
}
