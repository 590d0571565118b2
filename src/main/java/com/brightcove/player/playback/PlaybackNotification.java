package com.brightcove.player.playback;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;

import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpService;
import com.brightcove.player.view.BaseVideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;

/**
 * A generic interface implemented by Playback notifications
 */

public interface PlaybackNotification {
    /**
     * The default notification Id.
     */
    int DEFAULT_NOTIFICATION_ID = 745815;

    /**
     * Names of Intent extras used to restore playback to the originating activity
     */
    class Extras {
        /**
         * Keeps these extra names apart from other intent extras, e.g. NOTIFICATION becomes
         * "brightcove_notification".
         */
        private static final String PREFIX = "brightcove_";

        /**
         * Extra name for playback notification intent. If this extra is present, the activity
         * being launched should restore playback from the notification.
         */
        public static final String NOTIFICATION = PREFIX + "notification";

        /**
         * Extra name for the class name originating the notification.
         */
        public static final String CLASS_NAME = PREFIX + "class_name";

        /**
         * Extra name for BaseVideoView ID that created the playback to be restored.
         */
        public static final String VIEW_ID = PREFIX + "view_id";
    }

    /**
     * An interface to be implemented by an activity that wishes to restore playback from a
     * notification.
     */
    interface OnRestorePlaybackHandler {
        /**
         * Unwraps ContextWrapper layers until an Activity is reached. The context must be an
         * Activity or wrap one; any other context fails the cast.
         */
        private static Activity getActivity(Context context) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        /**
         * Checks whether playback should be restored to the given view.
         *
         * @param videoView a BaseVideoView
         * @param notification the playback notification used to pause or stop the active playback.
         * @return true if the activity was started from the notification, the notification is
         * visible and the view ID matches the one stored in the intent.
         */
        default boolean shouldRestorePlayback(BaseVideoView videoView, PlaybackNotification notification) {
            // The checks short-circuit in order, so isVisible is only asked when the launch intent
            // carries NOTIFICATION. getIntExtra returns -1 when VIEW_ID is absent.
            final Activity activity = getActivity(videoView.getContext());
            return activity.getIntent().hasExtra(PlaybackNotification.Extras.NOTIFICATION) &&
                    notification.isVisible() &&
                    activity.getIntent().getIntExtra(PlaybackNotification.Extras.VIEW_ID, -1) == videoView.getId();
        }
    }

    /**
     * Stream types supported by the notification.
     */
    enum StreamType {
        Audio,
        Video,
        AudioLive,
        VideoLive,
        AudioLiveDvr,
        VideoLiveDvr
    }

    /**
     * Load large icon in the background and notify the callback when done.
     */
    class NotificationImageTask extends AsyncTask<Video, Void, Bitmap> {

        private final HttpService service;
        /**
         * Held weakly so the background load does not keep the callback alive. A collected
         * callback simply gets no result.
         */
        private final WeakReference<MediaDescriptionAdapter.BitmapCallback> reference;
        private static final int LARGE_BITMAP_SIZE = 256;

        private NotificationImageTask(MediaDescriptionAdapter.BitmapCallback callback) {
            this.service = new HttpService();
            this.reference = new WeakReference<>(callback);
        }

        private URI getIconUri(@NonNull Video incoming) {
            final URI posterImage = incoming.getPosterImage();

            if (posterImage != null) {
                return posterImage;
            }

            return incoming.getThumbnail();
        }

        @Override
        public Bitmap doInBackground(Video... videos) {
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
                // A null response is treated like a failed request: it goes through the catch,
                // which clears the shared cache and returns null.
                if(bitmap == null) throw new NullPointerException();
                // Scaled to a fixed square whatever the source shape, so 1280x720 becomes 256x256.
                bitmap = Bitmap.createScaledBitmap(bitmap, LARGE_BITMAP_SIZE, LARGE_BITMAP_SIZE, true);
                // Keyed by video id so getCurrentLargeIcon can tell whether the cached icon
                // belongs to the current video.
                NotificationImageLoader.setCachedBitmap(new Pair<>(v.getId(), bitmap));
                return bitmap;
            } catch (IllegalArgumentException | IOException | NullPointerException e) {
                NotificationImageLoader.setCachedBitmap(null); // invalidate cached bitmap whenever error fetching new one
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The bitmap is null after any failure and is passed on as is, as BitmapCallback
            // documents. Nothing is delivered once the callback has been collected.
            MediaDescriptionAdapter.BitmapCallback callback = reference.get();
            if (callback != null) {
                callback.onLargeIcon(bitmap);
            }
        }
    }

    class NotificationImageLoader {
        /**
         * One entry shared by every MediaDescriptionAdapter and NotificationImageTask: a video id
         * paired with its scaled icon.
         */
        private static Pair<String, Bitmap> cachedBitmap;

