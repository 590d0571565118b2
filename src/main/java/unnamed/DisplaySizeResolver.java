/*
 * Resolves an image target size to the full pixel width and height of the display reached through
 * the given context. Two resolvers are equal, and hash alike, exactly when their contexts are
 * equal.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.coroutines.Continuation;

import tv.melsadex.coil.size.SizeResolver;

public final class DisplaySizeResolver implements SizeResolver {
    private final Context context;

    public DisplaySizeResolver(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public Object size(Continuation continuation) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return new PixelSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only the context, so two resolvers built from the same context are
        // interchangeable.
        return this == other || ((other instanceof DisplaySizeResolver) && Intrinsics.areEqual(this.context, ((DisplaySizeResolver) other).context));
    }

    @Override
    public int hashCode() {
        return this.context.hashCode();
    }

    @Override
    public String toString() {
        return "DisplaySizeResolver(context=" + this.context + ')';
    }
}
