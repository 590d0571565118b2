/*
 * Handles String-array values for a navigation argument type. It reads and writes arrays in a
 * Bundle, turns one string into a one-element array, appends such values to an existing array,
 * encodes each element through UrlParser and compares arrays through ArrayComparator. The
 * short-named overrides cast their Object arguments and delegate to the named helpers, so a value
 * that is not a String array throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class StringArrayNavType extends a82 {

    public StringArrayNavType() {
        super(true);
    }


    @Override
    public String b() {
        return "string[]";
    }

    @Override
    public String[] k() {
        return new String[0];
    }

    @Override
    public Object g(String value, Object obj) {
        return appendValue(value, (String[]) obj);
    }

    @Override
    public void h(Bundle bundle, String key, Object obj) {
        putValue(bundle, key, (String[]) obj);
    }

    @Override
    public boolean j(Object first, Object second) {
        return valuesEqual((String[]) first, (String[]) second);
    }

    @Override
    public List l(Object obj) {
        return encodeValues((String[]) obj);
    }


    @Override
    public String[] a(Bundle bundle, String key) {
        Bundle localBundle = BundleReader.wrap(bundle);

        boolean b = BundleReader.contains(localBundle, key);
        // Both a missing key and a key stored as null give null.
        return (!b || BundleReader.isNull(localBundle, key)) ? null : BundleReader.getStringArray(localBundle, key);
    }


    @Override
    public String[] f(String value) {
        // No splitting is done, so "a,b" becomes one element.
        return new String[]{value};
    }

    // Appends the parsed value to the existing array, or starts a new one.
    public String[] appendValue(String value, String[] values) {
        // Appending works on a copy: ["a"] with "b" gives ["a", "b"], and a null array gives
        // ["b"].
        String[] strArr = values == null ? null : (String[]) ArrayUtils.plus(values, f(value));
        return strArr == null ? f(value) : strArr;
    }

    public void putValue(Bundle bundle, String key, String[] values) {
        Bundle localData = BundleWriter.wrap(bundle);
        // A null array is written as an explicit null under the key, and reading that key back
        // gives null.
        if (values != null) {
            BundleWriter.putStringArray(localData, key, values);
        } else {
            BundleWriter.putNull(localData, key);
        }
    }

    public List encodeValues(String[] values) {
        List result;
        if (values != null) {

            // Each element is encoded on its own, so the list keeps the array's order and size.
            ArrayList arrayList = new ArrayList(values.length);
            for (String string : values) {
                arrayList.add(UrlParser.encodeDefault(UrlParser.INSTANCE, string, null, 2, null));
            }
            result = arrayList;
        } else {
            // A null array gives an empty list, not null.
            result = ArrayListKt.emptyList();
        }
        return result;
    }

    public boolean valuesEqual(String[] first, String[] second) {
        return ArrayComparator.areEqual(first, second);
    }


}
