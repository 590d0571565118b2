/*
 * Binds one crossword entry to a row. bind casts the item to a crossword item and lets a lazily
 * built IndexItemViewHolder over the same row render it. It then writes the formatted name and
 * routes a row tap to the listener.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.puzzles.index.ui.IndexAdapter;
import com.calbevel.ink.metro.puzzles.index.ui.ListItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Plain crossword row used by PlainIndexAdapter for view type 1; bind accepts only CrosswordItem.
 */
public final class CrosswordViewHolder extends BaseViewHolder {
    public final CrosswordItemBinding binding;
    public final IndexAdapter.ItemListener listener;
    public final Lazy renderer;

    public CrosswordViewHolder(CrosswordItemBinding itemBinding, IndexAdapter.ItemListener listener) {
        super(itemBinding.getRoot());
        Intrinsics.checkNotNullParameter(listener, "listener");
        binding = itemBinding;
        this.listener = listener;
        // Built on the first bind, over the row, and reused for every later item.
        renderer = LazyKt.lazy(() -> new IndexItemViewHolder(itemView));
    }

    public static void dispatchClick(CrosswordViewHolder holder, ListItem item, View it) {
        holder.listener.onItemClicked(item);
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any other ListItem throws ClassCastException here, before the row is touched.
        ListItem.CrosswordItem crossword = (ListItem.CrosswordItem) item;
        ((IndexItemViewHolder) renderer.getValue()).bind(crossword);

        binding.nameText.setText(PuzzleFormattingKt.formatTitle(crossword.getName()));
        // The listener is replaced on each bind, so a row bound again reports the item it now
        // shows, not an earlier one.
        binding.getRoot().setOnClickListener(view -> dispatchClick(this, item, view));
    }
}
