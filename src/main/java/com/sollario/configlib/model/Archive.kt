/*
 * One archive of the config, with its items, layout, limit, name and supplement group GUIDs; every
 * field is nullable and defaults to null.
 */
package com.sollario.configlib.model

data class Archive(
    val archivelimit: Int? = null,
    val id: Int? = null,
    val items: List<Item>? = null,
    val layout: String? = null,
    val name: String? = null,
    val supplementgroupguids: List<String>? = null,
    val dateselectorstartdate: String? = null,
    val searchType: String? = null,
    val publishedJsonDomain: String? = null,
    val displayName: String? = null
)
