/*
 * Looks up a notification channel by id through NotificationManager.getNotificationChannel, which
 * returns null when no channel has that id.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannelUtils {
    public static NotificationChannel getChannel(NotificationManager notificationManager, String channelId) {
        return notificationManager.getNotificationChannel(channelId);
    }

}
