// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.brightcove.player.playback.MediaPlayback;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A video view: plays the added video with an ExoPlayer and tells its emitter what happens. */
public abstract class BaseVideoView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final EventEmitter eventEmitter = new EventEmitter();
    private final Map<String, List<Integer>> viewListeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final ImageView stillView;
    private final BrightcoveMediaController mediaController;
    private ExoPlayer player;
    private Video currentVideo;
    private boolean durationReported;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                eventEmitter.emit("progress", positionProperties());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final MediaPlayback<ExoPlayer> playback = new MediaPlayback<ExoPlayer>() {
        @Override
        public ExoPlayer getPlayer() {
            return player();
        }

        @Override
        public Video getCurrentVideo() {
            return currentVideo;
        }
    };

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        stillView = new ImageView(context);
        stillView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(stillView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mediaController = new BrightcoveMediaController(eventEmitter);
    }

    protected ExoPlayer player() {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_READY && !durationReported) {
                        durationReported = true;
                        eventEmitter.emit("videoDurationChanged", positionProperties());
                    } else if (state == Player.STATE_ENDED) {
                        eventEmitter.emit(EventType.COMPLETED, positionProperties());
                    }
                }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        eventEmitter.emit(EventType.DID_PLAY, positionProperties());
                        handler.removeCallbacks(progress);
                        handler.post(progress);
                    } else if (player.getPlaybackState() != Player.STATE_ENDED) {
                        eventEmitter.emit(EventType.DID_PAUSE, positionProperties());
                    }
                }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) {
                    if (videoSize.width > 0 && videoSize.height > 0) {
                        Map<String, Object> properties = new HashMap<>();
                        properties.put("videoWidth", videoSize.width);
                        properties.put("videoHeight", videoSize.height);
                        eventEmitter.emit(EventType.VIDEO_SIZE_KNOWN, properties);
                    }
                }

                @Override
                public void onRenderedFirstFrame() {
                    stillView.setVisibility(GONE);
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("error", error);
                    properties.put("errorMessage", error.getMessage());
                    eventEmitter.emit("error", properties);
                }
            });
        }
        return player;
    }

    private Map<String, Object> positionProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("playheadPosition", getCurrentPosition());
        properties.put("duration", getDuration());
        return properties;
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    public ImageView getStillView() {
        return stillView;
    }

    public MediaPlayback<ExoPlayer> getPlayback() {
        return playback;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    /** Sets the video to play: its source goes to the player and its still image is shown until the first frame. */
    public void add(Video video) {
        // Each call replaces the video in play: the SDK's add appends the video to the view's
        // playlist, while this stub keeps no list, so the previous video is dropped and only the
        // last one added can play.
        currentVideo = video;
        durationReported = false;
        Object src = video.getProperties().get("src");
        Object still = video.getProperties().get(Video.Fields.STILL_IMAGE_URI);
        if (still == null) still = video.getProperties().get(Video.Fields.POSTER);
        stillView.setVisibility(VISIBLE);
        if (still != null) Glide.with(this).load(still.toString()).into(stillView);
        if (src != null) {
            MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(src.toString()));
            if (src.toString().contains(".m3u8")) item.setMimeType(MimeTypes.APPLICATION_M3U8);
            player().setMediaItem(item.build());
            player().prepare();
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit(EventType.DID_SET_VIDEO, properties);
    }

    public void start() {
        player().play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void seekTo(long positionMs) {
        player().seekTo(positionMs);
        Map<String, Object> properties = new HashMap<>();
        properties.put("seekPosition", positionMs);
        eventEmitter.emit(EventType.SEEK_TO, properties);
    }

    public void stopPlayback() {
        handler.removeCallbacks(progress);
        if (player != null) player.stop();
    }

    public void clear() {
        if (player != null) player.clearMediaItems();
        currentVideo = null;
        stillView.setImageDrawable(null);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? 0 : (int) Math.max(0, player.getDuration());
    }

    public void addListener(String type, EventListener listener) {
        viewListeners.computeIfAbsent(type, key -> new ArrayList<>()).add(eventEmitter.on(type, listener));
    }

    public void removeListener(String type) {
        List<Integer> tokens = viewListeners.remove(type);
        if (tokens != null) {
            for (int token : tokens) eventEmitter.off(type, token);
        }
    }

    public void removeListeners() {
        for (String type : new ArrayList<>(viewListeners.keySet())) removeListener(type);
    }
}
