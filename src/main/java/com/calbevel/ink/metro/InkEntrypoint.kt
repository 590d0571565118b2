/*
 * Hilt entry point on the singleton component, letting code outside injection fetch the app-wide
 * PuzzlesService and NotificationRouter.
 */
package com.calbevel.ink.metro

import com.calbevel.ink.metro.common.utils.NotificationRouter
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InkEntrypoint {
    fun puzzlesService(): PuzzlesService
    fun notificationRouter(): NotificationRouter
}
