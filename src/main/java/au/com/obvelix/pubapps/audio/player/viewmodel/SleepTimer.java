/*
 * Works as a sleep timer: after a delay it hides the player and stops playback. setLatency
 * schedules one shared hide task on a main-looper Handler that is created lazily on first use.
 * attachPlayer cancels any pending hide and keeps the player only as a weak reference. Visibility
 * is published as a state flow that starts at false.
 */
package au.com.obvelix.pubapps.audio.player.viewmodel;

import android.os.Handler;
import android.os.Looper;

import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

import java.lang.ref.WeakReference;

import kotlin.Lazy;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.LazyKt;

final class SleepTimer implements PlayerVisibility {
    /**
     * Weak so the timer does not keep a player alive; null when no player is attached.
     */
    private WeakReference<MediaPlayer> playerRef;
    private final MutableStateFlow<Boolean> visibleState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    private final Lazy handlerLazy = LazyKt.lazy(new MainHandlerProvider());
    /**
     * A single instance, so removeCallbacks can cancel exactly what postDelayed scheduled.
     */
    private final Runnable hideTask = new HideRunnable(this);
    private final Flow visibleFlow = visibleState;

    public SleepTimer() {}

    public static Handler mainHandler() {
        return createMainHandler();
    }

    private final Handler getHandler() {
        return (Handler)this.handlerLazy.getValue();
    }

    private static final Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runHideTask(final SleepTimer sleepTimer) {
        hideAndStopPlayer(sleepTimer);
    }

    private static final void hideAndStopPlayer(final SleepTimer sleepTimer) {
        // Hides first, then stops the player only if one is attached and has not been collected.
        sleepTimer.setVisible(false);
        final WeakReference<MediaPlayer> playerRef = sleepTimer.playerRef;
        if (playerRef != null) {
            final MediaPlayer mediaPlayer = playerRef.get();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    public Flow getVisibilityFlow() {
        return this.visibleFlow;
    }

    @Override
    public void attachPlayer(final MediaPlayer mediaPlayer) {
        // Attaching a player, or detaching with null, cancels any pending hide so an earlier timer
        // cannot stop the new player.
        this.getHandler().removeCallbacks(this.hideTask);
        WeakReference<MediaPlayer> playerRef;
        if (mediaPlayer != null) {
            playerRef = new WeakReference<MediaPlayer>(mediaPlayer);
        }
        else {
            playerRef = null;
        }
        this.playerRef = playerRef;
    }

    @Override
    public void setLatency(final long delay) {
        // Delay is in milliseconds. Each call replaces any pending hide with a new one.
        this.getHandler().removeCallbacks(this.hideTask);
        this.getHandler().postDelayed(this.hideTask, delay);
    }

    @Override
    public void setVisible(final boolean visible) {
        this.visibleState.setValue(visible);
    }
}
