/*
 * Packages a composable content object and a modifier as a two-argument Kotlin function. invoke
 * casts its arguments to Composer and Integer and passes them, with the stored pair, to
 * ComposableContentKt.Content.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final ComposableContent content;
    public final Modifier modifier;

    public ComposeContentLambda(ComposableContent composableContent, Modifier modifier) {
        this.content = composableContent;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ComposableContentKt.Content(this.content, this.modifier, (Composer) obj, (Integer) obj2);
    }
}
