/*
 * Supplies the title, description and large icon for a media3 PlayerNotificationManager
 * notification, all read from the playback's current video. Title and text come straight from the
 * video, and no tap intent is given. The large icon goes through one static (video id, bitmap)
 * pair shared by every adapter instance. On a hit for the current video's id, the icon is returned
 * at once. On a miss, a LargeIconLoader fetches the image on the thread pool, scales it, stores it
 * in the pair and hands it to the manager's callback on the main thread.
 */
package com.brightcove.player.notifications;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerNotificationManager;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpService;
import com.brightcove.player.playback.MediaPlayback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;

import unnamed.ListenerNotifier;

/**
 * MediaDescriptionAdapter for use with PlaybackNotification.
 * <p>
 * You can override the methods in this adapter to customize the text and image on the PlaybackNotification.
 */

@OptIn(markerClass = UnstableApi.class)
public class DefaultMediaDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
    private final MediaPlayback<ExoPlayer> playback;
    private static final int LARGE_BITMAP_SIZE = 256;
    /**
     * Holds at most one icon, keyed by video id; the background loader writes it while the main
     * thread reads it.
     */
    private static Pair<String, Bitmap> cachedBitmap;

    /**
     * Set the fetched large icon for later use.
     * @param bitmap new large icon
     */
    public static void setCachedBitmap(Pair bitmap) {
        DefaultMediaDescriptionAdapter.cachedBitmap = bitmap;
    }

    public DefaultMediaDescriptionAdapter(MediaPlayback<ExoPlayer> playback) {
        this.playback = playback;
    }

    private Bitmap getCachedBitmap(Video video) {
        final String id = video.getId();
        // Reads the shared field once, so the id check and the returned bitmap come from the same
        // pair even if the loader swaps it meanwhile.
        final Pair<String, Bitmap> cached = cachedBitmap;
        if(cached != null) {
            if (id.equals(cached.first)) {
                return  cached.second;
            } else {
                // An icon for another video is dropped so it is never shown; e.g. cache ("a", bmp)
                // with current id "b" clears the cache and returns null, which starts a fresh
                // load.
                cachedBitmap = null; // invalidate cached bitmap
            }
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getCurrentContentText(Player player) {
        Video video = playback.getCurrentVideo();
        if (video == null) {
            return null;
        }

        return video.getDescription();
    }

    @Nullable
    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        return null; // override this to react to notification taps
    }

    @Override
    public CharSequence getCurrentContentTitle(Player player) {
        Video video = playback.getCurrentVideo();
        if (video == null) {
            return null;
        }

        return video.getName();
    }

    @Nullable
    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {

        Video video = playback.getCurrentVideo();
        if (video == null) {
            return null;
        }

        Bitmap currentBitmap = getCachedBitmap(video);
        if(currentBitmap != null) {
            return currentBitmap;
        }

        // Returning null tells the manager there is no icon yet; the loader delivers it later
        // through the callback.
        new LargeIconLoader(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                playback.getCurrentVideo());

        return null;
    }

    public static class LargeIconLoader extends AsyncTask<Video, Void, Bitmap> {

        private final HttpService service;
        /**
         * Held weakly so a pending task does not keep the callback alive; if it has been
         * collected, the result is simply dropped.
         */
        private final WeakReference<PlayerNotificationManager.BitmapCallback> reference;

        private LargeIconLoader(PlayerNotificationManager.BitmapCallback callback) {
            this.service = new HttpService();
            this.reference = new WeakReference<>(callback);
        }


        private URI getIconUri(@NonNull Video incoming) {
            // The poster image is preferred, and the thumbnail is used only when there is no
            // poster.
            final URI posterImage = incoming.getPosterImage();

            if (posterImage != null) {
                return posterImage;
            }

            return incoming.getThumbnail();
        }

        @Override
        public Bitmap doInBackground(Video... videos) {
            // Only a single video is handled; zero or several arguments give null without touching
            // the cache.
            if (videos.length != 1) {
                return null;
            }
            Video v = videos[0];
            if (v == null) {
                return null;
            }

            URI imageUri = getIconUri(v);
            try {
                Bitmap bitmap = service.doImageGetRequest(imageUri);
                // Forces a 256 by 256 square with filtering, whatever the source aspect ratio.
                bitmap = Bitmap.createScaledBitmap(bitmap, LARGE_BITMAP_SIZE, LARGE_BITMAP_SIZE, true);
                setCachedBitmap(new Pair<>(v.getId(), bitmap));
                return bitmap;
            } catch (IllegalArgumentException | IOException e) {
                // Clearing on failure means the next icon request misses the cache and tries the
                // fetch again.
                DefaultMediaDescriptionAdapter.setCachedBitmap(null); // invalidate cached bitmap whenever error fetching new one
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            PlayerNotificationManager.BitmapCallback callback = reference.get();
            if (callback != null) {
                // A failed load is not passed to onBitmap, but listeners are notified either way.
                if (bitmap != null) {
                    callback.onBitmap(bitmap);
                }
                ListenerNotifier.notifyListeners(callback);
            }
        }
    }

}
