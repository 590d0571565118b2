/*
 * Wraps a metadata view holder as a no-argument function, and each call returns
 * MetadataDelegate.MetadataViewHolder.getPadding for that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegate;

import kotlin.jvm.functions.Function0;

public final class ArticleAdapterStateGetter implements Function0 {
    public final MetadataDelegate.MetadataViewHolder holder;

    public ArticleAdapterStateGetter(MetadataDelegate.MetadataViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return MetadataDelegate.MetadataViewHolder.getPadding(this.holder);
    }
}