        public static void setCachedBitmap(Pair bitmap) {
            NotificationImageLoader.cachedBitmap = bitmap;
        }

        /**
         * The next getCurrentLargeIcon call then starts a fresh load.
         */
        public static void clearCache() {
            NotificationImageLoader.cachedBitmap = null;
        }


        /**
         * Returns the cached icon at once when it matches the current video. Otherwise it starts a
         * background load and returns null, and the icon arrives later through the callback. Every
         * miss starts its own task, so calls made before a load finishes each start another.
         */
        public static Bitmap getCurrentLargeIcon(MediaPlayback<?> playback, MediaDescriptionAdapter.BitmapCallback callback) {
            Bitmap currentBitmap = null;

            Video video = playback.getCurrentVideo();
            if (video == null) {
                return null;
            }

            // The video id must not be null, since equals is called on it.
            final String id = video.getId();
            if(cachedBitmap != null) {
                if (id.equals(cachedBitmap.first)) {
                    currentBitmap = cachedBitmap.second;
                } else {
                    // Dropping a stale entry here means the cache never answers for a different
                    // video.
                    cachedBitmap = null; // invalidate cached bitmap
                }
            }
            if (currentBitmap != null) {
              return currentBitmap;
            }
            new NotificationImageTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    playback.getCurrentVideo());

            return null;
        }
    }

    /**
     * MediaDescriptionAdapter for use with PlaybackNotification.
     */
    interface MediaDescriptionAdapter {
        /**
         * With no content intent, tapping the notification does nothing unless this is overridden.
         */
        @Nullable
        default PendingIntent createCurrentContentIntent(MediaPlayback<?> playback) {
            return null;
        }

        @Nullable
        default CharSequence getCurrentContentText(MediaPlayback<?> playback) {
            Video video = playback.getCurrentVideo();
            if (video == null) {
                return null;
            }

            return video.getDescription();
        }

        default CharSequence getCurrentContentTitle(MediaPlayback<?> playback) {
            Video video = playback.getCurrentVideo();
            if (video == null) {
                return null;
            }

            return video.getName();
        }

        @Nullable
        default Bitmap getCurrentLargeIcon(MediaPlayback<?> playback, BitmapCallback callback) {
            // Goes through the shared static loader, so every adapter that keeps this default uses
            // the same one-entry cache.
            return NotificationImageLoader.getCurrentLargeIcon(playback, callback);
        }

        /**
         * No sub text is shown unless this is overridden.
         */
        @Nullable
        default CharSequence getCurrentSubText(MediaPlayback<?> playback) {
            return null;
        }

        interface BitmapCallback {

            /**
             * Called when the bitmap is available.
             *
             * @param bitmap The requested bitmap, or {@code null} if the bitmap could not be loaded.
             */
            void onLargeIcon(Bitmap bitmap);
        }
    }

    /**
     * Set the playback to use for the notification
     *
     * @param playback which playback to use
     */
    void setPlayback(MediaPlayback<?> playback);

    /**
     * Get the playback used for the notification
     *
     * @return MediaPlayback
     */
    MediaPlayback<?> getPlayback();

    /**
     * Present the background notification
     *
     * @return true if the notification is present, false if it was not displayed.
     */
    boolean show();

    /**
     * Dismiss the notification
     */
    void cancel();

    /**
     * Update the notification configuration
     *
     * @param config the config to set
     */
    void setConfig(PlaybackNotificationConfig config);

    /**
     * Is the notification visible on the display or shade
     *
     * @return true if it is present
     */
    boolean isVisible();

    /**
     * Get the current media session notification provider
     * @return the {@link MediaNotification.Provider} used
     */
    @UnstableApi
    MediaNotification.Provider getMediaSessionNotificationProvider();

    /**
     * Update the supported {@link SessionCommand}s for the given controller
     *
     * @param session MediaSession for which we update supported actions
     * @param controller ControllerInfo to modify available actions when connecting
     * @return Available {@link SessionCommand}s for the controller
     */
    MediaSession.ConnectionResult setMediaSessionNotificationActions(@NonNull MediaSession session,
                                                                     @NonNull MediaSession.ControllerInfo controller);

    /**
     * Notify about custom commands
     *
     * @param session   media session
     * @param controller controller info
     * @param customCommand the custom command
     * @param commandExtras command extras
     */
    int handleCustomCommand(MediaSession session, MediaSession.ControllerInfo controller,
                                          SessionCommand customCommand, Bundle commandExtras);

    /**
     * Assign the stream types to use
     * @param types Stream types for each player
     */
    void setStreamTypes(StreamType... types);

    /**
     * Get the stream types.
     * @return Stream types
     */
    StreamType[] getStreamTypes();
}
