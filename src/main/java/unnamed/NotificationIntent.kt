package unnamed

import android.app.Activity
import android.os.Bundle
import com.calbevel.ink.metro.common.utils.NotificationRouter

/**
 * Reports a screen opened from a push notification. Only the first creation counts: a screen
 * recreated from saved state was already reported.
 */
fun Activity.handleNotificationIntent(savedInstanceState: Bundle?, notificationRouter: NotificationRouter) {
    if (savedInstanceState != null) return
    val notificationId = intent?.getStringExtra("param.notification_id")
    if (!notificationId.isNullOrEmpty()) {
        notificationRouter.trackNotificationOpened(notificationId, intent?.getStringExtra("param.topic_id"))
    }
}
