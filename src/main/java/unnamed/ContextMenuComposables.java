/*
 * Holds one shared composable lambda, keyed -355168742, that wraps ContextMenuDivider and is
 * exposed through a getter.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ContextMenuComposables {
    public static final ContextMenuComposables INSTANCE = new ContextMenuComposables();
    public static Function3 dividerComposable = ComposableLambdaKt.composableLambdaInstance(-355168742, false, ContextMenuDivider.INSTANCE);

    public final Function3 getDividerComposable() {
        return dividerComposable;
    }
}
