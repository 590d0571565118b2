/*
 * Fluent contract for assembling a tracking system: the setup methods return a builder so they
 * chain, and buildTrackingSystem produces the result, which may be null.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.content.Context
import com.sollario.configlib.model.TrackingSystemConfig

interface ITrackingSystemBuilder {
    fun withContext(context: Context): ITrackingSystemBuilder
    fun withConfig(trackingSystemConfig: TrackingSystemConfig): ITrackingSystemBuilder
    fun withKeys(keys: HashMap<String, String>?): ITrackingSystemBuilder
    fun withTrackingHelper(trackingHelper: ITrackingHelper?): ITrackingSystemBuilder
    fun buildTrackingSystem(): ITrackingSystem?
}
