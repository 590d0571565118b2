package com.sollario.configlib.model

/**
 * Both isLocked and islocked are kept, as the config may carry either key.
 */
data class Replica(
    val hidefittowidthbuttonphone: Boolean? = null,
    val imagewidth: Int? = null,
    val imagewidthlow: Int? = null,
    val isLocked: Boolean? = null,
    val islocked: Boolean? = null,
    val name: String? = null,
    val pubguid: String? = null
)
