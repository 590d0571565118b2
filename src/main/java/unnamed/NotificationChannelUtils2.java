/*
 * Turns a notification channel's badge on or off by passing the flag straight to
 * NotificationChannel.setShowBadge.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannelUtils2 {
   public static void setChannelBadgeVisible(NotificationChannel channel, boolean badgeVisible) {
      channel.setShowBadge(badgeVisible);
   }
}
