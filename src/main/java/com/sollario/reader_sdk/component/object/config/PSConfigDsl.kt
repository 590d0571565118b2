package com.sollario.reader_sdk.component.`object`.config

/**
 * DSL marker for the configuration builders, so that outer receivers are not
 * implicitly reachable from nested blocks.
 */
@DslMarker
annotation class PSConfigDsl
