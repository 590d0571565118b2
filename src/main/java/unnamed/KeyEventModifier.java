/*
 * Compose modifier node that forwards Android key events to two replaceable callbacks: U1 calls
 * onKeyEvent and x0 calls onPreviewKeyEvent. Each first converts the event with
 * KeyEventMapper.map. A null callback makes the method return false, so the event is reported as
 * unhandled, and the setters replace a callback on the existing node.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.KeyInputModifierNode;

import kotlin.jvm.functions.Function1;

public final class KeyEventModifier extends Modifier.Node implements KeyInputModifierNode {
    public Function1 onKeyEvent;
    public Function1 onPreviewKeyEvent;

    public KeyEventModifier(Function1 onKeyEvent, Function1 onPreviewKeyEvent) {
        this.onKeyEvent = onKeyEvent;
        this.onPreviewKeyEvent = onPreviewKeyEvent;
    }

    public boolean U1(KeyEvent it) {
        Function1 callback = this.onKeyEvent;
        // The callback result is cast to Boolean, so a null return throws when it is unboxed.
        return callback != null ? (Boolean)callback.invoke(KeyEventMapper.map(it)) : false;
    }

    public final void setOnKeyEvent(Function1 onKeyEvent) {
        this.onKeyEvent = onKeyEvent;
    }

    public final void setOnPreviewKeyEvent(Function1 onPreviewKeyEvent) {
        this.onPreviewKeyEvent = onPreviewKeyEvent;
    }

    public boolean x0(KeyEvent it) {
        Function1 callback = this.onPreviewKeyEvent;
        return callback != null ? (Boolean)callback.invoke(KeyEventMapper.map(it)) : false;
    }
}
