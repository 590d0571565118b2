/*
 * Starts BackendServer on a free port, reads the bundled app_config.json and initialises
 * UiComponents with that config, changing only the endpoints' baseUrl to the server's. It then
 * builds a NewsFeedRepository from a Retrofit API, the DAOs of the app's database, and config,
 * paywall and section repositories that share one preferences persister and environment. On a
 * worker thread the test loads the headlines from the network and then reads the stored feed, and
 * expects the two to name the same sections.
 */
package uicomponents.homepage.repository

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uicomponents.article.repository.PaywallRuleRepository
import uicomponents.core.UICConfig
import uicomponents.core.UiComponents
import uicomponents.core.network.EnvironmentImpl
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.model.SectionAsset
import unnamed.ApiFactory
import unnamed.DatabaseModule
import unnamed.GlobalEventBus
import unnamed.QueryBuilderFactory
import unnamed.RetrofitBuilderFactory

/**
 * The home feed on the back-end stand-in: the headlines of the config's home feed are loaded with
 * their stories and kept in the app's database, from which the feed is read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsFeedRepositoryTest {

    @Test
    fun theHomeFeedIsLoadedAndKept() {
        // Port 0 lets the system pick any free port; baseUrl() reports the one chosen.
        val server = BackendServer.start(0)
        val context: Context = RuntimeEnvironment.getApplication()
        val json = context.assets.open("jsonappconfig/app_config.json").bufferedReader().use { it.readText() }
        val config = UICConfig.Builder(json, "test").build()
        UiComponents.initialise(config.copy(endpoints = config.endpoints.copy(baseUrl = server.baseUrl())))
        val database = DatabaseModule.INSTANCE.provideDatabase(context)
        val io = Executors.newSingleThreadExecutor()
        try {
            val persister = SharedPrefObjectPersister(context.getSharedPreferences("test", Context.MODE_PRIVATE), Gson())
            val environment = EnvironmentImpl(persister)
            val api = ApiFactory.create(RetrofitBuilderFactory.create(context, OkHttpClient(), RetrofitExceptionWrapper(context)))
            val queryBuilder = QueryBuilderFactory.create()
            // Home feed loading places no ads, so the ad manager is never asked.
            val adManager = Proxy.newProxyInstance(HomepageAdManager::class.java.classLoader, arrayOf(HomepageAdManager::class.java)) { _, method, _ ->
                error(method.name)
            } as HomepageAdManager
            // The proxy ad manager throws IllegalStateException naming the called method on every
            // call, so any ad call during loading fails the test.
            val repository = NewsFeedRepository(
                api,
                database.newsFeedDao,
                database.articleDao,
                database.articleStatusDao,
                database.articleActivityDao,
                PaywallRuleRepository(api, queryBuilder, persister, environment),
                persister,
                ConfigRepository(api, queryBuilder, persister, Gson(), environment, Dispatchers.IO),
                SectionFeedRepository(database.newsFeedDao, api, environment, queryBuilder),
                GlobalEventBus(),
                adManager,
            )

            // Room refuses queries on the main thread, which runs the test.
            val (loaded, stored) = io.submit<Pair<List<SectionAsset>, List<SectionAsset>>> {
                // The pair is built left to right, so the stored feed is read only after
                // loadHeadlines has finished; blockingFirst takes just the first emission.
                repository.loadHeadlines().blockingGet() to repository.observeHeadlinesWithAssets().blockingFirst()
            }.get()
            assertTrue(loaded.isNotEmpty())
            assertTrue(loaded.any { it.assets.isNotEmpty() })
            // Keys are compared as sets, so section order and repeats do not matter.
            assertEquals(loaded.map { it.key }.toSet(), stored.map { it.key }.toSet())
        } finally {
            // Cleanup runs even when an assertion fails: first the worker thread, then the
            // database, then the server.
            io.shutdown()
            database.close()
            server.stop()
        }
    }
}
