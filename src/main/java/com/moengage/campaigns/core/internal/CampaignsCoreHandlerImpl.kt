/*
 * Registers the campaigns-core module with the SDK and, during setup, initialises the state
 * observer for the given SDK instance. The module info is reported as a single entry.
 */
package com.moengage.campaigns.core.internal

import android.content.Context
import androidx.annotation.Keep
import com.moengage.core.internal.BaseModuleHandler
import unnamed.CampaignsCoreStateObserver
import unnamed.ModuleInfo
import unnamed.SdkInstance

/**
 * Module Handler for `campaigns-core` module.
 */
@Keep
internal class CampaignsCoreHandlerImpl : BaseModuleHandler {

    private val tag = "CAMPAIGNS_CORE_1.6.0_CampaignsCoreHandlerImpl"

    override fun getModuleInfo(): List<ModuleInfo> {
        return listOf(ModuleInfo("campaigns-core", "1.6.0", true))
    }

    override fun setup(context: Context, sdkInstance: SdkInstance) {
        // Any Throwable raised here is caught and logged at level 1, so a failing setup never
        // propagates to the caller.
        try {
            sdkInstance.logger.log {
                "$tag setup(): "
            }
            CampaignsCoreStateObserver.initialise(context, sdkInstance)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag setup(): "
            }
        }
    }
}
