/*
 * Hosts one settings or search fragment, picked by a string key, below a toolbar whose title comes
 * from the launching intent. doPostOnCreate reads the "activityTitle" and "fragmentToContain"
 * extras and sets the action-bar title. It passes a non-blank key to loadFragment, which builds
 * the matching fragment and swaps it into the container view. setupToolbar turns on the title and
 * the up button and tints the up arrow. These steps and loadContent each catch any Throwable and
 * report it through NewsstandManager as a ContentException tagged with the activity name, so no
 * error leaves the method.
 */
package com.sollario.readerui.activity

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.readerui.fragment.SearchFragment
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.settings.CacheSettingsFragment
import com.sollario.readerui.fragment.settings.DownloadSettingsFragment
import unnamed.ColorRes2
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NewsstandManager
import org.apache.commons.lang3.StringUtils

open class PSContainerActivity : BaseToolbarActivity() {

    /**
     * Filled from the "activityTitle" extra in doPostOnCreate; it stays null when the intent has
     * no extras or no such key.
     */
    open var activityTitle: String? = null

    /**
     * Holds the fragment most recently built by loadFragment; a key it does not know leaves this
     * unchanged.
     */
    open var fragment: Fragment? = null

    override fun getLayout(): Int {
        return LayoutRes3.ps_activity_container
    }

    override fun setupToolbar(shouldUpdate: Boolean) {
        super.setupToolbar(shouldUpdate)

        try {
            supportActionBar?.setTitle(activityTitle)

            supportActionBar?.setDisplayShowTitleEnabled(true)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            supportActionBar?.setDisplayShowHomeEnabled(true)

            // mToolbar!! throws when there is no toolbar; the catch below reports it, and the
            // action-bar calls above have already taken effect by then.
            val upArrow = mToolbar!!.navigationIcon

            // SRC_ATOP keeps the icon's shape and paints it in the back-button colour.
            upArrow?.setColorFilter(ContextCompat.getColor(this, ColorRes2.ps_defaults_backButton), PorterDuff.Mode.SRC_ATOP)

        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, "PSContainerActivity")
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    override fun loadContent() {
        try {
            if (mContentLoadCallback != null){
                // Nothing is fetched here; the callback is answered at once with false.
                mContentLoadCallback.loaded(false);
            }
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, "PSContainerActivity")
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    fun loadFragment(targetFragment: String) {
        try {
            when (targetFragment) {
                "downloadOptions" -> fragment = DownloadSettingsFragment()
                "settings" -> fragment = SettingsFragment()
                "cacheOptions" -> fragment = CacheSettingsFragment()
                "autoDelete" -> fragment = Fragment_Setting_ForceDeleteEditions()
                "search" -> fragment = run {
                    // Creates the reader manager's configured search fragment class through its
                    // no-argument constructor. With no manager or no class, the run block yields
                    // null and the elvis falls back to the stock SearchFragment. A class that is
                    // not a Fragment fails the cast, and the catch below reports it.
                    val f = ReaderManagerHolder.getReaderManager()?.searchFragmentClass
                        ?.getDeclaredConstructor()?.newInstance()
                    f as Fragment?
                } ?: SearchFragment()
                else -> {
                }
            }

            if (fragment != null){
                // commit() is asynchronous, so the fragment is attached on a later main-thread
                // pass, not by the time this call returns.
                supportFragmentManager.beginTransaction().replace(IdRes.ps_container_fragmentTarget, fragment!!).commit()
            }
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, "PSContainerActivity")
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        try {
            val b = intent.extras
            if (b != null) {
                activityTitle = b.getString("activityTitle")

                supportActionBar?.setTitle(activityTitle)

                val stringExtra = b.getString("fragmentToContain")
                // Whitespace-only keys count as blank, so a key of "  " loads no fragment and the
                // container stays empty.
                if (stringExtra != null && !StringUtils.isBlank(stringExtra)){
                    loadFragment(stringExtra)
                }
            }
        } catch (t: Throwable) {
            val e = ContentException(ContentException.ErrorType2.EXCEPTION, "PSContainerActivity")
            e.setInternalException(t)
            NewsstandManager.reportError(e)
        }
    }

    companion object PSContainerActivityCompanion{

    }
}
