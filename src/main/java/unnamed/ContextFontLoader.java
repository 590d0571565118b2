package unnamed;

import android.content.Context;

import androidx.compose.ui.text.font.Font;

/**
 * Font.ResourceLoader holding only the Context given at construction.
 */
public final class ContextFontLoader implements Font.ResourceLoader {
    public final Context context;

    public ContextFontLoader(Context context) {
        this.context = context;
    }
}
