/*
 * Stores the arguments for one call to AppearedEffectKt.Content and acts as a two-argument
 * function. Each invoke passes the seven stored values, in constructor order, followed by the
 * Composer and Integer it receives.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final Modifier modifier;
    public final Integer number;
    public final String text;
    public final androidx.compose.ui.text.y style;
    public final Function0 action;
    public final int changed;
    public final int defaultFlags;

    public ComposableInvoker(Modifier modifier, Integer num, String str, androidx.compose.ui.text.y style, Function0 function0, int i, int i2) {
        this.modifier = modifier;
        this.number = num;
        this.text = str;
        this.style = style;
        this.action = function0;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The arguments are cast to Composer and Integer; any other types throw
        // ClassCastException.
        return AppearedEffectKt.Content(this.modifier, this.number, this.text, this.style, this.action, this.changed, this.defaultFlags, (Composer) obj, (Integer) obj2);
    }
}
