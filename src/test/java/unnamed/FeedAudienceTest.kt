/*
 * Starts a BackendServer and points the feed at its audience path. The test takes the first
 * emission of fetchFeed and checks the top story's title, square image and link. The server is
 * stopped in the finally block even when an assertion fails.
 */
package unnamed

import android.app.Application
import au.com.obvelix.pubapps.feed.Feed
import backend.BackendServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The widgets' audience feed on the back-end stand-in: the home page's latest stories, each with
 * its headline, square image and published link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedAudienceTest {

    @Test
    fun theAudienceFeedListsTheLatestStories() = runBlocking {
        val server = BackendServer.start(0)
        try {
            // The base URL's trailing slashes are trimmed so that joining it to the path gives a
            // single slash.
            val feed = Feed.createFeed("${server.baseUrl().trimEnd('/')}/api/content-audience/metro")
            val result = feed.fetchFeed("brand").first()
            // If the first emission is not a Success, this cast throws and the test fails.
            val items = (result as AuthResult.Success).value
            assertTrue(items.isNotEmpty())
            val top = items.first()
            assertNotNull(top.title)
            assertNotNull(top.imageUrls?.get("square1x1"))
            assertNotNull(top.converted?.path)
        } finally {
            server.stop()
        }
    }
}
