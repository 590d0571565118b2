package com.sollario.reader_sdk.component.search;

import com.sollario.reader_sdk.component.listener.BaseListener;

import java.util.List;

import unnamed.SearchResponse;

/**
 * Handles searches and saved search states
 */
public interface ISearchManager {

    /**
     * Save a search
     * @param savedSearchStateIdentifier Identifier of the saved state
     * @param searchResponse Response object
     * @param searchQuery Search query
     * @param selectedPublication Selected publication
     * @param selectedTab Selected tab
     */
    void saveSearchState(String savedSearchStateIdentifier, SearchResponse searchResponse, String searchQuery, int selectedPublication, int selectedTab);

    /**
     * Do a search
     * @param searchRequest Parameters to use in search
     * @param searchResultsListener Called on completion of processing
     * @see SearchRequest
     * @see SearchResultsListener
     */
    void search(SearchRequest searchRequest, SearchResultsListener searchResultsListener);

    /**
     * Cancel a search
     */
    void cancelSearch();

    /** Set the accountID to use for search requests **/
    void setAccountId(String accountId);

    /** Get the accountID being used for search requests **/
    String getAccountId();

    /** Set the available AppIds to search for **/
    void setAvailableAppIds(List<String> availableAppIds);

    /** Get the list of available AppIds to search for **/
    List getAvailableAppIds();

    /**
     * Each saved-state getter reads one part of what saveSearchState stored under the same
     * identifier.
     */
    String getSavedSearchQuery(String savedSearchStateIdentifier);

    SearchResponse getSavedSearchResponse(String savedSearchStateIdentifier);

    int getSavedSelectedPublication(String savedSearchStateIdentifier);

    /**
     * The saved tab is an int, as passed to saveSearchState.
     */
    int getSavedSelectedTab(String savedSearchStateIdentifier);

    /**
     * Counterpart of saveSearchState for the same identifier.
     */
    void removeSavedSearchState(String savedSearchStateIdentifier);

    /**
     * Interface for search
     */
    interface SearchResultsListener extends BaseListener {
        /**
         * Receives the whole SearchResponse from a search(SearchRequest, ...) call.
         */
        void onSearchResults(SearchResponse searchResponse);
    }

    List getAvailableAppNames();
}
