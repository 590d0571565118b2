/*
 * The first test reads the bundled app config and points its base URL at a BackendServer. It
 * builds the config and selector repositories over one shared preferences persister, then drives
 * the selector view model. After waiting for the items, it selects and moves a section, saves, and
 * reads the saved choice back through a new repository. The second test merges the same section
 * list twice into a saved choice and checks that order and selection hold with no duplicates. Both
 * waits share one 10 second deadline.
 */
package unnamed

import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uicomponents.common.base.Analytics
import uicomponents.core.UICConfig
import uicomponents.core.UiComponents
import uicomponents.core.network.EnvironmentImpl
import uicomponents.core.network.RetrofitExceptionWrapper
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.homepage.repository.ConfigRepository
import uicomponents.homepage.repository.MyNewsSelectorRepository
import uicomponents.model.Section
import uicomponents.model.SectionSelection

/**
 * My News' sections selector on the back-end stand-in: the config's My News sections are offered
 * unselected, and the reader's choice is saved under savedSections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyNewsSelectorViewModelTest {

    @Test
    fun theConfigSectionsAreOfferedAndTheChoiceIsSaved() {
        val server = BackendServer.start(0)
        try {
            val context: Context = RuntimeEnvironment.getApplication()
            // The config JSON is read from the app's assets under jsonappconfig.
            val json = context.assets.open("jsonappconfig/app_config.json").bufferedReader().use { it.readText() }
            val config = UICConfig.Builder(json, "test").build()
            // Only the endpoints' base URL is replaced, and this runs before the repositories are
            // built so their requests go to the server started above.
            UiComponents.initialise(config.copy(endpoints = config.endpoints.copy(baseUrl = server.baseUrl())))
            // The environment, the config repository and both selector repositories use this same
            // persister, so a save by one is visible to the others.
            val persister = SharedPrefObjectPersister(context.getSharedPreferences("test", Context.MODE_PRIVATE), Gson())
            val environment = EnvironmentImpl(persister)
            val api = ApiFactory.create(RetrofitBuilderFactory.create(context, OkHttpClient(), RetrofitExceptionWrapper(context)))
            val configRepository = ConfigRepository(api, QueryBuilderFactory.create(), persister, Gson(), environment, Dispatchers.IO)
            val analytics = Proxy.newProxyInstance(Analytics::class.java.classLoader, arrayOf(Analytics::class.java)) { _, _, _ -> null } as Analytics
            val viewModel = MyNewsSelectorViewModel(configRepository, MyNewsSelectorRepository(persister), analytics, MetroErrorUtilImpl(context), Dispatchers.IO)

            val end = System.currentTimeMillis() + 10_000
            // The loop waits until there are at least two items, a header and one section, or
            // until the deadline passes.
            while (viewModel.items.value.size < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // The header, then every section of the config's My News chapter, none selected yet.
            assertEquals(listOf("Header", "News", "Sport", "Business", "Culture"), viewModel.items.value.map { it.name })
            assertEquals(false, viewModel.items.value.any { it.selected })

            // Trace: the items are Header 0, News 1, Sport 2. Toggling 2 selects Sport, and moving
            // 2 to 1 puts it ahead of News, so the saved list reads Sport (selected), News,
            // Business, Culture, with no header.
            viewModel.toggleSelection(2)
            viewModel.onItemMove(2, 1)
            viewModel.saveCategories()
            // A new repository over the same persister reads what was stored, not the view model's
            // in-memory list.
            val saved = MyNewsSelectorRepository(persister)
            var selections = emptyList<SectionSelection>()
            while (selections.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
                // The save may land after saveCategories returns, so the stored selections are
                // read again on each pass until some exist or the deadline passes.
                selections = runBlocking { saved.awaitSelections(null) }
            }
            assertEquals(SectionSelection("Sport", true), selections.first())
            assertEquals(listOf("Sport", "News", "Business", "Culture"), selections.map { it.name })
        } finally {
            server.stop()
        }
    }

    @Test
    fun mergingTheConfigSectionsKeepsEachSavedSectionOnce() {
        val context: Context = RuntimeEnvironment.getApplication()
        val persister = SharedPrefObjectPersister(context.getSharedPreferences("test", Context.MODE_PRIVATE), Gson())
        val repository = MyNewsSelectorRepository(persister)
        // The reader's saved choice: Sport selected and first, News unselected.
        repository.saveSelections(listOf(SectionSelection("Sport", true), SectionSelection("News", false)))

        // Each app start merges the config's My News sections into the reader's saved choice.
        val latest = listOf("News", "Sport", "Business").map { Section(it, emptyList()) }
        // Trace: merging News, Sport, Business keeps the saved order Sport, News and appends
        // Business. The second merge with the same list changes nothing, so the result has three
        // names and Sport is still selected.
        repository.mergeLatestSections(latest)
        repository.mergeLatestSections(latest)

        val selections = runBlocking { repository.awaitSelections(null) }
        assertEquals(listOf("Sport", "News", "Business"), selections.map { it.name })
        assertEquals(SectionSelection("Sport", true), selections.first())
    }
}
