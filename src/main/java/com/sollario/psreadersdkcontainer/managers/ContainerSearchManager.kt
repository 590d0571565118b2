/*
 * Extends the SDK search manager with archive configuration. setArchive stores the archives,
 * flattens their items, and registers the distinct guids and names as the allowed app ids and
 * names. Those stored values then drive appendPublicationIds, which adds one query parameter per
 * item, and getPublicationName, which looks guids up in the archives. fetchPublishedEdition
 * separately downloads a published edition by guid and reports the result through a listener.
 * Until setArchive has run, both lookups defer to the base class.
 */
package com.sollario.psreadersdkcontainer.managers

import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.sollario.configlib.model.Archive
import com.sollario.configlib.model.Item
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.search.SearchManagerImpl
import com.sollario.reader_sdk.component.search.SearchRequest
import com.sollario.timessdk.data.model.PublishedEdition
import org.json.JSONObject

class ContainerSearchManager(readerManager: IReaderManager?) : SearchManagerImpl(readerManager) {

    companion object {
        private const val TAG = "ContainerSearchManager"
    }

    /**
     * The flattened items of all archives, rebuilt by setArchive; null or empty here makes
     * appendPublicationIds use the base behaviour.
     */
    private var items: List<Item>? = null
    private var archives: List<Archive>? = null
    /**
     * Read from resources on first use and reused afterwards.
     */
    private val defaultPublishedDomain by lazy {
        mReaderManager.applicationContext.getString(R.string.ps_urls_default_published_domain)
    }

    /**
     * When items is null or empty, the let chain yields null and the base implementation appends
     * the ids instead.
     */
    override fun appendPublicationIds(builder: Uri.Builder, request: SearchRequest) {
        //Append all configured items from config as publication params
        items?.takeIf { it.isNotEmpty() }?.let { items ->
            //If the request has app ids set, filter down to those items
            val allowedItems = request.appIds?.let { appIds ->
                if (appIds.isNotEmpty()) {
                    // Only items whose guid is listed are kept; for example, appIds ["a"] over
                    // guids a and b keeps only a. If the list matches no item, no parameter is
                    // added, yet the base call is still skipped.
                    return@let items.filter {
                        appIds.contains(it.guid)
                    }
                }
                // An empty appIds list means no filtering, the same as null.
                return@let items
            } ?: items

            // Items with a null or empty guid add nothing. The parameter is pubId only when the
            // effective type equals "publication" exactly; any other type, including null, gives
            // appId.
            allowedItems.forEach { item ->
                item.guid?.let { guid ->
                    if (guid.isNotEmpty()) {
                        //"searchType" overrides "type" when set
                        builder.appendQueryParameter(if ((item.searchType?.takeIf { it.isNotEmpty() } ?: item.type) == "publication") "pubId" else "appId", guid)
                    }
                }
            }
        } ?: super.appendPublicationIds(builder, request)
    }

    /**
     * Receives the outcome of fetchPublishedEdition, either the parsed edition or the failure.
     */
    interface PublishedEditionListener {
        fun onSuccess(publishedEdition: PublishedEdition)
        fun onError(exception: ContentException?)
    }

