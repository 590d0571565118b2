/*
 * Portal settings, holding the edition and edition-to-replica parts, each nullable.
 */
package com.sollario.configlib.model

data class PortalSettings(
    val edition: EditionX? = null,
    val edition2replica: Edition2replica? = null
)
