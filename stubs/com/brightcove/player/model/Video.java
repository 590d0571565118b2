// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.model;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/** A catalog video: its fields are held in properties (the playable source under "src"). */
public class Video {
    public static final class Fields {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String POSTER = "poster";
        public static final String THUMBNAIL = "thumbnail";
        public static final String STILL_IMAGE_URI = "stillImageUri";

        private Fields() {
        }
    }

    /**
     * All a video holds is this one map; the SDK's Video also carries its sources as source
     * collections, while here a single URL stands under "src".
     */
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = new HashMap<>(properties);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getId() {
        return stringProperty(Fields.ID);
    }

    public String getName() {
        return stringProperty(Fields.NAME);
    }

    public String getDescription() {
        return stringProperty(Fields.DESCRIPTION);
    }

    public URI getPosterImage() {
        return uriProperty(Fields.POSTER);
    }

    public URI getThumbnail() {
        return uriProperty(Fields.THUMBNAIL);
    }

    private String stringProperty(String key) {
        Object value = properties.get(key);
        return value == null ? null : value.toString();
    }

    private URI uriProperty(String key) {
        String value = stringProperty(key);
        return value == null || value.isEmpty() ? null : URI.create(value);
    }

    @Override
    public String toString() {
        return "Video{id=" + getId() + ", name=" + getName() + "}";
    }
}
