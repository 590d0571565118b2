/*
 * Composable lookups for tooltip text. Each getter resolves one string resource through
 * StringResolver with the current composer and returns it. Each one wraps the lookup in Compose
 * trace events only while tracing is in progress.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class TooltipStrings {
    public static final TooltipStrings instance = new TooltipStrings();

    public final String getTooltipDescription(Composer composer, int changed) {
        String description;
        if (ComposerKt.isTraceInProgress()) {
            // The numeric key and the label identify this call in a Compose trace, and the changed
            // mask is passed through as given.
            ComposerKt.traceEventStart(1282333990, changed, -1, "androidx.compose.material3.internal.BasicTooltipStrings.description (BasicTooltip.android.kt:25)");
        }

        // The resolver receives 0 as its own changed mask, not the caller's value.
        description = StringResolver.getString(StringIds.tooltip_description, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return description;
    }

    public final String getTooltipLabel(Composer composer, int changed) {
        String label;
        if (ComposerKt.isTraceInProgress()) {
            // Same pattern as the description getter, but with its own trace key and label.
            ComposerKt.traceEventStart(1966841262, changed, -1, "androidx.compose.material3.internal.BasicTooltipStrings.label (BasicTooltip.android.kt:23)");
        }

        label = StringResolver.getString(StringIds.tooltip_label, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return label;
    }
}
