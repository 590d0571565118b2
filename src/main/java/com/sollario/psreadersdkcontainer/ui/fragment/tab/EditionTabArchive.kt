/*
 * Shows archived editions as tabbed pages through an EditionTabArchiveAdapter. It builds tracking
 * values for each page and releases pager and tab references on teardown. getTrackingParams reads
 * the page's model from mAdapter, then searches the SDK config's archive items for a matching guid
 * to pick a tracking name. updateAdapter copies archiveDateAsEditionName into the adapter after
 * each refresh.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.EditionTabArchiveAdapter
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.MultiPublicationFragment
import unnamed.PublicationPagerAdapter
import unnamed.SdkHolder

open class EditionTabArchive : MultiPublicationFragment {

    /**
     * Reaches the adapter only when updateAdapter runs, so a change takes effect on the next
     * refresh.
     */
    var archiveDateAsEditionName: Boolean = false

    constructor() : super(null, null, null, null)
    constructor(tabTypeface: Typeface?, selectedTypeface: Typeface?,
                secondaryTypeface: Typeface?, secondarySelectedTypeface: Typeface?)
    : super(tabTypeface, selectedTypeface, secondaryTypeface, secondarySelectedTypeface)

    override fun createAdapter(): PublicationPagerAdapter? {
        return EditionTabArchiveAdapter(childFragmentManager)
    }

    /**
     * Never returns null here. If the adapter or model is missing, the map comes back empty. If
     * something throws, such as an out-of-range position, the map holds only the keys set before
     * the error.
     */
    open fun getTrackingParams(position: Int): HashMap<String, Any?>? {
        val trackingParams = HashMap<String, Any?>()
        try {
            val pageAdapter = mAdapter
            val contentModel = pageAdapter?.contents?.get(position)
            if (pageAdapter != null && contentModel != null) {
                trackingParams["%PUBLICATION_NAME%"] = (contentModel.pubDisplayName
                        ?: contentModel.pubName)
                trackingParams["%PUBLICATION_GUID%"] = contentModel.pubGuid
                trackingParams["%TYPE%"] = contentModel.pubType
                trackingParams["%ARCHIVENAME%"] = contentModel.archiveName
                trackingParams["%SECTION%"] = (contentModel.pubDisplayName
                        ?: contentModel.pubName)
                trackingParams["%APPNAME%"] = context?.getString(R.string.app_name)
                //Get time
                trackingParams["%DATE%"] = System.currentTimeMillis().toString()
                //Get tracking name of publication (prioritises TrackingName, then DisplayName, then Name)
                val sdkManager = SdkHolder.sdkManager
                val model = sdkManager?.configModel
                // Scans archive groups in order and returns at the first item whose guid matches.
                // If no item matches, %TRACKNAME% is left unset.
                model?.archive?.forEach { archive ->
                    if (!archive.items.isNullOrEmpty()) {
                        val archiveModel = archive.items?.firstOrNull { it?.guid == contentModel.pubGuid }
                        archiveModel?.let {
                            // A null or empty tracking name counts as absent. For example,
                            // trackingname "" with displayName "Daily" gives "Daily".
                            val trackingName = if (it.trackingname?.isNotEmpty() ?: false) it.trackingname
                            else it.displayName ?: it.name
                            trackingParams["%TRACKNAME%"] = trackingName
                            return trackingParams
                        }
                    }
                }
            }
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }
        return trackingParams
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unhooks the adapter, listeners and tabs before nulling the fields. Unlike
            // onDestroyView, this also clears mParentContainer.
            mPager?.adapter = null
            mTabLayout?.clearOnTabSelectedListeners()
            mTabLayout?.setupWithViewPager(null)
            mTabLayout?.addOnTabSelectedListener(null as TabLayout.BaseOnTabSelectedListener<*>?)
            mTabLayout?.removeAllTabs()
            mPager = null
            mTabLayout = null
            mRootView?.removeAllViews()
            mRootView = null
            mParentContainer = null
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            mPager?.adapter = null
            mTabLayout?.clearOnTabSelectedListeners()
            mTabLayout?.setupWithViewPager(null)
            mTabLayout?.addOnTabSelectedListener(null as TabLayout.BaseOnTabSelectedListener<*>?)
            mTabLayout?.removeAllTabs()
            mPager = null
            mTabLayout = null
            mRootView?.removeAllViews()
            mRootView = null
        }
        catch (t: Throwable)
        {
            t.printStackTrace()
        }
    }

    override fun onViewPageSelected(position: Int) {
        super.onViewPageSelected(position)
    }

    override fun updateAdapter(){
        super.updateAdapter()
        (mAdapter as? EditionTabArchiveAdapter)?.archiveDateAsEditionName = this.archiveDateAsEditionName
        // View.post defers the callback until queued pager work has run. It then reports the
        // current page, or 0 if mPager was cleared in the meantime.
        mPager?.post {
            onViewPageSelected(mPager?.currentItem ?: 0)
        }
    }
}
