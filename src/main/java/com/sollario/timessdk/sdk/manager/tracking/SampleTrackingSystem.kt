/*
 * Sample tracking system whose event tracking only writes the event name and the parameter keys to
 * the warning log. It passes its builder to the superclass and also keeps its own reference.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.util.Log

open class SampleTrackingSystem : BaseTrackingSystem<SampleTrackingBuilder>{
    private val builder: SampleTrackingBuilder

    constructor(builder: SampleTrackingBuilder): super(builder) {
        this.builder = builder
    }

    override fun trackEvent(activity: Activity?, eventName: String, params: HashMap<String, Any>?) {
        // When params is null, params?.keys is null and toString on it gives "null", so the log
        // line still prints.
        Log.w("Robin", "SampleTracked: ${eventName} - ${params?.keys.toString()}")
    }

    override fun setSessionParams(params: Map<String, Any>?) {
        TODO("Not yet implemented")
    }

    override fun onNewIntent(activity: Activity) {
        TODO("Not yet implemented")
    }

    override fun updateActivity(activity: Activity) {
        TODO("Not yet implemented")
    }
}
