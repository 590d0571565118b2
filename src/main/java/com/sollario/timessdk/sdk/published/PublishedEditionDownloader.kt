/*
 * Downloads the files listed in a published edition's content model in two stages, with at most
 * BATCH_SIZE items in flight at once. downloadEdition stores the managers and listener, obtains
 * the content model, and starts the first stage with zip groups "0" and "1".
 * downloadPublishedEditionFileGroups loads the matching items into a stack, and processQueue pops
 * them through processBatch while holding semaphore permits. Every finished, failed or skipped
 * item releases one permit and calls processQueue again, and that is how the queue advances. When
 * the queue is empty and all permits are free, processQueue reports the first stage, queues the
 * remaining groups, and later reports the second stage.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.sollario.httputils.filemanager.PS_UnZipper
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.IPathManager
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.ZipContent
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionContentsModelItem
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.PublishedEditionsContentListener
import unnamed.CacheRecord
import unnamed.DebugFlags
import unnamed.FileUnzipper
import java.io.File
import java.util.Stack
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipEntry

/**
 * The fields below hold the state of one running download and are read and written both by the
 * public methods and by the download, unzip and cache callbacks.
 */
open class PublishedEditionDownloader : PublishedEditionLoader(), IPublishedEditionDownloader {

    companion object {
        /**
         * Used both as the number of semaphore permits and as the queue size at which processQueue
         * starts several items in one call; a stage counts as finished only when all of them are
         * free again.
         */
        protected const val BATCH_SIZE = 4
    }

    /**
     * Counts items started by processBatch across both stages; it goes to progressUpdate next to
     * the full content model size and is reset only by cancelDownload.
     */
    open var mTotalProgress: Int = 0


    /**
     * Items still waiting in the current stage, with the next item to start on top; null before
     * the first stage and after cancelDownload.
     */
    open var mDownloadQueue: Stack<PublishedEditionContentsModelItem>? = null

    open var mContentManager: IContentManager? = null

    // limits how many items are downloaded at the same time
    open val mSemaphore = Semaphore(BATCH_SIZE, true)

    open var mPublishedEdition: PublishedEdition? = null

    /**
     * The full list of the edition's files; each stage takes a subset of it by zip group, and
     * first-stage completion uses it to find the remaining groups.
     */
    open var mPublishedEditionContentModel: PublishedEditionContentModel? = null

    open var mListener: IPublishedEditionListener? = null

    /**
     * Size of the current stage's queue after duplicate hashes are removed; progress reports this
     * minus the current queue size as the number of items taken.
     */
    open var mDownloadQueueOriginalSize: Int = 0

    /**
     * Routes plain fetchEdition results and zip failures into processDownloadedItem and
     * processDownloadItemFailed, so every outcome frees its permit through the same methods.
     */
    open var mQueueDownloadListener: IContentManager.IContentListener<ByteContent>? = null

    open var mPathManager: IPathManager? = null

    open var mParserManager: IParserManager? = null

    open var mCacheManager: ICacheManager? = null

    /**
     * Starts true; once cancelDownload sets it false, processQueue, processBatch and
     * downloadPublishedEditionFileGroups return false without doing any work.
     */
    open var isInProgress = AtomicBoolean(true)

    /**
     * Zip group names, as strings, of the current stage; first-stage completion treats every group
     * not in this list as belonging to the next stage.
     */
    open var mCurrentDownloadGroups: ArrayList<String>? = null

    /**
     * Guards the first- and second-stage callbacks so each fires at most once; neither flag is
     * cleared by cancelDownload.
     */
    open var hasDownloadedFirstGroup: Boolean = false
    open var hasDownloadedSecondGroup: Boolean = false

