package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.network.QueryBuilder;

/**
 * Builds the GraphQL queries of the content API.
 */
public abstract class QueryBuilderFactory implements Factory<QueryBuilder> {
    public static QueryBuilder create() {
        return Preconditions.checkNotNullFromProvides(new QueryBuilder());
    }
}
