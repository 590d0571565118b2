/*
 * Collects named attribute values in one JSONObject. Callers fill it through the put methods and
 * read it back through getAttributes or toString. Each put method rejects a null name or value at
 * once, then stores the value under the name. A failure while storing is caught and logged through
 * Logger3 with a prefix built from the tag, and it is not thrown.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wrapper to add more user attributes in addition to provided one.
 */
public final class CustomAttributes {
    /**
     * Prefix text for log messages. Each of the three prefix helpers appends " addAttribute() : "
     * to it.
     */
    private final String tag = "InApp_9.5.0_TestInAppAttributes";
    private final JSONObject attributes;

    public CustomAttributes() {
        this.attributes = new JSONObject();
    }

    /**
     * Returns the live object, not a copy, so changes made through it show up in later reads and
     * in toString.
     */
    public final JSONObject getAttributes() {
        return this.attributes;
    }

    @Override
    public String toString() {
        String jsonObject = getAttributes().toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject, "toString(...)");
        return jsonObject;
    }

    /**
     * Add a list of string to user attributes.
     * @param attributeValue List of string
     */
    public final void putStringList(String attributeName, Iterable<String> attributeValue) {
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(attributeValue, "attributeValue");
        try {
            JSONArray jsonArray = new JSONArray();
            // The array is built in full before it is stored. If iterating fails, the name keeps
            // whatever value it had before.
            for (String it : attributeValue) {
                jsonArray.put(it);
            }
            // JSONObject.put replaces any value already stored under the same name, so the last
            // put for a name wins.
            this.attributes.put(attributeName, jsonArray);
        } catch (Throwable th) {
            Logger3.Companion.printDefault(Logger3.companion, 1, null, null, () -> {
                String logPrefixForIterable;
                logPrefixForIterable = logPrefixForIterable(CustomAttributes.this);
                return logPrefixForIterable;
            }, 6, null);
        }
    }
    /**
     * Add a string to user attributes.
     * @param attributeValue String
     */
    public final void putString(String attributeName, String attributeValue) {
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(attributeValue, "attributeValue");
        try {
            this.attributes.put(attributeName, attributeValue);
        } catch (Throwable th) {
            Logger3.Companion.printDefault(Logger3.companion, 1, null, null, () -> {
                String logPrefixForString;
                logPrefixForString = logPrefixForString(CustomAttributes.this);
                return logPrefixForString;
            }, 6, null);
        }
    }

    private static final String logPrefixForString(CustomAttributes customAttributes) {
        return customAttributes.tag + " addAttribute() : ";
    }

    public final void putJsonObject(String attributeName, JSONObject attributeValue) {
        Intrinsics.checkNotNullParameter(attributeName, "attributeName");
        Intrinsics.checkNotNullParameter(attributeValue, "attributeValue");
        try {
            this.attributes.put(attributeName, attributeValue);
        } catch (Throwable th) {
            Logger3.Companion.printDefault(Logger3.companion, 1, null, null, () -> {
                String logPrefixForJsonObject;
                logPrefixForJsonObject = logPrefixForJsonObject(CustomAttributes.this);
                return logPrefixForJsonObject;
            }, 6, null);
        }
    }

    private static final String logPrefixForJsonObject(CustomAttributes customAttributes) {
        return customAttributes.tag + " addAttribute() : ";
    }

    private static final String logPrefixForIterable(CustomAttributes customAttributes) {
        return customAttributes.tag + " addAttribute() : ";
    }
}
