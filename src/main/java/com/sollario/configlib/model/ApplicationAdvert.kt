/*
 * Advert setup: named advert positions and the scripts to load, both nullable.
 */
package com.sollario.configlib.model

data class ApplicationAdvert(
    val positions: Map<String, AdvertPosition>? = null,
    val scriptsToLoad: List<AdvertScript>? = null
)
