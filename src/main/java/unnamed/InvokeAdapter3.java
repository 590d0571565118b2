/*
 * Adapts a three-argument function call into a navigation call. It casts the arguments to Integer,
 * String and a navigation controller type, then forwards them with the stored route map and
 * handler.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function3;

public final class InvokeAdapter3 implements Function3 {

    public final Map route;
    public final NavigationController handler;

    public InvokeAdapter3(Map route, NavigationController handler) {
        this.route = route;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object recentArticles, Object navOptions, Object navHostController) {
        final Integer recentArticles1 = (Integer) recentArticles;
        return NavigationActions.onNavigate(route, handler, recentArticles1, (String)navOptions, (androidx.navigation.i) navHostController);
    }
}
