/*
 * An article element carrying all source names as one string, under view type 21.
 */
package uicomponents.model.article

class SourcesElement(val sourceNames: String) : ArticleElement {
    override val viewType: Int get() = 21
}
