/*
 * Immutable record of one stored key and value with its row id and timestamp, written by
 * EntityMapper.keyValueToValues and rebuilt by toKeyValue.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Data class representing a key-value entry in the storage database.
 */
public final class KeyValueEntity {
    /**
     * An id of -1 tells keyValueToValues to leave the _id column out of the row it builds.
     */
    public final long id;
    public final String key;
    public final String value;
    public final long timestamp;

    public KeyValueEntity(long id, @NonNull String key, @NonNull String value, long timestamp) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.id = id;
        this.key = key;
        this.value = value;
        this.timestamp = timestamp;
    }

    public final long getId() {
        return id;
    }

    @NonNull
    public final String getKey() {
        return key;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public final String getValue() {
        return value;
    }
}
