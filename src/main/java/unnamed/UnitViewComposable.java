/*
 * Adapts a UnitView to a two-argument function so Compose can render it through
 * UnitView.composeWithTheme with a Composer and an Integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import au.com.obvelix.pubapps.article.ui.component.view.UnitView;

import kotlin.jvm.functions.Function2;

public final class UnitViewComposable implements Function2 {
    public final UnitView unitView;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return UnitView.composeWithTheme(this.unitView, (Composer) obj, (Integer) obj2);
    }

    public UnitViewComposable(UnitView unitView) {
        this.unitView = unitView;
    }
}
