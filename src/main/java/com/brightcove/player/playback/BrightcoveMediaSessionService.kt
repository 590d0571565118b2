/*
 * Holds a MediaSession handed in by a client so that playback can continue in the background. A
 * binding with a plain intent receives LocalBinder, through which the client calls setMediaSession
 * and, optionally, setNotification. Media controllers binding with the session or browser action
 * are passed to the base class, which then asks onGetSession for the stored session. Until
 * setMediaSession has been called, onGetSession returns null.
 */
package com.brightcove.player.playback

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

/**
 * A simple service that holds a [MediaSession] to keep the playback active in the background.
 */
@OptIn(UnstableApi::class)
class BrightcoveMediaSessionService : MediaSessionService() {

    private var mediaSession: MediaSession? = null
    private val binder: IBinder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder? {
        val action = intent?.action
        // A null intent or action falls through to the local binder.
        return if (listOf(MediaSessionService.SERVICE_INTERFACE, "android.media.browse.MediaBrowserService").contains(action)) {
            super.onBind(intent)
        } else {
            binder
        }
    }

    /**
     * Releases the session first and then its player, and clears the field so onGetSession no
     * longer returns a released session.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaSession?.release()
        mediaSession?.player?.release()
        mediaSession = null
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return mediaSession
    }

    /**
     * Removing the app's task pauses all players and stops the service rather than leaving
     * playback running.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        pauseAllPlayersAndStopSelf()
    }

    fun setMediaSession(mediaSession: MediaSession) {
        this.mediaSession = mediaSession
    }

    /**
     * A null provider leaves the current notification provider unchanged.
     */
    fun setNotification(notification: MediaNotification.Provider?) {
        notification?.let {
            setMediaNotificationProvider(it)
        }
    }

    /**
     * Class for clients to access.
     */
    inner class LocalBinder : Binder() {
        val service: BrightcoveMediaSessionService
            get() = this@BrightcoveMediaSessionService
    }
}
