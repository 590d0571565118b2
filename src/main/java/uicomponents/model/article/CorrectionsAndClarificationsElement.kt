/*
 * Carries a list of Placeholder resources under fixed view type 25.
 */
package uicomponents.model.article

data class CorrectionsAndClarificationsElement(
    val resources: List<Placeholder>
) : ArticleElement{
    override val viewType: Int
        get() = 25
}
