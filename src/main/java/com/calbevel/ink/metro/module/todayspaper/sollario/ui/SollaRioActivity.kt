/*
 * Hosts the reader SDK's edition screen. onCreate builds a SollaRioFragment, gives it colours, an
 * API key and a ready listener, then calls initReaderSdk with a callback that runs setupReader.
 * setupReader registers an observer that passes each Action to TodaysPaperViewModel and puts the
 * fragment into the container. The ready listener refreshes publications only once the reader
 * manager reports it is initialized. onDestroy removes the observer, detaches the fragment and
 * clears the stored references.
 */
package com.calbevel.ink.metro.module.todayspaper.sollario.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.activity.viewModels

import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener

import dagger.hilt.android.AndroidEntryPoint

import unnamed.LayoutIds
import unnamed.SollaRioBinding
import unnamed.ResourceIds
import unnamed.SdkHolder
import unnamed.StringIds
import unnamed.ThemeIds
import unnamed.TodaysPaperViewModel
import unnamed.hasTheme
import unnamed.setupEdgeToEdge

@AndroidEntryPoint
class SollaRioActivity : Hilt_SollaRioActivity<SollaRioBinding>(LayoutIds.activity_page_suite) {

    companion object {

        fun launch(caller: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity, and
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance in the
            // task.
            caller.startActivity(Intent(caller, SollaRioActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        // Internal
        private fun refreshPublicationsList(activity: SollaRioActivity) {
            // Any Throwable is printed and swallowed, so a failed refresh does not crash the
            // activity.
            try {
                if (ReaderManagerHolder.getReaderManager().isInitialized()) {
                    activity.sollaRioFragment?.let {
                        it.setPublicationsList()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        // Registers the action observer and shows the reader fragment once the config is ready
        private fun setupReader(activity: SollaRioActivity, readerConfig: ConfigModel?) {
            val tabbedFragment = activity.sollaRioFragment
            val actionListenerObj = IActionListener { action: Action ->
                handleAction(
                    activity,
                    action
                )
            }
            // Kept on the activity so onDestroy can remove this same listener instance.
            activity.actionListener = actionListenerObj
            // If any link in this chain is null, no observer is added and actions never reach the
            // view model, but the fragment is still shown.
            SdkHolder.sdkManager?.readerManager?.actionManager?.let {
                it.addObserver(actionListenerObj)
                it.enableObserver(actionListenerObj)
            }
            tabbedFragment?.let {
                activity.supportFragmentManager.beginTransaction()
                    .replace(ResourceIds.fragment_container, it)
                    .commit()
            }
        }

        private fun handleAction(activity: SollaRioActivity, action: Action): Boolean {
            val viewModel = activity.viewModel
            viewModel.handleAction(action)
            // Always returns false after passing the action to the view model.
            return false
        }
    }

    // Properties
    private val viewModel: TodaysPaperViewModel by viewModels()
    private var sollaRioFragment: SollaRioFragment? = null
    private var readyCallback: ((ConfigModel?) -> Unit)? = null
    private var actionListener: IActionListener? = null

    // Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        forcePortrait()
        window.decorView.setupEdgeToEdge(window)
        viewModel.trackScreen()

        try {
            if (sollaRioFragment == null) {
                this.sollaRioFragment = SollaRioFragment()
            }

            // Apply colour configuration
            this.sollaRioFragment?.brandColour = "10,22,51"
            this.sollaRioFragment?.tabContainerColour = "#ffffff"
            this.sollaRioFragment?.tabTextColour = "#ffffff"
            this.sollaRioFragment?.inactiveTabTextColour = "#999999"

            // Both lambdas capture this activity, and onDestroy nulls the activity's own
            // references to them.
            this.sollaRioFragment?.mReadyListener = { refreshPublicationsList(this) }
            this.readyCallback = { readerConfig -> setupReader(this, readerConfig) }
            this.sollaRioFragment?.mApiKey = getString(StringIds.ps_api_key)
            // readyCallback was assigned just above, so this block always runs.
            this.readyCallback?.let {
                this.sollaRioFragment?.initReaderSdk(
                    this@SollaRioActivity.application,
                    listener = it,
                    appShortCode = getString(StringIds.ps_app_short_code)
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * finish() closes the activity even when super only consumed the press, for example by popping
     * a back stack entry.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // If setupReader never ran, actionListener is still null here and that null is what gets
        // passed.
        SdkHolder.sdkManager?.readerManager?.actionManager?.removeObserver(actionListener)
        sollaRioFragment?.let {
            // commitAllowingStateLoss avoids the exception commit would throw if the fragment
            // manager has already saved its state.
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        sollaRioFragment = null
        readyCallback = null
        actionListener = null
        super.onDestroy()
    }

    // Internal
    fun forcePortrait() {
        // Portrait is locked only on non-tablet devices whose activity does not use the
        // transparent dialog theme.
        if (!_deviceInfo.isTablet() && !hasTheme(this, ThemeIds.InkAppTheme_Transparent_Dialog))
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
