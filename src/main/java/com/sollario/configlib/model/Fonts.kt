/*
 * Font sets for article pages and section fronts, each a FontConfig.
 */
package com.sollario.configlib.model

data class Fonts(
    val article: FontConfig? = null,
    val sectionfront: FontConfig? = null
)
