package uicomponents.model.article

/**
 * An article element shown in a web view. The height is set once the page has measured itself.
 */
abstract class WebViewElement : ArticleElement {
    var height: Int? = null

    abstract fun getCurrentUrl(): String
}
