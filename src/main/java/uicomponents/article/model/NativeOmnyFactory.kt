/*
 * Wraps the placeholder's "src" entry in a native Omny player element.
 */
package uicomponents.article.model

import uicomponents.model.article.OmnyPlayer

/**
 * A factory for crafting [OmnyPlayer]s from model placeholders.
 */
internal class NativeOmnyFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.OmnyPlayer> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.OmnyPlayer {

        // The value is read from "src", not "url". A missing or non-string value throws, since
        // nothing here catches it.
        val url = placeholder.data["src"] as String

        return uicomponents.model.article.OmnyPlayer(url)
    }
}
