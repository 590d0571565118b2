/*
 * Declares how article Metadata is built and supplies default helpers that sort a label into a
 * SignifierType and decide whether a publish time counts as an update.
 */
package uicomponents.article.model

import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Minutes
import uicomponents.model.SignifierType
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleElement
import uicomponents.model.article.AuthorElement
import uicomponents.model.article.Metadata

interface MetadataFactory {
    fun create(
        article: Article,
        resourcesElements: List<ArticleElement> = emptyList(),
        authors: List<AuthorElement> = emptyList()
    ): Metadata

    fun getSignifierType(label: String): SignifierType {
        // Locale.ROOT keeps the matching independent of the device locale, so a Turkish locale
        // cannot change how "I" is lowercased.
        val lowerCaseLabel = label.lowercase(Locale.ROOT)
        return when (lowerCaseLabel) {
            in listOf("breaking", "exclusive") -> {
                // The original label is kept rather than the lowercased one, so "BREAKING" yields
                // SIGNIFIER("BREAKING").
                SignifierType.SIGNIFIER(label)
            }

            in listOf("live") -> {
                SignifierType.LIVE()
            }

            in listOf("sponsored") -> {
                SignifierType.SPONSORED()
            }

            else -> {
                SignifierType.DEFAULT(label)
            }
        }
    }


    fun isArticleUpdated(firstPublished: DateTime, published: DateTime): Boolean {
        // minutesBetween truncates to whole minutes. Times 59 seconds apart give 0 and false, and
        // times 1 minute 30 seconds apart give 1 and true. A published time before firstPublished
        // gives a negative count and false.
        return Minutes.minutesBetween(firstPublished, published).minutes >= 1
    }
}