    /**
     * Stores the managers, then asks the loader for the content model with a null url. The rest
     * runs in the callbacks below, so this returns false on every path, and success or failure
     * reaches the caller only through listener.
     */
    override fun downloadEdition(
        context: Context,
        publishedEdition: PublishedEdition,
        contentManager: IContentManager,
        parserManager: IParserManager,
        pathManager: IPathManager,
        cacheManager: ICacheManager,
        listener: IPublishedEditionListener?
    ): Boolean {
        try {
            this.mPublishedEdition = publishedEdition
            this.mContentManager = contentManager
            this.mParserManager = parserManager
            this.mPathManager = pathManager
            this.mCacheManager = cacheManager
            this.mListener = listener

            // Built before any download starts because processBatch hands this object to
            // fetchEdition and the zip route forwards its failures to it.
            mQueueDownloadListener = object : IContentManager.IContentListener<ByteContent> {
                override fun failed(ex: ContentException?) {
                    processDownloadItemFailed(ex)
                }

                override fun deliverContent(c: ByteContent?) {
                    processDownloadedItem(c)
                }

            }


            downloadPublishedEditionContentFile(context, url = null, publishedEdition = mPublishedEdition, listener = object : PublishedEditionsContentListener {
                override fun publishedEditionContentObtained(publishedEditionContentModel: PublishedEditionContentModel?) {
                    try {
                        if (publishedEditionContentModel != null) {

                            // Both fields are set before downloadedFileList and the first stage,
                            // because processBatch and processQueue read the model from these
                            // fields.
                            mPublishedEditionContentModel = publishedEditionContentModel
                            mPublishedEdition?.contentModel = publishedEditionContentModel

                            mListener?.downloadedFileList(publishedEditionContentModel)

                            // A null argument selects the default first-stage groups "0" and "1".
                            downloadPublishedEditionFileGroups(null)
                        } else {
                            // A null model ends the download here with nothing queued.
                            listener?.failed(
                                ContentException(ContentException.ErrorType2.EXCEPTION)
                            )
                        }
                    } catch (e: Throwable) {
                        // An exception while starting the first stage is both reported and passed
                        // to the caller's listener.
                        ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
                        listener?.failed(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e))
                    }
                }

                override fun failed(ex: ContentException?) {
                    listener?.failed(ex)
                }
            }, contentManager = contentManager, parserManager = parserManager)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
            listener?.failed(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
        }
        return false
    }


