/*
 * Fallback palette: white text on a near-black background, with the dark-mode flag ignored.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Color;

class DefaultColorProvider implements ColorProvider {
    public DefaultColorProvider() {}

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }
    @Override
    public int getBackgroundColor(boolean canHaveDarkMode) {
        return Color.rgb(16,16,16);
    }
}
