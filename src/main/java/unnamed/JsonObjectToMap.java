/*
 * Singleton one-argument function that converts a JSONObject into an insertion-ordered map from
 * its keys to string values, and returns null for a null input.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import kotlin.jvm.internal.Lambda;

public final class JsonObjectToMap extends Lambda implements Function1 {
    public static final JsonObjectToMap INSTANCE = new JsonObjectToMap();

    public JsonObjectToMap() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        JSONObject it = (JSONObject) obj;
        if (it != null) {
            // A LinkedHashMap keeps entries in the order the object's key iterator yields them.
            Map map = new LinkedHashMap();
            Iterator<String> keys = it.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Reads the value as text and falls back to an empty string. Entries whose text
                // ends up empty are left out of the map.
                String value = it.optString(key, "");
                Intrinsics.checkNotNull(value);
                if (value.length() > 0) {
                    Intrinsics.checkNotNull(key);
                    map.put(key, value);
                }
            }
            return map;
        }
        return null;
    }
}
