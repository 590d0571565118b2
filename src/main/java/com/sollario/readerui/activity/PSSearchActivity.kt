/*
 * Shows a search screen made of one SearchFragment, with header, footer and settings taken from
 * the search section of the config. It also acts as an action listener. onCreate fixes an
 * instanceId that survives recreation, and setupArguments picks up the edition id. doPostOnCreate
 * then reuses the fragment the fragment manager restored, or creates one carrying both ids, and
 * registers this activity as an action observer. That observer is enabled on each resume, disabled
 * on pause and removed on destroy. The status bar and content background follow the system night
 * mode whenever the header is set up or the theme is updated.
 */
package com.sollario.readerui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.fragment.SearchFragment
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import unnamed.ColorRes
import unnamed.ColorRes2
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.LayoutStyle
import unnamed.NewsstandManager
import androidx.core.view.WindowCompat

/**
 * Activity for the search view.
 *
 */
open class PSSearchActivity : CustomToolbarActivity(), IActionListener {

    /**
     * The restored fragment after recreation, otherwise the one createSearchFragment built; null
     * if setup threw first.
     */
    open var searchFragment: SearchFragment? = null

    /**
     * Set only when "arg_edition_id" is non-empty, and handed only to a newly created fragment,
     * not to a restored one.
     */
    open var editionId: String? = null

    /**
     * Kept stable across recreation through the saved-state bundle and passed to the fragment as
     * searchStateId.
     */
    private var instanceId: String? = null

    override fun getLayout(): Int = LayoutRes3.ps_activity_search

    /**
     * Returns the configuration footer navigation bar.
     */
    override fun getConfigFooterNavBar(): IConfigNavigationBar? =
        config.getSearch().getFooter()

    /**
     * Returns the configuration header navigation bar.
     */
    override fun getConfigHeaderNavBar(): IConfigNavigationBar =
        config.getSearch().getHeader()

