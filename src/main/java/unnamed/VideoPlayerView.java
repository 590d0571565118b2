/*
 * A RelativeLayout that plays a video from a URL. An ExoPlayer renders into a full-size
 * PlayerView, and a MediaControlsView pinned to the bottom drives play and pause. The constructor
 * builds everything through setup; playUrl loads the media and hands the player to the controls,
 * and release stops and frees it. Each public action catches any Throwable and reports it through
 * ReaderManager.reportError, so errors do not reach the caller. A failure part-way through setup
 * can leave later fields null, which is why the other methods check for null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class VideoPlayerView extends RelativeLayout {
    /**
     * The source tag attached to every error report from this view.
     */
    public static final String TAG = "tff";
    public ExoPlayer player;
    public MediaControlsView mediaControls;
    public PlayerView playerView;

    public VideoPlayerView(Context context) {
        super(context);
        setup(context);
    }

    public void setup(Context context) {
        try {
            player = new ExoPlayer.Builder(context).build();
            playerView = new PlayerView(context);
            playerView.setBackgroundColor(Color.BLACK);
            // The PlayerView fills the parent, and the controls added later sit over it.
            playerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mediaControls = new MediaControlsView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A rule value of 1 turns on ALIGN_PARENT_BOTTOM, pinning the full-width controls to
            // the bottom.
            params.addRule(ALIGN_PARENT_BOTTOM, 1);
            mediaControls.setLayoutParams(params);
            // The player view is added first, so the controls are drawn on top of the video.
            addView(playerView);
            addView(mediaControls);
            player.addListener(new Player.Listener() {
                @Override
                public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
                    Player.Listener.super.onEvents(player, events);
                }
            });
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

    }

    public void playUrl(String videoUrl, boolean playNow) {
        try {
            // Nothing happens if setup failed before the player was built. Otherwise the URL is
            // loaded and prepared before the player is attached to any view.
            if (player != null) {
                player.setMediaItem(MediaItem.fromUri(videoUrl));
                player.prepare();

                playerView.setPlayer(player);
                // The built-in controller is switched off, so MediaControlsView is the only
                // control surface. playNow then chooses whether the controls play or pause.
                playerView.setUseController(false);
                if (mediaControls != null) {
                    mediaControls.setMediaPlayer(player);
                    if (playNow) {
                        mediaControls.play();
                    } else {
                        mediaControls.pause();
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

    }

    public void release() {
        try {
            if (player != null) {
                // The player is stopped before it is released, and both fields keep their
                // references afterwards.
                player.stop();
                player.release();

            }

            if (mediaControls != null) {
                mediaControls.release();
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void pause() {
        try {
            // Pausing goes through the controls, not directly to the player.
            if (mediaControls != null) {
                mediaControls.pause();
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Nullable
    public MediaControlsView getMediaControls() {
        return mediaControls;
    }

    public @Nullable
    ExoPlayer getMediaPlayer() {
        return player;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public void setLightboxOnlyMode(boolean isLightboxOnly) {
        // Only true has an effect; false leaves the controls' lightbox flag as it was.
        if (isLightboxOnly) {
            try {
                if (mediaControls != null) {
                    mediaControls.lightbox = true;
                    mediaControls.postHideFullscreenButton();
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }

    }
}
