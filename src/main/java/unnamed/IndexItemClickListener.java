/*
 * Click listener tied to one index item. Each click forwards the owning screen, that item and the
 * clicked view to IndexScreen.onItemClicked, so each item needs its own instance.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.puzzles.index.ui.IndexItem;
import com.calbevel.ink.metro.puzzles.index.ui.IndexScreen;

public final class IndexItemClickListener implements View.OnClickListener {

    public final IndexScreen owner;

    public final IndexItem item;

    public IndexItemClickListener(IndexScreen owner, IndexItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        IndexScreen.onItemClicked(this.owner, this.item, view);
    }
}
