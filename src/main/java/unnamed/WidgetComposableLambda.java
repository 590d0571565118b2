/*
 * Two-argument function bound to widget data and a position. On invoke it casts its arguments to
 * Composer and Integer, passes all four values to WidgetComposableUtils.widgetContent and returns
 * the result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function2;

public final class WidgetComposableLambda implements Function2 {
    public final WidgetData widgetData;
    public final int position;

    public WidgetComposableLambda(WidgetData widgetData, int i) {
        this.widgetData = widgetData;
        this.position = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return WidgetComposableUtils.widgetContent(this.widgetData, this.position, (Composer) obj, (Integer) obj2);
    }
}
