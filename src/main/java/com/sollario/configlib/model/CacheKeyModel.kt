package com.sollario.configlib.model

/**
 * The application cache key and the cache key of each template, keyed by template URL.
 */
data class CacheKeyModel(
    val applicationCache: String? = null,
    val templates: HashMap<String, String>? = null
)
