/*
 * Shows a list of CalbedexStory items as fixed-size tiles in a RecyclerView, each with a cover
 * image, a name and a duration. onBindViewHolder hands off to bindStoryTile. That method loads the
 * image through Glide with fallback URLs found by following the story data's alternate URLs, sizes
 * the tile from itemWidth and itemHeight, and sets a listener that reports the bound position to
 * onStoryClick.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class StoryTileAdapter extends RecyclerView.Adapter<StoryTileAdapter.StoryViewHolder> {
    public final List<? extends CalbedexStory> stories;
    public final int itemHeight;
    public final int itemWidth;
    public final Function1 onStoryClick;
    public final int maxRelatedCount;

    public StoryTileAdapter(List<? extends CalbedexStory> stories, int itemHeight, int itemWidth, Function1 onStoryClick) {
        Intrinsics.checkNotNullParameter(stories, "stories");
        Intrinsics.checkNotNullParameter(onStoryClick, "onStoryClick");
        this.stories = stories;
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.onStoryClick = onStoryClick;
        // The limit is fixed at two, so a cover gets at most two fallback URLs.
        this.maxRelatedCount = 2;
    }

    public static final void dispatchStoryClick(StoryTileAdapter adapter, int position, View view) {
        // The view argument is ignored; only the adapter position reaches the callback.
        adapter.onStoryClick.invoke(Integer.valueOf(position));
    }

    // Entry point used by the tile click listener.
    public static void handleStoryClick(StoryTileAdapter adapter, int position, View view) {
        dispatchStoryClick(adapter, position, view);
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false lets RecyclerView attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_story_widget, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new StoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.stories.size();
    }

    @Override
    public void onBindViewHolder(StoryViewHolder holder, int position) {
        bindStoryTile(holder, position);
    }

    // Follows the chain of alternate URLs, skipping repeats, up to maxRelatedCount steps.
    public final List<String> collectRelatedUrls(StoryData storyData, String url) {
        // Seeding the set with the starting URL drops a chain that leads back to it.
        Set seen = SetsKt.mutableSetOf(new String[]{url});
        String current = url;
        ArrayList<String> urls = new ArrayList<>();
        int count = this.maxRelatedCount;
        // A step that yields null or a repeat leaves current unchanged but still uses up the step.
        // For example, with a→b and b→a, step 0 adds b and step 1 finds a already seen, giving
        // [b].
        for (int step = 0; step < count; step++) {
            String next = storyData.getAlternateUrl(current);
            if (next != null && seen.add(next)) {
                urls.add(next);
                current = next;
            }
        }
        return urls;
    }

    public final String formatDuration(double seconds) {
        // The cast truncates the fractional part, so 125.9 seconds gives 125 and formats as
        // "2:05".
        int totalSeconds = (int) seconds;
        StringCompanionObject stringType = StringCompanionObject.INSTANCE;
        String format = String.format(Locale.getDefault(), "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(totalSeconds / 60), Integer.valueOf(totalSeconds % 60)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final void loadCoverImage(StoryData storyData, ImageView imageView) {
        String imageUrl = storyData.getImageUrl();
        if (imageUrl != null) {
            loadImageWithFallbacks(imageView, imageUrl, collectRelatedUrls(storyData, imageUrl));
        }
    }

    // Loads the main URL and registers the related URLs as error fallbacks.
    public final void loadImageWithFallbacks(ImageView imageView, String url, List<String> fallbackUrls) {
        Context context = imageView.getContext();
        RequestBuilder request = Glide.with(context).load(url);
        Intrinsics.checkNotNullExpressionValue(request, "load(...)");
        RequestBuilder errorRequest = null;
        // Building from the last URL backwards nests the requests so that they are tried in list
        // order. For [b, c], the chain becomes b.error(c), and that is set as the main request's
        // error.
        for (String fallbackUrl : CollectionsKt.reversed(fallbackUrls)) {
            RequestBuilder next = Glide.with(context).load(fallbackUrl);
            errorRequest = errorRequest != null ? next.error(errorRequest) : next;
        }
        if (errorRequest != null) {
            request = request.error(errorRequest);
            Intrinsics.checkNotNullExpressionValue(request, "error(...)");
        }
        request.into(imageView);
    }

    public void bindStoryTile(StoryViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View tileLayout = holder.getTileLayout();
        ImageView backgroundImage = holder.getBackgroundImage();
        TextView nameText = holder.getNameText();
        TextView durationText = holder.getDurationText();
        StoryData storyData = this.stories.get(position).getData();
        loadCoverImage(storyData, backgroundImage);
        ViewGroup.LayoutParams layoutParams = tileLayout.getLayoutParams();
        // Each tile is forced to the adapter's fixed size, whatever the inflated layout specifies.
        layoutParams.width = this.itemWidth;
        layoutParams.height = this.itemHeight;
        tileLayout.setLayoutParams(layoutParams);
        nameText.setText(storyData.getName());
        Double duration = storyData.getDuration();
        // A missing duration shows as "0:00".
        durationText.setText(formatDuration(duration != null ? duration.doubleValue() : 0.0d));
        // The listener captures the position at bind time, not the holder's position when the
        // click happens.
        holder.itemView.setOnClickListener(new StoryTileClickListener(this, position));
    }

    /**
     * Looks up and casts the four child views once per inflated row. A missing id fails the
     * not-null check here, at construction.
     */
    public static final class StoryViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout tileLayout;
        public final ImageView backgroundImage;
        public final TextView nameText;
        public final TextView durationText;

        public StoryViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View tileView = itemView.findViewById(IdRes.item_story_tile);
            Intrinsics.checkNotNullExpressionValue(tileView, "findViewById(...)");
            this.tileLayout = (ConstraintLayout) tileView;
            View backgroundView = itemView.findViewById(IdRes.iv_story_bg);
            Intrinsics.checkNotNullExpressionValue(backgroundView, "findViewById(...)");
            this.backgroundImage = (ImageView) backgroundView;
            View nameView = itemView.findViewById(IdRes.tv_story_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
            this.nameText = (TextView) nameView;
            View durationView = itemView.findViewById(IdRes.tv_duration);
            Intrinsics.checkNotNullExpressionValue(durationView, "findViewById(...)");
            this.durationText = (TextView) durationView;
        }

        public final ConstraintLayout getTileLayout() {
            return this.tileLayout;
        }

        public final ImageView getBackgroundImage() {
            return this.backgroundImage;
        }

        public final TextView getDurationText() {
            return this.durationText;
        }

        public final TextView getNameText() {
            return this.nameText;
        }
    }
}