    /**
     * Returns true only when items for the requested groups were queued. Each item's zip value is
     * compared as a string with the group names, and distinctBy keeps the first item for each
     * hash. Example: with the default groups, items with zip values 0, 1, 1 and 2 and distinct
     * hashes give a queue of three, and mDownloadQueueOriginalSize becomes 3.
     */
    override fun downloadPublishedEditionFileGroups(groupsToDownload: ArrayList<String>?): Boolean {
        try {
            if (isInProgress.get()) {
                // An empty list passed in skips the filter and falls through to the branch below.
                mCurrentDownloadGroups = groupsToDownload ?: arrayListOf("0", "1")
                if (mCurrentDownloadGroups != null && mCurrentDownloadGroups!!.isNotEmpty()) {
                    val publishedEditionContentModel = mPublishedEditionContentModel?.filter { (mCurrentDownloadGroups?.contains("${it.zip}") == true) }?.distinctBy { it.hash }
                    if (publishedEditionContentModel != null && publishedEditionContentModel.isNotEmpty()) {
                        mDownloadQueueOriginalSize = publishedEditionContentModel.size
                        // A new stack replaces any earlier one, so the second stage starts with a
                        // fresh queue and size while mTotalProgress keeps counting.
                        mDownloadQueue = Stack()
                        mDownloadQueue?.addAll(publishedEditionContentModel)
                        // reversed so that popping the stack keeps the original order
                        mDownloadQueue?.reverse()

                        processQueue()
                        return true
                    }
                }

                // With nothing to queue for these groups, processQueue runs on the existing queue,
                // or on an empty one if none exists yet, so stage completion can still be detected.
                if (mDownloadQueue == null) mDownloadQueue = Stack()
                processQueue()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
            mListener?.failed(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
        }
        return false
    }

    /**
     * Starts one item: it reports progress, pops the top of the queue and picks one of three
     * routes by url. Each route ends by releasing the permit its caller took, either here or in a
     * later callback. Returns true whenever isInProgress is set and nothing throws, even when the
     * queue was empty and nothing started.
     */
    override fun processBatch(): Boolean {
        try {
            if (isInProgress.get()) {
                val download = mDownloadQueue
                if (download != null && !download.isEmpty()) {
                    mTotalProgress++
                    mPublishedEdition?.publishedGUID?.apply {
                        // Progress is computed before the pop, so in a queue of 10 the first item
                        // reports 0 of 10 and the last reports 9 of 10.
                        mListener?.progressUpdate(this, mDownloadQueueOriginalSize - download.size, mDownloadQueueOriginalSize, mTotalProgress, mPublishedEditionContentModel?.size ?: 0)
                    }

                    val item = download.pop()
                    // When an item's hash matches imageStr, the edition's image reference is
                    // replaced by that item's url.
                    if (mPublishedEdition?.imageStr == item.hash) {
                        mPublishedEdition?.imageStr = item.url
                    }
                    val contentOptions = ContentOptions()

                    mPublishedEdition?.apply {
                        // Resources are stored under the account's path, and all other items under
                        // the publication, edition and published GUIDs.
                        contentOptions.contentId = when (item.isResource == true) {
                            true -> {
                                mPathManager?.buildPath(accountGUID)

                            }
                            else -> {
                                mPathManager?.buildPath(publicationGUID, editionGUID, publishedGUID)
                            }
                        }

                    }

                    // Zip urls are downloaded uncached and unpacked here, other urls not
                    // containing edition.json are fetched through mQueueDownloadListener, and the
                    // rest are skipped. A null url fails both checks because the safe calls yield
                    // null, which equals neither true nor false.
                    if (item.url?.endsWith(".zip") == true) {
                        contentOptions.useCache = false
                        mContentManager?.downloadWithProgress(item.url, contentOptions, object : IContentManager.IContentProgressListener<ZipContent> {
                            override fun failed(ex: ContentException?) {
                                mQueueDownloadListener?.failed(ex)
                            }

                            override fun progressUpdate(url: String?, percent: Int, state: EditionDownloadManager.DownloadState?) {

                            }

                            override fun deliverContent(c: ZipContent?) {
                                try {
                                    // The zip is read through the application's content resolver;
                                    // if the reader manager, context or resolver is missing, the
                                    // stream stays null and the item is reported below as a
                                    // ZIP_ERROR.
                                    val manager = ReaderManagerHolder.getReaderManager()
                                    val context = manager?.getApplicationContext()
                                    val contentResolver = context?.let { context.contentResolver }

                                    val zipInputStream = when (manager != null && context != null && contentResolver != null) {
                                        true -> {
                                            contentResolver.openInputStream(Uri.parse(c?.getZipLocation()))
                                        }
                                        else -> {
                                            null
                                        }
                                    }
                                    if (c != null) {
                                        val path = c.path
                                        if (path != null) {
                                            val file = File(path)
                                            if (file.exists()) {
                                                // The target folder is emptied first so that files
                                                // from an earlier unpack do not stay mixed with the
                                                // new ones.
                                                file.deleteRecursively()
                                            }
                                            if (zipInputStream != null) {
                                                // use closes the stream after unpacking, even on a
                                                // throw; such a throw reaches the catch below, which
                                                // reports the item as failed and so frees its
                                                // permit.
                                                zipInputStream.use { FileUnzipper.downloadAndUnpackZip(it, file) }

                                                try {
                                                    // A failure of this follow-up call is only logged,
                                                    // so the item still counts as done.
                                                    mContentManager?.fetchEditionById(c.getId().toLong(), null)
                                                } catch (e: Throwable) {
                                                    Log.e(javaClass.simpleName, "download id was null when attempting to delete the temporary zip", e)
                                                }

                                                // The ZipContent is already unpacked, so its permit
                                                // is freed here and the queue moves on.
                                                mSemaphore.release()
                                                processQueue()
                                                return
                                            }
                                        }
                                    }

                                    // Reached when the content, its path or the stream is missing;
                                    // the failure goes through mQueueDownloadListener, so
                                    // processDownloadItemFailed frees the permit.
                                    zipInputStream?.close()
                                    mQueueDownloadListener?.failed(ContentException(ContentException.ErrorType2.ZIP_ERROR, javaClass.simpleName))
                                } catch (e: Exception) {
                                    mQueueDownloadListener?.failed(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                                }
                            }
                        })
                    } else if (item.url?.contains("edition.json") == false) {
                        contentOptions.networkPreference = "prefer_network"
                        // The result comes back to mQueueDownloadListener, which calls
                        // processDownloadedItem or processDownloadItemFailed.
                        mContentManager?.fetchEdition(item.url, contentOptions, mQueueDownloadListener)
                    } else {
                        // Skipped items still free their permit and move the queue on; otherwise
                        // the stage could never reach the state where all permits are free.
                        mSemaphore.release()
                        processQueue()
                    }
                }
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
            mListener?.failed(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
        }
        return false
    }

    /**
     * A failed item is reported but does not stop the download: its permit is freed, the next item
     * starts, and the stage still completes once the queue drains. Returns false on every path.
     */
    override fun processDownloadItemFailed(contentException: ContentException?): Boolean {
        try {
            ReaderManager.reportError(contentException)
            mSemaphore.release()
            processQueue()
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
            mListener?.failed(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
        }
        return false
    }

    /**
     * Handles each ByteContent delivered by fetchEdition. Zip urls are unpacked and other urls are
     * recorded in the cache, then the item's permit is freed and the queue moves on. The zip check
     * here ignores case while processBatch's does not, so a url ending in .ZIP is fetched as bytes
     * and unpacked here. Returns false on every path.
     */
    override fun processDownloadedItem(content: ByteContent?): Boolean {
        if (content != null) {

            try {
                // zip downloads are extracted into a folder named after the zip
                if (TextUtils.isEmpty(content.url) == false && content.url.endsWith(".zip", true)) {
                    val zipUri = Uri.parse(content.url)
                    zipUri?.apply {
                        // The archive is read from content.fileName and unpacked under
                        // content.title, with the zip's name appended as a folder: for a url
                        // ending in pages.zip the target is the title plus "pages/".
                        PS_UnZipper(content.fileName, content.title, Uri.parse(content.title)
                                .buildUpon()
                                .appendEncodedPath(zipUri.lastPathSegment?.replace(".zip", "/"))
                                .build()
                                .toString(), object : PS_UnZipper.PS_UnZipListener {
                            override fun setCurrent(c: Int) {
                            }

                            override fun setTotal(t: Int) {

                            }

                            override fun progressBarUpdate(progress: Int) {

                            }

                            override fun progressBarMax(max: Int) {

                            }

                            // On an unzip error the item is reported and the queue moves on;
                            // content.path is deleted afterwards in both this callback and the
                            // success callback.
                            override fun unZipError(e: Exception?) {
                                if (DebugFlags.isDebug) {
                                    Log.w(javaClass.simpleName, "unZipError: $zipUri", e)
                                }

                                ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, e!!))
                                mSemaphore.release()
                                processQueue()
                                File(content.path).deleteRecursively()
                            }

                            override fun finishedEntry(zipEntry: ZipEntry?, outPath: String?, isDirectory: Boolean) {
                                // A missing entry or output path is only reported, and the unzip
                                // goes on with the next entry.
                                if (zipEntry == null || outPath == null) {
                                    ReaderManager.reportError(ContentException(ErrorType2.FILE_NOT_FOUND, javaClass.simpleName))
                                    return
                                }
                                val uri = Uri.parse(outPath)

                                if(DebugFlags.isDebug) {
                                    Log.d(javaClass.simpleName, "unzipped ${if (isDirectory) {"directory"} else {"file"}}: $uri")
                                }

                                when {
                                    isDirectory -> {

                                    }
                                    // ZipEntry names include their folder path, so only an
                                    // index.html at the archive's root matches. It is cached under
                                    // a key made of the last path segment of outPath, a slash and
                                    // the entry name.
                                    zipEntry.name == "index.html" -> {
                                        val key = "${uri.pathSegments.get(uri.pathSegments.size-1)}/${zipEntry.name}"
                                        val cr = CacheRecord()
                                        cr.key = key
                                        cr.filename = zipEntry.name
                                        cr.hashedUrl = mCacheManager?.hashUrl(key)
                                        cr.url = key
                                        cr.isFromZip = true
                                        cr.isFromCache = true
                                        cr.dirPath = uri.toString()
                                        // Caching runs asynchronously and its result is only
                                        // logged, so a cache failure neither fails the item nor
                                        // holds its permit.
                                        mCacheManager?.updateCacheAsync(cr, outPath, zipEntry.name, object : ICacheManager.CacheDaoListener {
                                            override fun failure(key: String?, ex: ContentException) {
                                                Log.w(javaClass.simpleName, "failed to cache from zip: $key")
                                            }

                                            override fun success(record: CacheRecord?) {
                                                Log.d(javaClass.simpleName, "cached from zip: ${record?.key}")
                                            }
                                        })
                                    }
                                    else -> {

                                    }
                                }
                            }

                            // Success frees the permit and deletes the downloaded file at
                            // content.path after the next item has been started.
                            override fun finishedSuccessfully() {
                                Log.d(javaClass.simpleName, "unzipped Successfully: $zipUri")
                                mSemaphore.release()
                                processQueue()
                                File(content.path).deleteRecursively()
                            }
                        }).unzip()
                    }
                    // Returns before the release below, because a zip's permit is freed only in
                    // unZipError or finishedSuccessfully, once unpacking ends.
                    return false
                } else if(TextUtils.isEmpty(content.url) == false) {
                    mPublishedEdition?.apply {
                        // Plain files are recorded under the same edition path that processBatch
                        // used as contentId, with the hashed url as both file name and hash.
                        val dirPath = mPathManager?.buildPath(publicationGUID, editionGUID, publishedGUID)
                        val url = content.url
                        val cr = CacheRecord()
                        cr.key = url
                        cr.filename = mCacheManager?.hashUrl(url)
                        cr.hashedUrl = mCacheManager?.hashUrl(url)
                        cr.url = url
                        cr.isFromCache = true
                        cr.dirPath = dirPath
                        mCacheManager?.addCachedObject(cr, dirPath, null)
                    }
                }

                // An empty url skips caching but still frees the permit.
                mSemaphore.release()
                processQueue()
            } catch (e: Throwable) {
                // A throw here is reported and passed to the listener.
                ContentException(ContentException.ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e).apply {
                    ReaderManager.reportError(this)
                    mListener?.failed(this)
                }
            }
        }
        return false
    }

    /**
     * Decides what runs next. While items are left, it starts them under permits; once the queue
     * is empty and all permits are free, it ends the current stage. Calls from item callbacks made
     * while other items still hold permits only start more work or do nothing. Returns true
     * whenever isInProgress is set and nothing throws.
     */
    override fun processQueue(): Boolean {
        try {
            if (isInProgress.get()) {
                mDownloadQueue?.apply {
                    when {
                        isNotEmpty() -> {
                            // With at least BATCH_SIZE items queued, items start until no permit
                            // is left: from an idle state with 10 items, 4 start at once and 6
                            // wait, and each finished item frees a permit for the next.
                            when ((size >= BATCH_SIZE)) {
                                true -> {
                                    while (mSemaphore.tryAcquire()) {
                                        processBatch()
                                    }
                                }
                                else -> {
                                    // With fewer items than BATCH_SIZE, one item starts per call,
                                    // and each finished item calls back here for the next one; an
                                    // idle queue of 3 therefore runs its items one after another.
                                    mSemaphore.tryAcquire()
                                    processBatch()
                                }
                            }

                        }
                        // This branch is reached only once the queue is empty. A stage counts as
                        // finished when all BATCH_SIZE permits are free, so a
                        // call while downloads are still holding permits does not fire a stage
                        // callback.
                        mSemaphore.availablePermits() == BATCH_SIZE -> {
                            // The first completion fires firstStageComplete, then queues the
                            // groups that remain.
                            when (hasDownloadedFirstGroup) {
                                false -> {
                                    hasDownloadedFirstGroup = true
                                    mListener?.firstStageComplete(mPublishedEditionContentModel)
                                    // remaining groups that were not part of the first download
                                    var nextGroup = mPublishedEditionContentModel
                                            ?.filter { (mCurrentDownloadGroups?.contains("${it.zip}") != true) }
                                            ?.groupBy { "${it.zip}" }
                                            ?.keys?.toList()
                                    // Example: if the model's items use zip groups 0, 1, 2 and 3
                                    // and the first stage took 0 and 1, nextGroup is ["2", "3"] in
                                    // order of first appearance, and this call replaces both
                                    // mCurrentDownloadGroups and the queue.
                                    if (nextGroup != null && nextGroup.isNotEmpty()) {
                                        downloadPublishedEditionFileGroups(ArrayList(nextGroup))
                                    } else {
                                        // With no groups left, both stage callbacks fire in this
                                        // same call.
                                        if (hasDownloadedSecondGroup == false) {
                                            hasDownloadedSecondGroup = true
                                            mListener?.secondStageComplete(this@PublishedEditionDownloader::class.java)
                                        }
                                    }
                                }
                                else -> {
                                    // Reached once the second stage drains; the flag keeps later
                                    // calls with an empty queue from repeating the callback.
                                    if (hasDownloadedSecondGroup == false) {
                                        hasDownloadedSecondGroup = true
                                        mListener?.secondStageComplete(this@PublishedEditionDownloader::class.java)
                                    }
                                }
                            }
                        }
                    }
                }
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
            mListener?.failed(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
        }
        return false
    }

    /**
     * isInProgress is cleared first. Downloads already in flight may still deliver callbacks:
     * those free their permits, then find processQueue inactive, and any cache updates through the
     * now-null managers are skipped by the safe calls. With the listener dropped, no further stage
     * callbacks reach it. Returns false only if clearing throws.
     */
    override fun cancelDownload(): Boolean {
        try {
            isInProgress.set(false)
            mCurrentDownloadGroups = null
            mPublishedEditionContentModel = null
            mPathManager = null
            mQueueDownloadListener = null
            mContentManager = null
            mParserManager = null
            mCacheManager = null
            mDownloadQueue = null
            mDownloadQueueOriginalSize = 0
            mTotalProgress = 0
            mPublishedEdition = null
            mListener = null
            return true
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, this@PublishedEditionDownloader::class.java.simpleName, e))
            return false
        }
    }
}
