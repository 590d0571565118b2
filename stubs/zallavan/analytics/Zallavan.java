// Stand-in for the Ipsos measurement SDK (zallavan), which no registry serves: keeps its settings and the measurements on the device.
package zallavan.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Measurement entry points the app calls: start, endpoint switch, opt-out and media data. */
public final class Zallavan {
    private static final String PREFS = "zallavan";
    private static final String KEY_ENDPOINT = "endpoint";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final String KEY_CONSENT = "tcf_consent";

    private static Context appContext;
    private static final List<Map<String, String>> measurements = new ArrayList<>();

    private Zallavan() {
    }

    public static void tcfInit(Application application, boolean consent) {
        tcfInit(application, null, consent);
    }

    /** Starts measuring for the given endpoint; a null endpoint keeps the one stored before. */
    public static synchronized void tcfInit(Application application, String endpoint, boolean consent) {
        appContext = application.getApplicationContext();
        SharedPreferences.Editor editor = prefs(appContext).edit().putBoolean(KEY_CONSENT, consent);
        if (endpoint != null) {
            editor.putString(KEY_ENDPOINT, endpoint);
        }
        editor.apply();
    }

    public static synchronized void switchToNewEndpointWithApiKey(String endpoint, Context context) {
        prefs(context).edit().putString(KEY_ENDPOINT, endpoint).apply();
    }

    public static synchronized void setOptOut(boolean optOut, Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
        if (optOut) {
            measurements.clear();
        }
    }

    /** Keeps one media measurement unless the user opted out or measuring was never started. */
    public static synchronized void saveMediaData(Map<String, String> attributes) {
        if (appContext == null || prefs(appContext).getBoolean(KEY_OPT_OUT, false)) {
            return;
        }
        measurements.add(new HashMap<>(attributes));
    }

    public static void saveMediaDataAsync(Map<String, String> attributes) {
        saveMediaData(attributes);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
