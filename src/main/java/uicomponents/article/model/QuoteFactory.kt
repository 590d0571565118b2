/*
 * Builds a quote element from the placeholder's quote text, byline and optional type.
 */
package uicomponents.article.model

import uicomponents.model.article.Quote

/**
 * A factory for crafting [Quote]s from model placeholders.
 */
class QuoteFactory : uicomponents.article.model.ElementFactory<uicomponents.model.article.Quote> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): uicomponents.model.article.Quote {

        val quote = placeholder.data["quote"] as String

        // The quote and its byline are required and throw if missing or not strings. The type may
        // be absent and then stays null.
        val quoteByline = placeholder.data["quoteByline"] as String

        val type = placeholder.data["type"] as String?

        return uicomponents.model.article.Quote(quote, quoteByline, type)
    }
}
