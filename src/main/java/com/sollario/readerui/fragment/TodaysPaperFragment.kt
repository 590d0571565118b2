/*
 * Hosts a radio group that switches one container, ps_todaysPaper_fragmentTarget, between the
 * newsstand, library and search child fragments. lastSelectedTag records the current section. It
 * is saved in onSaveInstanceState and read back in onCreate, and updateContents uses it to show
 * that section again before pushing the publications map to the library. The library and search
 * fragments are only assigned in newsstandManagerReady, so switching to them before then does
 * nothing. Every step catches Throwable and reports it through NewsstandManager.reportError
 * instead of crashing.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.widget.PSCustomRadioGroup
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NewsstandManager

/**
 * Manages primary landing experience and handles switching between top-level fragments.
 */
open class TodaysPaperFragment(
    override var mReadyListener: (() -> Unit)? = null
) : BasePaperFragment(mReadyListener) {

    companion object {
        /**
         * Used as the context string of every ContentException this class reports.
         */
        val TAG: String = TodaysPaperFragment::class.java.simpleName
    }

    // Views
    open var radioGroupContainer: RelativeLayout? = null
    open var radioGroup: PSCustomRadioGroup? = null

    // Fragments
    open var libraryFragment: LibraryFragment? = null
    open var searchFragment: SearchFragment? = null

    open var settingsButton: View? = null

    /**
     * Holds "NewsstandFragmentTag", "LibraryFragmentTag" or "SearchFragmentTag", which are also
     * the FragmentManager tags. Null or any other value makes updateContents show the newsstand.
     */
    open var lastSelectedTag: String? = null

    // Prevent changing views triggered from restoring state
    open var mIgnoreFirstSet = false

    override fun newsstandManagerReady() {
        super.newsstandManagerReady()
        // Looking fragments up by tag reuses instances that the FragmentManager recreated after
        // state restore, so no second library or search fragment is made.
        try {
            // Reuse fragments already attached under their tags, or create new ones
            libraryFragment = findOrCreateLibraryFragment()
            searchFragment = findOrCreateSearchFragment()
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            // Only a recreated fragment sets mIgnoreFirstSet, so on a fresh start the first
            // newsstand check does show the newsstand.
            if (savedInstanceState != null) {
                lastSelectedTag = savedInstanceState.getString("lastSelectedTag")
                mIgnoreFirstSet = true
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null tag is saved as null and restores to the newsstand branch.
        outState.putString("lastSelectedTag", lastSelectedTag)
        super.onSaveInstanceState(outState)
    }

    override fun getLayout(): Int = LayoutRes3.ps_fragment_todayspaper

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            setupRadioGroup(rootView)
            setupSettingsButton(rootView)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    /**
     * These getters return the open stored properties, which are null here, so subclasses override
     * those properties to pick a publication group or a single publication.
     */
    override fun getPublicationGroupId(): String? = storedPublicationGroupId
    override fun getSinglePublicationId(): String? = storedSinglePublicationId

    /**
     * Shows the last selected section and refreshes the library.
     */
    override fun updateContents(publications: PublicationGroup?, publicationsMap: HashMap<String, ReaderEdition>?) {
        try {
            // Example: restored with "SearchFragmentTag", this calls switchToSearch. With null, it
            // calls showNewsstand.
            when (lastSelectedTag) {
                "LibraryFragmentTag" -> {
                    switchToLibrary()
                }

                "SearchFragmentTag" -> {
                    switchToSearch()
                }

                else -> {
                    showNewsstand()
                }
            }
            // Update the library with the latest publications.
            libraryFragment?.updatePublications(publicationsMap)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    override fun createPublicationFragment(): BasePublicationFragment? {
        return NewsstandFragment()
    }

    /**
     * If nothing is found under the tag, or the found fragment is not a LibraryFragment, or the
     * lookup throws (which is reported), a new instance is returned.
     */
    open fun findOrCreateLibraryFragment(): LibraryFragment {
        try {
            (childFragmentManager.findFragmentByTag("LibraryFragmentTag") as? LibraryFragment)?.let {
                return it
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
        return LibraryFragment()
    }

    /**
     * Same lookup rules as findOrCreateLibraryFragment, using "SearchFragmentTag".
     */
    open fun findOrCreateSearchFragment(): SearchFragment {
        try {
            (childFragmentManager.findFragmentByTag("SearchFragmentTag") as? SearchFragment)?.let {
                return it
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
        return SearchFragment()
    }

    /**
     * Swap out content fragments to match selection.
     */
    open fun onRadioGroupChecked(checkedId: Int) {
        try {
            when (checkedId) {
                // After a restore, the first newsstand check does not replace the restored
                // section. The flag is cleared on this branch only, so library or search checks
                // leave it set.
                IdRes.ps_todaysPaper_radioGroup_newsstand -> {
                    if (!mIgnoreFirstSet) {
                        showNewsstand()
                    }
                    mIgnoreFirstSet = false
                }

                IdRes.ps_todaysPaper_radioGroup_library -> switchToLibrary()

                IdRes.ps_todaysPaper_radioGroup_search -> switchToSearch()
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    open fun openSettings() {
        try {
            mNewsstandManager?.openSettings(activity)
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    open fun setupRadioGroup(rootView: View?) {
        try {
            // The cast throws if the view is not a RelativeLayout. The outer catch reports that,
            // and radioGroup stays unset.
            radioGroupContainer =
                rootView?.findViewById<View>(IdRes.ps_todaysPaper_radioGroupContainer) as RelativeLayout?

            radioGroupContainer?.let {
                radioGroup =
                    it.findViewById<View>(IdRes.ps_todaysPaper_radioGroup) as PSCustomRadioGroup?

                radioGroup?.setBoldCheckedItemEnabled(true)

                // The inner try keeps exceptions from reaching the radio group widget, and the
                // lambda ends in Unit to match the listener's return type.
                radioGroup?.registerChangeListener { checkedId ->
                    try {
                        onRadioGroupChecked(checkedId)
                    } catch (e: Throwable) {
                        NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
                    }
                    Unit
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    open fun setupSettingsButton(rootView: View?) {
        try {
            settingsButton =
                rootView?.findViewById<View>(IdRes.ps_todaysPaper_settingsButton)
            // The click listener is bound in a posted runnable, not during setupViews, so clicks
            // before that runnable runs do nothing.
            settingsButton?.let { view ->
                view.post { bindSettingsClick() }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    private fun bindSettingsClick() {
        settingsButton?.setOnClickListener { v -> onSettingsClicked(v) }
    }

    private fun onSettingsClicked(v: View) {
        openSettings()
    }

    open fun showNewsstand() {
        try {
            mNewsstand?.let { newsstandView ->
                try {
                    // The manager is handed over before the replace, so the fragment already has
                    // it when it is attached.
                    newsstandView.mNewsstandManager = mNewsstandManager
                    // runOnCommit runs onNewsstandShown only after the transaction has been
                    // applied. Until then, lastSelectedTag keeps its previous value, unlike the
                    // library and search switches, which set it before committing.
                    childFragmentManager.beginTransaction()
                        .replace(
                            IdRes.ps_todaysPaper_fragmentTarget,
                            newsstandView,
                            "NewsstandFragmentTag"
                        )
                        .runOnCommit { onNewsstandShown() }
                        .commit()
                } catch (e: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
                }
                Unit
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    private fun onNewsstandShown() {
        try {
            // Without a publication group, nothing is loaded, but the tag is still recorded.
            mNewsstandManager?.mPublicationGroup?.let { publicationGroup ->
                mNewsstand?.loadPublicationGroups(publicationGroup)
            }
            lastSelectedTag = "NewsstandFragmentTag"
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    open fun switchToLibrary() {
        try {
            libraryFragment?.let { library ->
                try {
                    library.mNewsstandManager = mNewsstandManager
                    // The tag is set before the transaction, so it is already "LibraryFragmentTag"
                    // even if the replace then throws.
                    lastSelectedTag = "LibraryFragmentTag"
                    childFragmentManager.beginTransaction()
                        .replace(IdRes.ps_todaysPaper_fragmentTarget, library, "LibraryFragmentTag")
                        .runOnCommit { restoreLibraryContents() }
                        .commit()
                } catch (e: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
                }
                Unit
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    /**
     * Once the library is attached, this pushes the manager's current map to it again. A null map
     * or a null library skips the update.
     */
    private fun restoreLibraryContents() {
        try {
            val publicationsMap = mNewsstandManager?.mPublicationsMap
            if (publicationsMap != null) {
                val library = libraryFragment
                if (library != null) {
                    library.updatePublications(publicationsMap)
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    open fun switchToSearch() {
        try {
            searchFragment?.let { search ->
                try {
                    // The search fragment gets no manager and no post-commit refresh, unlike the
                    // newsstand and library.
                    lastSelectedTag = "SearchFragmentTag"
                    childFragmentManager.beginTransaction()
                        .replace(IdRes.ps_todaysPaper_fragmentTarget, search, "SearchFragmentTag")
                        .commit()
                } catch (e: Throwable) {
                    NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
                }
                Unit
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG).apply { setInternalException(e) })
        }
    }

    /**
     * Both default to null. Subclasses override them to supply the ids that getSinglePublicationId
     * and getPublicationGroupId return.
     */
    open val storedSinglePublicationId: String? = null

    open val storedPublicationGroupId: String? = null

}
