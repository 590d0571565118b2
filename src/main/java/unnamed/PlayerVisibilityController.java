/*
 * Holds player visibility in a StateFlow that starts false and runs a delayed hide on the main
 * thread, which sets visibility false and releases the attached MediaPlayer if it is still
 * reachable. setLatency arms that hide, attachPlayer cancels any pending hide before swapping the
 * weakly held player, and setVisible writes the flow directly. The Handler is built lazily on the
 * main Looper on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import au.com.obvelix.pubapps.audio.player.viewmodel.PlayerVisibility;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PlayerVisibilityController implements PlayerVisibility {
    public final MutableStateFlow visibleState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * kotlin.lazy defaults to synchronized mode, so only one Handler is created even when several
     * threads touch it first at once.
     */
    public final Lazy handler$delegate = kotlin.LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return PlayerVisibilityController.handler_delegate$lambda$0();
        }
    });
    public final Runnable hideRunnable;
    /**
     * A weak reference keeps the controller from holding the player alive; if the player has been
     * collected, the hide only changes visibility.
     */
    public WeakReference playerRef;
    public final Flow visibleFlow;

    
    public PlayerVisibilityController() {
        this.hideRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                PlayerVisibilityController.hideRunnable$lambda$1(PlayerVisibilityController.this);
            }
        };
        this.visibleFlow = this.visibleState;
    }

    public final Handler getHandler() {
        return (Handler) this.handler$delegate.getValue();
    }

    public static final Handler handler_delegate$lambda$0() {
        return new Handler(Looper.getMainLooper());
    }

    public static final void hideRunnable$lambda$1(PlayerVisibilityController playerVisibilityController) {
        playerVisibilityController.setVisible(false);
        WeakReference weakReference = playerVisibilityController.playerRef;
        if (weakReference != null) {
            MediaPlayer mediaPlayer = (MediaPlayer) weakReference.get();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    @Override
    public Flow getVisibilityFlow() {
        return this.visibleFlow;
    }

    @Override
    public void attachPlayer(MediaPlayer mediaPlayer) {
        // Cancelling first stops a hide armed for the previous player from releasing the new one;
        // passing null clears the reference.
        getHandler().removeCallbacks(this.hideRunnable);
        this.playerRef = mediaPlayer != null ? new WeakReference(mediaPlayer) : null;
    }

    @Override
    public void setVisible(boolean visible) {
        // StateFlow ignores a value equal to the current one, so repeated calls with the same flag
        // emit nothing.
        this.visibleState.setValue(Boolean.valueOf(visible));
    }

    // Schedules hiding the player after the given delay in milliseconds.
    @Override
    public void setLatency(long delayMillis) {
        // Each call replaces any pending hide with a new one.
        getHandler().removeCallbacks(this.hideRunnable);
        getHandler().postDelayed(this.hideRunnable, delayMillis);
    }
}
