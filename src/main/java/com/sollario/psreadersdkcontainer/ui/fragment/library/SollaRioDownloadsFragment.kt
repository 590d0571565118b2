/*
 * Shows the user's downloaded editions in a list. loadContent clears the held editions and first
 * pages, then fetches filtered editions and then template-display editions. downloadsListener adds
 * each result and fetches first pages for those edition GUIDs twice, first with default options
 * and then as templates. updateContent then posts a list sorted by the saved order to the adapter.
 * Delete-all removes row 0 through the adapter, and each completion callback starts the next
 * deletion until nothing is left. DOWNLOAD_EDITION_FINISHED actions schedule a reload that is
 * debounced by 500 ms.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.SollaRioDownloadsAdapter
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import unnamed.AppPreferencesKt
import unnamed.SdkHolder

open class SollaRioDownloadsFragment : SollaRioContentFragment() {

    companion object {
        /**
         * Preference key under which the chosen SortOrder's order string is stored.
         */
        const val PREFS_DOWNLOAD_SORT_ORDER = "downloadSortOrder"
    }

    open var mAdapter: SollaRioDownloadsAdapter? = null
    /**
     * Starts as DOWNLOADED until loadSortOrder replaces it; updateContent and the two order
     * methods sort by this value.
     */
    open var currentSortOrder: SortOrder = SortOrder.DOWNLOADED

    /**
     * The order string is what gets persisted; loadSortOrder maps any stored value other than
     * "Downloaded" to DATE.
     */
    enum class SortOrder(val order: String) {
        DOWNLOADED("Downloaded"), DATE("Date")
    }

    /**
     * A single Runnable instance is kept so removeCallbacks can cancel a pending reload; a fresh
     * lambda on each post would not match the one already queued.
     */
    private val mLoadContentRunner = Runnable {
        loadContent()
    }

    /**
     * Second stage of loadContent: it receives the template-display editions, hands each one to
     * addContent and then fetches first pages before the list is rebuilt.
     */
    open val downloadsListener: IContentListListener<List<PageCollection>> =
        object : IContentListListener<List<PageCollection>> {
            override fun deliverContent(contents: List<PageCollection>?) {
                try {
                    val templatesToFetch = ArrayList<String>()
                    if (contents != null) {
                        contents.forEach { item ->
                            addContent(item)
                        }

                        // The GUID of every delivered collection is collected, so one batch
                        // request covers all of them.
                        templatesToFetch.addAll(contents.map {
                            it.editionGuid
                        })
                    }

                    if (templatesToFetch.isNotEmpty()) {
                        val contentManager = SdkHolder.sdkManager?.readerManager?.contentManager
                        // In the success path this first fetch uses default options and chains a
                        // second, template-typed fetch for the same GUIDs even when it returned
                        // nothing; a failure skips the second fetch and rebuilds straight away.
                        contentManager?.fetchEditions(
                            templatesToFetch, ContentOptions(), object : IContentListListener<List<BaseReaderPage>> {
                                override fun deliverContent(contents: List<BaseReaderPage>?) {
                                    if (contents != null && contents.isNotEmpty()) {
                                        mAdapter?.firstPages?.addAll(contents)
                                        // trimToSize shows firstPages is an ArrayList; pages from
                                        // both passes are appended to it, so each pass only adds
                                        // entries.
                                        mAdapter?.firstPages?.trimToSize()
                                    }

                                    val templateOptions = ContentOptions()
                                    templateOptions.displayType = "template"
                                    val listener: IContentListListener<List<BaseReaderPage>> =
                                        object : IContentListListener<List<BaseReaderPage>> {
                                            override fun deliverContent(contents: List<BaseReaderPage>?) {
                                                if (contents != null && contents.isNotEmpty()) {
                                                    mAdapter?.firstPages?.addAll(contents)
                                                    mAdapter?.firstPages?.trimToSize()
                                                }

                                                // The list is rebuilt once, at the end of the chain,
                                                // whether or not the template pass returned pages.
                                                updateContent()
                                            }

                                            override fun failed(ex: ContentException?) {
                                                updateContent()
                                            }
                                        }

                                    val templateContentManager = SdkHolder.sdkManager?.readerManager?.contentManager
                                    templateContentManager?.fetchEditions(
                                        templatesToFetch, templateOptions, listener
                                    )
                                }

                                override fun failed(ex: ContentException?) {
                                    updateContent()
                                }
                            })
                    } else {
                        // With no GUIDs the page fetches are skipped and the list is rebuilt from
                        // whatever is already held.
                        updateContent()
                    }
                } catch (ex: Throwable) {
                    // A throw here is only logged, so updateContent is not reached and the visible
                    // list keeps its previous contents.
                    ex.printStackTrace()
                }
            }

            override fun failed(ex: ContentException?) {
                updateContent()
            }
        }

    override fun actionHandler(action: Action?): Boolean {
        if (action != null) {
            when (action.name) {
                Action.ActionName.DELETED_EDITION -> {
                    val editionGuid = action.getParam(Action.ActionParam.EDITION_GUID) as? String
                    if (!editionGuid.isNullOrEmpty()) {
                        // The removal and rebuild go through the RecyclerView's queue; if
                        // mRecyclerView is null the deleted edition stays in mEditions until the
                        // next reload.
                        mRecyclerView?.post {
                            mEditions.remove(editionGuid)
                            updateContent()
                        }
                    }
                }
                Action.ActionName.DOWNLOAD_EDITION_FINISHED -> {
                    // Debounce reloads while several downloads finish in a row
                    mUIHandler?.removeCallbacks(mLoadContentRunner)
                    // Example: three downloads finishing 200 ms apart cancel each other's pending
                    // runner, so loadContent runs once, 500 ms after the last one.
                    mUIHandler?.postDelayed(mLoadContentRunner, 500L)
                }
                else -> {
                }
            }
        }
        // Every action, handled here or not, is still passed to the parent, and its result is
        // returned.
        return super.actionHandler(action)
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_library_downloads
    }

    /**
     * Re-sorts only the adapter's current items, newest lastModified first, without refetching,
     * and persists DATE so later rebuilds keep this order.
     */
    override fun orderByDate() {
        try {
            currentSortOrder = SortOrder.DATE
            saveSortOrder()
            mAdapter?.items?.let {
                val list = sortListByOrder(it.toMutableList(), SortOrder.DATE)
                mAdapter?.setItems(list)
                mRecyclerView?.post {
                    mAdapter?.notifyDataSetChanged()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Same as orderByDate but sorts by downloadTime and persists DOWNLOADED.
     */
    override fun orderByDBTimeStamp() {
        try {
            currentSortOrder = SortOrder.DOWNLOADED
            saveSortOrder()
            mAdapter?.items?.let {
                val list = sortListByOrder(it.toMutableList(), SortOrder.DOWNLOADED)
                mAdapter?.setItems(list?.toList())
                mRecyclerView?.post {
                    mAdapter?.notifyDataSetChanged()
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun deleteAll() {
        try {
            // Null entries are dropped, so the count in the dialog covers only real editions.
            val list = mAdapter?.items?.filterNotNull() ?: listOf()
            if(list.isEmpty()) {
                Toast.makeText(context, "No downloads to delete", Toast.LENGTH_SHORT).show()
                return
            }

            // With no context attached, neither the dialog nor the deletion happens.
            context?.let { ctx ->
                AlertDialog.Builder(ctx)
                    .setTitle("Delete All Downloads")
                    .setMessage("Are you sure you want to delete all ${list.size} downloaded edition(s)?")
                    .setPositiveButton("Delete") { _, _ ->
                        deleteAllDownloads()
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs the confirmed bulk delete as a chain, one row at a time, through the adapter's own
     * delete handling.
     */
    private fun deleteAllDownloads() {
        try {
            val list = mAdapter?.items?.filterNotNull()
            if (list.isNullOrEmpty()) {
                return
            }
            // Deletes one item at a time; each completed deletion triggers the next
            mAdapter?.setOnDeletionCompletedListener {
                val current = mAdapter?.items?.filterNotNull()?.size ?: 0
                if (current == 0) {
                    mAdapter?.setOnDeletionCompletedListener(null)
                    // If activity is null, neither the reload nor the toast happens, but the
                    // listener has already been cleared.
                    activity?.runOnUiThread {
                        loadContent()
                        Toast.makeText(context, "All downloads deleted", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    mRecyclerView?.post {
                        deleteFirstItem()
                    }
                }
            }
            deleteFirstItem()
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // The listener is cleared on failure so a later single deletion does not restart the
            // chain.
            mAdapter?.setOnDeletionCompletedListener(null)
        }
    }

    /**
     * Deletes the first non-null item through the view holder at adapter position 0, since
     * onHandleDelete needs both the holder and the item.
     */
    private fun deleteFirstItem() {
        try {
            val list = mAdapter?.items?.filterNotNull() ?: return
            if (list.isEmpty()) {
                mAdapter?.setOnDeletionCompletedListener(null)
                loadContent()
                return
            }
            val item = list[0]
            // Scrolling to the top and posting gives the RecyclerView a layout pass to bind a
            // holder for position 0 before it is looked up.
            mRecyclerView?.scrollToPosition(0)
            mRecyclerView?.post {
                val vh = mRecyclerView?.findViewHolderForAdapterPosition(0) as? ContentViewHolder
                if (vh != null) {
                    mAdapter?.onHandleDelete(vh, item)
                } else {
                    // One more post serves as a single retry; if there is still no holder, the
                    // chain is abandoned and the list reloaded instead of looping.
                    mRecyclerView?.post {
                        val vh2 = mRecyclerView?.findViewHolderForAdapterPosition(0) as? ContentViewHolder
                        if (vh2 != null) {
                            mAdapter?.onHandleDelete(vh2, item)
                        } else {
                            mAdapter?.setOnDeletionCompletedListener(null)
                            loadContent()
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            mAdapter?.setOnDeletionCompletedListener(null)
        }
    }

    /**
     * A missing value falls back to "Downloaded" and yields DOWNLOADED; any other stored string,
     * including an unknown one, yields DATE.
     */
    open fun loadSortOrder() {
        try {
            AppPreferencesKt.getPreferences().let { prefs ->
                currentSortOrder =
                    if (prefs.getString(PREFS_DOWNLOAD_SORT_ORDER, SortOrder.DOWNLOADED.order) != SortOrder.DOWNLOADED.order) {
                        SortOrder.DATE
                    } else {
                        SortOrder.DOWNLOADED
                    }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Writes currentSortOrder's order string under PREFS_DOWNLOAD_SORT_ORDER; errors are only
     * logged.
     */
    open fun saveSortOrder() {
        try {
            AppPreferencesKt.getPreferences().let { prefs ->
                val editor = prefs.edit()
                editor.putString(PREFS_DOWNLOAD_SORT_ORDER, currentSortOrder.order)
                editor.apply()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Null or empty input is returned unchanged. Otherwise a new list is returned, newest first:
     * DOWNLOADED sorts by downloadTime and every other order by lastModified.
     */
    fun sortListByOrder(list: List<ReaderEdition>?, sortOrder: SortOrder): List<ReaderEdition>? {
        if (list.isNullOrEmpty()) {
            return list
        }

        return when (sortOrder) {
            SortOrder.DOWNLOADED -> list.sortedByDescending { it.downloadTime }
            else -> list.sortedByDescending { it.lastModified }
        }
    }

    override fun setupNoContentView() {
        super.setupNoContentView()
        try {
            mNoContentTitle?.text = getString(R.string.no_saved_editions_title)
            mNoContentLabel?.text = getString(R.string.no_saved_editions_label)
            mNoContentIcon?.setImageResource(R.drawable.ps_ic_downloads_download2)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    open fun getPublishedReader(): Class<out LivePublishedTemplateReader> {
        // Falls back to LivePublishedTemplateReader when there is no SDK manager or it holds no
        // class.
        return SdkHolder.sdkManager?.publishedTemplateReaderClass as Class<out LivePublishedTemplateReader>? ?: LivePublishedTemplateReader::class.java
    }

    open fun getPublishedReaderActivity(): Class<out PublishedEditionReaderActivity>? {
        // Falls back to PublishedEditionReaderActivity in the same way, so in practice it does not
        // return null.
        return SdkHolder.sdkManager?.publishedEditionReaderActivityClass as Class<out PublishedEditionReaderActivity>? ?: PublishedEditionReaderActivity::class.java
    }


    override fun setupAdapter(): RecyclerView.Adapter<*>? {
        try {
            // Row clicks are routed to itemClicked; the second callback is left empty.
            mAdapter = SollaRioDownloadsAdapter(this::itemClicked) {
            }
            mAdapter?.setDateFormats(
                getString(R.string.ps_dateFormat_downloads_input),
                getString(R.string.ps_dateFormat_downloads_inputSecond),
                getString(R.string.ps_dateFormat_downloads_output)
            )
            return mAdapter
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        // Null is returned only when building or configuring the adapter throws.
        return null
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
    }

    @SuppressLint()
    override fun updateContent() {
        try {
            val list = mutableListOf<ReaderEdition>()
            mEditions.values.forEach {
                // Only ReaderEdition values enter the list; other values are checked just for the
                // TemplateEdition case below.
                if (it is ReaderEdition) {
                    list.add(it)
                }
                if (it is TemplateEdition) {
                    // The map key is the GUID followed by the publication epoch; for example, GUID
                    // "abc" with epochPubDate 1700 gives "abc1700".
                    val mapId = it.editionGuid + it.epochPubDate
                    // Editions the published-editions manager cannot load get no map entry.
                    SdkHolder.sdkManager?.publishedEditionsManager?.loadPublishedEdition(mapId)?.let { edition ->
                        mAdapter?.mPublishedEditionsMap?.put(mapId, edition)
                    }
                }
            }
            // The sort is computed before posting, so the UI thread only swaps in the finished
            // list.
            val sortedList = sortListByOrder(list, currentSortOrder)
            uiHandler?.post {
                mAdapter?.setItems(sortedList)
                mAdapter?.notifyDataSetChanged()
                updateNoContent()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun itemClicked(viewClicked: View?) {
        if (viewClicked != null) {
            try {
                // Nothing happens unless the clicked view carries an Int position tag; a position
                // outside the items list throws, and the throw is caught below.
                viewClicked.getTag(R.id.tag_metaPosition)?.let {
                    if (it is Int) {
                        val item = mAdapter?.items?.get(it)
                        val contentOptions = ContentOptions()
                        contentOptions.priority = R.id.reader_fragment_target

                        // Template editions open through the published reader and activity
                        // classes, with a ReaderEdition built from the template's GUID,
                        // publication id and URL. The load callbacks do nothing.
                        if (item is TemplateEdition) {
                            contentOptions.displayType = "template"
                            contentOptions.downloadClass = getPublishedReader() as Class<LivePublishedTemplateReader?>
                            contentOptions.pageClass =
                                getPublishedReaderActivity() as Class<PublishedEditionReaderActivity?>?

                            val edition = ReaderEdition()
                            edition.setId(item.editionGuid)
                            edition.setPublicationId(item.publicationId)
                            edition.setUrl(item.url)
                            ReaderManagerHolder.getReaderManager()
                                .loadReader(context, edition, contentOptions, object : ReaderLoadListener {
                                    override fun failed(ex: ContentException) {

                                    }

                                    override fun loaded() {

                                    }
                                })
                        } else {
                            // Other items are opened by GUID alone, with no load listener.
                            ReaderManagerHolder.getReaderManager()
                                .loadReader(context, item?.editionGuid, contentOptions, null)
                        }
                    }
                }
            } catch (er: Throwable) {
                er.printStackTrace()
            }
        }
    }

    /**
     * Both the held editions and the first pages are cleared first, so a reload does not keep
     * entries that are no longer on the device.
     */
    override fun loadContent() {
        try {
            mEditions.clear()
            mAdapter?.firstPages?.clear()
            val listener: IContentListListener<List<PageCollection>> = object : IContentListListener<List<PageCollection>> {
                override fun deliverContent(pages: List<PageCollection>?) {
                    // Results of the filtered fetch are added here; the template-typed fetch then
                    // runs whether or not any were delivered.
                    if (pages != null && pages.isNotEmpty()) {
                        pages.forEach {
                            addContent(it)
                        }
                    }
                    val contentOptions = ContentOptions()
                    contentOptions.displayType = "template"
                    ReaderManagerHolder.getReaderManager().contentManager
                        .fetchEditionsWithOptions(null, true, downloadsListener, contentOptions)
                }

                override fun failed(ex: ContentException?) {
                    // If the first stage fails, the list is rebuilt from the just-cleared
                    // editions, so it shows as empty.
                    updateContent()
                }
            }
            ReaderManagerHolder.getReaderManager().contentManager.fetchEditionsFiltered(true, listener)
        } catch (er: Throwable) {
            er.printStackTrace()
        }
    }

}
