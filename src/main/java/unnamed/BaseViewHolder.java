package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calbevel.ink.metro.puzzles.index.ui.ListItem;

/**
 * Row of the puzzles index; the adapters hand each row its item through bind.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(ListItem item);
}
