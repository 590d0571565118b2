/*
 * Fixed bundle of a click callback, a Compose Modifier, a ViewOptions state and a content
 * function, carried as one value. Fields are public and final, and each getter returns its own
 * field.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSlot {

    public final Function0 onClick;
    public final Modifier modifier;
    public final ViewOptions state;
    public final Function2 content;

    public ComposableSlot(Function0 onClick, Modifier modifier, ViewOptions state, Function2 content) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.state = state;
        this.content = content;
    }

    public final Function2 getContent() {
        return this.content;
    }

    public final Modifier getModifier() {
        return this.modifier;
    }

    public final Function0 getOnClick() {
        return this.onClick;
    }

    public final ViewOptions getState() {
        return this.state;
    }
}
