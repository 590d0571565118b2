/*
 * Wraps a MetadataViewHolder as a no-argument function, kept in a public field; each invoke()
 * returns MetadataViewHolder.bottomBorderOf applied to that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataItemDelegateAdapter;

import kotlin.jvm.functions.Function0;

public final class ArticleOwnerProvider implements Function0 {
    public final MetadataItemDelegateAdapter.MetadataViewHolder owner;

    public ArticleOwnerProvider(MetadataItemDelegateAdapter.MetadataViewHolder metadataViewHolder) {
        this.owner = metadataViewHolder;
    }

    @Override
    public final Object invoke() {
        return MetadataItemDelegateAdapter.MetadataViewHolder.bottomBorderOf(owner);
    }
}
