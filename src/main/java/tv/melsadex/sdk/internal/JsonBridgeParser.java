/*
 * Reads bridge messages by looking up keys named by BridgeMessageKey and is shared as the
 * stateless INSTANCE. Lenient getters use opt lookups and return null or empty text on absent
 * fields. getBridgeParams and parseUrl use strict lookups that throw JSONException instead.
 */
package tv.melsadex.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * JSON-based implementation of {@link BridgeResponseParser}.
 */
public final class JsonBridgeParser implements BridgeResponseParser {

    public static final JsonBridgeParser INSTANCE = new JsonBridgeParser();

    private JsonBridgeParser() {}

    @Override
    @Nullable
    public JSONObject getSettings(@NonNull JSONObject result) {
        return result.optJSONObject(BridgeMessageKey.SETTINGS.getKey());
    }

    @Override
    @NonNull
    public String getBridgeParams(@NonNull JSONObject result) throws JSONException {
        return result.getString(BridgeMessageKey.BRIDGE_PARAMS.getKey());
    }

    @Override
    @NonNull
    public String getErrorMessage(@NonNull JSONObject result) {
        String message = result.optString(BridgeMessageKey.ERROR_MSG.getKey());
        // A missing error field still yields the prefix alone, "Bridge: ".
        return "Bridge: " + message;
    }

    @Override
    @Nullable
    public EventResult parseNamedEvent(@NonNull JSONObject result) {
        JSONObject params = result.optJSONObject(BridgeMessageKey.EVENT.getKey());
        if (params == null) return null;

        String name = params.optString(BridgeMessageKey.NAME.getKey());
        // An event object without a name still produces a result under a placeholder name, unlike
        // parseEvent, which returns null.
        if (name.length() == 0) {
            name = "event_name_missing";
        }
        // Removes the name from the caller's event object in place, so the returned data is that
        // same instance, now holding only the other fields.
        params.remove(BridgeMessageKey.NAME.getKey());

        return new EventResult(name, params);
    }

    @Override
    @NonNull
    public UrlResult parseUrl(@NonNull JSONObject result) throws JSONException {
        String url = result.getString(BridgeMessageKey.URL.getKey());
        String orgUrl = null;
        // The type field is required for every link, and its absence throws. orgUrl is read only
        // for organic-rec messages whose org-url value is present and not JSON null; for example,
        // organic-rec with a null org-url gives orgUrl null.
        if (Objects.equals(result.getString(BridgeMessageKey.TYPE.getKey()), "organic-rec")
                && !result.isNull(BridgeMessageKey.ORG_URL.getKey())) {
            orgUrl = result.getString(BridgeMessageKey.ORG_URL.getKey());
        }
        return new UrlResult(url, orgUrl);
    }

    @Override
    @Nullable
    public EventResult parseEvent(@NonNull JSONObject result) {
        String name = result.optString(BridgeMessageKey.EVENT.getKey());
        // optString returns empty text for a missing key, so the length check is what rejects
        // absent event names.
        if (name == null || name.length() == 0) return null;

        JSONObject data = result.optJSONObject(BridgeMessageKey.PAYLOAD.getKey());
        // A missing or non-object payload becomes an empty object, keeping EventResult.data
        // non-null.
        if (data == null) data = new JSONObject();

        return new EventResult(name, data);
    }
}
