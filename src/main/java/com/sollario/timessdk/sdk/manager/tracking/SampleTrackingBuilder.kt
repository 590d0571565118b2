package com.sollario.timessdk.sdk.manager.tracking

/**
 * Builds the sample tracker, which logs each event.
 */
open class SampleTrackingBuilder : BaseTrackingBuilder() {
    override fun buildTrackingSystem(): ITrackingSystem? {
        return SampleTrackingSystem(this)
    }
}
