// Stand-in for the Chartbeat Android SDK, which no registry serves: accepts the tracker calls and records nothing remote.
package com.chartbeat.androidsdk;

import android.content.Context;

import java.util.Collection;

/**
 * Each method body is empty, so nothing is tracked or sent, unlike Chartbeat's SDK, which reports
 * page views and engagement.
 */
public final class Tracker {
    public static boolean DEBUG_MODE = false;

    private Tracker() {
    }

    public static void setupTracker(String accountId, String domain, Context context) {
    }

    public static void setAppReferrer(String referrer) {
    }

    public static void setUserPaid() {
    }

    public static void setUserLoggedIn() {
    }

    public static void setUserAnonymous() {
    }

    public static void trackView(Context context, String viewId, String viewTitle) {
    }

    public static void userLeftView(String viewId) {
    }

    public static void setAuthors(Collection<String> authors) {
    }

    public static void setSections(Collection<String> sections) {
    }

    public static void userInteracted() {
    }

    public static void pauseTracker() {
    }
}
