/*
 * Builds a SQL statement into an Output by picking a body generator for the query type, then
 * running a fixed chain of clause generators. Select and insert bodies get the whole query, update
 * and upsert bodies get only the query's update values and fail when those are empty, and delete
 * and truncate write their keywords directly. After the body, the limit, returning, table,
 * identifier and group-by generators run in that order for every query type, each given the full
 * query. Implementing Generator lets it be used wherever one is expected, with its entry point
 * forwarding to generate.
 */
package unnamed;

import io.requery.sql.Platform;
import io.requery.sql.QueryBuilder;
import io.requery.sql.gen.Generator;
import io.requery.sql.gen.Output;

import java.util.Map;
import io.requery.sql.Keyword;
import io.requery.sql.gen.InsertGenerator;
import io.requery.sql.gen.LimitGenerator;
import io.requery.sql.gen.SelectGenerator;

public final class StatementGenerator implements Generator {
   public Generator selectGenerator = new SelectGenerator();
   public Generator insertGenerator = new InsertGenerator();
   public Generator updateGenerator = new UpdateSetGenerator();
   public Generator upsertGenerator;
   public Generator limitGenerator;
   public Generator returningGenerator;
   public Generator tableGenerator;
   public Generator identifierGenerator;
   public Generator groupByGenerator;

   /**
    * Upsert, table and identifier generators are supplied by the platform; the others are the same
    * instances for every platform.
    */
   public StatementGenerator(Platform platform) {
      upsertGenerator = platform.k();
      limitGenerator = new LimitGenerator();
      returningGenerator = new ReturningGenerator();
      tableGenerator = platform.f();
      identifierGenerator = platform.b();
      groupByGenerator = new GroupByGenerator();
   }

   public void generate(Output output, QueryDelegate query) {
      QueryBuilder builder = output.builder();
      switch(query.queryType()) {
      case SELECT:
         selectGenerator.a(output, query);
         break;
      case INSERT:
         insertGenerator.a(output, query);
         break;
      case UPDATE:
         // Update and upsert fail with IllegalStateException before writing anything when there
         // are no values to set.
         updateGenerator.a(output, requireNonEmpty(query.updateValues()));
         break;
      case UPSERT:
         upsertGenerator.a(output, requireNonEmpty(query.updateValues()));
         break;
      case DELETE:
         builder.o(Keyword.DELETE, Keyword.FROM);
         output.d();
         break;
      case TRUNCATE:
         builder.o(Keyword.TRUNCATE);
         output.d();
         break;
      default:
         break;
      }
      // These run for every query type, including the default case where no body is written.
      limitGenerator.a(output, query);
      returningGenerator.a(output, query);
      tableGenerator.a(output, query);
      identifierGenerator.a(output, query);
      groupByGenerator.a(output, query);
   }

   /**
    * Null and empty maps are treated alike; for example, an update with no assigned columns throws
    * instead of producing a statement.
    */
   public static Map requireNonEmpty(Map set) {
      if(set == null || set.isEmpty()) {
         throw new IllegalStateException("Cannot generate update statement with an empty set of values");
      }
      return set;
   }

   @Override
   public void a(Output output, Object statement) {
      generate(output, (QueryDelegate) statement);
   }
}
