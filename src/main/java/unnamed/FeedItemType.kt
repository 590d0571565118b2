/*
 * Lists every tile type of the feeds with the layout and headline style its tiles use. Adapters
 * use a type's ordinal as its RecyclerView view type and turn a view type back into a layout
 * through layoutId. The order of the entries is therefore the mapping: moving, inserting or
 * deleting one shifts every later ordinal. Types that share a layout still differ in view type, so
 * holders and pools keep them apart.
 */
package unnamed

import android.view.Gravity
import androidx.annotation.FontRes
import androidx.annotation.LayoutRes

/**
 * The tile types of the feeds. A feed item's view type is its tile type's ordinal, so the adapters
 * match view types against these ordinals; each type names the layout its tile is inflated from,
 * and the headline style its holders apply: a size in sp (0 keeps the layout's size), the text
 * gravity, the headline font, and whether the woff and the byline show.
 */
enum class FeedItemType(
    @LayoutRes val layout: Int,
    val textSize: Int = 0,
    val gravity: Int = Gravity.START,
    @FontRes val fontId: Int = R.font.primary_bold,
    val showWoff: Boolean = true,
    val showByline: Boolean = false,
) {
    /**
     * Ordinal 0, the first view type. An entry with no overrides keeps size 0, START gravity and
     * primary_bold, with the woff shown and the byline hidden.
     */
    BLANK(R.layout.item_mynews_section_blank),
    /**
     * Both ad types inflate item_news_feed_ad, but at ordinals 1 and 2 they are distinct view
     * types.
     */
    STANDARD_ADS(R.layout.item_news_feed_ad),
    CUSTOM_NATIVE_ADS(R.layout.item_news_feed_ad),
    CALBEDEX_ME(R.layout.item_story_widget),
    TODAYS_PAPER(R.layout.item_news_feed),
    QUICK_NAVIGATION(R.layout.item_news_feed),
    /**
     * Three section-header styles share one layout and all defaults, so anything that tells them
     * apart has to read the type, not the layout.
     */
    SECTION_HEADER_STRONG(R.layout.item_section_header),
    SECTION_HEADER_DEFAULT(R.layout.item_section_header),
    SECTION_HEADER_TAKEOVER(R.layout.item_section_header),
    /**
     * The four widget types also share one layout and carry only defaults.
     */
    DOMAIN_DREAM_WIDGET(R.layout.item_news_feed_widget),
    SPORTS_WIDGET(R.layout.item_news_feed_widget),
    ELECTION_WIDGET(R.layout.item_news_feed_widget),
    MEDAL_TALLY(R.layout.item_news_feed_widget),
    ONE_STORY_MEDIUM_IMAGE_STORY_TILE(R.layout.item_news_feed),
    /**
     * Sets a 28 sp headline; the otherwise identical entry above keeps 0, which leaves the
     * layout's own size.
     */
    ONE_STORY_MEDIUM_IMAGE_STORY_28_TILE(R.layout.item_news_feed, textSize = 28),
    ONE_STORY_LARGE_IMAGE_STORY_TILE(R.layout.hero_item_news_feed),
    ONE_STORY_IMAGE_LEAD_STORY_20_TILE(R.layout.hero_item_news_feed, textSize = 20),
    /**
     * The only entry that overrides gravity; it centres the headline horizontally.
     */
    ONE_STORY_IMAGE_LEAD_TEXT_CENTER_ALIGNED_STORY_TILE(R.layout.hero_item_news_feed, gravity = Gravity.CENTER_HORIZONTAL),
    ONE_STORY_SQUARE_IMAGE_LEAD_NO_WOFF_STORY_TILE(R.layout.hero_item_news_feed, showWoff = false),
    ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_TILE(R.layout.hero_item_news_feed, showWoff = false),
    /**
     * Combines two overrides, a 16 sp headline and a hidden woff, and takes START gravity and
     * primary_bold from the defaults.
     */
    ONE_STORY_IMAGE_LEAD_NO_WOFF_STORY_16_TILE(R.layout.hero_item_news_feed, textSize = 16, showWoff = false),
    ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_TILE(R.layout.hero_item_news_feed, showWoff = false),
    ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_24_TILE(R.layout.hero_item_news_feed, textSize = 24, showWoff = false),
    ONE_STORY_IMAGE_LEAD_NO_WOFF_NO_KICKER_STORY_16_TILE(R.layout.hero_item_news_feed, textSize = 16, showWoff = false),
    /**
     * Same style as ONE_STORY_IMAGE_LEAD_STORY_20_TILE; only the ordinal separates the two.
     */
    ONE_STORY_STACKED_IMAGE_LEAD_HEADLINE_20_V2(R.layout.hero_item_news_feed, textSize = 20),
    ONE_STORY_STACKED_IMAGE_LEAD_NO_WOFF_HEADLINE_16_MEDIUM(R.layout.hero_item_news_feed, textSize = 16, showWoff = false),
    ONE_STORY_HORIZONTAL_3_BY_2_IMAGE_RIGHT_NO_WOFF(R.layout.item_news_feed, showWoff = false),
    BESPOKE_STORY_TILE(R.layout.item_news_feed),
    STAND_WOFF_STORY_TILE(R.layout.item_news_feed),
    STAND_NO_WOFF_STORY_TILE(R.layout.item_news_feed, showWoff = false),
    /**
     * The opinion entries show the byline; none of them changes the size or hides the woff.
     */
    LEAD_OPINION_STORY_TILE(R.layout.item_news_feed, showByline = true),
    LEAD_OPINION_STORY_TILE_AFR(R.layout.item_news_feed, showByline = true),
    STANDARD_OPINION_STORY_TILE(R.layout.item_news_feed, showByline = true),
    OPINION_WITH_KICKER_STORY_TILE(R.layout.item_news_feed, showByline = true),
    OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_MEDIUM(R.layout.item_news_feed, showByline = true),
    OPINION_WITH_KICKER_AND_IMAGE_STORY_TILE_SMALL(R.layout.item_news_feed, showByline = true),
    LEAD_IMAGE_SMALL_STORY_TILE(R.layout.hero_item_news_feed),
    LEAD_IMAGE_MEDIUM_STORY_TILE(R.layout.hero_item_news_feed),
    LEAD_IMAGE_LARGE_STORY_TILE(R.layout.hero_item_news_feed),
    LEAD_IMAGE_STACKED_STORY_TILE(R.layout.hero_item_news_feed),
    LEAD_TEXT_STORY_TILE_SMALL(R.layout.item_news_feed),
    PORTRAIT_IMAGE_LEAD_STORY_TILE_MEDIUM(R.layout.hero_item_news_feed),
    PORTRAIT_IMAGE_LEAD_STORY_TILE_LARGE(R.layout.hero_item_news_feed),
    SQUARE_IMAGE_LEAD_STORY_TILE_MEDIUM(R.layout.hero_item_news_feed),
    RELATED_ARTICLE_STORY_TILE(R.layout.item_news_feed),
    RELATED_ARTICLE_STORY_TILE_BOTTOM_SPACING(R.layout.item_news_feed),
    STANDARD_STORY_TILE_MEDIUM(R.layout.item_news_feed),
    STANDARD_STORY_TILE_SMALL(R.layout.item_news_feed),
    STANDARD_WITHOUT_IMAGE_STORY_TILE(R.layout.item_news_feed),
    STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE(R.layout.hero_item_news_feed),
    STACKED_IMAGE_LEAD_WITH_WOFF_STORY_TILE_28SP(R.layout.hero_item_news_feed, textSize = 28),
    STACKED_TILES(R.layout.item_news_feed),
    STACKED_OPINION_TILES(R.layout.item_news_feed, showByline = true),
    FOUR_LEAD_LARGE_STACKED(R.layout.hero_item_news_feed),
    GRID_MEDIUM_TILES(R.layout.item_news_feed),
    GRID_SMALL_TILES(R.layout.item_news_feed),
    DOMAIN_MEDIUM_TILES(R.layout.item_news_feed),
    DOMAIN_SMALL_TILES(R.layout.item_news_feed),
    COLUMN_STORY_TILE(R.layout.item_news_feed),
    CAROUSEL_STORY_TILE(R.layout.item_news_feed),
    LIVE_POSTS_STORY_TILE(R.layout.item_news_feed),
    JUST_IN_TILE(R.layout.item_news_feed),
    STORY_SET_3_COLLECTION_FIRST(R.layout.item_news_feed),
    STORY_SET_3_COLLECTION_SECOND(R.layout.item_news_feed),
    STORY_TILE(R.layout.item_news_feed),
    STORY_TILE_RELATED(R.layout.item_news_feed),
    STORY_TILE_RELATED_HEADLINE(R.layout.item_news_feed),
    STORY_TILE_RELATED_CONTINUED(R.layout.item_news_feed),
    STORIES_TILE(R.layout.item_news_feed),
    NUMBERED_LIST(R.layout.item_news_feed),
    NUMBERED_LIST_CONTINUED(R.layout.item_news_feed),
    DOT_POINT(R.layout.item_news_feed),
    DOT_POINT_CONTINUED(R.layout.item_news_feed),
    MULTI_BOX_DOT_POINT(R.layout.item_news_feed),
    PHONE_FLOW_COLLECTION(R.layout.item_news_feed),
    NEWS_PUBLICATION_LEFT_CHEVRON(R.layout.item_news_feed),
    NEWS_PUBLICATION_CAROUSEL_ITEM(R.layout.item_news_feed),
    NEWS_PUBLICATION_GRID_ITEM(R.layout.item_news_feed),
    /**
     * Last entry, at ordinal 78; a type added after it takes the next ordinal without moving any
     * existing view type.
     */
    NEWS_PUBLICATION_GRID_ITEM_TABLET(R.layout.item_news_feed);

    /**
     * layoutId indexes entries by ordinal, so layoutId(1) gives STANDARD_ADS's item_news_feed_ad.
     * A view type below 0 or above 78 throws IndexOutOfBoundsException.
     */
    companion object {
        /**
         * The layout of the tile type whose ordinal is [viewType].
         */
        @LayoutRes
        fun layoutId(viewType: Int): Int = entries[viewType].layout
    }
}
