/*
 * Functional interface, so a Kotlin lambda that takes an AuthenticationError can implement it.
 */
package com.moengage.core.model.authentication

import unnamed.AuthenticationError

fun interface OnAuthenticationError {
    fun a(error: AuthenticationError)
}
