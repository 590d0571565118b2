package uicomponents.model.article

/**
 * One element of an article body; the view type selects the adapter that shows it.
 */
interface ArticleElement {
    val viewType: Int
}
