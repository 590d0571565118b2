package unnamed

import org.joda.time.DateTime
import uicomponents.model.ArticleDates
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.SectionAsset

fun createSectionAsset(name: String):
        SectionAsset = buildSectionAsset(name)

/**
 * Builds a section holding one asset with content handle "standard_ads" and the section name as
 * content. Position is always 0, and all three dates are the time of the call.
 */
fun buildSectionAsset(name: String): SectionAsset = SectionAsset().copy(
    name = name,
    position = 0,
    assets = listOf(
        Asset(
            assetId = "",
            contentHandle = "standard_ads",
            null,
            assetDates = ArticleDates(
                publishStart = DateTime(),
                publishEnd = DateTime(),
                update = DateTime()
            ),
            assetSummary = AssetSummary(null, null, null),
            null,
            null,
            null,
            null,
            null,
            null,
            content = name
        )
    )
)
