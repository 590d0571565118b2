/*
 * Passes DialogContentComposable.INSTANCE, key 210148896 and false to
 * ComposableLambdas.composableLambdaInstance once, at class initialization, and exposes the result
 * through a static field and getter.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class AndroidDialogSingletons {
    public static final AndroidDialogSingletons INSTANCE = new AndroidDialogSingletons();
    public static Function2 dialogContent;

    static {
        dialogContent = ComposableLambdas.composableLambdaInstance(210148896, false, DialogContentComposable.INSTANCE);
    }

    public final Function2 getDialogContent() {
        return dialogContent;
    }
}
