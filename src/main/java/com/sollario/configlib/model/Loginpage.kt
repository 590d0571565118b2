/*
 * Login page settings, holding only the subscribe URL, null when unset.
 */
package com.sollario.configlib.model

data class Loginpage(
    val subscribeurl: String? = null
)
