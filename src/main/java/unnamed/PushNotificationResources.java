/*
 * Holds one mutable static int named for the push notification color.
 */
package unnamed;

public abstract class PushNotificationResources {
   public static int com_moengage_push_notification_color = 2131099846;
}
