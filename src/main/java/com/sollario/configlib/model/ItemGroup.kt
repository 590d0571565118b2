/*
 * A named group of toolbar items, with its type, value and circle-image flag.
 */
package com.sollario.configlib.model

data class ItemGroup(
    val circleImage: Boolean? = null,
    val items: MutableList<ToolbarItem>? = null,
    val name: String? = null,
    val type: String? = null,
    val value: String? = null
)
