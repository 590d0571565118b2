/*
 * Shows the published editions of one publication as an archive list or grid, with an optional
 * lead edition, and opens a chosen edition in the reader. Loading starts in loadPublicationGroups,
 * which asks the SDK's published-editions manager for the feed. Its listener stores the result,
 * builds mArchiveItems with generateArchiveItems (or generateNoItems when the result is empty or
 * the request fails), fills the lead view in list mode, and calls loadArchive, which posts the
 * adapter update to the archive container. Clicks from the adapter or the lead view go to
 * handleLoadEdition, which checks download and access rules before loadPublishedEdition hands a
 * ReaderEdition to the reader manager. The justLoaded flag is shared by loadArchive, onPause and
 * onResume so that download states are not refreshed right after a load. Most methods catch every
 * Throwable and report it rather than letting it reach the caller.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.psreadersdkcontainer.adapter.FeedEditionArchiveAdapter
import com.sollario.psreadersdkcontainer.model.NoInternetModel
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.psreadersdkcontainer.ui.widget.FeedLeadEditionView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.readerui.widget.BaseLeadEditionView
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.model.NoItemsModel
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.AbstractPublicationFragment
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsManager
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.fragment.reader.PublishedTemplateReader
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.util.PublishedEditionsListener

import kotlin.math.min

import unnamed.ArchiveAdapter
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.SdkHolder

open class FeedEditionPublication : AbstractPublicationFragment<IBrowsable,PublicationModel>()
{
    /**
     * Holds the collections handed to FeedEditionArchiveAdapter on each loadArchive; the code here
     * only reads it.
     */
    open var mCurrentEditions: List<PageCollection>? = null
    override var mPublicationModel: PublicationModel? = null
    /**
     * Last model returned by the editions manager; generateArchiveItems flattens it into rows.
     */
    open var mPublishedEditionsModel: PublishedEditionsModel? = null

    /**
     * Rows to show: editions and their pullouts, or one placeholder row. It stays null until the
     * first load, which setupArchive and setupSwipeRefresh use to tell that nothing has loaded
     * yet.
     */
    open var mArchiveItems: List<IBrowsable>? = null
    /**
     * First edition of the first group from the latest feed, used to map its publication GUID to
     * the publication name.
     */
    open var mLeadItem: IBrowsable? = null

    override fun createAdapter(): ArchiveAdapter<IBrowsable>?
    {
        val itemResourceId : Int = getArchiveItemLayout()
        val itemZeroResourceId : Int = getArchiveItemZeroLayout()
        val loadingItemResourceId : Int = getArchiveLoadingItemLayout()
        val loadingItemZeroResourceId : Int = getArchiveLoadingItemZeroLayout()

        // The row's position is read from its view tag when the row is clicked, and the item is
        // looked up in the adapter's current list, so a click always resolves against the rows
        // bound at that moment.
        val onItemClickListener = View.OnClickListener { view: View ->
            val index: Int = view.getTag(R.id.tag_metaPosition) as Int
            val pageCollection: IBrowsable? = mArchiveAdapter?.items?.get(index)
            handleLoadEdition(pageCollection)
        }
        // Used for blocked rows. It shows the refresh spinner and reloads the feed the same way a
        // swipe does. Failures are reported through NewsstandManager, not thrown.
        val onRefreshClickListener = View.OnClickListener {
            try
            {
                mSwipeRefreshLayout?.setRefreshing(true)
                handleSwipeRefresh()
            }
            catch (t: Throwable)
            {
                val exception = ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.getTag()
                )
                exception.setInternalException(t)
                NewsstandManager.reportError(exception)
            }
        }
        // the two layout arguments after the loading layouts keep their defaults
        val adapter = FeedEditionArchiveAdapter(
            itemResourceId,
            loadingItemResourceId,
            itemZeroResourceId,
            loadingItemZeroResourceId,
            clickListener = onItemClickListener,
            blockedClickListener = onRefreshClickListener,
            mPublicationModel = mPublicationModel
        )
        // Settings copied from the fragment at creation time. loadArchive sets the thumbnail modes
        // again on each in-place update.
        adapter.archiveDateAsEditionName = archiveDateAsEditionName
        adapter.blockedClickHandler = { showDownloadBlocked() }
        adapter.setThumbnailMode(mPublicationModel?.thumbnailMode)
        adapter.setArchiveThumbnailMode(mPublicationModel?.archiveThumbnailMode)
        return adapter
    }

    open fun generateArchiveItems(): List<IBrowsable>?
    {
        // Builds rows by flattening the editions model, placing each edition's non-null pullouts
        // right after that edition.
        var tempEditions: List<PublishedEdition>? = mPublishedEditionsModel?.getFlattenedList()

        if (tempEditions != null)
        {
            // A null maximumEditionCount means no limit. Example: a limit of 3 over 5 editions
            // gives finalMax 3; if the second edition has 2 pullouts, the result has 5 rows.
            val max: Int = mPublicationModel?.maximumEditionCount ?: tempEditions.size
            val finalMax: Int = min(max, tempEditions.size)
            val retList: ArrayList<IBrowsable> = ArrayList<IBrowsable>()
            // A limit of zero or less leaves finalMax at or below zero, so an empty list is
            // returned rather than null.
            if (finalMax > 0)
            {
                for (i in 0 until finalMax)
                {
                    val currentItem = tempEditions[i]
                    if (currentItem != null)
                    {
                        retList.add(currentItem)

                        if (currentItem.pullouts != null)
                        {
                            for (pullout: IBrowsable? in currentItem.pullouts.orEmpty())
                            {
                                if (pullout != null)
                                {
                                    retList.add(pullout)
                                }
                            }
                        }
                    }
                }
            }
            retList.trimToSize()
            return retList
        }
        else
        {
            // Null is returned only when the model is missing or has no flattened list.
            return null
        }
    }

    open fun generateNoItems(): List<IBrowsable>?
    {
        try
        {
            val item: IBrowsable
            // Offline gives a NoInternetModel row and online gives a NoItemsModel row, always as a
            // one-element list. It returns null only if building the row throws.
            if (!NetworkUtils.isConnected(getContext()))
            {
                item = NoInternetModel()
            }
            else
            {
                item = NoItemsModel()
            }
            return listOf(item)
        }
        catch (ex: Throwable)
        {
            ReaderManager.reportError(ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(),
                ex
            ))
            return null
        }
    }

    override fun getArchiveItemLayout(): Int
    {
        // Grid mode uses its own row layout. Otherwise the base fragment's layout is used.
        if (useGridArchive())
        {
            return R.layout.ps_item_grid_archive
        }
        else
        {
            return super.getArchiveItemLayout()
        }
    }

    open fun getArchiveItemZeroLayout(): Int
    {
        if (useGridArchive())
        {
            return R.layout.ps_item_grid_archivezero
        }
        else
        {
            // In list mode the first row uses the same layout as every other row.
            return getArchiveItemLayout()
        }
    }

    open fun getFeedUrl(publications: PublicationModel?): String?
    {
        val sdkManager: SdkManager? = SdkHolder.sdkManager
        // The feed URL comes from the SDK manager and the publication's published JSON domain.
        // Without an SDK manager there is no URL.
        if (sdkManager != null)
        {
            return sdkManager.buildFeedUrl(publications?.publishedJsonDomain)
        }
        else
        {
            return null
        }
    }

    override fun getLayout(): Int
    {
        // List mode uses the feed layout, which holds the lead edition view. Grid mode uses the
        // simplified layout, and loadLeadEdition is not called in grid mode.
        if (!useGridArchive())
        {
            return R.layout.ps_fragment_feededitionpublication
        }
        else
        {
            return R.layout.ps_fragment_simplifiedpublication
        }
    }

    open fun getPublishedEditionActivity(): Class<out PublishedEditionReaderActivity>
    {
        // An activity class set on the SDK manager takes precedence, cast without a check.
        // Otherwise the container's reader activity is used.
        val activityClass = SdkHolder.sdkManager?.publishedEditionReaderActivityClass
        if (activityClass != null)
        {
            return activityClass as Class<out PublishedEditionReaderActivity>
        }
        return ContainerPublishedEditionReaderActivity::class.java
    }

    open fun getPublishedEditionReaderClass(): Class<out PublishedTemplateReader>?
    {
        // Same rule as the activity: the SDK manager's reader class if set, else
        // LivePublishedTemplateReader.
        val readerClass = SdkHolder.sdkManager?.publishedTemplateReaderClass
        if (readerClass != null)
        {
            return readerClass as Class<out PublishedTemplateReader>
        }
        return LivePublishedTemplateReader::class.java
    }

    open fun handleDatePicked(btn1: TextView?, timestamp: Long?)
    {
        //stub for extending libs + apps
    }

    override fun handleSwipeRefresh()
    {
        loadPublicationGroups(mPublicationModel)
    }

    override fun loadArchive()
    {
        // The base class sets up first. The row update is then posted to the container so it runs
        // on the UI thread after pending layout work.
        super.loadArchive()
        try
        {
            mArchiveContainer?.post(Runnable {
                try
                {
                    // Tells the next onResume that rows were just bound, so that resume skips
                    // refreshDownloadStates.
                    justLoaded = true
                    if (mArchiveAdapter is FeedEditionArchiveAdapter)
                    {
                        (mArchiveAdapter as FeedEditionArchiveAdapter?)?.mCurrentEditions = mCurrentEditions
                    }

                    // Example of the in-place path: four rows of the same classes where only row
                    // 2's edition has a new publishedGUID, so only row 2 is replaced and notified.
                    val tempList = mArchiveItems
                    val currentItems = mArchiveAdapter?.items
                    // Rows are swapped in place only when both lists have the same length and the
                    // same kind of row at every position; otherwise the whole list is rebound.
                    if (currentItems != null && currentItems.isNotEmpty()
                        && tempList != null && tempList.size == currentItems.size
                        && currentItems.indices.all { currentItems[it]?.javaClass == tempList[it]?.javaClass })
                    {
                        // Inside run, this is the adapter, so the fragment's model is reached
                        // through the labelled this.
                        mArchiveAdapter?.run()
                        {
                            setThumbnailMode(this@FeedEditionPublication.mPublicationModel?.thumbnailMode)
                            setArchiveThumbnailMode(this@FeedEditionPublication.mPublicationModel?.archiveThumbnailMode)
                            for (i in 0 until itemCount)
                            {
                                val currentItem: IBrowsable? = items[i]

                                val tempItem: IBrowsable? = tempList?.get(i)
                                // Only PublishedEdition rows are compared, by publishedGUID. Rows
                                // of other types, such as pullouts or placeholders, keep their old
                                // objects.
                                if (currentItem is PublishedEdition && tempItem is PublishedEdition && (currentItem.publishedGUID != tempItem.publishedGUID))
                                {
                                    items[i] = tempItem
                                    notifyItemChanged(i)
                                }
                            }
                        }
                    }
                    else
                    {
                        // Different lengths, a change of row type, or an empty adapter all lead
                        // here: the whole list is replaced and rebound, even if it is null.
                        mArchiveAdapter?.setItems(tempList)
                        mArchiveAdapter?.notifyDataSetChanged()
                    }
                }
                catch (t: Throwable)
                {
                    val exception = ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        javaClass.getSimpleName()
                    )
                    exception.setInternalException(t)
                    NewsstandManager.reportError(exception)
                }
            })
        }
        catch (t: Throwable)
        {
            val exception = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName()
            )
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }
    }

    open fun loadLeadEdition()
    {
        try
        {
            // The first archive row is used as the lead edition. An empty list makes get(0) throw,
            // and that lands in the catch below and is reported.
            val edition: IBrowsable? = mArchiveItems?.get(0)
            if (mLeadEditionContainer != null)
            {
                // Tapping the lead image follows the same path as tapping an archive row.
                mLeadEditionContainer!!.imageClickListener = { handleLoadEdition(edition) }
            }
            if (mLeadEditionContainer != null)
            {
                mLeadEditionContainer!!.blockedClickHandler = { showDownloadBlocked() }
            }
            if (mLeadEditionContainer != null)
            {
                // Only FeedLeadEditionView takes the publication model. Any other container is
                // still cast to BaseLeadEditionView and loaded.
                if (mLeadEditionContainer is FeedLeadEditionView)
                {
                    (mLeadEditionContainer as FeedLeadEditionView?)?.publicationModel =
                        mPublicationModel
                    
                }
                (mLeadEditionContainer as BaseLeadEditionView<IBrowsable>).loadLeadEdition(
                    edition,
                    SdkHolder.sdkManager?.publishedEditionsManager
                        ?.isEditionDownloaded((edition as? PublishedEdition)?.publishedGUID) != null
                )
            }
        }
        catch (t: Throwable)
        {
            val exception = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName()
            )
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }
    }

    open fun loadPublishedEdition(edition: PublishedEdition?, browseable: IBrowsable?)
    {
        try
        {
            // With a null edition nothing happens. The browsable argument is the item actually
            // tapped, which may be a pullout of this edition.
            if (edition != null)
            {
                // Informs the editions manager of an existing download for this edition before the
                // reader is opened.
                SdkHolder.sdkManager?.publishedEditionsManager?.bumpExistingDownload(edition)

                val options = ContentOptions()
                options.containerId = R.id.reader_fragment_target
                options.displayType = "template"

                // For a pullout, the reader opens at the pullout's page. For a full edition,
                // pageNum keeps its default.
                if (browseable is TemplatePullout)
                {
                    val pullout: TemplatePullout = browseable
                    options.pageNum = pullout.getPageNum()
                }

                // Both classes come from the overridable getters, so subclasses or the SDK manager
                // decide which downloader and activity the reader uses.
                options.downloadClass = getPublishedEditionReaderClass()
                options.pageClass = getPublishedEditionActivity()

                // The reader edition is keyed by editionGUID and publicationGUID, and the edition
                // link is passed as the zip URL.
                val readerEdition = ReaderEdition()
                readerEdition.setEditionGuid(edition.editionGUID)
                readerEdition.setPublicationId(edition.publicationGUID)
                readerEdition.setPublicationName(mPublicationModel?.pubName)
                readerEdition.setZipUrl(edition.editionLink)

                // The reader class set here is read straight from the SDK manager, without the
                // fallback that getPublishedEditionReaderClass applies. It is set on the shared
                // reader manager before loadReader.
                if (SdkHolder.sdkManager?.isUsingPublishedEditions == true)
                {
                    ReaderManagerHolder.getReaderManager().getClassManager()
                        ?.setReaderClass(SdkHolder.sdkManager?.publishedTemplateReaderClass)
                }
                else
                {
                    ReaderManagerHolder.getReaderManager().getClassManager()
                        ?.setReaderClass(TemplateReader::class.java)
                }
                // Both load callbacks are empty, so success and failure of the reader load are not
                // seen here.
                ReaderManagerHolder.getReaderManager().loadReader(
                    getActivity(),
                    readerEdition,
                    options,
                    object : ReaderLoadListener
                    {
                        override fun failed(ex: ContentException)
                        {
                        }

                        override fun loaded()
                        {
                        }
                    }
                )
            }
        }
        catch (ex: Throwable)
        {
            ReaderManager.reportError(ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(),
                ex
            ))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
        try
        {
            // Rebinding after a configuration change runs the same posted update as a fresh load.
            loadArchive()
        }
        catch (t: Throwable)
        {
            val exception = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName()
            )
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }
    }

    override fun onDestroy()
    {
        try
        {
            // Listeners are cleared and the adapter is detached from the RecyclerView before the
            // base class is destroyed. Errors here are only printed.
            if (mArchiveAdapter is FeedEditionArchiveAdapter)
            {
                (mArchiveAdapter as FeedEditionArchiveAdapter?)?.clearListeners()
            }
            mArchiveAdapter = null
            mArchiveContainer?.mRecyclerView?.setAdapter(null)
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause()
    {
        // Resetting here makes sure the next onResume refreshes download states unless a load
        // lands in between.
        justLoaded = false
        super.onPause()
    }

    @SuppressLint("CheckResult")
    override fun onResume()
    {
        super.onResume()
        try
        {
            // The lead view is resumed every time. Download rows are refreshed only if no load was
            // bound since the last pause, and the flag is then cleared.
            mLeadEditionContainer?.onResume()
            if (!justLoaded)
            {
                refreshDownloadStates()
            }
            justLoaded = false
        }
        catch (t: Throwable)
        {
            NewsstandManager.reportError(ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(),
                t
            ))
        }
    }

    open fun refreshDownloadStates()
    {
        try
        {
            // Rows are rebound only if a download for them is in progress or the editions manager
            // returns a non-null downloaded result. Other rows are left alone.
            if (mArchiveAdapter != null && mArchiveAdapter!!.itemCount > 0)
            {
                var tempEdition: IBrowsable? = null
                var isDownloading = false
                val manager: IPublishedEditionsManager? =
                    (SdkHolder.sdkManager?.publishedEditionsManager)
                val downloadManager: IPublishedEditionsDownloadManager? = (manager?.getDownloadsManager())
                val len: Int = mArchiveAdapter!!.itemCount
                for (i in 0 until len)
                {
                    tempEdition = mArchiveAdapter!!.items?.get(i)
                    if (tempEdition is PublishedEdition)
                    {
                        isDownloading =
                            downloadManager != null && downloadManager.isDownloadInProgress(
                                tempEdition.publishedGUID
                            )
                        if (isDownloading || manager?.isEditionDownloaded(
                                tempEdition.publishedGUID
                            ) != null)
                        {
                            mArchiveAdapter!!.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
        catch (t: Throwable)
        {
            NewsstandManager.reportError(ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(),
                t
            ))
        }
    }

    /**
     * Setting a model always starts a new feed request for it.
     */
    open fun setPublicationModel(publicationModel: PublicationModel?)
    {
        mPublicationModel = publicationModel
        loadPublicationGroups(publicationModel)
    }

    override fun setupArchive(rootView: View?, isGrid: Boolean)
    {
        super.setupArchive(rootView, isGrid)
        try
        {
            // When the view is rebuilt and rows already exist, they are bound at once instead of
            // waiting for a new download.
            if (mArchiveItems != null)
            {
                loadArchive()
            }
        }
        catch (t: Throwable)
        {
            val exception = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName()
            )
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }
    }

    override fun setupSwipeRefresh(rootView: View?)
    {
        super.setupSwipeRefresh(rootView)
        if (mSwipeRefreshLayout != null)
        {
            // Posted so it runs after the swipe layout is attached. The spinner is shown only
            // while nothing has loaded and the device is online, using the SDK reader manager's
            // application context.
            mSwipeRefreshLayout!!.post(Runnable {
                try
                {
                    if (mArchiveItems == null && NetworkUtils.isConnected(
                            SdkHolder.sdkManager?.readerManager?.applicationContext
                        )
                    )
                    {
                        mSwipeRefreshLayout?.setRefreshing(true)
                    }
                }
                catch (t: Throwable)
                {
                    t.printStackTrace()
                }
            })
        }
    }

    open fun showDatePicker(btn1: TextView?, btn2: TextView?)
    {
        //stub for extending libs + apps
    }

    override fun updateDownloads(pageCollection: IBrowsable?)
    {
        //stub for extending libs + apps
    }

    override fun handleLoadEdition(edition: IBrowsable?)
    {
        try
        {
            // A tapped item that is not a PublishedEdition is matched by id against the archive
            // rows. If that match is not a PublishedEdition either, nothing is opened.
            var completeEdition: PublishedEdition? = (edition as? PublishedEdition)
            if (completeEdition == null)
            {
                completeEdition =
                    mArchiveItems?.firstOrNull { it?.getId() == edition?.getId() } as? PublishedEdition
            }
            if (completeEdition != null)
            {
                val sdkManager: SdkManager? = SdkHolder.sdkManager
                if (sdkManager != null)
                {
                    // An edition opens if it is already downloaded or the SDK manager allows
                    // opening editions for this activity. Otherwise the blocked message is shown.
                    // Nothing happens when there is no SDK manager.
                    if (sdkManager.publishedEditionsManager?.isEditionDownloaded(
                            completeEdition.publishedGUID
                        ) != null
                        || sdkManager.canOpenEdition(getActivity())
                    )
                    {
                        // Access is checked for the Reader with the tapped item's id and the
                        // publication GUID. Only an explicit true opens the reader directly.
                        if (
                            SdkHolder.sdkManager
                                ?.readerManager
                                ?.securityManager
                                ?.hasAccess(
                                    "Reader",
                                    edition?.getId(),
                                    mPublicationModel?.pubGuid
                                ) == true
                        )
                        {
                            loadPublishedEdition(completeEdition, edition)
                        }
                        else
                        {
                            // Copied into a val so the anonymous listener captures a fixed,
                            // non-null edition rather than the mutable local.
                            val target: PublishedEdition = completeEdition
                            // After an access failure, the security manager's listener opens the
                            // edition only when it reports success. Its failed callback does
                            // nothing.
                            ReaderManagerHolder.getReaderManager().getSecurityManager()
                                .notifyAccessCheckFailure(
                                    ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                                    edition?.getId(),
                                    mPublicationModel?.pubGuid,
                                    object : ISecurityCheckListener
                                    {
                                        override fun failed(ex: ContentException?)
                                        {
                                        }

                                        override fun success()
                                        {
                                            loadPublishedEdition(target, edition)
                                        }
                                    }
                                )
                        }
                    }
                    else
                    {
                        showDownloadBlocked()
                    }
                }
            }
        }
        catch (t: Throwable)
        {
            ReaderManager.reportError(ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(),
                t
            ))
        }
    }

    override fun loadPublicationGroups(publications: PublicationModel?)
    {
        try
        {
            val listener = object : PublishedEditionsListener
            {
                override fun failed(ex: ContentException?)
                {
                    try
                    {
                        // On failure, the placeholder row replaces any earlier rows and the
                        // archive is rebound.
                        downloadsComplete()
                        mArchiveItems = generateNoItems()
                        loadArchive()
                    }
                    catch (t: Throwable)
                    {
                        NewsstandManager.reportError(ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.getSimpleName(),
                            t
                        ))
                    }
                }

                override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?)
                {
                    try
                    {
                        mPublishedEditionsModel = publishedEditionsModel
                        if (mPublishedEditionsModel?.isEmpty() == false)
                        {
                            // The lead item is the first edition of the first group in the new
                            // model.
                            mLeadItem = publishedEditionsModel
                                ?.get(0)
                                ?.editions
                                ?.get(0) as IBrowsable?

                            if ((mPublicationModel != null && mLeadItem != null))
                            {
                                ReaderManagerHolder.getReaderManager()?.mapPubGuidToPubName(
                                    mLeadItem!!.pubGuid,
                                    mPublicationModel!!.pubName
                                )

                            }

                            // mArchiveItems must be set before loadLeadEdition, which reads its
                            // first element. In grid mode the lead step is skipped.
                            mArchiveItems = generateArchiveItems()
                            downloadsComplete()
                            if (!useGridArchive())
                            {
                                loadLeadEdition()
                            }
                        }
                        else
                        {
                            // An empty model, or an isEmpty call that does not return false, shows
                            // the placeholder row instead of editions.
                            downloadsComplete()
                            mArchiveItems = generateNoItems()
                        }
                        loadArchive()
                    }
                    catch (t: Throwable)
                    {
                        NewsstandManager.reportError(ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            javaClass.getSimpleName(),
                            t
                        ))
                    }
                }
            }
            val publishedEditionsManager: IPublishedEditionsManager? =
                SdkHolder.sdkManager?.publishedEditionsManager
            // Without an editions manager no request is made and neither callback runs, so
            // existing rows stay as they are.
            if (publishedEditionsManager != null)
            {
                // The feed URL comes from the publications argument, while the publication GUID
                // comes from the stored mPublicationModel.
                publishedEditionsManager.downloadPublishedEditions(
                    getFeedUrl(publications),
                    SdkHolder.sdkManager?.configModel?.app?.accountGuid,
                    mPublicationModel?.pubGuid,
                    listener = listener
                )
            }
        }
        catch (ex: Throwable)
        {
            ReaderManager.reportError(ContentException(
                ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(),
                ex
            ))
        }
    }
}
