/*
 * Maps string keys to AlternativeConfig entries, and the whole map may be null.
 */
package com.sollario.configlib.model

data class Alternative(
    val configs: HashMap<String, AlternativeConfig>?
)
