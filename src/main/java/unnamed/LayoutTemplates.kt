package unnamed

import uicomponents.model.DividerType

/**
 * The tiles of each named section layout, one a story in feed order, keyed by the layout name and
 * whether the medium breakpoint applies. On phones every tile takes the full row, with a related
 * divider between tiles; on the medium breakpoint the tiles after the lead share one row.
 */
fun createLayoutTemplates(): Map<Pair<String?, Boolean>, Array<ArticleLayout>> {
    val templates = mutableMapOf<Pair<String?, Boolean>, Array<ArticleLayout>>()

    fun add(name: String, lead: FeedItemType, rest: FeedItemType, count: Int) {
        templates[Pair(name, false)] = Array(count) { index ->
            ArticleLayout(
                if (index == 0) lead else rest,
                1.0f,
                if (index == count - 1) DividerType.NONE else DividerType.HORIZONTAL_RELATED,
            )
        }
        val rowWidth = if (count > 1) 1.0f / (count - 1) else 1.0f
        templates[Pair(name, true)] = Array(count) { index ->
            when {
                index == 0 -> ArticleLayout(lead, 1.0f, if (count > 1) DividerType.HORIZONTAL_UNRELATED else DividerType.NONE)
                index == count - 1 -> ArticleLayout(rest, rowWidth, DividerType.NONE)
                else -> ArticleLayout(rest, rowWidth, DividerType.VERTICAL_RELATED)
            }
        }
    }

    add("StandardAds", FeedItemType.STANDARD_ADS, FeedItemType.STANDARD_ADS, 1)
    add("StorySet3CollectionFirst", FeedItemType.STORY_SET_3_COLLECTION_FIRST, FeedItemType.STORY_SET_3_COLLECTION_FIRST, 1)
    add("StorySet3CollectionSecond", FeedItemType.STORY_SET_3_COLLECTION_SECOND, FeedItemType.STORY_SET_3_COLLECTION_SECOND, 1)
    add("StorySet4PoliticsMedium", FeedItemType.LEAD_IMAGE_MEDIUM_STORY_TILE, FeedItemType.STANDARD_STORY_TILE_SMALL, 4)
    add("StorySet4OpinionMedium", FeedItemType.LEAD_OPINION_STORY_TILE, FeedItemType.STANDARD_OPINION_STORY_TILE, 4)
    add("StorySet5LifeAndCultureMedium", FeedItemType.LEAD_IMAGE_MEDIUM_STORY_TILE, FeedItemType.STANDARD_STORY_TILE_SMALL, 5)
    return templates
}
