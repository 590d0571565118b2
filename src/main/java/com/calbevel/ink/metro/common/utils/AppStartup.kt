package com.calbevel.ink.metro.common.utils

/**
 * Two-phase hook: start is a plain call, initialize may suspend.
 */
interface AppStartup {
    /**
     * Called when the application starts.
     */
    fun start()

    /**
     * Called asynchronously when the application is being started.
     */
    suspend fun initialize()
}
