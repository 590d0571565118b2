/*
 * Wraps a requery Result and forwards I() to the delegate, cast as a QueryWrapper.
 */
package unnamed;

import io.requery.TransactionListenable;
import io.requery.query.Result;
import io.requery.query.element.QueryWrapper;

public class QueryResultWrapper extends DelegatingResult implements QueryWrapper, TransactionListenable {
    public QueryResultWrapper(Result result) {
        super(result);
    }

    @Override
    public QueryDelegate I() {
        // Throws ClassCastException if the delegate is not a QueryWrapper.
        return ((QueryWrapper) this.delegate).I();
    }
}
