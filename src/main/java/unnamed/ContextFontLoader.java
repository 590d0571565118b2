/*
 * Loads Compose fonts through an Android Context: a ResourceFont is resolved with ResourcesCompat
 * from its resource id, and every other font type is rejected.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.ResourceFont;
import androidx.core.content.res.ResourcesCompat;

public final class ContextFontLoader implements Font.ResourceLoader {
    public final Context context;

    public ContextFontLoader(Context context) {
        this.context = context;
    }

    @Override
    public Object load(Font font) {
        if (font instanceof ResourceFont) {
            return ResourcesCompat.getFont(context, ((ResourceFont) font).getResId());
        }
        // Only ResourceFont is handled, so any other Font subclass fails right away.
        throw new IllegalArgumentException("Unknown font type: " + font);
    }
}
