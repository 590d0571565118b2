/*
 * Wraps a requery Scalar as a query by handing it to AbstractQuery.
 */
package unnamed;

import io.requery.query.Scalar;

public class ScalarQuery extends AbstractQuery {

    public ScalarQuery(Scalar scalar) {
        super(scalar);
    }
}
