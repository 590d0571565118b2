/*
 * A no-argument Kotlin function. Invoking it calls SearchActivity.handleNavigateBack for the
 * activity captured at construction and returns the result.
 */
package unnamed;

import com.calbevel.ink.metro.module.search.SearchActivity;

import kotlin.jvm.functions.Function0;

public final class SearchActivityCallback implements Function0 {
  public final SearchActivity activity;

  public SearchActivityCallback(SearchActivity searchActivity) {
    this.activity = searchActivity;
  }

  @Override
  public final Object invoke() {
    return SearchActivity.handleNavigateBack(this.activity);
  }
}
