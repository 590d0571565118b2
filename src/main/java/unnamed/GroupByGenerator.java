/*
 * Writes a GROUP BY clause, with an optional HAVING part, for a grouping element into a query
 * Output.
 */
package unnamed;

import io.requery.query.Expression;
import io.requery.query.element.GroupByElement;
import io.requery.query.element.LogicalElement;
import io.requery.sql.QueryBuilder;
import io.requery.sql.gen.Generator;
import io.requery.sql.gen.Output;

import java.util.Set;

class GroupByGenerator implements Generator {

   @Override
   public void a(Output output, Object element) {
      // The element is cast to GroupByElement, so any other type raises ClassCastException.
      appendGroupBy(output, (GroupByElement) element);
   }

   public void appendGroupBy(final Output output, GroupByElement groupByElement) {
      QueryBuilder builder = output.builder();
      Set vararg = groupByElement.c();
      // A null or empty grouping set writes nothing. HAVING conditions are emitted only inside
      // this branch, so they are skipped as well.
      if (vararg != null && vararg.size() > 0) {
         builder.o(SqlKeyword.GROUP, SqlKeyword.BY);
         builder.k(vararg, new QueryBuilder.Appender() {
            @Override
            public void a(QueryBuilder queryBuilder, Object expression) {
               appendExpression(queryBuilder, (Expression) expression);
            }

            public void appendExpression(QueryBuilder queryBuilder, Expression expression) {
               output.b(expression);
            }
         });

         if (groupByElement.v() != null) {
            builder.o(SqlKeyword.HAVING);
            // Each HAVING condition goes through TypeChecks.check, is then cast to LogicalElement
            // and is passed to output.f.
            for (Object condition : groupByElement.v()) {
               TypeChecks.check(condition);
               output.f((LogicalElement) condition);
            }
         }
      }

   }
}
