/*
 * Sets remote playback info (a name, an icon resource id and a PendingIntent) on a
 * Notification.MediaStyle and returns the same style for chaining.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;

abstract class MediaStyleHelper {
   public static Notification.MediaStyle withRemotePlaybackInfo(Notification.MediaStyle style, CharSequence castName, int iconResId, PendingIntent intent) {
      style.setRemotePlaybackInfo(castName, iconResId, intent);
      return style;
   }
}
