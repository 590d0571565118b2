/*
 * Application entry point that wires Hilt injection, WorkManager, the puzzles service lookup and
 * the bridges that feature modules read. Startup runs in a fixed order: UI components are set up,
 * then Hilt injects fields in super.onCreate, then the app utilities run, the analytics override
 * is registered and app startup begins. Slower work, including MobileAds and WebView ad
 * registration, then runs in the injected coroutine scope. Most dependencies are held as dagger
 * Lazy values, so each is resolved on first get() and not during injection.
 */
package com.calbevel.ink.metro

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.Configuration
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.Ipsos
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.article.delegate.GiftingDelegate
import au.com.obvelix.pubapps.article.delegate.StoryDelegate
import au.com.obvelix.pubapps.article.di.ArticleBridge
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import au.com.obvelix.pubapps.core.utils.bridge.Bridge
import com.calbevel.ink.metro.common.utils.AppStartup
import com.calbevel.ink.metro.module.ads.WebViewAdConfig
import com.calbevel.ink.metro.puzzles.ServiceLocator
import com.google.android.gms.ads.MobileAds
import com.obvelix.pubapps.messagingcategories.di.MessagingCategoriesBridge
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.AppUtility
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.UICConfig
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import androidx.hilt.work.HiltWorkerFactory as AppWorkerFactory
import unnamed.ApplicationSetup
import androidx.multidex.MultiDex as BaseContextInstaller
import unnamed.CoreAppUtility
import unnamed.CrashlyticsAppUtility
import unnamed.EntryPointResolver
import unnamed.LibraryAppUtility
import unnamed.PuzzlesInitializer
import unnamed.RemoteConfigAppUtility
import unnamed.SdkAppUtility
import unnamed.CalbedexAppUtility
import unnamed.WebViewAdRegistry
import unnamed.WebViewAdSettings
import unnamed.isInstrumentationTest
import unnamed.readAssetText
import unnamed.toGiftingList

@HiltAndroidApp
class InkApplication : Hilt_InkApplication(), ServiceLocator, Configuration.Provider {

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var analyticsLazy: Lazy<Analytics>

    @Inject
    lateinit var analyticsAdapterLazy: Lazy<ArticleAnalytics>

    @Inject
    lateinit var environment: Lazy<Environment>

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var appStartup: Lazy<AppStartup>

    @Inject
    lateinit var webViewAdConfigProvider: Lazy<WebViewAdConfig>

    @Inject
    lateinit var externalScope: CoroutineScope

    @Inject
    lateinit var access: Lazy<Access>

    @Inject
    lateinit var storyDelegate: Lazy<StoryDelegate>

    /**
     * A new Configuration is built on every read, using the injected worker factory. It can only
     * be read after injection has happened.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs right after the base context is attached, before onCreate, so secondary dex files
        // are loaded before any other app code needs them.
        BaseContextInstaller.install(this)
    }

    /**
     * The puzzles service is looked up through the entry point on every call. When clazz matches
     * it, the service is returned. Otherwise a fresh instance is made by reflection, which needs
     * an accessible no-argument constructor and throws if there is none.
     */
    override fun getInstance(clazz: Class<*>): Any? {
        val puzzlesService = EntryPointResolver.get(this, InkEntrypoint::class.java).puzzlesService()
        return if (clazz.isInstance(puzzlesService)) {
            puzzlesService
        } else {
            clazz.newInstance()
        }
    }

