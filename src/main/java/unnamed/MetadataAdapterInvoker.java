/*
 * Function0 holding a MetadataViewHolder. invoke passes that holder to the static
 * backgroundHighlight_delegate$lambda$3 and returns its result, so the call can be handed on as a
 * no-argument function.
 */
package unnamed;

import com.calbevel.ink.metro.module.article.ui.adapter.MetadataDelegateAdapter;

import kotlin.jvm.functions.Function0;

public final class MetadataAdapterInvoker implements Function0 {
    public final MetadataDelegateAdapter.MetadataViewHolder this$0;

    public MetadataAdapterInvoker(final MetadataDelegateAdapter.MetadataViewHolder this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public final Object invoke() {
        return MetadataDelegateAdapter.MetadataViewHolder.backgroundHighlight_delegate$lambda$3(this.this$0);
    }
}
