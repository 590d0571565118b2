/*
 * Holds optional colours, fonts and a flag for dark fonts and icons.
 */
package com.sollario.configlib.model

data class Theme(
    var brandColor: String? = null,
    var brandColorDark: String? = null,
    val darkFontsAndIcons: Boolean? = null,
    val primaryColor: String? = null,
    val primaryFont: String? = null,
    val secondaryColor: String? = null,
    val secondaryFont: String? = null
)
