/*
 * A masthead's left and right sides, each a type and value pair.
 */
package com.sollario.configlib.model

data class Masthead(
    val left: MastheadConfig? = null,
    val right: MastheadConfig? = null
)
