/*
 * Custom overlay holding a play/pause button, a seek bar and elapsed and remaining time labels
 * that drive a MediaPlayer given through setMediaPlayer. One Handler runs two tasks:
 * updateProgressTask refreshes the labels and seek bar every 333 ms and reposts itself, and
 * hideControlsTask hides the overlay after the delay given to showControlsFor. Dragging the seek
 * bar stops the updates, seeks on release and restarts them. release sets a flag and clears the
 * handler so that queued work stops touching the player or the views.
 */
package com.sollario.mplayer.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import unnamed.CommonIds;
import unnamed.DrawableRes2;
import unnamed.LayoutRes2;
import unnamed.TimeFormat;

public class MplayerControls extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public MediaPlayer mediaPlayer;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView currentTimeView;
    public TextView remainingTimeView;
    /**
     * Created in init; stays null in the layout editor, so any method that uses it fails there and
     * prints the exception.
     */
    public Handler handler;
    /**
     * Checked inside both tasks so that a run after release exits without doing anything.
     */
    public boolean released = false;

    public MplayerControls(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Seek bar units are milliseconds: the max is the duration, and the update task writes
     * positions in the same unit.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        try {
            this.mediaPlayer = mediaPlayer;
            if (mediaPlayer != null) {
                play();
                updateProgress(0);
                setMaxProgress(mediaPlayer.getDuration());
                startProgressUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: duration 90,000 and position 30,000 give remaining time from 60,000, elapsed time
     * from 30,000 and seek bar progress 30,000 of 90,000. The chain stops once the player is null
     * or the controls are released, because the task then does not repost.
     */
    public Runnable updateProgressTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer!=null && !released) {
                    long totalDuration = mediaPlayer.getDuration();
                    int currentDuration = mediaPlayer.getCurrentPosition();
                    setRemainingTime("" + TimeFormat.formatDuration(totalDuration - currentDuration));
                    setCurrentTime("" + TimeFormat.formatDuration(currentDuration));
                    updateProgress(currentDuration);
                    if (handler!=null)
                        handler.postDelayed(this,333);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!released)
                    hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void init(Context context) {
        try {
            // attachToRoot true adds the inflated children straight into this layout.
            LayoutInflater.from(context).inflate(LayoutRes2.widget_mplayer_controls, this, true);

            // In the layout editor only the inflated layout is shown, with no handler and no
            // listeners.
            if (!isInEditMode()) {
                // The no-argument Handler is tied to the looper of the thread that builds the
                // view, normally the main thread, so both tasks run there.
                handler = new Handler();

                playButton = (ImageView) findViewById(CommonIds.mplayerControls_playButton);
                if (playButton !=null)
                    playButton.setOnClickListener(this);
                currentTimeView = (TextView) findViewById(CommonIds.mplayerControls_currentTime);
                remainingTimeView = (TextView) findViewById(CommonIds.mplayerControls_remainingTime);
                seekBar = (SeekBar) findViewById(CommonIds.mplayerControls_seekbar);
                if (seekBar !=null)
                    seekBar.setOnSeekBarChangeListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Toggles on the player's actual state, not on the icon shown.
            if (v==playButton) {
                if (mediaPlayer!=null) {
                    if (mediaPlayer.isPlaying()) {
                        pause();
                    } else {
                        play();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon changes to pause even if no player is set yet; start is skipped when the player is
     * already playing.
     */
    public void play() {
        try {
            if (playButton !=null)
                playButton.setImageResource(DrawableRes2.ic_mplayer_pause);
            if (mediaPlayer!=null)
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            showPlayButton();
            if (mediaPlayer!=null)
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlayButton() {
        try {
            if (playButton !=null)
                playButton.setImageResource(DrawableRes2.ic_mplayer_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the pending hide first restarts the timer, so repeated taps keep extending it. With
     * zero or less, the controls are shown but any hide already scheduled stays in place.
     */
    public void showControlsFor(int millis) {
        try {
            setVisibility(VISIBLE);
            if (millis>0) {
                handler.removeCallbacks(hideControlsTask);
                handler.postDelayed(hideControlsTask, millis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        try {
            setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentTime(String currentTime) {
        try {
            if (currentTimeView!=null)
                currentTimeView.setText(currentTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRemainingTime(String remainingTime) {
        try {
            if (remainingTimeView!=null)
                remainingTimeView.setText(remainingTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the progress task; a pending hide stays scheduled.
     */
    public void cancelAutoHide() {
        try {
            //Stop progress updates whilst the user is dragging the seek bar
            handler.removeCallbacks(updateProgressTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startProgressUpdates() {
        try {
            // Adds one more chain each time it is called; onStopTrackingTouch cancels the running
            // chain first, so dragging does not double it.
            handler.postDelayed(updateProgressTask, 333);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMaxProgress(int maxProgress){
        try {
            if (seekBar!=null)
                seekBar.setMax(maxProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateProgress(int progress){
        try {
            if (seekBar!=null)
                seekBar.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the player moves only when the drag ends, not on every change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        try {
            cancelAutoHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            cancelAutoHide();
            //Set video playback position to match user selection
            mediaPlayer.seekTo(seekBar.getProgress());
            startProgressUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            released = true;
            if (handler!=null){
                // A null token removes every pending callback and message, which covers both
                // tasks.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            this.mediaPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
