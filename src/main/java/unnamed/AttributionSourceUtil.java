/*
 * Returns the attribution tag of the given AttributionSource by calling its getter directly.
 */
package unnamed;

import android.content.AttributionSource;

public abstract class AttributionSourceUtil {
    public static String getAttributionTag(AttributionSource attributionSource) {
        return attributionSource.getAttributionTag();
    }
}
