/*
 * Tracks playback of one media item as a list of played segments, each a start and end in
 * milliseconds, plus total buffering time. It reports them together with the item's settings as a
 * flat attribute map. mediaPlay opens a segment; mediaStop, mediaStartBuffering and mediaForceStop
 * close it and keep it only when it spans more than 1000 ms. For live and ad items, player
 * positions are replaced by wall-clock time elapsed since play began, so segments measure duration
 * from 0. saveData sends and then clears the collected data, and after close every method that
 * checks sessionValid does nothing.
 */
package zallavan.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZallavanMediaItem {

    /**
     * Closed segments waiting to be sent; every saveData call empties it.
     */
    private final List<ZallavanSegment> segments = new ArrayList<>();

    private ZallavanMediaSettings settings;
    /**
     * Segment opened by mediaPlay and not yet closed, or null when nothing is open.
     */
    private ZallavanSegment currentSegment;

    /**
     * Wall-clock ms when buffering began, or 0 when not buffering; bufferingTime sums finished
     * buffering periods since the last save.
     */
    private long bufferingStart = 0;
    private long bufferingTime = 0;

    /**
     * Wall-clock ms of the last mediaPlay, or 0 when stopped; it is the base for elapsed-time
     * positions.
     */
    private long playStart = 0;

    private boolean sessionValid = true;

    private boolean dummyPlaybackPosition = false;


    private ZallavanMediaItem() {
    }


    /**
     * dummyPlaybackPosition is decided once from the type given here; a later setSettings does not
     * change it.
     */
    public static ZallavanMediaItem createItem(ZallavanMediaSettings settings) {
        ZallavanMediaItem dotMediaPlayer = new ZallavanMediaItem();
        dotMediaPlayer.settings = settings;

        if (settings.getType().equals(ZallavanMediaSettings.MediaType.VIDEO_LIVE) ||
                settings.getType().equals(ZallavanMediaSettings.MediaType.AUDIO_LIVE) ||
                settings.getType().equals(ZallavanMediaSettings.MediaType.AD)) {
            dotMediaPlayer.dummyPlaybackPosition = true;
        }

        return dotMediaPlayer;
    }


    /**
     * Segment lengths add up to the media time: segments [0, 5000] and [12000, 15000] give 8000
     * ms, sent with the JSON list of both and the buffering total.
     */
    private synchronized void saveData(boolean async) {
        try {
            JSONArray jsonSegments = new JSONArray();
            long mediaTime = 0;
            for (ZallavanSegment segment : segments) {
                mediaTime += segment.second - segment.first;

                JSONObject jsonSegment = new JSONObject();
                jsonSegment.put("start", segment.first);
                jsonSegment.put("end", segment.second);
                jsonSegments.put(jsonSegment);
            }

            // With no played time nothing is sent; the reset here is repeated by the finally
            // block.
            if (mediaTime <= 0) {
                bufferingTime = 0;
                segments.clear();
                return;
            }

            Map<String, String> attributes = new HashMap<>();
            attributes.put("upload_media_name", settings.getName());
            attributes.put("upload_media_author", settings.getAuthor());
            attributes.put("upload_media_artist", settings.getArtist());
            attributes.put("upload_media_album", settings.getAlbum());
            attributes.put("upload_media_description", settings.getDescription());
            attributes.put("upload_media_contributor", settings.getContributor());
            attributes.put("upload_media_copyrights", settings.getCopyrights());
            attributes.put("upload_media_language", settings.getLanguage());
            attributes.put("upload_media_creator", settings.getCreator());
            attributes.put("upload_media_publisher", settings.getPublisher());
            attributes.put("upload_media_subject", settings.getSubject());
            attributes.put("upload_media_player_name", settings.getPlayerName());
            attributes.put("upload_media_player_id", settings.getPlayerID());
            attributes.put("upload_media_category", settings.getCategory());
            attributes.put("upload_media_format", settings.getFormat());
            attributes.put("upload_media_type", settings.getType().name());

            // Live types report Long.MAX_VALUE as the duration instead of the stored one.
            if (settings.getType().equals(ZallavanMediaSettings.MediaType.VIDEO_LIVE) ||
                    settings.getType().equals(ZallavanMediaSettings.MediaType.AUDIO_LIVE)) {
                attributes.put("upload_media_duration", String.valueOf(Long.MAX_VALUE));
            } else {
                attributes.put("upload_media_duration", String.valueOf(settings.getDuration()));
            }

            attributes.put("upload_media_buffering", String.valueOf(bufferingTime));
            attributes.put("upload_media_time", String.valueOf(mediaTime));
            attributes.put("upload_media_segments", jsonSegments.toString());

            // close sends asynchronously, saveCurrentState synchronously.
            if (async) {
                Zallavan.saveMediaDataAsync(attributes);
            } else {
                Zallavan.saveMediaData(attributes);
            }

        } catch (Exception ignored) {
        } finally {
            // Runs on every path, including the early return and a swallowed exception, so the
            // same segments are not sent again.
            bufferingTime = 0;
            segments.clear();
        }
    }


    /**
     * Ends running playback by passing elapsed ms since play start as the position, then marks the
     * session invalid and saves asynchronously; a second call returns at once.
     */
    public void close() {
        if (!sessionValid) return;

        if (playStart != 0) {
            mediaStop(System.currentTimeMillis() - playStart);
        }

        sessionValid = false;
        currentSegment = null;
        bufferingStart = 0;

        saveData(true);
    }


    public ZallavanMediaSettings getSettings() {
        return settings;
    }


    /**
     * The end is the start plus elapsed wall time, not a player position: a segment started at
     * 10000 and stopped 4000 ms later becomes [10000, 14000] and is kept since 4000 > 1000.
     */
    public void mediaForceStop() {
        if (!sessionValid) return;

        long time = 0;
        if (playStart != 0) {
            time = System.currentTimeMillis() - playStart;
        }
        playStart = 0;
        mediaStopBuffering();
        if (time > 0 && currentSegment != null) {
            currentSegment.second = currentSegment.first + time;
            if (currentSegment.second - currentSegment.first > 1000) {
                segments.add(currentSegment);
            }
        }
        currentSegment = null;
    }


    /**
     * Opens a segment at the given position (0 for live and ads) and ends any buffering; an open
     * segment that was never closed is replaced without being recorded.
     */
    public void mediaPlay(long playbackPosition) {
        if (!sessionValid) return;

        if (dummyPlaybackPosition) playbackPosition = 0;

        playStart = System.currentTimeMillis();
        mediaStopBuffering();

        currentSegment = new ZallavanSegment();
        currentSegment.first = playbackPosition;
    }


    public void mediaStartBuffering(long playbackPosition) {
        if (!sessionValid) return;

        // The buffering timer starts now, and clearing playStart keeps buffering out of elapsed
        // play time.
        bufferingStart = System.currentTimeMillis();

        // For live and ads the end is elapsed play time: buffering 5000 ms after mediaPlay closes
        // the segment [0, 5000].
        if (dummyPlaybackPosition) {
            if (playStart != 0) {
                playbackPosition = System.currentTimeMillis() - playStart;
            } else {
                playbackPosition = 0;
            }
        }
        playStart = 0;

        // A zero position, or one not past the segment start, drops the segment instead of keeping
        // an empty or negative one.
        if (playbackPosition > 0
                && currentSegment != null
                && currentSegment.first < playbackPosition) {
            currentSegment.second = playbackPosition;
            if (currentSegment.second - currentSegment.first > 1000) {
                segments.add(currentSegment);
            }
        }
        currentSegment = null;
    }


    /**
     * Closes the segment by the same rule as mediaStartBuffering, but finishes any buffering
     * period instead of starting one.
     */
    public void mediaStop(long playbackPosition) {
        if (!sessionValid) return;

        if (dummyPlaybackPosition) {
            if (playStart != 0) {
                playbackPosition = System.currentTimeMillis() - playStart;
            } else {
                playbackPosition = 0;
            }
        }
        playStart = 0;
        mediaStopBuffering();
        if (playbackPosition > 0
                && currentSegment != null
                && currentSegment.first < playbackPosition) {
            currentSegment.second = playbackPosition;
            if (currentSegment.second - currentSegment.first > 1000) {
                segments.add(currentSegment);
            }
        }
        currentSegment = null;
    }


    public void mediaStopBuffering() {
        if (!sessionValid) return;

        // Once bufferingStart is 0, further calls add nothing.
        if (bufferingStart != 0) {
            bufferingTime += System.currentTimeMillis() - bufferingStart;
        }
        bufferingStart = 0;
    }


    /**
     * Flushes synchronously without ending the session; a still-open segment is not included until
     * it is closed.
     */
    public void saveCurrentState() {
        saveData(false);
    }


    /**
     * Replaces the settings used by the next save; dummyPlaybackPosition keeps the value chosen at
     * creation.
     */
    public void setSettings(ZallavanMediaSettings settings) {
        this.settings = settings;
    }
}
