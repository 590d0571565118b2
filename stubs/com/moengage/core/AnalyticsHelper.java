// Stand-in for the MoEngage SDK's analytics helper (the SDK is served by no registry).
package com.moengage.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;

/**
 * Identifies the user and tracks events. The user identity is kept on the device as the SDK keeps
 * it; events have no MoEngage service to go to here, so they are not sent anywhere.
 */
public final class AnalyticsHelper {
    private static final String PREFS = "moengage_identities";
    private static final String KEY_UID = "uid";

    private AnalyticsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the user's unique id as the identity of the current user. */
    public static void identify(Context context, String userId) {
        prefs(context).edit().putString(KEY_UID, userId).apply();
    }

    /** The stored identities ("uid"), or null while no user is identified. */
    public static Map<String, Object> getIdentities(Context context, String workspaceId) {
        String uid = prefs(context).getString(KEY_UID, null);
        return uid == null ? null : Collections.singletonMap(KEY_UID, uid);
    }

    /** Tracks an event: no MoEngage service is reachable, so nothing leaves the device. */
    public static void trackEvent(Context context, String name, AttributesBuilder attributes) {
    }

    /** Forgets the identified user (a logout). */
    static void clearIdentities(Context context) {
        prefs(context).edit().remove(KEY_UID).apply();
    }
}
