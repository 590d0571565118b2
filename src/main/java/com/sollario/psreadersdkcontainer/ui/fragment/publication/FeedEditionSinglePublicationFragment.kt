/*
 * Builds the archive adapter for one publication, sets its publication model from the fragment
 * arguments, and changes the archive grid spacing. Tapping an item reads the item's position from
 * its view and loads that edition. Tapping a blocked item starts a swipe-refresh reload. Errors
 * from that reload and from argument parsing are wrapped in a ContentException and reported
 * through NewsstandManager instead of being thrown.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.os.Bundle
import android.util.Log
import android.view.View
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.FeedEditionArchiveAdapter
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.model.ThumbnailMode
import unnamed.ArchiveAdapter
import unnamed.NewsstandManager
import unnamed.GridSpacingItemDecoration

/**
 * Extends FeedEditionPublication for SinglePublicationFragment's UI context.
 */
internal open class FeedEditionSinglePublicationFragment : FeedEditionPublication() {

    companion object {
        private const val TAG = "FeedEditionSingle"
    }

    /**
     * Reads the position stored on the clicked view under tag_metaPosition. It then passes the
     * adapter item at that position to handleLoadEdition, or null when the adapter or its items
     * are null.
     */
    private fun createAdapter(view: View) {
        val position = view.getTag(R.id.tag_metaPosition) as Int
        val item = mArchiveAdapter?.items?.get(position)

        handleLoadEdition(item)
    }

    override fun createAdapter(): ArchiveAdapter<IBrowsable>? {
        val archiveItemResourceId = getArchiveItemLayout()
        val archiveItemZeroResourceId = getArchiveItemZeroLayout()
        val archiveItemLoadingResourceId = getArchiveLoadingItemLayout()
        val archiveItemLoadingZeroResourceId = getArchiveLoadingItemZeroLayout()

        // The click calls the private View overload, not this no-argument override.
        val onItemClick = View.OnClickListener { view ->
            createAdapter(view)
        }

        // Starts a pull-to-refresh style reload of the archive
        val onRefreshClick = View.OnClickListener {
            try {
                // The refresh indicator is turned on before handleSwipeRefresh runs, so it shows
                // while the reload starts.
                mSwipeRefreshLayout?.isRefreshing = true
                handleSwipeRefresh()
            } catch (ex: Throwable) {
                val exception = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag())
                exception.setInternalException(ex)
                NewsstandManager.reportError(exception)
            }
        }

        return FeedEditionArchiveAdapter(
            archiveItemResourceId,
            archiveItemLoadingResourceId,
            archiveItemZeroResourceId,
            archiveItemLoadingZeroResourceId,
            clickListener = onItemClick,
            blockedClickListener = onRefreshClick,
            mPublicationModel = mPublicationModel
        ).apply {
            // The qualified this is needed because inside apply the receiver is the adapter, so a
            // plain name would refer to the adapter's own property.
            archiveDateAsEditionName = this@FeedEditionSinglePublicationFragment.archiveDateAsEditionName
            blockedClickHandler = { showDownloadBlocked() }
            thumbnailMode = mPublicationModel?.thumbnailMode
            archiveThumbnailMode = mPublicationModel?.archiveThumbnailMode
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            // Without pub_guid, the model left by the super call stays unchanged.
            if (args == null || !args.containsKey("pub_guid")) return

            // Extract pub_guid and pub_named from fragment arguments
            val pubGuid = args.getString("pub_guid") ?: ""
            // Missing strings become empty strings, so PublicationModel always gets a non-null
            // guid and name.
            val pubNamed = args.getString("pub_named") ?: ""

            // Extract thumbnailMode and archiveThumbnailMode as serialized strings
            val thumbnailModeStr = args.getString("arg_thumbnail_mode")
            // Both a missing argument and a string that is not an exact ThumbnailMode constant
            // name end up as null here, rather than throwing.
            val thumbnailMode = thumbnailModeStr?.let {
                try { ThumbnailMode.valueOf(it) } catch (e: IllegalArgumentException) { null }
            }

            val archiveThumbnailModeStr = args.getString("arg_archive_thumbnail_mode")
            val archiveThumbnailMode = archiveThumbnailModeStr?.let {
                try { ThumbnailMode.valueOf(it) } catch (e: IllegalArgumentException) { null }
            }

            Log.d(TAG, "setupArguments: pubGuid=$pubGuid, pubName=$pubNamed, thumbnailMode=$thumbnailMode, archiveThumbnailMode=$archiveThumbnailMode")

            // pubType is fixed to "publication", whatever the arguments hold.
            mPublicationModel = PublicationModel(
                pubGuid,
                pubNamed,
                pubType = "publication",
                thumbnailMode = thumbnailMode,
                archiveThumbnailMode = archiveThumbnailMode,
            )
        }
        catch (ex: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            exception.setInternalException(ex)
            NewsstandManager.reportError(exception)
        }
    }

    override fun setupArchive(rootView: View?, isGrid: Boolean) {
        super.setupArchive(rootView, isGrid)
        val recyclerView = mArchiveContainer?.mRecyclerView
        // Update spacing for archive items to medium for single publication fragment
        if (mArchiveContainer != null && recyclerView != null) {
            // Only the first GridSpacingItemDecoration found gets the medium padding; the loop
            // stops after it, and other decorations are left as they are.
            for (i in 0 until recyclerView.itemDecorationCount) {
                val decoration = recyclerView.getItemDecorationAt(i)
                if (decoration is GridSpacingItemDecoration) {
                    val mediumSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.padding_medium)
                    decoration.setSpacing(mediumSpacing)
                    break
                }
            }
        }
    }

}
