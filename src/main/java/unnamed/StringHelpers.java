/*
 * Static helpers that test a string against several candidates, escape text for a JavaScript
 * string literal, fill a map from pairs and strip tag-like runs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class StringHelpers {
    public static final boolean containsAny(String str, String... strings) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(strings, "strings");
        // A null str gives false, null candidates are skipped and an empty candidate array gives
        // false.
        if (str == null) {
            return false;
        }
        for (String candidate : strings) {
            if (candidate != null && str.contains(candidate)) {
                return true;
            }
        }
        return false;
    }

    public static final String escapeJsString(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        return StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(str, "\\", "\\\\", false, 4, null), "\"", "\\\"", false, 4, null), "'", "\\'", false, 4, null), "\r", "\\r", false, 4, null), "`", "\\u0060", false, 4, null), "\n", "\\n", false, 4, null), "\t", "\\t", false, 4, null), "<", "\\u003c", false, 4, null), ">", "\\u003e", false, 4, null), "&", "\\u0026", false, 4, null);
    }

    public static final HashMap fillMap(HashMap hashMap, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hashMap, "<this>");
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                kotlin.Pair pair = (kotlin.Pair) it.next();
                // Later pairs overwrite earlier ones with the same first value. The map passed in
                // is mutated and returned, and a null list leaves it unchanged.
                hashMap.put(pair.getFirst(), pair.getSecond());
            }
        }
        return hashMap;
    }

    public static final String stripHtml(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<this>");
        // Removes each run from < to the next >, so a<b>c gives ac. A < with no closing > is kept.
        return new kotlin.text.Regex("<[^>]*>").replace(str, "");
    }
}
