/*
 * Holds one page of search results: the page hits, the article hits, and all hits mixed in server
 * order, with the query, this page's offset and the server's total. The count, the emptiness check
 * and the has-more check are all based on the mixed list.
 */
package unnamed;

import com.sollario.reader_sdk.component.search.BaseSearchItem;
import com.sollario.reader_sdk.component.search.SearchArticleItem;
import com.sollario.reader_sdk.component.search.SearchPageItem;

import java.util.List;

/**
 * One page of search results: the page hits, the article hits, both in server order, and where
 * this page sits in the server's total.
 */
public class SearchResponse {
    private final List<SearchPageItem> pageResults;
    private final List<SearchArticleItem> articleResults;
    private final List<BaseSearchItem> orderedResults;
    private final int totalResults;
    private final int offset;
    private final String query;

    public SearchResponse(List<SearchPageItem> pageResults, List<SearchArticleItem> articleResults, List<BaseSearchItem> orderedResults, int totalResults, int offset, String query) {
        this.pageResults = pageResults;
        this.articleResults = articleResults;
        this.orderedResults = orderedResults;
        this.totalResults = totalResults;
        this.offset = offset;
        this.query = query;
    }

    public List<SearchPageItem> getPageResults() {
        return pageResults;
    }

    public List<SearchArticleItem> getArticleResults() {
        return articleResults;
    }

    public List<BaseSearchItem> getOrderedResults() {
        return orderedResults;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public int getOffset() {
        return offset;
    }

    public String getQuery() {
        return query;
    }

    /**
     * A null mixed list counts as zero results, so isEmpty is then true.
     */
    public int getResultCount() {
        return orderedResults == null ? 0 : orderedResults.size();
    }

    public boolean isEmpty() {
        return getResultCount() == 0;
    }

    /**
     * With offset 20, 10 results and a total of 35, 30 is below 35, so there are more; with a
     * total of 30 there are none.
     */
    public boolean hasMore() {
        return offset + getResultCount() < totalResults;
    }
}
