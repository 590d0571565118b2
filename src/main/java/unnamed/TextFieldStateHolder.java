/*
 * Holds one TextFieldState; the two methods pass that state to i and k, respectively, on the
 * object returned by state.j().
 */
package unnamed;

import androidx.compose.foundation.text.input.TextFieldState;

public final class TextFieldStateHolder {
    public final TextFieldState state;

    public TextFieldStateHolder(TextFieldState state) {
        this.state = state;
    }

    public final void registerObserver() {
        state.j().i(state);
    }

    public final void unregisterObserver() {
        state.j().k(state);
    }
}
