/*
 * Releases one resource by testing it against a fixed list of types, in order, and calling the
 * matching close, shutdown, recycle or release. Any other type goes to ResourceFallback, and any
 * throwable is rethrown unwrapped.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public abstract class ResourceCloser {
    public static void closeResource(Object resource) {
        try {
            // Close AutoCloseable and similar resources
            boolean closed = false;
            // AutoCloseable
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                closed = true;
            }
            // ExecutorService
            else if (resource instanceof ExecutorService) {
                // Reached only by executors that are not AutoCloseable, because the AutoCloseable
                // test comes first.
                ExecutorShutdown.shutdownAndAwait((ExecutorService) resource);
                closed = true;
            }
            // TypedArray
            else if (resource instanceof android.content.res.TypedArray) {
                ((android.content.res.TypedArray) resource).recycle();
                closed = true;
            }
            // MediaMetadataRetriever
            else if (resource instanceof android.media.MediaMetadataRetriever) {
                ((android.media.MediaMetadataRetriever) resource).release();
                closed = true;
            }
            // MediaDrm
            else if (resource instanceof android.media.MediaDrm) {
                ((android.media.MediaDrm) resource).release();
                closed = true;
            }

            // If still not closed by the above approaches, rely on the fallback
            if (!closed) {
                // Also reached for null, since instanceof is false for null.
                ResourceFallback.closeResource(resource);
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws before it can return, so checked exceptions from close reach
            // callers without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this unchecked cast throws the original throwable unchanged.
        throw (T) thrown;
    }
}
