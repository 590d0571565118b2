/*
 * Holds a metadata view holder and, when invoked with no arguments, returns what
 * MetadataDelegate.MetadataViewHolder.findIntroText$lambda$6 produces for that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegate;

import kotlin.jvm.functions.Function0;

public final class ArticleListSupplier implements Function0 {
    public final MetadataDelegate.MetadataViewHolder adapter;

    public ArticleListSupplier(MetadataDelegate.MetadataViewHolder metadataViewHolder) {
        this.adapter = metadataViewHolder;
    }

    @Override
    public final Object invoke() {
        return MetadataDelegate.MetadataViewHolder.findIntroText$lambda$6(this.adapter);
    }
}
