/*
 * Converts a Map into an android.os.Bundle. toBundle walks each entry, picks the Bundle put method
 * from the value's runtime type, writes into the given Bundle and returns that same instance.
 * toBundle$default makes a fresh Bundle when the low bit of its mask is set. pairsToMap builds a
 * Map from KeyValuePair varargs.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class BundleKt {
    public static final Map pairsToMap(KeyValuePair... pairs) {
        Intrinsics.h(pairs, "pairs");
        return kotlin.collections.b0.v((Iterable) kotlin.collections.f.f0(pairs));
    }

    /**
     * Entries already in bundle stay unless a map key matches, in which case the put replaces
     * them; the bundle is filled in place.
     */
    public static final Bundle toBundle(Map map, Bundle bundle) {
        Intrinsics.h(map, "<this>");
        Intrinsics.h(bundle, "bundle");
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Keys are cast to String, so a map with a non-String key fails with
            // ClassCastException at that entry.
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // A null value becomes a null String entry, whatever type the caller meant.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, ((Character) value).charValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else {
                // Serializable is the last resort; any other value throws
                // IllegalArgumentException, leaving entries processed earlier in the bundle.
                if (!(value instanceof Serializable)) {
                    throw new IllegalArgumentException(value + " is of a type that is not currently supported");
                }
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }

    public static Bundle toBundle$default(Map map, Bundle bundle, int i, Object obj) {
        // Only the low bit of i counts: i = 1 replaces the passed bundle with a new one, i = 0
        // writes into it.
        if ((i & 1) != 0) {
            bundle = new Bundle();
        }
        return toBundle(map, bundle);
    }
}
