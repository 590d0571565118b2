/*
 * Writes a color onto one view of a RemoteViews, choosing how to do it from the concrete
 * ColorProvider type.
 */
package unnamed;

import android.widget.RemoteViews;

import androidx.annotation.DoNotInline;
import androidx.glance.unit.ColorProvider;

import org.jetbrains.annotations.NotNull;
import androidx.glance.unit.ResourceColorProvider;

/**
 * Applies a ColorProvider to a RemoteViews.
 */
public final class ColorProviderApplier {
    public static final ColorProviderApplier INSTANCE = new ColorProviderApplier();

    @DoNotInline
    public final void applyColor(
        @NotNull GlanceContext context,
        @NotNull RemoteViews rv,
        @NotNull ColorProvider colorProvider,
        int viewId
    ) {
        // The order of these tests matters. A day/night value pair is passed on as two colors, and
        // a resource provider passes only its resource id. Any other provider is resolved against
        // the context's Context and converted to a single ARGB int.
        if (colorProvider instanceof ColorProviderValues) {
            RemoteViewsColorSetter.setDayNightColor(rv, viewId, ((ColorProviderValues) colorProvider).getDayColor(), ((ColorProviderValues) colorProvider).getNightColor());
        } else if (colorProvider instanceof ResourceColorProvider) {
            androidx.core.widget.a_2.e(rv, viewId, ((ResourceColorProvider) colorProvider).getResId());
        } else {
            androidx.core.widget.a_2.c(rv, viewId, ColorUtils3.toArgb(colorProvider.a(context.getContext())));
        }
    }
}
