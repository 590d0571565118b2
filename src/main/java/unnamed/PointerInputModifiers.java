/*
 * Adds a pointer-input handler to a modifier, keyed by EmptyHolder.INSTANCE, that runs
 * PointerGestures.detect with the given block.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public abstract class PointerInputModifiers {
    public static final Modifier pointerInputWith(Modifier modifier, final Function1 block) {
        return PointerInputs.pointerInput(modifier, EmptyHolder.INSTANCE, new PointerInputEventHandler() {
            @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
            public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
                Object result = PointerGestures.detect(pointerInputScope, block, continuation);
                // When detection suspends, the suspension marker is returned so the coroutine
                // resumes later; any finished result is replaced with Unit.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        });
    }
}
