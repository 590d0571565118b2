/*
 * Menu styling and content: colours, header text and its item groups.
 */
package com.sollario.configlib.model

data class Menu(
    val backgroundColor: String? = null,
    val headerText: String? = null,
    val highlightColor: String? = null,
    val itemGroups: List<ItemGroup>? = null
)
