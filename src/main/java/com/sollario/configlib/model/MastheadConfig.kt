/*
 * One side of a masthead, given as a type and a value.
 */
package com.sollario.configlib.model

data class MastheadConfig(
    val type: String? = null,
    val value: String? = null
)
