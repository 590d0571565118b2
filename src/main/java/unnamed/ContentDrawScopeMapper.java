/*
 * Casts its single argument to ContentDrawScope and returns what SnackbarKt.drawContentPassThrough
 * gives for it.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import kotlin.jvm.functions.Function1;

public final class ContentDrawScopeMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        return SnackbarKt.drawContentPassThrough((ContentDrawScope)p1);
    }
}
