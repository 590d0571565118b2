/*
 * Builds a SectionTemplateEngine on the application's resources and checks its two mappings.
 * buildAssetLayout turns a section's layout name into a list of feed tiles. getInsertionComponents
 * turns an insertion item's name into ad components, or null for a name it does not know.
 */
package unnamed

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentInsertionRules
import uicomponents.model.ContentUnit
import uicomponents.model.DefaultLayout
import uicomponents.model.DividerType
import uicomponents.model.SectionAsset

/**
 * The home feed's template engine: a section's layout name picks its tiles, and the sponsored
 * story sets of the config become custom native ad slots.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SectionTemplateEngineTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own engine.
     */
    private val engine = SectionTemplateEngine(RuntimeEnvironment.getApplication().resources)

    @Test
    fun sectionLayoutNamePicksItsTiles() {
        val section = SectionAsset().apply { key = "opinion" }
        val units = listOf(ContentUnit("opinion", DefaultLayout("StorySet4OpinionMedium")))

        // The result is destructured into the layout name and a tile list; the list may be null,
        // so it is read below with !!.
        val (name, tiles) = engine.buildAssetLayout(units, emptyList(), section)

        assertEquals("StorySet4OpinionMedium", name)
        assertEquals(
            listOf(
                FeedItemType.LEAD_OPINION_STORY_TILE,
                FeedItemType.STANDARD_OPINION_STORY_TILE,
                FeedItemType.STANDARD_OPINION_STORY_TILE,
                FeedItemType.STANDARD_OPINION_STORY_TILE,
            ),
            tiles!!.map { it.type },
        )
        // Phone width: every tile takes the row, the last one ends the section.
        assertEquals(DividerType.NONE, tiles.last().dividerType)
        // tileType holds the ordinal of the tile's FeedItemType, here the ordinal of the lead
        // opinion tile.
        assertEquals(FeedItemType.LEAD_OPINION_STORY_TILE.ordinal, tiles.first().tileType)
    }

    @Test
    fun sponsoredStorySetBecomesCustomNativeAd() {
        // With both rule lists empty, the result depends only on the item's name.
        val rules = ContentInsertionRules(emptyList(), emptyList())

        val ad = engine.getInsertionComponents(ContentInsertionItem("StorySet2SponsoredContent", rules))
        val other = engine.getInsertionComponents(ContentInsertionItem("StorySetUnknown", rules))

        assertEquals(listOf(FeedItemType.CUSTOM_NATIVE_ADS), ad!!.map { it.type })
        // An unknown set name gives null, not an empty list.
        assertNull(other)
        // The sponsored index comes from the set name; "StorySet2SponsoredContent" gives 2.
        assertEquals(2, SponsoredContentNames.parseSponsoredIndex("StorySet2SponsoredContent"))
    }
}
