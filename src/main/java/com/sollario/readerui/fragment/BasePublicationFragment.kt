/*
 * Shows a publication's edition archive in a list adapter, optionally narrowed to a date the user
 * picks, and opens an edition once access is checked. setPublicationModel pushes the model into
 * the newsstand manager. The date picker stores a ReaderEditionWindow in preferences and asks the
 * manager to download publication groups. When groups arrive through loadPublicationGroups, an
 * updates listener is registered and loadArchive reads the saved selection back, filters the
 * group's archive and hands the result to the adapter. mDateTimestamp, mLatestEdition and
 * justLoaded are shared across these steps, and the model and supplements flag survive recreation
 * as instance state.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.util.Log
import android.widget.TextView

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.R
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel

import java.text.ParseException
import java.util.TimeZone

import unnamed.ArchiveAdapter
import unnamed.ArchiveItem
import unnamed.DateFormatter
import org.joda.time.DateTime
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.ReaderEditionWindow

/**
 * The archive shows ReaderEdition items and relies on the parent for mNewsstandManager,
 * mArchiveAdapter, mArchiveContainer, mHandler, mDateTimestamp and justLoaded.
 */
abstract class BasePublicationFragment : AbstractSimplifiedPublicationFragment<ReaderEdition>() {

    @JvmField var hasSupplements: Boolean = false

    var mPublicationModel: PublicationModel? = null
    /**
     * Holds the first edition of the last unfiltered archive; handleDatePicked saves it with a
     * date selection so it can be pinned on top of a filtered list.
     */
    open var mLatestEdition: ReaderEdition? = null

    fun setHasSupplements(hasSupplements: Boolean) {
        this.hasSupplements = hasSupplements
    }

    fun getHasSupplements(): Boolean {
        return hasSupplements
    }

    /**
     * Supplements are cleared only when the pubGuid actually changes, and two null guids count as
     * equal. The flag ends up true only when showTodaysSupplements is true and
     * supplementGroupGuids is neither null nor empty.
     */
    fun setPublicationModel(publicationModel: PublicationModel?) {
        // If switching to another publication, drop any supplements loaded for the previous one.
        if (mPublicationModel?.pubGuid != publicationModel?.pubGuid) {
            mNewsstandManager?.getMPublicationGroup()?.mSupplements = null
        }
        mPublicationModel = publicationModel
        mNewsstandManager?.setMPublicationModel(mPublicationModel)

        hasSupplements = (mPublicationModel?.showTodaysSupplements == true
                && !mPublicationModel?.supplementGroupGuids.isNullOrEmpty())
    }

