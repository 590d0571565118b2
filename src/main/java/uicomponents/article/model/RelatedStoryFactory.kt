/*
 * Builds a related story element from the placeholder's single id and its optional heading.
 */
package uicomponents.article.model

import uicomponents.model.article.RelatedStoryElement

/**
 * A factory for crafting [RelatedStoryElement]s from model placeholders.
 */
internal class RelatedStoryFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.RelatedStoryElement> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.RelatedStoryElement {

        // The single id is wrapped in a one-item list. A missing or non-string id throws, while a
        // missing heading stays null.
        val ids = listOf(placeholder.data["id"] as String)

        val heading = placeholder.data["heading"] as String?

        return uicomponents.model.article.RelatedStoryElement(
            ids,
            heading
        )
    }
}
