/*
 * Sets a NotificationChannel's user-visible name by calling its setName directly.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannelUtil {
   public static void setChannelName(NotificationChannel channel, CharSequence name) {
      channel.setName(name);
   }
}
