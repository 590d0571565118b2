/*
 * Adapts a SearchActivity into a two-argument content function: each invoke casts its arguments to
 * a Composer and an Integer change flag, then renders the activity's search scaffold wrapper.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.search.SearchActivity;

import kotlin.jvm.functions.Function2;

public final class SearchActivityContent implements Function2 {
   public final SearchActivity activity;

   public SearchActivityContent(SearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      return SearchActivity.renderSearchScaffoldWrapper(this.activity, (Composer)composer, (Integer)changed);
   }
}
