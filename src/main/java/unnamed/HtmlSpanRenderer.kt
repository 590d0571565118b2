/*
 * Turns HTML, given as a string or a parsed jsoup tree, into Android styled text. renderNode walks
 * the tree depth first: each child is rendered into its own builder and appended, and then the
 * finished subtree gets spans chosen by its element's tag (link, list item or heading). Bold and
 * italic nesting is tracked in a counter map that the whole recursion shares: counts rise before a
 * child element is rendered and fall after it finishes, and each text node gets a typeface for
 * whatever emphasis is open. renderRoot makes a new map, so every call starts with no emphasis.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.Spanned
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import uicomponents.common.ui.span.InkURLSpan

internal class HtmlSpanRenderer(
    private val isDarkMode: Boolean,
    private val headingTypeface: Typeface,
    private val boldTypeface: Typeface,
    private val italicTypeface: Typeface,
    private val boldItalicTypeface: Typeface
) {
    /**
     * Its keys decide which tag names count as headings in applyElementStyle.
     */
    private val headingSizes = HeadingSizes.create(isDarkMode)

    private val boldTags = listOf("b", "strong")
    private val italicTags = listOf("i", "em")
    /**
     * "b" and "i" are the single counter keys, so <b> and <strong> share one count, as do <i> and
     * <em>.
     */
    private val boldTag = boldTags.first()
    private val italicTag = italicTags.first()
    private val styleTags = listOf(boldTags, italicTags).flatten()

    /**
     * Used for link text. Jsoup.parse wraps it in a full document, and renderRoot gives it a fresh
     * counter map, so emphasis from the outer walk is not applied here.
     */
    private fun renderHtml(context: Context, text: String): SpannableStringBuilder = renderRoot(context, Jsoup.parse(text))

    fun renderRoot(context: Context, html: Element): SpannableStringBuilder {
        // Both counts start at 0, so text outside any emphasis gets no typeface span.
        val visitedTags = mutableMapOf(boldTag to 0, italicTag to 0)
        return renderNode(context, html, SpannableStringBuilder(), visitedTags)
    }

    private fun renderNode(
        context: Context,
        node: Node,
        spannable: SpannableStringBuilder,
        visitedTags: MutableMap<String, Int>
    ): SpannableStringBuilder {
        when (node) {
            is TextNode -> {
                val parentTagName = (node.parent() as? Element)?.tagName()

                if (parentTagName == "a") {
                    spannable.append(renderHtml(context, node.text()))
                } else {
                    spannable.append(node.text())
                    applyEmphasisSpan(visitedTags.filter { it.value > 0 }.keys.toList(), spannable)
                }
            }
            is Element -> {
                if (node.tagName() == "br") {
                    spannable.append("\n")
                } else if (node.tagName() == "li") {
                    // Example: <ul><li>a</li><li>b</li></ul> becomes "a\n\nb". The second item
                    // gets the blank line, unless it has a non-empty listOrderType attribute.
                    val isSibling = node.previousElementSibling()?.tagName() == "li"
                    val isListOrder = node.attr("listOrderType")?.isNotEmpty() == true

                    if (isSibling && !isListOrder) {
                        spannable.append("\n\n")
                    }
                }
            }
        }

        for (child in node.childNodes()) {
            if (child is Element) visitTag(child, visitedTags, ::incrementVisitedTagCount)

            // The child's spans are set on its own builder, and appending copies them in at the
            // current offset.
            spannable.append(renderNode(context, child, SpannableStringBuilder(), visitedTags))
        }

        // Runs after the children, so a style covers the whole subtree. Empty elements get no
        // style, but their emphasis count is still reduced.
        if (node is Element && styleTags.contains(node.tagName())) {
            // Emphasis elements never reach applyElementStyle, because their style was already put
            // on their text nodes.
            visitTag(node, visitedTags, ::decrementVisitedTagCount)
        } else if (spannable.isNotEmpty() && node is Element) {
            // The span covers all text built for this element's subtree.
            applyElementStyle(context, node, spannable)
        }

        return spannable
    }

    private fun visitTag(
        element: Element,
        visitedTags: MutableMap<String, Int>,
        callback: (String, MutableMap<String, Int>) -> Unit,
    ) {
        when (element.tagName()) {
            in boldTags -> callback(boldTag, visitedTags)
            in italicTags -> callback(italicTag, visitedTags)
            else -> callback(element.tagName(), visitedTags)
        }
    }

    private fun incrementVisitedTagCount(tag: String, visitedTags: MutableMap<String, Int>) {
        // renderRoot seeds both emphasis keys, so for them this adds one. A key with no entry is
        // stored as 0.
        visitedTags[tag] = visitedTags[tag]?.plus(1) ?: 0
    }

    private fun decrementVisitedTagCount(tag: String, visitedTags: MutableMap<String, Int>) {
        visitedTags[tag] = visitedTags[tag]?.minus(1) ?: 0
    }

    private fun applyElementStyle(
        context: Context,
        element: Element,
        spannable: SpannableStringBuilder,
    ) {
        // Any other tag adds no span, and its text is kept unstyled.
        when (val tagName = element.tagName()) {
            "a" -> appendLinkSpan(context, element, spannable)
            "li" -> appendListItemSpan(context, element, spannable)
            in headingSizes.keys -> applyHeadingSpan(tagName, spannable)
        }
    }

    private fun applyEmphasisSpan(tags: List<String>, spannable: SpannableStringBuilder) {
        val boldSpan = TypefaceSpan(boldTypeface)
        val italicSpan = TypefaceSpan(italicTypeface)
        val boldItalicSpan = TypefaceSpan(boldItalicTypeface)

        when {
            // The combined case is checked first, so nested bold and italic get one bold-italic
            // typeface instead of two spans.
            tags.containsAll(listOf(boldTag, italicTag)) -> spannable.applySpanToAll(boldItalicSpan)
            boldTag in tags -> spannable.applySpanToAll(boldSpan)
            italicTag in tags -> spannable.applySpanToAll(italicSpan)
        }
    }

    private fun applyHeadingSpan(tagName: String, spannable: SpannableStringBuilder) {
        // A factor of 1.0f leaves the text size unchanged.
        val size = headingSizes[tagName] ?: 1.0f
        val headingSpan = TypefaceSpan(headingTypeface)

        spannable.apply {
            applySpanToAll(RelativeSizeSpan(size))
            applySpanToAll(headingSpan)
        }
    }

    private fun appendListItemSpan(
        context: Context,
        element: Element,
        spannable: SpannableStringBuilder,
    ) {
        // With no parent, the li itself stands in as the parent, so the "li" branch below is
        // taken. With no parent and any other tag, the method returns without a span.
        val parent = if (element.parent() == null && element.tagName() == "li") element
        else element.parent() ?: return

        val listSpan = when (parent.tagName()) {
            "ul" -> createBulletListSpan(context, element.elementSiblingIndex())
            "ol" -> createNumberedListSpan(parent, element.elementSiblingIndex(), context)
            "li" -> {
                if (element.attr("listOrderType") == "ol") {
                    createNumberedListSpan(
                        element,
                        element.attr("elementSiblingIndex").toInt(),
                        context
                    )
                } else {
                    createBulletListSpan(context, element.elementSiblingIndex())
                }
            }
            else -> null
        }

        // This is false only when the text is exactly "\n\n", so a separator with no content gets
        // no list span.
        if (spannable.length > 2 || !spannable.startsWith("\n\n")) {
            spannable.applySpanToAll(listSpan)
        }
    }

    private fun createNumberedListSpan(
        parent: Element,
        index: Int,
        context: Context
    ): NumberedListSpan {
        val numberBulletGap = context.getDimensionPixelSize(R.dimen.gap_width)
        // This is the parent's number of child elements, for example 12 for a twelve-item list.
        // The number shown is index + 1, so the first item shows 1.
        val digitCount = parent.children().size

        return NumberedListSpan(
            index + 1,
            digitCount,
            context.getColorCompat(R.color.color_on_bullets),
            numberBulletGap,
            typeface = ResourcesCompat.getFont(context, R.font.primary_bold)
        )
    }

    private fun createBulletListSpan(context: Context, index: Int): BulletListSpan {
        return BulletListSpan()
    }

    private fun appendLinkSpan(context: Context, element: Element, spannable: SpannableStringBuilder) {
        // jsoup returns an empty string when href is absent, and that value is used as is.
        val href = element.attr("href")
        val inkURLSpan = InkURLSpan(href)
        val linkColor = context.getColorCompat(R.color.links)
        val foregroundColorSpan = ForegroundColorSpan(linkColor)

        spannable.apply {
            applySpanToAll(inkURLSpan)
            applySpanToAll(foregroundColorSpan)
        }
    }

    companion object
}

/**
 * With exclusive-exclusive flags, text that ancestors append later at either end is not covered by
 * this span.
 */
private fun SpannableStringBuilder.applySpanToAll(span: Any?) = setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
