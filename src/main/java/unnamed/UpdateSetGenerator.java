/*
 * Writes the UPDATE ... SET part of an SQL statement through requery's Output, with one assignment
 * per map entry in iteration order; a delegates to appendUpdate.
 */
package unnamed;

import io.requery.query.Expression;
import io.requery.sql.QueryBuilder;
import io.requery.sql.gen.Generator;
import io.requery.sql.gen.Output;

import java.util.Map;

public class UpdateSetGenerator implements Generator<Map<Expression<?>,?>> {

    @Override
    public void a(Output output, Map<Expression<?>, ?> values) {
        appendUpdate(output, values);
    }

    public void appendUpdate(Output output, Map<Expression<?>,?> values) {
        QueryBuilder qb = output.builder();

        qb.o(SqlKeyword.UPDATE);
        output.d();
        qb.o(SqlKeyword.SET);
        int i = 0;
        for (Map.Entry<Expression<?>, ?> entry: values.entrySet()) {
            // A comma goes before every assignment except the first.
            if (i > 0) {
                qb.b(",");
            }
            output.b(entry.getKey());
            output.a(SqlOperator.EQUAL);
            output.g(entry.getKey(), entry.getValue());
            i++;
        }
    }
}
