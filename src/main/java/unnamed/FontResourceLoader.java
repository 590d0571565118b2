/*
 * Resolves Compose resource fonts to platform typefaces through ResourcesCompat, using the Context
 * held from construction; other Font kinds are rejected.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.ResourceFont;
import androidx.core.content.res.ResourcesCompat;

public final class FontResourceLoader implements Font.ResourceLoader {
  private final Context context;

  public FontResourceLoader(Context context) {
    this.context = context;
  }

  @Override
  public Object load(Font font) {
    if (font instanceof ResourceFont) {
      return ResourcesCompat.getFont(context, ((ResourceFont) font).getResId());
    }
    // Reached for every Font that is not a ResourceFont, so callers see IllegalArgumentException
    // for those kinds.
    throw new IllegalArgumentException("Unknown font type: " + font);
  }
}
