/*
 * Contract that checks an email and a password, each returning a string.
 */
package com.calbevel.ink.metro

interface CredentialsValidator {
    fun validateEmail(email: String): String

    fun validatePassword(password: String): String
}
