/*
 * Adapts a QueryOperation<V> to QueryOperation<T>: a(queryDelegate) runs the source with the same
 * delegate and returns mapper applied to its result.
 */
package unnamed;

import io.requery.query.element.QueryOperation;
import io.requery.util.function.Function;

public class MappedQueryOperation<T, V> implements QueryOperation<T> {
    public final Function<V, T> mapper;
    public final QueryOperation<V> source;

    public MappedQueryOperation(Function<V, T> mapper, QueryOperation<V> source) {
        this.mapper = mapper;
        this.source = source;
    }

    @Override
    public T a(QueryDelegate queryDelegate) {
        return mapper.apply(source.a(queryDelegate));
    }
}
