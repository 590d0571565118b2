/*
 * Wraps a String or JSONArray value and exposes it through getValue, lowercased unless
 * caseSensitive is set. getValue delegates to a(). a() returns null for a null value and for any
 * type other than String or JSONArray.
 */
package unnamed;

import com.moengage.datatype.MOEDataType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CaseInsensitiveValue implements MOEDataType, Comparable {
    public Object value;
    public boolean caseSensitive;

    public CaseInsensitiveValue(final Object value, final boolean caseSensitive) {
        super();
        this.value = value;
        this.caseSensitive = caseSensitive;
    }

    @Override
    public Object getValue() {
        return this.a();
    }

    @Override
    public Object a() {
        if (this.value == null) {
            return null;
        }
        if (this.value instanceof String) {
            // toLowerCase() uses the default locale; "HeLLo" with caseSensitive false gives
            // "hello".
            return this.caseSensitive ? this.value.toString() : this.value.toString().toLowerCase();
        }
        if (this.value instanceof JSONArray) {
            final List<String> list = new ArrayList<String>();
            // Only String elements are kept, so ["A", 1, null] with caseSensitive false becomes
            // ["a"].
            for (final Object next : JsonArrayUtils.toList((JSONArray) this.value)) {
                if (next != null && next instanceof String) {
                    list.add(this.caseSensitive ? next.toString() : next.toString().toLowerCase());
                }
            }
            return list;
        }
        return null;
    }

    @Override
    public int compareTo(final Object o) {
        return this.compareWith((CaseInsensitiveValue) o);
    }

    public int compareWith(final CaseInsensitiveValue other) {
        return -1;
    }
}
