/*
 * Wraps two optional callbacks that customise a media session. One builds the accepted connection
 * result that advertises custom actions, and the other handles incoming custom commands. Either
 * may be absent: the has-methods let callers check before delegating, and the delegating methods
 * fall back to null or to a not-supported result.
 */
package com.brightcove.player.playback

import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult

/**
 * A class that holds all methods associated with custom user actions for the native [MediaSession].
 */
@OptIn(UnstableApi::class)
class MediaNotificationActions(
    private val customActionsProvider: CustomActionsProvider? = null,
    private val customCommandHandler: CustomCommandHandler? = null
) {


    interface CustomActionsProvider {

        /**
         * Returns a builder rather than a finished result; setupCustomActions calls build on it.
         */
        fun onSetupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult.AcceptedResultBuilder

    }
    interface CustomCommandHandler {

        fun onHandleCustomCommand(mediaSession: MediaSession?, controllerInfo: MediaSession.ControllerInfo?, customCommand: SessionCommand?, args: Bundle?): Boolean

    }

    fun hasCustomActionsProvider() : Boolean = customActionsProvider != null

    fun hasCustomCommandHandler() : Boolean = customCommandHandler != null

    fun onHandleCustomCommand(mediaSession: MediaSession?, controllerInfo: MediaSession.ControllerInfo?,
                              customCommand: SessionCommand?, args: Bundle? = null): Int {
        // Only an explicit true counts as success. A missing handler, or a false result, maps to
        // RESULT_ERROR_NOT_SUPPORTED.
        return if (customCommandHandler?.onHandleCustomCommand(mediaSession, controllerInfo, customCommand, args) == true)
            SessionResult.RESULT_SUCCESS else SessionResult.RESULT_ERROR_NOT_SUPPORTED
    }

    /**
     * Returns null when no provider was supplied.
     */
    fun setupCustomActions(mediaSession: MediaSession): MediaSession.ConnectionResult? =
        customActionsProvider?.onSetupCustomActions(mediaSession)?.build()

}
