/*
 * Turns a TrafficSource into a JSONObject by serializing it to a JSON string with a configured
 * formatter and parsing that string back.
 */
package unnamed;

import org.json.JSONObject;

public abstract class TrafficSourceParser {
    public static final String getLogTag() {
        return "Core_AnalyticsParser trafficSourceToJson() : ";
    }

    public static final JSONObject trafficSourceToJson(TrafficSource trafficSource) {
        // Null input gives null, and so does any failure during serialization or parsing, after it
        // is logged with the fixed tag.
        if (trafficSource == null) {
            return null;
        }
        try {
            JsonFormat json = JsonFormatFactory.create(null, builder -> configureJson(builder), 1, null);
            json.getSerializersModule();
            return new JSONObject(json.encodeToString(TrafficSource.Companion.serializer(), trafficSource));
        } catch (Throwable th) {
            Logger.Companion.print(Logger.logger, 1, th, null, () -> getLogTag(), 4, null);
            return null;
        }
    }

    /**
     * Builder callback that switches one formatter option off and returns the unit value the
     * builder lambda needs.
     */
    public static final Unit2 configureJson(JsonFormatBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$Json");
        builder.setOptionEnabled(false);
        return Unit2.INSTANCE;
    }
}
