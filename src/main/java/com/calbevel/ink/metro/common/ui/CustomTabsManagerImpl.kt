/*
 * Opens links in a custom tab tied to one activity, and falls back to an external browser when no
 * custom-tabs package is found. The constructor registers the manager on the activity's lifecycle.
 * ON_CREATE binds to the custom-tabs service, whose connection warms up the client and opens a
 * session, and ON_DESTROY unbinds it. openUrl rewrites the URL, then builds a styled tab intent
 * that uses that session when one is bound and adds a share button for non-empty tab info.
 */
package com.calbevel.ink.metro.common.ui

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.calbevel.ink.metro.smh.R
import java.lang.ref.WeakReference
import unnamed.ConfigRepository
import unnamed.CustomTabPackageHelper
import unnamed.CustomTabsManager
import unnamed.DurationFormatter
import unnamed.EntitlementRepository
import unnamed.ErrorLogger
import com.calbevel.ink.metro.common.ui.ShareBroadcastReceiver
import unnamed.TabInfo
import unnamed.getColorCompat
import unnamed.openInBrowser

class CustomTabsManagerImpl(
    private val customTabPackageHelper: CustomTabPackageHelper,
    private val configRepository: ConfigRepository,
    context: Context,
    private val entitlement: EntitlementRepository
) : CustomTabsManager, LifecycleObserver {

    /** Holds the bound custom tabs client and the session created from it. */
    private class CustomTabsConnection : CustomTabsServiceConnection() {
        /**
         * Set when the service connects and cleared on disconnect, so it stays null until binding
         * completes.
         */
        var client: CustomTabsClient? = null
            private set
        var session: CustomTabsSession? = null
            private set

        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            this.client = client
            // Warms up the provider's process before the first launch.
            client.warmup(0L)
            // With no callback passed, navigation events from tabs in this session are not
            // observed here.
            session = client.newSession(null)
        }

        /**
         * Clearing both makes launchCustomTab build tabs without a session, and lets a later
         * onCreate bind again because client is null.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            client = null
            session = null
        }
    }

    /**
     * The cast requires context to be an AppCompatActivity. Holding it weakly keeps the manager
     * from keeping the activity alive.
     */
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(
        context as AppCompatActivity)
    private var connection: CustomTabsConnection? = null

    companion object {

        /**
         * Shared instance with an empty url and title. launchCustomTab compares tab info against
         * it to decide whether to add the share button.
         */
        private val emptyTabInfo = TabInfo("", "")

        fun getEmptyTabInfo() = emptyTabInfo
    }

    /**
     * If the activity is already created, adding the observer replays ON_CREATE, so binding still
     * happens for a manager built late.
     */
    init {
        val appCompatActivity = activityRef.get()
        appCompatActivity?.lifecycle?.addObserver(this)
    }

    private fun addShareAction(
        builder: CustomTabsIntent.Builder,
        context: Context,
        tabInfo: TabInfo
    ) {
        val pendingIntent = createShareIntent(context, tabInfo)
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_share)
        // If the app's share drawable can't be loaded, the platform's share icon is used instead.
        val bitmap = drawable?.let {
            it.toBitmap()
        }
                ?: BitmapFactory.decodeResource(context.applicationContext.resources, android.R.drawable.ic_menu_share)

        builder.setActionButton(bitmap, context.getString(R.string.share_chooser_title), pendingIntent)
    }

    /**
     * Builds a broadcast that carries the tab's url and title to ShareBroadcastReceiver. Request
     * code 0 with FLAG_UPDATE_CURRENT makes every share intent resolve to the same PendingIntent,
     * and its extras are overwritten with those of the most recent tab.
     */
    private fun createShareIntent(context: Context, tabInfo: TabInfo): PendingIntent {
        val broadcastReceiver = context.applicationContext
        val intent = Intent(broadcastReceiver, ShareBroadcastReceiver::class.java)
        intent.putExtra(ShareBroadcastReceiver.EXTRA_SHARE_URL, tabInfo.url)
        intent.putExtra(ShareBroadcastReceiver.EXTRA_SHARE_HEADLINE, tabInfo.title)
        // FLAG_IMMUTABLE exists only from API 23 (M). Older releases get FLAG_UPDATE_CURRENT
        // alone.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return PendingIntent.getBroadcast(broadcastReceiver, 0, intent, flags)
    }

    private fun parseUri(url: String): Uri? {
        return Uri.parse(url)
    }

    /**
     * An empty package name from the helper means no custom-tabs provider is available. Both
     * openUrl and onCreate rely on this check.
     */
    private fun isCustomTabPackageAvailable() = customTabPackageHelper.getPackageName().isNotEmpty()

    private fun launchCustomTab(context: Context, resolvedUrl: String, tabInfo: TabInfo?) {
        // connection?.session is null before the service connects or after onDestroy, and the
        // builder then makes a tab with no session.
        val builder = CustomTabsIntent.Builder(connection?.session)
                .setToolbarColor(
                        context.getColorCompat(R.color.colorAccent)
                )
                .setStartAnimations(
                        context,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .setExitAnimations(
                        context,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                )
                .setShowTitle(true)

        // If the close icon can't be loaded, the tab keeps its default close button.
        val closeBitmap = context.getDrawable(R.drawable.ic_close_black)?.let { it.toBitmap() }

        closeBitmap?.let {
            builder.setCloseButtonIcon(it)
        }

        // Only a tab info that is non-null and not equal to the shared empty one gets a share
        // button.
        if (tabInfo != null && tabInfo != emptyTabInfo) {
            addShareAction(builder, context, tabInfo)
        }

        val customTabsIntent = builder.build().apply {
            // Pinning the package opens the link in the provider chosen by the helper, not
            // whichever browser the system would pick.
            intent.setPackage(customTabPackageHelper.getPackageName())
        }

        val uri = parseUri(resolvedUrl)
        if (uri != null) {
            // Launch failures are logged rather than passed on to the caller.
            try {
                customTabsIntent.launchUrl(context, uri)
            } catch (e: Exception) {
                ErrorLogger.e(e, "Failed to open custom tabs link")
            }
        }
    }

    override fun openUrl(
        context: Context,
        url: String,
        tabInfo: TabInfo?,
        newTask: Boolean,
        extras: Bundle?
    ) {
        // The URL is rewritten from the current config and entitlement status before either path
        // uses it.
        val resolvedUrl = DurationFormatter.formatUrl(url, configRepository.getConfig(), entitlement.getStatus())

        if (isCustomTabPackageAvailable()) {
            launchCustomTab(context, resolvedUrl, tabInfo)
        } else {
            context.openInBrowser(resolvedUrl, newTask = true)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val appCompatActivity = activityRef.get() ?: return
        // Binds only when no client is held and a provider exists, so a live connection is not
        // replaced.
        if (connection?.client == null && isCustomTabPackageAvailable()) {
            connection = CustomTabsConnection()
            CustomTabsClient.bindCustomTabsService(
                appCompatActivity,
                customTabPackageHelper.getPackageName(),
                connection!!
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Returns early when onCreate never created a connection.
        val connection = connection ?: return
        // If the activity has already been collected, the unbind is skipped, but the reference
        // below is still cleared.
        activityRef.get()?.unbindService(connection)
        this.connection = null // free the reference, to clear any connection
    }

}
