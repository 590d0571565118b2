/*
 * Orders two CacheSpan objects by the result of LeastRecentlyUsedCacheEvictor.a. Arguments of any
 * other type make the casts throw ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import java.util.Comparator;

public final class LeastRecentlyUsedComparator implements Comparator {
    public final int compare(Object obj, Object obj2) {
        return LeastRecentlyUsedCacheEvictor.a((CacheSpan) obj, (CacheSpan) obj2);
    }
}
