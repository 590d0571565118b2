package com.obvelix.pubapps.messagingcategories.di

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import au.com.obvelix.pubapps.core.utils.bridge.Bridge
import com.obvelix.pubapps.messagingcategories.domain.permission.PermissionMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext as KoinGlobal
import org.koin.core.module.Module
import unnamed.MessagingCategoriesModule
import kotlin.time.Duration.Companion.milliseconds

interface MessagingCategoriesBridge : Bridge {

    companion object {}

    override val source: Module
        get() = MessagingCategoriesModule.createMessagingModule(this)

    val remoteConfig: RemoteConfig

    /**
     * The defaults are no analytics, always enabled, no default key and an empty name.
     */
    val analytics: Analytics.Contract.Behaviour? get() = null

    val enabledProvider: () -> Boolean
        get() = { true }

    val defaultKey: String?
        get() = null

    override val name: String
        get() = ""

    /**
     * After one second, fetching PermissionMonitor
     * from Koin forces it to be created. If no Koin application exists yet, the lookup is skipped.
     */
    override fun start(coroutineContext: CoroutineScope) {
        coroutineContext.launch {
            delay(1000.milliseconds)

            // Resolve the permission monitor once at start-up
            KoinGlobal.getKoinApplicationOrNull()?.koin?.get<PermissionMonitor>()

        }
    }
}
