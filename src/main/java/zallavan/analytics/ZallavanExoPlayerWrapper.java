/*
 * Listens to an ExoPlayer and turns its playback callbacks into play, stop and buffering calls on
 * a ZallavanMediaItem. A media transition force-stops the current item and builds a new one from
 * the player's metadata, formats and duration. So does reaching the ready state while the current
 * item's format is still empty. Every item built this way stays in a list until close:
 * saveCurrentState flushes them all synchronously, and close force-stops, closes and drops them
 * before detaching the listener. The listener and both public methods share currentMediaItem,
 * which becomes null only in close.
 */
package zallavan.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges ExoPlayer callbacks to ZallavanMediaItem tracking. Each media transition creates a new
 * item, and every item is kept until close so that saveCurrentState can flush all of them.
 */
public class ZallavanExoPlayerWrapper implements IZallavanMediaPlayer {

    /**
     * Holds every item built by setNewMediaItem, force-stopped ones included, so their unsaved
     * segments can still be flushed; only close clears it.
     */
    private final List<ZallavanMediaItem> mediaItems = new ArrayList<>();
    private final ExoPlayer exoPlayer;

    /**
     * Starts as an item with default settings so listener callbacks have a target before the first
     * transition; it is never added to mediaItems, so close and saveCurrentState do not flush it.
     */
    private ZallavanMediaItem currentMediaItem = ZallavanMediaItem.createItem(new ZallavanMediaSettings());


    public ZallavanExoPlayerWrapper(@NonNull ExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
        this.exoPlayer.addListener(listener);
    }


    /**
     * Called when an item is built and again each time playback starts, so a duration that was
     * unknown at build time can still be filled in later.
     */
    private void setDuration(ZallavanMediaSettings settings) {
        // -9223372036854775807 marks an unknown duration
        if (exoPlayer.getContentDuration() == -9223372036854775807L) {
            settings.setDuration(0);
        } else {
            settings.setDuration(exoPlayer.getContentDuration());
        }
    }


    @OptIn(markerClass = UnstableApi.class)
    private void setNewMediaItem() {
        // The old item's open segment is ended by elapsed wall time first, so it is closed even
        // when no new item follows.
        if (currentMediaItem != null) {
            currentMediaItem.mediaForceStop();
        }

        // With no current player item, the force-stopped old item stays current and nothing is
        // added to the list.
        if (exoPlayer.getCurrentMediaItem() == null) {
            return;
        }

        ZallavanMediaSettings settings = new ZallavanMediaSettings();
        // The name comes from a, falling back to e; any field that is null leaves the default
        // settings value in place.
        if (exoPlayer.getMediaMetadata().a != null) {
            settings.setName(exoPlayer.getMediaMetadata().a.toString());
        } else if (exoPlayer.getMediaMetadata().e != null) {
            settings.setName(exoPlayer.getMediaMetadata().e.toString());
        }
        if (exoPlayer.getMediaMetadata().b_4 != null) {
            settings.setArtist(exoPlayer.getMediaMetadata().b_4.toString());
        }
        if (exoPlayer.getMediaMetadata().c != null) {
            settings.setAlbum(exoPlayer.getMediaMetadata().c.toString());
        }
        if (exoPlayer.getMediaMetadata().g != null) {
            settings.setDescription(exoPlayer.getMediaMetadata().g.toString());
        }
        if (exoPlayer.getMediaMetadata().A != null) {
            settings.setCreator(exoPlayer.getMediaMetadata().A.toString());
        }
        if (exoPlayer.getMediaMetadata().I != null) {
            if (exoPlayer.getMediaMetadata().I.getString("author") != null) {
                settings.setAuthor(exoPlayer.getMediaMetadata().I.getString("author"));
            }
        }

        // This early live type is overridden below whenever a video or audio format exists, so it
        // survives only for a live item with neither, which ends up AUDIO_LIVE.
        if (exoPlayer.isCurrentMediaItemLive()) {
            if (exoPlayer.getVideoFormat() != null) {
                settings.setType(ZallavanMediaSettings.MediaType.VIDEO_LIVE);
            } else {
                settings.setType(ZallavanMediaSettings.MediaType.AUDIO_LIVE);
            }
        }

        settings.setPlayerName("EmbeddedExoPlayer");
        if (exoPlayer.getVideoFormat() != null) {
            if (exoPlayer.isCurrentMediaItemLive()) {
                settings.setType(ZallavanMediaSettings.MediaType.VIDEO_LIVE);
            } else {
                settings.setType(ZallavanMediaSettings.MediaType.VIDEO_ON_DEMAND);
            }
            settings.setFormat(exoPlayer.getVideoFormat().o);
        } else if (exoPlayer.getAudioFormat() != null) {
            if (exoPlayer.isCurrentMediaItemLive()) {
                settings.setType(ZallavanMediaSettings.MediaType.AUDIO_LIVE);
            } else {
                settings.setType(ZallavanMediaSettings.MediaType.AUDIO_ON_DEMAND);
            }
            settings.setFormat(exoPlayer.getAudioFormat().o);
        }

        setDuration(settings);

        // The new item is both current and kept for saving; if non-ad content is already playing,
        // its first segment opens at the current content position.
        currentMediaItem = ZallavanMediaItem.createItem(settings);
        mediaItems.add(currentMediaItem);
        if (exoPlayer.isPlaying() && !exoPlayer.isPlayingAd()) {
            currentMediaItem.mediaPlay(exoPlayer.getContentPosition());
        }
    }


