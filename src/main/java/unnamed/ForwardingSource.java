package unnamed;

import java.io.IOException;

import kotlin.jvm.JvmName;

import okio.Source;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Timeout;

/**
 * A source which forwards all calls to another source. Useful for creating filtered sources that
 * modify a source's data in some way, like decompressing a source.
 */
public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Returns the same delegate as delegate().
     */
    @kotlin.Deprecated(message = "moved to val")
    @JvmName(name = "_deprecated_delegate")
    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @JvmName(name = "delegate")
    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        // The delegate's result is passed back unchanged, including -1 at end of stream.
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, so each filtering source prints as itself around its
        // delegate.
        return getClass().getSimpleName() + "(" + this.delegate + ')';
    }
}
