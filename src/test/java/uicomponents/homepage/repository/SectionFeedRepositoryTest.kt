/*
 * Starts BackendServer on a free port and initialises UiComponents with the bundled config,
 * changing only the endpoints' baseUrl to the server's. A single SectionFeedRepository is built
 * from the database's news feed DAO, a Retrofit API, an environment and a query builder. Four
 * subsections are queried in turn, each with a different query type. For each one, a remote-only
 * load and then a cache-only read run on one worker thread, and both are expected to succeed with
 * the same asset ids.
 */
package uicomponents.homepage.repository

import android.app.Application
import android.content.Context
import backend.BackendServer
import com.google.gson.Gson
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uicomponents.core.UICConfig
import uicomponents.core.UiComponents
import uicomponents.core.network.EnvironmentImpl
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.core.repository.dataprovider.BaseDataProvider.DataProviderType
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.SectionAsset
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.more.SectionQuery
import uicomponents.model.more.SubSection
import unnamed.ApiFactory
import unnamed.DatabaseModule
import unnamed.QueryBuilderFactory
import unnamed.RetrofitBuilderFactory

/**
 * The section page's feed on the back-end stand-in: each of the four query types (REST path,
 * pageByNavigationPath, tagByPublicId, latest news) loads its section's stories, which are then
 * read back from the app's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionFeedRepositoryTest {

    @Test
    fun eachQueryTypeLoadsItsSectionAndKeepsIt() {
        val server = BackendServer.start(0)
        val context: Context = RuntimeEnvironment.getApplication()
        val json = context.assets.open("jsonappconfig/app_config.json").bufferedReader().use { it.readText() }
        val config = UICConfig.Builder(json, "test").build()
        UiComponents.initialise(config.copy(endpoints = config.endpoints.copy(baseUrl = server.baseUrl())))
        val database = DatabaseModule.INSTANCE.provideDatabase(context)
        val io = Executors.newSingleThreadExecutor()
        try {
            val repository = SectionFeedRepository(
                database.newsFeedDao,
                ApiFactory.create(RetrofitBuilderFactory.create(context, OkHttpClient(), RetrofitExceptionWrapper(context))),
                EnvironmentImpl(SharedPrefObjectPersister(context.getSharedPreferences("test", Context.MODE_PRIVATE), Gson())),
                QueryBuilderFactory.create(),
            )
            // The REST feeds sit beside the home feed (ConfigInteractorImpl.getSectionFeed).
            val feedInfo = SectionFeedInfo("api/content/v1/feed/")
            // The first argument is both the assertion message and the expected sectionGroup; the
            // second is the section's path; assetsCount 20 is given to every query type except
            // RestContentQuery.
            val sections = listOf(
                SubSection("Business", "business", SectionQuery("RestContentQuery")),
                SubSection("News", "news", SectionQuery("CategoryContentQuery", assetsCount = 20)),
                SubSection("City", "news/city", SectionQuery("TagContentQuery", tagId = "t-city", assetsCount = 20)),
                SubSection("Latest", "latest", SectionQuery("LatestContentQuery", assetsCount = 20)),
            )
            for (section in sections) {
                // Pairs the shared feed info with the current subsection, so only the query type
                // and path change from one loop pass to the next.
                val params = SectionFeedRepository.QueryParams(feedInfo, section)
                // Room refuses queries on the main thread, which runs the test.
                val (remote, cached) = io.submit<Pair<DataResult<SectionAsset>, DataResult<SectionAsset>>> {
                    // The remote load runs first and stores its result; the cache-only read that
                    // follows must return it, and blockingFirst takes only each source's first
                    // emission.
                    repository.getData(params, DataProviderType.REMOTE_ONLY).blockingFirst() to
                        repository.getData(params, DataProviderType.CACHE_ONLY).blockingFirst()
                }.get()
                // A result other than Success throws ClassCastException here, which fails the test
                // without a message.
                val loaded = (remote as DataResult.Success).data
                assertTrue(section.name, loaded.assets.isNotEmpty())
                assertEquals(section.name, loaded.sectionGroup)
                val stored = (cached as DataResult.Success).data
                assertTrue(cached.isFromCache)
                // Asset ids are compared as sets, so order and repeats are ignored; the section
                // name labels any mismatch.
                assertEquals(section.name, loaded.assets.map { it.id }.toSet(), stored.assets.map { it.id }.toSet())
            }
        } finally {
            // Cleanup runs even when an assertion fails: first the worker thread, then the
            // database, then the server.
            io.shutdown()
            database.close()
            server.stop()
        }
    }
}
