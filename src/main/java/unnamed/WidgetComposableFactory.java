/*
 * Kotlin two-argument function that casts its arguments to Composer and Integer and returns
 * WidgetComposableUtils.widgetContent called with them and the stored widget data and context.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function2;

public final class WidgetComposableFactory implements Function2 {
    public final WidgetData widgetData;
    public final Context context;

    public WidgetComposableFactory(WidgetData widgetData, Context context) {
        this.widgetData = widgetData;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return WidgetComposableUtils.widgetContent(this.widgetData, this.context, (Composer) obj, (Integer) obj2);
    }
}
