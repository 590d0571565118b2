/*
 * Reads the force-dark setting from the given WebSettings and returns it unchanged.
 */
package unnamed;

import android.webkit.WebSettings;

public abstract class WebSettingsHelper {
    public static int getForceDarkMode(
            WebSettings webSettings) {
        return webSettings.getForceDark();
    }
}
