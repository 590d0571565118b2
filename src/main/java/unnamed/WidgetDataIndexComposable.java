/*
 * Two-argument function holding a WidgetData and an index. Each call casts its arguments to
 * Composer and Integer and passes them with both stored values to
 * SmallWidgetLayouts.composeLayoutAlt.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function2;

public final class WidgetDataIndexComposable implements Function2 {
    public final WidgetData widgetData;
    public final int index;

    public WidgetDataIndexComposable(WidgetData widgetData, int i) {
        this.widgetData = widgetData;
        this.index = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        return SmallWidgetLayouts.composeLayoutAlt(this.widgetData, this.index, (Composer) obj, (Integer) obj2);
    }
}
