/*
 * Two-argument function that casts its arguments to Composer and Integer. It passes them, with the
 * stored UnitView, to UnitView.composeWithState and returns the result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import au.com.obvelix.pubapps.article.ui.component.view.UnitView;

import kotlin.jvm.functions.Function2;

public final class UnitViewContentLambda implements Function2 {
    public final UnitView unitView;

    public UnitViewContentLambda(UnitView unitView) {
        this.unitView = unitView;
    }

    public final Object invoke(Object obj, Object obj2) {
        return UnitView.composeWithState(this.unitView, (Composer) obj, (Integer) obj2);
    }
}
