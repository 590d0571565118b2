/*
 * Value wrapper around one configuration response string. toString, hashCode and equals delegate
 * to static helpers that take the raw string, so the same logic works with or without a wrapper
 * instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigApiResponseData {
    public final String data;

    public final String getData() {
        return this.data;
    }

    public ConfigApiResponseData(String data) {
        this.data = data;
    }

    /**
     * Only null-checks the string and returns it unwrapped; use of() or the constructor to get a
     * wrapper.
     */
    public static String constructorImpl(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return data;
    }

    @Override
    public String toString() {
        return toStringImpl(this.data);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.data);
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.data, other);
    }

    public static String toStringImpl(String value) {
        return "ConfigApiResponseData(data=" + value + ")";
    }

    public static int hashCodeImpl(String value) {
        // A null data throws NullPointerException here, because only constructorImpl rejects null.
        int hash = value.hashCode();
        return hash;
    }

    public static boolean equalsImpl(String value, Object other) {
        // A bare String with the same text is not equal; other must itself be a
        // ConfigApiResponseData.
        if (!(other instanceof ConfigApiResponseData)) {
            return false;
        } else {
            return Intrinsics.areEqual(value, ((ConfigApiResponseData)other).getData());
        }
    }

    public static final ConfigApiResponseData of(String data) {
        return new ConfigApiResponseData(data);
    }
}
