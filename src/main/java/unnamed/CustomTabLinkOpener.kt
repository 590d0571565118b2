/*
 * Opens links either in a Custom Tab tied to the activity's lifecycle or through a chooser of
 * external apps. openCustomTab first appends host webview params to the URL. It then sends
 * gifting, byline and GAM links to external apps, and sends the rest to a Custom Tab when a Custom
 * Tabs package name is known. The lifecycle handlers bind a CustomTabsConnection on ON_CREATE and
 * unbind it on ON_DESTROY. Tabs reuse that connection's session once it has connected, and are
 * built with a null session before then.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.ComponentActivity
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
import com.calbevel.ink.metro.common.ui.CustomTabManager
import com.calbevel.ink.metro.common.ui.ShareBroadcastReceiver
import java.lang.ref.WeakReference
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.CustomTabsPackageHelper

public class CustomTabLinkOpener(
    private val customTabPackageHelper: CustomTabsPackageHelper,
    private val configRepository: BaseConfigRepository,
    context: Context,
    private val entitlement: BaseEntitlementInteractor
) : CustomTabManager, LifecycleObserver {

    /**
     * Holds the activity weakly, so it can be collected while this opener lives; the context
     * passed in must be an Activity for this cast.
     */
    private val activityRef = WeakReference(context as Activity)
    private var serviceConnection: CustomTabsConnection? = null

    init {
        // Registers at construction, so that the ON_CREATE and ON_DESTROY handlers below run for
        // this activity.
        when (val component = activityRef.get()) {
            is ComponentActivity -> component.lifecycle.addObserver(this)
            else -> (component as AppCompatActivity).lifecycle.addObserver(this)
        }
    }

    override fun openCustomTab(
        context: Context,
        url: String?,
        extras: CustomTabsConfig?,
        openInExternalIfCustomTabUnavailable: Boolean,
        experimentConfig: Bundle?
    ) {

        val urlWithParam = UrlParamUtils.appendHostWebviewParams(
            url,
            configRepository.whitelistUrls,
            entitlement.isPremium
        )

        // Branches are checked in order. A gifting URL wins even if it also contains "/by/", and
        // the Custom Tab is reached only when none of the earlier checks match. For example, a URL
        // with "/by/author" opens externally even when a Custom Tabs package exists.
        when {
            UrlParamUtils.isGiftingUrl(urlWithParam) -> {
                // Gifting links have the host webview param stripped before they leave the app.
                val awikuGiftingUrl = UrlParamUtils.removeHostWebviewParam(urlWithParam)
                openInExternalBrowser(context, awikuGiftingUrl)
            }
            isBylineLink(urlWithParam) || isGamLink(urlWithParam) -> openInExternalBrowser(
                context,
                urlWithParam
            )
            hasCustomTabsPackage() -> openInCustomTab(context, urlWithParam, extras)
            else -> openInExternalBrowser(context, urlWithParam)
        }
    }

    private fun isBylineLink(url: String): Boolean {
        // Byline links open in the external browser
        return url.contains("/by/")
    }

    private fun isGamLink(url: String): Boolean {
        // This is a plain substring match, so the marker counts anywhere in the URL.
        return url.contains("utm_source=GAM")
    }

    private fun hasCustomTabsPackage(): Boolean {
        // An empty package name means there is no Custom Tabs provider, and this check also gates
        // binding in onCreate.
        return customTabPackageHelper.getPackageName().isNotEmpty()
    }

    private fun openInExternalBrowser(context: Context, url: String) {
        val packageManager = context.packageManager
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }

        try {
            // Lists every activity that handles the URL minus this app's own, so the app itself is
            // not offered in the chooser.
            val externalIntents = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)
                .filter { it.activityInfo.packageName != context.packageName }

            when {
                externalIntents.isEmpty() -> {
                    // Posting to the main looper lets the toast show even when this runs on
                    // another thread.
                    Handler(Looper.getMainLooper()).post { showErrorToast(context) }
                }
                else -> {
                    var intents = externalIntents.map {
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            setPackage(it.activityInfo.packageName)
                            addCategory(Intent.CATEGORY_BROWSABLE)
                        }
                    }

                    // The first handler becomes the chooser target and the rest go into
                    // EXTRA_INITIAL_INTENTS. For example, three browsers give one target plus two
                    // initial intents, so each browser is offered once.
                    val chooserIntent = Intent.createChooser(intents.first(), context.getString(R.string.open_with))
                    if (intents.count() > 1) {
                        intents = intents.drop(1)
                        chooserIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS,
                            intents.toTypedArray()
                        )
                    }
                    context.startActivity(chooserIntent)
                }
            }
        } catch (ex: Exception) {
            // Failures while querying or starting the chooser are logged and not rethrown.
            Logger.error(ex, "Failed to open URL $url")
        }
    }

    private fun openInCustomTab(
        context: Context,
        url: String,
        extras: CustomTabsConfig?
    ) {
        // The session is null until the service connects; the tab still builds without it.
        val intentBuilder = CustomTabsIntent.Builder(serviceConnection?.session)
            .setToolbarColor(context.getColorCompat(R.color.colorAccent))
            .setStartAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out)
            .setExitAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out)
            .setShowTitle(true)

        context.getDrawable(R.drawable.ic_close_black)?.let { closeButtonDrawable ->
            val bitmap = closeButtonDrawable.toBitmap()
            if (bitmap != null) {
                intentBuilder.setCloseButtonIcon(bitmap)
            }
        }

        // The share button is skipped for null extras and for extras equal to EMPTY_SHARE_DATA,
        // which is what getDefaultShareData returns.
        if (extras != null && extras != EMPTY_SHARE_DATA) {
            addShareAction(intentBuilder, context, extras)
        }

        val customTabIntent = intentBuilder
            .build()
            .apply {
                // Pinning the package makes launchUrl use the helper's provider instead of the
                // system default browser.
                intent.setPackage(customTabPackageHelper.getPackageName())
            }

       parseUri(url)?.let {
            try {
                // Launch errors are logged, so a failed tab does not propagate to the caller.
                customTabIntent.launchUrl(context, it)
            } catch (ex: Exception) {
                Logger.error(ex, "Failed to open custom tabs link")
            }
        }
    }

    private fun addShareAction(
        customTabsBuilder: CustomTabsIntent.Builder,
        context: Context,
        extras: CustomTabsConfig
    ) {
        val shareIntent = createShareIntent(context, extras)
        // Falls back to the platform share icon when the app drawable is missing.
        val shareIcon = ContextCompat.getDrawable(
            context,
            R.drawable.ic_share
        )?.toBitmap() ?: BitmapFactory.decodeResource(
            context.applicationContext.resources,
            android.R.drawable.ic_menu_share
        )

        customTabsBuilder.setActionButton(
            shareIcon,
            context.getString(R.string.share_chooser_title),
            shareIntent
        )
    }

    private fun createShareIntent(
        context: Context,
        extras: CustomTabsConfig
    ): PendingIntent {
        val appContext = context.applicationContext
        // Sharing is routed through ShareBroadcastReceiver, with the url and title carried as
        // extras.
        val intent = Intent(appContext, ShareBroadcastReceiver::class.java).apply {
            putExtra("com.calbevel.ink.metro.smh.EXTRA_SHARE_URL", extras.url)
            putExtra("com.calbevel.ink.metro.smh.EXTRA_SHARE_HEADLINE", extras.title)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one PendingIntent, and
        // its extras are replaced by the latest url and headline. FLAG_IMMUTABLE stops the
        // receiving app from altering them.
        return PendingIntent.getBroadcast(
            appContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun parseUri(url: String): Uri? {
        return Uri.parse(url)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val componentActivity = activityRef.get() ?: return
        val serviceConnection = serviceConnection

        // Binds when there is no connection or the current one has no client yet, and only if a
        // provider package exists.
        if (serviceConnection?.client == null && hasCustomTabsPackage()) {
            this@CustomTabLinkOpener.serviceConnection = CustomTabsConnection().also {
                CustomTabsClient.bindCustomTabsService(
                    componentActivity,
                    customTabPackageHelper.getPackageName(),
                    it
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val connection = serviceConnection ?: return

        // Unbinds only if the activity is still reachable, but the field is cleared either way so
        // that the next ON_CREATE binds afresh.
        activityRef.get()?.unbindService(connection)
        serviceConnection = null
    }

    class CustomTabsConnection : CustomTabsServiceConnection() {

        var session: CustomTabsSession? = null
            private set

        var client: CustomTabsClient? = null
            private set

        /**
         * Warms up the browser and opens a session as soon as the service connects; until then
         * both properties stay null.
         */
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            this.client = client
            this.client?.warmup(0L)

            this.session = this.client?.newSession(null)
        }

        /**
         * Clearing the client lets the next ON_CREATE bind again.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            client = null
            session = null
        }
    }

    public companion object {
        private val EMPTY_SHARE_DATA = CustomTabsConfig("", "")

        fun getDefaultShareData() = EMPTY_SHARE_DATA

        private fun showErrorToast(context: Context) {
            // Uses the application context; openInExternalBrowser calls this when no external app
            // handles the URL.
            Toast.makeText(context.applicationContext, R.string.unable_to_open_link, Toast.LENGTH_SHORT).show()
        }
    }
}