    /**
     * Each read builds a new list holding two new anonymous bridges. Their getters resolve the
     * lazies at the moment they are read, not when the list is built.
     */
    override val bridges: List<Bridge>
        get() {
            return listOf(
                object : ArticleBridge {

                    override val storyDelegate: StoryDelegate?
                        get() = this@InkApplication.storyDelegate.get()

                    override val urlSource: UrlSource
                        get() = object : UrlSource {
                            override fun resolveBaseUrl(): String = environment.get().endpoint

                            // The fallback is the environment's web endpoint, passed through
                            // Network.formatBaseUrl, while the base URL is the raw endpoint.
                            override fun getFallbackUrl(): String = Network.formatBaseUrl(environment.get().getWebEndpoint())
                        }

                    override val analytics: ArticleAnalytics
                        get() = analyticsAdapterLazy.get()

                    override val giftingDelegate: GiftingDelegate
                        get() = object : GiftingDelegate {
                            // Gifts are worked out again from the current Access on every read.
                            override val gifts: List<Any> get() = toGiftingList(access.get())
                            override val giftMessage: String? get() =
                                featureFlagManager.getFeatureValue("perm_article_gifting_config")
                        }
                },

                object : MessagingCategoriesBridge {
                    // This relies on the article analytics adapter also implementing
                    // Analytics.Contract.Behaviour. The cast throws if it does not.
                    override val analytics: Analytics.Contract.Behaviour
                        get() = analyticsAdapterLazy.get() as Analytics.Contract.Behaviour

                    override val remoteConfig: RemoteConfig
                        get() = this@InkApplication.remoteConfig
                },
            )
        }

    /**
     * Reads the bundled JSON config from assets and hands it to UiComponents.initialise. It uses
     * no injected field, so it can run before injection.
     */
    fun initUiComponents() {
        val appConfig = readAssetText("jsonappconfig/app_config.json")
        val config =
            UICConfig.Builder(appConfig, "4.10.0").build()

        UiComponents.initialise(config)
    }

    override fun onCreate() {
        // This is called before super.onCreate, and so before Hilt fills the @Inject fields.
        // Anything it calls must not touch those fields.
        initUiComponents()
        super.onCreate()

        // remoteConfig can only be used here because super.onCreate has just injected it.
        val remoteConfigUtility = RemoteConfigAppUtility(remoteConfig)
        val appUtilities = listOf<AppUtility>(
            CoreAppUtility,
            CrashlyticsAppUtility.instance,
            remoteConfigUtility,
            PuzzlesInitializer.INSTANCE,
            SdkAppUtility,
            CalbedexAppUtility.instance,
            LibraryAppUtility,
        )
        // Extra utilities are added after the isDisabled filter, so they skip that check but still
        // go through the test-run filter.
        val extraAppUtilities = emptyList<AppUtility>()
        val enabledUtilities = appUtilities.filter { !it.isDisabled() }.toMutableList()
        enabledUtilities.addAll(extraAppUtilities)
        // Utilities flagged for it are left out while instrumentation tests run
        val utilities = if (isInstrumentationTest()) {
            enabledUtilities.filter { !it.isSkippedInTests() }
        } else {
            enabledUtilities
        }
        // Utilities are initialised one by one, in list order.
        for (utility in utilities) {
            utility.initialize(this)
        }

        // Points the analytics tracker config at the URL from resources
        analyticsLazy.get()
            .registerListenerDeferred(Ipsos.Config::class.java) {
                (it as Ipsos.Config).copy(endpoint = getString(R.string.analytics_config_url), optIn = true)
            }

        // start() runs at once on the calling thread. initialize() is deferred to the external
        // scope below.
        val startup = appStartup.get()
        startup.start()

        ApplicationSetup.configure(this)
        // Forces light mode for the whole app, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        externalScope.launch {
            startup.initialize()

            // MobileAds is only initialised after startup.initialize() has returned.
            // Main.immediate runs the block without re-dispatching when the coroutine is already
            // on the main thread.
            withContext(Dispatchers.Main.immediate) {
                MobileAds.initialize(this@InkApplication)

                // The WebView ad settings are registered only when the injected config reports
                // isEnabled. Otherwise nothing is registered.
                webViewAdConfigProvider.get().takeIf { it.isEnabled }?.let { config ->
                    WebViewAdRegistry.register(WebViewAdSettings(config))
                }
            }
        }
    }
}
