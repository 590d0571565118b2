/*
 * Captures seven values so an overlay column body can be passed as a three-argument function.
 * invoke casts its arguments to ColumnScope, Composer and Integer, then forwards them, after the
 * captured values in constructor order, to ArticleOverlayUi.overlayContent and returns its result.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class ColumnContentLambda implements Function3 {
    public final Story2 state;
    public final Function0 onAction;
    public final Integer number;
    public final boolean enabled;
    public final Function1 onResult;
    public final Function1 onChange;
    public final Context context;

    public ColumnContentLambda(Story2 state, Function0 onAction, Integer number, boolean enabled, Function1 onResult, Function1 onChange, Context context) {
        this.state = state;
        this.onAction = onAction;
        this.number = number;
        this.enabled = enabled;
        this.onResult = onResult;
        this.onChange = onChange;
        this.context = context;
    }

    /**
     * Arguments of any other type throw ClassCastException before overlayContent is reached. A
     * null third argument passes the cast and goes on to overlayContent as null.
     */
    @Override
    public final Object invoke(Object columnScope, Object composer, Object changed) {
        return ArticleOverlayUi.overlayContent(this.state, this.onAction, this.number, this.enabled, this.onResult, this.onChange, this.context, (ColumnScope) columnScope, (Composer) composer, (Integer) changed);
    }
}