    /**
     * Every callback forwards to the current item, and ad playback counts as stopped so ad time
     * never enters a content segment.
     */
    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean value) {
            if (!value || exoPlayer.isPlayingAd()) {
                currentMediaItem.mediaStop(exoPlayer.getContentPosition());
            } else {
                setDuration(currentMediaItem.getSettings());
                currentMediaItem.mediaPlay(exoPlayer.getContentPosition());
            }
        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem newMediaItem, int reason) {
            setNewMediaItem();
            // Clearing the format makes the next STATE_READY rebuild the item once formats are
            // reported; if setNewMediaItem returned early, this clears the old item's format
            // instead.
            currentMediaItem.getSettings().setFormat("");
        }

        @Override
        public void onPlaybackStateChanged(int value) {
            if (value == Player.STATE_BUFFERING) {
                currentMediaItem.mediaStartBuffering(exoPlayer.getContentPosition());
            } else if (value == Player.STATE_READY) {
                // An empty format marks an item built before formats were known; rebuilding
                // force-stops it and replaces it with one carrying the real format and type.
                if (currentMediaItem.getSettings().getFormat().isEmpty()) {
                    setNewMediaItem();
                }
            } else if (value == Player.STATE_IDLE) {
                // Idle and ended both close the open segment at the current position, the same as
                // a pause.
                currentMediaItem.mediaStop(exoPlayer.getContentPosition());
            } else if (value == Player.STATE_ENDED) {
                currentMediaItem.mediaStop(exoPlayer.getContentPosition());
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            currentMediaItem.mediaStop(exoPlayer.getContentPosition());
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
            // Ends the segment at the pre-jump position and, if content is playing, opens a new
            // one at the post-jump position: a seek from 30000 to 90000 ms records the segment
            // ending at 30000 and starts one at 90000.
            currentMediaItem.mediaStop(oldPosition.g);
            if (!exoPlayer.isPlayingAd() && exoPlayer.isPlaying()) {
                currentMediaItem.mediaPlay(exoPlayer.getContentPosition());
            }
        }
    };


    @Override
    public void close() {
        // Ending the open segment first puts its time into the async saves done by each item's
        // close below.
        if (currentMediaItem != null) {
            currentMediaItem.mediaForceStop();
        }

        for (ZallavanMediaItem mediaItem : mediaItems) {
            mediaItem.close();
        }
        mediaItems.clear();

        // Detaching from the player before currentMediaItem becomes null keeps callbacks from
        // dereferencing it afterwards.
        exoPlayer.removeListener(listener);
        currentMediaItem = null;
    }


    @Override
    public void saveCurrentState() {
        // Items stay in the list; each save clears that item's sent segments and buffering time,
        // so the next call sends only newer data.
        for (ZallavanMediaItem mediaItem : mediaItems) {
            mediaItem.saveCurrentState();
        }
    }
}
