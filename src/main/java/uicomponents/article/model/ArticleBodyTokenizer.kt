/*
 * Turns an article body's HTML into an ordered list of ArticleElements. tokenize first strips
 * blank list items and lists left empty, then walks only the top-level tags it recognises.
 * Paragraphs and headings become TextElement, lists become ListElement, hr becomes HorizontalLine,
 * and x-placeholder tags become whatever the factory registered for the placeholder's type builds.
 * A CallOut placeholder is not added as one element but expanded in place into heading, paragraph
 * and list-item tokens, with the last visible one flagged. Other top-level tags are dropped
 * together with their content.
 */
package uicomponents.article.model

import javax.inject.Inject

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.CallOut
import uicomponents.model.article.CallOutListElement
import uicomponents.model.article.CallOutTextElement
import uicomponents.model.article.HorizontalLine
import uicomponents.model.article.ListElement
import uicomponents.model.article.Placeholder
import uicomponents.model.article.TextElement

import org.jsoup.Jsoup

class ArticleBodyTokenizer @Inject constructor(
    private val elementFactoryProvider: ElementFactoryProvider
) : BodyTokenizer {

    private val blockLevelTags = setOf("h2", "h3", "h4", "h5", "h6", "p")
    private val listTags = setOf("ol", "ul")
    /**
     * Flat set of every top-level tag that is kept; anything else at the top level, such as a div
     * or h1, is skipped along with everything inside it.
     */
    private val rootLevelTags = setOf(blockLevelTags, listTags, setOf("hr", "x-placeholder")).flatten()

    private fun Element.getDirectDescendants(): List<Element> =
        this.children().filter { it.tagName() in rootLevelTags }

    /**
     * Looks the placeholder up by the tag's id attribute; the result is null when the id is not in
     * the map, no factory exists for its type, or the factory itself yields null.
     */
    private fun Node.getPlaceholderFromType(placeholderMap: Map<String, Placeholder>): ArticleElement? {
        val placeholderId = this.attr("id")
        return placeholderMap[placeholderId]?.let {
            elementFactoryProvider.getFactory(it.type)?.create(it)
        }
    }

    /**
     * The callout body passes through the same top-level tag filter as the article body, but not
     * through the blank-list cleanup.
     */
    private fun setCallOutPlaceholder(callOut: CallOut, tokens: MutableList<ArticleElement>) {
        val modifiedCalloutTitle = "${callOut.title}---"
        // Title and body are parsed as one fragment, so the suffixed title becomes the first
        // top-level element, an h3, ahead of the body's own tags.
        val modifiedHtml =  """<h3>$modifiedCalloutTitle</h3>${callOut.body}"""
        val modifiedDoc = Jsoup.parseBodyFragment(modifiedHtml)
        val elements = modifiedDoc.body().getDirectDescendants()

        // Index of the last element with text or children; it gets the horizontal ruler
        var lastNonEmptyIndex = -1
        // Walks backwards from the end; after previous(), nextIndex() is the index of the element
        // just returned. Example: h3, p, ul, empty p gives 2, and an empty body leaves only the
        // title, giving 0.
        elements.listIterator(elements.size).apply {
            while(hasPrevious()) {
                val element = previous()
                if (element.hasText() || element.children().isNotEmpty()) {
                    lastNonEmptyIndex = nextIndex()
                    return@apply
                }
            }
        }

        elements.forEachIndexed { index, element ->
            val tagName = element.tagName()
            when {
                tagName in blockLevelTags -> {
                    if (element.text().isNotEmpty() || element.children().isNotEmpty()) {
                        // Every h3, the title heading included, is passed true as its third
                        // argument regardless of its position.
                        if (element.tagName() == "h3") {
                            tokens.add(CallOutTextElement(element, modifiedCalloutTitle, true))
                        } else {
                            tokens.add(CallOutTextElement(element, modifiedCalloutTitle, isLastItem = index == lastNonEmptyIndex))
                        }
                    }
                }
                tagName in listTags -> {
                    // select matches every descendant li, so items of nested lists are included.
                    // Only the final match is built with the true flag, and only when this list is
                    // the last non-empty element.
                    val list = element.select("li")
                    for ((elementNum, listItem) in list.withIndex()) {
                        // The attributes are written onto the parsed li itself; for an ol with
                        // three items they read ol and 0, 1, 2.
                        listItem.attr("listOrderType", element.tagName())
                        listItem.attr("elementSiblingIndex", elementNum.toString())
                        if (elementNum + 1 == list.size && index == lastNonEmptyIndex) {
                            tokens.add(CallOutListElement(listItem, true))
                        } else {
                            tokens.add(CallOutListElement(listItem))
                        }
                    }
                }
                tagName == "br" -> {
                    tokens.add(
                        CallOutTextElement(
                            root = element,
                            title = modifiedCalloutTitle
                        )
                    )
                }
            }
        }
    }

    fun removeEmptyListAndListItemsFromHtml(html: String): Document {
        val doc = Jsoup.parseBodyFragment(html)

        // Find unordered and ordered lists all at once then concat
        val unorderedLists = doc.select("ul")
        val orderedLists = doc.select("ol")
        val lists = unorderedLists + orderedLists

        for (element in lists) {
            // Remove empty/whitespace-only <li> elements
            val listItems = element.select("li")
            for (li in listItems) {
                // An item counts as blank only when its inner HTML trims to nothing; one holding
                // any tag, even an empty one, is kept.
                if (li.html().trim().isEmpty()) {
                    li.remove()
                }
            }
        }

        // Remove unordered and ordered lists without list items
        unorderedLists.filter { it.children().isEmpty() }.forEach { it.remove() }
        // This runs after the item pass, so a list whose items were all blank has no children left
        // and is removed here; children() counts element nodes only.
        orderedLists.filter { it.children().isEmpty() }.forEach { it.remove() }
        return doc
    }

    override fun tokenize(
        body: String,
        bodyPlaceholderMap: Map<String, Placeholder>?
    ): List<ArticleElement> {
        // Because blank items and emptied lists are removed first, a list made only of blank items
        // yields no ListElement.
        val doc = removeEmptyListAndListItemsFromHtml(body)
        val elements = doc.body().getDirectDescendants()

        return buildList {
            elements.forEach { element ->
                when (element.tagName()) {
                    in blockLevelTags -> {
                        // Headings and paragraphs with neither text nor child elements are
                        // dropped; only h2 is marked as a sub-header.
                        if (element.text().isNotEmpty() || element.children().isNotEmpty()) {
                            if (element.tagName() == "h2") {
                                add(TextElement(element, isSubHeader = true))
                            } else {
                                add(TextElement(element))
                            }
                        }
                    }

                    in listTags -> {
                        // Unlike inside a callout, a top-level list stays a single element rather
                        // than one per item.
                        add(ListElement(element))
                    }

                    "br" -> {
                        add(TextElement(element))
                    }

                    "hr" -> {
                        add(HorizontalLine())
                    }

                    "x-placeholder" -> {
                        // With no placeholder map every x-placeholder is skipped, and one that
                        // cannot be resolved is skipped silently as well.
                        bodyPlaceholderMap?.let {
                            element.getPlaceholderFromType(it)?.let {
                                if (it is CallOut) {
                                    // this is the buildList receiver, so the callout's tokens are
                                    // appended exactly where its placeholder stood in the body.
                                    setCallOutPlaceholder(it, this)
                                } else {
                                    add(it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
