/*
 * A no-argument Kotlin function object that keeps a MetadataViewHolder and, on each invoke,
 * returns MetadataViewHolder.extraOf applied to that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegateAdapter;

import kotlin.jvm.functions.Function0;

public final class MetadataAdapterInvoker2 implements Function0 {
    public final MetadataDelegateAdapter.MetadataViewHolder holder;

    public MetadataAdapterInvoker2(MetadataDelegateAdapter.MetadataViewHolder metadataViewHolder) {
        this.holder = metadataViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MetadataDelegateAdapter.MetadataViewHolder.extraOf(this.holder);
    }
}
