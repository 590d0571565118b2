/*
 * VideoView that remembers its playback position and whether it was last started or paused.
 * restorePlayback can then replay that state: it starts from the saved position, or it seeks there
 * and pauses. start() seeks to the saved position before playing, and pause() records where
 * playback stopped. resetCurrentPosition makes the next start begin at zero. An optional listener
 * is told of each start and pause. Every step is logged through the SDK instance's logger, using
 * lambdas that build the message text.
 */
package unnamed;

import android.content.Context;
import android.widget.VideoView;

import com.moengage.inapp.internal.listeners.VideoPlaybackListener;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class InAppVideoView extends VideoView {
    private final MoESdkInstance sdkInstance;
    private final String logTag;
    /**
     * Starts at NONE and becomes STARTED or PAUSED only through start() and pause();
     * restorePlayback branches on it.
     */
    private PlaybackState playbackState;
    /**
     * Position captured by pause(), in milliseconds as returned by VideoView.getCurrentPosition.
     * start() seeks here, so it is 0 for a new view and after resetCurrentPosition.
     */
    private int currentPosition;
    /**
     * Defaults to true. It is only stored and read back through setMute and isMuted; nothing in
     * this class applies it to the audio.
     */
    private boolean muted;
    private VideoPlaybackListener playbackListener;

    public InAppVideoView(MoESdkInstance sdkInstance, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(context, "context");
        this.sdkInstance = sdkInstance;
        this.logTag = "InApp_9.5.0_MoEVideoView";
        this.playbackState = PlaybackState.NONE;
        this.muted = true;
    }

    /**
     * Each log helper is called only from a lambda, so its string, including the current
     * currentPosition value, is built only when that lambda is invoked.
     */
    private static String attachedLogMessage(final InAppVideoView view) {
        return view.logTag + " onAttachedToWindow(): ";
    }

    private static String detachedLogMessage(final InAppVideoView view) {
        return view.logTag + " onDetachedFromWindow(): ";
    }

    private static String readyLogMessage(final InAppVideoView view) {
        return view.logTag + " onMediaPlayerReady(): currentPosition: " + view.currentPosition;
    }

    private static String pauseLogMessage(final InAppVideoView view) {
        return view.logTag + " pause(): ";
    }

    private static String pausePositionLogMessage(final InAppVideoView view) {
        return view.logTag + " pause(): currentPosition: " + view.currentPosition;
    }

    private static String resetLogMessage(final InAppVideoView view) {
        return view.logTag + " resetCurrentPosition(): ";
    }

    private static String listenerLogMessage(final InAppVideoView view) {
        return view.logTag + " setVideoPlaybackListener(): ";
    }

    private static String startLogMessage(final InAppVideoView view) {
        return view.logTag + " start(): currentPosition: " + view.currentPosition;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    /**
     * NONE and STARTED both go through start(), which seeks to the saved position first. PAUSED
     * seeks and then calls pause(), so the view rests on the saved frame without playing. That
     * pause() call also notifies the listener again and re-reads the position.
     */
    public final void restorePlayback() {
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> readyLogMessage(view), 7, null);
        switch (this.playbackState) {
            case NONE:
                this.start();
                return;
            case STARTED:
                this.start();
                return;
            case PAUSED:
                this.seekTo(this.currentPosition);
                this.pause();
                return;
            default:
                // Reached only if PlaybackState gains a constant that this switch does not list.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> attachedLogMessage(view), 7, null);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> detachedLogMessage(view), 7, null);
        super.onDetachedFromWindow();
    }

    /**
     * Affects only the next start() or restorePlayback; playback that is already running is not
     * moved.
     */
    public final void resetCurrentPosition() {
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> resetLogMessage(view), 7, null);
        this.currentPosition = 0;
    }

    @Override
    public void pause() {
        // super.pause() runs first so that getCurrentPosition reads the point where playback
        // actually stopped.
        super.pause();
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> pauseLogMessage(view), 7, null);
        // Example: pausing 12.5 s in saves 12500, and the next start() seeks back to 12500 before
        // playing.
        this.currentPosition = this.getCurrentPosition();
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> pausePositionLogMessage(view), 7, null);
        if (this.playbackListener != null) {
            this.playbackListener.onPause();
        }
        this.playbackState = PlaybackState.PAUSED;
    }

    public final void setMute(final boolean muted) {
        this.muted = muted;
    }

    /**
     * Replaces any earlier listener, since only one is held. It receives onStart and onPause only
     * from calls made after this point.
     */
    public final void setVideoPlaybackListener(@NotNull final VideoPlaybackListener playbackListener) {
        Intrinsics.checkNotNullParameter((Object) playbackListener, "listener");
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> listenerLogMessage(view), 7, null);
        this.playbackListener = playbackListener;
    }

    @Override
    public void start() {
        final InAppVideoView view = this;
        SdkLogger.log$default(this.sdkInstance.logger, 0, null, null, () -> startLogMessage(view), 7, null);
        // Seeking before super.start() resumes from the saved position rather than from wherever
        // the player happens to be; with currentPosition 0 it starts from the beginning.
        this.seekTo(this.currentPosition);
        super.start();
        this.playbackState = PlaybackState.STARTED;
        // The listener is optional; without one, the state still updates.
        if (this.playbackListener != null) {
            this.playbackListener.onStart();
        }
    }
}
