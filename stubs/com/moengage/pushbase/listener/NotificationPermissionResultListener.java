// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.pushbase.listener;

/** Told whether notification permission was granted (named as the app code calls it). */
public interface NotificationPermissionResultListener {
    void a(boolean isGranted);
}
