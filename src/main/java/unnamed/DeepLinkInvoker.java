/*
 * Adapts a deep-link activity to a three-argument Kotlin function: invoke casts each argument to
 * String and returns DeepLinkActivity.handleDeepLink's result for the stored activity.
 */
package unnamed;

import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity;

import kotlin.jvm.functions.Function3;

public final class DeepLinkInvoker implements Function3 {
    public final DeepLinkActivity activity;

    public DeepLinkInvoker(DeepLinkActivity deepLinkActivity) {
        this.activity = deepLinkActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return DeepLinkActivity.handleDeepLink(this.activity, (String) obj, (String) obj2, (String) obj3);
    }
}
