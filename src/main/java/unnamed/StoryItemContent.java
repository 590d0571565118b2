/*
 * Renders one entry of the lazy story list: invoke unboxes the scope, index, composer and flags,
 * and renderStoryItem wraps the story at that index in a WidgetItemSlot inside a column with
 * bottom spacing.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.glance.GlanceModifier;
import androidx.glance.appwidget.lazy.LazyItemScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class StoryItemContent extends LambdaBase implements Function4 {
    final List items;

    public StoryItemContent(List stories) {
        super(4);
        this.items = stories;
    }

    public final void renderStoryItem(LazyItemScope scope, int index, Composer composer, int flags) {
        int currentFlags = flags;
        // When the caller left bits 1 and 2 clear, the result of composer.s(scope) fills them with
        // 4 or 2.
        if ((flags & 6) == 0) {
            if (composer.s(scope)) {
                currentFlags = 4;
            } else {
                currentFlags = 2;
            }

            currentFlags = flags | currentFlags;
        }

        // Bits 4 and 5 describe the index: 32 when composer.changed reports a new index, 16
        // otherwise.
        if ((flags & 48) == 0) {
            int indexFlag;
            if (composer.changed(index)) {
                indexFlag = 32;
            } else {
                indexFlag = 16;
            }

            currentFlags = currentFlags | indexFlag;
        }

        // Mask 147 keeps bits 0, 1, 4 and 7, and only 146 lets composer.b() decide to skip; flags
        // 146 pass through unchanged and reach that check, while flags 0 become at most 36 and
        // always render.
        if ((currentFlags & 147) != 146 || !composer.b()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(33490014, currentFlags, -1, "androidx.glance.appwidget.lazy.items.<anonymous> (LazyList.kt:222)");
            }

            // The index must lie below items.size(), the count this list was registered with.
            WidgetData story = (WidgetData) this.items.get(index);

            composer.t(-829813493);
            b52.a(wda.f(GlanceModifier.Companion, 0f, 0f, 0f, WidgetDesignTokens.Companion.getBottomSpacing(), 7, null), 0, 0, pa2.e(1191050823, true, new WidgetItemSlot(story), composer, 54), composer, 3072, 6);
            composer.q();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.n();
        }
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object flags) {
        renderStoryItem((LazyItemScope)(Object)scope, ((Number)index).intValue(), (Composer)(Object)composer, ((Number)flags).intValue());

        return kjf.a;
    }
}
