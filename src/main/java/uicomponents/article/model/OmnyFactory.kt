/*
 * Wraps the placeholder's "src" entry in a generic Iframe element rather than a native player.
 */
package uicomponents.article.model

import uicomponents.model.article.Iframe

/**
 * A factory for crafting [Iframe]s from model placeholders.
 */
internal class OmnyFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.Iframe> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.Iframe {

        // A missing or non-string "src" makes this cast throw, since nothing here catches it.
        val url = placeholder.data["src"] as String

        return uicomponents.model.article.Iframe(url)
    }
}
