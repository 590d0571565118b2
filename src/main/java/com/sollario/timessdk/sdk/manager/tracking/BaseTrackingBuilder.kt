/*
 * Shared state for tracking-system builders: each with-method stores one value and returns this
 * same builder so calls chain, and subclasses supply buildTrackingSystem.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.content.Context
import com.sollario.configlib.model.TrackingSystemConfig

abstract class BaseTrackingBuilder : ITrackingSystemBuilder {
    /**
     * context and config are lateinit, so reading them before withContext or withConfig throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var config: TrackingSystemConfig
    open var keys: HashMap<String, String>? = null
    open var mTrackingHelper: ITrackingHelper? = null

    override fun withConfig(trackingSystemConfig: TrackingSystemConfig): ITrackingSystemBuilder {
        config = trackingSystemConfig;
        return this;
    }

    override fun withContext(context: Context): ITrackingSystemBuilder {
        this.context = context;
        return this;
    }

    override fun withKeys(keys: HashMap<String, String>?): ITrackingSystemBuilder {
        this.keys = keys;
        return this;
    }

    override fun withTrackingHelper(trackingHelper: ITrackingHelper?): ITrackingSystemBuilder {
        this.mTrackingHelper = trackingHelper;
        return this;
    }
}
