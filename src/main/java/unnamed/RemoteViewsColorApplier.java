/*
 * Applies a Glance ColorProvider to one view in RemoteViews, choosing a path by provider type. An
 * xh3 passes its two values, c() and d(), to pa6.c, and an eec passes b() to a_2.e. Any other
 * provider is resolved with context.l() and then converted through n22.i before a_2.c.
 */
package unnamed;

import android.widget.RemoteViews;

import androidx.annotation.DoNotInline;
import androidx.glance.unit.ColorProvider;

import org.jetbrains.annotations.NotNull;

final class RemoteViewsColorApplier {
    public static final RemoteViewsColorApplier INSTANCE = new RemoteViewsColorApplier();

    private RemoteViewsColorApplier() {
    }

    @DoNotInline
    public final void applyColor(@NotNull aaf context, @NotNull RemoteViews remoteViews, @NotNull ColorProvider colorProvider, int viewId) {
        if (colorProvider instanceof xh3) {
            xh3 dualProvider = (xh3) colorProvider;
            pa6.c(remoteViews, viewId, dualProvider.c(), dualProvider.d());
        } else if (colorProvider instanceof eec) {
            androidx.core.widget.a_2.e(remoteViews, viewId, ((eec) colorProvider).b());
        } else {
            androidx.core.widget.a_2.c(remoteViews, viewId, n22.i(colorProvider.a(context.l())));
        }
    }
}
