/*
 * Builds a tweet element from the placeholder's "url" data entry.
 */
package uicomponents.article.model

import uicomponents.model.article.Placeholder
import uicomponents.model.article.TweetElement

class TweetElementFactory : ElementFactory<TweetElement> {

    override fun create(placeholder: Placeholder): TweetElement {
        // A missing or non-String url makes this cast throw.
        return TweetElement(placeholder.data.get("url") as String)
    }

}
