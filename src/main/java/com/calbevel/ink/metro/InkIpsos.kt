package com.calbevel.ink.metro

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import zallavan.analytics.Zallavan
import uicomponents.common.SdkInitializer

/**
 * Single shared instance. init hands the Application to the Zallavan SDK through its TCF entry
 * point, with the flag set to false.
 */
object InkIpsos : SdkInitializer, LifecycleObserver {

    override fun init(application: Application) {
        Zallavan.tcfInit(application, false)
    }

    /**
     * Set to true if the SDK should only initialised in [BuildConfig.DEBUG] builds.
     * if in doubt just always return false
     */
    override fun debugOnly(): Boolean = false

    /**
     * Set to true if the SDK should only initialised on non UI test builds.
     *
     * if in doubt just always return true
     */
    override fun disableOnUiTests(): Boolean = true
}
