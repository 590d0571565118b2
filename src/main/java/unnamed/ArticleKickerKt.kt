/*
 * Maps an ArticlePayload to a Kicker: the label is capitalised for display, tag display names are
 * flattened to strings, and the kicker type comes from ordered checks where live status outranks
 * label categories. Live status uses an asset flag for one asset type and a 90-minute publication
 * window for another.
 */
package unnamed

import au.com.obvelix.pubapps.article.data.asset.model.KickerType
import au.com.obvelix.pubapps.article.data.asset.remote.dto.ArticlePayload

import java.util.Locale
import java.util.concurrent.TimeUnit

val SPECIAL_KICKER_LABELS: Set<String> = setOf("breaking", "live", "exclusive")

fun ArticlePayload.toKicker(): Kicker {
    val label = this.label ?: ""
    var labelToDisplay = label
    // Only the first character is upper-cased and the rest keeps its case, so "live" becomes
    // "Live" and an empty label stays empty.
    if (labelToDisplay.length > 0) {
        val firstChar = labelToDisplay[0].toString()
        val capitalizedLabel = firstChar.uppercase(Locale.ROOT)
        val rest = labelToDisplay.substring(1)
        labelToDisplay = capitalizedLabel + rest
    }
    val name = tags?.primary?.displayName ?: ""
    val primaryTag = name
    val secondary = tags?.secondary ?: emptyList()
    // Missing or blank secondary display names are dropped before joining with commas, so ["A", "
    // ", null] gives "A".
    val secondaryTags = secondary
        .mapNotNull { tag -> tag.displayName?.takeUnless { it.isBlank() } }
        .joinToString(",")
    val labelLowerCase = labelToDisplay.lowercase(Locale.ROOT)
    return Kicker(
        when {
            // Branches are tried in order, so a live article labelled "opinion" is Live and a
            // collection labelled "breaking" is Signifier.
            isLiveArticle() -> KickerType.Live
            labelLowerCase in SPECIAL_KICKER_LABELS -> KickerType.Signifier
            assetType == "collection" -> KickerType.Collection
            labelLowerCase == "sponsored" || sponsor != null -> KickerType.Sponsored
            labelLowerCase == "explainer" -> KickerType.Explainer
            labelLowerCase == "opinion" -> KickerType.Opinion
            labelLowerCase == "editorial" -> KickerType.Editorial
            else -> KickerType.Default
        },
        labelToDisplay,
        primaryTag,
        secondaryTags
    )
}

fun ArticlePayload.isLiveArticle(): Boolean {
    val assetType = assetType
    if (assetType == "liveArticle") {
        return asset.live == true
    }
    if (assetType == "LIVE_ARTICLE") {
        return isRecentlyPublished()
    }
    return false
}

// True when the article's local date lies less than 90 minutes in the past.
fun ArticlePayload.isRecentlyPublished(): Boolean {
    val dateTime = dates?.localDates?.dateTime ?: return false
    val publishedMillis = dateTime.toEpochMillisInDefaultZone() ?: return false
    // A publish time in the future gives a negative minute count, which still counts as recent.
    val minutesSincePublished = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - publishedMillis)
    return minutesSincePublished < 90L
}
