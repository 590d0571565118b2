/*
 * Enumerates divider styles: header, horizontal and vertical variants, plus NONE and
 * NONE_LAST_ITEM.
 */
package uicomponents.model

enum class DividerType {
    HEADER_DEFAULT,
    HEADER_DEFAULT_NO_BOTTOM,
    HEADER_STRONG,
    HORIZONTAL_MARGIN_LEFT,
    HORIZONTAL_MARGIN_RIGHT,
    HORIZONTAL_RELATED,
    HORIZONTAL_UNRELATED,
    NONE,
    VERTICAL_RELATED,
    VERTICAL_UNRELATED,
    NONE_LAST_ITEM,
    VERTICAL_LEFT,
    VERTICAL_RIGHT;
}
