/*
 * Draws a context-menu divider as a Compose Function3 taking qx2 colors, a Composer and change
 * flags. The generic invoke unboxes its arguments and delegates to the typed one.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ContextMenuDivider implements Function3 {
    public static final ContextMenuDivider INSTANCE = new ContextMenuDivider();

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((qx2) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(qx2 colors, Composer composer, int i) {
        // With no change information for colors, the composer is asked: 4 means changed, 2 means
        // unchanged.
        if ((i & 6) == 0) {
            i |= composer.changed(colors) ? 4 : 2;
        }
        // For example i = 18 allows skipping, while i = 20 (colors changed) or any odd i draws.
        if (composer.shouldExecute((i & 19) != 18, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-355168742, i, -1, "androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUi_androidKt.lambda$-355168742.<anonymous> (ContextMenuUi.android.kt:305)");
            }
            Modifier.Companion modifier = Modifier.Companion;
            yx2 menuSpec = yx2.a;
            // Builds the modifier chain from the menuSpec sizes e() and d() and the colors.d()
            // value, then draws it through ae1.b.
            ae1.b(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.o.i(androidx.compose.foundation.layout.o.h(androidx.compose.foundation.layout.k.p(modifier, 0.0f, menuSpec.e(), 1, null), 0.0f, 1, null), menuSpec.d()), colors.d(), null, 2, null), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
