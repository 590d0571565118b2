/*
 * Turns homepage content into arrays of ArticleLayout, where each entry gives a feed item type, a
 * width fraction and a divider. Insertion items, custom iframes and quick-navigation boards map to
 * fixed layouts. Section headers come from the group that holds a unit. Asset layouts come from a
 * resolved layout name, looked up in layoutsByName together with the medium_breakpoint boolean
 * resource. That same resource also drives isEnabled and the card widths of boards.
 */
package unnamed

import android.content.res.Resources
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentUnit
import uicomponents.model.ContentUnitGroup
import uicomponents.model.DividerType
import uicomponents.model.LayoutMapping
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset

class SectionTemplateEngine(
    private val resources: Resources,
    private val nameResolver: ((String) -> String?)? = null,
    override val headingResolver: ((String) -> String?)? = null,
) : TemplateEngine {

    /**
     * Layout templates, keyed by a pair of layout name and whether the medium breakpoint applies.
     */
    override val layoutsByName: Map<Pair<String?, Boolean>, Array<ArticleLayout>> = createLayoutTemplates()

    /**
     * The two exact names are checked before the sponsored check. Each match yields a single
     * full-width card with a strong header divider. Any other name gives null.
     */
    override fun getInsertionComponents(contentInsertionItem: ContentInsertionItem): Array<ArticleLayout>? {
        val name = contentInsertionItem.name
        val homeCardWidth = 1.0f
        if (name == "StorySetCalbedexMe") {
            return arrayOf(
                ArticleLayout(
                    FeedItemType.CALBEDEX_ME,
                    homeCardWidth,
                    DividerType.HEADER_STRONG
                )
            )
        }
        if (name == "TodaysPaperLaunchPad") {
            return arrayOf(
                ArticleLayout(
                    FeedItemType.TODAYS_PAPER,
                    homeCardWidth,
                    DividerType.HEADER_STRONG
                )
            )
        }
        return if (SponsoredContentNames.isSponsoredStorySet(contentInsertionItem.name)) {
            arrayOf(
                ArticleLayout(
                    FeedItemType.CUSTOM_NATIVE_ADS,
                    homeCardWidth,
                    DividerType.HEADER_STRONG
                )
            )
        } else null
    }

    // Picks the section header of the group that contains the unit with [key].
    override fun buildGroupComponent(
        contentUnitGroups: List<ContentUnitGroup>,
        key: String,
        heading: String
    ): ArticleLayout? {
        // If several groups contain the key, the earliest one in the list wins. When no group
        // matches, or its header name is null, the result is null.
        val group = contentUnitGroups.firstOrNull { candidate ->
            candidate.contentUnits.any { it.key == key }
        }
        val sectionHeaderName = group?.sectionHeaderName
        if (sectionHeaderName != null) {
            // Header names are compared to the enum string values. A takeover header needs a
            // non-empty heading, and an unknown name yields null.
            val pair: Pair<FeedItemType, DividerType>? = if (
                sectionHeaderName == SectionHeaderType.SECTION_HEADER_STRONG.value
            ) {
                FeedItemType.SECTION_HEADER_STRONG to DividerType.HEADER_STRONG
            } else if (
                sectionHeaderName == SectionHeaderType.SECTION_HEADER_DEFAULT.value
            ) {
                // An empty heading switches the default header to the divider without a bottom
                // line.
                FeedItemType.SECTION_HEADER_DEFAULT to
                    if (heading.isEmpty()) DividerType.HEADER_DEFAULT_NO_BOTTOM else DividerType.HEADER_DEFAULT
            } else if (
                sectionHeaderName == SectionHeaderType.SECTION_HEADER_TAKEOVER.value && heading.isNotEmpty()
            ) {
                FeedItemType.SECTION_HEADER_TAKEOVER to DividerType.HEADER_DEFAULT_NO_BOTTOM
            } else {
                null
            }
            if (pair != null) {
                return ArticleLayout(pair.first, 1.0f, pair.second)
            }
        }
        return null
    }

    override fun isEnabled(): Boolean {
        return resources.getBoolean(R.bool.medium_breakpoint)
    }

    /**
     * Keys must match exactly, and unknown keys give null. Each widget is one full-size entry with
     * no divider.
     */
    override fun renderCustomComponent(mobileAppCustomComponentIframe: MobileAppCustomComponentIframe): Array<ArticleLayout>? {
        val height = 1.0f
        return when (mobileAppCustomComponentIframe.iframeKey) {
            "domainDreamHome" -> arrayOf(
                ArticleLayout(
                    FeedItemType.DOMAIN_DREAM_WIDGET,
                    height,
                    DividerType.NONE
                )
            )
            "sports" -> arrayOf(
                ArticleLayout(
                    FeedItemType.SPORTS_WIDGET,
                    height,
                    DividerType.NONE
                )
            )
            "election" -> arrayOf(
                ArticleLayout(
                    FeedItemType.ELECTION_WIDGET,
                    height,
                    DividerType.NONE
                )
            )
            "olympicsMedalsPreview" -> arrayOf(
                ArticleLayout(
                    FeedItemType.MEDAL_TALLY,
                    height,
                    DividerType.NONE
                )
            )
            else -> null
        }
    }

    override fun renderBoard(boardItem: BoardItem): Array<ArticleLayout>? {
        // Only quick-navigation boards with one to three elements are laid out. An empty board or
        // one with four or more elements gives null, so the coerceIn below never changes the size.
        if (boardItem.layout == "StorySetQuickNavigation" && !boardItem.elements
                .isEmpty() && boardItem.elements.size <= 3
        ) {
            val maxcards = boardItem.elements.size.coerceIn(1..3)
            val layouts = arrayOfNulls<ArticleLayout>(maxcards)
            val isMediumBreakpoint = resources.getBoolean(R.bool.medium_breakpoint)
            // On the medium breakpoint the cards share one row
            var width = 1.0f
            // On the medium breakpoint the cards split one row: two cards get 0.5 each and three
            // get a third each. On narrow screens every card stays at 1.0.
            if (isMediumBreakpoint && maxcards != 1) {
                if (maxcards == 2) {
                    width = 0.5f
                } else if (maxcards == 3) {
                    width = 0.33333334f
                }
            }
            for (i in 0 until maxcards) {
                // On narrow screens the cards are stacked with horizontal dividers between them.
                // For three cards that gives HORIZONTAL_RELATED, HORIZONTAL_RELATED, NONE; on the
                // medium breakpoint all three are NONE.
                val dividerType = if (isMediumBreakpoint) {
                    DividerType.NONE
                } else if (i == maxcards - 1) {
                    DividerType.NONE
                } else {
                    DividerType.HORIZONTAL_RELATED
                }
                layouts[i] = ArticleLayout(FeedItemType.QUICK_NAVIGATION, width, dividerType)
            }
            // The loop fills every slot, so requireNoNulls turns the array into a non-null
            // Array<ArticleLayout>.
            return layouts.requireNoNulls()
        }
        else return null
    }

    override fun buildAssetLayout(
        contentUnits: List<ContentUnit>,
        layoutMappings: List<LayoutMapping>,
        sectionAsset: SectionAsset
    ): Pair<String, Array<ArticleLayout>?> {
        // This is null if any link in the config chain is missing.
        val layoutName = sectionAsset.config?.displayConfiguration?.layout?.name
        val isTopStories = sectionAsset.contentUnitGroupName == "top-stories"
        var isLive = false
        // A live first asset in top stories makes the count passed to resolveLayoutName 1,
        // whatever the real number of assets.
        if (isTopStories && (sectionAsset.assets.firstOrNull()?.assetType ?: "") == "liveArticle" &&
            sectionAsset.assets.firstOrNull()?.asset?.live == true
        ) {
            isLive = true
        }
        // Order of choice: first nameResolver on the asset key, then the layout of the content
        // unit with the same key, then the layout mappings.
        val resolvedName: String? = nameResolver?.invoke(sectionAsset.key) ?: run {
            val defaultLayout = contentUnits.firstOrNull { contentUnit ->
                contentUnit.key == sectionAsset.key
            }?.layout
            if (defaultLayout != null) {
                defaultLayout.name
            } else {
                resolveLayoutName(
                    layoutName,
                    layoutMappings,
                    if (isLive) 1 else sectionAsset.assets.size
                )
            }
        }
        // A missing name is reported as an empty string. The template lookup is null when
        // layoutsByName has no entry for the name and the current breakpoint flag.
        return Pair(
            resolvedName ?: "",
            layoutsByName[Pair(resolvedName, resources.getBoolean(R.bool.medium_breakpoint))]
        )
    }

    // Maps a layout name through [layoutMappings] and puts [count] in place of "#".
    fun resolveLayoutName(
        layoutName: String?,
        layoutMappings: List<LayoutMapping>?,
        count: Int
    ): String? {
        if (layoutName == null) {
            return null
        }
        if (layoutMappings != null) {
            // The first mapping whose from list contains the name wins. nameResolver applied to
            // the layout name overrides that mapping's target, and every "#" takes the count, so a
            // target "X#" with count 3 becomes "X3".
            for (layoutMapping in layoutMappings) {
                val match = layoutMapping.from.firstOrNull { it == layoutName }
                if (match != null) {
                    val to = nameResolver?.invoke(layoutName) ?: layoutMapping.to.name
                    return to.replace("#", count.toString())
                }
            }
        }
        // A null mapping list, or a name found in no mapping, gives null.
        return null
    }
}
