package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A click listener for list items that is told the adapter position of the item clicked.
 */
public abstract class ItemClickListener implements View.OnClickListener {

    public abstract void onItemClick(View view, int position);

    @Override
    public void onClick(View view) {
        // The item view's parent is its RecyclerView; a detached view has no position.
        int position = view.getParent() instanceof RecyclerView
                ? ((RecyclerView) view.getParent()).getChildAdapterPosition(view)
                : RecyclerView.NO_POSITION;
        onItemClick(view, position);
    }
}
