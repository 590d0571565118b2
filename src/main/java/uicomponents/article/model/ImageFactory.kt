/*
 * Builds an inline image from a placeholder's asset data and picks the landscape or portrait
 * variant from the orientation that data reports.
 */
package uicomponents.article.model

import uicomponents.model.article.InlineImage

/**
 * A factory for crafting [InlineImage]s from model placeholders.
 */
internal class ImageFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.InlineImage> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.InlineImage? {

        val data = uicomponents.model.article.ArticleImageAssetData(placeholder)

        // Both branches return an element, so this factory does not return null despite its
        // nullable type.
        return if (data.isLandscape) uicomponents.model.article.LandscapeImage(data) else uicomponents.model.article.PortraitImage(
            data
        )
    }
}
