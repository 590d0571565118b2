/*
 * Two-argument function object that forwards its four captured values (the content, parent
 * ViewGroup, tag and factory) to OnboardingUi.showComposeOverlayContent, together with the
 * Composer and int it is invoked with, and returns that call's result.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeHostInvoker implements Function2 {
    public final Function0 factory;
    public final Function3 content;
    public final ViewGroup parent;
    public final String tag;

    public ComposeHostInvoker(Function3 content, ViewGroup parent, String tag, Function0 factory) {
        this.content = content;
        this.parent = parent;
        this.tag = tag;
        this.factory = factory;
    }

    @Override // kotlin.jvm.functions.Function2
	public final Object invoke(Object composer, Object changed) {
        // The second argument is cast to Integer and unboxed, so a null there throws
        // NullPointerException.
        return OnboardingUi.showComposeOverlayContent(this.content, this.parent, this.tag, this.factory, (Composer) composer, ((Integer) changed).intValue());
    }
}
