/*
 * Two-argument function that renders search content for one SearchActivity. invoke casts its
 * arguments to Composer and Integer, passes them on with the activity and returns the result;
 * arguments of other types throw ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.search.SearchActivity;

import kotlin.jvm.functions.Function2;

public final class SearchScreenContent implements Function2 {

    public final SearchActivity activity;

    public SearchScreenContent(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        return SearchActivity.renderSearchContentWrapper(this.activity, composer, (Integer) obj2);
    }
}
