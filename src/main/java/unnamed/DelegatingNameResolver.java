/*
 * Base NameResolver that forwards each overridden call unchanged to a wrapped resolver, so
 * subclasses override only the calls they need to change.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import io.grpc.NameResolver;

public abstract class DelegatingNameResolver extends NameResolver {
    public final NameResolver delegate;

    public DelegatingNameResolver(NameResolver delegate) {
        // Preconditions.checkNotNull throws NullPointerException with this message, so a resolver
        // never exists without a delegate to forward to.
        Preconditions.checkNotNull(delegate, "delegate can not be null");
        this.delegate = delegate;
    }

    @Override
    public String a() {
        return delegate.a();
    }

    @Override
    public void b() {
        delegate.b();
    }

    @Override
    public void c() {
        delegate.c();
    }

    @Override
    public void d(d listener) {
        delegate.d(listener);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
            .add("delegate", delegate)
            .toString();
    }
}
