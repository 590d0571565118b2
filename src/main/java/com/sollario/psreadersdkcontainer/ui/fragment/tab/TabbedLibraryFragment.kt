/*
 * Hosts a library screen with two tabs whose content is a child fragment. Tab position 0 shows
 * bookmarks, any other position shows downloads, and a missing tab bar counts as position 0.
 * updateContent calls switchToBookmarks or switchToDownloads, which keep only the visible tab's
 * fragment in its field and null the other. Menu actions such as delete-all, ordering and refresh
 * therefore reach just the shown list. The teardown callbacks drop the tab bar and view
 * references.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.text.TextUtils
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.reader_sdk.ReaderManagerHolder
import unnamed.ColorParser

open class TabbedLibraryFragment : TabbedContentFragment() {

    /**
     * Non-null only while bookmarks is the shown tab; switchToDownloads clears it, so bookmark
     * actions then return without effect.
     */
    open var mBookmarksFragment: SollaRioBookmarksFragment? = null
    open var mDownloadsFragment: SollaRioDownloadsFragment? = null

    override fun getLayout(): Int {
        return R.layout.ps_fragment_library_tabbed
    }

    /**
     * Open factory so subclasses can supply their own fragment; returning null leaves the tab
     * empty, because the replace step in switchToBookmarks is skipped.
     */
    open fun createBookmarksFragment(): SollaRioBookmarksFragment? {
        return SollaRioBookmarksFragment()
    }

    open fun createDownloadsFragment(): SollaRioDownloadsFragment? {
        return SollaRioDownloadsFragment()
    }

    /**
     * Selected tab 0, or no tab bar at all, deletes bookmarks; any other position deletes
     * downloads. If the matching fragment is not held, nothing happens, and any thrown error is
     * printed and swallowed.
     */
    override fun onDeleteAllClicked() {
        try{
            //Check type
            if(mContentSelectorTabs?.selectedTabPosition ?: 0 == 0){
                //Bookmarks
                val bookmarksFragment = mBookmarksFragment ?: return
                bookmarksFragment.deleteAll()
            }else{
                //Downloads
                val downloadsFragment = mDownloadsFragment ?: return
                downloadsFragment.deleteAll()
            }
        }catch (e: Throwable){e.printStackTrace()}
    }

    override fun onDestroy() {
        super.onDestroy()

        try{
            //Cleanup Tab Listeners
            mContentSelectorTabs?.clearOnTabSelectedListeners()
            // The same steps run in onDestroyView; once the field is null, the safe calls here do
            // nothing.
            mContentSelectorTabs?.setupWithViewPager(null)
            mContentSelectorTabs = null
            mRootView = null
        }catch (e: Throwable){e.printStackTrace()}
    }

    override fun onDestroyView() {
        super.onDestroyView()

        try{
            //Cleanup Tab Listeners
            mContentSelectorTabs?.clearOnTabSelectedListeners()
            mContentSelectorTabs?.setupWithViewPager(null)
            mContentSelectorTabs = null
            mRootView = null
            // Unlike onDestroy, this also drops the content container reference.
            mFragmentContainer = null
        }catch (e: Throwable){e.printStackTrace()}
    }

    /**
     * Uses the same tab routing as onDeleteAllClicked, sorting by database timestamp.
     */
    override fun onOrderByDBTimeStampClicked() {
        try{
            //Check type
            if(mContentSelectorTabs?.selectedTabPosition ?: 0 == 0){
                //Bookmarks
                val bookmarksFragment = mBookmarksFragment ?: return
                bookmarksFragment.orderByDBTimeStamp()
            }else{
                //Downloads
                val downloadsFragment = mDownloadsFragment ?: return
                downloadsFragment.orderByDBTimeStamp()
            }
        }catch (e: Throwable){e.printStackTrace()}
    }

    override fun onOrderByDateClicked() {
        try{
            //Check type
            if(mContentSelectorTabs?.selectedTabPosition ?: 0 == 0){
                //Bookmarks
                val bookmarksFragment = mBookmarksFragment ?: return
                bookmarksFragment.orderByDate()
            }else{
                //Downloads
                val downloadsFragment = mDownloadsFragment ?: return
                downloadsFragment.orderByDate()
            }
        }catch (e: Throwable){e.printStackTrace()}
    }

    /**
     * Reloads only the visible tab's list, with the same routing and early return as the menu
     * actions.
     */
    fun refreshContent(){
        try{
            //Check type
            if(mContentSelectorTabs?.selectedTabPosition ?: 0 == 0){
                //Bookmarks
                val bookmarksFragment = mBookmarksFragment ?: return
                bookmarksFragment.loadContent()
            }else{
                //Downloads
                val downloadsFragment = mDownloadsFragment ?: return
                downloadsFragment.loadContent()
            }
        }catch (e: Throwable){e.printStackTrace()}
    }

    override fun setTabTextColour() {
        try{
            // Both colour strings must be set, because each is parsed as the fallback for a
            // styling-manager key.
            if(TextUtils.isEmpty(tabTextColour) || TextUtils.isEmpty(inactiveTabTextColour)){
                return
            }

            //Update Styling for Tabs
            ReaderManagerHolder.getReaderManager().stylingManager?.let { stylingManager ->
                val inactiveTabColour = stylingManager.getColorOrDefault("reader_text_primary", ColorParser.parseColor(inactiveTabTextColour))
                // A colour defined in the styling manager overrides the parsed fallback; with no
                // styling manager the tabs keep their current colours.
                val activeTabColour = stylingManager.getColorOrDefault("reader_text_primary_dark", ColorParser.parseColor(tabTextColour))

                // A resolved colour of 0 on either side leaves both tab colours unchanged.
                if(activeTabColour != 0 && inactiveTabColour != 0){
                    mContentSelectorTabs?.setTabTextColors(inactiveTabColour, activeTabColour)
                }
            }
        }catch (e: Throwable){e.printStackTrace()}
    }

    open fun switchToBookmarks(){
        try{
            // The tag is recorded before any transaction, so it is set even if removing the
            // downloads fragment fails; that fragment is forgotten only after its removal commit
            // succeeds.
            mCurrentTabTag = TAG_BOOKMARKS

            //Remove the other tab's fragment
            mDownloadsFragment?.let { fragment ->
                try{ childFragmentManager.beginTransaction().remove(fragment).commit(); mDownloadsFragment = null }catch (e: Throwable) { e.printStackTrace() }
            }

            //Reuse the tagged fragment if present, otherwise create one
            mBookmarksFragment = (childFragmentManager.findFragmentByTag(TAG_BOOKMARKS) as? SollaRioBookmarksFragment) ?: createBookmarksFragment()
            // Replacing under TAG_BOOKMARKS lets the findFragmentByTag lookup above reuse this
            // instance on later calls while the manager still holds it; a null from the factory
            // skips this step.
            mBookmarksFragment?.let { fragment ->
                try{ childFragmentManager.beginTransaction().replace(R.id.sollaRio_contentTarget, fragment, TAG_BOOKMARKS).commit() }catch (e: Throwable){e.printStackTrace()}
            }
        }catch (e: Throwable){e.printStackTrace()}
    }
    /**
     * Mirrors switchToBookmarks: it removes and forgets the bookmarks fragment, then reuses or
     * creates the downloads one.
     */
    open fun switchToDownloads(){
        try{
            mCurrentTabTag = TAG_DOWNLOADS

            //Remove the other tab's fragment
            mBookmarksFragment?.let { fragment ->
                try{ childFragmentManager.beginTransaction().remove(fragment).commit(); mBookmarksFragment = null }catch (e: Throwable) { e.printStackTrace() }
            }

            //Reuse the tagged fragment if present, otherwise create one
            mDownloadsFragment = (childFragmentManager.findFragmentByTag(TAG_DOWNLOADS) as? SollaRioDownloadsFragment) ?: createDownloadsFragment()
            mDownloadsFragment?.let { fragment ->
                try{ childFragmentManager.beginTransaction().replace(R.id.sollaRio_contentTarget, fragment, TAG_DOWNLOADS).commit() }catch (e: Throwable){e.printStackTrace()}
            }
        }catch (e: Throwable){e.printStackTrace()}
    }

    override fun updateContent() {
        super.updateContent()

        // The selected tab position decides which child fragment is built; with no tab bar,
        // bookmarks is chosen.
        if(mContentSelectorTabs?.selectedTabPosition ?: 0 == 0){
            switchToBookmarks()
        }else{
            switchToDownloads()
        }
    }

    companion object{
        /**
         * Each tag names both a child fragment in the fragment manager and the value stored in
         * mCurrentTabTag.
         */
        const val TAG_BOOKMARKS = "bookmarksFragment"
        const val TAG_DOWNLOADS = "downloadsFragment"
    }
}
