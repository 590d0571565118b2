/*
 * Keeps a lock-guarded LRU of 16 TypefaceResult entries keyed by FontKey. loadFont returns a
 * cached result when its c() is true and drops the entry otherwise. It then runs the loader
 * outside the lock, passing it storeResult as a callback that can put or remove the entry later.
 * The loader's direct result is cached only if no entry appeared meanwhile and its c() is true.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.TypefaceResult;

import kotlin.jvm.functions.Function1;

public final class FontCache {
    public final LockObject lock;
    public final LruCache cache;

    public FontCache() {
        this.lock = new LockObject();
        this.cache = new LruCache(16);
    }

    public final State loadFont(FontKey fontKey, Function1 function1) {
        synchronized (this.lock) {
            TypefaceResult typefaceResult = (TypefaceResult) cache.get(fontKey);
            if (typefaceResult != null) {
                if (!typefaceResult.c()) {
                    cache.remove(fontKey);
                } else {
                    return typefaceResult;
                }
            }
        }
        TypefaceResult result;
        // The loader runs without the lock so other lookups are not held up; any Exception it
        // throws becomes an IllegalStateException.
        try {
            result = (TypefaceResult) function1.invoke((Function1) value -> storeResult(this, fontKey, (TypefaceResult) value));
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized (this.lock) {
            if (cache.get(fontKey) == null && result.c()) {
                cache.put(fontKey, result);
            }
            Unit markerUnit = Unit.INSTANCE;
        }
        return result;
    }


    public static final Unit storeResult(FontCache fontCache, FontKey fontKey, TypefaceResult it) {
        synchronized (fontCache.lock) {
            if (it.c()) {
                TypefaceResult element = (TypefaceResult) fontCache.cache.put(fontKey, it);
            } else {
                TypefaceResult element = (TypefaceResult) fontCache.cache.remove(fontKey);
            }

        }
        return Unit.INSTANCE;
    }
}
