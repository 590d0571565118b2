/*
 * Handles taps on search results by resolving the hit to a PublishedEdition and opening it in the
 * template reader. Both result handlers first look for the edition among the editions
 * publishedEditionsManager already holds. If it is not there, they download the publication's
 * editions feed, then fall back to a direct fetch by GUID through ContainerSearchManager. Whatever
 * edition is found, or null from the fallback, is passed to loadPublishedEdition. That method
 * gates on canOpenEdition and the security manager's access check before openEdition builds
 * ContentOptions and a ReaderEdition for loadReader. The fragment holds no fields of its own:
 * shared state comes from the global SdkHolder.sdkManager and ReaderManagerHolder, and the loading
 * spinner is hidden when the reader load ends or the direct fetch yields nothing.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.search

import android.util.Log
import android.widget.Toast
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.managers.ContainerSearchManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.component.search.SearchArticleItem
import com.sollario.reader_sdk.component.search.SearchPageItem
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.fragment.SearchFragment
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.SdkHolder
import unnamed.StringUtils
import unnamed.ViewIds

class TemplateSearchFragment : SearchFragment() {

    /**
     * Fallback: fetch a single PublishedEdition directly by GUID through the ContainerSearchManager.
     * When the fetch fails or is not available, the callback gets null and the loading spinner is hidden.
     */
    internal fun fetchPublishedEditionFallback(editionGuid: String, callback: (PublishedEdition?) -> Unit) {
        // The direct fetch exists only on ContainerSearchManager; any other or missing search
        // manager goes to the else branch, which answers null at once.
        val searchManager = ReaderManagerHolder.getReaderManager()?.searchManager
        if (searchManager is ContainerSearchManager) {
            searchManager.fetchPublishedEdition(editionGuid, object : ContainerSearchManager.PublishedEditionListener {
                override fun onSuccess(edition: PublishedEdition) {
                    // Cache it for future use
                    SdkHolder.sdkManager?.publishedEditionsManager?.cachePublishedEdition(edition)
                    // The callback runs after the caching attempt, so it receives the edition
                    // whether or not publishedEditionsManager was there to cache it.
                    callback(edition)
                }
                override fun onError(exception: ContentException?) {
                    Log.e(TAG, "Direct edition fetch failed", exception?.internalException)
                    try {
                        // callback(null) runs before hideLoadingSpinner; in this fragment the
                        // callbacks pass null on to loadPublishedEdition, which shows the
                        // edition-unavailable toast. If the callback throws, the spinner stays
                        // visible and the error is reported instead.
                        callback(null)
                        hideLoadingSpinner()
                    } catch (e: Exception) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG))
                    }
                }
            })
        } else {
            // Same null answer as onError, but given synchronously on the calling thread, so
            // callers see the callback before fetchPublishedEditionFallback returns.
            try {
                callback(null)
                hideLoadingSpinner()
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG))
            }
        }
    }

    /**
     * Try to find the publishedJsonDomain for a given publicationId from the config model.
     */
    private fun findPublishedJsonDomain(publicationId: String?): String? {
        // Returns null for a null or empty id. SearchResult hits carry no publicationId, so
        // buildFeedUrl then receives null.
        if (publicationId.isNullOrEmpty()) return null
        val configModel = SdkHolder.sdkManager?.configModel ?: return null

        val archive = configModel.archive
        if (archive != null) {
            for (archiveItem in archive) {
                val items = archiveItem.items
                if (items != null) {
                    // The match is case-insensitive against either guid or applicationguid; find
                    // takes the first matching item in the group, and the first archive group that
                    // has a match ends the search.
                    val matchingItem = items.find { item ->
                        (item.guid != null && StringUtils.equalsIgnoreCase(item.guid, publicationId, true)) ||
                        (item.applicationguid != null && StringUtils.equalsIgnoreCase(item.applicationguid, publicationId, true))
                    }
                    // The item-level domain wins when non-empty; otherwise the group's domain is
                    // returned even if that is null. Example: an empty item domain with a set
                    // group domain gives the group's; a match with neither set returns null
                    // without looking at later groups.
                    matchingItem?.let { matched ->
                        return if (matched.publishedJsonDomain?.isNotEmpty() == true) {
                            matched.publishedJsonDomain
                        } else {
                            archiveItem.publishedJsonDomain
                        }
                    }
                }
            }
        }
        // Reached when there is no config archive or no item matches.
        return null
    }

    internal fun loadPublishedEdition(publishedEdition: PublishedEdition?, pageNumber: Int, articleId: String? = null) {
        // A null edition is where the failed fallback ends. The toast goes through runOnUiThread
        // so it is shown on the UI thread whichever thread calls, and it is skipped if the
        // fragment has no context.
        if (publishedEdition == null) {
            Log.w(TAG, "loadPublishedEdition: publishedEdition is null")
            activity?.runOnUiThread {
                val ctx = context ?: return@runOnUiThread
                Toast.makeText(ctx, R.string.error_edition_unavailable, Toast.LENGTH_SHORT).show()
            }
            return
        }

        var contentClickIntercept = false
        val accessor = SdkHolder.sdkManager
        // With no sdkManager nothing happens at all: no toast, no reader, and the spinner is not
        // hidden here.
        if (accessor != null) {
            val isDownloaded = accessor.publishedEditionsManager?.isEditionDownloaded(publishedEdition.publishedGUID)

            // canOpenEdition is consulted unless the publishedEditionsManager reports the edition
            // as downloaded. A downloaded edition skips this check and goes straight to the access
            // check.
            if (isDownloaded == null) {
                // isDownloaded is compared with null, not with true. canOpenEdition therefore runs
                // only when publishedEditionsManager is missing or isEditionDownloaded itself
                // yields null; an explicit false also skips it.
                contentClickIntercept = !accessor.canOpenEdition(activity)
            }

            if (contentClickIntercept) {
                //Stop and show message
                activity?.runOnUiThread {
                    val ctx = context ?: return@runOnUiThread
                    Toast.makeText(ctx,
                        when (NetworkUtils.isConnected(ctx)) {
                            false -> R.string.error_access_notConnected
                            true -> R.string.error_edition_unavailable
                        }
                        , Toast.LENGTH_LONG).show()
                }
            } else {
                // The value named publishedGUID here is the edition's editionGUID, and that is
                // what hasAccess and notifyAccessCheckFailure receive.
                val publishedGUID = publishedEdition.editionGUID
                val publicationGUID = publishedEdition.publicationGUID

                // Access is checked for the "Reader" feature. Only an explicit true opens at once,
                // so a missing reader or security manager falls through to the failure path.
                if (ReaderManagerHolder.getReaderManager()?.securityManager?.hasAccess("Reader", publishedGUID, publicationGUID) == true) {
                    openEdition(publishedEdition, pageNumber, articleId)
                    return
                }
                // The failure is reported as INVALID_ACCESS and the listener decides the outcome:
                // success opens the same page and article, while failed leaves the screen as it is
                // and does not hide the spinner. If securityManager is null this call is skipped
                // and nothing opens.
                ReaderManagerHolder.getReaderManager()?.securityManager?.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, publishedGUID, publicationGUID, object : ISecurityCheckListener {
                    override fun failed(exception: ContentException?) {
                        //failed so don't do anything else
                    }

                    override fun success() {
                        // Access granted, proceed with reading
                        openEdition(publishedEdition, pageNumber, articleId)
                    }

                })
            }
        }
    }

    private fun openEdition(publishedEdition: PublishedEdition, pageNumber: Int, articleId: String? = null) {
        try {
            val readerOptions = ContentOptions()
            // All options target the template reader; the download and page classes come from
            // sdkManager and are null when it is absent.
            readerOptions.priority = ViewIds.reader_fragment_target
            readerOptions.displayType = "template"
            // The page number is carried in maxAge; for example, a hit on page 12 sets maxAge =
            // 12.
            readerOptions.maxAge = pageNumber
            // guid is set only for a non-empty articleId, so page hits, which pass none, leave it
            // at its default.
            if (!articleId.isNullOrEmpty()) {
                readerOptions.guid = articleId
            }
            readerOptions.silent = true
            //Reader classes to launch with
            readerOptions.downloadClass = SdkHolder.sdkManager?.publishedTemplateReaderClass
            readerOptions.pageClass =
                SdkHolder.sdkManager?.publishedEditionReaderActivityClass

            //Pass the published edition on to the reader
            readerOptions.extras = publishedEdition

            // The ReaderEdition identifies the edition by editionGUID and publicationGUID and
            // points at editionLink, while the full PublishedEdition travels in extras.
            val readerEdition = ReaderEdition()
            readerEdition.id = publishedEdition.editionGUID
            readerEdition.publicationId = publishedEdition.publicationGUID
            readerEdition.url = publishedEdition.editionLink

            // Both listener outcomes only hide the spinner; an error while doing so is reported
            // rather than thrown back into the reader manager.
            ReaderManagerHolder.getReaderManager().loadReader(activity, readerEdition, readerOptions, object: ReaderLoadListener {
                override fun failed(ex: ContentException) {
                    try {
                        hideLoadingSpinner()
                    } catch (e: Exception) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG))
                    }
                }

                override fun loaded() {
                    try {
                        hideLoadingSpinner()
                    } catch (e: Exception) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG))
                    }
                }

            })
        } catch (e: Throwable) {
            // Any Throwable while building the options or starting the load is reported with its
            // cause attached; the spinner is not hidden on this path.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
        }
    }

    override fun getBrandColor(): Int {
        return try {
            val readerManager = ReaderManagerHolder.getReaderManager()
            // Uses the styling manager's "brand" colour when it is present and non-null, else the
            // base colour; any Throwable during the lookup also falls back to the base colour.
            readerManager.stylingManager?.getColor2("brand") ?: super.getBrandColor()
        } catch (e: Throwable) {
            super.getBrandColor()
        }
    }

    override fun handleArticleResultClick(page: BaseContent?, adapterPosition: Int) {
        try {
            // Only article hits with a non-empty editionId are handled; any other content is
            // ignored silently.
            if (page is SearchArticleItem &&
                (!page.editionId.isNullOrEmpty())) {
                val editionId = page.editionId
                val articleId = page.articleId
                val pageNumber = page.pageNum

                var publishedEdition: PublishedEdition? = null
                val accessor = SdkHolder.sdkManager
                val pubEditionsManager = accessor?.publishedEditionsManager
                if (accessor != null && pubEditionsManager != null) {
                    // First try the editions the manager already holds.
                    publishedEdition = pubEditionsManager.findPublishedEdition(editionId!!)
                }

                if (publishedEdition != null) {
                    loadPublishedEdition(publishedEdition, pageNumber, articleId)
                } else {
                    // The account GUID comes from config, else from the ps_account_guid string
                    // resource; it can still be null if the fragment has no context.
                    val accountGuid = SdkHolder.sdkManager?.configModel?.app?.accountGuid
                        ?: context?.getString(R.string.ps_account_guid)
                    val pubId = page.publicationId
                    // The feed is requested with the hit's publicationId as applicationGuid. If
                    // publishedEditionsManager is null, the safe call skips it and the click does
                    // nothing, unlike the page path, which falls back to a direct fetch.
                    SdkHolder.sdkManager?.publishedEditionsManager?.downloadPublishedEditions(
                        accountGuid = accountGuid,
                        applicationGuid = pubId,
                        listener = object: PublishedEditionsListener {
                            override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                                try {
                                    // Searches the freshly obtained model for the edition; a miss
                                    // falls through to the direct GUID fetch, and any error in
                                    // this callback is only printed.
                                    val publishedEditionInner = SdkHolder.sdkManager?.publishedEditionsManager?.findPublishedEdition(editionId, publishedEditionsModel)
                                    if (publishedEditionInner != null) {
                                        loadPublishedEdition(publishedEditionInner, pageNumber, articleId)
                                    } else {
                                        Log.w(TAG, "handleArticleResultClick: edition not found in list, trying direct fetch")
                                        fetchPublishedEditionFallback(editionId) { fetchedEdition ->
                                            loadPublishedEdition(fetchedEdition, pageNumber, articleId)
                                        }
                                    }
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }

                            override fun failed(ex: ContentException?) {
                                // A failed feed download also ends in the direct fetch, whose null
                                // result becomes the unavailable toast.
                                Log.e(TAG, "handleArticleResultClick: download failed, trying direct fetch", ex?.internalException)
                                fetchPublishedEditionFallback(editionId) { fetchedEdition ->
                                    loadPublishedEdition(fetchedEdition, pageNumber, articleId)
                                }
                            }
                        })
                }
            }
        } catch (e: Throwable) {
            // Errors anywhere in the click go to NewsstandManager with the cause attached, not to
            // ReaderManager as in openEdition.
            val t = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            t.internalException = e
            NewsstandManager.reportError(t)
        }
    }

    override fun handlePageResultClick(page: BaseContent?, adapterPosition: Int) {
        try {
            // A null item is logged and ignored.
            if (page == null) {
                Log.w(TAG, "handlePageResultClick: content is null")
                return
            }

            // Extract fields from either SearchPageItem or SearchResult
            val pageNumber: Int
            val editionId: String?
            val publicationId: String?

            when (page) {
                is SearchPageItem -> {
                    pageNumber = page.pageNum
                    editionId = page.editionId
                    publicationId = page.publicationId
                }
                is SearchResult -> {
                    pageNumber = page.pageNum
                    // SearchResult hits take the edition id from id and have no publication id, so
                    // they reach findPublishedJsonDomain with null.
                    editionId = page.id  // SearchResult uses 'id' instead of 'editionId'
                    publicationId = null
                }
                else -> {
                    Log.w(TAG, "handlePageResultClick: unknown content type ${page.javaClass.simpleName}")
                    return
                }
            }

            val sdkManager = SdkHolder.sdkManager

            val publishedJsonDomain = findPublishedJsonDomain(publicationId)

            // The feed URL is built from the publication's domain, or from null when none was
            // found; only the download below uses it.
            val configFeedUrl = sdkManager?.buildFeedUrl(publishedJsonDomain)

            val pubEditionsManager = sdkManager?.publishedEditionsManager
            var publishedEdition: PublishedEdition? = null
            if (pubEditionsManager != null) {
                // A null editionId makes this !! throw; the outer catch logs and reports it, and
                // nothing opens.
                publishedEdition = pubEditionsManager.findPublishedEdition(editionId!!)
            }

            if (publishedEdition != null) {
                // Page hits pass no articleId, so openEdition leaves guid unset.
                loadPublishedEdition(publishedEdition, pageNumber)
            } else {
                // Edition not in cache — try downloading the feed first
                val accountGuid = sdkManager?.configModel?.app?.accountGuid
                    ?: context?.getString(R.string.ps_account_guid)

                if (pubEditionsManager != null) {
                    // Unlike the article path, this download passes the built feed URL as well as
                    // the account and publication GUIDs.
                    pubEditionsManager.downloadPublishedEditions(
                        configFeedUrl,
                        accountGuid,
                        publicationId,
                        listener = object : PublishedEditionsListener {
                            override fun publishedEditionsObtained(publishedEditions: PublishedEditionsModel?) {
                                val sdkManagerL = SdkHolder.sdkManager
                                val pubEditionsMgr = sdkManagerL?.publishedEditionsManager
                                // Looks up the edition in the downloaded model; a miss goes to the
                                // direct fetch.
                                val editionFound = pubEditionsMgr?.findPublishedEdition(editionId!!, publishedEditions)
                                if (editionFound != null) {
                                    loadPublishedEdition(editionFound, pageNumber)
                                } else {
                                    Log.w(TAG, "handlePageResultClick: edition not found in list, trying direct fetch")
                                    fetchPublishedEditionFallback(editionId!!) { fetchedEdition ->
                                        loadPublishedEdition(fetchedEdition, pageNumber)
                                    }
                                }
                            }

                            override fun failed(e: ContentException?) {
                                Log.e(TAG, "handlePageResultClick: download failed, trying direct fetch", e?.internalException)
                                // A download failure also falls back to the direct fetch.
                                fetchPublishedEditionFallback(editionId!!) { fetchedEdition ->
                                    loadPublishedEdition(fetchedEdition, pageNumber)
                                }
                            }
                        })
                }
                // Without a publishedEditionsManager the cache and feed steps are skipped, and the
                // direct fetch is the only route.
                if (pubEditionsManager == null) {
                    Log.e(TAG, "handlePageResultClick: pubEditionsManager is null, trying direct fetch")
                    fetchPublishedEditionFallback(editionId!!) { fetchedEdition ->
                        loadPublishedEdition(fetchedEdition, pageNumber)
                    }
                }
            }
        } catch (e: Throwable) {
            // Page-click errors are both logged locally and reported to NewsstandManager with
            // their cause.
            Log.e(TAG, "handlePageResultClick: exception", e)
            val t = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            t.internalException = e
            NewsstandManager.reportError(t)
        }
    }

    /**
     * Share clicks keep the base SearchFragment behaviour; no edition lookup or access check runs
     * here, unlike the two result-click handlers.
     */
    override fun handleShareClick(page: BaseContent?) {
      super.handleShareClick(page)
    }
}
