/*
 * Returns 0 as the default beyond-bounds item count in every case; the calls guarded by c.N()
 * surround the body and never change the returned value.
 */
package unnamed;

import androidx.compose.runtime.Composer;

public abstract class LazyListDefaults {
    public static final int defaultBeyondBoundsItemCount(Composer composer, int changed) {
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(-325845985, changed, -1, "androidx.compose.foundation.lazy.defaultLazyListBeyondBoundsItemCount (LazyList.android.kt:20)");
        }
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
        return 0;
    }
}
