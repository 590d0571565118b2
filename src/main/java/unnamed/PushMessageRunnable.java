/*
 * Defers handling of a received push message. Running it calls
 * PushNotificationService.dispatchRemoteMessage with the captured service and message, so the work
 * can be handed to any executor or thread.
 */
package unnamed;

import com.calbevel.ink.metro.services.PushNotificationService;
import com.google.firebase.messaging.RemoteMessage;

public final class PushMessageRunnable implements Runnable {
    public final RemoteMessage message;
    public final PushNotificationService service;

    public PushMessageRunnable(PushNotificationService service, RemoteMessage message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        PushNotificationService.dispatchRemoteMessage(this.service, this.message);
    }
}
