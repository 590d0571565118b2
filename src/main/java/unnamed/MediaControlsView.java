/*
 * Implements a player control bar with a play/pause button, a fullscreen toggle, a seek bar and
 * two time labels that mirror an ExoPlayer's position. After setMediaPlayer or play,
 * progressUpdater runs on a main-looper Handler every 333 ms and pushes duration and position, in
 * milliseconds, to the labels and the seek bar. Dragging the bar stops that loop, seeks the player
 * when the touch ends, and restarts the loop. release cancels pending handler work and drops the
 * player and handler; after that, the loop and autoHide stop acting.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class MediaControlsView extends RelativeLayout implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public boolean lightbox;

    public static final String TAG = "vga";

    /**
     * Set once by release and checked by progressUpdater and autoHide; nothing in this class sets
     * it back to false.
     */
    public boolean released = false;

    public ImageView playButton;
    public ImageView fullscreenButton;
    public TextView currentTimeView;
    public TextView remainingTimeView;
    public SeekBar seekBar;
    /**
     * Run by onClick after fullscreen is flipped and before the icon changes, so it can read the
     * new state from isFullscreen.
     */
    public View.OnClickListener fullscreenClickListener;
    public ExoPlayer mediaPlayer;
    /**
     * Created in initViews, except in edit mode, and nulled by release. startProgressUpdates,
     * stopProgressUpdates, pause and setMediaPlayer use it directly, so they only take effect
     * between those two points.
     */
    public Handler uiHandler;
    public boolean fullscreen = false;

    // Update the slider every 0.333 seconds with new progress
    public Runnable progressUpdater = new Runnable () {
        @Override
        public void run() {
            try {
                // Reschedules only while a player is set and release has not run, so clearing
                // either one ends the loop after the current tick.
                if (mediaPlayer != null && !released) {
                    updateProgress();
                    if (uiHandler != null) uiHandler.postDelayed(this, 333);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public MediaControlsView(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Uses remainders to split out hours, minutes and whole seconds, dropping leftover
     * milliseconds. Hours appear only when nonzero and minutes are never zero-padded, so 3,725,000
     * ms gives 1:2:05 and 65,000 ms gives 1:05.
     */
    public static String formatTime(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String timeString = "";
        String secondsString;

        // Hours
        if (hours > 0)
            timeString = hours + ":";

        // Minutes
        timeString = timeString + minutes + ":";

        // Seconds
        if (seconds < 10)
            secondsString = "0" + seconds;
        else
            secondsString = "" + seconds;

        timeString = timeString + secondsString;

        // Return timer string
        return timeString;
    }

    /**
     * Sets released first so a tick that is already running will not reschedule. Then it removes
     * every pending callback and message and drops the handler and player references; the
     * ExoPlayer itself is not released here.
     */
    public void release() {
        try {
            released = true;
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            mediaPlayer = null;
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            this.setVisibility(INVISIBLE);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * True once the player is in lightbox-only mode (VideoPlayerView.setLightboxOnlyMode).
     */
    public boolean isLightbox() {
        return lightbox;
    }

    /**
     * Posts through the button so the hide runs on the button's UI thread even when called from
     * elsewhere; failures go to ReaderManager under TAG instead of being printed.
     */
    public void postHideFullscreenButton() {
        try {
            if (fullscreenButton != null) {
                fullscreenButton.post(this::hideFullscreenButton);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public final void hideFullscreenButton() { this.fullscreenButton.setVisibility(GONE); }


    /**
     * Inflates the layout into this view first, then returns early in the layout editor so no
     * handler or listeners exist there. Otherwise it finds each child, registers this view as
     * listener on the children that are present, and shows the play icon.
     */
    public void initViews(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds5.widget_mplayer_controls, this, true);

            if (isInEditMode()) return;

            uiHandler = new Handler(Looper.getMainLooper());
            playButton = findViewById(ViewIds.mplayerControls_playButton);
            if (playButton != null) {
                playButton.setOnClickListener(this);
            }

            fullscreenButton = findViewById(ViewIds.mplayerControls_fullscreenButton);
            if (fullscreenButton != null) {
                fullscreenButton.setOnClickListener(this);
            }

            currentTimeView = findViewById(ViewIds.mplayerControls_currentTime);
            remainingTimeView = findViewById(ViewIds.mplayerControls_remainingTime);
            seekBar = findViewById(ViewIds.mplayerControls_seekbar);
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(this);
            }

            showPlayButton();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Queues one tick 333 ms out without removing one that is already queued, which is why play
     * and onStopTrackingTouch call stopProgressUpdates first to keep a single loop.
     */
    public void startProgressUpdates() {
        try {
            uiHandler.postDelayed(progressUpdater, 333);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getProgress(){
        try {
            if (seekBar != null) {
                return seekBar.getProgress();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public final void autoHide() {
        try {
            if (!released){
                hide();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public Runnable hideControlsRunnable = this::autoHide;
    public boolean playing;


    /**
     * Refreshes the labels once more, then clears every pending handler callback, not just
     * progressUpdater, and pauses the player only if it reports that it is playing.
     */
    public void pause() {
        try {
            showPlayButton();
            playing = false;
            updateProgress();
            uiHandler.removeCallbacksAndMessages(null);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Restarts the loop from a clean queue and starts the player only if it is not already
     * playing, so repeated calls add no extra ticks.
     */
    public void play() {
        try {
            if (playButton != null) playButton.setImageResource(DrawableIds.ic_mplayer_pause);
            stopProgressUpdates();
            startProgressUpdates();
            playing = true;
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.play();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void showPlayButton() {
        try {
            if (playButton != null) {
                playButton.setImageResource(DrawableIds.ic_mplayer_play);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopProgressUpdates() {
        try {
            uiHandler.removeCallbacks(progressUpdater);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * The play button toggles on the player's own isPlaying state, not on the playing flag, and
     * does nothing without a player. The fullscreen branch flips the flag, runs the external
     * listener, then updates the icon.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view == playButton) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            } else if (view == fullscreenButton) {
                fullscreen = !fullscreen;

                if (this.fullscreenClickListener != null) {
                    this.fullscreenClickListener.onClick(view);
                }

                setFullscreenStatus(fullscreen);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public int lastProgress = 0;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Only records the value; the player is moved once in onStopTrackingTouch, not on every
        // change while dragging.
        lastProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            stopProgressUpdates();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Seeks to the bar's value while the loop is stopped, so no tick can overwrite it. The value
     * is in milliseconds because setProgressMax is given the duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            stopProgressUpdates();
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(seekBar.getProgress());
            }
            startProgressUpdates();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves everything unchanged until the player reports a positive duration, so zero or
     * negative durations are ignored. remainingTimeView receives the full duration and
     * currentTimeView the position.
     */
    public void updateProgress() {
        try {
            long duration = 0;
            long position = 0;
            if (mediaPlayer != null) duration = mediaPlayer.getDuration();

            if (duration > 0) {
                if (mediaPlayer != null) position = mediaPlayer.getCurrentPosition();
                setRemainingTime("" + formatTime(duration));
                setCurrentTime("" + formatTime(position));
                setProgressValue(position);
                setProgressMax(duration);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Math.toIntExact throws for values above Integer.MAX_VALUE, about 24.8 days in milliseconds;
     * the catch prints that and the bar keeps its old maximum.
     */
    public void setProgressMax(long position) {
        try {
            if (seekBar != null) seekBar.setMax(Math.toIntExact(position));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setProgressValue(long progress) {
        try {
            if (seekBar != null) seekBar.setProgress(Math.toIntExact(progress));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCurrentTime(String time) {
        try {
            if (currentTimeView != null) {
                currentTimeView.setText(time);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void setRemainingTime(String time) {
        try {
            if (remainingTimeView != null) {
                remainingTimeView.setText(time);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void setFullscreenClickListener(View.OnClickListener onClickListener) {
        this.fullscreenClickListener = onClickListener;
    }

    public void setFullscreenStatus(boolean fullscreen) {
        this.fullscreen = fullscreen;

        if (fullscreen) {
            fullscreenButton.setImageResource(DrawableIds.ic_mplayer_fullscreen_exit);
        } else {
            fullscreenButton.setImageResource(DrawableIds.ic_mplayer_fullscreen_enter);
        }
    }

    /**
     * Clears all pending callbacks before starting a fresh loop, so switching players leaves only
     * one loop. Passing null only drops the reference, and the loop stops at its next tick.
     */
    public void setMediaPlayer(ExoPlayer _mPlayer) {
        try {
            mediaPlayer =_mPlayer;
            if (mediaPlayer != null){
                uiHandler.removeCallbacksAndMessages(null);
                this.startProgressUpdates();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
