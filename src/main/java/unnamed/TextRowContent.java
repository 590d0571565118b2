package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Stores a text string and a color as a three-argument composable function. invoke casts its
 * arguments to RowScope, Composer and Integer, then passes them with the stored values to
 * TextRowKt.textRowContent.
 */
public final class TextRowContent implements Function3 {
    public final String text;
    public final long color;

    public TextRowContent(String str, long j) {
        this.text = str;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return TextRowKt.textRowContent(this.text, this.color, (RowScope) obj, (Composer) obj2, (Integer) obj3);
    }
}
