/*
 * Tracks the published edition lists for each application guid and drives the download, rebuild,
 * saving and deletion of single editions. Lists enter through downloadPublishedEditions, which
 * serves the in-memory cache and throttles network fetches; refreshEditionList sets
 * mRefreshInProgress and reuses the last URL and account guid. An edition download registers
 * caller listeners under its published guid, and one internal listener per guid relays events to
 * them. After each stage, createPublishedEdition fetches edition.json, parses it into a
 * TemplateEdition, saves it and downloads its pages. Editions persist through Java serialisation
 * with fallback readers, and background work runs through WorkManager. Most methods catch errors
 * and report them through ReaderManager.reportError instead of throwing.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.downloads.interfaces.Listeners
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.ContentManager
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PubgihhheEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.model.PublishedEditionsModelItem
import com.sollario.timessdk.data.parser.published.PublishedEditionParser
import com.sollario.timessdk.sdk.published.worker.PublishedEditionBackgroundDownloadWorker
import com.sollario.timessdk.sdk.published.worker.PublishedEditionListRefreshWorker
import com.sollario.timessdk.sdk.published.worker.ScheduledDownloadWorker
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener

import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

import androidx.work.Constraints
import unnamed.FallbackObjectInputStream
import unnamed.FileUtils
import androidx.work.NetworkType
import unnamed.NetworkUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import unnamed.SdkHolder
import androidx.work.WorkManager
import unnamed.StringResIds

/**
 * Most members are open or overrides, so a subclass may replace any step. The reader manager
 * supplies the context, paths, parsing and content fetches. Each list and edition download is
 * handed to the download manager.
 */
open class PublishedEditionsManager(open val mReaderManager: IReaderManager, open val mPublishedEditionsDownloadManager: IPublishedEditionsDownloadManager) : IPublishedEditionsManager {

    /**
     * Account guid for list downloads. downloadPublishedEditions overwrites it on each call that
     * gets past the cache check; refreshEditionList sets it only while it is still null and then
     * passes it back in.
     */
    open var mAccountGuid: String? = null
    /**
     * URL of the last list download that got past the cache check. refreshEditionList has no URL
     * parameter and reuses this value, so a refresh before any such download passes null.
     */
    open var mUrl: String? = null
    /**
     * Looked up by edition guid in deleteEdition and isEditionDownloaded, but removed by published
     * guid in deletePublishedEdition. deleteEverything sets it to null; after that the ?. lookups
     * return null and removals do nothing.
     */
    open var mDownloadedEditions: HashMap<String, PageCollection>? = HashMap()
    /**
     * Guards refreshEditionList, which sets it true just before calling downloadPublishedEditions
     * and returns false while it is set. It is cleared by that method's early return, its
     * callbacks and its catch, by deleteEverything and by a failing updateDownloadedEditions.
     */
    open var mRefreshInProgress: Boolean = false
    /**
     * Edition lists keyed by application guid. LinkedHashMap keeps insertion order, so the key
     * scans in getPublishedEditions and refreshEditionList visit guids in the order they were
     * first stored.
     */
    open var mPublishedEditions: MutableMap<String, PublishedEditionsModel> = LinkedHashMap<String,PublishedEditionsModel>()
    /**
     * Content models saved when a download's first stage completes, keyed by the PublishedEdition
     * id. Both stages read them back here when createPublishedEdition builds the template.
     */
    open val mPublishedEditionContentModels: MutableMap<String, PublishedEditionContentModel> = LinkedHashMap<String,PublishedEditionContentModel>()
    /**
     * Copied into each PublishedEditionLoader created by loadPublishedEditionContents.
     * downloadPublishedEdition does not read it; it asks SdkHolder.sdkManager instead.
     */
    open var mDownloadOnWifiOnly: Boolean = false
    /**
     * Five minutes, 300,000 ms. Unless forced, refreshEditionList starts a refresh only when the
     * last one for the application guid is older than this.
     */
    open var mMaximumTimeAllowedBetweenRefresh: Long = 1000L * 60 * 5
    /**
     * One hour, 3,600,000 ms. While a cached list's last refresh is newer than this,
     * downloadPublishedEditions serves the cache without downloading.
     */
    open var mTimeDelayBetweenPublicationRefreshes: Long = 1000L * 60 * 60
    open var mLoadSemaphore: MutableMap<String, Semaphore> = LinkedHashMap<String, Semaphore>()
    /**
     * One internal relay listener per published guid. downloadPublishedEdition reuses an existing
     * entry, so repeat requests for one edition share a single relay.
     */
    open var mDownloadersMap: HashMap<String, IPublishedEditionListener> = HashMap<String, IPublishedEditionListener>()
    /**
     * Caller progress and stage listeners per published guid. downloadPublishedEdition appends
     * them without duplicates, and the relay reads them through
     * findPublishedEditionDownloadListener.
     */
    open var mDownloadListenersMap: HashMap<String, ArrayList<IPublishedEditionListener>> = HashMap<String, ArrayList<IPublishedEditionListener>>()
    /**
     * First-stage completion callbacks per published guid. downloadPublishedEdition,
     * stopListeningForEditionDownload and cleanupDownloadState handle them alongside
     * mDownloadListenersMap.
     */
    open var mFirstStageCompletionListenersMap: HashMap<String, ArrayList<ITemplateEditionListener>> = HashMap<String, ArrayList<ITemplateEditionListener>>()
    /**
     * Wall-clock millis of the last list download per application guid. The
     * publishedEditionsObtained callback writes them, and they are compared against the two delays
     * above.
     */
    open var mLastRefreshedTimeStamps: HashMap<String, Long> = HashMap<String, Long>()
    open var mTag: String? = null

    init {
        // Takes the runtime class, so a subclass's simple name is what appears in reported
        // ContentExceptions.
        mTag = this::class.simpleName
    }

