package unnamed

import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.DateTimeZone
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.PropertySectionPositionConfig
import uicomponents.model.feeditem.CustomComponentFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.utils.gson

/**
 * Joda day-of-week numbers by upper-case English day name.
 */
private val dayOfWeekByName = mapOf(
    "MONDAY" to DateTimeConstants.MONDAY,
    "TUESDAY" to DateTimeConstants.TUESDAY,
    "WEDNESDAY" to DateTimeConstants.WEDNESDAY,
    "THURSDAY" to DateTimeConstants.THURSDAY,
    "FRIDAY" to DateTimeConstants.FRIDAY,
    "SATURDAY" to DateTimeConstants.SATURDAY,
    "SUNDAY" to DateTimeConstants.SUNDAY,
)

/**
 * Moves the feed items of the dream home custom component so they sit right after the last
 * stacked section named as the anchor in the `perm_property_section_position_config` feature
 * flag, on the days that config lists (Sydney time). In every other case [reorderFeedItems]
 * returns the feed unchanged.
 */
class FeedSectionPositioner(
    private val featureFlagManager: FeatureFlagManager,
    private val now: () -> DateTime = { currentDateTime() },
) {
    companion object {
        private fun currentDateTime(): DateTime = DateTime.now()
    }

    // A missing flag value or any parse failure gives null, so the feed is left unchanged rather
    // than the call failing.
    private fun loadSectionConfig(): PropertySectionPositionConfig? = try {
        gson.fromJson(
            featureFlagManager.getFeatureValue("perm_property_section_position_config"),
            PropertySectionPositionConfig::class.java
        )
    } catch (e: Exception) {
        null
    }

    /**
     * The anchor section name, or null if repositioning shouldn't apply right now
     * (config missing or disabled, no anchor section, or today isn't a configured day).
     */
    private fun findAnchorSection(): String? {
        val config = loadSectionConfig() ?: return null
        if (!config.enabled) return null
        val anchor = config.anchorSection?.takeIf { it.isNotBlank() } ?: return null
        val days = config.days ?: return null
        // Names are trimmed and upper-cased with Locale.ROOT so matching doesn't depend on the
        // device locale. Names with no entry in dayOfWeekByName are dropped silently.
        val dayIndexes = days.mapNotNull { dayOfWeekByName[it.trim().uppercase(Locale.ROOT)] }
        // The day is taken in Sydney time whatever the device zone, so the switch happens at
        // Sydney midnight for every user.
        val today = now().withZone(DateTimeZone.forID("Australia/Sydney")).dayOfWeek
        return if (today in dayIndexes) anchor else null
    }

    /**
     * True when [item] is a stacked item whose first news feed belongs to [sectionName].
     */
    private fun startsWithSection(item: FeedItem, sectionName: String): Boolean =
        item is StackedNewsFeedItemModel && item.newsFeeds.firstOrNull()?.sectionName == sectionName

    /**
     * True when [item] belongs to the section [sectionName]: a stacked item whose first news
     * feed is in it, or the dream home custom component laid out under it.
     */
    private fun isSectionMatch(item: FeedItem, sectionName: String): Boolean = when (item) {
        is StackedNewsFeedItemModel -> item.newsFeeds.firstOrNull()?.sectionName == sectionName
        is CustomComponentFeedItem -> item.key == "domainDreamHome" &&
                item.layoutKey == sectionName
        else -> false
    }

    /**
     * Moves the feed items belonging to the enabled dream home iframe (identified by
     * [MobileAppCustomComponentIframe.layoutKey]) so they sit immediately after the last
     * stacked item of the anchor section, keeping every other relative order intact.
     * Returns [feedItems] unchanged with no applied position when there is nothing to move,
     * no anchor to move it to, or the order would not change.
     */
    fun reorderFeedItems(
        feedItems: List<FeedItem>,
        iframes: List<MobileAppCustomComponentIframe>?,
    ): Result {
        val anchorSection = findAnchorSection() ?: return Result(feedItems, null)
        // Only the first enabled dream home iframe is used; any later matches are ignored.
        val iframe = iframes?.firstOrNull {
            it.iframeKey == "domainDreamHome" && it.isEnabled
        } ?: return Result(feedItems, null)
        val sectionName = iframe.layoutKey ?: return Result(feedItems, null)

        val sectionItems = feedItems.filter { isSectionMatch(it, sectionName) }
        if (sectionItems.isEmpty()) return Result(feedItems, null)

        // The anchor is looked up in the list with the moved items removed, so insertAt is an
        // index into the resulting list.
        val remaining = feedItems.filterNot { isSectionMatch(it, sectionName) }
        // Insert right after the last stacked item of the anchor section.
        val stackedAnchorIndex =
            remaining.indexOfLast { startsWithSection(it, anchorSection) }
        // If no stacked item starts with the anchor section, there is nowhere to insert, so
        // nothing moves.
        if (stackedAnchorIndex < 0) return Result(feedItems, null)
        val insertAt = stackedAnchorIndex + 1

        // For example, remaining [A1, A2, X] with anchor A and sectionItems [S] gives
        // stackedAnchorIndex 1, insertAt 2, and the result [A1, A2, S, X].
        val withInsert = remaining.toMutableList().apply { addAll(insertAt, sectionItems) }
        // If the items already sit in place, return no applied position so callers can tell that
        // nothing moved.
        if (withInsert == feedItems) return Result(feedItems, null)
        return Result(withInsert, insertAt)
    }

    // appliedPosition is the index of the first moved item in feedItems, or null when the list is
    // returned unchanged.
    data class Result(val feedItems: List<FeedItem>, val appliedPosition: Int? = null)
}
