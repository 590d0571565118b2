/*
 * Adapts a ComposableText to a Kotlin two-argument function. invoke casts the Composer and unboxes
 * the int, and resolve reads the text with changed flags of 0.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

public final class TextItemFunction implements Function2 {
    final ComposableText text;

    public TextItemFunction(ComposableText text) {
        this.text = text;
    }

    public final String resolve(Composer composer, int $changed) {
        // The call to composer.t here and composer.q before returning enclose the whole lookup.
        // The optional trace starts after t and ends before q, so the two pairs nest.
        composer.t(-1744780674);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1744780674, $changed, -1, "androidx.compose.foundation.text.TextItem.<anonymous> (ContextMenu.android.kt:202)");
        }
        String result = this.text.getText(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.q();
        return result;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        return resolve((Composer) obj, ((Number) obj2).intValue());
    }
}
