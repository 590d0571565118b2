/*
 * Two-argument function carrying a SnackbarData and a changed flag value; invoke casts its
 * arguments to Composer and Integer and passes all four values to
 * InkSnackbarKt.inkSnackbarContent.
 */
package unnamed;

import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SnackbarContentFunction implements Function2 {
    public final int changed;
    public final SnackbarData snackbarData;

    public SnackbarContentFunction(SnackbarData snackbarData1, int changed1) {
        super();
        snackbarData = snackbarData1;
        changed = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Arguments of other types fail these casts with ClassCastException.
        return InkSnackbarKt.inkSnackbarContent(snackbarData, changed, (Composer) composer, (Integer) flags);
    }
}
