/*
 * Login settings, holding only the URL for deleting an account.
 */
package com.sollario.configlib.model

data class Login(
    val accountDeletionUrl: String? = null
)
