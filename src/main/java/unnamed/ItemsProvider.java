/*
 * Captures a callback, a sort option and a position at construction. Each invoke() passes all
 * three to SearchScreenKt.selectRecentSearch and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemsProvider implements Function0 {
    public final Function1 callback;
    public final SearchUiState.SortOption sortOption;
    public final int position;

    public ItemsProvider(Function1 function1, SearchUiState.SortOption sortOption, int i) {
        this.callback = function1;
        this.sortOption = sortOption;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        return SearchScreenKt.selectRecentSearch(this.callback, this.sortOption, this.position);
    }
}