    /**
     * Fetches the published edition with the given guid
     */
    fun fetchPublishedEdition(editionGuid: String, listener: PublishedEditionListener) {
        // If the reader manager has no content manager, the fetch is skipped and neither listener
        // method is called.
        try {
            // Every {{{EDITION_GUID}}} placeholder in the resource template is replaced with the
            // guid exactly as given, with no encoding.
            val editionUrl = mReaderManager.applicationContext.getString(R.string.ps_urls_edition_published)
                .replace("{{{EDITION_GUID}}}", editionGuid)
            Log.d(TAG, "Fetching edition: $editionUrl")

            val contentOptions = ContentOptions().apply {
                networkPreference = "prefer_network"
            }
            mReaderManager.contentManager?.fetchContent(editionUrl, contentOptions, object : IContentManager.IContentListener<Feed> {
                override fun failed(ex: ContentException?) {
                    Log.e(TAG, "Fetch failed", ex?.internalException)
                    listener.onError(ex)
                }

                override fun deliverContent(content: Feed?) {
                    // The feed content must be a non-empty JSON string whose data object holds
                    // publishedEdition, and each missing level reports PARSE_FAILED. Content that
                    // is not a String throws on the cast and is reported as EXCEPTION by the catch
                    // below.
                    try {
                        (content?.content as String?)?.takeIf { it.isNotEmpty() }?.let { json ->
                            JSONObject(json).optJSONObject("data")?.let { data ->
                                data.optJSONObject("publishedEdition")?.let { edition ->
                                    val ann = Gson().fromJson(edition.toString(), PublishedEdition::class.java)
                                    ann?.let { publishedEdition ->
                                        data.optJSONObject("editionJson")?.let { editionJson ->
                                            //Default to the application guid from the edition json
                                            if (publishedEdition.applicationGuid.isNullOrEmpty())
                                                // This fallback applies only when editionJson
                                                // exists, and an absent or empty applicationguid
                                                // leaves the field null.
                                                publishedEdition.applicationGuid = editionJson.optString("applicationguid").takeIf { v -> v.isNotEmpty() }
                                        }
                                        Log.d(TAG, "Edition fetched: ${publishedEdition.editionGUID}")
                                        listener.onSuccess(publishedEdition)
                                    } ?: run {
                                        listener.onError(ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG))
                                    }
                                } ?: run {
                                    listener.onError(ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG))
                                }
                            } ?: run {
                                listener.onError(ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG))
                            }
                        } ?: run {
                            listener.onError(ContentException(ContentException.ErrorType2.PARSE_FAILED, TAG))
                        }
                    } catch (ex: Throwable) {
                        Log.e(TAG, "Parse error", ex)
                        // The same exception goes both to the global error reporter and to the
                        // listener.
                        val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex)
                        ReaderManager.reportError(exception)
                        listener.onError(exception)
                    }
                }
            })
        } catch (ex: Throwable) {
            // Failures while building the request or calling fetchContent are reported the same
            // way as parse errors.
            Log.e(TAG, "Error", ex)
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex)
            ReaderManager.reportError(exception)
            listener.onError(exception)
        }
    }

    /**
     * Attempts to find a publication name from ANY of the loaded archive data
     * @param publicationId - guid to find from loaded archives
     */
    override fun getPublicationName(publicationId: String?): String? {
        // Archives are searched in order, and the first case-insensitive guid match wins. An
        // archive with several items returns the matched item's name, while a one-item archive
        // named X returns X. A null name is returned as is, without falling back to the base
        // lookup.
        archives?.let { archives ->
            archives.forEach { archive ->
                val items = archive.items?.toList() ?: emptyList()
                val item = items.find { it?.guid?.equals(publicationId, true) == true }
                if (item != null) {
                    return if (items.size > 1) {
                        item.name
                    } else {
                        archive.name
                    }
                }
            }
        }
        // Reached when archives is null or when no archive holds the guid.
        return super.getPublicationName(publicationId)
    }

    /**
     * Returns the item's published JSON domain, or the default domain when it is not set
     */
    fun getPublishedDomain(item: Item): String {
        // An empty domain counts as unset.
        return item.publishedJsonDomain?.takeIf { it.isNotEmpty() } ?: defaultPublishedDomain
    }

    fun setArchive(archive: List<Archive>?) {
        // Both fields are replaced together, and passing null clears the items and registers empty
        // id and name lists.
        archives = archive

        //Flatten the archives' items into one list
        items = archive?.let { items ->
            ArrayList<Item>().apply {
                // Null item arrays contribute nothing. Duplicate guids stay in items but are
                // removed from the id list below.
                items.forEach { addAll(it.items?.toList() ?: emptyList()) }
            }
        }
        //Set list of allowable app ids (from source list)
        setAvailableAppIds(items?.mapNotNull { it: Item? ->
            it?.guid?.takeIf { guid -> guid.isNotEmpty() }
        }?.distinct() ?: emptyList())

        //Find and set list of allowable app names
        setAvailableAppNames(archive?.let { archives ->
            archives.flatMap { archive ->
                archive.items?.toList()?.mapNotNull { item: Item? ->
                    if (item?.displayName.isNullOrEmpty()) {
                        // Each item contributes its displayName, or its name when displayName is
                        // empty, or nothing when both are empty, and duplicate names are dropped.
                        if (item?.name.isNullOrEmpty()) {
                            null
                        } else {
                            item?.name
                        }
                    } else {
                        item?.displayName
                    }
                } ?: emptyList()
            }.distinct()
        } ?: emptyList())
    }
}
