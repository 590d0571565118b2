package com.calbevel.ink.metro

import backend.BackendServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.CalbedexAppUtility

/**
 * Story tiles on the home feed: with the stories widget switched on remotely (its placement: widget, title and
 * tile size), the feed's stories row, placed before the top stories, shows the widget's stories, which the stories
 * SDK loads from its server (the back-end stand-in), each tile with its name and length. The application leaves
 * the SDK's start out while tests run (its utility has a user interface) and the row is made only once the SDK
 * has started, so the test starts it as the application does elsewhere.
 */
@RunWith(ProvidersFirstTestRunner::class)
class StoriesAppTest {

    @Test
    fun theHomeFeedShowsTheStoriesWidgetsTiles() {
        val server = BackendServer.start(8080)
        System.setProperty("stories.endpoint", server.baseUrl() + "stories")
        try {
            AppRun.remoteFlags(
                "android_storifyme_enabled" to true,
                "android_storifyme_configuration" to
                    """{"placements":[{"location":"home","title":"Stories","widget_id":4821,"height":220,"cell":{"height":200,"width":120}}]}"""
            )
            CalbedexAppUtility.instance.initialize(RuntimeEnvironment.getApplication())
            val main = AppRun.startMain()
            val first = "A night on the returning bus routes"
            assertTrue("the home feed shows ${AppRun.visibleTexts(main.window.decorView)}", AppRun.waitForText(main, first))
            val texts = AppRun.visibleTexts(main.window.decorView)
            assertTrue("the stories row shows $texts", texts.containsAll(listOf("Stories", first, "0:48", "Inside the old rail yards", "1:02")))
        } finally {
            System.clearProperty("stories.endpoint")
            server.stop()
        }
    }
}
