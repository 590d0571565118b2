/*
 * Two-argument function object that captures four strings, a callback and a mutable state. On
 * invoke it forwards them, with the Composer and Integer it receives, to
 * PriceIncreaseDialogKt.priceIncreaseDialogLambda and returns that result. Callers must pass a
 * Composer first and an Integer second, or a cast fails with ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableContentWrapper implements Function2 {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final String fourthText;
    public final Function0 callback;
    public final MutableState state;

    public ComposableContentWrapper(String firstText, String secondText, String thirdText, String fourthText, Function0 callback, MutableState state) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return PriceIncreaseDialogKt.priceIncreaseDialogLambda(this.firstText, this.secondText, this.thirdText, this.fourthText, this.callback, this.state, (Composer) obj, (Integer) obj2);
    }
}
