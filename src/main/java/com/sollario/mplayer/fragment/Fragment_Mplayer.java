/*
 * Plays a single video whose URI comes from the fragment arguments, in a VideoView overlaid by
 * MplayerControls and a progress spinner. The Android lifecycle sets the order: onViewCreated
 * looks up the three views, then onActivityCreated reads the arguments, and setVideoPath attaches
 * listeners to those views. When the video is prepared, the MediaPlayer is passed to the controls,
 * playback starts, the controls are shown for a configured time and the spinner is hidden. Tapping
 * the root view or touching the video shows the controls again. onDestroy stops playback and
 * releases the controls so their scheduled tasks stop.
 */
package com.sollario.mplayer.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.sollario.mplayer.widget.MplayerControls;

import unnamed.CommonIds;
import unnamed.ConfigValues;
import unnamed.LayoutRes2;

public class Fragment_Mplayer extends Fragment {

    public VideoView videoView;
    public MplayerControls controls;
    public ProgressBar progressBar;
    /**
     * Set only once the video is prepared; null before that.
     */
    public MediaPlayer mediaPlayer;
    public View rootView;
    /**
     * Comes from the "autoHideControls" argument and decides whether the controls are shown with a
     * timed hide when playback starts.
     */
    public boolean autoHideControls = true;

    /**
     * Public and non-final, so a subclass can return another layout if it keeps the same view ids.
     */
    public int getLayout() {
        return LayoutRes2.fragment_mplayer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            Bundle bundle = getArguments();
            if (bundle!=null)
                readArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback before the references are dropped; controls.release removes their pending
        // handler tasks so none run after destruction.
        try {
            if (videoView!=null){
                videoView.stopPlayback();
                videoView.setMediaController(null);
                videoView = null;
            }
            if (controls!=null){
                controls.release();
                controls = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            rootView = view;

            // findViewById returns null for an id missing from the layout, and later code checks
            // each of these views for null.
            videoView = (VideoView)view.findViewById(CommonIds.mplayer_videoView);
            controls = (MplayerControls)view.findViewById(CommonIds.mplayer_controls);
            progressBar = (ProgressBar) view.findViewById(CommonIds.mplayer_progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timeout comes from an integer resource; showControlsFor schedules a hide only when that
     * value is above zero.
     */
    public void showControls() {
        try {
            if (controls != null)
                controls.showControlsFor(getResources().getInteger(ConfigValues.mplayer_defaults_timeout));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        try {
            if (progressBar!=null)
                progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URI leaves everything untouched, with no listeners and the spinner still
     * visible. rootView must already be set by onViewCreated.
     */
    public void setVideoPath(String videoFileUri) {
        try {
            if (!TextUtils.isEmpty(videoFileUri)) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            showControls();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (videoView != null) {
                    videoView.setVideoURI(Uri.parse(videoFileUri));


                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            try {
                                // setMediaPlayer on the controls also calls play, which starts the
                                // player, so the videoView.start that follows finds it already
                                // playing.
                                Fragment_Mplayer.this.mediaPlayer = mp;
                                if (controls != null)
                                    controls.setMediaPlayer(mediaPlayer);
                                if (videoView != null)
                                videoView.start();
                                // With auto-hide off, the controls keep whatever visibility they
                                // already had.
                                if (autoHideControls){
                                    if (controls != null)
                                        controls.showControlsFor(getResources().getInteger(ConfigValues.mplayer_defaults_timeout));
                                }
                                hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            try {
                                hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false leaves the error unhandled, so VideoView carries on
                            // with its own default error handling; the spinner is hidden either
                            // way.
                            return false;
                        }
                    });

                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            try {
                                // Only the icon changes; pressing play afterwards calls
                                // MediaPlayer.start, which replays the video from the beginning
                                // after completion.
                                if (controls!=null){
                                    controls.showPlayButton();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    videoView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            try {
                                showControls();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false does not consume the touch, so it still reaches
                            // other handlers such as the root view's click listener.
                            return false;
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook, called when the arguments have no "fileUri" key.
     */
    public void onNoVideoSource() {
    }

    public void readArguments(final Bundle bundle) {
        try {
            if (bundle != null) {
                //Optional autoHideControls, otherwise defaults to true
                autoHideControls = bundle.getBoolean("autoHideControls", true);

                if (bundle.containsKey("fileUri")) {
                    // The key can exist with a null value; setVideoPath then does nothing.
                    String videoFileUri = bundle.getString("fileUri");
                    setVideoPath(videoFileUri);
                }else{
                    onNoVideoSource();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
