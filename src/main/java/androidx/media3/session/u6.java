/*
 * Guava async function for chaining futures: it casts each input to LibraryResult and returns the
 * future that w6.N produces for the captured w6 instance.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class u6 implements AsyncFunction {
    public final w6 a;

    public u6(w6 libraryCallbacks) {
        this.a = libraryCallbacks;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        return w6.N(this.a, (LibraryResult) obj);
    }
}
