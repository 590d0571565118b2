/*
 * Builds, inside a composition, the system bar insets for visual components by joining the two
 * inset sets from s.e and s.b into one union. Trace start and end markers wrap the work when
 * tracing is active.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.s;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class SystemBarsDefaultInsetsKt {
    public static final WindowInsets systemBarsForVisualComponents(WindowInsets.Companion companion, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2011811170, changed, -1, "androidx.compose.material3.internal.<get-systemBarsForVisualComponents> (SystemBarsDefaultInsets.android.kt:25)");
        }
        // Masking changed with 14 keeps only bits 1 to 3, and the same masked value goes to both
        // calls.
        WindowInsets insets = WindowInsetsUtils.union(s.e(companion, composer, changed & 14), s.b(companion, composer, changed & 14));
        // The end event is emitted only when tracing is on, matching the start event above.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return insets;
    }
}
