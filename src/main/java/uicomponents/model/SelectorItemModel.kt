/*
 * Selector entry name with a selected flag that can change.
 */
package uicomponents.model

data class SelectorItemModel(val name: String, var selected: Boolean)
