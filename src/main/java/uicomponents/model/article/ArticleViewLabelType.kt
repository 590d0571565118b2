/*
 * Three article label kinds, each carrying its display text in label.
 */
package uicomponents.model.article

enum class ArticleViewLabelType(val label: String) {
    EXPLAINER("Explainer"),
    OPINION("Opinion"),
    EDITORIAL("Editorial"),
}
