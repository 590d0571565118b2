/*
 * Adapts a two-argument Kotlin function to AudioModules.localPodcastsSource, casting its arguments
 * to ReducerState and ParametersHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ArgPairInvoker implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return AudioModules.localPodcastsSource((ReducerState) obj, (ParametersHolder) obj2);
    }
}
