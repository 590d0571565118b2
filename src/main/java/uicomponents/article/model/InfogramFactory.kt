/*
 * Wraps the placeholder's "url" entry in an Infogram element.
 */
package uicomponents.article.model

import uicomponents.model.article.Infogram

/**
 * A factory for crafting [Infogram]s from model placeholders.
 */
internal class InfogramFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.Infogram> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.Infogram? {

        // A missing or non-string "url" throws here, because this factory has no catch around the
        // cast.
        val url = placeholder.data["url"] as String

        return uicomponents.model.article.Infogram(url, "")
    }
}
