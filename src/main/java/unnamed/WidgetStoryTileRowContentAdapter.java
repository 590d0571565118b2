/*
 * Kotlin three-argument function bound to widget data: each call casts its arguments to RowScope,
 * Composer and Integer and passes them, with the widget data, to WidgetStoryTileRowContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.glance.layout.RowScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function3;

public final class WidgetStoryTileRowContentAdapter implements Function3 {
    public final WidgetData widgetData;

    public WidgetStoryTileRowContentAdapter(WidgetData widgetData) {
        this.widgetData = widgetData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return WidgetStoryTileKt.WidgetStoryTileRowContent(this.widgetData, (RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
