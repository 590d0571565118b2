/*
 * A two-argument function that forwards the captured widget data and index, together with the
 * Composer and the Integer argument it receives, to WidgetComposableUtils.widgetContent.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function2;

public final class WidgetContentComposable implements Function2 {
    public final int index;
    public final WidgetData widgetData;

    public WidgetContentComposable(WidgetData widgetData, int index) {
        this.widgetData = widgetData;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return WidgetComposableUtils.widgetContent(this.widgetData, this.index, (Composer) composer, (Integer) changed);
    }
}
