/*
 * Hosts a single publication's newsstand: it turns fragment arguments into a PublicationModel,
 * passes that model to the newsstand manager, and places the newsstand child fragment once
 * publication contents arrive. setupArguments builds the model, and newsstandManagerReady and
 * setPublicationModel hand it to the manager. updateContents records guid-to-name pairs,
 * configures mNewsstand and replaces it into the container. When that transaction commits,
 * newsstandFragmentCommitted gives the manager's publication group to the child. Model settings
 * override the base class where present, and failures are reported through
 * NewsstandManager.reportError rather than thrown.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.model.ThumbnailMode
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NewsstandManager

open class SinglePublicationFragment : BasePaperFragment() {
    companion object {
        const val ARG_THUMBNAIL_MODE = "arg_thumbnail_mode"
        const val ARG_ARCHIVE_THUMBNAIL_MODE = "arg_archive_thumbnail_mode"
    }

    /**
     * Built by setupArguments or set through setPublicationModel. When it is null, the date picker
     * start, date format and showDatePicker fall back to super, the publication id becomes null,
     * and saving the last viewed page defaults to true.
     */
    open var mPublicationModel: PublicationModel? = null

    override fun createPublicationFragment(): UIBaseFragment<*, *>? {
        return RecycledPublicationFragment()
    }

    override fun getDatePickerStartTimestamp(): Long? {
        return mPublicationModel?.datePickerStartTimestamp ?: super.getDatePickerStartTimestamp()
    }

    override fun getEditionDateFormat(): String? {
        return mPublicationModel?.editionDateFormat ?: super.getEditionDateFormat()
    }

    override fun getLayout(): Int {
        return LayoutRes3.ps_fragment_singlepublication
    }

    override fun getPublicationGroupId(): String? {
        return null
    }

    override fun getSinglePublicationId(): String? {
        return mPublicationModel?.pubGuid
    }

    override fun isSaveEditionLastViewedPage(): Boolean {
        return mPublicationModel?.saveEditionLastViewedPage ?: true
    }

    open fun newsstandFragmentCommitted() {
        try {
            // Nothing is loaded when the manager has no group yet.
            if (mNewsstandManager?.mPublicationGroup != null) {
                mNewsstand?.loadPublicationGroups(mNewsstandManager?.mPublicationGroup)
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    EXCEPTION,
                    TodaysPaperFragment.TAG, throwable
                )
            )
        }
    }

    override fun newsstandManagerReady() {
        super.newsstandManagerReady()
        // The model is pushed both here and in setPublicationModel, so the manager gets it whether
        // it becomes ready before or after the model is set.
        mNewsstandManager?.mPublicationModel = mPublicationModel
    }

    fun setPublicationModel(publicationModel: PublicationModel?) {
        mPublicationModel = publicationModel
        mNewsstandManager?.mPublicationModel = mPublicationModel
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args == null) {
            return
        }
        try {
            // Without a pub_guid, the previous model, possibly null, is left as it is.
            if (!args.containsKey("pub_guid")) {
                return
            }
            // A missing key gives null. A name that matches no ThumbnailMode throws
            // IllegalArgumentException, which is caught here and also becomes null.
            val managementMode = args.getString(ARG_THUMBNAIL_MODE)?.let { value ->
                try {
                    ThumbnailMode.valueOf(value)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            val archiveManagementMode = args.getString(ARG_ARCHIVE_THUMBNAIL_MODE)?.let { value ->
                try {
                    ThumbnailMode.valueOf(value)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            // A missing guid or name becomes an empty string; the type is always replica.
            mPublicationModel = PublicationModel(
                pubGuid = args.getString("pub_guid") ?: "",
                pubName = args.getString("pub_named") ?: "",
                pubType = "replica",
                thumbnailMode = managementMode,
                archiveThumbnailMode = archiveManagementMode
            )
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    EXCEPTION, TodaysPaperFragment.TAG, throwable
                )
            )
        }
    }

    override fun shouldShowDatePicker(): Boolean {
        return mPublicationModel?.showDatePicker ?: super.shouldShowDatePicker()
    }

    override fun updateContents(
        publications: PublicationGroup?,
        publicationsMap: HashMap<String, ReaderEdition>?
    ) {
        super.updateContents(publications, publicationsMap)
        try {
            // childFragmentManager, used below, needs the fragment attached to its host.
            if (!isAdded) return

            // Records guid-to-name pairs for the main publication, every archive edition and every
            // magazine, so names can later be looked up by guid.
            publications?.mMainPublication?.apply {
                ReaderManagerHolder.getReaderManager()
                    ?.mapPubGuidToPubName(publicationId, publicationName)
            }

            publications?.mArchive?.forEach {
                ReaderManagerHolder.getReaderManager()
                    ?.mapPubGuidToPubName(it.publicationId, it.publicationName)
            }

            publications?.mMagazines?.forEach {
                ReaderManagerHolder.getReaderManager()
                    ?.mapPubGuidToPubName(it.publicationId, it.publicationName)
            }

            mNewsstand?.run {
                try {
                    mNewsstandManager = this@SinglePublicationFragment.mNewsstandManager
                    // Defaults to 30 when there is no model or the model has no maximum.
                    mMaximumEditionCount = this@SinglePublicationFragment.mPublicationModel?.maximumEditionCount ?: 30
                    // commit is asynchronous, so the publication group is handed over in
                    // runOnCommit, once the newsstand fragment has actually been placed in the
                    // container.
                    this@SinglePublicationFragment.childFragmentManager.beginTransaction()
                        .replace(IdRes.ps_singlePublication_fragmentTarget, this, "NewsstandFragmentTag")
                        .runOnCommit { this@SinglePublicationFragment.newsstandFragmentCommitted() }
                        .commit()
                } catch (throwable: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            EXCEPTION,
                            TodaysPaperFragment.TAG, throwable
                        )
                    )
                }
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    EXCEPTION, TodaysPaperFragment.TAG, throwable
                )
            )
        }
    }
}
