/*
 * Wraps a metadata view holder as a no-argument Kotlin function; each call passes that holder to
 * the holder class's static createLabel and returns its result.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataItemDelegateAdapter;

import kotlin.jvm.functions.Function0;

public final class ArticleItemThunk implements Function0 {
    public final MetadataItemDelegateAdapter.MetadataViewHolder owner;

    public ArticleItemThunk(MetadataItemDelegateAdapter.MetadataViewHolder metadataViewHolder) {
        this.owner = metadataViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MetadataItemDelegateAdapter.MetadataViewHolder.createLabel(this.owner);
    }
}
