/*
 * A Function0 that, on each invoke, passes its stored SnackbarData to SnackbarHandlers.handle and
 * returns that result.
 */
package unnamed;

import androidx.compose.material3.SnackbarData;

import kotlin.jvm.functions.Function0;

public final class SnackbarMessageProvider implements Function0 {
    public final SnackbarData snackbarData;

    public SnackbarMessageProvider(SnackbarData snackbarData) {
        this.snackbarData = snackbarData;
    }

    @Override
    public final Object invoke() {
        return SnackbarHandlers.handle(this.snackbarData);
    }
}
