package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity

//Define the basic systems of any tracking system that is added
interface ITrackingSystem {
    /**
     * activity may be null here, while the lifecycle callbacks always get a non-null Activity.
     */
    fun trackEvent(activity: Activity?, eventName: String, params: HashMap<String, Any>?)
    fun setSessionParams(params: Map<String, Any>?)
    fun onResume(activity: Activity)
    fun onPause(activity: Activity)
    fun onNewIntent(activity: Activity)
    fun updateActivity(activity: Activity)
}
