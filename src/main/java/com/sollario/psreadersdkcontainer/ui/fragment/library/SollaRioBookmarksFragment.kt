/*
 * Shows the user's bookmarked reader pages as a list, built in stages. All bookmarks are fetched
 * first, then their editions in two batch requests (plain, then with a template display type), and
 * only then are the bookmarks added to mItems and sorted. The sorts read each bookmark's edition
 * from mEditions by editionGuid to get its publication date. A generation counter drops callbacks
 * from an older load once loadContent starts again. Clicks open template pages in a dedicated
 * activity and other pages through the reader manager; deleteAll asks for confirmation, removes
 * every listed bookmark and reloads.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.SollaRioBookmarksAdapter
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.timessdk.ui.activity.BookmarkedEditionReaderActivity
import kotlinx.coroutines.launch
import unnamed.SdkHolder
import java.util.ArrayList

open class SollaRioBookmarksFragment : SollaRioContentFragment() {

    open var mItems: ArrayList<BaseContent>? = null
    open var mAdapter: SollaRioBookmarksAdapter? = null
    /**
     * Bumped by each loadContent call; every callback captures the value it started with and
     * returns early if it no longer matches. Example: load 1 captures 1, a second load raises the
     * counter to 2, and a late reply from load 1 sees 1 != 2 and is ignored.
     */
    private var loadGeneration = 0

    /**
     * Open so a subclass can choose which activity receives template pages in itemClicked.
     */
    open fun getBookmarkedEditionReaderActivity(): Class<out BookmarkedEditionReaderActivity>? {
        return BookmarkedEditionReaderActivity::class.java
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_library_bookmarks
    }

    override fun setupAdapter(): RecyclerView.Adapter<*>? {
        try {
            // The adapter reports taps back to itemClicked with the tapped view.
            mAdapter = SollaRioBookmarksAdapter { itemClicked(it) }
            mAdapter?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

            val res = try {
                // valueOf throws if the string resource is not exactly the name of a ThumbnailMode
                // constant, so any unmatched value falls back to DEFAULT. The same mode is used
                // for both current and archive thumbnails.
                ThumbnailMode.valueOf(getString(com.sollario.timessdk.R.string.ps_newsstand_topCropImages))
            } catch (ex: Exception) {
                ThumbnailMode.DEFAULT
            }
            mAdapter?.setThumbnailMode(res)
            mAdapter?.setArchiveThumbnailMode(res)

            if (mAdapter != null) {
                // Two input patterns and one output pattern are handed to the adapter together, in
                // that order.
                val input = getString(R.string.ps_dateFormat_bookmarks_input)
                val inputSecond = getString(R.string.ps_dateFormat_bookmarks_inputSecond)
                val output = getString(R.string.ps_dateFormat_bookmarks_output)
                mAdapter?.setDateFormats(input, inputSecond, output)
            }
            mAdapter?.mTitlePrefix = getString(R.string.ps_prefixes_library_page)
            return mAdapter

        } catch (ex: Throwable) {
            // Any failure while building the adapter makes this method return null instead of a
            // partly set up adapter.
            ex.printStackTrace()
        }
        return null
    }

    override fun itemClicked(viewClicked: View?) {
        if(null != viewClicked){
            try {
                // Only BaseReaderPage content leads anywhere; a null result or any other content
                // type makes the tap a no-op.
                val content = mAdapter?.getSafeContentFromView(viewClicked)
                if(content is BaseReaderPage) {
                    //Define content options
                    val contentOptions = ContentOptions()
                    contentOptions.priority = R.id.reader_fragment_target
                    contentOptions.maxAge = content.pageNum
                    //Display type
                    if (content is TemplatePage) {
                        // Template pages take this branch and start an Intent directly, so the
                        // ContentOptions built above are only passed on in the else branch to
                        // loadReader.
                        contentOptions.displayType = "template"
                        //Launch activity
                        activity?.let { act ->
                            val intent = Intent(act, getBookmarkedEditionReaderActivity())
                            // The receiving activity gets the page id under the extra key
                            // "currentpageid".
                            intent.putExtra("currentpageid", content.pageId)
                            // With no editionGuid, no edition is attached and the activity is
                            // still started.
                            content.editionGuid?.let { editionGuid ->
                                val edition = ReaderEdition()
                                edition.editionGuid = editionGuid
                                ReaderManagerHolder.getReaderManager().courierManager.putIntoIntent(intent, edition, editionGuid)
                            }
                            act.startActivity(intent)
                        }
                    } else {
                        ReaderManagerHolder.getReaderManager().loadReader(context, content.editionGuid, contentOptions, null)
                    }
                }
            } catch (ex: Throwable){
                ex.printStackTrace()
            }
        }
    }

    override fun loadContent() {
        try {
            // A fresh list and a cleared edition map make the result reflect only this load, not
            // earlier ones.
            mItems = ArrayList()
            mEditions.clear()

            val myGeneration = ++loadGeneration

            ReaderManagerHolder.getReaderManager().getBookmarkManager().getAllBookmarks(object : IContentListListener<List<BaseReaderPage>>{
                override fun deliverContent(content: List<BaseReaderPage>?) {
                    if (myGeneration != loadGeneration) return
                    try {
                        // A null or empty bookmark list clears the adapter and shows the empty
                        // state without asking for any editions.
                        if (null != content && content.isNotEmpty()) {
                            // Distinct edition guids of all bookmarks; null guids are skipped.
                            // Example: bookmarks on editions A, A, B give [A, B], so each edition
                            // is requested once.
                            val editions = ArrayList<String>()

                            //Found bookmarks, now we need to get edition (full)
                            content.forEach { bookmark ->
                                if (!editions.contains(bookmark.editionGuid)) {
                                    bookmark.editionGuid?.let { editions.add(it) }
                                }
                            }
                            // If either batch fetch fails, the bookmarks are still added and
                            // sorted with whatever editions arrived so far, so the list still
                            // appears; the date sort then treats bookmarks without an edition as
                            // date 0.
                            ReaderManagerHolder.getReaderManager().getContentManager().fetchEditionsBatch(editions, object : IContentListListener<List<PageCollection>>{
                                override fun deliverContent(editionContent: List<PageCollection>?) {
                                    if (myGeneration != loadGeneration) return
                                    try {
                                        editionContent?.forEach { content ->
                                            addContent(content)
                                        }
                                        val contentOptions = ContentOptions()
                                        contentOptions.displayType = "template"

                                        // The second request passes null as its second argument
                                        // and options asking for the template display type; its
                                        // editions are added on top of the first batch.
                                        ReaderManagerHolder.getReaderManager().getContentManager().fetchEditionsWithOptions(editions, null, object : IContentListListener<List<PageCollection>>{
                                            override fun deliverContent(editionContent: List<PageCollection>?) {
                                                if (myGeneration != loadGeneration) return
                                                try {
                                                    editionContent?.forEach { edition ->
                                                        addContent(edition)
                                                    }
                                                    // Bookmarks are added only after both edition
                                                    // batches, so the sort in updateContent can find a
                                                    // date for each one.
                                                    content.forEach { bookmark ->
                                                        addBookmarkedContent(bookmark)
                                                    }
                                                    updateContent()
                                                } catch (ex: Throwable) {
                                                    ex.printStackTrace()
                                                }
                                            }

                                            override fun failed(ex: ContentException?) {
                                                if (myGeneration != loadGeneration) return
                                                try {
                                                    content.forEach { bookmark ->
                                                        addBookmarkedContent(bookmark)
                                                    }
                                                    updateContent()
                                                } catch (ex: Throwable) {
                                                    ex.printStackTrace()
                                                }
                                            }
                                        }, contentOptions)
                                    } catch (ex: Throwable) {
                                        ex.printStackTrace()
                                    }
                                }
                                override fun failed(ex: ContentException?) {
                                    if (myGeneration != loadGeneration) return
                                    try {
                                        content.forEach { bookmark ->
                                            addBookmarkedContent(bookmark)
                                        }
                                        updateContent()
                                    } catch (ex: Throwable) {
                                        ex.printStackTrace()
                                    }
                                }
                            })
                        }else{
                            // The empty list is applied through runOnUiThread; if the fragment has
                            // no activity, nothing is updated.
                            activity?.runOnUiThread {
                                mAdapter?.setItems(emptyList())
                                mAdapter?.notifyDataSetChanged()
                                updateNoContent()
                            }
                        }
                    } catch (ex: Throwable) {
                        ex.printStackTrace()
                    }
                }
                override fun failed(ex: ContentException?) {
                    if (myGeneration != loadGeneration) return
                    // A failed bookmark fetch only refreshes the empty-state view and leaves the
                    // adapter's items as they were.
                    updateNoContent()
                }
            })
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Open hook through which every delivered bookmark enters mItems; a subclass can filter or
     * change what is listed.
     */
    open fun addBookmarkedContent(content: BaseReaderPage){
        mItems?.add(content)
    }

    @SuppressLint
    override fun updateContent() {
        try {
            //Set in adapter
            mAdapter?.mEditionMap = mEditions
            mEditions.values.forEach { ed ->
                if(ed is TemplateEdition){
                    // The key joins the guid and epochPubDate as text, e.g. guid "abc" with 12345
                    // gives "abc12345". A published edition is stored for the adapter only when
                    // sdkManager exists and returns one for that key.
                    val key = ed.editionGuid + ed.epochPubDate
                    val sdk = SdkHolder.sdkManager
                    sdk?.publishedEditionsManager?.loadPublishedEdition(key)?.let {
                        mAdapter?.mPublishedEditionsMap?.put(key, it)
                    }
                }
            }

            //Order on current sort
            orderByDate()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * This method sorts on date
     */
    override fun orderByDate() {
        try {
            // Newest edition first: TemplateEdition supplies epochPubDate, ReaderEdition parses
            // its date string with its own formatter, and a missing edition counts as 0 and sorts
            // last. Pages of the same date are ordered by ascending pageNum. Example: edition X
            // dated 200 with pages 5 and 2, edition Y dated 100 with page 1 gives X2, X5, Y1. A
            // parse error is caught below before mItems is cleared, so the list stays as it was.
            val sortedItems = mItems?.filterIsInstance<BaseReaderPage>()?.sortedWith(Comparator<BaseReaderPage> { lhs, rhs ->
                val lhsDate = when (val ed = mEditions[(lhs as BaseReaderPage).editionGuid]) {
                    is TemplateEdition -> ed.epochPubDate
                    is ReaderEdition -> ed.dateFormatter.parse(ed.date)?.time ?: 0
                    else -> 0
                }
                val rhsDate = when (val ed = mEditions[(rhs as BaseReaderPage).editionGuid]) {
                    is TemplateEdition -> ed.epochPubDate
                    is ReaderEdition -> ed.dateFormatter.parse(ed.date)?.time ?: 0
                    else -> 0
                }
                // Arguments are swapped on purpose to get descending order.
                compareValues(rhsDate, lhsDate)
            }.thenBy { it.pageNum })

            // The sorted result is copied back into the same mItems list.
            mItems?.clear()
            sortedItems?.let { mItems?.addAll(it) }
            // The posted update uses this copy, so changes to mItems before the post runs do not
            // reach the adapter.
            val snapshot = ArrayList<BaseContent>(mItems ?: emptyList())
            // With no RecyclerView, nothing is posted and the adapter keeps its old items.
            mRecyclerView?.post {
                mAdapter?.setItems(snapshot)
                mAdapter?.notifyDataSetChanged()
                updateNoContent()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * This method sorts on timestamp bookmarks added to database
     */
    override fun orderByDBTimeStamp() {
        try {
            // Ascending bookmarkedTime, so the oldest bookmark comes first; display and
            // empty-state update work as in orderByDate.
            val sortedItems = mItems?.filterIsInstance<BaseReaderPage>()?.sortedBy { it.bookmarkedTime }
            mItems?.clear()
            sortedItems?.let { mItems?.addAll(it) }
            val snapshot = ArrayList<BaseContent>(mItems ?: emptyList())
            mRecyclerView?.post {
                mAdapter?.setItems(snapshot)
                mAdapter?.notifyDataSetChanged()
                updateNoContent()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun setupNoContentView() {
        // The parent sets up the empty-state views first, and this method then replaces their text
        // and icon with bookmark-specific ones.
        super.setupNoContentView()
        try {
            mNoContentTitle?.text = getString(R.string.no_saved_bookmarks_title)
            mNoContentLabel?.text = getString(R.string.no_saved_bookmarks_label)
            mNoContentIcon?.setImageResource(R.drawable.empty_bookmark_icon)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun actionHandler(action: Action?): Boolean {
        action?.let {
            // Removing a bookmark refreshes the empty-state view; the action still goes to the
            // parent, whose result is returned.
            if(it.name == Action.ActionName.BOOKMARK_REMOVED){
                updateNoContent()
            }
        }
        return super.actionHandler(action)
    }

    /**
     * This method deletes all individual bookmarks with confirmation
     */
    override fun deleteAll() {
        try {
            // The bookmarks are captured when the dialog is built, so confirming deletes that list
            // even if the screen reloads in the meantime.
            val bookmarksToDelete = mItems?.filterIsInstance<BaseReaderPage>().orEmpty()
            if (bookmarksToDelete.isNotEmpty()) {
                // With no context, no dialog is shown and nothing is deleted.
                context?.let {
                    AlertDialog.Builder(it)
                        .setTitle("Delete All Bookmarks")
                        .setMessage("Are you sure you want to delete all ${bookmarksToDelete.size} bookmark(s)?")
                        .setPositiveButton("Delete") { _, _ ->
                            deleteAllBookmarks(bookmarksToDelete)
                        }
                        .setNegativeButton("Cancel", null)
                        .show()
                }
            } else {
                Toast.makeText(context, "No bookmarks to delete", Toast.LENGTH_SHORT).show()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * This method deletes all individual bookmarks
     */
    private fun deleteAllBookmarks(bookmarks: List<BaseReaderPage>) {
        try {
            val bookmarkManager = ReaderManagerHolder.getReaderManager().getBookmarkManager()
            // Whether removal succeeds or fails, loadContent runs again; its generation bump also
            // discards any load still in flight.
            bookmarkManager.removeBookmarks(bookmarks, null, true, object : IContentListListener<List<BaseReaderPage>> {
                override fun deliverContent(success: List<BaseReaderPage>?) {
                    loadContent()
                    // The toast runs through lifecycleScope, which uses the main dispatcher and
                    // does not run once the fragment's lifecycle is destroyed.
                    lifecycleScope.launch {
                        Toast.makeText(context, "All bookmarks deleted", Toast.LENGTH_SHORT).show()
                    }
                }

                override fun failed(ex: ContentException?) {
                    loadContent()
                    lifecycleScope.launch {
                        Toast.makeText(context, "Failed to delete some bookmarks", Toast.LENGTH_SHORT).show()
                    }
                }
            })
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // A synchronous error from the bookmark manager skips the reload and only shows this
            // message.
            lifecycleScope.launch {
                Toast.makeText(context, "Failed to delete bookmarks", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
