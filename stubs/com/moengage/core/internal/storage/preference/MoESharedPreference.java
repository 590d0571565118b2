// Stand-in for the MoEngage SDK, which no registry serves: accepts the calls and records nothing remote.
package com.moengage.core.internal.storage.preference;

import java.util.Set;

/** The SDK's key-value store (remove is named as the app code implements it). */
public interface MoESharedPreference {
    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    Set<String> getStringSet(String key, Set<String> defaultValue);

    void putBoolean(String key, boolean value);

    void putFloat(String key, float value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putStringSet(String key, Set<String> value);

    void a(String key);
}
