/*
 * A keyline, given as its background colour and a height that is 0 when unset.
 */
package com.sollario.configlib.model

data class Keyline(
    val backgroundColor: String? = null,
    val height: Int = 0
)
