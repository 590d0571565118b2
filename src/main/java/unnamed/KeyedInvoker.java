/*
 * Adapts ReportActions.provideLazyService to a two-argument Kotlin function, passing the stored
 * key first and casting the arguments to ReportInput and ActionEvent.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class KeyedInvoker implements Function2 {
    public final String key;

    public KeyedInvoker(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object input, Object event) {
        return ReportActions.provideLazyService(key, (ReportInput) (Object) input, (ActionEvent) (Object) event);
    }
}
