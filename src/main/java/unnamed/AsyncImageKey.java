/*
 * Acts as a value key for an image request made of a model, an equality delegate and an image
 * loader. Two keys are equal when this key's delegate judges the models equal and the loaders are
 * equal. The hash is built through the same delegate, which keeps hashing consistent with
 * equality.
 */
package unnamed;

import coil.ImageLoader;
import coil.compose.EqualityDelegate;
import kotlin.jvm.internal.Intrinsics;

public final class AsyncImageKey {
    public final Object model;
    public final EqualityDelegate equalityDelegate;
    public final ImageLoader imageLoader;

    public AsyncImageKey(Object model, EqualityDelegate equalityDelegate, ImageLoader imageLoader) {
        this.model = model;
        this.equalityDelegate = equalityDelegate;
        this.imageLoader = imageLoader;
    }

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    public final Object getModel() {
        return model;
    }

    public final EqualityDelegate getEqualityDelegate() {
        return equalityDelegate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AsyncImageKey) {
            AsyncImageKey that = (AsyncImageKey) other;
            // The comparison goes through this key's own delegate, not the other key's, so two
            // keys with different delegates can compare differently depending on which side calls
            // equals.
            if (equalityDelegate.equals(model, that.model)
                    && Intrinsics.areEqual(imageLoader, that.imageLoader)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Calls methods on equalityDelegate and imageLoader directly, so both must be non-null
        // here, whereas equals tolerates a null loader through areEqual.
        return equalityDelegate.hashCode(model) * 31 + imageLoader.hashCode();
    }
}
