/*
 * Opens a URL in a Custom Tab from any Context through the shared INSTANCE, and logs a warning
 * instead of failing when no activity can handle it.
 */
package tv.melsadex.sdk.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

public final class BrowserLauncher2 implements UrlOpener {

    public static final BrowserLauncher2 INSTANCE = new BrowserLauncher2();

    private BrowserLauncher2() {}

    @Override
    public void open(@NonNull Context context, @NonNull String url) {
        try {
            Uri uri = Uri.parse(url);
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires NEW_TASK.
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            customTabsIntent.launchUrl(context, uri);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; other launch failures still reach the
            // caller.
            Log.w("BrowserLauncher", "No browser available to open URL: " + url, e);
        }
    }
}
