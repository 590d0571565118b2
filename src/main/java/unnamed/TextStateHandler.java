/*
 * A function object that holds a callback and a Compose mutable state. When invoked with a string,
 * it passes all three to a dropdown helper and returns that helper's result; an argument that is
 * not a String fails the cast.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class TextStateHandler implements Function1 {
    public final Function1 callback;
    public final MutableState state;

    public TextStateHandler(Function1 function1, MutableState mutableState) {
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return DropdownKt.DropDown$lambda$13$lambda$12(this.callback, this.state, (String) obj);
    }
}
