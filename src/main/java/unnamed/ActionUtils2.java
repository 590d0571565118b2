/*
 * Builds actions that open app screens. openMainAction wraps an intent for MainActivity built by
 * its companion. openMainFromWidget starts DeepLinkActivity by class with an article id and a deep
 * link attached as action parameters. Its body sits between a composition trace start and end.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.glance.action.Action;

import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity;
import com.calbevel.ink.metro.module.main.ui.MainActivity;

public final class ActionUtils2 {
    /**
     * Shared instance, so callers reach these methods without constructing the class.
     */
    public static final ActionUtils2 instance = new ActionUtils2();

    public final Action openMainAction(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return IntentActionUtils.startActivity(MainActivity.Companion.createIntent(MainActivity.companion, context, false, null, null, 14, null), null, 2, null);
    }

    public final Action openMainFromWidget(String articleId, String deepLink, Composer composer, int changed) {
        Action action;
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Intrinsics.checkNotNullParameter(deepLink, "deepLink");
        // Tracing runs only while a trace is in progress. The start here must stay paired with the
        // end below, so keep any early return out of this section.
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(1492250216, changed, -1, "com.calbevel.ink.metro.module.widget.util.ActionUtils.actionOpenMainFromWidget (ActionUtils.kt:30)");
        }

        // Both values are attached under their own parameter keys, so the started activity can
        // read them back by those keys.
        ActionParams.ActionParameter[] parameters = new ActionParams.ActionParameter[]{ActionParameterKeys.articleIdKey().withValue(articleId), ActionParameterKeys.deepLinkKey().withValue(deepLink)};
        action = ClassActionUtils.startActivity(DeepLinkActivity.class, ActionParamsFactory.of(parameters));
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }

        return action;
    }
}