    /**
     * The picker opens on the current filter date, or on today if none is set. It can never go
     * past today, and it has a lower bound only when the manager supplies a start timestamp. Any
     * failure while building or showing it is reported instead of thrown.
     */
    open fun showDatePicker(btn1: TextView?, btn2: TextView?) {
        try {
            val startTimestamp = mNewsstandManager?.getDatePickerStartTimestamp()
            val todayTimestamp = MaterialDatePicker.todayInUtcMilliseconds()
            val currentTimestamp = mDateTimestamp ?: todayTimestamp

            val constraintsBuilder = CalendarConstraints.Builder()
                .setEnd(todayTimestamp)
            if (startTimestamp != null) constraintsBuilder.setStart(startTimestamp)

            val picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(currentTimestamp)
                .setTitleText("Select date")
                .setTheme(R.style.ThemeMaterialCalendar)
                .setCalendarConstraints(constraintsBuilder.build())
                .build()

            // The positive button passes the picker's selection, a UTC-midnight millisecond value,
            // on to handleDatePicked.
            picker.addOnPositiveButtonClickListener { handleDatePicked(btn1, it) }
            picker.addOnNegativeButtonClickListener { }
            picker.addOnCancelListener { }
            picker.addOnDismissListener { }
            picker.show(childFragmentManager, "archive_datepicker")
        } catch (e: Exception) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * Picks one of three outcomes. A past day sets the filter, saves it and reloads. Today clears
     * the filter through handleSwipeRefresh. A later day is only logged. A null button or
     * timestamp is ignored.
     */
    open fun handleDatePicked(btn1: TextView?, timestamp: Long?) {
        btn1 ?: return
        timestamp ?: return

        val dateFormatted = DateFormatter.formatShort(DateTime(timestamp))
        val todayTimestamp = MaterialDatePicker.todayInUtcMilliseconds()
        if (timestamp < todayTimestamp) {
            btn1.text = dateFormatted
            mDateTimestamp = timestamp
            // The saved window records the picked day as its start, the current time as its end,
            // and the latest unfiltered edition so that loadArchive can put it first.
            val cached = ReaderEditionWindow().apply {
                startTime = timestamp
                endTime = System.currentTimeMillis()
                edition = mLatestEdition
            }
            ReaderManagerHolder.getReaderManager().preferenceManager
                .setSavedDateSelection(mNewsstandManager?.getMSinglePublicationId(), cached)
            mNewsstandManager?.downloadPubGroups(mDateTimestamp)
        } else if (dateFormatted == DateFormatter.formatShort(DateTime(todayTimestamp))) {
            handleSwipeRefresh()
        } else {
            Log.d(this::class.java.simpleName, "handleDatePicked: date is in the future")
        }
    }

    /**
     * Resets to the unfiltered archive by clearing the in-memory date, the latest-edition pin and
     * the saved preference before downloading without a date.
     */
    override fun handleSwipeRefresh() {
        mDateTimestamp = null
        mLatestEdition = null
        ReaderManagerHolder.getReaderManager().preferenceManager
            .setSavedDateSelection(mNewsstandManager?.getMSinglePublicationId(), null)
        mNewsstandManager?.downloadPubGroups()
    }

    /**
     * A null group does nothing. Otherwise the updates listener is registered first, then
     * downloadsComplete runs, then loadArchive rebuilds the list. Updates that are not
     * ReaderEdition arrive in updateDownloads as null and are ignored there.
     */
    override fun loadPublicationGroups(publications: PublicationGroup?) {
        publications?.let {
            try {
                mNewsstandManager?.setUpdatesListener {
                    try {
                        updateDownloads(if (it is ReaderEdition) it else null)
                    } catch (e: Throwable) {
                        val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                        exception.internalException = e
                        NewsstandManager.reportError(exception)
                    }
                }
                downloadsComplete()
                loadArchive()
            } catch (e: Throwable) {
                val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                exception.internalException = e
                NewsstandManager.reportError(exception)
            }
        }
    }

    /**
     * Finds the first adapter row whose edition guid matches the updated edition, ignoring case,
     * and redraws that row on the handler. Null rows are skipped but still counted, so i stays
     * equal to the adapter position.
     */
    override fun updateDownloads(pageCollection: ReaderEdition?) {
        try {
            if (pageCollection == null || mArchiveAdapter == null) return
            val items = mArchiveAdapter?.getItems() ?: return
            if (items.isEmpty()) return
            var i = 0
            for (collection in items) {
                if (collection?.getEditionGuid() != null &&
                    collection.getEditionGuid().equals(pageCollection.getEditionGuid(), true)) {
                    // The posted lambda captures the variable i itself. The break right after
                    // keeps i from being incremented before the runnable reads it.
                    mHandler?.post {
                        try {
                            mArchiveAdapter?.notifyItemChanged(i)
                        } catch (e: Throwable) {
                            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                            exception.internalException = e
                            NewsstandManager.reportError(exception)
                        }
                    }
                    break
                }
                i++
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Uses the manager's edition date format when it has one and the parent's otherwise.
     */
    override fun getOutputDateFormat(): String? {
        return mNewsstandManager?.getMEditionDateFormat() ?: super.getOutputDateFormat()
    }

    /**
     * An invalid edition while offline shows the blocked-download message and stops. A null
     * edition falls through and does nothing. If the access check fails, the security manager is
     * told about INVALID_ACCESS and the edition is loaded only if its listener later reports
     * success. The failed callback does nothing.
     */
    override fun handleLoadEdition(edition: ReaderEdition?) {
        try {
            val activity = activity ?: return
            if (edition?.isValid() == false && !NetworkUtils.isConnected(activity)) {
                showDownloadBlocked()
                return
            }
            edition?.let {
                if (ReaderManagerHolder.getReaderManager().securityManager.hasAccess("Reader", false, it.getEditionGuid(), it.getPublicationId())) {
                    mNewsstandManager?.loadEdition(activity, it)
                } else {
                    ReaderManagerHolder.getReaderManager().securityManager.notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS, it.getEditionGuid(), it.getPublicationId(), object : ISecurityCheckListener {
                        override fun success() { mNewsstandManager?.loadEdition(activity, it) }
                        override fun failed(contentException: ContentException?) {}
                    })
                }
            }
        } catch (e: Exception) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, e))
        }
    }

