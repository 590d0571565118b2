package uicomponents.model.article

/**
 * A rule drawn across the article body (hr).
 */
class HorizontalLine : ArticleElement {
    override val viewType: Int
        get() = ArticleViewType.HORIZONTAL_LINE
}
