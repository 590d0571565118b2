/*
 * Reads a string from a Bundle that may be null. It falls back to the default when the bundle is
 * null or holds no string for the key; key and default must be non-null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

public abstract class BundleStrings {
    public static final String getStringOrDefault(Bundle bundle, String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        if (bundle != null) {
            String string = bundle.getString(key);
            return string == null ? defaultValue : string;
        }
        return defaultValue;
    }

    /**
     * Uses an empty default when bit 2 of the mask is set.
     */
    public static String getStringWithDefaults(Bundle bundle, String key, String defaultValue, int mask, Object unused) {
        // With mask 2 or 3 the caller's default is replaced by an empty string. With mask 0 or 1
        // it is passed on unchanged.
        if ((mask & 2) != 0) {
            defaultValue = "";
        }
        return getStringOrDefault(bundle, key, defaultValue);
    }
}
