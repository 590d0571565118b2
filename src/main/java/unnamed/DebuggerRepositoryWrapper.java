/*
 * Implements the local debugger repository by forwarding every call to the repository given at
 * construction and returning its results unchanged. Only the log config and session id arguments
 * are null-checked before being passed on. No state is kept apart from the delegate.
 */
package unnamed;

import com.moengage.sdk.debugger.internal.repository.local.LocalRepository;

public final class DebuggerRepositoryWrapper implements LocalRepository {
    public final LocalRepository delegate;

    /**
     * The delegate must not be null and is fixed for the wrapper's whole life.
     */
    public DebuggerRepositoryWrapper(LocalRepository localRepository) {
        NullChecks.checkNotNullParameter(localRepository, "localRepository");
        this.delegate = localRepository;
    }

    @Override
    public String a() {
        return this.delegate.a();
    }

    @Override
    public void b() {
        this.delegate.b();
    }

    @Override
    public String c() {
        return this.delegate.c();
    }

    @Override
    public void d() {
        this.delegate.d();
    }

    @Override
    public void e(DebuggerLogConfig debuggerLogConfig) {
        NullChecks.checkNotNullParameter(debuggerLogConfig, "debuggerLogConfig");
        this.delegate.e(debuggerLogConfig);
    }

    @Override
    public void f(String sessionId) {
        NullChecks.checkNotNullParameter(sessionId, "sessionId");
        this.delegate.f(sessionId);
    }

    @Override
    public void g() {
        this.delegate.g();
    }

    @Override
    public DebuggerLogConfig i() {
        return this.delegate.i();
    }
}
