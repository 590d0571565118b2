/*
 * Function1 callback that holds an Instagram item and its view holder. It forwards each received
 * embed to InstagramViewHolder.applyEmbed and returns that call's result.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.InstagramViewHolder;

import kotlin.jvm.functions.Function1;

import uicomponents.model.article.Instagram;
import uicomponents.model.article.InstagramEmbed;

public final class InstagramEmbedCallback implements Function1 {
    public final Instagram instagram;
    public final InstagramViewHolder viewHolder;

    public InstagramEmbedCallback(Instagram instagram, InstagramViewHolder viewHolder) {
        this.instagram = instagram;
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke(Object object) {
        // The cast throws ClassCastException for any argument that is not an InstagramEmbed; null
        // passes through.
        return InstagramViewHolder.applyEmbed(instagram, viewHolder, (InstagramEmbed) object);
    }
}
