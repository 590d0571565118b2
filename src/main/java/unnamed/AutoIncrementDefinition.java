/*
 * Generated-column definition for requery that emits a fixed keyword: auto_increment by default,
 * or the one passed to the constructor.
 */
package unnamed;

import io.requery.meta.Attribute;
import io.requery.sql.GeneratedColumnDefinition;
import io.requery.sql.QueryBuilder;

public class AutoIncrementDefinition implements GeneratedColumnDefinition {
    public final String keyword;

    public AutoIncrementDefinition() {
        this("auto_increment");
    }

    public AutoIncrementDefinition(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * Ignores the attribute and hands the same keyword to the builder for every column.
     */
    @Override
    public void b(QueryBuilder builder, Attribute attribute) {
        builder.b(this.keyword);
    }

    @Override
    public boolean c() {
        return true;
    }
}
