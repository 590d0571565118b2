/*
 * requery WHERE-clause element that passes its set, condition and query context to the base class.
 * Every other call it overrides goes to one QueryDelegate, which I() also returns as the wrapped
 * query.
 */
package unnamed;

import io.requery.query.Condition;
import io.requery.query.Expression;
import io.requery.query.Limit;
import io.requery.query.Offset;
import io.requery.query.WhereAndOr;
import io.requery.query.element.LogicalElement;
import io.requery.query.element.QueryWrapper;

import java.util.Set;

public class WhereAndOrWrapper extends QueryElementBase implements WhereAndOr, QueryWrapper, LogicalElement {
    public final QueryDelegate delegate;

    public WhereAndOrWrapper(QueryDelegate delegate, Set set, Condition condition, QueryContext queryContext) {
        super(set, condition, queryContext);
        this.delegate = delegate;
    }

    @Override
    public Limit i(Expression expression) {
        // The Expression is handed to the delegate's orderBy, so ordering applies to the
        // delegate's query rather than to this element.
        return this.delegate.orderBy(expression);
    }

    @Override // io.requery.query.element.QueryWrapper
    public QueryDelegate I() {
        return this.delegate;
    }

    @Override
    public Offset a0(int i) {
        return this.delegate.a0(i);
    }

    @Override
    public Limit m(Expression... expressionArr) {
        return this.delegate.m(expressionArr);
    }

    @Override
    public Object get() {
        return this.delegate.get();
    }

    @Override
    public String z() {
        return this.delegate.z();
    }
}
