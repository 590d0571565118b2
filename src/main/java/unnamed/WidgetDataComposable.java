/*
 * Three-argument function holding one WidgetData. Each call casts its arguments to ColumnScope,
 * Composer and Integer and passes them with the data to
 * WidgetStoryTileKt.WidgetStoryTileColumnContent, returning the result.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.glance.layout.ColumnScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function3;

public final class WidgetDataComposable implements Function3 {
    public final WidgetData widgetData;

    public WidgetDataComposable(WidgetData widgetData) {
        this.widgetData = widgetData;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return WidgetStoryTileKt.WidgetStoryTileColumnContent(this.widgetData, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
