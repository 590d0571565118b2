package unnamed;

import android.view.View;

public final class StoryTileClickListener implements View.OnClickListener {
    public final StoryTileAdapter adapter;
    public final int position;

    public StoryTileClickListener(StoryTileAdapter storyTileAdapter, int position) {
        this.adapter = storyTileAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Passes the clicked view on, with the adapter and the bound position fixed at construction.
        StoryTileAdapter.handleStoryClick(this.adapter, this.position, view);
    }
}
