/*
 * A shared gRPC ClientStream that does nothing. Every method ignores its arguments except n, which
 * appends "noop" to the given insight log. isReady always reports false, so the stream never
 * signals that it can take messages.
 */
package unnamed;

import io.grpc.Compressor;
import io.grpc.internal.ClientStream;
import io.grpc.internal.ClientStreamListener;

import java.io.InputStream;

public class NoopClientStream implements ClientStream {
    /**
     * The class keeps no state, so this one instance can serve every caller.
     */
    public static final NoopClientStream INSTANCE = new NoopClientStream();

    @Override
    public void a(Compressor compressor) {
    }

    @Override
    public void b(io.grpc.u value) {
    }

    @Override
    public void c(InputStream inputStream) {
    }

    @Override
    public void d() {
    }

    @Override
    public void e(int i) {
    }

    @Override
    public void f(int i) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void g(int i) {
    }

    @Override
    public void h(boolean z) {
    }

    @Override
    public void i(StreamOption option) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void j() {
    }

    @Override
    public void k(io.grpc.i value) {
    }

    @Override
    public void l(String str) {
    }

    @Override
    public void m(ClientStreamListener clientStreamListener) {
    }

    @Override
    public void n(InsightLog insight) {
        // A null log throws here, because append is called on it with no null check.
        insight.append("noop");
    }
}
