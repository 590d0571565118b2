/*
 * Implements WeakMemoryCache with no storage: one shared instance whose lookup method returns
 * null, whose boolean method returns false, and whose two other methods keep nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import tv.melsadex.coil.memory.MemoryCache;
import tv.melsadex.coil.memory.RealMemoryCache;
import tv.melsadex.coil.memory.WeakMemoryCache;

public final class EmptyWeakMemoryCache implements WeakMemoryCache {

    /**
     * Stateless, so a single instance serves every caller.
     */
    public static final EmptyWeakMemoryCache INSTANCE = new EmptyWeakMemoryCache();

    @Override
    public void a(int i) {}

    @Override
    public RealMemoryCache.Value b(MemoryCache.Key key) {
        Intrinsics.i(key, "key");
        return null;
    }

    @Override
    public boolean c(Bitmap bitmap) {
        Intrinsics.i(bitmap, "bitmap");
        return false;
    }

    @Override
    public void d(MemoryCache.Key key, Bitmap bitmap, boolean z, int i) {
        Intrinsics.i(key, "key");
        Intrinsics.i(bitmap, "bitmap");
    }
}
