/*
 * Builds a publication group from a fetched feed of latest editions, rather than from a fixed
 * group or publication id, and hands it to the newsstand fragment. Once the newsstand manager is
 * ready, the swipe-refresh hook is wired to downloadListOfEditions and a first download is posted.
 * A download shows the refresh spinner, builds a cache-busted URL and calls the content manager.
 * On success it stores the request timestamp in shared preferences and parses the JSON in
 * convertToPublicationGroup. That method stores the group on the manager and calls updateContents
 * on the UI thread, while a failed or unparsable fetch calls updateContents(null, null).
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.Context

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.TodaysPaperFragment
import com.sollario.readerui.fragment.UIBaseFragment

import org.json.JSONArray
import org.json.JSONObject

import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.SdkHolder

internal open class ReplicaPublicationGroup : SinglePublicationFragment() {

    /**
     * Both ids are null, because the group is built from the fetched feed.
     */
    override fun getPublicationGroupId(): String? {
        return null
    }

    override fun getSinglePublicationId(): String? {
        return null
    }

    /**
     * The other methods cast mNewsstand to this type and skip their settings when it is a
     * different fragment.
     */
    override fun createPublicationFragment() : UIBaseFragment<*, *>? {
        return ReplicaGroupPublicationFragment()
    }

    override fun newsstandFragmentCommitted() {
        try {
            (mNewsstand as? ReplicaGroupPublicationFragment)?.thumbnailMode = mPublicationModel?.thumbnailMode
            (mNewsstand as? ReplicaGroupPublicationFragment)?.archiveThumbnailMode = mPublicationModel?.archiveThumbnailMode
            mNewsstand?.loadPublicationGroups(mNewsstandManager?.mPublicationGroup)
        }catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TodaysPaperFragment.TAG, t))
        }
    }

    override fun newsstandManagerReady() {
        super.newsstandManagerReady()

        try {
            (mNewsstand as? ReplicaGroupPublicationFragment)?.swipeRefreshCalled = {
                downloadListOfEditions()
            }

            // The first download is posted to the root view, so it runs on a later turn of the
            // message queue, not inside this callback.
            mRootView.post {
                downloadListOfEditions()
            }
        }catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun showRefreshing(isRefreshing: Boolean) {

        try {
            mNewsstand?.mSwipeRefreshLayout?.apply {
                // Posting to the layout's own queue lets the content listener callbacks change the
                // spinner; with no layout, nothing happens.
                post {
                    try {
                        mNewsstand?.mSwipeRefreshLayout?.setRefreshing(isRefreshing)
                    } catch(e: Throwable) {
                        val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TodaysPaperFragment.TAG)
                        exception.setInternalException(e)
                        NewsstandManager.reportError(exception)
                    }
                }
            }
        }catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun downloadListOfEditions() {

        try {
            showRefreshing(true)

            val sdk = SdkHolder.sdkManager
            val applicationContext = sdk?.readerManager?.applicationContext
            // When offline, the timestamp saved by the last successful fetch is reused as the
            // cache buster; the current time is used when online or when no preferences are
            // available.
            val timeStamp = if(!NetworkUtils.isConnected(applicationContext)) {
                applicationContext?.getSharedPreferences(LAST_CHECKED_FILE, Context.MODE_PRIVATE)?.getString(LAST_CHECKED_TIMESTAMP, "") ?: System.currentTimeMillis().toString()
            }else{
                System.currentTimeMillis().toString()
            }

            val applicationContext1 = SdkHolder.sdkManager?.readerManager?.applicationContext
            // Fills both URL placeholders; if the context or the string is missing, url is null.
            val url = applicationContext1?.resources?.getString(R.string.ps_urls_latest_editions)?.replace("{{{PBID}}}", "")?.replace("{{{CACHE_BUSTER}}}", timeStamp)

            // Collects each item's pubGuid into a JSON array; items with guids a and b give
            // ["a","b"], which is sent as the etag.
            val pubGuids = JSONArray();
            mPublicationModel?.items?.forEach {
                pubGuids.put(it.pubGuid)
            }

            val options = ContentOptions()
            // Asks the content manager for a single page.
            options.pageLimit = 1
            options.etag = pubGuids.toString()

            SdkHolder.sdkManager?.readerManager?.contentManager?.fetchContent(
                url,
                options,
                object: IContentManager.IContentListener<Feed> {
                    override fun failed(error: ContentException?) {
                        showRefreshing(false)
                        // On failure, the spinner is hidden and the contents are updated with no
                        // group and no editions.
                        updateContents(null, null)
                    }

                    override fun deliverContent(feed: Feed?) {
                        /**
                         * Stores the check timestamp, then parses the fetched content
                         */
                        try {
                            showRefreshing(false)

                            // Saves the timestamp used for this request; commit writes it
                            // synchronously.
                            applicationContext?.apply {
                                this.getSharedPreferences(
                                    LAST_CHECKED_FILE,
                                    Context.MODE_PRIVATE
                                )
                                    ?.edit()
                                    ?.putString(LAST_CHECKED_TIMESTAMP, timeStamp)
                                    ?.commit()
                            }

                            // Only non-empty content is parsed; a null or empty feed hides the
                            // spinner and changes nothing else.
                            if(feed != null && (feed.getContent() as String?)?.isNotEmpty() == true) {
                                convertToPublicationGroup(JSONObject(feed.getContent() as String?))
                            }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                            activity?.runOnUiThread {
                                // Parsing errors clear the contents on the UI thread, matching the
                                // failure path.
                                updateContents(null, null)
                            }
                        }
                    }
                }
            )
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    /**
     * Each object in the "Publications" array becomes one ReaderEdition: publication fields come
     * from the entry and edition fields come from its "LatestEdition" object.
     */
    open fun convertToPublicationGroup(response: JSONObject?) {

        try {
            val newPublicationGroup = PublicationGroup()
            val editions: HashMap<String, ReaderEdition> = HashMap<String, ReaderEdition>()

            newPublicationGroup.mArchive = ArrayList<ReaderEdition>()

            val jsonArray: JSONArray? = response?.optJSONArray("Publications")
            // A missing array gives zero items, so an empty group with no main publication is
            // still stored and delivered.
            val totalItems: Int = jsonArray?.length() ?: 0

            for (i in 0 until totalItems) {
                val fetchedChild: JSONObject? = jsonArray?.optJSONObject(i)
                if (fetchedChild != null) {
                    val latestEditionEntity: JSONObject? = fetchedChild.optJSONObject("LatestEdition")

                    val newMediaEdition: ReaderEdition = ReaderEdition()
                    // optString returns an empty string for a missing key; here that case is
                    // turned into null.
                    newMediaEdition.setPublicationId(fetchedChild.optString("Guid").let {
                        if (!it.isNullOrEmpty()) {
                            return@let it
                        }else {
                            return@let null
                        }
                    })
                    // Without a LatestEdition object, the edition guid becomes an empty string,
                    // while the name, date and timestamp become null.
                    newMediaEdition.setEditionGuid(latestEditionEntity?.optString("Guid") ?: "")
                    newMediaEdition.setPublicationName(fetchedChild.optString("Name").let {
                        if (!it.isNullOrEmpty()) {
                            return@let it
                        }else {
                            return@let null
                        }
                    })
                    newMediaEdition.setName(latestEditionEntity?.optString("Name"))

                    val dateString = latestEditionEntity?.optString("Date")
                    newMediaEdition.setDate(dateString)


                    newMediaEdition.setLastModifiedString(latestEditionEntity?.optString("TimeStamp"))

                    // The first publication becomes the main publication
                    if (i == 0) {
                        // Only index 0 becomes the main publication, so if that element is not an
                        // object the group has none.
                        newPublicationGroup.mMainPublication = newMediaEdition
                    }

                    //Add to publication list
                    editions.put(newMediaEdition.getPublicationId() ?: "", newMediaEdition)

                    newPublicationGroup.mArchive?.add(newMediaEdition)
                }
            }

            // The group is stored on the manager before the UI update is posted.
            mNewsstandManager?.mPublicationGroup = newPublicationGroup
            activity?.runOnUiThread {
                updateContents(newPublicationGroup, editions)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        /**
         * Preferences file and key that hold the timestamp of the last successful fetch.
         */
        const val LAST_CHECKED_FILE: String = "lastCheckedFilePrefs"
        const val LAST_CHECKED_TIMESTAMP: String = "lastCheckedTimestamp"
    }
}
