/*
 * Forwards each Result operation to a wrapped query result, so a subclass can override only the
 * calls it needs to change. Closing this object closes the delegate, and iterator hands out the
 * delegate's own iterator.
 */
package unnamed;

import io.requery.query.Result;
import io.requery.util.CloseableIterator;

import java.util.List;

public abstract class DelegatingResult<T> implements Result<T> {
    public final Result<T> delegate;

    public DelegatingResult(Result<T> delegate) {
        this.delegate = delegate;
    }

    @Override // io.requery.query.Result
    public void close() {
        this.delegate.close();
    }

    @Override // io.requery.query.Result
    public T first() {
        return this.delegate.first();
    }

    @Override // io.requery.query.Result
    public List<T> toList() {
        return this.delegate.toList();
    }

    @Override // java.lang.Iterable
    public CloseableIterator<T> iterator() {
        return this.delegate.iterator();
    }

    @Override // io.requery.query.Result
    public T Q0() {
        return this.delegate.Q0();
    }
}
