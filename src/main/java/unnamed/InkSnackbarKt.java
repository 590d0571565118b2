/*
 * Compose entry that shows a snackbar for the given data, using the theme's snackbar colour.
 * Change flags decide whether the body runs or is skipped. A restart block is registered that
 * re-enters through InkSnackbarUpdate with the original flags.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;

public abstract class InkSnackbarKt {
    public static Unit InkSnackbarEntry(SnackbarData data, int i, Composer composer, int changed) {
        return InkSnackbarKt.InkSnackbarUpdate(data, i, composer, changed);
    }

    public static final void InkSnackbar(final SnackbarData data, Composer composer, final int i) {
        int $dirty;
        Composer $composer = composer.A(1672872507);
        // The composer is asked only when the caller has not already stated whether data changed:
        // 4 means changed and 2 means unchanged.
        if ((i & 6) == 0) {
            $dirty = i | ($composer.s(data) ? 4 : 2);
        } else {
            $dirty = i;
        }
        // A value of 2 in the low bits means data is known to be unchanged, so the composer may
        // skip the body.
        if ($composer.f(($dirty & 3) != 2, $dirty & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(1672872507, $dirty, -1, "com.calbevel.ink.metro.modules.compose.composables.InkSnackbar (InkSnackbar.kt:56)");
            }
            SnackbarComponents.snackbar(data, null, false, null, 0L, 0L, ThemeValues.INSTANCE.colors($composer, 6).snackbarColor(), 0L, 0L, $composer, $dirty & 14, 446);
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer.n();
        }
        ScopeUpdateScope endRestartGroup = $composer.C();
        if (endRestartGroup != null) {
            endRestartGroup.a(new InkSnackbarScope(data, i));
        }
    }

    public static final Unit InkSnackbarUpdate(SnackbarData data, int i, Composer composer, int changed) {
        // Setting bit 1 forces the body to run again, and spreadBits rewrites the flag groups
        // before re-entry.
        InkSnackbarKt.InkSnackbar(data, composer, BitUtils.spreadBits(i | 1));
        return Unit.INSTANCE;
    }
}
