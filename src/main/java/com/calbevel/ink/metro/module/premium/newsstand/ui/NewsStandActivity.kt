/*
 * Hosts the newsstand fragment and receives its reader events. onCreate turns tracking off, sets
 * the publication id and code from the endpoint flavor, then reuses or creates the fragment tagged
 * "TodaysPaper" and shows it in the binding's container. Most callbacks only log. Download
 * progress, view starts and screen views go to NewsStandViewModel for analytics. Web links
 * mentioning brightcove that carry a video id open NewsStandAdActivity.
 */
package com.calbevel.ink.metro.module.premium.newsstand.ui

import android.os.Bundle
import androidx.activity.viewModels
import com.activity.PdfActivity
import java.util.Date
import java.util.Locale
import uicomponents.core.UiComponents
import unnamed.ActivityNewsstandBinding
import unnamed.AppLogger
import unnamed.DownloadStatus
import unnamed.FragmentHelper
import unnamed.Layouts
import unnamed.NewsStandFragment
import unnamed.ReaderConfig
import unnamed.ReaderEventListener
import unnamed.ReaderScreen
import unnamed.TrackingPreferences

class NewsStandActivity : NewsStandBaseActivity(Layouts.activity_newsstand), ReaderEventListener {

    /**
     * Holds the fragment chosen in onCreate, whether it was found by tag or newly created.
     */
    private var newsStandUpdated: NewsStandFragment? = null

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes that recreate
     * the activity.
     */
    private val newsStandViewModel: NewsStandViewModel by viewModels()

    companion object

    /**
     * Runs on every onCreate before the fragment is shown, writing a disabled state to
     * TrackingPreferences.
     */
    private fun disableTracking() {
        val newsStand = TrackingPreferences(applicationContext)
        newsStand.setTrackingEnabled(false)
    }

    override fun jumpToPage(editionID: String, pageNumber: Int) {
        AppLogger.debug("jumpToPage $editionID $pageNumber")
    }

    override fun pageZoom(editionID: String, pageNumber: Int, zoomType: String) {
        AppLogger.debug("pageZoom $editionID $pageNumber $zoomType")
    }

    override fun downloadStart(editionID: String) {
        AppLogger.debug("downloadStart $editionID")
    }

    /**
     * Only the edition id, status and error reach the view model; date and progress are only
     * logged.
     */
    override fun onDownloadProgress(editionID: String?, status: DownloadStatus?, date: Date?, progress: Long, error: String?) {
        AppLogger.debug("onDownloadProgress $editionID $status $date $progress $error")
        newsStandViewModel.onDownloadStatus(editionID, status, error)
    }

    override fun openWebLink(editionID: String, pageNumber: Int, url: String): Boolean {
        AppLogger.debug("openWebLink $editionID $pageNumber $url")
        // Matches "brightcove" anywhere in the url, ignoring case. For "...brightcove?videoId=123"
        // the split gives two parts, so ids[1] is "123". If "videoId=" occurs twice, only the text
        // between the first and second occurrence is used.
        if (url.contains("brightcove", true)) {
            // Brightcove links carry the video id after "videoId="
            val ids = url.split("videoId=").toTypedArray()
            // Returns false when there is no id or no PdfActivity instance, leaving the link to
            // the caller. The ad activity is launched from the PdfActivity instance, not from this
            // activity.
            if (ids.size > 1 && PdfActivity.getInstance() != null) {
                val context = PdfActivity.getInstance()
                NewsStandAdActivity.launch(context, ids[1])
                return true
            }
        }
        return false
    }


    override fun openArticleView(editionID: String, pageNumber: Int, title: String) {
        AppLogger.debug("openArticleView $editionID $pageNumber $title")
    }

    override fun viewStart(screen: ReaderScreen, editionID: String) {
        AppLogger.debug("viewStart $editionID")
        // Lowercases with Locale.ROOT so the screen name does not change with the device locale.
        newsStandViewModel.sendEditionOpened(screen.toString().lowercase(Locale.ROOT), editionID)
    }

    override fun pageView(editionID: String, pageNumber: Int) {
        AppLogger.debug("pageView $editionID $pageNumber")
    }

    override fun onExit() {
        AppLogger.debug("onExit")
    }

    override fun onViewed(screen: ReaderScreen?, editionID: String?, date: Date?, duration: Long) {
        AppLogger.debug("onViewed $screen $editionID $date $duration")
        newsStandViewModel.onScreenViewed(screen, editionID)
    }

    override fun onDeleted(editionID: String?, time: Long) {
        AppLogger.debug("onDeleted $editionID $time")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableTracking()
        val endpointFlavor = UiComponents.uicConfig.endpointFlavor
        // Any flavor other than "smh" or "theage" leaves ReaderConfig unchanged.
        if (endpointFlavor == "smh"){
            ReaderConfig.setPublicationId(this, 1001)
            ReaderConfig.publicationCode="SMH"
        }
        else if (endpointFlavor == "theage"){
            ReaderConfig.setPublicationId(this, 1002)
            ReaderConfig.publicationCode="AGE"
        }

        // Looking up the tag first reuses a fragment the fragment manager already holds, for
        // example after recreation, instead of adding a second one.
        val newsStand = supportFragmentManager.findFragmentByTag("TodaysPaper") as? NewsStandFragment
                ?: NewsStandFragment.newInstance(this)
        newsStandUpdated = newsStand
        val newsStandFragment: NewsStandFragment? = newsStand

        // Show the newsstand fragment
        newsStandFragment?.let { fragment ->
            val binding: ActivityNewsstandBinding? = getBinding() as ActivityNewsstandBinding?
            if (binding != null) {
                // Uses the same "TodaysPaper" tag as the lookup above, so the next onCreate can
                // find this fragment. Nothing is shown when there is no binding.
                FragmentHelper.showFragment(this, fragment, binding.fragmentContainer.id, "TodaysPaper")
            }
        }
    }


}
