/*
 * Adapts ArticleModule.provideCommentsViewModel to a two-argument Kotlin function by casting its
 * arguments to ReportInput and ActionEvent.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class BiFunctionThunk implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object input, Object event) {
        // An argument of any other type throws ClassCastException before the module is reached.
        return ArticleModule.provideCommentsViewModel((ReportInput) input, (ActionEvent) event);
    }
}
