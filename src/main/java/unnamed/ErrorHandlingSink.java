/*
 * Wraps an okio Sink so that IOExceptions from write, flush and close go to errorHandler instead
 * of the caller, and after the first one, writes stop reaching the delegate.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okio.Sink;

public final class ErrorHandlingSink extends w46 {
    public final Function1 errorHandler;
    /**
     * Set by any caught IOException and never cleared in this class.
     */
    public boolean hasFailed;

    public ErrorHandlingSink(Sink sink, Function1 function1) {
        super(sink);
        this.errorHandler = function1;
    }

    @Override // okio.Sink, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        try {
            // Lets the IOException catch below compile.
            if (false) {
                throw (IOException) null;
            }
            // close and flush still reach the delegate after a failure; only write is cut short.
            super.close();
        } catch (IOException e) {
            this.hasFailed = true;
            this.errorHandler.invoke(e);
        }
    }

    @Override // okio.Sink, java.io.Flushable
    public void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.hasFailed = true;
            this.errorHandler.invoke(e);
        }
    }

    @Override // okio.Sink
    public void write(nh1 buffer, long byteCount) {
        if (this.hasFailed) {
            // Skipping consumes byteCount bytes from the buffer just as a write would, so callers
            // see their data as taken.
            buffer.skip(byteCount);
            return;
        }
        try {
            super.write(buffer, byteCount);
        } catch (IOException e) {
            this.hasFailed = true;
            this.errorHandler.invoke(e);
        }
    }
}
