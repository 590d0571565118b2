/*
 * Builds a placeholder section keyed by name that holds one "standard_ads" asset. The asset has an
 * empty id, its dates set to the moment of the call and the same section key. createSectionAsset
 * only delegates.
 */
package unnamed

import org.joda.time.DateTime
import uicomponents.model.ArticleDates
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.SectionAsset

fun createSectionAsset(name: String):
        SectionAsset = buildSectionAsset(name)

/**
 * Starts from a default SectionAsset and copies it with order 0. Each call creates new DateTime
 * values, so two results built at different times differ in their dates.
 */
fun buildSectionAsset(name: String): SectionAsset = SectionAsset().copy(
    key = name,
    sectionOrder = 0,
    assets = listOf(
        Asset(
            id = "",
            assetType = "standard_ads",
            null,
            dates = ArticleDates(
                published = DateTime(),
                modified = DateTime(),
                firstPublished = DateTime(),
                lastPostPublished = null
            ),
            asset = AssetSummary(null, null, null, null),
            null,
            null,
            null,
            null,
            null,
            null,
            sectionKey = name
        )
    )
)
