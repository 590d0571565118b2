/*
 * A three-argument composable function bound to a context and widget data. It casts its arguments
 * to ColumnScope, Composer and Integer and passes them, with both bound values, to
 * SmallWidgetLayouts.composeColumnContent. A null third argument fails when unboxed.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.glance.layout.ColumnScope;

import com.calbevel.ink.metro.module.widget.model.WidgetData;

import kotlin.jvm.functions.Function3;

public final class WidgetStoryTileLambda implements Function3 {
    public final Context context;
    public final WidgetData widgetData;

    public WidgetStoryTileLambda(Context context, WidgetData widgetData) {
        this.context = context;
        this.widgetData = widgetData;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return SmallWidgetLayouts.composeColumnContent(this.context, this.widgetData, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
