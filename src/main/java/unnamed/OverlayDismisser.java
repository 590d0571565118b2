/*
 * Bound Function0 that remembers a content view, a tag and a dismiss callback. Each invoke removes
 * the tagged overlay through ArticleOverlayUi.removeOverlay and returns Unit.
 */
package unnamed;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OverlayDismisser extends FunctionReferenceImpl implements Function0 {
    final ViewGroup $contentView;
    final Function0<Unit> $onDismiss;
    final String $tag;

    @Override
    public Object invoke() {
        dismissOverlay();
        return Unit.INSTANCE;
    }

    public OverlayDismisser(ViewGroup contentView, String tag, Function0 onDismiss) {
        // The super call records arity 0 and the owner class, name and signature this reference
        // reports.
        super(0, ArticleOverlayUi.class, "dismissOverlay", "showComposeOverlay$dismissOverlay(Landroid/view/ViewGroup;Ljava/lang/String;Lkotlin/jvm/functions/Function0;)V", 0);
        this.$contentView = contentView;
        this.$tag = tag;
        this.$onDismiss = onDismiss;
    }

    public final void dismissOverlay() {
        ArticleOverlayUi.removeOverlay(this.$contentView, this.$tag, this.$onDismiss);
    }
}
