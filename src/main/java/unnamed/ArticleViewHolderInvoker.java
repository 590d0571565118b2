/*
 * Adapts a MetadataViewHolder into a no-argument Kotlin function: each invoke passes the stored
 * holder to the static MetadataViewHolder.newTextView and returns that call's result.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegate;

import kotlin.jvm.functions.Function0;

public final class ArticleViewHolderInvoker implements Function0 {
    public final MetadataDelegate.MetadataViewHolder function;

    public ArticleViewHolderInvoker(MetadataDelegate.MetadataViewHolder metadataViewHolder) {
        this.function = metadataViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MetadataDelegate.MetadataViewHolder.newTextView(this.function);
    }
}
