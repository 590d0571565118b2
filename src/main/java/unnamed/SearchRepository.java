/*
 * Builds paged article-search flows. searchArticles wraps a Paging Pager whose factory creates a
 * new SearchPagingSource from the stored environment, API and query builder together with the
 * caller's options. An article list can also be stored as a cache; it must be set before it is
 * read.
 */
package unnamed;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

import uicomponents.core.network.Environment;
import uicomponents.core.network.QueryBuilder;
import uicomponents.core.repository.remote.Api;

public final class SearchRepository {
    /**
     * Null until setCachedSearchArticles runs; while it is null, the getter throws an
     * uninitialized-property error.
     */
    private List cachedSearchArticles;
    private final Environment environment;
    private final Api api;
    private final QueryBuilder queryBuilder;

    /**
     * Default-argument bridge: bit 8 of mask replaces fetchFromNetwork with false, and bit 64
     * replaces onComplete with null. Other arguments pass through, and marker is ignored. Example:
     * mask 72 applies both defaults.
     */
    public static Flow searchArticles$default(SearchRepository searchRepository, String query, int pageSize, SearchSortType sortType, boolean fetchFromNetwork, Function1 onSuccess, Function1 onFailure, Function1 onComplete, int mask, Object marker) {
        return searchRepository.searchArticles(query, pageSize, sortType, (mask & 8) != 0 ? false : fetchFromNetwork, onSuccess, onFailure, (mask & 64) != 0 ? null : onComplete);
    }

    public SearchRepository(Environment environment, Api api, QueryBuilder queryBuilder) {
        Intrinsics.checkNotNullParameter(environment, "environment");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(queryBuilder, "queryBuilder");
        this.environment = environment;
        this.api = api;
        this.queryBuilder = queryBuilder;
    }

    public final List getCachedSearchArticles() {
        List list = this.cachedSearchArticles;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchArticleListCached");
        return null;
    }

    public final void setCachedSearchArticles(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.cachedSearchArticles = list;
    }

    public final SearchPagingSource createArticleSource(String query, int pageSize, SearchSortType sortType, boolean fetchFromNetwork, Function1 onSuccess, Function1 onFailure, Function1 onComplete) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        // Only query and sortType are null-checked; the callbacks are passed through as given and
        // may be null.
        return new SearchPagingSource(this.environment, this.api, this.queryBuilder, query, pageSize, sortType, fetchFromNetwork, onSuccess, onFailure, onComplete);
    }

    public final Flow searchArticles(final String query, final int pageSize, final SearchSortType sortType, final boolean fetchFromNetwork, final Function1 onSuccess, final Function1 onFailure, final Function1 onComplete) {
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        // pageSize sets both the PagingConfig page size and the source's own page size. The lambda
        // captures every option, so each source the Pager asks for runs the same search.
        return new Pager(new PagingConfig(pageSize), null, () -> createArticleSource(query, pageSize, sortType, fetchFromNetwork, onSuccess, onFailure, onComplete)).getFlow();
    }
}
