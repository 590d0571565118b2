/*
 * Wraps the placeholder's "url" entry in an Iframe element.
 */
package uicomponents.article.model

import uicomponents.model.article.Iframe

/**
 * A factory for crafting [Iframe]s from model placeholders.
 */
internal class IframeFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.Iframe> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.Iframe {

        // A missing or non-string "url" makes this cast throw, and nothing in this factory catches
        // it.
        val url = placeholder.data["url"] as String

        return uicomponents.model.article.Iframe(url)
    }
}
