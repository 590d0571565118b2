/*
 * Connects a NewsstandManager to a child publication fragment and passes it publication group
 * data. During view setup it builds and configures the manager from subclass hooks and registers a
 * listener for loaded groups. It then calls initNewsstandManager. Once the manager is ready, it
 * finds or creates the child fragment, reads any saved date selection and starts the group
 * download. Results go straight to updateContents while the fragment is usable and resumed;
 * otherwise they wait in mContentNeedsLoading until the next resume. Most steps catch every
 * Throwable and report it through NewsstandManager.reportError instead of rethrowing.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.model.PublicationGroup
import unnamed.NewsstandManager
import unnamed.AppPreferencesKt
import java.util.HashMap

/**
 * Invoked inside the makeReady callback, after downloadPubGroups has been called.
 */
abstract class BasePaperFragment(
    open var mReadyListener: (() -> Unit)? = null
) : BaseFragment() {

    /**
     * Holds at most one pending update. Each listener call made while not resumed overwrites it,
     * so only the latest groups are kept. doOnPostResume posts it and then clears it.
     */
    open var mContentNeedsLoading: Runnable? = null
    /**
     * Filled from "args_use_grid" in setupArguments and copied into the bundle of a newly created
     * child fragment.
     */
    var shouldUseGrid: Boolean = false
    var archiveDateAsEditionName: Boolean = false
    open var mNewsstandManager: NewsstandManager? = null
    open var mNewsstand: UIBaseFragment<ReaderEdition, PublicationGroup>? = null
    open var mApiKey: String? = null

    /**
     * The values of these hooks are copied into the manager once per doPostOnCreateView call and
     * are not read again afterwards.
     */
    abstract fun getPublicationGroupId(): String?
    abstract fun getSinglePublicationId(): String?
    open fun shouldShowDatePicker(): Boolean = false
    open fun getDatePickerStartTimestamp(): Long? = null
    open fun getEditionDateFormat(): String? = null
    open fun isSaveEditionLastViewedPage(): Boolean = true

    abstract fun createPublicationFragment(): UIBaseFragment<*, *>?

    override fun doPostOnCreateView(isInitialized: Boolean) {
        super.doPostOnCreateView(isInitialized)
        try {
            // Preferences are initialised here so that the firstInit lookup further down can read
            // them.
            activity?.application?.let { AppPreferencesKt.init(it) }
            mNewsstandManager = getNewsstandManager()
            mNewsstandManager?.mPublicationGroupId = getPublicationGroupId()
            mNewsstandManager?.mSinglePublicationId = getSinglePublicationId()
            // mApiKey reaches the manager only if it was assigned before this point.
            mNewsstandManager?.mApiKey = mApiKey
            mNewsstandManager?.showDatePicker = shouldShowDatePicker()
            mNewsstandManager?.datePickerStartTimestamp = getDatePickerStartTimestamp()
            mNewsstandManager?.mEditionDateFormat = getEditionDateFormat()
            mNewsstandManager?.saveEditionLastViewedPage = isSaveEditionLastViewedPage()

            mNewsstandManager?.setPublicationGroupsListener { publications, publicationsMap ->
                try {
                    if (usableAndResumed()) {
                        updateContents(publications, publicationsMap)
                    } else {
                        // The captured groups are replayed through updateContentsSafely, so a
                        // failure after resume is reported instead of thrown.
                        mContentNeedsLoading = Runnable {
                            updateContentsSafely(this, publications, publicationsMap)
                        }
                    }
                } catch (e: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION,
                            TodaysPaperFragment.TAG)
                    contentException.setInternalException(e)
                    NewsstandManager.reportError(contentException)
                }
            }

            // A missing preferences object or a missing key both yield false.
            val firstInit = AppPreferencesKt.getPreferences()?.getBoolean("firstInit", false) ?: false
            initNewsstandManager(firstInit)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    open fun initNewsstandManager(isInitialized: Boolean) {
        // newsstandManagerReady runs first, so mNewsstand is assigned before the download is
        // requested.
        mNewsstandManager?.makeReady(isInitialized) {
            try {
                newsstandManagerReady()
                var timestamp: Long? = null
                val userPreference = ReaderManagerHolder.getReaderManager().preferenceManager.getSavedDateSelection(getSinglePublicationId())
                if (userPreference != null) {
                    // A saved date selection is only reused for six hours
                    val timeValid = System.currentTimeMillis() - 21600000
                    // For example, an endTime five hours ago is newer than now minus six hours, so
                    // startTime is reused. An endTime seven hours ago fails the check, and the
                    // saved selection is cleared while timestamp stays null.
                    if (userPreference.endTime > timeValid) {
                        timestamp = userPreference.startTime
                    } else {
                        ReaderManagerHolder.getReaderManager().preferenceManager.setSavedDateSelection(getSinglePublicationId(), null)
                    }
                }
                // Receives null when there is no saved selection or when it has expired.
                mNewsstandManager?.downloadPubGroups(timestamp)

                mReadyListener?.invoke()

            } catch (e: Throwable) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION,
                        NewsstandFragment.TAG)
                contentException.setInternalException(e)
                NewsstandManager.reportError(contentException)
            }
        }
    }

    /**
     * Returns null when no activity is attached, which turns every later mNewsstandManager call
     * into a no-op.
     */
    open fun getNewsstandManager(): NewsstandManager? {
        return activity?.application?.let { NewsstandManager(it) }
    }


    open fun getExistingPublicationFragment(): UIBaseFragment<ReaderEdition, PublicationGroup>? {
        return try {
            // Yields null when no fragment has this tag or when the found fragment is not a
            // UIBaseFragment.
            childFragmentManager.findFragmentByTag("NewsstandFragmentTag")
                    as? UIBaseFragment<ReaderEdition, PublicationGroup>
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION,
                    TodaysPaperFragment.TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
            null
        }
    }

    open fun newsstandManagerReady() {
        try {
            mNewsstand = getExistingPublicationFragment()
            if (mNewsstand == null) {
                // The archive flag and the grid argument are applied only to a freshly created
                // child; a child found by tag keeps its own settings.
                mNewsstand = createPublicationFragment() as? UIBaseFragment<ReaderEdition, PublicationGroup>?
                mNewsstand?.archiveDateAsEditionName = archiveDateAsEditionName
                val bundle = Bundle()
                bundle.putBoolean("args_use_grid", shouldUseGrid)
                mNewsstand?.arguments = bundle
            }

            // Posting waits until the layout's queue runs, then showSwipeRefresh turns on the
            // refreshing indicator.
            mNewsstand?.mSwipeRefreshLayout?.post {
                showSwipeRefresh(this)
            }
        } catch (e: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION,
                    TodaysPaperFragment.TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        args?.let {
            // If the key is absent, shouldUseGrid keeps its current value instead of being reset
            // to false.
            if(it.containsKey("args_use_grid")) {
                shouldUseGrid = it.getBoolean("args_use_grid")
            }
        }
    }

    override fun onDestroy() {
        // The manager is torn down before the base class finishes its own destruction.
        mNewsstandManager?.onDestroy()
        super.onDestroy()
    }

    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        try {
            mContentNeedsLoading?.let {
                // Posting to the root view runs the update after resume processing. If mRootView
                // is null, the pending update is dropped, because the next line clears it either
                // way.
                mRootView?.post(it)
            }
            mContentNeedsLoading = null
        } catch (e: Throwable) {
            NewsstandManager
                    .reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }


    open fun updateContents(publications: PublicationGroup?, publicationsMap: HashMap<String, ReaderEdition>?) {
        // Only a child that is attached receives the groups, but search ids are still pushed
        // either way.
        if (mNewsstand?.isAdded == true) {
            mNewsstand?.loadPublicationGroups(publications)
        }
        pushAppIdsToSearchManager(publicationsMap)
    }

    /**
     * Returns the manager's current map, or null when there is no manager.
     */
    open fun getPublicationsMapForSearch(): HashMap<String, ReaderEdition>? {
        return mNewsstandManager?.mPublicationsMap
    }
    open fun pushAppIdsToSearchManager(publicationsMap: HashMap<String, ReaderEdition>?) {
        try {
            // Collects non-empty publication ids without duplicates. For example, editions with
            // ids "a", "", null and "a" produce ["a"]. If nothing remains, setAvailableAppIds is
            // not called.
            if (!publicationsMap.isNullOrEmpty()) {
                ReaderManagerHolder.getReaderManager()?.searchManager?.let { searchManager ->
                    val publications: Collection<ReaderEdition> = publicationsMap.values
                    val availableIds = mutableListOf<String>()
                    for (pub in publications) {
                        val publicationId: String? = pub.publicationId?.takeIf { it.isNotEmpty() }
                        if (publicationId != null) {
                            availableIds.add(publicationId)
                        }
                    }

                    val uniqueAppIds = availableIds.distinct()
                    if (uniqueAppIds.isNotEmpty()) {
                        searchManager.setAvailableAppIds(uniqueAppIds)
                    }
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun showSwipeRefresh(frag: BasePaperFragment) {
            try {
                frag.mNewsstand?.mSwipeRefreshLayout?.let {
                    it.isRefreshing = true
                }
            } catch (e: Throwable) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION,
                        TodaysPaperFragment.TAG)
                contentException.setInternalException(e)
                NewsstandManager.reportError(contentException)
            }
        }

        /**
         * Wraps updateContents so that a deferred update, run from a posted Runnable, reports its
         * failure instead of throwing.
         */
        @JvmStatic
        fun updateContentsSafely(
            frag: BasePaperFragment,
            publications: PublicationGroup?,
            publicationsMap: HashMap<String, ReaderEdition>?
        ) {
            try {
                frag.updateContents(publications, publicationsMap)
            } catch (e: Throwable) {
                NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, frag.javaClass.simpleName, e))
            }
        }
    }
}
