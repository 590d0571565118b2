/*
 * Zero-argument function reference that removes a tagged overlay view and runs its onDismiss by
 * calling OnboardingUi's static dismissOverlay bridge with the three captured values. Its
 * reference metadata names showComposeOverlay$dismissOverlay, which lets
 * showComposeOverlayInnerContent pass it where a KFunction is expected.
 */
package unnamed;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DismissOverlayFunction extends FunctionReferenceImpl implements Function0 {
    final ViewGroup contentView;
    final String tag;
    final Function0 onDismiss;

    public DismissOverlayFunction(ViewGroup viewGroup, String tag, Function0 onDismiss) {
        super(0, OnboardingUi.class, "dismissOverlay", "showComposeOverlay$dismissOverlay(Landroid/view/ViewGroup;Ljava/lang/String;Lkotlin/jvm/functions/Function0;)V", 0);
        this.contentView = viewGroup;
        this.tag = tag;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke() {
        dismiss();
        return Unit.INSTANCE;
    }

    public final void dismiss() {
        OnboardingUi.access$showComposeOverlay$dismissOverlay(this.contentView, this.tag, this.onDismiss);
    }
}
