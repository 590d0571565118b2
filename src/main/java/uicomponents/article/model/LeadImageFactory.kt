/*
 * Collects the lead image variants that one placeholder carries into a single LeadImage. For each
 * LeadImagesType, the helper looks up the entry keyed by the type's description and turns its
 * nested "data" map into a new Placeholder, then into ArticleImageAssetData. Types whose entry is
 * missing or badly typed drop out, and if no type remains, no element is made.
 */
package uicomponents.article.model

import uicomponents.model.article.LeadImage

import unnamed.Logger

/**
 * A factory for crafting [LeadImage]s from model placeholders.
 */
internal class LeadImageFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.LeadImage> {

    // Extract the placeholder of a single lead image type into its own placeholder
    private fun parseLeadImagePlaceholder(
        placeholder: uicomponents.model.article.Placeholder,
        type: uicomponents.model.article.LeadImagesType
    ): uicomponents.model.article.ArticleImageAssetData? {
        // A missing entry or a missing "data" key yields null. A present entry that is not a map
        // throws here, outside the try below.
        val data = (placeholder.data[type.description] as Map<String, Any?>?)?.let { rawData ->
            rawData["data"]?.let { data ->
                try {
                    uicomponents.model.article.Placeholder(
                        data = data as Map<String, Any>,
                        type = type.description
                    )
                } catch (exception: ClassCastException) {
                    // A "data" value that is not a map is logged, and only this type is skipped.
                    Logger.log(exception)
                    null
                }
            }
        }
        return data?.let { uicomponents.model.article.ArticleImageAssetData(placeholder = it) }
    }

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.LeadImage? {
        val images = uicomponents.model.article.LeadImagesType.values()
            .mapNotNull { type ->
                val data = parseLeadImagePlaceholder(placeholder, type)?.let { type to it }
                data
            }
            .toMap()

        // An empty map means no type produced data, so null is returned instead of an empty
        // LeadImage.
        return if (images.isNotEmpty()) uicomponents.model.article.LeadImage(images) else null
    }
}
