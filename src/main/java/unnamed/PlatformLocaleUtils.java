/*
 * Supplies Compose's platform locale delegate, creating a new AndroidPlatformLocaleDelegate on
 * every call.
 */
package unnamed;

import androidx.compose.ui.text.intl.PlatformLocaleDelegate;

public abstract class PlatformLocaleUtils {
    public static final PlatformLocaleDelegate platformLocaleDelegate() {
        return new AndroidPlatformLocaleDelegate();
    }
}
