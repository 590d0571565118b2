/*
 * Fonts for each text role of a page, such as author, body and headline, each nullable.
 */
package com.sollario.configlib.model

data class FontConfig(
    val author: Font? = null,
    val body: Font? = null,
    val category: Font? = null,
    val headline: Font? = null,
    val imagecaption: Font? = null,
    val subheadline: Font? = null,
    val timestamp: Font? = null
)