    /**
     * Returns the configuration settings.
     */
    override fun getConfigSettings(): LayoutStyle? =
        config.getSearch().getSettings()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // The fragment gets the new configuration only after super has handled it.
            searchFragment?.onConfigurationChanged(newConfig)
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // First launch gets a fresh random UUID; after a rotation the same string comes back from
        // the bundle under the key written in onSaveInstanceState. It is assigned before
        // super.onCreate so the value already exists while super.onCreate runs.
        instanceId = savedInstanceState?.getString("PSSearchActivity_instanceId") ?: UUID.randomUUID().toString()
        super.onCreate(savedInstanceState)
    }

    public override fun onDestroy() {
        // Unregisters before super.onDestroy so the action manager keeps no reference to this
        // activity.
        ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(this)
        super.onDestroy()
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("PSSearchActivity_instanceId", instanceId)
    }

    public override fun onPause() {
        // Stops action delivery while paused; doPostOnResume turns it back on.
        ReaderManagerHolder.getReaderManager()?.actionManager?.disableObserver(this)
        super.onPause()
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * A configured class that is a Fragment but not a SearchFragment makes the safe cast give
     * null, so the stock SearchFragment is used. A non-Fragment class fails the plain cast with
     * ClassCastException. doPostOnCreate catches whatever this throws.
     */
    open fun createSearchFragment(): SearchFragment {
        val f = ReaderManagerHolder.getReaderManager()?.searchFragmentClass
            ?.getDeclaredConstructor()?.newInstance() as Fragment?
        return f as? SearchFragment ?: SearchFragment()
    }

    override fun loadContent() {
        try {
            if (mContentLoadCallback != null) {
                // No content is fetched; the callback is answered at once with false.
                mContentLoadCallback.loaded(false)
            }
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }

    }

    override fun setupHeader(shouldUpdate: Boolean) {
        try {
            if (mHeaderNavBar == null) {
                // The header view is looked up only once and reused on later calls.
                mHeaderNavBar = findViewById<PSNavigationBarView>(IdRes.navigationBar)
            }

            val configHeaderNavBar = configHeaderNavBar
            if (configHeaderNavBar != null) {
                setupHeaderNavBar(configHeaderNavBar, false, true)
            } else {
                // Without a header config the bar is marked loaded and hidden.
                mHeaderNavBar!!.setLoaded(true)
                hideNavBar(false)
            }
        } catch (e1: Exception) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.setInternalException(e1)
            NewsstandManager.reportError(e)
        }

        // Outside the try, so the status-bar theme is applied even when header setup fails.
        applyStatusBarTheme()
    }

    override fun updateTheme() {
        super.updateTheme()
        applyStatusBarTheme()
    }

    fun applyStatusBarTheme() {
        try {
            // Masking drops the other uiMode bits, such as the UI type, so only the night setting
            // is compared.
            val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val isInNightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES

            // Get the window object
            val window = window

            // Set the status bar color based on the night mode
            if (window != null) {
                window.statusBarColor = if (isInNightMode) {
                    ContextCompat.getColor(this, ColorRes.reader_status_bar_dark)
                } else {
                    ContextCompat.getColor(this, ColorRes.reader_status_bar_light)
                }

                val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)

                // In day mode this passes true, asking for dark status-bar icons over the light
                // bar colour; at night it passes false and gets light icons.
                windowInsetsController.setAppearanceLightStatusBars(!isInNightMode)

                val backgroundColor = if (isInNightMode) {
                    ContextCompat.getColor(this, ColorRes.color_nightPrimary)
                } else {
                    ContextCompat.getColor(this, ColorRes2.ps_background_activity_search)
                }

                // The content background follows the same mode: the night primary colour at night,
                // the search background colour by day.
                mContentView?.setBackgroundColor(backgroundColor)
            }
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)

        try {
            val existing = supportFragmentManager.findFragmentById(IdRes.ps_search_fragmentTarget)
            // After recreation the fragment manager has already restored the fragment, so reusing
            // it avoids adding a second copy.
            if (existing is SearchFragment) {
                searchFragment = existing
            } else {
                searchFragment = createSearchFragment()
                // Both ids are set before the commit, while the new fragment is still unattached.
                searchFragment?.mEditionGuid = editionId
                searchFragment?.searchStateId = instanceId
                searchFragment?.let {
                    supportFragmentManager.beginTransaction()
                        .replace(IdRes.ps_search_fragmentTarget, it)
                        .commit()
                }
            }
            // Registered only when the fragment step did not throw; on failure the catch skips
            // this line.
            ReaderManagerHolder.getReaderManager()?.actionManager?.addObserver(this)
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }


    override fun doPostOnResume(isInitialized: Boolean) {
        super.doPostOnResume(isInitialized)
        // Runs on every resume and pairs with disableObserver in onPause.
        ReaderManagerHolder.getReaderManager()?.actionManager?.enableObserver(this)
    }

    override fun setupArguments() {
        super.setupArguments()

        try {
            val intent = intent
            if (intent != null) {
                val bundle = intent.extras
                if (bundle != null) {
                    val mEditionGuid = bundle.getString("arg_edition_id", null)
                    // Null or "" is ignored, leaving editionId as it was.
                    if (!TextUtils.isEmpty(mEditionGuid)) {
                        this.editionId = mEditionGuid
                    }
                }
            }

        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }


    override fun handleAction(action: Action?): Boolean {
        try {
            when (action?.name) {
                // Closing goes through the back-press path; returning true marks the action as
                // consumed.
                Action.ActionName.CLOSE_VIEW -> {
                    onBackPressed()
                    return true
                }

                Action.ActionName.NOT_SUPPORTED -> {
                    ReaderManagerHolder.getReaderManager()?.actionManager
                        ?.handleNotSupported(this, action)
                    return true
                }

                else -> return false
            }
        } catch (e: Exception) {
            // A failure inside either branch is reported, and the method then returns false, as
            // for an unhandled action.
            val ex = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
        return false
    }

    companion object PSSearchActivityCompanion{
        /**
         * Evaluates to "PS_PSSearchActivity" and is used to tag the reported exceptions.
         */
        private val TAG = "PS_" + PSSearchActivity::class.java.simpleName
    }
}
