/*
 * Zero-argument callback that binds an index fragment and a list item when it is built. On invoke
 * it runs IndexFragment.applySelection$lambda$2$lambda$1 with both and returns that result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.index.ui.IndexFragment;
import com.calbevel.ink.metro.puzzles.index.ui.ListItem;

import kotlin.jvm.functions.Function0;

public final class IndexFragmentCallback implements Function0 {
    public final IndexFragment fragment;
    public final ListItem item;

    public IndexFragmentCallback(IndexFragment indexFragment, ListItem listItem) {
        this.fragment = indexFragment;
        this.item = listItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return IndexFragment.applySelection$lambda$2$lambda$1(this.fragment, this.item);
    }
}
