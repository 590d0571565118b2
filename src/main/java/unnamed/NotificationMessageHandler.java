/*
 * Handler.Callback that routes each message to PlayerNotificationManager.a with the stored
 * manager; its boolean result tells Handler whether the message was handled, and false lets
 * Handler fall back to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

public final class NotificationMessageHandler implements Handler.Callback {
   public final PlayerNotificationManager notificationManager;

    public NotificationMessageHandler(PlayerNotificationManager notificationManager1) {
      notificationManager = notificationManager1;
   }

   @Override
   public final boolean handleMessage(Message message) {
      return PlayerNotificationManager.a(notificationManager, message);
   }
}
