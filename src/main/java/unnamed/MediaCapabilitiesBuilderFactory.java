/*
 * Returns a new, empty builder for the platform's ApplicationMediaCapabilities on every call.
 */
package unnamed;

import android.media.ApplicationMediaCapabilities;

public abstract class MediaCapabilitiesBuilderFactory {
    public static ApplicationMediaCapabilities.Builder createBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }
}
