/*
 * Wraps the placeholder's "url" entry in an Instagram element.
 */
package uicomponents.article.model

import uicomponents.model.article.Instagram

/**
 * A factory for crafting [Instagram]s from model placeholders.
 */
internal class InstagramFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.Instagram> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.Instagram {

        // A missing or non-string "url" throws here, because this factory has no catch around the
        // cast.
        val url = placeholder.data["url"] as String

        return uicomponents.model.article.Instagram(url)
    }
}
