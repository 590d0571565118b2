/*
 * Kotlin Function2 adapter. When invoked with a Composer and an Integer, it forwards both,
 * together with the captured MoreFragment, to MoreFragment.composeContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.main.more.ui.MoreFragment;

import kotlin.jvm.functions.Function2;

public final class MoreFragmentContent implements Function2 {
  public MoreFragmentContent(MoreFragment moreFragment) {
    this.moreFragment = moreFragment;
  }

  @Override
  public final Object invoke(Object composer, Object changed) {
    // Both casts are unchecked, so arguments that are not a Composer and an Integer throw
    // ClassCastException.
    return MoreFragment.composeContent(moreFragment, (Composer)composer, (Integer)changed);
  }

  public final MoreFragment moreFragment;
}
