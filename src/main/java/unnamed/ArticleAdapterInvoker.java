/*
 * Supplies a Kotlin no-argument function that, on each invoke, calls the static
 * MetadataViewHolder.findTopAvatar on the stored view holder and returns its result without
 * caching it.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegate;

import kotlin.jvm.functions.Function0;

public final class ArticleAdapterInvoker implements Function0 {
    public final MetadataDelegate.MetadataViewHolder adapter;

    public ArticleAdapterInvoker(MetadataDelegate.MetadataViewHolder metadataViewHolder) {
        this.adapter = metadataViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MetadataDelegate.MetadataViewHolder.findTopAvatar(this.adapter);
    }
}
