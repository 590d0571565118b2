/*
 * Wraps a context as a no-argument function, and each invoke returns the result of passing that
 * context to coil.decode.f.b.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class CoilImageLoaderProvider implements Function0 {
    public final Context context;

    public CoilImageLoaderProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return coil.decode.f.b(this.context);
    }
}