    /**
     * When the date picker is off, or no date has been saved, the whole archive is shown.
     * Otherwise only editions dated at or before the selected day are kept, with the saved edition
     * inserted at index 0. Example: with a selection of 1000, an edition parsed as 900 is kept and
     * one parsed as 1100 is dropped.
     */
    override fun loadArchive() {
        super.loadArchive()
        try {
            val showDatePicker = mNewsstandManager?.getShowDatePicker() == true
            mArchiveAdapter?.setShowDatePicker(showDatePicker)

            // Get Archive List
            val itemsToShow: List<ReaderEdition?>? = if (showDatePicker) {
                // Get the date that was selected to filter on
                val datePicked = ReaderManagerHolder.getReaderManager().preferenceManager
                    .getSavedDateSelection(mNewsstandManager?.getMSinglePublicationId())
                // mDateTimestamp is reloaded from preferences here, so a selection saved by
                // handleDatePicked or cleared by handleSwipeRefresh takes effect on every reload.
                mDateTimestamp = datePicked?.startTime
                val todayTimestamp = MaterialDatePicker.todayInUtcMilliseconds()

                // Filter on the selected timestamp - or show the whole archive if none has been set
                (mDateTimestamp?.let { selectedTimestamp ->
                    mArchiveAdapter?.setDateFormatted(DateFormatter.formatShort(DateTime(selectedTimestamp)))

                    mNewsstandManager?.getMPublicationGroup()?.mArchive?.filter {
                        try {
                            // The formatter is set to UTC before each parse so that edition dates
                            // compare on the same basis as the UTC-midnight picker value.
                            it.getDateFormatter().setTimeZone(TimeZone.getTimeZone("UTC"))
                            (it.getDateFormatter().parse(it.getDate())?.time ?: todayTimestamp) <= selectedTimestamp
                        } catch (e: ParseException) {
                            // A date that cannot be parsed, like one that parses to null, is
                            // treated as today. Such an edition is therefore kept only when the
                            // selection is today or later.
                            todayTimestamp <= selectedTimestamp
                        }
                    }?.toMutableList()?.apply {
                        datePicked?.edition?.let { this.add(0, it) }
                    }
                } ?: mNewsstandManager?.getMPublicationGroup()?.mArchive)
            } else {
                mNewsstandManager?.getMPublicationGroup()?.mArchive
            }
            // mLatestEdition is refreshed only from an unfiltered list, so a filtered list never
            // replaces the pinned edition with an older one.
            if (mDateTimestamp == null && itemsToShow?.isNotEmpty() == true) mLatestEdition = itemsToShow[0]

            // Set thumbnail modes
            mArchiveAdapter?.setThumbnailMode(mNewsstandManager?.getMPublicationModel()?.thumbnailMode)
            mArchiveAdapter?.setArchiveThumbnailMode(mNewsstandManager?.getMPublicationModel()?.archiveThumbnailMode)

            // Load data into adapter
            mArchiveAdapter?.setItems(itemsToShow?.toList())
            // Tells the next onResume that the adapter was just filled, so it skips its per-item
            // redraw pass.
            justLoaded = true
            // Attach the adapter to the container from a posted runnable
            mArchiveContainer?.post { mArchiveContainer?.adapter = mArchiveAdapter }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * Clicking an item maps the view back to its edition and opens it through handleLoadEdition.
     * Clicking a blocked item shows the download-blocked message. Returns null if building the
     * adapter throws.
     */
    override fun createAdapter(): ArchiveAdapter<ReaderEdition>? {
        try {
            val adapter = ArchiveItem(
                getArchiveItemLayout(),
                getArchiveLoadingItemLayout(),
                { handleLoadEdition(mArchiveAdapter?.getSafeContentFromView(it)) },
                { }
            )
            adapter.blockedClickHandler = {
                try {
                    showDownloadBlocked()
                } catch (e: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                    exception.internalException = e
                    NewsstandManager.reportError(exception)
                }
            }
            return adapter
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
        return null
    }

    /**
     * Unless the archive was just loaded, redraws every row whose edition the edition manager
     * already holds, so download state changes made while paused become visible. justLoaded is
     * then cleared whether or not the pass ran.
     */
    override fun onResume() {
        super.onResume()
        try {
            useGridArchive()
            val archiveAdapter = mArchiveAdapter
            if (!justLoaded && archiveAdapter != null) {
                val archiveSize = archiveAdapter.getItemCount()
                if (archiveSize > 0) {
                    val readerManager = ReaderManagerHolder.getReaderManager()
                    val editionManager = readerManager?.editionManager
                    for (i in (0 until archiveSize)) {
                        val edition: ReaderEdition? = mArchiveAdapter?.getItems()?.get(i)
                        if (edition != null) {
                            if (editionManager?.hasEdition(edition.getEditionGuid()) == true)
                                archiveAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
            justLoaded = false
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e)
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * The updates listener set in loadPublicationGroups is replaced with null before the parent's
     * teardown runs.
     */
    override fun onDestroy() {
        try {
            mNewsstandManager?.setUpdatesListener(null)
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
        super.onDestroy()
    }

    /**
     * The model is stored as Gson JSON only when one is set, while the supplements flag is always
     * written.
     */
    private fun saveTSupplementsInstanceState(savedInstanceState: Bundle) {
        try {
            if (mPublicationModel != null) savedInstanceState.putString(KEY_PUBLICATION_MODEL, Gson().toJson(mPublicationModel))
            savedInstanceState.putBoolean(KEY_HAS_SUPPLEMENTS, hasSupplements)
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * A model that was already set, for example by setPublicationModel, is kept. Otherwise a
     * non-empty JSON string is parsed and also handed to the manager. The supplements flag is
     * always taken from the bundle, defaulting to false.
     */
    private fun restoreTSupplementsInstanceState(savedInstanceState: Bundle?) {
        try {
            if (savedInstanceState != null) {
                if (mPublicationModel == null) {
                    savedInstanceState.getString(KEY_PUBLICATION_MODEL)
                        ?.takeIf { it.isNotEmpty() }?.also {
                            mPublicationModel = Gson().fromJson<PublicationModel>(it, PublicationModel::class.java)
                            mNewsstandManager?.setMPublicationModel(mPublicationModel)
                        }
                }
                hasSupplements = savedInstanceState.getBoolean(KEY_HAS_SUPPLEMENTS, false)
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName)
            exception.internalException = e
            NewsstandManager.reportError(exception)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveTSupplementsInstanceState(outState)
    }

    /**
     * Restoring here runs after the parent has restored its own view state.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreTSupplementsInstanceState(savedInstanceState)
    }

    companion object {
        const val KEY_PUBLICATION_MODEL = "publication_model"
        const val KEY_HAS_SUPPLEMENTS = "has_supplements"
    }
}
