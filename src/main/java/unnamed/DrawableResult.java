/*
 * Holds a finished image result: the drawable, the request it answered and where its data came
 * from. It also holds optional memory and disk cache keys and whether the image was sampled or is
 * a placeholder. All fields are set once in the constructor, and the super call receives null.
 * Equality and hashing cover all seven fields, and a null key matches only another null key.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import coil.memory.MemoryCache;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;

public final class DrawableResult extends ImageRequestSource {
    public final Drawable drawable;
    public final ImageRequest request;
    public final DataSourceType dataSource;
    public final MemoryCache.Key memoryKey;
    public final String diskKey;
    public final boolean isSampled;
    public final boolean isPlaceholder;

    @Override
    public ImageRequest getImageRequest() {
        return this.request;
    }

    public final DataSourceType getDataSource() {
        return this.dataSource;
    }

    public DrawableResult(Drawable drawable, ImageRequest request, DataSourceType dataSource, MemoryCache.Key memoryKey, String diskKey, boolean isSampled, boolean isPlaceholder) {
        super(null);
        this.drawable = drawable;
        this.request = request;
        this.dataSource = dataSource;
        this.memoryKey = memoryKey;
        this.diskKey = diskKey;
        this.isSampled = isSampled;
        this.isPlaceholder = isPlaceholder;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int hashCode() {
        int drawableHash = this.getDrawable().hashCode();
        int result = ((drawableHash * 31 + this.getImageRequest().hashCode()) * 31 + this.dataSource.hashCode()) * 31;
        MemoryCache.Key memoryKey = this.memoryKey;
        // A null memory key adds 0, and so does a null disk key below, so the hash stays defined
        // when there are no cache keys.
        int withMemoryKey = (result + (memoryKey == null ? 0 : memoryKey.hashCode())) * 31;
        String diskKey = this.diskKey;
        // The two booleans fold in last, isSampled before isPlaceholder.
        return (((withMemoryKey + (diskKey == null ? 0 : diskKey.hashCode())) * 31 + Boolean.hashCode(this.isSampled)) * 31 + Boolean.hashCode(this.isPlaceholder));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DrawableResult)) {
            return false;
        } else {
            DrawableResult it = (DrawableResult)other;
            // Unless the drawable's class overrides equals, this compares references, so
            // equal-looking images from separate loads differ.
            if (!Intrinsics.areEqual(this.getDrawable(), it.getDrawable())) {
                return false;
            } else if (!Intrinsics.areEqual(this.getImageRequest(), it.getImageRequest())) {
                return false;
            } else if (this.dataSource != it.dataSource) {
                return false;
            } else if (!Intrinsics.areEqual(this.memoryKey, it.memoryKey)) {
                return false;
            } else if (!Intrinsics.areEqual(this.diskKey, it.diskKey)) {
                return false;
            } else if (this.isSampled != it.isSampled) {
                return false;
            } else {
                return this.isPlaceholder == it.isPlaceholder;
            }
        }
    }
}
