/*
 * A no-argument Kotlin function object that keeps an OpinionMetadataViewHolder and, on each
 * invoke, returns OpinionMetadataViewHolder.avatarOf for that holder.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.OpinionMetadataDelegateAdapter;

import kotlin.jvm.functions.Function0;

public final class AdapterStateInvoker implements Function0 {
    public final OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder holder;

    public AdapterStateInvoker(OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder opinionMetadataViewHolder) {
        this.holder = opinionMetadataViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return OpinionMetadataDelegateAdapter.OpinionMetadataViewHolder.avatarOf(this.holder);
    }
}
