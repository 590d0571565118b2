/*
 * Declares how bridge JSON messages are read into settings, params, error text, events and URLs,
 * and defines two small value holders for the results. JsonBridgeParser implements it. The event
 * methods return an EventResult or null, and parseUrl returns a UrlResult. Both holders have final
 * fields and compare by value.
 */
package tv.melsadex.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * Extracts data from Bridge JSONObject messages.
 */
public interface BridgeResponseParser {

    /**
     * Returns the settings object, or null when the message has none. In JsonBridgeParser a value
     * that is not an object also gives null.
     */
    @Nullable
    JSONObject getSettings(@NonNull JSONObject result);

    /**
     * Unlike the other getters, this one throws JSONException when the params field is absent.
     */
    @NonNull
    String getBridgeParams(@NonNull JSONObject result) throws JSONException;

    /**
     * Always returns text, even when the message has no error field.
     */
    @NonNull
    String getErrorMessage(@NonNull JSONObject result);

    /**
     * Extracts an event from the result.
     * Returns null if no event is present.
     */
    @Nullable
    EventResult parseNamedEvent(@NonNull JSONObject result);

    /**
     * Extracts URL data from the result.
     */
    @NonNull
    UrlResult parseUrl(@NonNull JSONObject result) throws JSONException;

    /**
     * Extracts the event name and payload of an event message.
     * Returns null if the event name is missing.
     */
    @Nullable
    EventResult parseEvent(@NonNull JSONObject result);

    /**
     * Holds the link to open plus an optional second URL. orgUrl stays null unless the message
     * qualified for one.
     */
    final class UrlResult {
        @NonNull public final String url;
        @Nullable public final String orgUrl;

        public UrlResult(@NonNull String url, @Nullable String orgUrl) {
            this.url = url;
            this.orgUrl = orgUrl;
        }

        @NonNull
        public String getUrl() { return url; }

        @Nullable
        public String getOrgUrl() { return orgUrl; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof UrlResult)) return false;
            UrlResult urlResult = (UrlResult) o;
            // url is non-null by contract, so plain equals is enough, while orgUrl needs the
            // null-tolerant Objects.equals.
            if (!url.equals(urlResult.url)) return false;
            return Objects.equals(orgUrl, urlResult.orgUrl);
        }

        @Override
        public int hashCode() {
            int result = url.hashCode();
            // Uses 0 for a null orgUrl so the hash agrees with equals: two results with equal url
            // and both orgUrl null hash the same.
            result = 31 * result + (orgUrl != null ? orgUrl.hashCode() : 0);
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "UrlResult(url=" + url + ", orgUrl=" + orgUrl + ")";
        }
    }

    /**
     * Pairs an event name with its payload. data is a live JSONObject, so changing it after
     * construction changes what equals and hashCode see.
     */
    final class EventResult {
        @NonNull public final String name;
        @NonNull public final JSONObject data;

        public EventResult(@NonNull String name, @NonNull JSONObject data) {
            this.name = name;
            this.data = data;
        }

        @NonNull
        public String getName() { return name; }

        @NonNull
        public JSONObject getData() { return data; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof EventResult)) return false;
            EventResult that = (EventResult) o;
            if (!name.equals(that.name)) return false;
            return data.equals(that.data);
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + data.hashCode();
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "EventResult(name=" + name + ", data=" + data + ")";
        }
    }
}
