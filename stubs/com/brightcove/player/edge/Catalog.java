// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.edge;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks videos up in the Brightcove Playback API with the account's policy key; answers on the main thread. The API's
 * address is the service's, or the one the "brightcove.playback.endpoint" setting names (e.g. the back-end stand-in's
 * http://127.0.0.1:8080/playback/v1).
 */
public class Catalog {
    static final String DEFAULT_BASE_URL = "https://edge.api.brightcove.com/playback/v1";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected final EventEmitter eventEmitter;
    private final String accountId;
    private final String policy;
    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    Catalog(EventEmitter eventEmitter, String accountId, String policy, String baseUrl) {
        this.eventEmitter = eventEmitter;
        this.accountId = accountId;
        this.policy = policy;
        this.baseUrl = baseUrl;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        Request request = new Request.Builder()
                .url(baseUrl + "/accounts/" + accountId + "/videos/" + videoId)
                .header("Accept", "application/json;pk=" + policy)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new CatalogError(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body() != null ? r.body().string() : "";
                    if (!r.isSuccessful()) {
                        fail(listener, new CatalogError(body, new IOException("HTTP " + r.code() + " for video " + videoId)));
                        return;
                    }
                    Video video = parseVideo(JsonParser.parseString(body).getAsJsonObject());
                    mainHandler.post(() -> listener.onVideo(video));
                } catch (IOException | RuntimeException e) {
                    fail(listener, new CatalogError(e.getMessage(), e));
                }
            }
        });
    }

    private void fail(VideoListener listener, CatalogError error) {
        mainHandler.post(() -> listener.onError(Collections.singletonList(error)));
    }

    private static Video parseVideo(JsonObject json) {
        Map<String, Object> properties = new HashMap<>();
        for (String key : new String[]{Video.Fields.ID, Video.Fields.NAME, Video.Fields.DESCRIPTION, Video.Fields.POSTER, Video.Fields.THUMBNAIL}) {
            JsonElement value = json.get(key);
            if (value != null && value.isJsonPrimitive()) properties.put(key, value.getAsString());
        }
        // Only one source URL survives, stored as "src" (HLS if any, else the first with a URL);
        // the SDK's catalog keeps every source in the video's source collections and leaves the
        // choice to the player.
        JsonArray sources = json.has("sources") && json.get("sources").isJsonArray() ? json.getAsJsonArray("sources") : new JsonArray();
        String src = null;
        for (JsonElement element : sources) {
            JsonElement url = element.isJsonObject() ? element.getAsJsonObject().get("src") : null;
            if (url == null || !url.isJsonPrimitive()) continue;
            // An HLS source is taken first; otherwise the first source with a URL.
            if (src == null || url.getAsString().contains(".m3u8")) src = url.getAsString();
            if (src.contains(".m3u8")) break;
        }
        if (src != null) properties.put("src", src);
        return new Video(properties);
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;
        private String policy;

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            // Unlike the SDK's builder, which takes its address through setBaseURL, this one has
            // no such setter and reads the address from a JVM system property, falling back to the
            // public Playback API.
            return new Catalog(eventEmitter, accountId, policy, System.getProperty("brightcove.playback.endpoint", DEFAULT_BASE_URL));
        }
    }
}
