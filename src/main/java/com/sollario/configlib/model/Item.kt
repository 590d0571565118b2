/*
 * One archive item of the config, with its GUIDs, names, type, lock flags, logo, cover and
 * thumbnail options and search type. Every field is nullable with a null default, so a key the
 * JSON leaves out stays null rather than taking a value.
 */
package com.sollario.configlib.model

data class Item(
    val applicationguid: String? = null,
    val defaultlockstate: Boolean? = null,
    val guid: String? = null,
    val islockedMinus2: Boolean? = null,
    val islockedMinus1: Boolean? = null,
    val name: String? = null,
    val type: String? = null,
    val publishedJsonDomain: String? = null,
    val datepicker: Boolean? = null,
    val logo: String? = null,
    val trackingname: String? = null,
    val nameoverride: String? = null,
    val covertype: String? = null,
    val isThumbnailFlexible: Boolean? = null,
    val isArchiveThumbnailFlexible: Boolean? = null,
    val searchType: String? = null,
    val displayName: String? = null
)
