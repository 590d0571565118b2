/*
 * Wraps a two-argument function. Each call casts its arguments to Composer and Integer and passes
 * them, with the stored content, to ContentLambdas.invokeContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final Function2 content;

    public ComposableLambdaWrapper(Function2 function2) {
        this.content = function2;
    }

    public final Object invoke(Object obj, Object obj2) {
        return ContentLambdas.invokeContent(this.content, (Composer) obj, (Integer) obj2);
    }
}
