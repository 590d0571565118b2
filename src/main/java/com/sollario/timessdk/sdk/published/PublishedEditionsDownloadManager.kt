/*
 * Runs downloads of published editions one at a time, and fetches and parses the list of published
 * editions for an application. downloadPublishedEdition either starts a downloader or queues the
 * edition behind mCurrentDownload. The downloader is an instance of one of two configurable
 * classes. Its callback passes each stage to the listeners registered under the edition's
 * published GUID. On failure or second-stage completion it calls checkDownloadQueue, which frees
 * the slot and starts the next queued edition. The start, notify, cancel and queue methods share
 * mDownloadMap, mDownloadersMap, mDownloadQueue and mCurrentDownload, so a change to one must keep
 * the others in step. The list path runs from downloadPublishedEditions through the content
 * manager's callback to parseListPublishedEditions, and reports to the listener set for each
 * application GUID.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import android.text.TextUtils
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.parser.published.PublishedEditionsParser
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import java.util.Stack
import unnamed.NetworkUtils
import unnamed.SdkHolder
import unnamed.StringResIds

/**
 * Both downloader classes are created with newInstance, so each needs a public no-argument
 * constructor. Swapping a class through its setter affects only downloads started afterwards.
 */
open class PublishedEditionsDownloadManager(    
        open val mReaderManager: IReaderManager,
        open var mPublishedEditionDownloader : Class<out IPublishedEditionDownloader>,
        open var mReadOnTheFlyEditionDownloader : Class<out IPublishedEditionDownloader>
) : IPublishedEditionsDownloadManager {

        /**
         * Copied into each downloader only when that downloader is created, so changing it does
         * not alter a download already running.
         */
        open var mDownloadOnWifiOnly = false
        /**
         * Holds one listener per application GUID for the edition-list fetch; setting a listener
         * for the same GUID again replaces the earlier one.
         */
        open var mPublishedEditionsListener : MutableMap<String, PublishedEditionsListener> = mutableMapOf()
        /**
         * Listeners keyed by published GUID. An entry exists only while at least one listener is
         * registered, so a download started without a listener has no entry here even while its
         * downloader runs.
         */
        open var mDownloadMap : HashMap<String, ArrayList<IPublishedEditionListener>> = HashMap()
        /**
         * Active downloader per published GUID. An entry is added just before a download starts
         * and removed on failure, on second-stage completion or on cancel. While a GUID is present
         * here, a second start of the same edition is refused.
         */
        open var mDownloadersMap : HashMap<String, IPublishedEditionDownloader> = HashMap()
        /**
         * Used as a queue. pop takes from the top. downloadPublishedEdition inserts at the bottom,
         * so those editions wait their turn, while enqueDownload pushes on top, so its edition is
         * started next.
         */
        open var mDownloadQueue : Stack<PublishedEdition> = Stack()
        /**
         * Non-null while a download holds the single slot; any other edition requested meanwhile
         * is queued. checkDownloadQueue sets it back to null before starting the next edition.
         */
        open var mCurrentDownload : PublishedEdition? = null

        /**
         * True when any published GUID still has listeners registered, which is not the same as a
         * downloader running.
         */
        override fun isDownloadInProgress(): Boolean
                = !mDownloadMap.isEmpty()

        override fun getCurrentDownload(): PublishedEdition?
                = mCurrentDownload

        override fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean) {
                mDownloadOnWifiOnly = downloadOnWifiOnly
        }

        /**
         * Checks only for registered listeners. A null GUID gives false because addListener never
         * stores a null key.
         */
        override fun isDownloadInProgress(publishedGuid : String?): Boolean {
                return mDownloadMap.containsKey(publishedGuid)
        }

        /**
         * A null application GUID is ignored, yet the method still returns true.
         */
        override fun setPublishedEditionsListener(applicationGuid: String?, listener: PublishedEditionsListener): Boolean {
                //Add the listener to the map
                if(applicationGuid != null) {
                        mPublishedEditionsListener[applicationGuid] = listener
                }

                return true
        }

        /**
         * Returns true whenever the GUID has a listener list, even if this listener was not in it.
         * Returns false for an unknown GUID or when an exception is caught and reported.
         */
        override fun removeListener(publishedGuid: String, listener: IPublishedEditionListener): Boolean {
                try {
                        //Remove the listener from the list
                        if(mDownloadMap.containsKey(publishedGuid)) {
                                val regList = mDownloadMap[publishedGuid]
                                regList?.remove(listener)

                                //Remove the regList when no more listeners
                                if(regList != null && regList.isEmpty()) {
                                        // Dropping the emptied key keeps isDownloadInProgress from
                                        // reporting an edition that nobody listens to.
                                        mDownloadMap.remove(publishedGuid)
                                }

                                return true
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        /**
         * Returns false when the listener is already registered for this GUID, so duplicates are
         * never added; the listener's equals decides what counts as the same listener.
         */
        override fun addListener(publishedGuid: String, listener: IPublishedEditionListener): Boolean {
                try {
                        //Check if list exists
                        var regList = mDownloadMap[publishedGuid]
                        if(regList == null) {
                                regList = arrayListOf()
                        }

                        //Add the listener to the list
                        if(!regList.contains(listener)) {
                                regList.add(listener)

                                //Add to map
                                regList.trimToSize()
                                // Needed for a newly created list; for an existing list it stores
                                // the same object again.
                                mDownloadMap[publishedGuid] = regList

                                return true
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        override fun setDownloaderClass(publishedDownloaderClass: Class<out IPublishedEditionDownloader>) {
                mPublishedEditionDownloader = publishedDownloaderClass
        }

        override fun setReadOnTheFlyDownloaderClass(publishedDownloaderClass: Class<out IPublishedEditionDownloader>) {
                mReadOnTheFlyEditionDownloader = publishedDownloaderClass
        }

        override fun getPublishedDownloaderClass(): Class<out IPublishedEditionDownloader>?
                = mPublishedEditionDownloader

        override fun getReadOnTheFlyDownloaderClass(): Class<out IPublishedEditionDownloader>?
                = mReadOnTheFlyEditionDownloader

        /**
         * Returns false in three cases: the edition has no published GUID, no download is current
         * but a downloader for this GUID already exists, or an exception is caught (and then the
         * caller's listener is also told of the failure). Otherwise it returns true, whether the
         * edition was started, queued or is already the current one.
         */
        override fun downloadPublishedEdition(publishedEdition: PublishedEdition, listener: IPublishedEditionListener?,
                                              isFromReader : Boolean, alwaysReadOnTheFly : Boolean): Boolean {

                try {
                        val publishedGUID = publishedEdition.publishedGUID ?: return false

                        //Add the listener
                        if (listener != null) {
                                // Registered before the start-or-queue decision. A queued edition
                                // therefore keeps its listener in mDownloadMap and is still heard
                                // from later, even though checkDownloadQueue starts it without
                                // one.
                                addListener(publishedGUID,listener)
                        }

                        // Check if download in progress
                        if (mCurrentDownload != null) {
                                //Remove from queue if already exists
                                if (mCurrentDownload?.id != publishedEdition.id) {
                                        // The current download is matched by id, but queued
                                        // entries by published GUID. A repeat request for a queued
                                        // edition removes the old entry so the edition is not
                                        // queued twice.
                                        val result = mDownloadQueue.stream().filter { x ->
                                                x.publishedGUID == publishedEdition.publishedGUID }.findFirst()
                                        if (result.isPresent) {
                                                mDownloadQueue.remove(result.get())
                                        }
                                } else {
                                        // The same edition is already downloading; the listener
                                        // added above is enough for it to receive that download's
                                        // events.
                                        return true
                                }
                                //Add to the bottom of the stack
                                mDownloadQueue.reverse()
                                // Reversing, pushing and reversing again puts the edition at the
                                // bottom. Example: stack A,B with B on top reverses to B,A; the
                                // push gives B,A,C; the second reverse gives C,A,B. pop then
                                // returns B, then A, then C.
                                mDownloadQueue.push(publishedEdition)
                                mDownloadQueue.reverse()
                                return true
                        } else if(!mDownloadersMap.containsKey(publishedGUID)) {
                                // Set before the downloader starts, so any request made later,
                                // including from the downloader's callbacks, is queued rather than
                                // started alongside it.
                                mCurrentDownload = publishedEdition

                                //Create Downloader
                                val shouldDownloadWhileReading = SdkHolder.sdkManager?.shouldDownloadWhileReading() ?: false

                                // alwaysReadOnTheFly takes priority. Otherwise the full downloader
                                // is used for a request from outside the reader, or from the
                                // reader when shouldDownloadWhileReading is true. The
                                // read-on-the-fly downloader is used only for a reader request
                                // without download-while-reading. With no sdkManager,
                                // shouldDownloadWhileReading counts as false.
                                val downloader = if(alwaysReadOnTheFly) {
                                        mReadOnTheFlyEditionDownloader.newInstance()
                                }
                                else if (isFromReader && shouldDownloadWhileReading) {
                                        mPublishedEditionDownloader.newInstance()
                                } else if(!isFromReader) {
                                        mPublishedEditionDownloader.newInstance()
                                } else {
                                        mReadOnTheFlyEditionDownloader.newInstance()
                                }
                                // Stored before downloadEdition runs, so getDownloaderForEdition
                                // and cancelDownload can reach it during the download and a second
                                // start of this GUID is refused.
                                mDownloadersMap[publishedGUID] = downloader
                                downloader.setDownloadOnWifiOnly(mDownloadOnWifiOnly)
                                // The callback below routes each event to this manager's notify
                                // methods. The failure path and the second-stage completion path
                                // both end in checkDownloadQueue, which frees the slot.
                                downloader.downloadEdition(mReaderManager.getApplicationContext(),
                                        publishedEdition,
                                        ReaderManagerHolder.getReaderManager().contentManager,
                                        ReaderManagerHolder.getReaderManager().parserManager,
                                        ReaderManagerHolder.getReaderManager().pathManager,
                                        ReaderManagerHolder.getReaderManager().cacheManager,
                                        object : IPublishedEditionListener {
                                                // Uses the GUID reported by the downloader as the
                                                // lookup key, while the other callbacks use the
                                                // published GUID captured here.
                                                override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
                                                        notifyProgressUpdate(editionGuid,stageProgress, stageTotal, current, total)
                                                }

                                                override fun failed(ex: ContentException?) {
                                                        // Listeners are told before their entry is removed;
                                                        // checkDownloadQueue then clears mCurrentDownload
                                                        // and starts the next queued edition, if there is
                                                        // one.
                                                        notifyFailed(publishedGUID, ex)
                                                        mDownloadMap.remove(publishedGUID)
                                                        mDownloadersMap.remove(publishedGUID)
                                                        //Check Queue
                                                        checkDownloadQueue()
                                                }

                                                override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
                                                        // Only forwards the event; the download stays
                                                        // current until the second stage ends or fails.
                                                        notifyFirstStateComplete(publishedGUID, publishedEditionContentModel)
                                                }

                                                override fun downloadedFileList(fileList: PublishedEditionContentModel?) {
                                                        notifyDownloadedFileList(publishedGUID, fileList)
                                                }

                                                override fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>) {
                                                        // notifySecondStageComplete already removes the
                                                        // listener and downloader entries and saves the
                                                        // timestamp, so only the queue step remains here.
                                                        notifySecondStageComplete(publishedGUID, publishedEdition, downloaderType)

                                                        //Check Queue
                                                        checkDownloadQueue()
                                                }
                                        })
                                return true
                        }
                }catch (ex: Throwable) {
                        // The caller's listener is then called directly rather than through
                        // notifyFailed, so it hears of the failure even if the exception came
                        // before addListener ran. Other listeners of this GUID are not told.
                        val bale = ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex)
                        ReaderManager.reportError(bale)

                        listener?.failed(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        /**
         * Returns true only when the GUID has a listener list. Listeners are called in
         * registration order; one that throws stops the loop, and the error is reported rather
         * than passed on.
         */
        override fun notifyProgressUpdate(publishedGuid : String, stageCurrent: Int, stageTotal: Int, current: Int, total: Int) : Boolean {
                try {
                        if (mDownloadMap.containsKey(publishedGuid)) {
                                val listeners = mDownloadMap[publishedGuid]
                                if (listeners != null) {
                                        listeners.forEach { listener ->
                                                listener.progressUpdate(publishedGuid,stageCurrent, stageTotal, current, total)
                                        }
                                        return true
                                }
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        /**
         * Unlike notifyProgressUpdate, returns true whenever the key exists, even if its list is
         * null. The listeners stay registered; the downloader callback removes them right after.
         */
        override fun notifyFailed(publishedGuid : String, ex: ContentException?) : Boolean {
                try {
                        if (mDownloadMap.containsKey(publishedGuid)) {
                                val listeners = mDownloadMap[publishedGuid]
                                if (listeners != null) {
                                        listeners.forEach { listener ->
                                                listener.failed(ex)
                                        }
                                }
                                return true
                        }
                } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
                }
                return false
        }

        /**
         * Returns false when nobody listens for this GUID; otherwise each listener gets the same
         * file list object.
         */
        override fun notifyDownloadedFileList(publishedGuid : String, fileList: PublishedEditionContentModel?) : Boolean {
                try {
                        if (mDownloadMap.containsKey(publishedGuid)) {
                                val listeners = mDownloadMap[publishedGuid]
                                if (listeners != null) {
                                        listeners.forEach { listener ->
                                                listener.downloadedFileList(fileList)
                                        }
                                        return true
                                }
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        /**
         * Returns true as soon as the key exists; the listeners stay registered so they also
         * receive the second stage.
         */
        override fun notifyFirstStateComplete(publishedGuid : String, publishedEditionContentModel: PublishedEditionContentModel?) : Boolean {
                try {
                        if (mDownloadMap.containsKey(publishedGuid)) {
                                val listeners = mDownloadMap[publishedGuid]
                                if (listeners != null) {
                                        listeners.forEach { listener ->
                                                listener.firstStageComplete(publishedEditionContentModel)
                                        }
                                }
                                return true
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        /**
         * The return value says whether listeners were registered, not whether the work succeeded.
         * Both paths drop the downloader and save the download time, but only the listened path
         * also clears and removes the listener list.
         */
        override fun notifySecondStageComplete(publishedGuid : String, publishedEdition : PublishedEdition, downloaderType: Class<out IPublishedEditionDownloader>) : Boolean {
                try {
                        if (mDownloadMap.containsKey(publishedGuid)) {
                                val listeners = mDownloadMap[publishedGuid]
                                if (listeners != null) {
                                        listeners.forEach { listener ->
                                                listener.secondStageComplete(downloaderType)
                                        }
                                        //Clean Up
                                        listeners.clear()
                                }

                                //Remove from map
                                mDownloadMap.remove(publishedGuid)
                                // With both entries gone, a later downloadPublishedEdition for
                                // this GUID is no longer refused by the downloader check.
                                mDownloadersMap.remove(publishedGuid)

                                //Save download time
                                saveEditionTimeStamp(publishedEdition)

                                // This block runs only when listeners are registered for
                                // publishedGuid; without listeners the lines below clean up.
                                return true
                        }
                        // mDownloadMap needs no change on this path, since it holds no entry for
                        // this GUID.
                        mDownloadersMap.remove(publishedGuid)
                        saveEditionTimeStamp(publishedEdition)
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }

        /**
         * Built without a cache version, unlike the private overload used when parsing a fetched
         * list.
         */
        override fun getPublishedEditionsListParser(applicationGuid: String?): PublishedEditionsParser? {
                return PublishedEditionsParser(applicationGuid)
        }

        private fun getPublishedEditionsListParser(applicationGuid: String?, options: ContentOptions?): PublishedEditionsParser? {
                // Only a positive cache version is passed on; missing options or a version of 0 or
                // less becomes -1. Example: cacheVersion 3 gives 3, and cacheVersion 0 gives -1.
                val cacheVersion = if(options != null && (options.cacheVersion > 0)) {
                        options.cacheVersion
                } else {
                        -1
                }

                return PublishedEditionsParser(applicationGuid, cacheVersion)
        }

        /**
         * Returns true once the fetch is requested, before any result arrives, so success or
         * failure comes only through the listener set for applicationGuid. Returns false, without
         * telling that listener, when no URL can be found.
         */
        override fun downloadPublishedEditions(url: String?, accountGuid: String?, applicationGuid: String?, options: ContentOptions?): Boolean {
                try {
                        // fall back to the default list url
                        var url = url
                        // TextUtils.isEmpty already treats null as empty, so an empty string and
                        // null both fall back to the URL in the string resource.
                        if (url == null || TextUtils.isEmpty(url)) {
                                url = ReaderManagerHolder.getReaderManager().applicationContext
                                        ?.getString(StringResIds.urls_sdk_listPublishedEditions)
                        }

                        if (url != null) {
                                // Placeholders are replaced case-sensitively; a null GUID leaves
                                // its placeholder in the URL unchanged.
                                if(accountGuid != null) {
                                        url = url.replace("{{{accountGuid}}}",accountGuid, false)
                                }

                                if(applicationGuid != null) {
                                        url = url.replace("{{{applicationGuid}}}",applicationGuid, false)
                                }

                                // This local is used for the fetch; the later parse uses the
                                // caller's options.
                                val fetchOptions = ContentOptions()
                                // With no connection the fetch may answer only from cache;
                                // otherwise the network is tried first.
                                fetchOptions.networkPreference = if(!NetworkUtils.isConnected(mReaderManager.getApplicationContext())) "cache_only" else "prefer_network"

                                // If the content manager is null, no fetch happens, yet the method
                                // still returns true and no callback ever fires.
                                ReaderManagerHolder.getReaderManager().contentManager?.fetchContent(url, fetchOptions,object : IContentManager.IContentListener<Feed> {
                                        // Only the failure is reported here. A delivered feed goes
                                        // to parseListPublishedEditions, which notifies on success
                                        // or on a caught exception.
                                        override fun failed(ex: ContentException?) {
                                                //Notify listener
                                                if(mPublishedEditionsListener.containsKey(applicationGuid)) {
                                                        mPublishedEditionsListener[applicationGuid]?.failed(ex)
                                                }
                                        }

                                        override fun deliverContent(content: Feed?) {
                                                //Parse the feed
                                                parseListPublishedEditions(applicationGuid, content, options)
                                        }
                                })
                                return true
                        }
                } catch (ex: Throwable) {
                        // Exceptions from building the URL or starting the fetch arrive here; the
                        // listener gets a new exception wrapping the same cause.
                        val bale = ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex)
                        ReaderManager.reportError(bale)

                        //Notify listener
                        if(mPublishedEditionsListener.containsKey(applicationGuid)) {
                                //Notify listener
                                mPublishedEditionsListener[applicationGuid]?.failed(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                        }
                }
                return false
        }

        /**
         * Parses the feed text synchronously with a parser built from the caller's options, and a
         * null feed passes null text on. A result that is not a PublishedEditionsModel throws on
         * the cast and is handled as a failure. A null result returns false without calling any
         * listener.
         */
        override fun parseListPublishedEditions(applicationGuid: String?, feed: Feed?, options: ContentOptions?): Boolean {
                try {
                        val result : PublishedEditionsModel? =
                                ReaderManagerHolder.getReaderManager().parserManager.parseWithListener(getPublishedEditionsListParser(applicationGuid,options),
                                        feed?.content as String?, null) as PublishedEditionsModel?

                        if(result != null) {
                                //Notify listener
                                if(mPublishedEditionsListener.containsKey(applicationGuid)) {
                                        // Looked up by application GUID; a null GUID never
                                        // matches, because setPublishedEditionsListener does not
                                        // store one.
                                        val listener = mPublishedEditionsListener[applicationGuid]
                                        listener?.publishedEditionsObtained(result)
                                }
                                return true
                        }
                } catch (ex: Throwable) {
                        val bale = ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex)
                        ReaderManager.reportError(bale)

                        //Notify listener
                        if(mPublishedEditionsListener.containsKey(applicationGuid)) {
                                //Notify listener
                                mPublishedEditionsListener[applicationGuid]?.failed(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                        }
                }
                return false
        }

        /**
         * Only the edition-list listener is dropped; edition downloads and their listeners are
         * left as they are.
         */
        override fun cleanUp(applicationGuid: String?) {
                //Remove the listener from the map
                if(mPublishedEditionsListener.containsKey(applicationGuid)) {
                        mPublishedEditionsListener.remove(applicationGuid)
                }
        }

        /**
         * Queues without starting: nothing here checks mCurrentDownload or calls
         * checkDownloadQueue, so the edition waits until the running download ends. Pushing on top
         * means it is popped before editions queued by downloadPublishedEdition.
         */
        override fun enqueDownload(currentDownload: PublishedEdition?) {
                //Removed if already exists
                mDownloadQueue.stream()
                        .filter { x -> x.publishedGUID == currentDownload?.publishedGUID }
                        .findFirst()
                        .ifPresent { mDownloadQueue.remove(it) }

                //Add to queue
                mDownloadQueue.push(currentDownload)
        }

        /**
         * Called when a download fails, finishes its second stage, or is cancelled while current.
         * Clearing mCurrentDownload first is what lets downloadPublishedEdition take the start
         * branch instead of re-queueing the popped edition.
         */
        open fun checkDownloadQueue() {
                try {
                        mCurrentDownload = null
                        if (!mDownloadQueue.isEmpty()) {
                                // The popped edition is started with no new listener and
                                // isFromReader false, so the reader flags of the original request
                                // are not kept. Listeners registered when it was queued still
                                // receive its events.
                                downloadPublishedEdition(mDownloadQueue.pop(), null, false)
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
        }

        /**
         * Stores the current time in milliseconds, keyed by the edition GUID rather than the
         * published GUID used elsewhere in this class. A later download of the same edition
         * overwrites the value. commit writes synchronously and blocks the calling thread until
         * the write finishes.
         */
        open fun saveEditionTimeStamp(publishedEdition: PublishedEdition) {
                try {
                        //Get Shared Pref
                        val prefs = mReaderManager.getApplicationContext()?.getSharedPreferences("editionDownloadedTimeStamps",Context.MODE_PRIVATE)
                        if (prefs != null) {
                                //Save the timestamp
                                val editor = prefs.edit()
                                editor.putLong(publishedEdition.editionGUID, System.currentTimeMillis())
                                editor.commit()
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
        }

        /**
         * Returns null when the edition has no published GUID, or when its downloader has already
         * finished, failed or been cancelled.
         */
        override fun getDownloaderForEdition(edition: PublishedEdition): IPublishedEditionDownloader? {
                try {
                        val publishedGUID = edition.publishedGUID
                        if (publishedGUID != null) {
                                return mDownloadersMap[publishedGUID]
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return null
        }

        /**
         * Returns true whenever the edition has a published GUID, even if nothing was running or
         * queued for it.
         */
        override fun cancelDownload(edition: PublishedEdition, sendNotify: Boolean, removeListeners: Boolean): Boolean {
                try {
                        val publishedGUID = edition.publishedGUID
                        if (publishedGUID != null) {
                                //Remove listeners
                                if ((sendNotify || removeListeners) && mDownloadMap.containsKey(publishedGUID)) {
                                        // Listeners are dropped without a failed call. With both
                                        // flags false they stay registered, so
                                        // isDownloadInProgress for this GUID stays true.
                                        val listeners = mDownloadMap[publishedGUID]
                                        listeners?.clear()

                                        //Remove from map
                                        mDownloadMap.remove(publishedGUID)
                                }

                                //Remove downloader
                                if (mDownloadersMap.containsKey(publishedGUID)) {
                                        // The downloader is asked to stop before its entry is
                                        // removed.
                                        mDownloadersMap[publishedGUID]?.cancelDownload()

                                        mDownloadersMap.remove(publishedGUID)
                                }

                                //Send delete action
                                if(sendNotify) {
                                        // The DELETE_EDITION action carries the published GUID,
                                        // the edition, its application GUID, publish date and
                                        // formatted date to the action manager; nothing is sent
                                        // when actionManager is null.
                                        val deleteLocation = Action()
                                        deleteLocation.name = Action.ActionName.DELETE_EDITION
                                        deleteLocation.addParam(Action.ActionParam.EDITION_GUID, publishedGUID)
                                        deleteLocation.addParam(Action.ActionParam.EDITION, edition)
                                        deleteLocation.addParam(Action.ActionParam.APPLICATION_GUID, edition.applicationGuid)
                                        deleteLocation.addParam(Action.ActionParam.PUBLISHED_DATE, edition.datePublished)
                                        deleteLocation.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(edition.date))
                                        mReaderManager.actionManager?.notify(deleteLocation)
                                }

                                //Remove from queue
                                mDownloadQueue.stream()
                                        .filter { x -> x.publishedGUID == publishedGUID }
                                        .findFirst()
                                        .ifPresent { mDownloadQueue.remove(it) }


                                // When the cancelled edition is the current one, the next queued
                                // edition starts. Otherwise current is cleared only once the queue
                                // is empty and its downloader is gone.
                                if (mCurrentDownload?.publishedGUID == edition.publishedGUID) {
                                        //Remove as current download
                                        checkDownloadQueue()
                                }
                                else if(mDownloadQueue.isEmpty() && !mDownloadersMap.containsKey(mCurrentDownload?.publishedGUID)) {
                                        mCurrentDownload = null
                                }

                                return true
                        }
                } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                }
                return false
        }
}
