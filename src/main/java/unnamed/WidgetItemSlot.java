/*
 * Draws a single story in a Glance column: invoke unboxes the column scope, composer and changed
 * flags, and renderWidgetItem emits a WidgetStoryTile for the stored story.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.layout.ColumnScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function3;

final class WidgetItemSlot implements Function3 {
    final WidgetData story;

    WidgetItemSlot(WidgetData story) {
        this.story = story;
    }

    public final void renderWidgetItem(ColumnScope scope, Composer composer, int changed) {
        v17.h(scope, "$this$Column");
        // The trace key equals the key StoryItemContent gives pa2.e when it creates this slot.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1191050823, changed, -1, "com.calbevel.ink.metro.module.widget.ui.composable.WidgetListLayout.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (WidgetMainContent.kt:84)");
        }

        // Flags 0 pass no change information to the tile; the changed value received here only
        // feeds the trace call.
        WidgetStoryTileKt.WidgetStoryTile(this.story, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        renderWidgetItem((ColumnScope)(Object)scope, (Composer)(Object)composer, ((Number)changed).intValue());

        return kjf.a;
    }
}
