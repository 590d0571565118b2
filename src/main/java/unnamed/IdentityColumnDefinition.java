/*
 * Column definition for generated keys, built on requery. b appends GENERATED ALWAYS AS IDENTITY,
 * then START WITH 1 and INCREMENT BY 1 through further QueryBuilder calls. a and c both return
 * false.
 */
package unnamed;

import io.requery.meta.Attribute;
import io.requery.sql.GeneratedColumnDefinition;
import io.requery.sql.QueryBuilder;

public class IdentityColumnDefinition implements GeneratedColumnDefinition {

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void b(QueryBuilder builder, Attribute attribute) {
        Integer one = 1;
        builder.o(SqlKeyword.GENERATED, SqlKeyword.ALWAYS, SqlKeyword.AS, SqlKeyword.IDENTITY);
        builder.p().o(SqlKeyword.START, SqlKeyword.WITH).t(one).i().o(SqlKeyword.INCREMENT, SqlKeyword.BY)
                .t(one).h().q();
    }

    @Override
    public boolean c() {
        return false;
    }
}
