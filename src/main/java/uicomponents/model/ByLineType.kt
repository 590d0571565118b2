/*
 * Two byline kinds: a plain name, or an author.
 */
package uicomponents.model

enum class ByLineType {
    NAME, AUTHOR
}
