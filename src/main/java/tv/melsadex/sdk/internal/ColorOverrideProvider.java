/*
 * Returns overridden text and background colors, falling back to a DefaultColorProvider for any
 * override still equal to the defaultOverride sentinel. isDarkBackground combines both results
 * unless mode forces dark. It is shared through a lazily created singleton.
 */
package tv.melsadex.sdk.internal;

import android.graphics.Color;

public class ColorOverrideProvider implements ColorProvider {
    @Override
    public int getTextColor() {
        // An override counts as set only when it differs from the sentinel; otherwise the default
        // provider answers.
        if (this.textColorOverride != this.defaultOverride) {
            return textColorOverride;
        }
        return this.defaultProvider.getTextColor();
    }
    @Override
    public int getBackgroundColor(boolean canHaveDarkMode) {
        if (this.backgroundColorOverride != defaultOverride) {
            return backgroundColorOverride;
        }
        return defaultProvider.getBackgroundColor(canHaveDarkMode);
    }

    public int primaryOverride;
    public int textColorOverride;
    public int backgroundColorOverride;
    public int mode = 0;
    public ColorProvider defaultProvider = new DefaultColorProvider();
    public final int defaultOverride;

    public ColorOverrideProvider() {
        defaultOverride = 0xFFFFFFFF;
        primaryOverride = 0xFFFFFFFF;
        textColorOverride = 0xFFFFFFFF;
        backgroundColorOverride = 0xFFFFFFFF;
    }

    public static ColorOverrideProvider instance;
    public static synchronized ColorOverrideProvider getInstance() {
        if (ColorOverrideProvider.instance == null) {
            ColorOverrideProvider.instance = new ColorOverrideProvider();
        }
        return ColorOverrideProvider.instance;
    }

    public boolean isDarkBackground() {
        // Mode 1 forces dark regardless of colors.
        if (this.mode == 1) {
            return true;
        } else {
            // With default colors, the background is rgb(16,16,16) and the text is white, so this
            // returns true.
            return getBackgroundColor(true) != Color.WHITE && getTextColor() != Color.BLACK;
        }
    }

}
