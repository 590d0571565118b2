package unnamed;

import android.content.Context;

import androidx.compose.ui.text.font.Font;

public final class FontResourceLoader implements Font.ResourceLoader {
  private final Context context;

  /**
   * The context is kept as given; no null check is made here.
   */
  public FontResourceLoader(Context context) {
    this.context = context;
  }

}
