/*
 * A replica publication, with its GUID, name and customisations.
 */
package com.sollario.configlib.model

data class ReplicaPublication(
    val customisations: Customisations? = null,
    val guid: String? = null,
    val name: String? = null
)