    /**
     * A backup deserialisation that rewrites the class names in the serialised bytes before reading the edition
     */
    private fun parsePublishedEditionFromBytes(
        inputStream: FileInputStream
    ): PubgihhheEdition? {
        // Any failure ends in null, including a read that yields an object of another type. The
        // outer catch covers reading the input and creating or writing the temp file.
        return try {
            // Read the entire file to bytes
            val data = inputStream.readBytes()

            // Swap the class names in the serialised data
            var modifiedData = replaceClassNameInBytes(data,"PublishedEditionContentModel","HaslishedEditionContentModel",)
            modifiedData = replaceClassNameInBytes(modifiedData,"PublishedEditionContentsModelItem","HaslishedEditionContentsModelItem",)
            // Replaces every remaining occurrence, including inside any other name or text in the
            // stream that contains PublishedEdition.
            modifiedData = replaceClassNameInBytes(modifiedData,"PublishedEdition","PubgihhheEdition",)
            modifiedData = replaceClassNameInBytes(modifiedData,"HaslishedEditionContentModel","PublishedEditionContentModel",)
            modifiedData = replaceClassNameInBytes(modifiedData,"HaslishedEditionContentsModelItem","PublishedEditionContentsModelItem",)

            // Create a temp file to hold our modified data
            val tempFile = File.createTempFile("modified_edition_", ".ser")
            try {
                // The rewritten bytes are read back from a temp file rather than from memory. The
                // finally below removes the file whether the read succeeds, fails or returns
                // early.
                tempFile.writeBytes(modifiedData)

                // Read the modified class
                FileInputStream(tempFile.absolutePath).use { fis ->
                    try {
                        // The as? cast gives null rather than throwing when the object read is of
                        // another type.
                        FallbackObjectInputStream(fis).use { ois ->
                            val publishedEdition = ois.readObject() as? PubgihhheEdition

                            // use is inline, so this return leaves parsePublishedEditionFromBytes
                            // at once. It closes both streams and still runs the finally that
                            // deletes the temp file.
                            if (publishedEdition != null) return publishedEdition
                        }
                    } catch (e: Throwable) {
                        // Read errors are printed and swallowed, so control falls through to the
                        // null result after the finally.
                        e.printStackTrace()
                    }
                }
            } finally {
                // Delete the temp file
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }

            null
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Round-trips through ISO-8859-1, which maps each byte value 0 to 255 to exactly one char and
     * back. Bytes outside the replaced names come back unchanged. replace substitutes every
     * non-overlapping occurrence, and the length changes only if the two names differ in length.
     */
    private fun replaceClassNameInBytes(data: ByteArray, oldClassName: String, newClassName: String): ByteArray {
        val dataString = String(data, Charsets.ISO_8859_1)
        val modifiedDataString = dataString.replace(oldClassName, newClassName)
        return modifiedDataString.toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * When a different edition is downloading, it is cancelled, put back in the queue, and the
     * requested edition's guid is passed to notifyDownloadedFileList with a null list. Nothing
     * happens when no download runs, when the current one has no guid, or when it is the requested
     * edition.
     */
    override fun bumpExistingDownload(edition: PublishedEdition?){
        try {
            if(edition!=null) {
                //Check if a download is in progress currently and that it does not match the edition about to be downloaded
                val mDownloadsManager = getDownloadsManager()
                // == true also treats a null downloads manager as no download in progress.
                if (mDownloadsManager?.isDownloadInProgress() == true) {
                    val download =  mDownloadsManager.getCurrentDownload()
                    if(download==null) return
                    val guid = download.publishedGUID
                    // Guids are compared ignoring case, so a running download of the same edition
                    // is left alone.
                    if(guid==null || guid.equals(edition.publishedGUID, true)) return;

                    //If the download requested the already download item, do not put download back on queue
                    mDownloadsManager.cancelDownload(download, false, false)

                    //Enqueue cancelled download
                    mDownloadsManager.enqueDownload(download);

                    //Bump any currently cancelled download
                    val publishedGUID = edition.publishedGUID
                    if(publishedGUID!=null){
                        // Skipped when the requested edition has no published guid; the cancel and
                        // re-enqueue still happen.
                        mDownloadsManager.notifyDownloadedFileList(publishedGUID, null);
                    }
                }
            }
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
    }

    /**
     * Caches the edition in memory under its application guid, grouped by published date
     */
    override fun cachePublishedEdition(
        publishedEdition: PublishedEdition
    ) {
        // Deduplicates by published guid across all dates in the model. It then appends to the
        // item whose date equals datePublished, or adds a new item at the end. Example: D with [A]
        // becomes D with [A, B] after caching B dated D. Caching C dated E adds a last item E with
        // [C]. Caching A again changes nothing.
        try {
            // Editions without an application guid are filed under their publication guid; with
            // neither they are not cached.
            val appGuid = publishedEdition.applicationGuid ?: publishedEdition.publicationGUID
            if(appGuid==null) return

            // getOrPut creates and stores an empty model the first time an application guid is
            // seen, so later calls add to the same instance.
            val mPublishedEditionsModel = mPublishedEditions.getOrPut(appGuid) { PublishedEditionsModel() }
            val editions = mPublishedEditionsModel?.getFlattenedList();
            if(editions!=null && !editions.isEmpty()) {
                for(edition in editions){
                    if(edition.publishedGUID == publishedEdition.publishedGUID) return; //Skip and dont process if this publish guid is already present
                }
            }
            val key = publishedEdition.datePublished
            val modelItem = mPublishedEditionsModel
                ?.firstOrNull { edition ->
                    edition.date == key
                }
            if(modelItem!=null){
                val indexOfExisting = mPublishedEditionsModel.indexOf(modelItem);
                val itemEditions = modelItem.editions;

                // A fresh list is built from the existing editions plus this one, with a null list
                // treated as empty.
                val newEditions: MutableList<PublishedEdition?>? = (itemEditions ?: emptyList<PublishedEdition>()).plus(publishedEdition)?.toMutableList()

                // set replaces the item at its old index, so the date order of the model is kept.
                mPublishedEditionsModel.set(indexOfExisting, PublishedEditionsModelItem(key, newEditions));
            }else {
                val item = PublishedEditionsModelItem(key, listOf<PublishedEdition?>(publishedEdition))
                mPublishedEditionsModel?.add(item);
            }
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
    }

    /**
     * Drops the relay and both listener lists for the guid; a null guid does nothing.
     * notifyDownloadFailedAndCleanup calls it after notifying, so a later request for the guid
     * builds a new relay and new lists.
     */
    open fun cleanupDownloadState(publishedGuid: String?){
        publishedGuid?: return

        mDownloadersMap.remove(publishedGuid)
        mDownloadListenersMap.remove(publishedGuid)
        mFirstStageCompletionListenersMap.remove(publishedGuid)
    }

    /**
     * Open, so a subclass may return another parser. createPublishedEdition calls it with the
     * config's edition rules.
     */
    open fun createEditionParser(editionRules: PSConfigEditionRules?): PublishedEditionParser {
        return PublishedEditionParser(editionRules)
    }

    /**
     * Starts an asynchronous fetch of the edition JSON and returns true once it is requested. The
     * completion hears later: through CreatePublishedEditionDbListener after the pages download,
     * or with null on a fetch or parse error. Returns false when there is neither an editionLink
     * nor a content-model entry hashed edition.json, or when starting the fetch throws.
     */
    override fun createPublishedEdition(publishedEdition: PublishedEdition?, publishedEditionContentModel: PublishedEditionContentModel?, completion: ITemplateEditionListener?): Boolean {
        try {
            if (publishedEdition?.editionLink != null
                    || (publishedEdition?.contentModel != null && publishedEdition?.contentModel?.firstOrNull(){ it.hash == "edition.json"} != null)) {
                // editionLink wins. Otherwise the URL of the first content-model entry whose hash
                // is edition.json is used.
                val link = publishedEdition?.editionLink ?: publishedEdition?.contentModel?.firstOrNull(){ it.hash == "edition.json"}?.url

                mReaderManager?.contentManager?.fetchFullEdition(link, object : IContentManager.IContentListener<Feed?>{
                    override fun failed(ex: ContentException?) {
                        ReaderManager.reportError(ex)
                        completion?.obtainedTemplateEdition(null)
                    }

                    override fun deliverContent(feed: Feed?) {
                        try {
                            // Parsing starts only if the feed content, cast to String, is
                            // non-empty.
                            if (feed != null && !TextUtils.isEmpty(feed?.getContent() as String?)) {
                                val config = mReaderManager.configManager.getConfig()
                                val parser = createEditionParser(config.getEditionRules())
                                parser?.setContentModel(publishedEditionContentModel)

                                // Extras given to the parser: the feed URL, the publication guid,
                                // the content directory built from the publication, edition and
                                // published guids, and the edition name.
                                val bundle = Bundle()
                                bundle.putString("url", feed?.getUrl())
                                bundle.putString("pub_guid", publishedEdition?.publicationGUID)
                                bundle.putString("content_dir", mReaderManager.pathManager.buildPath(publishedEdition?.publicationGUID, publishedEdition?.editionGUID, publishedEdition?.publishedGUID))
                                bundle.putString("name", publishedEdition?.getName())
                                parser.extras = bundle
                                // The parser is registered with the parser manager before
                                // parseWithListener runs it on the feed content.
                                mReaderManager.parserManager.setState(parser)

                                val content = mReaderManager.parserManager.parseWithListener(parser, feed?.getContent(), null)
                                if(content is TemplateEdition){
                                    //Save the published edition to file
                                    if(publishedEdition!=null) {
                                        // The file key is the edition guid followed by the epoch
                                        // publish date; for example, guid abc and epoch 123 give
                                        // abc123. savePublishedEdition reports errors rather than
                                        // throwing them.
                                        savePublishedEdition(publishedEdition, content.getEditionGuid() + content.epochPubDate)
                                    }

                                    val contentManager = mReaderManager.contentManager as ContentManager
                                    val sectionsToDownload = content.pageList
                                    // Every page in pageList is downloaded with the template
                                    // display type. CreatePublishedEditionDbListener receives the
                                    // completion and the parsed edition.
                                    contentManager.downloadPageCollection(content, sectionsToDownload, "template", CreatePublishedEditionDbListener(completion, content))
                                }
                            }
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, this.javaClass.simpleName, ex))
                            // Parse, save or download-start errors reach the caller as a null
                            // template edition.
                            completion?.obtainedTemplateEdition(null)
                        }                    }
                })
                return true
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex))
        }

        return false
    }

    /**
     * Looks the guid up in mDownloadedEditions and passes the entry to the PageCollection
     * overload. A TemplateEdition is first refetched by its guid, and the cached instance is used
     * if that fetch fails. Other PageCollection types go straight to the overload.
     */
    override fun deleteEdition(context: Context?, editionGuid: String?, listener: Listeners.CompleteFailedListener?) {
        try {
            // Only editions held in mDownloadedEditions are deleted. For any other guid the
            // listener is told of a failure.
            val downloadedEdition: PageCollection? = mDownloadedEditions?.get(editionGuid)
            if(downloadedEdition!=null){
                if(downloadedEdition is TemplateEdition){
                    //Get full TemplateEdition
                    mReaderManager?.contentManager?.fetchEditionByGuid(downloadedEdition?.getEditionGuid(), "template", object : IContentManager.IContentListener<PageCollection>{
                        override fun deliverContent(content: PageCollection?) {
                            if(content!=null) {
                                deleteEdition(context, content, listener)
                            }
                        }

                        override fun failed(ex: ContentException?) {
                            deleteEdition(context, downloadedEdition, listener)
                        }
                    })
                } else {
                    deleteEdition(context, downloadedEdition, listener);
                }
            } else {
                listener?.failed()
            }
        }catch (ex: Throwable) {
            ReaderManager.reportError(ContentException( ErrorType2.EXCEPTION, mTag, ex));
            listener?.failed();
        }
    }

    /**
     * Resets in-memory state: the refresh flag, cached lists, content models, refresh timestamps
     * and the downloaded-edition map. Listener maps, relays and saved files are left as they are.
     */
    override fun deleteEverything(context: AppCompatActivity, listener: Listeners.CompleteFailedListener?) {
        try {
            mRefreshInProgress = false

            mPublishedEditions.clear()
            mPublishedEditionContentModels.clear();
            mLastRefreshedTimeStamps.clear();

            // Set to null rather than cleared, so getDownloadedEditions returns null afterwards.
            mDownloadedEditions = null

            if(listener!=null) listener.complete()
        }catch (ex: Throwable) {
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
            listener?.failed();
        }
    }

    /**
     * Removes the downloaded entry and the relay for the published guid, cancels any running
     * download of the edition, and deletes the saved file named editionKey. The file is deleted
     * even when publishedEdition is null.
     */
    override fun deletePublishedEdition(editionKey: String, publishedEdition: PublishedEdition?) {
        try {
            if(publishedEdition!=null) {
                //Remove downloaded published edition from array
                mDownloadedEditions?.remove(publishedEdition.publishedGUID)

                mDownloadersMap.remove(publishedEdition.publishedGUID)

                //Cancel download if in progress
                mPublishedEditionsDownloadManager.cancelDownload(publishedEdition, false, true);
            }

            //Delete bytes from file store
            FileUtils.deleteInternalFile(mReaderManager?.applicationContext, editionKey);
        }catch (ex: Throwable) {
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
    }

    /**
     * Queues a two-step WorkManager chain: PublishedEditionListRefreshWorker, then
     * PublishedEditionBackgroundDownloadWorker, which WorkManager starts only after the first
     * succeeds. Both steps get the same input data and need a connected network.
     */
    override fun doBackgroundDownload(context: Context, editionGuid: String?){
        try {
            // The published guid comes from the cached lists; an unknown or null edition guid
            // stores null under publishedGuid.
            val band = if(editionGuid!=null) findPublishedEdition(editionGuid) else null;
            val p_guid = band?.publishedGUID;

            val builder  = Data.Builder();
            builder.putString("editionguid", editionGuid)
            builder.putString("publishedGuid", p_guid)
            // The account and application guids come from the context's string resources, not from
            // mAccountGuid.
            builder.putString("accountGuid", context.getString(StringResIds.accountGuid))
            builder.putString("applicationGuid", context.getString(StringResIds.applicationGuid))

            val workManager = WorkManager.getInstance(mReaderManager.applicationContext);

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Cancelling everything tagged bgDownload first replaces any chain queued earlier
            // under that tag.
            workManager.cancelAllWorkByTag("bgDownload")

                // Define the work request to fetch editions and attach constraints
            val constraintBuilder = OneTimeWorkRequest.Builder(PublishedEditionListRefreshWorker::class.java)
                .setInputData(builder.build())
                .addTag("bgDownload")
                .setConstraints(constraints)
                .build();
            val downloadBuilder =  OneTimeWorkRequest.Builder(PublishedEditionBackgroundDownloadWorker::class.java)
                .setInputData(builder.build())
                .addTag("bgDownload")
                .setConstraints(constraints)
                .build();

            workManager.beginWith(constraintBuilder)
                .then(downloadBuilder)
                .enqueue();
        } catch (e: Exception){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, this.javaClass.simpleName, e));
        }
    }

    /**
     * Registers the caller's listeners under the published guid, reuses or creates the relay that
     * forwards events to them, and asks the download manager to start. Returns the manager's
     * result. Returns false when the published guid is null or empty, when the edition guid is
     * null, or when setup throws.
     */
    override fun downloadPublishedEdition(publishedEdition: PublishedEdition, publishedEditionListener: IPublishedEditionListener?, completion: ITemplateEditionListener?, isFromReader: Boolean): Boolean {
        try {
            val appConfig = SdkHolder.sdkManager
            // True only when the SDK asks for Wi-Fi-only downloads and Wi-Fi is not connected
            // right now; Wi-Fi-only with Wi-Fi up gives false.
            val shouldDownloadOnWifiOnly: Boolean = appConfig?.shouldDownloadOnWifiOnly() == true && !NetworkUtils.isWifiConnected(mReaderManager.applicationContext)

            //Add listeners to reference array lists
            val publishedGUID = publishedEdition.publishedGUID
            if(publishedGUID == null || publishedGUID?.isEmpty() == true) return false;

            if(publishedEditionListener!=null) {
                if (mDownloadListenersMap?.containsKey(publishedGUID) == false) {
                    //Initialize array
                    val arrayList = ArrayList<IPublishedEditionListener>()
                    mDownloadListenersMap?.put(publishedGUID, arrayList)
                }
                val listeners = mDownloadListenersMap.get(publishedGUID)
                // contains keeps a listener from being added twice for the same edition.
                // trimToSize only shrinks the backing array.
                if (listeners != null && !listeners.contains(publishedEditionListener)) {
                    listeners.add(publishedEditionListener)
                    listeners.trimToSize();
                }
            }

            if(completion!=null){
                if(mFirstStageCompletionListenersMap?.containsKey(publishedGUID) == false){
                    //Initialize array
                    val arrayList = ArrayList<ITemplateEditionListener>()
                    mFirstStageCompletionListenersMap?.put(publishedGUID, arrayList)
                }
                val listeners = mFirstStageCompletionListenersMap.get(publishedGUID)
                if(listeners!=null && !listeners.contains(completion)){
                    listeners.add(completion)
                    listeners.trimToSize();
                }
            }

            // With an existing relay, a second request for an edition adds its listeners to the
            // running fan-out instead of creating another relay.
            val localDownloader = mDownloadersMap.get(publishedGUID) ?: object : IPublishedEditionListener {
                override fun downloadedFileList(fileList: PublishedEditionContentModel?) {
                    // Listeners are looked up on each event rather than captured, so ones added or
                    // removed after the download starts are honoured.
                    val listeners = findPublishedEditionDownloadListener(publishedEdition.publishedGUID)
                    listeners?.forEach { it.downloadedFileList(fileList) }

                    try {
                        // After the file list is relayed, a DOWNLOAD_EDITION_STARTED action with
                        // edition, publication and date details goes to the action manager. A
                        // failure here is reported and does not touch the listeners already
                        // called.
                        val downloadNotification = Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, PublishedEditionsManager::class.simpleName)
                        downloadNotification.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.ACTIVE)
                        downloadNotification.addParam(Action.ActionParam.EDITION_GUID, publishedEdition.editionGuid)
                        downloadNotification.addParam(Action.ActionParam.EDITION_NAME, publishedEdition.getName())
                        downloadNotification.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(publishedEdition.date))
                        downloadNotification.addParam(Action.ActionParam.APPLICATION_GUID, publishedEdition?.applicationGuid)
                        downloadNotification.addParam(Action.ActionParam.PUBLICATION_GUID, publishedEdition?.getPubGuid())
                        downloadNotification.addParam(Action.ActionParam.PUBLISHED_DATE, publishedEdition?.datePublished)
                        downloadNotification.addParam(Action.ActionParam.PUBLICATION_NAME, mReaderManager.getPublicationNameFromGuid(publishedEdition.publicationGUID))
                        mReaderManager?.actionManager?.notify(downloadNotification)
                    }catch (ex: Throwable){
                        ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
                    }
                }

                override fun progressUpdate(editionGuid: String, stageProgress: Int, stageTotal: Int, current: Int, total: Int) {
                    val listeners = findPublishedEditionDownloadListener(publishedEdition.publishedGUID)
                    listeners?.forEach { it.progressUpdate(editionGuid, stageProgress, stageTotal, current, total) }
                }

                override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
                    if(publishedEditionContentModel!=null) {
                        try {
                            //Save content model in array so it can be retrieved for second stage processing
                            val id = publishedEdition.id
                            if(id!=null) {
                                mPublishedEditionContentModels.put(id, publishedEditionContentModel);
                            }

                            try {
                                //When loading should be dismissed after the first stage, build the template edition straight away
                                if (SdkHolder.sdkManager?.shouldDismissLoadingAfterFirstStage() == true) {
                                    createPublishedEdition(publishedEdition, mPublishedEditionContentModels.get(publishedEdition?.id), FirstStageCompleteListener(this@PublishedEditionsManager, publishedEdition, completion, publishedEditionContentModel))
                                } else {
                                    val listeners = findPublishedEditionDownloadListener(publishedEdition.publishedGUID)
                                    listeners?.forEach { it.firstStageComplete(publishedEditionContentModel) }
                                }
                            }catch (ex: Throwable){
                                ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
                            }
                        }catch (ex: Throwable){
                            // Only errors outside the inner try, such as storing the model, reach
                            // here. Each registered listener is told through failed.
                            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));

                            val listeners = findPublishedEditionDownloadListener(publishedEdition.publishedGUID)
                            listeners?.forEach {
                                it.failed(ContentException(ErrorType2.EXCEPTION, mTag, ex))
                            }
                        }
                    }
                }

                // The second stage always builds the template edition from the stored content
                // model, and SecondStageCompleteListener receives the downloader type.
                override fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>) {
                    //Fire create template and get referene to listener instance
                    createPublishedEdition(publishedEdition, mPublishedEditionContentModels.get(publishedEdition?.id), SecondStageCompleteListener(this@PublishedEditionsManager, publishedEdition, downloaderType))
                }

                override fun failed(ex: ContentException?) {
                    // Relays the failure, then drops the relay and the listener lists, so the next
                    // request for this guid registers afresh.
                    notifyDownloadFailedAndCleanup(publishedEdition.publishedGUID, ex);
                }
            }

            mDownloadersMap.put(publishedGUID, localDownloader)

            if(publishedEdition?.editionGUID!=null) {
                // Without an edition guid nothing is started and false is returned; the listeners
                // and relay stay registered.
                return mPublishedEditionsDownloadManager.downloadPublishedEdition(publishedEdition, localDownloader, isFromReader, shouldDownloadOnWifiOnly);
            }
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
            // The caller's own listener is told of the failure directly.
            publishedEditionListener?.failed(ContentException( ErrorType2.EXCEPTION, mTag, ex))
        }
        return false
    }

    /**
     * Serves a cached list at once and returns true without downloading while it is fresh.
     * Otherwise it registers a callback with the download manager and starts the list download. A
     * caller with a stale cache may therefore hear twice: once with the cached list, then when the
     * download finishes.
     */
    override fun downloadPublishedEditions(url: String?, accountGuid: String?, applicationGuid: String?, options: ContentOptions?, listener: PublishedEditionsListener?): Boolean {
        try {
            val currentTimeStamp = System.currentTimeMillis();

            // A cached list is delivered at once. A download follows only if the last refresh is
            // at least an hour old, and a missing timestamp counts as now. Example: 30 minutes ago
            // gives 1,800,000 < 3,600,000, so only the cache is served; 90 minutes gives 5,400,000
            // and the download goes ahead.
            if(applicationGuid!=null && mPublishedEditions.containsKey(applicationGuid)){
                //Deliver the cached editions straight away
                listener?.publishedEditionsObtained(mPublishedEditions.get(applicationGuid))

                //Skip the download while the last refresh is still recent
                if (currentTimeStamp - (mLastRefreshedTimeStamps.get(applicationGuid)
                        ?: currentTimeStamp) < mTimeDelayBetweenPublicationRefreshes
                ) {
                    //Cleanup downloader listener now our operation is complete
                    mPublishedEditionsDownloadManager.cleanUp(applicationGuid);
                    // Clearing the flag on this early return lets refreshEditionList run again.
                    mRefreshInProgress = false
                    return true
                }
            }

            // Stored for refreshEditionList, which reuses both values on later refreshes.
            mUrl = url
            mAccountGuid = accountGuid
            // The callback is registered under the application guid before the download is
            // started.
            mPublishedEditionsDownloadManager.setPublishedEditionsListener(applicationGuid, object : PublishedEditionsListener {
                override fun failed(ex: ContentException?) {
                    mRefreshInProgress = false

                    listener?.failed(ex)

                    //Cleanup downloader listener now our operation is complete
                    mPublishedEditionsDownloadManager.cleanUp(applicationGuid);
                }

                override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                    try {
                        mRefreshInProgress = false

                        // Nothing is stored or delivered when applicationGuid is null.
                        if (applicationGuid != null) {
                            if (publishedEditionsModel != null) {
                                // A null result leaves the cached list in place, but the timestamp
                                // is still updated.
                                mPublishedEditions.put(applicationGuid, publishedEditionsModel)
                            }

                            mLastRefreshedTimeStamps.put(applicationGuid, System.currentTimeMillis())
                            val downloadedEditionsListener = PublishedEditionsObtainedListener(this@PublishedEditionsManager, listener)

                            // With useCache, a null or empty list goes straight to the caller. A
                            // non-empty one goes to updateDownloadedEditions with
                            // PublishedEditionsObtainedListener as its listener. With no useCache,
                            // as when refreshEditionList passes null options, the list goes
                            // directly to that listener.
                            if (options?.useCache == true) {
                                if (publishedEditionsModel == null || publishedEditionsModel?.isEmpty() == true) {
                                    //Skip pre-flight checks, no editions to download
                                    listener?.publishedEditionsObtained(publishedEditionsModel)
                                } else {
                                    //Make sure we attempt to internally circulate latest values for editions meta
                                    updateDownloadedEditions(applicationGuid, downloadedEditionsListener);
                                }
                            } else {
                                downloadedEditionsListener?.publishedEditionsObtained(publishedEditionsModel)
                            }

                            //Cleanup downloader listener now our operation is complete
                            mPublishedEditionsDownloadManager.cleanUp(applicationGuid);
                        }
                    }catch (ex: Throwable){
                        ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));            }
                }
            });

            mPublishedEditionsDownloadManager.downloadPublishedEditions(url, accountGuid, applicationGuid, options)
            return true
        }catch (ex: Throwable){
            // Clearing the flag here keeps a failed start from blocking later refreshes.
            mRefreshInProgress = false
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
            listener?.failed(ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
        return false;
    }

    /**
     * Returns the stored list itself, not a copy, so callers see later additions and removals.
     */
    open fun findFirstStageDownloadListener(publishedGUID: String?): ArrayList<ITemplateEditionListener>? {
        try {
            return if(publishedGUID!=null) mFirstStageCompletionListenersMap?.get(publishedGUID) else null
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
        return null
    }

    /**
     * Matches on edition guid, not published guid. Date items are scanned in model order and the
     * first hit is returned; a null model gives null.
     */
    override fun findPublishedEdition(targetGuid: String, editions: PublishedEditionsModel?): PublishedEdition? {
        editions?.forEach { layer ->
            val edition = layer.editions?.firstOrNull {
                it?.editionGUID == targetGuid
            }
            if (edition != null) return edition
        }
        return null
    }

    open fun findPublishedEditionDownloadListener(publishedGUID: String?): ArrayList<IPublishedEditionListener>? {
        try {
            return  if(publishedGUID!=null) mDownloadListenersMap.get(publishedGUID) else null
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }

        return null
    }

    override fun getDownloadedEditions(): HashMap<String, PageCollection>? {
        return mDownloadedEditions;
    }

    override fun getDownloadsManager(): IPublishedEditionsDownloadManager? {
        return mPublishedEditionsDownloadManager;
    }

    /**
     * An exact application-guid hit returns that model. With a null guid, models are scanned in
     * insertion order for editionGuid, or for the first live, non-supplement edition when
     * editionGuid is null, and the containing model is returned. Example: keys A and B, where only
     * B holds a live non-supplement edition; (null, null) returns B's model. An uncached non-null
     * guid gives null.
     */
    override fun getPublishedEditions(applicationGuid: String?, editionGuid: String?): PublishedEditionsModel?  {
        if(mPublishedEditions.containsKey(applicationGuid)){
            return mPublishedEditions.get(applicationGuid)
        } else if(applicationGuid==null && !mPublishedEditions.isEmpty()){
            //Find list
            val keys = mPublishedEditions.keys;
            for(key in keys) {
                val pe: PublishedEdition? = if(editionGuid==null) mPublishedEditions.get(key)?.getFlattenedList()?.firstOrNull {
                    it?.isLive == true && it?.isSupplement == false
                } else mPublishedEditions.get(key)?.getFlattenedList()?.firstOrNull {
                    it?.editionGUID == editionGuid
                }
                if(pe!=null){
                    return mPublishedEditions.get(key)
                }
            }
        }
        return null
    }

    /**
     * Keys are edition ids as stored in firstStageComplete; the argument is looked up as given.
     */
    override fun getPublishedEditionsContentModel(editionGuid: String): PublishedEditionContentModel? {
        return mPublishedEditionContentModels.get(editionGuid)
    }

    /**
    * Triggers an alert if the top edition has changed, or if the published guid of the given edition has changed
    **/
    open fun handleRefreshedEditions(
        previousEditionGuid: String?,
        editionGuid: String?,
        currentPublishedGuid: String?,
        publishedEditionsModel: PublishedEditionsModel?
    ) {
        // Nothing is checked without a previous edition guid and a model. The top entry is index 0
        // of the flattened list; an empty list throws there and the catch reports it.
        if(previousEditionGuid!=null && publishedEditionsModel!=null){
            try {
                val flattenedList = publishedEditionsModel.getFlattenedList()
                if(flattenedList!=null) {
                    val topArticle = flattenedList.get(0)

                    //Monitor for changes in the top edition
                    val isStillSame = previousEditionGuid == topArticle.editionGUID;
                    // A new top edition raises an OPEN_CUSTOM_VIEW action for the editionUpdate
                    // view. The published-guid check below runs only when the top edition is
                    // unchanged.
                    if(!isStillSame) {
                        val actionManager = Action()
                        actionManager.setName(Action.ActionName.OPEN_CUSTOM_VIEW)
                        actionManager.addParam(Action.ActionParam.CUSTOM_VIEW, "editionUpdate")
                        //Add live edition guid
                        actionManager.addParam(Action.ActionParam.EDITION_GUID, topArticle.editionGUID)
                        actionManager.addParam(Action.ActionParam.APPLICATION_GUID, topArticle.applicationGuid)
                        actionManager.addParam(Action.ActionParam.PUBLISHED_DATE, topArticle.datePublished)
                        actionManager.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(topArticle.date))
                        actionManager.setAllowWaiting(true)

                        SdkHolder.sdkManager?.readerManager
                            ?.actionManager
                            ?.notify(actionManager)
                    }else if(currentPublishedGuid!=null){
                        //Check if the published guid of the requested edition has changed
                        val matchedEdition = flattenedList.firstOrNull {
                            it?.editionGUID == editionGuid
                        }
                        // The top edition is unchanged but the requested edition has a different
                        // published guid, e.g. edition E going from P1 to P2. This raises the same
                        // view action for editionGuid with FLAG true and no allow-waiting flag.
                        if(matchedEdition!=null && matchedEdition.publishedGUID!=currentPublishedGuid) {
                            //Dispatch action for new edition available
                            val actionManager = Action()
                            actionManager.setName(Action.ActionName.OPEN_CUSTOM_VIEW)
                            actionManager.addParam(Action.ActionParam.CUSTOM_VIEW, "editionUpdate")
                            //Add live edition guid
                            actionManager.addParam(Action.ActionParam.EDITION_GUID, editionGuid)
                            actionManager.addParam(Action.ActionParam.APPLICATION_GUID, matchedEdition.applicationGuid)
                            actionManager.addParam(Action.ActionParam.PUBLISHED_DATE, matchedEdition.datePublished)
                            actionManager.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(matchedEdition.date))
                            actionManager.addParam(Action.ActionParam.FLAG, true)

                            SdkHolder.sdkManager?.readerManager
                                ?.actionManager
                                ?.notify(actionManager)
                        }
                    }
                }
            }catch (ex: Throwable){
                ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
            }
        }
    }

    /**
     * Only TemplateEdition entries count; another PageCollection type, a missing entry or a null
     * map gives null.
     */
    override fun isEditionDownloaded(editionGuid: String?): TemplateEdition? {
        val downloadedEdition: PageCollection? = mDownloadedEditions?.get(editionGuid)
        if(downloadedEdition!=null && downloadedEdition is TemplateEdition){
            return downloadedEdition
        }
        return null
    }

    /**
     * The result arrives only through completion, via LoadDownloadedEditionLambda; the return
     * value is always false.
     */
    override fun loadDownloadedPublishedEdition(publishedEdition: PublishedEdition?, completion: ITemplateEditionListener?): Boolean {
        loadPublishedEditionContents(publishedEdition,LoadDownloadedEditionLambda(publishedEdition,completion,this))
        return false
    }

    /**
     * Reads the serialised edition in the app file named editionKey, in up to three tries: a plain
     * ObjectInputStream, then FallbackObjectInputStream, then the byte-renaming reader. If a later
     * try succeeds, its fields are copied into a new PublishedEdition, which is written back under
     * the same key and returned. A missing file, or failure of all tries, gives null.
     */
    override fun loadPublishedEdition(editionKey: String): PublishedEdition? {
        try {
            //Load published edition info from storage
            val fileStreamPath = mReaderManager.applicationContext.getFileStreamPath(editionKey)

            if(!fileStreamPath.exists()) return null

            try {
                val stream = FileInputStream(fileStreamPath)
                try {
                    // A file that reads but holds another type gives null through as? and returns
                    // without trying the other readers; only a thrown error moves on.
                    return stream.use { input ->
                        ObjectInputStream(input).readObject() as? PublishedEdition
                    }
                }catch (ex: Throwable){
                    // Retry with the fallback object stream, then by rewriting the serialised class names
                    FileInputStream(fileStreamPath.absolutePath).use { fallbackStream ->
                        try {
                            FallbackObjectInputStream(fallbackStream).use { input ->
                                val raEdition = input.readObject() as? PublishedEdition
                                if(raEdition!=null){
                                    // Every field, including useCustomEditionName, is passed
                                    // through the constructor, and the saved file is overwritten
                                    // with the new object.
                                    val parsedE =  PublishedEdition(raEdition.accountGUID, raEdition.dateFinished, raEdition.datePublished, raEdition.dateStarted, raEdition.editionGUID, raEdition.editionLink, raEdition.editionPath, raEdition.hashmapsLink, raEdition.hashmapsLowResLink, raEdition.imageStr, raEdition.isLive, raEdition.isSupplement, raEdition.lastUpdatedTimestamp, raEdition.nameStr, raEdition.order, raEdition.publicationGUID, raEdition.publishedGUID, raEdition.pullouts, raEdition.releaseTimestamp, raEdition.sizes, raEdition.templatesLink, raEdition.templatesPath, raEdition.totalSize, raEdition.contentModel, raEdition.applicationGuid, raEdition.editionDate, raEdition.useCustomEditionName);
                                    savePublishedEdition(parsedE, editionKey);
                                    return parsedE
                                }
                            }
                        }catch (ex: Throwable){
                            FileInputStream(fileStreamPath.absolutePath).use { bytesStream ->
                                val raEdition = parsePublishedEditionFromBytes(bytesStream)
                                if(raEdition!=null){
                                    // The object read here is a PubgihhheEdition. Its fields are
                                    // copied into a PublishedEdition with useCustomEditionName set
                                    // to null before saving.
                                    val parsedE =  PublishedEdition(raEdition.accountGUID, raEdition.dateFinished, raEdition.datePublished, raEdition.dateStarted, raEdition.editionGUID, raEdition.editionLink, raEdition.editionPath, raEdition.hashmapsLink, raEdition.hashmapsLowResLink, raEdition.imageStr, raEdition.isLive, raEdition.isSupplement, raEdition.lastUpdatedTimestamp, raEdition.nameStr, raEdition.order, raEdition.publicationGUID, raEdition.publishedGUID, raEdition.pullouts, raEdition.releaseTimestamp, raEdition.sizes, raEdition.templatesLink, raEdition.templatesPath, raEdition.totalSize, raEdition.contentModel, raEdition.applicationGuid, raEdition.editionDate, null);
                                    savePublishedEdition(parsedE, editionKey);
                                    return parsedE
                                }
                            }
                        }
                    }
                    // Reached when neither retry produced an edition.
                    return null
                }
            }catch (ex: Throwable){
                ex.printStackTrace()
                return null
            }
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
        return null
    }

    /**
     * Each call creates its own PublishedEditionLoader, which reads the edition's content file
     * with no URL using the SDK reader's content and parser managers.
     * LoadPublishedEditionContentsListener passes the resulting model to completion.
     */
    override fun loadPublishedEditionContents(publishedEdition: PublishedEdition?, completion: ((PublishedEditionContentModel) -> Unit)?) {
        try {
            val downloader = PublishedEditionLoader()
            downloader.mDownloadOnWifiOnly = mDownloadOnWifiOnly

            downloader.downloadPublishedEditionContentFile(mReaderManager.applicationContext, url = null, publishedEdition = publishedEdition, listener = LoadPublishedEditionContentsListener(publishedEdition, completion, this), contentManager = SdkHolder.sdkManager?.readerManager?.contentManager, parserManager = SdkHolder.sdkManager?.readerManager?.parserManager);
        } catch (ex: Throwable) {
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
    }

    /**
     * Fetches the edition's section with the template display type, the publication guid as cache
     * key and the built content path as id. MarkCompleteListener then receives the edition and the
     * downloader type. A null edition does nothing.
     */
    open fun markPublishedEditionAsComplete(
        publishedEdition: PublishedEdition?,
        downloaderType: Class<out IPublishedEditionDownloader>
    ) {
        if(publishedEdition!=null) {
            try {
                val options = ContentOptions()
                options.displayType = "template"
                options.cacheKey = publishedEdition.publicationGUID
                options.contentId = mReaderManager.pathManager.buildPath(publishedEdition.publicationGUID, publishedEdition.editionGUID, publishedEdition.publishedGUID)

                SdkHolder.sdkManager?.readerManager?.contentManager?.fetchSection(publishedEdition.editionGUID, options, MarkCompleteListener(publishedEdition, this, downloaderType))
            } catch (ex: Throwable) {
                //Report but still notify listeners that the second stage is complete
                ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
                findPublishedEditionDownloadListener(publishedEdition.publishedGUID)?.forEach {
                    it.secondStageComplete(downloaderType)
                }
            }
        }
    }

    /**
     * Listeners are told first because cleanupDownloadState removes the very list
     * findPublishedEditionDownloadListener reads.
     */
    open fun notifyDownloadFailedAndCleanup(publishedGuid: String?, ex: ContentException?) {
        findPublishedEditionDownloadListener(publishedGuid)?.forEach {
            it.failed(ex)
        }

        cleanupDownloadState(publishedGuid)
    }

    /**
     * Returns true only when a list download is started. It returns false when a refresh is in
     * progress, when the last refresh is under five minutes old and not forced, or on an error;
     * publishedEditionsListener is not called in those cases.
     */
    override fun refreshEditionList(applicationGuid: String?, accountGuid: String?, publishedEditionsListener: PublishedEditionsListener?, editionGuid: String?, forceRefresh: Boolean, silent: Boolean): Boolean {
        try {
            if (!mRefreshInProgress) {
                if (mAccountGuid == null) {
                    mAccountGuid = accountGuid
                }
                val currentTimeStamp = System.currentTimeMillis();

                var appGuid = applicationGuid
                // With no application guid, the cached lists are searched for editionGuid. The
                // loop does not stop at a match, so the last matching guid in insertion order
                // wins.
                if (applicationGuid == null || applicationGuid?.isEmpty() == true) {
                    for (applicationGuid in mPublishedEditions.keys) {
                        //Check nested list for edition guid
                        val list = mPublishedEditions.get(applicationGuid)?.getFlattenedList();
                        if (list != null) {
                            val pe = list.firstOrNull {
                                it?.editionGUID == editionGuid
                            }
                            if (pe != null) {
                                appGuid = applicationGuid
                            }
                        }
                    }
                }

                // A missing timestamp makes the difference 0, so a guid never refreshed here
                // starts only when forced. Example: 6 minutes ago gives 360,000 > 300,000 and a
                // refresh starts; 4 minutes gives 240,000 and false is returned.
                if (currentTimeStamp - (mLastRefreshedTimeStamps.get(appGuid)
                        ?: currentTimeStamp) > mMaximumTimeAllowedBetweenRefresh || forceRefresh
                ) {
                    if(forceRefresh && appGuid!=null){
                        mLastRefreshedTimeStamps.remove(appGuid);
                    }

                    //Remember the latest edition before refreshing
                    val oldEditions = getPublishedEditions(appGuid)
                    // An empty or missing list gives null here.
                    val previouslyLatestEdition = oldEditions?.getFlattenedList()?.firstOrNull();
                    // Falls back to the last viewed edition from preferences when the cached list
                    // is missing or empty.
                    val previouslyLatestEditionGuid = previouslyLatestEdition?.editionGUID ?: ReaderManagerHolder.getReaderManager().getPreferenceManager().getLastViewedEdition()
                    // The published guid currently cached for the requested edition, passed to
                    // RefreshEditionListListener together with the previous top edition guid.
                    val previouslyLatestPublishedGuid = oldEditions?.getFlattenedList()
                        ?.firstOrNull {
                            it?.editionGUID == editionGuid
                        }
                        ?.publishedGUID;

                    //start new download with callback to notify of completed refresh
                    mRefreshInProgress = true
                    // The flag stays set until downloadPublishedEditions returns early, fails or
                    // gets a result, and no other refresh starts meanwhile.
                    downloadPublishedEditions(mUrl, mAccountGuid, appGuid, null, RefreshEditionListListener(silent, this, previouslyLatestEditionGuid, editionGuid, previouslyLatestPublishedGuid, publishedEditionsListener))
                    return true;
                }
            }
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
        return false;
    }

    /**
     * Serialises the edition to an internal file named editionKey via FileUtils.saveObject. Errors
     * are reported, not thrown, so callers cannot tell whether it was written.
     */
    override fun savePublishedEdition(publishedEdition: PublishedEdition, editionKey: String) {
        try {
            FileUtils.saveObject(mReaderManager.applicationContext, publishedEdition, editionKey);
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
    }

    override fun scheduleBackgroundDownload(application: Application, editionGuid: String?, hour: Int, minute: Int) {
        try {
            // Only the edition guid goes into the input data, unlike doBackgroundDownload, which
            // also passes the account, application and published guids.
            val builder  = Data.Builder();
            builder.putString("editionguid", editionGuid)

            //Create Work Manager
            val workManager = WorkManager.getInstance(mReaderManager.applicationContext);

            var initialDelay = 0L;
            // Hour and minute set the first run's time of day in UTC. A -1 in either leaves the
            // delay at 0, so the first run may start at once.
            if(hour > -1 && minute > -1) {
                val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // today holds the current instant, not midnight, so the delay runs from now to the
                // chosen time.
                val today: Long = c.getTimeInMillis();
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                // If the requested time in UTC has already passed today, the next day is used. For
                // example, for 04:30 at 05:00 UTC the delay is 23.5 h = 84,600,000 ms; at 03:30 UTC
                // it is 3,600,000 ms.
                if (c.before(Calendar.getInstance(TimeZone.getTimeZone("UTC")))) c.add(Calendar.DAY_OF_MONTH, 1);
                val firstRunTime: Long = c.getTimeInMillis();

                initialDelay = firstRunTime - today
            }

            //Setup constraits for our workers
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val tag = "scheduledDownload";
            // Cancelling by tag first means each call replaces the earlier daily schedule.
            workManager.cancelAllWorkByTag(tag)

            Log.d(this.javaClass.simpleName, "scheduleBackgroundDownload: "+editionGuid);

            // Define the work request to fetch editions and attach constraints
            val backgroundDownload = PeriodicWorkRequest.Builder(ScheduledDownloadWorker::class.java, 1, TimeUnit.DAYS)
                .setConstraints(constraints)
                .setInputData(builder.build())
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag(tag)
                .build();

            // One periodic ScheduledDownloadWorker runs every day and needs a connected network.
            workManager.enqueue(backgroundDownload);

        } catch (e: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, this.javaClass.simpleName, e));
        }
    }

    /**
     * Kept for loaders created by loadPublishedEditionContents and forwarded to the download
     * manager.
     */
    override fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean){
        mDownloadOnWifiOnly = downloadOnWifiOnly;
        mPublishedEditionsDownloadManager.setDownloadOnWifiOnly(downloadOnWifiOnly);
    }

    override fun stopListeningForEditionDownload(publishedEdition: PublishedEdition?, listener: IPublishedEditionListener?, firstStageCompletion: ITemplateEditionListener?) {
        // First removes the listener and completion callback under this edition's guid, dropping
        // lists that become empty. It then removes them from every other edition's list, and drops
        // the relay once this edition has no listeners left and is not downloading.
        try {
            val publishedGUID = publishedEdition?.publishedGUID;

            //Remove listener from download array
            if(listener!=null){
                //Remove existing reference by publishedGuid match
                if(publishedGUID!=null){
                    if(mDownloadListenersMap.containsKey(publishedGUID)){
                        mDownloadListenersMap.get(publishedGUID)?.remove(listener);

                        //Cleanup if no listeners remain
                        if(mDownloadListenersMap.get(publishedGUID)?.isEmpty() == true){
                            mDownloadListenersMap.remove(publishedGUID)
                        }
                    }
                }

                //Remove existing reference by object match within all lists
                val listenerMaps = mDownloadListenersMap.values
                // This pass removes the same object from all lists, including other guids'; lists
                // emptied here stay in the map.
                for(list in listenerMaps){
                    list.remove(listener);
                }
            }

            //Remove first stage complete listener from download array
            if(firstStageCompletion!=null){
                //Remove existing reference by publishedGuid match
                if (publishedGUID != null) {
                    if(mFirstStageCompletionListenersMap.containsKey(publishedGUID)){
                        mFirstStageCompletionListenersMap.get(publishedGUID)?.remove(firstStageCompletion);

                        //Cleanup if no first stage listeners remain
                        if(mFirstStageCompletionListenersMap.get(publishedGUID)?.isEmpty() == true){
                            mFirstStageCompletionListenersMap.remove(publishedGUID)
                        }
                    }
                }

                //Remove existing reference by object match within all lists
                val listenerMaps = mFirstStageCompletionListenersMap.values
                for(list in listenerMaps){
                    list.remove(firstStageCompletion);
                }
            }

            //If no more listeners we are free to remove the downloader
            if(publishedGUID!=null && !mPublishedEditionsDownloadManager.isDownloadInProgress(publishedGUID) && mDownloadListenersMap.get(publishedGUID).isNullOrEmpty() && mFirstStageCompletionListenersMap.get(publishedGUID).isNullOrEmpty()){
                // Reached only when the download manager reports no download for this guid and
                // both listener lists are missing or empty.
                mDownloadersMap.remove(publishedGUID);
            }
        }catch (ex: Throwable){
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
        }
    }

    /**
     * Refetches all editions with the template display type; UpdateDownloadedEditionsListener gets
     * the caller's listener and the application guid. If the fetch fails to start, the refresh
     * flag is cleared and the listener is told.
     */
    override fun updateDownloadedEditions(applicationGuid: String, listener: PublishedEditionsListener?) {
        try {
            //Make sure we attempt to internally circulate latest values for editions meta as these may have changed
            val options = ContentOptions()
            options.displayType = "template"
            mReaderManager?.contentManager?.fetchEditionsWithOptions(null, true, UpdateDownloadedEditionsListener(listener, this, applicationGuid), options)
        } catch (ex: Throwable) {
            mRefreshInProgress = false
            val cex = ContentException( ErrorType2.EXCEPTION, mTag, ex);
            ReaderManager.reportError( cex);
            listener?.failed(cex)
        }
    }

    /**
     * Fetches the edition's content through the edition manager and leaves the rest to
     * DeleteEditionListener. If starting the fetch throws, the error is reported and the listener
     * is failed.
     */
    override fun deleteEdition(context: Context?, downloadedEdition: PageCollection, listener: Listeners.CompleteFailedListener?) {
        try {
            mReaderManager.editionManager?.fetchContent(downloadedEdition, DeleteEditionListener(listener, downloadedEdition, this));
        } catch (ex: Throwable) {
            ReaderManager.reportError( ContentException( ErrorType2.EXCEPTION, mTag, ex));
            listener?.failed();
        }
    }

    companion object {
        const val EDITION_PUBLISHED_TOPIC = "edition-published"
    }
}
